// Stand-in for baoyz PullRefreshLayout (com.baoyz.widget), which no registry serves: a ViewGroup
// around one content child (a list). When the child is scrolled to its top, a downward drag moves
// it down; letting go past the trigger distance shows a spinner and calls
// OnRefreshListener.onRefresh(), letting go earlier springs back. setRefreshing(false) ends the
// refresh. The style is only remembered.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class PullRefreshLayout extends ViewGroup {
    public static final int STYLE_MATERIAL = 0;

    private static final float DRAG_RATE = 0.5f;
    private static final int TRIGGER_DP = 64;
    private static final int MAX_DRAG_DP = 120;
    private static final int SPINNER_DP = 36;

    private final ProgressBar spinner;
    private final int touchSlop;
    private final int triggerDistance;
    private final int maxDragDistance;
    private final int spinnerSize;

    private View target;
    private OnRefreshListener listener;
    private int refreshStyle = STYLE_MATERIAL;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * density);
        maxDragDistance = (int) (MAX_DRAG_DP * density);
        spinnerSize = (int) (SPINNER_DP * density);
        // The indicator here is a platform indeterminate ProgressBar, unlike the library, which
        // draws a RefreshDrawable picked by the refresh style inside an ImageView.
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(View.GONE);
        addView(spinner);
    }

    public void setRefreshStyle(int type) {
        refreshStyle = type;
    }

    public int getRefreshStyle() {
        return refreshStyle;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the refreshing state; it does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? triggerDistance : 0);
    }

    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != spinner) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == target) {
            target = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        spinner.bringToFront();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = target();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        int size = MeasureSpec.makeMeasureSpec(spinnerSize, MeasureSpec.EXACTLY);
        spinner.measure(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = target();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        int spinnerLeft = (getMeasuredWidth() - spinnerSize) / 2;
        spinner.layout(spinnerLeft, top, spinnerLeft + spinnerSize, top + spinnerSize);
        applyOffset();
    }

    private boolean canChildScrollUp() {
        View content = target();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(dy * DRAG_RATE, maxDragDistance));
                    spinner.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging && ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerDistance) {
                    refreshing = true;
                    moveTo(triggerDistance);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Jumps straight to the new offset, unlike the library, which animates the content and
     * indicator to the start or to the refresh position.
     */
    private void moveTo(float newOffset) {
        offset = newOffset;
        spinner.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        applyOffset();
    }

    private void applyOffset() {
        View content = target();
        if (content != null) {
            content.setTranslationY(offset);
        }
        spinner.setTranslationY(Math.max(0, (offset - spinnerSize) / 2));
    }
}
