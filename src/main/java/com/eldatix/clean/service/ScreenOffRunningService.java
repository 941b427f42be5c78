/*
 * A started, never-bound Android service whose only work is to log its creation and destruction
 * and, when AppUtil.isStartForegroundService reports true, move itself to the foreground. The
 * static startSerivce builds an explicit intent for this class and hands it, with the caller's
 * class, to ServiceUtils.startServiceCompat.
 */
package com.eldatix.clean.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.util.NotificationChannelUtils;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.ServiceUtils;

public class ScreenOffRunningService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is reached only through start requests.
        return null;
    }
    public static void startSerivce(Context context) {
        Intent intent = new Intent(context, ScreenOffRunningService.class);
        ServiceUtils.startServiceCompat(context,intent,true,context.getClass());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.i(LogUtil2.logSwitch,"ServiceStart", "ScreenOffRunningService---onCreate ---- 29 -- ");
        if(AppUtil.isStartForegroundService(this)){
            // The notification is built empty on the channel from NotificationChannelUtils;
            // startForeground needs a nonzero id, here the fixed 2323.
            startForeground(2323, new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this)).build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.i(LogUtil2.logSwitch,"ServiceStart", "ScreenOffRunningService---onDestroy ---- 40 -- ");
    }
}
