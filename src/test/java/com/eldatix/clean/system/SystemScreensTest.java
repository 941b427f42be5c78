package com.eldatix.clean.system;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanLockScreenBackSplashActivity;
import com.eldatix.clean.activity.CleanNotifySetting;
import com.eldatix.clean.activity.CleanShortcutActivity;
import com.eldatix.clean.activity.CleanWindowFloatActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.backwindow.CleanBackWindowActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.lockScreen.activity.CleanChargeingActivity;
import com.eldatix.clean.lockScreen.activity.CleanPowerNoticeActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.netaccelerate.view.AdvTextSwitcher;
import com.eldatix.clean.service.CleanRealAliveService;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.permission.PermissionUtils;
import app.wifi.WifiProtectHelper;
import clean.exitwindow.CleanExitDialog;
import clean.exitwindow.CloseWinController;
import de.greenrobot.event.EventBus;

import static com.eldatix.clean.system.SystemPermissionTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of the system part: exit dialog, lock, charging and low-battery screens, network
 * acceleration, the floating-ball setting, the launcher shortcut, the notification-cleaner switch
 * and the desktop pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowWallpaper.class)
public class SystemScreensTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theExitDialogIsGatedAndShowsTheJunkCardWithADrawnSize() {
        assertFalse("no dialog without the clean permissions", CloseWinController.getInstance().isCloseWinClear());
        shadowOf(app).grantPermissions(PermissionUtils.necessaryPermissions);
        PrefsCleanUtil.getInstance().putBoolean("clean_out_app_remind_popup", true);
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
        assertTrue(CloseWinController.getInstance().isCloseWinClear());

