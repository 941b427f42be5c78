/*
 * Routes the URL carried in an intent to an in-app screen, an external deep-link handler or the
 * in-app browser, and handles back URLs and notification reports. openUrl reads the webView extra
 * and tries checkAppointmentPage first, which starts any matched in-app page itself. It then tries
 * checkKnownDeepLink, whose non-web schemes are opened with an ACTION_VIEW intent, and otherwise
 * retargets the given intent to the browser. dealBackUrl maps a return keyword or web-like string
 * to a main-page tab, the browser or the video page. One shared instance is reached through
 * getInstance.
 */
package app.web.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAgencyActivity;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanVideoCollectActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PushNotifyUtil;
import app.util.StatsUtils;

import app.antivirus.control.AntivirusController;
import app.clean.member.MembershipController;
import app.stats.UmengAgent;
import app.wifi.WifiProtectHelper;

import java.util.Random;

public class WebActionHandler {

	/**
	 * Extra key holding the URL to open; read by openUrl and written by dealBackUrl when it hands
	 * a URL to the browser.
	 */
	public static final String WEB_VIEW_KEY = "webView";

	/**
	 * Holder-class singleton: INSTANCE is created when the holder class is first initialised,
	 * which the JVM does exactly once.
	 */
	public static class SingletonHolder {
		public static final WebActionHandler INSTANCE = new WebActionHandler();

		public static WebActionHandler getInstance() {
			return SingletonHolder.INSTANCE;
		}
	}

	public static WebActionHandler getInstance() {
		return SingletonHolder.getInstance();
	}

	/**
	 * Convenience form that both resolves and launches the target.
	 */
	public Intent openUrl(Context context,Intent intent) {
		return openUrl(context,intent,false);

	}


	/**
	 * Only intents with notification_flag set are handled. The report uses type code 3 and
	 * identifies the item by pkgName when present, else by the title. A non-empty notifyid must
	 * parse as an int, since Integer.valueOf throws otherwise, and that notification is then
	 * cancelled.
	 */
	public void sendReportData(Context context, Intent intent) {
		if(intent != null && intent.getBooleanExtra("notification_flag",false)){
			String source = intent.getStringExtra("source");
			String classCode = intent.getStringExtra("classCode");
			String notifyTitle = intent.getStringExtra("title");
			String pkgName = intent.getStringExtra("pkgName");
			String notifyId = intent.getStringExtra("notifyid");
			if(TextUtils.isEmpty(pkgName)){
				HttpClientController.sendStatistics(null, notifyTitle, notifyTitle, classCode, 3,
						source,0);
			}else {
				HttpClientController.sendStatistics(null, notifyTitle, pkgName, classCode, 3,
						source,0);
			}


			if(!TextUtils.isEmpty(notifyId)){
				PushNotifyUtil.cancelNotify(context, Integer.valueOf(notifyId));
			}
		}
	}

    public void dealBackUrl(Context context,String backUrl,String comeForm){
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-dealBackUrl-238-- ");
        // An empty back URL only navigates when the page came from a push message, landing on the
        // Me tab.
        if (TextUtils.isEmpty(backUrl)) {
            if("pushmessage".equals(comeForm)){
                Intent gotoMe = new Intent(context, FragmentViewPagerMainActivity.class);
                gotoMe.putExtra("clean_action", CleanConfigKeys.toMe);
                context.startActivity(gotoMe);
            }
            return;
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-dealBackUrl-240-- ");
        if ("return_hotnews".equals(backUrl)) {
            // API 17 and above open the message tab; older versions open the main page with no tab
            // extra.
            if(Build.VERSION.SDK_INT>=17){
                Intent intent = new Intent(context, FragmentViewPagerMainActivity.class);
                intent.putExtra("clean_action", CleanConfigKeys.toMsg);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, FragmentViewPagerMainActivity.class);
                context.startActivity(intent);
            }
            return;
        } else if ("return_home".equals(backUrl)) {
            LogUtil2.i(LogUtil2.TAG,LogUtil2.SUB_TAG,"WebActionUtil-dealBackUrl-251-- ");
            Intent intent =new Intent(context, FragmentViewPagerMainActivity.class);

            context.startActivity(intent);
            // The transition is suppressed only when the context is an Activity, since
            // overridePendingTransition is an Activity method.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.overridePendingTransition(0, 0);
            }
            return;
        }

