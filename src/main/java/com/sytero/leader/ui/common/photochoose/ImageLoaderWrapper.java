package com.sytero.leader.ui.common.photochoose;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's universal-image-loader calls (IShuidiApplication initialises the loader). Images are
 * cached in memory and on disk.
 */
public class ImageLoaderWrapper {

    private static final ImageLoaderWrapper DEFAULT = new ImageLoaderWrapper();

    private final DisplayImageOptions cached = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    /** Each view's own drawable (its src) as first seen here. */
    private final Map<ImageView, Drawable> own = new WeakHashMap<>();

    public static ImageLoaderWrapper getDefault() {
        return DEFAULT;
    }

    /** uri: http(s)://, file:// (see ImageUrlUtils), drawable:// ... */
    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, keepOwn(cached, imageView));
    }

    public void displayImage(String uri, ImageView imageView, DisplayConfig config) {
        ImageLoader.getInstance().displayImage(uri, imageView, keepOwn(config.options, imageView));
    }

    /**
     * For an empty uri or a failed load the view shows its own placeholder again; a view without
     * one is left empty (its background shows), not with the picture it showed before.
     */
    private DisplayImageOptions keepOwn(DisplayImageOptions options, ImageView imageView) {
        if (!own.containsKey(imageView)) own.put(imageView, imageView.getDrawable());
        Drawable d = own.get(imageView);
        if (d == null) d = new ColorDrawable(Color.TRANSPARENT);
        return new DisplayImageOptions.Builder().cloneFrom(options).showImageForEmptyUri(d).showImageOnFail(d).build();
    }

    /** Loads the image without a view; the listener gets the bitmap. */
    public void loadImage(String uri, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, cached, listener);
    }

    /** How an image is drawn. */
    public static class DisplayConfig {
        final DisplayImageOptions options;

        DisplayConfig(DisplayImageOptions options) {
            this.options = options;
        }

        public static class Builder {
            /** Corners rounded by radiusPx pixels. */
            public DisplayConfig buildRounded(int radiusPx) {
                return new DisplayConfig(new DisplayImageOptions.Builder()
                        .cloneFrom(DEFAULT.cached)
                        .displayer(new RoundedBitmapDisplayer(radiusPx))
                        .build());
            }
        }
    }
}
