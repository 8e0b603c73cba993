/*
 * Shows the current school's name and address above a web view that loads the school's H5 home
 * page, and drives the class-upgrade prompts. On every resume, refreshData reads the active school
 * and all schools from AccountDataManage, keeps those with status 1, and refreshSchoolInfo updates
 * the header and reloads the page with the school id and access token. With more than one eligible
 * school, tapping the header opens ChangeSchoolDialog. Picking a school stores its id, posts
 * UpdateClassIdEvent, checks for empty classes and fetches the upgrade status again.
 * getUpgradeStatus runs on view creation and after each switch; it toggles the upgrade-setup entry
 * and may show the setup, success or failure dialogs.
 */
package com.sytero.leader.ui.classroom;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ResultBean;
import com.caldedex.controller.bean.UpgradeStatusBean;
import com.caldedex.controller.event.UpdateClassIdEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.caldedex.controller.store.EnvironmentUtils;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.MyWebView;
import com.sytero.leader.ui.schoolandhome.MessageListActivity;
import com.sytero.leader.ui.upgradeclasses.UpClassSetActivity;
import com.sytero.leader.ui.upgradeclasses.api.UpgradecClassesApi;
import com.yg.utils.RxUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ScreenUtils;
import com.yg.utils.android.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课堂
 */
public class ClassroomFragment extends BaseFragment {

    private View mView;

    private View tv_up_class_set;
    private View school_name_view;
    private TextView tv_schoolname;
    private TextView tv_address;
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * Static, so the account loaded in onCreateView can be read without an instance; it is
     * reassigned each time a view is created.
     */
    public static AccountBean accountBean;
    private MyWebView myWebView;

    private ImageView iv_school;
    private ImageView iv_messageBtn;

    /**
     * Holds only schools whose status is 1; its size decides both whether the switch arrow shows
     * and whether a header click opens the picker.
     */
    private List<AccountBean.Data.SchoolBean> schools = new ArrayList<>();
    /**
     * The active school, reloaded from AccountDataManage in refreshData; the lambda parameter and
     * the method parameter of the same name shadow it.
     */
    private AccountBean.Data.SchoolBean schoolInfo;
    /**
     * Built on first use and then reused, so its select listener is registered once.
     */
    private ChangeSchoolDialog changeSchoolDialog;

    private UpgradecClassesApi upgradecClassesApi;

    private CommonWarningDialog upClassSetDialog;
    private CommonWarningDialog upClassSuccess;


    public static ClassroomFragment newInstance() {
        ClassroomFragment classroomFragment = new ClassroomFragment();

        return classroomFragment;
    }

    /**
     * One tile for ClassroomFunctionAdapter; a redPoint above zero shows the badge on that tile.
     */
    class FunctionBean {
        public int icon;
        public String title;
        public String targetPage;
        public int redPoint;
    }

    /**
     * icon[i] and title[i] describe the same tile, so both arrays must keep the same length and
     * order.
     */
    private int[] icon = {R.drawable.img_schoolqr,
            R.drawable.img_review,
            R.drawable.img_help};
    private String[] title = {"园所二维码", "园所审核", "请求帮助"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_classroom, null);
        localPreferencesHelper = new LocalPreferencesHelper(getActivity(), LocalPreferencesHelper.DB_NAME);
        accountBean = AccountDataManage.getInstance(getContext()).getAccountBean();
        upgradecClassesApi = HttpStore.getInstance().createApi(UpgradecClassesApi.class);
        initView(mView);
        // The upgrade status is fetched once per created view, while school data is loaded later
        // through refreshData in onResume.
        getUpgradeStatus();

