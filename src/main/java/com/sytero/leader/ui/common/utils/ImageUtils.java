package com.sytero.leader.ui.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Glide loads for avatars and photos; the placeholder also shows when the url is empty or fails. */
public class ImageUtils {

    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).circleCrop()
                .placeholder(placeholder).error(placeholder).into(imageView);
    }
}
