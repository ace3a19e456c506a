/*
 * Fades a full-screen rectangle in and out, keeping its state in the inherited originX field.
 * advance moves alpha and the state each frame, and render draws the rectangle at that alpha while
 * the state is 1 to 5.
 */
package app.game.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.Display;
import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 伪淡入载入覆盖层帮助类
 */
public class FadeOverlaySprite extends Painter {
	public int alpha;

	public FadeOverlaySprite(GameBean bean) {
		super(bean);
	}

	public void render(Canvas canvas) {
		if ((originX == 1) || (originX == 4) || (originX == 3)
				|| (originX == 5) || (originX == 2)) {
			Paint p = getPaint(14);
			p.setAlpha(alpha);
			canvas.save();
			canvas.drawRect(0, 0, Display.screenWidth, Display.screenHeight, p);
			canvas.restore();
		}
	}

	/**
	 * State 1 starts fully transparent, and 4 adds delta/2 until past 255, then holds opaque in 2.
	 * State 3 starts opaque, and 5 fades to 0, which ends drawing. Example: delta 40 adds 20 per
	 * call, so the fade-in takes 13 calls.
	 */
	public void advance(long delta) {
		if (originX == 1) {
			alpha = 0;
			originX = 4;
		} else if (originX == 4) {
			alpha = ((int) (alpha + delta / 2L));
			if (alpha > 255) {
				alpha = 255;
				originX = 2;
			}
		} else if (originX == 3) {
			alpha = 255;
			originX = 5;
		} else if (originX == 5) {
			// A large frame delta is capped to a step of 25, so one long frame cannot wipe out the
			// fade-out.
			if (delta > 255L) {
				alpha -= 25;
			} else {
				alpha = ((int) (alpha - delta / 2L));
			}
			if (alpha < 0) {
				alpha = 0;
				originX = 0;
			}
		} else if (originX == 2) {
			alpha = 255;
		}
	}
}
