/*
 * Stand-in for the Umeng common SDK's DeviceConfig (not served by any registry): reads the device IMEI from the
 * telephony service, as far as the app's permissions allow.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceConfig {

    public static String getImeiNew(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // no phone permission, or not allowed on this Android version
            return "";
        }
    }
}
