/*
 * Keeps a vertically scrolling list of wrapped text items with a scroll bar on its right. addItem
 * wraps text through LabelText, sizes a ListItemSprite and stacks it below the previous item,
 * growing contentHeight and maxScroll. onTouch turns drags or scroll bar presses into scroll
 * changes. update copies the clamped offset into every item and places the thumb, and drawItems
 * paints the clipped items and the bar. update must run between touch input and drawItems for a
 * drag to show.
 */
package app.game.sprite;

import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.MotionEvent;

import app.config.LayoutConfig;
import app.draw.Painter;
import app.draw.ScaledPaint;
import com.game.core.GameBean;

import java.util.Vector;

/**
 * 带有滚动条的列表帮助类
 */
public class ItemListSprite extends Painter {
	public GameBean bean;

	public int width;

	public int height;

	public int scrollOffset;

	public int maxScroll;

	public int contentHeight;

	public SparseArray<ListItemSprite> items;

	/**
	 * A nonzero touchStartY marks a drag in progress, and zero means none.
	 */
	public int touchStartY;

	public int lastTouchY;

	public ScrollBar scrollBar; // 滚动条

	/**
	 * rect is {x, y, width, height}, and the scroll bar sits just right of the list and runs its
	 * full height.
	 */
	public ItemListSprite(GameBean bean, int[] rect) {
		super(bean);
		this.bean = bean;
		width = rect[2];
		height = rect[3];
		setPosition(rect);
		items = new SparseArray<ListItemSprite>();
		// 初始化滚动条
		scrollBar = new ScrollBar(bean);
		scrollBar.offsetX = offsetX + width;
		scrollBar.offsetY = offsetY;
		scrollBar.barWidth = 20;
		scrollBar.trackLength = height;
		scrollBar.setBounds(LayoutConfig.scrollOffsetRect);
		scrollBar.setLayer(1);
		// contentHeight starts at itemMetrics[1], so the first item sits that far below the list
		// top.
		contentHeight += LayoutConfig.itemMetrics[1];
	}

	public void addItem(String title, String body, ScaledPaint bgPaint) {
		LabelText p = new LabelText(title, body, getPaint(3),
				LayoutConfig.itemMetrics[3]);
		// 查找第一个空闲的索引
		int index = 0;
		// Takes the lowest unused key. Example: with keys 0 and 1 taken, the new item gets key 2.
		while (index >= 0 && items.get(index) != null) {
			index++;
		}
		ListItemSprite s = new ListItemSprite(bean);
		s.bgPaint = bgPaint;
		s.offsetX = offsetX + LayoutConfig.itemMetrics[0];
		// The item is placed at the content height reached before it is added, which stacks it
		// under the previous item.
		s.offsetY = offsetY + contentHeight;
		s.label = p;
		// 根据标签计算所有项目大小
		s.width = ((int) s.label.maxWidth) + 20;
		int size = s.label.lines.size();
		// 第一行增加10像素空间，以及在每两行之间插入10像素的空间
		s.height = 20 + (size - 1) * 10;
		for (int i = 0; i < size; i++) {
			TextLine line = s.label.lines.get(i);
			s.height += (int) line.height;
		}
		s.setLayer(1);
		contentHeight += LayoutConfig.itemMetrics[2] + s.height;
		items.put(index, s);
		if (contentHeight > height) {
			int max = maxScroll;
			int look = scrollOffset;
			maxScroll = (contentHeight - height);
			// Only a list already scrolled to its bottom follows the new bottom. Both values start
			// at 0, so the list keeps following until the user scrolls away from the end.
			if (max == look) {
				scrollOffset = maxScroll;
			}
		} else {
			maxScroll = 0;
		}
		// 更新滚动条
		scrollBar.maxValue = maxScroll;
	}

