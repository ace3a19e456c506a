/*
 * Shows the title menu and animates a strip of tiles that slides left and back inside a clipped
 * window. update sends message 5 once, then waits for the fade that a touch on start or logo
 * begins, and picks root 3 or 1 from whichever flag is raised. onTouch runs only in state 1, on a
 * finger-down with no fade running. The other three hit areas send handler messages 1, 2 and 3 and
 * stay in this scene. onFrame drives both the fade and the strip, using slotMachine.originX as the
 * phase, originY as a pause counter and count as the offset that draw subtracts.
 */
package game.room;

import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.config.LayoutConfig;
import app.draw.BaseScreen;
import app.game.sprite.CounterSprite;
import app.game.sprite.FadeOverlaySprite;
import app.game.sprite.FadingSprite;
import app.game.sprite.IconSprite;
import app.game.sprite.ImageView;
import app.game.sprite.TextSprite;

public class MainMenuScene extends BaseScreen
{
    public ImageView logoBackground;
    public ImageView titleView;
    public TextSprite versionLabel;
	public FadingSprite startButton;
	public CounterSprite slotMachine;
	public FadingSprite logoButton;
	public IconSprite facebookButton;
	public IconSprite youtubeButton;
	public FadeOverlaySprite fadeEffect;
	
    public MainMenuScene(GameBean bean) {
    	super(bean);
	}

