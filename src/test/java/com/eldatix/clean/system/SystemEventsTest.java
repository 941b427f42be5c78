package com.eldatix.clean.system;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.angogo.cleanmvip.wxapi.CleanAliveService;
import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWidgetSplashActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.lockScreen.activity.CleanChargeingActivity;
import com.eldatix.clean.lockScreen.activity.CleanPowerNoticeActivity;
import com.eldatix.clean.receiver.BootBroadcastReceiver;
import com.eldatix.clean.receiver.WakeReceiver;
import com.eldatix.clean.service.CleanRealAliveService;
import com.eldatix.clean.service.DaemonService;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.service.MyJobService;
import com.eldatix.clean.service.NotificationService;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.service.ScreenOffRunningService;
import com.eldatix.clean.umeng.CleanHuaweiPushId;
import com.eldatix.clean.umeng.umengtags.CleanUmengTagBean;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.widget.CleanWidget;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import org.junit.After;
import org.junit.Before;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.WidgetAlarm;
import app.widget.WidgetUtils;
import de.greenrobot.event.EventBus;

import static com.eldatix.clean.system.SystemPermissionTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System events: boot starts the daemon, whose alarm wakes the notification services; the
 * keep-alive service registers the receiver of the run-time system events, which hands them on
 * (battery, network, power, screen, the app's own clear action) and its package and network
 * receivers; the widget's tick alarm, tap and pin prompt; the speech engine made at start; push
 * tags and the Huawei token are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class SystemEventsTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> keys = new ArrayList<>();
    private String removed;

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(CleanEventBusEntity event) {
        keys.add(event.getKey());
        if ("app_removed".equals(event.getKey())) {
            removed = event.getIntent().getStringExtra("clean_data");
        }
    }

    private boolean serviceStarted(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheDaemonWhoseAlarmWakesTheNotificationServices() {
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(serviceStarted(DaemonService.class));
        Robolectric.setupService(DaemonService.class);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(WakeReceiver.ACTION_WAKE_GRAY, alarm.getAction());
        assertEquals(WakeReceiver.class.getName(), alarm.getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(MyJobService.JOB_ID));

        new WakeReceiver().onReceive(app, alarm);
        assertTrue(serviceStarted(WakeReceiver.WakeNotifyService.class));
        assertTrue(serviceStarted(NotificationService.class));
    }

    /** From Android 8 the system takes a foreground service's notification only with a channel. */
    @Test
    public void theDaemonAndTheWokenServiceGoToTheForegroundWithAChannel() {
        DaemonService daemon = Robolectric.setupService(DaemonService.class);
        assertNotNull(shadowOf(daemon).getLastForegroundNotification().getChannelId());
        WakeReceiver.WakeNotifyService woken = Robolectric.buildService(WakeReceiver.WakeNotifyService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(woken).getLastForegroundNotification().getChannelId());
    }

    @Test
    public void theKeepAliveServiceHandsTheSystemEventsOn() {
        ServiceController<CleanRealAliveService> alive = Robolectric.buildService(CleanRealAliveService.class).create();
        broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertTrue(keys.contains("battery_change"));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(keys.contains("connet_state_change"));
        assertTrue(keys.contains("net_state_change"));
        broadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNotNull(started(app, CleanChargeingActivity.class.getName()));
        broadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertNotNull(started(app, CleanPowerNoticeActivity.class.getName()));
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(serviceStarted(ScreenOffRunningService.class));

        NotifyCleanService.notifyNumber = 3;
        broadcast(new Intent("android.intent.action.SHYZ_TOUTIAO").putExtra("key", "cleanNotifyService").putExtra("action", "clearData"));
        assertEquals(0, NotifyCleanService.notifyNumber);
        alive.destroy();
    }

    @Test
    public void theWidgetTickAlarmIsSetWhenPlacedAndCancelledWhenRemoved() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        new CleanWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        Intent tick = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(CleanWidget.ACTION_TIME_DOT, tick.getAction());
        assertEquals(new ComponentName(app, CleanWidget.class), tick.getComponent());
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("clean_widget_install"));

        WidgetAlarm.AlarmManagerCancel(app);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // placed on the home screen: the dot shows (never sped up) and a tap opens its splash page
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(CleanWidget.class, R.layout.clean_widget);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.iv_widget_dot).getVisibility());
        widget.findViewById(R.id.iv_widget_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started(app, CleanWidgetSplashActivity.class.getName()));
    }

    @Test
    public void theWidgetPinPromptStopsAfterThreeAndOncePlaced() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        ComponentName provider = new ComponentName(app, CleanWidget.class);
        long yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L;
        WidgetUtils.putWidgetCount(3);
        WidgetUtils.startWidgetLauncher(app, false);
        assertEquals("no fourth prompt", 0, widgets.getAppWidgetIds(provider).length);
        assertEquals(4, WidgetUtils.getWidgetCount());

        WidgetUtils.putWidgetCount(0);
        WidgetUtils.startWidgetLauncher(app, false);
        assertEquals(1, widgets.getAppWidgetIds(provider).length);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the pin callback marks it placed", PrefsCleanUtil.getInstance().getBoolean("clean_widget_install"));
        WidgetUtils.putWidgetToday(yesterday);
        WidgetUtils.startWidgetLauncher(app, false);
        assertEquals("no prompt once placed", 1, WidgetUtils.getWidgetCount());
    }

    @Test
    public void theAppStartPreparesTheSpeechEngine() throws Exception {
        CleanAppApplication.textToSpeech = null;
        // the start task of this test's app posts it from its worker thread
        long end = System.nanoTime() + 60000000000L; // a slow machine gets more rounds
        for (int i = 0; CleanAppApplication.textToSpeech == null && (i < 50 || System.nanoTime() < end); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(CleanAppApplication.textToSpeech);
    }

    /** Back in front after a spell in the background, the app starts its keep-alive service (not running). */
    @Test
    public void theReturnToTheFrontStartsTheKeepAliveService() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shadowOf(app).clearStartedServices();
        screen.resume();
        assertTrue(serviceStarted(CleanAliveService.class));
    }

    @Test
    public void packageAndNetworkChangesReachTheKeepAliveReceivers() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        PrefsCleanUtil.getInstance().putBoolean("float_setting", true);
        ServiceController<CleanRealAliveService> alive = Robolectric.buildService(CleanRealAliveService.class).create();
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("with a network and the ball switched on, the ball is started", serviceStarted(FloatService.class));

        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        assertTrue(keys.contains("app_removed"));
        assertEquals("com.example.game", removed);
        alive.destroy();
    }

    @Test
    public void pushTagsReplaceTheServerTagsAndTheHuaweiTokenIsKept() throws Exception {
        TagManager tags = PushAgent.getInstance(app).getTagManager();
        tags.addTags((ok, result) -> { }, "old");
        List<CleanUmengTagBean.DataBean> labels = new ArrayList<>();
        for (String text : new String[]{"高价值", "", "清理达人"}) {
            CleanUmengTagBean.DataBean bean = new CleanUmengTagBean.DataBean();
            bean.labelText = text;
            labels.add(bean);
        }
        UmengTagConfig.putTagsInSP(labels, "clean_umeng_tag_key");
        List<String> now = new ArrayList<>();
        tags.getTags((ok, result) -> now.addAll(result));
        assertEquals(Arrays.asList("高价值", "清理达人"), now);
        assertEquals("高价值,清理达人", PrefsCleanUtil.getInstance().getString("clean_umeng_tag_key"));

        new CleanHuaweiPushId().onReceive(app, new Intent("com.huawei.android.push.intent.REGISTRATION")
                .putExtra("device_token", "token-1".getBytes("UTF-8")));
        assertEquals("token-1", PrefsCleanUtil.getInstance().getString("HuaweiPushRegistId"));
    }
}
