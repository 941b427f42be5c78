package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.toutiao.R;
import com.google.gson.reflect.TypeToken;
import com.seldeno.next.common.sc.ScAppUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import app.dalmelia.DalmeLiaController;
import app.dalmelia.DalmeLiaPermissionDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App-wide helpers: size and speed texts, click throttles and daily gates, installed packages and
 * APK install, memory and storage figures, system settings checks, screen and bitmap helpers,
 * WeChat hand-offs and the membership dates.
 */
public class AppUtil {

    /** Set by the home screen while its bottom prompt offers storage optimisation. */
    public static boolean optimizeFlag;

    private static final long KB = 1024, MB = KB * 1024, GB = MB * 1024;
    /** Last accepted click of each click guard, by the guard's interval: each guard keeps its own. */
    public static final Map<Long, Long> lastClickTimes = new HashMap<>();
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static Context getContext() {
        return CleanAppApplication.getInstance();
    }

    public static String getPackageName() {
        return SystemUtil.getPackageName();
    }

    // ---- sizes and speeds ----------------------------------------------------------------------

    /** Bytes as "12.3MB"-style text (B, KB, MB, GB); withSpace puts a space before the unit. */
    public static String formetFileSize(long size, boolean withSpace) {
        String[] parts = formetFileSizeArray(size);
        return parts[0] + (withSpace ? " " : "") + parts[1];
    }

    /** Number and unit of formetFileSize: one decimal, none for bytes. */
    public static String[] formetFileSizeArray(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (size <= 0) {
            return new String[]{"0", "B"};
        } else if (size < KB) {
            return new String[]{String.valueOf(size), "B"};
        } else if (size < MB) {
            return new String[]{df.format(size / (double) KB), "KB"};
        } else if (size < GB) {
            return new String[]{df.format(size / (double) MB), "MB"};
        }
        return new String[]{df.format(size / (double) GB), "GB"};
    }

    /** Like formetFileSize, with whole numbers and no decimals. */
    public static String formetFileSizeNotFond(long size) {
        String[] parts = formetSizeThreeNumberWithUnit(size);
        return new DecimalFormat("0").format(new DecimalFormat().parse(parts[0], new ParsePosition(0))) + parts[1];
    }

    /** Size in MB for the analytics, three decimals. */
    public static float formetScFileSize(long size) {
        return ScAppUtil.formetScFileSize(size);
    }

    /** Size with at most three digits before the unit, e.g. "999KB", "1.02MB", "12.5GB". */
    public static String formetSizeThreeNumber(long size) {
        String[] parts = formetSizeThreeNumberWithUnit(size);
        return parts[0] + parts[1];
    }

    public static String[] formetSizeThreeNumberWithUnit(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String pattern = value >= 100 || unit == 0 ? "0" : value >= 10 ? "0.0" : "0.00";
        return new String[]{new DecimalFormat(pattern).format(value), units[unit]};
    }

    /** KB/s as "x.xKB/s", from 1024 KB/s on as "x.xMB/s". */
    public static String formatSpeed(float speedKb) {
        DecimalFormat df = new DecimalFormat("0.0");
        return speedKb >= 1024 ? df.format(speedKb / 1024).concat("MB/s") : df.format(speedKb).concat("KB/s");
    }

    public static String formatSpeedPercent(String percent) {
        return (TextUtils.isEmpty(percent) ? "0" : percent) + "%";
    }

    public static String formatSpeedPercent(float percent) {
        return formatSpeedPercent(new DecimalFormat("0.0").format(percent));
    }

    /** Download counts in 万 (10 000) and 亿 (100 000 000). */
    public static String downloadCountToCn(long count) {
        DecimalFormat df = new DecimalFormat("0.#");
        if (count >= 100000000L) {
            return df.format(count / 100000000d) + "亿";
        } else if (count >= 10000) {
            return df.format(count / 10000d) + "万";
        }
        return String.valueOf(count);
    }

