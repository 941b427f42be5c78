/*
 * Receives a wake broadcast and starts the app's services. On the gray wake action it calls
 * NotificationChannelUtils.startAggProductService and starts WakeNotifyService; on any action it
 * starts NotificationService. WakeNotifyService runs in the foreground with NOTIFY_ID and returns
 * START_STICKY. On SDK 18 and later, each start of it also launches WakeGrayInnerService, which
 * stops itself as soon as it is started. Both nested services refuse binding, and when
 * ServiceUtils.isAbTestForeground is true they enter the foreground with id 2323 on creation.
 */
package com.eldatix.clean.receiver;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.service.NotificationService;

import app.util.LogUtil2;
import app.util.ServiceUtils;
import app.util.NotificationChannelUtils;

public class WakeReceiver extends BroadcastReceiver {
    public static final String TAG = WakeReceiver.class.getSimpleName();
    public final static String ACTION_WAKE_GRAY = "com.demo.daemon.gray";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only ACTION_WAKE_GRAY starts the two services; every other action goes straight on to
        // the log line and NotificationService.start.
        if (ACTION_WAKE_GRAY.equals(intent.getAction())) {

            //弹出消息和服务
            NotificationChannelUtils.startAggProductService();
            ServiceUtils.startServiceCompat(context, WakeNotifyService.class, false, WakeReceiver.class);
        }

        // Logs the milliseconds elapsed since CleanAppApplication.startTime.
        LogUtil2.i(LogUtil2.TAG, "InitTime","FragmentViewPagerMainActivity---initView ---- 184 -- "+(System.currentTimeMillis()- CleanAppApplication.startTime));

        NotificationService.start(context);
    }

    public static class WakeNotifyService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported, so any bind attempt gets this exception from onBind.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            LogUtil2.i(LogUtil2.TAG, "ServiceStart", "WakeNotifyService---onCreate ---- 71 -- ");
            super.onCreate();

            // onCreate runs before onStartCommand, so when this branch runs, the 2323 foreground
            // call is followed by another startForeground call with NOTIFY_ID.
            if (ServiceUtils.isAbTestForeground()) {
                Notification.Builder builder = new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this));

                startForeground(2323, builder.build());
            }

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * Every start runs startForeground with NOTIFY_ID and a bare Notification (a channel
         * notification on SDK 26 and later). On SDK 18 and
         * later it also starts WakeGrayInnerService.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            if (android.os.Build.VERSION.SDK_INT < 18) {
                startForeground(NOTIFY_ID, new Notification());
            } else {
                Notification notification = android.os.Build.VERSION.SDK_INT >= 26
                        ? new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build()
                        : new Notification();
                startForeground(NOTIFY_ID, notification);
                ServiceUtils.startServiceCompat(this, WakeGrayInnerService.class, false, WakeNotifyService.class);
            }
            return START_STICKY;
        }
    }

    /**
     * Started by WakeNotifyService. Each start does nothing but stop the service, so any
     * foreground notification set up in onCreate lasts only until then.
     */
    public static class WakeGrayInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            LogUtil2.i(LogUtil2.TAG, "ServiceStart", "WakeGrayInnerService---onCreate ---- 107 -- ");
            super.onCreate();

            if (ServiceUtils.isAbTestForeground()) {
                Notification.Builder builder = new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this));

                startForeground(2323, builder.build());
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Foreground id used by WakeNotifyService.onStartCommand; it differs from the 2323 used in
     * onCreate.
     */
    public static final int NOTIFY_ID = -1111;

}
