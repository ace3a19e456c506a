/*
 * Base class for the app's screens, driven by GameBean's frame loop and view; a subclass overrides
 * only the input hooks it needs.
 */
package app.draw;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

/**
 * One screen of the app. GameBean calls onFrame and update once a frame, draw on each redraw, and
 * passes on touches (in layout units), back, pause and dialog actions.
 */
public abstract class BaseScreen {
	public GameBean bean;
	public int state;

	public BaseScreen(GameBean bean) {
		this.bean = bean;
	}

	public abstract void init();

	public abstract void update();

	public abstract void onFrame(long deltaTime);

	public abstract void draw(Canvas c);

	public void onTouch(float x, float y, MotionEvent event) {
	}

	public void onBack() {
	}

	/**
	 * Gets GameBean's rootIndex, after the frame loop has already stopped.
	 */
	public void onPause(int levelIndex) {
	}

	public void onAction(int actionId) {
	}
}
