package com.eldatix.clean.gdtunion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.core.clean.apk.power.GDTApkBean;

/**
 * "Install after power": notes that the app went to the desktop (GDTApkActivity then posts its
 * reminder when it stops) and shows that reminder, whose tap installs the prepared APK.
 */
public class BackDesktopListener {
    public static final int NOTIFY_ID = 20200827;
    private static final String CHANNEL_ID = "clean_ins_af_power";
    /** Set when the app went to the desktop; GDTApkActivity consumes it in onStop. */
    public static boolean backDesktopPending;
    private static final BackDesktopListener INSTANCE = new BackDesktopListener();

    public static BackDesktopListener getInstance() {
        return INSTANCE;
    }

    public void checkGdtInsBackDesktopHomeListen() {
        backDesktopPending = true;
    }

    /** Shows the install reminder of the APK; msg.obj may hold its logo bitmap. */
    public void showInsAfPowerNotification(GDTApkBean apkBean, Message msg) {
        if (apkBean == null) {
            return;
        }
        Context context = CleanAppApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, GDTApkPrepareActivity.class);
        intent.putExtra(GDTApkPrepareActivity.PROJECT_EXTRA_KEY, "project_install_app");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(apkBean.getAppName())
                .setContentText(apkBean.getDesc())
                .setContentIntent(pending)
                .setAutoCancel(true);
        if (msg != null && msg.obj instanceof Bitmap) {
            builder.setLargeIcon((Bitmap) msg.obj);
        }
        Notification notification = builder.build();
        manager.notify(NOTIFY_ID, notification);
    }
}
