package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The phone's IMEIs (one per SIM slot) and IMSI, as far as the phone-state permission lets the app
 * read them. The IMEI the app reports is kept in the preferences; where none can be read a
 * "FAKE..." id is made once and kept instead.
 */
public class DeviceIdStore {

    private static final String KEY_IMEI = "clean_device_imei";

    /** The kept IMEI; the first call keeps the smallest readable IMEI, or a made-up "FAKE" id. */
    public static synchronized String getImeiAndSaveSharedFile(Context context) {
        String imei = PrefsUtil2.getInstance().getString(KEY_IMEI, "");
        if (TextUtils.isEmpty(imei)) {
            imei = getSmallestImei(context);
            if (TextUtils.isEmpty(imei)) {
                imei = "FAKE" + UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            }
            forceRefeshImei(imei);
        }
        return imei;
    }

    public static void forceRefeshImei(String imei) {
        PrefsUtil2.getInstance().putString(KEY_IMEI, imei);
    }

    /** The smallest of the slots' IMEIs, "" when none can be read. */
    public static String getSmallestImei(Context context) {
        List<String> imeis = readImeis(context);
        return imeis.isEmpty() ? "" : Collections.min(imeis);
    }

    /** All slots' IMEIs, comma separated. */
    public static String getAllImei(Context context) {
        return TextUtils.join(",", readImeis(context));
    }

    public static String getAllImsi(Context context) {
        return getUserIMSI(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUserIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** Each IMEI with the IMSI of the SIM in use. */
    public static Map<String, String> getMap(Context context) {
        Map<String, String> map = new HashMap<>();
        String imsi = getUserIMSI(context);
        for (String imei : readImeis(context)) {
            map.put(imei, imsi);
        }
        return map;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static List<String> readImeis(Context context) {
        List<String> imeis = new ArrayList<>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return imeis;
            }
            int slots = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1;
            for (int slot = 0; slot < slots; slot++) {
                String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(slot) : tm.getDeviceId();
                if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                    imeis.add(imei);
                }
            }
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "DeviceIdStore imei not readable: " + e);
        }
        return imeis;
    }
}
