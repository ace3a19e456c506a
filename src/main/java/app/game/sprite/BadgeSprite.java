/*
 * Painter that only adds a public integer value, with no behavior.
 */
package app.game.sprite;

import app.draw.Painter;
import com.game.core.GameBean;

/**
 * 徽章的帮助类
 */
public class BadgeSprite extends Painter {
	public int value;

	public BadgeSprite(GameBean bean) {
		super(bean);
	}
}
