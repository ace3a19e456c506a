package app.render;

import android.util.SparseArray;

import com.game.core.GameBean;

import app.draw.BaseScreen;
import game.room.LobbyScene;
import game.room.MainMenuScene;
import game.room.RoomScene;
import game.room.RoomScreen;
import game.room.SplashScene;

public class ViewFactory {
	public SparseArray<BaseScreen> viewCache;
	public GameBean bean;


	public ViewFactory(GameBean bean){
		this.bean = bean;
		this.viewCache = new SparseArray<BaseScreen>();

	}

	/**
	 * Builds each screen on first request and returns the same instance while it stays cached.
	 * GameBean removes a screen from viewCache on leaving it, so a revisit starts afresh.
	 */
	public BaseScreen getView(int viewLevel) {

		BaseScreen view = this.viewCache.get(viewLevel);

		if (view == null) {
			switch(viewLevel)
			{
			case 1:   view =  new SplashScene(bean);

			break;
			case 2: view =  new MainMenuScene(bean);

			break;
			case 3:  view = new LobbyScene(bean);

			break;
			case 4: view =new RoomScreen(bean);
			break;
			case 5: view = new RoomScene(bean);
			break;
			// An unknown level gets its own MainMenuScene, separate from the one cached under
			// level 2.
			default: view =  new MainMenuScene(bean);

			break;	
			}
			viewCache.put(viewLevel, view);
		}
		return view;

	}

}
