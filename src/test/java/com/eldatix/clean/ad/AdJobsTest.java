package com.eldatix.clean.ad;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.adhelper.CleanAdDownloadService;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.gdtunion.GDTApkPrepareActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import ad.business.GarbageScanController;
import ad.business.ScanListener;
import app.quadazo.PicData;
import app.quadazo.PicScanEngine;
import lib.clean.core.finish.page.AdControllerManager;
import app.http.BackendServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other ad jobs: operation icons from the backend, the self-ad head view, the finish page's
 * news feed, the ad APK download, "install after power" with no APK, and the deleted-photo scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class AdJobsTest {
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    @Test
    public void operationIconsComeFromTheBackend() throws Exception {
        final String[] shown = new String[1];
        final BusinessAdController2 controller = new BusinessAdController2(null);
        controller.requesBusinessAd("cleanmainfloat", new CleanBusinessAdControler.RequestCallback() {
            @Override
            public void showRequestSuccess(String requestCode, String icon) {
                shown[0] = requestCode;
            }

            @Override
            public void showRequestFail(String requestCode) {
            }

            @Override
            public void showRequestEmpty(String requestCode) {
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown[0] != null;
            }
        });
        assertEquals("游戏中心", controller.getCurrentBuinessInfo().getIconName());
    }

    @Test
    public void headAdViewShowsTheSelfAdOfItsPosition() {
        String code = "clean_finish_head_ljsm_ad";
        AdConfigBaseInfo info = new Gson().fromJson("{\"detail\":{\"adsCode\":\"" + code + "\",\"resource\":1,\"adType\":3,"
                + "\"commonSwitch\":[{\"adsId\":\"s1\"}]}}", AdConfigBaseInfo.class);
        AdControllerManager.getInstance().putAdControllerInfo(code, info);
        ADFloatInfo icons = new Gson().fromJson("{\"iconList\":[{\"id\":7,\"iconName\":\"清理加速\",\"linkType\":1,\"pageKey\":\"" + code + "\","
                + "\"styleList\":[{\"id\":70,\"title\":\"一键加速手机\",\"desc\":\"释放内存\",\"images\":\"http://127.0.0.1/a.png\"}]}]}", ADFloatInfo.class);
        AdControllerManager.getInstance().putSelfAdCache(code, icons);

        DalbeRenIntentDataInfo data = new DalbeRenIntentDataInfo();
        data.setmContent("clean_content_garbageClean");
        CleanHeadAdView head = new CleanHeadAdView(RuntimeEnvironment.getApplication(), data, null);
        head.loadHeadAd(code);
        assertNotNull(head.bigTitle);
        assertEquals("一键加速手机", head.bigTitle.getText().toString());
    }

    @Test
    public void finishPageLoadsTheNewsFeed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanFinishDoneNewsListActivity.class);
        intent.putExtra("clean_content", "clean_content_garbageClean");
        intent.putExtra("clean_comefrom", "clean_comefrom_main");
        intent.putExtra("garbageSize", 4096L);
        final CleanFinishDoneNewsListActivity page = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.newsAdapter != null && page.newsAdapter.getData().size() > 0;
            }
        });
        assertEquals(2, page.webCurPage);
    }

    @Test
    public void adApkDownloadIsHandedToTheDownloadManager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAdDownloadService.class);
        intent.putExtra(CleanAdDownloadService.DOWNLOAD_URL_EXTRA, "http://127.0.0.1:8090/apk/game.apk");
        intent.putExtra(CleanAdDownloadService.APP_PACK_NAME_EXTRA, "com.example.game");
        intent.putExtra(CleanAdDownloadService.APP_NAME_EXTRA, "游戏");
        CleanAdDownloadService service = Robolectric.buildService(CleanAdDownloadService.class, intent).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        assertEquals(Uri.parse("http://127.0.0.1:8090/apk/game.apk"), shadowOf(shadow.getRequest(service.downloadId)).getUri());
    }

    @Test
    public void installAfterPowerWithoutApkCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDTApkPrepareActivity.class);
        intent.putExtra(GDTApkPrepareActivity.PROJECT_EXTRA_KEY, "2");
        final GDTApkPrepareActivity page = Robolectric.buildActivity(GDTApkPrepareActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals(null, GDTApkPrepareActivity.preparedApk);
    }

    @Test
    public void deletedPhotoScanFindsPicturesWithoutSuffix() throws Exception {
        File hidden = new File(Environment.getExternalStorageDirectory(), "Pictures/.thumbcache/img_0001");
        hidden.getParentFile().mkdirs();
        byte[] jpeg = new byte[20 * 1024];
        jpeg[0] = (byte) 0xFF;
        jpeg[1] = (byte) 0xD8;
        jpeg[2] = (byte) 0xFF;
        jpeg[3] = (byte) 0xE0;
        write(hidden, jpeg);
        final boolean[] finished = new boolean[1];
        final PicScanEngine engine = new PicScanEngine(new PicScanEngine.ScanListener() {
            @Override
            public void onScanStep() {
            }

            @Override
            public void onScanDataFinish() {
                finished[0] = true;
            }

            @Override
            public void onDeleteFinish() {
            }

            @Override
            public void onCheckDataChange() {
            }

            @Override
            public void onAllCheckPassiveChange() {
            }

            @Override
            public void onFilterFinish() {
            }
        });
        engine.start();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished[0];
            }
        });
        boolean found = false;
        for (PicData pic : engine.getDatas()) {
            found |= pic.getFilePath().equals(hidden.getAbsolutePath()) && "jpg".equals(pic.suffix());
        }
        assertTrue(found);
    }

    @Test
    public void junkScanReportsItsGroupsThroughTheScanListener() throws Exception {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.shop";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.example.shop";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        File cache = new File(Environment.getExternalStorageDirectory(), "android/data/com.example.shop/cache/img1");
        cache.getParentFile().mkdirs();
        write(cache, new byte[1500]);
        final boolean[] over = new boolean[1];
        final GarbageScanController controller = new GarbageScanController(RuntimeEnvironment.getApplication(), new ScanListener() {
            @Override
            public void scanOver() {
                over[0] = true;
            }
        }, new app.util.JunkScanner.ScanListener() {
            @Override
            public void scanFile(String path) {
            }

            @Override
            public void increaseSize(long value) {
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
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return over[0];
            }
        });
        boolean shop = false;
        for (com.eldatix.clean.entity.OnelevelGarbageInfo group : controller.allGarbage) {
            shop |= "com.example.shop".equals(group.getAppPackageName());
        }
        assertTrue(shop);
    }

    private static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }
}
