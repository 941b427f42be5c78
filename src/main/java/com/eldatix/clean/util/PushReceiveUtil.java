/*
 * Turns a clicked push message into a screen launch. The vendor-channel entry reads the intent's
 * "body" extra as JSON, builds a UMessage and routes it by its after_open value. It hands the
 * message to the activity path or the URL path, and either can also be called directly with a
 * UMessage. The activity path restarts the app through CleanJumpSplashActivity with the message
 * attached. The URL path chooses between the system browser, the in-app web view and an ad-backed
 * news screen, based on message extras, a stored flag and network state. backUrl is instance state
 * written by the URL path and read by its deferred ad callback.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanUmengPushNewsActivity;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.umeng.UmengPushBean;
import com.umeng.message.entity.UMessage;

import app.main.analytics.sdk.core.LockScreenStatistics;
import lib.ad.core.AdCallback;
import lib.ad.core.AdManager;
import app.stats.EventReporter;
import app.web.navigation.WebActionHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushReceiveUtil {

    /**
     * Back target for the in-app web view; set per URL push from the "BackUrl" extra, with
     * "return_home" used when it is empty.
     */
    public String backUrl = "";


    /**
     * Any exception inside, including a malformed JSON body, is caught and logged, so a bad push
     * never reaches the caller.
     */
    public void doUmengManufacturerPushReceive(Context context, Intent messageIntent) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-onMessage-33-- " + System.currentTimeMillis() + "   " + Thread.currentThread().getName());
        try {
            // With IS_LOG_CONTROLER on, a null intent throws, but the throw lands in the catch
            // below and is only logged; either way nothing opens.
            if (messageIntent == null) {
                if (Constants.IS_LOG_CONTROLER) {
                    throw new NullPointerException("messageIntent_can_not_be_null");
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengManufacturerPushReceive-64- messageIntent_can_not_be_null");
                }
            } else {
                String message = messageIntent.getStringExtra("body");
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    Toast.makeText(CleanAppApplication.getInstance(), "系统通道收到推送--: " + message, Toast.LENGTH_SHORT).show();
                }
                Log.i(Logger.ZYTAG, "PushReceiveUtil-onMessage-24-- " + message);
                // The JSONObject constructor parses the body; an invalid body throws into the
                // catch.
                UMessage msg = new UMessage(new JSONObject(message));
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengManufacturerPushReceive-46-- " + msg.after_open);
                // Only "go_activity" and "go_url" are routed; any other after_open value ends here
                // without action.
                if ("go_activity".equals(msg.after_open)) {
                    doUmengNormalPushActivityReceive(context, msg);
                }else {
                    if ("go_url".equals(msg.after_open)) {
                        doUmengNormalPushUrlReceive(context, msg);
                    }
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-onMessage-32- ", e);
        }
    }

    //友盟通道
    public void doUmengNormalPushActivityReceive(Context context, UMessage msg) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-108-- ");
        // Click statistics are recorded before the null check, so a click counts even when msg is
        // null or names no activity.
        LockScreenStatistics.onNotificationClickStart(context);
        EventReporter.onEvent(context, EventReporter.PUSH_CLICK);
        if (msg != null) {
            if ("go_activity".equals(msg.after_open)) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushActivityReceive-87-- " + msg.activity);
                // An empty activity name ends the path without a launch.
                if (TextUtils.isEmpty(msg.activity)) {
                    return;
                }
                EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.PUSH_ACTIVITY_OPEN);
                try {
                    // The bean carries the message to the splash screen under "clean_umeng_obj",
                    // alongside clean_enter_type set to 2.
                    final UmengPushBean umengPushBean = new UmengPushBean(msg);
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil---doUmengNormalPushActivityReceive----248--  umengPushBean = " + umengPushBean);
                    }
                    Intent intentActivity;
                    intentActivity = new Intent(context, CleanJumpSplashActivity.class);
                    intentActivity.putExtra("clean_umeng_obj", umengPushBean);
                    intentActivity.putExtra("clean_enter_type", 2);
                    // NEW_TASK allows starting from a non-activity context, CLEAR_TASK drops any
                    // existing task so the splash becomes its root, and EXCLUDE_FROM_RECENTS keeps
                    // it out of the recents list.
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intentActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    public void doUmengNormalPushUrlReceive(Context context, UMessage msg) {
        LockScreenStatistics.onNotificationClickStart(context);
        EventReporter.onEvent(context, EventReporter.PUSH_CLICK);
        // Clicks are counted before msg is checked; an empty URL ends the path.
        if (msg != null) {
            if (TextUtils.isEmpty(msg.url)) {
                return;
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-68-- ");
            int linkType = -1;

            Map<String, String> extra = msg.extra;
            if (extra != null) {
                try {
                    // parseInt throws on a missing or non-numeric LinkType, leaving linkType at -1
                    // and skipping the BackUrl read, so backUrl keeps what the previous call on
                    // this instance left; e.g. "0" gives 0, "abc" gives -1.
                    linkType = Integer.parseInt(extra.get("LinkType"));
                    backUrl = msg.extra.get("BackUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An absent BackUrl makes get return null, so this also covers a message whose extras
            // have no back target.
            if (TextUtils.isEmpty(backUrl)) {
                backUrl = "return_home";
            }
            Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-77-- ");
            // Routing: -1 opens the system browser; 0, or any value on an OPPO device, opens in
            // the app; any other value elsewhere opens the system browser, e.g. LinkType 2 goes to
            // the browser on most phones but in-app on OPPO.
            if (linkType == -1) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-77-- " + "linkType没配");
                // A browsable VIEW intent lets the system choose a browser; NEW_TASK allows
                // starting it from a non-activity context.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(msg.url));
                context.startActivity(intent);
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-86-- ");
                if (linkType == 0 || PhoneSystemUtils.getInstance().IsOPPO()) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-94-- ");
                    // The ad check is skipped and the page opened directly when U109823() is true,
                    // the stored flag clean_notifications_show_kpad is false or missing, or there
                    // is no network.
                    if (CleanAppApplication.U109823() || !PrefsCleanUtil.getInstance().getBoolean("clean_notifications_show_kpad", false)
                             || !NetworkUtil.hasNetWork()) {
                        // The URL, back target and source tag travel as the "webView", "backUrl"
                        // and "clean_comefrom" extras; the ad fallback below builds the same
                        // intent.
                        Intent viewIntent = new Intent();
                        viewIntent.putExtra("webView", msg.url);
                        viewIntent.putExtra("backUrl", backUrl);
                        viewIntent.putExtra("clean_comefrom", "clean_comefrom_news_notify");
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WebActionHandler.getInstance().openUrl(context, viewIntent);
                    } else {
                        // Only IsADShow acts; the other callbacks are empty, so the page opens
                        // only once IsADShow is called.
                        AdManager.getInstance().isShowAd("clean_pushopen_kp", new AdCallback() {
                            @Override
                            public void TouTiaoTempAdRequest(boolean isAdSuccess, List<TTNativeExpressAd> mTTAD, AdConfigBaseInfo adBaseInfo) {

                            }

                            @Override
                            public void ToutiaoAdRequest(boolean isAdSuccess, List<TTNativeAd> nativeDataRefs, AdConfigBaseInfo adBaseInfo) {

                            }

                            @Override
                            public void BaiduAdRequest(boolean isAdSuccess, List<NativeResponse> nativeDataRefs, AdConfigBaseInfo adBaseInfo) {

                            }

                            @Override
                            public void BaiduMediaAdRequest(boolean isAdSuccess, List<NativeResponse> nativeDataRefs, AdConfigBaseInfo adBaseInfo) {

                            }

                            @Override
                            public void GDTAdRequest(boolean isAdSuccess, List<NativeUnifiedADData> data, AdConfigBaseInfo adBaseInfo) {

                            }

                            @Override
                            public void GDTSplashAdPreload(boolean isPreload, SplashAD ad, AdConfigBaseInfo adBaseInfo) {
                            }

                            @Override
                            public void GDTMediaAdRequest(boolean isAdSuccess, List<NativeExpressADView> data, AdConfigBaseInfo adBaseInfo) {

                            }

                            @Override
                            public void ADonSuccessShowView(String adsName, int sdkType, String interType) {

                            }

                            @Override
                            public void ADonDismissHideView(int sdkType) {

                            }

                            @Override
                            public void ADonFailedHideView(String adsName, int sdkType) {

                            }

                            @Override
                            public void IsADShow(boolean isShow, AdConfigBaseInfo adConfigbean) {
                                Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-131-- ");
                                // The ad-backed news screen needs a config with non-null detail;
                                // otherwise the plain web page opens as in the no-ad branch.
                                if (isShow && adConfigbean != null && adConfigbean.getDetail() != null) {
                                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-133-- ");
                                    // backUrl is read from the field when the callback runs, not
                                    // when the ad check started.
                                    CleanUmengPushNewsActivity.start(context, msg.url, backUrl,  "clean_comefrom_news_notify", adConfigbean);
                                } else {
                                    Logger.i(Logger.TAG, Logger.ZYTAG, "PushReceiveUtil-doUmengNormalPushUrlReceive-136-- ");
                                    Intent viewIntent = new Intent();
                                    viewIntent.putExtra("webView", msg.url);
                                    viewIntent.putExtra("backUrl", backUrl);
                                    viewIntent.putExtra("clean_comefrom", "clean_comefrom_news_notify");
                                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    WebActionHandler.getInstance().openUrl(context, viewIntent);
                                }
                            }
                        });
                    }
                } else {
                    // Link types other than -1 and 0 on devices other than OPPO leave the app for
                    // the system browser.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(msg.url));
                    context.startActivity(intent);

                }
            }
        }
    }
}
