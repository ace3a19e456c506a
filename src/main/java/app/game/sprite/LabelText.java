/*
 * Splits a title and a body into measured TextLine rows for a list item. The title, with a colon
 * appended, is always the first line. The body is wrapped so that each line fits width scaled by
 * Display.scaleX. maxWidth ends up as the widest of all lines, in TextLine's unscaled units. A
 * null or empty body leaves only the title line.
 */
package app.game.sprite;

import java.util.Vector;

import app.config.Display;
import app.draw.ScaledPaint;

/**
 * 活字区域帮助类
 */
public class LabelText {
	public String title;

	public String body;

	public ScaledPaint paint;

	public float maxWidth;

	public Vector<TextLine> lines;

	public LabelText(String title2, String body2, ScaledPaint paint, float width) {
		title = (title2 + ":");
		body = body2;
		this.paint = paint;
		lines = new Vector<TextLine>();

		TextLine cap = new TextLine(title, this.paint);
		lines.add(cap);
		maxWidth = cap.width;
		if ((body != null) && (body.length() > 0)) {
			String[] array = null;
			float mw = width * Display.scaleX;
			int len = body.length();
			// 判断活字的整体的长度是否超过规定长度
			if (paint.measureText(body) <= mw) {
				array = new String[1];
				array[0] = body;
			} else {
				Vector<String> v = new Vector<String>();
				int start = 0;
				// 逐字判断判断活字的某区间的长度是否超过规定长度
				for (int k = 1; k <= len; k++) {
					// Grows the span one character at a time, and on overflow cuts before the last
					// character and restarts there. Example: 10-pixel characters with a 25 limit
					// split "abcde" into "ab", "cd" and "e"; at the last index both the cut and
					// the tail are added.
					if (paint.measureText(body, start, k) > mw) {
						v.add((String) body.subSequence(start, k - 1));
						start = k - 1;
					}
					// 检测活字是否是最后的一段
					if (k == len) {
						v.add((String) body.subSequence(start, k));
					}
				}
				len = v.size();
				array = new String[len];
				for (int i = 0; i < len; i++) {
					array[i] = v.get(i);
				}
			}

			for (int k = 0; k < array.length; k++) {
				TextLine line = new TextLine(array[k], this.paint);
				lines.add(line);
				if (line.width > maxWidth)
					maxWidth = line.width;
			}
		}
	}
}
