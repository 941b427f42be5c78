/*
 * Bridges JavaScript running in a WebView to native app functions. Pages call the annotated
 * methods to read app and device identifiers, stored WeChat and user info and channel settings.
 * They also use them to drive the app download manager, start WeChat login, mini-programs and
 * share screens, show toasts, or close pages. Most calls go through process-wide singletons (the
 * application instance, the preference stores, DownloadManager); the only state kept here is the
 * WebView and Activity given to the constructor plus the lastTime debounce stamp. jumpToAppDetail,
 * share2wxDirect and shareUrl2Wx share that stamp, so a call to any of them within two seconds of
 * an accepted call to another is dropped.
 */
package com.eldatix.clean.entity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxDirectShareActivity;
import com.eldatix.clean.activity.CleanWxShareChooseActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import app.http.ApiClient;
import app.permission.PermissionUtils;
import clean.report.CleanReporter;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DeviceIdStore;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;

import java.util.List;

import org.json.JSONObject;

import static app.util.LogUtil2.LOG_TAG;
import static app.util.LogUtil2.PREFIX_LOG_TAG;
import static com.eldatix.clean.activity.CleanAppApplication.getInstance;

@SuppressLint("JavascriptInterface")
public class JsObj {

	/**
	 * View whose history goBack steps back through; when it is null, goBack finishes the activity
	 * instead.
	 */
	public WebView webView;
	public Context context;
	/**
	 * Set only when the constructor's context is an Activity and stays null otherwise; titleGoBack
	 * checks for null before finishing it.
	 */
	public Activity act; // 窗口
	// 重复点击防抖相关
	public int effectiveTime = 2 * 1000;
	/**
	 * Millisecond time of the last accepted debounced call, shared by jumpToAppDetail,
	 * share2wxDirect and shareUrl2Wx. Starting at 0 lets the first call pass, because the current
	 * time minus 0 is far above 2000 ms.
	 */
	public long lastTime = 0;

	public JsObj(Context context, WebView webView){
		if (context instanceof Activity) {
			act = (Activity) context;
		}
		this.context = context;
		this.webView = webView;
	}

