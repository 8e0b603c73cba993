/*
 * Provides a FrameLayout that inflates a panel holding a RecyclerView and shows or hides itself
 * with expand and collapse animations, tracking the open state in a flag. expand and collapse
 * start their animation only when the state actually changes. The animation listeners set the
 * final visibility when each animation ends. A click that reaches the view collapses it. Callers
 * fill the list through getRecyclerView, can change its layout manager or the panel height with
 * chainable setters, and an optional listener hears every expand or collapse call.
 */
package com.sytero.leader.ui.parkmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytero.leader.R;

public class ExpandView extends FrameLayout {


    /**
     * Starts with a vertical LinearLayoutManager set in initExpandView; setLayoutManager or
     * setRecyclerManager replace it.
     */
    private RecyclerView recyclerView;
    /**
     * False until the first expand; this flag does not set the view's starting visibility, which
     * comes from the layout that contains it.
     */
    private boolean mIsExpand;
    private OnExpandListener mOnExpandListener;
    private Animation mExpandAnimation;
    private Animation mCollapseAnimation;
    private View mLlExpand;

    public ExpandView(@NonNull Context context) {
        this(context, null);
    }

    public ExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExpandView(context);
    }


    /**
     * The mContext parameter is used only for the layout manager; inflation and animation loading
     * use getContext(), the context given to the constructor.
     */
    private void initExpandView(Context mContext) {
        // Because attachToRoot is true, the inflated layout becomes a child of this view, so the
        // findViewById calls below search it; if recyclerCourseClass is missing, the
        // setLayoutManager call throws NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, this, true);
        mLlExpand = this.findViewById(R.id.ll_expand);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerCourseClass);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mExpandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.expand);
        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is settled when the animation finishes, not when it starts.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the collapsed view keeps its space in the
                // parent's layout.
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // A click that reaches this view and is not consumed by a child collapses it, so the view
        // can be dismissed by tapping it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
    }

    public void collapse() {
        // The guard stops a repeated collapse from restarting the animation, and clearAnimation
        // cuts off a running expand so the two animations never overlap.
        if (mIsExpand) {
            mIsExpand = false;
            clearAnimation();
            startAnimation(mCollapseAnimation);
        }
        // The listener is called even when the state did not change, so calling collapse twice
        // reports false twice.
        if (mOnExpandListener != null) {
            mOnExpandListener.onExpand(this, false);
        }
    }

    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;
            clearAnimation();
            startAnimation(mExpandAnimation);
        }
        if (mOnExpandListener != null) {
            mOnExpandListener.onExpand(this, true);
        }
    }

    /**
     * 设置列数
     */
    private void setRecyclerManager(int number) {
        // Sets a grid of number columns, so for example 3 lays out items three per row; nothing
        // happens if the RecyclerView was not found.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), number));
        }
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns this so that setters can be chained.
     */
    public ExpandView setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        return this;
    }

    public ExpandView setShowHeiht(int height) {
        // The layout params come from inflating with this view as parent, so they are present
        // here; height is in pixels and sizes only the ll_expand panel.
        ViewGroup.LayoutParams lp = mLlExpand.getLayoutParams();
        lp.height = height;
        mLlExpand.setLayoutParams(lp);
        return this;
    }

    public interface OnExpandListener {
        /**
         * isExpand is the requested state, sent before the animation has finished.
         */
        void onExpand(View view, boolean isExpand);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        mOnExpandListener = onExpandListener;
    }
}
