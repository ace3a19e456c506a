/*
 * Fades one image in, holds it, fades it out and then sets root 2. update steps through the
 * sequence, and onFrame changes loadingBar.value while originX is 2 (fading in) or 3 (fading out).
 * draw shows the image at that alpha only while originX is 1, 2 or 3.
 */
package game.room;

import android.graphics.Canvas;

import com.game.core.GameBean;

import app.draw.BaseScreen;
import app.game.sprite.BadgeSprite;

public class SplashScene extends BaseScreen
{
    public BadgeSprite loadingBar;
    /**
     * Counts updates in state 2. The fade-out starts when it reaches 5.
     */
    public int frameCounter;
    
    @Override
    public void init()
    {
        loadingBar = new BadgeSprite(bean);
    }

    @Override
    public void update()
    {
        switch (state)
        {
        case 0:
            loadingBar.setLayer(2);
            state = 1;
            break;
            
        case 1:
            if (loadingBar.originX == 1)
            {
                loadingBar.setLayer(1);
                state = 2;
            }
            break;
            
        case 2:
            frameCounter++;
            
            if (frameCounter == 5)
            {
                loadingBar.setLayer(3);
                state = 3;
            }
            break;
            
        case 3:
            if (loadingBar.originX == 4)
            {
                bean.rootIndex = 2;
            }
            break;
        }
    }

    @Override
    public void onFrame(long deltaTime)
    {
        if (loadingBar.originX == 2) //fading in
        {
            // A full fade covers 255*8 = 2040 units of deltaTime. A deltaTime below 8 adds nothing
            // because of the integer division.
            loadingBar.value += (int) (deltaTime/8);
            
            if (loadingBar.value <= 255)
            {
                return;
            }
            
            loadingBar.value = 255;
            loadingBar.originX = 1; //fully opaque
        }
        else if (loadingBar.originX == 3) //fading out
        {
            loadingBar.value -= (int) (deltaTime/8);
            
            if (loadingBar.value >= 0)
            {
                return;
            }
            
            // Clamping at 0 keeps the alpha in range before the bar is marked fully transparent,
            // which is the signal state 3 waits for.
            loadingBar.value = 0;
            loadingBar.originX = 4; //fully transparent
        }
    }

    @Override
    public void draw(Canvas c)
    {
        if ((loadingBar.originX == 1) || (loadingBar.originX == 2) || (loadingBar.originX == 3))
        {
            loadingBar.drawImageAlpha(c, 3, loadingBar.offsetX, loadingBar.offsetY, loadingBar.value);
        }
    }

    public SplashScene(GameBean bean) {
    	super(bean);
	}
}
