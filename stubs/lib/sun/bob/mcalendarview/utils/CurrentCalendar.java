// Stand-in for sun.bob.mcalendarview's CurrentCalendar (mCalendarView, which no registry serves).
package sun.bob.mcalendarview.utils;

import java.util.Calendar;

import sun.bob.mcalendarview.vo.DateData;

public class CurrentCalendar {

    /** Today, month counted from 1. */
    public static DateData getCurrentDateData() {
        Calendar c = Calendar.getInstance();
        return new DateData(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
