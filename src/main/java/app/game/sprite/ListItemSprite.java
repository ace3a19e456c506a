/*
 * One row of ItemListSprite, holding its label, size, background paint and the list scroll copied
 * in by ItemListSprite.update.
 */
package app.game.sprite;

import app.draw.Painter;
import app.draw.ScaledPaint;
import com.game.core.GameBean;

/**
 * 列表帮助类
 */
public class ListItemSprite extends Painter {
	public int scrollOffset;

	public int width;

	public int height;

	public LabelText label;

	public ScaledPaint bgPaint;

	public ListItemSprite(GameBean bean) {
		super(bean);
	}
}
