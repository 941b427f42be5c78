package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

/** The app's notification channel (Android 8 and later), and the start of its keep-alive service. */
public class NotificationChannelUtils {

    /** Creates the channel once and returns its id (the notification_channel_id string). */
    public static String getNotificationChannelId(Context context) {
        String id = context.getString(R.string.notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, "清理通知", NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(true);
                nm.createNotificationChannel(channel);
            }
        }
        return id;
    }

    /** Starts the keep-alive service that sends the app's messages. */
    public static void startAggProductService() {
        Context context = CleanAppApplication.getInstance();
        Intent intent = new Intent().setClassName(context, "com.eldatix.clean.service.CleanRealAliveService");
        ServiceUtils.startServiceCompat(context, intent, false, NotificationChannelUtils.class);
    }
}
