/*
 * Shows a dialog that asks the user to allow shortcut creation and, depending on device brand and
 * SDK level, sends the user to a permission screen. showDialog sets the context that every method
 * starting an activity uses, so it must run first. jump2System sends the listed brands to
 * jumpPermissionPage, which picks a vendor method. Most vendor methods try one or more explicit
 * components and fall back to the app's details page in Settings when they throw. The brand string
 * comes from CleanAppApplication and is matched exactly, including case.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 快捷方式权限帮助类
 */
public class ShortcutPermissionHelper {

    /**
     * Dialog types passed to showDialog; they choose the dialog text and the launchCount value set
     * before jumping to settings.
     */
    public final static int TYPE_WECHAT_CLEAN = 1;

    public final static int TYPE_HOT_SPOT = 2;

    /**
     * Assigned only in showDialog and used by every method that starts an activity.
     */
    public Context context;

    /**
     * 包名
     */
    public String packageName = CleanAppApplication.packageName;

    /**
     * 手机品牌
     */
    public String brand = CleanAppApplication.deviceManufacturer;
    /**
     * Keys for system properties read through getProp; of these, only the MIUI key is actually
     * read in this class.
     */
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";  //小米获取系统版本
    //获取系统版本
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";

    //获取系统版本
    public static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";

    //获取系统版本
    public static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";

    //获取系统版本
    public static final String PROP_VIVO_OS_VERSION = "ro.vivo.os.version";


    private void openHuaweiSettings() {
        try { // 华为权限管理

            // The app's package name is used as the intent action; the explicit component is what
            // selects the target activity.
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.PermissionSettingActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-299-",e);
            // Falls back to the generic details page when the vendor activity cannot be started.
            openAppDetails();
        }
    }

