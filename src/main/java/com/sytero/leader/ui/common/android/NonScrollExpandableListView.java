/*
 * An expandable list that measures itself at the full height of all its rows instead of scrolling
 * within a fixed height.
 */
package com.sytero.leader.ui.common.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class NonScrollExpandableListView extends ExpandableListView {

    public NonScrollExpandableListView(Context context) {
        super(context);
    }

    public NonScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is used because a MeasureSpec keeps its mode in the top two bits, so the
        // size must fit in the remaining 30. AT_MOST lets the list take as much height as its rows
        // need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) getLayoutParams();
        // getLayoutParams must be non-null here. The measured height is copied into it so that the
        // parent also lays out the list at its full height.
        params.height = getMeasuredHeight();
    }
}
