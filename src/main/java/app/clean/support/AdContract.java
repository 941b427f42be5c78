/*
 * Decides, while the screen is off, whether to open MangoActivity, based on a lock-screen
 * configuration from the server. showOnePixAliveByConfig zeroes the per-day counters on a new day
 * and stops while screenOn is true. Otherwise it uses the cached CleanTaskConfigInfo if the cached
 * list is non-empty and the stored fetch time is within the last hour, and if not it requests a
 * fresh config when a network is available. Either path passes scene 1 through findConfigBean's
 * count, interval, hourly and date-window checks, and checkJump then schedules the launch one
 * second later on jumpHandler.
 */
package app.clean.support;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.angogo.cleanmvip.wxapi.CleanAliveService;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.MangoActivity;
import com.eldatix.clean.entity.CleanTaskConfigInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.ServiceUtils;
import app.util.TimeUtils;

import java.util.Date;
import java.util.Iterator;

/**
 * 类说明： 锁屏展示配置处理类
 */

public class AdContract {

    public Handler handler;
    public static boolean screenReady;
    /**
     * Starts true, so showOnePixAliveByConfig does nothing until setScreenState(false) is called;
     * static, so it is shared by every caller and not only by the singleton.
     */
    public static boolean screenOn = true;
    /**
     * Reloaded from the ad prefs cache on every showOnePixAliveByConfig call; a config fetched
     * from the network is used directly and is not stored here.
     */
    public CleanTaskConfigInfo taskConfig;
    /**
     * Set when a scene-1 launch is scheduled, which is one second before the activity is actually
     * sent.
     */
    public long lastJumpTime;
    /**
     * Created lazily with the no-argument Handler constructor, so it posts to the Looper of
     * whichever thread first calls scheduleActivityLaunch.
     */
    public Handler jumpHandler;
    public boolean enabled = false;


    /**
     * The holder's static field is created when SingletonHolder is first loaded, so the first call
     * builds the instance and later calls return the same object.
     */
    public static AdContract getInstance() {
        return AdContract.SingletonHolder.getInstance();
    }
    public static class SingletonHolder {
        public static final AdContract instance = new AdContract();
        public static AdContract getInstance() {
            return instance;
        }
    }
    public static boolean getScreenState() {
        return screenOn;
    }

    /**
     * showOnePixAliveByConfig reads this flag and goes on only when it is false.
     */
    public static void setScreenState(boolean screenState) {
        screenOn = screenState;
    }



    /**
     * 启动 CleanAliveService
     */
    public static void startAliveService() {
        // Starts the service only when it is not already running. Any start failure is ignored.
        boolean running = AppUtil.isRunning(CleanAppApplication.getInstance(), CleanAliveService.class.getName());
        try {
            if (!running) {
                Intent intent = new Intent(CleanAppApplication.getInstance(), CleanAliveService.class);
                ServiceUtils.startServiceCompat(CleanAppApplication.getInstance(), intent, false, CleanAppBroadcastReceiver.class);
            }
        } catch (Exception e) {
        }

    }

    public int retryCount = 0;

