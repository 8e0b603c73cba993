// Stand-in for dou361 ijkplayer's PlayerView (com.dou361.ijkplayer), which no registry serves.
// It plays through the platform VideoView: when the root view is a ViewGroup, a full-size box
// (VideoView + thumbnail ImageView) is put in it at index 0, behind the root's other children
// (so the root should be a FrameLayout or RelativeLayout). Settings without a platform
// counterpart are only remembered. What a test can read: getPlaySource(), getTitle(),
// isPlaying(), and the statics STARTED_SOURCES (every source startPlay() began, oldest first)
// and getLast() (the newest PlayerView). onBackPressed() calls the back listener and returns
// true when one is set.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerView {
    /** Every source a PlayerView started to play, oldest first. */
    public static final List<String> STARTED_SOURCES = Collections.synchronizedList(new ArrayList<String>());
    private static WeakReference<PlayerView> last = new WeakReference<>(null);

    private final Activity activity;
    private final View rootView;
    private final VideoView videoView;
    private final ImageView thumbnail;

    private String title;
    private String playSource;
    private boolean netWorkTypeTie;
    private int scaleType;
    private boolean forbidTouch;
    private boolean hideCenterPlayer;
    private boolean onlyFullScreen;
    private boolean playing;
    private boolean pausedByLifecycle;
    private OnPlayerBackListener backListener;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.videoView = new VideoView(activity);
        this.thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (rootView instanceof ViewGroup) {
            FrameLayout box = new FrameLayout(activity);
            FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.Gravity.CENTER);
            box.addView(videoView, center);
            box.addView(thumbnail, fill);
            ((ViewGroup) rootView).addView(box, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        last = new WeakReference<>(this);
    }

    public static PlayerView getLast() {
        return last.get();
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView setTitle(String title) {
        this.title = title;
        return this;
    }

    public PlayerView setNetWorkTypeTie(boolean tie) {
        this.netWorkTypeTie = tie;
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        this.forbidTouch = forbidTouch;
        return this;
    }

    public PlayerView setPlaySource(String url) {
        this.playSource = url;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        this.hideCenterPlayer = hide;
        return this;
    }

    public PlayerView setOnlyFullScreen(boolean onlyFullScreen) {
        this.onlyFullScreen = onlyFullScreen;
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        this.backListener = listener;
        return this;
    }

    public PlayerView startPlay() {
        if (TextUtils.isEmpty(playSource)) {
            return this;
        }
        STARTED_SOURCES.add(playSource);
        thumbnail.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(playSource));
        videoView.start();
        playing = true;
        return this;
    }

    public void onPause() {
        if (playing) {
            videoView.pause();
            playing = false;
            pausedByLifecycle = true;
        }
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
            playing = true;
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
        playing = false;
        pausedByLifecycle = false;
    }

    /** The box always fills the root, so a new orientation needs nothing here. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Calls the back listener and returns true when one is set; false lets the activity handle it. */
    public boolean onBackPressed() {
        if (backListener != null) {
            backListener.onPlayerBack();
            return true;
        }
        return false;
    }

    public String getPlaySource() {
        return playSource;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isOnlyFullScreen() {
        return onlyFullScreen;
    }

    public View getRootView() {
        return rootView;
    }

    public Activity getActivity() {
        return activity;
    }
}
