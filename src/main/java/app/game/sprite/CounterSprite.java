/*
 * Painter that only adds public count and maxCount fields, with no logic.
 */
package app.game.sprite;

import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 计数的帮助类
 */
public class CounterSprite extends Painter {
	public int count;

	public int maxCount;

	public CounterSprite(GameBean bean) {
		super(bean);
	}
}
