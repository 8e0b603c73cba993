/*
 * Hub screen that links to grade notices, contacts, a QR scanner and the class circle. The
 * grade-notice and contact entries first check the external-storage write permission. If it is
 * granted they launch at once; otherwise they either request it or, after an earlier denial, offer
 * to open the app's settings page. onRequestPermissionsResult finishes that flow: it launches the
 * target on a grant and records a denial in local preferences, so the next tap shows the settings
 * dialog instead of a new request. Request code 101 belongs to contacts and 102 to grade notices,
 * and onClick and the result handler must use the same codes.
 */
package com.sytero.leader.ui.schoolandhome;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.schoolandhome.classcircle.ClassCircleActivity;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;

public class SchoollAndHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created once when the class loads, and newInstance returns this same object on every call.
     */
    private static SchoollAndHomeFragment schoollAndHomeFragment = new SchoollAndHomeFragment();
    private TitleBarView titleBarView;
    private RelativeLayout rl_gradeNotify, rl_contact, rl_classcircle;
    private RelativeLayout rl_qrCode;
    private LocalPreferencesHelper localPreferencesHelper;

    public static SchoollAndHomeFragment newInstance() {

        return schoollAndHomeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_school_and_home, null);
        // The preferences helper is only created here, so onClick and onRequestPermissionsResult
        // rely on the view having been created first.
        localPreferencesHelper = new LocalPreferencesHelper(getActivity(), LocalPreferencesHelper.DB_NAME);
        initTitleBar(view);
        initView(view);
        return view;
    }


    public void initTitleBar(View view) {
        titleBarView = view.findViewById(R.id.title_bar_view);
        titleBarView.setCenterTitle(getResources().getString(R.string.school_and_home_title));
        titleBarView.setLeftBackButtonIsVisibler(false);
    }

    public void initView(View view) {
        rl_gradeNotify = view.findViewById(R.id.grade_notify_layout);
        rl_contact = view.findViewById(R.id.contact_layout);
        rl_qrCode = view.findViewById(R.id.qr_code_layout);
        rl_classcircle = view.findViewById(R.id.classcircle);

        rl_gradeNotify.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        rl_qrCode.setOnClickListener(this);
        rl_classcircle.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_notify_layout:
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // PERMISSIONS_WRITE is set to false by onRequestPermissionsResult after a
                    // denial; once it is false, the fragment shows the settings dialog instead of
                    // asking again.
                    if (!localPreferencesHelper.getBooleanDefaultTrue(LocalPreferencesHelper.PERMISSIONS_WRITE)) {
                        DialogUtils dialogUtils = new DialogUtils(getActivity(), "left", true)
                                .setMessage("此操作需要允许读取文件的权限，您上次拒绝了该权限，现在是否需要去设置？")
                                .setButtons("取消", "去设置", new DialogUtils.OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogButtonClick(Context activity, DialogUtils dialog, Dialog picker, int id, int which) {
                                        // which == 1 is the second button, the one that leads to
                                        // settings. It opens this app's details page in system
                                        // settings, identified by a package URI, and any other
                                        // button only closes the dialog.
                                        if (which == 1) {
                                            picker.dismiss();
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null));
                                            startActivity(intent);
                                        } else {
                                            picker.dismiss();
                                        }
                                    }
                                });
                        dialogUtils.create().show();
                    } else {
                        // Both storage permissions are requested together, but the result handler
                        // checks only the first, WRITE_EXTERNAL_STORAGE.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                    }
                } else {
                    GradeNotifyActivity.launch(getActivity());
                }
                break;
            case R.id.contact_layout:
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Same flow as the grade-notice entry; only request code 101 and the contact
                    // screen as target differ.
                    if (!localPreferencesHelper.getBooleanDefaultTrue(LocalPreferencesHelper.PERMISSIONS_WRITE)) {
                        DialogUtils dialogUtils = new DialogUtils(getActivity(), "left", true)
                                .setMessage("此操作需要允许读取文件的权限，您上次拒绝了该权限，现在是否需要去设置？")
                                .setButtons("取消", "去设置", new DialogUtils.OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogButtonClick(Context activity, DialogUtils dialog, Dialog picker, int id, int which) {
                                        if (which == 1) {
                                            picker.dismiss();
                                            Intent intent = new Intent();
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null));
                                            startActivity(intent);
                                        } else {
                                            picker.dismiss();
                                        }
                                    }
                                });
                        dialogUtils.create().show();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                    }
                } else {
                    ContactActivity.launch(getActivity(), null);
                }
                break;
            // The QR scanner and class-circle entries need no permission and launch at once.
            case R.id.qr_code_layout:
                CaptureActivity.launch(getActivity(), false);
                break;
            case R.id.classcircle:
                ClassCircleActivity.launch(getActivity());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 101) {// 申请外部存储的权限返回
            // grantResults[0] belongs to WRITE_EXTERNAL_STORAGE, the first permission in the
            // request array.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContactActivity.launch(getActivity(), null);
            } else {
                // Both entries read this one flag, so a denial from either one makes the next tap
                // on either entry show the settings dialog.
                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.PERMISSIONS_WRITE, false);
            }
        } else if (requestCode == 102) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GradeNotifyActivity.launch(getActivity());
            } else {
                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.PERMISSIONS_WRITE, false);
            }
        }
    }
}
