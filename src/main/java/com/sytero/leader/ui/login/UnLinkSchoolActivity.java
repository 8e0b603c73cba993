/*
 * Screen that offers two choices: start the add-school flow, or log out. It also reports how long
 * it was viewed. On create it checks location, camera and storage permissions, and opens the app
 * settings if any are lacking. Visible time is added up between each onResume and onPause pair. On
 * destroy, a page-path event with that total and the creation and destruction times is sent, but
 * only when the total is over three seconds.
 */
package com.sytero.leader.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.PermissionManger;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class UnLinkSchoolActivity extends BaseActivity {
    private TextView btn_link, btn_logout;
    /**
     * Checked together under request code 100 at the end of onCreate.
     */
    private String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * startTime and endTime bracket one visible stretch; totalTime is the sum of all stretches
     * while this instance lives.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;

    /**
     * Wall-clock span from onCreate to onDestroy, reported as the view begin and end times.
     */
    private long realStartTime = 0;
    private long realEndTime = 0;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, UnLinkSchoolActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlinkschool);
        realStartTime = System.currentTimeMillis();
        btn_link = findViewById(R.id.link);
        btn_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddSchoolModeActivity.launch(UnLinkSchoolActivity.this);
                // Finishing means pressing back from the add-school screen does not come back
                // here.
                finish();
            }
        });
        btn_logout = findViewById(R.id.logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out blanks the token, user id, user info JSON, current class id and
                // school name, and sets FIRST_START_APP to false before opening login. This
                // activity is not finished here.
                IShuidiApplication.localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.ACCESS_TOKEN, "");
                IShuidiApplication.localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_ID, "");
                IShuidiApplication.localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.FIRST_START_APP, false);
                IShuidiApplication.localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.USER_INFO_JSON, "");
                IShuidiApplication.localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.CURRENT_CLASS_ID, "");
                IShuidiApplication.localPreferencesHelper.saveOrUpdate(LocalPreferencesHelper.SCHOOL_NAME, "");
                LoginActivity.launch(getActivity());
            }
        });
        // Granted permissions need no action. Any missing one sends the user to the app's system
        // settings page.
        new PermissionManger(this) {
            @Override
            public void authorized(int requestCode) {

            }

            @Override
            public void noAuthorization(int requestCode, String[] lacksPermissions) {
                PermissionManger.startAppSettings(getApplicationContext());
            }
        }.checkPermissions(100, PERMISSIONS);
    }

    @Override
    protected void onResume() {
        startTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        // Resuming at 1000 and pausing at 4500 adds 3500 ms. That alone is enough for the report
        // in onDestroy.
        totalTime += endTime - startTime;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // The check is strictly greater than 3000 ms, so two visible stretches of 1500 ms each,
        // totalling exactly 3000, send nothing.
        if (totalTime > 3000L) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("user_type", "园长");
            data.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            data.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            data.put("custom_page_name", "FirstGuide");
            data.put("view_time", totalTime + "");
            StatisticsManager.getInit().sendPagePathEvent("引导页面", totalTime, data);
        }
        super.onDestroy();

    }
}