        return mView;
    }

    private void refreshSchoolInfo(AccountBean.Data.SchoolBean schoolInfo) {
        // The switch arrow shows only with two or more eligible schools, the same threshold the
        // header click uses in initView.
        if (schools.size() < 2) {
            iv_school.setVisibility(View.GONE);
        } else {
            iv_school.setVisibility(View.VISIBLE);
        }

        tv_schoolname.setText(schoolInfo != null ? schoolInfo.school_name : "");
        // Empty province, city or area parts are skipped and the street address is appended; for
        // example province A, empty city, area C and address D give ACD. A null school clears both
        // labels.
        tv_address.setText(schoolInfo != null ? ((TextUtils.isEmpty(schoolInfo.province) ? "" : schoolInfo.province) + (TextUtils.isEmpty(schoolInfo.city) ? "" : schoolInfo.city) + (TextUtils.isEmpty(schoolInfo.area) ? "" : schoolInfo.area) + schoolInfo.school_adr) : "");
        // Without a school there is no id for the page URL, so the web view keeps whatever it last
        // loaded.
        if (schoolInfo == null) {
            return;
        }
        String token = AccountDataManage.getInstance(getContext()).getToken();
        String sId = schoolInfo.school_id;
        StringBuilder sb = new StringBuilder();
        // For school id 12 the URL is the current H5 base followed by
        // leader/app/#index?school_id=12&access_token= and then the stored token.
        sb.append(EnvironmentUtils.getCurrentH5Url()).append("leader/app/#index?")
                .append("school_id=").append(sId)
                .append("&access_token=").append(token);
        myWebView.loadUrl(sb.toString());
    }

    private void showChangeSchoolDialog() {
        if (changeSchoolDialog == null) {
            changeSchoolDialog = new ChangeSchoolDialog(getActivity(), tv_schoolname);
            // The order matters: the new school id is stored before getUpgradeStatus runs, because
            // that request reads the school id back from AccountDataManage.
            changeSchoolDialog.setOnSelectSchoolListener(schoolInfo -> {
                refreshSchoolInfo(schoolInfo);
                AccountDataManage.getInstance(getContext()).updateSchoolId(schoolInfo.school_id);
                // Lets subscribers elsewhere in the app react to the school switch.
                EventBus.getDefault().post(new UpdateClassIdEvent());
                checkHasClasses();
                getUpgradeStatus();
            });
        }
        changeSchoolDialog.show();
    }

    // 如果当前园所班级是空的，随时检查更新
    private void checkHasClasses() {
        AccountBean.Data.SchoolBean schoolInfo = AccountDataManage.getInstance(getContext()).getSchoolInfo();
        // A school with a null or empty class list makes the host show its class-setup dialog; the
        // host must be a MainActivity or the cast throws.
        if (schoolInfo != null && (schoolInfo.classes == null || schoolInfo.classes.isEmpty())) {
            ((MainActivity) getActivity()).setClassSetDialog(schoolInfo);
        }
    }


    public void initView(View view) {
        tv_up_class_set = view.findViewById(R.id.tv_up_class_set);
        school_name_view = view.findViewById(R.id.school_name_view);
        tv_schoolname = (TextView) view.findViewById(R.id.schoolname);
        tv_address = (TextView) view.findViewById(R.id.address);
        myWebView = (MyWebView) view.findViewById(R.id.my_web_view);
        myWebView.setLifeCycleOwner(this);

        iv_messageBtn = view.findViewById(R.id.message_btn);

        iv_school = view.findViewById(R.id.iv_school);
        // Clicks with one or no eligible school do nothing, which matches the hidden arrow.
        school_name_view.setOnClickListener(view1 -> {
            if (schools.size() > 1) {
                showChangeSchoolDialog();
            }
        });

        tv_up_class_set.setOnClickListener((view12) -> {
            UpClassSetActivity.launch(getActivity());
        });


        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_messageBtn.getLayoutParams();
        // Moves the message button below the status bar: the top margin is the status bar height
        // plus 13dp and the right margin is 16dp, set on the existing params object.
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(getContext()) + ScreenUtils.dp2px(getContext(), 13), ScreenUtils.dp2px(getContext(), 16), 0);
        iv_messageBtn.setOnClickListener(view1 -> {
            MessageListActivity.launch(getActivity());
        });


    }

    // 显示Dailog
    private void setUpClassSetDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_up_class_set, null);
        // A new dialog is built on each call. Touches outside do not close it, so the user must
        // choose skip or start, and start opens UpClassSetActivity before dismissing.
        upClassSetDialog = new CommonWarningDialog.Builder(getActivity())
                .oneButton(false).setCanTouchDismiss(false).contentView(contentView)
                .leftBtnText("轻点跳过").rightBtnText("开始升班").setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        UpClassSetActivity.launch(getActivity());
                        dialog.dismiss();
                    }
                }).build();
        upClassSetDialog.show();
    }

    private void isSchoolUpgrade() {
        upgradecClassesApi.isSchoolUpgrade(AccountDataManage.getInstance(IShuidiApplication.context).getToken(), AccountDataManage.getInstance(IShuidiApplication.context).getSchoolId()).compose(RxUtil.rxSchedulerHelper()).safeSubscribe(new RxCallBack<ResultBean>(compositeDisposable) {
            @Override
            public void success(ResultBean resultBean) {
            }

            @Override
            public void fail(int ret, String result) {

            }
        });
    }

    /**
     * 获取升班状态
     */
    private void getUpgradeStatus() {
        upgradecClassesApi.getUpgradeStatus(AccountDataManage.getInstance(IShuidiApplication.context).getToken(), AccountDataManage.getInstance(IShuidiApplication.context).getSchoolId())
                .compose(RxUtil.rxSchedulerHelper())
                .safeSubscribe(new RxCallBack<UpgradeStatusBean>(compositeDisposable) {
                    @Override
                    public void success(UpgradeStatusBean resultBean) {
                        // The setup entry shows whenever the school can be upgraded; the setup
                        // dialog pops up only when is_remind is false.
                        if (resultBean.isIs_school_upgrade()) {
                            tv_up_class_set.setVisibility(View.VISIBLE);
                            if (!resultBean.isIs_remind()) {
                                setUpClassSetDialog();
                            }
                        } else {
                            tv_up_class_set.setVisibility(View.GONE);
                        }

                        // This check is independent of the one above, so one result can show both
                        // the setup dialog and a success or failure dialog.
                        if (resultBean.isShould_prompt()) {
                            if (resultBean.isUpgrade_success()) {
                                UpgradeSuccessDialog();
                            } else {
                                UpgradeFailureDialog();
                            }
                        }

                    }

                    @Override
                    public void fail(int ret, String result) {

                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, so a school changed elsewhere is
        // picked up here.
        refreshData();
    }

    public void refreshData() {
        // Before onCreateView, or once the view is gone, there are no widgets to update, so
        // nothing happens.
        if (getView() != null) {
            schoolInfo = AccountDataManage.getInstance(getContext()).getSchoolInfo();
            // getData must run first because refreshSchoolInfo sets the arrow's visibility from
            // the refreshed schools list.
            getData();
            refreshSchoolInfo(schoolInfo);
        }
    }

    private void getData() {
        ArrayList<AccountBean.Data.SchoolBean> schoolInfos = AccountDataManage.getInstance(getContext()).getAllSchools();
        // A null or empty result leaves the previous list untouched rather than clearing it.
        if (schoolInfos != null && !schoolInfos.isEmpty()) {
            schools.clear();
            for (AccountBean.Data.SchoolBean bean : schoolInfos) {
                // Schools with any other status are left out of the switcher.
                if (1 == bean.status) {
                    schools.add(bean);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * 升班成功
     */
    private void UpgradeSuccessDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgradesuccess, null);
        // A single-button confirmation with a custom layout; the only way out is the button, which
        // just dismisses.
        upClassSuccess = new CommonWarningDialog.Builder(getActivity())
                .oneButton(true).setCanTouchDismiss(false).contentView(contentView)
                .rightBtnText("好的").setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).build();
        upClassSuccess.show();
    }


    private void UpgradeFailureDialog() {
        // Fixed title and message with one blue confirm button that only dismisses; the dialog is
        // not kept in a field.
        new CommonWarningDialog.Builder(getActivity()).oneButton(true)
                .setCanTouchDismiss(false).title("升班失败").content("升班信息有误，请重新设置并提交。").rightBtnText("好的").rightBtnTextColor(Color.parseColor("#318BF3"))
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() { //监听
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                }).build().show();
    }


}
