/*
 * Shows a school QR code card in two copies, a visible one and a share copy inside clShare, with
 * the school name from the launch intent. If the caller sets the class-set flag, a success dialog
 * opens during onCreate. After a layout pass gives the QR view a size, creatQRCode encodes a link
 * with the school id, the current user id and a timestamp, sets it on both copies and repeats
 * every five minutes via the handler until onStop. Sharing needs both storage permissions; a share
 * result opens a dialog that offers AuditManagementActivity. Activity results are forwarded to
 * UMShareAPI so the share SDK can report back to the listener set on the dialog.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.parkmanage.audit_manage.AuditManagementActivity;
import com.sytero.leader.ui.zxing.utils.ZxingUtil;
import com.yg.utils.WeakHandler;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

public class SchoolQRCodeActivity extends BaseActivity {

    /**
     * Intent extra keys written by launch and read in onCreate under the same names.
     */
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_NAME = "school_name";
    private static final String SCHOOL_ADDRESS = "school_address";
    private static final String IS_FROM_CLASS_SET = "is_from_class_set";
    /**
     * Refresh interval in milliseconds: 300000 ms, i.e. five minutes, between rebuilds.
     */
    private static final long TIME = 300000;

    private XSDToolbar toolbar;
    /**
     * The share copy of the card. getScreenShot draws clShare, so what is set on these views is
     * what gets shared.
     */
    private ScrollView svShare;
    private ConstraintLayout clShare;
    private TextView tvSchoolNameShare;
    private ImageView ivQrShare;
    private TextView tvSchoolName;
    private ImageView ivQr;
    private TextView tvShare;
    /**
     * The share dialog and the two warning dialogs are each built on first use and reused
     * afterwards.
     */
    private ShareDialog shareDialog;
    private CommonWarningDialog toAuditingDialog;
    private CommonWarningDialog classSetSuccessDialog;
    private String schoolId;
    private String schoolName;
    private String schoolAddress;
    private RxPermissions rxPermissions;
    /**
     * True when the caller asks for the class-set success dialog. It is read with a default of
     * false, so an intent without the extra shows no dialog.
     */
    private boolean isFromClassSet;

    /**
     * Every message rebuilds the code. creatQRCode posts the next message with what 1, so each
     * rebuild schedules the following one.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            creatQRCode();
            return false;
        }
    });

    /**
     * Runs right after setContentView, since findViewById can only search the inflated layout.
     */
    private void assignViews() {
        toolbar = (XSDToolbar) findViewById(R.id.toolbar);
        svShare = (ScrollView) findViewById(R.id.sv_share);
        clShare = (ConstraintLayout) findViewById(R.id.cl_share);
        tvSchoolNameShare = (TextView) findViewById(R.id.tv_school_name_share);
        ivQrShare = (ImageView) findViewById(R.id.iv_qr_share);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivQr = (ImageView) findViewById(R.id.iv_qr);
        tvShare = (TextView) findViewById(R.id.tv_share);
    }

    /**
     * Writes the three strings and the flag under the key constants, then starts this activity
     * from the given one.
     */
    public static void launch(Activity activity, String schoolId, String schoolName, String schoolAddress, boolean isFromClassSet) {
        Intent intent = new Intent(activity, SchoolQRCodeActivity.class);
        intent.putExtra(SCHOOL_ID, schoolId);
        intent.putExtra(SCHOOL_NAME, schoolName);
        intent.putExtra(SCHOOL_ADDRESS, schoolAddress);
        intent.putExtra(IS_FROM_CLASS_SET, isFromClassSet);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_qr_code);
        assignViews();
        rxPermissions = new RxPermissions(this);

        schoolId = getIntent().getStringExtra(SCHOOL_ID);
        schoolName = getIntent().getStringExtra(SCHOOL_NAME);
        schoolAddress = getIntent().getStringExtra(SCHOOL_ADDRESS);
        isFromClassSet = getIntent().getBooleanExtra(IS_FROM_CLASS_SET, false);

        // Runs after the fields are set, because initView reads isFromClassSet and schoolName.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Defers building the code until a layout pass gives the QR view a size, because the
        // bitmap takes the view's width and height. The listener removes itself so it fires once
        // per onStart.
        ivQr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivQr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                creatQRCode();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the queued refresh so no code is generated while stopped.
        handler.removeMessages(1);
    }

    private void initView() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The success dialog is shown while onCreate runs, before the QR code exists, and the card
        // shows behind it.
        if(isFromClassSet){
            showClassSetSuccessDialog();
        }

        tvSchoolName.setText(schoolName);
        tvSchoolNameShare.setText(schoolName);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One combined result is emitted for both storage permissions. granted is true
                // only if both are granted; otherwise the settings prompt is shown.
                rxPermissions
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                showShareDialog();
                            } else {
                                showPermissionCamere();
                            }
                        });
            }
        });

    }

    /**
     * Builds a new single-button dialog on every refusal; touching outside does not close it. The
     * right button closes it and opens this app's settings; the left handler is empty.
     */
    private void showPermissionCamere() {
        CommonWarningDialog dialog = new CommonWarningDialog.Builder(SchoolQRCodeActivity.this)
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
        // The package URI points the details screen at this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to UMShareAPI after the default handling, so the share SDK sees
        // results of the activities it started and can call the UMShareListener.
        UMShareAPI.get(SchoolQRCodeActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            // The listener is attached only when the dialog is first built. It reacts only to
            // onResult, by offering the audit page; start, error and cancel are ignored.
            shareDialog.setUmShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    showToAuditingDialog();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
        }

        // Takes a new screenshot on every share so the image holds the current code.
        shareDialog.show(getScreenShot());
    }

    /**
     * clShare must be laid out first, since a zero width or height is rejected by
     * Bitmap.createBitmap. The ARGB_4444 bitmap uses 16 bits per pixel.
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
        // The link has type=leader and carries only the school id, the sharing user's id and the
        // current milliseconds. The time value makes each five-minute rebuild produce a different
        // code.
        String content = "https://m.qrshare.example/app/download.html?type=leader&school_id=" + schoolId + "&share_user_id=" + AccountDataManage.getInstance(SchoolQRCodeActivity.this).getUserId()+  "&time=" + System.currentTimeMillis();
        Bitmap bitmap = ZxingUtil.createQRCode(content, ivQr.getWidth(), ivQr.getHeight());
        // The same bitmap goes to the visible view and the share copy, sized to the visible view.
        ivQr.setImageBitmap(bitmap);
        ivQrShare.setImageBitmap(bitmap);
        handler.sendEmptyMessageDelayed(1, TIME);
    }

    /**
     * Builds the dialog once from the dialog_class_set_success layout, with a single right button
     * that only closes it.
     */
    private void showClassSetSuccessDialog() {
        if (classSetSuccessDialog == null) {
            classSetSuccessDialog = new CommonWarningDialog.Builder(getContext())
                    .contentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_class_set_success, null))
                    .oneButton(true)
                    .rightBtnText("好的")
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {

                        }
                    }).build();
        }

        classSetSuccessDialog.show();
    }

    /**
     * Built once. The left button only closes the dialog; the right button opens
     * AuditManagementActivity and then closes it.
     */
    private void showToAuditingDialog() {
        if (toAuditingDialog == null) {
            toAuditingDialog = new CommonWarningDialog.Builder(this)
                    .content("您可在菜单“我的>审核管理”中审核入园及入班申请")
                    .leftBtnText("返回")
                    .rightBtnText("前往审核")
                    .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog, View view) {
                            AuditManagementActivity.launch(getActivity());
                            dialog.dismiss();
                        }
                    }).build();
        }

        toAuditingDialog.show();
    }
}
