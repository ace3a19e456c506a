/*
 * Draws images, rectangles and text on an Android Canvas and answers hit tests against a stored
 * rectangle. Shape and text coordinates are multiplied by Display.scaleX and scaleY. Images and
 * paints come from caches held by the game bean, so state set on a cached object is seen by every
 * Painter. Hit testing needs setBounds and setPosition first; bounds starts empty, so calling
 * contains before setBounds throws.
 */
package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.game.core.GameBean;

import app.config.Display;
import app.render.DrawableCache;
import app.render.PaintCache;
import common.util.helper.Utils;

public class Painter  {

	public int[] bounds = new int[]{};
	public int offsetX;
	public int offsetY;
	
	public PaintCache paintCache;
    public DrawableCache drawableCache;
    
    public int originX;
	public int originY;


	/**
	 * Both caches are the bean's, shared by every Painter.
	 */
	public Painter (GameBean bean){
		
 		this.drawableCache = bean.drawableCache;   
 		this.paintCache = bean.paintCache;
		
	}

	public void drawImage(Canvas canvas, int res_Id, int x, int y) {
		Drawable drawable = this.drawableCache.getDrawable(res_Id);
		Utils.drawDrawable(canvas, drawable, x, y, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

	}


	
	public void drawImageAlpha(Canvas canvas, int res_Id, int x, int y, int alpha) {
		Drawable drawable = this.drawableCache.getDrawable(res_Id);
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		drawable.setAlpha(alpha);
		Utils.drawDrawable(canvas, drawable, x, y, w, h );
		
		// Alpha goes back to 255 because the Drawable is the shared cached instance; without this,
		// later draws of this id would stay faded.
		drawable.setAlpha(255);
	}
	
	
	
	
	public void drawRect(Canvas canvas, float x, float y, float w, float h, ScaledPaint paint) {
		x = x * Display.scaleX;
		y = y * Display.scaleY;
		w = w * Display.scaleX;
		h = h * Display.scaleY;
		
		int shapeType = paint.shapeType;		
		canvas.save();

		// shapeType 1 treats (x, y) as the centre and w, h as half sizes. At scale 1, x=100 and
		// w=20 span 80 to 120; other types use (x, y) as the top-left corner.
		if (shapeType == 1)
		{     
			canvas.drawRect(x-w, y-h, x+w, y+h, paint);
		}
		else
		{
			canvas.drawRect(x, y, x+w, y+h, paint);
		}
		canvas.restore();
	}

	
	public void drawRoundRect(Canvas canvas, int x, int y, int w, int h, ScaledPaint paint) {
		float scaledX = x * Display.scaleX;
		float scaledY = y * Display.scaleY;
		float scaledW = w * Display.scaleX;
		float scaledH = h * Display.scaleY;
		// This is the paint's own RectF, so every call with that paint overwrites it.
		RectF rect = paint.rectBounds;
		float initRadius = Display.cornerRadius;
		float endRadius;

		if (paint.shapeType == 1){
			rect.set(scaledX-scaledW,scaledY-scaledH,scaledX+scaledW,scaledY+scaledH);
		}else{
			rect.set(scaledX,scaledY,scaledX+scaledW,scaledY+scaledH);
		}
		
		// The radius is capped at the shorter side: with cornerRadius 30 and a scaled 200 by 20
		// rectangle, it becomes 20.
		if(scaledW>scaledH){
			endRadius = initRadius > scaledH ? scaledH : initRadius ;
		}else{
			endRadius = initRadius > scaledW ? scaledW : initRadius ;
		}	

					
		canvas.save();
		canvas.drawRoundRect(rect, endRadius, endRadius, paint);
		canvas.restore();

	}

	
	public void drawText(Canvas canvas, String text, int x, int y, ScaledPaint paint) {
		

		if(text==null){ Log.v("TEST", "drawText == null");return;}
 		if(paint==null){ Log.v("TEST", "paint==null");return;}

 		float scaledX = x* Display.scaleX;
		float scaledY = y* Display.scaleY;
		
		// Centred text is shifted down by the paint's baseline. Other alignments subtract the ink
		// bounds so that (x, y) becomes the top-left of the glyphs; for example, a bounds top of
		// -30 moves the text down 30 pixels.
		if(paint.getTextAlign() == Paint.Align.CENTER) {
			scaledY += paint.baseline;
		}	else {
			Rect textBounds = paint.measureTextBounds(text);		     
			scaledX -= textBounds.left;
			scaledY -= textBounds.top;

		}
		
		
		canvas.save();
		canvas.drawText(text, scaledX, scaledY, paint);	
		canvas.restore();
	}
	 
	public boolean contains(int x, int y) {
		// bounds[2] and bounds[3] are taken as the right and bottom edges
		int x1 = bounds[0] + offsetX;
		int y1 = bounds[1] + offsetY;
		int x2 = bounds[2] + offsetX;
		int y2 = bounds[3] + offsetY;

		// The comparisons are strict, so points on an edge count as outside.
		return x > x1 && x < x2 && y > y1 && y < y2;
	}

	public void clipRect(Canvas canvas, int x, int y, int w, int h) {
		float scaledX = x * Display.scaleX;
		float scaledY = y * Display.scaleY;
		float scaledW = w * Display.scaleX;
		float scaledH = h * Display.scaleY;

		// The save is not undone here; the clip holds until the caller restores the canvas.
		canvas.save();
		canvas.clipRect(scaledX, scaledY, scaledX + scaledW, scaledY + scaledH);
	}

	public ScaledPaint getPaint(int paintID)
	   {  
		 return this.paintCache.getPaint(paintID);   
	   }
	
	public void setBounds(int[] bounds) {
		// Copies the array, so later changes to the caller's array don't move the hit area.
		this.bounds = new int[bounds.length];

		for (int i = 0; i < bounds.length; i++) {
			this.bounds[i] =  bounds[i];
		}

	}
	
	

	public void setPosition(int[] offset) {
		this.offsetX = offset[0];
		this.offsetY = offset[1];
	}

	public void setLayer(int originX) {
		this.originX = originX;
		this.originY = 0;
	}
	
}
