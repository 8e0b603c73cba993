/*
 * Keeps the pages as full-size children stacked in one frame and makes only the one for the
 * current state visible, building the empty, loading and error pages the first time they are
 * needed. A pull is tracked in drag(), shared by touch interception and handling: the visible page
 * and a header slide down by half the finger distance, and a release past one header height starts
 * autoRefresh. Load-more starts from the content's scroll listeners or an upward drag; refresh and
 * load-more each stay flagged until finishRefresh or finishLoadMore, and notifyErrorStateChanged
 * clears both.
 */
package com.sytero.leader.ui.common.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.http.retrofit2.ExceptionCode;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sytero.leader.R;

/**
 * Holds one content view (its XML child, or the view given to setContentView) and shows one of five
 * pages over it: 0 content, 1 empty, 2 loading, 3 network error, 4 other error. Pulling down a page
 * that is at its top, or autoRefresh(), calls the refresh listeners. Scrolling a RecyclerView or
 * AbsListView content to its end calls onXsdLoadMore. Any page change ends a refresh or load-more.
 */
public class XsdRefreshLayout extends FrameLayout implements RefreshLayout {

    public interface OnXsdRefreshLoadMoreListener {
        void onXsdRefresh(@NonNull XsdRefreshLayout layout);

        void onXsdLoadMore(@NonNull XsdRefreshLayout layout);
    }

    /** The view of each page, by page number; created when first shown. */
    private final View[] pages = new View[5];
    private final TextView header;
    private final TextView footer;
    /**
     * The 50 dp height of header and footer in pixels, also the pull distance that arms a refresh;
     * at density 2 it is 100 px.
     */
    private final int headerHeight;
    private final int touchSlop;
    private int state;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    /**
     * Set once setEmptyView is called; after that the empty-text setters no longer rebuild the
     * empty page.
     */
    private boolean customEmpty;
    private float downY;
    /**
     * The current translation of the visible page, read on release to choose between refreshing
     * and springing back.
     */
    private float offset;
    private String emptyMain;
    private String emptySecondary;
    private OnXsdRefreshLoadMoreListener xsdListener;
    private OnRefreshListener refreshListener;
    private OnClickListener retryListener;

    public XsdRefreshLayout(Context context) {
        this(context, null);
    }

