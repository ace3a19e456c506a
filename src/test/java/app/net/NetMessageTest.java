/*
 * Checks that NetMessage survives encoding and decoding for each message type built through
 * Helpers.newNetMessage. It also checks that decoding an empty or truncated buffer never throws
 * and yields zero and empty values instead. Every round trip goes through again, which feeds
 * encode's bytes straight back into the byte-array constructor, so a field counts as carried only
 * if it comes back equal. chat fills a ChatMessage2 with a fixed colour and sender so that show
 * gives a predictable line.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.util.support.Helpers;

@RunWith(RobolectricTestRunner.class)
public class NetMessageTest {

	private static NetMessage again(NetMessage msg) {
		return new NetMessage(msg.encode());
	}

	private static ChatMessage2 chat(int id, String name, String text) {
		ChatMessage2 chat = new ChatMessage2();
		chat.id = id;
		chat.name = name;
		chat.color = 0xFF123456;
		chat.text = text;
		chat.senderId = 2;
		return chat;
	}

	private static String show(ChatMessage2 c) {
		return c.id + " " + c.name + " " + Integer.toHexString(c.color) + " " + c.text + " " + c.senderId;
	}

	@Test
	public void everyTypeComesBackWithItsFields() {
		// Types 1 and 7 carry nickname and colour; the accented name and the negative colour check
		// that non-ASCII text and the sign both survive.
		for (int type : new int[] { 1, 7 }) {
			NetMessage hello = Helpers.newNetMessage(type);
			hello.nickname = "Ann é";
			hello.color = -5;
			NetMessage back = again(hello);
			assertEquals(type + " Ann é -5", back.type + " " + back.nickname + " " + back.color);
		}
		NetMessage line = Helpers.newNetMessage(2);
		line.chatMessage = chat(4, "Bo", "hi there");
		assertEquals("4 Bo ff123456 hi there 2", show(again(line).chatMessage));

		NetMessage ack = Helpers.newNetMessage(3);
		ack.lastSeenMessage = 12;
		assertEquals(12, again(ack).lastSeenMessage);

		for (int type : new int[] { 4, 8, 9 }) {
			assertEquals(type, again(Helpers.newNetMessage(type)).type);
		}

		NetMessage state = Helpers.newNetMessage(5);
		state.players = new SparseArray<ChatMessage>();
		ChatMessage player = new ChatMessage();
		player.id = 3;
		player.name = "Cy";
		player.color = 77;
		state.players.put(3, player);
		// A player left at its defaults still comes back, with its name read as an empty string,
		// as a check below shows.
		state.players.put(1, new ChatMessage());
		state.chats = new SparseArray<ChatMessage2>();
		// A null name is sent and comes back empty, hence the double space in the expected line.
		state.chats.put(6, chat(6, null, "six"));
		state.targetId = 3;
		NetMessage back = again(state);
		assertEquals(2, back.players.size());
		assertEquals("3 Cy 77", back.players.get(3).id + " " + back.players.get(3).name + " " + back.players.get(3).color);
		assertEquals("", back.players.get(1).name);
		assertEquals("6  ff123456 six 2", show(back.chats.get(6)));
		// targetId is set to 3 but reads back as 0, so it is not carried in the encoding.
		assertEquals(0, back.targetId);
	}

	@Test
	public void shortOrEmptyBuffersReadAsZeroAndEmpty() {
		// An empty buffer decodes to type 0 instead of failing.
		assertEquals(0, new NetMessage(new byte[0]).type);
		NetMessage line = Helpers.newNetMessage(2);
		line.chatMessage = chat(4, "Bo", "hi there");
		byte[] bytes = line.encode();
		// Dropping the last ten bytes loses the trailing fields: the text reads empty rather than
		// partial and senderId reads 0, while id, name and colour survive.
		NetMessage cut = new NetMessage(Arrays.copyOf(bytes, bytes.length - 10));
		assertEquals("4 Bo ff123456  0", show(cut.chatMessage));

		NetMessage state = Helpers.newNetMessage(5);
		state.players = new SparseArray<ChatMessage>();
		state.chats = new SparseArray<ChatMessage2>();
		state.chats.put(0, chat(0, "A", "a"));
		bytes = state.encode();
		// Sixteen bytes keep the chat count but none of the chat's fields, so the one chat comes
		// back with zero id, colour and sender and with empty name and text.
		NetMessage cutState = new NetMessage(Arrays.copyOf(bytes, 16));
		assertEquals(0, cutState.players.size());
		assertEquals(1, cutState.chats.size());
		assertEquals("0  0  0", show(cutState.chats.get(0)));
	}
}
