package com.eldatix.clean.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.UncheckedListManager;
import app.util.CleanConfigKeys;
import app.util.PreferenceUtils;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanNotifyCleanFirstActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.fragment.HomeScreenTest;
import com.eldatix.toutiao.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notification clean: notifications of apps not on the whitelist are collected, one head row per
 * app followed by its notifications; the screen shows their count and its clean button hands them
 * to the cleaning page and empties the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class NotifyCleanServiceTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();

    private static StatusBarNotification posted(String pkg, int id, String title) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("text").build();
        return new StatusBarNotification(pkg, pkg, id, null, 10100, 1, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void collectsOtherAppsGroupedSkipsTheWhitelistAndTheScreenCleansThem() {
        NotifyCleanService.clearData();
        android.content.pm.PackageInfo chat = new android.content.pm.PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new android.content.pm.ApplicationInfo();
        chat.applicationInfo.packageName = "com.example.chat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chat);
        UncheckedListManager.getInstance().addOrDeleteNotify("com.example.chat", false);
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

        // the screen shows the count; with the finish news switch on (and a network) clean goes
        // through the cleaning page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        PreferenceUtils.getInstance().putBoolean(CleanConfigKeys.finishDoneNewsSwitch, true);
        CleanNotifyCleanActivity screen = Robolectric.buildActivity(CleanNotifyCleanActivity.class).setup().get();
        assertEquals("3", screen.tvBigNum.getText().toString());
        assertFalse("no empty text above the rows", screen.tvEmptyText.isShown());
        screen.findViewById(R.id.btn_fastclean).performClick();
        Intent cleaning = HomeScreenTest.next(CleaningGarbageActivity.class);
        assertEquals("notifyManagerClean", cleaning.getStringExtra("clean_action"));
        assertEquals(3, cleaning.getLongExtra("garbageSize", 0));
        assertEquals(0, NotifyCleanService.notifyList.size());
        assertEquals(0, NotifyCleanService.notifyNumber);
    }

    @Test
    public void introAsksForNotificationAccessThenOpensTheList() {
        CleanNotifyCleanFirstActivity intro = Robolectric.buildActivity(CleanNotifyCleanFirstActivity.class).setup().get();
        assertFalse(intro.isFinishing());
        intro.findViewById(R.id.btn_fastclean).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(intro).getNextStartedActivity().getAction());

        Settings.Secure.putString(intro.getContentResolver(), "enabled_notification_listeners",
                intro.getPackageName() + "/" + NotifyCleanService.class.getName());
        intro.onResume();
        assertEquals(CleanNotifyCleanActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