        Activity host = Robolectric.setupActivity(Activity.class);
        boolean above2GiB = false;
        for (int i = 0; i < 60; i++) {
            CleanExitDialog dialog = new CleanExitDialog(host);
            dialog.show();
            assertEquals(1, dialog.project);
            assertTrue(dialog.garbageSize >= 483L << 20 && dialog.garbageSize <= 2559L << 20);
            above2GiB |= dialog.garbageSize >= 2048L << 20;
            assertTrue(dialog.titleView.getText().toString().startsWith("您的手机还有"));
            dialog.dismiss();
        }
        assertTrue("sizes from 2 GiB up are drawn too", above2GiB);
        assertFalse("once a day", CloseWinController.getInstance().isCloseWinClear());
    }

    @Test
    public void theLockScreenShowsTheLunarDateAndTheBatteryOfAnyScale() throws Exception {
        ActivityController<LockScreenAdActivity> controller = Robolectric.buildActivity(LockScreenAdActivity.class,
                new Intent(app, LockScreenAdActivity.class).putExtra("head_function_entrance", true)).setup();
        LockScreenAdActivity lock = controller.get();
        TextView top = (TextView) lock.findViewById(R.id.tv_top_time);
        // the page's worker thread posts the date
        long end = System.nanoTime() + 60000000000L; // a slow machine gets more rounds
        for (int i = 0; !top.getText().toString().contains("农历") && (i < 50 || System.nanoTime() < end); i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertTrue(top.getText().toString().contains("农历"));
        // Paused, the page stops its own once-a-second refresh and shows what the battery event says.
        controller.pause();
        Thread.sleep(3000); // the worker's last resumed round (up to 2 s on a slow machine, then 1 s sleep) posts before the event
        idle(200);
        EventBus.getDefault().post(new CleanEventBusEntity("battery_change", new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 73)));
        TextView battery = (TextView) lock.findViewById(R.id.tv_battery_num);
        end = System.nanoTime() + 60000000000L;
        for (int i = 0; !"73%".equals(battery.getText().toString()) && (i < 20 || System.nanoTime() < end); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertEquals("73%", battery.getText().toString());
        controller.stop().destroy();
    }

    @Test
    public void theChargingScreenShowsTheBatteryThenTheNewsLockScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        CleanChargeingActivity charging = Robolectric.setupActivity(CleanChargeingActivity.class);
        EventBus.getDefault().post(new CleanEventBusEntity("battery_change", new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200)));
        idle(3500);
        assertTrue(charging.isFinishing());
        Intent news = started(app, LockScreenBaiduNewsActivity.class.getName());
        assertNotNull(news);
        LockScreenBaiduNewsActivity newsLock = Robolectric.buildActivity(LockScreenBaiduNewsActivity.class, news).setup().get();
        idle(500);
        assertFalse(newsLock.isFinishing());
    }

    @Test
    public void theLockScreenSplashAdClosesWhenNoAdIsServed() {
        CleanLockScreenBackSplashActivity splash = Robolectric.buildActivity(CleanLockScreenBackSplashActivity.class,
                new Intent(app, CleanLockScreenBackSplashActivity.class).putExtra("clean_action", "clean_sp_kp_ad")
                        .putExtra("clean_to_where", "jump2finish")).setup().get();
        idle(5000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theLowBatteryNoticeClosesWhenAChargerIsConnected() {
        CleanPowerNoticeActivity notice = Robolectric.setupActivity(CleanPowerNoticeActivity.class);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void networkAccelerationRoutesToItsFinishPageOnlyWhileInFront() {
        ActivityController<WifiSpeedAnimActivity> controller = Robolectric.buildActivity(WifiSpeedAnimActivity.class,
                new Intent(app, WifiSpeedAnimActivity.class).putExtra("clean_comefrom", "clean_comefrom_main")).setup();
        assertTrue(PrefsCleanUtil.getInstance().getLong("clean_net_accelerate_last_time", 0) > 0);
        controller.pause();
        idle(20000);
        assertNull("nothing is routed while in the background", shadowOf(app).getNextStartedActivity());
        controller.resume();
        idle(1000);
        Intent finishPage = shadowOf(app).getNextStartedActivity();
        assertNotNull(finishPage);
        assertEquals("clean_content_net_accelerate", finishPage.getStringExtra("clean_content"));

        // the main page's hint: not again on the same network right after a run, again after 10 minutes
        WifiProtectHelper hint = new WifiProtectHelper(app);
        hint.isNeedNetworkAcceleration();
        hint.updateNetworkAccelerationState();
        assertFalse(hint.isNeedNetworkAcceleration());
        PrefsCleanUtil.getInstance().putLong("clean_net_accelerate_last_time", System.currentTimeMillis() - 11 * 60 * 1000L);
        assertTrue(hint.isNeedNetworkAcceleration());
    }

    @Test
    public void aTapOnTheNetworkAccelerationTextReportsItsIndex() {
        WifiSpeedAnimActivity speed = Robolectric.setupActivity(WifiSpeedAnimActivity.class);
        final int[] tapped = {-1};
        speed.textSwitcher.setCallback(new AdvTextSwitcher.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                tapped[0] = index;
            }
        });
        speed.textSwitcher.performClick();
        assertEquals(speed.textSwitcher.currentIndex, tapped[0]);
    }

    @Test
    public void turningTheFloatingBallOnStartsItsService() {
        CleanWindowFloatActivity settings = Robolectric.setupActivity(CleanWindowFloatActivity.class);
        settings.findViewById(R.id.setting_window_layout).performClick();
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("float_setting"));
        Intent service;
        boolean floatStarted = false;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            floatStarted |= FloatService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(floatStarted);
        FloatService ball = Robolectric.setupService(FloatService.class);
        assertNotNull("the ball's window is added", ball.rootLayout.getParent());

        // a tap on the plain ball asks the jump page for the memory clean; without membership
        // information the jump page opens the main screen instead
        shadowOf(app).grantPermissions(PermissionUtils.necessaryPermissions);
        ball.containerLayout.performClick();
        Intent jump = started(app, CleanJumpSplashActivity.class.getName());
        assertNotNull(jump);
        assertEquals("startCleanMemory", jump.getStringExtra("clean_action"));
        Robolectric.buildActivity(CleanJumpSplashActivity.class, jump).setup();
        idle(1200);
        assertNotNull(started(app, FragmentViewPagerMainActivity.class.getName()));
    }

    @Test
    public void aTapOnTheBallOpensTheCachedNewsAlsoWhenItCameWithoutAnId() {
        FloatService ball = Robolectric.setupService(FloatService.class);
        PrefsCleanUtil.getInstance().putString("float_news_cache", "{\"detail\":{\"informationName\":\"清理小贴士\",\"linkType\":\"1\",\"webUrl\":\"http://www.homepage.example/tips\"}}");
        ball.containerLayout.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("http://www.homepage.example/tips", page.getStringExtra("webView"));
    }

    private static void scanResult(Application app, int memoryPer, long garbageSize) {
        app.sendBroadcast(new Intent("android.intent.action.SHYZ_TOUTIAO").putExtra("key", "makeFloat")
                .putExtra("memoryPer", memoryPer).putExtra("garbageSize", garbageSize));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBallPicksTheBubbleLeftLongestAtMostEveryTwoHoursAndThreeClicksADay() {
        FloatService ball = Robolectric.setupService(FloatService.class);
        scanResult(app, 70, 200L << 20);
        assertEquals(FloatService.STATE_MEMORY, ball.bubbleType);

        ball.bubbleType = FloatService.STATE_NONE;
        PrefsCleanUtil.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis());
        scanResult(app, 70, 200L << 20);
        assertEquals("not within 2 hours of the last bubble", FloatService.STATE_NONE, ball.bubbleType);

        PrefsCleanUtil.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis() - 3 * 3600 * 1000L);
        scanResult(app, 70, 200L << 20);
        assertEquals("the garbage bubble was left longest", FloatService.STATE_GARBAGE, ball.bubbleType);

        ball.bubbleType = FloatService.STATE_NONE;
        PrefsCleanUtil.getInstance().putInt("clean_float_pop_click_times", 3);
        scanResult(app, 90, 900L << 20);
        assertEquals("no more after three clicks today", FloatService.STATE_NONE, ball.bubbleType);
    }

    @Test
    public void theShortcutSendsUsersWithoutPermissionsOrMembershipToTheMainScreen() {
        Robolectric.setupActivity(CleanShortcutActivity.class);
        idle(1000);
        assertNotNull(started(app, FragmentViewPagerMainActivity.class.getName()));

        shadowOf(app).grantPermissions(PermissionUtils.necessaryPermissions);
        Robolectric.setupActivity(CleanShortcutActivity.class);
        idle(1000);
        assertNotNull("a non-member is sent to the main screen", started(app, FragmentViewPagerMainActivity.class.getName()));

    }

    @Test
    public void switchingTheNotificationCleanerOffStopsItAndClearsItsList() {
        NotifyCleanService.notifyNumber = 2;
        ServiceController<CleanRealAliveService> alive = Robolectric.buildService(CleanRealAliveService.class).create();
        CleanNotifySetting setting = Robolectric.setupActivity(CleanNotifySetting.class);
        setting.findViewById(R.id.rl_open_notify_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true));
        assertEquals(NotifyCleanService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, NotifyCleanService.notifyNumber);
        alive.destroy();
    }

    @Test
    public void theDesktopPopUpShowsItsTextsAndItsButtonOpensTheMemoryClean() {
        Bundle bundle = new Bundle();
        bundle.putString(CleanBackWindowActivity.SCENE_TYPE, "3");
        bundle.putString(CleanBackWindowActivity.SHOW_TYPE, "1");
        bundle.putString(CleanBackWindowActivity.BACK_TITLE, "新应用已安装");
        bundle.putString(CleanBackWindowActivity.BACK_DESC, "清理安装包残留");
        bundle.putString(CleanBackWindowActivity.BACK_BTN_NAME, "去加速");
        bundle.putString(CleanBackWindowActivity.BACK_JUMP, "1");
        CleanBackWindowActivity popUp = Robolectric.buildActivity(CleanBackWindowActivity.class,
                new Intent(app, CleanBackWindowActivity.class).putExtra(CleanBackWindowActivity.BACK_BUNDLE, bundle)).setup().get();
        assertEquals("新应用已安装", ((TextView) popUp.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去加速", ((TextView) popUp.findViewById(R.id.tv_btn)).getText().toString());
        popUp.findViewById(R.id.tv_btn).performClick();
        assertNotNull(started(app, CleaningGarbageActivity.class.getName()));
        assertTrue(popUp.isFinishing());
    }
}
