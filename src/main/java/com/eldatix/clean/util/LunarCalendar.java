package com.eldatix.clean.util;

import android.os.Build;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day, e.g. "三月初五" or "闰四月十二", as the lock screens show it
 * beside the date. Computed with the platform's ICU Chinese calendar (Android 7 and later; empty
 * before).
 */
public class LunarCalendar {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int month;
    private final int day;
    private final boolean leap;

    public LunarCalendar(Calendar date) {
        if (Build.VERSION.SDK_INT >= 24) {
            android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(date.getTime());
            month = lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1;
            day = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            leap = lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
        } else {
            month = 0;
            day = 0;
            leap = false;
        }
    }

    private static String dayText(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿"};
        return tens[day / 10] + DIGITS[day % 10 - 1];
    }

    @Override
    public String toString() {
        if (month == 0) {
            return "";
        }
        return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayText(day);
    }
}
