package com.yg.utils.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Paths for new pictures (camera and crop output), in the app's own pictures folder, and content
 * Uris for them through the FileProvider declared in the manifest (res/xml/file_paths.xml).
 */
public class FileTool {

    /** A new file path for a camera picture, or null when no folder can be made. */
    public static String getImageCachePathName() {
        return newImagePath("camera_");
    }

    /** A new file path for a cropped picture, or null when no folder can be made. */
    public static String getImagePathName() {
        return newImagePath("crop_");
    }

    /** A content:// Uri that other apps (the camera) may be granted for the file. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static String newImagePath(String prefix) {
        Activity activity = ActivitiesHelper.getInstance().getTopActivity();
        if (activity == null) return null;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(activity.getFilesDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
