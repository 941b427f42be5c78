package app.util;

import com.eldatix.clean.util.Logger;

/**
 * The app's log helper: the first two arguments of every call are tags kept here under the names
 * the callers use. Output goes through {@link Logger}, so nothing is printed unless its switch is on.
 */
public class LogUtil2 {

    public static String TAG = Logger.TAG;
    public static String SUB_TAG = "subtag";
    public static String DEBUG = TAG, isDebug = TAG, tag = TAG, enabled = TAG, logEnabled = TAG, logSwitch = TAG,
            debug = TAG, MAIN_TAG = TAG, defaultTag = TAG, logFlag = TAG, appTag = TAG, ENABLED = TAG,
            DEFAULT_TAG = TAG, LOG_TAG = TAG, DEFAULT = TAG, tagPrefix = TAG, DEBUG_ENABLED = TAG,
            DEFAULT_LEVEL = TAG, MODULE = TAG, USER_TAG = TAG, tagName = TAG, category = TAG, OWNER = TAG;
    public static String subTag = SUB_TAG, MODULE_TAG = SUB_TAG, DEV_TAG = "devlog", logTag = SUB_TAG,
            GROUP = SUB_TAG, TAG_TWO = SUB_TAG, logSubTag = SUB_TAG, CATCH_TAG = "catch", TAG_STATUS = "status",
            TAG_WIDGET = "widget", prefix = SUB_TAG, TAG_CLEAN = "clean", ERROR_TAG = "error", CLASS_TAG = SUB_TAG,
            UMENG_TAG = "umeng", TAG_ALT = SUB_TAG, PREFIX_LOG_TAG = SUB_TAG;
    /** Read as a boolean by the about page; as a first argument it selects the default tag. */
    public static boolean debugEnabled = false;

    public static void i(String tag, String subTag, String msg) {
        Logger.i(tag, subTag, msg);
    }

    public static void i(boolean enabled, String subTag, String msg) {
        if (enabled) {
            Logger.i(TAG, subTag, msg);
        }
    }

    public static void d(String tag, String subTag, String msg) {
        Logger.d(tag, subTag, msg);
    }

    public static void e(String tag, String subTag, String msg) {
        Logger.e(tag, subTag, msg);
    }

    public static void info(String tag, String subTag, String msg) {
        Logger.i(tag, subTag, msg);
    }

    public static void debug(String tag, String subTag, String msg) {
        Logger.d(tag, subTag, msg);
    }

    public static void error(String tag, String subTag, String msg) {
        Logger.e(tag, subTag, msg);
    }

    public static void log(String tag, String subTag, String msg) {
        Logger.i(tag, subTag, msg);
    }

    public static void iCatch(String tag, String subTag, String msg, Throwable throwable) {
        Logger.iCatch(tag, subTag, msg, throwable);
    }

    public static void LogSave2File(String logtxt) {
        Logger.LogSave2File(logtxt);
    }
}
