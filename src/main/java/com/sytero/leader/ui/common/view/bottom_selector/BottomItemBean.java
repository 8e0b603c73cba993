package com.sytero.leader.ui.common.view.bottom_selector;

/** One row of a BottomListSelectDialog: its text and text colour. */
public class BottomItemBean {
    private final String name;
    private final int textColor;

    public BottomItemBean(String name) {
        this(name, 0xFF333333);
    }

    public BottomItemBean(String name, int textColor) {
        this.name = name;
        this.textColor = textColor;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }
}
