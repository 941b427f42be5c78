/*
 * Static helpers with no shared state. One hands deletion of expired red-packet records to
 * ThreadPool. One turns a millisecond timestamp into a short Chinese relative label, using
 * TimeUtils for local midnight. One asks a hidden system class through reflection whether
 * auto-start is allowed. One picks a settings screen from DeviceChecker, API level and phone
 * model, launches it, and falls back to the main settings screen if launching fails.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.redpacket.data.RedPacketRepository;
import app.util.DeviceInfoUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.TimeUtil;

import java.lang.reflect.Method;
import java.util.Locale;

public class AdContract {

    /**
     * Returns at once and the delete runs later on a ThreadPool worker, so callers get no signal
     * of completion and cannot assume the records are gone right after the call.
     */
    public static void clearOutDateRedPacketHistory(){
        //在线程中删除过期的红包记录
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // 耗时数据库操作
                RedPacketRepository.getInstance().deleteOutDateRedPacketInfo();
            }
        });
    }


    /**
     * 转换时间
     */
    public static String getFriendlyTimeSpanByNow(long timeStamp) {
        long now = System.currentTimeMillis();
        long span = now - timeStamp;
        // A timestamp in the future gives a negative span and is shown as the full %tc date-time
        // instead of a relative label.
        if (span < 0)
            return String.format("%tc", timeStamp);
        // Buckets are checked smallest first and each upper bound is exclusive. The count is
        // integer-divided, so 45,999 ms shows 45 seconds and 150,000 ms shows 2 minutes.
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60000L) {
            return String.format(Locale.getDefault(), "%d\n秒前", span / 1000L);
        } else if (span < 3600000L) {
            return String.format(Locale.getDefault(), "%d\n分钟前",
                    span / 60000L);
        }
        // From one hour on, the label depends on calendar days. At or after local midnight is
        // today, and within the 86,400,000 ms before midnight is yesterday. Anything older gets a
        // month-day date, and each of these adds the HH:MM time after a line break.
        long wee = TimeUtils.getWeeOfToday();
        if (timeStamp >= wee) {
            return String.format("今天\n%tR", timeStamp);
        } else if (timeStamp >= wee - 86400000L) {
            return String.format("昨天\n%tR", timeStamp);
        } else {
            return TimeUtil.getStringByFormat(timeStamp, TimeUtil.dateFormatMDofChinese) + String.format("\n%tR", timeStamp);
        }
    }

    /**
     * 判断MIUI上是否允许应用自启动
     *
     * @param context
     * @return true 表示允许，非MIUI或出错时为false
     */
    public static boolean isAllowAutoStart(Context context, String packageName) {
        // Returns true only when the reflective call yields 0. It returns false on other ROMs, or
        // when the class or method is missing, the result cannot be cast to int, or invoke throws.
        try {
            if (DeviceChecker.isMiui()) {
                Class clazz = Class.forName("android.miui.AppOpsUtils");
                Method method = clazz.getMethod("getApplicationAutoStart", new Class[]{Context.class, String.class});
                return (int) method.invoke(null, new Object[]{context, packageName}) == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 跳转自启动管理页面
     */
    public static void openStart(Context context) {
        // Every branch sets either an explicit component or the details-settings action, and one
        // startActivity then launches it. A component absent on the device makes startActivity
        // throw, which lands in the catch.
        try {
            Intent intent = new Intent();
            if (DeviceChecker.isEmui()) {
                //华为
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                } else {
                    intent.setComponent(new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                }
            } else if (DeviceChecker.isMiui()) {
                //小米
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if (DeviceChecker.isOppo()) {
                //oppo
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                } else {
                    // Below API 26, a substring match on the model picks the security-center
                    // package, so any model name containing one of the three tokens takes the
                    // first component.
                    if (DeviceInfoUtils.getPhoneModel().contains("A59m")
                            || DeviceInfoUtils.getPhoneModel().contains("A37m")
                            || DeviceInfoUtils.getPhoneModel().contains("R9m")) {
                        intent.setComponent(new ComponentName("com.coloros.safecenter",
                                "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                    } else {
                        intent.setComponent(new ComponentName("com.color.safecenter",
                                "com.color.safecenter.permission.startup.StartupAppListActivity"));
                    }
                }
            } else if (DeviceChecker.isVivo()) {
                //vivo手机
                if (DeviceInfoUtils.getPhoneModel().contains("Y66")) {
                    // A model containing Y66 uses this screen regardless of API level; other
                    // models split on API 26.
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                            "com.vivo.permissionmanager.activity.PurviewTabActivity"));
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    } else {
                        intent.setComponent(new ComponentName("com.iqoo.secure",
                                "com.iqoo.secure.MainActivity"));
                    }
                }
            } else if (DeviceChecker.isFlyme()) {
                //魅族
                intent.setComponent(ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity"));
            } else {
                // 其它机型跳转应用详情设置页面
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // The fallback launch sits outside the try, so if the settings screen also cannot
            // start, that exception propagates to the caller.
            LogUtils.e("dev_user", "e= " + e.getMessage());
            // 跳转到系统设置界面
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

}
