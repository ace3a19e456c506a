/*
 * Runs two GameBean activities in one process, talking over loopback, to test the lobby's room
 * search, joining, chat relay, acknowledgements and leaving. Screens are reached by taps at fixed
 * points on a 1280 by 752 layout and recognised through rootIndex: 2 is the menu, 3 the lobby, 4 a
 * hosted room and 5 a joined room. Waits use Driver.until with wall-clock limits, since discovery
 * and messages cross real sockets.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.sprite.ItemListSprite;
import app.game.sprite.PlayerListSprite;
import game.room.LobbyScene;
import game.room.RoomScene;
import game.room.RoomScreen;

/**
 * Two instances on loopback: one hosts a room, the other finds it in its lobby and joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h752dp-land-mdpi")
public class RoomsTest {

	/**
	 * Matches by name through valueAt, so the keys of the entries do not matter.
	 */
	private static boolean lists(PlayerListSprite list, String name) {
		for (int i = 0; i < list.entries.size(); i++) {
			if (name.equals(list.entries.valueAt(i).name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean shows(ItemListSprite chat, String text) {
		for (int i = 0; i < chat.items.size(); i++) {
			// A substring match, so a chat line that also holds the sender's name still counts.
			if (chat.items.valueAt(i).label.body.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void say(GameBean bean, String text) {
		bean.inputField.setText(text);
		// Fires the send action as the keyboard would, then runs one frame so the screen handles
		// it.
		bean.inputField.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Driver.frames(1);
	}

	private static void host(GameBean bean) throws InterruptedException {
		// (900, 220) is the lobby's host button; the two extra frames let the room screen settle.
		Driver.tap(bean, 900, 220);
		Driver.until(() -> bean.rootIndex == 4, 5);
		Driver.frames(2);
	}

	private static void leave(GameBean bean) throws InterruptedException {
		bean.onBackPressed();
		Driver.frames(1);
		// Leaving a room asks for confirmation, so the positive button is pressed before waiting
		// for the menu.
		Driver.answer(DialogInterface.BUTTON_POSITIVE);
		Driver.until(() -> bean.rootIndex == 2, 5);
	}

	/** The guest picks the host's room in its lobby and waits for the first room state. */
	private static RoomScene join(GameBean guest) throws InterruptedException {
		LobbyScene lobby = (LobbyScene) guest.screen;
		Driver.until(() -> lists(lobby.playerListView, "Host"), 10);
		// The host's room is the first and only row, at (640, 380).
		Driver.tap(guest, 640, 380);
		Driver.until(() -> guest.rootIndex == 5, 5);
		// One frame so that guest.screen already holds the RoomScene before the cast.
		Driver.frames(1);
		RoomScene room = (RoomScene) guest.screen;
		Driver.until(() -> room.state == 2, 10);
		return room;
	}

	@Test
	public void lobbyListsHostedRoomsSearchesAgainShowsAllSeenAndDropsAGoneRoom() throws Exception {
		GameBean host = Driver.startInLobby("Host");
		GameBean guest = Driver.startInLobby("Guest");
		LobbyScene lobby = (LobbyScene) guest.screen;
		host(host);
		Driver.until(() -> lists(lobby.playerListView, "Host"), 10);

		Object before = lobby.playerListView.entries;
		// (200, 600) starts a new search, which replaces the entries collection; the host then
		// reappears once it is heard again.
		Driver.tap(guest, 200, 600);
		assertNotSame(before, lobby.playerListView.entries);
		Driver.until(() -> lists(lobby.playerListView, "Host"), 10);

		// (1050, 600) shows every room seen so far, and the list is then guest.rooms itself rather
		// than a copy.
		Driver.tap(guest, 1050, 600);
		assertSame(guest.rooms, lobby.playerListView.entries);
		assertTrue(lists(lobby.playerListView, "Host"));
		Driver.tap(guest, 200, 600);
		Driver.until(() -> lists(lobby.playerListView, "Host"), 10);

		leave(host);
		// The guest hears that the host is gone and drops the room from its list.
		Driver.until(() -> lobby.playerListView.entries.size() == 0, 10);
		// Back from the lobby goes to the menu with no dialog, unlike leaving a room.
		guest.onBackPressed();
		Driver.until(() -> guest.rootIndex == 2, 5);
	}

	@Test
	public void hostListsTheJoinerRelaysChatsTracksAcksAndSeesItQuit() throws Exception {
		GameBean host = Driver.startInLobby("Host");
		// The host opens its room before the guest starts, so the guest hears it while searching.
		host(host);
		RoomScreen room = (RoomScreen) host.screen;
		GameBean guest = Driver.startInLobby("Guest");
		join(guest);
		// The guest is keyed 2 in the host's clients, as the checks below rely on.
		assertTrue(lists(room.menuPanel, "Guest"));

		say(guest, "hi from guest");
		Driver.until(() -> shows(room.chatPanel, "hi from guest"), 10);
		say(host, "hello from host");
		RoomScene guestRoom = (RoomScene) guest.screen;
		Driver.until(() -> shows(guestRoom.chatView, "hello from host"), 10);
		// Messages are numbered from 0, so an ack of 1 means the guest has seen both lines.
		Driver.until(() -> room.clients.get(2).lastSeenMessage == 1, 10);

		leave(guest);
		Driver.until(() -> room.clients.get(2) == null, 10);
		// Only the host's own entry remains.
		assertEquals(1, room.clients.size());
		leave(host);
	}

	@Test
	public void joinerShowsRoomSendsOnlyTextAndReturnsToMenuWhenTheHostLeaves() throws Exception {
		GameBean host = Driver.startInLobby("Host");
		host(host);
		RoomScreen hostRoom = (RoomScreen) host.screen;
		GameBean guest = Driver.startInLobby("Guest");
		RoomScene room = join(guest);
		// The guest records the host's loopback address.
		assertEquals("127.0.0.1", guest.hostAddress);
		assertTrue(shows(room.chatView, "Guest"));
		assertTrue(lists(room.playerList, "Host"));
		assertTrue(lists(room.playerList, "Guest"));

		// An empty line sends nothing: after it and "first" the host counts only one message, and
		// the guest's last id is 0, the number of the first message.
		say(guest, "");
		say(guest, "first");
		Driver.until(() -> shows(room.chatView, "first"), 10);
		assertEquals(1, hostRoom.messageCount);
		assertEquals(0, room.lastMessageId);

		leave(host);
		// Once the host is gone, the guest's room reaches state 3, after which a single touch
		// returns it to the menu.
		Driver.until(() -> room.state == 3, 10);
		Driver.touch(guest, MotionEvent.ACTION_DOWN, 640, 300);
		Driver.until(() -> guest.rootIndex == 2, 5);
	}

	@Test
	public void hostWhoseDiscoveryPortIsTakenGoesBackToTheMenu() throws Exception {
		GameBean host = Driver.startInLobby("Host");
		Driver.tap(host, 900, 220);
		Driver.until(() -> host.rootIndex == 4, 5);
		// The room finder must release its socket first, or the test could not bind the port
		// itself.
		while (!host.roomFinder.socket.isClosed()) {
			Thread.sleep(2);
		}
		// Holding the discovery port makes the host's own bind fail, which sends it back to the
		// menu within two frames; closing the socket frees the port for later tests.
		try (DatagramSocket taken = new DatagramSocket(new InetSocketAddress("127.0.0.1", 19895))) {
			Driver.frames(2);
			assertEquals(2, host.rootIndex);
		}
	}
}
