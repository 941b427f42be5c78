package app.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.PreferenceUtils;
import rating.dialog.RatingDialog;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtil {

    /**
     * Rebuilt by each getFilterInstallMarkets call: cleared first, then holds one entry per
     * matched non-system store, in the same order as the package names that call returns.
     */
    public ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
    public RatingDialog settings;

    public AppMarketUtil() {
    }

    public static AppMarketUtil sInstance;
    public static Object sLock = new Object();

    /**
     * Lazily creates the shared instance, checking once without the lock and again inside sLock so
     * that concurrent first calls end up with a single object.
     */
    public static AppMarketUtil getInstance() {
        if (null == sInstance) {
            synchronized (sLock) {
                if (null == sInstance) {
                    sInstance = new AppMarketUtil();
                }
            }
        }
        return sInstance;
    }

    private void openUri(String marketURL) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketURL));
        CleanAppApplication.getInstance().startActivity(intent);
    }

    /**
     * 打开系统应用商店
     */
    public static void currencyAppMarket() {
        // Opens whichever app handles the store-category launcher intent; a failure such as no
        // store being installed is only printed, so callers get no signal.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_MARKET);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CleanAppApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过系统的提供的方法打开应用商店
     */
    public static void byIntentOpen() {
        try {
            // Opens the details page for this app's own package, never a caller-supplied one.
            Uri uri = Uri.parse("market://details?id=" + CleanAppApplication.getInstance().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CleanAppApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过搜索的包名的方式打开应用商店
     */
    public static void bySearchOpen() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Searches the store for this app's package name instead of opening its page directly.
            Uri uri = Uri.parse("market://search?q=" + CleanAppApplication.getInstance().getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CleanAppApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToApplicationMarket(Context context, String appPackage) {
        // A null context or an empty package only logs and returns; past this check the context is
        // not used, because every branch starts activities from the application object.
        if (null == context || TextUtils.isEmpty(appPackage)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil goToApplicationMarket appPackage error ");
            return;
        }
        try {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil goToApplicationMarket manufacturer " + Build.MANUFACTURER.toLowerCase());
            // Lowercasing lets, for example, a reported "Xiaomi" match the XIAOMI constant;
            // matching is exact, so any other spelling goes to default.
            String vendor = Build.MANUFACTURER.toLowerCase();
            switch (vendor) {
                /**
                 * 华为手机:
                 */
                case MarketVendorNames.HUAWEI:
                    // This branch ignores appPackage and always opens this app's own page.
                    enterHuaweiMarket();
                    break;
                /**
                 * 小米手机：
                 */
                case MarketVendorNames.XIAOMI:
                    enterXiaoMiMarket(appPackage);
                    break;
                /**
                 * vivo手机：
                 */
                case MarketVendorNames.VIVO:
                    enterVivoMarket(appPackage);
                    break;
                /**
                 * 魅族手机：
                 */
                case MarketVendorNames.MEIZU:
                    enterMeizuMarket(appPackage);
                    break;
                // OPPO and GOOGLE take the same path as default: an intent not restricted to any
                // store package. toMarket's boolean result is discarded. SONY, HTC and NOVA are
                // not listed and also reach default.
                case MarketVendorNames.OPPO:
                    toMarket(appPackage, null);
                    break;
                case MarketVendorNames.GOOGLE:
                    toMarket(appPackage, null);
                    break;
                case MarketVendorNames.SAMSUNG:
                    enterSamsungMarket(appPackage);
                    break;

                default:
                    toMarket(appPackage, null);
                    break;
            }
        } catch (Exception error) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil goToApplicationMarket error ");
            error.printStackTrace();
        }
    }

    public void enterXiaoMiMarket(String packageName) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil enterXiaoMiMarket enter ");
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(uri);
        // Targets the store's detail activity by explicit class name, so startActivity throws when
        // that component is absent; a caller outside goToApplicationMarket must catch this itself.
        goToMarket.setClassName("com.xiaomi.market",
                "com.xiaomi.market.ui.AppDetailActivity");
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CleanAppApplication.getInstance().startActivity(goToMarket);
    }

    public void enterVivoMarket(String packageName) {
        Uri.Builder builder = Uri.parse("market://details?").buildUpon();
        builder.appendQueryParameter("id", packageName);
        builder.appendQueryParameter("th_name", packageName);
        builder.build();
        // The intent uses this hand-built URI, with id and th_name both set to packageName.
        Uri uri = Uri.parse("market://details?id=" + packageName + "&th_name=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.bbk.appstore");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CleanAppApplication.getInstance().startActivity(intent);
    }


    public void enterHuaweiMarket() {
        Uri.Builder builder = Uri.parse("market://details?").buildUpon();
        builder.appendQueryParameter("id", CleanAppApplication.getInstance().getPackageName());
        builder.appendQueryParameter("th_name", CleanAppApplication.getInstance().getPackageName());
        builder.build();
        Uri uri = Uri.parse("market://details?id=" + CleanAppApplication.getInstance().getPackageName() + "&th_name=" + CleanAppApplication.getInstance().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits resolution to that store package; if that package is not installed,
        // startActivity throws.
        intent.setPackage("com.huawei.appmarket");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CleanAppApplication.getInstance().startActivity(intent);
    }

    public void enterMeizuMarket(String packageName) {
        // This store uses its own mstore scheme, with package_name and source_apkname both set to
        // packageName.
        Uri.Builder builder = Uri.parse("mstore://details").buildUpon();
        builder.appendQueryParameter("package_name", packageName);
        builder.appendQueryParameter("source_apkname", packageName);
        Uri uri = builder.build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.meizu.mstore");
        CleanAppApplication.getInstance().startActivity(intent);
    }

    public static void enterSamsungMarket(String packageName) {
        Uri uri = Uri.parse("samsungapps://ProductDetail/" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.sec.android.app.samsungapps");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only ActivityNotFoundException is caught here, so a missing store is swallowed but any
        // other failure propagates.
        try {
            CleanAppApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void ratingMarketUmeng() {
        try {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil ratingMarketUmeng manufacturer " + Build.MANUFACTURER.toLowerCase());

            String vendor = Build.MANUFACTURER.toLowerCase();

            // Records one analytics event per vendor. GOOGLE, SAMSUNG, SONY, NOVA and any unlisted
            // manufacturer all share the others event, so only HUAWEI, XIAOMI, VIVO, MEIZU and
            // OPPO get an event of their own.
            switch (vendor) {
                /**
                 * 华为手机:
                 */
                case MarketVendorNames.HUAWEI:
                    UmengAgent.onEvent("clean_fivestars_huawei");
                    break;
                /**
                 * 小米手机：
                 */
                case MarketVendorNames.XIAOMI:
                    UmengAgent.onEvent("clean_fivestars_xiaomi");
                    break;
                /**
                 * vivo手机：
                 */
                case MarketVendorNames.VIVO:
                    UmengAgent.onEvent("clean_fivestars_vivo");
                    break;
                /**
                 * 魅族手机：
                 */
                case MarketVendorNames.MEIZU:
                    UmengAgent.onEvent("clean_fivestars_meizu");
                    break;
                case MarketVendorNames.OPPO:
                    UmengAgent.onEvent("clean_fivestars_oppo");
                    break;
                case MarketVendorNames.GOOGLE:
                    UmengAgent.onEvent("clean_fivestars_others");
                    break;
                case MarketVendorNames.SAMSUNG:
                    UmengAgent.onEvent("clean_fivestars_others");
                    break;
                case MarketVendorNames.SONY:
                case MarketVendorNames.NOVA:
                default:
                    UmengAgent.onEvent("clean_fivestars_others");
                    break;
            }
        } catch (Exception error) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil ratingMarketUmeng error ");
            error.printStackTrace();
        }
    }

    public void byAppDetail(Context context, String appPackage, String appMarket) {
        try {
            // An empty package returns quietly; a null context throws at startActivity, and the
            // catch below absorbs it.
            if (TextUtils.isEmpty(appPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackage);  //跳转此app详情
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appMarket)) {
                intent.setPackage(appMarket);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳往对应的手机厂商的应用市场
     *
     * @param packageName
     * @param packagename （可传可不传）
     */
    public static boolean toMarket(String packageName, String packagename) {
        boolean result = true;
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a non-null second argument restricts the intent to that package.
        if (null != packagename) {
            intent.setPackage(packagename);
        }
        try {
            CleanAppApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public boolean isNeedHaopingPopup() {
        // The first flag is read from the config preferences, the other two from the default
        // preferences instance.
        boolean clean_big_file_dialog_showed = PreferenceUtils.getConfigPrefsUtil().getBoolean("clean_big_file_dialog_showed", false);
        boolean clean_haoping_popup_show = PreferenceUtils.getInstance().getBoolean("clean_haoping_popup_show", false);
        boolean clean_haoping_popup = PreferenceUtils.getInstance().getBoolean("clean_haoping_popup", false);

        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "HaopingUtil isNeedHaopingPopup " + clean_big_file_dialog_showed + " -- " + clean_haoping_popup_show + " -- " + clean_haoping_popup);
        // True only for the combination true, false, true of the three flags, for example big-file
        // dialog shown, popup not yet shown, popup enabled; the other seven combinations give
        // false.
        return (true == clean_big_file_dialog_showed && false == clean_haoping_popup_show && true == clean_haoping_popup) ? true : false;
    }

    public void openApplicationMarket(String packageName) {
        try {
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CleanAppApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the market link cannot be opened, falls back to a fixed web URL that ignores
            // packageName; that call is not guarded, so a second failure propagates to the caller.
            openLinkBySystemMiui("http://app.mi.com/detail/163525?ref=search");
        }
    }


    /**
     * 直接带URL参数打开系统指定的应用进行打开
     *
     * @param url
     */
    public static void openLinkBySystemMiui(String url) {
        // Nothing here catches exceptions, so a failed startActivity reaches the caller.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CleanAppApplication.getInstance().startActivity(intent);
    }


    public void gotoMarket() {
        // Same launcher intent as currencyAppMarket but uncaught, so the caller sees the failure
        // when no store exists.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.APP_MARKET");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CleanAppApplication.getInstance().startActivity(intent);
    }


    public ArrayList<String> getInstallAppMarkets(Context context) {
        // Fixed store packages that are appended after the resolved ones, but only when at least
        // one store resolves.
        ArrayList<String> addmarket = new ArrayList<String>();
        addmarket.add("com.xiaomi.market");
        addmarket.add("com.qihoo.appstore");
        addmarket.add("com.wandoujia.phoenix2");
        addmarket.add("com.tencent.android.qqdownloader");
        addmarket.add("com.taptap");

        ArrayList<String> preinstallApp = new ArrayList<String>();

        if (null == context) {
            return preinstallApp;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager pm = context.getPackageManager();
        // With flags 0 this returns every activity declaring the APP_MARKET category, in the order
        // the package manager gives.
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);

        // When nothing resolves, the result stays empty and the fixed list is dropped.
        if (resolves != null && resolves.size() != 0) {

            int size = resolves.size();
            for (int i = 0; i < size; i++) {
                String appPackage = "";
                try {
                    // A failed lookup leaves the empty default, which the check below skips.
                    appPackage = resolves.get(i).activityInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(appPackage)) {

                    preinstallApp.add(appPackage);
                }
            }
            // removeAll then addAll keeps resolved stores first and appends only the fixed names
            // not already found; for example, resolved [com.xiaomi.market, p] gives those two plus
            // the other four fixed names. Duplicate resolved entries are kept.
            addmarket.removeAll(preinstallApp);
            preinstallApp.addAll(addmarket);
        }
        return preinstallApp;
    }


    public ArrayList<String> getFilterInstallMarkets(Context context, ArrayList<String> installMarketPackage) {
        // appList is cleared before the argument check, so even an early empty return wipes the
        // previous result.
        appList.clear();
        ArrayList<String> packageList = new ArrayList<String>();
        if (null == context || null == installMarketPackage || installMarketPackage.size() == 0) {
            return packageList;
        }

        // Installed packages are fetched once and scanned for each candidate, costing candidates
        // times installed comparisons.
        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(0);
        int appSize = apps.size();

        int len = installMarketPackage.size();
        for (int i = 0; i < len; i++) {
            boolean findEqual = false;
            // Stops at the first installed package whose name equals the candidate; a candidate
            // that is not installed adds nothing, and a candidate listed twice is added twice.
            for (int j = 0; j < appSize && !findEqual; j++) {
                String packageName = installMarketPackage.get(i);
                PackageInfo info = apps.get(j);
                String packageStr = "";
                try {
                    packageStr = info.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == packageStr || TextUtils.isEmpty(packageStr)) {
                } else if (packageStr.equals(packageName)) {
                    findEqual = true;
                    // A matching system app still ends the search but is left out of both appList
                    // and the returned names, so preinstalled stores are filtered away.
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.setAppName(info.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        appInfo.setAppIcon(info.applicationInfo.loadIcon(context.getPackageManager()));
                        appInfo.setPackageName(info.packageName);
                        appInfo.setVersionCode(info.versionCode);
                        appInfo.setVersionName(info.versionName);
                        appList.add(appInfo);
                        packageList.add(packageStr);
                    }
                }
            }
        }
        return packageList;
    }
}
