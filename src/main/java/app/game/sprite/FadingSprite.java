/*
 * Draws one image picked by the originX state, or a rounded box in state 4, dimmed for a few
 * frames after each press. setPressed(true) zeroes fadeFrames, and each render then counts frames
 * up to five. fadeFrames starts at 0, so the first five frames after construction are dimmed too.
 */
package app.game.sprite;

import android.graphics.Canvas;

import app.draw.Painter;
import app.draw.ScaledPaint;
import com.game.core.GameBean;

/**
 * 有淡入效果的帮助类
 */
public class FadingSprite extends Painter {
	public int fadeFrames;

	public boolean pressed;

	public ScaledPaint paint;

	public FadingSprite(GameBean bean) {
		super(bean);
	}

	/**
	 * Draws at alpha 125 for the first five calls after setPressed(true), then fully opaque.
	 */
	public final void drawFaded(Canvas canvas, int image) {
		if (fadeFrames < 5) {
			fadeFrames++;
			drawImageAlpha(canvas, image, offsetX, offsetY, 125);
		} else {
			drawImage(canvas, image, offsetX, offsetY);
		}
	}

	public void renderContent(Canvas canvas) {
		if (originX == 1) {
			drawFaded(canvas, 4);
		} else if (originX == 2) {
			drawFaded(canvas, 6);
		} else if (originX == 3) {
			drawFaded(canvas, 9);
		} else if (originX == 4) {
			// State 4 shares the fadeFrames counter but dims the rounded rectangle's paint instead
			// of an image, so paint must be set before this state is shown.
			if (fadeFrames < 5) {
				fadeFrames++;
				paint.setAlpha(125);
			} else {
				paint.setAlpha(255);
			}
			drawRoundRect(canvas, offsetX, offsetY, 230, 100, paint);
		} else if (originX == 5) {
			drawFaded(canvas, 10);
		} else if (originX == 6) {
			drawFaded(canvas, 12);
		} else if (originX == 7) {
			drawFaded(canvas, 13);
		} else if (originX == 8) {
			drawFaded(canvas, 14);
		}
	}

	/**
	 * Only a press resets the counter, and a release leaves the current fade running.
	 */
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
		if (pressed) {
			fadeFrames = 0;
		}
	}
}
