/*
 * Tracks every activity's lifecycle to tell when the app really goes to the background and comes
 * back, and hooks ad and news WebViews along the way. onActivityResumed and onActivityPaused share
 * the countResumed counter, which leaves out a fixed set of lock-screen, pixel, download and
 * pop-up activities. When a pause brings the count to zero, a check posted 5 seconds later sets
 * the static isOnBack flag if the count is still zero. The next counted resume then reads and
 * clears the home-key state and may launch a back-to-desktop ad. Creation and destruction keep
 * AppManager's activity stack in step and throttle Glide cache clearing. Resumes of ad or web
 * pages walk the view tree to wrap each WebView client and attach a report bridge.
 */
package com.eldatix.clean.model;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.controller.WebH5ReportController;
import com.baidu.mobads.AppActivity;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;
import com.heytap.msp.mobad.activity.AdActivity;
import com.qq.e.ads.ADActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.PortraitADActivity;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanEntryActivity;
import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanLockScreenBackSplashActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanRecentFileActivity;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.CleanUmengPushNewsActivity;
import com.eldatix.clean.activity.CleanWidgetSplashActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.OnePixelActivity;
import com.eldatix.clean.ad.view.FullVideoAdActivity;
import com.eldatix.clean.antivirus.CleanVirusAnimationActivity;
import com.eldatix.clean.backwindow.CleanBackWindowActivity;
import com.eldatix.clean.backwindow.CleanVivoHelpActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.gdtunion.GDTApkActivity;
import com.eldatix.clean.gdtunion.GDTApkPrepareActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.lockScreen.activity.CleanChargeingActivity;
import com.eldatix.clean.lockScreen.activity.CleanPowerNoticeActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import app.util.AdContract;
import app.util.ActiveState;
import app.util.HomeKeyManager;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import app.util.LeakUtils;
import app.util.ViewTraverser;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import app.util.PageViewTracker;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.hook.HookWebViewClient;
import com.eldatix.clean.webview.BaseWebViewActivity;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.wxclean.CleanRemindWXGarbageActivity;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;

import app.clean.core.state.AppForegroundState;
import app.clean.core.message.DelayedMessageHandler;
import com.eldatix.clean.gdtunion.BackDesktopListener;

import de.greenrobot.event.EventBus;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registered as application-wide lifecycle callbacks, so each method runs on the main thread for
 * every activity in the process. The static flags are shared with code that sets them before a
 * news detail page opens.
 */
