package com.eldatix.clean.system;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.antivirus.CleanVirusAnimationActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.antivirus.VirusKillActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.antivirus.control.AntivirusController;
import app.antivirus.control.UpgradeAntivirusClickListener;
import de.greenrobot.event.EventBus;

import static com.eldatix.clean.system.SystemPermissionTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Antivirus: the scan shows its risks and hands on to the clean animation, a second scan within 3
 * minutes goes to the nothing-found page, the upgrade page is offered once a scan has run and not
 * again on the day of an upgrade, and the animation page opens the finish page it is called back
 * with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class AntivirusTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aScanEndsOnTheCleanAnimationAndOpensTheUpgradeGate() throws Exception {
        assertFalse("no upgrade before a scan", AntivirusController.getInstance().isNeeAntivirusShow(new UpgradeAntivirusClickListener()));
        Activity home = Robolectric.setupActivity(Activity.class);
        VirusActivity.entranceStart(home, "clean_comefrom_main");
        Intent scan = started(app, VirusActivity.class.getName());
        assertNotNull(scan);
        Robolectric.buildActivity(VirusActivity.class, scan).setup();
        long end = System.nanoTime() + 60000000000L; // the scan runs on a worker: a slow machine gets more rounds
        for (int i = 0; !PrefsCleanUtil.getInstance().getBoolean("kill_virus_sacn_key") && (i < 60 || System.nanoTime() < end); i++) {
            idle(1);
            Thread.sleep(20);
        }
        Intent clean = started(app, CleanVirusAnimationActivity.class.getName());
        assertNotNull("the scan hands its risks to the clean animation", clean);
        int risks = 0; // the privacy and the network checks each mark one or two of their items
        for (String item : new String[]{"mobile_ip_whether_leak", "mobile_address_book_whether_leak", "mobile_message_whether_peep",
                "mobile_pay_environment_security", "mobile_camera_do_not_peep", "mobile_microphone_prevent_eavesdrop",
                "mobile_photo_album_privacy_safe", "mobile_chat_message_encrypt", "mobile_ssl_security", "mobile_arp_attack",
                "mobile_wifi_encrypt", "mobile_dns_security", "mobile_qos_quality", "mobile_firewall_service", "mobile_ip_protect",
                "mobile_anti_hijacking"}) {
            risks += PrefsCleanUtil.getInstance().getBoolean(item) ? 1 : 0;
        }
        assertTrue(risks >= 2 && risks <= 4);
        assertEquals("the count handed on is the risks marked", risks, clean.getIntExtra("CLEAN_NUMBER", -1));
        assertEquals(1, PrefsCleanUtil.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0));

        VirusActivity.entranceStart(home, "clean_comefrom_main");
        assertNotNull("within 3 minutes nothing is scanned again", started(app, CleanNoGarbageAnimActivity.class.getName()));

        assertTrue("after a scan the antivirus tile offers the upgrade",
                AntivirusController.getInstance().isNeeAntivirusShow(new UpgradeAntivirusClickListener()));
        AntivirusController.getInstance().showAntivirus();
        Intent upgrade = started(app, UpgradeAntivirusActivity.class.getName());
        assertNotNull(upgrade);
        Robolectric.buildActivity(UpgradeAntivirusActivity.class, upgrade).setup();
        idle(5);
        assertFalse("no second upgrade offer on the day of an upgrade",
                AntivirusController.getInstance().isNeeAntivirusShow(new UpgradeAntivirusClickListener()));
    }

    @Test
    public void theCleanAnimationOpensTheFinishPageItIsCalledBackWith() {
        PrefsCleanUtil.getInstance().putBoolean("mobile_ip_whether_leak", true);
        Intent intent = new Intent(app, CleanVirusAnimationActivity.class)
                .putExtra("clean_content", "clean_content_antivirus_privacy").putExtra("CLEAN_NUMBER", 1);
        CleanVirusAnimationActivity animation = Robolectric.buildActivity(CleanVirusAnimationActivity.class, intent).setup().get();
        DalbeRenIntentDataInfo data = new DalbeRenIntentDataInfo();
        data.setmContent("clean_content_antivirus");
        EventBus.getDefault().post(new PageCallBackInfo(data, true));
        idle(12);
        Intent finishPage = shadowOf(app).getNextStartedActivity();
        while (finishPage != null && finishPage.getStringExtra("clean_content") == null) {
            finishPage = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(finishPage);
        assertNotNull("the finish page has a target", finishPage.getComponent());
        assertTrue(animation.isFinishing());
    }

    @Test
    public void theCleanAnimationRunsToTheEndWithNoStoredRisk() {
        Intent intent = new Intent(app, CleanVirusAnimationActivity.class)
                .putExtra("clean_content", "clean_content_antivirus_bingdu").putExtra("CLEAN_NUMBER", 0);
        CleanVirusAnimationActivity animation = Robolectric.buildActivity(CleanVirusAnimationActivity.class, intent).setup().get();
        idle(3);
        assertEquals(100, animation.progressBar.getProgress());
    }

    @Test
    public void anUninstalledAppLeavesTheRiskListByItsExactName() {
        List<ApkInfo> apps = new ArrayList<>();
        for (String name : new String[]{"com.bad", "com.bad.two", "com.bad"}) {
            ApkInfo app = new ApkInfo();
            app.setPackName(name);
            app.setAppName(name);
            apps.add(app);
        }
        PrefsCleanUtil.getNewsJsonInstance().putList("mobile_scaned_virus_app_list", apps);
        VirusKillActivity kill = Robolectric.setupActivity(VirusKillActivity.class);
        Bundle extras = new Bundle();
        extras.putString("clean_data", "com.bad");
        EventBus.getDefault().post(new CleanEventBusEntity("app_removed", new Intent().putExtras(extras)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kill.scannedApkList.size());
        assertEquals("com.bad.two", kill.scannedApkList.get(0).getPackName());
    }
}
