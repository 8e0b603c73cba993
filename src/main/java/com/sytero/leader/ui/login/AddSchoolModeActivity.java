/*
 * Screen offering three ways to join a school: search, scan a code or create one, each opening
 * another activity, while the back icon closes it. Besides routing taps, it measures how long the
 * page was in the foreground by adding up each onResume-to-onPause span. On destroy it sends a
 * page-view statistics event with the creation and destruction times when that sum is over three
 * seconds.
 */
package com.sytero.leader.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;
import com.yg.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class AddSchoolModeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.left_back_icon)
    ImageView leftBackIcon;
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.add_mode_one_layout)
    LinearLayout addModeOneLayout;
    @BindView(R.id.scan_text)
    TextView scanText;
    @BindView(R.id.add_mode_two_layout)
    RelativeLayout addModeTwoLayout;
    @BindView(R.id.create_text)
    TextView createText;
    @BindView(R.id.add_mode_three_layout)
    RelativeLayout addModeThreeLayout;

    /**
     * startTime and endTime bound one foreground span, totalTime adds the spans up, and
     * realStartTime and realEndTime are creation and destruction times reported as the view
     * window.
     */
    private long startTime=0;
    private long endTime=0;
    private long totalTime=0;
    private long realStartTime=0;
    private long realEndTime=0;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AddSchoolModeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school_mode);
        realStartTime=System.currentTimeMillis();
        // Binding must follow setContentView so the views exist, and precede initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        // Each resume opens a new foreground span.
        startTime=System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        endTime=System.currentTimeMillis();
        // Resumed at 1000 and paused at 2500 adds 1500 ms; a second visit of 2000 ms brings
        // totalTime to 3500, enough to be reported.
        totalTime+=(endTime-startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime=System.currentTimeMillis();
        // A total of 3000 ms or less sends nothing; the begin and end times cover the whole
        // activity life, including background time, while view_time is only the foreground sum.
        if(totalTime>3000){
            Map<String, String> argEvent = new HashMap<>();
            argEvent.put("user_type","园长");
            argEvent.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            argEvent.put("view_time_end",TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            argEvent.put("custom_page_name","FindMySchool");
            argEvent.put("view_time", String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("寻找我的园所",totalTime,argEvent);
        }
        super.onDestroy();
    }

    public void initView() {
        leftBackIcon.setOnClickListener(this);
        addModeOneLayout.setOnClickListener(this);
        addModeTwoLayout.setOnClickListener(this);
        addModeThreeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_icon:
                finish();
                break;
            case R.id.add_mode_one_layout:
                SearchSchoolActivity.launch(this);
                break;
            case R.id.add_mode_two_layout:
                CaptureActivity.launch(this,false);
                break;
            case R.id.add_mode_three_layout:

                CreateSchoolActivity.launch(this, true, "", 1);
                break;
            default:
                break;
        }
    }

}
