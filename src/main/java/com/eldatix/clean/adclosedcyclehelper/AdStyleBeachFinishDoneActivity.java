/*
 * Shows the page that appears after a cleaning task finishes: a summary of what was cleaned plus
 * one native ad in the middle of the screen. Intent extras are read into intentData and turned
 * into the headline text, and the content key picks an ad code. fetchThirdAdData then takes a
 * cached AggAd for that code, stores it together with its config detail in aggAd and adDetail, and
 * showAdByType hands it to one of four renderers by SDK type. Each renderer fills the shared
 * title, content, image and button views, registers click areas and sends show and click reports.
 * Close and back both go through goback and report a skip with the same adDetail and aggAd. A GDT
 * ad kept in gdtAd is resumed in onResume and destroyed in onDestroy.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import app.util.PageViewTracker;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.ad.core.listener.AdListener;
import lib.ad.core.dialog.DislikeDialog;
import lib.clean.core.ad.AdClickStatistics;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdSwitchInfoHelper;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.finish.page.AdControllerManager;
import lib.clean.core.ad.AdReportHelper;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理完成页（广告样式）
 */
public class AdStyleBeachFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Created in initView; it reaches this activity only through a weak reference.
     */
    public ActivityHandler handler;
    public TextView garbageText;
    public ImageView adImage;
    public TextView contentText;
    public ImageView adLogo;
    /**
     * Copy of the clean_content extra, empty until readIntentExtras finds extras; used as the page
     * key for PageViewTracker and by the net-accelerate branch of updateFinishText.
     */
    public String content = "";
    public TextView titleText;
    public TextView actionButton;
    public ImageView bottomBgImage;
    public ImageView topBgImage;
    public ImageView closeImage;
    public LinearLayout adBgLayout;
    /**
     * Built eagerly so its getters can be called even when the intent has no extras;
     * readIntentExtras fills it, and onDestroy, goback and every ad renderer read its content key.
     */
    public DalbeRenIntentDataInfo intentData = new DalbeRenIntentDataInfo();

    /**
     * Forwards messages to doHandlerMsg through a WeakReference, so queued messages do not keep a
     * finished activity from being collected.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<AdStyleBeachFinishDoneActivity> activityRef;

        public ActivityHandler(AdStyleBeachFinishDoneActivity reference) {
            activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both checks are needed: the reference may have been cleared by the garbage
            // collector, in which case the message is silently dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Set only by showGdtPageAd; it stays null for Baidu and Toutiao ads, which is why the resume
     * and destroy helpers check it first.
     */
    public NativeUnifiedADData gdtAd;
    public LinearLayout topTextLayout;
    public LinearLayout fullLayout;
    /**
     * Holds the finish page tag chosen in initRecommenData and is passed to the Toutiao express ad
     * statistics as the page identifier.
     */
    public String pageType = "";
    public FrameLayout buttonFrame;
    /**
     * Root view the GDT SDK binds its ad to; showGdtPageAd skips all GDT binding if it is null.
     */
    public NativeAdContainer nativeAdContainer;
    public FrameLayout videoFrame;
    /**
     * Set together with adDetail in fetchThirdAdData before any renderer runs; both stay null when
     * no ad was available, and the close and back skip reports then receive nulls.
     */
    public AggAd aggAd;
    /**
     * Either the server config detail for the ad code or a fallback built from the ad's own
     * parameters; the show counters and click reports are keyed by its ads code.
     */
    public AdConfigBaseInfo.DetailBean adDetail;
    public TextView finishTitleText;
    public MediaView mediaView;
    public RelativeLayout adAllLayout;
    public ImageView playIcon;

    /**
     * Called by the base class to get the layout id, and used here also to set the
     * slide-in-from-bottom entry animation and a transparent status bar with dark icons before the
     * layout is set.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_beach;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    /**
     * The ad code and page tag are read from intentData, which readIntentExtras fills during
     * initView, so the ad choice depends on initView having already run.
     */
    @Override
    public void initData() {
        initRecommenData(intentData);
    }

    /**
     * Binds every view this page uses, wires the close button, reads the extras (which also sets
     * the headline text), then schedules the layout adjustments.
     */
    @Override
    public void initView() {
        handler = new AdStyleBeachFinishDoneActivity.ActivityHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, this.findViewById(R.id.v_tong_zhi_lan));
        garbageText = this.findViewById(R.id.adtype_garbage_tv);
        adImage = this.findViewById(R.id.adtype_ad_img_iv);
        adLogo = this.findViewById(R.id.iv_ad_logo);
        titleText = this.findViewById(R.id.adtype_title_tv);
        contentText = this.findViewById(R.id.adtype_content_tv);
        actionButton = this.findViewById(R.id.adtype_btn_tv);
        bottomBgImage = this.findViewById(R.id.bottom_bg_iv);
        topBgImage = this.findViewById(R.id.top_bg_iv);
        closeImage = this.findViewById(R.id.iv_ad_close);
        adBgLayout = this.findViewById(R.id.ad_bg_llyt);
        topTextLayout = this.findViewById(R.id.ll_top_text);
        fullLayout = this.findViewById(R.id.ll_full);
        buttonFrame = this.findViewById(R.id.adtype_btn_frly);
        closeImage.setOnClickListener(this);
        nativeAdContainer = this.findViewById(R.id.native_ad_container);
        videoFrame = this.findViewById(R.id.clean_recommend_tt_video_frly);
        mediaView = this.findViewById(R.id.gdt_media_view);
        playIcon = this.findViewById(R.id.gdt_media_playicon_iv);
        adAllLayout = this.findViewById(R.id.rl_ad_all);
        finishTitleText = this.findViewById(R.id.clean_finish_garbage_tv);
        // 从intent 取值
        readIntentExtras();
        // The adjustments are posted to the decor view's queue, so they run after initView returns
        // and the inflated layout params are in place; each one changes the params it reads, so
        // running one twice would add its margin twice.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                adjustAdBgMargin();
                adjustTopBgHeight();
                adjustBottomBgHeight();
                adjustButtonMargin();
                adjustAdAllMargin();
            }
        });
    }


    /**
     * Only the close icon is handled: it leaves through goback, records the skip kind as 关闭 in the
     * shared SCConstant field and reports the skip; the Sensors call records every click, whatever
     * view was clicked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_close:
                goback();
                // The skip kind is written into a static field just before adSkip, so it must be
                // set before that call and not after.
                SCConstant.skipType = "关闭";
                AdExposureReporter.adSkip(adDetail,aggAd);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭 返回
     */
    private void goback() {
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentData,this, CleanFinishDoneFragmentActivity.class.getSimpleName(),false);
    }

    /**
     * The event is posted sticky, so a subscriber that registers later still receives it; it tells
     * the main screen the user came from the clean finish page and which content key was cleaned.
     * The GDT ad is released and the usage count for this content's finish config is updated
     * before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", intentData.getmContent())));
        doInOnDestory();
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()));
        super.onDestroy();
    }

    /**
     * Any exception from the SDK's destroy is caught and printed, so the rest of onDestroy still
     * runs.
     */
    public void doInOnDestory(){
        try {
            if(gdtAd != null){
                gdtAd.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void doInOnPause(){
    }

    /**
     * Resumes the GDT ad if one is shown, for example so its video can pick up again; exceptions
     * are caught for the same reason as in doInOnDestory.
     */
    public void doInOnResume(){
        try {
            if(gdtAd != null){
                 gdtAd.resume();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Back is consumed (returns true), so the default back handling does not run; navigation goes
     * through goback, with skip kind 返回 in place of 关闭.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            SCConstant.skipType = "返回";
            AdExposureReporter.adSkip(adDetail,aggAd);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No message code has a case, so every message posted to handler is ignored here.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Page-end tracking runs after super.onPause and uses content, the same key onResume passes to
     * pageStartFinish.
     */
    @Override
    public void onPause() {
        doInOnPause();
        super.onPause();
        PageViewTracker.pageEndFinish(this, content);
    }

    @Override
    public void onResume() {
        doInOnResume();
        super.onResume();
        PageViewTracker.pageStartFinish(this, content);
    }

    /**
     * The content key (such as clean_content_garbageClean) is turned into both the page tag and
     * the ad code, and the page tag is stored before the fetch so the ad renderers can read it
     * through getPageType.
     */
    public void initRecommenData(DalbeRenIntentDataInfo intentData){
        // 根据实际来源 决定当前页id
        String finishPageTag = CleanActionHelper.getFinishPageTag(intentData.getmContent());
        String newFinishAdCode = CleanActionHelper.getNewFinishAdCode(intentData.getmContent());
        setPageType(finishPageTag);
        fetchThirdAdData(newFinishAdCode);
    }

    /**
     * 展示百度广告
     */
    public void showBaiduPageAd(final NativeResponse response) {
        // The Baidu description goes into titleText and the title into contentText. For example,
        // desc "A" and title "B" show "A" over "B"; with only title "B", both views show "B"; with
        // neither, both views are empty.
        String desc = "";
        String title = "";
        String url = "";
        String buttonText = "";
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-186-- 广告曝光");
        adLogo.setImageResource(R.drawable.clean_baidu_logo);
        DalbeRenConfigBean finishConfigBeanByContent = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());

        if (!TextUtils.isEmpty(response.getDesc())) {
            desc = response.getDesc();
            if (!TextUtils.isEmpty(response.getTitle())) {
                title = response.getTitle();
            }
        } else if (!TextUtils.isEmpty(response.getTitle())) {
            desc = response.getTitle();
            title = response.getTitle();
        }
        // Download ads get 点击打开 if the package is already installed, otherwise 点击下载; every other
        // ad gets 点击查看.
        if (response.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), response.getAppPackage())) {
                buttonText = "点击打开";
            } else {
                buttonText = "点击下载";
            }
        } else {
            buttonText = "点击查看";
        }
        actionButton.setText(buttonText);
        // The main image is preferred and the image view is resized to its width and height; the
        // icon is used without resizing; with neither, an empty URL leaves the placeholder.
        if (!TextUtils.isEmpty(response.getImageUrl())) {
            url = response.getImageUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage,response.getMainPicWidth(), response.getMainPicHeight());
        } else if (!TextUtils.isEmpty(response.getIconUrl())) {
            url = response.getIconUrl();
        } else {
            url = "";
        }
        // Baidu impressions are recorded by hand against adAllLayout, and the show count and show
        // reports are sent right away, unlike GDT and Toutiao, which wait for the SDK's exposure
        // callback.
        response.recordImpression(adAllLayout);
        if(adDetail != null){
            // aggAd is dereferenced here without a check; this is reached only through
            // fetchThirdAdData, which requires a non-null aggAd.
            AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
            AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
        }
        AdManager.get().onAdShow(aggAd,false);
        if (adAllLayout != null) {
            // One listener serves every clickable view: it lets the Baidu SDK handle the click,
            // then counts it in AdManager, the click list report and the closed-cycle click event.
            View.OnClickListener cl = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onClick-267-- ");
                    response.handleClick(v);
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(response.getAppPackage(), response.getTitle(),
                            response.getDesc(), response.getImageUrl(), adDetail,aggAd);
                    if(adDetail != null){
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            // The finish config picks the click area: isPlusClickArea makes the top text block
            // clickable, isSuperClickArea makes the whole full layout clickable, and otherwise or
            // without a config the title, content, image, button and video frame are clickable one
            // by one; the plus check wins if both flags are set.
            if (finishConfigBeanByContent != null) {
                if (finishConfigBeanByContent.isPlusClickArea()) {
                    topTextLayout.setOnClickListener(cl);
                } else if (finishConfigBeanByContent.isSuperClickArea()) {
                    fullLayout.setOnClickListener(cl);
                } else {
                    titleText.setOnClickListener(cl);
                    contentText.setOnClickListener(cl);
                    adImage.setOnClickListener(cl);
                    actionButton.setOnClickListener(cl);
                    videoFrame.setOnClickListener(cl);
                }
            } else {
                titleText.setOnClickListener(cl);
                contentText.setOnClickListener(cl);
                adImage.setOnClickListener(cl);
                actionButton.setOnClickListener(cl);
                videoFrame.setOnClickListener(cl);
            }
        }
        // The show list report is sent even if adAllLayout is null, whereas the listener setup
        // above is skipped in that case.
        HttpClientController.adShowListReport(response.getAppPackage(), response.getTitle(),
                response.getDesc(), response.getImageUrl(), adDetail,aggAd);
        titleText.setText(desc);
        contentText.setText(title);
        // The URL may be empty, in which case only the grey placeholder drawable is shown.
        ImageHelper.displayImage(adImage,url,R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * 展示广点通广告
     */
    public void showGdtPageAd(final NativeUnifiedADData nativeUnifiedADData) {
        // Unlike the Baidu renderer, the GDT title is preferred for titleText and the description
        // goes below it; a missing title makes the description fill both views.
        String desc = "";
        String title = "";
        String url = "";
        String buttonText = "";
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-252-- 广告曝光");
        // Stored so the lifecycle hooks can resume and destroy this same ad object.
        gdtAd = nativeUnifiedADData;
        adLogo.setImageResource(R.drawable.clean_gdt_logo);
        DalbeRenConfigBean finishConfigBeanByContent = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());

        if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
            desc = nativeUnifiedADData.getTitle();
            if (!TextUtils.isEmpty(nativeUnifiedADData.getDesc())) {
                title = nativeUnifiedADData.getDesc();
            }
        } else if (!TextUtils.isEmpty(nativeUnifiedADData.getDesc())) {
            desc = nativeUnifiedADData.getDesc();
            title = nativeUnifiedADData.getDesc();
        }
        if (nativeUnifiedADData.isAppAd()) {
            // getAppStatus() equal to 1 selects the 点击打开 label; any other status of an app ad gets
            // 点击下载.
            if (nativeUnifiedADData.getAppStatus() == 1) {
                buttonText = "点击打开";
            } else {
                buttonText = "点击下载";
            }
        } else {
            buttonText = "点击查看";
        }
        actionButton.setText(buttonText);
        if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {
            url = nativeUnifiedADData.getImgUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage,nativeUnifiedADData.getPictureWidth(),nativeUnifiedADData.getPictureHeight());
        } else if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            url = nativeUnifiedADData.getIconUrl();
        } else {
            url = "";
        }
         // GDT needs its own container and a click view list passed to bindAdToView, and the click
         // area rules match the Baidu renderer, except that the video frame is never added here.
         if(adAllLayout != null && nativeUnifiedADData != null && nativeAdContainer!=null){
             List<View> viewList = new ArrayList<>();
             if (finishConfigBeanByContent != null) {
                 if (finishConfigBeanByContent.isPlusClickArea()) {
                     viewList.add(topTextLayout);
                 } else if (finishConfigBeanByContent.isSuperClickArea()) {
                     viewList.add(fullLayout);
                 } else {
                     viewList.add(titleText);
                     viewList.add(contentText);
                     viewList.add(adImage);
                     viewList.add(actionButton);
                 }
             } else {
                 viewList.add(titleText);
                 viewList.add(contentText);
                 viewList.add(adImage);
                 viewList.add(actionButton);
             }
             nativeUnifiedADData.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), viewList);
             // onAdShow is called right after binding, while the show count and show list report
             // wait for onADExposed below.
             AdManager.get().onAdShow(aggAd,false);
             nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                 @Override
                 public void onADClicked() {
                     AdManager.get().onAdClick(aggAd);
                     HttpClientController.adClickListReport(null, nativeUnifiedADData.getTitle(),
                             nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(), adDetail,aggAd);
                     if(adDetail != null){
                         AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                     }
                 }

                 @Override
                 public void onADError(AdError adError) {
                     Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onADError----870--  adError = " + adError.getErrorMsg() + " code = " + adError.getErrorCode());
                 }

                 @Override
                 public void onADExposed() {
                     // The SDK's exposure callback is where this ad's show count, closed-cycle
                     // show event and show list report are sent.
                     EventReporter.onEvent(AdStyleBeachFinishDoneActivity.this,"clean_gdtnewchecking_thesame_show_strip");
                     if(adDetail != null){
                         AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                         AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                     }
                     HttpClientController.adShowListReport(null, nativeUnifiedADData.getTitle(),
                             nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(), adDetail,aggAd);
                 }

                 @Override
                 public void onADStatusChanged() {

                 }
             });
             Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-show-741-- nativeUnifiedADData.getAdPatternType() = " + nativeUnifiedADData.getAdPatternType());
             // 视频类型的广告
             if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO &&  adImage!=null && mediaView != null && playIcon != null) {
                 Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-show-741-- ");
                 mediaView.setVisibility(View.VISIBLE);
                 playIcon.setVisibility(View.VISIBLE);
                 adImage.setVisibility(View.INVISIBLE);
                 VideoOption.Builder tmpBuilder = new VideoOption.Builder();
                 // Builds the video option handed to bindMediaView; the autoplay policy value is
                 // passed as it is.
                 tmpBuilder.setAutoPlayPolicy(1);
                 VideoOption videoOption = tmpBuilder.build();
                 nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                     @Override
                     public void onVideoInit() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoInit----894--   = " );
                     }

                     @Override
                     public void onVideoLoading() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoLoading----898--   = " );
                     }

                     @Override
                     public void onVideoReady() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoReady----904--   = " );
                     }

                     @Override
                     public void onVideoLoaded(int i) {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoLoaded----906--   i = " + i);
                         // Once the video has loaded, the play icon is hidden and the media view
                         // stays in front of the hidden image.
                         mediaView.setVisibility(View.VISIBLE);
                         playIcon.setVisibility(View.GONE);
                         adImage.setVisibility(View.INVISIBLE);
                     }

                     @Override
                     public void onVideoStart() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoStart----917--   = " );
                     }

                     @Override
                     public void onVideoPause() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoPause----922--   = " );
                     }

                     @Override
                     public void onVideoResume() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoResume----927--   = " );
                     }

                     @Override
                     public void onVideoCompleted() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoCompleted----932--   = " );
                         // When playback ends, the static image comes back and the media view and
                         // play icon are removed from layout.
                         mediaView.setVisibility(View.GONE);
                         playIcon.setVisibility(View.GONE);
                         adImage.setVisibility(View.VISIBLE);
                     }

                     @Override
                     public void onVideoError(AdError adError) {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoError----940--  adError = " + adError.getErrorMsg() + " code = " + adError.getErrorCode());
                         // Errors fall back to the static image the same way as completion, so the
                         // slot is never left empty.
                         mediaView.setVisibility(View.GONE);
                         playIcon.setVisibility(View.GONE);
                         adImage.setVisibility(View.VISIBLE);
                     }

                     @Override
                     public void onVideoStop() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoStop----949--   = " );
                     }

                     @Override
                     public void onVideoClicked() {
                         Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity---onVideoClicked----955--   = " );
                     }
                 });
             }
         }
        // This exposure report runs for every GDT ad, even when binding was skipped because a view
        // was null.
        AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(), nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(), null,false);
        EventReporter.onEvent(this,"clean_gdtnewchecking_show_strip");
        titleText.setText(desc);
        contentText.setText(title);
        ImageHelper.displayImage(adImage,url,R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * 展示头条广告
     */
    public void showToutiaoPageAd(final TTNativeAd mTTNativeAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-104-- 广告曝光");
        String desc = "";
        String title = "";
        String url = "";
        String buttonText = "";
        adLogo.setImageResource(R.drawable.clean_toutiao_logo);
        DalbeRenConfigBean finishConfigBeanByContent = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());

        // Title first, then description for contentText; a missing title makes the description
        // fill both views, as in the GDT renderer.
        if (!TextUtils.isEmpty(mTTNativeAd.getTitle())) {
            desc = mTTNativeAd.getTitle();
            if (!TextUtils.isEmpty(mTTNativeAd.getTitle())) {
                title = mTTNativeAd.getDescription();
            }
        } else if (!TextUtils.isEmpty(mTTNativeAd.getDescription())) {
            desc = mTTNativeAd.getDescription();
            title = mTTNativeAd.getDescription();
        }
        // 4: 下载类广告
        if (mTTNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            buttonText = "点击下载";
        } else {
            buttonText = "点击查看";
        }
        actionButton.setText(buttonText);
        titleText.setText(desc);
        contentText.setText(title);
        // The first entry of the image list is read without a size check; the image view is
        // resized to it only for non-video modes, and the icon is the fallback URL.
        if (!TextUtils.isEmpty(mTTNativeAd.getImageList().get(0).getImageUrl())) {
            url = mTTNativeAd.getImageList().get(0).getImageUrl();
            if (mTTNativeAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                TTImage image = mTTNativeAd.getImageList().get(0);
                AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage,image.getWidth(),image.getHeight());
            }
        } else if (!TextUtils.isEmpty(mTTNativeAd.getIcon().getImageUrl())) {
            url = mTTNativeAd.getIcon().getImageUrl();
        } else {
            url = "";
        }
        // 5: 视频类型
        if (mTTNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-347-- 视频类型");
            adImage.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);
            // The SDK's video view is added only when it has no parent, because a view cannot be
            // added to two parents; an attached view is left where it is.
            View video = mTTNativeAd.getAdView();
            if (video != null && video.getParent() == null) {
                videoFrame.removeAllViews();
                videoFrame.addView(video);
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity-showPageAd-359-- 普通类型");
            // Non-video ads load the URL chosen above, and the video frame is hidden so the image
            // takes its place.
            ImageHelper.displayImage(adImage,url,R.drawable.clean_ad_bg_eeeeee, this);
            videoFrame.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
        }

        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        if (finishConfigBeanByContent != null) {
            if (finishConfigBeanByContent.isPlusClickArea()) {
                clickViewList.add(topTextLayout);
            } else if (finishConfigBeanByContent.isSuperClickArea()) {
                clickViewList.add(fullLayout);
            } else {
                clickViewList.add(titleText);
                clickViewList.add(contentText);
                clickViewList.add(adImage);
                clickViewList.add(actionButton);
                clickViewList.add(videoFrame);
            }
        } else {
            clickViewList.add(titleText);
            clickViewList.add(contentText);
            clickViewList.add(adImage);
            clickViewList.add(actionButton);
            clickViewList.add(videoFrame);
        }

        // The list is passed as both the ordinary click views and the creative views, and
        // onAdClicked forwards to onAdCreativeClick, so either kind of click is reported once
        // through the same path.
        mTTNativeAd.registerViewForInteraction(adAllLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onAdClicked-242-- ");
                onAdCreativeClick(view,ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onAdCreativeClick-247-- ");
                AdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ad.getTitle(),
                        ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adDetail,aggAd);
                if(adDetail != null){
                    AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleBeachFinishDoneActivity-onAdShow-254-- ");
                // Toutiao shows are counted when the SDK reports the ad as shown, not when the
                // views are filled.
                AdManager.get().onAdShow(aggAd,false);
                if(adDetail != null){
                    AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                    AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ad.getTitle(),
                        ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adDetail,aggAd);
            }
        });
        // Reads the first image URL again without a check, which relies on the image list having
        // at least one entry.
        AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(), mTTNativeAd.getTitle(), mTTNativeAd.getDescription(),  mTTNativeAd.getImageList().get(0).getImageUrl(), null,false);
    }

    /**
     * With no extras, intentData keeps its defaults and content stays empty, but the headline text
     * is still set, so the page always has a summary line.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            content = getIntent().getStringExtra("clean_content");
        }
        updateFinishText();
    }

    /**
     * Screens taller than 16:9 by height over width get 20dp more top margin on the ad background.
     * For example, 2340/1080 is about 2.17, so the margin grows; statusHeight is always 0 here, so
     * it adds nothing.
     */
    private void adjustAdBgMargin() {
        int statusHeight = 0;
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        // Building the divisor through Float.valueOf of a string turns it into a float, so the
        // quotient keeps its fraction and is not integer division.
        float scaleHeight = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(screenWidth + "");
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adBgLayout.getLayoutParams();
        if (scaleHeight > 1.7777778f) {
            marginLayoutParams.topMargin = statusHeight + marginLayoutParams.topMargin + DisplayUtil.dip2px(CleanAppApplication.getInstance(), 20f);
            adBgLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Same tall-screen test as adjustAdBgMargin, with 40dp added to the whole ad block's top
     * margin; on other screens the params are set back unchanged.
     */
    private void adjustAdAllMargin() {
        int statusHeight = 0;
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        float scaleHeight = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(screenWidth + "");
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adAllLayout.getLayoutParams();
        if (scaleHeight > 1.7777778f) {
            marginLayoutParams.topMargin = statusHeight + marginLayoutParams.topMargin + DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40f);
            adAllLayout.setLayoutParams(marginLayoutParams);
        } else {
            adAllLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 底部布局背景图高度适配
     */
    private void adjustBottomBgHeight() {
        ViewGroup.LayoutParams layoutParams = bottomBgImage.getLayoutParams();
        int w = CleanAppApplication.getMetrics().widthPixels - com.seldeno.next.common.commonutils.DisplayUtil.dip2px(30f);
        int h = (int) (w / 3.6f);
        layoutParams.width = w;
        layoutParams.height = h;
        bottomBgImage.setLayoutParams(layoutParams);
    }

    /**
     * 下载按钮区域上边距适配
     */
    private void adjustButtonMargin() {
        int statusHeight = 0;
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        float scaleHeight = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf(screenWidth + "");
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) buttonFrame.getLayoutParams();
        if (scaleHeight > 1.7777778f) {
            marginLayoutParams.topMargin = statusHeight + marginLayoutParams.topMargin + DisplayUtil.dip2px(CleanAppApplication.getInstance(), 10f);
            buttonFrame.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 状态栏适配后，头部布局背景图高度适配
     */
    private void adjustTopBgHeight() {
        ViewGroup.LayoutParams layoutParams = topBgImage.getLayoutParams();
        int w = CleanAppApplication.getMetrics().widthPixels;
        int h = (int) (w / 1.27f);
        layoutParams.width = w;
        layoutParams.height = h;
        topBgImage.setLayoutParams(layoutParams);
    }

    /** 更新结束页面显示的内容文字. */
    private void updateFinishText() {
        if (intentData == null) {
            garbageText.setText(getString(R.string.clean_finish_no_garb_speed));
        } else {
            if ("clean_content_memoryClean".equals(intentData.getmContent()) || "clean_content_processclean".equals(intentData.getmContent())) {
                finishTitleText.setText(R.string.clean_finishdone_for_speed);
                if(intentData.getGarbageSize()>0){
                    // formetFileSize turns the byte count into readable text, which is set between
                    // 清理了 and 内存.
                    garbageText.setText("清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(),true) + "内存");
                }else{
                    garbageText.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else {
                if("clean_content_garbageClean".equals(intentData.getmContent())||"clean_content_pic_cache".equals(intentData.getmContent()) || "clean_content_qqClean".equals(intentData.getmContent())) {
                    finishTitleText.setText("清理完成");
                    if(intentData.getGarbageSize()>0){
                        garbageText.setText("清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(), true) + "垃圾");
                    }else{
                        garbageText.setText(getString(R.string.clean_notfound_garbage));
                    }
                } else if ("clean_content_uninstall_file".equals(intentData.getmContent())) {
                    finishTitleText.setText("清理完成");
                    if(intentData.getGarbageSize()>0){
                        garbageText.setText("清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(), true) + "垃圾");
                    }else{
                        garbageText.setText(getString(R.string.clean_notfound_garbage));
                    }
                } else if("clean_content_notifyClean".equals(intentData.getmContent())){
                    finishTitleText.setText("清理完成");
                    if(intentData.getGarbageSize()>0){
                        garbageText.setText("清理了" + intentData.getGarbageSize() + "条通知");
                    }else{
                        garbageText.setText("通知栏很干净！");
                    }
                }else if("clean_content_wxClean".equals(intentData.getmContent())) {
                    finishTitleText.setText("清理完成");
                    if(intentData.getGarbageSize()>0){
                        garbageText.setText("清理了" + AppUtil.formetFileSize(intentData.getGarbageSize(),true) + "垃圾");
                    }else{
                        garbageText.setText(getString(R.string.clean_finish_no_garb_speed));
                    }
                }else if ("clean_content_antivirus".equals(intentData.getmContent())) {
                    finishTitleText.setText("杀毒完成");
                    if(intentData.getGarbageSize()>0){
                        garbageText.setText("本次优化" + intentData.getGarbageSize() + "项风险！");
                    }else{
                        garbageText.setText(getString(R.string.clean_finishdone_for_antivirus));
                    }
                } else if ("clean_content_upgrade_antivirus".equals(intentData.getmContent())) {
                    finishTitleText.setText("升级成功");
                    garbageText.setText("病毒库已更新至最新版本");
                } else if ("clean_content_net_accelerate".equals(content)) {
                    finishTitleText.setText(R.string.clean_finishdone_for_speed);
                    if (intentData.getNetSpeed() > 0 && intentData.getNetSpeedPercent() != null) {
                        // The speed and the increase are wrapped in font tags with fixed colours,
                        // and Html.fromHtml renders the tags as coloured spans; the branch needs a
                        // positive speed and a non-null percent string.
                        String text = "当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(intentData.getNetSpeed()) + "</font>，提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(intentData.getNetSpeedPercent()) + "</font>";
                        garbageText.setText(Html.fromHtml(text));
                    } else {
                        garbageText.setText(getString(R.string.clean_finish_no_net_speed));
                    }
                } else {
                    finishTitleText.setText("优化完成");
                    garbageText.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            }
        }
    }

    /** 获取第三方广告数据. */
    private void fetchThirdAdData(String adCode) {
        AggAd aggAd = AdManager.get().getNativeAd(4,adCode,true,true);
        AdConfigBaseInfo adConfigBaseInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        if (aggAd != null && aggAd.getOriginAd() != null && adConfigBaseInfo != null) {
            AdConfigBaseInfo.DetailBean adDetail = null;
            if(adConfigBaseInfo!=null && adConfigBaseInfo.getDetail()!=null){
                adDetail = adConfigBaseInfo.getDetail();
            }
            if(adDetail == null){
                adDetail = new AdConfigBaseInfo.DetailBean();
                if(aggAd != null && aggAd.getAdParam() != null){
                    adDetail.setAdsCode(adCode);
                    AdSwitchInfoHelper.refreshAdComonSwitchInfo(adDetail,aggAd.getAdParam());
                }
            }
            // The fields are assigned before dispatch because the renderers and their callbacks
            // read this.aggAd and this.adDetail, not the local variables.
            this.aggAd = aggAd;
            this.adDetail = adDetail;
            showAdByType(aggAd,adDetail);
        }
    }

    /**
     * 判断广告展示类型
     */
    private void showAdByType(AggAd aggAd,AdConfigBaseInfo.DetailBean adDetail) {
        if (aggAd != null) {
            if(aggAd.getOriginAd() instanceof NativeResponse){
                showBaiduPageAd((NativeResponse)aggAd.getOriginAd());
            }else if(aggAd.getOriginAd() instanceof NativeUnifiedADData){
                showGdtPageAd((NativeUnifiedADData)aggAd.getOriginAd());
            }else if(aggAd.getOriginAd() instanceof TTNativeAd){
                showToutiaoPageAd((TTNativeAd)aggAd.getOriginAd());
            }else if(aggAd.getOriginAd() instanceof TTNativeExpressAd){
                showToutiaoExpressAd((TTNativeExpressAd) aggAd.getOriginAd(),adDetail,aggAd);
            }
        }
    }

    /**
     * 展示模板的头条广告
     */
    private void showToutiaoExpressAd(TTNativeExpressAd ad, AdConfigBaseInfo.DetailBean adDetail,AggAd aggAd) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity showToutiaoExpressAd 头条模板广告 ");
        adLogo.setImageResource(R.drawable.clean_toutiao_logo);
        titleText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);
        actionButton.setText("点击查看");
        adImage.setVisibility(View.GONE);
        if(videoFrame!=null){
            videoFrame.setVisibility(View.VISIBLE);
            videoFrame.removeAllViews();
            if(ad.getExpressAdView()!=null){
                // The express view is removed from any previous parent by clearing that parent,
                // because addView fails for a view that still has a parent.
                ViewParent parent = ad.getExpressAdView().getParent();
                if(parent instanceof ViewGroup){
                    ((ViewGroup)parent).removeAllViews();
                }
                videoFrame.addView(ad.getExpressAdView(),new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            List<FilterWord> words = ad.getFilterWords();
            // The dislike dialog is attached only when the ad supplies filter words; choosing one
            // just shows a toast.
            if (words != null && !words.isEmpty()) {
                final DislikeDialog dislikeDialog = new DislikeDialog(AdStyleBeachFinishDoneActivity.this, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        LogUtils.i("liming","点击 " + filterWord.getName());
                        Toast.makeText(getApplicationContext(),"以后减少类似推荐",Toast.LENGTH_SHORT).show();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
        }
        aggAd.setAdListener(new AdListener() {
            @Override
            public void onAdShow() {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                // Passes true where the other renderers pass false; the show count is then updated
                // only when adDetail is set, and the statistics report uses code 0 for a show.
                AdManager.get().onAdShow(aggAd,true);
                if(adDetail!=null){
                    AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
                }
                // 0: 展示
                AdReportHelper.adStatisticsReport(adDetail, aggAd, 0);
                // The intent data is read through the static accessor, so the content key and
                // source are reported along with the page type set in initRecommenData.
                AdReportHelper.showRecommendAdStatic(adDetail,false,getApplicationContext(),getIntentDataInfo(AdStyleBeachFinishDoneActivity.this).getmContent(),getIntentDataInfo(AdStyleBeachFinishDoneActivity.this).getComeFrom(),getPageType());
                AdClickStatistics.statisticTouTiaoShow(aggAd);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdFail() {
                // A failed template ad makes the page leave at once through goback, with no skip
                // report.
                goBackFromActivity(AdStyleBeachFinishDoneActivity.this);
            }

            @Override
            public void onAdClick() {
                Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                AdManager.get().onAdClick(aggAd);
                // 1: 点击
                AdReportHelper.adStatisticsReport(adDetail, aggAd, 1);
                AdReportHelper.showRecommendAdStatic(adDetail,true,getApplicationContext(),getIntentDataInfo(AdStyleBeachFinishDoneActivity.this).getmContent(),getIntentDataInfo(AdStyleBeachFinishDoneActivity.this).getComeFrom(),getPageType());
                AdClickStatistics.statisticTouTiaoClick(aggAd);
            }
        });
        // this.adDetail equals the adDetail parameter here, because fetchThirdAdData assigns the
        // field before dispatch; no title, description or image is passed for template ads.
        AdExposureReporter.adExposure(this.adDetail,aggAd.getAdParam(), null, null, null,  null,false);
    }

    /**
     * Static bridge to the private goback, used by the express ad's failure callback.
     */
    public static void goBackFromActivity(AdStyleBeachFinishDoneActivity adStyleBeachFinishDoneActivity) {
        adStyleBeachFinishDoneActivity.goback();
    }

    /**
     * Returns the live intentData instance, not a copy, so changes made through it are seen by the
     * activity.
     */
    public static DalbeRenIntentDataInfo getIntentDataInfo(AdStyleBeachFinishDoneActivity adStyleBeachFinishDoneActivity) {
        return adStyleBeachFinishDoneActivity.intentData;
    }

    /**
     * This and the following apply methods are static wrappers that each run one private layout
     * adjustment on the given activity; each adds its margin again if called more than once.
     */
    public static void applyAdAllMargin(AdStyleBeachFinishDoneActivity activity) {
        activity.adjustAdAllMargin();
    }

    public static void applyButtonMargin(AdStyleBeachFinishDoneActivity activity) {
        activity.adjustButtonMargin();
    }

    public static void applyBottomBgHeight(AdStyleBeachFinishDoneActivity activity) {
        activity.adjustBottomBgHeight();
    }

    public static void applyTopBgHeight(AdStyleBeachFinishDoneActivity activity) {
        activity.adjustTopBgHeight();
    }

    /**
     * Static accessors for the three views that the GDT video callbacks switch between visible and
     * hidden.
     */
    public static MediaView getMediaView(AdStyleBeachFinishDoneActivity activity) {
        return activity.mediaView;
    }

    public static ImageView getPlayIcon(AdStyleBeachFinishDoneActivity activity) {
        return activity.playIcon;
    }

    public static ImageView getAdImage(AdStyleBeachFinishDoneActivity activity) {
        return activity.adImage;
    }

    public static void applyAdBgMargin(AdStyleBeachFinishDoneActivity activity) {
        activity.adjustAdBgMargin();
    }

    /**
     * Returns whatever fetchThirdAdData stored, which is null when no ad was shown.
     */
    public static AdConfigBaseInfo.DetailBean getAdDetail(AdStyleBeachFinishDoneActivity adStyleBeachFinishDoneActivity) {
        return adStyleBeachFinishDoneActivity.adDetail;
    }

    public static AggAd getAggAd(AdStyleBeachFinishDoneActivity adStyleBeachFinishDoneActivity) {
        return adStyleBeachFinishDoneActivity.aggAd;
    }
}
