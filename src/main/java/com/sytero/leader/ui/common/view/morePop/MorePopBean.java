package com.sytero.leader.ui.common.view.morePop;

/**
 * One entry of the MorePopView list: an icon (drawable id, 0 = none) and its text.
 */
public class MorePopBean {
    public int icon;
    public String text;

    public MorePopBean(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
