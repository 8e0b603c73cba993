/*
 * Logs in with a phone number and an SMS code. getCode asks the server to text a code to the
 * entered number. login sends the phone, the code and two fixed values; on success, saveAccount
 * stores the account in local preferences, the main screen opens and this screen finishes. Both
 * requests register their subscriptions with compositeDisposable from BaseActivity.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.google.gson.Gson;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.MainActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.parkmanage.userinfo.api.LoginApi;
import com.yg.utils.RxUtil;
import com.yg.utils.android.LocalPreferencesHelper;
import com.yg.utils.android.ToastUtils;

/**
 * Login with the phone number and the code the server sends to it by SMS. On success the account
 * is stored where the rest of the app reads it and the main screen opens.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Both constants are sent unchanged with every login request.
     */
    private static final int LOGIN_TYPE = 1;
    private static final String CHANNEL = "android";

    private EditText et_phone;
    private EditText et_code;
    private LoginApi loginApi;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        // Created once per activity and used by both requests.
        loginApi = HttpStore.getInstance().createApi(LoginApi.class);
        findViewById(R.id.tv_get_code).setOnClickListener(v -> getCode());
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void getCode() {
        // Trimming makes input of only spaces count as empty, so no request is sent.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        // A failed code request leaves the screen as it is; only success shows a toast.
        loginApi.verifyCode(phone).compose(RxUtil.rxSchedulerHelper()).subscribe(new RxCallBack<Object>(compositeDisposable) {
            @Override
            public void success(Object data) {
                ToastUtils.show(LoginActivity.this, "验证码已发送");
            }

            @Override
            public void fail(int code, String message) {
            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }
        // The progress dialog is shown before the request and dismissed in both success and fail,
        // so it cannot stay open after a response.
        showProgressDialog("登录中…");
        loginApi.login(phone, code, LOGIN_TYPE, CHANNEL).compose(RxUtil.rxSchedulerHelper()).subscribe(new RxCallBack<AccountBean.Data>(compositeDisposable) {
            @Override
            public void success(AccountBean.Data data) {
                dismissProgressDialog();
                // The account is saved before the main screen starts, so that screen can already
                // read it from preferences.
                saveAccount(data);
                MainActivity.launch(LoginActivity.this);
                // Finishing removes login from the back stack, so pressing back on the main screen
                // does not return here.
                finish();
            }

            @Override
            public void fail(int code, String message) {
                dismissProgressDialog();
            }
        });
    }

    /** Stores the account as AccountDataManage and the older screens read it. */
    private void saveAccount(AccountBean.Data data) {
        // Wrapping data in an AccountBean stores the JSON under USER_INFO_JSON in the same shape
        // as a full account response.
        AccountBean account = new AccountBean();
        account.data = data;
        LocalPreferencesHelper prefs = AccountDataManage.getInstance(this).getLocalPreferencesHelper();
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, new Gson().toJson(account));
        // The token, id, phone and name are also stored under separate keys for screens that read
        // single values.
        prefs.saveOrUpdate(LocalPreferencesHelper.ACCESS_TOKEN, data.access.token);
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_ID, data.user.user_id);
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_PHONE, data.user.phone);
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_NAME, data.user.name);
        // status is stored as a string, for example 1 becomes "1".
        prefs.saveOrUpdate(LocalPreferencesHelper.USER_STATUS, String.valueOf(data.status));
        // Clearing the manager's in-memory account object keeps it from holding on to the previous
        // account.
        AccountDataManage.getInstance(this).accountBean = null;
    }
}
