/*
 * Shows the stored account's name and phone, plus the kindergarten code fetched from the server,
 * and lets the user replace that code after confirming. Both the fetch and the replace call
 * UserInfoApi with the stored token, compose RxUtil's scheduler helper and hand the activity's
 * compositeDisposable to an RxCallBack. Each request opens a progress dialog first and closes it
 * in both success and fail. A successful response writes the returned code into the code view.
 */
package com.sytero.leader.ui.personalCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.GardenCode;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.parkmanage.userinfo.api.UserInfoApi;
import com.yg.utils.RxUtil;

/**
 * 幼儿园账号和验证码
 */
public class KgAccountActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.account_name)
    TextView account_name;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.change_code)
    TextView change_code;
    @BindView(R.id.code)
    TextView code;

    private Unbinder unbinder;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, KgAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_account_info);
        unbinder = ButterKnife.bind(this);

        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Name and phone come from locally stored account data, not from the network, so they
        // appear before the code request returns.
        AccountBean.Data.UserBean userBean = AccountDataManage.getInstance(this).getUserBean();
        account_name.setText(userBean.name);
        account.setText(userBean.phone);

        // Shown with an empty message; both callbacks below dismiss it.
        showProgressDialog("");
        HttpStore.getInstance().createApi(UserInfoApi.class).getGardenCode(AccountDataManage.getInstance(this).getToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new RxCallBack<GardenCode>(compositeDisposable) {
                    @Override
                    public void success(GardenCode gardenCode) {
                        dismissProgressDialog();
                        code.setText(gardenCode.code);
                    }

                    @Override
                    public void fail(int code, String errorMsg) {
                        dismissProgressDialog();
                    }
                });

        change_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button confirms the replacement; the left button only closes the
                // dialog.
                new CommonWarningDialog.Builder(getActivity()).content("更换验证码，将导致原验证码失效，确定更换吗？").rightBtnText("确定更换")
                        .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                            @Override
                            public void leftButtonClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightButtonClick(Dialog dialog, View view) {
                                // The confirm dialog is closed first, so only the progress dialog
                                // is on screen during the request.
                                dialog.dismiss();

                                showProgressDialog("");
                                // Inside the anonymous listener, KgAccountActivity.this is needed
                                // to reach the activity as the Context; this request is a POST to
                                // the same path the fetch reads with GET.
                                HttpStore.getInstance().createApi(UserInfoApi.class).updateGardenCode(AccountDataManage.getInstance(KgAccountActivity.this).getToken())
                                        .compose(RxUtil.rxSchedulerHelper())
                                        .subscribe(new RxCallBack<GardenCode>(compositeDisposable) {
                                            @Override
                                            public void success(GardenCode gardenCode) {
                                                dismissProgressDialog();
                                                // Replaces the shown code with the new one from the
                                                // response; per the dialog text, the old code stops
                                                // working.
                                                code.setText(gardenCode.code);
                                            }

                                            @Override
                                            public void fail(int code, String errorMsg) {
                                                dismissProgressDialog();
                                            }
                                        });
                            }
                        }).build().show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the views bound in onCreate; they are null after this line.
        unbinder.unbind();
        super.onDestroy();
    }
}