	@JavascriptInterface
	public String getPackName() {
		return getInstance().getPackageName();
	}
	/**
	 * Returns the application's version code as a decimal string, e.g. 12 becomes "12"; the toast
	 * appears only when the legacy flag is on, and the return value does not depend on it.
	 */
	@JavascriptInterface
	public String getVerCode() {
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getVerCode " + CleanAppApplication.versionCode,Toast.LENGTH_SHORT).show();
		}
		return String.valueOf(CleanAppApplication.versionCode);
	}
	@JavascriptInterface
	public String getVerName() {
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getVerName " + CleanAppApplication.versionName,Toast.LENGTH_SHORT).show();
		}
		return CleanAppApplication.versionName;
	}
	/**
	 * Passes through whatever ApiClient reports, with no fallback value of its own.
	 */
	@JavascriptInterface
	public String getImei() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---getImei --48-- ");
		String imei = ApiClient.getImei();
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"js调用了获取 imei 的方法 = "+imei,Toast.LENGTH_LONG).show();
		}

		return imei;
	}

	@JavascriptInterface
	public String getImsi() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---getImsi --82-- ");
		String imsi = DeviceIdStore.getAllImsi(getInstance());

		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"js调用了获取 imsi = "+imsi,Toast.LENGTH_LONG).show();
		}
		return imsi;
	}

	/**
	 * 返回oaid
	 */
	@JavascriptInterface
	public String getOaid() {
		return ApiClient.getOaid();
	}

	/**
	 * Starts from an empty string so that a failure reading Build.MODEL still hands "" back to the
	 * page instead of an exception.
	 */
	@JavascriptInterface
	public String getAndroidModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
		}
		return model;
	}

	@JavascriptInterface
	public String getVersionRelease() {
		return Build.VERSION.RELEASE;
	}

	@JavascriptInterface
	public String getManufacture() {
		return AppUtil.getAndroidDeviceProduct();
	}

	/**
	 * Returns the push registration id held by the Umeng PushAgent for this application.
	 */
	@JavascriptInterface
	public String getUmengToken() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---getUmengToken --73-- ");
		String token = PushAgent.getInstance(getInstance())
				.getRegistrationId();
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"js调用了获取 友盟token = "+token,Toast.LENGTH_LONG).show();
		}
		return token;
	}

	@JavascriptInterface
	public String getFirstLinkTime() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---getUmengToken --85-- ");
		// Reads from PrefsUtil rather than PrefsUtil2, and yields "0" when the key has never been
		// stored.
		String firstLinkTime = PrefsUtil.getInstance().getString("first_link_time","0");


		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"js调用了获取 首次联网时间 = "+firstLinkTime,Toast.LENGTH_LONG).show();
		}
		return firstLinkTime;
	}

	@JavascriptInterface
	public String getBtnColor() {
		// Both colours come back as one comma-separated string, so page script has to split it on
		// the comma.
		return "#00caa8,#0fc883";
	}

	@JavascriptInterface
	public void playVideoAd(){

	}

	@JavascriptInterface
	public String getFeedbackSource() {
		// Returns "" when no feedback URL has been stored.
		return PrefsUtil2.getInstance().getString("clean_web_feedback_url","");
	}

	@JavascriptInterface
	public String getSelfUserId() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---getSelfUserId --58-- ");
		CleanSelfUserInfo userInfo = PrefsUtil2.getInstance()
				.getObject("self_userinfo_bean", CleanSelfUserInfo.class);
		// The literal four-letter string "null" is returned when there is no stored user object,
		// no detail, or an empty soleID, so the page receives a string and must compare against
		// "null" rather than test for a JS null.
		String sole = "null";
		if (userInfo!=null&&userInfo.getDetail()!=null&&!TextUtils.isEmpty(userInfo.getDetail().getSoleID())) {
			sole = userInfo.getDetail().getSoleID();
		}
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"js调用了获取 用户id = "+sole,Toast.LENGTH_LONG).show();
		}

		return sole;
	}
	/**
	 * Js动态访问该方法，⚠️请注意为：获取微信用户 headimgurl
	 */
	@JavascriptInterface
	public String getHeadImg() {
		// Any exception, including the one raised when the stored lookup yields null and the
		// getter is called on it, leaves the literal string "null" as the result; the following
		// WeChat getters use the same pattern.
		String headimgurl = "null";
		try {
			headimgurl = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class).getHeadimgurl();
		}catch (Exception e){
		}
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getHeadImg "+headimgurl,Toast.LENGTH_SHORT).show();
		}
		return headimgurl;
	}
	/**
	 * Js动态访问该方法，⚠️请注意为：获取微信用户 nickname
	 */
	@JavascriptInterface
	public String getNickName() {
		String nickName = "null";
		try {
			nickName = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class).getNickname();
		}catch (Exception e){
		}
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getNickName "+nickName,Toast.LENGTH_SHORT).show();
		}
		return nickName;
	}

	/**
	 * Js动态访问该方法，⚠️请注意为：获取微信用户 openid
	 */
	@JavascriptInterface
	public String getOpenId() {
		String openid = "null";
		try {
			openid = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class).getOpenid();
		}catch (Exception e){
		}
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getOpenId "+openid,Toast.LENGTH_SHORT).show();
		}
		return openid;
	}
	/**
	 * Js动态访问该方法，⚠️请注意为：获取微信用户 sex
	 */
	@JavascriptInterface
	public String getSex() {
		// Defaults to "0". The stored value is passed through String.valueOf, so a stored 1 is
		// returned as "1".
		String sex = "0";
		try {
			sex = String.valueOf(PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class).getSex());
		}catch (Exception e){
		}
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getSex "+sex,Toast.LENGTH_SHORT).show();
		}
		return sex;
	}
	/**
	 * Js动态访问该方法，⚠️请注意为：获取微信用户 unionid
	 */
	@JavascriptInterface
	public String getUnionid() {
		String unionid = "null";
		try {
			unionid = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class).getUnionid();
		}catch (Exception e){
		}
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getUnionid "+unionid,Toast.LENGTH_SHORT).show();
		}
		return unionid;
	}

	@JavascriptInterface
	public String getChannelId() {
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"getChannelId "+ AppUtil.getSettingId("APP_CHANNEL"),Toast.LENGTH_SHORT).show();
		}
		// Channel, coid and ncoid all come from AppUtil.getSettingId with a fixed key per method.
		return AppUtil.getSettingId("APP_CHANNEL");
	}
	@JavascriptInterface
	public String getCoid() {
		return AppUtil.getSettingId("APP_COID");
	}
	@JavascriptInterface
	public String getNcoid() {
		return AppUtil.getSettingId("APP_NCOID");
	}

	/**
	 * 本地应用商店状态
	 * @param pkg
	 * @return 可能返回null
	 */
	@JavascriptInterface
	public String getState(String pkg) {
		// Maps the download task's state to the word the page uses for its button. No known task,
		// or a state not named in the switch, gives null.
		DownloadTaskInfo task = DownloadManager.getInstance().getTask(pkg);
		if (task != null)
			switch (task.getState()) {
				case INSTALLED:
					// The INSTALLED state is checked against the device again: the package may
					// have been removed since, in which case the button reverts to "download".
					boolean installed = AppUtil.hasInstalled(getInstance(),
							pkg);
					if (installed)
						return "open";
					else
						return "download";
				case FAILURE:
					return "fail";
				case SUCCESS:
					return "install";
				case WAITING:
					return "waiting";
				case LOADING:
					return "downloading";
				case NOEXIST:
					return "download";
				case NEEDUPDATE:
					return "upgrade";
				case CANCEL:
					return "resume";
			}
		return null;
	}

	@JavascriptInterface
	public void toDownLoad(String apkname, String packagename, String icon, String filepath, double filesize, String versioncode,
						   String versionname, String classCode, String source) {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-toDownLoad-194--apkname=" + apkname + ",packname=" + packagename
				+ ",icon=" + icon + ",filepath=" + filepath + ",filesize=" + filesize + ",versioncode=" + versioncode
				+ ",versionname=" + versionname +" ,classCode=" + classCode
				 +" ,source=" + source);

		// Without storage permission the method only opens the permission screen and returns; the
		// page has to call again after the user grants it.
		if (!PermissionUtils.isGrantedStoragePermission()) {
			CleanPermissionSDK23Activity.startByContext(act,PermissionUtils.storagePermission);
			return;
		}
		// Without a network connection the request is dropped silently, and nothing is reported
		// back to the page.
		if (!NetworkUtils.hasNetWork()){
			return;
		}
		//判断应用是否已经安装
		boolean hasInstalled = false;
		// Scans the installed-app list for an exact package-name match, which decides between
		// launching the app and downloading it.
		List<ResolveInfo> installeds = AppUtil.getInstalledApplication(getInstance(),false);
		for (ResolveInfo appInfo:installeds) {
			if (packagename.equals(appInfo.activityInfo.packageName)) {
				hasInstalled = true;
				break;
			}
		}
		if (hasInstalled) {
			Intent intent = null;
			PackageInfo pkgInfo = null;
			try {
				// A NameNotFoundException leaves pkgInfo null, so control falls through to the
				// download path below.
				pkgInfo = getInstance().getPackageManager().getPackageInfo(packagename, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (pkgInfo != null) {
				intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setPackage(pkgInfo.packageName);
				// Asks for launcher activities of that package and takes the first; when there is
				// none, the method continues into the download path even though the package is
				// installed.
				List<ResolveInfo> resolveInfos = CleanAppApplication.packageManager.queryIntentActivities(intent, 0);
				ResolveInfo ri = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();
				if (ri != null) {
					String packageName = ri.activityInfo.packageName;
					String className = ri.activityInfo.name;

					Intent launchIntent = new Intent(Intent.ACTION_MAIN);
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName(packageName, className);
					launchIntent.setComponent(cn);
					// FLAG_ACTIVITY_NEW_TASK is needed because the launch is made from the
					// application context, not from an Activity.
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LogUtil2.i(LOG_TAG, "zhaolei", "JsObj---toDownLoad ---- 249 -- 打开app " + packageName);
					getInstance().startActivity(launchIntent);
					return;
				}
			}
		}
		// The task is built from the page's arguments; versionname is written to both verName and
		// versionName.
		DownloadTaskInfo downloadTask = new DownloadTaskInfo();
		downloadTask.setDownUrl(filepath);
		downloadTask.setAppName(apkname);
		downloadTask.setPackName(packagename);
		downloadTask.setIcon(icon);
		downloadTask.setVerName(versionname);
		downloadTask.setVersionName(versionname);
		downloadTask.setVerCode(versioncode);
		downloadTask.setClassCode(classCode);
		downloadTask.setSource(source);
		downloadTask.setSize(filesize);

		// An existing task for the package takes priority. A finished download (SUCCESS) is
		// installed straight away, and any other state is resumed. The freshly built downloadTask
		// is only used when no task exists, so new URL or size values passed for a known package
		// are not applied.
		DownloadTaskInfo      downloadTaskInfo    = DownloadManager.getInstance().getDownloadTask(packagename);
		if (downloadTaskInfo != null) {
			if (downloadTaskInfo.getState() == DownloadState.SUCCESS) {
				AppUtil.installApk(getInstance(), downloadTaskInfo);
			}else {
				try {
					DownloadManager.getInstance().resumeDownload(downloadTaskInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else {
			try {
				// Exceptions from the download manager are printed and swallowed, so the page
				// receives no signal that the start failed.
				DownloadManager.getInstance().addNewDownload(downloadTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@JavascriptInterface
	public void toStart(String pkg) {
		// AppUtil.startApk takes a task object, so the package name is wrapped in a new, otherwise
		// empty task.
		DownloadTaskInfo task = new DownloadTaskInfo();
		task.setPackageName(pkg);
		AppUtil.startApk(task);
		return;
	}

	@JavascriptInterface
	public void toStop(String packageName) {
		DownloadManager manager = DownloadManager.getInstance();
		DownloadTaskInfo downloadTaskInfo = DownloadManager.getInstance().getDownloadTask(packageName);
		// Does nothing when no download task is recorded for the package.
		if (downloadTaskInfo != null) {
			manager.stopDownload(downloadTaskInfo);
		}
	}

	@JavascriptInterface
	public void toInstall(String packageName, String versionCode) {
		// Installs from the task recorded for the package, and does nothing when none exists.
		DownloadTaskInfo downloadTaskInfo = DownloadManager.getInstance().getDownloadTask(packageName);
		if (downloadTaskInfo != null) {
			AppUtil.installApk(getInstance(), downloadTaskInfo);
		}
	}

	@JavascriptInterface
	public boolean toLogin() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---toLogin --91-- ");
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"js调用了 微信登录 的方法",Toast.LENGTH_SHORT).show();
		}
		try {
			// Returns true only when WeChat is installed and send2wx completes without throwing;
			// every other outcome returns false.
			boolean installed = AppUtil.hasInstalled(getInstance(), "com.tencent.mm");
			if (installed) {
				AppUtil.send2wx(getInstance());
				return true;
			}

		} catch (Exception e) {
		}
		return false;
	}

	@JavascriptInterface
	public void goBack() {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---goBack --243-- ");
		// With no WebView the activity is finished right away, on the calling bridge thread.
		if (null == webView){
			act.finish();
		}else {
			// WebView methods must run on the UI thread, and bridge calls do not, so goBack is
			// posted there; the null check is repeated inside because the post runs later.
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (null != webView)
						webView.goBack();
				}
			});
		}

	}

	@JavascriptInterface
	public void jumpToAppDetail(final String cpackage) {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---jumpToAppDetail --288-- "+cpackage);
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),cpackage,Toast.LENGTH_SHORT).show();
		}
		//防抖判断
		long currentTime = System.currentTimeMillis();
		// With effectiveTime 2000, a call at t=5000 after an accepted one at t=3500 (1500 ms
		// apart) is dropped, while one at t=5600 passes. The stamp is updated before the empty
		// check, so even an empty package name opens a new two-second window.
		if (currentTime - lastTime < effectiveTime) return;
		lastTime = currentTime;
		if (TextUtils.isEmpty(cpackage)){
			LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---jumpToAppDetail --229-- url为空");
			return;
		}
	}

	/**
	 * 列表点击上报类型以及描述
	 */
	@JavascriptInterface
	public void onPageReport(int funcType, String funcDesc){
		// Forwards the page's function type and description to CleanReporter without any checks.
		CleanReporter.getInstance().reportFuncType(funcType,funcDesc);
	}

	@JavascriptInterface
	public void finishWebActivity(){
		// Closes tracked CleanBrowserActivity instances through AppManager, independent of the act
		// field.
		AppManager.getAppManager().finishActivity(CleanBrowserActivity.class);
	}

	@JavascriptInterface
	public void titleGoBack(){
		if (act != null){
			act.finish();
		}
	}

