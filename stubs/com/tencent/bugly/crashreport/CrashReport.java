/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport.CrashReport), which no registry serves.
 * Caught exceptions are logged on this machine; nothing is sent.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.d(TAG, "initCrashReport " + appId);
    }

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "postCatchedException", thr);
    }
}
