/*
 * Observes every activity's lifecycle to tell when the app goes to the background and comes back.
 * countResumed counts resumed activities other than MangoActivity: a pause that brings it to 0
 * schedules a 5-second check that sets isOnBack, and the first resume afterwards reads and clears
 * the home-key state. The same callbacks keep AppManager's activity list and the application's top
 * flag up to date. They also record page views and clear Glide caches when certain media screens
 * close.
 */
package app.clean.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.bumptech.glide.Glide;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.activity.MangoActivity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;

import app.util.ActiveState;
import app.util.CleanConfigKeys;
import app.util.HomeKeyManager;
import app.util.LeakUtils;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PageViewTracker;
import app.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicInteger;

public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Only changed by onActivityResumed and onActivityPaused, and MangoActivity never touches it;
     * getCountResumedOf gives out this same instance.
     */
    public volatile AtomicInteger countResumed = new AtomicInteger(0);
    /**
     * Set true by the delayed check in onActivityPaused, and cleared on the next resume that
     * brings countResumed back to 1.
     */
    public static volatile boolean isOnBack = false;
    public static boolean adFlagOne = false;
    public static boolean homeKeyFlag = false;
    public static boolean showBackAd = false;
    public long lastPauseTime = 0;
    /**
     * 0 until the first Glide clear, after which later clears wait at least 30 seconds.
     */
    public long lastGlideClearTime = 0;
    public String lastDestroyedClassName = "";
    /**
     * Set when state is saved while the app is not on top, and cleared by the next start of an
     * activity other than MangoActivity.
     */
    public boolean hasActivitySaveInstanceState = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityCreated ---- " + activity.getComponentName().getClassName());
        LogUtil2.LogSave2File("SwitchBackgroundCallbacks---onActivityCreated --" + activity.getComponentName().getClassName());
        if (!(activity instanceof MangoActivity)) {
            CleanAppApplication.setTop(true);
        }

        AppManager.getAppManager().addActivity(activity);
        // Every created activity, MangoActivity included, is added to AppManager's stack, which
        // the background check later tests for emptiness.
        ActiveState.getInstance().setUnActive();

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityDestroyed --579-- " + activity.getComponentName().getClassName());
        lastDestroyedClassName = activity.getComponentName().getClassName();
        AppManager.getAppManager().removeActivity(activity);
        // Clears Glide caches only when one of the four listed screens is destroyed, and only if
        // 30 seconds have passed since the last clear.
        if (lastGlideClearTime == 0 || System.currentTimeMillis() - lastGlideClearTime > 30 * 1000) {
            String clzName = activity.getComponentName().getClassName();
            if (clzName.equals(CleanWxDeepActivity.class.getCanonicalName())
                    || clzName.equals(CleanPicCacheListDetailActivity.class.getCanonicalName())
                    || clzName.equals(CleanPhotoActivityNew.class.getCanonicalName())
                    || clzName.equals(CleanShortNewVideoActivity.class.getCanonicalName())
            ) {
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "SwitchBackgroundCallbacks---onActivityDestroyed ---- 112 -- 清理glide 缓存");
                Glide.get(activity).clearMemory();
                // clearDiskCache is run as a background task because Glide does not allow a
                // disk-cache clear on the main thread; clearMemory above runs on the main thread,
                // where this callback is called.
                TaskExecutor.executeNormalTask("clean glide", new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(CleanAppApplication.getInstance()).clearDiskCache();
                    }
                });
                lastGlideClearTime = System.currentTimeMillis();
            }
        }
        // Any exception from the leak workaround is swallowed, so the rest of destroy handling is
        // not interrupted.
        try {
            LeakUtils.fixInputMethodManagerLeak(activity);
        } catch (Exception e) {
        }

    }

    public void onActivityFinishing(Activity activity) {
        String classname = activity.getComponentName().getClassName();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "SwitchBackgroundCallbacks-onActivityFinished --206-- " + classname + "   showBackAd" + showBackAd);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageViewTracker.pageEnd(activity);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "SwitchBackgroundCallbacks-onActivityPaused-250--"
                + activity.getComponentName().toString());
        LogUtil2.i(LogUtil2.TAG, "zhangsan", "ClearGdtInsAfPowerController onActivityPaused");
        boolean isMango = activity instanceof MangoActivity;
        // MangoActivity is left out of both the top flag and the counter, so its pauses and
        // resumes never trigger background or return handling.
        if (!isMango) {
            CleanAppApplication.setTop(false);
        }
        HomeKeyManager.getInstance().checkHomeAction();
        if (activity.isFinishing()) {
            onActivityFinishing(activity);
        }
        if (!isMango) {
            countResumed.decrementAndGet();
            LogUtil2.i(LogUtil2.TAG, "zhangsan",
                    "SwitchBackgroundCallbacks---onActivityPaused----277--  countResumed = " + countResumed.get());
            if (countResumed.get() == 0) {
                // If nothing resumes within 5 seconds, the app is considered to be in the background
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.i(LogUtil2.TAG, "zhangsan",
                                "SwitchBackgroundCallbacks---run----281--  countResumed = " + countResumed.get());
                        if (countResumed.get() == 0) {
                            // The pending text is set only while AppManager still holds
                            // activities.
                            if (AppManager.getAppManager().getActivityStack().size() > 0) {
                                CleanAppApplication.pendingText = "切换至后台";
                            }
                            if (CleanConfigKeys.flagY) {
                                LogUtil2.e(LogUtil2.TAG, "zhangsan",
                                        "SwitchBackgroundCallbacks ----new home key out ");
                            }
                            isOnBack = true;
                        }
                    }

                }, 5000);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "SwitchBackgroundCallbacks-onActivityResumed-47--"
                + activity.getComponentName().toString());
        PageViewTracker.pageStart(activity);
        String classname = activity.getComponentName().getClassName();
        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityResumed --44-- " + classname);

        BaseApplication.setClassName(activity.getClass().getSimpleName());
        boolean isMango = activity instanceof MangoActivity;
        if (!isMango) {
            CleanAppApplication.setTop(true);
        }

        if (!isMango) {
            countResumed.incrementAndGet();
            LogUtil2.i(LogUtil2.TAG, "zhangsan",
                    "SwitchBackgroundCallbacks---onActivityResumed----183--  countResumed = " + countResumed.get() +
                            "  isOnBack = " + isOnBack);

            // A count of exactly 1 while isOnBack is set marks the first resume after the
            // background check fired.
            if (isOnBack && countResumed.get() == 1) {
                if (CleanConfigKeys.flagY) {
                    LogUtil2.e(LogUtil2.TAG, "zhangsan",
                            "SwitchBackgroundCallbacks ---- new home key back ");
                }
                boolean isHomeIn = HomeKeyManager.getInstance().getHomeKeyCheckResult();
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "SwitchBackgroundCallbacks-onActivityStarted-52-isHomeIn-" + isHomeIn);
                // The home-key result is read once and then cleared, so a later return starts from
                // a clean state.
                HomeKeyManager.getInstance().clearHomeKeyState();
                if (isHomeIn && NetworkUtils.hasNetWork()) {
                    if (CleanConfigKeys.flagY) {
                        HomeKeyManager.getInstance().getHomeKeyLastTime();
                    }
                    // For a VIP member returning through the home key with network access, this
                    // returns before isOnBack is cleared, so the flag stays set.
                    if (CleanAppApplication.isVipMember()) {
                        return;
                    }
                }
                isOnBack = false;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivitySaveInstanceState --575-- " + activity.getComponentName().getClassName());
        // isTop is false after a non-Mango pause, so only saves made while the app is off screen
        // set the flag.
        if (!CleanAppApplication.isTop()) {
            hasActivitySaveInstanceState = true;
        }
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted ---- " + activity.getComponentName().getClassName());

        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted----110--  hasActivitySaveInstanceState = " + hasActivitySaveInstanceState);
        if (hasActivitySaveInstanceState) {
             if (activity instanceof MangoActivity){

             }else {
                 hasActivitySaveInstanceState = false;
                 LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted----85--  " + " = " + activity.getComponentName().getClassName());
             }

        }

    }


    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil2.i(LogUtil2.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStopped --571-- " + activity.getComponentName().getClassName());
         boolean isBackground = activity.getComponentName().getClassName().equals(CleanBrowserActivity.class.getName());

    }

    /**
     * Returns the live counter itself, so callers see later increments and decrements.
     */
    public static AtomicInteger getCountResumedOf(SwitchBackgroundCallbacks callbacks) {
        return callbacks.countResumed;
    }

}
