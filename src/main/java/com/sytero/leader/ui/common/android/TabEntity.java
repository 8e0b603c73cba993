/*
 * Holds a tab's title and its two icon ints, fixed at construction, and returns them through the
 * three CustomTabEntity getters that the tab layout calls.
 */
package com.sytero.leader.ui.common.android;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of flyco's CommonTabLayout: its title and its icons when selected and not.
 */
public class TabEntity implements CustomTabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * Stores the arguments as given, with no checks. The selected icon comes before the unselected
     * one.
     */
    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
