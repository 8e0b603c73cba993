/*
 * Turns off touch paging by declining every touch, so the pager neither takes gestures from its
 * pages nor follows a swipe.
 */
package com.sytero.leader.ui.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that ignores swipes; pages change only through setCurrentItem. */
public class NoneSwipeableViewPager extends ViewPager {

    public NoneSwipeableViewPager(Context context) {
        super(context);
    }

    public NoneSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // False lets each touch go on to the page's children instead of being taken as a swipe.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
