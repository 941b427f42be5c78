package com.eldatix.clean.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.http.BackendServerRule;
import app.util.CleanConfigKeys;
import com.eldatix.clean.service.NotifyCleanService;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The storage tab, opened by the main screen's tab extra: it shows how full the card is, finds
 * files over 10 MB, and deletes the checked one after the confirm dialog; its notification clean
 * and app manager rows open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class StorageTabTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    /** From the start to the main screen's storage tab, on a mounted 64 GB card with 16 GB free (4 KB blocks). */
    private static CleanBigGarbageFragment openTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        HomeScreenTest.splash();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class,
                new Intent().putExtra("clean_action", CleanConfigKeys.toUse)).setup().get();
        return (CleanBigGarbageFragment) main.getCurrentFragment();
    }

    @Test
    public void storageTabShowsTheFillAndDeletesACheckedBigFile() throws Exception {
        File big = write(new File(Environment.getExternalStorageDirectory(), "Movies/trip.mp4"), 11 * 1024 * 1024);
        write(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 9 * 1024 * 1024);
        CleanBigGarbageFragment tab = openTab();
        await(() -> tab.bigFileList.size() == 1 && "75".equals(tab.percentText.getText().toString()));
        assertEquals("手机空间告急", tab.headerTitleView.getText().toString());
        assertEquals(big.getPath(), tab.bigFileList.get(0).filePath);

        tab.bottomRecyclerView.measure(0, 0);
        tab.bottomRecyclerView.layout(0, 0, 480, 2000);
        tab.bottomRecyclerView.getChildAt(0).findViewById(R.id.rlt_checkbxoarea).performClick();
        tab.getView().findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> !big.exists());
    }

    @Test
    public void theNotifyCleanAndAppManagerRowsOpenTheirScreens() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                RuntimeEnvironment.getApplication().getPackageName() + "/" + NotifyCleanService.class.getName());
        CleanBigGarbageFragment tab = openTab();
        tab.getView().findViewById(R.id.rl_item_garbage_content_notify_clean).performClick();
        assertNotNull(HomeScreenTest.next(CleanNotifyCleanActivity.class));
        Thread.sleep(850); // past the tab's 800 ms double-click guard
        tab.getView().findViewById(R.id.rl_item_garbage_content_clean).performClick();
        assertNotNull(HomeScreenTest.next(CleanAppManagerActivity.class));
    }
}
