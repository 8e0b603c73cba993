package com.sytero.leader.ui.common.photochoose;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's universal-image-loader calls (IShuidiApplication initialises the loader). Images are
 * cached in memory and on disk.
 */
public class ImageLoaderWrapper {

    private static final ImageLoaderWrapper DEFAULT = new ImageLoaderWrapper();

    private final DisplayImageOptions cached = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public static ImageLoaderWrapper getDefault() {
        return DEFAULT;
    }

    /** uri: http(s)://, file:// (see ImageUrlUtils), drawable:// ... */
    public void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView, cached);
    }

    public void displayImage(String uri, ImageView imageView, DisplayConfig config) {
        ImageLoader.getInstance().displayImage(uri, imageView, config.options);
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
