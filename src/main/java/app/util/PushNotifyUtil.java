package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.toutiao.R;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The app's plain notifications: prompts with a target screen, the resident notification of the
 * notification service, the guide notification, download progress and app recommendations.
 */
public class PushNotifyUtil {

    public static final int ID_SERVICE = 2018091;
    public static final int ID_GUIDE = 2018092;
    public static final int ID_DOWNLOAD = 2018093;
    public static final int ID_RECOMMEND = 2018094;

    /** When the guide notification was last shown. */
    public static long lastGuideTime;
    /** Set when the notification service is to follow its refresh with a garbage prompt. */
    public static boolean notifyFlag;

    private static NotificationCompat.Builder builder(Context context) {
        return new NotificationCompat.Builder(context, NotificationChannelUtils.getNotificationChannelId(context))
                .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setWhen(System.currentTimeMillis());
    }

    private static PendingIntent activityIntent(Context context, Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static Intent appIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent : new Intent();
    }

    private static void notify(Context context, int id, Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(id, notification);
        }
    }

    public static void cancelNotify(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }

    /** A prompt that opens intent; autoCancel removes it on tap, withSound rings and vibrates. */
    public static void sendNormalNotification(Context context, int icon, CharSequence title, String content, Intent intent,
                                              int id, boolean autoCancel, boolean withSound) {
        NotificationCompat.Builder builder = builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(autoCancel)
                .setContentIntent(activityIntent(context, intent, id));
        if (withSound) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        notify(context, id, builder.build());
    }

    /** The resident notification of the notification service, with the junk found so far. */
    public static Notification createServiceNotification(Context context, long garbageSize) {
        String title = garbageSize > 0 ? "发现" + AppUtil.formetFileSize(garbageSize, false) + "垃圾" : "手机很干净";
        return builder(context)
                .setContentTitle(title)
                .setContentText("点击一键清理")
                .setOngoing(true)
                .setContentIntent(activityIntent(context, appIntent(context), ID_SERVICE))
                .build();
    }

    /** Reminds the user that the cleaner keeps watch, at most every 30 s. */
    public static void showGuideNotification(Context context) {
        if (!PermissionUtil.checkNotificationPermission(context)) {
            return;
        }
        lastGuideTime = System.currentTimeMillis();
        notify(context, ID_GUIDE, builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("清理大师正在守护您的手机")
                .setAutoCancel(true)
                .setContentIntent(activityIntent(context, appIntent(context), ID_GUIDE))
                .build());
    }

    /** MIUI lays custom notification views out without padding of its own. */
    public static boolean isViewWithNoPadding() {
        return app.device.DeviceChecker.isMiui();
    }

    /** Recommends one app of the kept hot list that is not installed yet. */
    public static void doRecommentApp() {
        Context context = CleanAppApplication.getInstance();
        String json = PrefsUtil2.getInstance().getString("game_center_latest_hot_data_cache");
        if (TextUtils.isEmpty(json) || !PermissionUtil.checkNotificationPermission(context)) {
            return;
        }
        List<ApkInfo> list = GjsonUtil.json2Object(json, new TypeToken<List<ApkInfo>>() {
        }.getType());
        if (list == null) {
            return;
        }
        for (ApkInfo info : list) {
            if (!TextUtils.isEmpty(info.getPackName()) && !AppUtil.isAppInstalled(context, info.getPackName())) {
                Intent intent = new Intent().setClassName(context, "com.eldatix.clean.activity.CleanAppMarketActivity");
                notify(context, ID_RECOMMEND, builder(context)
                        .setContentTitle("为你推荐：" + info.getAppName())
                        .setContentText(TextUtils.isEmpty(info.getContent()) ? "精品应用，点击查看" : info.getContent())
                        .setAutoCancel(true)
                        .setContentIntent(activityIntent(context, intent, ID_RECOMMEND))
                        .build());
                return;
            }
        }
    }

    private static Intent downloadsIntent(Context context) {
        return new Intent().setClassName(context, "com.eldatix.clean.activity.DownloadTaskActivity");
    }

    /** Progress of the running downloads; none left removes the notification. */
    public static void notifyDownloadEvent(Context context, DownloadTaskInfo task, int downloadingCount) {
        if (downloadingCount <= 0) {
            cancelNotify(context, ID_DOWNLOAD);
            return;
        }
        notify(context, ID_DOWNLOAD, builder(context)
                .setContentTitle(downloadingCount + "个应用正在下载")
                .setContentText(task != null && task.getAppName() != null ? task.getAppName() : "点击查看下载进度")
                .setOngoing(true)
                .setContentIntent(activityIntent(context, downloadsIntent(context), ID_DOWNLOAD))
                .build());
    }

    public static void notifyFailDownloadEvent(Context context, int failCount) {
        if (failCount <= 0) {
            return;
        }
        notify(context, ID_DOWNLOAD, builder(context)
                .setContentTitle(failCount + "个应用下载失败")
                .setContentText("点击重新下载")
                .setAutoCancel(true)
                .setContentIntent(activityIntent(context, downloadsIntent(context), ID_DOWNLOAD))
                .build());
    }

    public static void notifyDownloadDoneEvent(Context context, DownloadTaskInfo task) {
        notify(context, ID_DOWNLOAD, builder(context)
                .setContentTitle((task == null || task.getAppName() == null ? "应用" : task.getAppName()) + "下载完成")
                .setContentText("点击安装")
                .setAutoCancel(true)
                .setContentIntent(activityIntent(context, downloadsIntent(context), ID_DOWNLOAD))
                .build());
    }

    /** Loads the picture at url on a worker thread and hands it to handler as message 1 (obj). */
    public static void returnBitMap(final String url, final Handler handler) {
        TaskExecutor.executeNormalTask("PushNotifyUtil returnBitMap", new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(7000);
                    conn.setReadTimeout(7000);
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "PushNotifyUtil returnBitMap", e);
                }
                Message msg = handler.obtainMessage(1, bitmap);
                handler.sendMessage(msg);
            }
        });
    }
}