    /** Keeps letters, digits, CJK and common punctuation; drops other symbols. */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        return Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5，。！？、：；,.!?:;\\s]").matcher(str).replaceAll("").trim();
    }

    public static Date stringToDate(String str, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    // ---- click throttles and daily gates ---------------------------------------------------------

    private static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(interval);
        boolean fast = last != null && now - last < interval;
        if (!fast) {
            lastClickTimes.put(interval, now);
        }
        return fast;
    }

    /** True for a second click within 800 ms of the last accepted one. */
    public static boolean isFastClick() {
        return isFastClick(800);
    }

    public static boolean isDefaultFastClick() {
        return isFastClick(500);
    }

    public static boolean isMemGarFastClick() {
        return isFastClick(1000);
    }

    public static boolean isFastClick1500Millis() {
        return isFastClick(1500);
    }

    /** True when the time kept under key is not today; save keeps now as the new time. */
    public static boolean isOneDayEvent(String key, boolean save) {
        long last = PrefsUtil2.getInstance().getLong(key, 0L);
        boolean newDay = last == 0L || !TimeUtils.isJudgetoDayLong(last);
        if (newDay && save) {
            PrefsUtil2.getInstance().putLong(key, System.currentTimeMillis());
        }
        return newDay;
    }

    // ---- packages -----------------------------------------------------------------------------

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean hasInstalled(String packageName) {
        return isAppInstalled(getContext(), packageName);
    }

    /** Installed version code of the package, -1 when it is not installed. */
    public static int getInstalledAPkVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getAppVersionCode(Context context) {
        return getInstalledAPkVersion(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean startApk(ApkInfo info) {
        return info != null && startApk(info.getPackName());
    }

    public static boolean startApk(DownloadTaskInfo task) {
        return task != null && startApk(task.getPackageName());
    }

    public static boolean startApk(String packageName) {
        return startApk(packageName, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the package's launcher screen; false when it has none. */
    public static boolean startApk(String packageName, int flags) {
        Intent intent = TextUtils.isEmpty(packageName) ? null : getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(flags);
        getContext().startActivity(intent);
        return true;
    }

    public static void installApk(Context context, DownloadTaskInfo task) {
        if (task != null && !TextUtils.isEmpty(task.getFileSavePath())) {
            installApkNormal(context, new File(task.getFileSavePath()));
        }
    }

    /** Hands the APK file to the system installer. */
    public static void installApkNormal(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Hands the APK at a content or file Uri (e.g. the system download's local Uri) to the installer. */
    public static void installApkNormal(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            installApkNormal(context, new File(uri.getPath()));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Whether the file is an APK the system can read. */
    public static boolean checkApk(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists()
                && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Installs the APK when it is the named package at the given version or newer. */
    public static boolean installAndVerifyApk(String path, String packageName, String fileName, String versionCode) {
        PackageInfo info = TextUtils.isEmpty(path) ? null : getContext().getPackageManager().getPackageArchiveInfo(path, 0);
        int version = TextUtils.isEmpty(versionCode) || !versionCode.matches("\\d+") ? 0 : Integer.parseInt(versionCode);
        if (info == null || !info.packageName.equals(packageName) || info.versionCode < version) {
            LogUtil2.i(LogUtil2.TAG, "download", "installAndVerifyApk refused " + fileName);
            return false;
        }
        installApkNormal(getContext(), new File(path));
        return true;
    }

    /** Asks the system to uninstall the package (the user confirms). */
    public static void unInstallSilent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Installed (and as new as version), an older install, a downloaded file, or nothing yet. */
    public static DownloadState getSate(Context context, ApkInfo info, int version) {
        DownloadState installed = installedState(context, info.getPackName(), version);
        if (installed != null) {
            return installed;
        }
        String path = info.getFileSavePath();
        return !TextUtils.isEmpty(path) && new File(path).exists() ? DownloadState.SUCCESS : DownloadState.NOEXIST;
    }

    public static DownloadState getSate(Context context, DownloadTaskInfo task, String packageName, int version) {
        DownloadState installed = installedState(context, packageName, version);
        if (installed != null) {
            return installed;
        }
        return task == null || task.state == null ? DownloadState.NOEXIST : task.state;
    }

    private static DownloadState installedState(Context context, String packageName, int version) {
        int installedVersion = getInstalledAPkVersion(context, packageName);
        if (installedVersion < 0) {
            return null;
        }
        return installedVersion >= version ? DownloadState.INSTALLED : DownloadState.NEEDUPDATE;
    }

    public static boolean isSystemApK(String packageName) {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Installed apps that are not system apps, with name, version and size. */
    public static List<ApkInfo> getUserApp(Context context) {
        List<ApkInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo pkg : pm.getInstalledPackages(0)) {
            ApplicationInfo app = pkg.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || pkg.packageName.equals(context.getPackageName())) {
                continue;
            }
            ApkInfo info = new ApkInfo();
            info.setPackName(pkg.packageName);
            info.setAppName(String.valueOf(app.loadLabel(pm)));
            info.setVerCode(String.valueOf(pkg.versionCode));
            info.setVerName(pkg.versionName);
            info.setFileSavePath(app.sourceDir);
            info.setSize(app.sourceDir == null ? 0 : new File(app.sourceDir).length());
            list.add(info);
        }
        return list;
    }

    public static List<ApkInfo> getAllAppWhithOutSystemApp(Context context) {
        return getUserApp(context);
    }

    /** Installed apps the app market has a newer version of (kept by the market list). */
    public static List<ApkInfo> getNeedUpgradeAppList(Context context) {
        List<ApkInfo> list = PrefsUtil2.getInstance().getList("clean_need_upgrade_app_list", new TypeToken<List<ApkInfo>>() {
        }.getType());
        return list == null ? new ArrayList<ApkInfo>() : list;
    }

    /** Launcher entries of the installed apps; withSystem false leaves out system apps. */
    public static List<ResolveInfo> getInstalledApplication(Context context, boolean withSystem) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> all = context.getPackageManager().queryIntentActivities(intent, 0);
        List<ResolveInfo> list = new ArrayList<>();
        for (ResolveInfo info : all) {
            if (withSystem || (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(info);
            }
        }
        return list;
    }

    public static int countInstallApp(Context context) {
        return getUserApp(context).size();
    }

    public static int countRunningApp(Context context) {
        List<ActivityManager.RunningAppProcessInfo> list = CleanAppApplication.getAm().getRunningAppProcesses();
        return list == null ? 0 : list.size();
    }

    /** Whether a service of this app with the given class name runs. */
    public static boolean isRunning(Context context, String serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(serviceClass)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stops another app's background processes (never this app's own). */
    public static void killProcess(String packageName, int pid) {
        if (TextUtils.isEmpty(packageName) || packageName.equals(getPackageName())) {
            return;
        }
        CleanAppApplication.getAm().killBackgroundProcesses(packageName);
    }

    /** Package of the app last in front (needs the usage-stats permission). */
    public static String getTopPackageName() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || !hasStatAccessPermision(getContext())) {
            return "";
        }
        UsageStatsManager usm = (UsageStatsManager) getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 60 * 1000, now);
        UsageStats last = null;
        if (stats != null) {
            for (UsageStats s : stats) {
                if (last == null || s.getLastTimeUsed() > last.getLastTimeUsed()) {
                    last = s;
                }
            }
        }
        return last == null ? "" : last.getPackageName();
    }

    /** Packages of the home-screen apps. */
    public static List<String> getLauncherList() {
        List<String> list = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            list.add(info.activityInfo.packageName);
        }
        return list;
    }

    /** Shows the icon of an APK file, else of the installed package, else the given resource. */
    public static void showDrawableIcon(String path, String packageName, ImageView imageView, int defaultRes) {
        PackageManager pm = getContext().getPackageManager();
        Drawable icon = null;
        try {
            if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info != null) {
                    info.applicationInfo.sourceDir = path;
                    info.applicationInfo.publicSourceDir = path;
                    icon = info.applicationInfo.loadIcon(pm);
                }
            }
            if (icon == null && !TextUtils.isEmpty(packageName)) {
                icon = pm.getApplicationIcon(packageName);
            }
        } catch (Exception e) {
            icon = null;
        }
        if (icon != null) {
            imageView.setImageDrawable(icon);
        } else {
            imageView.setImageResource(defaultRes);
        }
    }

    /** The app market entry of the given class code, from the kept list. */
    public static UrlAdInfo.ApkListBean getUrl(String classCode) {
        UrlAdInfo info = PrefsUtil2.getConfigPrefsUtil().getObject("clean_url_ad_info", UrlAdInfo.class);
        if (info != null && info.getApkList() != null) {
            for (UrlAdInfo.ApkListBean bean : info.getApkList()) {
                if (classCode.equals(bean.getClassCode())) {
                    return bean;
                }
            }
        }
        return null;
    }

    // ---- memory and storage ---------------------------------------------------------------------

    /** Memory in use, percent. */
    public static int getMemoryPer() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        CleanAppApplication.getAm().getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** Stops the background processes of the other apps that run. */
    public static void memoryReduce() {
        List<ActivityManager.RunningAppProcessInfo> list = CleanAppApplication.getAm().getRunningAppProcesses();
        if (list == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && info.pkgList != null) {
                for (String pkg : info.pkgList) {
                    killProcess(pkg, info.pid);
                }
            }
        }
    }

    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean externalMemoryAvailable() {
        return haveSDCard();
    }

    private static long[] stat(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return new long[]{fs.getBlockCountLong() * fs.getBlockSizeLong(), fs.getAvailableBlocksLong() * fs.getBlockSizeLong()};
        } catch (Exception e) {
            return new long[]{0, 0};
        }
    }

    public static long getTotalExternalMemorySize() {
        return haveSDCard() ? stat(Environment.getExternalStorageDirectory())[0] : 0;
    }

    public static long getAvailableExternalMemorySize() {
        return haveSDCard() ? stat(Environment.getExternalStorageDirectory())[1] : 0;
    }

    public static long getTotalInternalMemorySize() {
        return stat(Environment.getDataDirectory())[0];
    }

    public static long getAvailableInternalMemorySize() {
        return stat(Environment.getDataDirectory())[1];
    }

    public static long getDataDataAvailableSize() {
        return getAvailableInternalMemorySize();
    }

    /** Storage is worth optimising when less than a fifth of it is free. */
    public static boolean isOptimizeStorage() {
        long total = getTotalInternalMemorySize();
        return total > 0 && getAvailableInternalMemorySize() * 5 < total;
    }

    /** Used storage as text, for the optimisation prompt. */
    public static String getOptimizeStorageSize() {
        return formetSizeThreeNumber(getTotalInternalMemorySize() - getAvailableInternalMemorySize());
    }

    public static String getOptimizeStorageAvailable() {
        return formetSizeThreeNumber(getAvailableInternalMemorySize());
    }

    /** Deletes the pictures that have been in the picture recycle bin for seven days. */
    public static void deletePictureRecycler() {
        File[] files = new File(Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/picrecycler").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (TimeUtils.getOffectDay(System.currentTimeMillis(), file.lastModified()) >= 7) {
                FileUtil2.deleteFileAndFolder(file);
            }
        }
    }

    /** Removes the debug log file once it grows past 5 MB. */
    public static void deleteCmLog() {
        File log = new File(Environment.getExternalStorageDirectory(), "CMLog.txt");
        if (log.exists() && log.length() > 5 * MB) {
            log.delete();
        }
    }

    // ---- permissions and system state -----------------------------------------------------------

    /** Whether the user gave this app notification access (通知使用权), which notify clean needs. */
    public static boolean isNotifyPermissionEnabled() {
        return ServiceUtils.isNotificationListenerServiceOpen(getContext());
    }

    /** Whether the floating-window permission is granted. */
    public static boolean getAppOps(Context context) {
        return FloatPermissionHelper.canDraw(context);
    }

    public static boolean getNotificationAppOps(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hasStatAccessPermision(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isStartForegroundService(Context context) {
        return ServiceUtils.isAbTestForeground();
    }

    public static boolean checkScreenOn() {
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isWiredHeadsetOn() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isWiredHeadsetOn();
    }

    private static int savedVolume = -1;

    /** Turns the media volume down to a fifth while a video ad plays; resetVolume restores it. */
    public static void setLowVolume() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5, 0);
    }

    public static void resetVolume() {
        if (savedVolume >= 0) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }

    /** Battery capacity in mAh (3000 when the system does not tell). */
    public static int getBatteryCapacity() {
        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        int chargeUah = bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int percent = bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (chargeUah > 0 && percent > 0) {
            return (int) (chargeUah / 10L / percent);
        }
        return 3000;
    }

    // ---- screens ------------------------------------------------------------------------------

    public static void setStatuBarState(Activity activity, boolean blackFont, int colorRes) {
        StatusBarHelper.setStatuBarState(activity, blackFont, colorRes);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Goes to the home screen. */
    public static void goHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Screens taller than 16:9 (18:9 and longer). */
    public static boolean isLongScreen() {
        DisplayMetrics dm = CleanAppApplication.getMetrics();
        return Math.max(dm.heightPixels, dm.widthPixels) * 9 > Math.min(dm.heightPixels, dm.widthPixels) * 16;
    }

    /** Screens of 16:9 or shorter that are at most 1280 px tall. */
    public static boolean isShortScreen() {
        DisplayMetrics dm = CleanAppApplication.getMetrics();
        return !isLongScreen() && Math.max(dm.heightPixels, dm.widthPixels) <= 1280;
    }

    public static boolean hasNavBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /** Height per width of the screen, times ten, less 17: above 0 on screens longer than 16:9. */
    public static int getScreenScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.heightPixels, dm.widthPixels) * 10 / Math.max(1, Math.min(dm.heightPixels, dm.widthPixels)) - 17;
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    /** The bitmap with a colour (e.g. 0x33000000) laid over it. */
    public static Bitmap setBlackApha(Context context, Bitmap bitmap, int argb) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawColor(argb);
        return out;
    }

    /** Puts a home-screen shortcut that opens the given screen. */
    public static void sendShortcutToDesk(Context context, Class<?> target, String name, int iconRes) {
        Intent launch = new Intent(context, target);
        launch.setAction(Intent.ACTION_VIEW);
        android.support.v4.content.pm.ShortcutInfoCompat info = new android.support.v4.content.pm.ShortcutInfoCompat.Builder(context, target.getName())
                .setShortLabel(name)
                .setIcon(android.support.v4.graphics.drawable.IconCompat.createWithResource(context, iconRes))
                .setIntent(launch)
                .build();
        android.support.v4.content.pm.ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    /** Puts the app's own one-tap clean shortcut on the home screen once. */
    public static void sendIcon2Desk() {
        if (PrefsUtil2.getInstance().getBoolean("clean_send_icon_to_desk", false)) {
            return;
        }
        Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null) {
            return;
        }
        PrefsUtil2.getInstance().putBoolean("clean_send_icon_to_desk", true);
        ComponentName component = launch.getComponent();
        try {
            sendShortcutToDesk(getContext(), Class.forName(component.getClassName()), getContext().getString(R.string.app_name), R.mipmap.ic_launcher);
        } catch (ClassNotFoundException e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "AppUtil sendIcon2Desk", e);
        }
    }

    public static void sendSimpleLocalBordcast(String action) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(action));
    }

    /**
     * On leaving a finish page (1 after a memory clean, 2 after a WeChat clean) offers the
     * permission popup when DalmeLiaController allows it; true when it is shown.
     */
    public static boolean showPopupWindow(Activity activity, int type) {
        if (activity.isFinishing() || !DalmeLiaController.isEnableShow(activity)) {
            return false;
        }
        LogUtil2.i(LogUtil2.TAG, "sampledev", "AppUtil showPopupWindow type " + type);
        new DalmeLiaPermissionDialog(activity).show();
        return true;
    }

    /** The pay-success dialog of the bought package (10 WeChat clean, 11 photo restore, else the full membership). */
    public void showPaySuccessDialog(Context context, int packageType) {
        new app.clean.member.MemberSuccessDialog(context, packageType == 10 ? 2 : packageType == 11 ? 3 : 1).show();
    }

    /** Tells the user that the membership order went through. */
    public static void showOrderSuccessDialog(Activity activity) {
        Toast.makeText(activity, R.string.member_order_success, Toast.LENGTH_LONG).show();
    }

    // ---- device and network -------------------------------------------------------------------

    /** 1 Wi-Fi, 2 mobile, 0 none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static boolean isOnline(Context context) {
        return getNetworkType(context) != 0;
    }

    /** A meta-data value of the manifest (APP_CHANNEL, APP_COID, APP_NCOID). */
    public static String getSettingId(String key) {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return PermissionUtil.getOsVersion();
    }

    public static String getPhoneModel() {
        return DeviceInfoUtils.getPhoneModel();
    }

    public static String getPhoneBrand() {
        return DeviceInfoUtils.getPhoneBrand();
    }

    public static String getAndroidDeviceProduct() {
        return DeviceInfoUtils.getAndroidDeviceProduct();
    }

    public static String getAndroidId() {
        return DeviceInfoUtils.getAndroidId();
    }

    public static String getIccid() {
        return DeviceInfoUtils.getIccid();
    }

    public static String getIPAddress(Context context) {
        return DeviceInfoUtils.getIPAddress(context);
    }

    public static String getAndroidOSVersion() {
        return DeviceInfoUtils.getAndroidOSVersion();
    }

    public static boolean isSystemAppliation() {
        return DeviceInfoUtils.isSystemAppliation();
    }

    public static String newGetMacAddress() {
        return DeviceInfoUtils.getWifiMac();
    }

    /** 1 when a SIM card is ready, else 0. */
    public static int getSimStata(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
    }

    /** The server's first-link time kept by HttpClientController.getFirstLinkTime. */
    public static String getClientFirstLinkTime() {
        return PrefsUtil2.getInstance().getString("first_link_time", "");
    }

    // ---- WeChat and web -----------------------------------------------------------------------

    /** Asks WeChat for a login (its answer comes back to the WeChat entry screen). */
    public static void send2wx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, CleanConfigKeys.wxAppId, true);
        api.registerApp(CleanConfigKeys.wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "clean_wx_login";
        api.sendReq(req);
    }

    /** Opens a WeChat mini program; false when WeChat is not installed. */
    public static boolean openSmallApp(Context context, String rawId, String path) {
        if (!isAppInstalled(context, "com.tencent.mm")) {
            Toast.makeText(context, R.string.clean_wx_not_installed, Toast.LENGTH_SHORT).show();
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, CleanConfigKeys.wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = rawId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }

    public static boolean openUrlByPhoneBrower(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- notifications and push ---------------------------------------------------------------

    /** Puts up the resident clean-manager notification when its switch is on. */
    public static void getNotifyData() {
        if (PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true) && isNotifyPermissionEnabled()) {
            CleanNotifyHelper.getInstance().sendNotifyManager(getContext());
        }
    }

    /** Keeps the push channel open so messages keep arriving. */
    public static void getPushData() {
        PushAgent.getInstance(getContext()).onAppStart();
    }

    // ---- membership dates ---------------------------------------------------------------------

    /** A date text ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", or seconds / ms since 1970) in ms; -1 if none. */
    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time) || "null".equals(time)) {
            return -1;
        }
        if (time.matches("\\d+")) {
            long value = Long.parseLong(time);
            return value < 100000000000L ? value * 1000 : value;
        }
        for (String format : new String[]{DATE_TIME, "yyyy-MM-dd"}) {
            Date date = stringToDate(time, format);
            if (date != null) {
                return date.getTime();
            }
        }
        return -1;
    }

    /** True while the membership has not expired. */
    public static boolean isMemberExpireDate(MemberInfo info) {
        return info != null && parseTime(info.getExpireDate()) > System.currentTimeMillis();
    }

    /** True while the stored single-feature package has not expired. */
    public static boolean isSingleExpireDate() {
        return isMemberExpireDate(PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class));
    }

    /** True when the phone's clock is behind the server time of the stored member info. */
    public static boolean memberExpireDateToast() {
        MemberInfo info = PrefsUtil2.getInstance().getObject("member_system_info", MemberInfo.class);
        return info != null && parseTime(info.time) > System.currentTimeMillis();
    }

    /** Days since the expiry date, as "3天". */
    public static String memberExpireDate(String expireDate) {
        long time = parseTime(expireDate);
        return (time < 0 ? 0 : Math.max(0, TimeUtils.getOffectDay(System.currentTimeMillis(), time))) + "天";
    }

    /** Days left until the expiry date, as "3天". */
    public static String memberExpireDateLow(String expireDate) {
        long time = parseTime(expireDate);
        return (time < 0 ? 0 : Math.max(0, TimeUtils.getOffectDay(time, System.currentTimeMillis()))) + "天";
    }
}
