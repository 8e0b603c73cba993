/*
 * Shows a three-tab screen in which the tab strip and the paged container stay in step. Selecting
 * a tab moves the pager to the same index, and the pager's adapter builds one AuditFragment per
 * index by passing 0, 1 or 2 to AuditFragment.newInstance. Views are bound in onCreate and
 * released in onDestroy through one Unbinder. Each onResume resizes the tab indicator to a third
 * of the first tab's width once layout has run.
 */
package com.sytero.leader.ui.parkmanage.audit_manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TabEntity;
import com.sytero.leader.ui.common.view.NoneSwipeableViewPager;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.yg.utils.android.ScreenUtils;

import java.util.ArrayList;

public class AuditManagementActivity extends BaseActivity {

    /**
     * Kept from ButterKnife.bind so that onDestroy can null the bound view fields.
     */
    private Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.audit_management_viewpager)
    NoneSwipeableViewPager viewPager;
    @BindView(R.id.toolbar)
    XSDToolbar toolbar;

    /**
     * Each fragment is created lazily in getItem and then reused for its position (0, 1 or 2) for
     * the life of this activity.
     */
    private AuditFragment waitAuditFragment;
    private AuditFragment passedAuditFragment;
    private AuditFragment rejectAndCancelAuditFragment;

    /**
     * No extras are passed, so every launch opens on the first tab.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AuditManagementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_management);
        unbinder = ButterKnife.bind(this);
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The order matters: each entry's index is both the pager position and the value passed to
        // AuditFragment.newInstance, so the third tab, rejected/cancelled, maps to newInstance(2).
        final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("待审核", 0, 0));
        tabs.add(new TabEntity("已通过", 0, 0));
        tabs.add(new TabEntity("拒绝/取消", 0, 0));
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false skips the scroll animation, so the pager jumps straight to the
                // tapped tab's page.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Positions outside 0 to 2 fall through and return null; getCount keeps the pager
                // from asking for them.
                switch (position) {
                    case 0:
                        if (waitAuditFragment == null) {
                            waitAuditFragment = AuditFragment.newInstance(0);
                        }
                        fragment = waitAuditFragment;
                        break;
                    case 1:
                        if (passedAuditFragment == null) {
                            passedAuditFragment = AuditFragment.newInstance(1);
                        }
                        fragment = passedAuditFragment;
                        break;
                    case 2:
                        if (rejectAndCancelAuditFragment == null) {
                            rejectAndCancelAuditFragment = AuditFragment.newInstance(2);
                        }
                        fragment = rejectAndCancelAuditFragment;
                        break;
                }


                return fragment;
            }

            @Override
            public int getCount() {
                // The page count follows the tab list, three here, so adding a tab also needs a
                // matching case in getItem.
                return tabs.size();
            }
        });

        // Highlights the first tab to match the pager, which starts on page 0.
        commonTabLayout.setCurrentTab(0);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted so that it runs after the pending layout pass; read earlier, getMeasuredWidth can
        // still be 0.
        commonTabLayout.post(new Runnable() {
            @Override
            public void run() {
                View tabView = commonTabLayout.getChildAt(0);
                ViewGroup tabGroup = (ViewGroup) tabView;
                //这里使用0号位
                View childTab = tabGroup.getChildAt(0);
                //修改indicator的长度
                int width = childTab.getMeasuredWidth();
                int widthDp = ScreenUtils.px2dp(getContext(), width);
                // For example, a tab that px2dp turns into 100 gives an indicator width of 100 / 3
                // = 33, because integer division drops the remainder.
                commonTabLayout.setIndicatorWidth(widthDp / 3);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Nulls the three bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }
}
