// Stand-in for sun.bob.mcalendarview's OnMonthScrollListener (mCalendarView, which no registry
// serves): told when another month is shown (month counted from 1).
package sun.bob.mcalendarview.listeners;

public abstract class OnMonthScrollListener {
    public abstract void onMonthChange(int year, int month);

    public abstract void onMonthScroll(float positionOffset);
}
