/*
 * Shows the audit state of a park application and offers the one next action for it. A parent
 * hands in a SchoolDetailBean.DataBean and a createType through setData, either before or after
 * the view exists. onViewCreated or setData then calls setViewData, which fills the text views
 * and, from status and apply_info.apply_status, picks the button label, its colours and whether
 * the support line shows. A button click either opens a reason dialog that leads to a cancel
 * request, or launches an activity to apply again; the support line opens the dialer. A successful
 * cancel updates AccountDataManage and posts a CancelApplyEvent on the common event bus.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.SchoolDetailBean;
import com.caldedex.controller.event.CancelApplyEvent;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseFragment;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.parkmanage.api.ParkManangeApi;
import com.yg.utils.EventBusUtil;
import com.yg.utils.RxUtil;
import com.yg.utils.android.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Both rendering and click handling read the same bean field, so the button's action follows the
 * state last passed to setData.
 */
public class JoinParkAuditStateActivityFragment extends BaseFragment {
    @BindView(R.id.tv_audit_state)
    TextView tvAuditState;
    @BindView(R.id.text_park_name)
    TextView textParkName;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_park_address)
    TextView tvParkAddress;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.text_nature)
    TextView textNature;
    @BindView(R.id.tv_nature)
    TextView tvNature;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.text_jobs)
    TextView textJobs;
    @BindView(R.id.tv_jobs)
    TextView tvJobs;
    @BindView(R.id.cl_park_info)
    ConstraintLayout clParkInfo;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_iphone)
    TextView tvIphone;
    @BindView(R.id.layout_iphone)
    LinearLayout layoutIphone;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are null outside
     * that span.
     */
    Unbinder unbinder;
    /**
     * Stays null until setData runs; while it is null, onViewCreated renders nothing and a button
     * click has no effect.
     */
    private SchoolDetailBean.DataBean schoolDetailBean;
    private ParkManangeApi parkManangeApi;
    /**
     * Collects the subscriptions of the cancel requests; it is created in onViewCreated, then
     * cleared and dropped in onDestroyView, so those subscriptions end with the view.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Passed unchanged to CreateParkApplyActivity.launch on the reapply paths; it is 0 until
     * setData sets it.
     */
    private int createType=0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_park_audit_state, container, false);
        // Binding must happen here, before onViewCreated, because setViewData writes to the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The API and the disposable container are made per view, so a view recreated after a
        // back-stack return gets a fresh container.
        parkManangeApi = HttpStore.getInstance().createApi(ParkManangeApi.class);
        compositeDisposable = new CompositeDisposable();
        // Covers the case where setData ran before the view existed; setData skips rendering in
        // that case and leaves it to this step.
        if (null != schoolDetailBean) {
            setViewData(schoolDetailBean);
        }
    }

    /**
     * Stores the data first so that a later onViewCreated can render it, then renders at once only
     * if the view already exists; a second call just re-renders with the newer bean.
     */
    public void setData(SchoolDetailBean.DataBean schoolDetailBean,int createType) {
        this.createType=createType;
        this.schoolDetailBean = schoolDetailBean;
        if (getView() != null) {
            setViewData(schoolDetailBean);
        }
    }

    @OnClick({R.id.tv_btn, R.id.tv_iphone})
    public void onClick(View view) {
        // Both bound views route here, and the case is chosen by view id.
        switch (view.getId()) {
            case R.id.tv_btn:
                if (schoolDetailBean != null) {
                    // Mirrors the labels set in setViewData: for status 0 or 1, an apply_status of
                    // 0 means cancel and 2 means apply again; any other apply_status makes the
                    // click do nothing.
                    switch (schoolDetailBean.getStatus()) {
                        case 0:
                            // Without apply_info there is no apply_status to act on, so the click
                            // is ignored.
                            if (schoolDetailBean.getApply_info()==null){
                                return;
                            }
                            if (schoolDetailBean.getApply_info().getApply_status()==0){
                                //取消申请
                                onBackActivity();
                            }else if (schoolDetailBean.getApply_info().getApply_status()==2){
                                //重新申请
                                CreateParkApplyActivity.launch(getActivity(),createType);
                            }
                            break;
                        // Status 1 reapplies through ParkApplyActivity with the school id and the
                        // previous applicant's name and position, rather than through the create
                        // screen used by statuses 0 and 2.
                        case 1:
                            if (schoolDetailBean.getApply_info()==null){
                                return;
                            }
                            if (schoolDetailBean.getApply_info().getApply_status()==0){
                                //取消申请
                                onBackActivity();
                            }else if (schoolDetailBean.getApply_info().getApply_status()==2){
                                //重新申请
                                ParkApplyActivity.launch(getActivity(), schoolDetailBean.getSchool_id(),schoolDetailBean.getApply_info().getApply_user_name(),
                                    schoolDetailBean.getApply_info().getApply_position());
                            }
                            break;
                        case 2://重新申请
                            // Status 2 passes the whole bean to the create screen, while status 0
                            // passes only createType.
                            CreateParkApplyActivity.launch(getActivity(),schoolDetailBean,createType);
                            break;
                    }
                }
                break;
            case R.id.tv_iphone://联系客服
                // In this confirm dialog the left button only closes it, and the right button
                // opens the dialer.
                new CommonWarningDialog.Builder(getActivity())
                        .content(R.string.kefu_iphone_hint)
                        .rightBtnTextColor(Color.parseColor("#318BF3"))
                        .rightBtnText("拨打")
                        .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                            @Override
                            public void leftButtonClick(Dialog dialog, View v) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightButtonClick(Dialog dialog, View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // places no call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"00000000000"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).build().show();
                break;
        }
    }

    private String getSchoolType(int id, List<SchoolDetailBean.DataBean.SchoolTypeArrayBean> school_type_array) {
        if (null == school_type_array || school_type_array.isEmpty()) {
            return "";
        }
        for (SchoolDetailBean.DataBean.SchoolTypeArrayBean schoolTypeBean : school_type_array) {
            if (id == schoolTypeBean.getId()) {
                return schoolTypeBean.getName();
            }
        }
        return "";
    }

    /**
     * Example: status 1 with apply_status 2 shows a solid blue reapply button and hides the
     * support line, while status 1 with apply_status 0 shows the bordered cancel button and the
     * support line.
     */
    private void setViewData(SchoolDetailBean.DataBean schoolDetailBean) {
        tvParkName.setText(schoolDetailBean.getSchool_name());
        tvParkAddress.setText(schoolDetailBean.getProvince() + schoolDetailBean.getCity() + schoolDetailBean.getArea() + schoolDetailBean.getSchool_adr());
        // A null or empty apply_text becomes "", so the view is cleared instead of keeping an
        // earlier value; the same holds for the type text below.
        tvAuditState.setText(!TextUtils.isEmpty(schoolDetailBean.getApply_text()) ? schoolDetailBean.getApply_text() : "");
        tvNature.setText(!TextUtils.isEmpty(schoolDetailBean.getSchool_type_text()) ? schoolDetailBean.getSchool_type_text() : "");
        // Name and position are written only when apply_info exists, so with a null apply_info
        // these views keep whatever they showed before.
        if (schoolDetailBean.getApply_info() != null) {
            tvName.setText(schoolDetailBean.getApply_info().getApply_user_name());
            tvJobs.setText(schoolDetailBean.getApply_info().getApply_position());
        }
        // Status 0 always shows the support line, and the cancel button unless apply_status is 2.
        if (schoolDetailBean.getStatus() == 0) {
            layoutIphone.setVisibility(View.VISIBLE);
            tvBtn.setVisibility(View.VISIBLE);
            if (schoolDetailBean.getApply_info() != null && schoolDetailBean.getApply_info().getApply_status() == 2) {
                tvBtn.setText("重新申请");
                tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                tvBtn.setBackgroundResource(R.drawable.button_blue_solid);
            } else {
                tvBtn.setText("取消申请");
                tvBtn.setTextColor(getResource().getColor(R.color.selector_text_blue_button));
                tvBtn.setBackgroundResource(R.drawable.button_blue_border);
            }
        } else if (schoolDetailBean.getStatus() == 1) {
            // Under status 1, nothing changes when apply_info is null, so visibility stays as the
            // layout or an earlier call left it.
            if (schoolDetailBean.getApply_info() != null) {
                if (schoolDetailBean.getApply_info().getApply_status() == 0) {
                    tvBtn.setVisibility(View.VISIBLE);
                    layoutIphone.setVisibility(View.VISIBLE);
                    tvBtn.setText("取消申请");
                    tvBtn.setTextColor(getResource().getColor(R.color.selector_text_blue_button));
                    tvBtn.setBackgroundResource(R.drawable.button_blue_border);
                } else if (schoolDetailBean.getApply_info().getApply_status() == 2) {
                    tvBtn.setVisibility(View.VISIBLE);
                    layoutIphone.setVisibility(View.GONE);
                    tvBtn.setText("重新申请");
                    tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    tvBtn.setBackgroundResource(R.drawable.button_blue_solid);
                } else {
                    // Any other apply_status under status 1 sets no button state and posts a
                    // CancelApplyEvent instead.
                    EventBusUtil.getInstance().getCommonEventBus().post(new CancelApplyEvent());
                }
            }
        } else {
            // Every status other than 0 and 1 gets the reapply button without the support line.
            layoutIphone.setVisibility(View.GONE);
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText("重新申请");
            tvBtn.setTextColor(Color.parseColor("#FFFFFF"));
            tvBtn.setBackgroundResource(R.drawable.button_blue_solid);
        }
    }


    /**
     * Opens a reason picker with three fixed causes. The request is sent only from the listener,
     * after a non-empty reason comes back; otherwise a toast asks for one.
     */
    private void onBackActivity() {
        List<String> cause = new ArrayList<>();
        cause.add("信息填写错误，需要重新申请");
        cause.add("计划有变，不需要用了");
        cause.add("其他");
        final CancelSelectCauseDialog cancelSelectCauseDialog = new CancelSelectCauseDialog(getActivity(), cause);
        cancelSelectCauseDialog.setCancelSelectCauseListener(new CancelSelectCauseDialog.CancelSelectCauseListener() {
            @Override
            public void submitContent(String content) {
                if (!TextUtils.isEmpty(content)) {
                    if (schoolDetailBean != null) {
                        // Status 0 goes to the cancel-apply endpoint and status 1 to the
                        // cancel-join endpoint, both only when apply_status is 0; approve_id is
                        // turned into a string by concatenation.
                        if (schoolDetailBean.getStatus() == 0) {
                            if (schoolDetailBean.getApply_info() != null && schoolDetailBean.getApply_info().getApply_status() == 0) {
                                //走取消申请接口
                                cancelApplyPark(AccountDataManage.getInstance(getActivity()).getToken(), schoolDetailBean.getApply_info().getApprove_id() + "",content);
                            }
                        } else if (schoolDetailBean.getStatus() == 1) {
                            if (schoolDetailBean.getApply_info() != null && schoolDetailBean.getApply_info().getApply_status() == 0) {
                                //走取消加入接口
                                cancelJoinPark(AccountDataManage.getInstance(getActivity()).getToken(), schoolDetailBean.getApply_info().getApprove_id() + "",content);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(getActivity(), "请填写取消原因！");
                }
            }
        });
        cancelSelectCauseDialog.show();
    }

    /*
     * 取消加入学校
     * */
    private void cancelJoinPark(String token, String approve_id,String reason) {
        // Runs the call through RxUtil.rxSchedulerHelper and hands the subscriber the
        // compositeDisposable that onDestroyView clears.
        parkManangeApi.cancelJoinPark(token, approve_id,reason)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
                    @Override
                    public void success(AccountBean.Data data) {
                        // A null payload does nothing: no toast, no account update and no event.
                        if (data != null) {
                            ToastUtils.show(getActivity(), "取消加入成功");
                            // The account's schools and status are refreshed before the event is
                            // posted, so CancelApplyEvent listeners can read the updated account.
                            AccountDataManage.getInstance(getActivity()).updateAccountBean(data.schools, data.status);
                            EventBusUtil.getInstance().getCommonEventBus().post(new CancelApplyEvent());
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // The server message is shown as it is, and no state changes on failure.
                        ToastUtils.show(getActivity(), msg);
                    }
                });
    }

    /*
     * 取消申请
     * */
    private void cancelApplyPark(String token, String approve_id,String reason) {
        // Follows the same flow as cancelJoinPark against the cancelApplyPark endpoint; only the
        // endpoint and the success toast differ.
        parkManangeApi.cancelApplyPark(token, approve_id,reason)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
                    @Override
                    public void success(AccountBean.Data data) {
                        if (data != null) {
                            ToastUtils.show(getActivity(), "取消申请成功");
                            AccountDataManage.getInstance(getActivity()).updateAccountBean(data.schools, data.status);
                            EventBusUtil.getInstance().getCommonEventBus().post(new CancelApplyEvent());
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        ToastUtils.show(getActivity(), msg);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, so nothing may call setViewData after this point.
        unbinder.unbind();
        if (null != compositeDisposable) {
            // clear disposes pending requests, so their success or fail callbacks do not run after
            // the view is gone; the field is then nulled and rebuilt in the next onViewCreated.
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }
}
