/*
 * Runs a one-at-a-time auto speed-up pass. clean() records timestamps and starts a memory scan. A
 * background task then lists eligible installed apps into speedAppList and walks them with random
 * delays, posting per-app progress to registered AutoSpeedListener objects on the thread that
 * called clean(). Callers register through getSpeedingList, poll isDoing, isCleanOnce and
 * getFinishCount, and unregister with removeListener; the state, the app list and the static
 * counter are shared between that thread and the worker. The same singleton also tracks which
 * float-ball bubble types have been shown and reported.
 */
package ad.business;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanAutoSpeedAppInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;

import app.util.AppUtil;
import app.util.CleanNotifyHelper;
import app.util.JunkScanner;
import app.util.LogUtil2;
import app.util.PushNotifyUtil;
import app.util.PreferenceUtils;
import app.util.TaskExecutor;
import app.stats.UmengAgent;
import app.data.UncheckedListManager;
import app.clean.support.HintColorManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类描述：外部调用接口
 * <p>
 */
public class AutoSpeedController {

    /**
     * Shared instance built on the first getInstance call; the run state and bubble sets live on
     * it, while the listener list and the counter are static.
     */
    public static AutoSpeedController instance;
    /**
     * 正在清理的列表
     */
    public List<CleanAutoSpeedAppInfo> speedAppList = new CopyOnWriteArrayList<>();

    /**
     * Counts apps processed in the current or last run: the worker resets it to 0 and adds one per
     * app, so at the end it equals the size of speedAppList.
     */
    public static int cleanedAppCount;

    public static int getCleanedAppCount() {
        return cleanedAppCount;
    }

    public static int setCleanedAppCount(int count) {
        cleanedAppCount = count;
        return count;
    }

    /**
     * Static plain ArrayList, so listeners stay registered until removed, and a listener added
     * twice is called twice.
     */
    public static List<AutoSpeedListener> listeners = new ArrayList<>();

    public static List getListeners() {
        return listeners;
    }

    public static synchronized AutoSpeedController getInstance() {
        if (instance == null) {
            synchronized (AutoSpeedController.class) {
                if (instance == null) {
                    instance = new AutoSpeedController();
                }
            }
        }
        return instance;
    }

    public static final int STATE_IDLE = 0;

    public static final int STATE_CLEANING = 1;

    /**
     * Set to STATE_CLEANING at the start of clean() and back to STATE_IDLE only after the worker
     * has walked the whole list.
     */
    public int state = STATE_IDLE;

