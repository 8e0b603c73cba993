/*
 * Feeds a ViewPager from a fixed list of fragments, and getItem returns the same instance every
 * time. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the others
 * stop at started.
 */
package com.sytero.leader.ui.parkmanage.useinformation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The guide's pages, one fragment per page in list order.
 */
public class UseInformationPageAdapter extends FragmentPagerAdapter {
    private final List<UseInformationFragment> list;

    public UseInformationPageAdapter(FragmentManager fm, List<UseInformationFragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept, not copied. If the caller changes it, it must call
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
