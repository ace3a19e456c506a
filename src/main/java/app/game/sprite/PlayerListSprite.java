/*
 * Shows ChatMessage entries as coloured rows, each labelled with its name, and reports which row
 * was tapped. setArea must be called first, since it creates the entries map and all paints.
 * refresh recomputes maxScroll from the entry count, so it belongs after entries change. onTouch
 * tracks a drag, commits the scroll to savedScroll on release and returns the selected entry.
 * render lays rows out using the live scroll from currentScroll.
 */
package app.game.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import app.net.ChatMessage;
import app.draw.Painter;
import app.draw.ScaledPaint;
import com.game.core.GameBean;

/**
 * 玩家列表的帮助类
 */
public class PlayerListSprite extends Painter {
	public int width;

	public int height;

	public int halfHeight;

	public int halfWidth;

	public int centerY;

	public int touchStartY;

	public int rowHeight;

	/**
	 * Holds a row position in entries, not a key, and -1 means no selection.
	 */
	public int selectedIndex = -1;

	public int maxScroll;

	public int savedScroll;

	/**
	 * touchY keeps the press position for the whole drag, and nonzero means a drag is in progress.
	 */
	public int touchY; // 触摸位置点y值

	public int centerX;

	public SparseArray<ChatMessage> entries;

	public ScaledPaint backgroundPaint;

	public ScaledPaint borderPaint;

	public ScaledPaint dividerPaint;

	public ScaledPaint nameTextPaint;

	public ScaledPaint nameStrokePaint;

	public PlayerListSprite(GameBean bean) {
		super(bean);
	}

	/**
	 * Moving the finger up from the press point scrolls down. Example: savedScroll 40, press at
	 * 300, now at 260 gives 80, clamped to 0 through maxScroll.
	 */
	public int currentScroll() {
		int offset = savedScroll + touchY - touchStartY;
		if (offset > maxScroll) {
			return maxScroll;
		} else if (offset < 0) {
			return 0;
		}
		return offset;
	}

	public void render(Canvas canvas) {
		if (originX == 1) {
			drawRect(canvas, centerX, centerY, halfWidth + 5, halfHeight + 5,
					borderPaint);
			clipRect(canvas, offsetX, offsetY, width, height);
			drawRect(canvas, centerX, centerY, halfWidth, halfHeight,
					backgroundPaint);
			for (int i = 0; i < entries.size(); i++) {
				ChatMessage c = entries.valueAt(i);
				String names = c.name;
				// Each entry's paint is built once from its colour and then reused, with only its
				// alpha changed every frame.
				if (c.cachedPaint == null) {
					c.cachedPaint = new ScaledPaint(c.color);
					c.cachedPaint.shapeType = 1;
				}
				ScaledPaint p = c.cachedPaint;
				int cx = centerX;
				// Centre of row i. Example: rowHeight 80, i 2, offsetY 100, scroll 30 gives 40 +
				// 160 + 100 - 30 = 270.
				int cy = rowHeight / 2 + (rowHeight * i + offsetY)
						- currentScroll();
				int alpha = 255;
				if (selectedIndex == i) {
					alpha = 125;
				}
				p.setAlpha(alpha);
				drawRect(canvas, cx, cy, halfWidth, rowHeight / 2, p);
				// The white stroked copy is drawn first, so the filled text lands on top with an
				// outline.
				drawText(canvas, names, cx, cy, nameStrokePaint);
				drawText(canvas, names, cx, cy, nameTextPaint);
				drawRect(canvas, cx, cy + rowHeight / 2, halfWidth, 1,
						dividerPaint);
			}
			canvas.restore();
		}
	}

	/**
	 * Returns the entry's key, not its position; -1 when no address matches.
	 */
	public final int indexOf(String address) {
		for (int i = 0; i < entries.size(); i++) {
			if (entries.valueAt(i).address.equals(address)) {
				return entries.keyAt(i);
			}
		}
		return -1;
	}

	/**
	 * bounds is {x, y, width, height}. The centre and half sizes derived here feed every drawRect
	 * call in render.
	 */
	public void setArea(int[] bounds, int rowHeight) {
		offsetX = bounds[0];
		offsetY = bounds[1];
		width = bounds[2];
		height = bounds[3];
		this.rowHeight = rowHeight;
		halfWidth = width / 2;
		halfHeight = height / 2;

		centerX = (offsetX + halfWidth);
		centerY = (offsetY + halfHeight);
		// 背景
		backgroundPaint = new ScaledPaint(255, 255, 255, 255);
		backgroundPaint.shapeType = 1;
		// 框线
		borderPaint = new ScaledPaint(255, 0, 0, 0, 0);
		borderPaint.shapeType = 1;
		// 分割线
		dividerPaint = new ScaledPaint(255, 0, 0, 0, 0);
		dividerPaint.shapeType = 1;

		// Calling setArea again replaces the map, which drops all entries.
		entries = new SparseArray<ChatMessage>();
		setBounds(new int[] { 0, 0, width, height });

		nameTextPaint = new ScaledPaint(255, 0, 0, 0, rowHeight - 30);
		nameTextPaint.setTextAlign(Paint.Align.CENTER);

		nameStrokePaint = new ScaledPaint(255, 0, 0, 0, rowHeight - 30);
		nameStrokePaint.setTextAlign(Paint.Align.CENTER);
		nameStrokePaint.setARGB(255, 255, 255, 255);
		nameStrokePaint.setStyle(Paint.Style.STROKE);
		nameStrokePaint.setStrokeWidth(15);
	}

	public ChatMessage onTouch(int x, int y, int action) {
		if (action == MotionEvent.ACTION_DOWN) {
			if (contains(x, y)) {
				touchY = y;
				touchStartY = y;
				// Converts the touch to a content offset and picks the first row whose bottom lies
				// below it. Example: offsetY 100, savedScroll 40, y 150 gives 90, which is row 1
				// for rowHeight 80. A point past the last row leaves -1.
				int idx = y - offsetY + savedScroll;
				selectedIndex = -1;
				int cny = 0;
				while (cny < entries.size()) {
					if (idx < rowHeight * (cny + 1)) {
						selectedIndex = cny;
						break;
					}
					cny++;
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (touchY > 0) {
				// A drag that moves the scroll, or moves more than half a row, cancels the pending
				// selection. touchStartY then follows the finger, so currentScroll reflects the
				// latest move.
				if ((currentScroll() != savedScroll)
						|| (Math.abs(touchY - touchStartY) > rowHeight / 2)) {
					selectedIndex = -1;
				}
				touchStartY = y;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// Commits the drag to savedScroll and clears the touch fields. A selection that
			// survived the drag is then returned.
			if (touchY > 0) {
				touchStartY = y;
				savedScroll = currentScroll();
				touchY = 0;
				touchStartY = 0;
			}
			if (selectedIndex != -1) {
				try {
					return entries.valueAt(selectedIndex);
				} catch (ClassCastException e) {
					Log.v("TEST", "PlayerListSprite e:" + e.toString());
				}
			}
		}
		return null;
	}

	/**
	 * Example: 10 rows of 80 in a 500-high area give maxScroll 300; content that fits gives 0.
	 */
	public final void refresh() {
		int rowTotalHeight = rowHeight * entries.size();
		if (height < rowTotalHeight) {
			maxScroll = (rowTotalHeight - height);
		} else {
			maxScroll = 0;
		}
	}

}
