package com.eldatix.clean.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanSpeedDetailActivity;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.garbage.view.DetailsBarChartActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.CleanAppAdUtil;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import de.greenrobot.event.EventBus;

import ad.business.AutoSpeedController;
import app.http.BackendServerRule;
import app.util.JunkScannerTest;
import app.util.PreferenceUtils;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page from the program's start: the device is registered and its (unpaid) member state
 * loaded by the splash from the replacement server, as the gate on every home button needs; then
 * the main button scans, stops and cleans, the one-minute repeat rules send a second click to the
 * done pages, speed-up cleans memory, and auto speed-up runs for members only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class HomeScreenTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = BackendServerRule.onOwnData();

    private File junk;
    private ActivityController<FragmentViewPagerMainActivity> main;
    private CleanMainFragmentScrollView home;

    /**
     * A scan left running would keep its count-up thread sleeping on Robolectric's clock, which
     * moves the clock of later tests; it is stopped and let end. The screen is closed, so that it
     * leaves no listener behind.
     */
    @After
    public void tearDown() throws Exception {
        if (home != null) {
            FragmentViewPagerMainActivity.isStarted = true;
            await(() -> !home.scanning);
            FragmentViewPagerMainActivity.isStarted = false;
            main.pause().stop().destroy();
        }
    }

    /** The splash registers the device and loads its (new) member state from the server. */
    public static void splash() throws Exception {
        PrefsCleanUtil.getInstance().removeKey("member_system_info");
        ActivityController<CleanSplashActivity> splash = Robolectric.buildActivity(CleanSplashActivity.class).setup();
        await(() -> PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class) != null);
        splash.pause().stop().destroy();
    }

    /** Splash then the main screen, with junk on the storage; lastClean: ms since the last junk clean. */
    private void start(long lastClean) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        splash();
        JunkScannerTest.install("com.example.shop");
        junk = write(new File(Environment.getExternalStorageDirectory(), "android/data/com.example.shop/cache/img"), 300000);
        PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis() - lastClean);
        main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        home = main.get().scrollFragment;
    }

    private String label() {
        return home.scanStatusText.getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Clicks apart by more than the app's 800 ms double-click guard. */
    private void click(int id) throws InterruptedException {
        Thread.sleep(850);
        home.getView().findViewById(id).performClick();
    }

    public static Intent next(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void startScansTheJunkCountsItUpAndTheButtonCleansIt() throws Exception {
        start(31 * 60000L);
        assertTrue("no clean for 30 minutes: the home page scans at once", home.autoScanStarted);

        await(() -> label().equals(text(R.string.clean_finish_clean)));
        assertEquals("293.0", home.sizeValueText.getText().toString());
        assertEquals(300000, home.displayedSize);
        click(R.id.scan_garbage_detail_tv);
        assertNotNull(next(CleanScanResultListActivity.class));
        assertEquals("the found junk is listed", 1, CleanScanResultListActivity.allGarbageList.size());

        click(R.id.scan_garbage_btn);
        Intent cleaning = next(CleaningGarbageActivity.class);
        assertEquals(300000, cleaning.getLongExtra("garbageSize", 0));
        await(() -> !junk.exists());
    }

    /** With the switches the splash loads, the home page shows the server's top icon, activity entry and game entry. */
    @Test
    public void theHomePageShowsTheBusinessIconsOfTheShippedData() throws Exception {
        splash();
        PrefsCleanUtil prefs = PrefsCleanUtil.getInstance();
        await(() -> prefs.getBoolean("clean_open_cpc_ad", false) && prefs.getBoolean("clean_tt_game_key", false)
                && prefs.getBoolean("clean_mainpage_active_switch", false));
        main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        home = main.get().scrollFragment;
        await(() -> home.bgImage.getDrawable() instanceof GlideDrawable && home.activeLayout.getVisibility() == View.VISIBLE
                && home.gameLayout != null && home.gameLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.bgImage.getVisibility());
        assertTrue("the activity's image in its own entry", home.activeIcon.getDrawable() instanceof GlideDrawable);
        assertEquals("每日福利", home.activeTitle.getText().toString());
        assertEquals("游戏中心", ((TextView) home.gameLayout.findViewById(R.id.tv_item_main_tt_game_title)).getText().toString());
    }

    @Test
    public void stopEndsTheScanAndOffersTheClean() throws Exception {
        start(10 * 60000L);
        assertEquals(text(R.string.scan_garbage), label());

        click(R.id.scan_garbage_btn);
        assertEquals(text(R.string.clean_stop_clean), label());
        click(R.id.scan_garbage_btn);
        assertEquals(text(R.string.clean_finish_clean), label());
        assertTrue("the stop flag the scan reads", FragmentViewPagerMainActivity.isStarted);
        await(() -> home.cleanFinished);
        assertFalse(FragmentViewPagerMainActivity.isStarted);
        click(R.id.scan_garbage_btn);
        assertNotNull("the next click cleans what was found", next(CleaningGarbageActivity.class));
    }

    @Test
    public void theBottomBarSwitchesThePagesTheResidueItemOpensAndAnAdAskedForElsewhereOpensFromTheMainScreen() throws Exception {
        start(10 * 60000L);
        main.get().findViewById(R.id.rl_mine).performClick();
        assertTrue(main.get().getCurrentFragment() instanceof CleanMineFragmentNew);
        main.get().findViewById(R.id.rl_home).performClick();
        assertEquals(0, main.get().viewPager.getCurrentItem());
        click(R.id.rl_item_main_content_residue);
        assertNotNull(next(CleanResidueActivity.class));

        EventBus.getDefault().post(new CleanCommonAdEvent("clean_newsdetail_pageback"));
        assertEquals("clean_newsdetail_pageback", CleanAppAdUtil.getInstance().adCode);
        assertEquals(main.get(), CleanAppAdUtil.getInstance().context);
        CleanAppAdUtil.getInstance().context = null;
    }

    @Test
    public void theRecommendClearTapOpensTheScreenOfTheStepItNames() throws Exception {
        start(0);
        // junk cleaned just now, so today at any hour, no WeChat: today's step is the picture clean, which the tap clicks at once
        click(R.id.bottom_recommend_clear);
        assertNotNull(next(CleanPicCacheActivity.class));
    }

    @Test
    public void theStuckHeaderTitleShowsTheScanAndTurnsBackAtTheTop() throws Exception {
        start(10 * 60000L);
        click(R.id.scan_garbage_btn);
        home.scrollView.scrollTo(0, 5000);
        assertEquals(3, home.cleanFunctionHelper.getProject());
        assertEquals(text(R.string.clean_main_toolbar_scaning), ((TextView) home.titleSwitcher.findViewById(R.id.tv_main_junkSize)).getText().toString());
        home.scrollView.scrollTo(0, 0);
        assertEquals(1, home.cleanFunctionHelper.getProject());
    }

    @Test
    public void scrollingBackDownWhileTheTitleTurnsStillShowsTheJunkSize() throws Exception {
        start(10 * 60000L);
        click(R.id.scan_garbage_btn);
        home.scrollView.scrollTo(0, 5000);
        home.scrollView.scrollTo(0, 0);
        home.scrollView.scrollTo(0, 5000);
        assertEquals(View.VISIBLE, home.titleSwitcher.findViewById(R.id.tv_main_junkSize).getVisibility());
    }

    @Test
    public void aDoneCleanResetsTheButtonAndARescanWithinAMinuteFindsNothing() throws Exception {
        start(10 * 60000L);
        Robolectric.buildActivity(CleanNoNetCleanFinishActivity.class, new Intent().putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", "clean_content_garbageClean").putExtra("garbageSize", 300000L)).setup().get().finish();
        main.pause().resume();
        assertEquals(text(R.string.scan_garbage), label());

        click(R.id.scan_garbage_btn);
        assertNotNull(next(CleanNoGarbageAnimActivity.class));
        assertEquals(text(R.string.scan_garbage), label());

        PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis() - 61000);
        click(R.id.scan_garbage_btn);
        assertEquals(text(R.string.clean_stop_clean), label());
    }

    @Test
    public void speedUpCleansMemoryAndAgainWithinAMinuteGoesToTheDonePage() throws Exception {
        start(10 * 60000L);
        click(R.id.rl_item_main_content_accelerate);
        Intent cleaning = next(CleaningGarbageActivity.class);
        assertEquals("startCleanMemory", cleaning.getStringExtra("clean_action"));

        click(R.id.rl_item_main_content_accelerate);
        Intent done = next(CleanNoGarbageAnimActivity.class);
        assertEquals("clean_content_memoryClean", done.getStringExtra("clean_content"));
    }

    @Test
    public void forAMemberTheFinishedScanCleansInPlace() throws Exception {
        backend.write("member_info.json", BackendServerRule.PAID);
        start(31 * 60000L);
        await(() -> !junk.exists());
        await(() -> PreferenceUtils.getInstance().getLong("clean_garbage_last_time_to_finish", 0) > 0);
        assertNull("no cleaning page for a member", next(CleaningGarbageActivity.class));
        assertEquals(text(R.string.clean_mem_grabage_details), label());
        click(R.id.scan_garbage_btn);
        assertNotNull("the button then opens the junk statistics", next(DetailsBarChartActivity.class));
    }

    @Test
    public void autoSpeedUpRunsForMembersOnlyAndOnceAMinute() throws Exception {
        start(10 * 60000L);
        assertEquals("not a member", 0, PreferenceUtils.getConfigPrefsUtil().getLong("auto_speed_last_time", 0));

        // only the test's own server data holds a paid state; the next start of the app loads it
        backend.write("member_info.json", BackendServerRule.PAID);
        splash();
        main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        long ran = PreferenceUtils.getConfigPrefsUtil().getLong("auto_speed_last_time", 0);
        assertTrue(ran > 0);

        // while it runs, speed-up shows its detail: the user apps, counted off as each is done
        home = main.get().scrollFragment;
        click(R.id.rl_item_main_content_accelerate);
        CleanSpeedDetailActivity detail = Robolectric.buildActivity(CleanSpeedDetailActivity.class, next(CleanSpeedDetailActivity.class)).setup().get();
        await(() -> AutoSpeedController.getInstance().state == AutoSpeedController.STATE_IDLE);
        int apps = detail.adapter.getItemCount();
        assertTrue(apps > 0);
        assertEquals(String.valueOf(apps), detail.countText.getText().toString());

        main.pause().resume();
        assertEquals("not again within a minute", ran, PreferenceUtils.getConfigPrefsUtil().getLong("auto_speed_last_time", 0));
    }
}
