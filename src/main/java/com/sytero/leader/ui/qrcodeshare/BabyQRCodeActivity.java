/*
 * Shows a child's QR code card in two copies, a visible one and a share copy inside clShare,
 * filled from the school, class and child details the caller passes as intent extras. onCreate
 * reads the extras into fields, and initView fills both copies from them. Once the on-screen QR
 * view has a size, creatQRCode encodes a link carrying the school, class and child ids, the
 * current user id and a timestamp, and puts the same bitmap into both copies. A delayed handler
 * message rebuilds the code every five minutes while the activity is started, and onStop cancels
 * it. The share button draws clShare into a bitmap and hands it to a reused ShareDialog.
 */
package com.sytero.leader.ui.qrcodeshare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.zxing.utils.ZxingUtil;
import com.yg.utils.WeakHandler;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyQRCodeActivity extends BaseActivity {

    /**
     * Intent extra keys. launch writes each value under one of these keys and onCreate reads it
     * back under the same key, so both sides must change together.
     */
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_NAME = "school_name";
    private static final String SCHOOL_ADDRESS = "school_address";
    private static final String CLASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";
    private static final String BABY_ID = "baby_id";
    private static final String BABY_NAME = "baby_name";
    private static final String BABY_HEAD_URL = "baby_head_url";

    /**
     * Refresh interval for the QR code in milliseconds: 300000 ms is 300 s, i.e. five minutes, and
     * is passed to sendEmptyMessageDelayed.
     */
    private static final long TIME = 300000;

    private XSDToolbar toolbar;
    private ShareDialog shareDialog;

    /**
     * Views of the share copy of the card. getScreenShot draws clShare, so the text and QR bitmap
     * set on these views are exactly what the shared image contains.
     */
    private ScrollView svShare;
    private ConstraintLayout clShare;
    private TextView tvBabyNameShare;
    private TextView tvClassNameShare;
    private TextView tvSchoolNameShare;
    private ImageView ivQrShare;
    private CircleImageView civHeadShare;

    /**
     * Views of the visible card. These mirror the share copy, except that the child's name here
     * may be shortened.
     */
    private CircleImageView civHead;
    private TextView tvBabyName;
    private TextView tvClassName;
    private TextView tvSchoolName;
    private ImageView ivQr;
    private TextView tvShare;

    /**
     * Values copied from the launch intent. Each is null if its extra was never put, and null ids
     * would appear as the text "null" in the QR link.
     */
    private String schoolId;
    private String schoolName;
    private String schoolAddress;
    private String classId;
    private String className;
    private String babyId;
    private String babyName;
    private String babyHeadUrl;

    /**
     * Any message rebuilds the QR code. creatQRCode posts the next message with what 1, so each
     * rebuild schedules the following one, forming a five-minute refresh loop until onStop removes
     * it.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            creatQRCode();
            return false;
        }
    });

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, every field would be null.
     */
    private void assignViews() {
        toolbar = (XSDToolbar) findViewById(R.id.toolbar);
        svShare = (ScrollView) findViewById(R.id.sv_share);
        clShare = (ConstraintLayout) findViewById(R.id.cl_share);
        tvBabyNameShare = (TextView) findViewById(R.id.tv_baby_name_share);
        tvClassNameShare = (TextView) findViewById(R.id.tv_class_name_share);
        tvSchoolNameShare = (TextView) findViewById(R.id.tv_school_name_share);
        ivQrShare = (ImageView) findViewById(R.id.iv_qr_share);
        civHeadShare = (CircleImageView) findViewById(R.id.civ_head_share);
        civHead = (CircleImageView) findViewById(R.id.civ_head);
        tvBabyName = (TextView) findViewById(R.id.tv_baby_name);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivQr = (ImageView) findViewById(R.id.iv_qr);
        tvShare = (TextView) findViewById(R.id.tv_share);
    }

    /**
     * Packs the eight arguments into extras under the key constants and starts this activity from
     * the given one. headUrl is stored under BABY_HEAD_URL.
     */
    public static void launch(Activity activity, String schoolId, String schoolName, String schoolAddress, String classId,
                              String className, String babyId, String babyName, String headUrl) {
        Intent intent = new Intent(activity, BabyQRCodeActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(SCHOOL_NAME, schoolName);
        intent.putExtra(SCHOOL_ADDRESS, schoolAddress);
        intent.putExtra(CLASS_ID, classId);
        intent.putExtra(CLASS_NAME, className);
        intent.putExtra(BABY_ID, babyId);
        intent.putExtra(BABY_NAME, babyName);
        intent.putExtra(BABY_HEAD_URL, headUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_qr_code);
        assignViews();

        schoolId = getIntent().getStringExtra(SCHOOL_ID);
        schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        schoolAddress = getIntent().getStringExtra(SCHOOL_ADDRESS);
        classId = getIntent().getStringExtra(CLASS_ID);
        className = getIntent().getStringExtra(CLASS_NAME);
        babyId = getIntent().getStringExtra(BABY_ID);
        babyName = getIntent().getStringExtra(BABY_NAME);
        babyHeadUrl = getIntent().getStringExtra(BABY_HEAD_URL);

        // Runs after the fields are read, because initView copies them into the views.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the QR view already has a size, for example when returning after onStop, the code is
        // built at once. Otherwise it waits for the first layout pass, because the bitmap is sized
        // from the view's width and height, which are 0 before layout.
        if (ivQr.getWidth() > 0 && ivQr.getHeight() > 0) {
            creatQRCode();
            return;
        }
        ivQr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters before building so that later layout passes, including any caused by
                // setting the bitmap, do not rebuild the code again.
                ivQr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                creatQRCode();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending refresh so no code is generated while the activity is stopped. The
        // next onStart builds a fresh code and restarts the loop.
        handler.removeMessages(1);
    }

    private void initView() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        Glide.with(getContext()).load(babyHeadUrl).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_header_icon)).into(civHead);
        // Names longer than six characters are cut for the visible card. For example, "ABCDEFGH"
        // becomes "ABCDEF...", while names of six characters or fewer, and null, are set
        // unchanged.
        if (!TextUtils.isEmpty(babyName) && babyName.length() > 6) {
            tvBabyName.setText(babyName.substring(0, 6) + "...");
        } else {
            tvBabyName.setText(babyName);
        }
        tvClassName.setText(className);
        tvSchoolName.setText(schoolName);

        Glide.with(getContext()).load(babyHeadUrl).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_header_icon)).into(civHeadShare);
        // The share copy always gets the full name, without truncation.
        tvBabyNameShare.setText(babyName);
        tvClassNameShare.setText(className);
        tvSchoolNameShare.setText(schoolName);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

    }

    /**
     * The dialog is built once and reused, but the screenshot is taken on every click so the image
     * carries the current QR code.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.show(getScreenShot());
    }

    /**
     * clShare must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     * ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888.
     */
    private Bitmap getScreenShot() {
        int width = clShare.getWidth();
        int height = clShare.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        clShare.draw(canvas);

        return bitmap;
    }

    private void creatQRCode() {
        // The link has type=parent and the school, class and child ids, the sharing user's id, and
        // the current time in milliseconds. Because of the time value, each five-minute rebuild
        // yields a different code.
        String content = "https://m.qrshare.example/app/download.html?type=parent&school_id=" + schoolId +
                "&class_id=" + classId + "&baby_id=" + babyId + "&share_user_id=" + AccountDataManage.getInstance(BabyQRCodeActivity.this).getUserId()+ "&time=" + System.currentTimeMillis();
        Bitmap bitmap = ZxingUtil.createQRCode(content, ivQr.getWidth(), ivQr.getHeight());
        ivQr.setImageBitmap(bitmap);
        ivQrShare.setImageBitmap(bitmap);
        // Clears any queued refresh before posting the next one, so only one refresh is pending
        // even when onStart calls this while a message is still queued.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, TIME);
    }

}
