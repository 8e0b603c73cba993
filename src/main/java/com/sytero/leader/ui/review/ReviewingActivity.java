/*
 * Shows the waiting or refused state of an application to join a school, and moves on once the
 * audit is decided. On creation it either asks the server for the user's status (when launched
 * with isTrue) or merges the passed SchoolBean into the cached account JSON and draws the screen
 * at once. The remote path goes to the welcome screen on status 2. Otherwise it also draws the
 * screen and calls getAuditInfo, which fills the prompt with the auditor's name and phone and
 * makes the prompt open the dialer. An event-bus subscriber handles later status pushes, and
 * lifecycle callbacks add up foreground time for a page-view statistic sent on destroy.
 */
package com.sytero.leader.ui.review;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.caldedex.controller.ErrorUtil;
import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.AuditInfoBean;
import com.caldedex.controller.bean.SchoolBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.ReviewMessageAgreenEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.StartAppActivity;
import com.sytero.leader.ui.classroom.ClassroomFragment;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.login.AddSchoolModeActivity;
import com.sytero.leader.ui.login.LoginActivity;
import com.sytero.leader.ui.login.WelcomeActivity;
import com.yg.utils.EventBusUtil;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewingActivity extends BaseActivity {
    private LocalPreferencesHelper localPreferencesHelper;
    private LinearLayout ll_centerLayout;
    private ImageView iv_cover;
    private TextView tv_statue;
    private TextView tv_prompt;
    private TextView tv_prompt2;
    private LinearLayout ll_prompt;
    private Button btn_applyAgain;
    private TextView tv_logout;

    /**
     * Shared between getAuditInfo, which sets it from the audit response, and the prompt's click
     * listener, which dials it; a value found by an earlier call stays if a later response yields
     * none.
     */
    private String phoneNumber;
    private SchoolBean schoolBean;

    /**
     * Status string from the intent, passed to initView on the local path, where "3" selects the
     * refused layout.
     */
    private String result;
    /**
     * True only during the two seconds after a first back press; a second press inside that window
     * exits.
     */
    private boolean mIsExit = false;
    /**
     * startTime and endTime bracket one resume-to-pause span, totalTime sums those spans, and the
     * real* pair spans the whole lifetime from create to destroy.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;
    private long realStartTime = 0;
    private long realEndTime = 0;

    /**
     * isTrue chooses the server lookup in onCreate; schoolBean is read back there with
     * getSerializableExtra and may be null.
     */
    public static void launch(Activity activity, String result, boolean isTrue, SchoolBean schoolBean) {
        Intent intent = new Intent(activity, ReviewingActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("isTrue", isTrue);
        intent.putExtra("schoolBean", schoolBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviewing);
        // Taken once per instance for view_time_begin, unlike startTime, which restarts on every
        // resume.
        realStartTime = System.currentTimeMillis();
        // Needed for onEventMainThread to receive status events; onDestroy unregisters it.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        result = getIntent().getStringExtra("result");
        schoolBean = (SchoolBean) getIntent().getSerializableExtra("schoolBean");
        // A missing isTrue extra counts as false, so the screen is drawn from the intent's result
        // without asking the server.
        if (getIntent().getBooleanExtra("isTrue", false)) {
            getRemoteData();
        } else {
            // The cached account JSON is parsed, its school and classes are replaced by those of
            // schoolBean, and it is written back; this relies on USER_INFO_JSON already holding an
            // account with a data object.
            if (schoolBean != null) {
                Gson gson = new Gson();
                AccountBean accountBean;
                String jsonInfo = localPreferencesHelper.getString(LocalPreferencesHelper.USER_INFO_JSON);
                accountBean = gson.fromJson(jsonInfo, AccountBean.class);
                accountBean.data.classes = schoolBean.data.classes;
                accountBean.data.school = schoolBean.data.school;
                String jsonInfo2 = gson.toJson(accountBean);
                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, jsonInfo2);
            }
            // result must not be null here, because initView calls equals on it.
            initView(result);
            getAuditInfo();
        }
        tv_logout = findViewById(R.id.logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出登录
                new DialogUtils(ReviewingActivity.this,DialogUtils.LAYOUT_LEFT,true).setMessage("确定要退出登录吗?")
                        .setButtons("取消", "确定", new DialogUtils.OnDialogButtonClickListener(){
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichLayout, int whichBtn) {
                                // Case 0 only dismisses the dialog; case 1 performs the logout.
                                switch (whichBtn){
                                    case 0:
                                        dialog.dismiss();
                                        break;
                                    // The logout empties the token, user id, cached account JSON,
                                    // current class and school name, and sets FIRST_START_APP to
                                    // false.
                                    case 1:
                                        //真的退出

                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.ACCESS_TOKEN, "");
                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_ID, "");
                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.FIRST_START_APP, false);
                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, "");
                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.CURRENT_CLASS_ID, "");
                                        localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.SCHOOL_NAME, "");

                                        // The static account held by ClassroomFragment is dropped,
                                        // so a later login cannot see the old one.
                                        ClassroomFragment.accountBean = null;

                                        // The start screen is launched before ActivitiesHelper
                                        // closes its activities and this one finishes.
                                        StartAppActivity.launch(ReviewingActivity.this);
                                        ActivitiesHelper.getInstance().closeAll();
                                        finish();
                                        break;
                                }
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Example: visible 0–2000 ms, paused, then visible 5000–6500 ms gives totalTime 2000 +
        // 1500 = 3500.
        totalTime += endTime - startTime;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
        realEndTime = System.currentTimeMillis();
        // Visits with 3000 ms or less of foreground time are not reported. With 3500, the event is
        // sent with view_time "3500", while begin and end span the whole lifetime, including time
        // in the background.
        if (totalTime > 3000) {
            Map<String, String> map = new HashMap<>();
            map.put("user_type", "园长");
            map.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            map.put("custom_page_name", "SchoolAuditing");
            map.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("园所审核", totalTime, map);
        }
        super.onDestroy();
    }

    /**
     * Views are looked up again on every call, so calling it twice is harmless; only statue "3"
     * changes the layout, and every other value keeps the layout's defaults.
     */
    private void initView(String statue) {
        ll_centerLayout = this.findViewById(R.id.center_layout);
        ll_centerLayout.setVisibility(View.VISIBLE);
        iv_cover = this.findViewById(R.id.cover);
        tv_statue = this.findViewById(R.id.statue);
        ll_prompt = findViewById(R.id.promptlayout);
        tv_prompt = this.findViewById(R.id.prompt);
        tv_prompt2 = this.findViewById(R.id.prompt2);
        btn_applyAgain = this.findViewById(R.id.apply_again_btn);
        if (statue.equals("3")) {
            tv_statue.setText("你上次提交的审核被拒绝了！");
            iv_cover.setImageResource(R.drawable.review_refuse);
            tv_prompt.setVisibility(View.GONE);
            tv_prompt2.setVisibility(View.GONE);
            btn_applyAgain.setVisibility(View.VISIBLE);
        }
        // The apply-again listener is attached whatever the status, though the button is made
        // visible only for "3".
        btn_applyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSchoolModeActivity.launch(getActivity());
                finish();
            }
        });
    }

    /**
     * The progress dialog opened here is left up on the non-approved path and is closed by
     * getAuditInfo's callbacks.
     */
    public void getRemoteData() {
        UserBusinessController.getInstance().getUserStatus(localPreferencesHelper.getString(
                LocalPreferencesHelper.ACCESS_TOKEN), 3, new Listener<AccountBean>() {
            @Override
            public void onStart(Object... params) {
                showProgressDialog("获取数据中,请稍候...");
            }

            @Override
            public void onComplete(AccountBean data, Object... params) {
                // The server status is stored before branching, so a later failed lookup can fall
                // back on it.
                localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_STATUS, data.data.status + "");
                // Status 2 skips this screen and opens the welcome screen with the user's name.
                if (data.data.status == 2) {
                    dismissProgressDialog();
                    AccountBean accountBean;
                    String jsonInfo = localPreferencesHelper.getString(LocalPreferencesHelper.USER_INFO_JSON);
                    accountBean = new Gson().fromJson(jsonInfo, AccountBean.class);
                    localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_STATUS, "2");
                    WelcomeActivity.launch(getActivity(), data.data.user.name);
                    finish();
                } else {
                    // Any other status becomes a string for initView, so 3 shows the refused
                    // layout and the rest show the waiting one.
                    initView(data.data.status + "");
                    getAuditInfo();
                }
            }

            @Override
            public void onFail(String message, Object... params) {
                dismissProgressDialog();
                // Falls back on the status stored by an earlier successful lookup and shows the
                // generic waiting text instead of auditor details.
                initView(localPreferencesHelper.getString(LocalPreferencesHelper.USER_STATUS));
                tv_prompt.setText("您已经提交园所加入申请，为保护园所信息安全请耐心等待审核，我们承诺在7个工作日内进行反馈，完成审核后你的幼儿园便会出现在小水滴上，您也会成为该园的园长大人。");
                ToastUtils.showView(getActivity(), message);
                // Only the userInvalid error also opens the login screen; this activity is not
                // finished.
                if (message.equals(ErrorUtil.userInvalid)) {
                    LoginActivity.launch(getActivity());
                }

            }
        });
    }

    /**
     * onStart is left empty because the caller may already have a progress dialog up; both
     * callbacks dismiss it.
     */
    public void getAuditInfo() {
        UserBusinessController.getInstance().getAuditInfo(localPreferencesHelper.getString
                (LocalPreferencesHelper.ACCESS_TOKEN), new Listener<AuditInfoBean>() {
            @Override
            public void onStart(Object... params) {

            }

            @Override
            public void onComplete(AuditInfoBean data, Object... params) {
                dismissProgressDialog();
                // With an auditor present, the prompt becomes HTML: the school name in bold and
                // "name(phone)" in blue and underlined, for example "Li(123)". If there is no
                // auditor and the code is not 3001, the prompt keeps its current text.
                if (data.data != null && data.data.audit_user != null) {
                    StringBuffer nameBuf = new StringBuffer();
                    phoneNumber = data.data.audit_user.phone;
                    String name = nameBuf.append(data.data.audit_user.name + "(" + phoneNumber + ")").toString();
                    String dataText = "您已经成功提交了加入<b>" + data.data.school_name
                            + "</b>的申请，该申请需要"
                            + "<font color='blue'><u>" + name + "</u></font>" + "进行审核。";
                    tv_prompt.setText(Html.fromHtml(dataText));
                } else if (data.code == 3001) {
                    String regex = "'(.*?)'";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(data.msg);
                    while (matcher.find()) {
                        phoneNumber = matcher.group(1);

                    }
                    if (phoneNumber != null) {
                        tv_prompt.setText(Html.fromHtml(data.msg.replace(phoneNumber, "<font color='blue'><u>" + phoneNumber + "</font></u>")));
                    } else {
                        tv_prompt.setText("您已经提交园所加入申请，为保护园所信息安全请耐心等待审核，我们承诺在7个工作日内进行反馈，完成审核后你的幼儿园便会出现在小水滴上，您也会成为该园的园长大人。");
                    }
                }
                // Attached on every successful response; ACTION_DIAL only opens the dialer with
                // the number filled in and places no call.
                tv_prompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFail(String message, Object... params) {
                dismissProgressDialog();
                tv_prompt.setText("您已经提交园所加入申请，为保护园所信息安全请耐心等待审核，我们承诺在7个工作日内进行反馈，完成审核后你的幼儿园便会出现在小水滴上，您也会成为该园的园长大人。");
            }
        });
    }

    /**
     * Delivered on the main thread, so it can change views directly; statuses other than "2" and
     * "3" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewMessageAgreenEvent event) {
        if (event.status.equals("2")) {
            localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_STATUS, "2");
            WelcomeActivity.launch(getActivity(), event.userName);
            finish();
        } else if (event.status.equals("3")) {
            // On refusal, the school is removed from the cached account, so the stored data no
            // longer claims one.
            Gson gson = new Gson();
            String jsonInfo = localPreferencesHelper.getString(LocalPreferencesHelper.USER_INFO_JSON);
            AccountBean accountBean = gson.fromJson(jsonInfo, AccountBean.class);
            accountBean.data.school = null;
            String jsonInfo2 = gson.toJson(accountBean);
            localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, jsonInfo2);
            // tv_statue is still null if initView has not run yet, for example while the remote
            // status lookup is pending, so the views are built first.
            if (tv_statue == null) {
                initView("3");
            }
            tv_statue.setText("你上次提交的审核被拒绝了！");
            // This hides the whole prompt block, while initView hides only the two prompt texts.
            ll_prompt.setVisibility(View.GONE);
            tv_prompt2.setVisibility(View.GONE);
            btn_applyAgain.setVisibility(View.VISIBLE);
        }
    }

    //设置返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the first back press, so the activity stays open; the Handler
        // resets the flag after 2000 ms. A second press inside that window finishes the activity
        // and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mIsExit) {
                mIsExit = true;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            } else {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                System.exit(0);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
