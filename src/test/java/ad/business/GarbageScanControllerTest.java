package ad.business;

import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.OnelevelGarbageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.JunkScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home junk scan and one-key clean: files made on the external storage are found, their size
 * is counted up to the listener, and the clean deletes the checked ones and keeps the unchecked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class GarbageScanControllerTest {
    private final long[] counted = {0};
    private final boolean[] over = {false};

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    private static void install(String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void waitFor(boolean[] flag, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!flag[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() {
        FragmentViewPagerMainActivity.isStarted = false;
    }

    @Test
    public void scanFindsTheFilesAndCleanDeletesTheCheckedOnes() throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "android/data");
        install("com.example.shop");
        install("com.example.news");
        File shopCache = new File(data, "com.example.shop/cache/img1");
        File newsCache = new File(data, "com.example.news/cache/feed");
        write(shopCache, 1500);
        write(newsCache, 3000);

        final GarbageScanController controller = new GarbageScanController(RuntimeEnvironment.getApplication(), new ScanListener() {
            @Override
            public void scanOver() {
                over[0] = true;
            }
        }, new JunkScanner.ScanListener() {
            @Override
            public void scanFile(String path) {
            }

            @Override
            public synchronized void increaseSize(long value) {
                counted[0] += value;
            }

            @Override
            public void currentNumber() {
            }

            @Override
            public void totalSize(int num) {
            }

            @Override
            public void reduceSize(long value) {
            }
        });
        controller.scanGarbage(0);
        waitFor(over, 20000);
        assertTrue("scan finished", over[0]);

        OnelevelGarbageInfo shop = null;
        OnelevelGarbageInfo news = null;
        for (OnelevelGarbageInfo info : controller.allGarbage) {
            if ("com.example.shop".equals(info.getAppPackageName())) {
                shop = info;
            } else if ("com.example.news".equals(info.getAppPackageName())) {
                news = info;
            }
        }
        assertNotNull(shop);
        assertNotNull(news);
        assertEquals(1500, shop.getTotalSize());
        assertTrue(counted[0] >= 4500);

        news.setAllchecked(false);
        news.getSubGarbages().get(0).setChecked(false);
        controller.onkeyCleanALl(false);
        long end = System.currentTimeMillis() + 15000;
        while (shopCache.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(shopCache.exists());
        assertTrue(newsCache.exists());
    }
}
