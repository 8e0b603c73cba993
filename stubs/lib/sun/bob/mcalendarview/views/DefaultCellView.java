// Stand-in for sun.bob.mcalendarview's DefaultCellView (mCalendarView, which no registry serves):
// one day of the month grid, drawn normal, as today (blue text) or chosen (white on blue).
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import sun.bob.mcalendarview.vo.DateData;

public class DefaultCellView extends TextView {
    private static final int BLUE = 0xFF318BF3;
    final DateData date;

    public DefaultCellView(Context context, DateData date) {
        super(context);
        this.date = date;
        setGravity(Gravity.CENTER);
        setText(String.valueOf(date.getDay()));
        setDateNormal();
    }

    public void setDateToday() {
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(BLUE);
    }

    public void setDateNormal() {
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(0xFF333333);
    }

    public void setDateChoose() {
        setBackgroundColor(BLUE);
        setTextColor(Color.WHITE);
    }
}
