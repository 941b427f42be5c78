/*
 * Gates the post-clean permission dialog on five checks read here: the clean flag, a one-day check
 * on the last-show time, a show count below 3, a stored switch, and whether any of three
 * permissions is still missing. The count and the last-show time are written by
 * DalmeLiaPermissionDialog.onCreate, so each dialog shown moves this gate forward. Any failing
 * call clears isDalmeLia.
 */
package app.dalmelia;

import android.content.Context;
import android.os.Build;

import app.util.ActivityNavigator;
import app.util.AppUtil;
import app.util.FloatPermissionHelper;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

/**
 * Decides whether the post-clean permission dialog may be shown. isDalmeLia is a process-wide
 * flag that callers must set to true before asking.
 */
public class DalmeLiaController {

    /** 是否是经过垃圾清理 */
    public static boolean isDalmeLia = false;

    /**
     * Not read or written anywhere in these two classes.
     */
    public static boolean isPopupPending = false;

    /**
     * 是否能够显示 安全清理弹窗
     * 条件:
     * 1.是否经过垃圾清理
     * 2.是否超过1天没显示
     * 3.显示次数小于3次
     * 4.开关是否打开 sch = true
     * 5.权限是否允许:
     *      允许无弹窗
     *      不允许/部分允许 有弹窗
     */
    public static boolean isEnableShow(Context context) {
        // 1.是否超过1天
        boolean showedMoreDay = AppUtil.isOneDayEvent("clean_speed_return_safe_popup_show_last_time", false);
        // The key passed here is the same timestamp key the dialog stores with
        // System.currentTimeMillis() when it is created.
        LogUtil2.d(LogUtil2.TAG, "sampledev", "DalmeLiaController---isEnableShow ---- 11 -- 是否超过一天没显示 showedMoreDay = " + showedMoreDay);
        // 2.是否显示次数少于3次
        int count = PrefsUtil2.getInstance().getInt("clean_speed_return_safe_popup_show_count", 0);
        LogUtil2.d(LogUtil2.TAG, "sampledev", "DalmeLiaController---isEnableShow ---- 11 -- 显示次数 count = " + count);
        // 3.开关是否打开
        boolean sch = PrefsUtil2.getInstance().getBoolean("clean_speed_return_safe_popup", false);
        LogUtil2.d(LogUtil2.TAG, "sampledev", "DalmeLiaController---isEnableShow ---- 16 -- 开关 sch = " + sch);
        // 4.是否经过垃圾清理
        LogUtil2.d(LogUtil2.TAG, "sampledev", "DalmeLiaController---isEnableShow ---- 16 -- 是否经过垃圾清理 DalmeLiaController.isDalmeLia = " + DalmeLiaController.isDalmeLia);
        // 5.是否有权限 (true-全部允许)
        boolean isHavePermission =
                !((!FloatPermissionHelper.isHaveFloatPermission()
                        && (!Build.MANUFACTURER.toLowerCase().equals("xiaomi") || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q))
                        || !ActivityNavigator.checkOpenInBackground(context)
                        || !ActivityNavigator.checkNotificationPermission(context));
        // The result is true only when all three hold: background opening is allowed, notification
        // permission is on, and either the float permission is held or the device is the named
        // manufacturer on Android 10 or later. Any other case counts as missing.
        LogUtil2.d(LogUtil2.TAG, "sampledev", "DalmeLiaController---isEnableShow ---- 26 -- 是否有权限 isHavePermission =" + isHavePermission);
        // The dialog is meant for users who still lack a permission. For example, count 2 passes
        // here, but showing the dialog raises it to 3, which blocks any later show.
        if (isDalmeLia && showedMoreDay && count < 3 && sch && !isHavePermission) {
            return true;
        }
        else {
            // Any failing check resets the flag, so a later call returns false until a caller sets
            // it to true again.
            isDalmeLia = false;
            return false;
        }
    }

}
