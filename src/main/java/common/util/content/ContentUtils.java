package common.util.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContentUtils {

	public static Drawable getDrawable(Context context, int resId) {
		return context.getDrawable(resId);
	}
}
