/*
 * Builds each ScaledPaint on first request by numeric id and caches it in a SparseArray. All
 * callers of one id share one paint object and see any change made to it. The GameBean passed to
 * the constructor is not used.
 */
package app.render;

import android.graphics.Paint;
import android.util.SparseArray;

import com.game.core.GameBean;

import app.draw.ScaledPaint;

public class PaintCache 
{  public SparseArray<ScaledPaint> paintCache;
      
       public PaintCache(GameBean bean){
	      this.paintCache = new SparseArray<ScaledPaint>();


       }    
	  public ScaledPaint getPaint(int paintID)
	   {  
		   ScaledPaint paint = paintCache.get(paintID);

			// Ids outside 1 to 22 match no case: null is stored and returned, and every later
			// request repeats the lookup.
			if(paint == null)
			{   switch(paintID)
				{
				case 1:paint = new ScaledPaint(255,0,0,0);       
				       break; 
				case 2:paint = new ScaledPaint(255,255,255,255);       
				       break; 
				case 3:paint = new ScaledPaint(255,0,0,0,36);
		               break;
		       	case 4:paint = new ScaledPaint(255,67,67,67);
				       break; 
				case 5:paint = new ScaledPaint(255,201,201,201);
		               break; 
				case 6:paint = new ScaledPaint(255,0,210,255,80);
		               paint.setTextAlign(Paint.Align.LEFT);
		               break;		       	 
		        case 7:paint = new ScaledPaint(255,255,255,255,80);
		               paint.setTextAlign(Paint.Align.LEFT);
		               // The paint is built white with text size 80, then switched to black
		               // stroke. The width of 10 is multiplied by Display.scaleX in
		               // ScaledPaint.setStrokeWidth.
		               paint.setARGB(255, 0, 0, 0);
	                   paint.setStyle(Paint.Style.STROKE);
		        	   paint.setStrokeWidth(10);
		               break;
		        case 8:paint = new ScaledPaint(255, 107, 165, 15);
 		               // shapeType 1 makes Painter draw this paint's rectangles around a centre
 		               // point.
 		               paint.shapeType = 1;	
		        	   break;
		        case 9:paint = new ScaledPaint(255,255,255,255,60);
              		   paint.setTextAlign(Paint.Align.CENTER);
              		   break;
              	case 10:paint = new ScaledPaint(255, 190, 27, 65);
 		               paint.shapeType = 1;	
		        	   break;
              	// Same settings as id 9 but a separate instance, so changing one leaves the other
              	// alone.
              	case 11:paint = new ScaledPaint(255,255,255,255,60);
              		   paint.setTextAlign(Paint.Align.CENTER);
              		   break;
              	case 12:paint = new ScaledPaint(155,0,0,0);    
				       	   break;
              	case 13:paint = new ScaledPaint(255,0,0,0,40);
              		   paint.setTextAlign(Paint.Align.RIGHT);
              		   break;
              	case 14:paint = new ScaledPaint(255,0,0,0);
              		   break;	
              	// black with opacity falling by 30 per step from 255
                  case 15: case 16:case 17: case 18: case 19:case 20:  case 21:case 22: 
              			// Id 15 gives 255, 18 gives 165 and 22 gives 45.
              			int color =255-(paintID-15)*30;         			
              		   paint = new ScaledPaint(color,0,0,0);
              		   break;	
					    
				}				
				paintCache.put(paintID, paint);
				
			}
		   
		   
		   return paint;
	   }
}
