/*
 * Runs as a sticky background Android service that, once created, listens for the once-a-minute
 * time tick plus package, connectivity, clean-action and notification broadcasts, and from each
 * tick drives throttled scanning, network and notification work. Each tick advances a minute
 * counter toward an hourly job that starts helper services, then calls doOneMinutesWork, which
 * throttles its sub-jobs with timestamps kept in PrefsCleanUtil and hands them to TaskExecutor.
 * The reminder checks form a chain where the first one that sends a notification ends that round.
 * Results leave the service through preference keys, notifications and a broadcast on the same
 * action that cleanActionReceiver listens for. firstOpenTime is loaded by doOneMinutesWork before
 * the reminder chain reads it, so that order must be kept.
 */
package com.eldatix.clean.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.angogo.cleanmvip.wxapi.CleanAliveService;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.receiver.AppStateReceiver;
import com.eldatix.clean.receiver.CleanPkgBroadcastReceiver;
import com.eldatix.clean.receiver.CleanActionReceiver;
import com.eldatix.clean.receiver.ConnectionChangeReceiver;
import com.eldatix.clean.receiver.UmengNotificationCancelReceiver;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.clean.piccache.GarbageScanManager;
import app.clean.dialog.QqEasyCleanHelper;
import ad.business.AutoSpeedController;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.FileUtil2;
import app.util.GarbageBackScanUtil;
import app.util.GarbageScanner;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import app.util.NotificationUtil;
import app.util.CleanNotifyHelper;
import app.util.PicCacheManager;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import app.util.AppPathConfig;
import app.clean.dialog.CleanFileUtil;
import app.keepalive.core.AliveBroadcastManager;
import app.util.NotificationChannelUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CleanRealAliveService extends Service {
    /**
     * Install timestamp reloaded from "clean_first_open_app" on every tick; zero means not yet
     * recorded, and then every throttled job in doOneMinutesWork is skipped.
     */
    public long firstOpenTime;
    public AppStateReceiver appStateReceiver;
    /**
     * Created with the instance rather than in registerAllReceiver, which is why
     * unregisterAllReceiver unregisters it without a null check; unregistering it before it was
     * ever registered makes unregisterReceiver throw.
     */
    public CleanPkgBroadcastReceiver pkgReceiver = new CleanPkgBroadcastReceiver();
    public ConnectionChangeReceiver connectionChangeReceiver;
    public CleanActionReceiver cleanActionReceiver;
    public UmengNotificationCancelReceiver umengCancelReceiver;
    /**
     * Set to the service itself in onCreate; checkFloatAction builds its GarbageScanner from it
     * and the update callback reads the installed version code through it.
     */
    public Context appContext;
    public TimeTickReceiver timeTickReceiver;
    /**
     * Reset at the start of each 15-minute reminder task and written from that worker thread, so
     * it only reflects the most recent round.
     */
    public boolean notificationSent;
    public boolean floatShowing;
    /**
     * Ticks counted since the last hourly job; TimeTickReceiver compares it with
     * CleanConfigKeys.sixty.
     */
    public int minuteCounter = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(Logger.mainTag, "ServiceStart", "CleanRealAliveService---onCreate ---- 102 -- ");
        // A foreground notification with id 2323 and no content is posted only when the A/B switch
        // allows it; otherwise the service runs as a plain background service.
        if (ServiceUtil.isAbTestForeground()) {
            startForeground(2323,
                    new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build());
        }
        appContext = this;
        // The tick receiver is registered first because it drives every periodic job; the
        // keep-alive broadcasts and the other receivers follow.
        registerTimeTickReceiver();
        AliveBroadcastManager.getInstance(this).registerBoratcast();
        registerAllReceiver();
    }

    @Override
    public void onDestroy() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanRealAliveService-onDestroy-122-- 主服务被干掉");
        Logger.i(Logger.mainTag, "ServiceStart", "CleanRealAliveService---onDestroy ---- 122 -- ");

        super.onDestroy();
        // Keep-alive and tick unregistration are wrapped so that a receiver that is not registered
        // cannot stop shutdown; unregisterAllReceiver below runs outside this guard, so any
        // exception there propagates.
        try {
            AliveBroadcastManager.getInstance(this).unRegisterBoratcast();
            if (timeTickReceiver != null) {
                unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception e) {
        }

        unregisterAllReceiver();
        // Runs after all receivers are gone, so the guide notification is the last thing the dying
        // service does.
        NotificationUtil.showGuideNotification(this);

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.i(Logger.mainTag, "wangfang", "CleanRealAliveService---onTaskRemoved ---- 971 -- ");
        // Removing the app's task restarts this service through ServiceUtil.startServiceCompat,
        // passing CleanAliveService.class as the other class argument.
        ServiceUtil.startServiceCompat(this, CleanRealAliveService.class, false, CleanAliveService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is ignored.
        return START_STICKY;
    }

    /*
    注册应用安装、网络变化、清理动作和通知取消广播
     */

    public void registerAllReceiver() {
        // Both package receivers share appFilter; because it declares the "package" data scheme,
        // only intents carrying package: data match, and that includes the custom
        // CLICK_INSTALL_APP_NOTIFY action.
        appStateReceiver = new AppStateReceiver();
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        appFilter.addAction("CLICK_INSTALL_APP_NOTIFY");
        appFilter.addDataScheme("package");
        registerReceiver(appStateReceiver, appFilter);
        // Since Android 8 package broadcasts reach run-time receivers only.
        registerReceiver(pkgReceiver, appFilter);

        connectionChangeReceiver = new ConnectionChangeReceiver();
        IntentFilter connFilter = new IntentFilter();
        connFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        connFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
        registerReceiver(connectionChangeReceiver, connFilter);

        // This action is the one checkFloatAction broadcasts its scan results on; an intent with
        // no categories still matches a filter that lists CATEGORY_DEFAULT.
        cleanActionReceiver = new CleanActionReceiver();
        IntentFilter cleanFilter = new IntentFilter();
        cleanFilter.addAction("android.intent.action.SHYZ_TOUTIAO");
        cleanFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(cleanActionReceiver, cleanFilter);
        // Listens for exactly the same three actions as connectionChangeReceiver, but through a
        // separate filter object.
        umengCancelReceiver = new UmengNotificationCancelReceiver();
        IntentFilter noticeFilter = new IntentFilter();
        noticeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        noticeFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        noticeFilter.addAction("android.intent.action.QUICKBOOT_POWERON");
        registerReceiver(umengCancelReceiver, noticeFilter);

    }

    /**
     * Meant to run once after registerAllReceiver; the fields are not cleared afterwards, so a
     * second call would unregister receivers that are no longer registered.
     */
    public void unregisterAllReceiver() {
        if (appStateReceiver != null) {
            unregisterReceiver(appStateReceiver);
        }
        unregisterReceiver(pkgReceiver);
        if (connectionChangeReceiver != null) {
            unregisterReceiver(connectionChangeReceiver);
        }
        if (cleanActionReceiver != null) {
            unregisterReceiver(cleanActionReceiver);
        }
        if (umengCancelReceiver != null) {
            unregisterReceiver(umengCancelReceiver);
        }
    }

    /**
     * Adds up the sizes of the short-video entries MusicLoader returns and clears the list
     * afterwards; a null or empty list gives 0. For example, entries of 3 MiB and 5 MiB return
     * 8,388,608 bytes, which the float log shows as 8M.
     */
    public long cleanDoVideoScan() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---cleanDoVideoScan --开始扫描缓存短视频-- ");
        MusicLoader musicLoader = new MusicLoader();
        List<CleanShortVideoInfo> list = musicLoader.getShortVideoList();
        long videoTotalSize = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                videoTotalSize = videoTotalSize + list.get(i).getSize();
            }
            list.clear();
        } else {

            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---cleanDoVideoScan  list=nullOrEmpty");
        }
        return videoTotalSize;
    }

    /**
     * The first call only seeds the timestamp, so the difference is near zero and the call returns
     * false; a scan runs once more than 48 hours (172,800,000 ms) have passed, and the timestamp
     * is reset before scanning, so the next scan is due 48 hours later whatever the result.
     */
    public boolean cleanDoQqScan() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---cleanDoQqScan  开始扫描QQ");
        if (PrefsCleanUtil.getInstance().getLong("clean_qq_cache_garbage_once_aday", 0) <= 0) {
            PrefsCleanUtil.getInstance().putLong("clean_qq_cache_garbage_once_aday", System.currentTimeMillis());
        }

        long sinceLastScan = System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_qq_cache_garbage_once_aday", 0);
        boolean needShow = false;
        if (sinceLastScan > 48 * 60 * 60 * 1000) {
            PrefsCleanUtil.getInstance().putLong("clean_qq_cache_garbage_once_aday", System.currentTimeMillis());
            QqEasyCleanHelper easyCleanQQ = new QqEasyCleanHelper();
            long easySize = easyCleanQQ.getEasyCleanBackGround(false);
            Logger.d(Logger.mainTag, Logger.subTag, "-CleanAliveService-size: --QQ放心清理大小-- " + (easySize >> 20));
            // ">> 20" turns bytes into whole MiB, rounding down: 25,165,824 bytes gives 24 and
            // qualifies, 20,971,519 bytes gives 19 and does not. A reminder is also needed only
            // when CleanAppApplication.isTop() is false and the screen is portrait.
            if ((easySize >> 20) >= 20 && !CleanAppApplication.isTop() && getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Logger.i(Logger.mainTag, Logger.subTag, "CleanRealAliveService-cleanDoQqScan-1001--qq_");
                needShow = true;
            }
            Logger.d(Logger.mainTag, Logger.subTag, "-CleanAliveService-size: --QQ深度清理大小-- " + (easySize >> 20));
            // The size is stored whether or not the threshold was met, so later readers of
            // "clean_qq_total_size" see the latest scan.
            PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", easySize);
        } else {
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---run  该QQ框框48小时才会弹一次");
        }
        return needShow;
    }

    /**
     * Uses the same seed-then-48-hour gate and 20 MiB portrait threshold as cleanDoQqScan, but
     * keeps its own timestamp key, so the QQ and WeChat schedules run independently.
     */
    private boolean cleanDoWxScan() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---cleanDoWxScan  开始扫描微信");
        if (PrefsCleanUtil.getInstance().getLong("clean_wx_cache_garbage_once_aday", 0) <= 0) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_cache_garbage_once_aday", System.currentTimeMillis());
        }
        long sinceLastScan = System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_wx_cache_garbage_once_aday", 0);
        boolean needShow = false;
        if (sinceLastScan > 48 * 60 * 60 * 1000) {
            PrefsCleanUtil.getInstance().putLong("clean_wx_cache_garbage_once_aday", System.currentTimeMillis());
            CleanFileUtil easyCleanWx = new CleanFileUtil();
            long easySize = easyCleanWx.getEasyCleanBackGround(false);
            Logger.d(Logger.mainTag, Logger.subTag, "-AppStateReceiver-size: --微信放心清理大小-- " + (easySize >> 20));
            if ((easySize >> 20) >= 20 && getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Unlike the QQ path, the WeChat notification (type 1 with a random variant of 0
                // or 1) is sent only when CleanAppApplication.isTop() is true, while needShow
                // becomes true either way once size and orientation pass.
                if (CleanAppApplication.isTop()) {
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanRealAliveService-cleanDoWxScan-986--send_notify");
                    CleanNotifyHelper.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), easySize, 1, new Random().nextInt(2));
                }
                needShow = true;
            }
            Logger.d(Logger.mainTag, Logger.subTag, "-CleanAliveService-size: --微信深度清理大小-- " + (easySize >> 20));
            PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", easySize);
        } else {
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---run  该微信框框48小时才会弹一次");
        }
        return needShow;
    }

    /**
     * Starts a background garbage scan first, because every notification below reports
     * GarbageBackScanUtil's notification total size; returns true only when one of the three scan
     * reminders (types 1, 2 or 3) was sent.
     */
    private boolean firstSendScanNotify() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---firstSendScanNotify  检查通知栏垃圾提醒逻辑");
        GarbageBackScanUtil mScanHelper = GarbageBackScanUtil.getInstance();
        mScanHelper.scanAllGarbageInBackGround(-1);

        long clickScanTime = PrefsCleanUtil.getInstance().getLong("clean_click_sacn_btn");//立即扫描点击次数
        boolean scanUserInAnHOur = PrefsCleanUtil.getInstance().getBoolean("clean_new_user_not_sacn_in_an_hour", false);//安装后10分钟内未进行垃圾扫描
        //第1种情况：
        if (clickScanTime > 0 || scanUserInAnHOur) {
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---firstSendScanNotify  立即扫描按钮点击次数大于0或者安装后10分钟的逻辑已经执行过");

            long sendMuchGarbageTime = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_garbage", 0);
            // 1440 * 60 * 1000 is 86,400,000 ms, one day. Once the install is older than a day,
            // this rule alone decides the result: it sends type 2 and records the time, or returns
            // false when the last type-2 send was within the day.
            if (System.currentTimeMillis() - firstOpenTime > 1440 * 60 * 1000) {//老用户，一天一次
                if (System.currentTimeMillis() - sendMuchGarbageTime > 1440 * 60 * 1000) {//距离上次发送时间大于24小时
                    EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                    CleanNotifyHelper.getInstance().sendOpenCleanApp(this, GarbageBackScanUtil.getInstance().getNotificationTotalSize(), 2);
                    PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_garbage", System.currentTimeMillis());
                    return true;
                } else {
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  24小时内已发送过通知");
                    return false;
                }
            } else {
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---老用户（包括升级），当垃圾数达到50MB，则立即提醒，一天一次  安装时间小于24小时");
            }
            //第2种情况：

            long inMotionAction = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
            // Both 36-hour checks use 129,600,000 ms; the send time is stored before notifying, so
            // a failed notification still waits another 36 hours.
            if (System.currentTimeMillis() - firstOpenTime > 36 * 60 * 60 * 1000) {//老用户：安装超过36小时
                if (System.currentTimeMillis() - inMotionAction > 36 * 60 * 60 * 1000) {//通知栏发送间隔时间大于36小时
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---firstSendScanNotify  老用户：连续两天（上次扫描后36小时内）未垃圾扫描 小于50MB不提醒");

                    PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  发送通知");
                    EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                    CleanNotifyHelper.getInstance().sendOpenCleanApp(this, GarbageBackScanUtil.getInstance().getNotificationTotalSize(), 3);
                    return true;
                } else {
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  通知栏发送间隔时间小于36小时");

                }

            } else {
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---老用户（包括升级），当36小时未“进入垃圾清理-动画  安装时间小于36小时");
            }

            return false;
        } else {
            // 10 * 60 * 1000 is 600,000 ms; once past it, the flag is set so this new-user
            // reminder (type 1) can only fire once, and an analytics event records the send.
            if (System.currentTimeMillis() - firstOpenTime > 10 * 60 * 1000) {
                PrefsCleanUtil.getInstance().putBoolean("clean_new_user_not_sacn_in_an_hour", true);
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---firstSendScanNotify  安装后10分钟内未进行垃圾扫描");
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                CleanNotifyHelper.getInstance().sendOpenCleanApp(this, GarbageBackScanUtil.getInstance().getNotificationTotalSize(), 1);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_1hours_inform_send");
                return true;
            } else {
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---firstSendScanNotify  安装时间小于10分钟");
                return false;
            }

        }
    }

    private void doOneMinutesWork() {
        // Auto speed-up runs only for VIP members who have granted the cleaning permissions, and
        // only when the last run was over 15 minutes (900,000 ms) ago; it executes on the tick's
        // thread rather than through TaskExecutor.
        if (CleanAppApplication.isVipMember() && PermissionUtils.isGrantedCleanNecessaryPermission()) {//有清理权限并且是VIP
            long lastAutoSpeed = AutoSpeedController.getInstance().getSpeedLastTime();
            long tempTime = System.currentTimeMillis() - lastAutoSpeed;
            Logger.i(Logger.mainTag, "AutoSpeed", "CleanAliveService---doOneMinutesWork----184--  后台 距离上次自动加速时间 = " + tempTime);
            if (System.currentTimeMillis() - lastAutoSpeed > 1000 * 60 * 15) {//超过15分钟则自动加速
                AutoSpeedController.getInstance().clean();
            }
        }

        long currentTime = System.currentTimeMillis();
        // Free data-partition space is recorded on every tick, before the install-age gate, so it
        // is written even during the first ten minutes.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("lastUseableDisk", AppUtil.getDataDataAvailableSize());

        firstOpenTime = PrefsCleanUtil.getInstance().getLong("clean_first_open_app", 0);
        // Nothing below runs until the install timestamp exists and is at least 600,000 ms (10
        // minutes) old.
        if (firstOpenTime != 0 && (currentTime - firstOpenTime) >= 600000L) {
            // Each throttled block writes its timestamp before posting its task, so a task that
            // fails is not retried until the next interval. Example: "five_minutes_past" at 10:00
            // means this block next runs on the first tick after 10:15.
            if (currentTime > PrefsCleanUtil.getInstance().getLong("five_minutes_past", 0) + 900000L) {  //15分钟执行一次
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---doOneMinutesWork  15分钟执行一次");

                PrefsCleanUtil.getInstance().putLong("five_minutes_past", currentTime);
                TaskExecutor.executeNormalTask("-CleanAliveService-doOneMinutesWork-363--", new Runnable() {
                    @Override
                    public void run() {
                        // The checks run in priority order (scan reminder, memory, WeChat, then
                        // the no-op check), and the first one that returns true skips the rest, so
                        // one round posts at most one reminder.
                        notificationSent = false;

                        if (!notificationSent) notificationSent = firstSendScanNotify();
                        if (!notificationSent) notificationSent = checkSendMemoryNotify();
                        if (!notificationSent) notificationSent = checkWxGarbageNotify();
                        if (!notificationSent) notificationSent =
                                checkNoopNotify();
                        if (notificationSent)
                            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---run --366-- 发送了通知栏打开提醒通知栏通知,需要调15min");
                    }

                });
            }

            if (currentTime > PrefsCleanUtil.getInstance().getLong("cleanAliveService_one_hour_action", 0) + 3600000L) {  //60分钟执行一次
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---doOneMinutesWork  1小时执行一次");
                PrefsCleanUtil.getInstance().putLong("cleanAliveService_one_hour_action", currentTime);
                TaskExecutor.executeNormalTask("-CleanAliveService-doOneMinutesWork-403--", new Runnable() {
                    @Override
                    public void run() {
                        // The hourly job only refreshes the float hide time from the server, and
                        // only when a network is available.
                        if (NetworkUtil.hasNetWork())
                            HttpClientController.getFloatHideTime();
                    }
                });
            }

            // TimeUtils gates this block on the splashSwitchLimitTimeCurrent key with a limit of
            // 2; unlike the other blocks, its timestamp is handled inside TimeUtils rather than
            // here.
            if (TimeUtils.getShowTimeLimitHourByCurrent(CleanConfigKeys.splashSwitchLimitTimeCurrent, 2)) {
                Logger.i(Logger.mainTag, "wangfang", "CleanRealAliveService---doOneMinutesWork ---- 450 -- ");
                TaskExecutor.executeNormalTask("-CleanAliveService-doOneMinutesWork-400--", new Runnable() {
                    @Override
                    public void run() {
                        // The float service runs when either the server switch or the user's
                        // "float_setting" is on; otherwise it is stopped. checkFloatAction runs
                        // synchronously inside this task, so the float scan finishes before the
                        // network calls below.
                        if (PrefsCleanUtil.getInstance().getBoolean(CleanConfigKeys.xfkSwitch, false) || PrefsCleanUtil.getInstance().getBoolean("float_setting")) {
                            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                                ServiceUtil.startServiceCompat(CleanRealAliveService.this, FloatService.class, false, CleanRealAliveService.class);
                            }
                            checkFloatAction();
                        } else {
                            Intent stopIntent = new Intent(CleanAppApplication.getInstance(), FloatService.class);
                            CleanAppApplication.getInstance().stopService(stopIntent);
                        }

                        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---2个小时扫描一次微信和视频");
                        Logger.i(Logger.mainTag, Logger.subTag, "CleanRealAliveService-run-445--" + CleanAppApplication.isTop());
                        Logger.i(Logger.mainTag, Logger.subTag, "CleanRealAliveService-run-445--" + (getResources() != null && getResources().getConfiguration() != null));
                        Logger.i(Logger.mainTag, Logger.subTag, "CleanRealAliveService-run-445--" + (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
                        // floatShowing is cleared only when CleanAppApplication.isTop() is false
                        // and the screen is portrait; in every other case it keeps its value.
                        if (!CleanAppApplication.isTop() && getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            floatShowing = false;
                        } else {
                            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---doOneMinutesWork  在自己的页面或者是横屏状态");
                        }
                        if (NetworkUtil.hasNetWork()) {
                            AppUtil.getPushData();
                            HttpClientController.getNormalMarketSwitchByOnce();
                            HttpClientController.getCleanFinishMsgSwitchByOnce();
                            // These two requests are limited to once per day each through
                            // TimeUtils, while the push and switch requests above go out every
                            // time this block runs.
                            if (TimeUtils.getShowTimeLimitDay("clean_static_time", 1))
                                HttpClientController.getCleanStaticSwitchByOnce();
                            if (TimeUtils.getShowTimeLimitDay("clean_umeng_tag_req_time", 1, false))
                                UmengTagConfig.requesUmengTag();
                            // 172,800,000 ms is 48 hours; the timestamp is saved before
                            // checkUpDateNotify posts its own task, so a failed request waits the
                            // full 48 hours.
                            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_send_update_to_notify") > 172800000) {//48
                                PrefsCleanUtil.getInstance().putLong("clean_send_update_to_notify", System.currentTimeMillis());
                                checkUpDateNotify();
                            }

                        }

                    }
                });
            }
            // Every 30 minutes (1,800,000 ms) the picture-cache scanner runs with the list
            // PicCacheManager currently holds and null as its second argument.
            if (currentTime > PrefsCleanUtil.getInstance().getLong("30_minutes_past", 0) + 1800000L) {  //30分钟执行一次
                Logger.i(Logger.mainTag, "wangfang", "CleanAliveService---doOneMinutesWork --459-- 30分钟一次");

                PrefsCleanUtil.getInstance().putLong("30_minutes_past", currentTime);
                TaskExecutor.executeNormalTask("-CleanAliveService-doOneMinutesWork---", new Runnable() {
                    @Override
                    public void run() {
                        GarbageScanManager.getInstance().startScanByService(CleanRealAliveService.this, null, PicCacheManager.getInstance().getPicCacheList());
                    }
                });
            }
        } else {
            Logger.i(Logger.mainTag, "rootpath", "CleanAliveService---doOneMinutesWork  安装10分钟之内不做任何操作");

        }


    }

    /*
    启动守护服务，满足条件时启动通知栏清理服务
     */
    private void doOneHourWork() {
        // The daemon service is started on every hourly run; NotifyCleanService also needs API 18
        // or higher, the "clean_notify_clean_switch" setting (on by default) and
        // notification-access permission.
        ServiceUtil.startServiceCompat(this, DaemonService.class, false, CleanRealAliveService.class);
        if (Build.VERSION.SDK_INT >= 18) {
            if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true)) {
                if (AppUtil.isNotifyPermissionEnabled()) {
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---doOneHourWork  开启通知栏服务");
                    ServiceUtil.startServiceCompat(CleanRealAliveService.this, NotifyCleanService.class, false, CleanRealAliveService.class);
                }
            }
        }

    }

    private void registerTimeTickReceiver() {
        // The existing instance is reused, so onDestroy always unregisters the same object that
        // was registered.
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is delivered only to receivers registered at run time, which is why
        // this receiver is registered in code rather than in the manifest.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intentFilter);
    }

    /**
     * 每隔1分钟走一次
     */
    public class TimeTickReceiver extends BroadcastReceiver {
        /**
         * With limit N = CleanConfigKeys.sixty, ticks raise minuteCounter from 0 to N, the next
         * tick finds it equal, runs doOneHourWork and resets it to 0, so the hourly job runs every
         * N + 1 ticks; a counter above the limit is just reset without running it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                Logger.d(Logger.mainTag, Logger.subTag, "-------com.mc.clean-----------1分钟------------------  ");
                int doOneHourTime = CleanConfigKeys.sixty;
                if (doOneHourTime > minuteCounter) {
                    minuteCounter = minuteCounter + 1;
                } else if (doOneHourTime == minuteCounter) {
                    doOneHourWork();
                    minuteCounter = 0;
                } else if (doOneHourTime < minuteCounter) {
                    minuteCounter = 0;
                }
                // Runs on every tick, including the one that runs the hourly job, and on the
                // thread the broadcast is delivered on, so its synchronous parts run there too.
                doOneMinutesWork();

            }
        }
    }

    /**
     * Adds up app-cache and ad garbage, system garbage and uncategorised cache, then broadcasts
     * those totals with memory use, cached-video size and the QQ easy-clean size so the float
     * window can use them. Any exception is logged and swallowed, and then nothing is broadcast.
     */
    public void checkFloatAction() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---run ---------开始扫描悬浮窗垃圾提示------- ");
        try {

            int memoryPer = AppUtil.getMemoryPer();
            List<SecondlevelGarbageInfo> listCache;
            List list = new ArrayList();
            long garbageTotalSize = 0;
            long garbageCache = 0;

            GarbageScanner mScanHelper = new GarbageScanner(appContext);
            List<OnelevelGarbageInfo> adSystemJunkList = mScanHelper.getAppCacheAndAdGarbage(-1, false);
            List<OnelevelGarbageInfo> systemJunkList = mScanHelper.getSystemGarbage(-1, false);
            listCache = mScanHelper.getAppCache(10, false, false);
            //应用缓存和广告垃圾
            if (adSystemJunkList != null) {
                // An entry with sub-items counts only their sizes; an entry without them counts
                // its own total. Example: one entry with 2 MiB and 3 MiB sub-items plus one bare 4
                // MiB entry add 9 MiB.
                for (OnelevelGarbageInfo one : adSystemJunkList) {
                    if (one.getSubGarbages() != null && one.getSubGarbages().size() > 0) {
                        List<SecondlevelGarbageInfo> subGarbages = one.getSubGarbages();
                        for (SecondlevelGarbageInfo two : subGarbages) {
                            garbageTotalSize = garbageTotalSize + two.getGarbageSize();
                        }
                    } else {
                        garbageTotalSize = garbageTotalSize + one.getTotalSize();
                    }
                }
            }
            //系统垃圾
            if (systemJunkList != null) {
                for (OnelevelGarbageInfo one : systemJunkList) {
                    if (one.getSubGarbages() != null && one.getSubGarbages().size() > 0) {
                        List<SecondlevelGarbageInfo> subGarbages = one.getSubGarbages();
                        for (SecondlevelGarbageInfo two : subGarbages) {
                            garbageTotalSize = garbageTotalSize + two.getGarbageSize();
                        }
                    } else {
                        garbageTotalSize = garbageTotalSize + one.getTotalSize();
                    }
                }
            }
            //无分类缓存
            if (listCache != null) {
                // Cache items count toward both the overall total and garbageCache; null items are
                // skipped.
                for (int i = 0; i < listCache.size(); i++) {
                    if (listCache.get(i) != null) {
                        garbageTotalSize = garbageTotalSize + listCache.get(i).getGarbageSize();
                        garbageCache = garbageCache + listCache.get(i).getGarbageSize();
                    }

                }
                if (adSystemJunkList == null) {
                    adSystemJunkList = new ArrayList<>();
                }
                // The cache items are wrapped in a synthetic "系统缓存" header of type TYPE_CACHE and
                // placed first, creating the list when the scan returned null.
                OnelevelGarbageInfo cacheTitle = new OnelevelGarbageInfo();
                cacheTitle.setTotalSize(garbageCache);
                cacheTitle.setAppGarbageName("系统缓存");
                cacheTitle.setGarbagetype(GarbageType.TYPE_CACHE);
                cacheTitle.setAllchecked(true);
                cacheTitle.setSubGarbages(listCache);
                adSystemJunkList.add(0, cacheTitle);
            }
            if (adSystemJunkList != null) {
                list.addAll(adSystemJunkList);
            }
            if (systemJunkList != null) {
                list.addAll(systemJunkList);
            }
            long cacheVideoSize = cleanDoVideoScan();
            long easySize = new QqEasyCleanHelper().getEasyCleanBackGround(false);
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---悬浮窗扫描结果---  内存 " + memoryPer + "%  垃圾 " + (garbageTotalSize >> 20) + "M  缓存视频 " + (cacheVideoSize >> 20) + "M  QQ放心清理 " + (easySize >> 20) + "M  ");
            // The extras "key"="makeFloat", "memoryPer", "garbageSize", "cacheVideoSize" and
            // "easySize" are what the receiver of this action reads; the sizes are in bytes, while
            // the log above shows whole MiB.
            sendBroadcast(new Intent().putExtra("key", "makeFloat").putExtra("memoryPer", memoryPer).putExtra("garbageSize", garbageTotalSize).putExtra("cacheVideoSize", cacheVideoSize)
                    .putExtra("easySize", easySize).setAction("android.intent.action.SHYZ_TOUTIAO"));
        } catch (Exception e) {
            Logger.iCatch(Logger.mainTag, Logger.subTag, "CleanAliveService---checkFloatAction--848-- ", e);
        }
    }

    public void checkUpDateNotify() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkUpDateNotify ---- 检查是否应该弹出应用升级框");
        // The request is built and sent from a TaskExecutor task; the callback below works only
        // with the first entry of the server's apk list.
        TaskExecutor.executeNormalTask("-CleanAliveService-checkUpDateNotify-492--", new Runnable() {
            @Override
            public void run() {
                String url = app.http.ApiHost.getHost(app.http.ApiHost.type8) + app.http.ApiPaths.UPDATE;
                RequestParams normalParams = new RequestParams(url);
                HttpClientController.getRequestBaseParams(normalParams);
                normalParams.addBodyParameter("packName", CleanAppApplication.packageName);
                normalParams.addBodyParameter("verName", CleanAppApplication.versionName + "");

                x.http().post(normalParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService--checkUpDateNotify-onSuccess --result-- " + result);
                        File file = new File(AppPathConfig.getInstance().getToutiaoUpdateDownPath());

                        int localVersionCode = AppUtil.getAppVersionCode(appContext);
                        AppUpdateData toutiaoAppUpdateData;
                        toutiaoAppUpdateData = GjsonUtil.json2Object(result, AppUpdateData.class);
                        int currentVerCode = 0;
                        // A reply counts as valid only with status 200 and a non-empty apk list;
                        // anything else, including an unparsable reply, goes to the else branch
                        // that marks the app as current.
                        if (toutiaoAppUpdateData != null && toutiaoAppUpdateData.getStatus() == 200 && toutiaoAppUpdateData.getApkList() != null && !toutiaoAppUpdateData.getApkList().isEmpty()) {
                            currentVerCode = toutiaoAppUpdateData.getApkList().get(0).getVerCode();
                            int isForce = toutiaoAppUpdateData.getApkList().get(0).getIsForce();
                            int isRepeat = toutiaoAppUpdateData.getApkList().get(0).getIsRepeat();

                            // The flags are keyed by the server version code, e.g. code 120 writes
                            // "120isForce" and "120isRepeat".
                            PrefsCleanUtil.getInstance().putInt(currentVerCode + "isForce", isForce);
                            PrefsCleanUtil.getInstance().putInt(currentVerCode + "isRepeat", isRepeat);

                            PrefsCleanUtil.getInstance().putInt("has_big_version", currentVerCode);
                            PrefsCleanUtil.getInstance().putString("updateDownloadUrl", toutiaoAppUpdateData.getApkList().get(0).getUrl());
                            PrefsCleanUtil.getInstance().putString("updateDesc", toutiaoAppUpdateData.getApkList().get(0).getContent());
                            // A notification is posted only for a newer version with a non-empty
                            // download URL. The APK is downloaded in advance only on Wi-Fi, when
                            // no file exists yet or the saved file holds an older version, which
                            // is deleted first.
                            if (currentVerCode > localVersionCode && !toutiaoAppUpdateData.getApkList().get(0).getUrl().isEmpty()) {
                                if (NetworkUtil.isWifi()) {

                                    if (!file.exists()) {

                                        HttpClientController.downloadUpdateApk(toutiaoAppUpdateData.getApkList().get(0).getUrl());
                                    } else {
                                        if (currentVerCode > FileUtil2.getApkVersionFromPath(CleanAppApplication.getInstance(),
                                                AppPathConfig.getInstance().getToutiaoUpdateDownPath())) {
                                            FileUtil2.deleteFileAndFolder(file);
                                            HttpClientController.downloadUpdateApk(toutiaoAppUpdateData.getApkList().get(0).getUrl());
                                        }
                                    }


                                }
                                // The notification opens CleanAgencyActivity with extras that tell
                                // it the tap came from the service's update check; the statistics
                                // call and notification id 2017106 go with it.
                                Intent intent = new Intent(CleanAppApplication.getInstance(), CleanAgencyActivity.class);
                                intent.putExtra("clean_comefrom", "service");
                                intent.putExtra("clean_content", "upDate");
                                intent.putExtra("clean_action", "checkUpDate");

                                HttpClientController.sendStatistics(null, "清理大师会员版升级啦！", "每一次升级，只为更好的清理！", "clean_notify_update", 7, "update", 0);
                                NotificationUtil.sendNormalNotification(CleanAppApplication.getInstance(), R.drawable.umeng_push_notification_default_small_icon, "清理大师会员版升级啦！", "每一次升级，只为更好的清理！", intent, 2017106, true, true);
                            }

                        } else {//无可用升级信息，缓存为最新版本
                            // Resets every update key, with version 0 standing for "no newer
                            // version", so stale data from an earlier reply is not used.
                            PrefsCleanUtil.getInstance().putInt("has_big_version", 0);
                            PrefsCleanUtil.getInstance().putInt((0 + "isForce"), 0);
                            PrefsCleanUtil.getInstance().putInt((0 + "isRepeat"), 0);
                            PrefsCleanUtil.getInstance().putString("updateDownloadUrl", "");
                            PrefsCleanUtil.getInstance().putString("updateDesc", "版本已是最新");

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });

            }
        });

    }

    /**
     * 检查微信垃圾 48小时一次
     */
    private boolean checkWxGarbageNotify() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkWxGarbageNotify  检查通知栏微信逻辑");
        long lastSendWxGarbage = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_wx_garbage");

        // 1440 * 60 * 1000 * 2 is 172,800,000 ms, which fits in an int. This method reads
        // "clean_last_send_too_much_wx_garbage" but does not write it.
        if (System.currentTimeMillis() - lastSendWxGarbage > 1440 * 60 * 1000 * 2) {//48小时微信超过指定大小，发送通知栏
            CleanFileUtil easyCleanWx = new CleanFileUtil();
            long easySize = easyCleanWx.getEasyCleanBackGround(false);
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkWxGarbageNotify  微信垃圾大小" + (easySize >> 20));
            // Needs more than 10 whole MiB: 11,000,000 bytes shifts to 10 and sends nothing, while
            // 11,534,336 bytes gives 11 and sends a type-0 WeChat notification.
            if ((easySize >> 20) > 10) {
                CleanNotifyHelper.getInstance().sendMuchWxGarbage(CleanAppApplication.getInstance(), easySize, 0, new Random().nextInt(2));
                return true;
            } else {
                return false;
            }
        } else {
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkWxGarbageNotify  上次发送时间小于48小时");
            return false;
        }


    }

    private boolean checkSendMemoryNotify() {
        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  检查通知栏内存逻辑");
        long lastTime = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last", 0);

        long sendMuchMemoryTime = PrefsCleanUtil.getInstance().getLong("clean_last_send_too_much_memory", 0);
        // Splits on whether the last one-key speed-up was more than 18 hours (64,800,000 ms) ago;
        // both branches also need 12 hours (43,200,000 ms) since the last memory notification,
        // read from "clean_last_send_too_much_memory", which this method does not write.
        if (System.currentTimeMillis() - lastTime > 64800000L) {//超过18小时
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  用户每次一键加速后18小时，未再次进行一键加速");

            if (System.currentTimeMillis() - sendMuchMemoryTime > 720 * 60 * 1000) {
                int memoryPercent = AppUtil.getMemoryPer();
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  当前内存占比 " + memoryPercent);
                GarbageScanner mScanHelper = new GarbageScanner(CleanAppApplication.getInstance());
                // Only running entries marked all-checked count toward the size; a null list ends
                // the check without a notification.
                List<OnelevelGarbageInfo> runngList = mScanHelper.getRunningGarbage(-1, true, false);
                if (runngList != null) {
                    long totalSizeNow = 0;
                    for (int i = 0; i < runngList.size(); i++) {
                        if (runngList.get(i) != null && runngList.get(i).isAllchecked()) {
                            totalSizeNow = totalSizeNow + runngList.get(i).getTotalSize();
                        }
                    }
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify 实际内存垃圾大小 " + (totalSizeNow >> 20));
                    // A total under 300 whole MiB has 200 MiB (209,715,200 bytes) added before it
                    // is reported, so 250 MiB is shown as 450 MiB, while 320 MiB is shown as it
                    // is.
                    if ((totalSizeNow >> 20) < 300) {
                        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  垃圾不够300的在原有基础上加200");
                        totalSizeNow = totalSizeNow + 200 * 1024 * 1024;
                    }

                    // Below 50% memory use the notification leaves out the percentage; at 50% or
                    // more it includes it.
                    if (memoryPercent < 50) {
                        CleanNotifyHelper.getInstance().sendMuchMemoryNoPer(CleanAppApplication.getInstance(), totalSizeNow);
                    } else {
                        CleanNotifyHelper.getInstance().sendMuchMemory(CleanAppApplication.getInstance(), memoryPercent, totalSizeNow);
                    }
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_send");
                    // The "receive" event is logged only when AppUtil reports that notifications
                    // are allowed for the app, while the "send" event above is logged on every
                    // send.
                    if (AppUtil.getNotificationAppOps(CleanAppApplication.getInstance())) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_receive");
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  12小时内发送过通知了");
                return false;
            }
        } else {
            Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  距离上次加速时间间隔未超过18小时");

            if (System.currentTimeMillis() - sendMuchMemoryTime > 720 * 60 * 1000) {
                int memoryPercent = AppUtil.getMemoryPer();
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  当前内存占比" + memoryPercent);
                // Since the last speed-up was recent, memory use under 50% sends nothing and
                // reaches the final return false; only 50% or more leads to a scan and a
                // notification.
                if (memoryPercent < 50) {

                } else {
                    GarbageScanner mScanHelper = new GarbageScanner(CleanAppApplication.getInstance());
                    List<OnelevelGarbageInfo> runngList = mScanHelper.getRunningGarbage(-1, true, false);
                    long totalSizeNow = 0;
                    if (runngList != null) {
                        for (int i = 0; i < runngList.size(); i++) {
                            if (runngList.get(i) != null && runngList.get(i).isAllchecked()) {
                                totalSizeNow = totalSizeNow + runngList.get(i).getTotalSize();
                            }
                        }
                    }
                    Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  实际内存垃圾大小 " + (totalSizeNow >> 20));
                    if ((totalSizeNow >> 20) < 300) {
                        Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  垃圾不够300的在原有基础上加200");
                        totalSizeNow = totalSizeNow + 200 * 1024 * 1024;
                    }
                    CleanNotifyHelper.getInstance().sendMuchMemory(CleanAppApplication.getInstance(), memoryPercent, totalSizeNow);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_send");
                    if (AppUtil.getNotificationAppOps(CleanAppApplication.getInstance())) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_receive");
                    }
                    return true;
                }

            } else {
                Logger.i(Logger.mainTag, Logger.subTag, "CleanAliveService---checkSendMemoryNotify  上次内存通知栏发送时间小于12小时");
                return false;
            }
        }

        return false;
    }

    /**
     * Returns false in every case, so the last step of the reminder chain never sends a
     * notification.
     */
    private boolean checkNoopNotify() {
        return false;
    }

}
