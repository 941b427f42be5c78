package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Local calendar days and hours as plain numbers, "is it today" checks, and the daily/hourly gates:
 * a gate keeps the time it last opened in the preference key + "day_long" (or + "hour_long") and
 * opens again once the given number of calendar days (hours) has passed.
 */
public class TimeUtils {

    public static final String dateFormatMDofChinese = "MM月dd日";
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /** Local calendar day of the time, counted from 1970-01-01. */
    public static int changeTimeToDay(long timeMillis) {
        return (int) Math.floor((timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / (double) DAY);
    }

    private static long changeTimeToHour(long timeMillis) {
        return (long) Math.floor((timeMillis + TimeZone.getDefault().getOffset(timeMillis)) / (double) HOUR);
    }

    /** Today's local calendar day number (see changeTimeToDay). */
    public static int getTimeByDay() {
        return changeTimeToDay(System.currentTimeMillis());
    }

    /** Start of today, local time, in ms. */
    public static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static boolean isJudgetoDayLong(long timeMillis) {
        return changeTimeToDay(timeMillis) == getTimeByDay();
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time lies today. */
    public static boolean isJudgetoDay(String dateTime) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime);
            return isJudgetoDayLong(date.getTime());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    public static boolean getShowTimeLimitDay(String key, int days) {
        return getShowTimeLimitDay(key, days, true);
    }

    /** True once days calendar days have passed since the time kept under key; save keeps now. */
    public static boolean getShowTimeLimitDay(String key, int days, boolean save) {
        long now = System.currentTimeMillis();
        long last = PrefsUtil2.getInstance().getLong(key + "day_long", 0L);
        if (last == 0L || changeTimeToDay(now) - changeTimeToDay(last) >= days) {
            if (save) {
                PrefsUtil2.getInstance().putLong(key + "day_long", now);
            }
            return true;
        }
        return false;
    }

    /** True once hours clock hours have begun since the time kept under key, which is then renewed. */
    public static boolean getShowTimeLimitHour(String key, int hours) {
        long now = System.currentTimeMillis();
        long last = PrefsUtil2.getInstance().getLong(key + "hour_long", 0L);
        if (last == 0L || changeTimeToHour(now) - changeTimeToHour(last) >= hours) {
            PrefsUtil2.getInstance().putLong(key + "hour_long", now);
            return true;
        }
        return false;
    }

    /** True once hours full hours have passed since the time kept under key, which is then renewed. */
    public static boolean getShowTimeLimitHourByCurrent(String key, int hours) {
        long now = System.currentTimeMillis();
        long last = PrefsUtil2.getInstance().getLong(key + "hour_long", 0L);
        if (last == 0L || now - last >= hours * HOUR) {
            PrefsUtil2.getInstance().putLong(key + "hour_long", now);
            return true;
        }
        return false;
    }

    /** Calendar days from the second time to the first. */
    public static int getOffectDay(long timeMillis, long earlierMillis) {
        return changeTimeToDay(timeMillis) - changeTimeToDay(earlierMillis);
    }

    /** Full hours from the second time to the first. */
    public static int getOffectHour(long timeMillis, long earlierMillis) {
        return (int) ((timeMillis - earlierMillis) / HOUR);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String getStringByFormat(long timeMillis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeMillis));
    }

    /** Today's weekday as its Chinese numeral ("一" .. "六", "日"). */
    public static String getCurrentWeekstring() {
        return "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) + "";
    }
}
