package com.eldatix.clean.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;

import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.SwitchBackgroundCallbacks;
import com.eldatix.clean.util.PushReceiveUtil;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import app.clean.member.MembershipController;
import app.startup.task.BuglyInitTask;
import app.startup.task.DeviceInfoInitTask;
import app.startup.task.InitDispatcher;
import app.startup.task.OaidInitTask;
import app.startup.task.SensorsDataInitTask;
import app.startup.task.X5InitTask;
import app.startup.task.XUtilsInitTask;
import app.tts.TtsInitTask;
import app.util.CrashHandler;
import app.util.DeviceIdStore;
import app.util.LogUtil2;
import crash.collector.ActiveSdk;

/**
 * The app's Application: fills the process-wide fields the screens read, runs the start tasks,
 * watches the activities (foreground state, activity stack), installs the crash guard and hands
 * push clicks to PushReceiveUtil.
 */
public class CleanAppApplication extends BaseApplication {

    private static CleanAppApplication instance;
    private static RefWatcher refWatcher;
    private static boolean top;

    public static long startTime;
    public static String versionName = "";
    public static int versionCode;
    public static String packageName;
    public static PackageManager packageManager;
    public static String phoneBrand = "";
    public static String manufacturer = "";
    public static String model = "";
    /** Device product and model, filled by DeviceInfoInitTask. */
    public static String deviceManufacturer = "";
    public static String deviceModel = "";
    /** 0 none; 1 and 2 are set by ShortcutPermissionHelper and consumed by BaseFragmentActivity. */
    public static int launchCount;
    /** The scene the app was left in ("退出" or "切换至后台"), reported with the analytics. */
    public static String pendingText = "";
    public static TextToSpeech textToSpeech;
    public static boolean trimNotified;
    public static String prefKeySuffix = "";
    public static boolean activityVisible;
    public static boolean webClosed;
    public static UMessage pushMessage;
    public static String appCache;
    public static String reportSource = "";

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        packageName = getPackageName();
        packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.iCatch(LogUtil2.TAG, "CleanApplication", "CleanAppApplication versionName", e);
        }
        phoneBrand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        refWatcher = LeakCanary.install(this);

        boolean mainProcess = isMainProcess();
        new InitDispatcher(this, mainProcess)
                .add(new BuglyInitTask())
                .add(new XUtilsInitTask())
                .add(new X5InitTask())
                .add(new DeviceInfoInitTask())
                .add(new SensorsDataInitTask())
                .add(new OaidInitTask())
                .add(new TtsInitTask())
                .start();
        if (!mainProcess) {
            return;
        }
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks());
        CrashHandler.installCrashHanlder();
        initPush();
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                pushMessage = msg;
                super.launchApp(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                pushMessage = msg;
                new PushReceiveUtil().doUmengNormalPushActivityReceive(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                pushMessage = msg;
                new PushReceiveUtil().doUmengNormalPushUrlReceive(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                pushMessage = msg;
                CleanAgencyActivity.openPushMessage(context, msg);
            }
        });
        pushAgent.onAppStart();
    }

    private boolean isMainProcess() {
        ActivityManager am = getAm();
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    public static CleanAppApplication getInstance() {
        return instance;
    }

    public static PackageManager getPm() {
        return instance.getPackageManager();
    }

    public static ActivityManager getAm() {
        return (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static DisplayMetrics getMetrics() {
        return instance.getResources().getDisplayMetrics();
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher != null ? refWatcher : RefWatcher.DISABLED;
    }

    /** Whether one of the app's screens is in front (kept by SwitchBackgroundCallbacks). */
    public static boolean isTop() {
        return top;
    }

    public static void setTop(boolean isTop) {
        top = isTop;
    }

    /** Membership from the stored member state; false until the server has granted it. */
    public static boolean isVipMember() {
        return MembershipController.getInstance().isMemberShip();
    }

    public static boolean U109823() {
        return isVipMember();
    }

    /** Whether the screen in front is an ad SDK's page. */
    public static boolean isAdShowing() {
        Activity current = AppManager.getAppManager().currentActivity();
        return current != null && current.getClass().getName()
                .matches("^(com\\.qq\\.e|com\\.bytedance|com\\.baidu|com\\.kwad|com\\.heytap)\\..*");
    }

    public static ActiveSdk.PhoneSubInfoProvider getPhoneSubInfoProvider() {
        return new ActiveSdk.PhoneSubInfoProvider() {
            @Override
            public String getImei() {
                return DeviceIdStore.getImeiAndSaveSharedFile(instance);
            }

            @Override
            public String getImsi() {
                return DeviceIdStore.getUserIMSI(instance);
            }
        };
    }
}
