/*
 * Draws one of four images at the sprite's offset, chosen by originX 1 to 4; any other value draws
 * nothing.
 */
package app.game.sprite;

import android.graphics.Canvas;

import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 标签的图标的帮助类
 */
public class IconSprite extends Painter {
	public IconSprite(GameBean bean) {
		super(bean);
	}

	public void render(Canvas canvas) {
		if (originX == 1) {
			drawImage(canvas, 8, offsetX, offsetY);
		} else if (originX == 2) {
			drawImage(canvas, 7, offsetX, offsetY);
		} else if (originX == 3) {
			drawImage(canvas, 11, offsetX, offsetY);
		} else if (originX == 4) {
			drawImage(canvas, 15, offsetX, offsetY);
		}
	}
}
