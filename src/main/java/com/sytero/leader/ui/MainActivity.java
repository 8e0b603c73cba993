/*
 * Runs the app's main screen: four bottom tabs (home classroom, class circle, messages, personal
 * center) whose containers sit in one ViewFlipper, each fragment built the first time its tab is
 * shown. mCurrentMenuType records the tab on screen so that tapping it again does nothing.
 * onCreate finds the views through setUi, then clicks the home button itself, fetches the user's
 * account and restores the two red dots from stored data. getUserInfo keeps the user here only for
 * status 2; any other status opens JoinParkSelectActivity and finishes this screen. EventBus
 * events, registered from onCreate until onDestroy, update the class-circle dot, reload the home
 * tab or log out, and onResume refreshes the pending-audit count.
 */
package com.sytero.leader.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.event.ClassCircleNewMsgEvent;
import com.caldedex.controller.event.LogoutEvent;
import com.caldedex.controller.event.PendingAuditEvent;
import com.caldedex.controller.event.RefreshMainHomeEvent;
import com.caldedex.controller.event.UpdateClassIdEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.parkmanage.ClassSetActivity;
import com.sytero.leader.ui.parkmanage.JoinParkSelectActivity;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.sytero.leader.ui.parkmanage.audit_manage.api.AuditManagementApi;
import com.sytero.leader.ui.parkmanage.audit_manage.bean.PendingCount;
import com.sytero.leader.ui.personalCenter.PersonalCenterFragment;
import com.sytero.leader.ui.schoolandhome.ClassCircleUtils;
import com.sytero.leader.ui.schoolandhome.GradeNotifyFragment;
import com.sytero.leader.ui.schoolandhome.classcircle.ClassCircleNewFragment;
import com.sytero.leader.ui.upgradeclasses.UpClassSetActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.StatusBarUtil;
import com.yg.utils.android.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_LOCAL_PICTURE = 1001;
    private static final int REQUEST_TAKE_PHOTO = 1002;
    private static final int CROP_PHOTO = 1003;
    /**
     * Static screen values filled in onCreate from display metrics: density scale plus width and
     * height in pixels, readable by other classes without a context.
     */
    public static float scale;
    public static int widthPix;
    public static int heightPix;
    /**
     * Index of the last tab chosen by onClick: 0 home, 1 circle, 2 messages, 3 me.
     */
    public int currentPosition = 0;
    public int primaryPosition = 0;
    View mSchoolAndHomeLayout;
    View mClassroomLayout;
    View mPersonalCenterLayout;
    private long mExitTime;
    private ClassroomFragment mClassroomFragment;
    private ClassCircleNewFragment mClassCircleFragment;
    private PersonalCenterFragment mPersonalCenterFragment;
    private View btn_home; //首页
    private View btn_calzz; //班圈
    private View btn_msg; //消息
    private View btn_me; //我
    private GradeNotifyFragment mGradeNotifyFragment;// 消息页面
    private CommonWarningDialog classSetDialog;//设置班级提示框
    ViewFlipper mViewFlipper;
    /**
     * Null until the first tab is shown, so the first call to any show method passes its early
     * return.
     */
    private MenuType mCurrentMenuType;
    private View iv_red_round;

    private ParkManangeApi parkManangeApi;
    private String school_id;
    /**
     * Starts as "classroom" and is not read anywhere in this class.
     */
    private String flag = "classroom";
    private LocalPreferencesHelper localPreferencesHelper;
    /**
     * Tap counter for the class-circle tab that makes every second tap refresh the circle;
     * switching to other tabs does not reset it.
     */
    private int count = 0;
    private View audit_red;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Each tab click records its position and then calls the matching show method, which
        // returns early if that tab is already on screen.
        switch (v.getId()) {
            case R.id.btnHome:
                currentPosition = 0;
                showClassroomFragment();
                break;
            case R.id.btnClass:
                // Counting starts only once the circle fragment exists. Trace: tap 1 creates it
                // with count still 0, tap 2 raises count to 1, tap 3 calls onRefresh and resets
                // count to 0.
                if (mClassCircleFragment != null) {
                    if (count >= 1) {
                        count = 0;
                        mClassCircleFragment.onRefresh();
                    } else {
                        // If the circle button is not clickable, the counter is cleared instead of
                        // raised.
                        if (!btn_calzz.isClickable()) {
                            count = 0;
                        } else {
                            if (iv_red_round.getVisibility() == View.VISIBLE && count >= 1) {
                                count = 0;
                                mClassCircleFragment.onRefresh();
                            }
                            count++;
                        }
                    }
                }
                // The tab is switched after the counting, so a tap that refreshes an open circle
                // tab still hits the CIRCLE early return in showClassCircleFragment.
                currentPosition = 1;
                showClassCircleFragment();
                break;
            case R.id.btnMsg:
                currentPosition = 2;
                showMsgCenterFragment();
                break;
            case R.id.btnMe:
                currentPosition = 3;
                showPersonalCenterFragment();
                break;
            case R.id.tv_up_class_set:
                UpClassSetActivity.launch(this);
                break;
        }
    }

    private void showClassroomFragment() {
        if (mCurrentMenuType == MenuType.HOME)
            return;
        // The container is emptied before the first add so that only the fragment is left in it.
        if (mClassroomFragment == null) {
            ((FrameLayout) findViewById(R.id.main_layout_tab1)).removeAllViews();
            mClassroomFragment = ClassroomFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout_tab1, mClassroomFragment).commit();
        }
        // When a school_id came in through the intent, each pass here swaps in a fresh
        // ClassroomFragment. On the first pass this runs right after the add above, replacing that
        // fragment at once.
        if (!TextUtils.isEmpty(school_id)) {
            ((FrameLayout) findViewById(R.id.main_layout_tab1)).removeAllViews();
            mClassroomFragment = ClassroomFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_layout_tab1, mClassroomFragment).commit();
        }
        // Child indexes 0 to 3 of the flipper are the tab containers used by the four show
        // methods.
        mViewFlipper.setDisplayedChild(0);
        mCurrentMenuType = MenuType.HOME;
        select(btn_home);
        // Home and the personal center use dark status bar mode; the circle and message tabs use
        // light mode.
        StatusBarUtil.setDarkMode(this);
    }

    private void showClassCircleFragment() {
        if (mCurrentMenuType == MenuType.CIRCLE)
            return;
        if (mClassCircleFragment == null) {
            ((FrameLayout) findViewById(R.id.main_layout_tab2)).removeAllViews();
            mClassCircleFragment = ClassCircleNewFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout_tab2, mClassCircleFragment).commit();
        }
        mViewFlipper.setDisplayedChild(1);
        mCurrentMenuType = MenuType.CIRCLE;
        select(btn_calzz);
        StatusBarUtil.setLightMode(this);
    }

    private void showMsgCenterFragment() {
        if (mCurrentMenuType == MenuType.MSG)
            return;
        // The message fragment is built only with storage write permission. Without it, the tab
        // still switches to index 2 and its container stays empty.
        if (mGradeNotifyFragment == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The preference defaults to true when unset, so only a stored false takes the
                // path that sends the user to the system settings page.
                if (!localPreferencesHelper.getBooleanDefaultTrue(LocalPreferencesHelper.PERMISSIONS_WRITE)) {
                    new DialogUtils(this, "left", true).setMessage("此操作需要允许读取文件的权限，您上次拒绝了该权限，现在是否需要去设置？").setButtons("取消", "去设置", new DialogUtils.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int viewId, int position) {
                            // Position 1 is the second button; it opens this app's details page in
                            // system settings through a package URI. Either button closes the
                            // dialog.
                            if (position == 1) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", MainActivity.this.getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                MainActivity.this.startActivity(intent);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).create().show();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Runtime requests exist only from API 23, and the answer returns to
                    // onRequestPermissionsResult with this request code.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x00000066);
                }
            } else {
                ((FrameLayout) findViewById(R.id.main_layout_tab3)).removeAllViews();
                mGradeNotifyFragment = GradeNotifyFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.main_layout_tab3, mGradeNotifyFragment).commit();
            }
        }
        select(btn_msg);
        mViewFlipper.setDisplayedChild(2);
        mCurrentMenuType = MenuType.MSG;
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once granted, the message tab that asked for it is built.
        if (requestCode == 0x00000066 && mCurrentMenuType == MenuType.MSG && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Clearing the tab type gets past the MSG early return, so the fragment is created on
            // this second call.
            mCurrentMenuType = null;
            showMsgCenterFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassCircleNewMsgEvent event) {
        // "message" stores the class id (if any) and shows the dot, "deleteAll" clears all stored
        // ids and hides it, and any other value sets the dot from the ids already stored.
        if (event.updateStr.equals("message")) {
            if (event.classId != null) {
                ClassCircleUtils.addClassId(this, event.classId);
            }
            iv_red_round.setVisibility(View.VISIBLE);
        } else if (event.updateStr.equals("deleteAll")) {
            ClassCircleUtils.deleteAllClassId(this);
            iv_red_round.setVisibility(View.GONE);
        } else {
            if (ClassCircleUtils.getRoundClassCircle(this) != null && ClassCircleUtils.getRoundClassCircle(this).size() > 0) {
                iv_red_round.setVisibility(View.VISIBLE);
            } else {
                iv_red_round.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshMainHomeEvent event) {
        // A non-empty school_id is removed from the stored account before the account is reloaded.
        if (!TextUtils.isEmpty(event.school_id))
            AccountDataManage.getInstance(this).deleteSchool(event.school_id);
        getUserInfo();
        // Relies on the home fragment already existing, which the home click in onCreate provides.
        mClassroomFragment.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // Logout is left to the application object.
        IShuidiApplication application = ((IShuidiApplication) getApplication());
        application.logout();

    }

    /**
     * 请求用户详情
     */
    private void getUserInfo() {
        // The token comes from the stored account, and a failed request is ignored because fail is
        // empty.
        parkManangeApi.getUserInfo(AccountDataManage.getInstance(this).getToken()).compose(RxUtil.rxSchedulerHelper()).subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
            @Override
            public void success(AccountBean.Data bean) {
                if (bean != null) {
                    // Status 2 keeps the user here. Any other status stores the account, opens the
                    // join-school screen in create mode and finishes this activity.
                    if (bean.status == 2) {
                        AccountDataManage.getInstance(MainActivity.this).updateAccountBean(bean.schools, bean.status);
                        // With a school_id from the intent, that school becomes the current one,
                        // the home tab is shown and UpdateClassIdEvent is posted.
                        // showClassroomFragment returns early if home is already on screen.
                        if (!TextUtils.isEmpty(school_id)) {
                            AccountDataManage.getInstance(MainActivity.this.getContext()).updateSchoolId(school_id);
                            MainActivity.this.showClassroomFragment();
                            EventBus.getDefault().post(new UpdateClassIdEvent());
                        }
                        AccountBean.Data.SchoolBean schoolBean = AccountDataManage.getInstance(MainActivity.this).getSchoolInfo();
                        if (schoolBean != null) {
                            // A current school with a null or empty class list brings up the
                            // prompt to set up classes.
                            if (schoolBean.classes == null || schoolBean.classes.size() == 0) {
                                MainActivity.this.setClassSetDialog(schoolBean);
                            }
                        }
                    } else if (bean.status == 0) {
                        AccountDataManage.getInstance(MainActivity.this).updateAccountBean(bean.schools, bean.status);
                        JoinParkSelectActivity.launch(MainActivity.this, JoinParkSelectActivity.CREATE_TYPE);
                        MainActivity.this.finish();
                    } else {
                        AccountDataManage.getInstance(MainActivity.this).updateAccountBean(bean.schools, bean.status);
                        JoinParkSelectActivity.launch(MainActivity.this, JoinParkSelectActivity.CREATE_TYPE);
                        MainActivity.this.finish();
                    }
                }
            }

            @Override
            public void fail(int errCode, String message) {

            }

        });
    }

    /**
     * 设置班级
     */
    public void setClassSetDialog(AccountBean.Data.SchoolBean schoolBean) {
        // The dialog shows the school name in its own layout and has one button.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_class_set, null);
        TextView tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
        tv_school_name.setText(schoolBean.school_name);
        classSetDialog = new CommonWarningDialog.Builder(this)
                .oneButton(true)
                .contentView(view)
                .rightBtnText("设置班级")
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog, View v) {

                    }

                    @Override
                    public void rightButtonClick(Dialog dialog, View v) {
                        // The button passes the school's id, name and address to ClassSetActivity
                        // with mode 1, then closes the dialog.
                        ClassSetActivity.launch(MainActivity.this, 1, schoolBean.school_id, schoolBean.school_name, schoolBean.school_adr);
                        dialog.dismiss();
                    }
                }).build();
        classSetDialog.show();
    }

    private void showPersonalCenterFragment() {
        if (mCurrentMenuType == MenuType.ME)
            return;
        if (mPersonalCenterFragment == null) {
            ((FrameLayout) findViewById(R.id.main_layout_tab4)).removeAllViews();
            mPersonalCenterFragment = PersonalCenterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.main_layout_tab4, mPersonalCenterFragment).commit();
        }
        mViewFlipper.setDisplayedChild(3);
        select(btn_me);
        StatusBarUtil.setDarkMode(this);
        mCurrentMenuType = MenuType.ME;
    }

    /**
     * 在主页界面选择一个tab
     */
    private void select(View btn) {
        ((ViewGroup) (btn_msg)).getChildAt(0).setSelected(false);
        ((ViewGroup) (btn_calzz)).getChildAt(0).setSelected(false);
        ((ViewGroup) (btn_home)).getChildAt(0).setSelected(false);
        ((ViewGroup) (btn_me)).getChildAt(0).setSelected(false);
        ((ViewGroup) (btn)).getChildAt(0).setSelected(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extra is read; getIntent() still returns the launch intent, which onBackPressed
        // goes on checking.
        school_id = intent.getStringExtra("school_id");
        // Without a school_id the new intent does nothing.
        if (!TextUtils.isEmpty(school_id)) {
            getUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with startFragment "meFragment", Back only closes this screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("startFragment")) && getIntent().getStringExtra("startFragment").equals("meFragment")) {
            finish();
        } else {
            // Back must be pressed twice within 2000 ms to exit. mExitTime starts at 0, so the
            // first press always shows the toast. Trace: a press at 10000 stores 10000, and a
            // press at 11500 differs by 1500, which exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.show(this, "再按一次返回键，就会退出应用");
                mExitTime = System.currentTimeMillis();
            } else {
                // Exiting goes to the home launcher, finishes the activity and ends the process.
                toHomeLauncher();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                super.onBackPressed();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Tab fragments restored with the saved state are taken up again, not added a second time.
        if (savedInstanceState != null) {
            // After a restore the fragment manager has already put the tab fragments back, so the
            // fields take them up and the show methods do not add them again.
            mClassroomFragment = (ClassroomFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout_tab1);
            mClassCircleFragment = (ClassCircleNewFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout_tab2);
            mGradeNotifyFragment = (GradeNotifyFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout_tab3);
            mPersonalCenterFragment = (PersonalCenterFragment) getSupportFragmentManager().findFragmentById(R.id.main_layout_tab4);
        }
        // 状态栏透明
        StatusBarUtil.setStatusBarTraslucent(this);
        // Registration must come before any event can arrive, and it is undone in onDestroy.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        //获取屏幕像素
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPix = dm.widthPixels;
        heightPix = dm.heightPixels;
        Resources rs = this.getResources();
        DisplayMetrics rd = rs.getDisplayMetrics();
        scale = rd.density;
        // Preferences come from a static field on the application class.
        localPreferencesHelper = IShuidiApplication.localPreferencesHelper;
        parkManangeApi = HttpStore.getInstance().createApi(ParkManangeApi.class);
        // The launch intent's school_id decides whether showClassroomFragment replaces the home
        // fragment and whether getUserInfo changes the current school.
        school_id = getIntent().getStringExtra("school_id");
        ActivitiesHelper.getInstance().addActivity(this);
        getUserInfo();
        // setUi must run before the click below, because it sets the click listeners and the
        // fields that select and the dot code use.
        setUi();
        // mCurrentMenuType is still null here, so this click always builds and shows the home tab.
        btn_home.performClick();
        // 更新存储班级最后一条实时消息
        ClassCircleUtils.updateClassCircle(this);
        // 有实时消息时显示红点
        if (ClassCircleUtils.getRoundClassCircle(this) != null && ClassCircleUtils.getRoundClassCircle(this).size() > 0) {
            // The dot only becomes visible here; it is never hidden on startup.
            iv_red_round.setVisibility(View.VISIBLE);
        }
        // The audit count is stored under the user id followed by PENDING_AUDIT_COUNT, so each
        // user has a separate value. A missing value gives 0 and hides the dot until onResume gets
        // a fresh count.
        setAuditRed(localPreferencesHelper.getInt(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.PENDING_AUDIT_COUNT, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //待审核
        HttpStore.getInstance().createApi(AuditManagementApi.class)
                .getPendingCount(AccountDataManage.getInstance(MainActivity.this).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<PendingCount>(compositeDisposable) {
                    @Override
                    public void success(PendingCount data) {
                        // Each successful fetch is posted as PendingAuditEvent, stored under the
                        // same per-user key that onCreate reads, and used to set the dot.
                        EventBusUtil.getInstance().getCommonEventBus().post(new PendingAuditEvent(data.total));
                        localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.PENDING_AUDIT_COUNT, data.total);
                        MainActivity.this.setAuditRed(data.total);
                    }

                    @Override
                    public boolean showErrMessageAlone() {
                        return true;
                    }

                    @Override
                    public void fail(int errCode, String message) {
                    }
                });
    }

    private void setUi() {
        // 首页底部布局
        btn_home = findViewById(R.id.btnHome);
        btn_calzz = findViewById(R.id.btnClass);
        btn_msg = findViewById(R.id.btnMsg);
        btn_me = findViewById(R.id.btnMe);
        iv_red_round = findViewById(R.id.iv_red_round);
        // 审核按钮红点
        audit_red = findViewById(R.id.audit_red);
        btn_home.setOnClickListener(this);
        btn_calzz.setOnClickListener(this);
        btn_msg.setOnClickListener(this);
        btn_me.setOnClickListener(this);
        mViewFlipper = (ViewFlipper) findViewById(R.id.main_switcher);
        // Switching tabs fades the old container out and the new one in.
        mViewFlipper.setInAnimation(this, android.R.anim.fade_in);
        mViewFlipper.setOutAnimation(this, android.R.anim.fade_out);
    }


    private void toHomeLauncher() {
        // NEW_TASK with the HOME category brings up the device home screen before the process is
        // ended.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    /**
     * One value for each bottom tab, used as mCurrentMenuType to block tab switches that change
     * nothing.
     */
    public enum MenuType {
        HOME, CIRCLE, MSG, ME
    }

    //设置审核红点
    private void setAuditRed(int total) {
        // Any count above zero shows the audit dot; zero or a negative value hides it.
        if (total > 0) {
            audit_red.setVisibility(View.VISIBLE);
        } else {
            audit_red.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding this activity or delivering events to it
        // after it is destroyed.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
    }
}
