package com.sytero.leader.ui.zxing.dtr.camera;

import android.graphics.Bitmap;

/**
 * Stands in for the device camera that CaptureActivity scans with: there is no camera here, so
 * whoever holds the "lens" (a test) hands it the next picture it sees. Each picture is taken once.
 */
public final class CameraManager {
    private static Bitmap nextFrame;

    private CameraManager() {
    }

    /** The picture the camera will deliver next (null: nothing in front of the lens). */
    public static synchronized void setNextFrame(Bitmap frame) {
        nextFrame = frame;
    }

    /** The current picture, or null when there is none. */
    public static synchronized Bitmap takeFrame() {
        Bitmap frame = nextFrame;
        nextFrame = null;
        return frame;
    }
}
