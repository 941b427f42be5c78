/*
 * Shows a half-screen completion page after a cleanup, with a title that sums up what was cleaned,
 * one third-party native ad and a card recommending another cleanup function. initView copies the
 * intent extras into intentDataInfo and sets the title from them. initData uses the same content
 * key to pick an ad code and a recommended function. loadThirdAd stores the chosen AggAd and its
 * DetailBean in fields, then dispatchAd hands the underlying ad object to one of three render
 * methods; these fill a shared set of ad views and report shows and clicks. Lifecycle callbacks
 * resume and destroy the NativeUnifiedADData kept in gdtAd, and onDestroy posts a sticky event and
 * records usage.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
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
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanFuncBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import app.util.AppUtil;
import app.util.CleanFuncRecordUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdExposureReporter;
import app.clean.action.DalbeRenJumpUtils;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能清理完成页(半全屏样式)：展示广告与功能推荐
 * <p>
 */
@Deprecated
public class AdStyleFuncFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Raw clean_content extra copied in initIntentData; it stays empty when the intent carries no
     * extras.
     */
    public String content = "";

    public TextView titleText;   //标题
    public TextView optimizeText;  //标题
    public ImageView adImage;
    public ImageView adLogo;
    public TextView adTitle, adContent;
    public TextView adButton;
    public ImageView adCloseIcon;
    public ImageView funcIcon;
    public ImageView funcBigIcon;
    public TextView funcName;
    public TextView funcGarbageTitle;
    public TextView funcGarbageContent;
    public TextView garbageButtonText;
    public FrameLayout garbageButtonLayout;

    public RelativeLayout funcLayout;

    /**
     * Aggregated ad picked in loadThirdAd. The render methods and their show and click callbacks
     * pass it to AdManager and to the reports, so it must be set before dispatchAd runs.
     */
    public AggAd aggAd;
    /**
     * Detail used by every show and click report. It comes from the controller config or, when
     * that has none, from a bean built in loadThirdAd. It stays null when no ad was loaded, which
     * is why each report checks it first.
     */
    public AdConfigBaseInfo.DetailBean adDetail;

    /**
     * Set only for NativeUnifiedADData ads, so that onResume and onDestroy can call resume and
     * destroy on it; it stays null for the other two ad types.
     */
    public NativeUnifiedADData gdtAd;
    public RelativeLayout adViewLayout;
    //头条自渲染视频布局
    public FrameLayout ttVideoLayout;

    //  广点通 关联结构
    public NativeAdContainer nativeAdContainer;
    /**
     * Shown only for ads whose pattern type is NATIVE_VIDEO; the video listener in showGdtPageAd
     * toggles it together with gdtPlayIcon and adImage.
     */
    public MediaView gdtMediaView;
    public ImageView gdtPlayIcon;

    /**
     * Created in initView; every message it receives is forwarded to doHandlerMsg while the
     * activity is still reachable.
     */
    public WeakActivityHandler handler;

    /**
     * Tag returned by CleanActionHelper.getFinishPageTag for the current content key, set at the
     * start of initRecommenData.
     */
    public String pageType = "";
    /**
     * Filled from the intent extras in initIntentData. Its content key drives the title, the ad
     * code, the recommended function and the sticky event posted in onDestroy.
     */
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    public boolean recommendEnabled = true;
    /**
     * Recommended function bound to the card; openFuncPage switches on its type and does nothing
     * while it is null.
     */
    public CleanFuncBean funcBean;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and back always
        // leaves through goback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键走统一的返回逻辑
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goback() {
        // Both the back key and the ad close icon route here, so leaving the page follows one jump
        // path. The simple class name of CleanFinishDoneFragmentActivity and false are passed
        // through unchanged.
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentDataInfo, AdStyleFuncFinishDoneActivity.this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
    }


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // The enter transition and status bar settings are applied here as side effects before the
        // layout id is returned, so they are in place when the content view is set.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_func;
    }

    @Override
    public void initView() {
        handler = new WeakActivityHandler(this);

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        titleText = (TextView) findViewById(R.id.adtype_garbage_tv);
        optimizeText = (TextView) findViewById(R.id.youhua_tv);
        adImage = (ImageView) findViewById(R.id.adtype_ad_img_iv);
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        adTitle = (TextView) findViewById(R.id.adtype_title_tv);
        adContent = (TextView) findViewById(R.id.adtype_content_tv);
        adButton = (TextView) findViewById(R.id.adtype_btn_tv);

        adCloseIcon = (ImageView) findViewById(R.id.iv_ad_close);
        // Tapping the close icon leaves the page through goback rather than only hiding the ad
        // block.
        adCloseIcon.setOnClickListener(this);

        funcIcon = (ImageView) findViewById(R.id.func_icon_iv);
        funcBigIcon = (ImageView) findViewById(R.id.func_big_icon_iv);
        funcName = (TextView) findViewById(R.id.func_name_tv);
        funcGarbageTitle = (TextView) findViewById(R.id.func_garbage_tv);
        funcGarbageContent = (TextView) findViewById(R.id.func_garbage_content_tv);
        garbageButtonText = (TextView) findViewById(R.id.garbage_btn_tv);
        garbageButtonLayout = (FrameLayout) findViewById(R.id.garbage_btn_frly);
        // The button and the whole card (next lines) both lead to openFuncPage.
        garbageButtonLayout.setOnClickListener(this);
        funcLayout = (RelativeLayout) findViewById(R.id.func_rlyt);
        funcLayout.setOnClickListener(this);

        // Its top margin is enlarged on tall screens by the runnable posted below.
        adViewLayout = (RelativeLayout) findViewById(R.id.ad_view_rlyt);

        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);

        ttVideoLayout = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        gdtMediaView = (MediaView) findViewById(R.id.gdt_media_view);
        gdtPlayIcon = (ImageView) findViewById(R.id.gdt_media_playicon_iv);

        // Root of the ad block. NativeResponse ads record their impression on it, and TTNativeAd
        // registers interaction on it.
        adAllLayout = (RelativeLayout) findViewById(R.id.rl_ad_all);
        // Must run after titleText and optimizeText are found, because initIntentData ends with
        // updateTitleText, which writes to both.
        initIntentData();

        // Deferred to the decor view's message queue, so the screen size and the ad layout params
        // are read after initView has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
                int height = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance());
                // Float division of height by width, compared against 16:9. For example, 1080x2340
                // gives about 2.17, so the ad block's top margin grows by 50dp; 1080x1800 gives
                // about 1.67 and leaves it unchanged.
                if (height / Float.valueOf(width + "") > 1.7777778f) {//长屏时广告区域下移
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adViewLayout.getLayoutParams();
                    layoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 50);
                    adViewLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Passing true makes initRecommenData bind the recommendation card as well as load the ad.
        initRecommenData(intentDataInfo, true);
    }

    /**
     * Releases the stored NativeUnifiedADData. Any exception it throws is printed and swallowed,
     * so onDestroy still goes on to the usage count and super.onDestroy.
     */
    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                gdtAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doInOnPause() {

    }

    /**
     * Resumes the stored NativeUnifiedADData each time the page returns to the foreground;
     * exceptions are printed and ignored.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The garbage button and the function card share one path, and the close icon shares the
        // back-key path. The tracking call after the switch runs for every click, including ids
        // not listed.
        switch (view.getId()) {
            case R.id.garbage_btn_frly:
            case R.id.func_rlyt:
                openFuncPage();
                break;
            case R.id.iv_ad_close:
                goback();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onDestroy() {
        // Posted sticky so that a subscriber registered later still receives it. It carries the
        // finish origin and this page's content key.
        EventBus.getDefault().postSticky(new CleanEventBusEntity
                ("main_show_green_btn", new Intent()
                        .putExtra("clean_comefrom", "clean_comefrom_clean_finish")
                        .putExtra("clean_content", intentDataInfo.getmContent())));
        doInOnDestory();
        // Looks up the finish config for this page's content key and passes it to the usage
        // counter each time the page is destroyed.
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        doInOnPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        doInOnResume();
        super.onResume();
    }

    public String getPageType() {
        return pageType;
    }

    public RelativeLayout adAllLayout;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Sets the page tag and loads the ad for dataInfo's content key. When isBindViewData is true,
     * it also picks a function through CleanFuncRecordUtils.getNeedShowFunc and binds it. The
     * integer passed depends on the key: memoryClean, processclean and notifyClean share 2,
     * pic_cache gets 5, wxClean 3, qqClean 7 and uninstall_file 6. Any other key, including null,
     * gets 1, because each comparison calls equals on the literal.
     */
    public void initRecommenData(DalbeRenIntentDataInfo dataInfo, boolean isBindViewData) {
        setPageType(CleanActionHelper.getFinishPageTag(dataInfo.getmContent()));
        // The ad loads whatever isBindViewData is.
        loadThirdAd(
                CleanActionHelper.getNewFinishAdCode(dataInfo.getmContent()));
        if ("clean_content_memoryClean".equals(dataInfo.getmContent())
        ) {// 内存清理
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 2);
                bindFuncView(funcBean);
            }

        } else if ("clean_content_processclean".equals(dataInfo.getmContent())) {
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 2);
                bindFuncView(funcBean);
            }
        } else if ("clean_content_pic_cache".equals(dataInfo.getmContent())) {   //图片缓存清理
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 5);
                bindFuncView(funcBean);
            }
        } else if ("clean_content_notifyClean".equals(dataInfo.getmContent())) {
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 2);
                bindFuncView(funcBean);
            }
        } else if ("clean_content_wxClean".equals(dataInfo.getmContent())) {
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 3);
                bindFuncView(funcBean);
            }
        } else if ("clean_content_qqClean".equals(dataInfo.getmContent())) {  //QQ清理
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 7);
                bindFuncView(funcBean);
            }
        } else if ("clean_content_uninstall_file".equals(dataInfo.getmContent())) {  //卸载残留
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 6);
                bindFuncView(funcBean);
            }
        } else {  //其他情况
            if (isBindViewData) {
                funcBean = CleanFuncRecordUtils.getNeedShowFunc(
                        this, 1);
                bindFuncView(funcBean);
            }
        }
    }

    /**
     * 展示百度广告
     *
     * @param nativeResponse
     */
    public void showBaiduPageAd(final NativeResponse nativeResponse) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleFuncFinishDoneActivity-showPageAd-186-- 广告曝光");
        adLogo.setImageResource(R.drawable.clean_baidu_logo);
        // The description wins as the main text, with the title as the secondary text. With only a
        // title, both slots get the title; with neither, both stay empty.
        String title = "";
        String content = "";
        String imgUrl = "";
        if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
            content = nativeResponse.getDesc();
            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            content = nativeResponse.getTitle();
            title = nativeResponse.getTitle();
        }
        //下载类广告
        if (nativeResponse.isDownloadApp()) {
            //判断应用是否已安装
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                // A download ad whose package is already installed gets the open label and other
                // download ads get the download label; non-download ads get the view label.
                adButton.setText("点击打开");
            } else {
                adButton.setText("点击下载");
            }
        } else {
            adButton.setText("点击查看");
        }
        //设置图片信息
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            // Only the main image resizes adImage to its reported width and height; the icon
            // fallback keeps the view's current size.
            imgUrl = nativeResponse.getImageUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
        } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            imgUrl = nativeResponse.getIconUrl();
        }
        // For this ad type, the impression, the AdManager show and the show count are all recorded
        // immediately while rendering, not in a callback.
        nativeResponse.recordImpression(adAllLayout);
        if(adDetail != null) {
            AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
        }
        AdManager.get().onAdShow(aggAd, false);
        if(adDetail != null) {
            // aggAd.getAdParam() is read only when a detail exists; loadThirdAd always sets the
            // detail together with aggAd.
            AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
        }
        // The click listener is attached to the four ad views only when the ad block exists. A
        // click first forwards to handleClick, then counts the click and sends the click reports.
        if (adAllLayout != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onClick-267-- ");
                    nativeResponse.handleClick(v);
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(),
                            nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail, aggAd);
                    if(adDetail != null) {
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            adContent.setOnClickListener(onClickListener);
            adTitle.setOnClickListener(onClickListener);
            adImage.setOnClickListener(onClickListener);
            adButton.setOnClickListener(onClickListener);
        }
        HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                nativeResponse.getImageUrl(), adDetail, aggAd);
        // The main text chosen above goes into adTitle and the secondary text into adContent. The
        // image view shows a grey placeholder until the image loads.
        adTitle.setText(content);
        adContent.setText(title);
        ImageHelper.displayImage(adImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * 展示广点通广告
     *
     * @param nativeUnifiedADData
     */
    public void showGdtPageAd(final NativeUnifiedADData nativeUnifiedADData) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleFuncFinishDoneActivity-showPageAd-252-- 广告曝光");
        // Stored so that doInOnResume and doInOnDestory can reach the ad.
        gdtAd = nativeUnifiedADData;
        adLogo.setImageResource(R.drawable.clean_gdt_logo);
        String title = "";
        String content = "";
        String imgUrl = "";
        // Unlike the NativeResponse path, the title is preferred as the main text, with the
        // description secondary; a lone description fills both slots.
        if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
            content = nativeUnifiedADData.getTitle();
            if (!TextUtils.isEmpty(nativeUnifiedADData.getDesc())) {
                title = nativeUnifiedADData.getDesc();
            }
        } else if (!TextUtils.isEmpty(nativeUnifiedADData.getDesc())) {
            content = nativeUnifiedADData.getDesc();
            title = nativeUnifiedADData.getDesc();
        }

        //下载类广告
        if (nativeUnifiedADData.isAppAd()) {
            //判断应用是否已安装
            if (nativeUnifiedADData.getAppStatus() == 1) {
                adButton.setText("点击打开");
            } else {
                adButton.setText("点击下载");
            }
        } else {
            adButton.setText("点击查看");
        }
        //设置图片信息
        if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {
            imgUrl = nativeUnifiedADData.getImgUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, nativeUnifiedADData.getPictureWidth(), nativeUnifiedADData.getPictureHeight());
        } else if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            imgUrl = nativeUnifiedADData.getIconUrl();
        }

        // Binding happens only when the ad block and container exist. The four text and image
        // views become click targets inside nativeAdContainer.
        if (adAllLayout != null && nativeUnifiedADData != null && nativeAdContainer != null) {
            List<View> views = new ArrayList<>();
            views.add(adTitle);
            views.add(adContent);
            views.add(adImage);
            views.add(adButton);
            nativeUnifiedADData.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0),views);
            // The show count is updated at bind time, while the exposure reports for this ad type
            // wait for onADExposed.
            AdManager.get().onAdShow(aggAd, false);
            if(adDetail != null) {
                AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
            }
            nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    EventReporter.onEvent(AdStyleFuncFinishDoneActivity.this, "clean_gdtnewchecking_thesame_show_strip");
                    if(adDetail != null) {
                        AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(),
                            nativeUnifiedADData.getImgUrl(), adDetail, aggAd);
                }

                @Override
                public void onADClicked() {
                    // The click itself is handled through the bound views, so only counting and
                    // reporting happen here.
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(),
                            adDetail, aggAd);
                    if(adDetail != null) {
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }

                @Override
                public void onADError(AdError error) {
                }

                @Override
                public void onADStatusChanged() {

                }
            });

            // Video ads show the media view and play icon. adImage is made INVISIBLE rather than
            // GONE, so it keeps its layout space.
            if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO && adImage != null && gdtMediaView != null && gdtPlayIcon != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                gdtMediaView.setVisibility(View.VISIBLE);
                gdtPlayIcon.setVisibility(View.VISIBLE);
                adImage.setVisibility(View.INVISIBLE);
                VideoOption.Builder builder = new VideoOption.Builder();
                //自动播放策略
                builder.setAutoPlayPolicy(1);

                VideoOption videoOption = builder.build();
                nativeUnifiedADData.bindMediaView(gdtMediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoCompleted() {
                        // On completion, and also on error below, the media view and play icon are
                        // hidden and the static image is shown again.
                        gdtMediaView.setVisibility(View.GONE);
                        gdtPlayIcon.setVisibility(View.GONE);
                        adImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        gdtMediaView.setVisibility(View.GONE);
                        gdtPlayIcon.setVisibility(View.GONE);
                        adImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        // Once the video has loaded, the play icon is hidden while the media view
                        // stays visible.
                        gdtMediaView.setVisibility(View.VISIBLE);
                        gdtPlayIcon.setVisibility(View.GONE);
                        adImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoClicked() {
                    }

                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoStop() {
                    }
                });
            }
        }
        // Runs for every NativeUnifiedADData passed in, even when the binding block above was
        // skipped.
        AdExposureReporter.adExposure(adDetail, aggAd.getAdParam(), nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl(), null, false);
        EventReporter.onEvent(this, "clean_gdtnewchecking_show_strip");
        adTitle.setText(content);
        adContent.setText(title);
        ImageHelper.displayImage(adImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * 展示头条广告
     *
     * @param ad
     */
    public void showToutiaoPageAd(final TTNativeAd ad) {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleFuncFinishDoneActivity-showPageAd-104-- 广告曝光");
        adLogo.setImageResource(R.drawable.clean_toutiao_logo);

        String title = "";
        String content = "";
        String imgUrl = "";
        // The title is the main text and the description the secondary; a lone description fills
        // both slots.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            content = ad.getTitle();
            if (!TextUtils.isEmpty(ad.getTitle())) {
                title = ad.getDescription();
            }
        } else if (!TextUtils.isEmpty(ad.getDescription())) {
            content = ad.getDescription();
            title = ad.getDescription();
        }

        //4：下载类广告
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only the download interaction type gets the download label; unlike the other two
            // paths, no installed check is made.
            adButton.setText("点击下载");
        } else {
            adButton.setText("点击查看");
        }

        adTitle.setText(content);
        adContent.setText(title);
        //5：视频类广告
        if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            imgUrl = ad.getImageList().get(0).getImageUrl();
            if (ad.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, ad.getImageList().get(0).getWidth(), ad.getImageList().get(0).getHeight());
            }
        } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
            imgUrl = ad.getIcon().getImageUrl();
        }

        // Video mode hides adImage and shows the ad's own view inside ttVideoLayout; other modes
        // load the image and hide the video frame.
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
            adImage.setVisibility(View.GONE);
            ttVideoLayout.setVisibility(View.VISIBLE);
            View adView = ad.getAdView();
            // An Android view can have only one parent, so the ad view is added only while it is
            // unattached. The frame is cleared first, so it holds at most that one child.
            if (adView != null && adView.getParent() == null) {
                ttVideoLayout.removeAllViews();
                ttVideoLayout.addView(adView);
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
            ImageHelper.displayImage(adImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
            ttVideoLayout.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
        }

        // The same list is registered as both click views and creative views. It includes the
        // video frame, so taps on the video also count.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adTitle);
        clickViewList.add(adContent);
        clickViewList.add(adImage);
        clickViewList.add(adButton);
        clickViewList.add(ttVideoLayout);

        ad.registerViewForInteraction(adAllLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onAdClicked-242-- ");
                // Plain clicks reuse the creative-click path, so both kinds of click report
                // through the same code.
                onAdCreativeClick(view,ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onAdCreativeClick-247-- ");
                AdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(),
                        adDetail, aggAd);
                if(adDetail != null) {
                    AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleFuncFinishDoneActivity-onAdShow-254-- ");
                // Unlike the other two ad types, the show count for TTNativeAd waits for this
                // callback.
                AdManager.get().onAdShow(aggAd, false);
                if(adDetail != null) {
                    AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(),
                        adDetail, aggAd);
            }
        });
        // Called once while rendering, separately from the onAdShow callback.
        AdExposureReporter.adExposure(adDetail, aggAd.getAdParam(), ad.getTitle(), ad.getDescription(),
                ad.getImageList().get(0).getImageUrl(), null, false);
    }

    private void initIntentData() {
        // Without extras, intentDataInfo keeps its defaults and content stays empty, but the title
        // is still set below. A missing garbageSize reads as 0 and a missing net speed as 0f.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0f));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));

            content = getIntent().getStringExtra("clean_content");
        }
        updateTitleText();
    }

    /**
     * 根据清理类型设置标题文案
     */
    private void updateTitleText() {
        // Each content key shows a size-based title when garbageSize is positive and fixed text
        // otherwise. Memory cleanup formats the size with AppUtil.formetFileSize and wraps it with
        // 清理了 and 内存. A notification cleanup of 5 shows 清理了5条通知, because the count is used raw.
        if (intentDataInfo != null) {
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())
                    || "clean_content_processclean".equals(intentDataInfo.getmContent())) { // 内存清理
                if (intentDataInfo.getGarbageSize() > 0) {
                    titleText.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存");
                } else {
                    titleText.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent())) {   //垃圾清理
                if (intentDataInfo.getGarbageSize() > 0) {
                    titleText.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    titleText.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                if (intentDataInfo.getGarbageSize() > 0) {
                    titleText.setText("清理了" + intentDataInfo.getGarbageSize() + "条通知");
                } else {
                    titleText.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                if (intentDataInfo.getGarbageSize() > 0) {
                    titleText.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    titleText.setText("手机已经很干净了");
                }
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {  //安全扫描
                if (intentDataInfo.getGarbageSize() > 0) {
                    titleText.setText("本次优化" + intentDataInfo.getGarbageSize() + "项风险！");
                } else {
                    titleText.setText(getString(R.string.clean_finishdone_for_antivirus));
                }
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) { //升级病毒库
                // Only the virus-database upgrade key changes optimizeText, and its title ignores
                // garbageSize.
                optimizeText.setText("升级成功");
                titleText.setText("病毒库已更新至最新版本");
            } else {
                titleText.setText("手机已经很干净了");
            }
        } else {
            titleText.setText("手机已经很干净了");
        }
    }

    private void bindFuncView(CleanFuncBean funcBean) {
        // Icons are set as view backgrounds rather than image sources. funcBean must be non-null
        // here, since each line dereferences it.
        funcIcon.setBackgroundResource(funcBean.getIconResource());
        funcBigIcon.setBackgroundResource(funcBean.getImgResource());
        funcName.setText(funcBean.getFuncName());
        funcGarbageTitle.setText(funcBean.getFuncTitle());
        funcGarbageContent.setText(funcBean.getFuncContent());
        garbageButtonText.setText(funcBean.getFuncBtnContent());
    }


    /**
     * 获取三方广告并展示
     *
     * @param adCode 广告配置code
     */
    private void loadThirdAd(String adCode) {
        // Requests a native ad for this code from AdManager and fetches the control config for the
        // same code separately. The ad is shown only when both exist and the AggAd wraps an origin
        // ad object.
        AggAd adData = AdManager.get().getNativeAd(4, adCode, true, true);
        AdConfigBaseInfo adConfigBaseInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + adData);
        if (adData != null && adData.getOriginAd() != null && adConfigBaseInfo != null) {
            AdConfigBaseInfo.DetailBean detail = null;

            if (adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null) {
                detail = adConfigBaseInfo.getDetail();
            }
            // With no config detail, a detail is built from the ad's own params, so reports still
            // carry the code, id, source and one switch entry with the ads id. If the ad has no
            // params, the bean stays empty.
            if (detail == null) {
                //创建一个临时用的传给友盟统计的bean
                detail = new AdConfigBaseInfo.DetailBean();
                if (adData != null && adData.getAdParam() != null) {
                    detail.setAdsCode(adCode);
                    detail.setId(adData.getAdParam().getId());
                    detail.setResource(adData.getAdParam().getSource());
                    List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
                    AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(adData.getAdParam().getAdsId());
                    commonSwitchBeans.add(commonSwitchBean);
                    detail.setCommonSwitch(commonSwitchBeans);
                    detail.setResource(adData.getAdParam().getSource());
                }
            }

            // Both fields are assigned before dispatching, because the render methods and their
            // callbacks read them.
            aggAd = adData;
            adDetail = detail;

            dispatchAd(adData);
        }
    }

    /**
     * Chooses the render method by the runtime type of the origin ad; any other type leaves the ad
     * views as the layout defines them.
     */
    private void dispatchAd(AggAd adData) {
        if (adData != null) {
            if (adData.getOriginAd() instanceof NativeResponse) {
                showBaiduPageAd((NativeResponse) adData.getOriginAd());
            } else if (adData.getOriginAd() instanceof NativeUnifiedADData) {
                showGdtPageAd((NativeUnifiedADData) adData.getOriginAd());
            } else if (adData.getOriginAd() instanceof TTNativeAd) {
                showToutiaoPageAd((TTNativeAd) adData.getOriginAd());
            }
        }
    }

    /**
     * 点击按钮进行跳转功能清理界面
     */
    private void openFuncPage() {
        // A null funcBean makes the click do nothing. Otherwise the matching page starts and this
        // page finishes, and it finishes even for a type with no case.
        if (funcBean != null) {
            switch (funcBean.getFuncType()) {
                case 2:  //内存加速
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_MEMORY);
                    // Last stored memory size, falling back to 314572800 bytes (300 MiB); it is
                    // passed as garbageSize to the memory cleanup screen.
                    long currentMemory = PrefsCleanUtil.getInstance().
                            getLong("clean_float_click_memory_size_disk",
                                    314572800L);
                    long cacheFileSize = currentMemory;
                    Intent currentIntent = new Intent(AdStyleFuncFinishDoneActivity.this, CleaningGarbageActivity.class);
                    currentIntent.putExtra("clean_comefrom",
                            "clean_comefrom_main");
                    currentIntent.putExtra("clean_content",
                            "clean_content_memoryClean");
                    currentIntent.putExtra("clean_action",
                            "startCleanMemory");
                    currentIntent.putExtra("garbageSize",
                            cacheFileSize);
                    startActivity(currentIntent);
                    break;
                case 5:  //图片缓存
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_PIC_CACHE);
                    Intent picCacheIntent = new Intent(AdStyleFuncFinishDoneActivity.this, CleanPicCacheActivity.class);
                    startActivity(picCacheIntent);
                    break;
                case 3:  //微信清理
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_WX);
                    Intent wxClearIntent = new Intent(AdStyleFuncFinishDoneActivity.this, CleanWxClearNewActivity.class);
                    startActivity(wxClearIntent);
                    break;
                case 4:  //短视频
                    Intent shortVideoIntent = null;
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_SHORT_VIDEO);
                    shortVideoIntent = new Intent(AdStyleFuncFinishDoneActivity.this, CleanShortVideoActivity.class);
                    startActivity(shortVideoIntent);
                    break;
                case 7: //qq功能
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_QQ);
                    Intent qqCleareIntent = new Intent(AdStyleFuncFinishDoneActivity.this, CleanQqClearActivity.class);
                    startActivity(qqCleareIntent);
                    break;
                case 6:  //卸载残留
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_RESIDUE);
                    Intent intent = new Intent(AdStyleFuncFinishDoneActivity.this, CleanResidueActivity.class);
                    // The residue screen receives the uninstall_file content key, matching the key
                    // this page itself handles.
                    intent.putExtra("clean_content", "clean_content_uninstall_file");
                    startActivity(intent);
                    break;
                case 8:  //应用管理
                    EventReporter.onEvent(this, EventReporter.FUNC_CLICK_APP_MANAGER);
                    Intent appManagerIntent = new Intent(AdStyleFuncFinishDoneActivity.this, CleanAppManagerActivity.class);
                    startActivity(appManagerIntent);
                    break;
            }
            // Finishing here bypasses goback, so the jump-back logic does not run on this path.
            finish();
        }
    }

    /**
     * Holds the activity through a WeakReference and forwards each message to doHandlerMsg only
     * while that reference still resolves; otherwise the message is dropped.
     */
    public class WeakActivityHandler extends Handler {
        public WeakReference<AdStyleFuncFinishDoneActivity> activityReference;

        public WeakActivityHandler(AdStyleFuncFinishDoneActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WeakReference<AdStyleFuncFinishDoneActivity> reference = activityReference;
            if (reference != null && reference.get() != null) {
                activityReference.get().doHandlerMsg(message);
            }
        }
    }
}
