/*
 * Opens system and manufacturer settings screens where the user can grant notification,
 * notification-listener, background-launch and usage-access permissions, and checks some of those
 * grants. Each "to..." method builds an intent from Build.MANUFACTURER, the SDK level or a ROM
 * version string, applies the caller's intent flag, and tries more generic screens when
 * startActivity throws. getSystemProperty and getOsVersion supply the version strings.
 * provideSystemPageFlag, dialogGuideDelayTime and getDelayContinuousPermissionTime return
 * per-device flags and delays. startGuideActivity combines these to launch a guide screen later on
 * the main thread. No state is kept apart from constants.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 权限引导：通知栏、通知监听、后台弹出界面、使用情况访问等权限的检查与设置页跳转
 */

public class PermissionUtil {


    /**
     * Picks a manufacturer-specific notification settings screen by comparing the lower-cased
     * manufacturer string. When a launch fails, or no branch matches, control ends in
     * startAppNotificationSettings with the same flag. setFlags replaces all of the intent's
     * flags, so a flag of 0 from a non-Activity context can make startActivity throw, which leads
     * into the fallback.
     */
    public static void toSetNotificationPermission(Context context, int intentFlag) {
        //根据设备不同跳转到不同地方
        String manufactruerT = android.os.Build.MANUFACTURER;
        if (manufactruerT.toLowerCase().equals("xiaomi")) {//小米
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationFilterActivity");
            Bundle mExtras = new Bundle();
            // This runs outside the try block, so an exception while resolving labelRes reaches
            // the caller instead of the fallback.
            String appName = context.getResources().getString(context.getApplicationInfo().labelRes);
            mExtras.putString("appName", appName);
            mExtras.putString("packageName",  context.getPackageName());
            // The extras give the app name and package and name the notification-access fragment
            // for the settings activity to show.
            mExtras.putString(":android:show_fragment", "NotificationAccessSettings");
            intent.putExtras(mExtras);
            intent.setComponent(cn);
            intent.setFlags(intentFlag);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                startAppNotificationSettings(context, intentFlag);
            }
        } else if (manufactruerT.toLowerCase().equals("oppo")) {//oppo
            // AppUtil supplies the version. A value starting with "V3" opens this app's details
            // page by action string and package Uri; null or any other value takes the
            // notification-center route.
            String version = AppUtil.getOsVersion();
            if (version != null && version.startsWith("V3")) {//oppo 3系跳转应用详情页
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package",
                        context.getPackageName(), null);
                intent.setData(uri);
                intent.setFlags(intentFlag);
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    startAppNotificationSettings(context, intentFlag);
                }
            } else {
                // First attempt: the notification center's per-app detail screen, named by both
                // explicit component and action, with package and application name as extras.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.oppo.notification.center", "com.oppo.notification.center.AppDetailActivity"));
                intent.setAction("com.oppo.notification.center.app.detail");
                intent.setFlags(intentFlag);
                intent.putExtra("pkg_name",  context.getPackageName());
                intent.putExtra("app_name", context.getApplicationInfo().name);
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                    // Second attempt: the notification center's main screen with no extras. Only
                    // if this also fails does control reach the generic notification page.
                    Intent intent2 = new Intent();
                    ComponentName cn = new ComponentName("com.oppo.notification.center", "com.oppo.notification.center.NotificationCenterActivity");
                    Bundle mExtras = new Bundle();
                    intent2.putExtras(mExtras);
                    intent2.setComponent(cn);
                    intent2.setFlags(intentFlag);
                    try {
                        context.startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        startAppNotificationSettings(context, intentFlag);
                    }
                }
            }
        } else if (manufactruerT.toLowerCase().equals("vivo")) {//vivo
            // The empty Bundle adds no extras, so the activity is launched by component alone. On
            // failure control goes straight to the generic page without printing the error.
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.android.systemui", "com.android.systemui.vivo.common.notification.settings.StatusbarSettingActivity");
            Bundle mExtras = new Bundle();
            intent.putExtras(mExtras);
            intent.setComponent(cn);
            intent.setFlags(intentFlag);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                startAppNotificationSettings(context, intentFlag);
            }
        } else if (manufactruerT.toLowerCase().equals("huawei")) {
            //华为
            Intent intent = new Intent();
            // Same pattern with the system manager's notification management screen.
            ComponentName cn = new ComponentName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            Bundle mExtras = new Bundle();
            intent.putExtras(mExtras);
            intent.setComponent(cn);
            intent.setFlags(intentFlag);
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                startAppNotificationSettings(context, intentFlag);
            }
        } else {
            // Manufacturers not matched above go directly to the Android settings route.
            startAppNotificationSettings(context, intentFlag);
        }
    }


    /**
     * 应用通知设置页，失败时跳转软件详情页面
     */
    public static void startAppNotificationSettings(Context context, int intentFlag) {
        // Exactly one branch applies at each SDK level. 26 and up use the public constant and
        // package extra; 21–25 use the same action string with "app_package" and "app_uid" extras.
        // 19 opens app details with the default category; 9–18 and 20 open app details with a
        // Uri.fromParts package; 8 and below open InstalledAppDetails by class name.
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        // Set after the branches so that every SDK path carries the caller's flag.
        localIntent.setFlags(intentFlag);
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            // Fallback: the plain app-details screen for this package. If that fails too, the
            // error is only logged and nothing opens.
            e.printStackTrace();
            Intent intent2 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package",
                    context.getPackageName(), null);
            intent2.setData(uri);
            intent2.setFlags(intentFlag);
            try {
                context.startActivity(intent2);
            } catch (Exception e1) {
                LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanPermissionUtil-toSetNotificationPermissionDefault-228-" + e1);
            }
        }
    }



    public static boolean checkNotificationPermission(Context cxt) {
        // A null context yields true, the same answer as notifications being enabled.
        if(cxt==null){
            return true;
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(cxt);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * 小米：检查是否允许从后台弹出界面，其他机型直接返回true
     */
    public static boolean checkOpenInBackground(Context context) {
        // Only the first manufacturer on SDK 19 to 28 is actually checked. Q and above, and every
        // other manufacturer, return true at once.
        if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.Q) {
                return true;
            }
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                try {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    // The op code and checkOp are looked up by reflection and checkOp(op, uid,
                    // package) is called for this app's own uid. The five caught exceptions yield
                    // false; other exception types, such as a ClassCastException on the result,
                    // propagate.
                    Field field = AppOpsManager.class.getField("OP_BACKGROUND_START_ACTIVITY");
                    field.setAccessible(true);
                    int op = field.getInt(AppOpsManager.class);
                    Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                    int mode = (Integer) checkOp.invoke(appOpsManager, op, android.os.Process.myUid(), context.getPackageName());
                    // Only MODE_ALLOWED counts as granted; any other mode returns false.
                    return mode == AppOpsManager.MODE_ALLOWED;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 省电管家/通知管理的权限-从后台打开权限，打开
     *
     * @param context 上下文
     */
    public static void toSetOpenInBackgroundPermission(Context context, int intentFlag) {
        // rv is never null or empty, because getSystemProperty returns "others" in that case.
        String rv = getSystemProperty(MIUI_VERSION_PROP);
        int code;
        LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanFloatPermissionUtil---goXiaoMiMainager --314-- " + rv);
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        try {
            // Drops the first character and parses the rest. "V12" gives 12 and
            // PermissionsEditorActivity; "V7" gives 7 and AppPermissionsEditorActivity; "V5" gives
            // 5 and the app details page. A non-numeric remainder, such as "thers" from "others"
            // or "" from "V", throws NumberFormatException and moves to the comparisons below.
            code = Integer.parseInt(rv.substring(1, rv.length()));
            if (code >= 8) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", packageName);
                intent.setFlags(intentFlag);
            } else if (code >= 6) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", packageName);
                intent.setFlags(intentFlag);
            } else {
                intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                intent.setFlags(intentFlag);
            }
            // A failed launch is only printed; this path tries no further screen.
            try {
                context.startActivity(intent);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Reached only when parsing failed, and these tests compare the whole string exactly.
            // Anything unmatched, including "others", opens the app details page.
            if ("V8".equals(rv) || "V9".equals(rv) || "V10".equals(rv) || "V11".equals(rv)) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", packageName);
                intent.setFlags(intentFlag);
                try {
                    context.startActivity(intent);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            } else if ("V6".equals(rv) || "V7".equals(rv)) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", packageName);
                intent.setFlags(intentFlag);
                try {
                    context.startActivity(intent);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            } else {
                intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
                intent.setFlags(intentFlag);
                try {
                    context.startActivity(intent);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取系统属性，取不到时返回"others"
     *
     * @param propName 属性名
     * @return 属性值
     */
    public static String getSystemProperty(String propName) {
        // Runs the getprop shell command and keeps only the first output line. Any exception
        // leaves line null.
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            try {
                if (input != null) input.close();
            } catch (Exception e) {
            }
        } finally {
            // The reader may be closed more than once across try, catch and finally; every close
            // error is ignored.
            try {
                if (input != null) input.close();
            } catch (Exception e) {
            }
        }
        // Null or empty output becomes "others", so callers never receive null.
        return TextUtils.isEmpty(line) ? "others" : line;
    }

    /**
     * Property keys passed to getSystemProperty by getOsVersion and
     * toSetOpenInBackgroundPermission.
     */
    public static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    public static final String OPPO_VERSION_PROP = "ro.build.version.opporom";
    public static final String SMARTISAN_VERSION_PROP = "ro.smartisan.version";
    public static final String VIVO_VERSION_PROP = "ro.vivo.os.version";
    public static final String MEIZU_VERSION_PROP = "ro.meizu.setupwizard.flyme";
    public static final String YULONG_VERSION_PROP = "ro.yulong.version.hardware";

    /**
     * 获取版本信息，未知厂商返回厂商名
     *
     * @return 系统版本
     */
    public static String getOsVersion() {
        // Matches Build.MANUFACTURER exactly and case-sensitively to a ROM_TYPE code; names that
        // do not match keep -1.
        String userDevices = android.os.Build.MANUFACTURER;
        int deviceType = -1;
        switch (userDevices) {
            case "Xiaomi":
                deviceType = ROM_TYPE_3;
                break;
            case "HUAWEI":
                deviceType = ROM_TYPE_1;
                break;
            case "vivo":
                deviceType = ROM_TYPE_5;
                break;
            case "OPPO":
                deviceType = ROM_TYPE_2;
                break;
            case "Coolpad":
                deviceType = ROM_TYPE_4;
                break;
            case "Meizu":
                deviceType = ROM_TYPE_6;
                break;
            case "samsung":
                deviceType = ROM_TYPE_7;
                break;
        }
        // Each ROM_TYPE except 7 maps to one property read. ROM_TYPE_7 and -1 reach default and
        // return the manufacturer name itself, so the result is never null. A manufacturer name in
        // different case therefore comes back unchanged rather than as a version.
        switch (deviceType) {
            case ROM_TYPE_1:
                return PermissionUtil.getSystemProperty(EMUI_VERSION_PROP);
            case ROM_TYPE_2:
                return PermissionUtil.getSystemProperty(OPPO_VERSION_PROP);
            case ROM_TYPE_3:
                return PermissionUtil.getSystemProperty(MIUI_VERSION_PROP);
            case ROM_TYPE_4:
                return PermissionUtil.getSystemProperty(YULONG_VERSION_PROP);
            case ROM_TYPE_5:
                return PermissionUtil.getSystemProperty(VIVO_VERSION_PROP);
            case ROM_TYPE_6:
                return PermissionUtil.getSystemProperty(MEIZU_VERSION_PROP);
            default:
                return userDevices;
        }

    }

    /**
     * 判断是否已有使用情况访问权限
     *
     * @return true 有权限 false 无权限
     */
    @SuppressLint("NewApi")
    public static boolean checkUserAppUseStatePermission() {
        // Returns true only on 5.0+, when some activity handles the usage-access settings action
        // and a stats query from time 0 to now is non-empty; a missing UsageStatsManager also
        // gives true. Below 5.0, with no such activity, on an empty result or on any exception,
        // the answer is false.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//Android 5.0+
                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                List<ResolveInfo> list = CleanAppApplication.getPm().queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && list.size() > 0) {
                    long endTime = System.currentTimeMillis();
                    UsageStatsManager usageStatsManager = (UsageStatsManager) CleanAppApplication.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
                    if (usageStatsManager == null) {
                        return true;
                    }
                    // Without usage access this query comes back empty, which is why a non-empty
                    // list is read as granted.
                    List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                            0,
                            endTime);
                    if (stats == null || stats.isEmpty()) {
                        return false;
                    }
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Opens usage-access settings with the caller's flag. On failure it opens the main settings
     * screen with FLAG_ACTIVITY_NEW_TASK alone, ignoring flag; a second failure is only printed.
     */
    public static void toUsageStatsPermission(Context mContext, int flag) {
        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(flag);
        try {
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.SETTINGS");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(localIntent);
            } catch (Exception eq) {
                eq.printStackTrace();
            }
        }
    }

    /**
     * Codes linking manufacturer names to property keys inside getOsVersion; ROM_TYPE_7 has no
     * property and yields the manufacturer name.
     */
    public static final int ROM_TYPE_1 = 1;
    public static final int ROM_TYPE_2 = 2;
    public static final int ROM_TYPE_3 = 3;
    public static final int ROM_TYPE_4 = 4;
    public static final int ROM_TYPE_5 = 5;
    public static final int ROM_TYPE_6 = 6;
    public static final int ROM_TYPE_7 = 7;

    /**
     * 提供系统页面跳转intentflag参数
     *
     * @return intent flag
     */
    public static int provideSystemPageFlag() {
        // Starts from FLAG_ACTIVITY_NEW_TASK. For the first manufacturer a version starting "V1"
        // to "V4" gives 0; for the second, "EmotionUI_10" gives FLAG_ACTIVITY_NO_ANIMATION in
        // place of new-task. Because getOsVersion is case-sensitive, a differently cased name
        // returns the name itself and keeps the default flag.
        String userDevices = Build.MANUFACTURER;
        int paramsFlag = Intent.FLAG_ACTIVITY_NEW_TASK;
        if (userDevices.toLowerCase().equals("oppo")) {
            String verison = PermissionUtil.getOsVersion();
            if (verison.startsWith("V1") || verison.startsWith("V2") || verison.startsWith("V3") || verison.startsWith("V4")) {
                paramsFlag = 0;
            }
        } else {
            if (userDevices.toLowerCase().equals("huawei")) {
                String version = PermissionUtil.getOsVersion();
                if (version.startsWith("EmotionUI_10")) {//华为EmotionUI_10
                    paramsFlag = Intent.FLAG_ACTIVITY_NO_ANIMATION;
                }
            }
        }
        return paramsFlag;
    }


    /**
     * 提供弹窗->跳转到引导页的延时时间
     *
     * @param isBorn 为true时不延时
     */
    public static int dialogGuideDelayTime(boolean isBorn) {
        // Default 300, used as the postDelayed delay in startGuideActivity. It is 0 when isBorn is
        // true or for the first manufacturer. For the second it is 0 only when AppUtil reports
        // exactly "9" or "4.0", otherwise it stays 300.
        String manufactruerT = Build.MANUFACTURER;
        int delayTime = 300;
        if (isBorn || manufactruerT.toLowerCase().equals("oppo")) {
            delayTime = 0;
        } else if (manufactruerT.toLowerCase().equals("vivo")) {
            String ver = AppUtil.getOsVersion();
            if ("9".equals(ver)) {
                delayTime = 0;
            } else if ("4.0".equals(ver)) {
                delayTime = 0;
            }
        }
        return delayTime;
    }

    /**
     * Posts the launch to the main looper after dialogGuideDelayTime(isBorn), so it runs on the
     * main thread whatever thread calls it. The context and intent are held until then.
     */
    public static void startGuideActivity(@NonNull final Context context, @NonNull final Intent intent, final int intentFlag, final boolean isBorn) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The caller's flag is ORed with FLAG_ACTIVITY_NEW_TASK, except on V1–V4 of the
                // first manufacturer, where only the caller's flag is kept. Example: intentFlag
                // FLAG_ACTIVITY_NO_ANIMATION normally becomes NEW_TASK | NO_ANIMATION. setFlags
                // then replaces any flags already on the intent.
                int paramsFlag = Intent.FLAG_ACTIVITY_NEW_TASK | intentFlag;
                String manufactruerT = Build.MANUFACTURER;
                if (manufactruerT.toLowerCase().equals("oppo")) {
                    String verison = PermissionUtil.getOsVersion();
                    if (verison.startsWith("V1") || verison.startsWith("V2") || verison.startsWith("V3") || verison.startsWith("V4")) {
                        paramsFlag = 0 | intentFlag;
                    }
                }
                intent.setFlags(paramsFlag);
                // Not wrapped in try, so a failed launch throws on the main thread.
                context.startActivity(intent);
                // overridePendingTransition must come right after startActivity to affect this
                // launch, and needs an Activity; other contexts keep the default transition.
                if (context instanceof Activity) {
                    if (manufactruerT.toLowerCase().equals("oppo")) {//设置动画
                        ((Activity) context).overridePendingTransition(R.anim.fade_in_100, R.anim.fade_out_100);
                    } else if (manufactruerT.toLowerCase().equals("vivo")) {
                        String ver = PermissionUtil.getOsVersion();
                        if ("9".equals(ver)) {//vivo，转场动画，9.0系统
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom_fast, R.anim.animation_stay);
                        } else {
                            ((Activity) context).overridePendingTransition(R.anim.no_anim, 0);
                        }
                    } else {
                        ((Activity) context).overridePendingTransition(R.anim.no_anim, 0);
                    }
                }
            }
        }, PermissionUtil.dialogGuideDelayTime(isBorn));
    }

    /**
     * Returns 0 when isBorn is true and 50 or 0 for the first two named manufacturers. The third
     * gets 200 only when AppUtil reports "V11", otherwise 0. Every other manufacturer gets 10.
     */
    public static long getDelayContinuousPermissionTime(boolean isBorn) {
        String manufactruerT = Build.MANUFACTURER;
        long delayTime = 0;
        if (isBorn) {
            delayTime = 0;
        } else if (manufactruerT.toLowerCase().equals("vivo")) {
            delayTime = 50;
        } else if (manufactruerT.toLowerCase().equals("huawei")) {
            delayTime = 0;
        } else if (manufactruerT.toLowerCase().equals("xiaomi")) {
            String ver = AppUtil.getOsVersion();
            if ("V11".equals(ver)) {
                delayTime = 200;//miui-v11
            }
        } else {
            delayTime = 10;
        }
        return delayTime;
    }


    /**
     * 打开通知监听设置页
     */
    public static void toOpenNotificationListener(Context context, int intentFlag) {
        // Uses the public constant on 5.1 and up and the same action string below it. Any failure,
        // including no matching settings activity, is printed and swallowed.
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            } else {
                intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            }
            intent.setFlags(intentFlag);
            context.startActivity(intent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
