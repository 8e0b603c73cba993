/*
 * Collects a kindergarten creation application (park name, applicant name, address, park type and
 * job position) and submits it through ParkManangeApi. onCreate subscribes to the common event
 * bus, binds views, reads CREATE_TYPE and builds the API before init runs. init loads the type and
 * position lists that feed the two wheel dialogs, and prefills the form when a SchoolDetailBean
 * was passed in. The address comes back from SelectParkAddressActivity as a
 * ParkSelectAddressEvent. The submit button's enabled state is recomputed by the text watchers,
 * the event handler and both dialog callbacks, and a successful submit updates the stored account,
 * opens the next screen, posts CreateApplyEvent and finishes.
 */
package com.sytero.leader.ui.parkmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.bean.CreateParkApplyBean;
import com.caldedex.controller.bean.SchoolConfigBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.controller.CreateApplyEvent;
import com.caldedex.controller.event.ParkSelectAddressEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.EditTextHintView;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.wheelSelect.BottomWheelSelectDialog;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateParkApplyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.layout_park_name)
    ConstraintLayout layoutParkName;
    @BindView(R.id.layout_name)
    ConstraintLayout layoutName;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.text_park_name)
    TextView textParkName;
    @BindView(R.id.edit_park_name)
    EditTextHintView editParkName;
    @BindView(R.id.view_park_line)
    View viewParkLine;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.edit_name)
    EditTextHintView editName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.layout_jobs)
    LinearLayout layoutJobs;
    @BindView(R.id.text_jobs)
    TextView textJobs;
    @BindView(R.id.tv_jobs)
    TextView tvJobs;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.layout_park_address)
    RelativeLayout layoutParkAddress;
    @BindView(R.id.view_park_address_line)
    View viewParkAddressLine;
    @BindView(R.id.layout_park_nature)
    LinearLayout layoutParkNature;
    @BindView(R.id.view_park_nature_line)
    View viewParkNatureLine;
    @BindView(R.id.text_park_nature)
    TextView textParkNature;
    @BindView(R.id.tv_park_nature)
    TextView tvParkNature;
    @BindView(R.id.text_park_address)
    TextView textParkAddress;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;

    /**
     * Created in onCreate before init, because getSchoolConfig in init already calls it.
     */
    private ParkManangeApi parkManangeApi;
    /**
     * The address parts stay null until setViewData or the address event fills them. Both paths
     * also set tvParkAddress, so submitData's non-empty address check means these fields are set
     * before their names are read.
     */
    private CitysBean.DataBean provinces;
    private CitysBean.DataBean citys;
    private CitysBean.DataBean areaList;
    /**
     * Street part of the address, sent as adr and passed back to the address picker.
     */
    private String detail;
    /**
     * Filled in the same loop as schoolList, so index i names the same type in both lists.
     * naturePosition relies on this to turn a schoolList index into a wheel position.
     */
    private List<String> school_type_list = new ArrayList<>();
    private List<String> school_user_position_list = new ArrayList<>();
    private List<SchoolConfigBean.SchoolTypeListBean> schoolList = new ArrayList<>();
    /**
     * Server id of the chosen school type, not a wheel index; it is sent as school_type. The value
     * 0 means no type has been chosen yet.
     */
    private int indexPos = 0;
    private SchoolDetailBean.DataBean dataBean;
    /**
     * After a successful submit, 0 or -1 opens JoinParkAuditStateActivity; any other value opens
     * MyParkActivity.
     */
    private int createType = 0;

    /**
     * Starts an empty form; without a SchoolDetailBean extra, init skips prefilling and submit
     * sends an empty school_id.
     */
    public static void launch(Activity activity,int create_type) {
        Intent intent = new Intent(activity, CreateParkApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("CREATE_TYPE",create_type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts the form prefilled from an existing school; its school_id is sent back on submit.
     */
    public static void launch(Activity activity, final SchoolDetailBean.DataBean dataBean,int create_type) {
        Intent intent = new Intent(activity, CreateParkApplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("CREATE_TYPE",create_type);
        bundle.putSerializable("SchoolDetailBean", dataBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so the address event reaches this screen
        // while it exists.
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        setContentView(R.layout.activity_create_park_apply);
        ButterKnife.bind(this);
        // Falls back to 0 when the extra is missing, which takes the audit-state branch after
        // submit.
        createType = getIntent().getIntExtra("CREATE_TYPE",0);
        parkManangeApi = HttpStore.getInstance().createApi(ParkManangeApi.class);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The request is asynchronous, so both wheel lists stay empty until it succeeds; a dialog
        // opened earlier has no items.
        getSchoolConfig();
        // This is null when the first launch overload was used, and then nothing is prefilled.
        dataBean = (SchoolDetailBean.DataBean) getIntent().getSerializableExtra("SchoolDetailBean");
        if (dataBean != null) {
            setViewData(dataBean);
        }

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                getHelpDialog();
            }
        });
        // Typing into the park name enables the button only when the other four fields are also
        // filled, and clearing it always disables the button. setText in setViewData fires this
        // watcher too.
        editParkName.getEditView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(editName.getEditView().getText().toString()) && !TextUtils.isEmpty(tvParkAddress.getText().toString())
                            && !TextUtils.isEmpty(tvParkNature.getText().toString()) && !TextUtils.isEmpty(tvJobs.getText().toString())) {
                        tvBtn.setEnabled(true);
                    }

                } else {
                    tvBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rule as the park-name watcher, with the applicant name as the edited field.
        editName.getEditView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(editParkName.getEditView().getText().toString()) && !TextUtils.isEmpty(tvParkAddress.getText().toString())
                            && !TextUtils.isEmpty(tvParkNature.getText().toString()) && !TextUtils.isEmpty(tvJobs.getText().toString())) {
                        tvBtn.setEnabled(true);
                    }
                } else {
                    tvBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Touching the root takes focus away from the edit fields and hides the keyboard.
        // Returning false lets the touch continue to child views.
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
    }

    /**
     * Builds new address beans from the detail's ids and names, so the address picker opens on the
     * saved selection and submit has names to send.
     */
    private void setViewData(SchoolDetailBean.DataBean item) {
        if (item != null) {
            provinces = new CitysBean.DataBean();
            citys = new CitysBean.DataBean();
            areaList = new CitysBean.DataBean();
            provinces.id = item.getProvince_id();
            provinces.name = item.getProvince();
            citys.id = item.getCity_id();
            citys.name = item.getCity();
            areaList.id = item.getArea_id();
            areaList.name = item.getArea();
            detail = item.getSchool_adr();
            editParkName.getEditView().setText(item.getSchool_name());
            editName.getEditView().setText(item.getApply_info().getApply_user_name());
            tvJobs.setText(item.getApply_info().getApply_position());
            tvParkNature.setText(item.getSchool_type_text());
            // Stores the server id; naturePosition maps it to a wheel index when the type dialog
            // opens.
            indexPos = item.getSchool_type();
            // The parts are joined with no separator, so province "P", city "C", area "A" and
            // street "S" show as "PCAS".
            tvParkAddress.setText(item.getProvince() + item.getCity() + item.getArea() + item.getSchool_adr());
            // Enabled without checks because a prefilled detail supplies all five fields.
            tvBtn.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_btn, R.id.tv_jobs, R.id.tv_park_nature, R.id.tv_park_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Drops focus and the keyboard before submitting, so it does not stay over the
                // result.
                hideSoftInputFocusable();
                submitData();
                break;
            case R.id.tv_jobs:
                hideSoftInputFocusable();
                showAdjustPositionDialog();
                break;
            case R.id.tv_park_nature:
                hideSoftInputFocusable();
                showNatureAdjustPositionDialog();
                break;
            case R.id.tv_park_address:
                // Passes the current selection so the picker opens on it; the result arrives later
                // through onEventMainThread.
                SelectParkAddressActivity.launch(this, provinces, citys, areaList, detail,0);
                break;
            default:
                break;
        }
    }

    private void hideSoftInputFocusable() {
        layoutRoot.setFocusable(true);
        layoutRoot.setFocusableInTouchMode(true);
        layoutRoot.requestFocus();
        hideSoftInput();
    }

    private void submitData() {
        // The checks run in the same order as the form, and the first empty field shows a toast
        // and stops the submit.
        if (TextUtils.isEmpty(editParkName.getEditView().getText().toString())) {
            ToastUtils.show(this, "请输入园所名称");
            return;
        }
        if (TextUtils.isEmpty(editName.getEditView().getText().toString())) {
            ToastUtils.show(this, "请输入全名");
            return;
        }
        if (TextUtils.isEmpty(tvParkAddress.getText().toString())) {
            ToastUtils.show(this, "请选择您的园所地址");
            return;
        }
        if (TextUtils.isEmpty(tvParkNature.getText().toString())) {
            ToastUtils.show(this, "请选择您的园所性质");
            return;
        }
        if (TextUtils.isEmpty(tvJobs.getText().toString())) {
            ToastUtils.show(this, "请选择您的岗位");
            return;
        }
        String token = AccountDataManage.getInstance(this).getToken();
        // Sends an empty school_id for a new application and the detail's id for an existing one.
        // indexPos is sent as a string, for example type id 3 becomes "3".
        applyCreatePark(token, dataBean != null ? dataBean.getSchool_id() : "",
                editParkName.getEditView().getText().toString(),provinces.name,citys.name,areaList.name, detail,
                editName.getEditView().getText().toString(),tvJobs.getText().toString(),String.valueOf(indexPos));
    }

    /**
     * 创建幼儿园申请
     */

    private void applyCreatePark(String token,String school_id,String school_name,String province,String city,String area,String adr,
                               String apply_user_name,String apply_position,String school_type) {
        // Shown until either callback dismisses it.
        showProgressDialog("数据提交中。。。");
        parkManangeApi.applyCreatePark(token,school_id,school_name,province,city,area,adr,
                apply_user_name,apply_position,school_type).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<CreateParkApplyBean>(compositeDisposable) {
                    @Override
                    public void success(CreateParkApplyBean data) {
                        dismissProgressDialog();
                        if (data != null) {
                            // The account is updated with the returned schools and status before
                            // the next screen opens, so that screen reads fresh account data.
                            AccountDataManage.getInstance(CreateParkApplyActivity.this).
                                    updateAccountBean(data.getSchools(),data.getStatus());
                            // createType 0 or -1 leads to the audit-state screen, and any other
                            // value leads to the park screen; both receive the new school id.
                            if(createType==0||createType==-1){
                                JoinParkAuditStateActivity.launch(CreateParkApplyActivity.this  ,"show","",data.getSchool_id());
                            }else {
                                MyParkActivity.launch(CreateParkApplyActivity.this,"show",data.getSchool_id(), "");
                            }
                            // Other subscribers on the common bus learn that an application was
                            // created.
                            EventBusUtil.getInstance().getCommonEventBus().post(new CreateApplyEvent());
                            // Closes the form so back navigation does not return to the submitted
                            // application.
                            finish();
                        } else {
                            // A success callback with null data counts as failure and keeps the
                            // form open for another try.
                            ToastUtils.show(CreateParkApplyActivity.this, "园所创建失败");
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        // Only the progress dialog is closed here; this method shows no message of
                        // its own.
                        dismissProgressDialog();
                    }
                });
    }
    /**
     * 获取配置信息
     */
    private void getSchoolConfig() {
        parkManangeApi.getSchoolConfig(AccountDataManage.getInstance(this).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<SchoolConfigBean>(compositeDisposable) {
                    @Override
                    public void success(SchoolConfigBean data) {
                        if (data != null) {
                            if(data.getSchool_type_list()!=null){
                                // Each type is appended to schoolList and its name to
                                // school_type_list in the same order, which keeps the two lists
                                // index-aligned.
                                schoolList.addAll( data.getSchool_type_list());
                                for (int i = 0; i < data.getSchool_type_list().size(); i++) {
                                    school_type_list.add(data.getSchool_type_list().get(i).getName());
                                }
                            }
                            if(data.getSchool_user_position_list()!=null){
                                // The position names are shown as they arrive; the chosen text
                                // itself is sent as apply_position.
                                school_user_position_list.addAll(data.getSchool_user_position_list());
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                    }
                });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ParkSelectAddressEvent event) {
        // An event without a bundle is ignored and leaves the current address unchanged.
        if (event.bundle != null) {
            provinces = (CitysBean.DataBean) event.bundle.getSerializable("provinces");
            citys = (CitysBean.DataBean) event.bundle.getSerializable("citys");
            areaList = (CitysBean.DataBean) event.bundle.getSerializable("areaList");
            detail = (String) event.bundle.getSerializable("detail");
            // The display text is the same unseparated join of province, city, area and street as
            // in setViewData.
            tvParkAddress.setText(provinces.name+citys.name+areaList.name+event.bundle.getSerializable("detail"));
            // All five fields are rechecked, so the button is disabled again if any field is still
            // empty.
            if(!TextUtils.isEmpty(editParkName.getEditView().getText().toString()) && !TextUtils.isEmpty(editName.getEditView().getText().toString())
                    && !TextUtils.isEmpty(tvParkAddress.getText().toString())&& !TextUtils.isEmpty(tvParkNature.getText().toString()) && !TextUtils.isEmpty(tvJobs.getText().toString())){
                tvBtn.setEnabled(true);
            }else {
                tvBtn.setEnabled(false);
            }
        }
    }

    /**
     * 园所性质选择器
     */
    private void showNatureAdjustPositionDialog() {
        // indexPos holds the server id of the chosen school type, not a wheel index, so it is
        // mapped to its wheel index. While it is still 0, meaning nothing has been picked yet, or
        // has no matching entry, the wheel opens at position 2.
        new BottomWheelSelectDialog.Builder(this)
                .setTitleText("园所性质")
                .setData(school_type_list)
                .setSelectPos(naturePosition(indexPos))
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] lastSelectedPositions, String[] finalValue) {
                        // The picked name is matched against schoolList to recover its server id;
                        // with duplicate names, the first match wins.
                        for(int i = 0;i<schoolList.size();i++){
                            if(finalValue[0].equals(schoolList.get(i).getName())){
                                indexPos = schoolList.get(i).getId();
                                tvParkNature.setText(finalValue[0]);
                                // The type field was just filled, so only the other four fields
                                // are checked.
                                if(!TextUtils.isEmpty(editParkName.getEditView().getText().toString()) && !TextUtils.isEmpty(editName.getEditView().getText().toString())
                                        && !TextUtils.isEmpty(tvParkAddress.getText().toString())&& !TextUtils.isEmpty(tvJobs.getText().toString())){
                                    tvBtn.setEnabled(true);
                                }else {
                                    tvBtn.setEnabled(false);
                                }
                                break;
                            }
                        }
                        // The dialog closes even when no name matched, and then indexPos and the
                        // shown type stay unchanged.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
    /**
     * Returns the wheel index of the school type with the given server id, or 2 when the id is 0
     * or no entry matches.
     */
    private int naturePosition(int id) {
        // With type ids [1, 3, 5], id 5 returns 2 and id 3 returns 1; id 4 finds no match and
        // falls through to 2.
        if (id != 0) {
            for (int i = 0; i < schoolList.size(); i++) {
                if (schoolList.get(i).getId() == id) {
                    return i;
                }
            }
        }
        return 2;
    }
    /**
     * 岗位选择器
     */
    private void showAdjustPositionDialog() {
        // Opens on the wheel index of the currently shown position text, or on 2 if none matches.
        new BottomWheelSelectDialog.Builder(this)
                .setTitleText("岗位选择")
                .setData(school_user_position_list)
                .setSelectPos(jobsPositiont(tvJobs.getText().toString()))
                .listener(new BottomWheelSelectDialog.Listener() {
                    @Override
                    public void onItemSelected(Dialog dialog, int[] lastSelectedPositions, String[] finalValue) {
                        // The chosen text is stored as shown and sent as apply_position.
                        tvJobs.setText(finalValue[0]);
                        // Positions was just filled, so only the other four fields are checked.
                        if(!TextUtils.isEmpty(editParkName.getEditView().getText().toString()) && !TextUtils.isEmpty(editName.getEditView().getText().toString())
                                && !TextUtils.isEmpty(tvParkAddress.getText().toString())&& !TextUtils.isEmpty(tvParkNature.getText().toString())){
                            tvBtn.setEnabled(true);
                        }else {
                            tvBtn.setEnabled(false);
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * With positions ["a", "b", "c"], the text "b" returns 1, while an empty or unknown text
     * returns 2, the same default naturePosition uses.
     */
    private int jobsPositiont(String position) {
        int jobs = 2;
        if (!TextUtils.isEmpty(position) && school_user_position_list != null && school_user_position_list.size() > 0) {
            for (int i = 0; i < school_user_position_list.size(); i++) {
                if (TextUtils.equals(school_user_position_list.get(i).toString(), position)) {
                    jobs = i;
                    return jobs;
                }
            }
        }
        return jobs;
    }
    //使用说明帮助
    private void getHelpDialog() {
        // A one-button usage-help dialog that lists the park-type options offered in the type
        // wheel and how the application is reviewed.
        new CommonWarningDialog.Builder(this)
                .title("使用说明")
                .oneButton(true)
                .styleContent("1.园所名称尽量与门口牌匾保持一致，以便于家长与其他人识别。\n" +
                        "2.选择办园性质时，请根据实际情况选择：\n" +
                        "A.教育部门办园 \n" +
                        "B.其他部门办园(含机关、高校、国企、事业单位)\n" +
                        "C. 集体办园(含乡镇街道办) \n" +
                        "D. 部队幼儿园 \n" +
                        "E. 民办幼儿园。 \n" +
                        "3.总园长/行政园长将拥有最高审核管理权限，请尽可能由总园长/行政园长发起建园申请。 \n" +
                        "4. 提交申请后，我们将对您的资料进行审核，并可能通过电话与您联系确认，请保持电话畅通。 \n" +
                        "5. 如需帮助，请联系客服。",
                        224, 228, "#318BF3")
                .contentGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL)
                .rightBtnText("知道了")
                .setOnTextViewClickListener(new CommonWarningDialog.OnTextViewClickListener() {
                    // Tapping the content text opens the dialer with the number filled in;
                    // ACTION_DIAL does not place the call itself, so no call permission is needed.
                    @Override
                    public void onTextViewClick(Dialog dialog) {
                        String phone = "10000000000";
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:"+phone));
// 启动
                        startActivity(phoneIntent);
                        dialog.dismiss();
                    }
                })
                .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {

                    @Override
                    public void rightButtonClick(Dialog dialog, View view) {
                        // The single "got it" button only closes the dialog.
                        dialog.dismiss();
                    }
                    // Left empty because oneButton(true) shows only the right button.
                    @Override
                    public void leftButtonClick(Dialog dialog, View view) {

                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the register call in onCreate and stops
        // address events from reaching a destroyed screen.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
        super.onDestroy();
    }
}