/**
	 * 调用小程序
	 *
	 * @param user_name        原始ID  注：不是公众号  https://mp.weixin.qq.com -> 设置 -> 账号详情 去查看
	 * @param path             拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
	 * @param miniProgramType  可选打开 开发版，体验版和正式版   0正式  1开发  2体验
	 */
	@JavascriptInterface
	public boolean openSmallApp(final String user_name, final String path, final int miniProgramType) {
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),"调用小程序",Toast.LENGTH_SHORT).show();
		}
		// Returns false before touching the WeChat SDK when WeChat is not installed.
		boolean installed = AppUtil.isAppInstalled(getInstance(), "com.tencent.mm");
		if (!installed) {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"没安装微信",Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		// A new WeChat API object is created on each call, using the app id from CleanConfigKeys.
		IWXAPI api = WXAPIFactory.createWXAPI(getInstance(), CleanConfigKeys.wxAppId);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = user_name;
		req.path = path;              //拉起小程序页面的可带参路径，不填默认拉起小程序首页
		// 0 selects release and 1 selects the test build; 2, and any other number such as -1 or 5,
		// selects preview.
		if (miniProgramType == 0) {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
		} else if (miniProgramType == 1) {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
		} else {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
		}
		// Returns true once the request has been handed to the SDK; the result of sendReq is not
		// checked.
		api.sendReq(req);
		return true;
	}

