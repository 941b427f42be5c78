/*
 * Builds and posts this app's custom cleanup notifications (memory, junk files, Wx junk, excess
 * notifications and a persistent notification-cleaner entry), each as a RemoteViews layout wrapped
 * in a NotificationCompat builder. Each send method fills an Intent for CleanJumpSplashActivity or
 * CleanAgencyActivity, picks its texts (at random from parallel arrays for memory and junk), then
 * takes one of two routes: PushNotifyUtil.sendNormalNotification when PhoneSystemUtils reports
 * IsOPPO, otherwise createRemoteViews plus createBuilder and postNotification. postNotification
 * hands every notify call to the main looper, and the shared notificationManager field is filled
 * lazily there. The junk, Wx and notice sends cancel each other's ids first, so only one of those
 * three is meant to be visible at a time.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import app.stats.UmengAgent;

import com.seldeno.next.common.commonutils.NotificationTextColorCompat;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.toutiao.R;

import java.util.Random;

/**
 * Used as a process-wide singleton through getInstance; callers may invoke the send methods from
 * any thread because the actual notify happens on the main thread.
 */
public class CleanNotifyHelper {
    /**
     * Notification ids; posting again with the same id replaces the earlier notification, and
     * PushNotifyUtil.cancelNotify removes it by id.
     */
    public static final int ID_CLEAN_MANAGER = 2017101;
    public static final int ID_MEMORY = 2017102;
    public static final int ID_GARBAGE = 2017103;
    public static final int ID_NOTICE = 2017104;
    public static final int ID_WX_GARBAGE = 2017105;

    /**
     * Null until the first postNotification runnable runs, and only read or written inside those
     * main-thread runnables.
     */
    public NotificationManager notificationManager;

    /**
     * The five garbage arrays are parallel: one random index in 0..2 picks the icon, title,
     * content, button text and button background together, so each array needs the same order and
     * at least three entries.
     */
    public static final int[] garbageIcons = {
            R.drawable.clean_garbage_notify_resource1,
            R.drawable.clean_garbage_notify_resource2,
            R.drawable.clean_garbage_notify_resource3
    };
    /**
     * Titles hold inline font tags and are passed through Html.fromHtml, so the tagged word is
     * shown in the red colour.
     */
    public static final String[] garbageTitles = {
            "手机垃圾<font color='#FF3B30'>过多</font>",
            "发现<font color='#FF3B30'>大量</font>隐藏垃圾",
            "手机剩余<font color='#FF3B30'>空间不足</font>"
    };
    public static final String[] garbageContents = {
            "请立即处理",
            "一键清理，瞬间腾空",
            "一键清理，瞬间腾空"
    };
    public static final String[] garbageButtonTexts = {
            "快速清理",
            "一键清理",
            "一键清理"
    };
    public static final int[] garbageButtonIcons = {
            R.drawable.clean_notify_btn_d363f8,
            R.drawable.clean_notify_btn_3f84fe,
            R.drawable.clean_notify_btn_ff9900
    };

    /**
     * Parallel arrays for the memory notification, indexed the same way as the garbage arrays;
     * entry 2 of each goes together.
     */
    public static final int[] memoryIcons = {
            R.drawable.clean_memory_notify_resource1,
            R.drawable.clean_memory_notify_resource2,
            R.drawable.clean_memory_notify_resource3
    };
    public static final String[] memoryTitles = {
            "手机内存<font color='#FF3B30'>严重告急</font>",
            "手机跑不动了",
            "当前内存<font color='#FF3B30'>爆满</font>"
    };
    public static final String[] memoryContents = {
            "请立即处理",
            "立即加速，手机不卡顿",
            "请立即处理"
    };
    public static final String[] memoryButtonTexts = {
            "一键加速",
            "立即加速",
            "立即加速"
    };
    public static final int[] memoryButtonIcons = {
            R.drawable.clean_notify_btn_fd6464,
            R.drawable.clean_notify_btn_32bd7b,
            R.drawable.clean_notify_btn_ff9900
    };

