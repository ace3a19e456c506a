/*
 * Runs the app for a set time and saves the last drawn frame as a PNG. Each step advances one
 * frame and redraws the window into the same bitmap, so the file holds only the final frame. With
 * the default of 6 seconds, the loop runs 6000 / FRAME_MILLIS frames, rounded up.
 */
package com.game.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Not a test: runs the app from GameBean at 1280x752 for -Dseconds of its loop and saves what the
 * screen shows to -Dpng (the README's start command). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h752dp-land-mdpi")
public class StartApp {

	@Test
	public void run() throws Exception {
		GameBean bean = Driver.start();
		Bitmap shot = Bitmap.createBitmap(1280, 752, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// the screen is redrawn every frame, as on a device
		for (double ms = 0; ms < Double.parseDouble(System.getProperty("seconds", "6")) * 1000; ms += GameBean.FRAME_MILLIS) {
			Driver.frames(1);
			bean.getWindow().getDecorView().draw(canvas);
		}
		String png = System.getProperty("png", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so Bitmap.compress ignores the quality argument of 100.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + bean.rootIndex + " after " + System.getProperty("seconds", "6") + " s saved to " + png);
	}
}
