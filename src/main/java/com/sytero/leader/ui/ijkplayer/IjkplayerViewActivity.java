/*
 * Full-screen player screen that plays one audio or video address with the PlayerView widget.
 * launch percent-encodes the address, restores its URL separators and passes it, with a title,
 * resource id and type, as intent extras. onCreate reads the extras back, shows a music image for
 * addresses ending in mp3 and starts playback. Each lifecycle callback forwards to the player only
 * when one was created, and a layout listener keeps the system bars hidden.
 */
package com.sytero.leader.ui.ijkplayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.yg.utils.android.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IjkplayerViewActivity extends BaseActivity {
    private PlayerView player;
    private View rootView;

    private String url;
    private String name;
    private String resourceId;
    private String type;
    private long startTime;
    private long endTime;
    private ImageView iv_music;

    public static void launch(Context context,String url, String name, String resourceId,String type) {
        String encode = null;
        try {
            // URLEncoder writes spaces as +, which is swapped for %20 so the address stays valid
            // in a path.
            encode = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url= encode.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%25", "%");
        Intent intent = new Intent(context, IjkplayerViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater();
        // The inflated view is kept in rootView because both PlayerView and the layout listener in
        // hideBottomUIMenu are built on it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_ijkplayer, null);
        setContentView(rootView);

        iv_music = rootView.findViewById(R.id.music);
        startTime=System.currentTimeMillis();
        // Must run after rootView is assigned, since the listener is attached to it.
        hideBottomUIMenu();
        url =getIntent().getStringExtra("url");
        name =getIntent().getStringExtra("name");
        resourceId =getIntent().getStringExtra("resourceId");
        type =getIntent().getStringExtra("type");
        // With an empty address the activity shows a message and stays open without a player, so
        // player stays null and every callback below skips it.
        if(TextUtils.isEmpty(url)){
            ToastUtils.show(IjkplayerViewActivity.this,"播放地址出问题了，请联系客服。");
            return;
        }
        // Only the end of the address text is tested, so the music image appears just for
        // addresses ending in mp3.
        if(url.endsWith("mp3")){
            iv_music.setVisibility(View.VISIBLE);
        }
        // The widget is configured in one chain and playback begins at startPlay; its back
        // callback closes this activity.
        player = new PlayerView(this, rootView)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {

                    }
                })
                .setTitle(name)
                .setNetWorkTypeTie(false)
                .setScaleType(0)
                .forbidTouch(false)
                .setPlaySource(url)
                .hideCenterPlayer(true)
                .setOnlyFullScreen(true)
                .setPlayerBackListener(new OnPlayerBackListener() {
                    @Override
                    public void onPlayerBack() {
                        IjkplayerViewActivity.this .finish();
                    }
                })
                .startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        endTime=System.currentTimeMillis();
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back; the activity handles it only when the
        // player returns false or was never created.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }



    protected void hideBottomUIMenu() {

        //隐藏虚拟按键，并且全屏
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout, so the flags are applied again after the system
                // shows the bars; API 12 to 18 hide navigation and status bar, and 19 and later
                // add immersive sticky so the bars show only briefly after a swipe.
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    //for new api versions.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
    }
}
