/*
 * Checks sprite and cache rules under Robolectric, on a new GameBean for each test. The qualifiers
 * give a 1280x752 mdpi screen, so layout units equal pixels and every Display scale is 1. The
 * tests can therefore use layout numbers directly.
 */
package app.game.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.game.core.Driver;
import com.game.core.GameBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.draw.Painter;
import app.draw.ScaledPaint;
import app.net.ChatMessage;

/**
 * The rules the screens rest on: fades, list scrolling and picking, text wrapping, hit tests and
 * the caches. In this graphics mode a text's measured width is its number of characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h752dp-land-mdpi")
public class SpriteRulesTest {
	private GameBean bean;

	@Before
	public void start() {
		bean = Driver.start();
	}

	@Test
	public void overlayFadesInHoldsAndFadesOut() {
		FadeOverlaySprite fade = new FadeOverlaySprite(bean);
		fade.setLayer(1);
		fade.advance(16);
		assertEquals(4, fade.originX);
		// With the first step, 33 steps of 16 ms, 528 ms in all, must reach full alpha.
		for (int i = 0; i < 32; i++) {
			fade.advance(16);
		}
		assertEquals(2, fade.originX);
		assertEquals(255, fade.alpha);
		fade.setLayer(3);
		fade.advance(16);
		// One 1000 ms step is expected to leave alpha at 230, so a long step doesn't end the fade
		// at once; 30 more steps of 16 ms, 480 ms, bring it to 0.
		fade.advance(1000);
		assertEquals(230, fade.alpha);
		for (int i = 0; i < 30; i++) {
			fade.advance(16);
		}
		assertEquals(0, fade.originX);
		assertEquals(0, fade.alpha);
	}

	@Test
	public void hitTestLeavesTheEdgesOutside() {
		Painter p = new Painter(bean);
		p.setPosition(new int[] { 100, 50 });
		p.setBounds(new int[] { 0, 0, 200, 100 });
		// Position 100,50 plus a 200x100 box spans x 100 to 300 and y 50 to 150; points on those
		// edges count as outside.
		assertTrue(p.contains(101, 51));
		assertTrue(p.contains(299, 149));
		assertFalse(p.contains(100, 80));
		assertFalse(p.contains(300, 80));
		assertFalse(p.contains(150, 150));
	}

	@Test
	public void textWrapsAtTheWidthAndTheTitleTakesTheFirstLine() {
		// Eleven letters at width 5 split into 5, 5 and 1, under the name line with its colon.
		LabelText label = new LabelText("Ann", "abcdefghijk", new ScaledPaint(255, 0, 0, 0, 36), 5);
		assertEquals(4, label.lines.size());
		assertEquals("Ann:", label.lines.get(0).text);
		assertEquals("abcde", label.lines.get(1).text);
		assertEquals("fghij", label.lines.get(2).text);
		assertEquals("k", label.lines.get(3).text);
		assertEquals(1, new LabelText("Ann", "", new ScaledPaint(255, 0, 0, 0, 36), 5).lines.size());
	}

	@Test
	public void chatListStaysPinnedToTheBottomAndDragsWithinItsRange() {
		ItemListSprite list = new ItemListSprite(bean, new int[] { 0, 0, 400, 200 });
		list.setBounds(new int[] { 0, 0, 400, 200 });
		for (int i = 0; i < 10; i++) {
			list.addItem("n", "line " + i, new ScaledPaint(0xFF00FF00));
		}
		// Ten items overflow the 200-high box, and adding items keeps the list scrolled to the
		// bottom.
		assertTrue(list.maxScroll > 0);
		assertEquals(list.maxScroll, list.scrollOffset);

		list.onTouch(100, 100, MotionEvent.ACTION_DOWN);
		// Dragging down 50 moves the content with the finger and lowers the offset by 50.
		list.onTouch(100, 150, MotionEvent.ACTION_MOVE);
		list.update();
		assertEquals(list.maxScroll - 50, list.items.valueAt(0).scrollOffset);
		// The scroll bar thumb travels over 100 of the 200 height, in proportion to the offset.
		assertEquals((200 - 100) * (list.maxScroll - 50) / list.maxScroll, list.scrollBar.thumbOffset);
		list.onTouch(100, 150, MotionEvent.ACTION_UP);
		assertEquals(list.maxScroll - 50, list.scrollOffset);
		// Once scrolled up, a new item no longer pulls the list back to the bottom.
		list.addItem("n", "not pinned", new ScaledPaint(0xFF00FF00));
		assertTrue(list.scrollOffset < list.maxScroll);

		list.onTouch(100, 10, MotionEvent.ACTION_DOWN);
		// A drag of 4990 far past the top clamps the offset at 0.
		list.onTouch(100, 5000, MotionEvent.ACTION_UP);
		assertEquals(0, list.scrollOffset);
		list.update();
		// x 410 lies outside the 400-wide list, so this touch doesn't scroll it.
		list.onTouch(410, 50, MotionEvent.ACTION_DOWN);
		assertEquals(0, list.scrollOffset);
	}

	private static ChatMessage room(String name, String address) {
		ChatMessage c = new ChatMessage();
		c.name = name;
		c.address = address;
		return c;
	}

	@Test
	public void roomListPicksATappedRowButNotADragAndFindsByAddress() {
		PlayerListSprite list = new PlayerListSprite(bean);
		list.setArea(new int[] { 100, 300, 600, 200 }, 100);
		list.entries.put(5, room("a", "127.0.0.5"));
		list.entries.put(7, room("b", "127.0.0.7"));
		list.entries.put(9, room("c", "127.0.0.9"));
		list.refresh();
		// Three 100-high rows in a 200-high area leave 100 to scroll.
		assertEquals(100, list.maxScroll);
		// indexOf returns the entry's key, not its row, and -1 when no address matches.
		assertEquals(7, list.indexOf("127.0.0.7"));
		assertEquals(-1, list.indexOf("127.0.0.8"));

		// y 450 is 150 into the area, which is the second row, keyed 7.
		list.onTouch(300, 450, MotionEvent.ACTION_DOWN);
		assertSame(list.entries.get(7), list.onTouch(300, 450, MotionEvent.ACTION_UP));

		list.onTouch(300, 450, MotionEvent.ACTION_DOWN);
		list.onTouch(300, 420, MotionEvent.ACTION_MOVE);
		list.onTouch(300, 380, MotionEvent.ACTION_MOVE);
		assertNull(list.onTouch(300, 380, MotionEvent.ACTION_UP));
		// The 70 dragged from 450 to 380 is kept as scroll, and the drag cancels the pick.
		assertEquals(70, list.savedScroll);

		// With 70 scrolled, y 320 is 90 into the content, the first row; a 2-pixel wobble still
		// counts as a tap.
		list.onTouch(300, 320, MotionEvent.ACTION_DOWN);
		list.onTouch(300, 322, MotionEvent.ACTION_MOVE);
		assertSame(list.entries.get(5), list.onTouch(300, 320, MotionEvent.ACTION_UP));
	}

	@Test
	public void cachesKeepOneObjectPerIdAndFallBack() {
		// Asking again for the same id returns the same cached object.
		assertSame(bean.drawableCache.getDrawable(3), bean.drawableCache.getDrawable(3));
		assertNotSame(bean.drawableCache.getDrawable(1), bean.drawableCache.getDrawable(-1));
		// Drawable 1 keeps the layout's full width at scale 1, and an unknown id such as 99 yields
		// a 48-wide fallback.
		assertEquals(1280, bean.drawableCache.getDrawable(1).getIntrinsicWidth());
		assertEquals(48, bean.drawableCache.getDrawable(99).getIntrinsicWidth());

		assertSame(bean.paintCache.getPaint(9), bean.paintCache.getPaint(9));
		// Paint 23 has no entry, so the cache returns null.
		assertNull(bean.paintCache.getPaint(23));
		assertEquals(0x2D000000, bean.paintCache.getPaint(22).getColor());
		assertEquals(0xFF000000, bean.paintCache.getPaint(15).getColor());
	}
}
