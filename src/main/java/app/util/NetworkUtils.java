/*
 * Reports connectivity, Wi-Fi, SIM and airplane-mode state from Android system services and opens
 * the system settings screen. getNetworkerStatus is the core: it reduces the active network to a
 * code (-1 none, 1 non-mobile, 2 slow mobile, 3 faster mobile), and hasNetWork, isWifi, is3G and
 * isNetworkerConnect compare against that code, the last three optionally after a
 * ConfigTimeUtils.isOnline check. A ConnectivityManager is cached in a shared static field on
 * first use. showNoNetWorkDialog ties the pieces together by offering to open settings through
 * netWorkSetting.
 */
package app.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;

public class NetworkUtils {

    /**
     * Filled lazily by getNetworkerStatus and reused afterwards; it is public, so other code can
     * replace it.
     */
    public static ConnectivityManager manager = null;

    /**
     * 网络状态：1 为 wifi 等非移动网络，2 为 2G，3 为 3G 及以上，-1 为无网络
     */
    public static int getNetworkerStatus() {
        if (manager == null) {
            try {
                manager = (ConnectivityManager) CleanAppApplication.getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        int state = -1;
        if (manager == null) {
            // If the service cannot be obtained, the status falls back to 1, so callers act as if
            // a non-mobile network were present rather than none.
            return 1;
        }

        try {
            // Without ACCESS_NETWORK_STATE the lookup is skipped and the result stays -1, the same
            // as having no network.
            if (ContextCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED) {

                NetworkInfo networkInfo = manager.getActiveNetworkInfo();//有可能为空
                if (null != networkInfo) {
                    if (networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                            // Only GPRS, EDGE and CDMA count as 2; every other subtype, including
                            // unknown ones, maps to 3. For example, an LTE connection yields 3 and
                            // an EDGE connection yields 2.
                            switch (networkInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    state = 2;
                                    break;
                                default:
                                    state = 3;

                            }
                        } else {
                            state = 1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves state at whatever was set before it, which is -1 when thrown by
            // the NetworkInfo lookup.
            e.printStackTrace();
        }

        return state;
    }

    /**
     * 是否有网络
     */
    public static boolean hasNetWork() {
        return getNetworkerStatus() != -1;
    }

    public static boolean isWifi() {
        // Defaults to also requiring ConfigTimeUtils.isOnline; pass false to use only the
        // connectivity code.
        return isWifi(true);
    }

    /**
     * Returns true for any connected non-mobile type, not only Wi-Fi, and also when the service
     * could not be obtained, since both yield 1.
     */
    public static boolean isWifi(boolean isRealNetwork) {
        if (isRealNetwork) {
            if (!ConfigTimeUtils.isOnline(CleanAppApplication.getInstance())) {
                return false;
            }
        }
        return NetworkUtils.getNetworkerStatus() == 1;
    }

    /**
     * Unlike isWifi, the isOnline check is always applied, and 2G networks (code 2) return false.
     */
    public static boolean is3G() {
        if (!ConfigTimeUtils.isOnline(CleanAppApplication.getInstance())) {
            return false;
        }
        return NetworkUtils.getNetworkerStatus() == 3;
    }

    public static boolean isNetworkerConnect() {
        return isNetworkerConnect(true);
    }

    public static boolean isNetworkerConnect(boolean isRealNetwork) {
        if (isRealNetwork) {
            if (!ConfigTimeUtils.isOnline(CleanAppApplication.getInstance())) {
                return false;
            }
        }
        return NetworkUtils.getNetworkerStatus() != -1;
    }

    /**
     * 是否开启飞行模式
     */
    public static boolean getAirplaneMode() {
        // Missing setting defaults to 0, so absence reads as airplane mode off.
        return Settings.System.getInt(CleanAppApplication.getInstance().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    public static void enterNetWorkSetting(Context context){
        Intent intent;
        // VERSION.SDK is a string, so it is parsed; above API 10 the generic settings action is
        // used, otherwise the Settings component is named explicitly.
        if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > 10 ) {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            // NEW_TASK is required when starting an activity from a non-Activity context such as
            // the Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings"));
            intent.setAction("android.intent.action.VIEW");
        }
        context.startActivity(intent);
    }

    /**
     * 是否开启wifi开关
     */
    public static boolean isWifiEnable() {
        WifiManager wm = (WifiManager) CleanAppApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }

    public static boolean isSimExist() {
        TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // The switch has only a default branch, so the result is true only when the SIM state is
        // SIM_STATE_READY, and false for absent, locked or unknown states.
        switch (simState) {
            default:
                if (simState == TelephonyManager.SIM_STATE_READY) {//手机卡状态是：准备好
                    return true;
                }
        }
        return false;
    }

    /**
     * Same intent choice as enterNetWorkSetting, with NEW_TASK applied once after either branch.
     */
    public static void netWorkSetting(final Context context) {
        Intent intent;
        if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > 10 ) {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings"));
            intent.setAction("android.intent.action.VIEW");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    public static void showNoNetWorkDialog(final Context context) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The positive button only closes the dialog, while the negative button opens settings
        // through netWorkSetting before closing it; each click is then passed to the analytics
        // tracker.
        dialog.setTitle("网络提示").setMessage("您的手机暂未联网，会影响您的正常浏览").setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        }).setNegativeButton("设置", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int which) {
                NetworkUtils.netWorkSetting(context);
                dialogInterface.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            }
        });
        Dialog alertDialog = dialog.create();
        // Back and outside taps are disabled, so the dialog closes only through one of its two
        // buttons.
        alertDialog.setCancelable(false);
        // show can throw when the context cannot host a window, for example an Application context
        // or a finishing activity; that is logged instead of crashing.
        try {
            alertDialog.show();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
    }


}
