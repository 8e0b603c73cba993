/*
 * Shows a class QR code card in two copies, a visible one and a share copy inside clShare, both
 * filled with the class and school names from the launch intent. After a layout pass gives the QR
 * view a size, creatQRCode encodes a link with the school and class ids, the current user id and a
 * timestamp. It sets that one bitmap on both copies and posts a handler message that rebuilds the
 * code every five minutes until onStop cancels it. Tapping share first asks for both storage
 * permissions. If they are granted, clShare is drawn into a bitmap for a reused ShareDialog;
 * otherwise a warning dialog leads to the app's settings page.
 */
package com.sytero.leader.ui.qrcodeshare;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.zxing.utils.ZxingUtil;
import com.yg.utils.WeakHandler;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class ClassQRCodeActivity extends BaseActivity {

    /**
     * Intent extra keys shared by launch and onCreate. A value written under one key must be read
     * under the same key.
     */
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_NAME = "school_name";
    private static final String SCHOOL_ADDRESS = "school_address";
    private static final String CLASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";

    /**
     * Refresh interval in milliseconds: 300000 ms is five minutes between QR rebuilds.
     */
    private static final long TIME = 300000;

    private XSDToolbar toolbar;
    /**
     * clShare and its child views make up the share copy. getScreenShot draws clShare, so these
     * views decide the content of the shared image.
     */
    private ConstraintLayout clShare;
    private TextView tvClassNameShare;
    private TextView tvSchoolNameShare;
    private ImageView ivQrShare;
    private TextView tvClassName;
    private TextView tvSchoolName;
    private ImageView ivQr;
    private TextView tvShare;
    /**
     * Created on the first share and reused for later ones.
     */
    private ShareDialog shareDialog;
    private String schoolId;
    private String schoolName;
    private String schoolAddress;
    private String classId;
    private String className;
    /**
     * Created once in onCreate with this activity and reused by every share click.
     */
    private RxPermissions rxPermissions;

    /**
     * Any message rebuilds the code. creatQRCode posts the next message with what 1, so the
     * rebuilds repeat every five minutes while the activity is started.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            creatQRCode();
            return false;
        }
    });

    /**
     * Runs right after setContentView, because findViewById can only find views in the inflated
     * layout.
     */
    private void assignViews() {
        toolbar = (XSDToolbar) findViewById(R.id.toolbar);
        clShare = (ConstraintLayout) findViewById(R.id.cl_share);
        tvClassNameShare = (TextView) findViewById(R.id.tv_class_name_share);
        tvSchoolNameShare = (TextView) findViewById(R.id.tv_school_name_share);
        ivQrShare = (ImageView) findViewById(R.id.iv_qr_share);
        tvClassName = (TextView) findViewById(R.id.tv_class_name);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivQr = (ImageView) findViewById(R.id.iv_qr);
        tvShare = (TextView) findViewById(R.id.tv_share);
    }

    /**
     * Puts the five arguments into extras under the key constants and starts this activity from
     * the given one.
     */
    public static void launch(Activity activity, String schoolId, String schoolName, String schoolAddress, String classId,
                              String className) {
        Intent intent = new Intent(activity, ClassQRCodeActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(SCHOOL_NAME, schoolName);
        intent.putExtra(SCHOOL_ADDRESS, schoolAddress);
        intent.putExtra(CLASS_ID, classId);
        intent.putExtra(CLASS_NAME, className);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_qr_code);
        assignViews();
        rxPermissions = new RxPermissions(this);

        schoolId = getIntent().getStringExtra(SCHOOL_ID);
        schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        schoolAddress = getIntent().getStringExtra(SCHOOL_ADDRESS);
        classId = getIntent().getStringExtra(CLASS_ID);
        className = getIntent().getStringExtra(CLASS_NAME);

        // Called after the fields are read, because it copies the names into the views.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Waits for a layout pass before building the code, because the QR bitmap is sized from
        // the view's width and height. The listener unregisters itself so later layouts do not
        // rebuild the code again.
        ivQr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivQr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                creatQRCode();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the queued refresh so nothing is generated while stopped. onStart starts the
        // cycle again.
        handler.removeMessages(1);
    }

    private void initView() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Each name goes to both the visible card and the share copy, so the shared image matches
        // the screen.
        tvClassName.setText(className);
        tvClassNameShare.setText(className);
        tvSchoolName.setText(schoolName);
        tvSchoolNameShare.setText(schoolName);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one combined result for both permissions, and granted
                // is true only when both are granted.
                rxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                showShareDialog();
                            } else {
                                // If either permission is refused, the share dialog is not shown;
                                // a warning dialog is shown instead.
                                showPermissionCamere();
                            }
                        });
            }
        });

    }

    /**
     * Builds a fresh single-button warning dialog that touching outside does not close. Its right
     * button closes the dialog and opens this app's settings page; the left handler is empty.
     */
    private void showPermissionCamere() {
        CommonWarningDialog dialog = new CommonWarningDialog.Builder(ClassQRCodeActivity.this)
                .oneButton(true)
                .title("请“允许”存储空间应用权限")
                .setCanTouchDismiss(false)
                .content("未开启“存储空间”应用权限，请前往应用权限设置中打开权限。")
                .rightBtnText("前往设置")
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        toSettingDetail();
                    }

                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * 打开应用详情
     */
    private void toSettingDetail() {
        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open on this app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }

        // A new screenshot is taken each time so the shared image holds the current QR code.
        shareDialog.show(getScreenShot());
    }

    /**
     * Draws clShare at its laid-out size into a 16-bit ARGB_4444 bitmap. clShare must already be
     * laid out, because a zero width or height is rejected by Bitmap.createBitmap.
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
        // The link has type=teacher, the school and class ids, the sharing user's id and the
        // current milliseconds, so each rebuild produces a different code.
        String content = "https://m.qrshare.example/app/download.html?type=teacher&school_id=" + schoolId +
                "&class_id=" + classId + "&share_user_id=" + AccountDataManage.getInstance(ClassQRCodeActivity.this).getUserId()+  "&time=" + System.currentTimeMillis();
        // Both copies get the same bitmap, sized to the visible QR view.
        Bitmap bitmap = ZxingUtil.createQRCode(content, ivQr.getWidth(), ivQr.getHeight());
        ivQr.setImageBitmap(bitmap);
        ivQrShare.setImageBitmap(bitmap);
        handler.sendEmptyMessageDelayed(1, TIME);
    }

}
