package com.sytero.leader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.login.LoginActivity;

/**
 * The launcher: a stored signed-in account goes straight to the main screen, anyone else to login.
 */
public class StartAppActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, StartAppActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(AccountDataManage.getInstance(this).getToken())) {
            LoginActivity.launch(this);
        } else {
            MainActivity.launch(this);
        }
        finish();
    }
}
