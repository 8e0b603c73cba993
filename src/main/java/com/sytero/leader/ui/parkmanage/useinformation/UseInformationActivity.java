/*
 * Builds four UseInformationFragment pages numbered 1 to 4, shows them in a ViewPager and keeps
 * four indicator images in step with the selected page. The activity registers itself as each
 * page's OnClickListener, so a page's left or right arrow moves the pager one step back or
 * forward. onCreate must run assignViews, initData and initView in that order, because each step
 * uses what the step before it filled in.
 */
package com.sytero.leader.ui.parkmanage.useinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;

import java.util.ArrayList;
import java.util.List;

public class UseInformationActivity extends BaseActivity implements UseInformationFragment.OnClickListener {
    private XSDToolbar toolbar;
    private ImageView ivIndex1;
    private ImageView ivIndex2;
    private ImageView ivIndex3;
    private ImageView ivIndex4;
    private ViewPager vp;
    /**
     * Position i in the pager holds the fragment created with index i + 1.
     */
    private List<UseInformationFragment> list = new ArrayList<>();
    /**
     * Indicator images in page order, so the image at list position i belongs to pager position i.
     */
    private List<ImageView> listIv = new ArrayList<>();

    private void assignViews() {
        toolbar = (XSDToolbar) findViewById(R.id.toolbar);
        vp = (ViewPager) findViewById(R.id.vp);
        ivIndex1 = (ImageView) findViewById(R.id.iv_index_1);
        ivIndex2 = (ImageView) findViewById(R.id.iv_index_2);
        ivIndex3 = (ImageView) findViewById(R.id.iv_index_3);
        ivIndex4 = (ImageView) findViewById(R.id.iv_index_4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_infomation);
        assignViews();
        // Runs after assignViews because it copies the ivIndex fields into listIv; before that
        // call they would still be null.
        initData();
        initView();
    }

    private void initData() {
        for (int i = 1; i <= 4; i++) {
            UseInformationFragment fragment = UseInformationFragment.newInstance(i);
            fragment.setOnClickListener(this);
            list.add(fragment);
        }
        listIv.add(ivIndex1);
        listIv.add(ivIndex2);
        listIv.add(ivIndex3);
        listIv.add(ivIndex4);
    }

    private void initView() {
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The adapter receives the list filled by initData, so this line must come after it.
        vp.setAdapter(new UseInformationPageAdapter(getSupportFragmentManager(), list));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshImagePoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights the image whose position equals the current page and resets all the others. For
     * example, on position 2 only ivIndex3 gets the highlighted background.
     */
    private void refreshImagePoint() {
        int currentItem = vp.getCurrentItem();
        for (int i = 0; i < listIv.size(); i++) {
            if (currentItem == i) {
                listIv.get(i).setBackgroundResource(R.drawable.icon_circle_95c2f7);
            } else {
                listIv.get(i).setBackgroundResource(R.drawable.icon_circle_e6eef7);
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        int currentItem = vp.getCurrentItem();
        // Page 1 hides its left arrow and page 4 hides its right one, so these steps stay within 0
        // to 3 in normal use, and ViewPager also clamps out-of-range items.
        vp.setCurrentItem(currentItem - 1, true);
    }

    @Override
    public void onRightClick(View v) {
        int currentItem = vp.getCurrentItem();
        vp.setCurrentItem(currentItem + 1, true);
    }
}
