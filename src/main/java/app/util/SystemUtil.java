/*
 * Static helpers that reach the application context, its resources and the ActivityManager, plus a
 * check that rejects clicks coming too close together. Every context-based helper goes through
 * CleanAppApplication.getInstance().
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.eldatix.clean.activity.CleanAppApplication;

public class SystemUtil {
  /**
   * Filled lazily by getActivityManager. The null check is not synchronized, so concurrent first
   * calls may each look up the service.
   */
  public static ActivityManager activityManager;
  public static long lastClickTime;

  public static ActivityManager getActivityManager() {
    if (activityManager == null) {
      activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
    return activityManager;
  }

  public static String getAndroidModel() {
    // Build.MODEL is a static field read, so in practice the catch branch returning an empty
    // string is not reached.
    try {
      return Build.MODEL;       //手机型号

    } catch (Exception e) {
      return "";
    }



  }

  public static int getColor(int res) {
    // Uses the single-argument Resources.getColor, which applies no theme.
    return getResource().getColor(res);
  }

  public static Context getContext() {
    return CleanAppApplication.getInstance();
  }

  public static Drawable getDrawable(int res) {

    // From API 21 the drawable is resolved against the application theme. Older releases use the
    // unthemed call.
    if (Build.VERSION.SDK_INT >= 21) {
      return getContext().getResources().getDrawable(res, getContext().getTheme());
    } else {
      return getContext().getResources().getDrawable(res);
    }
  }

  public static String getPackageName() {
    return getContext().getPackageName();
  }

  public static Resources getResource() {
    return getContext().getResources();
  }

  public static String getString(int res) {
    return getResource().getString(res);
  }

  /**
   * Returns true when the last accepted click was less than tip ms ago. A rejected click does not
   * move lastClickTime. With tip 500 and an accepted click at 1000, a call at 1300 returns true,
   * while one at 1600 returns false and becomes the new base.
   */
  public static synchronized boolean isFastClick(long tip) {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;

    // A zero or negative gap, as from a clock set backwards, is treated as an accepted click. The
    // very first call sees a large gap from zero and is accepted too.
    if (0 < timeD && timeD < tip) {
      return true;
    }
    lastClickTime = time;
    return false;
  }
}
