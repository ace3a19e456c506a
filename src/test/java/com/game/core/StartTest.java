/*
 * Walks the app's first screens through taps at fixed points on a 1280 by 752 layout: the splash,
 * the menu's link and start buttons, the lobby's dialogs and the hosted room. Screens are
 * recognised by rootIndex, from 1 for the splash to 4 for the hosted room. Before tapping, Driver
 * waits out each fade, because taps made during a fade are not acted on.
 */
package com.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import game.room.LobbyScene;
import game.room.RoomScreen;
import game.room.SplashScene;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h752dp-land-mdpi")
public class StartTest {

	@Test
	public void splashFadesInHoldsFadesOutAndHandsOverToTheMenu() throws Exception {
		GameBean bean = Driver.start();
		// One frame puts the splash in bean.screen before the cast.
		Driver.frames(1);
		SplashScene splash = (SplashScene) bean.screen;
		int peak = 0;
		while (bean.rootIndex == 1) {
			Driver.frames(1);
			// The loading bar's value is tracked every frame: it must reach 255 while fading in
			// and be back at 0 when the menu takes over.
			peak = Math.max(peak, splash.loadingBar.value);
		}
		assertEquals(255, peak);
		assertEquals(0, splash.loadingBar.value);
		assertEquals(2, bean.rootIndex);
	}

	private static void assertOpens(GameBean bean, String address) {
		// getNextStartedActivity removes the intent it returns, so each call checks the activity
		// started by the most recent tap.
		Intent intent = shadowOf(bean).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void menuButtonsOpenPagesLeadOnAndBackEndsTheApp() throws Exception {
		GameBean bean = Driver.start();
		Driver.until(() -> bean.rootIndex == 2, 10);
		Driver.frames(Driver.FADE_FRAMES);
		Driver.tap(bean, 200, 500);
		assertOpens(bean, "market://details?id=com.game.wifichat");
		Driver.tap(bean, 1000, 550);
		assertOpens(bean, bean.getString(com.game.wifichat.R.string.facebook_page));
		Driver.tap(bean, 1000, 400);
		assertOpens(bean, bean.getString(com.game.wifichat.R.string.youtube_page));

		Driver.tap(bean, 1090, 680);
		// This button goes back to the splash, which then hands over to the menu again.
		Driver.until(() -> bean.rootIndex == 1, 5);
		Driver.until(() -> bean.rootIndex == 2, 10);
		Driver.frames(Driver.FADE_FRAMES);
		Driver.tap(bean, 600, 500);
		Driver.until(() -> bean.rootIndex == 3, 5);

		// Setting rootIndex directly and running two frames switches to the menu without a fade,
		// and back on the menu finishes the activity.
		bean.rootIndex = 2;
		Driver.frames(2);
		bean.onBackPressed();
		Driver.frames(1);
		assertTrue(bean.isFinishing());
	}

	@Test
	public void lobbyButtonsSetNameColourShowHelpAndLeadOn() throws Exception {
		GameBean bean = Driver.startInLobby("Ann");
		LobbyScene lobby = (LobbyScene) bean.screen;

		Driver.tap(bean, 400, 80);
		// The name dialog's view is the EditText itself; pressing the positive button copies its
		// text to the lobby's name label.
		EditText nameBox = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		nameBox.setText("Bea");
		Driver.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Bea", lobby.nameText.text);

		Driver.tap(bean, 150, 80);
		// Picking the first colour puts COLORS[0] on the colour button's paint.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(GameBean.COLORS[0], lobby.colorButton.paint.getColor());

		Driver.tap(bean, 1200, 80);
		assertEquals(bean.getString(com.game.wifichat.R.string.help_text),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Back from the lobby needs no confirmation, while back from the room further down does.
		bean.onBackPressed();
		Driver.until(() -> bean.rootIndex == 2, 5);
		Driver.frames(Driver.FADE_FRAMES);
		Driver.tap(bean, 600, 500);
		Driver.until(() -> bean.rootIndex == 3, 5);
		Driver.frames(Driver.FADE_FRAMES);
		Driver.tap(bean, 900, 220);
		Driver.until(() -> bean.rootIndex == 4, 5);
		Driver.frames(2);
		assertTrue(bean.screen instanceof RoomScreen);

		bean.onBackPressed();
		Driver.frames(1);
		Driver.answer(DialogInterface.BUTTON_POSITIVE);
		Driver.until(() -> bean.rootIndex == 2, 5);
	}
}
