package com.eldatix.clean.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.entity.NotifyViewBean;
import com.eldatix.clean.entity.UserUnCheckedData;

import java.util.ArrayList;
import java.util.List;

import app.data.UncheckedListManager;
import app.device.PrefKeys;
import app.redpacket.data.RedPacketRepository;
import com.eldatix.clean.redpacket.activity.RedPacketNoticeActivity;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;
import de.greenrobot.event.EventBus;
import com.eldatix.clean.entity.CleanNotifyEvent;
import app.util.PrefsUtil2;

/**
 * Notification clean: while the switch "clean_notify_clean_switch" is on, notifications of apps
 * not on the notification whitelist are taken from the status bar and kept in notifyList (a head
 * row per app followed by its notifications) for CleanNotifyCleanActivity. The broadcast
 * android.intent.action.SHYZ_TOUTIAO with key cleanNotifyService / action clearData empties it.
 * While the red-packet reminder "red_packet_wx_notice" is on, a WeChat or QQ red packet is kept
 * for the red-packet history and announced by RedPacketNoticeActivity.
 */
public class NotifyCleanService extends NotificationListenerService {

    public static final List<MultiItemEntity> notifyList = new ArrayList<>();
    public static int notifyNumber;
    public static NotifyCleanService service;

    private boolean bound;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cleanNotifyService".equals(intent.getStringExtra("key")) && "clearData".equals(intent.getStringExtra("action"))) {
                clearData();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        registerReceiver(receiver, new IntentFilter("android.intent.action.SHYZ_TOUTIAO"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        if (service == this) {
            service = null;
        }
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        bound = true;
        EventBus.getDefault().post(new CleanNotifyEvent(2));
    }

    @Override
    public void onListenerDisconnected() {
        bound = false;
    }

    public boolean getServiceIsBound() {
        return bound;
    }

    public static synchronized void clearData() {
        notifyList.clear();
        notifyNumber = 0;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn != null) {
            remindRedPacket(sbn);
        }
        if (sbn == null || !sbn.isClearable() || getPackageName().equals(sbn.getPackageName())
                || !PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true)) {
            return;
        }
        UserUnCheckedData whiteList = UncheckedListManager.getInstance().getNotifyUncheckedList();
        if (whiteList != null && whiteList.getList() != null && whiteList.getList().contains(sbn.getPackageName())) {
            return;
        }
        addNotification(this, sbn.getPackageName(), sbn.getNotification(), sbn.getPostTime());
        EventBus.getDefault().post(new CleanNotifyEvent(1));
        try {
            cancelNotification(sbn.getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A "[微信红包]" or "[QQ红包]" text: stored (type 1 WeChat, 2 QQ) and shown on the banner, which opens it. */
    private void remindRedPacket(StatusBarNotification sbn) {
        String app = "com.tencent.mm".equals(sbn.getPackageName()) ? "微信" : "com.tencent.mobileqq".equals(sbn.getPackageName()) ? "QQ" : null;
        Bundle extras = sbn.getNotification() == null ? null : sbn.getNotification().extras;
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        if (app == null || text == null || !text.toString().contains("[" + app + "红包]")
                || !PrefsUtil2.getInstance().getBoolean(PrefKeys.RED_PACKET_WX_NOTICE, PrefKeys.RED_PACKET_WX_NOTICE_DEFAULT)) {
            return;
        }
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        RedPacketInfo info = new RedPacketInfo();
        info.setName(title == null ? app : title.toString());
        info.setTime(sbn.getPostTime());
        info.setType("QQ".equals(app) ? 2 : 1);
        RedPacketRepository.getInstance().insertRedPacketInfo(info);
        startActivity(new Intent(this, RedPacketNoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("red_packet_notice_type", app).putExtra("red_packet_notice_intent", sbn.getNotification().contentIntent));
    }

    /** Adds the notification under its app's head row, newest first within the app. */
    public static synchronized void addNotification(Context context, String packageName, Notification notification, long time) {
        NotifyViewBean bean = new NotifyViewBean();
        bean.setPackageName(packageName);
        bean.setTime(time);
        if (notification != null) {
            Bundle extras = notification.extras;
            if (extras != null) {
                CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
                CharSequence subText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
                bean.setTitle(title == null ? null : title.toString());
                bean.setText(text == null ? null : text.toString());
                bean.setSubText(subText == null ? null : subText.toString());
            }
            bean.setPendingIntent(notification.contentIntent);
        }
        CleanNotifyListHeadInfo head = null;
        int headIndex = -1;
        for (int i = 0; i < notifyList.size(); i++) {
            MultiItemEntity entity = notifyList.get(i);
            if (entity instanceof CleanNotifyListHeadInfo && packageName.equals(((CleanNotifyListHeadInfo) entity).getPackageName())) {
                head = (CleanNotifyListHeadInfo) entity;
                headIndex = i;
                break;
            }
        }
        if (head == null) {
            head = new CleanNotifyListHeadInfo(appLabel(context, packageName), packageName);
            notifyList.add(head);
            headIndex = notifyList.size() - 1;
        }
        head.addSubItem(0, bean);
        notifyList.add(headIndex + 1, bean);
        notifyNumber++;
    }

    private static String appLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (Exception e) {
            return packageName;
        }
    }
}
