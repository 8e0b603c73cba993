/*
 * A ScrollView subclass that adds no behaviour of its own; its three constructors pass straight to
 * ScrollView, so it can be built in code or inflated from layout XML, with or without a default
 * style attribute.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll container of a post's detail screen.
 */
public class ClassCirleDetailScrollView extends ScrollView {

    public ClassCirleDetailScrollView(Context context) {
        super(context);
    }

    public ClassCirleDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassCirleDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
