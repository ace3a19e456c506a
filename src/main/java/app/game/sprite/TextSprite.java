/*
 * Draws a text string at the sprite's offset, with one paint in state 1 or two paints layered in
 * state 2.
 */
package app.game.sprite;

import android.graphics.Canvas;

import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 信息板块的帮助类
 */
public class TextSprite extends Painter {
	public String text;

	public TextSprite(GameBean bean) {
		super(bean);
	}

	public void render(Canvas canvas) {
		if (originX == 1) {
			drawText(canvas, text, offsetX, offsetY,
					getPaint(13));
		} else if (originX == 2) {
			// The second pass with getPaint(6) lands on top of the first.
			drawText(canvas, text, offsetX, offsetY,
					getPaint(7));
			drawText(canvas, text, offsetX, offsetY,
					getPaint(6));
		}
	}
}
