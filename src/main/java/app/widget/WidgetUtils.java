/*
 * Helpers for the home-screen widget: they bring the main activity's task forward, refresh placed
 * widget instances, and decide when to ask the launcher to pin a new widget. The pin prompt is
 * gated by three preference values: an installed flag, a show count and the last show time.
 * startWidgetLauncher reads them through the show* checks and updates them after each prompt,
 * while other callers can set them through the put* methods.
 */
package app.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.eldatix.clean.widget.CleanWidget;
import com.eldatix.clean.widget.CleanWidgetReceiver;

import app.stats.UmengAgent;
import app.util.DateUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

import java.util.List;

public class WidgetUtils {

    /**
     * Walks the running tasks and moves to front the first one whose base activity's short
     * component string contains the main activity's class name, then returns true. It returns
     * false when nothing matches or the ActivityManager is unavailable.
     */
    public static boolean moveToFront(Context activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < tasks.size(); i++) {
                int taskId = tasks.get(i).id;
                String className = tasks.get(i).baseActivity.toShortString();
                if (className.indexOf("com.eldatix.clean.activity.FragmentViewPagerMainActivity") > -1) {
                    am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
                    return true;
                }
            }
        }
        return false;
    }

    public static void sendMessageToHome(Context context) {
    }

    public static boolean visibleToUser(Fragment fragment) {
        return fragment != null && fragment.getUserVisibleHint();
    }

    /**
     * True only when comeFrom is the widget marker and priorityCleanContent is the memory-clean
     * marker. Null or empty values give false.
     */
    public static boolean fromWidget(String comeFrom, String priorityCleanContent) {
        return !TextUtils.isEmpty(comeFrom)
                && !TextUtils.isEmpty(priorityCleanContent)
                && TextUtils.equals("clean_comefrom_widget", comeFrom)
                && TextUtils.equals("clean_content_memoryClean", priorityCleanContent);
    }

    public static int getWidgetCount() {
        return PrefsUtil2.getInstance().getInt("clean_widget_show_count", 0);
    }

    public static void putWidgetToday(long timeStamp) {
        PrefsUtil2.getInstance().putLong("clean_last_time_widget", timeStamp);
    }

    public static void putWidgetInstall(boolean isInstall) {
        PrefsUtil2.getInstance().putBoolean("clean_widget_install", isInstall);
    }

    public static void putWidgetCount(int widgetShowCount) {
        PrefsUtil2.getInstance().putInt("clean_widget_show_count", widgetShowCount);
    }

    /**
     * Finds this app's CleanWidget provider among the installed providers and partially updates
     * each placed instance of it. Any exception is printed and stops the update.
     */
    public static void updateWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        try {
            for (AppWidgetProviderInfo info : appWidgetManager.getInstalledProviders()) {
                if (info.provider.getPackageName().equals(context.getPackageName()) && info.provider.getClassName().equals(CleanWidget.class.getCanonicalName())) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG_WIDGET, "CleanWidget updateWidget " + info.provider.getClassName());
                    for (int id : appWidgetManager.getAppWidgetIds(info.provider)) {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.TAG_WIDGET, "CleanWidget updateWidget id = " + id);
                        CleanWidget.partiallyUpdateWidget(context, appWidgetManager, id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWidgetLauncher(Context activity, boolean fromWidget) {
        // Pin requests exist only from API 26, so older versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanWidgetIntentUtils startWidgetLauncher " + (!fromWidget) + " -- " + WidgetUtils.showWidgetInstall() + " -- " + WidgetUtils.showWidgetShowCount() + " -- " + WidgetUtils.showWidgetShowToday());
            // Runs before the gates below and regardless of them. At count 3 the third prompt's
            // click event is logged and the count moves to 4, so this fires on that one call and
            // showWidgetShowCount stays false afterwards.
            if (3 == getWidgetCount()) {
                UmengAgent.onEventOneKeyCount(activity, "clean_speedlogo_close", "time", "clean_thirdpopup");//添加到桌面的3次弹窗的点击统计
                putWidgetCount(PrefsUtil2.getInstance().getInt("clean_widget_show_count", 0) + 1);
            }
            // A prompt needs all of these: not opened from the widget, the install flag unset,
            // fewer than 3 prompts so far, and no prompt yet today.
            if (!fromWidget && WidgetUtils.showWidgetInstall() && WidgetUtils.showWidgetShowCount() && WidgetUtils.showWidgetShowToday()) {
                int widgetShowCount = PrefsUtil2.getInstance().getInt("clean_widget_show_count", 0);
                String logcommentType = "clean_firstpopup";
                // Click events name the prompt shown at the previous count: count 1 logs the first
                // prompt and count 2 the second. Count 0 means nothing has been shown yet, so no
                // click event is sent.
                if (1 == widgetShowCount) {
                    logcommentType = "clean_firstpopup";
                } else if (2 == widgetShowCount) {
                    logcommentType = "clean_secondpopup";
                }
                if (widgetShowCount != 0) {
                    UmengAgent.onEventOneKeyCount(activity, "clean_speedlogo_close", "time", logcommentType);//点击次数
                }
                AppWidgetManager appWidgetManager = activity.getSystemService(AppWidgetManager.class);
                ComponentName componentName = new ComponentName(activity, CleanWidget.class);
                if (appWidgetManager != null) {
                    LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanWidgetIntentUtils startWidgetLauncher isRequestPinAppWidgetSupported " + appWidgetManager.isRequestPinAppWidgetSupported());
                }

                if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported() && appWidgetManager.getAppWidgetIds(componentName) != null) {
                    // Asks to pin only when the launcher supports it and no CleanWidget instance
                    // is placed yet.
                    if (appWidgetManager.getAppWidgetIds(componentName).length <= 0) {
                        LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanWidgetIntentUtils startWidgetLauncher length " + appWidgetManager.getAppWidgetIds(componentName).length);
                        Intent callBackIntent = new Intent(activity, CleanWidgetReceiver.class);
                        PendingIntent successCallback = PendingIntent.getBroadcast(activity, 0, callBackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            appWidgetManager.requestPinAppWidget(componentName, null, successCallback);
                        } catch (IllegalStateException e) {
                            LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanWidgetIntentUtils startWidgetLauncher error ");
                            e.printStackTrace();
                        }
                        // The day stamp and count are updated even if requestPinAppWidget threw. A
                        // failed request therefore still uses up that day's prompt and one of the
                        // three.
                        WidgetUtils.putWidgetToday(System.currentTimeMillis());
                        putWidgetCount(PrefsUtil2.getInstance().getInt("clean_widget_show_count", 0) + 1);
                        // Named from the count read before the increment: 0 gives the first
                        // prompt, 1 the second, and anything else the third. For example, with
                        // count 2 the event names the third prompt and the count becomes 3.
                        String showCommentType = 0 == widgetShowCount ? "clean_firstpopup" : (1 == widgetShowCount ? "clean_secondpopup" : "clean_thirdpopup");
                        UmengAgent.onEventOneKeyCount(activity, "clean_speedlogo_show", "time", showCommentType);//展示次数
                    }

                }
            }
        }
    }


    /**
     * True while the install flag is false or was never stored, so putWidgetInstall(true) stops
     * all pin prompts.
     */
    public static boolean showWidgetInstall() {
        boolean mInstall = PrefsUtil2.getInstance().getBoolean("clean_widget_install", false);
        return !mInstall;
    }

    /**
     * True when no prompt time is stored (0) or when DateUtil.isToday says the stored time is not
     * today.
     */
    public static boolean showWidgetShowToday() {
        long mLastWidgetLogin = PrefsUtil2.getInstance().getLong("clean_last_time_widget", 0L);
        if (0 == mLastWidgetLogin || !DateUtil.isToday(mLastWidgetLogin)) {
            return true;
        }
        return false;
    }

    /**
     * True for counts 0, 1 and 2, which allows at most three prompts.
     */
    public static boolean showWidgetShowCount() {
        int widgetShowCount = PrefsUtil2.getInstance().getInt("clean_widget_show_count", 0);
        if (widgetShowCount < 3) {
            return true;
        }
        return false;
    }
}
