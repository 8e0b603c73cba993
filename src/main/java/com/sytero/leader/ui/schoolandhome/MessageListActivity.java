package com.sytero.leader.ui.schoolandhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.Statistics.StatisticsManager;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.yg.utils.TimeUtils;
import com.yg.utils.android.DialogUtils;
import com.yg.utils.android.LocalPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Message centre with two entries, the helper and new members. Each entry's preview text and red
 * point come from preferences whose keys are the current USER_ID followed by a fixed suffix, so
 * each user keeps separate values.
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener{
    private LocalPreferencesHelper localPreferencesHelper;//本地存储类
    /**
     * 控件
     */
    private TitleBarView tbv_titleBar;
    private ImageView iv_helpRedPoint;//小水滴助手未读消息小红点图标
    private ImageView iv_memberRedPoint;//新成员未读消息小红点图标
    private LinearLayout ll_help;
    private LinearLayout ll_memberAdd;//控件
    private TextView tv_helpContent;//小水滴助手消息内容
    private TextView tv_addMemberContent;//新成员加入消息内容

    //统计代码
    private long startTime = 0;
    private long endTime = 0;
    private long totalTime = 0;
    //统计使用
    private long realStartTime = 0;
    private long realEndTime = 0;

    /**
     * When true, the next onResume re-reads the helper (or new-member) preview and clears the flag,
     * so one reload happens per time the flag is set.
     */
    public static boolean isHelpResume = false;
    public static boolean isMemberResume = false;
    public static boolean isResume = false;
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        realStartTime = System.currentTimeMillis();
        localPreferencesHelper = new LocalPreferencesHelper(this, LocalPreferencesHelper.DB_NAME);
        initTitleBarView();
        initView();
    }

    @Override
    protected void onResume() {
        // Each visible span runs from onResume to onPause and is added to totalTime. For example,
        // 2000 ms visible, then 1500 ms after returning from a child screen, gives 3500.
        startTime = System.currentTimeMillis();
        super.onResume();
        if(isHelpResume){
            isHelpResume = false;
            // The preview shows only while the list key is non-empty. If the list is empty, the
            // fallback text wins even when the content key still holds text.
            if (!TextUtils.isEmpty(localPreferencesHelper
                    .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST))) {
                tv_helpContent.setText(localPreferencesHelper
                        .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_CONTENT));
            } else {
                tv_helpContent.setText("暂无系统消息");
            }
        }
        if (isMemberResume) {
            isMemberResume = false;
            if (!TextUtils.isEmpty(localPreferencesHelper
                    .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST))) {
                tv_addMemberContent.setText(localPreferencesHelper
                        .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.ADD_MEMBER_CONTENT));
            } else {
                tv_addMemberContent.setText("暂无新成员加入");
            }
        }
    }

    @Override
    protected void onPause() {
        endTime = System.currentTimeMillis();
        totalTime += (endTime - startTime);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        realEndTime = System.currentTimeMillis();
        // The event is sent only when total foreground time is above 3000 ms; exactly 3000 sends
        // nothing. Begin and end use wall-clock creation and destruction times, so they can span
        // more than view_time.
        if(totalTime>3000){
            Map<String, String> properties = new HashMap<>();
            properties.put("user_type", "园长");
            properties.put("view_time_begin", TimeUtils.formatTime(realStartTime, "yyyy-MM-dd HH:mm:ss"));
            properties.put("view_time_end", TimeUtils.formatTime(realEndTime, "yyyy-MM-dd HH:mm:ss"));
            properties.put("custom_page_name", "NotificationList");
            properties.put("view_time",String.valueOf(totalTime));
            StatisticsManager.getInit().sendPagePathEvent("通知列表", totalTime, properties);
        }

        super.onDestroy();
    }

    /**
     * 初始化titleBarView
     */
    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        tbv_titleBar.setCenterTitle("消息");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        ll_help = (LinearLayout) findViewById(R.id.help_layout);
        ll_memberAdd = (LinearLayout) findViewById(R.id.member_add_layout);
        tv_helpContent = (TextView) findViewById(R.id.help_content);
        tv_addMemberContent = (TextView) findViewById(R.id.add_member_content);
        iv_helpRedPoint = (ImageView) findViewById(R.id.help_red_icon);
        iv_memberRedPoint = (ImageView) findViewById(R.id.member_red_icon);

        // A missing key reads as false, so a user with nothing stored sees no red point.
        if (localPreferencesHelper.getBooleanDefaultFalse(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_RED_POINT)) {
            iv_helpRedPoint.setVisibility(View.VISIBLE);
        } else {
            iv_helpRedPoint.setVisibility(View.GONE);
        }

        if (localPreferencesHelper.getBooleanDefaultFalse(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_RED_POINT)) {
            iv_memberRedPoint.setVisibility(View.VISIBLE);
        } else {
            iv_memberRedPoint.setVisibility(View.GONE);
        }

        // This uses the same gating rule as onResume: an empty list key means the fallback text.
        if (!TextUtils.isEmpty(localPreferencesHelper
                .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST))) {
            tv_helpContent.setText(localPreferencesHelper
                    .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_CONTENT));
        } else {
            tv_helpContent.setText("暂无系统消息");
        }

        if (!TextUtils.isEmpty(localPreferencesHelper
                .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST))) {
            tv_addMemberContent.setText(localPreferencesHelper
                    .getString(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.ADD_MEMBER_CONTENT));
        } else {
            tv_addMemberContent.setText("暂无新成员加入");
        }

        ll_help.setOnClickListener(this);
        ll_help.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogUtils(MessageListActivity.this, "center", true)
                        .setMessage("是否清除小水滴助手历史记录")
                        .setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichItem, int whichButton) {
                                // Only whichButton 1 changes anything. Every other button just
                                // dismisses.
                                if (whichButton == 1) {
                                    dialog.dismiss();
                                    tv_helpContent.setText("暂无系统消息");
                                    // Only the list key is emptied here. The stored content text
                                    // stays, but it is hidden because the preview is gated on the
                                    // list key.
                                    localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_LIST, "");
                                    iv_helpRedPoint.setVisibility(View.GONE);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .create()
                        .show();
                // consume the long press, so no click opens the list
                return true;
            }
        });
        ll_memberAdd.setOnClickListener(this);
        ll_memberAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new DialogUtils(MessageListActivity.this, "center", true)
                        .setMessage("是否清除新成员历史记录")
                        .setButtons("取消", "确认", new DialogUtils.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(Context context, DialogUtils dialogUtils, Dialog dialog, int whichItem, int whichButton) {
                                if (whichButton == 1) {
                                    dialog.dismiss();
                                    tv_addMemberContent.setText("暂无新成员加入");
                                    // List, preview text and red point flag are all reset, so the
                                    // entry stays empty after the screen is recreated.
                                    localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_ADD_LIST, "");
                                    localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID)+ LocalPreferencesHelper.ADD_MEMBER_CONTENT, "");
                                    localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_RED_POINT, false);
                                    iv_memberRedPoint.setVisibility(View.GONE);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .create()
                        .show();
                // consume the long press, so no click opens the list
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // This is the title bar back area registered in initTitleBarView.
            case R.id.left_back_layout:
                finish();
                break;
            case R.id.help_layout:
                HelpListActivity.launch(MessageListActivity.this);
                iv_helpRedPoint.setVisibility(View.GONE);
                // Storing false keeps the red point hidden the next time this screen is created,
                // not just while it is open.
                localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.HELP_RED_POINT, false);
                break;
            case R.id.member_add_layout:
                NewMemberListActivity.launch(MessageListActivity.this);
                iv_memberRedPoint.setVisibility(View.GONE);
                // As for the helper entry, storing false keeps the member red point hidden when
                // the screen is rebuilt.
                localPreferencesHelper.saveOrUpdate(localPreferencesHelper.getString(LocalPreferencesHelper.USER_ID) + LocalPreferencesHelper.MEMBER_RED_POINT, false);
                break;
            default:
                break;
        }
    }
}
