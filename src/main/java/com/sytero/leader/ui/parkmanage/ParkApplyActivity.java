/*
 * Lets the director apply to join an existing school by entering a full name and choosing a job
 * from a list supplied by the server. init requests the job list and reads school_id, user_name
 * and jobs from the intent. When school_id is present, init also fetches the school's name and
 * address, and the school_id of that fetched record is what gets sent on submit. The submit button
 * is enabled only when both the name and the job text are non-empty; this is checked by the name
 * watcher, the job picker and the prefill step. A successful join updates the stored account,
 * opens the next screen for the matching school, posts a CreateApplyEvent and finishes.
 */
package com.sytero.leader.ui.parkmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ParkBaseInfoBean;
import com.caldedex.controller.bean.SchoolConfigBean;
import com.caldedex.controller.controller.CreateApplyEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.EditTextHintView;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 园所申请
 */
public class ParkApplyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.text_park_name)
    TextView textParkName;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R.id.text_park_address)
    TextView textParkAddress;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.edit_name)
    EditTextHintView editName;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.text_jobs)
    TextView textJobs;
    @BindView(R.id.tv_jobs)
    TextView tvJobs;
    @BindView(R.id.layout_jobs)
    LinearLayout layoutJobs;
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    /**
     * Filled by getSchoolConfig. The job picker shows whatever has arrived so far, so the list is
     * empty if the picker opens before the response or after a failure.
     */
    private List<String> school_user_position_list = new ArrayList<>();
    /**
     * Stays null until parkBaseInfo succeeds, and submitData does nothing while it is null.
     */
    private ParkBaseInfoBean.DataBean parkBaseInfoBean;//园所信息

    /**
     * Basic launch that sets only school_id, so user_name and jobs read back as null and the
     * button starts disabled.
     */
    public static void launch(Activity activity, String school_id) {
        Intent intent = new Intent(activity, ParkApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("school_id", school_id);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Prefilled launch: when user_name and jobs are both non-empty, the form shows them and the
     * button starts enabled.
     */
    public static void launch(Activity activity, String school_id, String user_name, String jobs) {
        Intent intent = new Intent(activity, ParkApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("school_id", school_id);
        bundle.putString("user_name", user_name);
        bundle.putString("jobs", jobs);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_apply);
        ButterKnife.bind(this);

        // The API must exist before init runs, because init's requests use it.
        parkManangeApi = HttpStore.getInstance().createApi(ParkManangeApi.class);
        init();
    }

    private ParkManangeApi parkManangeApi;

    private String school_id = "";
    private String user_name = "";
    private String jobs = "";

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // Started before the extras are read because the request does not depend on them.
        getSchoolConfig();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which replaces the "" defaults; the
        // TextUtils.isEmpty checks below treat null and "" the same.
        school_id = intent.getStringExtra("school_id");
        user_name = intent.getStringExtra("user_name");
        jobs = intent.getStringExtra("jobs");

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                ParkApplyActivity.this.finish();
            }
        });
        editName.getEditView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only when the name has at least one character and a job is already
                // chosen. For example, typing 'A' before a job is picked leaves the button
                // disabled.
                if (s.length() > 0 && !TextUtils.isEmpty(tvJobs.getText())) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Touching the background moves focus to the root layout and hides the keyboard. Returning
        // false leaves the touch unconsumed, so it still reaches other handlers.
        layoutRoot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                layoutRoot.setFocusable(true);
                layoutRoot.setFocusableInTouchMode(true);
                layoutRoot.requestFocus();

                hideSoftInput();
                return false;
            }
        });
        if (!TextUtils.isEmpty(user_name)) {
            editName.getEditView().setText(user_name);
        }
        if (!TextUtils.isEmpty(jobs)) {
            tvJobs.setText(jobs);
        }
        // The school info fetch needs a school_id; without one, parkBaseInfoBean stays null and
        // submitting has no effect.
        if (!TextUtils.isEmpty(school_id)) {
            parkBaseInfo(AccountDataManage.getInstance(this).getToken(), school_id);
        }
        // This step is needed because setting the name above runs the watcher while tvJobs is
        // still empty, which leaves the button disabled.
        if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(jobs)) {
            button.setEnabled(true);
        }
    }

    private void onBackActivity() {
        List<String> list = new ArrayList<>();
        list.add("信息填写错误，需要重新申请");
        list.add("计划有变，不需要用了");
        list.add("其他");
        final CancelSelectCauseDialog dialog = new CancelSelectCauseDialog(this, list);
        dialog.setCancelSelectCauseListener(new CancelSelectCauseDialog.CancelSelectCauseListener() {
            @Override
            public void submitContent(String content) {
                ToastUtils.show(ParkApplyActivity.this, content);
                finish();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.layout_jobs, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_jobs:
                showAdjustPositionDialog();
                break;
            case R.id.button:
                submitData();
                break;
        }
    }

    private void submitData() {
        // Repeats the button's conditions and shows a toast naming whichever field is missing.
        if (TextUtils.isEmpty(editName.getEditView().getText().toString())) {
            ToastUtils.show(this, "请输入全名");
            return;
        }
        if (TextUtils.isEmpty(tvJobs.getText().toString())) {
            ToastUtils.show(this, "请选择您的岗位");
            return;
        }
        // Sends the school_id from the fetched record, not the intent extra.
        if (parkBaseInfoBean != null) {
            joinPark(AccountDataManage.getInstance(this).getToken(),
                    parkBaseInfoBean.getSchool_id(),
                    editName.getEditView().getText().toString(),
                    tvJobs.getText().toString());
        }

    }

    private void joinPark(String token, final String school_id, String user_name, String jobs) {
        // The progress dialog is dismissed in both the success and failure callbacks.
        showProgressDialog("数据提交中。。。");
        parkManangeApi.joinPark(token, school_id, user_name, jobs).compose(RxUtil.<AccountBean.Data>rxSchedulerHelper()).subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
            @Override
            public void success(AccountBean.Data data) {
                dismissProgressDialog();
                if (data != null) {
                    AccountDataManage.getInstance(ParkApplyActivity.this).updateAccountBean(data.schools, data.status);
                    // Finds the returned school whose id equals the requested one. Status 2 opens
                    // MyParkActivity, and any other status opens JoinParkAuditStateActivity; for
                    // example, status 1 goes to the audit screen. If no school matches, the screen
                    // stays open with no message.
                    for (int i = 0; i < data.schools.size(); i++) {
                        if (data.schools.get(i).school_id.equals(school_id)) {
                            if (data.status == 2) {
                                MyParkActivity.launch(ParkApplyActivity.this, "show", school_id, data.schools.get(i).school_name);
                            } else {
                                JoinParkAuditStateActivity.launch(ParkApplyActivity.this, "show", data.schools.get(i).school_name, data.schools.get(i).school_id);
                            }
                            // Posted on EventBusUtil's common bus, after which the screen
                            // finishes. The return stops the loop at the first match.
                            EventBusUtil.getInstance().getCommonEventBus().post(new CreateApplyEvent());
                            ParkApplyActivity.this.finish();

                            return;
                        }
                    }
                } else {
                    ToastUtils.show(ParkApplyActivity.this, "加入失败");
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(ParkApplyActivity.this, message);
            }
        });
    }

    private void getSchoolConfig() {
        parkManangeApi.getSchoolConfig(AccountDataManage.getInstance(this).getToken()).compose(RxUtil.<SchoolConfigBean>rxSchedulerHelper()).subscribe(new RxCallBack<SchoolConfigBean>(compositeDisposable) {
            @Override
            public void success(SchoolConfigBean schoolConfigBean) {
                if (schoolConfigBean != null && schoolConfigBean.getSchool_user_position_list() != null) {
                    // Appends to the list, so it only grows while this activity lives. A failure
                    // leaves the list unchanged and shows the server's message.
                    school_user_position_list.addAll(schoolConfigBean.getSchool_user_position_list());
                }
            }

            @Override
            public void fail(int code, String message) {
                ToastUtils.show(ParkApplyActivity.this, message);
            }
        });
    }

    private void parkBaseInfo(String token, String school_id) {
        showProgressDialog("获取数据中。。。");
        parkManangeApi.parkBaseInfo(token, school_id).compose(RxUtil.<ParkBaseInfoBean.DataBean>rxSchedulerHelper()).subscribe(new RxCallBack<ParkBaseInfoBean.DataBean>(compositeDisposable) {
            @Override
            public void success(ParkBaseInfoBean.DataBean data) {
                dismissProgressDialog();
                if (data != null) {
                    // Kept for submitData. A null response leaves the name and address texts
                    // unchanged.
                    parkBaseInfoBean = data;
                    tvParkName.setText(data.getSchool_name());
                    tvParkAddress.setText(data.getSchool_adr());
                }
            }

            @Override
            public void fail(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(ParkApplyActivity.this, message);
            }
        });
    }


    /**
     * 显示调岗岗位
     */
    private void showAdjustPositionDialog() {

        // Builds the picker from the current position list, with the wheel starting at index 2.
        new BottomWheelSelectDialog.Builder(this)
                .setTitleText("岗位选择")
                .setData(school_user_position_list)
                .setSelectPos(2)
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] selects, String[] selectTexts) {
                        // Only enables the button when a name exists and never disables it;
                        // clearing the name is handled by the watcher.
                        if (!TextUtils.isEmpty(editName.getEditView().getText().toString())) {
                            button.setEnabled(true);
                        }
                        // Only the first column's text is used.
                        tvJobs.setText(selectTexts[0]);
                        dialog.dismiss();
                    }
                })
                .build()
                .show();

    }
}
