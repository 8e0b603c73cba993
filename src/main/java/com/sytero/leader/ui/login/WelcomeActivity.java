/*
 * Shows the user name passed by launch. The first touch on the root layout opens the main screen
 * and closes this one.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.MainActivity;

public class WelcomeActivity extends BaseActivity implements View.OnTouchListener {

    private TextView tv_welcomeMsg;
    private LinearLayout ll_rootView;
    private String userName;

    public static void launch(Activity activity, String name) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("userName", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        userName = getIntent().getStringExtra("userName");
        tv_welcomeMsg = (TextView) findViewById(R.id.welcomemessage);
        // The extra under "userName" is shown as the whole welcome text.
        tv_welcomeMsg.setText(userName);
        ll_rootView = (LinearLayout) findViewById(R.id.rootview);
        ll_rootView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.rootview) {
            // Only ACTION_DOWN navigates, so the move and up events of the same gesture do not
            // launch the main screen again.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                MainActivity.launch(this);
                finish();
            }
            // Returning true consumes the touch so the rest of the gesture stays with this
            // listener.
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
