/*
 * Hosts one WebView created in code inside the layout's container, configures its settings and
 * clients, and passes page events (title, progress, start, finish, errors, downloads, link
 * overrides) to the base-class hooks. Before each load, back step and overridden link, bindJsObj
 * decides whether the JsObj bridge named roid is exposed, so only pages on the app's own hosts get
 * it. The EventBus registration made in setWebView delivers the videoAdClose tag, which sets
 * playVideoEnd, and the next onResume then calls the page's videoPlayEnd function. destroyWebView
 * undoes setWebView: it unregisters from EventBus, detaches and destroys the view and clears a
 * static WebView callback.
 */
package com.eldatix.clean.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.JsObj;
import com.eldatix.toutiao.R;

import app.http.ApiHost;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.StringUtils;
import app.web.navigation.WebActionHandler;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class CleanBrowserActivity extends BaseWebViewActivity{
	
	/**
	 * Null after destroyWebView; every public helper below checks for null, so calls made after
	 * teardown do nothing.
	 */
	public WebView webView;
	public FrameLayout webContainer;
	public JsObj jsObj;
	
	/**
	 * Set by onEventMainThread and consumed, then cleared, by the runnable posted in onResume.
	 */
	public boolean playVideoEnd =false;
	
	
	@Override
	public int getContentViewId() {
		return R.layout.clean_activity_browser;	
	}
	


	@Override
	public boolean doBeforeInit() {
		
		return false;
	}

	@Override
	public boolean doAfterInit() {
		return false;
	}

	/**
	 * Unregistering first stops EventBus delivery to a torn-down activity; the view is removed
	 * from its container before destroy, and nulling the field turns later loads, reloads and back
	 * steps into no-ops.
	 */
	@Override
	public void destroyWebView() {
		releaseAllWebViewCallback();
		EventBus.getDefault().unregister(this);
		if (webContainer != null) {
			webContainer.removeAllViews();
		}
		if(webView != null){
            webView.stopLoading();
            webView.onPause();
            webView.destroy();
            webView = null;
		}
	}
	
	@Override
	public void loadWebUrl(String url) {
		if(webView != null){
			// The bridge is bound before loadUrl because an added or removed interface only takes
			// effect on the next page load.
			bindJsObj(url);
			webView.loadUrl(url);
		}
	}



	@Override
	public boolean doBeforeOnNewIntent() {
		return false;
	}

	@Override
	public boolean doAfterOnNewIntent() {
		return false;
	}

	@Override
	public boolean webBack() {
		if (webView != null && webView.canGoBack()) {
			// Reads the entry one step back (current index 3 gives entry 2) so the bridge matches
			// the page being returned to before goBack loads it.
			WebBackForwardList history = webView.copyBackForwardList();
			bindJsObj(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webView.goBack();
            return true;
        }
		return false;
	}

	@Override
	public void webReload() {
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	public int getWebProgress() {
		if (webView != null) {
			return webView.getProgress();
		}
		return 0;
	}

	@Override
	public String getWebUrl() {
		String url = "";
		if (webView != null){
			url = webView.getUrl();
		}
		return url;
	}

	@Override
	public void loadBussinessUrl(String url) {
		// Unlike loadWebUrl, an empty or null url is ignored here rather than passed to the view.
		if (webView != null && !TextUtils.isEmpty(url)){
			bindJsObj(url);
			webView.loadUrl(url);
		}
	}

	@Override
	public View setWebView() {
		webContainer = obtainView(R.id.webView);
		// Paired with the unregister in destroyWebView; events posted between the two calls reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
		webView = new WebView(this);
		
		webView.setBackgroundColor(Color.WHITE);
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		WebSettings settings = webView.getSettings();
		// Before KitKat, images stay off until onPageFinished turns them on; from KitKat, media
		// may also start without a user gesture.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
			settings.setMediaPlaybackRequiresUserGesture(false);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}
		
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			
			//https 混合加载，兼用页面加载
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			//开启web调试
			if (CleanConfigKeys.isDebug) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
			
		}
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
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Each load goes to the network and does not use the cache, even though cache paths are
		// set above.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		
		// One bridge instance is made per view and reused; bindJsObj only adds or removes it under
		// the name roid.
		jsObj = new JsObj(this,webView);
		
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
				LogUtil2.i(LogUtil2.enabled, "chenminglin","CleanBrowserActivity---onDownloadStart----97--   = ");
				// The content disposition and mime type go on with the url; the user agent and
				// content length are dropped.
				baseOnDownloadStart(s,s2,s3);
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
				baseOnReceivedTitle(title);
			}

			/**
			 * 断定页面加载完成时刻广告是否是隐藏的状态
			 * @param view
			 * @param newProgress
			 */
			public void onProgressChanged(WebView view, int newProgress) {
				baseOnProgressChanged(newProgress);
				
				// Near the end of each load (progress 95 or 100, but not 90) the ad state is
				// checked again for the current url while adIcon is GONE.
				if (newProgress > 90) {
					if (adIcon.getVisibility()==View.GONE) {
						String url = view.getUrl();
						checkUrlToMakeSureBusinessAdShowState(url);
					}
				}
			}

			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the requested size regardless of the old quota; a 6 MB request gets
				// a 12 MB quota.
				quotaUpdater.updateQuota(requiredStorage * 2);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil2.i(LogUtil2.enabled, "cleanWebview", "CleanBrowserActivity-onPageStarted-141--" + adIcon.getVisibility() + "  " + url);
				
				if (!TextUtils.isEmpty(url)){
					// The turnplate path is only logged here; it changes no state.
					if (url.contains("/turnplate")) {
						LogUtil2.i(LogUtil2.enabled, "cleanWebview", "CleanBrowserActivity-互动广告标志，请求广告配置-123--" + url.contains("/turnplate"));
					}
				}
				
				//每个Url加载之后并没有真正显示到webview上之前,先断定是否应该隐藏adIcon
				if (adIcon.getVisibility() == View.VISIBLE) {
					checkUrlToMakeSureBusinessAdShowState(url);
				}
				// Network images are blocked for the whole load and unblocked again in
				// onPageFinished.
				view.getSettings().setBlockNetworkImage(true);
				baseOnPageStarted(url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setBlockNetworkImage(false);
				// Turns image loading back on for the pre-KitKat case where setWebView left it
				// off.
				if (!view.getSettings().getLoadsImagesAutomatically()) {
					view.getSettings().setLoadsImagesAutomatically(true);
				}
				baseOnPageFinished();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					String url) {
				LogUtil2.i(LogUtil2.enabled, "cleanWebview", "CleanBrowserActivity-shouldOverrideUrlLoading-123--" + url);
				//重定向的链接也需要断定
				if (adIcon.getVisibility() == View.VISIBLE) {
					checkUrlToMakeSureBusinessAdShowState(url);
				}
				bindJsObj(url);
				// A known deep link is handed to the external browser only when supportDeeplink is
				// set; if that open returns false, the url goes on through normal handling below.
				if(supportDeeplink && WebActionHandler.getInstance().checkKnownDeepLink(CleanAppApplication.getInstance() ,url,"")) {
					if (AppUtil.openUrlByPhoneBrower(url)) {
						return true;
					} 
				}
				baseShouldOverrideUrlLoading(url);
				
				WebView.HitTestResult result = view.getHitTestResult();
				// With a null hit test result, the view loads the url itself and the navigation is
				// reported as handled.
				if (!TextUtils.isEmpty(url) && result == null) {
					view.loadUrl(url);
					return true;
				}
				// 正常的网络的http/https链接、本地文件等交由系统的Webview处理，其他协议的链接不加载
				if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url) || URLUtil.isJavaScriptUrl(url)) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					return true;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil2.i(LogUtil2.enabled, "cleanWebview", "CleanBrowserActivity-onReceivedError-141--"+failingUrl);
				baseOnReceivedError(errorCode);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				LogUtil2.i(LogUtil2.enabled, "cleanWebview", "CleanBrowserActivity-onReceivedSslError-141--"+error);
				// Every certificate error cancels the load, and baseOnReceivedError is not called
				// for it.
				handler.cancel();

			}
			
		});
		
		webContainer.addView(webView, 0);
		return webView;
	}
	
	/**
	 * js对象roid只给应用自己的页面(主机为ApiHost的服务器或投诉页)，其他网页不注入；在下一个页面加载时生效
	 */
	public void bindJsObj(String url) {
		// Non-network urls such as file:, about: or javascript: return early and leave the current
		// binding as it is.
		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}
		String host = Uri.parse(url).getHost();
		boolean appPage = "feedback.example".equals(host);
		// Every host type from type1 through type16 is checked; the |= keeps the flag true once
		// any non-null ApiHost entry's host part, or the fixed feedback host, equals the page
		// host.
		for (int type = ApiHost.type1; type <= ApiHost.type16; type++) {
			String appHost = ApiHost.getHost(type);
			appPage |= appHost != null && Uri.parse(appHost).getHost().equals(host);
		}
		if (appPage) {
			webView.addJavascriptInterface(jsObj, "roid");
		} else {
			webView.removeJavascriptInterface("roid");
		}
	}

	/**
	 * EventBus calls this on the main thread for posted String events; only the exact tag
	 * videoAdClose sets the flag.
	 */
	public void onEventMainThread(String tag) {
		LogUtils.i("CleanAd", "CleanBrowserActivity onEventMainThread name " + tag);
		if (!StringUtils.isEmpty(tag) && tag.equals("videoAdClose")) {
			playVideoEnd = true;
			LogUtils.i("CleanAd", "CleanBrowserActivity onEventMainThread 全屏或激励视频完成后，给后台的回调 isPlayVideoEnd " + playVideoEnd);
		}
	}
	
	
	@Override
	public void onResume() {
		if (playVideoEnd) {
			if (webView != null) {
				// The posted runnable runs after onResume returns and clears the flag first, so
				// videoPlayEnd() is called once for each close event.
				webView.post(new Runnable() {
					@Override
					public void run() {
						playVideoEnd = false;
						webView.loadUrl("javascript:videoPlayEnd()");
					}
				});
			}
		}
		super.onResume();
		
	}
	
	/**
	 * 清除webview的静态回调
	 */
	public void releaseAllWebViewCallback() {
		// Below Jelly Bean the static field is reached through the types of WebView's mWebViewCore
		// and mBrowserFrame fields; later versions look up android.webkit.BrowserFrame by name.
		// Setting a static field with a null receiver clears it, and any reflection failure is
		// printed and ignored.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Field sConfigCallback = WebView.class.getDeclaredField("mWebViewCore").getType()
						.getDeclaredField("mBrowserFrame").getType()
						.getDeclaredField("sConfigCallback");
				sConfigCallback.setAccessible(true);
				sConfigCallback.set(null, null);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}else{
			try {
				Field sConfigCallback = Class.forName("android.webkit.BrowserFrame")
						.getDeclaredField("sConfigCallback");
				if (sConfigCallback != null) {
					sConfigCallback.setAccessible(true);
					sConfigCallback.set(null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


}
