/*
 * Shows the signed-in user's avatar, name, gender, birthday and phone from the account cached by
 * AccountDataManage, and lets the user edit them. Most edits send a one-key map with the stored
 * access token to UserInfoApi.updateUserInfo. On success the new value is written into the cached
 * AccountBean, saved as Gson JSON under USER_INFO_JSON and shown on screen. An avatar change runs
 * through several activity results in turn: permission check, camera or gallery, system crop, then
 * UploadFile, whose outcome reaches UserInfoHandler as a Message before the new image URL is
 * posted. Name edits go to ModifyNameActivity, and only the name it returns is displayed.
 */
package com.sytero.leader.ui.parkmanage.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.FileBean;
import com.caldedex.controller.bean.UserInfoBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.kyleduo.switchbutton.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.upload.UploadFile;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.bottom_selector.BottomItemBean;
import com.sytero.leader.ui.common.view.bottom_selector.BottomListSelectDialog;
import com.sytero.leader.ui.common.view.timeSelect.TimeSelectView;
import com.sytero.leader.ui.parkmanage.person_manage.ModifyNameActivity;
import com.sytero.leader.ui.parkmanage.userinfo.api.UserInfoApi;
import com.yg.utils.RxUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.FileTool;
import com.yg.utils.android.ImageUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;
import com.yg.utils.java.DateUtils;
import com.yg.utils.java.Mail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description： 个人信息Activity
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife fills these fields in onCreate through UserInfoActivity_ViewBinding and nulls
     * them in onDestroy, so they can only be used between those two calls.
     */
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;                 // 头部
    @BindView(R.id.avatar)
    CircleImageView avatar;             // 头像
    @BindView(R.id.avatar_container)
    RelativeLayout avatar_container;

    @BindView(R.id.name)
    TextView name;                      // 姓名
    @BindView(R.id.name_container)
    RelativeLayout name_container;

    @BindView(R.id.gender)
    TextView gender;                    // 性别
    @BindView(R.id.gender_container)
    RelativeLayout gender_container;

    @BindView(R.id.birth)
    TextView birth;                     // 出生日期
    @BindView(R.id.birth_container)
    RelativeLayout birth_container;

    @BindView(R.id.phone_number)
    TextView phone_number;              // 手机号

    /**
     * Checked means the phone is visible: initView checks it when is_phone_private is 0, and the
     * listener sends 0 when checked and 1 when unchecked.
     */
    @BindView(R.id.show_phone_switch)
    SwitchButton show_phone_switch;     // 是否显示手机

    @BindView(R.id.contact_us)
    TextView contact_us;                // 联系我们

    /**
     * Returned by ButterKnife.bind; calling its unbind clears every bound view field.
     */
    private Unbinder unbinder;
    private RxPermissions rxPermissions;
    /**
     * Store where each successful edit rewrites the whole account JSON so the change is kept
     * locally.
     */
    private LocalPreferencesHelper localPreferencesHelper;

    private Gson gson = new Gson();
    /**
     * Kept in a field so the failure path can detach and then reattach the very same listener
     * around its rollback.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    // 图片上传有关
    private File file;
    /**
     * Given to UploadFile, which reports the upload outcome back through it.
     */
    private Handler uiHandler;
    /**
     * Read once in initView and sent with every update request and with the upload.
     */
    private String access_token;
    private String user_id;
    // 选本地图片REQUEST_CODE
    private static final int REQUEST_LOCAL_PICTURE = 1001;
    // 拍照按钮REQUEST_CODE
    private static final int REQUEST_TAKE_PHOTO = 1002;
    // 裁剪照片REQUEST_CODE
    private static final int CROP_PHOTO = 1003;

    // 修改姓名
    private static final int MODIFY_NAME_SUCCESS = 1004;

    /**
     * Starts the screen for a result; requestCode is also put in the extras as "request_code",
     * which nothing in this class reads.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Binding must come before initView, which reads and wires the bound views.
        unbinder = ButterKnife.bind(this);

        rxPermissions = new RxPermissions(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        // Created on the main thread in onCreate, so upload results are handled on the UI thread
        // and may touch views.
        uiHandler = new UserInfoHandler();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super; after this every bound view field is null.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Fills the views from the cached user and registers every click and switch listener; it must
     * run after binding.
     */
    public void initView() {
        // 获取access_token
        access_token = AccountDataManage.getInstance(this).getToken();
        user_id = AccountDataManage.getInstance(this).getUserId();
        // 获取数据
        AccountBean.Data.UserBean userBean = AccountDataManage.getInstance(this).getUserBean();
        // The placeholder shows until Glide has loaded head_img into the round avatar.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.default_header_icon);
        Glide.with(this).load(userBean.head_img).apply(requestOptions).into(avatar);
        name.setText(userBean.name);
        phone_number.setText(AccountDataManage.getInstance(this).getUserBean().phone);
        // An empty birthday and the value "1970-01-01" are both shown as "未设置", while a value like
        // "1990-05-02" is shown unchanged.
        birth.setText(
                (!TextUtils.isEmpty(AccountDataManage.getInstance(this).getUserBean().birthday)
                        && !TextUtils.equals(AccountDataManage.getInstance(this).getUserBean().birthday, "1970-01-01"))
                        ? AccountDataManage.getInstance(this).getUserBean().birthday
                        : "未设置"
        );

        // An empty sex_text shows "未选择" instead of a blank label.
        gender.setText(TextUtils.isEmpty(AccountDataManage.getInstance(this).getUserBean().sex_text) ? "未选择" : AccountDataManage.getInstance(this).getUserBean().sex_text);
        show_phone_switch.setChecked(userBean.is_phone_private == 0);

        avatar_container.setOnClickListener(this);
        gender_container.setOnClickListener(this);
        birth_container.setOnClickListener(this);
        name_container.setOnClickListener(this);

        // Fires on every checked change, including setChecked calls from code, which is why the
        // failure path detaches it before reverting.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The progress dialog is closed in both the success and the failure callbacks.
                showProgressDialog("");
                Map<String, Object> map = new HashMap<>();
                int is_phone_private = isChecked ? 0 : 1;
                map.put("is_phone_private", is_phone_private);
                HttpStore.getInstance().createApi(UserInfoApi.class)
                        .updateUserInfo(access_token, map).compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new RxCallBack<UserInfoBean.Data>(compositeDisposable) {
                            @Override
                            public void success(UserInfoBean.Data data) {
                                //保存信息
                                AccountBean accountBean = AccountDataManage.getInstance(UserInfoActivity.this).getAccountBean();
                                // Saves the value computed on the client, not anything taken from
                                // the response.
                                accountBean.data.user.is_phone_private = is_phone_private;
                                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, gson.toJson(accountBean));
                                dismissProgressDialog();
                            }

                            @Override
                            public void fail(int code, String message) {
                                // Detaching stops the revert from sending a second request. For
                                // example, the user turns the switch on, the request fails, and
                                // the switch quietly returns to off.
                                show_phone_switch.setOnCheckedChangeListener(null);
                                buttonView.setChecked(!isChecked);
                                show_phone_switch.setOnCheckedChangeListener(onCheckedChangeListener);
                                dismissProgressDialog();
                            }
                        });
            }
        };

        show_phone_switch.setOnCheckedChangeListener(onCheckedChangeListener);

        // The dialog's right button opens the dialer with a fixed number filled in; ACTION_DIAL
        // does not place the call itself.
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonWarningDialog.Builder(UserInfoActivity.this)
                        .rightBtnText("拨打").rightBtnTextColor(getResources().getColor(R.color.blue_017AFF))
                        .content(R.string.kefu_iphone_hint)
                        .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                            @Override
                            public void leftButtonClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightButtonClick(Dialog dialog, View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).build().show();
            }
        });
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * 头像上传结果的回调
     */
    private class UserInfoHandler extends Handler {
        /**
         * msg.what carries the upload status: 200 for success with "fileName" in the Bundle, and
         * 404 for failure with "error". Any other code is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;

            Bundle bundle = (Bundle) msg.obj;
            switch (code) {
                case 200: {
                    Map<String, Object> params = new HashMap<>();
                    // The URL is built from the base, the fixed avatar folder, the current month
                    // formatted as yyyyMM, and the uploaded file name.
                    params.put("head_img", UploadFile.url("http://cdn.example/", "app/img/avatar/" + TimeUtils.format("yyyyMM") + "/" + bundle.getString("fileName")));
                    HttpStore.getInstance().createApi(UserInfoApi.class)
                            .updateUserInfo(access_token, params).compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new RxCallBack<UserInfoBean.Data>(compositeDisposable) {
                                @Override
                                public void success(UserInfoBean.Data data) {
                                    // Shows the head_img returned by the server rather than the
                                    // URL that was sent.
                                    RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.img_avataremptyround);
                                    Glide.with(UserInfoActivity.this).load(data.head_img).apply(requestOptions).into(avatar);

                                    // Saved so the next initView shows the new avatar.
                                    AccountBean accountBean = AccountDataManage.getInstance(UserInfoActivity.this).getAccountBean();
                                    accountBean.data.user.head_img = data.head_img;
                                    localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, gson.toJson(accountBean));
                                    dismissProgressDialog();
                                }

                                @Override
                                public void fail(int code, String message) {
                                    // On failure the progress dialog from onActivityResult is
                                    // closed and the old avatar stays.
                                    dismissProgressDialog();
                                }
                            });
                    break;
                }
                case 404: {
                    // Closes the dialog opened before the upload and shows the uploader's error
                    // text.
                    dismissProgressDialog();
                    ToastUtils.show(UserInfoActivity.this, bundle.getString("error"));
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four containers registered in initView reach this switch.
        switch (v.getId()) {
            case R.id.avatar_container:
                // requestEachCombined emits one combined result, which is granted only when all
                // three permissions are granted; otherwise the settings prompt appears.
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                showDialog();
                            } else {
                                showPermissionCamere();
                            }
                        });
                break;
            case R.id.birth_container:
                // Setting the end date to today keeps future birthdays out of the picker.
                new TimeSelectView.Builder(this)
                        .setConfirmText("确定").setCancelText("取消").setTitleText("生日")
                        .setEndDate(new Date())
                        .setOnTimeSelectListener(new TimeSelectView.OnTimeSelectedListener() {
                            @Override
                            public void onTimeSelect(Date date) {
                                // Formatted as yyyy-MM-dd, the same form initView compares with
                                // "1970-01-01".
                                String data = DateUtils.format(date, "yyyy-MM-dd");
                                Map<String, Object> map = new HashMap<>();
                                map.put("birthday", data);
                                HttpStore.getInstance().createApi(UserInfoApi.class)
                                        .updateUserInfo(access_token, map).compose(RxUtil.rxSchedulerHelper())
                                        .subscribe(new RxCallBack<UserInfoBean.Data>(compositeDisposable) {
                                            @Override
                                            public void success(UserInfoBean.Data data) {
                                                //保存信息
                                                AccountBean accountBean = AccountDataManage.getInstance(UserInfoActivity.this).getAccountBean();
                                                // The label and cache take the birthday from the
                                                // response. No progress dialog is shown, and on
                                                // failure the old label stays.
                                                accountBean.data.user.birthday = data.birthday;
                                                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, gson.toJson(accountBean));
                                                birth.setText(data.birthday);
                                            }

                                            @Override
                                            public void fail(int code, String message) {
                                                // do nothing
                                            }
                                        });
                            }
                        }).build().show();
                break;
            case R.id.gender_container:
                // The list order sets the mapping: index 0 (男) sends sex 1 and index 1 (女) sends
                // sex 0.
                List<BottomItemBean> list = new ArrayList<>();
                list.add(new BottomItemBean("男"));
                list.add(new BottomItemBean("女"));
                new BottomListSelectDialog.Builder(this).data(list).listener(new BottomListSelectDialog.Listener() {
                    @Override
                    public void onBottomItemSelect(final Dialog dialog, int p, BottomItemBean entity) {
                        dialog.dismiss();
                        final int sex = p == 0 ? 1 : 0; //这次修改的性别
                        showProgressDialog("");
                        Map<String, Object> map = new HashMap<>(1);
                        map.put("sex", sex);
                        HttpStore.getInstance().createApi(UserInfoApi.class)
                                .updateUserInfo(access_token, map).compose(RxUtil.rxSchedulerHelper())
                                .subscribe(new RxCallBack<UserInfoBean.Data>(compositeDisposable) {
                                    @Override
                                    public void success(UserInfoBean.Data data) {
                                        //保存数据
                                        AccountBean accountBean = AccountDataManage.getInstance(UserInfoActivity.this).getAccountBean();
                                        // sex_text also comes from the server, so the label shows
                                        // the server's wording.
                                        accountBean.data.user.sex = data.sex;
                                        accountBean.data.user.sex_text = data.sex_text;
                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, gson.toJson(accountBean));
                                        gender.setText(data.sex_text);
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void fail(int code, String message) {
                                        dismissProgressDialog();
                                    }
                                });
                    }
                }).build().show();
                break;
            case R.id.name_container: {
                // The new name comes back in onActivityResult under MODIFY_NAME_SUCCESS.
                ModifyNameActivity.launch(this, MODIFY_NAME_SUCCESS);
                break;
            }
        }
    }

    /**
     * 默认提示不允许的弹窗
     */
    private void showPermissionCamere() {
        // A single-button dialog that can't be dismissed by touching outside it; the only way out
        // is the settings button, whose handler is the right one.
        new com.sytero.leader.ui.common.view.CommonWarningDialog.Builder(this)
                .oneButton(true)
                .title("请“允许”开启相机、存储空间应用权限")
                .setCanTouchDismiss(false)
                .content("未开启“相机、存储空间”应用权限，请前往应用权限设置中打开权限。")
                .rightBtnText("前往设置")
                .setOnButtonClickListener(new com.sytero.leader.ui.common.view.CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        toSettingDetail();
                    }
                })
                .build().show();
    }

    /**
     * Opens the system details page for this app's own package, where its permissions can be
     * turned on.
     */
    private void toSettingDetail() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Offers two choices: index 0 takes a photo and any other index picks from the gallery.
     */
    private void showDialog() {
        List<BottomItemBean> list = new ArrayList<>();
        list.add(new BottomItemBean("拍照"));
        list.add(new BottomItemBean("从相册选择照片"));
        new BottomListSelectDialog.Builder(this).data(list).listener(new BottomListSelectDialog.Listener() {
            @Override
            public void onBottomItemSelect(Dialog dialog, int p, BottomItemBean entity) {
                dialog.dismiss();
                if (p == 0) {
                    //拍照
                    try {
                        String fileImageCachePathName = FileTool.getImageCachePathName();
                        // If no cache path is available, nothing is launched and nothing is shown.
                        if (fileImageCachePathName == null)
                            return;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 获取拍照后图片存储路径Uri
                        Uri photoFileUri = FileTool.getUriForFile(UserInfoActivity.this, new File(fileImageCachePathName));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        // The Uri is saved under "photo_file" so the REQUEST_TAKE_PHOTO result can
                        // find the file.
                        Mail.putMail("photo_file", photoFileUri);

                    } catch (Exception e) {
                        // Any failure is only printed, and the user gets no message.
                        e.printStackTrace();
                    }

                } else {
                    //从相册选择照片
                    Intent picture = new Intent(Intent.ACTION_PICK, null);
                    // The gallery returns the chosen image's Uri in the result data.
                    picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(picture, REQUEST_LOCAL_PICTURE);
                }
            }
        }).build().show();
    }


    /**
     * 选图、拍照、裁剪和修改姓名的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick, photo, crop or name edit changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCAL_PICTURE:
                    // 打开本地图片相册REQUEST_LOCAL_PICTURE回调
                    Uri uri = data.getData();
                    // The picked image goes straight to cropping, like the camera photo below.
                    cropImageUri(uri);
                    break;
                case REQUEST_TAKE_PHOTO:
                    // 拍照REQUEST_TAKE_PHOTO回调
                    Uri photo_file = (Uri) Mail.getMail("photo_file");
                    ImageUtil.revealImageOrientation(photo_file.getPath());
                    cropImageUri(photo_file);
                    break;
                case CROP_PHOTO:
                    // The crop output Uri stored by cropImageUri; a null Uri or a missing file
                    // ends the flow before any dialog is shown.
                    Uri photo_file_c = (Uri) Mail.getMail("photo_file_c");
                    if (photo_file_c == null) return;
                    String filePath = photo_file_c.getPath();
                    ImageUtil.revealImageOrientation(filePath);
                    file = new File(filePath);
                    if (!file.exists()) return;
                    // UserInfoHandler closes this dialog when the upload or the follow-up request
                    // finishes.
                    showProgressDialog("正在上传头像中,请稍候...");
                    String fileName = file.getName();
                    ImageUtil.revealImageOrientation(filePath);
                    ArrayList<FileBean> filePaths = new ArrayList<>();
                    FileBean fileBean = new FileBean();
                    fileBean.fileName = fileName;
                    fileBean.filePath = filePath;
                    filePaths.add(fileBean);
                    // 创建图片上传类
                    UploadFile uploadFile = new UploadFile(this, access_token, filePaths, uiHandler,
                            true, "");
                    uploadFile.upload();
                    break;
                case MODIFY_NAME_SUCCESS:
                    // ModifyNameActivity returns the new name in the "name" extra.
                    name.setText(data.getStringExtra("name"));
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImageUri(Uri uri) {
        // Sends the image to the system crop action for a 1:1 region scaled to a 300x300 JPEG,
        // written to a fresh file path.
        String imagePathName = FileTool.getImagePathName();
        if (imagePathName == null) {
            ToastUtils.show(UserInfoActivity.this, "选择图片失败");
            return;
        }
        Uri outputUri = Uri.fromFile(new File(imagePathName));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the source is a content Uri, so the crop app needs a read grant to open
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // false makes the cropper write to outputUri instead of returning a bitmap in the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_PHOTO);
        // Saved under "photo_file_c" for the CROP_PHOTO branch of onActivityResult.
        Mail.putMail("photo_file_c",outputUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Only the first grant result is checked; if it was denied, false is stored under
            // PERMISSIONS_READ.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.PERMISSIONS_READ, false);
            }
        }
    }
}
