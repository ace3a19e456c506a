/*
 * Drives a GameBean activity from tests under Robolectric's paused main looper. start builds and
 * resumes it, frames advances the looper one FRAME_MILLIS step per frame so the game loop runs,
 * and touch and tap feed events to its screen view. until mixes frames with real time, because
 * other instances and network threads run outside the looper. The higher helpers chain these steps
 * to reach the lobby or to answer dialogs.
 */
package com.game.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts GameBean as the launcher does and drives it: frames of its loop, touches on its view.
 */
public class Driver {
	/** Enough frames for a screen's fade from black to end, as taps wait for it. */
	public static final int FADE_FRAMES = 40;

	public static GameBean start() {
		// setup runs the activity through create, start and resume, as the launcher would.
		return Robolectric.buildActivity(GameBean.class).setup().get();
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameBean.FRAME_MILLIS));
		}
	}

	/** Steps frames until the condition holds; fails after about the given seconds. */
	public static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
		// The deadline is wall-clock rather than a frame count, so work on other threads, such as
		// sockets, gets real time to finish.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in " + seconds + " s");
			}
			frames(1);
			// The short sleep lets background threads make progress between frames.
			Thread.sleep(2);
		}
	}

	public static void touch(GameBean bean, int action, int x, int y) {
		// Down time and event time are both 0 and no meta keys are set; the event is recycled
		// after dispatch because obtain takes it from a shared pool.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		bean.screenView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A press and a release at one point, then a frame for the screen to act on it. */
	public static void tap(GameBean bean, int x, int y) {
		touch(bean, MotionEvent.ACTION_DOWN, x, y);
		touch(bean, MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** From the start through the splash and the menu's start button into the lobby. */
	public static GameBean startInLobby(String nickname) throws InterruptedException {
		GameBean bean = start();
		bean.nickname = nickname;
		// The nickname is set before the menu is reached; rootIndex 2 is the menu, 3 is the lobby,
		// and (600, 500) is the start button.
		until(() -> bean.rootIndex == 2, 10);
		frames(FADE_FRAMES);
		tap(bean, 600, 500);
		until(() -> bean.rootIndex == 3, 10);
		frames(FADE_FRAMES);
		return bean;
	}

	/** Presses a button of the newest dialog. */
	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		frames(1);
	}
}
