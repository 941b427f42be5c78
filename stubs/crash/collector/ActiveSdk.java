/*
 * Stand-in for the activation SDK (crash.collector.ActiveSdk), an outside library that no registry serves. Its
 * activation server cannot be had here: the stand-in keeps the settings and the listeners that the app hands it,
 * marks itself initialized on init, and sends no activation request (so it reports none).
 */
package crash.collector;

import android.content.Context;

public class ActiveSdk {
    public static boolean initialized;
    static Context appContext;
    static String host;
    static boolean logEnable;
    static boolean evn;
    static boolean startSelfService;
    static boolean useService;
    static MainProcessListener mainProcessListener;
    static ActiveRequestListener activeRequestListener;
    private static ActiveSdk instance;

    public interface MainProcessListener {
        boolean isMainProcess();
    }

    public interface ActiveRequestListener {
        void onJobIntentServiceStart();

        void onServiceStart();

        void onRequestSended();

        void onRequestSuccess();

        void onRequestFail();
    }

    /** What the app hands the SDK for reading the phone's subscriber ids. */
    public interface PhoneSubInfoProvider {
        String getImei();

        String getImsi();
    }

    private ActiveSdk() {
    }

    public static synchronized ActiveSdk getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveSdk();
            initContext(context);
        }
        return instance;
    }

    public static void initContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context appContext() {
        return appContext;
    }

    public static void setHOST(String h) {
        host = h;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setEvn(boolean e) {
        evn = e;
    }

    public static void setIsStartSelfSerivce(boolean start) {
        startSelfService = start;
    }

    public static void setUseService(boolean use) {
        useService = use;
    }

    public static void setIsMainProcessListener(MainProcessListener listener) {
        mainProcessListener = listener;
    }

    public static void setOnActiveRequestListener(ActiveRequestListener listener) {
        activeRequestListener = listener;
    }

    public void init(Context context, PhoneSubInfoProvider provider) {
        init(context, provider, 0);
    }

    public void init(Context context, PhoneSubInfoProvider provider, int delayMillis) {
        initContext(context);
        initialized = true;
    }

    public void registerBoratcast() {
    }
}
