package com.yg.utils;

import com.yg.utils.java.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** Month and day in Chinese with the time, e.g. "03月08日 14:05". */
    public static final String FORMAT_MONTH_CN = "MM月dd日 HH:mm";
    /** The server's time format. */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String formatTime(long millis, String pattern) {
        return DateUtils.format(new Date(millis), pattern);
    }

    /** The day of the date, "yyyy-MM-dd". */
    public static String formatTime(Date date) {
        return DateUtils.format(date, "yyyy-MM-dd");
    }

    /** The current time in the pattern. */
    public static String format(String pattern) {
        return DateUtils.format(new Date(), pattern);
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss") shown in another pattern; the text itself when it does not parse. */
    public static String format(String time, String pattern) {
        long millis = serverTimeToClientLong(time, SERVER_FORMAT);
        return millis == 0 ? time : formatTime(millis, pattern);
    }

    /** Today, "yyyy-MM-dd". */
    public static String formatYearMonthDay() {
        return format("yyyy-MM-dd");
    }

    /** The time in milliseconds of a text in the pattern, 0 when it does not parse. */
    public static long serverTimeToClientLong(String time, String pattern) {
        if (time == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
