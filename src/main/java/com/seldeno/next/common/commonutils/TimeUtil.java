package com.seldeno.next.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the common module (local time).
 */
public class TimeUtil {
    private static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatMDofChinese = "M月d日";
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public static String formatDate(Date date) {
        return new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault()).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /**
     * Today's day of the week as its Chinese numeral ("日" for Sunday, "一" to "六").
     */
    public static String getCurrentWeekstring() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long startOfDay(long milliseconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Calendar days from the day of milliseconds2 to the day of milliseconds1 (1 when milliseconds1 falls on the next
     * day, whatever the hours; negative when it is earlier).
     */
    public static int getOffectDay(long milliseconds1, long milliseconds2) {
        return (int) Math.round((startOfDay(milliseconds1) - startOfDay(milliseconds2)) / 86400000d);
    }

    /**
     * Whole hours from milliseconds2 to milliseconds1.
     */
    public static int getOffectHour(long milliseconds1, long milliseconds2) {
        return (int) ((milliseconds1 - milliseconds2) / 3600000L);
    }
}