/**
	 * 分享到微信
	 *
	 * @param shareInfoJson
	 * @return 是否支持分享，不支持分享到微信，直接返回false
	 */
	@JavascriptInterface
	public boolean share2wxDirect(String shareInfoJson) {
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-418-- ");
		//防抖判断
		long currentTime = System.currentTimeMillis();
		// Shares the lastTime window with the other debounced methods; a rejected call returns
		// false without touching the stamp.
		if (currentTime - lastTime < effectiveTime) {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"2s内只能分享一次",Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		boolean installed = AppUtil.hasInstalled("com.tencent.mm");
		if (!installed) {
			return false;
		}
		// The stamp is taken only after WeChat is known to be installed, so a missing WeChat does
		// not start a window. An empty JSON string, however, still uses one up.
		lastTime = currentTime;
		if (TextUtils.isEmpty(shareInfoJson)) {
			LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---shareUrl2Wx --435-- url为空");
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"url为空",Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-444-- "+shareInfoJson);
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),shareInfoJson,Toast.LENGTH_LONG).show();
		}
		try {
			BrowserDataInfo shareInfo = new BrowserDataInfo();
			// Malformed JSON throws here and goes to the outer catch, which returns false. Each
			// field below is read in its own try, so a missing or mistyped key only leaves that
			// field at its BrowserDataInfo default.
			JSONObject jsonObj = new JSONObject(shareInfoJson);
			//*********************shareWho********************//
			try {
				shareInfo.setShareWho(jsonObj.getInt("shareWho"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-442-- shareWho 异常");
			}
			//*********************showShareIcon********************//
			try {
				shareInfo.setShowShareIcon(jsonObj.getInt("showShareIcon"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-447-- showShareIcon 异常");
			}
			//*********************shareTitle********************//
			try {
				shareInfo.setShareTitle(jsonObj.getString("shareTitle"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-452-- shareTitle 异常");
			}
			//*********************shareImageUrl********************//
			try {
				shareInfo.setShareImageUrl(jsonObj.getString("shareImageUrl").replaceAll("\\\\",""));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-457-- shareImageUrl 异常");
			}
			//*********************shareDesc********************//
			try {
				shareInfo.setShareDesc(jsonObj.getString("shareDesc"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-462-- shareDesc 异常");
			}
			//*********************shareTip********************//
			try {
				shareInfo.setShareTip(jsonObj.getString("shareTip"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-467-- shareTip 异常");
			}
			//*********************url********************//
			try {
				shareInfo.setUrl(jsonObj.getString("url").replaceAll("\\\\",""));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-472-- url 异常");
			}
			//*********************infoId********************//
			try {
				// The JSON key "linkId" is stored as infoId on the share object.
				shareInfo.setInfoId(jsonObj.getInt("linkId"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-477-- linkId 异常");
			}
			//*********************classCode********************//
			try {
				shareInfo.setClassCode(jsonObj.getString("classCode"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-share2wxDirect-482-- classCode 异常");
			}
			// The parsed object travels to the direct-share screen under the "clean_data" extra,
			// and true means that screen was started, not that sharing happened.
			Intent intent = new Intent(context, CleanWxDirectShareActivity.class);
			intent.putExtra("clean_data",shareInfo);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"发生异常,请联系客户端开发协助排查",Toast.LENGTH_SHORT).show();
			}
			LogUtil2.iCatch(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-345-", e);
			return false;
		}
	}

	/**
	 * 分享到微信
	 *
	 * @param shareInfoJson
	 * @return 是否支持分享，不支持分享到微信，直接返回false
	 */
	@JavascriptInterface
	public boolean shareUrl2Wx(String shareInfoJson) {
		//防抖判断
		long currentTime = System.currentTimeMillis();
		// Follows the same debounce, install check and parsing as share2wxDirect, except that
		// shareWho is not read.
		if (currentTime - lastTime < effectiveTime) {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"2s内只能分享一次",Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		boolean installed = AppUtil.hasInstalled("com.tencent.mm");
		if (!installed) {
			return false;
		}
		lastTime = currentTime;
		if (TextUtils.isEmpty(shareInfoJson)) {
			LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj---shareUrl2Wx --341-- url为空");
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"url为空",Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-351-- "+shareInfoJson);
		if (CleanConfigKeys.legacyFlagY){
			Toast.makeText(getInstance(),shareInfoJson,Toast.LENGTH_LONG).show();
		}
		try {
			BrowserDataInfo shareInfo = new BrowserDataInfo();
			JSONObject jsonObj = new JSONObject(shareInfoJson);
			//*********************showShareIcon********************//
			try {
				shareInfo.setShowShareIcon(jsonObj.getInt("showShareIcon"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-359-- showShareIcon 异常");
			}
			//*********************shareTitle********************//
			try {
				shareInfo.setShareTitle(jsonObj.getString("shareTitle"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-364-- shareTitle 异常");
			}
			//*********************shareImageUrl********************//
			try {
				shareInfo.setShareImageUrl(jsonObj.getString("shareImageUrl").replaceAll("\\\\",""));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-369-- shareImageUrl 异常");
			}
			//*********************shareDesc********************//
			try {
				shareInfo.setShareDesc(jsonObj.getString("shareDesc"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-374-- shareDesc 异常");
			}
			//*********************shareTip********************//
			try {
				shareInfo.setShareTip(jsonObj.getString("shareTip"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-379-- shareTip 异常");
			}
			//*********************url********************//
			try {
				shareInfo.setUrl(jsonObj.getString("url").replaceAll("\\\\",""));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-384-- url 异常");
			}
			//*********************infoId********************//
			try {
				shareInfo.setInfoId(jsonObj.getInt("linkId"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-389-- linkId 异常");
			}

			//*********************classCode********************//
			try {
				shareInfo.setClassCode(jsonObj.getString("classCode"));
			}catch (Exception e){
				LogUtil2.i(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-394-- classCode 异常");
			}

			// Unlike share2wxDirect, this opens the share-choice screen with the same "clean_data"
			// extra.
			Intent intent = new Intent(context, CleanWxShareChooseActivity.class);
			intent.putExtra("clean_data",shareInfo);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"发生异常,请联系客户端开发协助排查",Toast.LENGTH_SHORT).show();
			}
			LogUtil2.iCatch(LOG_TAG, PREFIX_LOG_TAG, "JsObj-shareUrl2Wx-345-", e);
			return false;
		}
	}

	@JavascriptInterface
	public void showToast(String content){
		// A null or empty string shows nothing, except for a debug toast when the legacy flag is
		// set.
		if(!TextUtils.isEmpty(content)){
			Toast.makeText(getInstance(),content,Toast.LENGTH_SHORT).show();
		}else {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"传入字符串为null",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 长显示Toast
	 */
	@JavascriptInterface
	public void showToastLong(String content){
		// Same rule as showToast, but the toast stays up for the long duration.
		if(!TextUtils.isEmpty(content)){
			Toast.makeText(getInstance(),content,Toast.LENGTH_LONG).show();
		}else {
			if (CleanConfigKeys.legacyFlagY){
				Toast.makeText(getInstance(),"传入字符串为null",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
