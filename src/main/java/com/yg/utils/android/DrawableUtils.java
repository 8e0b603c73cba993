package com.yg.utils.android;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class DrawableUtils {

    /** Gives the view a filled background with rounded corners (radius in pixels). */
    public static void cornerDrawable(View view, int color, int radius) {
        cornerDrawable(view, color, radius, 0, 0);
    }

    /** The same with a border of strokeWidth pixels (none when 0). */
    public static void cornerDrawable(View view, int color, int radius, int strokeWidth, int strokeColor) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
