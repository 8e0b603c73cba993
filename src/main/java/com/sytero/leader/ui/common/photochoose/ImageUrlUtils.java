package com.sytero.leader.ui.common.photochoose;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageUrlUtils {

    /** A local file path becomes the file:// uri the image loaders read; a uri is returned unchanged. */
    public static String getDisplayUrl(String localOrRemote) {
        if (localOrRemote == null || !localOrRemote.startsWith("/")) {
            return localOrRemote;
        }
        return ImageDownloader.Scheme.FILE.wrap(localOrRemote);
    }
}
