package com.caldedex.controller.event;

import android.os.Bundle;

/**
 * Posted by AddClassCircle when a post is written: bundle holds "classes" (ArrayList of
 * ClassesBean), "content", "imgpaths" (the files to upload) and "localPaths" (the pictures chosen).
 */
public class AddClassCircleEvent {

    public Bundle bundle;

    public AddClassCircleEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