    /**
     * Holder idiom: INSTANCE is created when the JVM first initialises this nested class, which
     * happens on the first get call, and class initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final CleanNotifyHelper INSTANCE = new CleanNotifyHelper();

        public static CleanNotifyHelper get() {
            return INSTANCE;
        }
    }

    /**
     * On Android O and above a notification needs a channel, so the channel is created before the
     * builder is given its id string; older versions use the channel-less constructor.
     */
    private NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationTextColorCompat.createNotificationChannel(context);
            builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    /**
     * Returns the same CleanNotifyHelper each call via InstanceHolder.
     */
    public static CleanNotifyHelper getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 发送手机通知内存过高的通知
     */
    public void sendMuchMemory(Context context, int reportCode, long garbageSize) {
        // Logs, counts the event in UmengAgent and records the send time before anything is shown,
        // so these run on both display routes.
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NotifyPushDataUtil---sendOpenCleanAppEachDay  通知栏提示内存过高");
        UmengAgent.onEvent(context, "receive_noticeboardmemoryacceleration");
        // Stored in milliseconds since the epoch under its own key; the Wx and notice sends use
        // separate keys.
        PrefsUtil2.getInstance().putLong("clean_last_send_too_much_memory", System.currentTimeMillis());
        // Extras tell the splash activity where the user came from and which action to run;
        // clean_custom_push_type 2 marks the memory notification here.
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        intent.putExtra("clean_content", "clean_content_memoryClean");
        intent.putExtra("clean_action", "startCleanMemory");
        intent.putExtra("clean_enter_type", 3);
        intent.putExtra("clean_custom_push_type", 2);
        intent.putExtra("garbageSize", garbageSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // nextInt(3) yields 0, 1 or 2; for example 1 picks memoryIcons[1], memoryTitles[1],
        // memoryContents[1], memoryButtonTexts[1] and memoryButtonIcons[1] together.
        int randomIndex = new Random().nextInt(3);
        int iconRes = memoryIcons[randomIndex];
        String title = memoryTitles[randomIndex];
        String content = memoryContents[randomIndex];
        String buttonText = memoryButtonTexts[randomIndex];
        int buttonIcon = memoryButtonIcons[randomIndex];

        // When IsOPPO is true the standard notification path is used with the same icon, title,
        // content and intent, and no custom layout or button is built.
        if (PhoneSystemUtils.getInstance().IsOPPO()) {
            PushNotifyUtil.sendNormalNotification(context, iconRes, Html.fromHtml(title), content, intent, ID_MEMORY, true, true);
        } else {
            // Each notification kind uses its own request code; since all send intents target the
            // same activity and differ only in extras, a shared code with FLAG_UPDATE_CURRENT
            // would make one kind's PendingIntent carry another's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017002, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews mRemoteViews = createRemoteViews(iconRes, Html.fromHtml(title), content, buttonText, buttonIcon);
            NotificationCompat.Builder builder = createBuilder(CleanAppApplication.getInstance());
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(mRemoteViews)
                    .setOngoing(false)
                    .setTicker("")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.logo_notify, 0);
            Notification notification = builder.build();
            // Sets the auto-cancel bit directly on the built notification in addition to the
            // builder call, so a tap removes it.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            // On Jelly Bean and later the same custom view is also used as the expanded layout;
            // below that only contentView is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = mRemoteViews;
            } else {
                notification.contentView = mRemoteViews;
            }
            // Posts under ID_MEMORY, replacing any memory notification still shown.
            postNotification(ID_MEMORY, notification);
        }
        // The show is reported to StatsUtils only when notification permission is granted; the
        // notification itself is built and posted either way.
        if (PermissionUtil.checkNotificationPermission(CleanAppApplication.getInstance())) {
            StatsUtils.reportShow("手机加速", "通知栏加速通知");
        }
    }

    /**
     * Takes no reportCode and uses request code 2017001 instead of 2017002; the extras, random
     * text choice and display routes match sendMuchMemory.
     */
    public void sendMuchMemoryNoPer(Context context, long garbageSize) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NotifyPushDataUtil---sendOpenCleanAppEachDay  通知栏提示内存过高");
        UmengAgent.onEvent(context, "receive_noticeboardmemoryacceleration");
        PrefsUtil2.getInstance().putLong("clean_last_send_too_much_memory", System.currentTimeMillis());
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        intent.putExtra("clean_content", "clean_content_memoryClean");
        intent.putExtra("clean_action", "startCleanMemory");
        intent.putExtra("clean_enter_type", 3);
        intent.putExtra("clean_custom_push_type", 2);
        intent.putExtra("garbageSize", garbageSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int randomIndex = new Random().nextInt(3);
        int iconRes = memoryIcons[randomIndex];
        String title = memoryTitles[randomIndex];
        String content = memoryContents[randomIndex];
        String buttonText = memoryButtonTexts[randomIndex];
        int buttonIcon = memoryButtonIcons[randomIndex];

        if (PhoneSystemUtils.getInstance().IsOPPO()) {
            PushNotifyUtil.sendNormalNotification(context, iconRes, Html.fromHtml(title), content, intent, ID_MEMORY, true, true);
        } else {
            RemoteViews mRemoteViews = createRemoteViews(iconRes, Html.fromHtml(title), content, buttonText, buttonIcon);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = createBuilder(CleanAppApplication.getInstance());
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(mRemoteViews)
                    .setOngoing(false)
                    .setTicker("")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.logo_notify, 0);
            Notification notification = builder.build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = mRemoteViews;
            } else {
                notification.contentView = mRemoteViews;
            }
            postNotification(ID_MEMORY, notification);
        }
        if (PermissionUtil.checkNotificationPermission(CleanAppApplication.getInstance())) {
            StatsUtils.reportShow("手机加速", "通知栏加速通知");
        }
    }
    /**
     * 发送微信专清的通知
     */
    public void sendMuchWxGarbage(final Context context, long garbageSize, int reportCode, int showType) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NotifyPushDataUtil---sendMuchWxGarbage  通知栏提示微信垃圾过多");
        // Removes the junk and notice notifications before showing this one.
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), ID_GARBAGE);
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), ID_NOTICE);
        // The show event is counted only when AppUtil.getNotificationAppOps returns true;
        // reportCode 1 adds a second event for the floating-popup source.
        if (AppUtil.getNotificationAppOps(context)) {
            UmengAgent.onEvent(context, "clean_notice_wxclean_show");
        }
        if (reportCode == 1) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_notice_wxclean_show");
        }
        PrefsUtil2.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        intent.putExtra("clean_content", "clean_content_wxClean");
        intent.putExtra("clean_action", "notifyWxClean");
        intent.putExtra("clean_enter_type", 3);
        // clean_custom_push_type 4 and the reportCode extra let the splash screen tell this source
        // apart from the others.
        intent.putExtra("clean_custom_push_type", 4);
        intent.putExtra("reportCode", reportCode);
        intent.putExtra("garbageSize", garbageSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Default title with the highlighted word inside the red font span.
        String msg = "发现<font color='#FF3B30'>大量</font>微信垃圾";
        // With showType 1 and a positive size, replaceAll swaps the highlighted word for the
        // formatted size so the red span shows the size; a size of 0, or any other showType, keeps
        // the default word.
        if (showType == 1) {
            // 通知栏微信垃圾通知展示垃圾大小
            if (garbageSize > 0) {
                msg = msg.replaceAll("大量", AppUtil.formetFileSize(garbageSize, false));
            }
        }
        if (PhoneSystemUtils.getInstance().IsOPPO()) {
            PushNotifyUtil.sendNormalNotification(context, R.drawable.clean_wx_notify_resource, Html.fromHtml(msg), "垃圾清理，加速微信运行", intent, ID_WX_GARBAGE, true, true);
        } else {
            RemoteViews mRemoteViews = createRemoteViews(R.drawable.clean_wx_notify_resource, Html.fromHtml(msg), "垃圾清理，加速微信运行", "立即清理", R.drawable.clean_notify_btn_3f84fe);
            // Request code 2017006 keeps this PendingIntent apart from the memory and junk ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017006, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = createBuilder(CleanAppApplication.getInstance()).setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(mRemoteViews)
                    .setOngoing(false)
                    .setTicker("")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.logo_notify, 0)
                    .build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = mRemoteViews;
            } else {
                notification.contentView = mRemoteViews;
            }
            postNotification(ID_WX_GARBAGE, notification);
        }
        if (PermissionUtil.checkNotificationPermission(CleanAppApplication.getInstance())) {
            StatsUtils.reportShow("微信专清", "通知栏微信通知");
        }
    }



    /**
     * 通知栏中的清理通知栏模块
     */
    public void sendNotifyManager(Context context) {
        // Below API 18 (JELLY_BEAN_MR2) nothing is shown or cancelled and the method returns at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NotifyPushDataUtil---sendOpenCleanAppEachDay  通知栏提示通知栏拦截数目" + NotifyCleanService.notifyNumber);
        RemoteViews mRemoteViews;
        // Reads the static counters kept by NotifyCleanService; with a null list or a count of 0
        // or less the else branch cancels ID_CLEAN_MANAGER, so the entry disappears once nothing
        // is left.
        if (NotifyCleanService.notifyList != null && NotifyCleanService.notifyNumber > 0) {
            // PushNotifyUtil.isViewWithNoPadding chooses between the two layouts, the same test
            // createRemoteViews uses.
            if (PushNotifyUtil.isViewWithNoPadding()) {
                mRemoteViews = new RemoteViews(CleanAppApplication.getInstance().getPackageName(), R.layout.clean_notify_clean_manager_no_padding);
            } else {
                mRemoteViews = new RemoteViews(CleanAppApplication.getInstance().getPackageName(), R.layout.clean_notify_clean_manager);
            }
            // The title colour is adjusted before the text is set; the count is inserted inside
            // the red span, for example 5 gives a title whose red part is 5.
            NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(mRemoteViews, R.id.tv_clean_garbage_title);
            mRemoteViews.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml("发现<font color='#FF3B30'>" + NotifyCleanService.notifyNumber + "</font>条垃圾通知"));

            // Unlike the other sends there is no content intent or auto-cancel; taps are handled
            // only by the two click targets attached below.
            Notification notification = createBuilder(CleanAppApplication.getInstance())
                    .setContent(mRemoteViews)
                    .setOngoing(false)
                    .setTicker("")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.logo_notify, 0)
                    .build();
            // Marks the notification ongoing and no-clear so the user cannot swipe it away; it is
            // removed only through cancelNotify.
            notification.flags = (notification.flags |= Notification.FLAG_ONGOING_EVENT);
            notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
            Intent intent_notifyManager = new Intent(context, CleanAgencyActivity.class);
            intent_notifyManager.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent_notifyManager.putExtra("clean_content", "notifyMagager");
            intent_notifyManager.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 2017008 opens the manager screen; the finish button below uses 2017009,
            // because both intents differ only in extras and one shared code would make both
            // buttons do the same thing.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017008, intent_notifyManager, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.ll_notify_content, pendingIntent);

            Intent intent = new Intent(context, CleanAgencyActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "notifyMagager");
            // The jump2finishPage action is what separates the button click from the body click.
            intent.putExtra("clean_action", "jump2finishPage");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 2017009, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.clean_finish_tv, pendingIntent1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = mRemoteViews;
            } else {
                notification.contentView = mRemoteViews;
            }
            // Posting under ID_CLEAN_MANAGER again with a new count updates the title in place.
            postNotification(ID_CLEAN_MANAGER, notification);
            if (PermissionUtil.checkNotificationPermission(CleanAppApplication.getInstance())) {
                StatsUtils.reportShow("通知栏清理", "通知栏提醒");
            }
        } else {
            PushNotifyUtil.cancelNotify(context, ID_CLEAN_MANAGER);
        }
    }

    /**
     * 打开垃圾清理  通知内容为 通知栏提示垃圾过多
     */
    public void sendOpenCleanApp(Context context, long garbageSize, int reportCode) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanFunNotifyUtil---sendOpenCleanApp  通知栏提示产生太多垃圾");
        UmengAgent.onEvent(context, "receive_noticeboardtrashclean");
        // Cancels the notice and Wx notifications so this junk notification is the only one of the
        // three shown.
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), ID_NOTICE);
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), ID_WX_GARBAGE);
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("garbageSize", garbageSize);
        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        intent.putExtra("clean_content", "clean_content_garbageClean");
        intent.putExtra("clean_action", "scanAndClean");
        intent.putExtra("clean_enter_type", 3);
        // clean_custom_push_type 1 marks the junk-file source; garbageSize and reportCode are
        // passed on unchanged.
        intent.putExtra("clean_custom_push_type", 1);
        intent.putExtra("reportCode", reportCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Same random scheme as the memory notification, drawing from the garbage arrays.
        int randomIndex = new Random().nextInt(3);
        int iconRes = garbageIcons[randomIndex];
        String title = garbageTitles[randomIndex];
        String content = garbageContents[randomIndex];
        String buttonText = garbageButtonTexts[randomIndex];
        int buttonIcon = garbageButtonIcons[randomIndex];

        if (PhoneSystemUtils.getInstance().IsOPPO()) {
            PushNotifyUtil.sendNormalNotification(context, iconRes, Html.fromHtml(title), content, intent, ID_GARBAGE, true, false);
        } else {
            // This event is counted only on the custom-layout route, not when IsOPPO is true.
            UmengAgent.onEvent(context, "c_wndowinfm");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews mRemoteViews = createRemoteViews(iconRes, Html.fromHtml(title), content, buttonText, buttonIcon);
            NotificationCompat.Builder builder = createBuilder(CleanAppApplication.getInstance());
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(mRemoteViews)
                    .setOngoing(false)
                    .setTicker("")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.logo_notify, 0);
            Notification notification = builder.build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = mRemoteViews;
            } else {
                notification.contentView = mRemoteViews;
            }
            postNotification(ID_GARBAGE, notification);
        }
        if (PermissionUtil.checkNotificationPermission(CleanAppApplication.getInstance())) {
            StatsUtils.reportShow("垃圾清理", "通知栏垃圾通知");
        }
    }

    /**
     * 通知过多的通知  发送手机通知过多
     */
    public void sendOpenNotify(Context context) {
        // Like sendNotifyManager, does nothing below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // Cancels the junk and Wx notifications first; this method sends no UmengAgent event and
        // no StatsUtils report.
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), ID_GARBAGE);
        PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), ID_WX_GARBAGE);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "NotifyPushDataUtil---sendOpenNotify  通知栏提示手机通知太多");
        PrefsUtil2.getInstance().putLong("clean_last_send_notify_notify_clean_function", System.currentTimeMillis());
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_notify");
        intent.putExtra("clean_content", "notifyNotOpen");
        intent.putExtra("clean_enter_type", 3);
        // No clean_action is set; clean_content notifyNotOpen and push type 3 identify this
        // source.
        intent.putExtra("clean_custom_push_type", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (PhoneSystemUtils.getInstance().IsOPPO()) {
            PushNotifyUtil.sendNormalNotification(context, R.drawable.clean_notice_notify_resource, Html.fromHtml("发现大量垃圾通知"), "立即清理，远离打扰", intent, ID_NOTICE, true, true);
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 2017005, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews mRemoteViews = createRemoteViews(R.drawable.clean_notice_notify_resource, Html.fromHtml("发现大量垃圾通知"), "立即清理，远离打扰", "立即清理", R.drawable.clean_notify_btn_32bd7b);
            Notification notification = createBuilder(CleanAppApplication.getInstance()).setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContent(mRemoteViews)
                    .setOngoing(false)
                    .setTicker("")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.logo_notify, 0)
                    .build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification.bigContentView = mRemoteViews;
            } else {
                notification.contentView = mRemoteViews;
            }
            postNotification(ID_NOTICE, notification);
        }
    }

    /**
     * Wraps notify in a Runnable posted to the main looper, so calls from any thread end up
     * serialised on the main thread and posts run in the order they were queued.
     */
    private void postNotification(final int id, final Notification notification) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The system service is looked up from the application context on first use and
                // kept; if it comes back null the notify is skipped and the lookup is tried again
                // next time.
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) CleanAppApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                }
                if (notificationManager != null) {
                    notificationManager.notify(id, notification);
                }
            }
        });
    }

    /**
     * Builds the shared custom layout used by the memory, junk, Wx and notice notifications; the
     * layout choice follows PushNotifyUtil.isViewWithNoPadding.
     */
    private RemoteViews createRemoteViews(int iconRes, CharSequence title, CharSequence content, CharSequence buttonText, int buttonIcon) {
        RemoteViews mRemoteViews;
        if (PushNotifyUtil.isViewWithNoPadding()) {
            mRemoteViews = new RemoteViews(CleanAppApplication.getInstance().getPackageName(), R.layout.clean_notify_cleangrab_miui);
        } else {
            mRemoteViews = new RemoteViews(CleanAppApplication.getInstance().getPackageName(), R.layout.clean_notify_cleangrab);
        }
        // Both the title and content views get the colour that NotificationTextColorCompat.byAuto
        // picks, so text stays readable on the system notification background.
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(mRemoteViews, R.id.tv_clean_garbage_title);
        NotificationTextColorCompat.byAuto(CleanAppApplication.getInstance()).setContentTitleColor(mRemoteViews, R.id.tv_recomment_app_download_notify_content);
        mRemoteViews.setImageViewResource(R.id.iv_recomment_app_download_notify_icon, iconRes);
        // The button background is set through a reflective setInt call on setBackgroundResource,
        // so buttonIcon must be a drawable resource id.
        mRemoteViews.setInt(R.id.clean_finish_tv, "setBackgroundResource", buttonIcon);
        mRemoteViews.setTextViewText(R.id.tv_clean_garbage_title, title);
        mRemoteViews.setTextViewText(R.id.tv_recomment_app_download_notify_content, content);
        mRemoteViews.setTextViewText(R.id.clean_finish_tv, buttonText);
        return mRemoteViews;
    }
}
