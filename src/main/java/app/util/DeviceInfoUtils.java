/*
 * Collects device, network, SIM and app identifiers for the rest of the app, returning them as
 * strings or ints. Network state is read in getNetworkTypeCode from ConnectivityManager and
 * TelephonyManager, folded into a category by toNetworkCategory, then turned into a digit string
 * by getCurrentNetworkType; getNetworkType wraps that for the global context. Many getters catch
 * exceptions and fall back to "", 0, -1 or a marker string, and several treat the literal text
 * "null" as missing. The channel and OAID getters check a stored preference before querying the
 * system or the manifest meta-data. Many methods take their context from SystemUtil.getContext()
 * or the application singleton instead of a parameter.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;

import crash.collector.prefs.PreferenceStore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

/**
 * Get the collection of device parameters
 * <br>
 */
public class DeviceInfoUtils {

    public static String cachedDeviceId;
    public static String cachedDeviceInfo;

    /**
     * Numbered to match the integer network types TelephonyManager.getNetworkType returns, so that
     * raw result can be switched on directly in toNetworkCategory.
     */
    public static final int NETWORK_TYPE_CODE_0 = 0;
    public static final int NETWORK_TYPE_CODE_1 = 1;
    public static final int NETWORK_TYPE_CODE_2 = 2;
    public static final int NETWORK_TYPE_CODE_3 = 3;
    public static final int NETWORK_TYPE_CODE_4 = 4;
    public static final int NETWORK_TYPE_CODE_5 = 5;
    public static final int NETWORK_TYPE_CODE_6 = 6;
    public static final int NETWORK_TYPE_CODE_7 = 7;
    public static final int NETWORK_TYPE_CODE_8 = 8;
    public static final int NETWORK_TYPE_CODE_9 = 9;
    public static final int NETWORK_TYPE_CODE_10 = 10;
    public static final int NETWORK_TYPE_CODE_11 = 11;
    public static final int NETWORK_TYPE_CODE_12 = 12;
    public static final int NETWORK_TYPE_CODE_13 = 13;
    public static final int NETWORK_TYPE_CODE_14 = 14;
    public static final int NETWORK_TYPE_CODE_15 = 15;
    /**
     * NETWORK_TYPE_NONE and NETWORK_ERROR_CODE are both -1, so the no-network value set in
     * getNetworkTypeCode hits the NETWORK_ERROR_CODE case in toNetworkCategory and comes back as
     * -1, not CATEGORY_NONE.
     */
    public static final int NETWORK_TYPE_NONE = -1;
    public static final int WIFI_NETWORK_CODE = -101;  //Code for the wifi network 
    public static final int WIFI_NETWORK_CODE_ALT = -101; //Alternate code of Wifi network, for adaptation  

    public static final int NETWORK_ERROR_CODE = -1;  // Error code 
    /**
     * These category values 1 to 3 are not the strings getCurrentNetworkType reports; it shifts
     * them up by one, so CATEGORY_4G (3) becomes "4", because "1" is taken by wifi.
     */
    public static final int CATEGORY_NONE = 0; // No network category  
    public static final int CATEGORY_2G = 1;// 2G Network category  
    public static final int CATEGORY_3G = 2;// 3G Network category  
    public static final int CATEGORY_4G = 3;// 4G Network category  