	@Override
    public void init()
    {
		logoBackground = new ImageView(bean);
		logoBackground.setLayer(0);
		titleView = new ImageView(bean);
		titleView.setPosition(LayoutConfig.titlePosition);
		titleView.setLayer(2);
		versionLabel = new TextSprite(bean);
		String versionName;
		try
		{
			versionName = bean.getPackageManager().getPackageInfo(bean.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// A missing package gives the label "vnull" instead of making init fail.
			versionName = "null";
		}
		versionLabel.text = "v" + versionName;
		versionLabel.setPosition(LayoutConfig.versionPosition);
		versionLabel.setLayer(1);
        startButton = new FadingSprite(bean);
        startButton.setPosition(LayoutConfig.startButtonPosition);
        startButton.setBounds(LayoutConfig.startButtonRect);
        startButton.setLayer(2);
        slotMachine = new CounterSprite(bean);
        slotMachine.setPosition(LayoutConfig.textOffset);
        slotMachine.setBounds(LayoutConfig.avatarRect);
        slotMachine.setLayer(1);
        // maxCount is how far the strip must scroll for its last tile to land where the first
        // began. For example, with 4 tiles and a step of 50 it is 150, and at count 150 draw puts
        // tile 3 at sides[0] + 3*50 - 150 = sides[0].
        slotMachine.maxCount = (LayoutConfig.tileOrder.length-1)*LayoutConfig.dividerRect[2];
        logoButton = new FadingSprite(bean);
        logoButton.setPosition(LayoutConfig.logoButtonPosition);
        logoButton.setBounds(LayoutConfig.logoButtonRect);
        logoButton.setLayer(1);
        facebookButton = new IconSprite(bean);
        facebookButton.setPosition(LayoutConfig.facebookButtonPosition);
        facebookButton.setBounds(LayoutConfig.facebookButtonRect);
        facebookButton.setLayer(1);
        youtubeButton = new IconSprite(bean);
        youtubeButton.setPosition(LayoutConfig.youtubeButtonPosition);
        youtubeButton.setBounds(LayoutConfig.youtubeButtonRect);
        youtubeButton.setLayer(2);
        fadeEffect = new FadeOverlaySprite(bean);
        fadeEffect.setLayer(3);
    }

    @Override
    public void update()
    {
        switch (state)
        {
        case 0:
            bean.handler.sendEmptyMessage(5);
            state = 1;
            break;
            
        case 1:
            // originX 2 marks the end of the fade. Whichever button is still flagged pressed
            // decides the next root.
            if (fadeEffect.originX == 2)
            {
                if (startButton.pressed)
                {
                    bean.rootIndex = 3;
                    startButton.setPressed(false);
                }
                else if (logoButton.pressed)
                {
                    bean.rootIndex = 1;
                    logoButton.setPressed(false);
                }
                // The overlay goes back to layer 3, the layer init gives it.
                fadeEffect.setLayer(3);
            }
            break;
        }
    }

    @Override
    public void onFrame(long deltaTime)
    {
        fadeEffect.advance(deltaTime);
        int[] coords = LayoutConfig.dividerRect;

        // Phases: 0 stays still, and 1 and 3 count originY up to dividerRect[3] as a pause. Phase
        // 2 raises count to maxCount, phase 4 lowers it back to 0, and then the cycle returns to
        // phase 1. count moves by one per frame whatever deltaTime is, so the strip's speed
        // follows the frame rate.
        switch (slotMachine.originX)
        {
        case 0:
            break;
        case 1:
            if (slotMachine.originY < coords[3])
            {
                slotMachine.originY++;
            }
            else
            {
                slotMachine.originX = 2;
            }
            break;
            
        case 2:
            slotMachine.count++;
            if (slotMachine.count > slotMachine.maxCount)
            {
                // The clamp holds count at maxCount. Resetting originY gives phase 3 a full pause.
                slotMachine.count = slotMachine.maxCount;
                slotMachine.originY = 0;
                slotMachine.originX = 3;
            }
            break;
            
        case 3:
            if (slotMachine.originY < coords[3])
            {
                slotMachine.originY++;
            }
            else
            {
                slotMachine.originX = 4;
            }
            break;
            
        case 4:
            slotMachine.count--;
            if (slotMachine.count < 0)
            {
            	slotMachine.count = 0;
            	slotMachine.originY = 0;
            	slotMachine.originX = 1;
            }
            break;
        }
    }

    @Override
    public void onTouch(float x, float y, MotionEvent event)
    {
        int screenX = (int)x;
        int screenY = (int)y;

        if (state != 1)
        {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN && fadeEffect.originX == 0) //no scene transition running
        {
            if (startButton.contains(screenX, screenY))
            {
                fadeEffect.setLayer(1);
                startButton.setPressed(true);
            }
            else if (logoButton.contains(screenX, screenY))
            {
            	fadeEffect.setLayer(1);
                logoButton.setPressed(true);
            }
            else if (slotMachine.contains(screenX, screenY))
            {
                // Tapping the strip only sends message 1. The animation itself runs in onFrame.
                bean.handler.sendEmptyMessage(1);
            }
            else if (facebookButton.contains(screenX, screenY))
            {
                bean.handler.sendEmptyMessage(2);
            }
            else if (youtubeButton.contains(screenX, screenY))
            {
                bean.handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onBack()
    {
        // Back leaves at once with root -2, with no fade.
        bean.rootIndex = -2;
    }
    
    @Override
    public void draw(Canvas c)
    {
    	logoBackground.render(c);
    	versionLabel.render(c);
    	titleView.render(c);
    	startButton.renderContent(c);
    	int[] sides = LayoutConfig.dividerRect;
        int[] coords = LayoutConfig.tileOrder;
        int[] clip = LayoutConfig.clipRect;
        // Image 16 is drawn before the clip, so the window does not cut it.
        slotMachine.drawImage(c, 16, slotMachine.offsetX, slotMachine.offsetY);
        slotMachine.clipRect(c, slotMachine.offsetX + clip[0], slotMachine.offsetY + clip[1], clip[2], clip[3]);
        for (int i=0; i<coords.length; i++)
        {
        	// Tile i sits i steps of sides[2] right of sides[0], minus count, so raising count
        	// slides the whole strip left.
        	slotMachine.drawImage(c, coords[i], slotMachine.offsetX + sides[0] + i*sides[2] - slotMachine.count, slotMachine.offsetY + sides[1]);
        }
        // The restore closes the clipped section that slotMachine.clipRect opened, so the sprites
        // after it draw uncut.
        c.restore();
        logoButton.renderContent(c);
        facebookButton.render(c);
        youtubeButton.render(c);
        fadeEffect.render(c);
    }
}
