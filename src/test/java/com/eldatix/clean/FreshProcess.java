package com.eldatix.clean;

import org.junit.rules.ExternalResource;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.xutils.DbManager;
import org.xutils.common.task.PriorityExecutor;
import retrofit2.Retrofit;

/**
 * Each test is a new process on a phone, but Robolectric keeps the app's process-wide statics
 * from test to test: the preference stores and databases (bound to the first test's files), the
 * activity stack, singletons, click throttles, process flags and EventBus subscribers of finished
 * screens. reset() gives them the values a new process starts with. It runs before every test's
 * Application is created (EachTest, named in META-INF/services), and before and after each test
 * that has this rule. The fields are named, not referenced, so a class left out of the build is
 * skipped.
 */
public class FreshProcess extends ExternalResource {

    /** Class, static field, and the value a new process starts with. */
    private static final Object[][] STATICS = {
            {"com.eldatix.clean.util.PrefsCleanUtil", "prefsUtil", null},
            {"com.eldatix.clean.util.PrefsCleanUtil", "adPrefsUtil", null},
            {"com.eldatix.clean.util.PrefsCleanUtil", "configPrefsUtil", null},
            {"com.eldatix.clean.util.PrefsCleanUtil", "newsJsonPrefsUtil", null},
            {"com.eldatix.clean.manager.AppManager", "activityStack", null},
            {"app.clean.member.MembershipController", "instance", null},
            {"app.clean.member.MemberStateManager", "instance", null},
            {"ad.business.AutoSpeedController", "instance", null},
            {"ad.business.RemovedAppsRecorder", "instance", null},
            {"app.antivirus.control.AntivirusController", "instance", null},
            {"app.util.AppPathConfig", "instance", null},
            {"app.clean.member.DateHelper", "instance", null},
            {"app.clean.flow.CleanHomeController", "instance", null},
            {"app.clean.dialog.WxScanManager", "instance", null},
            {"app.clean.dialog.CleanDataUtils", "instance", null},
            {"app.clean.support.HintColorManager", "instance", null},
            {"app.data.UncheckedListManager", "instance", null},
            {"app.keepalive.core.AliveBroadcastManager", "instance", null},
            {"app.market.AppMarketUtil", "sInstance", null},
            {"clean.exitwindow.CloseWinController", "instance", null},
            {"lib.clean.core.ad.AdConfigManager", "instance", null},
            {"lib.clean.core.finish.page.AdControllerManager", "instance", null},
            {"com.eldatix.clean.download.DownloadManager", "instance", null},
            {"app.member.wxpay.WxPayController", "instance", null},
            {"app.member.wxpay.WxPayCallbacks", "instance", null},
            // read from the preferences on first use (the member calls' device id)
            {"app.http.ApiClient", "deviceUnionId", null},
            {"app.wxpay.activity.ActivityDataNotifier", "instance", null},
            // databases of the last test's files
            {"fail.request.db.FailRequestDao", "instance", null},
            {"app.pushmessage.CleanMessageDao", "instance", null},
            {"com.eldatix.clean.redpacket.databases.MobileDatabase", "instance", null},
            {"app.redpacket.data.RedPacketRepository", "INSTANCE", null},
            {"com.eldatix.clean.dalberen.databases.CleanDatabase", "instance", null},
            {"app.dalberen.dao.DalbeRenConfigRepository", "INSTANCE", null},
            // click throttles (a click of the last test within 0.8 s counted as a double click)
            {"app.util.SystemUtil", "lastClickTime", 0L},
            {"com.eldatix.clean.fragment.CleanMainFragmentScrollView", "lastClickTime", 0L},
            {"com.eldatix.clean.gallery.ui.home.GalleryActivity", "lastClickTime", 0L},
            {"com.eldatix.clean.activity.CleanVideoActivity", "lastLaunchTime", 0L},
            {"app.util.PushNotifyUtil", "lastGuideTime", 0L},
            {"com.eldatix.clean.receiver.CleanAppBroadcastReceiver", "lastBatteryChangeTime", 0L},
            {"com.eldatix.clean.receiver.CleanAppBroadcastReceiver", "lockScreenPendingTime", 0L},
            {"com.eldatix.clean.receiver.CleanAppBroadcastReceiver", "lastTriggerTime", 0L},
            // process flags
            {"com.eldatix.clean.activity.FragmentViewPagerMainActivity", "isActive", false},
            {"com.eldatix.clean.activity.FragmentViewPagerMainActivity", "stateFlag", false},
            {"com.eldatix.clean.activity.FragmentViewPagerMainActivity", "isStarted", false},
            {"com.eldatix.clean.activity.FragmentViewPagerMainActivity", "isAlive", false},
            {"com.eldatix.clean.activity.FragmentViewPagerMainActivity", "needStartMain", true},
            {"com.eldatix.clean.activity.FragmentViewPagerMainActivity", "mainPageShowing", false},
            {"com.eldatix.clean.fragment.CleanMainFragmentScrollView", "tickCounter", 1L},
            {"com.eldatix.clean.fragment.CleanMainFragmentScrollView", "tickStartTime", 0L},
            {"com.eldatix.clean.fragment.CleanMainFragmentScrollView", "lastHiddenTime", 0L},
            {"app.clean.support.AdContract", "screenOn", true},
            {"app.clean.support.SwitchBackgroundCallbacks", "isOnBack", false},
            {"com.eldatix.clean.model.SwitchBackgroundCallbacks", "isOnBack", false},
            {"app.clean.core.state.AppForegroundState", "appResumed", false},
            // subscribers of finished screens; its main-thread poster may also wait for a message
            // that Robolectric dropped with the last test's main looper queue
            {"de.greenrobot.event.EventBus", "defaultInstance", null},
    };

