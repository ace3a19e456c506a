/*
 * Maps small integer ids to drawable and raw image resources, loading each on first request and
 * keeping it in a SparseArray. Later requests with that id return the same Drawable. Raw images
 * are decoded with RGB_565 options and scaled by Display.bitmapScaleX and bitmapScaleY in
 * createDrawable. Because a Drawable is shared, any state a caller changes on it, such as alpha,
 * carries over to every later use.
 */
package app.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.game.wifichat.R;

import app.config.Display;

public class DrawableCache {
	public SparseArray<Drawable> drawableCache;
	public android.graphics.BitmapFactory.Options options;
	public Context context;

	public DrawableCache(Context context){
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;  
		options.inInputShareable = true;  
		this.context = context;
		this.drawableCache = new SparseArray<Drawable>();
	
	}
		public Drawable getDrawable(int resId) {

		int ID = 0;	
		// A cached entry skips the switch, so each id is loaded once while this cache lives.
		Drawable drawable = drawableCache.get(resId);

		if (drawable == null) 
		{
			// Id -1 loads ground through ContextCompat without scaling and returns at once. Id 1
			// names the same resource but goes through createDrawable's scaling, so the two are
			// cached as separate Drawables.
			switch(resId)
			{case -1: 
				drawable = ContextCompat.getDrawable(context, R.drawable.ground); 
			drawableCache.put(resId, drawable); 
			return drawable ;
			case 1: ID = R.drawable.ground; 
				break;
			case 2: ID =R.raw.ground01; 		
				break;  		   			
			case 3: ID =R.raw.logo;    		
				break;
			case 4: ID =R.raw.icon_logo;  		
				break;
			case 5: ID =R.raw.title;  		
				break;	
			case 6: ID =R.raw.start; 
				break;
			case 7: ID =R.raw.youtube;
				break;	
			case 8: ID =R.raw.fb;
				break;	
			case 9: ID =R.raw.name;
				break;	
			case 10: ID =R.raw.create;
				break;	
			case 11: ID =R.raw.join;
				break;		
			case 12: ID =R.raw.question;
				break;
			case 13: ID =R.raw.search;
				break;
			case 14: ID =R.raw.book;
				break;
			case 15: ID =R.raw.icon_book;
				break;			
			case 16: ID =R.raw.cm_bg;
				break;
			case 17: ID =R.raw.cm_talkie;
				break;
			case 18: ID =R.raw.cm_photo;
				break;
			case 19: ID =R.raw.cm_keyboard;
				break;		
			case 20:ID =R.raw.cm_ipwebcam ;
				break;
			case 21:ID =R.raw.cm_mouse;
				break;
			case 22:ID =R.raw.cm_bingo;
				break;
			case 23:ID =R.raw.cm_chat; 
				break;
			case 24:ID =R.raw.cm_wifiwebcam ;
				break;
			case 25:ID =R.raw.cm_seven;
				break;
			case 26:ID =R.raw.cm_red ;
				break;
			case 27:ID =R.raw.cm_ninety;
				break;
			case 28:ID =R.raw.cm_bigtwo;
				break;
			case 29:ID =R.raw.cm_deuces;
				break;
			case 30:ID =R.raw.cm_avalon;
				break;
			case 31:ID =R.raw.cm_mahjong;
				break;
			case 32:ID =R.raw.cm_talkie2;
				break;
			case 33:ID =R.raw.cm_black;
				break;
			case 34:ID =R.raw.cm_screen;
				break;
			// Any unlisted id, such as 0 or 35, falls back to the mark image and is stored under
			// the requested id, so each distinct unknown id keeps its own copy.
			default: ID =R.mipmap.mark;
				break;

			}
			drawable = this.createDrawable(ID);
			drawableCache.put(resId, drawable); 	
		}
		return drawable;
	}


	/**
	 * Builds a new Drawable on every call and leaves the cache alone; getDrawable is what stores
	 * the result.
	 */
	public final Drawable createDrawable(int resId){
		Matrix matrix = new Matrix();
		// With both scales at 0.5, a 200 by 100 bitmap becomes 100 by 50; filtering is on when it
		// is resampled.
		matrix.postScale(Display.bitmapScaleX, Display.bitmapScaleY);
		Resources res = context.getResources();
		Bitmap bitmap =BitmapFactory.decodeResource(res,resId,options);

		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		Drawable drawable = new BitmapDrawable(res,scaledBitmap);
		// the source bitmap is only freed when scaling produced a new one
		if (bitmap.hashCode() != scaledBitmap.hashCode()){
			bitmap.recycle();
		}

		return drawable;
	}

}
