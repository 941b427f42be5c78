package com.eldatix.clean.ad;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.adhelper.CleanAdDownloadService;
import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListMemberActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanFinishMemberFuncListInfo;
import com.eldatix.clean.fragment.HomeScreenTest;
import com.eldatix.clean.gdtunion.GDTApkPrepareActivity;
import com.eldatix.clean.quadazo.QuadaZoActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.AutoLoadAdView;
import com.eldatix.clean.http.HttpClientController;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import app.clean.action.DalbeRenTopBarPresenter;
import app.util.CleanConfigKeys;
import lib.ad.core.model.AdParam;
import lib.ad.core.model.AggAd;
import app.util.PreferenceUtils;
import app.quadazo.PicData;
import app.quadazo.QuadaZoDataWrapper;
import lib.clean.core.finish.page.AdControllerManager;
import app.http.BackendServerRule;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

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
        // a tap opens the icon's page the way its linkType says (1: the system browser); the app
        // asks first whether the network reaches the internet
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        android.app.Activity home = Robolectric.setupActivity(android.app.Activity.class);
        controller.ClickAdDealData(home, "cleanmainfloat");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(controller.getCurrentBuinessInfo().getWebUrl()), page.getData());
    }

    @Test
    public void headAdViewShowsTheSelfAdOfItsPosition() throws Exception {
        String code = "clean_finish_head_ljsm_ad";
        AdConfigBaseInfo info = new Gson().fromJson("{\"detail\":{\"adsCode\":\"" + code + "\",\"resource\":1,\"adType\":3,"
                + "\"commonSwitch\":[{\"adsId\":\"s1\"}]}}", AdConfigBaseInfo.class);
        AdControllerManager.getInstance().putAdControllerInfo(code, info);
        ADFloatInfo icons = new Gson().fromJson("{\"iconList\":[{\"id\":7,\"iconName\":\"清理加速\",\"linkType\":1,\"pageKey\":\"" + code + "\","
                + "\"iconType\":4,\"webUrl\":\"http://127.0.0.1/h5\",\"adShowType\":1,\"adShowTime\":0,"
                + "\"styleList\":[{\"id\":70,\"title\":\"一键加速手机\",\"desc\":\"释放内存\",\"images\":\"http://127.0.0.1/a.png\"}]}]}", ADFloatInfo.class);
        AdControllerManager.getInstance().putSelfAdCache(code, icons);

        DalbeRenIntentDataInfo data = new DalbeRenIntentDataInfo();
        data.setmContent("clean_content_garbageClean");
        CleanHeadAdView head = new CleanHeadAdView(Robolectric.setupActivity(android.app.Activity.class), data, null);
        head.loadHeadAd(code);
        assertNotNull(head.bigTitle);
        assertEquals("一键加速手机", head.bigTitle.getText().toString());
        // A click opens the H5 page and, as the icon asks (adShowType 1), the interstitial ad page
        // of its position once the config server lets it show.
        head.bigLayout.performClick();
        final Intent[] interstitial = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && CleanInterstitialActivity.class.getName().equals(next.getComponent().getClassName())) {
                    interstitial[0] = next;
                }
                return interstitial[0] != null;
            }
        });
        assertEquals("clean_alllocation_screenad", interstitial[0].getStringExtra("clean_action"));
    }

    @Test
    public void tappingALibraryHeadAdReloadsTheSelfAdOfThePageAndKeepsItShown() throws Exception {
        String code = "clean_finish_head_ljsm_ad";
        AdControllerManager.getInstance().putAdControllerInfo(code, new Gson().fromJson("{\"detail\":{\"adsCode\":\"" + code + "\",\"resource\":1,"
                + "\"adType\":3,\"clickReload\":true,\"commonSwitch\":[{\"adsId\":\"s1\"}]}}", AdConfigBaseInfo.class));
        AdControllerManager.getInstance().putSelfAdCache(code, new Gson().fromJson("{\"iconList\":[{\"id\":7,\"pageKey\":\"" + code + "\",\"iconType\":4,"
                + "\"styleList\":[{\"id\":70,\"title\":\"一键加速手机\",\"images\":\"http://127.0.0.1/a.png\"}]}]}", ADFloatInfo.class));
        AdControllerManager.getInstance().putAdControllerInfo("clean_lib_ad", new Gson().fromJson("{\"detail\":{\"adsCode\":\"clean_lib_ad\",\"resource\":4,"
                + "\"adType\":3,\"commonSwitch\":[{\"adsId\":\"b1\"}]}}", AdConfigBaseInfo.class));
        // a Baidu feed ad with one picture, as the SDK serves it
        NativeResponse baidu = (NativeResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{NativeResponse.class}, (p, m, a) ->
                m.getName().equals("getImageUrl") ? "http://127.0.0.1/b.png" : m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
        lib.ad.core.AdManager.get().addAd(new AggAd(new AdParam("clean_lib_ad", "b1", 1, 4), baidu));

        DalbeRenIntentDataInfo data = new DalbeRenIntentDataInfo();
        data.setmContent("clean_content_garbageClean");
        android.app.Activity page = Robolectric.setupActivity(android.app.Activity.class);
        CleanHeadAdView head = new CleanHeadAdView(page, data, new DalbeRenTopBarPresenter(null, page, data));
        head.loadHeadAd("clean_lib_ad");
        head.bigLayout.performClick();
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals("一键加速手机", head.bigTitle.getText().toString());
    }

    @Test
    public void selfLoadingAdViewFetchesItsConfigAndStaysEmptyWithoutAd() throws Exception {
        // the lock-screen news page's header: config from the server, then the ad, of which none comes
        final AutoLoadAdView view = new AutoLoadAdView(Robolectric.setupActivity(android.app.Activity.class));
        view.requestAd("clean_sp_news_ad");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefsCleanUtil.getInstance().getObject("clean_sp_news_ad", AdConfigBaseInfo.class) != null;
            }
        });
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.hasRecroedAd);
        assertEquals(0, view.ad_container.getChildCount());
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

    /** With the market switch of the splash, the finish page shows its clean's operation icon from the backend. */
    @Test
    public void finishPageShowsTheOperationIconOfItsClean() throws Exception {
        HomeScreenTest.splash();
        await(() -> PrefsCleanUtil.getInstance().getBoolean("clean_open_cpc_ad", false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanFinishDoneNewsListActivity.class)
                .putExtra("clean_content", "clean_content_pic_cache").putExtra("clean_comefrom", "clean_comefrom_main");
        final CleanFinishDoneNewsListActivity page = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, intent).setup().get();
        await(() -> page.businessIconView.getDrawable() != null);
        assertEquals(View.VISIBLE, page.businessIconView.getVisibility());
        assertEquals("看看更多好玩的", page.businessContentView.getText().toString());
    }

    @Test
    public void adApkDownloadIsHandedToTheDownloadManager() {
        String url = "http://127.0.0.1:" + backend.server.port() + "/apk/game.apk";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanAdDownloadService.class);
        intent.putExtra(CleanAdDownloadService.DOWNLOAD_URL_EXTRA, url);
        intent.putExtra(CleanAdDownloadService.APP_PACK_NAME_EXTRA, "com.example.game");
        intent.putExtra(CleanAdDownloadService.APP_NAME_EXTRA, "游戏");
        CleanAdDownloadService service = Robolectric.buildService(CleanAdDownloadService.class, intent).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        assertEquals(1, shadow.getRequestCount());
        assertEquals(Uri.parse(url), shadowOf(shadow.getRequest(service.downloadId)).getUri());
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
    public void installAfterPowerTakesTheProjectOfANewIntent() {
        PrefsCleanUtil.getInstance().putInt("clean_ins_af_power_load_time", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GDTApkPrepareActivity.class);
        ActivityController<GDTApkPrepareActivity> page = Robolectric.buildActivity(GDTApkPrepareActivity.class,
                new Intent(intent).putExtra(GDTApkPrepareActivity.PROJECT_EXTRA_KEY, "2")).create();
        // the notification's project starts its load count afresh
        page.newIntent(intent.putExtra(GDTApkPrepareActivity.PROJECT_EXTRA_KEY, "project_install_app"));
        assertEquals(0, PrefsCleanUtil.getInstance().getInt("clean_ins_af_power_load_time", -1));
    }

    @Test
    public void deletedPhotoScanFindsPicturesWithoutSuffix() throws Exception {
        File hidden = writeJpeg("Pictures/.thumbcache/img_0001");
        // The page the home and Mine screens open scans at once; the non-member sees the trial limit over it.
        final QuadaZoActivity page = openScannedQuadaZo();
        assertTrue(page.showTrialLimit);
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.eldatix.toutiao.R.id.fragment_container).getVisibility());
        boolean found = false;
        for (PicData pic : page.picScanner.getDatas()) {
            found |= pic.getFilePath().equals(hidden.getAbsolutePath()) && "jpg".equals(pic.suffix());
        }
        assertTrue(found);
    }

    @Test
    public void theMonthFilterKeepsAPictureOfTwentyDaysAgo() throws Exception {
        File hidden = writeJpeg("Pictures/.thumbcache/img_0002");
        hidden.setLastModified(System.currentTimeMillis() - 20L * 24 * 60 * 60 * 1000);
        final QuadaZoActivity page = openScannedQuadaZo();
        // "一个月内": a picture changed 20 days ago is within the month, not before it.
        page.picScanner.filterData(QuadaZoDataWrapper.timeFilterMonth, QuadaZoDataWrapper.sizeFilterAll);
        boolean found = false;
        for (PicData pic : page.picScanner.getDatas()) {
            found |= pic.getFilePath().equals(hidden.getAbsolutePath());
        }
        assertTrue(found);
    }

    @Test
    public void cleaningEndsOnTheMemberFinishPage() throws Exception {
        // The switches the splash fetches: the finish-page news switch is on at the server.
        HttpClientController.getCleanFinishMsgSwitchByOnce();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferenceUtils.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false);
            }
        });
        Intent clean = new Intent(RuntimeEnvironment.getApplication(), CleaningGarbageActivity.class);
        clean.putExtra("clean_content", "clean_content_wxClean");
        clean.putExtra("clean_comefrom", "clean_comefrom_main");
        clean.putExtra("garbageSize", 4096L);
        Robolectric.buildActivity(CleaningGarbageActivity.class, clean).setup();
        final Intent[] finish = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && CleanFinishDoneNewsListMemberActivity.class.getName().equals(next.getComponent().getClassName())) {
                    finish[0] = next;
                }
                return finish[0] != null;
            }
        });
        CleanFinishDoneNewsListMemberActivity page = Robolectric.buildActivity(CleanFinishDoneNewsListMemberActivity.class, finish[0]).setup().get();
        assertEquals(4, page.memberFuncList.size());
        for (CleanFinishMemberFuncListInfo row : page.memberFuncList) {
            assertTrue("the WeChat clean is not offered after a WeChat clean", row.id != 1);
        }
    }

    /** A file with no suffix whose header is a JPEG's, as the deleted-photo scan finds them. */
    private static File writeJpeg(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] jpeg = new byte[20 * 1024];
        jpeg[0] = (byte) 0xFF;
        jpeg[1] = (byte) 0xD8;
        jpeg[2] = (byte) 0xFF;
        jpeg[3] = (byte) 0xE0;
        write(file, jpeg);
        return file;
    }

    /** The deleted-photo page, once its scan is done. */
    private static QuadaZoActivity openScannedQuadaZo() throws Exception {
        final QuadaZoActivity page = Robolectric.buildActivity(QuadaZoActivity.class).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.loadingView.getVisibility() == android.view.View.GONE;
            }
        });
        return page;
    }

    private static void write(File file, byte[] bytes) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
    }
}
