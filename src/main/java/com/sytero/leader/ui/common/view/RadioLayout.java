/*
 * Keeps one CompoundButton checked at a time among all descendants of this LinearLayout, including
 * buttons nested inside plain ViewGroups; nested RadioGroup or RadioLayout children are left to
 * manage their own buttons. A hierarchy-change listener passes each added child to initLister,
 * which walks non-radio ViewGroups recursively, attaches CheckedStateTracker to every
 * CompoundButton and installs itself on nested groups so later additions are caught too. User taps
 * reach check() through the tracker; check() unchecks the previous button and checks the new one,
 * then setChecked records it and notifies the registered listener. mProtectFromCheckedChange is
 * raised around every programmatic setChecked so the tracker ignores the events those calls cause.
 */
package com.sytero.leader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * 参考RadioGroup样式，自己编写可复用的RadioLayout。
 */
public class RadioLayout extends LinearLayout {
    // holds the checked value
    private CompoundButton mCheckedButton = null;
    // tracks children radio buttons checked state
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CheckedStateTracker();
    // when true, CheckedStateTracker discards events
    private boolean mProtectFromCheckedChange = false;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    private ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new OnHierarchyChangeListener() {

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Each newly added child is scanned, so buttons added later, directly or inside nested
            // groups, join the single selection.
            initLister(child);
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initLister may already have recorded a pre-checked button while inflated children were
        // added; this re-asserts its checked state without triggering the tracker and re-notifies
        // the listener.
        if (mCheckedButton != null) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedButton, true);
            mProtectFromCheckedChange = false;
            setChecked(mCheckedButton);
        }
    }

    private void initLister(View child){
        if (child instanceof CompoundButton) {
            final CompoundButton button = (CompoundButton) child;

            // A child that arrives already checked takes over the selection: if button A is
            // checked and button B is added with checked=true, A is unchecked under protection and
            // B becomes mCheckedButton.
            if (mCheckedButton!=button&&(button.isChecked())) {
                mProtectFromCheckedChange = true;

                if (mCheckedButton!=null) {
                    setCheckedStateForView(mCheckedButton, false);
                }
                mProtectFromCheckedChange = false;
                setChecked(button);
            }
            // Attached only after the initial state is settled, so the adjustments above never
            // reach the tracker.
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
        }else if(child instanceof ViewGroup){
            // Radio containers keep their own selection, so their buttons are skipped and never
            // join this group.
            if (child instanceof RadioGroup || child instanceof RadioLayout) {
            }else {
                ViewGroup group = (ViewGroup) child;
                for (int i=0;i<group.getChildCount();i++){
                    View tempchild = group.getChildAt(i);
                    initLister(tempchild);
                }
                // The same listener goes on the nested group so that children added to it later
                // are hooked as well.
                group.setOnHierarchyChangeListener(hierarchyChangeListener);
            }
        }
    }

    public RadioLayout(Context context) {
        this(context, null);
    }

    public RadioLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Registered in the constructor so that children added during inflation are already seen.
        setOnHierarchyChangeListener(hierarchyChangeListener);
    }

    /**
     * Passing null clears the selection; passing the current button returns early without
     * notifying.
     */
    public void check(CompoundButton button) {
        // don't even bother
        if (button == mCheckedButton) {
            return;
        }

        if (mCheckedButton!=null) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedButton, false);
            mProtectFromCheckedChange = false;
        }

        if (button!=null) {
            mProtectFromCheckedChange = true;
            setCheckedStateForView(button, true);
            mProtectFromCheckedChange = false;
        }

        // Runs for null too, so the listener receives null when the selection is cleared.
        setChecked(button);
    }

    private void setChecked(CompoundButton button) {
        mCheckedButton = button;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, button);
        }
    }

    public static final int NoneChecked = -1;
    private void setCheckedStateForView(CompoundButton viewId, boolean checked) {
        if (viewId != null) {
            viewId.setChecked(checked);
        }
    }

    public CompoundButton getCheckedButton() {
        return mCheckedButton;
    }

    public void clearCheck() {
        check(null);
    }

    /**
     * <p>Register a callback to be invoked when the checked item changes.</p>
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(RadioLayout.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;

        // A newly registered listener is told the current selection immediately.
        if (mCheckedButton != null && listener != null) {
            listener.onCheckedChanged(this, mCheckedButton);
        }
    }



    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, button is null.</p>
         *
         * @param group the group in which the checked radio button has changed
         */
        public void onCheckedChanged(RadioLayout group, CompoundButton button);
    }

    /**
     * <p>Class for managing the checked state of the children.</p>
     *
     */
    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {

        @Override
        public  void  onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Events raised inside protected sections are ignored; a button becoming checked goes
            // through check(), and unchecking the current button clears the selection and reports
            // null.
            if (isChecked&&!mProtectFromCheckedChange){
                check(buttonView);
            }else if (mCheckedButton==buttonView&&!mProtectFromCheckedChange) {
                mProtectFromCheckedChange = true;
                setCheckedStateForView(mCheckedButton, false);
                mProtectFromCheckedChange = false;
                setChecked(null);
            }
        }
    }

}