	public void drawItems(Canvas canvas) {
		clipRect(canvas, offsetX, offsetY, width, height);
		for (int i = 0; i < items.size(); i++) {
			ListItemSprite s = items.valueAt(i);
			// Each item holds its own copy of the scroll, set by update.
			int y = s.offsetY - s.scrollOffset;
			// Text starts 10 below the item top and each line adds a 10 gap before it. The
			// background box extends 5 past the frame on every side.
			if (s.originX == 1) {
				s.drawRoundRect(canvas, s.offsetX - 5, y - 5, s.width + 10,
						s.height + 10, s.bgPaint);
				// 绘制框线
				s.drawRoundRect(canvas, s.offsetX, y, s.width, s.height, s
						.getPaint(2));
				Vector<TextLine> v = s.label.lines;
				int x1 = s.offsetX + 10;
				for (int k = 0; k < v.size(); k++) {
					y += 10;
					TextLine t = v.get(k);
					s.drawText(canvas, t.text, x1, y, t.paint);
					y += (int) t.height;
				}
			}
		}
		canvas.restore();
		// 绘制滚动条
		if (scrollBar.originX == 1) {
			scrollBar.drawRoundRect(canvas, scrollBar.offsetX,
					scrollBar.offsetY, scrollBar.barWidth,
					scrollBar.trackLength, scrollBar.getPaint(5));
			// The 100-high thumb is drawn only when there is something to scroll.
			if (scrollBar.maxValue > 0) {
				scrollBar.drawRoundRect(canvas, scrollBar.offsetX,
						scrollBar.offsetY + scrollBar.thumbOffset,
						scrollBar.barWidth, 100, scrollBar.getPaint(4));
			}
		}
	}

	public void update() {
		for (int i = 0; i < items.size(); i++) {
			int s = computeScrollOffset();
			ListItemSprite item = items.valueAt(i);
			item.scrollOffset = s;
			if (scrollBar.maxValue > 0) {
				// Maps the scroll onto the track minus the thumb height. Example: trackLength 400,
				// maxValue 150, offset 75 gives 300 * 75 / 150 = 150.
				scrollBar.thumbOffset = (scrollBar.trackLength - 100) * s
						/ scrollBar.maxValue;
			} else {
				scrollBar.thumbOffset = 0;
			}
		}
	}

	/**
	 * Dragging the finger up increases the offset. Outside a drag both touch fields are 0, so this
	 * just clamps scrollOffset to 0 through maxScroll.
	 */
	public int computeScrollOffset() {
		int offset = scrollOffset + touchStartY - lastTouchY;
		// 限制滚动的范围，不能超过列表
		if (offset > maxScroll) {
			return maxScroll;
		} else if (offset < 0) {
			return 0;
		}
		return offset;
	}

	/**
	 * Returns true only for a press that starts a list drag. Presses or moves on the scroll bar
	 * fall through to set scrollOffset directly from y.
	 */
	public boolean onTouch(int x, int y, int event) {
		switch (event) {
		case MotionEvent.ACTION_DOWN:
			if (scrollBar.contains(x, y)) {
				// 触摸是否到达滚动条范围
				break;
			}
			// 触摸点是否在列表范围之内，用作拖动滚动
			if (contains(x, y)) {
				touchStartY = y;
				lastTouchY = y;
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchStartY > 0) {
				// 手指拖动列表
				lastTouchY = y;
				return false;
			}
			if (scrollBar.contains(x, y)) {
				// 拖动滚动条
				break;
			}
			return false;
		case MotionEvent.ACTION_UP:
			// Release commits the dragged offset to scrollOffset and clears both touch fields,
			// which ends the drag.
			if (touchStartY > 0) {
				lastTouchY = y;
				scrollOffset = computeScrollOffset();
				touchStartY = 0;
				lastTouchY = 0;
			}
			return false;
		default:
			return false;
		}
		// 手指点击滚动条，设置滚动的开始值
		scrollOffset = scrollBar.positionToValue(y);
		return false;
	}
}
