package app.web.navigation;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.activity.CleanUmengPushNewsActivity;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import app.http.BackendServerRule;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.google.gson.Gson;
import com.eldatix.clean.webview.CleanBrowserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.ShadowCrashHandler;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.finish.page.AdControllerManager;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The URL router: its patterns open the screens they name, other schemes go out as deep links, and
 * web pages open in the app's browser, which takes a new page through onNewIntent. The push splash
 * takes the ad config it is started with and ends in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowCrashHandler.class)
public class WebRouterTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    @Before
    public void grantNetworkState() {
        // A normal permission: a phone grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent route(String url) {
        WebActionHandler.getInstance().openUrl(app, new Intent().putExtra(WebActionHandler.WEB_VIEW_KEY, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routerPatternsOpenTheirScreens() throws Exception {
        assertEquals(CleanQqClearActivity.class.getName(), route("http://appcenter.example/agency?CleanQqClearActivity").getComponent().getClassName());
        assertEquals(CleanAppMarketActivity.class.getName(), route("openMarketAvtivity").getComponent().getClassName());

        Intent deepLink = route("mqqapi://wallet/open");
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("mqqapi://wallet/open", deepLink.getDataString());
        await(() -> !backend.server.records("Report/DeepLink").isEmpty());
    }

    @Test
    public void aDeepLinkAskedForWithoutLaunchingCarriesItsUri() {
        Intent deepLink = WebActionHandler.getInstance().openUrl(app, new Intent().putExtra(WebActionHandler.WEB_VIEW_KEY, "mqqapi://wallet/open"), true);
        assertEquals("mqqapi://wallet/open", deepLink.getDataString());
    }

    @Test
    public void aWebPageOpensInTheBrowserAndANewIntentLoadsItsOwnPage() throws Exception {
        Intent browser = route("http://www.homepage.example/a");
        assertEquals(CleanBrowserActivity.class.getName(), browser.getComponent().getClassName());
        ActivityController<CleanBrowserActivity> controller = Robolectric.buildActivity(CleanBrowserActivity.class, browser).create().start();
        WebView webView = controller.get().webView;
        assertEquals("http://www.homepage.example/a", shadowOf(webView).getLastLoadedUrl());
        controller.resume();

        controller.newIntent(new Intent().putExtra(WebActionHandler.WEB_VIEW_KEY, "http://www.homepage.example/b"));
        assertEquals("http://www.homepage.example/b", controller.get().currentUrl);
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheJsBridge() {
        String ownPage = "http://127.0.0.1:" + backend.server.port() + "/mine/1";
        CleanBrowserActivity browser = Robolectric.buildActivity(CleanBrowserActivity.class, route(ownPage)).setup().get();
        assertNotNull(shadowOf(browser.webView).getJavascriptInterface("roid"));
        shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "http://www.homepage.example/a");
        assertNull(shadowOf(browser.webView).getJavascriptInterface("roid"));
    }

    @Test
    public void aNewPageShowsTheLoadingViewAgainAfterTheFirstPageHasLoaded() throws Exception {
        ActivityController<CleanBrowserActivity> controller = Robolectric.buildActivity(CleanBrowserActivity.class, route("http://www.homepage.example/a")).setup();
        WebView webView = controller.get().webView;
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, controller.get().loadingView.getVisibility());

        controller.newIntent(new Intent().putExtra(WebActionHandler.WEB_VIEW_KEY, "http://www.homepage.example/b"));
        assertEquals(View.VISIBLE, controller.get().loadingView.getVisibility());
    }

    @Test
    public void thePushSplashTakesItsConfigAndEndsInTheBrowser() throws Exception {
        CleanUmengPushNewsActivity.start(app, "http://www.homepage.example/push", "", "push", new AdConfigBaseInfo());
        Intent splash = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(CleanUmengPushNewsActivity.class, splash).setup();
        SystemClock.sleep(10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !CleanBrowserActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("http://www.homepage.example/push", next.getStringExtra(WebActionHandler.WEB_VIEW_KEY));
    }

    @Test
    public void thePushSplashCountsTheShowOfItsSelfAd() throws Exception {
        AdConfigBaseInfo config = new Gson().fromJson("{\"detail\":{\"adsCode\":\"clean_pushopen_kp\",\"resource\":1,\"adType\":1,"
                + "\"adsImg\":\"http://127.0.0.1/a.png\"}}", AdConfigBaseInfo.class);
        AdControllerManager.getInstance().putAdControllerInfo("clean_pushopen_kp", config);
        CleanUmengPushNewsActivity.start(app, "http://www.homepage.example/push", "", "push", config);
        Robolectric.buildActivity(CleanUmengPushNewsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        await(() -> AdConfigManager.getTodayShowCount("clean_pushopen_kp") > 0);
    }
}
