/*
 * Turns room messages into bytes and back with PacketBuffer; the constructor reads field for field
 * what encode writes, so the two switches must change together. receive adapts this to UDP, while
 * the TCP length framing is done by the NetHandlers.
 */
package app.net;

import android.util.SparseArray;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.util.Arrays;

import app.draw.PacketBuffer;

/**
 * One message of the room protocol: 1 join, 2 chat, 3 ack, 4 quit or host gone, 5 room state, 7
 * room here, 8 looking for rooms, 9 room gone. targetId only routes it on the host and is not sent.
 */
public class NetMessage {
	public int type;
	public int color;
	public String nickname;
	public ChatMessage2 chatMessage;
	public SparseArray<ChatMessage> players;
	public SparseArray<ChatMessage2> chats;
	public int lastSeenMessage;
	/**
	 * The constructor never sets this, so a decoded message always has 0 here.
	 */
	public int targetId;

	public NetMessage() {
	}

	/**
	 * Reads what encode wrote; a short buffer leaves the rest 0 and "".
	 */
	public NetMessage(byte[] bytes) {
		PacketBuffer in = new PacketBuffer(bytes);
		type = in.readInt();
		// Types 4, 8 and 9 carry only the type, and any unknown type also stops after it.
		switch (type) {
		case 1:
		case 7:
			nickname = in.readString();
			color = in.readInt();
			break;
		case 2:
			chatMessage = readChat(in);
			break;
		case 3:
			lastSeenMessage = in.readInt();
			break;
		case 5:
			players = new SparseArray<ChatMessage>();
			// The count comes from the sender, so the loop also stops at the buffer's end; a
			// cut-short list gives fewer entries.
			for (int n = in.readInt(); n > 0 && in.position < bytes.length; n--) {
				int key = in.readInt();
				ChatMessage player = new ChatMessage();
				player.id = in.readInt();
				player.name = in.readString();
				player.color = in.readInt();
				players.put(key, player);
			}
			chats = new SparseArray<ChatMessage2>();
			for (int n = in.readInt(); n > 0 && in.position < bytes.length; n--) {
				int key = in.readInt();
				chats.put(key, readChat(in));
			}
			break;
		}
	}

	/**
	 * Waits for one datagram on the socket and reads the message it holds.
	 */
	public static NetMessage receive(MulticastSocket socket, DatagramPacket packet) throws IOException {
		// After a receive, the packet's length is that datagram's size; resetting it keeps the
		// next receive from being cut to it.
		packet.setLength(packet.getData().length);
		socket.receive(packet);
		// Copied to the datagram's length, so the message owns its bytes while the packet is
		// reused.
		return new NetMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
	}

	public byte[] encode() {
		PacketBuffer out = new PacketBuffer();
		out.writeInt(type);
		// Case 5 needs players and chats set and case 2 needs chatMessage, or this throws a
		// NullPointerException.
		switch (type) {
		case 1:
		case 7:
			writeString(out, nickname);
			out.writeInt(color);
			break;
		case 2:
			writeChat(out, chatMessage);
			break;
		case 3:
			out.writeInt(lastSeenMessage);
			break;
		case 5:
			out.writeInt(players.size());
			for (int i = 0; i < players.size(); i++) {
				ChatMessage player = players.valueAt(i);
				// The table key and player.id are written as separate fields.
				out.writeInt(players.keyAt(i));
				out.writeInt(player.id);
				writeString(out, player.name);
				out.writeInt(player.color);
			}
			out.writeInt(chats.size());
			for (int i = 0; i < chats.size(); i++) {
				out.writeInt(chats.keyAt(i));
				writeChat(out, chats.valueAt(i));
			}
			break;
		}
		// Gathers the buffer's chunks, in order, into one array of out.size bytes.
		byte[] bytes = new byte[out.size];
		for (byte[] chunk : out.chunks) {
			out.writeBytes(bytes, chunk);
		}
		return bytes;
	}

	private static void writeString(PacketBuffer out, String s) {
		// A null string is sent as an empty one, so it comes back empty rather than null.
		out.writeString(s == null ? "" : s);
	}

	private static void writeChat(PacketBuffer out, ChatMessage2 chat) {
		out.writeInt(chat.id);
		writeString(out, chat.name);
		out.writeInt(chat.color);
		writeString(out, chat.text);
		out.writeInt(chat.senderId);
	}

	private static ChatMessage2 readChat(PacketBuffer in) {
		ChatMessage2 chat = new ChatMessage2();
		chat.id = in.readInt();
		chat.name = in.readString();
		chat.color = in.readInt();
		chat.text = in.readString();
		chat.senderId = in.readInt();
		return chat;
	}
}
