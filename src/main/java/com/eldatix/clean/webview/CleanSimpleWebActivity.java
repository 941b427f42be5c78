/*
 * Shows a url taken from the launching intent's webView extra, or a fixed homepage when that is
 * empty, under the title extra, with a CleanCommenLoadingView covering the page until it loads.
 * initViewAndData reads the extras, starts the load, wires the retry listener and then configures
 * the view through initWebView, whose clients drive the loading view from the shared loadError and
 * pageFinished flags. onPageStarted clears loadError and onReceivedError sets it; the progress and
 * finish callbacks then show a refresh or no-network view. The back key steps back through web
 * history before closing, the back button closes directly, and resume, pause and finish each send
 * a local broadcast.
 */
package com.eldatix.clean.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.NetworkUtils;

public class CleanSimpleWebActivity extends BaseActivity implements View.OnClickListener{
	public String url;
	public String title;
	public WebView webView;
	/**是否加载完成*/
	public boolean pageFinished = false;
	public CleanCommenLoadingView loadingView;
	/**
	 * Reset at each page start and set by onReceivedError; the progress and finish callbacks read
	 * it to choose what the loading view shows.
	 */
	public boolean loadError = false;
	
	@Override
	public int getContentViewId() {
		return R.layout.dialog_browser;
	}

	@Override
	public void initViewAndData() {
		// 接受数据
		if(getIntent() != null){
			title = getIntent().getStringExtra("title");
			// The page url is read from the extra named webView, not from one named url.
			url = getIntent().getStringExtra("webView");
		}
		
		final RelativeLayout mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
		final TextView webTitle = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView);
		loadingView = (CleanCommenLoadingView)findViewById(R.id.clean_loading_view);
		loadingView.showLoadingView();
		
		webTitle.setText(title);
		mRlBack.setOnClickListener(this);
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}else{
			webView.loadUrl("http://www.homepage.example");
		}
		
		loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
			
			@Override
			public void onLoadingRefresh() {
				// A retry reloads the same url, or the homepage fallback, only when online;
				// offline it shows a toast and leaves the view as it is.
				if(AppUtil.isOnline(CleanSimpleWebActivity.this)){
					loadingView.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(url)){
						webView.loadUrl(url);
					}else{
						webView.loadUrl("http://www.homepage.example");
					}
				}else{
					Toast.makeText(CleanSimpleWebActivity.this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
				}
			}
		});
		initWebView(webView);
	}
	
	/**
	 * Hands each download url to an ACTION_VIEW intent, so another app opens it instead of the
	 * WebView.
	 */
	public class ViewDownloadListener implements DownloadListener {
        public ViewDownloadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        
    }
	private void initWebView(final WebView web) {

		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";

		WebSettings settings = web.getSettings();
		// Before KitKat, image loading starts off and is turned on in onPageFinished after a
		// successful load.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}
		web.getSettings().setPluginState(WebSettings.PluginState.ON);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(cacheDirPath);
		settings.setAppCachePath(cacheDirPath);
		settings.setAllowFileAccess(true); // 支持文件访问
		settings.setAppCacheEnabled(true); // 支持缓存
		settings.setAppCacheMaxSize(5 * 1024 * 1024); // 设置缓存为 5M

		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Cache mode is fixed once at setup: online, each load skips the cache; offline, a cached
		// copy is used even if stale, falling back to the network.
		if (AppUtil.isOnline(CleanSimpleWebActivity.this))
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	
		web.setDownloadListener(new ViewDownloadListener());
		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
			}

			public void onProgressChanged(WebView webView, final int newProgress) {
				// While loadError is set, every progress tick shows the refresh view again;
				// otherwise the loader hides above 70 percent, read from the view and not from
				// newProgress, if the network is up.
				if(loadError){
					loadingView.showRefreshView();
					loadingView.reloading(CleanSimpleWebActivity.this);
				}else{
					if (webView.getProgress() > 70) {
						if (NetworkUtils.hasNetWork()) {
							loadingView.hide();
						}
					}
				}
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the requested size; a 6 MB request gets 12 MB.
				quotaUpdater.updateQuota(requiredStorage * 2);
			}
		});

		/**
		 * web加载页面监听
		 */
		web.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {// 页面加载完成
				// A finish counts as success only when no error arrived since onPageStarted and
				// the network is up; otherwise the no-network view is shown, even after an error
				// that was not a network one.
				if (loadError != true && NetworkUtils.hasNetWork()) {
					pageFinished = true;
					loadingView.hide();
					if (!view.getSettings().getLoadsImagesAutomatically()) {
						view.getSettings().setLoadsImagesAutomatically(true);
					}
					super.onPageFinished(view, url);
				} else {
					loadingView.showNoNetView();
					loadingView.reloading(CleanSimpleWebActivity.this);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadError = false;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				loadError = true;
				// A DNS failure (ERROR_HOST_LOOKUP) or being offline shows the no-network view;
				// any other error while online shows the refresh view.
				if (errorCode != WebViewClient.ERROR_HOST_LOOKUP
						&& AppUtil.isOnline(CleanSimpleWebActivity.this)) {
					loadingView.showRefreshView();
					loadingView.reloading(CleanSimpleWebActivity.this);
				} else {
					loadingView.showNoNetView();
					loadingView.reloading(CleanSimpleWebActivity.this);
				}
			}
			
			/**
			 * SSL证书验证错误时取消加载
			 */
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
		});
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
		// The click is reported to analytics after handling, for every view id, including
		// unmatched ones.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the activity closes only through goBack's
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void goBack() {
		// With no view the back key does nothing and the activity stays open.
		if (webView == null) {
			return;
		}
		if (webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
		} else {
			finish();
		}
	}
	@Override
	public void onDestroy() {
		// The view is stopped and destroyed before super.onDestroy; the loading view is hidden
		// afterwards.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
		super.onDestroy();
		if (loadingView != null)
			loadingView.hide();
	}

	@Override
    public void onResume() {
    	// Sends activityShow on each resume; onPause sends activityHide and finish sends
    	// web_finish, so receivers can follow the page's visibility.
    	AppUtil.sendSimpleLocalBordcast("activityShow");
    	super.onResume();
    }
    
    @Override
    public void onPause() {
    	AppUtil.sendSimpleLocalBordcast("activityHide");
    	super.onPause();
    }
    
    @Override
    public void finish() {
    	AppUtil.sendSimpleLocalBordcast("web_finish");
    	super.finish();
    }

}