    /**
     * Maps a telephony network type to a 2G/3G/4G category; wifi and no-network codes are passed through
     */
    public static int toNetworkCategory(int networkTypeCode) {
        // Wifi (-101) and -1 are passed through unchanged so callers can still tell them apart
        // from the cellular categories; any code not listed, such as 16 or higher, falls to the
        // default and returns CATEGORY_NONE.
        switch (networkTypeCode) {
            case WIFI_NETWORK_CODE:
                return WIFI_NETWORK_CODE;
            case NETWORK_ERROR_CODE:
                return NETWORK_ERROR_CODE;
            case NETWORK_TYPE_CODE_1: // NETWORK_TYPE_GPRS
            case NETWORK_TYPE_CODE_2: // NETWORK_TYPE_EDGE
            case NETWORK_TYPE_CODE_4: // NETWORK_TYPE_CDMA
            case NETWORK_TYPE_CODE_7: // NETWORK_TYPE_1xRTT
            case NETWORK_TYPE_CODE_11: // NETWORK_TYPE_IDEN
                return CATEGORY_2G;
            case NETWORK_TYPE_CODE_3: // NETWORK_TYPE_UMTS
            case NETWORK_TYPE_CODE_5: // NETWORK_TYPE_EVDO_0
            case NETWORK_TYPE_CODE_6: // NETWORK_TYPE_EVDO_A
            case NETWORK_TYPE_CODE_8: // NETWORK_TYPE_HSDPA
            case NETWORK_TYPE_CODE_9: // NETWORK_TYPE_HSUPA
            case NETWORK_TYPE_CODE_10: // NETWORK_TYPE_HSPA
            case NETWORK_TYPE_CODE_12: // NETWORK_TYPE_EVDO_B
            case NETWORK_TYPE_CODE_14: // NETWORK_TYPE_EHRPD
            case NETWORK_TYPE_CODE_15: // NETWORK_TYPE_HSPAP
                return CATEGORY_3G;
            case NETWORK_TYPE_CODE_13: //  NETWORK_TYPE_LTE
                return CATEGORY_4G;
            case NETWORK_TYPE_CODE_0: //NETWORK_TYPE_UNKNOWN
            default:
                return CATEGORY_NONE;
        }
    }

