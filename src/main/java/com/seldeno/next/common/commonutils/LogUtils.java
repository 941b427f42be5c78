package com.seldeno.next.common.commonutils;

import android.util.Log;

/**
 * Logcat output of the common module; silent unless LOG_STATUS is set.
 */
public class LogUtils {
    public static boolean LOG_STATUS = false;
    private static final String DEFAULT_TAG = "seldeno";

    public static void i(String tag, String msg) {
        if (LOG_STATUS) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_STATUS) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_STATUS) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logi(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void logd(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void logd(String tag, String msg) {
        d(tag, msg);
    }

    public static void loge(String msg) {
        e(DEFAULT_TAG, msg);
    }
}
