package com.eldatix.clean.qqclean;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanWxItemInfo;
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
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import app.clean.dialog.CleanDataUtils;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * QQ clean from its screens: the QQ folders' files land in their categories by the storage page's
 * rules, one-key clean deletes the checked easy categories only (no membership gate here), and the deep page opened from the
 * storage page scans by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class CleanQqCleanTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private File sd;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sd = Environment.getExternalStorageDirectory();
        write(new File(sd, "Tencent/MobileQQ/head/h1"), 10);
        write(new File(sd, "Tencent/MobileQQ/diskcache/d1"), 20);
        write(new File(sd, "Tencent/MobileQQ/videocache/v1"), 30);
        write(new File(sd, "tencent/QQ_Images/a.jpg"), 40);
        write(new File(sd, "tencent/Qqfile_recv/b.png"), 50);
        write(new File(sd, "tencent/Qqfile_recv/c.doc"), 60);
        write(new File(sd, "Tencent/MobileQQ/shortvideo/s.mp4"), 70);
        write(new File(sd, "Tencent/MobileQQ/shortvideo/cover.jpg"), 80);
        write(new File(sd, "Tencent/MobileQQ/shortvideo/thumbs/t.mp4"), 90);
        write(new File(sd, "Tencent/MobileQQ/123456789/ptt/p.amr"), 100);
        write(new File(sd, "Tencent/QQfile_recv/doc.pdf"), 110);
        write(new File(sd, "Tencent/QQfile_recv/pic.png"), 120);
    }

    @After
    public void tearDown() {
        CleanDataUtils.getInstance().stopScan();
    }

    private static Set<String> names(com.eldatix.clean.entity.CleanWxEasyInfo info) {
        Set<String> names = new HashSet<>();
        for (CleanWxItemInfo item : info.getMineList()) {
            names.add(item.getFile().getName());
        }
        return names;
    }

    @Test
    public void oneKeyCleanDeletesTheEasyCategories() throws Exception {
        final CleanQqClearActivity activity = Robolectric.buildActivity(CleanQqClearActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.scanFinished && CleanDataUtils.deepPicCache.isFinished();
            }
        });
        assertEquals(10, CleanDataUtils.qqHeadImage.getTotalSize());
        assertEquals(20, CleanDataUtils.qqPicCache.getTotalSize());
        assertEquals(30, CleanDataUtils.qqShortVideo.getTotalSize());
        assertEquals(60, CleanDataUtils.getInstance().getEasySize());
        // chat pictures: received files only as pictures; short videos without covers or thumbs
        assertEquals(new HashSet<>(java.util.Arrays.asList("a.jpg", "b.png")), names(CleanDataUtils.deepGarbageFile));
        assertEquals(new HashSet<>(java.util.Arrays.asList("s.mp4")), names(CleanDataUtils.deepHeadImage));
        assertEquals(new HashSet<>(java.util.Arrays.asList("p.amr")), names(CleanDataUtils.deepShortVideo));
        assertEquals(new HashSet<>(java.util.Arrays.asList("doc.pdf")), names(CleanDataUtils.deepPicCache));

        Thread.sleep(900); // clicks closer than 800 ms apart are dropped as repeats
        activity.findViewById(R.id.btn_fastclean).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new File(sd, "Tencent/MobileQQ/head/h1").exists() && !new File(sd, "Tencent/MobileQQ/diskcache/d1").exists()
                        && !new File(sd, "Tencent/MobileQQ/videocache/v1").exists();
            }
        });
        assertTrue(new File(sd, "tencent/QQ_Images/a.jpg").exists());
        // with the finish-page switch off the clean runs in place and the categories empty
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CleanDataUtils.getInstance().getEasySize() == 0;
            }
        });
        assertEquals(0, CleanDataUtils.qqHeadImage.getSelectSize());
    }

    @Test
    public void deepPageFromTheStoragePageScansAndCountsItsTabs() throws Exception {
        final CleanQqDeepActivity activity = Robolectric.buildActivity(CleanQqDeepActivity.class,
                new Intent().putExtra("clean_comefrom", "bigGarbageFragment").putExtra("clean_action", 2)).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CleanDataUtils.deepPicCache.isFinished();
            }
        });
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_tab_1_num)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_tab_3_num)).getText().toString());
    }
}
