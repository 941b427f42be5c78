package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListMemberActivity;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.files.MediaRows;
import com.eldatix.toutiao.R;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import app.util.CleanConfigKeys;
import app.util.JunkScanner;
import app.util.PreferenceUtils;
import app.util.JunkScannerTest;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static com.eldatix.clean.fragment.HomeScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk result list and the pages after it: unchecking an app takes its size off the clean,
 * which deletes only the checked files; the cleaning animation then routes (offline) to the
 * finish page that shows the size.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkResultPagesTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();

    @Test
    public void uncheckedAppKeepsItsFilesAndTheCleanRoutesToTheFinishPage() throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "android/data");
        JunkScannerTest.install("com.example.shop");
        JunkScannerTest.install("com.example.news");
        File shop = write(new File(data, "com.example.shop/cache/img"), 2048);
        File news = write(new File(data, "com.example.news/cache/feed"), 4096);
        List<OnelevelGarbageInfo> found = new JunkScanner(RuntimeEnvironment.getApplication()).scanAndroidData(false);

        CleanScanResultListActivity.start(Robolectric.setupActivity(android.app.Activity.class), found, 6144);
        CleanScanResultListActivity list = Robolectric.buildActivity(CleanScanResultListActivity.class, next(CleanScanResultListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.lv_scan_result);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        TextView button = list.findViewById(R.id.tv_btn_text);
        assertEquals("清理 6.0KB", button.getText().toString());
        rows.getChildAt(1).findViewById(R.id.rlt_checkbxoarea).performClick();
        assertFalse(((OnelevelGarbageInfo) list.displayList.get(1)).isAllchecked());
        assertEquals("清理 2.0KB", button.getText().toString());

        list.findViewById(R.id.btn_fastclean).performClick();
        Intent cleaning = next(CleaningGarbageActivity.class);
        assertEquals(2048, cleaning.getLongExtra("garbageSize", 0));
        await(() -> !shop.exists());
        assertTrue(news.exists());

        CleaningGarbageActivity animation = Robolectric.buildActivity(CleaningGarbageActivity.class, cleaning).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Intent done = next(CleanNoNetCleanFinishActivity.class);
        assertTrue(animation.isFinishing());
        CleanNoNetCleanFinishActivity page = Robolectric.buildActivity(CleanNoNetCleanFinishActivity.class, done).setup().get();
        assertEquals("成功释放2.0KB垃圾！", page.cleanedView.getText().toString());
    }

    @Test
    @Config(shadows = ShadowRunningApps.class)
    public void speedUpStopsRunningAppsButThoseOnTheWhitelist() throws Exception {
        JunkScannerTest.install("com.example.game");
        JunkScannerTest.install("com.example.music");
        ShadowRunningApps.run("com.example.game", "com.example.music");

        CleanMemoryWhiteListActivity whitelist = Robolectric.buildActivity(CleanMemoryWhiteListActivity.class).setup().get();
        await(() -> whitelist.adapter != null);
        RecyclerView rows = whitelist.findViewById(R.id.rv_wx);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_appname);
            if (name != null && "com.example.music".equals(name.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.rl_tb_memory_whitelist).performClick();
            }
        }

        Robolectric.buildActivity(CleaningGarbageActivity.class, new Intent().putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", "clean_content_memoryClean").putExtra("clean_action", "startCleanMemory")).setup();
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        await(() -> shadowOf(am).getBackgroundPackage() != null);
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    /** Back from a speed-up's finish page after a clean, the popup says which permissions it asks for. */
    @Test
    public void leavingASpeedUpFinishPageAsksForTheMissingPermissions() {
        PreferenceUtils.getInstance().putBoolean("clean_speed_return_safe_popup", true);
        app.dalmelia.DalmeLiaController.isDalmeLia = true;
        Intent speedUp = new Intent().putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_content", "clean_content_memoryClean");
        Robolectric.buildActivity(CleanFinishDoneNewsListMemberActivity.class, speedUp).setup().get().onBackPressed();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof app.dalmelia.DalmeLiaPermissionDialog && popup.isShowing());
        android.view.ViewGroup page = (android.view.ViewGroup) ((TextView) popup.findViewById(R.id.btn_apply)).getParent();
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("权限"));
        assertEquals("立即开启", ((TextView) popup.findViewById(R.id.btn_apply)).getText().toString());
    }

    @Test
    public void anApkFoundByTheScanIsListed() throws Exception {
        MediaRows.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        File apk = MediaRows.file("Download/old.apk", 700, System.currentTimeMillis());
        MediaRows.row(MediaRows.OTHER, apk, "application/vnd.android.package-archive", null, 0);
        List<OnelevelGarbageInfo> found = new JunkScanner(RuntimeEnvironment.getApplication()).QueryAPkFile(0, false);

        CleanScanResultListActivity.start(Robolectric.setupActivity(android.app.Activity.class), found, 700);
        CleanScanResultListActivity list = Robolectric.buildActivity(CleanScanResultListActivity.class, next(CleanScanResultListActivity.class)).setup().get();
        assertTrue(list.displayList.contains(found.get(0)));
    }

    @Test
    public void nothingToCleanRoutesOfflineOrWithTheNewsSwitchToTheFinishPageWithItsTitle() throws Exception {
        Intent nothing = new Intent().putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_content", "clean_content_garbageClean");
        Robolectric.buildActivity(CleanNoGarbageAnimActivity.class, nothing).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent offline = next(CleanNoNetCleanFinishActivity.class);
        assertEquals(0, offline.getLongExtra("garbageSize", -1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        PreferenceUtils.getInstance().putBoolean(CleanConfigKeys.finishDoneNewsSwitch, true);
        Robolectric.buildActivity(CleanNoGarbageAnimActivity.class, nothing).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        CleanFinishDoneNewsListMemberActivity page = Robolectric.buildActivity(CleanFinishDoneNewsListMemberActivity.class,
                next(CleanFinishDoneNewsListMemberActivity.class)).setup().get();
        assertEquals("垃圾清理完成", page.titleText.getText().toString());
    }
}
