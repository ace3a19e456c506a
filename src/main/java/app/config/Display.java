/*
 * Holds the screen size and the scales from layout units to pixels; the defaults stand until
 * GameBean.onCreate fills them from the display.
 */
package app.config;

/**
 * The screen's size and its scale against the 1280x752 layout, set by GameBean on start.
 */
public class Display {
	public static int screenWidth = 1280;
	public static int screenHeight = 752;
	public static float scaleX = 1f;
	public static float scaleY = 1f;
	// the art is made at layout size, so bitmaps take the screen's scale
	public static float bitmapScaleX = 1f;
	public static float bitmapScaleY = 1f;
	public static float cornerRadius = 30f;
}
