// Stand-in for sun.bob.mcalendarview's OnExpDateClickListener (mCalendarView, which no registry
// serves): told which day cell was tapped.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

public abstract class OnExpDateClickListener {
    public abstract void onDateClick(View view, DateData date);
}
