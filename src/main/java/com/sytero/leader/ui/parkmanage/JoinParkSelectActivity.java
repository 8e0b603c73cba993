/*
 * Shows the director's screen for creating or joining a school, with three routes: scan a code,
 * start a new school application, or call customer service. onCreate reads the launch's
 * CREATE_TYPE extra (-1 when it is absent) and checks whether the account already has any schools.
 * Together those two values decide whether the toolbar shows a back arrow and whether it shows
 * logout text. When the account has no schools, ActivitiesHelper.closeExcept is called with this
 * class before the layout is set. The activity registers with the default EventBus and finishes
 * when a CreateApplyEvent arrives; onDestroy unregisters it and unbinds the views.
 */
package com.sytero.leader.ui.parkmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldedex.controller.controller.CreateApplyEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.IShuidiApplication;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.view.CommonWarningDialog;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.common.view.bottom_selector.BottomItemBean;
import com.sytero.leader.ui.common.view.bottom_selector.BottomListSelectDialog;
import com.sytero.leader.ui.zxing.dtr.activity.CaptureActivity;
import com.yg.utils.android.ActivitiesHelper;
import com.yg.utils.android.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建/加入园所（园长）
 */
public class JoinParkSelectActivity extends BaseActivity {

    public static int CREATE_TYPE_DUO = 1;//多园所创建
    public static int CREATE_TYPE;//创建类型

    /**
     * Starts this screen with create_type stored under the "CREATE_TYPE" extra, which onCreate
     * reads back into createType.
     */
    public static void launch(Activity activity, int create_type) {
        Intent intent = new Intent(activity, JoinParkSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("CREATE_TYPE", create_type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Launch type read from the intent, -1 when the extra is absent. onCreate treats -1 like any
     * value other than 0 or 1: no back arrow and a logout text that always shows.
     */
    private int createType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once here, so a school added while this screen is open does not change it. It
        // drives both the closeExcept call and the toolbar setup below.
        boolean hasSchool = AccountDataManage.getInstance(this).getAllSchools().size() > 0;
        if (!hasSchool) {
            ActivitiesHelper.getInstance().closeExcept(JoinParkSelectActivity.class);
        }
        setContentView(R.layout.activity_join_park_select);
        // Binding must come after setContentView so the @BindView fields at the bottom of the
        // class can find their views.
        unbinder = ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without that call the default bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);

        StatusBarUtil.setStatusBarTraslucent(this);
        StatusBarUtil.setDarkMode(this);

        createType = getIntent().getIntExtra("CREATE_TYPE", -1);

        // On KitKat and later, the placeholder is given the status bar's height so the content
        // starts below the translucent status bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = status_bar_placeholder.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
            status_bar_placeholder.setLayoutParams(layoutParams);
        }

        scan_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.launch(JoinParkSelectActivity.this,false);
            }
        });

        create_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the launch's createType on unchanged, so the application screen receives
                // the same value this screen got.
                CreateParkApplyActivity.launch(JoinParkSelectActivity.this, createType);
            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before dialing: the left button only dismisses the dialog, and the right
                // button ("拨打") opens the system dialer.
                new CommonWarningDialog.Builder(JoinParkSelectActivity.this)
                        .rightBtnText("拨打")
                        .rightBtnTextColor(getResources().getColor(R.color.blue_017AFF))
                        .content(R.string.kefu_iphone_hint)
                        .setOnButtonClickListener(new CommonWarningDialog.OnButtonClickListener() {
                            @Override
                            public void leftButtonClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void rightButtonClick(Dialog dialog, View view) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // the user still confirms the call and no call permission is
                                // needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "12300000000"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).build().show();
            }
        });
        // For types 0 and 1, the back arrow appears only when the account already has a school,
        // and the logout text appears only when it has none. For example, createType 1 with two
        // schools gives a back arrow and empty right text. Any other type hides the back arrow and
        // shows logout.
        if (createType == 0 || createType == 1) {
            toolbar.setLeftBack(hasSchool);
            toolbar.setRightText(hasSchool ? "" : "退出登录");
            toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
                @Override
                public void onBackClick() {
                    JoinParkSelectActivity.this.finish();
                }
            });
        } else {
            toolbar.setLeftBack(false);
            toolbar.setRightText("退出登录");
        }
        // Tapping the right text opens a bottom sheet with one red logout item. Choosing it
        // dismisses the sheet and calls the application's logout.
        toolbar.setOnRightTextListener(new XSDToolbar.OnRightTextListener() {
            @Override
            public void onRightTextClick() {
                List<BottomItemBean> itemBeans = new ArrayList<>();
                itemBeans.add(new BottomItemBean("退出登录",Color.parseColor("#FC2520")));
                new BottomListSelectDialog.Builder(JoinParkSelectActivity.this)
                        .title("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
                        .titleSize(12)
                        .titleColor(Color.parseColor("#737373"))
                        .data(itemBeans)
                        .listener(new BottomListSelectDialog.Listener() {
                            @Override
                            public void onBottomItemSelect(Dialog dialog, int index, BottomItemBean itemBean) {
                                dialog.dismiss();
                                ((IShuidiApplication)getApplication()).logout();
                            }
                        })
                        .build().show();
            }
        });
    }

    /**
     * Runs on the main thread and finishes this screen whenever a CreateApplyEvent is posted to
     * the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateApplyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the bound view fields and then the bus registration, undoing the bind and
        // register calls made in onCreate.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @BindView(R.id.toolbar)
    XSDToolbar toolbar;
    @BindView(R.id.status_bar_placeholder)
    View status_bar_placeholder;
    @BindView(R.id.scan_kindergarten)
    ConstraintLayout scan_kg;
    @BindView(R.id.create_kindergarten)
    ConstraintLayout create_kg;
    @BindView(R.id.contact_us)
    TextView contact_us;

    private Unbinder unbinder;
}
