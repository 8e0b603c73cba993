package com.yg.utils.android;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class BitmapUtils {

    /** The drawable's {width, height} in pixels at the screen's density; {0, 0} when it has none. */
    public static int[] getDrawableResourceSize(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) return new int[]{0, 0};
        return new int[]{Math.max(drawable.getIntrinsicWidth(), 0), Math.max(drawable.getIntrinsicHeight(), 0)};
    }
}
