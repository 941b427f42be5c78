package com.eldatix.clean.service;

import com.eldatix.clean.receiver.WakeReceiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.util.LogUtil2;
import app.util.PushNotifyUtil;
import app.util.ServiceUtils;
import app.util.NotificationChannelUtils;
import daemon.config.DaemonStarter;

/**
 * Service that keeps itself running. It starts in the foreground, schedules a repeating broadcast
 * and starts itself again from onDestroy.
 */
public class DaemonService extends Service {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes, which fits in an int.
     */
    public static final int ALARM_INTERVAL_MS = 30 * 60 * 1000;
    public static final int ALARM_REQUEST_CODE = 6666;
    public static final int INVALID_CODE = -1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.i(LogUtil2.LOG_TAG,"ServiceStart","DaemonService---onCreate ---- 47 -- ");

        if(ServiceUtils.isAbTestForeground()) {
            // Notification.Builder(Context, String) exists only from API 26, so this branch needs
            // that level.
            Notification notification = new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build();
            startForeground(2323, notification);
        }

        DaemonStarter.run(this,DaemonService.class,60);

        startDaemonAlarm();//启动定时器进行轮询

        PushNotifyUtil.showGuideNotification(this);
    }


    private void startDaemonAlarm() {
        // Both branches and the inner service use id 2323, so each call replaces the same
        // foreground notification.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(2323, new Notification());
        } else {
            ServiceUtils.startServiceCompat(this, DaemonInnerService.class, false, DaemonService.class);
            startForeground(2323, Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build() : new Notification());
        }

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent();
        alarmIntent.setAction("com.demo.daemon.gray");
        // Explicit, so the alarm still reaches the manifest receiver from Android 8 on.
        alarmIntent.setClass(this, WakeReceiver.class);
        // The fixed request code 6666 and FLAG_UPDATE_CURRENT make a repeated onCreate replace the
        // alarm rather than add one.
        PendingIntent operation = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAtTime = System.currentTimeMillis();
        // The first trigger is now. Inexact repeating lets the system batch deliveries around the
        // 30-minute interval.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, ALARM_INTERVAL_MS, operation);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The return value comes from the base implementation. The flags argument does not set it.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.i(LogUtil2.LOG_TAG,"ServiceStart","DaemonService---onDestroy ---- 74 -- ");

        //启动守护服务
        ServiceUtils.startServiceCompat(this, DaemonService.class, false, DaemonService.class);

        PushNotifyUtil.showGuideNotification(this);
    }


    public static class DaemonInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            // Binding throws; this service is only ever started.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            super.onCreate();
            LogUtil2.i(LogUtil2.LOG_TAG,"ServiceStart","DaemonInnerService---onCreate ---- 111 -- ");

            if(ServiceUtils.isAbTestForeground()){
                Notification notification = new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build();
                startForeground(2323, notification);
            }


        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with id 2323 and stops itself in the same call.
            startForeground(2323, Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build() : new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            LogUtil2.i(LogUtil2.LOG_TAG,"ServiceStart","DaemonInnerService---onDestroy ---- 137 -- ");
            PushNotifyUtil.showGuideNotification(this);
        }
    }

}
