/*
 * Full-screen WebView page with a black status bar that loads the URL passed as KEY_PARAM1, or a
 * bundled asset page when none is given. getContentViewId sets the status-bar style and reads the
 * URL. initViewAndData then configures the WebView (JavaScript, DOM storage, file access, caches
 * under files/webcache) and loads the page. The WebView follows the activity lifecycle: paused and
 * resumed with it, and destroyed on exit.
 */
package com.eldatix.clean.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.CleanConfigKeys;

public class CleanBlackBrowserActivity extends BaseActivity {
    public WebView webView;
    public String pageUrl;

    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.black);
        setStatusBarDark(false);
        // initViewAndData relies on pageUrl having been read here.
        pageUrl = getIntent().getStringExtra("KEY_PARAM1");

        return R.layout.clean_activity_black_browser;
    }

    @Override
    public void initViewAndData() {
        UmengAgent.onEvent(CleanBlackBrowserActivity.this, UmengAgent.softwareManagementCleanVideoShow);
        webView = findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.WHITE);
        // The database and app-cache paths share this directory inside the app's private files
        // folder.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings settings = webView.getSettings();
        // 5、允许加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            // On KITKAT and newer, media may also start playing without a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is allowed on LOLLIPOP and newer; remote debugging is turned on there
            // only when CleanConfigKeys.isDebug is set.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            if (CleanConfigKeys.isDebug) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // The app cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE makes each load ignore the HTTP cache, even though the app cache is
        // enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (TextUtils.isEmpty(pageUrl)) {
            // An empty or missing KEY_PARAM1 falls back to the _hw asset page.
            webView.loadUrl("file:///android_asset/appmanager_study_hw.html");
        } else {
            webView.loadUrl(pageUrl);
        }

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CleanBlackBrowserActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroyed and then nulled, so the null checks in onPause and onResume skip the
            // WebView if either runs afterwards.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers, layout and parsing for every WebView in the
            // process, so it must stay paired with resumeTimers in onResume.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}