    public void clean() {
        // A call made while a run is in progress is ignored, so the list and counter are not reset
        // in the middle of a run.
        if (state == STATE_CLEANING) return;
        state = STATE_CLEANING;
        UmengAgent.onEvent("clean_all_autospeed_time");
        // The timestamps mark when the run starts, not when it ends; getSpeedLastTime reads the
        // first key back.
        PreferenceUtils.getConfigPrefsUtil().putLong("auto_speed_last_time", System.currentTimeMillis());
        PreferenceUtils.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
        //记录内存清理时间
        PreferenceUtils.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
        LogUtil2.i(LogUtil2.isDebug, "AutoSpeed", "CleanAutoSpeedController---clean----57--  开始自动加速 = ");
        // The Handler binds to the calling thread's Looper, so clean() must be called on a thread
        // that has one, normally the main thread; every listener callback below runs there.
        final Handler handler = new Handler();
        new JunkScanner(null).getMemorySizeAndClean("auto_clean");

        TaskExecutor.executeNormalTask("CleanAutoSpeedController clean", new Runnable() {
            @Override
            public void run() {
                PackageManager pm = CleanAppApplication.getPm();
                List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
                // Clearing happens on the worker, so until the task starts isCleanOnce still
                // reflects the previous run's list.
                speedAppList.clear();
                setCleanedAppCount(0);
                String inputmethod = null;
                // DEFAULT_INPUT_METHOD holds a flattened component name such as
                // "com.example.ime/.ImeService", and the part before the slash is the package. If
                // there is no slash, inputmethod stays null and no keyboard is skipped.
                String defaultIM =  Settings.Secure.getString(CleanAppApplication.getInstance().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
                if (!TextUtils.isEmpty(defaultIM)){
                    String[] ims = defaultIM.split("/");
                    if (ims.length>1){
                        inputmethod = ims[0];
                    }
                }
                for (PackageInfo packageInfo : packageInfoList) {
                    int mask = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM;
                    // Keeps only apps without FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP that are not
                    // in the stopped state and are not on the memory unchecked list.
                    if ((packageInfo.applicationInfo.flags & mask) == 0 && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0
                            && !UncheckedListManager.getInstance().getMemoryUncheckedList().getList().contains(packageInfo.packageName)) {
                        //过滤掉系统应用和已经停止运行的应用

                        //过滤输入法
                        if (!TextUtils.isEmpty(inputmethod)){
                            if (!TextUtils.isEmpty(packageInfo.packageName)&& packageInfo.packageName.equals(inputmethod)){
                                LogUtil2.i(LogUtil2.isDebug, "AutoSpeed", "CleanAutoSpeedController---run----77--  packageInfo.packageName = " + packageInfo.packageName + " 输入法 ");
                                continue;
                            }
                        }
                        CleanAutoSpeedAppInfo appInfo = new CleanAutoSpeedAppInfo();
                        appInfo.packageName = packageInfo.packageName;
                        appInfo.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                        appInfo.appIcon = packageInfo.applicationInfo.loadIcon(pm);
                        // onDataLoaded is posted once for each added app, not once after the scan,
                        // so listeners see the list grow one entry at a time.
                        speedAppList.add(appInfo);
                        //通知数据已加载
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (AutoSpeedListener listener : (List<AutoSpeedListener>) getListeners()) {
                                    if (listener != null) {
                                        listener.onDataLoaded();
                                    }
                                }
                            }
                        });
                    }
                }
                Random random = new Random();
                // Iterating the CopyOnWriteArrayList walks a snapshot, so main-thread readers of
                // the same list never hit ConcurrentModificationException.
                for (final CleanAutoSpeedAppInfo info : speedAppList) {
                    info.status = 1;
                    // The delay ranges from 300 to 899 ms; for example, nextInt returning 250
                    // gives a 550 ms wait before the app is set to status 2.
                    long sleepTime = 300 + random.nextInt(600);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop goes on with the next app.
                        e.printStackTrace();
                    }
                    info.status = 2;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (AutoSpeedListener listener : (List<AutoSpeedListener>) getListeners()) {
                                if (listener != null) {
                                    listener.onCleanFinishEach(info);
                                }
                            }
                        }
                    });
                    // Incremented on the worker after the callback is posted, so a listener may
                    // read the count before or after this step.
                    setCleanedAppCount(getCleanedAppCount() + 1);
                }
                AppUtil.memoryReduce();
                AppUtil.getMemoryPer();

                LogUtil2.i(LogUtil2.isDebug, "AutoSpeed", "CleanAutoSpeedController---clean----57--  自动加速完毕 = ");

                // The state returns to idle before the notification, hint and toast steps, so
                // isDoing is already false when the success event is posted.
                state = STATE_IDLE;
                PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);//取消通知；
                HintColorManager.getInstance().start();
                HintColorManager.getInstance().nextHintItem(HintColorManager.MEMORY_HINT);
                // Subscribers to the default EventBus receive one CleanEventBusEntity tagged
                // "auto_speed_success" for each finished run.
                EventBus.getDefault().post(new CleanEventBusEntity("auto_speed_success"));
                ToastUitl.showLong("已为您自动加速"+ getCleanedAppCount() + "个应用");
            }
        });
    }


    public int getFinishCount() {
        return cleanedAppCount;
    }

    /**
     * 注册/获取 正在清理的列表
     */
    public List<CleanAutoSpeedAppInfo> getSpeedingList(AutoSpeedListener listener) {
        // Each call appends the listener even if it is already present, and returns the live
        // speedAppList itself, so callers see later additions.
        listeners.add(listener);
        return speedAppList;
    }

    /**
     * 是否已清理过
     */
    public boolean isCleanOnce() {
        // True when the latest started run listed at least one app. It stays true after the run
        // ends and is false if no app qualified.
        return speedAppList.size() > 0;
    }

    /**
     * 是否正在自动加速
     *
     * @return 是否
     */
    public boolean isDoing() {
        return state == STATE_CLEANING;
    }

    /**
     * 类描述：自动加速监听回调
     */
    public static interface AutoSpeedListener {
        /**
         * 说明:某个应用清理结束
         *
         * @param info 被清理的应用信息
         */
        void onCleanFinishEach(CleanAutoSpeedAppInfo info);

        /**
         * 说明:加载数据完毕
         */
        void onDataLoaded();


    }

    /**
     * 说明:取消监听
     */
    public void removeListener(AutoSpeedListener listener) {
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // needs two removals.
        listeners.remove(listener);
    }


    // Show reporting of the float ball's bubbles (FloatService keeps one instance): each
    // registered bubble type is counted once per showing, and only when the float window could
    // be added.
    private final java.util.Set<Integer> bubbleStates = new java.util.HashSet<>();
    /**
     * Holds the types already counted since the last reset(); bubbleStates holds the types
     * registered through addState.
     */
    private final java.util.Set<Integer> reportedStates = new java.util.HashSet<>();
    private boolean showSuccess;

    public void addState(int type) {
        bubbleStates.add(type);
    }

    public void setShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }

    public void report(int type) {
        // Because && short-circuits, a type is marked reported only when the event is actually
        // sent. For example, type 3 with showSuccess true sends "clean_float_bubble_show_3" once,
        // and later calls do nothing until reset().
        if (showSuccess && bubbleStates.contains(type) && reportedStates.add(type)) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_float_bubble_show_" + type);
        }
    }

    /**
     * Clears only the reported marks; the registered types and showSuccess are kept.
     */
    public void reset() {
        reportedStates.clear();
    }

    /**
     * Returns the time at which the most recent clean() began.
     */
    public long getSpeedLastTime() {
        return PreferenceUtils.getConfigPrefsUtil().getLong("auto_speed_last_time");
    }
}
