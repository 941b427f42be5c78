package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import com.eldatix.clean.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The junk engine on the device's external storage: app caches under android/data are found per
 * installed app with their sizes, and the stop flag of the main screen ends a scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class JunkScannerTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private File data;

    static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() throws IOException {
        FragmentViewPagerMainActivity.isStarted = false;
        data = new File(Environment.getExternalStorageDirectory(), "android/data");
        install("com.example.shop");
        install("com.example.news");
        write(new File(data, "com.example.shop/cache/img1"), 1500);
        write(new File(data, "com.example.shop/cache/thumbs/img2"), 500);
        write(new File(data, "com.example.news/cache/feed"), 3000);
    }

    @After
    public void tearDown() {
        FragmentViewPagerMainActivity.isStarted = false;
    }

    private static OnelevelGarbageInfo find(List<OnelevelGarbageInfo> list, String pkg) {
        for (OnelevelGarbageInfo info : list) {
            if (pkg.equals(info.getAppPackageName())) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void appCachesAreFoundPerAppWithTheirSizes() {
        List<OnelevelGarbageInfo> found = new JunkScanner(RuntimeEnvironment.getApplication()).scanAndroidData(false);

        OnelevelGarbageInfo shop = find(found, "com.example.shop");
        OnelevelGarbageInfo news = find(found, "com.example.news");
        assertEquals(2000, shop.getTotalSize());
        assertEquals(3000, news.getTotalSize());
        assertEquals(GarbageType.TYPE_CACHE, shop.getGarbagetype());
        assertTrue(shop.isAllchecked());
        long sub = 0;
        for (SecondlevelGarbageInfo s : shop.getSubGarbages()) {
            sub += s.getGarbageSize();
            assertEquals(2, s.getFilesCount());
        }
        assertEquals(2000, sub);
    }

    @Test
    public void theStopFlagEndsTheScan() {
        FragmentViewPagerMainActivity.isStarted = true;

        List<OnelevelGarbageInfo> found = new JunkScanner(RuntimeEnvironment.getApplication()).scanAndroidData(true);

        assertEquals(0, found.size());
        assertEquals(0, FileUtil2.listFiles(new File(data, "com.example.news/cache"), false).getGarbageSize());
    }
}
