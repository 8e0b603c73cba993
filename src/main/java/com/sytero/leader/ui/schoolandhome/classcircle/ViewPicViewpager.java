/*
 * A ViewPager whose touch interception swallows IllegalArgumentException. Such a touch is reported
 * as not intercepted, so it passes on to the child view and the pager skips paging for it.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** ViewPicActivity's pager: PhotoView's pinch gestures can make ViewPager's intercept throw; those touches are dropped. */
public class ViewPicViewpager extends ViewPager {

    public ViewPicViewpager(Context context) {
        super(context);
    }

    public ViewPicViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
