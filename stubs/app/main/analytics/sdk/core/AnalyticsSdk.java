/*
 * Stand-in for the in-house analytics SDK (app.main.analytics.sdk.core.AnalyticsSdk), an outside library that no
 * registry serves. Its report server cannot be had here: it keeps the device parameters, activity counter and
 * listeners the app starts it with, and sends no report (so no listener is called).
 */
package app.main.analytics.sdk.core;

import android.content.Context;

public class AnalyticsSdk {
    static boolean debug;
    static Context appContext;
    static DeviceParams deviceParams;
    static ActivityCounter activityCounter;
    static boolean update;
    static ErrorListener errorListener;
    static ReportListener reportListener;
    static HandleListener handleListener;

    /** The device and install values that the SDK puts into its reports. */
    public interface DeviceParams {
        String imei();

        String iimei();

        String installChannel();

        String loc();

        String imsi();

        String macAddress();

        String androidId();

        String deviceModel();

        String channel();

        String currentChannel();

        String oaid();

        String verName();

        String resolution();

        String density();

        String manufacture();

        String firstLinkTime();

        String zToken();

        String vercode();

        String lac();

        String cellID();

        String sdk_ver();

        String regID();

        String unionId();

        String utdid();

        String coid();

        String ncoid();

        String ua();

        String wifi();

        String versionRelease();
    }

    public static void debugable(boolean enable) {
        debug = enable;
    }

    public static void init(Context context, DeviceParams params, ActivityCounter counter, boolean isUpdate) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        deviceParams = params;
        activityCounter = counter;
        update = isUpdate;
    }

    public static void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public static void setOnServiceReportListener(ReportListener listener) {
        reportListener = listener;
    }

    public static void setOnHandleListener(HandleListener listener) {
        handleListener = listener;
    }
}
