// Stand-in for sun.bob.mcalendarview's DateData (mCalendarView, which no registry serves): one
// calendar day, month counted from 1; equal when year, month and day are equal.
package sun.bob.mcalendarview.vo;

public class DateData {
    private final int year, month, day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateData)) return false;
        DateData d = (DateData) o;
        return d.year == year && d.month == month && d.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