    private void openAppDetails() {
        // Standard app-details screen for this package, addressed with a package: URI; it is the
        // last step of the fallback chains, and its own failures are only logged.
        Intent localIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", packageName, null));
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-346-",e);
        }
    }

    /**
     * Opens the lock-summary activity of the stock Settings app; if that throws, it goes to the
     * app-details page.
     */
    private void openLgPermissionPage() {
        try {
            Intent intent = new Intent(packageName);
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails();
        }
    }

    private void openMeizuSecurity() {
        try { // 魅族安全中心
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanShortCutPermissionUtil---goMeizuMainager ---- 1");
            // Uses the security app's implicit SHOW_APPSEC action, with the package name as an
            // extra, rather than an explicit component.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-329-",e);
            openAppDetails();
        }
    }

    /**
     * Tries three targets in order, each only if the previous one threw: the launcher's shortcut
     * settings, then the ColorOS permission entry, then launching the safecenter package through
     * AppUtil.startApk. The details page comes last.
     */
    private void openOppoSettings() {

        try { // OPPO权限管理
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanShortCutPermissionUtil---goOppoMainager ---- 1");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = ComponentName.unflattenFromString("com.oppo.launcher/.shortcut.ShortcutSettingsActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-359-",e);
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName comp = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity");
                intent.setComponent(comp);
                context.startActivity(intent);
            } catch (Exception e2) {
                LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-367-",e2);
                try {
                    AppUtil.startApk("com.coloros.safecenter");
                } catch (Exception e3) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-371-",e3);
                    openAppDetails();
                }
            }

        }
    }

    /**
     * Separate entry for samsung in jumpPermissionPage; it does nothing beyond opening the generic
     * details page.
     */
    private void openDefaultSettings() {

        openAppDetails();
    }

    /**
     * Opens the Sony CTA activity, with the package name as the action, and falls back to the
     * details page if that throws.
     */
    private void openSonySettings() {
        try {
            Intent intent = new Intent(packageName);
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails();
        }
    }

    /**
     * Opens the launcher's shortcut permission activity with the package name under the lowercase
     * key packagename. If that throws, it launches the iqoo.secure package, and only after that
     * the details page.
     */
    private void openVivoSettings() {
        try { // VIVO权限管理
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanShortCutPermissionUtil---goVivoMainager ---- 1");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = ComponentName.unflattenFromString("com.bbk.launcher2/.installshortcut.PurviewActivity");
            intent.setComponent(comp);
            intent.putExtra("packagename", packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-400-",e);
            try {
                AppUtil.startApk("com.iqoo.secure");
            } catch (Exception e1) {
                LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-404-",e1);
                openAppDetails();
            }
        }
    }

    private void openXiaomiSettings() {
        // getProp returns "others" when the property is empty or unreadable. "others".substring(1)
        // is "thers", which fails to parse and ends in the details-page branch of the catch.
        String rom = getProp(PROP_MIUI_VERSION_NAME);

        Intent localIntent = new Intent();
        try {
            // Drops the leading character: "V12" parses to 12 and takes the first branch, while
            // "V7" gives 7 and uses the older AppPermissionsEditorActivity. A value below 6
            // matches neither branch, and nothing is opened.
            int sysRomVersion = Integer.parseInt(rom.substring(1, rom.length()));

            if (sysRomVersion >= 8) {
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", packageName);
                context.startActivity(localIntent);
            } else if (sysRomVersion >= 6) {
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", packageName);
                context.startActivity(localIntent);
            }
        } catch (NumberFormatException e) { // 版本号无法解析时按名称匹配
            e.printStackTrace();

            if (("V8").equals(rom) || ("V9").equals(rom) || ("V10").equals(rom) || ("V11").equals(rom)) {
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", packageName);
                context.startActivity(localIntent);

            } else if (("V6").equals(rom) || ("V7").equals(rom)) {
                localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", packageName);
                context.startActivity(localIntent);

            } else {
                openAppDetails();
            }
        }
    }

    /**
     * Runs the getprop shell command and returns its first output line, or "others" if the command
     * fails or prints nothing.
     */
    public String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()),
                    1024);
            line = input.readLine();
            input.close();
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-427-",e);
        } finally {
            // Closes the reader when readLine throws before the close above; closing an already
            // closed BufferedReader does nothing.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e2) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-434-",e2);
                }
            }
        }
        return TextUtils.isEmpty(line) ? "others" : line;
    }

    /**
     * 跳转到第三方权限管理页面
     */
    public void jump2System() {

        // The catch block reuses this intent, so its NEW_TASK flag also applies when it starts the
        // main Settings screen from the application object.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Brands listed here go to jumpPermissionPage. samsung and any unlisted brand fall
            // through to the generic details intent built below. A null brand makes the switch
            // throw, which ends in the catch.
            switch (brand) {
                case "Xiaomi":
                case "HUAWEI":
                case "OPPO":
                case "vivo":
                case "Meizu":
                case "Coolpad":
                case "Sony":
                case "LG":
                    jumpPermissionPage();
                    break;
                case "samsung":

                default:
                    // On SDK GINGERBREAD and above, the standard details action is used. The
                    // FROYO-and-below branch targets the old InstalledAppDetails activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", packageName, null));

                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                    }
                    context.startActivity(localIntent);
                    break;
            }
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanShortCutPermissionUtil---jump2System ---- " + e.toString());
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCutPermissionUtil-207-",e);
            // 抛出异常，就直接打开设置页面
            localIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
            CleanAppApplication.getInstance().startActivity(localIntent);
        }
    }

    /**
     * Maps the exact manufacturer string to a vendor method. Matching is case-sensitive, so
     * "Huawei" or "XIAOMI" gets the generic details page.
     */
    public void jumpPermissionPage() {
        switch (brand) {
            case "HUAWEI":
                openHuaweiSettings();
                break;
            case "vivo":
                openVivoSettings();
                break;
            case "OPPO":
                openOppoSettings();
                break;
            case "Coolpad":
                openCoolpadSettings();
                break;
            case "Meizu":
                openMeizuSecurity();
                break;
            case "Xiaomi":
                openXiaomiSettings();
                break;
            case "samsung":
                openDefaultSettings();
                break;
            case "Sony":
                openSonySettings();
                break;
            case "LG":
                openLgPermissionPage();
                break;

            default:
                openAppDetails();
                break;
        }
    }

    /**
     * Writes the show time under clean_last_show_shortcut_dialog before the dialog is built, and
     * stores the context for the navigation methods.
     */
    public void showDialog(Context context, final int type) {
        this.context = context;
        PrefsUtil2.getInstance().putLong("clean_last_show_shortcut_dialog", System.currentTimeMillis());
        DialogOneBtn dialogOneBtn = new DialogOneBtn(this.context, new DialogOneBtn.DialogListener() {
            @Override
            public void doDismiss(boolean dismiss) {
            }

            @Override
            public void doClick() {
                // 未列出的品牌默认可以直接发送快捷方式
                boolean isGotoGrant = true;

                // For the listed brands, devices at or below the given SDK level count as able to
                // add shortcuts directly, and nothing more happens. Newer devices go to
                // jump2System. E.g. a HUAWEI device on SDK 24 is above M (23), so isGotoGrant
                // becomes false and jump2System runs. Unlisted brands keep true.
                switch (brand) {
                    case "OPPO":
                        isGotoGrant = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
                        if (isGotoGrant) {
                            // OPPO R9m and R9s go to settings even on SDK levels at or below
                            // LOLLIPOP_MR1.
                            isGotoGrant = !("OPPO R9m".equals(AppUtil.getPhoneModel()) || "OPPO R9s".equals(AppUtil.getPhoneModel()));

                        }
                        break;

                    case "vivo":
                        isGotoGrant = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
                        break;

                    case "Xiaomi":
                        isGotoGrant = Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP;
                        break;

                    case "HUAWEI":
                        isGotoGrant = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;

                        break;
                    case "Meizu":
                        isGotoGrant = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
                        break;
                }

                if (isGotoGrant) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanShortCutPermissionUtil---doClick --总结(不全)可以直接发送快捷方式的类型-- ");
                } else {
                    // 跳转到系统界面
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "CleanShortCutPermissionUtil---doClick --跳转到系统授权界面-- ");
                    // Records in CleanAppApplication.launchCount which flow triggered the jump: 1
                    // for hot spot, 2 for WeChat clean; other type values leave it unchanged.
                    if (type == ShortcutPermissionHelper.TYPE_HOT_SPOT) {
                        CleanAppApplication.launchCount = 1;
                    } else if (type == ShortcutPermissionHelper.TYPE_WECHAT_CLEAN) {
                        CleanAppApplication.launchCount = 2;
                    }
                    jump2System();
                }
            }

        });
        dialogOneBtn.setDialogTitle("创建快捷入口");
        // The type picks the body text; any value other than the two constants leaves the content
        // unset.
        if (type == ShortcutPermissionHelper.TYPE_WECHAT_CLEAN) {
            dialogOneBtn.setDialogContentSpan(Html.fromHtml("添加<font color='#ff3c00'>微信专清</font>快捷方式，快速清理微信垃圾"));
        } else if (type == ShortcutPermissionHelper.TYPE_HOT_SPOT) {
            dialogOneBtn.setDialogContentSpan(Html.fromHtml("添加<font color='#ff3c00'>热点</font>快捷方式，掌握资讯更方便"));
        }
        dialogOneBtn.setDialogBtnText("立即授权");
        dialogOneBtn.setDialogBtnTextColor(this.context.getResources().getColor(R.color.clean_theme_color));
        dialogOneBtn.setCanceledOnTouchOutside(false);
        // A failure to show is only printed; the prefs timestamp above is written either way.
        try {
            dialogOneBtn.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCoolpadSettings() {
        // Has no try/catch or fallback of its own; an exception from startApk propagates to the
        // caller, which is jump2System's catch when reached from there.
        AppUtil.startApk("com.yulong.android.security:remote");
    }
}
