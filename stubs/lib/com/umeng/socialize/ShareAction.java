// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. share() sends
// nothing anywhere: it records the action in ShareAction.SHARED (a test reads the platform and
// media there, and clears the list) and answers the callback at once with onStart(platform) then
// onResult(platform); without a platform it answers onError(null, IllegalStateException).
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /** Every ShareAction whose share() ran, oldest first. */
    public static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (platform == null) {
            if (callback != null) {
                callback.onError(null, new IllegalStateException("no platform set"));
            }
            return;
        }
        SHARED.add(this);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMImage getMedia() {
        return media;
    }
}