        // These are plain substring tests, so "http:" matches anywhere in the string, while an
        // "https:" prefix alone does not satisfy it.
        if (backUrl.contains("http:") || backUrl.contains("www.") || backUrl.contains(".com") || backUrl.contains(".cn")) {
            Intent intent = new Intent(context, CleanBrowserActivity.class);
            intent.putExtra(WebActionHandler.WEB_VIEW_KEY, backUrl);
            context.startActivity(intent);
        }else{
            // Of the remaining values only return_video_news leads anywhere; any other value ends
            // the method without navigating.
            if (!"return_hotnews_news".equals(backUrl) && "return_video_news".equals(backUrl)) {
                Intent intent = new Intent(context, CleanVideoCollectActivity.class);
                intent.putExtra("clean_comefrom", "browser");
                intent.putExtra("clean_action", "return_to_home");
                context.startActivity(intent);
            }
        }

    }

	/**
	 * Resolves the webView URL in the intent and, unless isOnlyGetIntent is set, launches it. It
	 * returns the intent unchanged when there are no extras or no URL, and also after an in-app
	 * page match, which checkAppointmentPage launches even when isOnlyGetIntent is true. A deep
	 * link returns a new ACTION_VIEW intent; otherwise the given intent itself is retargeted to
	 * the browser and returned.
	 */
	public Intent openUrl(Context context, Intent intent, boolean isOnlyGetIntent) {
		if (intent != null && intent.getExtras() != null) {
			String webUrl = intent.getExtras().getString(WEB_VIEW_KEY, "");
			if (TextUtils.isEmpty(webUrl)) {
				return intent;
			}
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-openUrl-63-- "+webUrl);
			String title = intent.getExtras().getString("title", "");

			String from = intent.getExtras().getString("clean_comefrom", "");

			//指定页面的跳转
            boolean isStartAppointmentPage = checkAppointmentPage(context, webUrl,from);

			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-openUrl-67--"+isStartAppointmentPage);

            if(isStartAppointmentPage){
				//是转到指定页面的
				return  intent;
			}

			//检测如果包含已知的协议头如market://  mqqapi://wallet 就进行拦截
			boolean isDeepLink = checkKnownDeepLink(context, webUrl, title);

			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-openUrl-80-- "+isDeepLink);

			if (isDeepLink) {
				// The returned intent carries the URI, whether or not it is launched here.
				Intent deepIntent = new Intent(Intent.ACTION_VIEW);
				deepIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				// NEW_TASK lets the launch work when the context is not an Activity.
				deepIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				deepIntent.setData(Uri.parse(webUrl));
				if (!isOnlyGetIntent) {
					// When no app handles the scheme, startActivity throws; the exception is
					// caught and printed, and the report and return still happen.
					try {
						context.startActivity(deepIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The deep-link report is sent in both modes, including when only the intent is
				// requested.
				HttpClientController.baiDuReport(webUrl, title);
				return deepIntent;
			}

			String artitle = intent.getStringExtra("clean_comefrom");
			String actionStr = intent.getStringExtra("clean_content");
			String businessAdCode = intent.getStringExtra("businessAdCode");
			String interscreenAdCode = intent.getStringExtra("interscreenAdCode");
			if (!TextUtils.isEmpty(businessAdCode)) {
				
			}
			if (CleanConfigKeys.legacyFlagY) {
				Toast.makeText(context, "businessAdCode code="+businessAdCode, Toast.LENGTH_LONG).show();
			}
			// The ad codes are written back under the same keys, so a code that was absent becomes
			// an explicit null extra.
			intent.putExtra("businessAdCode", businessAdCode);
			intent.putExtra("interscreenAdCode", interscreenAdCode);
			// setClass changes the caller's own intent in place and keeps all its extras, so the
			// returned object is the one passed in.
			intent.setClass(context, CleanBrowserActivity.class);
			if (!isOnlyGetIntent) {
				context.startActivity(intent);
			}
		}
		return intent;
	}


	/**
	 * 指定页面转到指定的界面
	 * @param from
     */
    public boolean checkAppointmentPage(Context context, String webUrl, String from) {

		// A null context falls back to the application object, which is why NEW_TASK is added
		// before the launch at the end.
		if(context == null){
			context = CleanAppApplication.getInstance();
		}

		Intent intent = null;
		// Checks run in sequence and each match overwrites intent, so the last matching check
		// decides the target.
		// The mine page's game row asks for the app market by this name.
		if("openMarketAvtivity".equals(webUrl)){
			intent = new Intent(context, CleanAppMarketActivity.class);
		}

		// Matched anywhere in the URL, even outside the agency address block below.
		if(webUrl.contains("CleanAdwendingActivity")){
			intent = new Intent(context, CleanAgencyActivity.class);
			intent.putExtra("clean_action","jump2Adwending");
		}

		// All remaining checks apply only to URLs containing this agency address.
		if(webUrl.contains("appcenter.example/agency?")){

			if(webUrl.contains("CleaningGarbageActivity")){

				// Goes to the WeChat clean page only for non-pure-VIP users when isSingleWxOpen or
				// isSingleExpireDate is false; every other case, including wxClean URLs from pure
				// VIP users, takes the garbage path.
				if(webUrl.contains("clean_content=clean_content_wxClean")
						&& !MembershipController.getInstance().isPureVipUsers() &&
						(!MembershipController.getInstance().isSingleWxOpen() || !AppUtil.isSingleExpireDate())){
					intent = new Intent(context, CleanWxClearNewActivity.class);
					StatsUtils.reportClick("微信专清", "功能推送");

				}else{
					// The size is a value from 180 to 229 shifted left by 20, i.e. that many MiB
					// in bytes; if nextInt returns 20, 200 << 20 = 209,715,200. The shift is done
					// in int and then widened, and 229 << 20 = 240,123,904 fits in an int.
					long size = ((180 + new Random().nextInt(50)) << 20);

					intent = new Intent(context, CleaningGarbageActivity.class);

					intent.putExtra("garbageSize",size);

					// Content tests are independent; if several match, later putExtra calls
					// overwrite clean_content and clean_action, so qqClean beats wxClean, which
					// beats memoryClean, which beats garbageClean. With no match only garbageSize
					// is set.
					if(webUrl.contains("clean_content=clean_content_garbageClean")){
						intent.putExtra("clean_content","clean_content_garbageClean");
						intent.putExtra("clean_action","scanAndClean");
						StatsUtils.reportClick("垃圾清理", "功能推送");

					}
					if(webUrl.contains("clean_content=clean_content_memoryClean")){
						intent.putExtra("clean_content","clean_content_memoryClean");
						intent.putExtra("clean_action","startCleanMemory");
						StatsUtils.reportClick("手机加速", "功能推送");
					}
					if(webUrl.contains("clean_content=clean_content_wxClean")){
						intent.putExtra("clean_content","clean_content_wxClean");
						intent.putExtra("clean_action","notifyWxClean");
						StatsUtils.reportClick("微信专清", "功能推送");
					}

					if(webUrl.contains("clean_content=clean_content_qqClean")){
						intent.putExtra("clean_content","clean_content_qqClean");
						intent.putExtra("clean_action","notifyQqClean");
						StatsUtils.reportClick("QQ专清", "功能推送");
					}


				}
			}

			if(webUrl.contains("FragmentViewPagerMainActivity")){

				// Without a clean_action parameter the main page opens with no tab extra; if
				// several are present, toMe beats toMsg, which beats toUse.
				intent = new Intent(context, FragmentViewPagerMainActivity.class);

				if(webUrl.contains("clean_action=toUse")){
					intent.putExtra("clean_action", CleanConfigKeys.toUse);
				}

				if(webUrl.contains("clean_action=toMsg")){
					intent.putExtra("clean_action", CleanConfigKeys.toMsg);
				}

				if(webUrl.contains("clean_action=toMe")){
					intent.putExtra("clean_action", CleanConfigKeys.toMe);
				}

			}

			// Class simple names are matched as substrings, so each check also fires when the name
			// appears anywhere in the URL, such as in a query parameter.
			if(webUrl.contains(CleanWxClearNewActivity.class.getSimpleName())){
				intent = new Intent(context, CleanWxClearNewActivity.class);
				StatsUtils.reportClick("微信专清", "功能推送");
			}

			if(webUrl.contains(CleanQqClearActivity.class.getSimpleName())){
				intent = new Intent(context, CleanQqClearActivity.class);
				StatsUtils.reportClick("QQ专清", "功能推送");
			}

			if(webUrl.contains(CleanPicCacheActivity.class.getSimpleName())){
				intent = new Intent(context, CleanPicCacheActivity.class);
				StatsUtils.reportClick("图片专清", "功能推送");
			}

			if(webUrl.contains(CleanShortVideoActivity.class.getSimpleName())){
				intent = new Intent(context, CleanShortVideoActivity.class);
				StatsUtils.reportClick("短视频清理", "功能推送");
			}

			if(webUrl.contains(CleanNotifyCleanActivity.class.getSimpleName())){
				intent = new Intent(context, CleanNotifyCleanActivity.class);
				StatsUtils.reportClick("通知栏清理", "功能推送");
			}

			if(webUrl.contains(CleanAppManagerActivity.class.getSimpleName())){
				intent = new Intent(context, CleanAppManagerActivity.class);
				StatsUtils.reportClick("软件管理", "功能推送");
			}

			if(webUrl.contains(VirusActivity.class.getSimpleName())){
				// The upgrade page replaces the virus page when the antivirus controller asks for
				// it.
				if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
					intent = new Intent(context, UpgradeAntivirusActivity.class);
				} else {
					intent = new Intent(context, VirusActivity.class);
				}
				StatsUtils.reportClick("手机杀毒", "功能推送");
				// setFlags replaces any earlier flags; NEW_TASK is added at the end, and
				// CLEAR_TASK only takes effect together with it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}

			if(webUrl.contains(WifiSpeedAnimActivity.class.getSimpleName())){
				// Without a network the user goes to the main page's clean tab instead of an
				// acceleration screen.
				if (!NetworkUtils.hasNetWork()) {

					UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.netSpeedNoNetClick);
					intent = new Intent(context, FragmentViewPagerMainActivity.class);
					intent.putExtra("clean_action", CleanConfigKeys.toClean);
					intent.putExtra("clean_function", "come_from_function");

				} else {

					WifiProtectHelper wifiHelper = new WifiProtectHelper(context);
					// When no acceleration is needed, the no-garbage animation is shown for net
					// acceleration with a size of 0.
					if (wifiHelper.isNeedNetworkAcceleration()) {

						UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.netSpeedClick);
						intent = new Intent(context, WifiSpeedAnimActivity.class);
					} else {

						LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMainFragmentScrollView net accelerate wan cheng ye ");
						intent = new Intent(context, CleanNoGarbageAnimActivity.class);
						intent.putExtra("clean_content", "clean_content_net_accelerate");
						intent.putExtra("garbageSize", 0);
					}

					// The state update runs after the target is chosen, so
					// isNeedNetworkAcceleration above sees the state from before this call.
					wifiHelper.updateNetworkAccelerationState();
				}
				// Reported in both the network and no-network cases.
				StatsUtils.reportClick("网络加速", "功能推送");
			}

		}


		// No match leaves intent null; openUrl then goes on to the deep-link and browser handling.
		if(intent == null || intent.getComponent() == null){
			return false;
		}


		// Every matched target receives the caller's origin under clean_comefrom and is started
		// here, whatever openUrl's isOnlyGetIntent says.
		intent.putExtra("clean_comefrom",from);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;

	}

	/**
	 * 检测如果包含已知的协议头如market://  mqqapi://wallet 就进行拦截,有特殊书写可能要改
	 * @param context
	 * @param webUrl
	 * @param title
	 * @return
     */
	public boolean checkKnownDeepLink(Context context, String webUrl, String title) {

		try {
			boolean isDeepLink = false;
			int limit = webUrl.indexOf("://");
			if (limit == -1) {
				return false;
			}
			// A URL starting with "://" has no scheme and is not a deep link.
			if (limit == 0) {
				return false;
			}
			String urlHeader = webUrl.substring(0,limit);
			urlHeader = urlHeader.toLowerCase();
			if (!"http".equals(urlHeader) && !"https".equals(urlHeader) && !"ftp".equals(urlHeader) && !"dns".equals(urlHeader) && !"telnet".equals(urlHeader) && !"file".equals(urlHeader)) {
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-checkKnownDeepLink-98-- "+"isDeepLink-----urlHeader-----" + urlHeader + "------" + webUrl);
				isDeepLink = true;
			}
			return isDeepLink;

		} catch (Exception e) {
			// A null webUrl or any other failure is logged and treated as not a deep link.
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "WebActionUtil-checkKnownDeepLink-140- ",e);
			e.printStackTrace();
		}

		return false;
	}


}
