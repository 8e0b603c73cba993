/*
 * Collects the details for creating a new school, or for joining an existing one, and submits them
 * as an application that must be reviewed. With isEdit true the user types the name and picks
 * address, type and class setup on other screens, whose results come back through onActivityResult
 * under request codes 100, 200 and 300. With isEdit false the school fields are locked and filled
 * from getSchoolInfo, so only the user name is typed. Submit checks the fields in order, asks for
 * confirmation, calls getCreateSchool and on success moves to ReviewingActivity. onResume and
 * onPause add up foreground time, which onDestroy reports when it exceeds three seconds.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.ClassBean;
import com.caldedex.controller.bean.SchoolBean;
import com.caldedex.controller.bean.SchoolInfoBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.classroom.ChoseAddressActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.review.ReviewingActivity;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建园所
 */
public class CreateSchoolActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    @BindView(R.id.left_back_icon)
    ImageView leftBackIcon;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.school_name_edit)
    EditText schoolNameEdit;
    @BindView(R.id.school_name_layout)
    RelativeLayout schoolNameLayout;
    @BindView(R.id.school_address_arrow)
    ImageView schoolAddressArrow;
    @BindView(R.id.school_address_text)
    TextView schoolAddressText;
    @BindView(R.id.school_address_layout)
    RelativeLayout schoolAddressLayout;
    @BindView(R.id.school_kind_arrow)
    ImageView schoolKindArrow;
    @BindView(R.id.school_kind_text)
    TextView schoolKindText;
    @BindView(R.id.school_kind_layout)
    RelativeLayout schoolKindLayout;
    @BindView(R.id.class_set_arrow)
    ImageView classSetArrow;
    @BindView(R.id.class_set_text)
    TextView classSetText;
    @BindView(R.id.class_set_layout)
    RelativeLayout classSetLayout;
    @BindView(R.id.user_name_edit)
    EditText userNameEdit;
    @BindView(R.id.user_name_tips)
    TextView userNameTips;
    @BindView(R.id.user_name_layout)
    RelativeLayout userNameLayout;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_phone_arrow)
    ImageView userPhoneArrow;
    @BindView(R.id.user_phone_layout)
    RelativeLayout userPhoneLayout;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.school_name_arrow)
    ImageView schoolNameArrow;
    /**
     * Passed to the class setup screen and replaced by the ClassBean that screen returns under
     * request code 300.
     */
    private ClassBean mClassBean = new ClassBean();
    private String mSchoolName = "";
    private String mSchoolAddress = "";
    private String mUserName = "";
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mSchoolType = "";
    private String mUserPhone = "";
    /**
     * Class setup sent to the server as JSON; empty means no setup chosen yet. Submit requires it,
     * and backDialog treats a non-empty value as unsaved input.
     */
    private String mClassListJson = "";

    /**
     * Stays 0 until set by the type picker (code 200) or parsed from the server's school_type in
     * join mode; sent with the create request.
     */
    private int mSchoolTypeCode = 0;  //园所性质
    private LocalPreferencesHelper localPreferencesHelper;
    private boolean mIsEdit = true; //true 新建园所，false 加入园所
    /**
     * May be null if the launching intent has no "schoolId" extra, since getStringExtra returns
     * null; it is passed to both getSchoolInfo and getCreateSchool.
     */
    private String mSchoolId = "";
    /**
     * Read from the intent (default 0) and passed through unchanged to getCreateSchool.
     */
    private int mJoinType = 0;
    /**
     * Only the grades with a count above zero from the last class setup result; rebuilt on each
     * code 300 result.
     */
    private ArrayList<ClassBean.DataBean> classList = new ArrayList<>();

    /**
     * 启动创建园所页面
     *
     * @param activity
     * @param isEdit   true,新建 false，普通加入
     * @param schoolId schoolId
     * @param joinType 加入方式
     */
    public static void launch(Activity activity, boolean isEdit, String schoolId, int joinType) {
        // The extra keys must match the ones onCreate reads, or the defaults (create mode, null
        // id, join type 0) are used.
        Intent intent = new Intent(activity, CreateSchoolActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("joinType", joinType);
        activity.startActivity(intent);
    }

    /**
     * startTime and endTime bound one foreground stretch; totalTime is their sum over every
     * resume/pause pair.
     */
    private long startTime = 0; //开始时间
    private long endTime = 0; //结束时间
    private long totalTime = 0; //页面在前台的累计时长

    /**
     * Wall-clock entry and exit times; unlike totalTime they include time spent in the background.
     */
    private long realStartTime = 0; //页面进入时间
    private long realEndTime = 0; //页面退出时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_school);
        realStartTime = System.currentTimeMillis();
        // Views must be bound before initView runs, and the intent extras and preferences helper
        // must be set first because initView branches on mIsEdit and reads the stored phone.
        ButterKnife.bind(this);
        mIsEdit = getIntent().getBooleanExtra("isEdit", true);
        mSchoolId = getIntent().getStringExtra("schoolId");
        mJoinType = getIntent().getIntExtra("joinType", 0);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        initView();
    }

    @Override
    protected void onResume() {
        // Each onPause adds the time since the latest onResume. For example, 2500 ms visible, then
        // hidden, then 1000 ms visible gives totalTime 3500.
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        totalTime = totalTime + (endTime - startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // Pages seen for 3000 ms or less of foreground time are not reported; with the 3500 ms
        // above the event is sent and view_time is "3500".
        if (totalTime > 3000) {
            //用户阅读APP超过3秒，不够3秒不记录
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_type", "园长");
            map.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("custom_page_name", "SetSchoolManage");
            map.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("设置园所信息", totalTime, map);
        }
        super.onDestroy();
    }

    public void initView() {
        // The phone number is never typed on this screen; it comes from preferences and is sent as
        // is.
        mUserPhone = localPreferencesHelper.getString(LocalPreferencesHelper.USER_PHONE);
        userPhone.setText(mUserPhone);
        submitBtn.setOnClickListener(this);

        leftBackIcon.setOnClickListener(this);

        // Create mode wires every field for focus and click styling. Join mode disables the
        // address, type and class rows and attaches no listeners to them, so only the user name,
        // back and submit respond.
        if (mIsEdit) {
            schoolNameEdit.setOnFocusChangeListener(this);
            userNameEdit.setOnFocusChangeListener(this);
            schoolNameEdit.setOnClickListener(this);
            userNameEdit.setOnClickListener(this);
            schoolAddressLayout.setOnClickListener(this);
            schoolKindLayout.setOnClickListener(this);
            classSetLayout.setOnClickListener(this);
            schoolNameEdit.requestFocus();
        } else {
            //当前是加入园所
            schoolNameArrow.setVisibility(View.VISIBLE);
            schoolNameEdit.setTextColor(getResources().getColor(R.color.gray_a0a0a0));
            schoolNameEdit.setEnabled(false);
            schoolAddressLayout.setEnabled(false);
            schoolKindLayout.setEnabled(false);
            classSetLayout.setEnabled(false);
            userNameEdit.setOnFocusChangeListener(this);
            userNameEdit.setOnClickListener(this);
            userNameEdit.requestFocus();
            // In join mode the school fields start empty and are filled only when getSchoolInfo
            // completes.
            getRemoteData();
        }
    }

    public void getRemoteData() {
        // Loads the school to be joined with the stored access token and shows a progress dialog
        // while the request runs.
        UserBusinessController.getInstance().getSchoolInfo(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN),
                mSchoolId, new Listener<SchoolInfoBean>() {
                    @Override
                    public void onStart(Object... request) {
                        showProgressDialog("获取数据中,请稍候...");
                    }

                    @Override
                    public void onComplete(SchoolInfoBean response, Object... request) {
                        dismissProgressDialog();
                        // The fields are stored in the same members the pickers fill, so submit's
                        // checks and request treat join mode like create mode.
                        mSchoolName = response.data.school.school_name;
                        mSchoolAddress = response.data.school.school_adr;
                        String type = response.data.school.school_type;
                        mProvince = response.data.school.province;
                        mCity = response.data.school.city;
                        mArea = response.data.school.area;

                        schoolNameEdit.setText(mSchoolName);
                        schoolAddressText.setText(mSchoolAddress);
                        // Maps codes "0" to "5" to their display labels. Any other code leaves
                        // mSchoolType empty, so submit stops at the school type check even though
                        // the code is still parsed below.
                        if (type.equals("0")) {
                            mSchoolType = "民办";
                            schoolKindText.setText("民办");
                        } else if (type.equals("1")) {
                            mSchoolType = "教办";
                            schoolKindText.setText("教办");
                        } else if (type.equals("2")) {
                            mSchoolType = "机关";
                            schoolKindText.setText("机关");
                        } else if (type.equals("3")) {
                            mSchoolType = "部队";
                            schoolKindText.setText("部队");
                        } else if (type.equals("4")) {
                            mSchoolType = "校办";
                            schoolKindText.setText("校办");
                        } else if (type.equals("5")) {
                            mSchoolType = "其他";
                            schoolKindText.setText("其他");
                        }
                        // Integer.parseInt throws NumberFormatException if school_type is not a
                        // plain integer string.
                        mSchoolTypeCode = Integer.parseInt(type);
                        // Grades with a count of 0 are left out of the summary text but stay in
                        // the JSON, which serializes the whole grade list. This differs from the
                        // code 300 path, which drops them from both.
                        if (response.data.grade != null && response.data.grade.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            for (SchoolInfoBean.DataBean.GradeBean bean : response.data.grade) {
                                // Example: a grade named "小班" with class_num 3 appends "小班3个；".
                                if (bean.class_num > 0) {
                                    sb.append(bean.school_grade_name + "" + bean.class_num + "个；");
                                }
                            }
                            Gson gson = new Gson();
                            mClassListJson = gson.toJson(response.data.grade);
                            classSetText.setText(sb.toString());
                        }
                    }

                    @Override
                    public void onFail(String error, Object... request) {
                        dismissProgressDialog();
                        ToastUtils.showView(getActivity(), error);
                        // Any failure is shown as a toast. Only the invalid-user error also opens
                        // the login screen; this activity is not finished.
                        if (error.equals(ErrorUtil.userInvalid)) {
                            LoginActivity.launch(getActivity());
                        }
                    }
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes only highlight the two text fields, so the three picker rows are reset
        // first. In join mode their arrows are swapped for the lock icon to show they cannot be
        // edited.
        schoolAddressLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        schoolAddressArrow.setBackgroundResource(R.drawable.arrow_rignt_normal_icon);
        schoolKindLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        schoolKindArrow.setBackgroundResource(R.drawable.arrow_rignt_normal_icon);
        classSetLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        classSetArrow.setBackgroundResource(R.drawable.arrow_rignt_normal_icon);
        if (!mIsEdit) {
            schoolAddressArrow.setBackgroundResource(R.drawable.lock_icon);
            schoolKindArrow.setBackgroundResource(R.drawable.lock_icon);
            classSetArrow.setBackgroundResource(R.drawable.lock_icon);
        }

        // Only the two edit texts have this listener, so other ids fall through to default.
        switch (v.getId()) {
            case R.id.school_name_edit:
                if (hasFocus) {
                    schoolNameEdit.setTextColor(getResources().getColor(R.color.gray_513c3c));
                    schoolNameLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                } else {
                    schoolNameEdit.setTextColor(getResources().getColor(R.color.gray_a0a0a0));
                    schoolNameLayout.setBackgroundResource(R.drawable.edit_normal_bg);
                }
                break;
            case R.id.user_name_edit:
                if (hasFocus) {
                    userNameEdit.setTextColor(getResources().getColor(R.color.gray_513c3c));
                    userNameLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                } else {
                    userNameEdit.setTextColor(getResources().getColor(R.color.gray_a0a0a0));
                    userNameLayout.setBackgroundResource(R.drawable.edit_normal_bg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first resets all rows to normal styling and then highlights only the clicked
        // one, so a single row looks active at a time.
        schoolNameEdit.setTextColor(getResources().getColor(R.color.gray_a0a0a0));
        userNameEdit.setTextColor(getResources().getColor(R.color.gray_a0a0a0));

        schoolNameLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        schoolAddressLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        schoolAddressArrow.setBackgroundResource(R.drawable.arrow_rignt_normal_icon);
        schoolKindLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        schoolKindArrow.setBackgroundResource(R.drawable.arrow_rignt_normal_icon);
        classSetLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        classSetArrow.setBackgroundResource(R.drawable.arrow_rignt_normal_icon);
        userNameLayout.setBackgroundResource(R.drawable.edit_normal_bg);
        // The locked icons are set again because the reset above would otherwise show the normal
        // arrow in join mode.
        if (!mIsEdit) {
            schoolAddressArrow.setBackgroundResource(R.drawable.lock_icon);
            schoolKindArrow.setBackgroundResource(R.drawable.lock_icon);
            classSetArrow.setBackgroundResource(R.drawable.lock_icon);
        }
        switch (v.getId()) {
            case R.id.left_back_icon:
                backDialog();
                break;
            case R.id.school_name_edit:
                schoolNameLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                schoolNameEdit.setTextColor(getResources().getColor(R.color.gray_513c3c));
                break;
            case R.id.school_address_layout:
                hideSoftInput();
                schoolAddressLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                schoolAddressArrow.setBackgroundResource(R.drawable.arrow_rignt_fouce_icon);
                // The address picker's result returns under request code 100 and sets province,
                // city, area and address together.
                ChoseAddressActivity.launch(CreateSchoolActivity.this);
                break;
            case R.id.school_kind_layout:
                hideSoftInput();
                schoolKindLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                schoolKindArrow.setBackgroundResource(R.drawable.arrow_rignt_fouce_icon);
                SchoolNature.launch(CreateSchoolActivity.this);
                break;
            case R.id.class_set_layout:
                hideSoftInput();
                classSetLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                classSetArrow.setBackgroundResource(R.drawable.arrow_rignt_fouce_icon);
                // Hands over the current class setup, which is replaced when the result returns
                // under code 300.
                SetClassroomNum.launch(CreateSchoolActivity.this, mClassBean);
                break;
            case R.id.user_name_edit:
                userNameLayout.setBackgroundResource(R.drawable.edit_fouce_bg);
                userNameEdit.setTextColor(getResources().getColor(R.color.gray_513c3c));
                break;
            case R.id.submit_btn:
                hideSoftInput();
                // Only the name and user name are read from the views. Address, type and classes
                // come from members set by the pickers or the server, not from their display text.
                mSchoolName = schoolNameEdit.getText().toString().trim();
                mUserName = userNameEdit.getText().toString().trim();
                // Checks run in the order of the form and stop at the first missing value, so only
                // one toast is shown per tap.
                if (TextUtils.isEmpty(mSchoolName)) {
                    ToastUtils.show(this, "请输入园所全名");
                    return;
                } else if (TextUtils.isEmpty(mSchoolAddress)) {
                    ToastUtils.show(this, "请选择园所地址");
                    return;
                } else if (TextUtils.isEmpty(mSchoolType)) {
                    ToastUtils.show(this, "请选择办园性质");
                    return;
                } else if (TextUtils.isEmpty(mClassListJson)) {
                    ToastUtils.show(this, "请选择分班情况");
                    return;
                } else if (TextUtils.isEmpty(mUserName)) {
                    ToastUtils.show(this, "请填写您的名称");
                    return;
                }

                //提交申请
                new DialogUtils(this, "center", true).setMessage("为保障信息安全，申请需要进行审核，请确保信息无误。")
                        .setButtons("再去看看", "确认提交", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialog, Dialog iDialog, int position, int button_index) {
                                // Button 0 only closes the dialog so the user can go back to the
                                // form; button 1 closes it and sends the application.
                                if (button_index == 0) {
                                    iDialog.dismiss();
                                } else if (button_index == 1) {
                                    iDialog.dismiss();
                                    // Latitude and longitude are sent as 0.0; the remaining
                                    // arguments are the members gathered by the pickers, the
                                    // server data and the form.
                                    UserBusinessController.getInstance().getCreateSchool(localPreferencesHelper.getString(LocalPreferencesHelper.ACCESS_TOKEN), mSchoolName,
                                            mProvince, mCity, mArea, mSchoolAddress, 0.0, 0.0, mUserName, mClassListJson, mSchoolTypeCode, mUserPhone, mJoinType, mSchoolId, new Listener<SchoolBean>() {
                                                @Override
                                                public void onStart(Object... request) {
                                                    showProgressDialog("正在提交数据中，请稍候...");
                                                }

                                                @Override
                                                public void onComplete(SchoolBean response, Object... request) {
                                                    dismissProgressDialog();
                                                    // USER_STATUS "1" is stored only after the server
                                                    // accepts the application. A failure leaves the
                                                    // status unchanged and keeps the user on this form.
                                                    localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_STATUS, "1");
                                                    ReviewingActivity.launch(getActivity(), "0", false, response);
                                                    // Closes every activity except ReviewingActivity
                                                    // through ActivitiesHelper, so back from the review
                                                    // screen does not return to this form.
                                                    ActivitiesHelper.getInstance().closeExcept(ReviewingActivity.class);
                                                }

                                                @Override
                                                public void onFail(String error, Object... request) {
                                                    dismissProgressDialog();
                                                    ToastUtils.showView(getActivity(), error);
                                                }
                                            });

                                }
                            }
                        }).create().show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns early and keeps the previous values. For RESULT_OK the
        // returned Intent is read without a null check.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                mProvince = data.getStringExtra("province");
                mCity = data.getStringExtra("city");
                mArea = data.getStringExtra("area");
                mSchoolAddress = data.getStringExtra("address");
                schoolAddressText.setText(mSchoolAddress);
                break;
            // The picker returns both the numeric code ("nature") and its label ("type"); the
            // label is shown and kept for validation, and the parsed code is sent.
            case 200:
                String code = data.getStringExtra("nature");
                mSchoolType = data.getStringExtra("type");
                schoolKindText.setText(mSchoolType);
                mSchoolTypeCode = Integer.parseInt(code);
                break;
            case 300:
                // Cleared first so a second class setup replaces the earlier selection instead of
                // adding to it.
                classList.clear();
                mClassBean = (ClassBean) data.getSerializableExtra("class_list");
                StringBuffer sb = new StringBuffer();
                // Example: grades "小班" with count 2 and "中班" with count 0 produce the text "小班2个；"
                // and JSON holding only the first grade.
                for (ClassBean.DataBean bean : mClassBean.data) {
                    if (bean.count > 0) {
                        sb.append(bean.school_grade_name + "" + bean.count + "个；");
                        classList.add(bean);
                    }
                }
                Gson gson = new Gson();
                mClassListJson = gson.toJson(classList);
                Log.e("========", mClassListJson);
                classSetText.setText(sb.toString());
                break;
            default:
                break;
        }
    }


    public void backDialog() {
        // && binds tighter than ||, so each field check pairs its not-empty test with its
        // placeholder test. Any one filled field, or a chosen class setup, asks for confirmation
        // before leaving. In join mode the name and address are filled from the server, so the
        // dialog appears once loading succeeds.
        if ((!TextUtils.isEmpty(schoolNameEdit.getText().toString().trim())) && !schoolNameEdit.getText().toString().trim().equals("请输入园所全名") ||
                (!TextUtils.isEmpty(schoolAddressText.getText().toString().trim())) && !schoolAddressText.getText().toString().trim().equals("请选择") ||
                !TextUtils.isEmpty(userNameEdit.getText().toString().trim()) ||
                !TextUtils.isEmpty(mClassListJson)) {
            // Button 0 keeps the user on the form; button 1 closes the dialog and finishes the
            // activity without saving.
            new DialogUtils(this, "center", true).setMessage("离成功只差一步真的要在此放弃么？").setButtons(
                    "取消", "退出", new DialogUtils.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(Context context, DialogUtils dialog, Dialog iDialog, int position, int button_index) {
                            if (button_index == 0) {
                                iDialog.dismiss();
                            } else if (button_index == 1) {
                                iDialog.dismiss();
                                finish();
                            }
                        }
                    }
            ).create().show();
        } else {
            // Nothing has been entered, so the screen closes without a prompt.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same check as the title bar back icon; super is not
        // called, so back never closes the screen directly.
        backDialog();
    }
}
