package com.eldatix.clean.welfare;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import app.http.BackendServerRule;
import com.eldatix.clean.pushmessage.CleanMessage;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.redpacket.activity.CleanRedPacketHelpActivity;
import com.eldatix.clean.redpacket.activity.RedPacketGuideActivity;
import com.eldatix.clean.redpacket.activity.RedPacketHistoryActivity;
import com.eldatix.clean.redpacket.activity.RedPacketMigrationTipsActivity;
import com.eldatix.clean.redpacket.activity.RedPacketNoticeActivity;
import com.eldatix.clean.redpacket.activity.RedPacketSettingActivity;
import com.eldatix.clean.redpacket.databases.MobileDatabase;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;
import com.eldatix.clean.welfare.fragment.CleanWelFareFragment;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.toutiao.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.pushmessage.CleanMessageDao;
import app.redpacket.data.RedPacketRepository;
import app.util.CleanConfigKeys;
import app.util.ShadowCrashHandler;
import de.greenrobot.event.EventBus;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Welfare grid with its reward-video gate, red-packet history paging, and the Mine page's message
 * red dot and rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowCrashHandler.class)
public class WelfareRedPacketMineTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    @Before
    public void grantNetworkState() {
        // A normal permission: a phone grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private static Intent next(Class<?> wanted) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && wanted.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aVideoGatedWelfareOpensOnlyAfterTheRewardVideo() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        final CleanWelFareFragment welfare = new CleanWelFareFragment();
        Bundle args = new Bundle();
        args.putInt("location", 1);
        welfare.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, welfare).commitNow();
        await(() -> welfare.adapter != null && welfare.adapter.getData().size() == 3);
        assertEquals("1", backend.server.records("Welfare/GetList").get(0).params.get("location"));

        // An open entry goes straight to its page, the action URL decrypted: a page of the server.
        welfare.adapter.getOnItemClickListener().onItemClick(welfare.adapter, null, 0);
        String page = next(CleanBrowserActivity.class).getStringExtra("webView");
        assertEquals("http://127.0.0.1:" + backend.server.port() + "/welfare/sign.html", page);
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());

        // The gated one asks first; confirming starts the reward video, and the page opens when
        // the video has finished.
        welfare.adapter.getOnItemClickListener().onItemClick(welfare.adapter, null, 2);
        assertTrue(welfare.isShowingDialog());
        assertNull(next(CleanBrowserActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_welfare_receive).performClick();
        assertEquals("clean_finishad_welfare_jlvideo", next(CleanRewadOrFullVideoAdActivity.class).getStringExtra("key_for_full_ad_code"));
        EventBus.getDefault().post(new CleanEventBusEntity("clean_rewad_video_finish",
                new Intent().putExtra("key_for_full_ad_code", "clean_finishad_welfare_jlvideo")));
        assertTrue(next(CleanBrowserActivity.class).getStringExtra("webView").startsWith("http"));
        assertTrue(welfare.welFareGainRecord.isPositionWelFareGain(2));
        await(() -> backend.server.records("Report/WelFare").size() >= 5);
    }

    @Test
    public void redPacketHistoryPagesTenAtATime() throws Exception {
        for (int i = 0; i < 13; i++) {
            RedPacketInfo info = new RedPacketInfo();
            info.setName("好友" + i);
            info.setTime(System.currentTimeMillis() - i * 60000L);
            info.setType(1);
            RedPacketRepository.getInstance().insertRedPacketInfo(info);
        }
        assertEquals(13, RedPacketRepository.getInstance().queryRedPacketAllCount());
        final RedPacketHistoryActivity history = Robolectric.setupActivity(RedPacketHistoryActivity.class);
        await(() -> history.adapter.getData().size() == 10);
        assertEquals("好友0", history.adapter.getData().get(0).getName());
        history.onLoadMoreRequested();
        await(() -> history.adapter.getData().size() == 13);
        assertEquals(2, history.pageIndex);
    }

    @After
    public void closeTheRedPacketStore() {
        // the store is a process-wide singleton over this test's database file
        RedPacketRepository.INSTANCE = null;
        MobileDatabase.instance = null;
    }

    /** Settings count the last 15 days' packets; without notification access the switch leads to the guide. */
    @Test
    public void redPacketSettingsCountRecentPacketsAndLeadToTheGuideAndHelp() throws Exception {
        for (long age : new long[]{60000L, 16L * 86400000L}) {
            RedPacketInfo info = new RedPacketInfo();
            info.setName("好友");
            info.setTime(System.currentTimeMillis() - age);
            info.setType(1);
            RedPacketRepository.getInstance().insertRedPacketInfo(info);
        }
        final RedPacketSettingActivity settings = Robolectric.setupActivity(RedPacketSettingActivity.class);
        await(() -> "1".equals(((TextView) settings.findViewById(R.id.red_packet_num)).getText().toString()));
        settings.findViewById(R.id.red_wx_layout).performClick();
        RedPacketGuideActivity guide = Robolectric.buildActivity(RedPacketGuideActivity.class, next(RedPacketGuideActivity.class)).setup().get();
        guide.findViewById(R.id.red_packet_center).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        settings.findViewById(R.id.function_guidance_layout).performClick();
        assertTrue(next(CleanRedPacketHelpActivity.class) != null);
    }

    /** A WeChat red packet, with the reminder switched on, is kept, counted and announced; switched off, neither. */
    @Test
    public void aWeChatRedPacketIsKeptCountedAndAnnouncedOnlyWhileTheReminderIsOn() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + NotifyCleanService.class.getName());
        NotifyCleanService listener = Robolectric.setupService(NotifyCleanService.class);
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), PendingIntent.FLAG_IMMUTABLE);
        Notification packet = new Notification.Builder(app, "c").setContentTitle("张三").setContentText("[微信红包]恭喜发财，大吉大利").setContentIntent(open).build();
        StatusBarNotification posted = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 10100, 1, packet, Process.myUserHandle(), null, System.currentTimeMillis());

        final RedPacketSettingActivity settings = Robolectric.setupActivity(RedPacketSettingActivity.class);
        settings.findViewById(R.id.red_wx_layout).performClick(); // on by default: now off
        listener.onNotificationPosted(posted);
        assertEquals(0, RedPacketRepository.getInstance().queryRedPacketAllCount());
        assertNull(next(RedPacketNoticeActivity.class));

        settings.findViewById(R.id.red_wx_layout).performClick();
        listener.onNotificationPosted(posted);
        Intent banner = next(RedPacketNoticeActivity.class);
        assertEquals("微信", banner.getStringExtra("red_packet_notice_type"));
        assertEquals(open, banner.getParcelableExtra("red_packet_notice_intent"));
        await(() -> "1".equals(((TextView) settings.findViewById(R.id.red_packet_num)).getText().toString()));
        final RedPacketHistoryActivity history = Robolectric.setupActivity(RedPacketHistoryActivity.class);
        await(() -> history.adapter.getData().size() == 1);
        assertEquals("张三", history.adapter.getData().get(0).getName());
    }

    /** The red-packet banner: a tap opens what the notification would open, and the banner leaves. */
    @Test
    public void redPacketBannerTapOpensThePacket() {
        PendingIntent open = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), PendingIntent.FLAG_IMMUTABLE);
        RedPacketNoticeActivity banner = Robolectric.buildActivity(RedPacketNoticeActivity.class,
                new Intent().putExtra("red_packet_notice_type", "微信").putExtra("red_packet_notice_intent", open)).setup().get();
        assertEquals("微信发来一个红包，快去领取", ((TextView) banner.findViewById(R.id.tv_desc)).getText().toString());
        banner.findViewById(R.id.rl_desk_wx_all).performClick();
        assertEquals("weixin://", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(banner.isFinishing());
    }

    /** The tips the home page shows once after the red-packet entry moved; confirm closes them. */
    @Test
    public void migrationTipsCloseOnConfirm() {
        RedPacketMigrationTipsActivity tips = Robolectric.setupActivity(RedPacketMigrationTipsActivity.class);
        tips.findViewById(R.id.migration_tips_confirm).performClick();
        assertTrue(tips.isFinishing());
    }

    /** The Mine page shows the server's rows; a tap opens the row's page. */
    @Test
    public void theMinePageShowsTheServersRowsAndATapOpensItsPage() throws Exception {
        com.eldatix.clean.fragment.HomeScreenTest.splash();
        JsonObject row = null;
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + backend.server.port() + "/Config/MineUrls").openStream()) {
            for (JsonElement each : new JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8")).getAsJsonObject().getAsJsonArray("apkList")) {
                if (row == null && each.getAsJsonObject().get("realUrl").getAsString().startsWith("http")) {
                    row = each.getAsJsonObject();
                }
            }
        }
        final String name = row.get("siteName").getAsString();

        Intent toMe = new Intent(RuntimeEnvironment.getApplication(), FragmentViewPagerMainActivity.class).putExtra("clean_action", CleanConfigKeys.toMe);
        final CleanMineFragmentNew mine = (CleanMineFragmentNew) Robolectric.buildActivity(FragmentViewPagerMainActivity.class, toMe).setup().get().getCurrentFragment();
        await(() -> position(mine, name) >= 0);
        Thread.sleep(900); // clicks closer than 800 ms apart are dropped as repeats
        mine.urlAdapter.getOnItemClickListener().onItemClick(mine.urlAdapter, null, position(mine, name));
        Intent page = next(CleanBrowserActivity.class);
        assertEquals(row.get("realUrl").getAsString(), page.getStringExtra("webView"));
        assertEquals(name, page.getStringExtra("clean_browser_title"));
    }

    private static int position(CleanMineFragmentNew mine, String siteName) {
        for (int i = 0; i < mine.apkList.size(); i++) {
            if (siteName.equals(mine.apkList.get(i).getSiteName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theMinePageShowsTheMessageRedDotUntilTheMessagesAreRead() throws Exception {
        CleanMessage message = new CleanMessage();
        message.type = 1;
        message.title = "新消息";
        message.msgId = "r1";
        CleanMessageDao.getSingleton().addMessage(message);

        // The Mine page is the main screen's last page.
        Intent toMe = new Intent(RuntimeEnvironment.getApplication(), FragmentViewPagerMainActivity.class).putExtra("clean_action", CleanConfigKeys.toMe);
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class, toMe).setup().get();
        final CleanMineFragmentNew mine = (CleanMineFragmentNew) main.getCurrentFragment();
        assertEquals(View.VISIBLE, mine.messageBadgeIv.getVisibility());
        mine.messageLayout.performClick();
        assertTrue(next(CleanMessageActivity.class) != null);

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(CleanMessageDao.getSingleton().findAllMessage().get(0).id);
        CleanMessageDao.getSingleton().updateReadStatusByListId(ids);
        EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
        await(() -> mine.messageBadgeIv.getVisibility() == View.GONE);

        // The settings row opens settings.
        mine.footerView.findViewById(R.id.rl_setting).performClick();
        assertTrue(next(com.eldatix.clean.activity.CleanSettingsActivity.class) != null);

        // The member header (shown to an unpaid user too) opens the VIP centre and the privileges page.
        // it is put in the list once the server's member info is back (refreshMemberInfo)
        await(() -> mine.memberHeaderView.getParent() != null);
        mine.memberHeaderView.findViewById(R.id.member_opening_entrance).performClick();
        assertNotNull(next(com.eldatix.clean.member.MembershipSystemActivity.class));
        mine.memberHeaderView.findViewById(R.id.member_out_layout).performClick();
        assertNotNull(next(com.eldatix.clean.member.PrivilegeIntroduceActivity.class));
    }
}
