/*
 * Reads the display size from the DisplayMetrics of the context's resources and returns it as a
 * two-element array.
 */
package com.yg.utils.android;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUtils {

    /** The display's {width, height} in pixels. */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
