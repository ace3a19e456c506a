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

/**
 * Main menu: state 0 sends message 5 once. State 1 takes button touches and, when the fade ends,
 * switches root. It also runs a sliding tile strip.
 */
public class MainMenuScene extends BaseScreen
{
    public ImageView logoBackground;
    public ImageView titleView;
    public TextSprite versionLabel;
	public FadingSprite startButton;
	public CounterSprite slotMachine;
	public FadingSprite optionsButton;
	public IconSprite rankButton;
	public IconSprite shopButton;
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
		titleView.setPosition(LayoutConfig.iconSizeSmall);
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
			// If the lookup fails, the label reads "vnull".
			versionName = "null";
		}
		versionLabel.text = "v" + versionName;
		versionLabel.setPosition(LayoutConfig.stageSize);
		versionLabel.setLayer(1);
        startButton = new FadingSprite(bean);
        startButton.setPosition(LayoutConfig.boardSize);
        startButton.setBounds(LayoutConfig.titleRect);
        startButton.setLayer(2);
        slotMachine = new CounterSprite(bean);
        slotMachine.setPosition(LayoutConfig.textOffset);
        slotMachine.setBounds(LayoutConfig.avatarRect);
        slotMachine.setLayer(1);
        // The strip is shifted left by count. This max moves it by every tile but one. For
        // example, 4 tiles spaced 50 apart give 150, which puts the last tile where the first
        // started.
        slotMachine.maxCount = (LayoutConfig.tileOrder.length-1)*LayoutConfig.dividerRect[2];
        optionsButton = new FadingSprite(bean);
        optionsButton.setPosition(LayoutConfig.canvasSize);
        optionsButton.setBounds(LayoutConfig.iconRect);
        optionsButton.setLayer(1);
        rankButton = new IconSprite(bean);
        rankButton.setPosition(LayoutConfig.panelSize);
        rankButton.setBounds(LayoutConfig.buttonRect);
        rankButton.setLayer(1);
        shopButton = new IconSprite(bean);
        shopButton.setPosition(LayoutConfig.panelOffset);
        shopButton.setBounds(LayoutConfig.hintRect);
        shopButton.setLayer(2);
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
            // originX 2 marks the end of the fade. Whichever button is still flagged visible
            // decides the next root.
            if (fadeEffect.originX == 2)
            {
                if (startButton.visible)
                {
                    bean.rootIndex = 3;
                    startButton.setPressed(false);
                }
                else if (optionsButton.visible)
                {
                    bean.rootIndex = 1;
                    optionsButton.setPressed(false);
                }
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

        // slotMachine.originX runs a loop: 1 pauses while originY counts to coords[3], 2 slides
        // forward to maxCount, 3 pauses again, 4 slides back to 0, then it returns to 1. 0 leaves
        // it idle.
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
            // count is clamped back from its one-step overshoot, and originY is reset so the next
            // pause counts from 0.
            if (slotMachine.count > slotMachine.maxCount)
            {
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
            	// Same clamp at the other end, restarting the cycle at the first pause.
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

        // Only a press starts anything, and only while no fade is running, so a second tap cannot
        // start another transition.
        if (event.getAction() == MotionEvent.ACTION_DOWN && fadeEffect.originX == 0) //no scene transition running
        {
            if (startButton.contains(screenX, screenY))
            {
                fadeEffect.setLayer(1);
                startButton.setPressed(true);
            }
            else if (optionsButton.contains(screenX, screenY))
            {
            	fadeEffect.setLayer(1);
                optionsButton.setPressed(true);
            }
            else if (slotMachine.contains(screenX, screenY))
            {
                bean.handler.sendEmptyMessage(1);
            }
            else if (rankButton.contains(screenX, screenY))
            {
                bean.handler.sendEmptyMessage(2);
            }
            else if (shopButton.contains(screenX, screenY))
            {
                bean.handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onBack()
    {
        // Back only sets root -2 and leaves the scene state as it is.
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
        slotMachine.drawImage(c, 16, slotMachine.offsetX, slotMachine.offsetY);
        slotMachine.clipRect(c, slotMachine.offsetX + clip[0], slotMachine.offsetY + clip[1], clip[2], clip[3]);
        // Tile i sits at sides[0] + i*sides[2], shifted left by count. Only the strip tiles are
        // drawn between clip and restore.
        for (int i=0; i<coords.length; i++)
        {
        	slotMachine.drawImage(c, coords[i], slotMachine.offsetX + sides[0] + i*sides[2] - slotMachine.count, slotMachine.offsetY + sides[1]);
        }
        c.restore();
        optionsButton.renderContent(c);
        rankButton.render(c);
        shopButton.render(c);
        fadeEffect.render(c);
    }
}
