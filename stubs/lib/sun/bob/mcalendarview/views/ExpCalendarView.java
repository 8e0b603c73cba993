// Stand-in for sun.bob.mcalendarview's ExpCalendarView (mCalendarView, which no registry serves):
// a month grid of DefaultCellView rows, weeks starting on Sunday, opened at today's month. A tap
// on a day calls the OnExpDateClickListener; a horizontal fling shows the next or previous month
// and calls the OnMonthScrollListener. The fragment manager given to init() is not needed.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import java.util.Calendar;

import sun.bob.mcalendarview.listeners.OnExpDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthScrollListener;
import sun.bob.mcalendarview.utils.CurrentCalendar;
import sun.bob.mcalendarview.vo.DateData;

/**
 * Redraws the whole grid from year and month on each init() or fling, so nothing shows until
 * init() runs. Touches go to the gesture detector, and onInterceptTouchEvent returns false so taps
 * still reach the day cells. A fling counts only when its horizontal speed exceeds its vertical
 * speed; a leftward fling moves one month forward, and Calendar rolls the year over (December plus
 * one gives January of the next year).
 */
public class ExpCalendarView extends LinearLayout {
    private OnExpDateClickListener dateClickListener;
    private OnMonthScrollListener monthScrollListener;
    /** The month shown (month counted from 1). */
    private int year, month;
    private final GestureDetector flings;

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                showMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public void init(FragmentManager fragmentManager) {
        DateData today = CurrentCalendar.getCurrentDateData();
        year = today.getYear();
        month = today.getMonth();
        build();
    }

    public ExpCalendarView setOnDateClickListener(OnExpDateClickListener listener) {
        dateClickListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthScrollListener(OnMonthScrollListener listener) {
        monthScrollListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        flings.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        flings.onTouchEvent(ev);
        return true;
    }

    private void showMonth(int step) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1 + step, 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        build();
        if (monthScrollListener != null) monthScrollListener.onMonthChange(year, month);
    }

    private void build() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        DateData today = CurrentCalendar.getCurrentDateData();
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            }
            View cell;
            if (i < lead) {
                cell = new View(getContext());
            } else {
                final DefaultCellView day = new DefaultCellView(getContext(), new DateData(year, month, i - lead + 1));
                if (day.date.equals(today)) day.setDateToday();
                day.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dateClickListener != null) dateClickListener.onDateClick(v, day.date);
                    }
                });
                cell = day;
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // pads the last week so its cells keep the width of the others
        while (row != null && row.getChildCount() < 7) row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
}
