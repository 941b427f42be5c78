/*
 * Fills one ad slot, named by an ads code, with either a third-party native ad taken from
 * AdManager or a self-run ad from AdConfigManager, and reports its impressions and clicks.
 * loadHeadAd picks the source from the DetailBean resource value. Library ads go through
 * showAdByOrigin, which dispatches on the SDK object's type to a show method and then to
 * initAdByType; that method copies the ad's texts into the DetailBean, inflates one of several
 * ViewStub layouts and binds the SDK listeners. Self ads go through getSelfAdData,
 * showSelfRecommendAd and handleSelfAdClick. Layout fields stay null until their stub is inflated,
 * so each layout setup hides whichever other layouts already exist. Only the three-argument
 * constructor inflates the layout and sets adContext, and the host forwards resume and destroy to
 * doInOnResume and doInOnDestory.
 */
package com.eldatix.clean.ad.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo.DetailBean;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import lib.ad.core.AdConfig;
import lib.ad.core.AdManager;
import lib.ad.core.dialog.DislikeDialog;
import lib.ad.core.listener.AdListener;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdSwitchInfoHelper;
import lib.app.clean.ad.BaiduVideoViewFactory;
import app.web.navigation.WebActionHandler;
import app.stats.EventReporter;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenTopBarPresenter;
import lib.clean.core.ad.AdReportHelper;
import app.permission.PermissionChecker;
import lib.clean.core.ad.AdClickStatistics;
import lib.app.clean.stats.RecommendAdManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CleanHeadAdView extends LinearLayout {

    /**
     * Page constructor: stores the context used for SDK binding, image loading and reporting, plus
     * the page's intent data and presenter that the click and show reports read. It then inflates
     * the root layout, which holds the ViewStubs that the init methods expand later.
     */
    public CleanHeadAdView(@NonNull Context context, DalbeRenIntentDataInfo intentData,
                           DalbeRenTopBarPresenter pageHelper) {
        super(context, null);
        adContext = context;
        this.intentData = intentData;
        this.pageHelper = pageHelper;
        inflateLayout(context);
    }

    /**
     * Delegates to the three-argument XML constructor with no default style.
     */
    public CleanHeadAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Neither XML constructor inflates the layout or sets adContext, pageHelper or intentData. A
     * view built this way gets false from loadHeadAd until adContext is assigned, and the report
     * calls need pageHelper.
     */
    public CleanHeadAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies comeFrom and content values to the reports, to reportPushEvent and to
     * checkClickReload. Its comeFrom also decides whether the big and video time labels are shown.
     */
    public DalbeRenIntentDataInfo intentData = new DalbeRenIntentDataInfo();

    /**
     * 放置广告对象的集合
     */
    public List<Object> adObjects = new ArrayList<>();

    /**
     * Set in bindGdtView to the latest bound GDT self-render ad so that doInOnResume can resume
     * it. It holds only the most recent one.
     */
    public NativeUnifiedADData gdtAd;
    public TextView threeTime;
    public ImageView threeImageLeft;
    public ImageView threeImageMiddle;
    public ImageView threeImageRight;
    public TextView threeTitle;
    public TextView threeDesc;
    public TextView threeLabel;
    /**
     * Last OPPO native ad seen. showAdByOrigin, initAdByType and initHeadAdView all overwrite it,
     * and bindOppoView receives it.
     */
    public INativeAdvanceData oppoAd;

    /**
     * Context for image loading, SDK binding and event reporting. It is null unless set by the
     * page constructor or from outside, and loadHeadAd refuses to run while it is null.
     */
    public Context adContext;
    /**
     * Only read by isAdShowing. No method in this class assigns it, so it stays false unless
     * outside code sets it.
     */
    public boolean adShowing;
    public NativeAdContainer smallAdContainer;
    public TextView smallTitle;
    public TextView smallLabel;
    public ImageView smallImage;
    public TextView smallTime;
    /**
     * Null until the small-image stub has been inflated by initSmallView. The other layout setups
     * test it for null before hiding it.
     */
    public LinearLayout smallLayout = null;
    public NativeAdContainer threeAdContainer;
    public LinearLayout threeLayout = null;
    public NativeAdContainer bigAdContainer;
    public TextView smallDesc;
    public TextView bigNewButton;
    public LinearLayout bigLayout = null;
    public LinearLayout bigNewLayout = null;
    public LinearLayout ttVideoLayout = null;
    public FrameLayout ttVideoFrame = null;
    /**
     * Frame that hosts express and video ad views. It is looked up after the video stub is
     * inflated and hidden again by the small, three-image, big and Toutiao-video layouts.
     */
    public FrameLayout expressContainer = null;


    /**
     * Each stub is looked up again before use. Once inflated, a ViewStub leaves the hierarchy, so
     * a later lookup by the stub id finds nothing and inflation is not repeated.
     */
    public ViewStub smallStub;
    public ViewStub threeStub;
    public ViewStub bigStub;
    /**
     * Looked up only in initBigView's layout 1. bindOppoView binds the OPPO ad to it when it is
     * non-null.
     */
    public NativeAdvanceContainer oppoContainer = null;
    public ImageView adLogoIcon;
    public TextView bigTime;
    public TextView bigTitle;
    public TextView bigDesc;
    public TextView bigLabel;
    public TextView ttVideoTitle;
    public TextView ttVideoDesc;
    public TextView ttVideoTime;
    public TextView ttVideoLabel;
    public ImageView bigImage;
    /**
     * GDT video surface, looked up by both big layouts. bindGdtView switches it with bigImage and
     * videoCover as the video loads, finishes or fails.
     */
    public MediaView gdtMediaView;
    public com.heytap.msp.mobad.api.params.MediaView oppoMediaView;
    public ImageView videoCover;
    public DalbeRenTopBarPresenter pageHelper;
    public ViewStub bigNewStub;
    public ViewStub ttVideoStub;
    public ViewStub videoStub;
    /**
     * Set after a self ad of icon type 1 or 4 is clicked. refreshSelfAd reads it to let a
     * resume-time refresh go ahead under refresh method 2, then clears it.
     */
    public boolean needRefresh = false;

    /**
     * Attaches the inflated layout directly to this LinearLayout (attachToRoot true), so
     * findViewById on this view reaches every stub and container in it.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad, this, true);
    }

    /**
     * Resumes only the last GDT ad stored by bindGdtView. Exceptions from the SDK call are
     * swallowed.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
            }
        } catch (Exception e) {
        }
    }

    public void doInOnPause() {

    }

    /**
     * 在onDestory中调用
     */
    public void doInOnDestory() {
        // One try wraps the whole loop, so an exception while releasing one object skips the
        // objects after it. Only GDT unified, GDT express, OPPO and Toutiao express objects were
        // added to the list; Baidu responses and Toutiao feed ads are not released here.
        try {
            for (Object adObj : adObjects) {
                // The checks are separate ifs rather than else-ifs, so an object that matched more
                // than one type would get each matching release call.
                if (adObj instanceof NativeUnifiedADData) {
                    ((NativeUnifiedADData) adObj).destroy();
                }
                if (adObj instanceof INativeAdvanceData) {
                    ((INativeAdvanceData) adObj).release();
                }
                if (adObj instanceof NativeExpressADView) {
                    ((NativeExpressADView) adObj).destroy();
                }
                if (adObj instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) adObj).destroy();
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * 获取当前自有广告及其样式并展示
     */
    public boolean getSelfAdData(String adsCode, DetailBean adControllerInfo) {
        // Both the current self ad and its style must exist; otherwise nothing is drawn and it
        // answers false, although loadHeadAd has already set loading.
        ADFloatInfo.IconListBean adFloatInfo = AdConfigManager.getCurrentSelfAd(adsCode);
        ADFloatInfo.IconListBean.StyleListBean currentStyleData = AdConfigManager.getCurrentSelfAdStyle(adsCode);
        if (currentStyleData != null && adFloatInfo != null) {
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getSelfAdData 获取展示自有广告 adPlaceCode #" + adsCode);
            // Passes the self ad's id so that showSelfRecommendAd can advance that ad's per-style
            // carousel counter.
            showSelfRecommendAd(currentStyleData, adsCode, adControllerInfo, adFloatInfo.getId());
            return true;
        }
        return false;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    /**
     * Default load: no forced reload, and AdManager may request a new ad when nothing is cached
     * (isRequestAdWhenNull true).
     */
    public boolean loadHeadAd(String adsCode) {
        return loadHeadAd(adsCode, false, true);
    }

    /**
     * Same as the default load but lets the caller bypass the loading guard.
     */
    public boolean loadHeadAd(String adsCode,boolean forceReload) {
        return loadHeadAd(adsCode,forceReload,true);
    }

    /**
     * Set to true once a load is handed to a library ad or to the self-ad path. While it is true,
     * loadHeadAd answers false unless forceReload is passed. This class never sets it back to
     * false.
     */
    public boolean loading = false;

    /**
     * Returns true when a library ad was handed to showAdByOrigin or a self ad with a style was
     * drawn. It returns false for a missing context or code, for a load already running without
     * forceReload, for a missing DetailBean, for the debug-only config checks, for a null AggAd
     * and for a self ad or style that is missing.
     */
    public boolean loadHeadAd(String adsCode,boolean forceReload,boolean isRequestAdWhenNull) {

        // A missing context or ads code stops the load first; the toast appears only in debug
        // builds.
        if (adContext == null || TextUtil.isEmpty(adsCode)) {
            if (AdConfig.isDebug) {
                ToastUitl.showLong(" mContext 为空 || adsCode为空 ");
            }
            return false;
        }

        // Guards against a second load while one is marked as running. checkClickReload passes
        // forceReload true so a click refresh gets past this check.
        if(loading && !forceReload){
            if (AdConfig.isDebug)
                ToastUitl.showLong(" isLoading !!!! ");
            return false;
        }
        // The DetailBean holds the slot's resource type, switches and texts. Every later step
        // reads or fills it, so a missing one ends the load.
        DetailBean adControllerInfo = AdConfigManager.getCurrentDetaiBean(adsCode);

        if(adControllerInfo==null) {
            if (AdConfig.isDebug)
                ToastUitl.showLong(" AdControllerInfo.DetailBean 为空 "+adsCode);
            return false;
        }
        // 以下配置检查只在调试模式下拦截
        if (adControllerInfo.getCommonSwitch()==null && AdConfig.isDebug) {
            ToastUitl.showLong(" getCommonSwitch 为空 "+adsCode);
            return false;
        }
        if (adControllerInfo.getCommonSwitch()!=null&&adControllerInfo.getCommonSwitch().size()==0 && AdConfig.isDebug) {
            ToastUitl.showLong(" getCommonSwitch 为0 "+adsCode);
            return false;
        }
        if (adControllerInfo.getResource()==0 && AdConfig.isDebug) {
            ToastUitl.showLong(" resource 为0 "+adsCode);
            return false;
        }

        // 资源 1 和 14 为自有广告，其余从广告库获取
        if (adControllerInfo.getResource() != 1 && adControllerInfo.getResource() != 14) {
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView loadHeadAd 获取广告库数据  adsCode " + adsCode+"  没有广告时是否请求isRequestAdWhenNull = "+isRequestAdWhenNull);
            // The first argument 1 and isRequestAdWhenNull are handed to AdManager.getAd
            // unchanged. checkClickReload passes false for the latter, so a click refresh only
            // shows what the library can return at once.
            AggAd aggAd = AdManager.get().getAd(1, adsCode, isRequestAdWhenNull);
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView loadHeadAd 获取广告库数据 "+aggAd+" adsCode "+adsCode);

            if (aggAd == null) {
                if (AdConfig.isDebug)
                    ToastUitl.showLong(" aggAd 为 null ");
                return false;
            }
            if (aggAd != null) {
                // Marked before dispatch, so even an ad type that showAdByOrigin does not handle
                // still counts as a running load.
                loading = true;
                // The library may return an ad configured for another code. In that case the
                // DetailBean of that other code supplies the switches and is overwritten with this
                // ad's texts, id, source and package. Its adsCode is set back to the requested
                // code so that reports stay attributed to this slot.
                if(aggAd.getAdParam()!=null&&!TextUtil.isEmpty(adsCode) && !adsCode.equals(aggAd.getAdParam().getAdsCode())){
                    adControllerInfo = AdConfigManager.getCurrentDetaiBean(aggAd.getAdParam().getAdsCode());
                    if(adControllerInfo!=null){
                        adControllerInfo.setTitle(aggAd.getTitle());
                        adControllerInfo.setDesc(aggAd.getDescription());
                        adControllerInfo.setAdsCode(adsCode);
                        adControllerInfo.setId(aggAd.getAdParam().getId());
                        adControllerInfo.setResource(aggAd.getAdParam().getSource());
                        adControllerInfo.setAppPackage(aggAd.getAppPackageName());
                        Logger.i(Logger.TAG, "CleanAd", "  被使用的推荐位code " + aggAd.getAdParam().getAdsCode() + "  getCommonSwitch " + adControllerInfo.getCommonSwitch() + " 原code " + adControllerInfo.getAdsCode());
                        // A bean that already has common switches is refreshed from the ad params;
                        // one without them gets its switch info built by refreshAdComonSwitchInfo.
                        if(adControllerInfo.getCommonSwitch()!=null&&adControllerInfo.getCommonSwitch().size()>0){
                            AdSwitchInfoHelper.refreshAdInfo(adControllerInfo,aggAd.getAdParam());
                        }else{
                            AdSwitchInfoHelper.refreshAdComonSwitchInfo(adControllerInfo,aggAd.getAdParam());
                        }
                    }else{
                        // No bean exists for the substitute code, so a fresh one is built from the
                        // ad alone. Its switches come only from refreshAdComonSwitchInfo.
                        adControllerInfo = new DetailBean();
                        adControllerInfo.setTitle(aggAd.getTitle());
                        adControllerInfo.setDesc(aggAd.getDescription());
                        adControllerInfo.setAdsCode(adsCode);
                        adControllerInfo.setId(aggAd.getAdParam().getId());
                        adControllerInfo.setResource(aggAd.getAdParam().getSource());
                        adControllerInfo.setAppPackage(aggAd.getAppPackageName());
                        AdSwitchInfoHelper.refreshAdComonSwitchInfo(adControllerInfo,aggAd.getAdParam());
                    }
                }else{
                    Logger.i(Logger.TAG, "CleanAd", "  用原code资源 " + adControllerInfo.getAdsCode() + "  getCommonSwitch " + adControllerInfo.getCommonSwitch());
                }

                // Returns true as soon as the ad is handed over, whether or not showAdByOrigin
                // finds a branch for its type.
                showAdByOrigin(aggAd, adControllerInfo);
                return true;
            }

        } else {
            // Self-ad path (resource 1 or 14). Loading is set before the lookup, so the flag is
            // already true even when getSelfAdData then answers false.
            loading = true;
            return getSelfAdData(adsCode, adControllerInfo);
        }

        return false;

    }

    /**
     * Dispatches on the SDK object's class. Types outside these six branches are silently ignored.
     * GDT unified, GDT express, OPPO and Toutiao express objects are kept in adObjects for
     * doInOnDestory.
     */
    private void showAdByOrigin(AggAd aggAd, DetailBean adControllerInfo) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showHeadAd 展示第三方广告 "+adControllerInfo.getAdsCode());
        if(aggAd.getOriginAd() instanceof NativeResponse) {
            NativeResponse nativeResponseBaidu = (NativeResponse) aggAd.getOriginAd();
            if (nativeResponseBaidu != null) {
                // An ad type of 5 in the DetailBean sends a Baidu response to the video-view path;
                // any other value uses the image layouts.
                if(adControllerInfo.getAdType() == 5){
                    showBaiduMediaRecommend(nativeResponseBaidu,adControllerInfo,aggAd);
                }else{
                    showBaiduData(nativeResponseBaidu,adControllerInfo,aggAd);
                }
            }
        }else if (aggAd.getOriginAd() instanceof NativeUnifiedADData){
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
            showGDTData(nativeUnifiedADData,adControllerInfo,aggAd);
            // Added after showing, so doInOnDestory destroys it together with the page.
            adObjects.add(nativeUnifiedADData);
        }else if (aggAd.getOriginAd() instanceof NativeExpressADView){
            NativeExpressADView nativeExpressADView = (NativeExpressADView) aggAd.getOriginAd();
            // Express views report their own show and click through the AdListener set on aggAd
            // below, not through a view click handler.
            showGDTMediaRecommendLoad(nativeExpressADView);
            adObjects.add(nativeExpressADView);
            /**
             * 设置广点通广告监听
             */
            AdListener adListener = new AdListener(){
                @Override
                public void onAdClick() {
                    AdManager.get().onAdClick(aggAd);
                    AdClickStatistics.statisticGDTClick(aggAd);
                    if (intentData!=null){
                        AdReportHelper.showRecommendAdStatic(adControllerInfo, true, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());
                    }
                    AdReportHelper.adStatisticsReport(adControllerInfo, aggAd, 1);
                    reportPushEvent(intentData);
                    checkClickReload();
                }

                @Override
                public void onAdShow() {
                    AdManager.get().onAdShow(aggAd,false);
                    if(adControllerInfo!=null){
                        RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
                    }
                    AdClickStatistics.statisticGDTShow(aggAd);
                    AdReportHelper.adStatisticsReport(adControllerInfo, aggAd, 0);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {
                }

            };

            // The listener is stored on the AggAd. Its show callback updates the per-code show
            // count, and its click callback may trigger checkClickReload.
            aggAd.setAdListener(adListener);
        }else if (aggAd.getOriginAd() instanceof TTFeedAd){
            TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
            // Feed ads are checked before the OPPO and Toutiao express types and are not added to
            // adObjects.
            showTouTiaoData(ttFeedAd,adControllerInfo,aggAd);
        }else if (aggAd.getOriginAd() instanceof INativeAdvanceData){
            // Stored in the field as well, and the same object is added to adObjects for release.
            oppoAd = (INativeAdvanceData) aggAd.getOriginAd();

            showOppoData(oppoAd,adControllerInfo,aggAd);
            adObjects.add(oppoAd);
        }else if (aggAd.getOriginAd() instanceof TTNativeExpressAd){
            TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) aggAd.getOriginAd();
            // Rendered into expressContainer. Statistics come from the AdListener set just below.
            showToutiaoExpressAd(ttNativeExpressAd,adControllerInfo,aggAd);
            adObjects.add(ttNativeExpressAd);

            /**
             * 设置头条模板广告监听
             */
            AdListener adListener = new AdListener(){
                @Override
                public void onAdClick() {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView onAdShow TTNativeExpressAd click ");
                    AdManager.get().onAdClick(aggAd);
                    AdReportHelper.adStatisticsReport(adControllerInfo, aggAd, 1);
                    if (intentData!=null&&pageHelper!=null){
                        AdReportHelper.showRecommendAdStatic(adControllerInfo, true, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());
                    }
                    AdClickStatistics.statisticTouTiaoClick(aggAd);
                    checkClickReload();
                }

                @Override
                public void onAdShow() {
                    Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView onAdShow TTNativeExpressAd show ");
                    // The second argument is true here, while every other onAdShow call in this
                    // class passes false.
                    AdManager.get().onAdShow(aggAd,true);
                    if(adControllerInfo!=null){
                        RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
                    }
                    AdReportHelper.adStatisticsReport(adControllerInfo, aggAd, 0);
                    if (intentData!=null&&pageHelper!=null){
                        AdReportHelper.showRecommendAdStatic(adControllerInfo, false, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());
                    }
                    AdClickStatistics.statisticTouTiaoShow(aggAd);
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdFail() {
                }

            };

            aggAd.setAdListener(adListener);
        }
    }


    /**
     * Reports the slot view first, then draws only creative types 6 and 13, both in the big layout
     * (initAdByType type 2) with the first image URL or null. Other creative types get the report
     * but no layout.
     */
    private void showOppoData(INativeAdvanceData nativeAdData,DetailBean adControllerInfo,AggAd aggAd) {
        if(nativeAdData==null){
            return;
        }
        // This recommend-ad view report (click flag false) is made before anything is drawn, so it
        // is counted even when no layout follows.
        AdReportHelper.showRecommendAdStatic(adControllerInfo, false, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());

        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getImgFiles() "+nativeAdData.getImgFiles());
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getTitle() "+nativeAdData.getTitle());
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getLogoFile() "+nativeAdData.getLogoFile());
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showOPPOData nativeAdData.getCreativeType() "+nativeAdData.getCreativeType());
        if (nativeAdData.getCreativeType() == 6 || nativeAdData.getCreativeType() == 13) {
            initAdByType(2,nativeAdData.getImgFiles()!=null&&nativeAdData.getImgFiles().size()>0?nativeAdData.getImgFiles().get(0).getUrl():null,adControllerInfo,aggAd,nativeAdData);
        }
    }

    /**
     * Picks a layout from the image data. Three or more images give the three-image layout; one or
     * two give the small layout with the first image; no image list gives the big layout when an
     * image URL exists, otherwise the small layout with the icon URL, or with the empty image URL
     * as a last resort.
     */
    public void showGDTData(NativeUnifiedADData nativeUnifiedADData, DetailBean adControllerInfo, AggAd aggAd) {
        AdReportHelper.showRecommendAdStatic(adControllerInfo, false, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());
        if(nativeUnifiedADData.getImgList()!=null&&nativeUnifiedADData.getImgList().size()>0){
            Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###3图##");
            // For type 1 the imgUrl argument is not read; initAdByType loads the three images from
            // getImgList() indexes 0 to 2, which this size check guarantees exist.
            if(nativeUnifiedADData.getImgList().size()>=3){
                initAdByType( 1,nativeUnifiedADData.getImgUrl(),adControllerInfo,aggAd,nativeUnifiedADData);
            }else{
                initAdByType( 0,nativeUnifiedADData.getImgList().get(0),adControllerInfo,aggAd,nativeUnifiedADData);
            }
        } else {
            // Example: an empty image list with a non-empty image URL gives type 2 (big). An empty
            // URL with an icon gives type 0 (small) using the icon.
            if(!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())){
                Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###大图##"+adControllerInfo.getAdsCode());
                initAdByType( 2,nativeUnifiedADData.getImgUrl(),adControllerInfo,aggAd,nativeUnifiedADData);
            }else if(!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())){
                Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###小图 1##");
                initAdByType( 0,nativeUnifiedADData.getIconUrl(),adControllerInfo,aggAd,nativeUnifiedADData);
            }else{
                Logger.i(Logger.TAG, "CleanAd", "###showGDTData()##mGdtAd###小图 2##");
                initAdByType( 0,nativeUnifiedADData.getImgUrl(),adControllerInfo,aggAd,nativeUnifiedADData);
            }
        }
    }

    /**
     * Same selection as showGDTData but from Baidu's multi-picture list, image URL and icon URL. A
     * null response draws and reports nothing.
     */
    public void showBaiduData(NativeResponse response,DetailBean adControllerInfo, AggAd aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView showBaiduData 展示当前的推荐位广告baidu " + response);
        if (response != null) {
            AdReportHelper.showRecommendAdStatic(adControllerInfo, false, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());
            if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                if (response.getMultiPicUrls().size() >= 3) {
                    // A null URL is passed because type 1 reads the first three multi-picture URLs
                    // itself.
                    initAdByType(1, null, adControllerInfo, aggAd, response);
                } else {
                    initAdByType(0, response.getMultiPicUrls().get(0), adControllerInfo, aggAd, response);
                }
            } else if (!TextUtils.isEmpty(response.getImageUrl())){
                initAdByType(2, response.getImageUrl(), adControllerInfo, aggAd, response);
            }else if (!TextUtils.isEmpty(response.getIconUrl())){
                initAdByType(0, response.getIconUrl(), adControllerInfo, aggAd, response);
            }else {
                initAdByType(0, response.getImageUrl(), adControllerInfo, aggAd, response);
            }
        }
    }

    /**
     * Builds a Baidu video view into the express container and hides the image layouts. Unlike the
     * image path, show statistics are reported here directly rather than from a bind method.
     */
    public void showBaiduMediaRecommend(NativeResponse response, DetailBean adControllerInfo, AggAd aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showBaiduMediaRecommend 展示百度视频流广告 ");
        // The same stub serves the Baidu video, GDT express and Toutiao express paths; only the
        // first of them to run inflates it.
        videoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
        if (videoStub != null) {
            videoStub.inflate();
        }
        expressContainer = (FrameLayout) findViewById(R.id.express_ad_container);

        // Hides each image layout that was inflated before, so only the express container stays
        // visible.
        if(smallLayout != null){
            smallLayout.setVisibility(View.GONE);
        }
        if(threeLayout != null){
            threeLayout.setVisibility(View.GONE);
        }
        if(bigLayout != null){
            bigLayout.setVisibility(View.GONE);
        }
        if(bigNewLayout != null){
            bigNewLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
            ttVideoLayout.setVisibility(View.GONE);
        }
        if (expressContainer != null){
            expressContainer.setVisibility(View.VISIBLE);
            expressContainer.removeAllViews();
            // The container is cleared first so only the new video view is shown. The factory
            // builds the view from the Baidu response.
            BaiduVideoViewFactory videoViewFactory = new BaiduVideoViewFactory();
            View videoView = videoViewFactory.getBaiduVideoView(adContext, response);

            expressContainer.addView(videoView);
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The SDK handles the click before the reports run. No checkClickReload is
                    // made on this path, so a video click never triggers a reload.
                    response.handleClick(videoView);

                    AdReportHelper.showRecommendAdStatic(adControllerInfo,true,adContext,intentData.getmContent(),intentData.getComeFrom(),pageHelper.getPageType());
                    AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,1);
                    AdManager.get().onAdClick(aggAd);
                    AdClickStatistics.statisticBaiDuClick(aggAd);
                    reportPushEvent(intentData);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // Reported right after the view is added. This runs even when expressContainer was not
        // found and nothing was added.
        AdReportHelper.showRecommendAdStatic(adControllerInfo,false,adContext,intentData.getmContent(),intentData.getComeFrom(),pageHelper.getPageType());
        AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,0);
        AdManager.get().onAdShow(aggAd,false);
        if(adControllerInfo!=null){
            RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
        }
        AdClickStatistics.statisticBaiDuShow(aggAd);
    }

    /**
     * Unlike the Baidu and Toutiao express paths, the container is not cleared up front; the
     * checks below keep an already attached copy of the same view and avoid a second parent.
     */
    public void showGDTMediaRecommendLoad(NativeExpressADView expressADView) {
        Logger.i(Logger.TAG, "recommend", "CleanFinishDoneNewsListActivity showGDTMediaRecommendLoad  推荐位展示广点通视频流 ");
        videoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
        expressContainer = (FrameLayout) findViewById(R.id.express_ad_container);
        if (videoStub != null) {
            videoStub.inflate();
        }

        if(smallLayout != null){
            smallLayout.setVisibility(View.GONE);
        }
        if(threeLayout != null){
            threeLayout.setVisibility(View.GONE);
        }
        if(bigLayout != null){
            bigLayout.setVisibility(View.GONE);
        }
        if(bigNewLayout != null){
            bigNewLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
            ttVideoLayout.setVisibility(View.GONE);
        }
        if (expressContainer != null){
            expressContainer.setVisibility(View.VISIBLE);
        }
        // 容器可能刚由 ViewStub 展开，这里重新查找；同一广告已在容器中时不重复添加
        if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0
                && ((ViewGroup) findViewById(R.id.express_ad_container)).getChildAt(0) == expressADView) {
            return;
        }
        if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0) {
            ((ViewGroup) findViewById(R.id.express_ad_container)).removeAllViews();
        }
        // A view cannot have two parents, so any earlier parent is made to drop it before it is
        // added here.
        if (expressADView.getParent() != null) {
            ((ViewGroup) expressADView.getParent()).removeView(expressADView);
        }
        findViewById(R.id.express_ad_container).setVisibility(View.VISIBLE);
        ((ViewGroup) findViewById(R.id.express_ad_container)).addView(expressADView);
        // render() is called after the view is attached to the container.
        expressADView.render();
    }

    /**
     * Places the Toutiao template view into the express container and hides the image layouts. Its
     * statistics come from the AdListener set in showAdByOrigin.
     */
    public void showToutiaoExpressAd(TTNativeExpressAd ttExpressAd, DetailBean adControllerInfo, AggAd aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showToutiaoExpressAd 头条模板广告 ");
        videoStub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
        if (videoStub != null) {
            videoStub.inflate();
        }
        expressContainer = (FrameLayout) findViewById(R.id.express_ad_container);

        if(smallLayout != null){
            smallLayout.setVisibility(View.GONE);
        }
        if(threeLayout != null){
            threeLayout.setVisibility(View.GONE);
        }
        if(bigLayout != null){
            bigLayout.setVisibility(View.GONE);
        }
        if(bigNewLayout != null){
            bigNewLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
            ttVideoLayout.setVisibility(View.GONE);
        }
        if (expressContainer != null){
            expressContainer.setVisibility(View.VISIBLE);
            // Emptied first so that only this template view is shown in the container.
            expressContainer.removeAllViews();
            //获取模板广告View
            if (ttExpressAd.getExpressAdView() != null) {
                // The template view may still sit in an older container. That parent is emptied
                // completely, not just of this view, before the view is added here.
                ViewParent parent = ttExpressAd.getExpressAdView().getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                expressContainer.addView(ttExpressAd.getExpressAdView()); //添加模板广告View
            }
            //不喜欢按钮
            List<FilterWord> words = ttExpressAd.getFilterWords();
            // A dislike dialog is attached only when the SDK supplies filter words. Choosing any
            // word clears the whole express container.
            if (words != null && !words.isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(adContext, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterword) {
                        //不喜欢点击的回调
                        LogUtils.i("lihua","点击 "+filterword.getName());
                        expressContainer.removeAllViews();
                    }
                });
                ttExpressAd.setDislikeDialog(dislikeDialog);
            }
        }
    }

    /**
     * Maps the Toutiao image mode to a layout: mode 2 small, 3 big, 4 three-image when at least
     * three images exist and big otherwise, 5 the Toutiao video layout, and any other mode small.
     * An empty or missing image list draws nothing after the view report.
     */
    public void showTouTiaoData(TTNativeAd ttFeedAd,DetailBean adControllerInfo, AggAd aggAd) {
        if(ttFeedAd!=null){
            AdReportHelper.showRecommendAdStatic(adControllerInfo, false, adContext, intentData.getmContent() , intentData.getComeFrom(), pageHelper.getPageType());
            if(ttFeedAd.getImageList()!=null&&ttFeedAd.getImageList().size()>0){
                Logger.i(Logger.TAG, "acanTT", "CleanFinishDoneNewsListActivity showTouTiaoData ttFeedAd.getImageMode() "+ttFeedAd.getImageMode());
                if(ttFeedAd.getImageMode() == 2){
                    initAdByType(0,ttFeedAd.getImageList().get(0).getImageUrl(),adControllerInfo,aggAd,ttFeedAd);
                }else if(ttFeedAd.getImageMode() == 3){
                    initAdByType(2,ttFeedAd.getImageList().get(0).getImageUrl(),adControllerInfo,aggAd,ttFeedAd);
                }else if(ttFeedAd.getImageMode() == 4){
                    // Example: mode 4 with two images uses the big layout with the first image;
                    // with three or more it uses the three-image layout.
                    if (ttFeedAd.getImageList().size() >= 3) {
                        initAdByType(1, ttFeedAd.getImageList().get(0).getImageUrl(), adControllerInfo, aggAd, ttFeedAd);
                    } else {
                        initAdByType(2, ttFeedAd.getImageList().get(0).getImageUrl(), adControllerInfo, aggAd, ttFeedAd);
                    }
                }else if(ttFeedAd.getImageMode() == 5){
                    // Type 3 builds the video layout. The URL is passed but initAdByType's type 3
                    // branch never reads it.
                    initAdByType(3,ttFeedAd.getImageList().get(0).getImageUrl(),adControllerInfo,aggAd,ttFeedAd);
                }else{
                    initAdByType(0,ttFeedAd.getImageList().get(0).getImageUrl(),adControllerInfo,aggAd,ttFeedAd);
                }
            }
        }
    }

    /**
     * 初始化公共广告框架
     *
     * @param adObject 第三方广告对象
     * @param adType   0 小图 1 三图 2 大图 3 头条视频
     */
    private void initAdByType(int adType, String imgUrl, DetailBean adControllerInfo, AggAd aggAd, Object adObject) {
        // Runs first because it overwrites the DetailBean's title and description with the SDK
        // ad's texts. The layout setups below read those texts from the bean.
        initHeadAdView(adControllerInfo, aggAd);
        if (adType == 0) {
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView small图 ");
            // The small setup must run before binding, because it fills smallLayout, smallTitle
            // and the other fields passed to the bind methods.
            initSmallView(adControllerInfo, imgUrl);
            if (adObject != null) {
                if (adObject instanceof NativeResponse) {
                    NativeResponse nativeResponseBaidu = (NativeResponse) adObject;
                    if (nativeResponseBaidu != null) {
                        // The logo is set on adLogoIcon, which initSmallView has just pointed at
                        // the small layout's logo view.
                        setAdLogo(1, adLogoIcon);
                        bindBaiduView(smallLayout, nativeResponseBaidu, adControllerInfo, smallTitle, smallTime, smallDesc, smallLabel, aggAd);
                    }
                } else if (adObject instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adObject;
                    if (nativeUnifiedADData != null) {
                        setAdLogo(2, adLogoIcon);
                        bindGdtView(smallLayout, smallAdContainer, nativeUnifiedADData, adControllerInfo, smallTitle, smallTime, smallDesc, smallLabel, bigImage, gdtMediaView, videoCover, aggAd);
                    }
                } else if (adObject instanceof TTNativeAd) {
                    TTNativeAd nativeTouTiao = (TTNativeAd) adObject;
                    if (nativeTouTiao != null) {
                        setAdLogo(3, adLogoIcon);
                        bindTouTiaoView(smallLayout, nativeTouTiao, adControllerInfo, smallTitle, smallTime, smallDesc, smallLabel, aggAd);
                    }
                } else if (adObject instanceof INativeAdvanceData) {
                    oppoAd = (INativeAdvanceData) adObject;
                    setAdLogo(4, adLogoIcon);
                    // OPPO binding in the small layout still uses oppoContainer, which only the
                    // big layout supplies. When the big stub was never inflated that container is
                    // null and only the interact listener is set.
                    bindOppoView(smallLayout, oppoAd, adControllerInfo, smallTitle, smallTime, smallDesc, smallLabel, aggAd);
                }
            }
        } else if (adType == 1) {
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView three图 ");
            // Texts come from the DetailBean that initHeadAdView just filled.
            initThreeView(adControllerInfo.getTitle(), adControllerInfo.getDesc());
            if (adObject != null) {
                if (adObject instanceof NativeResponse) {
                    NativeResponse nativeResponseBaidu = (NativeResponse) adObject;
                    // Indexes 0 to 2 are safe here because showBaiduData chooses type 1 only with
                    // at least three multi-picture URLs.
                    ImageLoaderUtils.display(adContext, threeImageLeft, nativeResponseBaidu.getMultiPicUrls().get(0),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.display(adContext, threeImageMiddle, nativeResponseBaidu.getMultiPicUrls().get(1),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoaderUtils.display(adContext, threeImageRight, nativeResponseBaidu.getMultiPicUrls().get(2),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    setAdLogo(1, adLogoIcon);
                    bindBaiduView(threeLayout, nativeResponseBaidu, adControllerInfo, threeTitle, threeTime, threeDesc, threeLabel, aggAd);
                } else if (adObject instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nativeGdt = (NativeUnifiedADData) adObject;
                    if (nativeGdt != null) {
                        ImageLoaderUtils.display(adContext, threeImageLeft, nativeGdt.getImgList().get(0),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(adContext, threeImageMiddle, nativeGdt.getImgList().get(1),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(adContext, threeImageRight, nativeGdt.getImgList().get(2),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        setAdLogo(2, adLogoIcon);
                        bindGdtView(threeLayout, threeAdContainer, nativeGdt, adControllerInfo, threeTitle, threeTime, threeDesc, threeLabel, bigImage, gdtMediaView, videoCover, aggAd);
                    }
                } else if (adObject instanceof TTNativeAd) {
                    TTNativeAd nativeTouTiao = (TTNativeAd) adObject;
                    if (nativeTouTiao != null) {
                        ImageLoaderUtils.display(adContext, threeImageLeft, nativeTouTiao.getImageList().get(0).getImageUrl(),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(adContext, threeImageMiddle, nativeTouTiao.getImageList().get(1).getImageUrl(),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoaderUtils.display(adContext, threeImageRight, nativeTouTiao.getImageList().get(2).getImageUrl(),R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        setAdLogo(3, adLogoIcon);
                        bindTouTiaoView(threeLayout, nativeTouTiao, adControllerInfo, threeTitle, threeTime, threeDesc, threeLabel, aggAd);
                    }
                } else if (adObject instanceof INativeAdData) {
                    // No three-image layout is filled for this type; only a log line is written.
                    INativeAdData nativeOPPO = (INativeAdData) adObject;
                    if (nativeOPPO != null) {
                        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView OPPoO不存在三图样式 ");
                    }
                }
            }
        } else if (adType == 2) {
            if (adObject != null) {
                if (adObject instanceof NativeResponse) {
                    NativeResponse nativeResponseBaidu = (NativeResponse) adObject;
                    if (nativeResponseBaidu != null) {
                        // Every branch here uses big layout 1. Layout 1 does not read the
                        // showDownloadBtn argument, which only sets the button text of layout 2.
                        initBigView(adControllerInfo.getTitle(), adControllerInfo.getDesc(), imgUrl,1, nativeResponseBaidu.isDownloadApp());
                        setAdLogo(1, adLogoIcon);
                        bindBaiduView(bigLayout, nativeResponseBaidu, adControllerInfo, bigTitle, bigTime, bigDesc, bigLabel, aggAd);
                    }
                } else if (adObject instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adObject;
                    if (nativeUnifiedADData != null) {
                        initBigView(adControllerInfo.getTitle(), adControllerInfo.getDesc(), imgUrl,1, nativeUnifiedADData.isAppAd());
                        setAdLogo(2, adLogoIcon);
                        bindGdtView(bigLayout, bigAdContainer, nativeUnifiedADData, adControllerInfo, bigTitle, bigTime, bigDesc, bigLabel, bigImage, gdtMediaView, videoCover, aggAd);
                    }
                } else if (adObject instanceof TTNativeAd) {
                    TTNativeAd nativeTouTiao = (TTNativeAd) adObject;
                    if (nativeTouTiao != null) {
                        // The showDownloadBtn flag is derived from getInteractionType() == 4 but,
                        // like the others, has no effect in layout 1.
                        initBigView(adControllerInfo.getTitle(), adControllerInfo.getDesc(), imgUrl,1, nativeTouTiao.getInteractionType() == 4);

                        setAdLogo(3, adLogoIcon);
                        bindTouTiaoView(bigLayout, nativeTouTiao, adControllerInfo, bigTitle, bigTime, bigDesc, bigLabel, aggAd);
                    }
                } else if (adObject instanceof INativeAdvanceData) {
                    oppoAd = (INativeAdvanceData) adObject;
                    if (oppoAd != null) {
                        // After initBigView the oppoContainer and oppoMediaView fields point into
                        // the big layout, so bindOppoView can bind to them.
                        initBigView(adControllerInfo.getTitle(), adControllerInfo.getDesc(), imgUrl,1, false);
                        setAdLogo(4, adLogoIcon);
                        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView mHeadViewBigAdLlyt " + bigLayout);
                        bindOppoView(bigLayout, oppoAd, adControllerInfo, bigTitle, bigTime, bigDesc, bigLabel, aggAd);
                    }
                }
            }
        } else if (adType == 3) {
            // 头条的视频模式
            if (adObject != null) {
                // Type 3 draws only for Toutiao ads; the other ad types are cast and then ignored,
                // leaving no layout visible.
                if (adObject instanceof NativeResponse) {
                    NativeResponse nativeResponseBaidu = (NativeResponse) adObject;
                } else if (adObject instanceof NativeUnifiedADData) {
                    NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) adObject;
                } else if (adObject instanceof TTNativeAd) {
                    TTNativeAd nativeTouTiao = (TTNativeAd) adObject;
                    if (nativeTouTiao != null) {
                        // 绑定数据
                        initTtVideoView(adControllerInfo.getTitle(), adControllerInfo.getDesc(),nativeTouTiao);
                        bindTouTiaoView(ttVideoLayout, nativeTouTiao, adControllerInfo, ttVideoTitle, ttVideoTime, ttVideoDesc, ttVideoLabel, aggAd);
                    }
                } else if (adObject instanceof INativeAdData) {
                    INativeAdData nativeOPPO = (INativeAdData) adObject;
                }
            }
        }
    }

    /**
     * Inflates the small layout on first use, refreshes every small-layout field, shows this
     * layout and hides the others, then fills the texts and image from the DetailBean.
     */
    private void initSmallView(DetailBean adControllerInfo, String imgUrl) {
        // Returns null after the first inflation, so the later lookups find the views already in
        // the hierarchy.
        smallStub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
        if (smallStub != null) {
            smallStub.inflate();
        }
        smallLayout = (LinearLayout) findViewById(R.id.layout_root_small_recommend);
        smallAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_small_native_ad_container);
        smallImage = (ImageView) findViewById(R.id.clean_recommend_small_iv);
        adLogoIcon = (ImageView) findViewById(R.id.clean_recommend_small_adlogo_icon);
        smallDesc = (TextView) findViewById(R.id.clean_recommend_desc_tv_small);
        smallTitle = (TextView) findViewById(R.id.clean_recommend_title_small);
        smallLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_small);
        smallTime = (TextView) findViewById(R.id.clean_recommend_time_tv_small);

        // Among the layout containers only smallLayout is made visible; any that were never
        // inflated are still null and skipped.
        if(smallLayout != null){
            smallLayout.setVisibility(View.VISIBLE);
        }
        if(threeLayout != null){
            threeLayout.setVisibility(View.GONE);
        }
        if(bigLayout != null){
            bigLayout.setVisibility(View.GONE);
        }
        if(bigNewLayout != null){
            bigNewLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
            ttVideoLayout.setVisibility(View.GONE);
        }
        if (expressContainer != null){
            expressContainer.setVisibility(View.GONE);
        }

        // The time label is hidden in the small layout whatever the source page, unlike the big
        // and video layouts.
        smallTime.setVisibility(View.GONE);
        smallTime.setTextColor(getResources().getColor(R.color.item_news_source_color));
        smallTitle.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
        smallDesc.setTextColor(getResources().getColor(R.color.item_news_source_color));
        smallLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
        // The ad label follows the saved preference clean_finish_list_ad_icon_show, which counts
        // as true when it has never been written.
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)){
            smallLabel.setVisibility(View.VISIBLE);
        } else {
            smallLabel.setVisibility(View.GONE);
        }
        smallTitle.setText(adControllerInfo.getTitle());
        smallDesc.setText(adControllerInfo.getDesc());
        ImageLoaderUtils.display(adContext, smallImage, imgUrl,R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        // The shared ad hint view lies outside the stubs and is shown by each layout setup.
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
    }

    /**
     * Three-image counterpart of initSmallView. It sets the texts but not the images, which the
     * caller loads into the three image fields after this returns.
     */
    private void initThreeView(String title, String desc) {
        threeStub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
        if (threeStub != null) {
            threeStub.inflate();
        }
        threeLayout = (LinearLayout) findViewById(R.id.layout_root_three_recommend);
        threeAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_three_native_ad_container);
        threeDesc = (TextView) findViewById(R.id.clean_done_recommend_desc_three);
        threeTitle = (TextView) findViewById(R.id.clean_recommend_title_three);
        threeTime = (TextView) findViewById(R.id.clean_recommend_time_tv_three);
        threeLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_three);
        threeImageLeft = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_left);
        threeImageMiddle = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_middle);
        threeImageRight = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_right);
        adLogoIcon = (ImageView) findViewById(R.id.clean_done_recommend_three_adlogo_icon);

        if(threeLayout != null){
            threeLayout.setVisibility(View.VISIBLE);
        }
        // The three-image container is shown and the big container hidden, because both kinds of
        // NativeAdContainer may exist once both stubs have been inflated.
        if(threeAdContainer != null){
            threeAdContainer.setVisibility(View.VISIBLE);
        }
        if(bigAdContainer != null){
            bigAdContainer.setVisibility(View.GONE);
        }
        if(smallLayout != null){
            smallLayout.setVisibility(View.GONE);
        }
        if(bigLayout != null){
            bigLayout.setVisibility(View.GONE);
        }
        if(bigNewLayout != null){
            bigNewLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
            ttVideoLayout.setVisibility(View.GONE);
        }
        if (expressContainer != null){
            expressContainer.setVisibility(View.GONE);
        }
        // The time label is hidden here as well; only the big and video layouts can show it.
        threeTime.setVisibility(View.GONE);
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
            threeLabel.setVisibility(View.VISIBLE);
        } else {
            threeLabel.setVisibility(View.GONE);
        }
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
        threeTitle.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
        threeDesc.setTextColor(getResources().getColor(R.color.item_news_source_color));
        threeTime.setTextColor(getResources().getColor(R.color.item_news_source_color));
        threeLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));

        threeTitle.setText(title);
        threeDesc.setText(desc);

    }


    /**
     * Sets up one of two big layouts: adType 1 expands the big stub and also provides the OPPO
     * container and both media views; adType 2 expands the newer big stub with an action button
     * whose text follows showDownloadBtn. Every call in this class passes 1.
     */
    private void initBigView(String title, String desc, String imgUrl, int adType, boolean showDownloadBtn) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadBigView layoutType "+adType);
        // Each branch re-points the shared big fields (bigTitle, bigImage, adLogoIcon and others)
        // at its own layout, so they refer to whichever big layout was set up last.
        if (adType == 1){
            bigStub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);

            if (bigStub!=null){
                        bigStub.inflate();
            }

            // This is the only place oppoContainer and oppoMediaView are assigned, so OPPO binding
            // needs this layout to have been inflated at least once.
            oppoContainer = (NativeAdvanceContainer) findViewById(R.id.native_ad_container_oppo);
            bigAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_big_native_ad_container);
            bigLayout = (LinearLayout) findViewById(R.id.layout_root_big_recommend);
            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadBigView mHeadViewBigAdLlyt "+bigLayout);
            adLogoIcon = (ImageView) findViewById(R.id.clean_recommend_big_adlogo_icon);

            gdtMediaView = (MediaView) findViewById(R.id.gdt_media_view);
            oppoMediaView = (com.heytap.msp.mobad.api.params.MediaView) findViewById(R.id.oppo_media_view);
            videoCover = (ImageView) findViewById(R.id.new_summary_video_iv);

            bigDesc = (TextView) findViewById(R.id.clean_recommend_desc_tv_big);
            bigTitle = (TextView) findViewById(R.id.clean_recommend_title_big);
            bigTime = (TextView) findViewById(R.id.clean_recommend_time_tv_big);
            bigLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_big);
            bigImage = (ImageView) findViewById(R.id.clean_recommend_big_iv);
            bigTitle.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
            bigTime.setTextColor(getResources().getColor(R.color.item_news_source_color));
            bigDesc.setTextColor(getResources().getColor(R.color.item_news_source_color));
            bigLabel.setTextColor(getResources().getColor(R.color.item_news_source_color));
            if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
                bigLabel.setVisibility(View.VISIBLE);
            } else {
                bigLabel.setVisibility(View.GONE);
            }
        } else if (adType == 2){
            // Layout 2 always hides its ad label, and its button reads 点击下载 when showDownloadBtn
            // is true, otherwise 点击详情.
            bigNewStub = (ViewStub) findViewById(R.id.clean_ad_big_recommend_viewstub);
            if (bigNewStub!=null){
                bigNewStub.inflate();
            }
            bigAdContainer = (NativeAdContainer) findViewById(R.id.clean_ad_big_native_new_ad_container);
            bigNewLayout = (LinearLayout) findViewById(R.id.layout_root_big_new_recommend);
            gdtMediaView = (MediaView) findViewById(R.id.gdt_media_view);
            videoCover = (ImageView) findViewById(R.id.new_summary_video_iv);
            adLogoIcon = (ImageView) findViewById(R.id.news_summary_photo_iv_small_icon);
            bigDesc = (TextView) findViewById(R.id.clean_recommend_desc_tv_big_new);
            bigTitle = (TextView) findViewById(R.id.clean_recommend_title_big_new);
            bigTime = (TextView) findViewById(R.id.clean_recommend_time_tv_big_new);
            bigLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_big_new);
            bigImage = (ImageView) findViewById(R.id.clean_recommend_big_iv_new);
            bigNewButton = (TextView) findViewById(R.id.tv_ad_btn_for_big_new_recommend);
            bigLabel.setVisibility(View.GONE);

            if (showDownloadBtn){
                bigNewButton.setText("点击下载");
            }else{
                bigNewButton.setText("点击详情");
            }
        }

        // The two big layouts are mutually exclusive: the chosen one is shown and the other
        // hidden.
        if (adType == 1){
            if(bigLayout != null){
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1193-- " + bigLayout.getVisibility());
                bigLayout.setVisibility(View.VISIBLE);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1196-- " + bigLayout.getVisibility());
            }
            if(bigNewLayout != null){
                bigNewLayout.setVisibility(View.GONE);
            }
        } else if(adType == 2){
            if(bigLayout != null){
                bigLayout.setVisibility(View.GONE);
            }
            if(bigNewLayout != null){
                bigNewLayout.setVisibility(View.VISIBLE);
            }
        }
        // bigAdContainer was just re-pointed to the chosen layout's container, so making it
        // visible shows that container.
        if(threeAdContainer != null){
                threeAdContainer.setVisibility(View.GONE);
        }
        if(bigAdContainer != null){
                bigAdContainer.setVisibility(View.VISIBLE);
        }
        if(smallLayout != null){
                smallLayout.setVisibility(View.GONE);
        }
        if(threeLayout != null){
                threeLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
                ttVideoLayout.setVisibility(View.GONE);
        }
        if (expressContainer != null){
                expressContainer.setVisibility(View.GONE);
        }

        // The time label is only made visible for the two listed comeFrom values. Otherwise its
        // visibility is left as the layout sets it.
        if("clean_content_wxClean".equals(intentData.getComeFrom()) || "clean_comefrom_wx_desk_dialog".equals(intentData.getComeFrom())){
                bigTime.setVisibility(View.VISIBLE);
        }
        // Clicking the time label hides this whole ad view, not just the big layout.
        bigTime.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bigTitle.setText(title);
        bigDesc.setText(desc);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-title- " + title);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-desc- " + desc);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-imgUrl- " + imgUrl);
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);

        // A null URL leaves bigImage untouched. Any exception thrown while starting the load is
        // logged and swallowed.
        if(imgUrl != null) {
            try {
                downloadImage(imgUrl);
            } catch (Exception e) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-Exception- " + e.getMessage());
                e.getStackTrace();
            }
        }

    }

    /**
     * Toutiao video layout: inflates its stub, shows it and hides the others, fills the texts,
     * then hosts the SDK's ad view in the frame.
     */
    private void initTtVideoView(String title, String desc, TTNativeAd ttNativeAd) {
        ttVideoStub = (ViewStub) findViewById(R.id.clean_ad_tt_video_viewstub);
        if (ttVideoStub != null) {
            ttVideoStub.inflate();
        }
        ttVideoLayout = (LinearLayout) findViewById(R.id.layout_root_tt_video_recommend);
        ttVideoFrame = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        ttVideoDesc = (TextView) findViewById(R.id.clean_recommend_desc_tv_ttvideo);
        ttVideoTitle = (TextView) findViewById(R.id.clean_recommend_title_tv_ttvideo);
        ttVideoTime = (TextView) findViewById(R.id.clean_recommend_time_tv_ttvideo);
        ttVideoLabel = (TextView) findViewById(R.id.clean_recommend_ad_label_tt_video);

        if(smallLayout != null){
            smallLayout.setVisibility(View.GONE);
        }
        if(threeLayout != null){
            threeLayout.setVisibility(View.GONE);
        }
        if(bigLayout != null){
            bigLayout.setVisibility(View.GONE);
        }
        if(bigNewLayout != null){
            bigNewLayout.setVisibility(View.GONE);
        }
        if(ttVideoLayout != null){
            ttVideoLayout.setVisibility(View.VISIBLE);
        }
        if (expressContainer != null){
            expressContainer.setVisibility(View.GONE);
        }


        // Same comeFrom rule as the big layout: the time label appears only for those two sources,
        // and a click on it hides this whole view.
        if("clean_content_wxClean".equals(intentData.getComeFrom()) || "clean_comefrom_wx_desk_dialog".equals(intentData.getComeFrom())){
            ttVideoTime.setVisibility(View.VISIBLE);
        }
        ttVideoTime.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (PrefsUtil.getInstance().getBoolean("clean_finish_list_ad_icon_show", true)) {
            ttVideoLabel.setVisibility(View.VISIBLE);
        } else {
            ttVideoLabel.setVisibility(View.GONE);
        }
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
        ttVideoTitle.setText(title);
        ttVideoDesc.setText(desc);

        if(ttVideoFrame != null){
            View ttVideoView = ttNativeAd.getAdView();
            // The SDK view is attached only when it has no parent; a view still attached elsewhere
            // leaves the frame as it was.
            if(ttVideoView != null && ttVideoView.getParent() == null) {
                ttVideoFrame.removeAllViews();
                ttVideoFrame.addView(ttVideoView);
            }
        }
    }

    /**
     * Copies the title, description, package name and first image URL of the SDK ad into the
     * DetailBean, together with the ad source. Fields that a type does not supply are written as
     * null. A null AggAd leaves the bean untouched.
     */
    private void initHeadAdView(DetailBean adControllerInfo, AggAd aggAd) {
        if (aggAd == null) {
            return;
        }
        Logger.i(Logger.TAG, "CleanAd", "initHeadAdView  aggAd " + aggAd.getOriginAd());
        // packageName is only filled for Baidu, so for the other types this clears any package
        // that loadHeadAd stored earlier.
        String title = null, desc = null, imgUrl = null, packageName = null;
        if (aggAd.getOriginAd() != null) {
            if(aggAd.getOriginAd() instanceof NativeResponse){
                NativeResponse nativeResponseBaidu = (NativeResponse) aggAd.getOriginAd();
                if (nativeResponseBaidu != null) {

                    // With PRIVATE_LOG_CONTROLER on, the shown title gets the source name, ads id
                    // and ads code appended, so a tester can see which ad filled the slot.
                    if(Constants.PRIVATE_LOG_CONTROLER){
                        title = nativeResponseBaidu.getTitle() + "_baidu_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode();
                    }else{
                        title = nativeResponseBaidu.getTitle();
                    }

                    desc = nativeResponseBaidu.getDesc();
                    packageName = nativeResponseBaidu.getAppPackage();
                    imgUrl = nativeResponseBaidu.getImageUrl();
                }
            }else if (aggAd.getOriginAd() instanceof NativeUnifiedADData){
                NativeUnifiedADData iconListBean = (NativeUnifiedADData) aggAd.getOriginAd();
                if (iconListBean != null) {

                    if(Constants.PRIVATE_LOG_CONTROLER){
                        title = iconListBean.getTitle() + "_gdt_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode();
                    }else{
                        title = iconListBean.getTitle();
                    }
                    desc = iconListBean.getDesc();
                    imgUrl = iconListBean.getImgUrl();
                }
            }else if (aggAd.getOriginAd() instanceof TTNativeAd){
                TTNativeAd iconListBean = (TTNativeAd) aggAd.getOriginAd();
                if (iconListBean != null) {
                    if(Constants.PRIVATE_LOG_CONTROLER){
                        title = iconListBean.getTitle() + "_toutiao_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode();
                    }else{
                        title = iconListBean.getTitle();
                    }
                    desc = iconListBean.getDescription();
                    // get(0) is safe here because showTouTiaoData reaches initAdByType only when
                    // the image list is non-empty.
                    imgUrl = iconListBean.getImageList().get(0).getImageUrl();
                }
            }else if (aggAd.getOriginAd() instanceof INativeAdvanceData){
                oppoAd = (INativeAdvanceData) aggAd.getOriginAd();
                if (oppoAd != null) {

                    if(Constants.PRIVATE_LOG_CONTROLER){
                        title = oppoAd.getTitle()+"_oppo_" + aggAd.getAdParam().getAdsId() + "_" + aggAd.getAdParam().getAdsCode();

                    }else{
                        title = oppoAd.getTitle();
                    }
                    desc = oppoAd.getDesc();
                    if (oppoAd.getImgFiles() !=null && oppoAd.getImgFiles().size() >0) {
                        imgUrl = oppoAd.getImgFiles().get(0).getUrl();
                    }
                }
            }
        }
        Logger.i(Logger.TAG, "CleanAd", "initHeadAdView  title " + title+" desc "+desc);
        // These writes run even for ad types that matched no branch, in which case title, desc and
        // image become null.
        adControllerInfo.setTitle(title);
        adControllerInfo.setAppPackage(packageName);
        adControllerInfo.setDesc(desc);
        // The source comes from the ad's own params, so a substitute ad returned for another code
        // carries its own source.
        adControllerInfo.setResource(aggAd.getAdParam().getSource());
        adControllerInfo.setAdsImg(imgUrl);
        // Switch info is refreshed from the ad params only when the bean already has common
        // switches.
        if (adControllerInfo!=null&&adControllerInfo.getCommonSwitch()!=null){
            AdSwitchInfoHelper.refreshAdInfo(adControllerInfo,aggAd.getAdParam());
        }

    }

    /**
     * 设置广告图标logo
     *
     * @param input:广告类型标识 1 百度 2 广点通 3 头条
     */
    private void setAdLogo(int input, ImageView view) {
        // Input 4, used for INativeAdvanceData, matches no branch, so the icon is hidden.
        if(view == null){
            return;
        }
        view.setVisibility(VISIBLE);
        if(input == 1){
            view.setImageDrawable(getResources().getDrawable(R.drawable.clean_baidu_logo));
        }else if(input == 2){
            view.setImageDrawable(getResources().getDrawable(R.drawable.clean_gdt_logo));
        }else if(input == 3){
            view.setImageDrawable(getResources().getDrawable(R.drawable.clean_toutiao_logo));
        }else{
            view.setVisibility(GONE);
        }
    }


    // 点击后将广告文字颜色置灰
    private void setTextColors(TextView ... textViews) {
        // Greys every given view with alpha_20_black. Callers run it only when checkClickReload
        // did not reload the slot, or on every self-ad click.
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(R.color.alpha_20_black));
        }
    }

    /**
     * Unlike the SDK callback paths, Baidu's impression and show counts are recorded as soon as
     * the view is bound. The click listener goes on the layout passed in.
     */
    private void bindBaiduView(final LinearLayout layout, final NativeResponse nativeResponseBaidu, final DetailBean adControllerInfo, final TextView titleTv, final TextView timeTv, final TextView descTv, final TextView labelTv, final AggAd aggAd) {

        if (aggAd == null) {
            return;
        }
        // The third argument is 0 for a show report and 1 for a click report throughout this
        // class.
        AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,0);
        // Records the impression against the layout that is about to become visible.
        nativeResponseBaidu.recordImpression(layout);
        AdManager.get().onAdShow(aggAd,false);
        if(adControllerInfo!=null){
            RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
        }
        AdClickStatistics.statisticBaiDuShow(aggAd);
        if (layout != null) {
            // A null layout still gets the impression and show reports above but no click
            // handling.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    nativeResponseBaidu.handleClick(view);
                    AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,1);
                    AdManager.get().onAdClick(aggAd);
                    AdClickStatistics.statisticBaiDuClick(aggAd);
                    AdReportHelper.showRecommendAdStatic(adControllerInfo,true,adContext,intentData.getmContent(),intentData.getComeFrom(),pageHelper.getPageType());
                    reportPushEvent(intentData);
                    // When the slot reloads on click, the greying is skipped because new content
                    // replaces these views.
                    if (!checkClickReload()){
                        setTextColors(titleTv, timeTv, descTv, labelTv);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    /**
     * Binds a GDT self-render ad to the given container with the layout as its only click view,
     * then switches to the media view for video ads. Nothing happens when the layout or container
     * is null.
     */
    private void bindGdtView(final LinearLayout layout, final NativeAdContainer container, final NativeUnifiedADData nativeAd, final DetailBean adControllerInfo, final TextView titleTv, final TextView timeTv, final TextView desc, final TextView label, final ImageView img, MediaView mediaView, ImageView videoCover, final AggAd aggAd) {
        if (layout == null || container == null) {
            return;
        }
        // Stored so that doInOnResume resumes it. Binding another GDT ad replaces the reference.
        this.gdtAd = nativeAd;
        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView initHeadAdView 广点通2.0" +  adControllerInfo.getAdsCode());
        // A 0 by 0 parameter set anchored top-right, handed to bindAdToView together with the
        // container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // The still image is shown by default; the video branch below changes this only for video
        // ads.
        if(img != null && mediaView != null && videoCover != null){
            mediaView.setVisibility(GONE); //设置mediaview不显示
            img.setVisibility(View.VISIBLE);
            videoCover.setVisibility(GONE);
        }
        List<View> clickViews = new ArrayList<>();
        clickViews.add(layout);

        // The click view list holds just the layout, so taps on the whole layout count as ad
        // clicks.
        nativeAd.bindAdToView(adContext, container, params, clickViews);

        Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView initHeadAdView 绑定bindAdToView  "+nativeAd.getTitle()+" Desc: "+nativeAd.getDesc()+" uuid "+aggAd.getUuid());

        // Clicks and exposures reported here come from the SDK. Exposure counts only the
        // statistics; the AdManager show and show-count update are done at the end of this method,
        // at bind time.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADClicked ");
                Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView getGDTSelfRenderClick 推荐位 点击 "+nativeAd.getTitle()+" Desc: "+nativeAd.getDesc());

                AdReportHelper.adStatisticsReport(adControllerInfo, aggAd, 1);
                AdManager.get().onAdClick(aggAd);
                AdClickStatistics.statisticGDTClick(aggAd);
                AdReportHelper.showRecommendAdStatic(adControllerInfo, true, adContext, intentData.getmContent(), intentData.getComeFrom(), pageHelper.getPageType());
                reportPushEvent(intentData);
                if (!checkClickReload()) {
                    setTextColors(titleTv, timeTv, desc, label);
                }
            }

            @Override
            public void onADError(AdError adError) {

                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADError ");
                Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView getGDTSelfRenderClick onADError "+adError.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick  onADExposed ");
                Logger.i(Logger.TAG, "gdtvideo", "#######CleanHeadAdView getGDTSelfRenderClick  推荐位曝光####### "+nativeAd.getTitle()+" Desc: "+nativeAd.getDesc());
                AdReportHelper.adStatisticsReport(adControllerInfo, aggAd, 0);
                AdClickStatistics.statisticGDTShow(aggAd);
            }

            @Override
            public void onADStatusChanged() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onADStatusChanged-727-- ");
                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getGDTSelfRenderClick onADStatusChanged ");
                Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView getGDTSelfRenderClick onADStatusChanged ");
            }
        });

        Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-getGDTSelfRenderClick-推荐位广点通类型-- " + nativeAd.getAdPatternType());
        // 类型 2 为视频广告
        if (nativeAd.getAdPatternType() == 2 && img != null && mediaView != null && videoCover != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
            mediaView.setVisibility(VISIBLE); //设置mediaview显示
            videoCover.setVisibility(VISIBLE);
            img.setVisibility(View.INVISIBLE);

            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);

            // The media listener swaps the three views: the video shows once loaded, and the still
            // image returns when playback completes or fails.
            nativeAd.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoInit-760-- ");

                }
                @Override
                public void onVideoReady() {
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoReady-769-- ");
                }

                @Override
                public void onVideoLoading() {
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoLoading-765-- ");
                }

                @Override
                public void onVideoStart() {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoStart-780-- ");
                }

                @Override
                public void onVideoPause() {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoPause-783-- ");
                }

                @Override
                public void onVideoResume() {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoResume-786-- ");
                }

                // Once loaded, the still image and cover are hidden so only the video surface is
                // visible.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    Logger.i(Logger.TAG, "gdtvideo", "CleanHeadAdView-onVideoLoaded-743-- ");
                    mediaView.setVisibility(VISIBLE); //设置mediaview显示
                    img.setVisibility(View.GONE);
                    videoCover.setVisibility(GONE);
                }

                @Override
                public void onVideoCompleted() {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoCompleted-760-- ");
                    mediaView.setVisibility(View.GONE); //设置mediaview不显示
                    videoCover.setVisibility(View.GONE);
                    img.setVisibility(VISIBLE);
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-onVideoError-768-- ");
                    mediaView.setVisibility(View.GONE); //设置mediaview不显示
                    videoCover.setVisibility(View.GONE);
                    img.setVisibility(VISIBLE);
                }

                @Override
                public void onVideoStop() {
                }
            });

        }

        // Counted at bind time, separately from the SDK exposure callback above.
        AdManager.get().onAdShow(aggAd,false);
        if(adControllerInfo!=null){
            RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
        }

    }

    /**
     * Loads the big image and then resizes bigImage to the full screen width minus 24 dp of
     * margins, with the height following the image's aspect ratio.
     */
    private void downloadImage(String url) {
        ImageLoaderUtils.displayWithResScale(adContext, bigImage, url,R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
            @Override
            public void onResLoad(int realWidth, int realHeight) {
                // The cast assumes bigImage sits in a FrameLayout in whichever big layout is
                // current.
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) bigImage.getLayoutParams();
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-initHeadBigView-1233-mLayoutParams- " + mLayoutParams);
                float ratio = (float) realWidth / (float) realHeight; // 宽高比
                // 宽度为屏宽减去左右边距，高度按图片宽高比计算
                mLayoutParams.width = DisplayUtil.getScreenWidth(adContext) - DisplayUtil.dip2px(24.0F);
                // Example: a 1080 px screen at density 3 gives 1080 − 72 = 1008 px width; a 640 by
                // 320 image has ratio 2, so the height is 504 px. A zero realHeight makes the
                // ratio infinite and the height 0.
                mLayoutParams.height = (int) (mLayoutParams.width / ratio);
                bigImage.setLayoutParams(mLayoutParams);
            }
        });
    }

    /**
     * Registers the layout with the SDK both as container and as clickable view; the SDK then
     * reports shows and clicks through the listener.
     */
    private void bindTouTiaoView(final LinearLayout layout, final TTNativeAd touTiaoAd, final DetailBean adControllerInfo, final TextView titleTv, final TextView timeTv, final TextView descTv, final TextView labelTv, final AggAd aggAd) {
        if (layout == null) {
            return;
        }
        touTiaoAd.registerViewForInteraction(layout, layout, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // A plain click and a creative click are handled the same way, so both report once
                // through onAdCreativeClick.
                onAdCreativeClick(view, ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,1);
                    AdManager.get().onAdClick(aggAd);
                    AdClickStatistics.statisticTouTiaoClick(aggAd);
                    AdReportHelper.showRecommendAdStatic(adControllerInfo,true,adContext,intentData.getmContent(),intentData.getComeFrom(),pageHelper.getPageType());
                    reportPushEvent(intentData);
                    if (!checkClickReload()){
                        setTextColors(titleTv, timeTv, descTv, labelTv);
                    }
                }
            }

            // Toutiao feed shows are counted only when the SDK calls back, not at bind time.
            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onAdShow 头条曝光 ");
                AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,0);
                AdManager.get().onAdShow(aggAd,false);
                if(adControllerInfo!=null){
                    RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
                }
                AdClickStatistics.statisticTouTiaoShow(aggAd);
            }
        });
    }

    /**
     * Binds an OPPO native ad. The container binding and the video for creative type 13 depend on
     * oppoContainer existing; the interact listener is set in every case.
     */
    private void bindOppoView(
            LinearLayout containLayout,
            INativeAdvanceData nativeAdData,
            DetailBean adControllerInfo,
            TextView title, TextView timeTv, TextView descTv, TextView labTv, AggAd aggAd) {
        // oppoContainer is only found in big layout 1; on the small path it is non-null only if
        // that layout was inflated earlier.
        if (oppoContainer != null) {
            List<View> clickViews = new ArrayList<>();
            clickViews.add(containLayout);
            nativeAdData.bindToView(adContext, oppoContainer, clickViews);
            // Creative type 13 also binds the OPPO media view when the big layout supplies it.
            if (nativeAdData.getCreativeType() == 13) {
                if (oppoMediaView != null){
                    oppoMediaView.setVisibility(VISIBLE);
                    nativeAdData.bindMediaView(adContext, oppoMediaView, new INativeAdvanceMediaListener() {

                        @Override
                        public void onVideoPlayStart() {
                            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO 视频开始播放 ");
                        }

                        @Override
                        public void onVideoPlayError(int errorCode, String message) {
                            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO 视频播放失败 code = "+errorCode+" msg = "+message);
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO  视频播放完成 ");
                        }

                    });
                }
            }
        }
        // Set even when no container was bound. Shows and clicks are reported only through this
        // listener.
        nativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onShow() {
                AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,0);
                AdManager.get().onAdShow(aggAd,false);
                if(adControllerInfo!=null){
                    RecommendAdManager.getInstance().updateAdShowCount(adControllerInfo.getAdsCode(),aggAd.getAdParam().getAdsId());
                }
                AdClickStatistics.statisticOPPOShow(aggAd);
                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO展示 " +" containLayout "+String.valueOf(containLayout));
                Logger.i(Logger.TAG, "oppoad", "CleanHeadAdView getOPPOSelfRenderClick OPPO展示 " +" containLayout "+String.valueOf(containLayout));
            }

            @Override
            public void onClick() {
                Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView getOPPOSelfRenderClick OPPO点击 ");
                AdReportHelper.adStatisticsReport(adControllerInfo,aggAd,1);
                AdManager.get().onAdClick(aggAd);
                AdClickStatistics.statisticOPPOClick(aggAd);
                AdReportHelper.showRecommendAdStatic(adControllerInfo,true,adContext,intentData.getmContent(),intentData.getComeFrom(),pageHelper.getPageType());
                reportPushEvent(intentData);
                // Greying is skipped when the click reloaded the slot.
                if (!checkClickReload()){
                    setTextColors(title, timeTv, descTv, labTv);
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 展示自有推荐广告
     */
    public void showSelfRecommendAd(ADFloatInfo.IconListBean.StyleListBean currentStyleData, String adPlaceCode, DetailBean adControllerInfo, int currentSelfId) {

        // Fetched again by code to get the full ad used in the show and click reports and for the
        // icon type; the caller's id only drives the counters.
        ADFloatInfo.IconListBean adFloatInfo = AdConfigManager.getCurrentSelfAd(adPlaceCode);
        // Example: a string holding three comma-separated URLs gives length 3 and the three-image
        // layout. A string without commas gives length 1, and one made only of commas gives length
        // 0 because split drops trailing empty strings.
        final String[] imgUrls = currentStyleData.getImages().split(",");

        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showSelfRecommendAd currentSelfId " + currentSelfId);

        // Each display advances two counters: one for this self ad's style carousel and one global
        // self-ad carousel.
        AdControllerManager.getInstance().putCurrentSelfAdStyleCarouselNum(currentSelfId, AdControllerManager.getInstance().getCurrentSelfAdStyleCarouselNum(currentSelfId) + 1);
        AdControllerManager.getInstance().putCurrentSelfAdCarouselNum(AdControllerManager.getInstance().getCurrentSelfAdCarouselNum() + 1);

        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showSelfRecommendAd 当前轮播到第几个自有广告 " + AdControllerManager.getInstance().getCurrentSelfAdCarouselNum());
        //显示过滤
        String styleId = currentStyleData.getId() + "";
        // The style id is the numeric id turned into a string, used as the key of the show
        // counter.
        selfAdShowRecord(styleId);

        // The show event is sent before any layout is built, so it is counted even if no layout is
        // set up below.
        AdReportHelper.ShowAdEvent(adPlaceCode, adFloatInfo);

        // 三张图时使用三图布局
        if (imgUrls != null && imgUrls.length > 2) {
            // With four or more URLs, only the first three are shown.
            if (Constants.PRIVATE_LOG_CONTROLER){
               initThreeView(currentStyleData.getTitle() + "_selfad",currentStyleData.getDesc());
            }else{
                initThreeView(currentStyleData.getTitle(),currentStyleData.getDesc());
            }
            // The image fields are checked because initThreeView cannot fill them when the
            // three-image stub is missing from the layout.
            if (threeImageLeft != null && threeImageMiddle != null && threeImageRight != null) {
                ImageLoaderUtils.display(adContext, threeImageLeft, imgUrls[0],R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(adContext, threeImageMiddle, imgUrls[1],R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoaderUtils.display(adContext, threeImageRight, imgUrls[2],R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }

            if (threeLayout != null) {
                threeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Self-ad clicks always grey the texts; there is no click-reload check on
                        // this path.
                        setTextColors(threeTitle, threeTime, threeDesc, threeLabel);
                        handleSelfAdClick(adPlaceCode, adFloatInfo);
                        AdReportHelper.ClickAdEvent(adPlaceCode, adFloatInfo);
                        reportPushEvent(intentData);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

        } else {
            // One or two URLs use the first. Any other count takes the branch below, which passes
            // the whole images string as the image URL.
            if (imgUrls != null && imgUrls.length > 0 && imgUrls.length < 3) { //说明是单张图
                // The big layout is only set up when the self ad exists, but the click listener
                // below is still set on any bigLayout left from an earlier ad.
                if (adFloatInfo != null) {
                    if (Constants.PRIVATE_LOG_CONTROLER){
                        // The download flag is iconType == 3, but layout 1 does not read it.
                        initBigView(currentStyleData.getTitle()+"_selfad",currentStyleData.getDesc(),imgUrls[0],1,adFloatInfo.getIconType() == 3);
                    }else{
                        initBigView(currentStyleData.getTitle(),currentStyleData.getDesc(),imgUrls[0],1,adFloatInfo.getIconType() == 3);
                    }
                }
            } else {
                if (adFloatInfo != null) {
                    if (Constants.PRIVATE_LOG_CONTROLER){
                        initBigView(currentStyleData.getTitle()+"_selfad",currentStyleData.getDesc(),currentStyleData.getImages(),1,adFloatInfo.getIconType() == 3);

                    }else{
                        initBigView(currentStyleData.getTitle(), currentStyleData.getDesc(), currentStyleData.getImages(),1,adFloatInfo.getIconType() == 3);
                    }
                }
            }
            // The listener replaces any earlier one on the shared big layout, so clicks go to the
            // latest self ad and code.
            if (bigLayout != null) {
                bigLayout.setOnClickListener(new OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        setTextColors(bigTitle, bigTime, bigDesc, bigLabel);
                        handleSelfAdClick(adPlaceCode, adFloatInfo);
                        AdReportHelper.ClickAdEvent(adPlaceCode, adFloatInfo);
                        reportPushEvent(intentData);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * Acts on the icon type: 1 opens an H5 page through the presenter, 3 downloads an app after
     * checking storage permission, 4 opens the web URL in the in-app browser. Other types do
     * nothing, and a null ad is ignored.
     */
    private void handleSelfAdClick(String adPlaceCode, ADFloatInfo.IconListBean iconListBean) {
        if (iconListBean!=null) {

            int ivId = iconListBean.getIconType();
            int link = iconListBean.getLinkType();
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onClick 推荐位自有广告点击类型 iconType " + ivId + " adPlaceCode " + adPlaceCode);
            switch (ivId) {
                // Marks needRefresh so a later resume can refresh the slot under refresh method 2.
                case 1: // 原生二跳网页
                    pageHelper.getClickH5Data(link, iconListBean);
                    needRefresh = true;
                    break;

                case 3:
                    // Without storage permission it starts the permission screen and posts an
                    // EventToPermission; neither a download nor a refresh happens on that click.
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(adContext, PermissionChecker.STORAGE_PERMISSIONS);
                        EventBus.getDefault().post(new EventToPermission());
                    } else {
                        SelfPushView selfPushView = new SelfPushView();
                        selfPushView.startDownloadHadPosition(iconListBean.getDownUrl(), iconListBean.getApkName(), iconListBean.getPackName(), iconListBean.getIcon(), iconListBean.getVerName(), iconListBean.getVerCode(), iconListBean.getClassCode(), iconListBean.getSource(), iconListBean.getId());
                        // After a download starts, the slot is refreshed as a click refresh, which
                        // bypasses needRefresh.
                        this.refreshSelfAdDataByClick(adPlaceCode);
                    }
                    break;
                // The extras carry the URL, the company details and a deeplink flag for the
                // browser page.
                case 4:
                    Intent webIntent = new Intent();
                    webIntent.putExtra("webView", iconListBean.getWebUrl());
                    webIntent.putExtra("clean_browser_company_fullname", iconListBean.getCompanyFullName());
                    webIntent.putExtra("clean_browser_company_shortname", iconListBean.getCompanyShortName());
                    webIntent.putExtra("clean_browser_company_tel", iconListBean.getCompanyTel());
                    webIntent.putExtra("supportDeeplink", true);

                    WebActionHandler.getInstance().openUrl(adContext, webIntent);

                    // When CleanAppApplication.U109823() is true the method returns before the
                    // interstitial check and without setting needRefresh.
                    if (CleanAppApplication.U109823()){
                        return;
                    }else{
                        if (iconListBean.getAdShowType() == 1) { // 闪屏，检查逻辑
                            CleanInterstitialAdShowUtil.getInstance().checkAdLogic(adContext,"clean_alllocation_screenad",iconListBean.getAdShowTime());
                        }
                    }
                    // Set after the interstitial check, so a resume-time refresh can follow this
                    // click.
                    needRefresh = true;

                    break;
            }
        }
    }

    /**
     * Sends extra push-click events only for pages opened from a function push with a known
     * content value; other sources send nothing.
     */
    private void reportPushEvent(DalbeRenIntentDataInfo intentData){
        if (intentData!=null&&!TextUtils.isEmpty(intentData.getComeFrom())&&!TextUtils.isEmpty(intentData.getmContent())){
            // Example: comeFrom clean_comefrom_function_push with content
            // clean_content_memoryClean sends PUSH_AD_CLICK followed by PUSH_MEMORY_AD_CLICK.
            if("clean_comefrom_function_push".equals(intentData.getComeFrom())){
                EventReporter.onEvent(adContext, EventReporter.PUSH_AD_CLICK);
                if("clean_content_garbageClean".equals(intentData.getmContent())){
                    EventReporter.onEvent(adContext, EventReporter.PUSH_GARBAGE_AD_CLICK);
                }else if("clean_content_memoryClean".equals(intentData.getmContent())){
                    EventReporter.onEvent(adContext, EventReporter.PUSH_MEMORY_AD_CLICK);
                }else if("clean_content_wxClean".equals(intentData.getmContent())){
                    EventReporter.onEvent(adContext, EventReporter.PUSH_WX_AD_CLICK);
                }
            }
        }
    }


    /**
     * Counts how often a style has been shown, capped at 4. Example: stored counts go 0, 1, 2, 3,
     * 4 and then stay at 4, only logging that the filter is met. An empty id is ignored.
     */
    public void selfAdShowRecord(String styleId) {
        if (!TextUtil.isEmpty(styleId)) {

            if (AdControllerManager.getInstance().getSelfAdShowRecord(styleId) < 4) {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtil selfAdShowRecord 展示过滤 " + " Id " + styleId + " 次数 "+AdControllerManager.getInstance().getSelfAdShowRecord(styleId));

                AdControllerManager.getInstance().putSelfAdShowRecord(styleId,AdControllerManager.getInstance().getSelfAdShowRecord(styleId) + 1);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "CleanAdUtil selfAdShowRecord 满足展示过滤 " + "styleId) " + styleId + " 次数 "+AdControllerManager.getInstance().getSelfAdShowRecord(styleId));
            }
        }
    }

    /**
     * Click refresh: refreshSelfAd with isInResume false.
     */
    public void refreshSelfAdDataByClick(String adPlaceCode){
        refreshSelfAd(adPlaceCode, false);
    }

    /**
     * Resume refresh: refreshSelfAd with isInResume true.
     */
    public void refreshSelfAdDataByResume(String adPlaceCode){
        refreshSelfAd(adPlaceCode, true);
    }

    /**
     * Redraws the self ad when the cached refresh method allows it. Library-ad slots (resource
     * other than 1 or 14) are never refreshed here.
     */
    private void refreshSelfAd(String adPlaceCode, boolean isInResume){
        DetailBean adControllerInfo = AdConfigManager.getCurrentDetaiBean(adPlaceCode);
        if (adControllerInfo.getResource() == 1 || adControllerInfo.getResource() == 14) {
            ADFloatInfo adFloatInfo = AdControllerManager.getInstance().getSelfAdCache(adPlaceCode);
            // Refresh method 1 refreshes only on resume. Method 2 refreshes on every click
            // refresh, and on resume only when needRefresh was set. Example: method 2, resume,
            // needRefresh false gives no refresh; method 2 after a click gives a refresh.
            if (adFloatInfo != null &&
                (adFloatInfo.getRefreshMethod() == 1 && isInResume ||
                adFloatInfo.getRefreshMethod() == 2 && (needRefresh || !isInResume))) {
                // Cleared before reloading, so one click allows at most one resume-time refresh.
                needRefresh = false;
                getSelfAdData(adPlaceCode, adControllerInfo);
            }
        }
    }

    /**
     * Click counter per style, capped at 1: the first call stores 1 and later calls only log.
     */
    public void selfAdClickRecord(String styleId) {
        if (!TextUtil.isEmpty(styleId)) {
            if (AdControllerManager.getInstance().getSelfAdClickRecord(styleId) < 1) {
                Logger.i(Logger.TAG, "acan6", "CleanAdUtil selfAdClickRecord 点击过滤 " + " Id.toString()) " + styleId + " 次数 "+AdControllerManager.getInstance().getSelfAdClickRecord(styleId));
                AdControllerManager.getInstance().putSelfAdClickRecord(styleId,AdControllerManager.getInstance().getSelfAdClickRecord(styleId) + 1);
            } else {
                Logger.i(Logger.TAG, "acan6", "CleanAdUtil selfAdClickRecord 满足点击过滤 " + " Id " + styleId);
            }
        }
    }

    /**
     * 检查点击是否需要重新加载
     *
     * @return false 不是主，或者不需要刷新
     * true 需要刷新
     */
    private boolean checkClickReload() {
        // The main code is taken from the page's content type, not from the code this view loaded,
        // so clicks on any ad here reload that main slot.
        String adCode = RecommendAdManager.getRecommondCodeByContentType(intentData.getmContent());


        DetailBean adControllerInfo = AdConfigManager.getCurrentDetaiBean(adCode);
        if(adControllerInfo==null){
            LogUtils.i("CleanAd","该广告位 主 adcode  = " + adCode+"没有配置");
            return false;
        }

        LogUtils.i("CleanAd","该广告位 主 adcode  = " + adCode);
        // The DetailBean's clickReload switch decides whether a click replaces the ad.
        if (adControllerInfo.isClickReload()) {
            LogUtils.i("CleanAd","该广告位  adcode  = " + adCode + " 要点击刷新");
            // forceReload true gets past the loading guard. Passing false for isRequestAdWhenNull
            // makes AdManager.getAd work without asking for a new request when it has nothing.
            boolean reloadSuccess = loadHeadAd(adCode, true, false);
            LogUtils.i("CleanAd","该广告位  adcode  = " + adCode + " 是否更新成功 = " + reloadSuccess);
            if (!reloadSuccess) {
                // 没有请求成功的，隐藏
                LogUtils.i("CleanAd","该广告位  adcode  = " + adCode + "  不成功，隐藏");
                // When no replacement could be shown, the whole view is hidden instead of keeping
                // the clicked ad.
                setVisibility(View.GONE);
            }
            // Returns true whenever a reload was attempted, even a failed one, so callers skip
            // greying the old texts.
            return true;
        }
        LogUtils.i("CleanAd","该广告位  adcode  = " + adCode + " 不用点击刷新");
        return false;
    }

 }