    public static void reset() {
        for (Object[] s : STATICS) {
            set((String) s[0], (String) s[1], s[2]);
        }
        set("ad.business.AutoSpeedController", "listeners", new ArrayList<>());
        // the uninstall-residue groups, which the residue list shows as its rows until a load clears them
        set("clean.residue.ResidueLoadEngine", "sharedGroups", new ArrayList<>());
        Object scanDb = get("app.util.CleanDbManager$InstanceHolder", "INSTANCE");
        if (scanDb != null) {
            set(scanDb, "dbManager", null);
        }
        for (String className : new String[]{"app.device.TimeUtils", "app.util.AppUtil"}) {
            Object clickTimes = get(className, "lastClickTimes");
            if (clickTimes != null) {
                ((Map<?, ?>) clickTimes).clear();
            }
        }
    }

    /**
     * xUtils keeps the first Application it is given (x.app()) and the databases it opened (the
     * cookie store's by its name alone): they are closed and a new Application binds it anew, as in
     * a new process.
     */
    private static void unbindXUtils() {
        set("org.xutils.x$Ext", "app", null);
        Object daos = get("org.xutils.db.DbManagerImpl", "DAO_MAP");
        if (daos != null) {
            for (Object db : new ArrayList<>(((Map<?, ?>) daos).values())) {
                ((DbManager) db).getDatabase().close();
            }
            ((Map<?, ?>) daos).clear();
        }
        Object cookies = get("org.xutils.http.cookie.DbCookieStore", "INSTANCE");
        if (cookies != null) {
            set(cookies, "db", null);
        }
    }

    /** OkHttp clients (class, static field) that the app's requests run on, beside ApiClient's. */
    private static final String[][] CLIENTS = {
            {"com.eldatix.clean.http.HttpClientController", "AD_CONFIG_CLIENT"},
    };

    /**
     * Waits (at most 5 s) until no request of the app is running, so that the replies of this
     * test's calls reach this test's main looper, which Robolectric clears, and not the next test's
     * (where a late reply would write the last test's member state or toast over the new test's).
     */
    public static void awaitCallsEnded() {
        List<Dispatcher> dispatchers = new ArrayList<>();
        for (String[] c : CLIENTS) {
            Object client = get(c[0], c[1]);
            if (client instanceof OkHttpClient) {
                dispatchers.add(((OkHttpClient) client).dispatcher());
            }
        }
        Object apis = get("app.http.ApiClient", "instances");
        try {
            for (Object api : apis instanceof Map ? new ArrayList<>(((Map<?, ?>) apis).values()) : new ArrayList<>()) {
                Field f = api.getClass().getDeclaredField("retrofit");
                f.setAccessible(true);
                Object retrofit = f.get(api);
                if (retrofit instanceof Retrofit && ((Retrofit) retrofit).callFactory() instanceof OkHttpClient) {
                    dispatchers.add(((OkHttpClient) ((Retrofit) retrofit).callFactory()).dispatcher());
                }
            }
        } catch (ConcurrentModificationException | NoSuchFieldException | IllegalAccessException e) {
            // a service being added at this moment, or renamed: wait for the others
        }
        // x.http() requests run on xUtils' own pool
        Object xHttp = get("org.xutils.http.HttpTask", "HTTP_EXECUTOR");
        ThreadPoolExecutor pool = ((PriorityExecutor) xHttp).getThreadPoolExecutor();
        long end = System.nanoTime() + 5000000000L;
        while (pending(dispatchers, pool) > 0 && System.nanoTime() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static int pending(List<Dispatcher> dispatchers, ThreadPoolExecutor pool) {
        int n = pool.getActiveCount() + pool.getQueue().size();
        for (Dispatcher d : dispatchers) {
            n += d.runningCallsCount() + d.queuedCallsCount();
        }
        return n;
    }

    private static Field field(String className, String name) {
        try {
            Field f = Class.forName(className, false, FreshProcess.class.getClassLoader()).getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            return null; // left out of the build, or renamed: nothing to reset
        }
    }

    private static Object get(String className, String name) {
        Field f = field(className, name);
        try {
            return f == null ? null : f.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String className, String name, Object value) {
        Field f = field(className, name);
        try {
            if (f != null) {
                f.set(null, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(className + "." + name, e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (NoSuchFieldException e) {
            // renamed: nothing to reset
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(name, e);
        }
    }

    @Override
    protected void before() {
        reset();
    }

    @Override
    protected void after() {
        awaitCallsEnded();
        reset();
    }

    /**
     * Robolectric plugin: resets before each test's Application is created, so tests without the
     * rule start fresh too. The first test of a sandbox has nothing to reset.
     */
    public static class EachTest implements TestEnvironmentLifecyclePlugin {
        private boolean first = true;

        @Override
        public void onSetupApplicationState() {
            if (first) {
                first = false;
                return;
            }
            reset();
            unbindXUtils();
        }
    }
}
