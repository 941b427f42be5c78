/*
 * Shows one interstitial ad, chosen by a config passed in the intent or read from preferences, and
 * then closes itself. initViewAndData starts a 5-second timeout on an ActivityHandler, checks the
 * config, and dispatches on its resource to the GDT, Baidu or Toutiao loader. An unsupported ad
 * type or resource closes the page at once. The loaders report request, response, show and click
 * statistics, cancel the timeout once an ad appears, and close through goback on failure, click or
 * dismissal, or leave the close to the timeout. The handler, mTimeHasUp and mResumed together make
 * a timeout that fires while paused close the page on the next resume.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdPageType;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import adkit.analytics.event.stats.AdStatistics;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdExposureReporter;
import adkit.clean.ad.platform.ToutiaoAdManager;
import app.clean.action.DalbeRenJumpUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanInterstitialActivity extends BaseActivity {
    /**
     * Set true only after one of the three loaders has actually displayed an ad. goback uses it to
     * report a skip-close, and the default handler branch uses it to avoid closing a shown ad.
     */
    public boolean adShown = false;
    public TTAdNative mTTAdNative;
    public ActivityHandler mHandler;
    public TTNativeExpressAd mTTAd;
    /**
     * Records that the timeout message has been handled; onResume checks it so a timeout reached
     * while paused still closes the page when the user returns.
     */
    public boolean mTimeHasUp = false;
    /**
     * Message code of the close-page timeout. Because it is a final int with a constant
     * initializer it can serve as a case label. It is posted with 5000 ms at start and with 1000
     * ms after a Toutiao click or post-click dismissal.
     */
    public final int TIME_OUTS_CODE = 1;
    public UnifiedInterstitialAD iad;
    public com.baidu.mobads.InterstitialAd baiduInterstitialAd;
    /**
     * Written only by the Toutiao click callback; onAdDismiss reads it to choose a delayed close
     * over an immediate one.
     */
    public boolean adClicked;

    public String mComeFrom = "";
    public AdConfigBaseInfo adSwitchConfig;
    /**
     * Besides naming the action, this is the preferences key for a stored config when the intent
     * carries none; it falls back to "clean_alllocation_screenad" when empty.
     */
    public String mAction = "";
    /**
     * Only the value "jump2finish" changes what goback does; a null read from the extras is
     * harmless because the comparison is made on the literal.
     */
    public String mToWhere = "";
    public DalbeRenIntentDataInfo mDalbeRenData = new DalbeRenIntentDataInfo();

    /**
     * When the intent sets this, initViewAndData bumps the finish-usage count of the short-video
     * config.
     */
    public boolean mIsFromShortVideoAd = false;
    public CleanInterstitialActivity() {
        adClicked = false;
        mResumed = false;
    }

    /**
     * True between onResume and onPause; the timeout branch closes the page immediately only while
     * this is set.
     */
    public boolean mResumed;

    /**
     * Holds the activity through a WeakReference so delayed timeout messages do not keep it alive;
     * a message arriving after the activity has been collected is dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanInterstitialActivity> activityRef;

        public ActivityHandler(CleanInterstitialActivity activity) {
            activityRef = new WeakReference<CleanInterstitialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanInterstitialActivity activity = activityRef.get();
                activity.doHandlerMsg(msg);
            }
        }
    }

    /**
     * Runs on the handler's thread for every queued message and decides whether the page closes
     * now or on the next resume.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Example: the 5000 ms message arrives while the page is paused, so goback is skipped
            // and mTimeHasUp becomes true; the later onResume sees the flag and closes the page.
            case TIME_OUTS_CODE:
                if (mResumed) {
                    goback();
                }
                mTimeHasUp = true;
                break;
            default:
                // Any other message code closes the page only if no ad has been shown yet.
                if (!adShown) {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-doHandlerMsg-58--");
                    goback();
                }
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // Configures the status bar as a side effect before handing back the layout id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_nterstitial;
    }

    /**
     * Common exit used by the timeout, the config checks and the ad callbacks.
     */
    public void goback(){
        if (adShown){
            AdExposureReporter.adSkipClose(adSwitchConfig.getDetail());
        }
        // Clearing every pending message stops a queued timeout from re-entering goback while the
        // page is already finishing.
        mHandler.removeCallbacksAndMessages(null);
        if("jump2finish".equals(mToWhere)){
            Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-getOut-257--");
            // jumpToFinishPage also calls finish, so finish runs twice on this path.
            jumpToFinishPage();
        }
        Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-getOut-260--");
        finish();
    }

    /**
     * Copies the values read from the intent into a CleanPageActionBean and passes it, with the
     * finish config looked up by the content string, to
     * DalbeRenJumpUtils.callBackToAnimationToLast.
     */
    private void jumpToFinishPage() {
        CleanPageActionBean bean = new CleanPageActionBean();
        bean.setmComeFrom(mDalbeRenData.getComeFrom());
        bean.setmContent(mDalbeRenData.getmContent());
        bean.setGarbageSize(mDalbeRenData.getGarbageSize());
        bean.setNetSpeed(mDalbeRenData.getNetSpeed());
        bean.setNetSpeedPercent(mDalbeRenData.getNetSpeedPercent());
        DalbeRenJumpUtils.callBackToAnimationToLast(AdConfigManager.getInstance().getFinishConfigBeanByContent(mDalbeRenData.getmContent()), bean, true);
        finish();
    }

    @Override
    public void initViewAndData() {
        mTimeHasUp = false;
        // The handler must exist before any goback call, since goback clears its messages, and
        // every early exit below goes through goback.
        mHandler =  new ActivityHandler(this);
        // This 5000 ms limit covers loading; the callbacks of each loader that shows an ad remove
        // it.
        mHandler.sendEmptyMessageDelayed(TIME_OUTS_CODE, 5000);

        Intent intent = getIntent();
        // Extras are read only when present; otherwise mAction stays empty, mToWhere stays "" and
        // adSwitchConfig stays null, which leads to the stored-config lookup.
        if (null != intent && intent.getExtras() != null) {
            mDalbeRenData.setComeFrom(intent.getExtras().getString("clean_comefrom"));
            mDalbeRenData.setGarbageSize(intent.getExtras().getLong("garbageSize"));
            mDalbeRenData.setmContent(intent.getStringExtra("clean_content"));
            mDalbeRenData.setmWxData(intent.getStringExtra("clean_wx_to_dalberen_data"));
            mDalbeRenData.setNetSpeed(intent.getFloatExtra("clean_net_speed", 0));
            mDalbeRenData.setNetSpeedPercent(intent.getStringExtra("clean_net_speed_percent"));
            mIsFromShortVideoAd = intent.getBooleanExtra("clean_short_video_ad_key", false);
            mComeFrom = intent.getExtras().getString("clean_comefrom", "");
            mAction = intent.getExtras().getString("clean_action", "");
            // A config carried in the intent wins over the one stored in preferences.
            adSwitchConfig = (AdConfigBaseInfo) intent.getSerializableExtra("clean_data");
            mToWhere = intent.getExtras().getString("clean_to_where");
            LogUtils.i("CleanAd", "CleanInterstitialActivity initViewAndData isFromShortVideo " + mIsFromShortVideoAd);
            if (mIsFromShortVideoAd){
                AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByType(CleanAdPageType.CLEAN_SHORT_VIDEO_KEY));
            }
        }
        if (TextUtils.isEmpty(mAction)){
            mAction = "clean_alllocation_screenad";
        }
        if (adSwitchConfig == null){
            Logger.i(Logger.TAG,  "CleanAd","CleanInterstitialActivity-initViewAndData-82--");
            adSwitchConfig = PrefsCleanUtil.getInstance().getObject(mAction, AdConfigBaseInfo.class);
        }
        // A null config, null detail or empty commonSwitch list closes the page. The non-empty
        // check is what lets every loader read getCommonSwitch().get(0) without a bounds check.
        if (null == adSwitchConfig || null == adSwitchConfig.getDetail() || adSwitchConfig.getDetail().getCommonSwitch().size() == 0) {
            Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-initViewAndData-83--");
            goback();
            return;
        }
        int resource = adSwitchConfig.getDetail().getResource();
        int adType = adSwitchConfig.getDetail().getAdType();
        // Only ad types 2 and 12 continue; any other type closes the page without a request.
        if (adType != 2 && adType != 12) {
            Logger.i(Logger.TAG,  "CleanAd","CleanInterstitialActivity-initViewAndData-78--不是插屏广告");
            goback();
            return;
        }
        // The two GDT resources share one loader. RESOURCE_OPPO and any unknown resource close the
        // page at once.
        if (resource == AdConfigManager.RESOURCE_GDT || resource == AdConfigManager.RESOURCE_GDT_TEMPLATE) {
            showGdtAd();
        } else if (resource == AdConfigManager.RESOURCE_BAIDU) {
            showBaiduAd();
        } else if (resource == AdConfigManager.RESOURCE_TOUTIAO) {
            Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-showToutiaoAd-101--");
            showToutiaoAd();
        } else if (resource == AdConfigManager.RESOURCE_OPPO) {
            Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-initViewAndData-101--");
            goback();
        } else {
            Logger.i(Logger.TAG,  "CleanAd","CleanInterstitialActivity-initViewAndData-104--");
            goback();
        }


    }

    @Override
    public void onDestroy() {
        // Releases whichever SDK objects were created. Only the loader that ran has a non-null
        // field, so the other branches are skipped.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if(baiduInterstitialAd!=null){
            baiduInterstitialAd = null;
        }

        if (mTTAd != null) {
            mTTAd.destroy();
        }

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false without calling super skips the activity's default back-key handling, so
        // a back press does not close this page; it leaves through goback.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        mResumed = true;
        super.onResume();
        // Applies a timeout that fired while the page was paused.
        if (mTimeHasUp) {
            goback();
        }
    }


    private void showGdtAd() {
        // The placement id comes from the first commonSwitch entry, while the request statistic
        // below uses the detail's own getAdsId.
        String mPlacementId = adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String ADCode = adSwitchConfig.getDetail().getAdsCode();
        Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity--showGdtAd-98-- " + ADCode + "   " + mPlacementId);
        // Closes and destroys any previous ad object before creating a new one.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }

        AdStatistics.adRequest(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdCount());
        // The app id is read from the preferences key "gdt_appid_from_net", with a built-in
        // default when the key is absent.
        iad = new UnifiedInterstitialAD(this, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "GDT_APP_ID_PLACEHOLDER"), mPlacementId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                //广告准备好了
                if (iad != null) {
                    // Cancels the 5 s timeout before showing, so the timer cannot close a
                    // displayed ad.
                    mHandler.removeCallbacksAndMessages(null);
                    iad.show();
                }
                Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onADReceive-113-- " + ADCode + "   ");
                // The last argument of adResponse is 1 for a received ad and -1 for a failure.
                AdStatistics.adResponse(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), 1);
                Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-onADReceive-113-- " + ADCode + "   ");
                if (adSwitchConfig != null) {
                    Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onADReceive-255-- " + ADCode + "   ");
                    AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(adSwitchConfig.getDetail());
                }
                // In every adStatisticsReport call here, the fifth argument is 0 for a show and 1
                // for a click.
                HttpClientController.adStatisticsReport(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adSwitchConfig.getDetail().getResource(),
                        0, adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdsImg());
                adShown = true;
            }

            @Override
            public void onNoAD(AdError error) {
                //广告出错
                AdStatistics.adResponse(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), -1);
                Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onNoAD-124-- " + ADCode + "   "+ error.getErrorMsg());
                // A failed load closes the page immediately instead of waiting for the timeout.
                goback();
            }

            @Override
            public void onADOpened() {
                Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onADOpened-276-- " + ADCode + "   ");
            }

            @Override
            public void onADExposure() {
                Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onADExposure-281-- " + ADCode + "   ");

            }

            @Override
            public void onADClicked() {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onADClicked-286--  ");
                // A click closes the page first and then reports the click. The report reads only
                // adSwitchConfig, which stays set.
                goback();
                HttpClientController.adStatisticsReport(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adSwitchConfig.getDetail().getResource(),
                        1, adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdsImg());
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {

                Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onADClosed-151-- " + ADCode + "   ");
                // A closed ad always ends the page, and goback reports a skip-close because
                // adShown is already true.
                goback();
            }

            @Override
            public void onVideoCached() {
                Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onVideoCached-265-- " + ADCode + "   ");
            }

        });
        // Loading is asynchronous, and its outcome arrives through the listener above.
        iad.loadAD();
        Logger.d(Logger.TAG, "CleanAd", "CleanInterstitialActivity-showGdtAd-304-- " + ADCode + "   ");
        // The exposure is reported right after the load starts, before any ad is received; the
        // Baidu and Toutiao loaders follow the same pattern.
        AdExposureReporter.adExposure(adSwitchConfig.getDetail(), null, null, null, null, null, false);
        Logger.d(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity-showGdtAd-304-- " + ADCode + "   ");
    }

    private void showToutiaoAd() {
        AdStatistics.adRequest(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdCount());
        // The code id comes from the first commonSwitch entry. The express size is 330 wide with
        // height 0, the image size is 640 by 320, and the ad count comes from the config.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId())
                .setSupportDeepLink(true)
                .setAdCount(adSwitchConfig.getDetail().getAdCount())
                .setExpressViewAcceptedSize(330, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-showToutiaoAd-120--" + adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId());
        // The manager is initialized with the app id stored under "toutiao_appid_from_net" before
        // the native loader is created.
        ToutiaoAdManager.init(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "TOUTIAO_APP_ID_PLACEHOLDER"));
        mTTAdNative = ToutiaoAdManager.getInstance().createAdNative(this);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdStatistics.adResponse(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), -1);
                // An error is only reported; the page stays until the 5 s timeout closes it.
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onError-121--" + code + "---" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The response value is the number of ads delivered, or 0 for a null list.
                AdStatistics.adResponse(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), ads == null ? 0 : ads.size());
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onNativeExpressAdLoad-132--");
                // nothing to show; the timeout message closes the page
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first of possibly several ads is used. It is kept in mTTAd so onDestroy
                // can destroy it.
                mTTAd = ads.get(0);
                // Listeners are attached before render so the render callbacks reach them.
                setupNativeAd(mTTAd);
                mTTAd.render();
            }


        });
    }

    private void setupNativeAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adClicked = true;
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onAdClicked-149--");
                HttpClientController.adStatisticsReport(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adSwitchConfig.getDetail().getResource(),
                        1, adSwitchConfig.getDetail().getAdType(), null);
                // After a click, a fresh 1000 ms timeout takes over. If the page stays resumed it
                // closes a second later; if the user has left the app, the message only sets
                // mTimeHasUp and the page closes on return.
                mHandler.sendEmptyMessageDelayed(TIME_OUTS_CODE, 1000);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onAdShow-155--");
                // Removes every pending message, including the startup timeout that was still
                // running through render.
                mHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onRenderFail-156--" + msg + "---" + code);
                goback();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onRenderSuccess-167--");
                // Shown only after rendering succeeds. Until onAdShow runs, the startup timeout is
                // still queued.
                mTTAd.showInteractionExpressAd(CleanInterstitialActivity.this);

                if (adSwitchConfig != null) {
                    AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(adSwitchConfig.getDetail());
                }
                HttpClientController.adStatisticsReport(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adSwitchConfig.getDetail().getResource(),
                        0, adSwitchConfig.getDetail().getAdType(), null);
                adShown = true;
            }

            @Override
            public void onAdDismiss() {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onAdDismiss-143--");
                // A download-type ad closes the page on dismissal. Otherwise a prior click defers
                // the close by 1000 ms through the timeout path, and no click closes the page at
                // once.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    goback();
                } else {
                    Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onAdDismiss-205-");
                    if (adClicked) {
                        Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-onAdDismiss-207-");
                        mHandler.sendEmptyMessageDelayed(TIME_OUTS_CODE, 1000);
                    } else {
                        goback();
                    }

                }
            }
        });
        AdExposureReporter.adExposure(adSwitchConfig.getDetail(), null, null, null, null, null, false);
        // A download listener is attached only to download-type ads; other types return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Every download callback is empty, so download progress never affects the page.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private void showBaiduAd() {

        // The Baidu app id is read from preferences and set on the application object before the
        // ad object is created.
        String baiduAppId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "BAIDU_APP_ID_PLACEHOLDER");
        AdView.setAppSid(CleanAppApplication.getInstance(), baiduAppId);
        String baiduPlacementId = adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String ADCode = adSwitchConfig.getDetail().getAdsCode();
        Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity-showBaiduAd-165--     " + baiduPlacementId +"  ADcode  " +ADCode);
        // The placement id is the first commonSwitch entry, as in the other loaders.
        baiduInterstitialAd = new InterstitialAd(this, baiduPlacementId);
        AdStatistics.adRequest(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdCount());
        baiduInterstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity---onAdReady  ");
                AdStatistics.adResponse(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), 1);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdReady  ");
                baiduInterstitialAd.showAd(CleanInterstitialActivity.this);
                // Cancels the startup timeout once the ad is shown, so only dismissal or failure
                // closes the page.
                mHandler.removeCallbacksAndMessages(null);
                if (adSwitchConfig != null) {
                    AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(adSwitchConfig.getDetail());
                }
                HttpClientController.adStatisticsReport(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adSwitchConfig.getDetail().getResource(),
                        0, adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdsImg());
                adShown = true;
            }

            @Override
            public void onAdPresent() {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity---onAdPresent  ");
                // Once the ad is on screen, the window background is changed to the alpha_50_black
                // color.
                getWindow().setBackgroundDrawableResource(com.seldeno.next.R.color.alpha_50_black);
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity---onAdClick  1");
                HttpClientController.adStatisticsReport(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adSwitchConfig.getDetail().getResource(),
                        1, adSwitchConfig.getDetail().getAdType(), adSwitchConfig.getDetail().getAdsImg());
            }

            @Override
            public void onAdDismissed() {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity---onAdDismissed  1");
                goback();
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.i(Logger.TAG, "CleanAd", "CleanInterstitialActivity---onAdFailed  " + reason);
                AdStatistics.adResponse(adSwitchConfig.getDetail().getId(), adSwitchConfig.getDetail().getAdsCode(), adSwitchConfig.getDetail().getAdsId(), adSwitchConfig.getDetail().getResource(), adSwitchConfig.getDetail().getAdType(), -1);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInterstitialActivity---onAdFailed  " + reason);
                // A failed load reports -1 and closes the page immediately.
                goback();
            }
        });
        // The load starts only after the listener is set, so no callback is missed.
        baiduInterstitialAd.loadAd();
        AdExposureReporter.adExposure(adSwitchConfig.getDetail(), null, null, null, null, null, false);

    }
}
