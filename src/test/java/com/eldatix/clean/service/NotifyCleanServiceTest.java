package com.eldatix.clean.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.UncheckedListManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notification clean: notifications of apps not on the whitelist are collected, one head row per
 * app followed by its notifications, and the clear broadcast empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class NotifyCleanServiceTest {

    private static StatusBarNotification posted(String pkg, int id, String title) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("text").build();
        return new StatusBarNotification(pkg, pkg, id, null, 10100, 1, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void collectsOtherAppsGroupedAndSkipsTheWhitelist() {
        NotifyCleanService.clearData();
        android.content.pm.PackageInfo chat = new android.content.pm.PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new android.content.pm.ApplicationInfo();
        chat.applicationInfo.packageName = "com.example.chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        UncheckedListManager.getInstance().addOrDeleteNotify("com.example.chat", false);
        // The crash guard CleanAppApplication posts on start loops the main looper forever under
        // Robolectric; it is taken off the queue before the service starts.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        NotifyCleanService service = Robolectric.setupService(NotifyCleanService.class);

        service.onNotificationPosted(posted("com.example.shop", 1, "sale"));
        service.onNotificationPosted(posted("com.example.shop", 2, "coupon"));
        service.onNotificationPosted(posted("com.example.chat", 3, "hello"));
        service.onNotificationPosted(posted("com.example.news", 4, "breaking"));

        assertEquals(3, NotifyCleanService.notifyNumber);
        assertEquals(5, NotifyCleanService.notifyList.size());
        assertTrue(NotifyCleanService.notifyList.get(0) instanceof CleanNotifyListHeadInfo);
        CleanNotifyListHeadInfo shop = (CleanNotifyListHeadInfo) NotifyCleanService.notifyList.get(0);
        assertEquals("com.example.shop", shop.getPackageName());
        assertEquals(2, shop.getSubItems().size());

        Intent clear = new Intent("android.intent.action.SHYZ_TOUTIAO").putExtra("key", "cleanNotifyService").putExtra("action", "clearData");
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(clear.getAction())) {
                wrapper.getBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), clear);
            }
        }
        assertEquals(0, NotifyCleanService.notifyNumber);
        assertEquals(0, NotifyCleanService.notifyList.size());
    }
}
