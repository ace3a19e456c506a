/*
 * Packs ints as big-endian bytes and draws a Drawable at a layout position.
 */
package common.util.helper;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.config.Display;

public class Utils {

	/**
	 * Reads four bytes from offset, big-endian.
	 */
	public static int bytesToInt(byte[] bytes, int offset) {
		// Each byte is masked to 0 to 255 first, so sign extension can't spread into the higher
		// bytes.
		return (bytes[offset] & 0xFF) << 24 | (bytes[offset + 1] & 0xFF) << 16
				| (bytes[offset + 2] & 0xFF) << 8 | (bytes[offset + 3] & 0xFF);
	}

	/**
	 * Inverse of bytesToInt: high byte first.
	 */
	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	/**
	 * x and y are layout units and are scaled; w and h are pixels, as the cached bitmaps are
	 * already scaled.
	 */
	public static void drawDrawable(Canvas canvas, Drawable drawable, int x, int y, int w, int h) {
		// Example: x 100 at scale 1.5 lands on pixel 150, while w and h are used as given.
		int left = (int) (x * Display.scaleX);
		int top = (int) (y * Display.scaleY);
		drawable.setBounds(left, top, left + w, top + h);
		drawable.draw(canvas);
	}
}
