/*
 * Collects device, network and app metadata as strings, mostly through static getters that store
 * the first non-empty result in the matching public static field, so later calls skip system
 * lookups until that field is emptied. Network state flows from ConnectivityManager and
 * TelephonyManager through readNetworkType and classifyNetworkType into getNetworkTypeCode, whose
 * text code getNetworkType caches a second time. Identity values come from Settings, Build,
 * manifest meta-data, network interfaces and DeviceIdStore. getNonce, getTime, getSignature and
 * sha1Hex together produce a sorted, SHA-1 hashed request signature.
 */
package app.device;

import app.util.AppUtil;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;

import app.util.DeviceIdStore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class DeviceInfo {
    /**
     * Memo fields written by the getters below; in most getters an empty or null value means not
     * loaded yet, so a lookup that yields empty is repeated on the next call, while any non-empty
     * value, including a fallback, is kept.
     */
    public static String deviceProduct;//设备厂商
    public static String imei;
    public static String spareCache;
    public static String androidId;
    public static String model;//手机型号
    public static String buildDate;
    public static String brand;//手机品牌
    public static String simStatus;//SIM卡信息
    public static String osVersion;//安卓OS版本
    public static String channelId;
    public static String wifiMac;
    public static String coid;
    public static String ncoid;
    public static String userAgent;
    public static String networkTypeCode;
    public static String networkType;

    // 网络类型定义
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * Raw mobile network codes with the same numbers TelephonyManager.getNetworkType returns, e.g.
     * 13 for LTE; codes above 15 have no constant here.
     */
    public static final int NETWORK_TYPE_GPRS = 1;
    public static final int NETWORK_TYPE_EDGE = 2;
    public static final int NETWORK_TYPE_UMTS = 3;
    public static final int NETWORK_TYPE_CDMA = 4;
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    public static final int NETWORK_TYPE_EVDO_A = 6;
    public static final int NETWORK_TYPE_ONE_X_RTT = 7;
    public static final int NETWORK_TYPE_HSDPA = 8;
    public static final int NETWORK_TYPE_HSUPA = 9;
    public static final int NETWORK_TYPE_HSPA = 10;
    public static final int NETWORK_TYPE_IDEN = 11;
    public static final int NETWORK_TYPE_EVDO_B = 12;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_EHRPD = 14;
    public static final int NETWORK_TYPE_HSPAP = 15;

    public static final int NETWORK_NOT_CONNECTED = -1;
    /**
     * These negative sentinels sit outside the 0..15 telephony range, so classifyNetworkType can
     * pass them through unchanged; NETWORK_WIFI_ALT and NETWORK_ERROR repeat the values -101 and
     * -1.
     */
    public static final int NETWORK_WIFI = -101;
    public static final int NETWORK_WIFI_ALT = -101;
    public static final int NETWORK_ERROR = -1;

    /**
     * Categories reuse the numbers 0 to 3, which are also raw codes (1 is GPRS, 3 is UMTS), so a
     * value must be known to be classified before it is switched on as a category.
     */
    public static final int CATEGORY_UNKNOWN = 0;
    public static final int CATEGORY_2G = 1;
    public static final int CATEGORY_3G = 2;
    public static final int CATEGORY_4G = 3;

    /**
     * GET NETWORK TYPE
     */
    public static String getNetworkTypeCode(Context context) {
        // The live network type is read on every call, even when the cached code below is returned
        // and this reading is discarded.
        int netType = readNetworkType(context);
        if(!TextUtils.isEmpty(networkTypeCode)){
            return networkTypeCode;
        }
        // This local shadows the static field, which is why the result is stored through
        // DeviceInfo.networkTypeCode below.
        String networkTypeCode = "0";
        // Maps categories to text: 2G to "2", 3G to "3", 4G to "4", Wi-Fi (-101) to "1"; not
        // connected (-1) and unknown fall to "0", so a phone on LTE yields "4".
        switch(netType){
            case CATEGORY_2G:
                networkTypeCode = "2";
                break;
            case CATEGORY_3G:
                networkTypeCode = "3";
                break;
            case CATEGORY_4G:
                networkTypeCode = "4";
                break;
            case NETWORK_WIFI:
                networkTypeCode = "1";
                break;
            default:
                networkTypeCode = "0";
        }

        // Once stored, this code is returned for every later call, even after the connection
        // changes.
        DeviceInfo.networkTypeCode = networkTypeCode;
        return networkTypeCode;
    }

    /**
     * @return {@link #CATEGORY_UNKNOWN}, {@link #CATEGORY_2G}, {@link #CATEGORY_3G}, {@link #CATEGORY_4G},
     * {@link #NETWORK_WIFI}, {@link #NETWORK_NOT_CONNECTED}
     */
    public static int readNetworkType(Context context){
        // Stays 0 for active connections that are neither Wi-Fi nor mobile, such as Ethernet, and
        // when an exception is thrown before any assignment, so both end up as CATEGORY_UNKNOWN.
        int result = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = cm.getActiveNetworkInfo();

            // A missing, unavailable or disconnected active network is reported as
            // NETWORK_NOT_CONNECTED, which classifyNetworkType keeps as -1.
            if (info == null || !info.isAvailable() || !info.isConnected()) {
                result = NETWORK_NOT_CONNECTED;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                result = NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                // Raw telephony code such as 13 for LTE; it becomes a category only at the return.
                result = tm.getNetworkType();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return classifyNetworkType(result);
    }

    /**
     * Takes a raw code or a sentinel and returns a category or the sentinel itself. Don't feed its
     * output back in: 3 (CATEGORY_4G) would be read as UMTS and come back as CATEGORY_3G.
     */
    public static int classifyNetworkType(int netType){
        int result = 0;
        switch (netType){
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_ONE_X_RTT:
            case NETWORK_TYPE_IDEN:
                result = CATEGORY_2G;
                break;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                result = CATEGORY_3G;
                break;
            case NETWORK_TYPE_LTE:
                result = CATEGORY_4G;
                break;
            case NETWORK_NOT_CONNECTED:
                result = NETWORK_NOT_CONNECTED;
                break;
            case NETWORK_WIFI:
                result = NETWORK_WIFI;
                break;
            // Covers 0 and any raw code above 15, e.g. 20, which becomes CATEGORY_UNKNOWN.
            default:
                result = CATEGORY_UNKNOWN;
        }
        return result;
    }

    /**
     * Caches Build.MANUFACTURER in deviceProduct; an empty value is reread on the next call.
     */
    public static String getAndroidDeviceProduct(){
        String product = "";
        if(TextUtils.isEmpty(deviceProduct)){
            try {
                deviceProduct = android.os.Build.MANUFACTURER;
            } catch (Exception e) {
                deviceProduct = "";
            }
            product = deviceProduct;
        }else{
            product = deviceProduct;
        }
        return product;
    }

    public static String getAndroidId() {
        String id = "";
        if (TextUtils.isEmpty(androidId)) {
            try {
                // Reads the "android_id" key through Settings.System with the context from
                // AppUtil; any exception leaves an empty string, which is retried next time.
                androidId = Settings.System.getString(AppUtil.getContext().getContentResolver(), "android_id");
            } catch (Exception e) {
                androidId = "";
            }
            id = androidId;
        } else {
            id = androidId;
        }
        return id;
    }

    /**
     * Version code and name are fixed literals, not read from the installed package.
     */
    public static String getAppVersionCode(){
        return String.valueOf(1002);
    }

    public static String getAppVersionName(){
        return "15.1.201";
    }

    public static String getAndroidOSVersion() {
        String version = "";

        if(!TextUtils.isEmpty(osVersion)){
            version = osVersion;
        }else {
            int sdk = 0;
            try {
                sdk = android.os.Build.VERSION.SDK_INT;
            } catch (NumberFormatException e) {
            }
            // Stores the API level as text, e.g. 28 becomes "28"; this is never empty, so it is
            // read only once.
            osVersion = "" + sdk;
            version = sdk + "";
        }
        return version;
    }

    public static String getAndroidOSVersionName() {
        String release = null;
        try {
            release = android.os.Build.VERSION.RELEASE;
        } catch (NumberFormatException e) {}
        // String concatenation turns a null release into the text "null" rather than returning
        // null.
        return "" + release;
    }

    public static int getAndroidSystemVersion() {

        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns the APP_CHANNEL meta-data value from the manifest, falling back to "error channel"
     * if the lookup throws.
     */
    public static String getAppChannelID() {
        String channel = "error channel";
        if(!TextUtils.isEmpty(channelId)){
            return channelId;
        }
        try {
            ApplicationInfo appInfo = null;
            synchronized (AppUtil.getContext().getPackageManager()) {
                appInfo = AppUtil.getContext().getPackageManager().getApplicationInfo(AppUtil.getPackageName(),
                        PackageManager.GET_META_DATA);
            }
            // getString returns null when the key is absent, so channelId stays empty and the
            // lookup repeats on the next call.
            channel = appInfo.metaData.getString("APP_CHANNEL");
        } catch (Throwable e) {
        }
        // The fallback is non-empty, so after one failed lookup "error channel" is returned from
        // then on.
        channelId = channel;

        return channel;
    }

    public static String getBuildDate() {
        String date = null;
        if(!TextUtils.isEmpty(buildDate )){
            date = buildDate;
        }else {
            try {
                ApplicationInfo appInfo = null;
                synchronized (AppUtil.getContext().getPackageManager()) {
                    appInfo = AppUtil.getContext().getPackageManager().getApplicationInfo(AppUtil.getPackageName(),
                            PackageManager.GET_META_DATA);
                }
                date = appInfo.metaData.getString("HOT_NEWS_BUILD_DATE");
            } catch (Throwable e) {
            }
            // Null or empty results are stored but count as not loaded, so a missing
            // HOT_NEWS_BUILD_DATE entry is looked up again on each call.
            buildDate = date;
        }
        return date;
    }

    public static String getCoid() {
        String appCoid = null;
        if(!TextUtils.isEmpty(coid )){
            appCoid = coid;
        }else {
            try {
                ApplicationInfo appInfo = null;
                // Uses the application instance from CleanAppApplication rather than
                // AppUtil.getContext(), though the package name still comes from AppUtil.
                synchronized (CleanAppApplication.getInstance().getPackageManager()) {
                    appInfo = CleanAppApplication.getInstance().getPackageManager().getApplicationInfo
                            (AppUtil.getPackageName(), PackageManager.GET_META_DATA);
                }
                appCoid = appInfo.metaData.getString("APP_COID");
                coid = appCoid;
            } catch (Throwable e) {
                // A failure returns an empty string without touching coid, so the next call
                // retries; getNcoid follows the same pattern for APP_NCOID.
                appCoid = "";
            }
        }

        return appCoid;
    }

    /**
     * Returns the IPv4 address of the current connection as dotted text, or an empty string when
     * nothing is connected or the type is neither mobile nor Wi-Fi.
     */
    public static String getIPAddress(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        Enumeration en;
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//当前使用2G/3G/4G网络
                try {
                    en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface intf = (NetworkInterface) en.nextElement();
                        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Takes the first non-loopback IPv4 address from any interface in
                            // enumeration order, not necessarily the mobile one; IPv6 addresses
                            // are skipped.
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }

            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {//当前使用无线网络
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo packs the address with the first octet in the low byte, hence the
                // conversion below.
                return ipv4ToString(wifiInfo.getIpAddress());
            }
        } else {
            return "";
        }
        // Reached when the mobile scan finds no address or throws, and for other connection types.
        return "";
    }

    public static String ipv4ToString(int ip) {
        StringBuffer sb = new StringBuffer();
        sb.append(ip & 0xFF).append(".");
        sb.append(ip >> 8 & 0xFF).append(".");
        sb.append(ip >> 16 & 0xFF).append(".");
        sb.append(ip >> 24 & 0xFF);
        return sb.toString();
    }

    public static String getImei() {
        String imeiStr = null;
        // The literal text "null" counts as an empty cache, so a stored "null" triggers a fresh
        // lookup.
        if (TextUtils.isEmpty(imei) || "null".equals(imei)) {
            try {
                imeiStr = DeviceIdStore.getSmallestImei(AppUtil.getContext());
            } catch (Throwable e) {
            }

            // Falls back only on null or "null"; an empty string from getSmallestImei is kept and
            // cached as is.
            if (null == imeiStr || "null".equals(imeiStr)) {
                imeiStr = DeviceIdStore.getImeiAndSaveSharedFile(AppUtil.getContext());
            }

            imei = imeiStr;
        } else {
            imeiStr = imei;
        }

        return imeiStr;
    }

    /**
     * Looks up the IMSI in DeviceIdStore's map with the IMEI as key, returning an empty string
     * when there is no entry or it is "null".
     */
    public static String getImsi() {
        Map<String, String> map = DeviceIdStore.getMap(AppUtil.getContext());

        String key = getImei();

        // remove returns the mapped value and also drops the entry from the map instance getMap
        // returned.
        String imsi = map.remove(key);

        if (imsi == null || "null".equals(imsi)) {
            imsi = "";
        }

        return imsi;
    }

    public static String getModel() {
        String phoneModel = "";
        if (TextUtils.isEmpty(model)) {
            phoneModel = Build.MODEL;
            if (phoneModel != null) {
                // Strips all whitespace, so "AB 12 X" becomes "AB12X".
                phoneModel = phoneModel.trim().replaceAll("\\s*", "");
            } else {
                phoneModel = "";
            }
            // getPhoneModel writes the same model field without stripping spaces, so whichever of
            // the two runs first decides the form both return afterwards.
            model = phoneModel;
        } else {
            phoneModel = model;
        }
        return phoneModel;
    }

    public static String getNcoid() {
        String appNcoid = null;
        if(!TextUtils.isEmpty(ncoid)){
            appNcoid = ncoid;
        }else {
            try {
                ApplicationInfo appInfo = null;
                synchronized (AppUtil.getContext().getPackageManager()) {
                    appInfo = AppUtil.getContext().getPackageManager().getApplicationInfo(AppUtil.getPackageName(),
                            PackageManager.GET_META_DATA);
                }
                appNcoid = appInfo.metaData.getString("APP_NCOID");
                ncoid = appNcoid;
            } catch (Throwable e) {
                appNcoid = "";
            }
        }

        return appNcoid;
    }

    /**
     * Caches the text code from getNetworkTypeCode in its own field, e.g. "1" on Wi-Fi, or
     * "unknown" if that call throws.
     */
    public static String getNetworkType() {
        if (!TextUtils.isEmpty(networkType)) {
            return networkType;
        }
        try {
            networkType = getNetworkTypeCode(AppUtil.getContext());
        } catch (Exception e) {
            networkType = "unknown";
        }
        return networkType;
    }

    /**
     * Produces a six-digit number from 100000 to 999999: a random 0.5 gives 4.5, plus 1 is 5.5,
     * times 100000 is 550000.
     */
    public static String getNonce() {
        double number = Math.random() * 9;
        int num = (int) ((number + 1) * 100000);
        return String.valueOf(num);
    }

    public static String getOaid() {
        return PrefsUtil.getInstance().getString("mobile_oaid_get_by_phone");
    }

    public static String getPhoneBrand() {
        String phoneBrand = "";
        if (TextUtils.isEmpty(brand)) {
            try {
                phoneBrand = android.os.Build.BRAND;
            } catch (Exception e) {
                phoneBrand = "";
            }
            brand = phoneBrand;
        } else {
            phoneBrand = brand;
        }
        return phoneBrand;
    }

    public static String getPhoneModel() {
        String phoneModel = "";
        if (TextUtils.isEmpty(model)) {
            try {
                phoneModel = android.os.Build.MODEL;
            } catch (Exception e) {
                phoneModel = "";
            }
            model = phoneModel;
        } else {
            phoneModel = model;
        }
        return phoneModel;
    }

    public static String getPhoneReleaseVersion() {

        return android.os.Build.VERSION.RELEASE;
    }

    public static float getScreenDensity() {

        try {
            return AppUtil.getContext().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Builds the request signature: the five values are sorted as strings, joined with no
     * separator and hashed with SHA-1 to lowercase hex, so argument order does not change the
     * result. All five must be non-null, because the natural-order sort compares each element.
     */
    public static String getSignature(String tt_id,

                                      String app_id,

                                      String secret_key,

                                      String nonce,

                                      String time) {

        String sign = "";

        List<String> objects = new ArrayList<String>();

        objects.add(tt_id);

        objects.add(app_id);

        objects.add(secret_key);

        objects.add(nonce);

        objects.add(time);

        // Lexicographic order compares characters, so "10" sorts before "9"; for "b", "a", "c" the
        // joined string is "abc".
        Collections.sort(objects);

        for (int i = 0; i < objects.size(); i++) {

            sign += objects.get(i);

        }

        LogUtils.logd("Signature", "time = " + time + ", nonce = " + nonce);

        return sha1Hex(sign).toLowerCase();

    }

    public static String getSystemVersion() {

        return android.os.Build.VERSION.RELEASE;
    }

    public static String getTime() {

        // Integer division truncates milliseconds to whole seconds since the Unix epoch.
        long time = System.currentTimeMillis() / 1000;

        return String.valueOf(time);
    }

    public static String getUserAgent() {
        String userAgent_ = "";
        if (!TextUtils.isEmpty(userAgent)) {
            userAgent_ = userAgent;
        } else {
            // Reads the JVM http.agent property; a null result leaves the cache empty, so the
            // property is read again next time.
            userAgent_ = System.getProperty("http.agent");
            userAgent = System.getProperty("http.agent");
        }
        return userAgent_;
    }

    /**
     * Returns the hardware address of the interface named wlan0 as colon-separated uppercase hex,
     * or null when there is none; a null result is retried on the next call.
     */
    public static String getWifiMac() {
        String mac_ = null;
        if (!TextUtils.isEmpty(wifiMac)) {
            mac_ = wifiMac;
        } else {
            try {

                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();

                while (enumeration.hasMoreElements()) {

                    NetworkInterface networkInterface = enumeration.nextElement();

                    byte[] bs = networkInterface.getHardwareAddress();

                    if (bs == null || bs.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();

                    for (byte b : bs) {
                        // Formatter treats a negative byte as its value plus 256 for %X, so (byte)
                        // 0xAB prints "AB" and each byte takes two digits.
                        sb.append(String.format("%02X:", b));
                    }

                    if (sb.length() > 0) {
                        // Removes the trailing colon, so bytes 0x02 and 0xAB give "02:AB".
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    String mac = sb.toString();

                    LogUtils.d("mac","interfaceName=" + networkInterface.getName() + ", mac=" + mac);

                    // Every interface is logged, but only wlan0 is kept; the loop does not stop
                    // there.
                    if ("wlan0".equals(networkInterface.getName())) {
                        LogUtils.d("mac","" + " interfaceName =" + networkInterface.getName() + ", mac=" + mac);
                        mac_ = mac;
                    }
                }

            } catch (SocketException e) {

                e.printStackTrace();
            }
            wifiMac = mac_;
        }
        return mac_;
    }

    /**
     * Returns "1" if the SIM is ready or DeviceIdStore reports a non-empty IMSI, otherwise "0";
     * because "0" is also non-empty, the first answer is cached for all later calls.
     */
    public static String isSimExist() {

        String result = "";
        if (!TextUtils.isEmpty(simStatus)) {
            result = simStatus;
        } else {
            TelephonyManager manager = (TelephonyManager) AppUtil
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);

            int simState = manager.getSimState();

            switch (simState) {

                case TelephonyManager.SIM_STATE_READY:

                    result = "1";

                    break;

                default:

                    result = "0";

                    break;
            }
            String imsi = DeviceIdStore.getUserIMSI(AppUtil.getContext());
            // 有IMSI时视为有SIM卡，否则以SIM卡状态为准
            if (!TextUtils.isEmpty(imsi)) {
                result = "1";
            }
            simStatus = result;
        }
        return result;
    }

    /**
     * Hashes the text's bytes in the platform default charset, UTF-8 on Android, and returns 40
     * lowercase hex characters, or null for null or empty input or any exception.
     */
    public static String sha1Hex(String decript) {

        if (decript == null || decript.length() == 0)

            return null;

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");

            byte[] digest = messageDigest.digest(decript.getBytes());

            StringBuffer stringBuffer = new StringBuffer();

            String hex;

            for (int i = 0; i < digest.length; i++) {

                // Adding 0x100 makes every byte three hex digits and substring(1) drops the
                // leading 1, giving zero padding: 0x0A becomes 266, "10a", then "0a".
                hex = (Integer.toString((digest[i] & 0xff) + 0x100, 16))

                        .substring(1);

                stringBuffer.append(hex);

            }

            LogUtils.logd("Signature Signature2 = " + stringBuffer.toString());

            return stringBuffer.toString();

        } catch (Exception e) {

            return null;

        }

    }
}
