/*
 * Stand-in for xUtils 3's LogUtil: logs through android.util.Log while x.isDebug() is on.
 */
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public final class LogUtil {

    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void d(String content) {
        if (x.isDebug()) Log.d(TAG, content);
    }

    public static void i(String content) {
        if (x.isDebug()) Log.i(TAG, content);
    }

    public static void w(String content) {
        if (x.isDebug()) Log.w(TAG, content);
    }

    public static void w(Throwable tr) {
        if (x.isDebug()) Log.w(TAG, tr);
    }

    public static void e(String content) {
        if (x.isDebug()) Log.e(TAG, content);
    }

    public static void e(String content, Throwable tr) {
        if (x.isDebug()) Log.e(TAG, content, tr);
    }
}
