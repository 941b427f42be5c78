package com.eldatix.clean.wxclean;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.fragment.HomeScreenTest;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.qqclean.CleanQqEasyActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

import app.clean.dialog.CleanDataUtils;
import app.clean.dialog.WxScanManager;
import app.http.BackendServerRule;
import app.util.PreferenceUtils;
import app.util.CleanConfigKeys;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other ways into WeChat/QQ clean: the desktop shortcut, the "too much garbage" banner, the
 * easy-category pages and the "mine" tab of the deep page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class WxCleanEntriesTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = new BackendServerRule();
    private static final String ACCOUNT = "0123456789abcdef0123456789abcdef";
    private File wx;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wx = new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg");
        write(new File(wx, "crash/c.log"), 10);
        write(new File(wx, ACCOUNT + "/sns/s1"), 20);
        write(new File(wx, ACCOUNT + "/sns/s2"), 30);
        write(new File(wx, "WeiXin/p1.jpg"), 40);
        write(new File(wx, "WeiXin/v1.mp4"), 50);
        WxScanManager.getInstance().clearAllCache();
    }

    @After
    public void tearDown() {
        WxScanManager.getInstance().clearAllCache();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** After the splash (an unpaid user, as the server answers), the home page's tiles open WeChat and QQ clean. */
    @Test
    public void homeTilesOpenWeChatAndQqClean() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomeScreenTest.splash();
        // cleaned ten minutes ago: the home page does not scan by itself
        PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis() - 600000);
        View home = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup().get().scrollFragment.getView();
        Thread.sleep(850);
        home.findViewById(R.id.rl_item_main_content_wx).performClick();
        assertNotNull(HomeScreenTest.next(CleanWxClearNewActivity.class));
        Thread.sleep(850);
        home.findViewById(R.id.rl_item_main_content_qq).performClick();
        assertNotNull(HomeScreenTest.next(CleanQqClearActivity.class));
    }

    @Test
    public void desktopShortcutOpensWeChatCleanAndCloses() {
        CleanSendWxCleanIcon icon = Robolectric.buildActivity(CleanSendWxCleanIcon.class).setup().get();
        Intent open = next();
        assertEquals(CleanWxClearNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("clean_comefrom_desk_wxclean_shortcust", open.getStringExtra("clean_comefrom"));
        assertTrue(icon.isFinishing());
    }

    @Test
    public void bannerTapCleansTheEasyCategoriesInTheBackground() throws Exception {
        // the finish-page switch (a server config) off: the tap opens WeChat clean itself
        PrefsCleanUtil.getInstance().putBoolean(CleanConfigKeys.finishDoneNewsSwitch, false);
        CleanRemindWXGarbageActivity banner = Robolectric.buildActivity(CleanRemindWXGarbageActivity.class,
                new Intent().putExtra("clean_content", "clean_content_wxClean").putExtra("cleanDeleteWeChatFileSize", 60L)).setup().get();
        banner.findViewById(R.id.btn_clean).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new File(wx, "crash/c.log").exists() && !new File(wx, ACCOUNT + "/sns/s2").exists();
            }
        });
        assertTrue(new File(wx, "WeiXin/p1.jpg").exists());
        assertEquals(CleanWxClearNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void easyDetailOpensOnItsCategory() throws Exception {
        WxScanManager.getInstance().startScanWxGarbage("", null);
        CleanWxEasyActivity detail = Robolectric.buildActivity(CleanWxEasyActivity.class,
                new Intent().putExtra("clean_action", 2)).setup().get();
        assertEquals(2, detail.viewPager.getCurrentItem());
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_tab_3_num)).getText().toString());
    }

    @Test
    public void qqEasyDetailCountsItsTabs() throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/head/h1"), 10);
        write(new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/head/h2"), 10);
        CleanDataUtils.getInstance().startScanQqGarbage("", null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CleanQqEasyActivity detail = Robolectric.buildActivity(CleanQqEasyActivity.class).setup().get();
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_tab_1_num)).getText().toString());
    }

    @Test
    public void mineTabShowsCameraPicturesAndVideos() throws Exception {
        final CleanWxDeepActivity deep = Robolectric.buildActivity(CleanWxDeepActivity.class,
                new Intent().putExtra("clean_comefrom", "bigGarbageFragment").putExtra("clean_action", 3)).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WxScanManager.cameraAndSaveMp4Info.isFinished() && deep.fragments != null;
            }
        });
        assertFalse(WxScanManager.pictureList.getMineList().isEmpty());
        assertEquals("2", ((TextView) deep.findViewById(R.id.tv_tab_4_num)).getText().toString());
        final CleanWxMineFragment mine = (CleanWxMineFragment) deep.fragments.get(3);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1项".equals(((TextView) mine.getView().findViewById(R.id.tv_wx_camera_save_pic_num)).getText().toString());
            }
        });
        assertEquals("1项", ((TextView) mine.getView().findViewById(R.id.tv_wx_camera_save_video_num)).getText().toString());

        // a category row opens its own list, which asks the mine tab to recount when it closes
        Thread.sleep(900);
        mine.getView().findViewById(R.id.rl_receive_file).performClick();
        Intent open = next();
        assertEquals("接收的文件", open.getStringExtra("clean_content"));
        CleanWxContentActivity files = Robolectric.buildActivity(CleanWxContentActivity.class, open).setup().get();
        assertEquals("接收的文件", ((TextView) files.findViewById(R.id.tv_title)).getText().toString());
        files.finish();
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(10, sent.get(sent.size() - 1).getIntExtra("clean_data", 0));
    }
}