    public XsdRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = Math.round(50 * getResources().getDisplayMetrics().density);
        header = indicator(Gravity.TOP);
        // Starts one height above the top, out of view; setOffset moves it down together with the
        // page.
        header.setTranslationY(-headerHeight);
        footer = indicator(Gravity.BOTTOM);
        footer.setText(R.string.views_loading_more);
        footer.setBackgroundColor(0xF0FFFFFF);
        footer.setVisibility(GONE);
    }

    private TextView indicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        // Added in the constructor, so header and footer are the first two children, ahead of any
        // children from XML.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the two indicators and takes the first XML child as the content; any later
            // children are left as they are.
            if (child != header && child != footer) {
                setContentView(child);
                break;
            }
        }
    }

    public XsdRefreshLayout setContentView(View content) {
        // Setting the same view again does nothing, so its scroll listener is not added a second
        // time.
        if (content == pages[0]) {
            return this;
        }
        if (pages[0] != null) {
            removeView(pages[0]);
        }
        // A view with another parent is detached first, as a view can have only one parent; a view
        // already inside this layout keeps its place.
        if (content.getParent() != this) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        pages[0] = content;
        footer.bringToFront();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        } else if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // True once the last item is on screen, as with first 15, visible 5, total 20;
                    // checkLoadMore still checks the scroll position.
                    if (first + visible >= total) {
                        checkLoadMore();
                    }
                }
            });
        }
        // Applies the current state, so the new content stays hidden while an empty or error page
        // is showing.
        showState();
        return this;
    }

    public XsdRefreshLayout setOnRefreshLoadMoreListener(OnXsdRefreshLoadMoreListener listener) {
        xsdListener = listener;
        return this;
    }

    public XsdRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public XsdRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public XsdRefreshLayout setEmptyView(View emptyView) {
        customEmpty = true;
        replaceEmpty(emptyView);
        return this;
    }

    public XsdRefreshLayout setEmptyView(int layoutRes) {
        return setEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }

    /** Texts of the default empty page, used until setEmptyView gives another one. */
    public XsdRefreshLayout setEmptyViewMainDescription(String text) {
        emptyMain = text;
        if (!customEmpty) {
            // Drops the default empty page so it is rebuilt with the new text; if the empty page
            // is showing, showState rebuilds it at once.
            replaceEmpty(null);
        }
        return this;
    }

    public XsdRefreshLayout setEmptyViewSecondaryDescription(String text) {
        emptySecondary = text;
        if (!customEmpty) {
            replaceEmpty(null);
        }
        return this;
    }

    private void replaceEmpty(View emptyView) {
        if (pages[1] != null) {
            removeView(pages[1]);
        }
        pages[1] = emptyView;
        if (emptyView != null) {
            addPage(emptyView);
        }
        showState();
    }

    /** Called by the retry button of both error pages; without it the button refreshes. */
    public XsdRefreshLayout setNetworkErrorViewClickListener(OnClickListener listener) {
        retryListener = listener;
        return this;
    }

    /** Shows the network error page for ExceptionCode's network codes, the other error page else. */
    public void setErrorCode(int code) {
        // ExceptionCode decides which codes count as network failures: those show page 3 and any
        // other code page 4.
        notifyErrorStateChanged(ExceptionCode.isNetworkError(code) ? 3 : 4);
    }

    public void notifyErrorStateChanged(int newState) {
        // Numbers outside 0 to 4 are ignored and leave the page as it is.
        if (newState < 0 || newState >= pages.length) {
            return;
        }
        // Done before state changes so finishRefresh resets the translation of the page that was
        // pulled, not of the new page.
        finishRefresh();
        finishLoadMore();
        state = newState;
        showState();
    }

    private void showState() {
        // Page 0 is never built here: before content is set, state 0 shows nothing.
        if (pages[state] == null && state > 0) {
            // The empty page takes the texts set at this moment; pages 2 to 4 share one layout
            // that statePage adapts.
            pages[state] = state == 1
                    ? new EmptyViewBuilder(getContext()).mainDescription(emptyMain).secondaryDescription(emptySecondary).build()
                    : statePage(state);
            addPage(pages[state]);
        }
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                pages[i].setVisibility(i == state ? VISIBLE : GONE);
            }
        }
    }

    private void addPage(View page) {
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View statePage(int page) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_state, this, false);
        // Page 2 shows a spinner and no retry button; pages 3 and 4 show the retry button, and the
        // text tells network and other errors apart.
        view.findViewById(R.id.views_state_progress).setVisibility(page == 2 ? VISIBLE : GONE);
        ((TextView) view.findViewById(R.id.views_state_text)).setText(page == 2 ? R.string.views_loading
                : page == 3 ? R.string.views_network_error : R.string.views_other_error);
        View retry = view.findViewById(R.id.views_state_retry);
        retry.setVisibility(page == 2 ? GONE : VISIBLE);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                } else {
                    // Without a retry listener, retry switches to the loading page and refreshes;
                    // autoRefresh then skips the header because state is 2.
                    notifyErrorStateChanged(2);
                    autoRefresh();
                }
            }
        });
        return view;
    }

    /** Calls the refresh listeners, as a pull would; returns false while a refresh is running. */
    public boolean autoRefresh() {
        // A second call before finishRefresh neither calls the listeners again nor moves the
        // header.
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (state != 2) {
            // Holds the page one header height down, then replaces the release text that setOffset
            // just set with the refreshing text; on the loading page the spinner stands in for the
            // header.
            setOffset(headerHeight);
            header.setText(R.string.views_refreshing);
        }
        // Both listeners are called if both are set, the OnXsdRefreshLoadMoreListener first.
        if (xsdListener != null) {
            xsdListener.onXsdRefresh(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public XsdRefreshLayout finishRefresh() {
        refreshing = false;
        setOffset(0);
        return this;
    }

    public XsdRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    public XsdRefreshLayout finishLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
        return this;
    }

    public XsdRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    private void checkLoadMore() {
        View content = pages[0];
        // Load-more needs the content page, no work running, and content that can scroll up but
        // not down; a list shorter than the screen can do neither, so it never asks for more.
        if (xsdListener == null || state != 0 || refreshing || loadingMore || content == null
                || content.canScrollVertically(1) || !content.canScrollVertically(-1)) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        xsdListener.onXsdLoadMore(this);
    }

    private boolean canPull() {
        View page = pages[state];
        // A pull starts only at the top of the visible page, outside the loading page and a
        // running refresh, and only when some refresh listener is set.
        return enableRefresh && !refreshing && state != 2 && page != null && !page.canScrollVertically(-1)
                && (xsdListener != null || refreshListener != null);
    }

    private void setOffset(float value) {
        offset = value;
        // Only the visible page moves; the header follows so its bottom edge stays at the page's
        // top.
        if (pages[state] != null) {
            pages[state].setTranslationY(value);
        }
        header.setTranslationY(value - headerHeight);
        header.setText(value >= headerHeight ? R.string.views_release : R.string.views_pull);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claiming ACTION_DOWN when a pull is possible keeps the MOVE events coming even when no
        // child took the touch.
        return drag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull();
    }

    /** Follows a pull down from the top, and asks for more when pushed up at the end. */
    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the down point; a drag starts only past the touch slop,
                // while an upward move past it asks for more instead.
                if (!dragging && dy > touchSlop && canPull()) {
                    dragging = true;
                } else if (dy < -touchSlop) {
                    checkLoadMore();
                }
                if (dragging) {
                    // Half the finger distance, clamped to 0 to 2 header heights: with a 100 px
                    // header a 260 px pull gives 130 and a 500 px pull stops at 200.
                    setOffset(Math.max(0, Math.min(dy / 2, headerHeight * 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Released at or past one header height it refreshes; short of that the page
                    // springs back to 0.
                    if (offset >= headerHeight) {
                        autoRefresh();
                    } else {
                        setOffset(0);
                    }
                    return true;
                }
                break;
        }
        return dragging;
    }
}