public class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of counted activities currently resumed, raised in onActivityResumed and lowered in
     * onActivityPaused. Both methods exclude the same seven activity types, so an excluded page
     * can't push the count out of balance. Zero means no counted page is in front.
     */
    public volatile AtomicInteger countResumed = new AtomicInteger(0);
    /**
     * Set only by the delayed check in onActivityPaused, after the count has stayed at zero for 5
     * seconds. Cleared when the first counted activity resumes after that.
     */
    public static volatile boolean isOnBack;
    /**
     * Set when an activity saves state while the app is not marked as top. Cleared by
     * onActivityStarted when an ordinary activity starts.
     */
    public boolean hasActivitySaveInstanceState;
    public long lastInvokeTime = 0;
    /**
     * Time of the last Glide clear in milliseconds. Zero means none has happened yet and allows
     * the first clear right away.
     */
    public long lastClearMemoryTime = 0;
    /**
     * Class name of the most recently destroyed activity.
     */
    public String lastActivity = "";
    /**
     * One-shot flag, set elsewhere. It is consumed by onActivityFinishing, which posts one exit ad
     * event and then resets it.
     */
    public static boolean showLockScreenNewsBackAd;
    public static boolean screenHadOff;
    /**
     * Works like showLockScreenNewsBackAd, but posts a different event name when the same page
     * finishes.
     */
    public static boolean showBackAdByBaiduTag;

    private void removeLockScreen() {
        try {
            Stack<Activity> activityStack = AppManager.getAppManager().getActivityStack();
            if (activityStack != null && activityStack.size() > 0) {
                for (int i = 0; i < activityStack.size(); i++) {
                    Activity activity = activityStack.get(i);
                    if (activity instanceof LockScreenBaiduNewsActivity) {
                        if (!((LockScreenBaiduNewsActivity) activity).preventFinish) {
                            activity.finish();
                            Logger.e(Logger.TAG, Logger.ZYTAG, "SwitchBackgroundCallbacks-run-42--resume---baiduNewsActivity destory");
                        }
                    } else if (activity instanceof LockScreenAdActivity && !((LockScreenAdActivity) activity).preventFinish) {
                        activity.finish();
                        Logger.e(Logger.TAG, Logger.ZYTAG, "SwitchBackgroundCallbacks-run-42--resume---lockScreenAdActivity destory");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityCreated ---- " + activity.getComponentName().getClassName());

        Logger.LogSave2File("SwitchBackgroundCallbacks---onActivityCreated --"+activity.getComponentName().getClassName());
        // OnePixelActivity never changes the top flag, here or in onActivityResumed and
        // onActivityPaused, so it can't make the app look visible.
        if (!(activity instanceof OnePixelActivity)) {
            CleanAppApplication.setTop(true);
        }
        AppManager.getAppManager().addActivity(activity);//添加Activity方便销毁
        ActiveState.getInstance().setUnActive();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityDestroyed --579-- " + activity.getComponentName().getClassName());
        lastActivity = activity.getComponentName().getClassName();
        AppManager.getAppManager().removeActivity(activity);//从栈中删除Activity
        // Limits cache clearing to once every 30 seconds. For example, with a last clear at 100000
        // ms, a destroy at 125000 ms gives a difference of 25000, which is not more than 30000, so
        // nothing is cleared. A destroy at 131000 ms clears the cache. The timestamp moves only
        // when one of the listed image-heavy pages is destroyed.
        if (lastClearMemoryTime == 0 || System.currentTimeMillis() - lastClearMemoryTime > 30 * 1000) {
            if (activity.getComponentName().getClassName().equals(CleanWxDeepActivity.class.getCanonicalName()) ||
                    activity.getComponentName().getClassName().equals(CleanPicCacheListDetailActivity.class.getCanonicalName()) ||
                    activity.getComponentName().getClassName().equals(CleanPhotoActivityNew.class.getCanonicalName()) ||
                    activity.getComponentName().getClassName().equals(CleanRecentFileActivity.class.getCanonicalName()) ||
                    activity.getComponentName().getClassName().equals(CleanFinishDoneNewsListActivity.class.getCanonicalName())||
                    activity.getComponentName().getClassName().equals(CleanShortNewVideoActivity.class.getCanonicalName())
                    ) {
                Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---onActivityDestroyed ---- 112 -- 清理glide 缓存");
                // Memory cache is cleared right away on the main thread. The disk clear runs as a
                // background task and takes the application context, because the task can outlive
                // the activity that is being destroyed.
                Glide.get(activity).clearMemory();
                ThreadTaskUtil.executeNormalTask("clean glide", new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(CleanAppApplication.getInstance()).clearDiskCache();//清理磁盘缓存需要在子线程中执行
                    }
                });
                lastClearMemoryTime = System.currentTimeMillis();
            }
        }
        // Any exception from the input-method leak workaround is swallowed, so a failure there
        // never breaks activity destruction.
        try {
            LeakUtils.fixInputMethodManagerLeak(activity);
        } catch (Exception e) {
        }
    }
    /**
     * Called from onActivityPaused only when the activity is finishing. The match uses contains on
     * the AppActivity simple name, so any class name holding that text qualifies. If both flags
     * are set, one finish posts both events.
     */
    public void onActivityFinishing(Activity aty){
        String activityName = aty.getComponentName().getClassName();
        Logger.i(Logger.TAG, Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityFinished --206-- " + activityName+ "   showBackAd" + showLockScreenNewsBackAd);
        if (showLockScreenNewsBackAd&&activityName.contains(AppActivity.class.getSimpleName())) {
            //通知主Activity,显示百度详情页返回时显示广告
            EventBus.getDefault().post(new CleanCommonAdEvent("clean_sp_exit_newsdetails_show_ad"));
            showLockScreenNewsBackAd=false;
        }
        if (showBackAdByBaiduTag&&activityName.contains(AppActivity.class.getSimpleName())) {
            //通知主Activity,显示百度详情页返回时显示广告
            EventBus.getDefault().post(new CleanCommonAdEvent("clean_newsdetail_pageback"));
            showBackAdByBaiduTag=false;
        }
    }
    /**
     * The order here matters: the top flag is cleared before the home-key check and before the
     * finishing hook run.
     */
    @Override
    public void onActivityPaused(final Activity activity) {
        PageViewTracker.pageEnd(activity);
        Logger.i(Logger.TAG, Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityPaused-250--"+activity.getComponentName().toString());
        Logger.i(Logger.TAG, "devTrace", "ClearGdtInsAfPowerController onActivityPaused");
        boolean isOnPixelActivity = activity instanceof OnePixelActivity;
        if (!(isOnPixelActivity)) {
            CleanAppApplication.setTop(false);
        }
        HomeKeyManager.getInstance().checkHomeAction();
        // isFinishing is checked at pause time so the exit-ad events go out as soon as the page
        // starts to leave, before it is destroyed.
        if(activity.isFinishing()){
            onActivityFinishing(activity);
        }
        if (!(activity instanceof LockScreenBaiduNewsActivity)
                && !(activity instanceof LockScreenAdActivity)
                && !isOnPixelActivity
                && !(activity instanceof GDTApkPrepareActivity)
                && !(activity instanceof GDTApkActivity)
                && !(activity instanceof CleanRemindWXGarbageActivity)
                && !(activity instanceof CleanBackWindowActivity)
        ) {//详情页 开屏 不计算在内
            countResumed.decrementAndGet();
            Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---onActivityPaused----277--  countResumed = " + countResumed.get());
            // Example: page A pauses and the count goes from 1 to 0, so the check is posted. If
            // page B resumes within 5 seconds, the count is back to 1 and the check does nothing.
            // If nothing resumes, isOnBack becomes true. Each pause that reaches zero posts its
            // own check, and each check reads the count again when it runs.
            if (countResumed.get() == 0) {
                // new Handler() binds to the main looper, because lifecycle callbacks run on the
                // main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---run----281--  countResumed = " + countResumed.get());
                        if (countResumed.get() == 0) {
                            // The background note is left only if the app still holds activities,
                            // so a full exit with an empty stack leaves pendingText alone.
                            if (AppManager.getAppManager().getActivityStack().size() > 0){
                                CleanAppApplication.pendingText = "切换至后台";
                            }
                            if (Constants.PRIVATE_LOG_CONTROLER) {
                                Logger.e(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks ----new home key out ");
                            }
                            BackDesktopListener.getInstance().checkGdtInsBackDesktopHomeListen();
                            isOnBack = true;
                        }
                    }
                }, 5000);
            }
        }
    }

    /**
     * Runs on every resume. The reporting and WebView hooking apply to all activities except those
     * filtered below, while the background and return logic applies only to counted ones.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityResumed-47--"+activity.getComponentName().toString());
        PageViewTracker.pageStart(activity);
        boolean is_userLockScreenBaiduNewsActivity = activity instanceof LockScreenBaiduNewsActivity;

        if (!is_userLockScreenBaiduNewsActivity && !(activity instanceof LockScreenAdActivity) && !(activity instanceof OnePixelActivity) && !(activity instanceof GDTApkPrepareActivity)
                && !(activity instanceof GDTApkActivity)
                && !(activity instanceof CleanRemindWXGarbageActivity) && !(activity instanceof CleanBackWindowActivity)
        ) {
            // Uses the same seven exclusions as the counter, so a lock-screen or pop-up page never
            // marks the app as resumed.
            AppForegroundState.appResumed = true;
        }
        // Message 1 is also removed in onActivityStarted, so any pending delayed task with that
        // message code is dropped once a page becomes visible.
        DelayedMessageHandler.getInstance().removeMessages(1);
        String className = activity.getComponentName().getClassName();
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityResumed --44-- " + className);
        BaseApplication.setClassName(activity.getClass().getSimpleName());
        // Charging and lock-screen pages are compared by full class name and are left out of the
        // behavior report.
        if (!(CleanChargeingActivity.class.getName().equals(className))
                && !(LockScreenAdActivity.class.getName().equals(className))
                && !(LockScreenBaiduNewsActivity.class.getName().equals(className))) {
            HttpClientController.reportCustomBehavior(className, "");
        }
        boolean isOnPixelActivity = activity instanceof OnePixelActivity;
        if (!(isOnPixelActivity)) {
            CleanAppApplication.setTop(true);
        }
        boolean is_users_appActivity = activity instanceof AppActivity;
        // Only third-party ad pages and the app's own web pages have their WebViews hooked. Errors
        // while walking the views are caught, so they can't stop the resume.
        if ((is_users_appActivity)
                ||(activity instanceof ADActivity)
                ||(activity instanceof PortraitADActivity)
                ||(activity instanceof LandscapeADActivity)
                ||(activity instanceof TTVideoWebPageActivity)
                ||(activity instanceof TTWebPageActivity)
                ||(activity instanceof AdActivity)
                ||(activity instanceof BaseWebViewActivity)) {
            try {
                traverseWebView(activity);
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        if (!is_userLockScreenBaiduNewsActivity && !(activity instanceof LockScreenAdActivity) && !(isOnPixelActivity) && !(activity instanceof GDTApkPrepareActivity) && !(activity instanceof GDTApkActivity)
                && !(activity instanceof CleanRemindWXGarbageActivity) && !(activity instanceof CleanBackWindowActivity)
        ) {
            countResumed.incrementAndGet();
            Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---onActivityResumed----183--  countResumed = " + countResumed.get() + "  isOnBack = " + isOnBack);
            // This is the first counted resume after the 5-second check declared the app
            // backgrounded. Example: isOnBack is true and the count goes from 0 to 1, so this
            // block runs once. A second page resuming would make the count 2 and skip it.
            if (isOnBack && countResumed.get() == 1) {
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    Logger.e(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks ---- new home key back ");
                }
                // The home-key result is read and then cleared right away, so a later return can't
                // reuse a stale home press.
                boolean isHomeIn = HomeKeyManager.getInstance().getHomeKeyCheckResult();
                Logger.i(Logger.TAG, Logger.ZYTAG, "SwitchBackgroundCallbacks-onActivityStarted-52-isHomeIn-"+isHomeIn);
                HomeKeyManager.getInstance().clearHomeKeyState();
                // A back-to-desktop ad is considered only when the return came through the home
                // key and a network is available.
                if (isHomeIn && NetworkUtil.hasNetWork()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        HomeKeyManager.getInstance().getHomeKeyLastTime();
                    }
                    // Returning here or in the check below ends the method before
                    // startAliveService and before isOnBack is reset.
                    if (CleanAppApplication.U109823()) {
                        return;
                    }
                    //以下页面不弹回桌面广告
                    if (activity instanceof CleanFlashPageActivity || activity instanceof CleanUmengPushNewsActivity || activity instanceof CleanPowerNoticeActivity ||
                            activity instanceof CleanChargeingActivity || activity instanceof CleanSplashActivity || activity instanceof CleanEntryActivity
                            || activity instanceof CleanWidgetSplashActivity || activity instanceof CleanJumpSplashActivity
                            || activity instanceof CleanAgencyActivity || activity instanceof CleanPermissionSDK23Activity || activity instanceof CleanVivoHelpActivity
                            || activity instanceof UpgradeAntivirusActivity || activity instanceof WifiSpeedAnimActivity || activity instanceof CleanVirusAnimationActivity ||
                            activity instanceof FullVideoAdActivity
                            || activity instanceof CleaningGarbageActivity
                            || is_users_appActivity
                            || (activity instanceof ADActivity)
                            || (activity instanceof PortraitADActivity)
                            ||(activity instanceof MembershipSystemActivity)
                            ||(activity instanceof TTVideoWebPageActivity)
                            ||(activity instanceof TTWebPageActivity)
                            ||(activity instanceof TTRewardExpressVideoActivity)
                    ) {
                        return;
                    }
                    // The resumed class name goes with the request, so the ad side knows which
                    // page the user came back to.
                    AdContract.backToAd(CleanAppApplication.getInstance(), activity.getComponentName().getClassName());
                }
                // Fully qualified because it is a different class from the imported
                // app.util.AdContract, which has the same simple name.
                app.clean.support.AdContract.startAliveService();
                isOnBack = false;
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivitySaveInstanceState --575-- " + activity.getComponentName().getClassName());
        // Records a state save only while the app is not marked as top, which holds after
        // onActivityPaused has cleared the flag.
        if (!CleanAppApplication.isTop()) {
            hasActivitySaveInstanceState = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted ---- " + activity.getComponentName().getClassName());
        DelayedMessageHandler.getInstance().removeMessages(1);
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted----110--  hasActivitySaveInstanceState = " + hasActivitySaveInstanceState);
        //普通页面启动时重置保存状态标记
        if (hasActivitySaveInstanceState && !(activity instanceof LockScreenBaiduNewsActivity)
                && !(activity instanceof LockScreenAdActivity) && !(activity instanceof CleanLockScreenBackSplashActivity)
                && !(activity instanceof OnePixelActivity)
                && !(activity instanceof GDTApkPrepareActivity)
                && !(activity instanceof GDTApkActivity)
                && !(activity instanceof CleanRemindWXGarbageActivity) && !(activity instanceof CleanBackWindowActivity)
        ) {
            hasActivitySaveInstanceState = false;
            Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStarted----85--   = " + activity.getComponentName().getClassName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.i(Logger.TAG, "CleanApplication", "SwitchBackgroundCallbacks---onActivityStopped --571-- " + activity.getComponentName().getClassName());
        // When the built-in browser page stops, all pending interstitial-ad handlers are cancelled
        // so none fires after the user has left it.
        if (activity.getComponentName().getClassName().equals(CleanBrowserActivity.class.getName())){
            CleanInterstitialAdShowUtil.getInstance().cancleAllHandler();
        }
    }



    /**
     * Walks the whole decor view tree of the activity and handles every WebView it finds. The
     * method runs on each resume of the listed pages, so it must not wrap the same WebView twice.
     */
    public void traverseWebView(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        // One callback serves every WebView found in this walk. Finish-page opens report the
        // bean's callbackExtra, news-list opens report both the bean's and the page's category and
        // channel, and hot-news opens report nothing.
        WebH5ReportController.OpenReportCallback openReportCallback = new WebH5ReportController.OpenReportCallback() {
            @Override
            public void onFinishNewsOpenReportCallback(String clientCategory, String baiduChannelId, WebH5ReportController.NewsDetailBean newsDetailBean) {
                HttpClientController.reportFinishPageDataWithUrl(newsDetailBean.callbackExtra,"open",0,"",clientCategory,baiduChannelId);
            }

            @Override
            public void onBaiduNewsOpenReportCallback(String clientCategory, String baiduChannelId, WebH5ReportController.NewsDetailBean newsDetailBean) {
                HttpClientController.reportBaiduNewsList("open","mainBaiduNews",newsDetailBean.clientCategory,newsDetailBean.baiduChannelId,clientCategory,baiduChannelId);
            }

            @Override
            public void onHotNewsOpenReportCallback(String clientCategory, String baiduChannelId) {

            }
        };
        ViewTraverser.build(new ViewTraverser.ViewVisitor() {
                    @Override
                    public void process(View view) {
                        if (view instanceof WebView) {
                            WebView wv = (WebView) view;
                            Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---process----364--  wv.getTitle() = " + wv.getTitle());
                            Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---process----258--  wv.getUrl()  = " + wv.getUrl());
                            Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---process----366--  wv.getOriginalUrl() = " + wv.getOriginalUrl());
                            // getWebViewClient exists only from API 26. Older devices get a single
                            // URL report instead of a hook.
                            if(Build.VERSION.SDK_INT>=26){
                                WebViewClient webViewClient = wv.getWebViewClient();
                                // The instanceof check keeps a WebView from being wrapped again on
                                // a later resume. Because the JS bridge is added inside the same
                                // branch, each WebView gets "clean_js_obj" only once.
                                if (!(webViewClient instanceof HookWebViewClient)) {
                                    wv.addJavascriptInterface(new WebH5ReportController.HtmlJsInterface(wv.getUrl(),openReportCallback), "clean_js_obj");
                                    // The wrapper receives the current client, so the page's own
                                    // client is kept behind the hook.
                                    wv.setWebViewClient(new HookWebViewClient(webViewClient));
                                }
                                Logger.i(Logger.TAG, "devTrace", "SwitchBackgroundCallbacks---process----380--  webViewClient = " + webViewClient);
                            }else{
                                // Without a client to wrap, the current URL is reported once with
                                // no bean. This happens at resume time, so later page loads in the
                                // same WebView are not seen.
                                WebH5ReportController.getInstance().reportH5Url(wv.getUrl(),null,openReportCallback);
                            }
                        }
                    }
                    // Nothing needs to happen once the walk ends. Each WebView is fully handled as
                    // it is visited.
                    @Override
                    public void traverseEnd(ViewGroup viewGroup) {

                    }
                }
        ).traverse(viewGroup);
    }
}
