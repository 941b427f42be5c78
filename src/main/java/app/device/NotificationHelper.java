/*
 * Builds and posts a red-packet notification under NOTIFY_ID_B, so each new one replaces the
 * previous and cancelNotify with that id removes it. sendRedPacketNotify picks one of two shapes
 * depending on PhoneSystemUtils.canSendSelfNotify: a standard builder notification with icons,
 * title and sound, or a custom RemoteViews layout. Both paths get their builder from
 * createBuilder, which on Android 8.0 and later first registers the channel_mobile channel the
 * builder is bound to. deviceProduct is read from DeviceInfo once, when the class is loaded.
 */
package app.device;

import app.util.AppUtil;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.PushNotifyUtil;

/**
 * Notification advanced style manager
 */

public class NotificationHelper {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PRIORITY = 2;
    public static final int TYPE_SILENT = 3;
    public static final int TYPE_BIG = 4;
    public static final int TYPE_CUSTOM = 5;
    public static final int TYPE_ALARM = 6;
    /**
     * Evaluated once during class initialization, so it holds whatever DeviceInfo returned at that
     * moment.
     */
    public static final String deviceProduct = DeviceInfo.getAndroidDeviceProduct();
    public static final String channelId = "channel_mobile";
    public static final int VERSION_CODE_A = 2018051201;
    public static final int VERSION_CODE_B = 2018051203;
    public static final int VERSION_CODE_C = 2018051304;
    public static final int VERSION_CODE_D = 2018051202;
    public static final int VERSION_CODE_E = 2018051501;


    public static final int NOTIFY_ID_A = 10001;
    public static final int NOTIFY_ID_B = 10002;
    public static final int NOTIFY_ID_C = 10003;
    public static final int NOTIFY_ID_D = 10004;

    /**
     * Returns a builder bound to channel_mobile on API 26 and up, registering that channel first;
     * older versions get a builder without a channel.
     */
    public static NotificationCompat.Builder createBuilder(Context context, NotificationManager nm) {
        NotificationCompat.Builder tempBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8.0以上需创建通知通道
            String channelName = context.getString(R.string.agg_app_name);
            // Re-registering an existing channel id only updates its name and description;
            // importance, badge and sound stay as they were when the channel was first created on
            // the device.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager
                    .IMPORTANCE_DEFAULT);
            channel.setDescription("");
            channel.setShowBadge(true);
            // A null sound makes the channel silent on API 26 and up, so the DEFAULT_SOUND flag
            // set in sendRedPacketNotify only takes effect on older versions.
            channel.setSound(null, null);
            nm.createNotificationChannel(channel);
            tempBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            tempBuilder = new NotificationCompat.Builder(context);
        }
        return tempBuilder;
    }

    /**
     * 删除发送的通知
     */
    public static void cancelNotify(Context context, int notifyId){
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyId);
    }

    //收到红包类型的通知
    public static void sendRedPacketNotify(Context context, PendingIntent pendingIntent,String nickName) {
        // Everything is wrapped in a Throwable catch, so a failure is only printed and the caller
        // gets no signal.
        try {
            LogUtil2.i(LogUtil2.TAG, "devuser", "sendRedPacketNotify enter " + nickName+" = ");
            if (PhoneSystemUtils.getInstance().canSendSelfNotify()) {
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendRedPacketNotify enter1 ");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService
                        (Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder = createBuilder(context, notificationManager);
                // The nickname is inserted into the content text as given; a null nickName shows
                // up as the text "null".
                notificationBuilder
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable
                                .red_packet_float_notice))
                        .setSmallIcon(R.drawable.cleanapp_ic_launcher)
                        .setTicker("你有一条消息!")
                        .setContentTitle("红包来了！")
                        .setContentText(nickName + "上收到一个红包")
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent);
                Notification notification = notificationBuilder.build();
                // Uses the same id as the custom path, so either shape replaces a red-packet
                // notification already shown.
                notificationManager.notify(NOTIFY_ID_B, notification);
            } else {
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendRedPacketNotify enter2 ");
                // Creates an empty broadcast intent with request code 10001 and
                // FLAG_UPDATE_CURRENT; it is attached to the builder, but the contentIntent
                // assignment after build replaces it with the caller's pendingIntent.
                Intent mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 10001, mIntent, PendingIntent
                        .FLAG_UPDATE_CURRENT);
                RemoteViews remoteViews;
                // PushNotifyUtil decides between two layouts; both must contain the icon, title,
                // content and clean_finish_tv ids set below.
                if (PushNotifyUtil.isViewWithNoPadding()) {
                    remoteViews = new RemoteViews(AppUtil.getContext().getPackageName(), R.layout
                            .mobile_manager_notify_clean_rubbish_no_padding);
                } else {
                    remoteViews = new RemoteViews(AppUtil.getContext().getPackageName(), R.layout
                            .mobile_manager_notify_clean_rubbish);
                }
                remoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, R.drawable
                        .red_packet_float_notice);
                remoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("红包来了！"));
                remoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, nickName + "上收到一个红包");
                remoteViews.setViewVisibility(R.id.clean_finish_tv, View.GONE);
                //自动适配通知文字颜色
                NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id
                        .tv_clean_garbage_title);
                NotificationTextColorCompat.byAuto(AppUtil.getContext()).setContentTitleColor(remoteViews, R.id
                        .tv_recomment_app_download_notify_content);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder = createBuilder(context, nm);
                builder.setAutoCancel(true)
                        .setContentIntent(mPendingIntent)
                        .setContent(remoteViews)
                        .setOngoing(false)
                        .setTicker("")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.cleanapp_ic_launcher, 0)
                        //图标
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable
                                .red_packet_float_notice));
                Notification notification = builder.build();
                // FLAG_AUTO_CANCEL is set on the built notification as well, matching
                // setAutoCancel above.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                // On API 16 and up the same layout also serves as the expanded view; setContent
                // already supplies the collapsed one.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView = remoteViews;
                } else {
                    notification.contentView = remoteViews;
                }
                //设置跳转的activity
                notification.contentIntent = pendingIntent;
                // Posting happens after contentIntent is overwritten, so a tap fires the caller's
                // pendingIntent, not the broadcast one.
                nm.notify(NOTIFY_ID_B, notification);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
