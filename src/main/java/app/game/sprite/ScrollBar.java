/*
 * Scroll bar geometry shared with ItemListSprite, which sets its size and range and reads
 * thumbOffset. positionToValue maps a touch position on the track to a scroll value.
 */
package app.game.sprite;

import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 帮助类,滚动条
 */
public class ScrollBar extends Painter {
	public int barWidth;

	public int trackLength;

	public int maxValue;

	public int thumbOffset;

	public ScrollBar(GameBean bean) {
		super(bean);
	}

	/**
	 * Clamps near the ends and otherwise scales over the track minus the 100-high thumb. Example:
	 * trackLength 400, maxValue 150, thumbOffset 0, position 250 gives 150 * 150 / 300 = 75.
	 */
	public int positionToValue(int position) {
		if (position > thumbOffset) {
			if (position > trackLength - 100) {
				return maxValue;
			}
			return Math.max(0, (position - 100) * maxValue / (trackLength - 100));
		} else if (position < 100) {
			return 0;
		} else {
			return position * maxValue / (trackLength - 100);
		}
	}
}
