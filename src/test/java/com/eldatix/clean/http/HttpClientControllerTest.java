package com.eldatix.clean.http;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.entity.WelFareCenterEntity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.welfare.adpter.DrawCenterFragAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.business.HotAppView;
import app.http.BackendServerRule;
import app.clean.support.HotAppPresenter;
import server.ReplacementServer;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's client against the replacement server (stubs/server), at the address the app's host
 * setting gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class HttpClientControllerTest {

    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    private static class HotApps implements HotAppView {
        List<CleanDownLoadHotAppInfo.HotAppData> apps;
        boolean error;
        boolean empty;

        @Override
        public void showHotAppList(List<CleanDownLoadHotAppInfo.HotAppData> hotAppInfos) {
            apps = hotAppInfos;
        }

        @Override
        public void showErrorList() {
            error = true;
        }

        @Override
        public void showEmpty() {
            empty = true;
        }
    }

    @Test
    public void hotAppListIsFetchedPageByPage() throws Exception {
        final HotApps view = new HotApps();
        HotAppPresenter presenter = new HotAppPresenter();
        presenter.pageSize = 5;
        presenter.pageNo = 3;
        presenter.getDownloadHotAppData(view, "clean_finish");
        await(() -> view.apps != null || view.error);

        // 12 apps on the server: page 3 of 5 holds the 11th and 12th.
        assertEquals(2, view.apps.size());
        assertEquals("com.tencent.qqmusic", view.apps.get(0).getPackName());
        assertEquals("com.youku.phone", view.apps.get(1).getPackName());
        ReplacementServer.Record request = backend.server.records("AppStore/HotApps").get(0);
        assertEquals("clean_finish", request.params.get("code"));
    }

    @Test
    public void failedRequestShowsTheErrorList() throws Exception {
        backend.stop();
        final HotApps view = new HotApps();
        new HotAppPresenter().getDownloadHotAppData(view, "clean_finish");
        await(() -> view.apps != null || view.error || view.empty);

        assertTrue(view.error);
    }

    @Test
    public void reportReachesTheServerWithTheDeviceParameters() throws Exception {
        HttpClientController.reportCustomBehavior("clean_exit_app", "");
        await(() -> !backend.server.records("Report/CustomBehavior").isEmpty());

        ReplacementServer.Record report = backend.server.records("Report/CustomBehavior").get(0);
        assertEquals("clean_exit_app", report.params.get("behavior"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), report.params.get("selfPackage"));
    }

    @Test
    public void switchesAndBottomTabsAreStoredWhereTheScreensReadThem() throws Exception {
        HttpClientController.getCleanStaticSwitchByOnce();
        HttpClientController.getFloatHideTime();
        HttpClientController.getMainBottomTab();
        await(() -> PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_main_tab_cache", CleanMainBottomInfo.class) != null
                && PrefsCleanUtil.getInstance().getInt("clean_float_hide_time_after_click", 0) != 0
                && PrefsCleanUtil.getInstance().getBoolean("clean_netspeed_switch", false));

        assertEquals(30, PrefsCleanUtil.getInstance().getInt("clean_float_hide_time_after_click", 0));
        CleanMainBottomInfo tabs = PrefsCleanUtil.getConfigPrefsUtil().getObject("clean_main_tab_cache", CleanMainBottomInfo.class);
        assertEquals(200, tabs.getStatus());
        assertEquals("我的", tabs.getApkList().get(3).getTitle());
    }

    @Test
    public void welfareEntriesOfTheLocationOpenTheirDecryptedPage() throws Exception {
        final List<WelFareCenterEntity> reply = new ArrayList<>();
        HttpClientController.loadWelfareCenterData(2, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T t) {
                reply.add((WelFareCenterEntity) t);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                throw new AssertionError(ex);
            }
        });
        await(() -> !reply.isEmpty());

        List<WelFareCenterEntity.DetailBean> detail = reply.get(0).getDetail();
        assertEquals(2, detail.size());
        assertEquals(2, detail.get(0).getLocation());
        assertEquals("http://127.0.0.1:" + backend.server.port() + "/welfare/gift.html",
                SimpleCryp.base64Decrypt(DrawCenterFragAdapter.cryptKey, detail.get(0).getActionUrl()));
    }
}
