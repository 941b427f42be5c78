package com.eldatix.clean.service;

import app.util.ServiceUtils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanNotifyHelper;
import app.util.GarbageBackScanUtil;
import app.util.LogUtil2;
import app.util.PushNotifyUtil;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

/**
 * 功能说明：扫描垃圾后，显示扫描结果的service
 */
public class NotificationService extends Service {


    public NotificationService() {
    }

    public static void start(Context context) {
        ServiceUtils.startServiceCompat(context, NotificationService.class, false, NotificationService.class);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.i(LogUtil2.LOG_TAG,"ServiceStart","NotificationService---onCreate ---- 100 -- SERVICE_NOTIFY_ID = 2018091");
        // Foreground notification 2018091 shows the current garbage total. It is rebuilt on each
        // minute tick, on scan finish and on update events.
        startForeground(2018091, PushNotifyUtil.createServiceNotification(this,GarbageBackScanUtil.getInstance().getNotificationTotalSize()));

        TaskExecutor.executeNormalTask("-NotificationService-onCreate-119-- ",new Runnable() {
            @Override
            public void run() {
                // The background scan starts 60,000 ms (one minute) after creation, on the
                // executor thread rather than the main thread.
                SystemClock.sleep(1*60*1000);
                GarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
            }
        });
        if (timeTickReceiver == null){
            timeTickReceiver = new TimeTickReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // TIME_TICK fires every minute and is only delivered to receivers registered at runtime,
        // as done here.
        intentFilter.addAction("android.intent.action.TIME_TICK");
        registerReceiver(timeTickReceiver,intentFilter);

        EventBus.getDefault().register(this);
    }

    public TimeTickReceiver timeTickReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeTickReceiver != null){
            unregisterReceiver(timeTickReceiver);
        }
        PushNotifyUtil.cancelNotify(this,2018091);
        EventBus.getDefault().unregister(this);
    }

    public class TimeTickReceiver extends BroadcastReceiver{

        public TimeTickReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.TIME_TICK")){
                LogUtil2.i(LogUtil2.LOG_TAG,"devuser","TimerBroadcastReceiver---onReceive ---- 76 -- 一分钟");
                startForeground(2018091, PushNotifyUtil.createServiceNotification(context, GarbageBackScanUtil.getInstance().getNotificationTotalSize()));
            }
        }
    }
    /**
     * EventBus finds this method by its name and calls it on the main thread for events posted
     * after registration in onCreate.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
            LogUtil2.i(LogUtil2.LOG_TAG,"devuser","NotificationService---onEventMainThread ---- 103 -- ");
            if ("garbage_back_scan_finish".equals(event.getKey())){

                // The toast is shown only when legacyFlagY is set. The notification is updated
                // either way.
                if (CleanConfigKeys.legacyFlagY){
                    ToastUitl.show("扫描垃圾成功，大小为：" + AppUtil.formetFileSize(GarbageBackScanUtil.getInstance().getNotificationTotalSize(),false),Toast.LENGTH_LONG);
                }

                startForeground(2018091, PushNotifyUtil.createServiceNotification(this, GarbageBackScanUtil.getInstance().getNotificationTotalSize()));
            }else if ("update_service_notification".equals(event.getKey())){

                long totalSize = GarbageBackScanUtil.getInstance().getNotificationTotalSize();
                startForeground(2018091, PushNotifyUtil.createServiceNotification(this, totalSize));

                if(PushNotifyUtil.notifyFlag){
                    long sendSize = totalSize;
                    // Shifting by 20 gives whole MiB. Totals below 50 MiB get 52,428,800 bytes
                    // added, so 20 MiB is sent as 70 MiB. Totals of 50 MiB or more are sent
                    // unchanged.
                    if((sendSize >> 20) < 50) {
                        sendSize += 50 * 1024 * 1024;
                    }

                    CleanNotifyHelper.getInstance().sendOpenCleanApp(CleanAppApplication.getInstance(), sendSize, 0);
                }
            }
        }
    }
}
