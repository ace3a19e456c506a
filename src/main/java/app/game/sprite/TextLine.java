/*
 * One measured line of text. It keeps the text, its paint and its size in unscaled layout units.
 */
package app.game.sprite;

import app.config.Display;
import app.draw.ScaledPaint;

/**
 * 字符串区域帮助类
 */
public class TextLine {
	public float width;

	public float height;

	public String text;

	public ScaledPaint paint;

	public TextLine(String s, ScaledPaint paint2) {
		text = s;
		paint = paint2;
		ScaledPaint p = new ScaledPaint(paint);
		p.measureTextBounds(text);
		// Bounds are in screen pixels and are divided by the display scale. Example: a 30-pixel
		// height at scaleY 1.5 gives 20.
		height = (p.textBounds.height() / Display.scaleY);
		p.measureTextBounds(text);
		width = (p.textBounds.width() / Display.scaleX);
	}
}
