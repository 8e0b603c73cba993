/*
 * Shows a full-width dialog pinned to the bottom of the screen with two tappable text items, and
 * turns a tap into either a Umeng ShareAction share or a message to a caller-supplied Handler.
 * Both constructors inflate the same layout, look up the two views and then configure the window.
 * The bitmap field is the shared state: show(Bitmap) and startShare write it, and share reads it.
 * Each click routed to onClick ends by dismissing the dialog, whichever path it took.
 */
package com.sytero.leader.ui.qrcodeshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.sytero.leader.R;

/**
 * Bottom dialog offering WeChat and QQ sharing of one image; the image is whatever bitmap the
 * latest show(Bitmap) call supplied. Built with a Handler (SchoolInfoActivity), a pick is sent
 * to it instead (message 0 WeChat, 1 QQ) and the owner shares through startShare.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as an Activity because ShareAction is built from it, while UMImage gets the dialog's
     * own context.
     */
    private Activity context;
    private TextView tvWechat;
    private TextView tvQq;

    private Bitmap bitmap;
    private UMShareListener umShareListener;
    /**
     * Stays null with the one-argument constructor, which makes onClick share directly instead of
     * posting a message.
     */
    private Handler handler;

    private void assignViews() {
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        tvQq = (TextView) findViewById(R.id.tv_qq);
    }

    public ShareDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_of_share);
        // Must follow setContentView, because findViewById searches the inflated layout; initView
        // then needs both views to attach listeners.
        assignViews();
        initView();
    }

    public ShareDialog(@NonNull Activity context, int themeResId, Handler handler) {
        super(context, themeResId);
        this.context = context;
        this.handler = handler;
        setContentView(R.layout.dialog_of_share);
        assignViews();
        initView();
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Using the display width in pixels for the window width makes the dialog span the whole
        // screen instead of wrapping its content.
        int windowWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        params.width = windowWidth;
        window.setWindowAnimations(R.style.BottomEnterDialog);
        // The changed gravity and width take effect only once the params are written back to the
        // window.
        window.setAttributes(params);
        // A colour int of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        tvWechat.setOnClickListener(this);
        tvQq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_wechat:
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                } else {
                    share(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.tv_qq:
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    share(SHARE_MEDIA.QQ);
                }
                break;
            default:
                break;
        }
        // Dismisses after either path, so the dialog never stays open once a choice is made.
        this.dismiss();
    }

    /**
     * Optional; when it is not set, share still runs but no result callback is attached.
     */
    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }

    public void show(Bitmap bitmap){
        this.bitmap = bitmap;
        show();
    }

    /** Shares bitmap to WeChat (0) or QQ (1); the text is "" at the only caller, so only the image goes. */
    public void startShare(String text, Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        // Any index other than 0 picks QQ, so index 2 shares to QQ too; the text argument is not
        // used.
        share(index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ);
    }

    private void share(SHARE_MEDIA share_media){
        // A null bitmap makes the share a silent no-op, e.g. when a tap comes before show(Bitmap)
        // has set one.
        if(bitmap != null){
            ShareAction shareAction = new ShareAction(context)
                    .setPlatform(share_media)//传入平台
                    .withMedia(new UMImage(getContext(),bitmap));
            if(umShareListener != null){
                shareAction.setCallback(umShareListener);
            }
            shareAction.share();
        }
    }
}