    /**
     * 通过锁屏配置判断是否展示。
     * 每天首次调用时重置各场景当天展示次数；
     * 一小时内有缓存配置则使用缓存，否则重新请求配置。
     */
    public void showOnePixAliveByConfig() {
        // The stored day only moves forward. When today's value is greater, the daily counters for
        // scenes 1, 2 and 3 are zeroed, and the total and hourly counters are left unchanged.
        int today = TimeUtils.getTimeByDay();
        if (today > PrefsUtil2.getConfigPrefsUtil().getInt("clean_show_lock_screen_days", 0)) {
            PrefsUtil2.getConfigPrefsUtil().putInt("clean_show_lock_screen_days", TimeUtils.getTimeByDay());
            // String concatenation makes the keys "clean_lock_screen_show_times1" to "…3", the
            // same daily keys findConfigBean reads by scene.
            PrefsUtil2.getConfigPrefsUtil().putInt("clean_lock_screen_show_times" + 1, 0);
            PrefsUtil2.getConfigPrefsUtil().putInt("clean_lock_screen_show_times" + 2, 0);
            PrefsUtil2.getConfigPrefsUtil().putInt("clean_lock_screen_show_times" + 3, 0);
        }
        // The local shadows the static field but reads the same value; a lit screen ends the call
        // before any config is read.
        boolean screenOn = getScreenState();
        if (screenOn) {
            //说明还在亮屏
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-showOnePixAliveByConfig getScreenState error");
            return;
        }
        taskConfig = PrefsUtil2.getAdPrefsUtil().getObject("clean_lock_screen_net_switch", CleanTaskConfigInfo.class);
        boolean dataAvailable = taskConfig != null && taskConfig.getConfigList() != null && taskConfig.getConfigList().size() != 0;
        long lastConfigTime = PrefsUtil2.getInstance().getLong("clean_lock_screen_net_switch_last_time");
        long current = System.currentTimeMillis();
        // A config fetched 30 minutes ago gives 1,800,000 ms, which is within the 3,600,000 ms
        // limit, so the cache is used.
        boolean inHour = current - lastConfigTime <= 1000 * 60 * 60;
        // Both conditions are required: an empty cached list or a stale time stamp goes to the
        // network path.
        if (dataAvailable && inHour) {//一个小时之内使用缓存
            CleanTaskConfigInfo.ConfigListBean configListBean1 = findConfigBean(taskConfig, 1);
            if (configListBean1 != null) {
                checkJump(configListBean1);
            }

        } else {//否则请求服务器数据 进行判断。
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-showOnePixAliveByConfig 重新请求开关并使用新数据判断");
            boolean hasNetwork = NetworkUtils.hasNetWork();
            // Without a network the call returns, and the stale cache is not used as a fallback.
            if (!hasNetwork) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-showOnePixAliveByConfig 米有网");
                return;
            }
            // The request is asynchronous, so the decision and any launch happen later in the
            // callback, not before this method returns.
            HttpClientController.requestLockScreenConfig(new HttpClientController.ReqResultListener() {
                @Override
                public void onError(Throwable e, boolean isNetWorkError) {
                    // A failed request is only logged; nothing is scheduled until the next call.
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil showOnePixAliveByConfig -onError " + e.toString());
                }

                @Override
                public <T> void onSuccess(T response) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil showOnePixAliveByConfig onSuccess");
                    // The response is cast directly, so a response of another type throws
                    // ClassCastException inside the callback.
                    CleanTaskConfigInfo cleanTaskConfigInfo = (CleanTaskConfigInfo) response;
                    CleanTaskConfigInfo.ConfigListBean configListBean = findConfigBean(cleanTaskConfigInfo, 1);
                    if (configListBean != null) {
                        checkJump(configListBean);
                    }
                }

            }, "jssuoping");

        }
    }

    /**
     * 场景为1时延迟启动页面
     */
    private void checkJump(CleanTaskConfigInfo.ConfigListBean configListBean) {
        // Only scene 1 schedules a launch; other scenes are logged and ignored.
        if (configListBean != null) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil checkJump2WhichActivity 启动 " + configListBean.getLockScreenScene() + " -- " + configListBean.getLockScreenType());
            configListBean.getHeadFunctionEntrance();
            if (configListBean.getLockScreenScene() == 1) {
                scheduleActivityLaunch();
                lastJumpTime = System.currentTimeMillis();
            }

        }

    }

    private void scheduleActivityLaunch() {
        if (jumpHandler == null) {
            jumpHandler = new Handler();
        }
        // Clearing pending posts merges repeated calls within one second into a single launch, one
        // second after the latest call.
        jumpHandler.removeCallbacksAndMessages(null);

        jumpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CleanAppApplication.getInstance(), MangoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // NEW_TASK is needed because the Intent is started from the application context
                // rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with no flags, so an existing matching PendingIntent is reused
                // rather than a new one being created.
                PendingIntent pendingIntent = PendingIntent.getActivity(CleanAppApplication.getInstance(), 0, intent, 0);
                //execute pending intent
                try {
                    // If the send fails, the exception is printed and the launch is dropped with
                    // no retry.
                    pendingIntent.send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * 根据类型查出对应配置。
     * 1.先根据场景获取
     * 2.根据每天展示次数与总次数判断是否可以展示
     * 3.根据间隔时间与每小时次数判断是否可以展示
     * 4.根据开始结束时间与规则判断是否可以展示
     */
    private CleanTaskConfigInfo.ConfigListBean findConfigBean
    (CleanTaskConfigInfo cleanTaskConfigInfo, int showType) {
        // A null or empty config skips the loop and returns null.
        if (cleanTaskConfigInfo != null && cleanTaskConfigInfo.getConfigList() != null && cleanTaskConfigInfo.getConfigList().size() > 0) {
            Iterator<CleanTaskConfigInfo.ConfigListBean> iterator = cleanTaskConfigInfo.getConfigList().iterator();
            while (iterator.hasNext()) {
                CleanTaskConfigInfo.ConfigListBean configListBean = iterator.next();
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow " + configListBean.getLockScreenScene() + " -- " + showType);
                // Only beans with type 7 and the requested scene are considered. Every branch
                // after this match either returns or breaks, so only the first matching bean
                // decides the result.
                if (configListBean != null && configListBean.getType() == 7 && configListBean.getLockScreenScene() == showType) {//场景
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-117-- ---------------------------------------id = " + configListBean.getID());
                    String keyTotal = "clean_lock_screen_show_times_total" + configListBean.getLockScreenScene();
                    int currentTotalShowTimes = PrefsUtil2.getConfigPrefsUtil().getInt(keyTotal, 0);
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-134-- 当前 " + (currentTotalShowTimes + 1) + "--总次数--" + configListBean.getLimitTimes());
                    // Limit type 1 checks the lifetime counter and any other type checks the daily
                    // counter. With limitTimes 3, a count of 3 gives 4 > 3 and is rejected, while
                    // a count of 2 gives 3 > 3, which is false, so it passes.
                    if (configListBean.getLimitType() == 1) {//总展示次数
                        if ((currentTotalShowTimes + 1) > configListBean.getLimitTimes()) {
                            //超出总次数限制
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-117-- 检查总次数不过");
                            break;
                        }
                    } else {//每天展示次数
                        String keyDay = "clean_lock_screen_show_times" + configListBean.getLockScreenScene();
                        int currentDayTimes = PrefsUtil2.getConfigPrefsUtil().getInt(keyDay, 0);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-142--当天次数 " + (currentDayTimes + 1) + "--总--" + configListBean.getLimitTimes());

                        if ((currentDayTimes + 1) > configListBean.getLimitTimes()) {//每天次数多过设定值
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-117-- 检查每天次数不过");
                            break;
                        }
                    }
                    String keyDate = "clean_lock_screen_last_show" + configListBean.getLockScreenScene();
                    long lastShowTimeInMills = PrefsUtil2.getConfigPrefsUtil().getLong(keyDate);
                    if (lastShowTimeInMills != 0) {
                        Date lastShowDate = new Date(lastShowTimeInMills);
                        Date currentDate = new Date(System.currentTimeMillis());
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-123-- currentDate " + TimeUtil.formatDate(currentDate));
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-123-- lastShowDate " + TimeUtil.formatDate(lastShowDate));
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-123-- lastShowDate diff " + (System.currentTimeMillis() - lastShowTimeInMills));
                    }
                    // The interval is in seconds. With an interval of 600 and a show 300,000 ms
                    // ago, 300,000 < 600,000, so the bean is rejected. If the stored time reads 0,
                    // the difference is the full epoch time and the check passes.
                    if (System.currentTimeMillis() - lastShowTimeInMills < configListBean.getInterval() * 1000) {
                        //间隔时间检查
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-123-- 检查间隔时间不过 " + configListBean.getInterval());
                        break;
                    }
                    // The hourly cap applies only when getLimitHourShowMaxNum is 1, and a cap of 0
                    // blocks every show.
                    if (configListBean.getLimitHourShowMaxNum() == 1) {//每小时最多展示次数
                        if (configListBean.getHourShowMaxNum()== 0){
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow  每小时最多展示次数 为0 不展示 ");
                            break;
                        }
                        String keyHour = "clean_lock_screen_show_times_hour" + configListBean.getLockScreenScene();
                        int offectHour = TimeUtil.getOffectHour(System.currentTimeMillis(), lastShowTimeInMills);
                        LogUtil2.i(LogUtil2.TAG, "debugtag", "CleanPowerUtil---isTimeToShow----555--  距离上次  " + offectHour + " 小时");
                        // When the hour offset since the last show is one or more, the hourly
                        // counter is zeroed before it is read. With a cap of 2 and a count of 2, a
                        // show 30 minutes later gives 3 > 2 and is rejected, but after an hour the
                        // count resets and 1 > 2 is false, so it passes.
                        if (offectHour >= 1) {//距离上次展示 大于一小时 则清理次数
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow  距离上次展示超过一小时 ");
                            PrefsUtil2.getConfigPrefsUtil().putInt(keyHour, 0);
                        }
                        int currentShowHourCount = PrefsUtil2.getConfigPrefsUtil().getInt(keyHour, 0);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow  当前每小时最多展示次数 " + configListBean.getHourShowMaxNum() + " 当前次数 " + currentShowHourCount);

                        if ((currentShowHourCount + 1) > configListBean.getHourShowMaxNum()) {
                            //超出每小时次数限制
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow  超过每小时最多展示次数 ");
                            break;
                        }
                    } else {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow  没有 限制每小时最多展示次数 ");
                    }

                    try {
                        Date currentDate = new Date(System.currentTimeMillis());
                        String startTimeStr = configListBean.getStartDate() + " " + configListBean.getStartTime();
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-157--startTime-- " + configListBean.getStartDate() + " -- " + configListBean.getStartTime());
                        String endTimeStr = configListBean.getEndDate() + " " + configListBean.getEndTime();
                        // Start and end are each built from a date string and a time string and
                        // parsed as "yyyy-MM-dd HH:mm". Any exception in parsing or comparing is
                        // logged and leads to a null result.
                        Date startDate = AppUtil.stringToDate(startTimeStr, "yyyy-MM-dd HH:mm");
                        Date endDate = AppUtil.stringToDate(endTimeStr, "yyyy-MM-dd HH:mm");
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-157--currentDate-- " + TimeUtil.formatDate(currentDate));
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-157--startDate---- " + TimeUtil.formatDate(startDate));
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-157--endDate------ " + TimeUtil.formatDate(endDate));
                        // Both ends are strict, so a time exactly at the start or the end fails.
                        if (currentDate.after(startDate) && currentDate.before(endDate)) {
                            // Rule 1 accepts any time inside the window. Rule 2 also needs the
                            // current hour to be in [start hour, end hour): with 08:00 to 22:30,
                            // hours 8 through 21 pass and 22:10 fails. Any other rule value falls
                            // through to null.
                            if (configListBean.getTimeRule() == 1) {
                                //不间断连续执行
                                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-140-- 不间断连续执行");
                                return configListBean;
                            } else if (configListBean.getTimeRule() == 2) {
                                if ((currentDate.getHours() < endDate.getHours() && currentDate.getHours() >= startDate.getHours())) {
                                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-145-- 检查小时通过");
                                    return configListBean;
                                } else {
                                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-147-- 检查小时不过");
                                }
                            }
                        } else {
                            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-152-- 检查日期不过");
                        }

                    } catch (Exception e) {
                        LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-126- ", e);
                    }
                    // 只检查第一个匹配场景的配置
                    break;
                }

            }
        }
        // Reached after every rejection, when no bean matches, or when the config is empty.
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-isTimeToShow-161-- 其他不过");
        return null;

    }
}
