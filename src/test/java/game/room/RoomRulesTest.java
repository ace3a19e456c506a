/*
 * Unit-tests the host's send rules in RoomScreen and the lobby's room list in LobbyScene, without
 * sockets. The host test swaps in a NetHandler whose send only records each message, then drives
 * handleMessage and broadcastClients directly. The lobby test feeds handleRoomUpdate messages from
 * made-up addresses.
 */
package game.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.game.core.Driver;
import com.game.core.GameBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.ChatMessage;
import app.net.ChatMessage2;
import app.net.NetMessage;
import common.util.support.Helpers;

/**
 * The host's rules for what each client is sent, and the lobby's keys for the rooms it hears of.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRulesTest {

	private static String keys(NetMessage msg) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < msg.chats.size(); i++) {
			// Keys come out in index order, which SparseArray keeps ascending.
			s.append(msg.chats.keyAt(i)).append(' ');
		}
		return s.toString().trim();
	}

	private static NetMessage to(List<NetMessage> sent, int id) {
		NetMessage found = null;
		for (NetMessage msg : sent) {
			// Keeps the last message addressed to the id, so checks always see the newest send.
			if (msg.targetId == id) {
				found = msg;
			}
		}
		return found;
	}

	@Test
	public void hostSendsANewClientTheLastThreeThenOnlyWhatFollowsItsAck() {
		GameBean bean = Driver.start();
		RoomScreen room = new RoomScreen(bean);
		room.init();
		List<NetMessage> sent = new ArrayList<NetMessage>();
		room.server = new app.game.net.NetHandler() {
			@Override
			public void send(NetMessage msg) {
				sent.add(msg);
			}
		};
		// The room and the fake server share one clients map, so a client recorded through one
		// shows up in the other.
		room.clients = room.server.clients;
		for (int i = 0; i < 5; i++) {
			ChatMessage2 line = new ChatMessage2();
			line.text = "line " + i;
			// The five lines get ids 0 to 4.
			room.sendMessage(line);
		}
		NetMessage join = Helpers.newNetMessage(1);
		join.nickname = "Guest";
		room.handleMessage(join, 2);
		// A join triggers one immediate send, only to the joiner, holding the last three messages,
		// 2 to 4, with the clients map itself, not a copy, as players.
		assertEquals(1, sent.size());
		assertEquals("2 3 4", keys(to(sent, 2)));
		assertSame(room.clients, to(sent, 2).players);

		NetMessage ack = Helpers.newNetMessage(3);
		ack.lastSeenMessage = 3;
		room.handleMessage(ack, 2);
		// An ack sends nothing by itself; the next broadcast then carries only messages after the
		// acked id 3.
		assertEquals(1, sent.size());
		room.broadcastClients();
		assertEquals("4", keys(to(sent, 2)));

		NetMessage stranger = Helpers.newNetMessage(2);
		stranger.chatMessage = new ChatMessage2();
		stranger.chatMessage.name = "Zed";
		// A chat from an id that never joined adds that id to clients under the chat's name, and
		// its line gets the next id, 5, with sender 7; client 2 now receives 4 and 5.
		room.handleMessage(stranger, 7);
		assertEquals("Zed", room.clients.get(7).name);
		assertEquals(5, room.messages.get(5).id);
		assertEquals(7, room.messages.get(5).senderId);
		assertEquals("4 5", keys(to(sent, 2)));

		// A type 4 message removes its sender, and later broadcasts skip that client.
		room.handleMessage(Helpers.newNetMessage(4), 2);
		assertNull(room.clients.get(2));
		sent.clear();
		room.broadcastClients();
		assertNull(to(sent, 2));
	}

	private static NetMessage here(String name) {
		NetMessage msg = Helpers.newNetMessage(7);
		msg.nickname = name;
		return msg;
	}

	@Test
	public void lobbyAddsUpdatesAndRemovesRoomsByAddress() {
		GameBean bean = Driver.start();
		LobbyScene lobby = new LobbyScene(bean);
		lobby.init();
		lobby.handleRoomUpdate(here("A"), "127.0.0.2");
		// Updates from one address replace that room in its slot instead of adding another.
		lobby.handleRoomUpdate(here("A2"), "127.0.0.2");
		lobby.handleRoomUpdate(here("B"), "127.0.0.3");
		assertEquals(2, lobby.playerListView.entries.size());
		assertEquals("A2", lobby.playerListView.entries.get(0).name);
		assertEquals("B", lobby.playerListView.entries.get(1).name);
		assertEquals("A2", bean.rooms.get(0).name);
		assertEquals(-1, bean.rooms.get(-1).slot);

		lobby.handleRoomUpdate(Helpers.newNetMessage(9), "127.0.0.2");
		// A type 9 message empties the room's slot in the list, but bean.rooms keeps every room
		// seen; the next new address reuses slot 0.
		assertNull(lobby.playerListView.entries.get(0));
		assertEquals(2, bean.rooms.size());
		lobby.handleRoomUpdate(here("C"), "127.0.0.4");
		assertEquals("C", lobby.playerListView.entries.get(0).name);

		lobby.showingBook = true;
		lobby.handleRoomUpdate(here("B2"), "127.0.0.3");
		// While the book of all seen rooms is shown, the list is bean.rooms itself, and a removal
		// leaves all three entries.
		assertSame(bean.rooms, lobby.playerListView.entries);
		lobby.handleRoomUpdate(Helpers.newNetMessage(9), "127.0.0.3");
		assertEquals(3, lobby.playerListView.entries.size());
	}
}
