/*
 * Draws a modal box with a label and eight dots that circle around a point inside it. update turns
 * phase forward and recomputes the dot positions while originX is 1 or 2. render draws a
 * full-layout backdrop, the box, the join or quit label and the dots. State 3 draws a plain box
 * with the quit label and no dots. Before the first update every dot sits at the box origin,
 * because the point array starts zeroed.
 */
package app.game.sprite;

import android.graphics.Canvas;

import app.config.Display;
import app.config.LayoutConfig;
import app.draw.Painter;
import app.draw.ScaledPaint;
import com.game.core.GameBean;

/**
 * 圆点环绕的帮助类
 */
public class OrbitSprite extends Painter {

	public float angleStep;// 环绕中点的点的旋转角度(1/8个圆周)

	public float phase; // 旋转相位

	public int[][] orbitPoints; // 环绕中点物体的顶点(环绕物)

	public OrbitSprite(GameBean bean) {
		super(bean);
		orbitPoints = new int[8][2];
		angleStep = ((float) Math.PI / 4f);
	}

	/**
	 * Each call adds 0.04 radians, so a full turn takes about 157 calls.
	 */
	public void update() {
		if (originX == 1 || originX == 2) {
			phase += 0.04f;
			int i = 0;
			int[] shadowPadding = null;
			while (i < orbitPoints.length) {
				shadowPadding = LayoutConfig.shadowPadding;
				// Points lie on a circle centred at shadowPadding[0], shadowPadding[1] with radius
				// shadowPadding[2], and the int cast truncates toward zero. Example: angle π/2 +
				// 0.04 with radius 50 gives x offset -1 and y offset 49.
				orbitPoints[i][0] = (shadowPadding[0] + ((int) (shadowPadding[2] * Math
						.cos(angleStep * i + phase))));
				orbitPoints[i][1] = (shadowPadding[1] + ((int) (shadowPadding[2] * Math
						.sin(angleStep * i + phase))));
				i++;
			}
		}
	}

	public void render(Canvas canvas) {
		// 绘制背景
		int[] ls = LayoutConfig.shadowOffset;
		int line1 = 0;
		if ((this.originX == 1) || (this.originX == 2)) {
			this
					.drawRect(canvas, 0, 0, GameBean.LAYOUT_WIDTH, GameBean.LAYOUT_HEIGHT, this
							.getPaint(12));
			this
					.drawRoundRect(canvas, this.offsetX, this.offsetY, 300, 200,
							this
									.getPaint(8));
			if (this.originX == 2) {
				this.drawText(canvas, LayoutConfig.quitLabel, this.offsetX
						+ ls[0], this.offsetY + ls[1],
						this.getPaint(9));
			} else if (this.originX == 1) {
				this.drawText(canvas, LayoutConfig.joinLabel, this.offsetX
						+ ls[0], this.offsetY + ls[1],
						this.getPaint(9));
			}
			// 绘制环绕的圆点
			while (line1 < this.orbitPoints.length) {
				// Dots are stored relative to the box, then scaled to screen pixels by hand and
				// drawn straight on the canvas with a scaled radius of 10. indexOrder must have at
				// least eight entries.
				int x1 = this.offsetX + this.orbitPoints[line1][0];

				int y1 = this.offsetY + this.orbitPoints[line1][1];

				ScaledPaint p = this
						.getPaint(LayoutConfig.indexOrder[line1]);
				float f1 = x1 * Display.scaleX;
				float f2 = y1 * Display.scaleY;
				canvas.save();

				canvas.drawCircle(f1, f2, Display.scaleX * 10.0F, p);
				canvas.restore();
				line1++;
			}
		} else if (this.originX == 3) {
			this
					.drawRoundRect(canvas, this.offsetX, this.offsetY, 300, 200,
							this
									.getPaint(10));
			this
					.drawText(canvas, LayoutConfig.quitLabel, this.offsetX,
							this.offsetY,
							this
									.getPaint(11));
		}
	}

}
