/*
 * Draws one background picture at the sprite's offset, picked by originX.
 */
package app.game.sprite;

import android.graphics.Canvas;

import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 背景图片的帮助类
 */
public class ImageView extends Painter {
	public ImageView(GameBean bean) {
		super(bean);
	}

	/**
	 * originX picks the image: 0 the ground, 1 the second ground, 2 the title.
	 */
	public void render(Canvas canvas) {
		// Any other originX draws nothing.
		if (originX == 0) {
			drawImage(canvas, 1, offsetX, offsetY);
		} else if (originX == 1) {
			drawImage(canvas, 2, offsetX, offsetY);
		} else if (originX == 2) {
			drawImage(canvas, 5, offsetX, offsetY);
		}
	}
}