    /**
     * Returns a category code, not a raw type: -101 for wifi, -1 when no network is connected, or
     * a CATEGORY_ value for mobile or for failures.
     */
    public static int getNetworkTypeCode(Context ctx) {
        NetworkInfo info;
        // Starts at 0, so an exception from either system service, or a connected network that is
        // neither wifi nor mobile, ends as CATEGORY_NONE.
        int networkType = NETWORK_TYPE_CODE_0;
        try {
            ConnectivityManager manager = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();

            // A network that exists but is not both available and connected is treated the same as
            // having no network at all.
            if (info != null && info.isAvailable() && info.isConnected()) {
                //Network is available
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    //Wifi network
                    networkType = WIFI_NETWORK_CODE;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //mobile internet
                    try {
                        // Raw type from the telephony service; for example 13 (LTE) maps to
                        // CATEGORY_4G (3), which getCurrentNetworkType then reports as "4".
                        networkType = ((TelephonyManager) ctx
                                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                networkType = NETWORK_TYPE_NONE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toNetworkCategory(networkType);
    }

    /**
     * Get the current network status
     *
     * @return 0 No network 2 2g 3 3g 4 4g 1 wifi
     */
    public static String getCurrentNetworkType(Context context) {
        String networkState = "0";
        int code = getNetworkTypeCode(context);
        // The cases cover every value toNetworkCategory can return, so the initial "0" only stands
        // for the no-network and unknown codes.
        switch (code) {
            case WIFI_NETWORK_CODE:
                networkState = "1";
                break;
            case CATEGORY_2G:
                networkState = "2";
                break;
            case CATEGORY_3G:
                networkState = "3";
                break;
            case CATEGORY_4G:
                networkState = "4";
                break;
            case CATEGORY_NONE:
            case NETWORK_ERROR_CODE:
                networkState = "0";
                break;
        }
        return networkState;
    }

    /**
     * Get the cellular base station ID
     */
    public static int getGSMCellid() {
        // Stays 0 when either location permission is missing, the cell location is neither GSM nor
        // CDMA, or any call throws, since the exception is swallowed.
        int cellid = 0;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) SystemUtil.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Both fine and coarse location must be granted; otherwise getCellLocation is never
            // called.
            if (ContextCompat.checkSelfPermission(SystemUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SystemUtil.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                CellLocation cellLocation = mTelephonyManager.getCellLocation();
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation loc = (GsmCellLocation) mTelephonyManager.getCellLocation();
                    cellid = loc.getCid();
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation loc = (CdmaCellLocation) mTelephonyManager.getCellLocation();
                    // On CDMA the base station id is reported in place of the GSM cell id.
                    cellid = loc.getBaseStationId();
                }
            }
        } catch (Exception e) {
        }
        return cellid;
    }

    /**
     * Get cellular location
     */
    public static String getGSMLac() {
        // Returned as a string; "0" covers a missing permission, an unknown cell type and
        // swallowed exceptions.
        String lac = "0";
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) SystemUtil.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(SystemUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SystemUtil.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                CellLocation cellLocation = mTelephonyManager.getCellLocation();
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation loc = (GsmCellLocation) mTelephonyManager.getCellLocation();
                    lac = "" + loc.getLac();
                } else if (cellLocation instanceof CdmaCellLocation) {
                    // On CDMA the network id is reported in place of the location area code.
                    lac = "" + ((CdmaCellLocation) mTelephonyManager.getCellLocation())
                            .getNetworkId();
                }
            }
        } catch (Exception e) {
        }
        return lac;
    }


    /**
     * Convert integer IP address to string IP address
     */
    public static String intIP2StringIP(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }


    /**
     * Get the current IP address in dotted decimal format
     */
    public static String getIPAddress(Context ctx) {
        // Returns "" when no network is connected, when the connection is neither mobile nor wifi,
        // or when no suitable address is found.
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if ((info != null) && (info.isConnected())) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile, interfaces are scanned in enumeration order and the first
                    // non-loopback IPv4 address on any of them is returned, not one filtered by
                    // interface.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr
                                     .hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr
                                    .nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wiFiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wiFiManager.getConnectionInfo();
                return intIP2StringIP(wifiInfo.getIpAddress());
            }
        }
        return "";
    }

    /*===========Phone sys auth information===============*/

    /**
     * Get the phone model
     */
    public static String getPhoneModel() {
        String phoneModel = "";
        try {
            phoneModel = android.os.Build.MODEL;
        } catch (Exception e) {
        }
        return phoneModel;
    }

    /**
     * Get the phone brand
     */
    public static String getPhoneBrand() {
        String phoneBrand = "";
        try {
            phoneBrand = android.os.Build.BRAND;
        } catch (Exception e) {
        }
        return phoneBrand;
    }

    /**
     * Get operator name
     */
    public static String getNetOperator() {
        // Maps known subscriber-id prefixes to two-digit codes, with 46000 and 46002 sharing "00";
        // a null id or any other prefix yields "".
        TelephonyManager telManager = (TelephonyManager) SystemUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String provider = telManager.getSubscriberId();
        if (provider != null) {
            if (provider.startsWith("46000") || provider.startsWith("46002")) {
                return "00";
            } else if (provider.startsWith("46001")) {
                return "01";
            } else if (provider.startsWith("46003")) {
                return "02";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * iMei
     */
    public static String getImei() {
        // A real null and the literal text "null" are both turned into "", so this never returns
        // null.
        String imei = DeviceIdStore.getImeiAndSaveSharedFile(SystemUtil.getContext());
        if (imei == null || "null".equals(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * iccid
     */
    public static String getIccid() {
        TelephonyManager tm = (TelephonyManager) SystemUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike most getters here, this returns null rather than "" when the serial number is
        // empty or unavailable.
        String iccid = tm.getSimSerialNumber();
        if (!TextUtils.isEmpty(iccid)) {
            return iccid;
        }
        return null;
    }

    /**
     * imsi
     */
    public static String getImsi() {
        // The map is keyed by IMEI; remove both fetches the matching IMSI and drops that entry
        // from the map DeviceIdStore returned.
        Map imeiAndImsiMap = DeviceIdStore.getMap(SystemUtil.getContext());
        String imei = getImei();
        String imsi = (String) imeiAndImsiMap.remove(imei);
        if (imsi == null || "null".equals(imsi)) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * system number int
     */
    public static int getAndroidSystemVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Get the system version
     */
    public static String getPhoneReleaseVersion() {
        String releaseVersion = "";
        try {
            releaseVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return releaseVersion;
    }

    /**
     * Get the system release version
     */
    public static String getSystemVersion() {
        // Same value as getPhoneReleaseVersion, but without the try block.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Get the equipment manufacturer
     */
    public static String getAndroidDeviceProduct() {
        String deviceProduct = "";
        try {
            deviceProduct = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
        }
        return deviceProduct;
    }

    /*==========App related information===================*/

    /**
     * Get the operating system version
     */
    public static String getAndroidOSVersion() {
        int version = 0;
        try {
            version = android.os.Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
        }
        // Same value as getAndroidSystemVersion, as a string: SDK level 29 gives "29".
        return version + "";
    }

    /**
     * Channel
     */
    public static String getAppChannelID() {
        String channel = "";
        //Get the channel value from sp first. If the value is not empty, get the channel from sp
        channel = PreferenceStore.getInstance().getString("prefs_app_channel_id_values");

        // A stored channel wins; only an empty one triggers the manifest lookup, and a value found
        // there is not written back to preferences.
        if (TextUtils.isEmpty(channel)) {
            //Otherwise, get the channel Id from the manifest meta-data
            try {
                ApplicationInfo appInfo;
                // Holds the lock of the object getPackManager returns while querying it; getCoid
                // and getNcoid lock the same way.
                synchronized (BaseApplication.getPackManager()) {
                    appInfo = BaseApplication.getPackManager().getApplicationInfo(SystemUtil.getPackageName(),
                            PackageManager.GET_META_DATA);
                }
                channel = appInfo.metaData.getString("APP_CHANNEL");
            } catch (Exception e) {

                LogUtils.logi("getAppChannel fail");
                // Any failure, including a missing meta-data bundle, yields the marker "error
                // channel"; a bundle without APP_CHANNEL instead yields null.
                channel = "error channel";

            }
        }
        return channel;
    }

    /**
     * coid
     */
    public static String getCoid() {
        String coid = "";
        try {
            ApplicationInfo appInfo;
            synchronized (BaseApplication.getPackManager()) {
                appInfo = BaseApplication.getPackManager().getApplicationInfo(SystemUtil.getPackageName(),
                        PackageManager.GET_META_DATA);
            }
            // Only NameNotFoundException is caught, so other exceptions reach the caller; a bundle
            // without APP_COID yields null rather than "".
            coid = appInfo.metaData.getString("APP_COID");
        } catch (PackageManager.NameNotFoundException e) {

        }
        return coid;
    }

    /**
     * Get the ncoid
     */
    public static String getNcoid() {
        String ncoid = "";
        try {
            ApplicationInfo appInfo;
            synchronized (BaseApplication.getPackManager()) {
                appInfo = BaseApplication.getPackManager().getApplicationInfo(SystemUtil.getPackageName(),
                        PackageManager.GET_META_DATA);
            }
            // Same catch rule as getCoid; a missing APP_NCOID key yields null.
            ncoid = appInfo.metaData.getString("APP_NCOID");
        } catch (PackageManager.NameNotFoundException e) {

        }
        return ncoid;
    }

    /**
     * MAC address
     */
    public static String getWifiMac() {
        // Stays null unless an interface named wlan0 reports a hardware address.
        String macSerial = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();

                byte[] addr = iF.getHardwareAddress();
                if (addr == null || addr.length == 0) {
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is then removed: bytes 02 00 00 00 00 01 give "02:00:00:00:00:01".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String mac = buf.toString();

                // Every interface with a hardware address is logged, not only wlan0.
                Log.d("mac", "interfaceName=" + iF.getName() + ", mac=" + mac);

                if (iF.getName().equals("wlan0")) {
                    macSerial = mac;
                    Log.d("mac", " interfaceName =" + iF.getName() + ", mac=" + mac);
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return macSerial;
    }

    /**
     * Last oaid looked up
     */
    public static String oaid;

    /**
     * Lookup order is the cached preference, then OaidHelper, then the IMEI when no OAID is
     * obtained; the static oaid field is updated as a side effect.
     */
    public static String getOaid() {
        try {
            String oaidSp = PrefsUtil.getInstance().getString("key_oaid");
            if (!TextUtils.isEmpty(oaidSp)) {
                return oaidSp;
            }
            oaid = OaidHelper.getInstance().getOaid(BaseApplication.getAppContext());
            String imeiAndSaveSharedFile = DeviceIdStore.getImeiAndSaveSharedFile(SystemUtil.getContext());
            // The OAID is cached only when it and the IMEI are both present, neither is the text
            // "null", and they differ; otherwise the next call queries OaidHelper again.
            if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(imeiAndSaveSharedFile) && !"null".equals(imeiAndSaveSharedFile) && !"null".equals(oaid) && !imeiAndSaveSharedFile.equals(oaid)) {
                PrefsUtil.getInstance().putString("key_oaid", oaid);
            }
            if (TextUtils.isEmpty(oaid) || "null".equals(oaid)) {
                // The IMEI is returned unchecked here, so it may itself be empty, null or "null".
                return imeiAndSaveSharedFile;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a caught exception this returns whatever the static oaid field holds, which may be
        // a value from an earlier call or null.
        return oaid;
    }

    /**
     * Whether this app is installed as a system application
     */
    public static boolean isSystemAppliation() {
        // Tests the FLAG_SYSTEM bit of this app's own ApplicationInfo.
        return (CleanAppApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Get the current network type
     */
    public static String getNetworkType() {

        // "unknown" is returned only if getCurrentNetworkType throws; otherwise the result is one
        // of "0" to "4".
        String networkType = "unknown";
        try {
            networkType = getCurrentNetworkType(SystemUtil.getContext());
        } catch (Exception e) {

        }
        return networkType;
    }

    public static String getAndroidId() {
        String androidId = "";
        try {
            // Returns "" only when the lookup throws; a null from the settings provider is passed
            // through.
            androidId = android.provider.Settings.System.getString(
                    CleanAppApplication.getInstance().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    public static float getScreenDensity() {
        float screenDentity;
        try {
            DisplayMetrics dm = SystemUtil.getContext().getResources().getDisplayMetrics();
            screenDentity = dm.density;
        } catch (Exception e) {
            // -1 signals failure, since a real display density is positive.
            screenDentity = -1;
        }
        return screenDentity;
    }

    /**
     * Get SIM existence status
     * return 1 exist
     * return 0 not Present
     */
    public static String isSimExist() {
        TelephonyManager telManager = (TelephonyManager) SystemUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int sim_state = telManager.getSimState();
        String status = "0";

        // Only SIM_STATE_READY sets "1"; unknown, absent and every other state keep "0".
        switch (sim_state) {
            case TelephonyManager.SIM_STATE_READY:
                // SIM card Ready status   (Meaning: the SIM card exists)
                status = "1";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                // SIM card status unknown
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                // ( No Absent status : there is no SIM card, but it is not in the above status)
                break;
            default:
                break;
        }
        // A non-empty stored IMSI overrides the SIM state and forces "1", even when the card is
        // not ready.
        String userIMSI = DeviceIdStore.getUserIMSI(CleanAppApplication.getInstance());
        if (TextUtils.isEmpty(userIMSI)) {
            return status;
        } else {
            return "1";
        }
    }
}
