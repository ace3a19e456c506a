/*
 * A Paint that scales text size and stroke width by Display.scaleX. It carries extra fields that
 * Painter reads: shapeType, a text baseline, and a reusable Rect and RectF.
 */
package app.draw;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.config.Display;

public class ScaledPaint extends Paint {

	public Rect textBounds = new Rect();
	public RectF rectBounds = new RectF();
	public int shapeType;
	public float baseline;


	public ScaledPaint(int opacity, int r, int g, int b){	
		this.setAntiAlias(true);
		this.setARGB(opacity, r, g, b);

	}


	public ScaledPaint(int opacity, int r, int g, int b, int size){	
		float fontSize = Display.scaleX * size;

		this.setAntiAlias(true);
	    this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setARGB(opacity, r, g, b);
		this.setTextSize(fontSize);
		
		FontMetrics fm = this.getFontMetrics();
		// Painter adds this offset for centred text; with a font size of 40 and a descent of 8, it
		// is 16.
		baseline = (fontSize - fm.descent)/2;
		
		
	}
	public ScaledPaint(int color){	
		this.setColor(color);
		this.setAntiAlias(true);

	}
	
   public ScaledPaint(ScaledPaint paint){

           // super copies the Paint settings only; shapeType and baseline start at 0 in the copy.
           super(paint);

   }

	public Rect measureTextBounds(String text) 
	{
		// Returns the shared textBounds, which the next call overwrites.
		this.getTextBounds(text, 0, text.length(), textBounds);
		return textBounds;
	}

	@Override
	public void setStrokeWidth(float width) 
	{
		super.setStrokeWidth(width * Display.scaleX);
	}

	
}
