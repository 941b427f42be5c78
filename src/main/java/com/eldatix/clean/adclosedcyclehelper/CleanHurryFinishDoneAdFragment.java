/*
 * Shows one aggregated native ad on a half-screen page, rendering whichever of three SDK ad types
 * the AggAd wraps into a shared layout, and reports its shows and clicks. newInstance stores the
 * AggAd, its DetailBean and a content key. initView then looks up the views and builds the button
 * pulse animator, and initData sends aggAd.getOriginAd() to the matching renderer, or finishes the
 * host activity when aggAd is null. Each renderer fills the texts and images, uses the click-area
 * config found by content to pick the clickable views, and on a click posts msgEnableClick so
 * FragmentHandler shows outClickView for 2000 ms. Resume and destroy are forwarded to the stored
 * NativeUnifiedADData.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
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
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.ShimmerDrawableLayout;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdImageAdapter;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and set through newInstance, setAdInfo and setContent before the view exists;
 * the view fields are filled in initView and read by every renderer.
 */
public class CleanHurryFinishDoneAdFragment extends BaseFragment {

    public TextView titleView;
    public TextView actionButton;
    public TextView descView;
    public ImageView picView;
    public LinearLayout allLayout;
    public ImageView iconView;
    public ImageView logoView;
    public NativeAdContainer adContainer;
    public MediaView mediaView; // 优量汇 大图（视频）
    public FrameLayout videoFrame; // 头条 视频

    /**
     * Source ad for the page; its getOriginAd() picks the renderer, and a null value makes
     * initData finish the host activity instead of rendering.
     */
    public AggAd aggAd;
    /**
     * Per-placement config; may be null, in which case show counts and AdEventReporter calls are
     * skipped but list reports still receive the null.
     */
    public AdConfigBaseInfo.DetailBean adDetail;
    /**
     * Message codes for FragmentHandler: msgEnableClick starts the two-second outClickView window,
     * msgDisableClick ends it.
     */
    public final int msgEnableClick = 1, msgDisableClick = 2;
    public FragmentHandler handler;
    /**
     * Set only by showGdtPageAd, so doInOnResume and doInOnDestory act only when the page rendered
     * that ad type.
     */
    public NativeUnifiedADData gdtAd;
    public ShimmerDrawableLayout shimmerLayout;
    /**
     * Animates the action button's text size, not the title; started by each renderer.
     */
    public ValueAnimator titleAnimator;
    public ImageView playIcon;
    /**
     * Overlay shown for 2000 ms after each ad click, driven by doHandlerMsg.
     */
    public View outClickView;
    /**
     * Key passed to getFinishConfigBeanByContent to choose the click-area config.
     */
    public String content;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_ad;
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment initView 半全屏fragment ");
        // Created before any renderer runs because every click callback posts to it; constructed
        // here on the main thread so the handler's messages run on the UI looper.
        handler = new FragmentHandler(this);
        mediaView = (MediaView) obtainView(R.id.gdt_media_view);
        playIcon = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
        titleView = (TextView) obtainView(R.id.tv_ad_title);
        actionButton = (TextView) obtainView(R.id.tv_ad_btn);
        // The button text shrinks from 20.5 sp to 15 sp over 600 ms, then one reversed repeat
        // returns it to 20.5 sp, all after a 1000 ms delay: about 2200 ms in total from start().
        titleAnimator = ValueAnimator.ofFloat(20.5f, 15);
        titleAnimator.setDuration(600);
        titleAnimator.setRepeatCount(1);
        titleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        titleAnimator.setStartDelay(1000);
        titleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Logger.d(Logger.TAG, "xiaoming", "CleanHurryFinishDoneAdFragment---onAnimationUpdate ---- 149 -- value = " + value);
                // Applied in SP units on each frame, so the button resizes with the animated value
                // rather than jumping between the two ends.
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
            }
        });
        descView = (TextView) obtainView(R.id.tv_ad_desc);
        picView = (ImageView) obtainView(R.id.iv_ad_pic);
        allLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        iconView = (ImageView) obtainView(R.id.iv_ad_icon);
        logoView = (ImageView) obtainView(R.id.iv_ad_logo);
        adContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        videoFrame = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        shimmerLayout = (ShimmerDrawableLayout) obtainView(R.id.sl_anim);
        outClickView = obtainView(R.id.v_out_click);
    }

    @Override
    public void initData() {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment initData aggAd " + aggAd);
        // A null ad leaves nothing to show, so the host activity is closed rather than displaying
        // an empty layout.
        if (aggAd != null) {
            try {
                // Dispatch is by the runtime type of the wrapped SDK object; an object of any
                // other type leaves the layout unfilled without an error.
                if (aggAd.getOriginAd() instanceof NativeResponse) {
                    showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                    showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 显示百度大图广告
     */
    public void showBaiduPageAd(final NativeResponse nativeResponse) {
        // Shimmer starts after 1000 ms, matching the start delay of titleAnimator.
        shimmerLayout.startAnimDelay(1000);
        titleAnimator.start();
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-186-- 广告曝光");
        logoView.setImageResource(R.drawable.clean_baidu_logo);

        String title = "";
        String desc = "";
        String adIcon = "";
        String imageUrl = "";

        // A null config makes every click-area branch below fall back to the individual element
        // views.
        DalbeRenConfigBean dalbeRenConfigBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        if (dalbeRenConfigBean != null) {
            Logger.d(Logger.TAG, "xiaoming", "CleanInsertPageActivity---showBaiduPageAd ---- 568 -- 点击范围 = " + dalbeRenConfigBean.getClickArea());
        }

        // This type swaps the fields: desc becomes the title and title the description. Example:
        // desc "A", title "B" gives title "A", desc "B"; only title "B" gives "B" for both;
        // neither leaves both empty.
        if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
            title = nativeResponse.getDesc();
            if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                desc = nativeResponse.getTitle();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            title = nativeResponse.getTitle();
            desc = nativeResponse.getTitle();
        }
        // Download ads read 点击打开 when the package is already installed and 点击下载 otherwise; other
        // ads read 点击查看.
        if (nativeResponse.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }
        // With a main image, picView is resized to its width and height and the icon falls back to
        // the main image; with only an icon, the icon fills both views; with neither, both URLs
        // stay empty.
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            imageUrl = nativeResponse.getImageUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(picView, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
            if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                adIcon = nativeResponse.getIconUrl();
            } else {
                adIcon = nativeResponse.getImageUrl();
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            imageUrl = nativeResponse.getIconUrl();
            adIcon = nativeResponse.getIconUrl();
        }

        Logger.i(Logger.TAG, "url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showBaiduPageAd " + adIcon);
        // Impression is recorded on allLayout right at render time, and the show count and
        // AdManager show below follow at once, unlike the other two types, which wait for an SDK
        // exposure callback.
        nativeResponse.recordImpression(allLayout);

        if (adDetail != null) {
            // 友盟广告展示统计
            AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
            AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
        }
        AdManager.get().onAdShow(aggAd, false);
        if (allLayout != null) {
            // One listener serves every clickable view: the SDK handles the click first, then the
            // click is reported, then msgEnableClick opens the outClickView window.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onClick-267-- ");
                    nativeResponse.handleClick(v);
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(),
                            nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail, aggAd);
                    if (adDetail != null) {
                        // 友盟广告点击
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(msgEnableClick);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            // The plus mode makes the whole ad block clickable; super makes the page clickable;
            // any other value keeps only the five element views.
            if (dalbeRenConfigBean != null) {
                // 点击区域：plus 为整个广告区域，super 为整个页面，否则为广告各元素
                if (dalbeRenConfigBean.isPlusClickArea()) {
                    allLayout.setOnClickListener(onClickListener);
                } else if (dalbeRenConfigBean.isSuperClickArea()) {
                    // In super mode the decor view receives the listener even when ll_all_page is
                    // missing; the lookup below only decides whether the element views or the page
                    // layout and allLayout are added.
                    getActivity().getWindow().getDecorView().setOnClickListener(onClickListener);
                    View layout = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (layout == null) {
                        Logger.e(Logger.TAG, "xiaoming", "CleanHurryFinishDoneAdFragment---showBaiduPageAd ---- 266 -- " +
                                " 需要在父页面配置整个页面的id为ll_all_page");
                        iconView.setOnClickListener(onClickListener);
                        titleView.setOnClickListener(onClickListener);
                        descView.setOnClickListener(onClickListener);
                        picView.setOnClickListener(onClickListener);
                        actionButton.setOnClickListener(onClickListener);
                    } else {
                        layout.setOnClickListener(onClickListener);
                        allLayout.setOnClickListener(onClickListener);
                    }
                } else {
                    iconView.setOnClickListener(onClickListener);
                    titleView.setOnClickListener(onClickListener);
                    descView.setOnClickListener(onClickListener);
                    picView.setOnClickListener(onClickListener);
                    actionButton.setOnClickListener(onClickListener);
                }
            } else {
                iconView.setOnClickListener(onClickListener);
                titleView.setOnClickListener(onClickListener);
                descView.setOnClickListener(onClickListener);
                picView.setOnClickListener(onClickListener);
                actionButton.setOnClickListener(onClickListener);
            }
        }

        // The show list report is sent once per render, after the click wiring, with the raw title
        // and desc instead of the swapped values shown.
        HttpClientController.adShowListReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(),
                nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail, aggAd);
        titleView.setText(title);
        descView.setText(desc);

        // Images are loaded last, with the grey placeholder drawable; an empty URL from the choice
        // above is passed on as is.
        ImageHelper.displayImage(picView,
                imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(iconView,
                adIcon, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    /**
     * 显示广点通广告
     */
    public void showGdtPageAd(final NativeUnifiedADData nativeAd) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-252-- 广告曝光");
        // Kept for the lifecycle methods, which resume and destroy this ad.
        gdtAd = nativeAd;
        shimmerLayout.startAnimDelay(1000);
        titleAnimator.start();
        logoView.setImageResource(R.drawable.clean_gdt_logo);
        String title = "";
        String desc = "";
        String adIcon = "";
        String imageUrl = "";

        DalbeRenConfigBean dalbeRenConfigBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        if (dalbeRenConfigBean != null) {
            Logger.d(Logger.TAG, "xiaoming", "CleanInsertPageActivity---showGdtPageAd ---- 568 -- 点击范围 = " + dalbeRenConfigBean.getClickArea());
        }

        // Unlike the Baidu path the order is direct: title stays the title and desc the
        // description, with desc filling both when the title is empty.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
            if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                desc = nativeAd.getDesc();
            }
        } else if (!TextUtils.isEmpty(nativeAd.getDesc())) {
            title = nativeAd.getDesc();
            desc = nativeAd.getDesc();
        }
        if (nativeAd.isAppAd()) {
            // Only an app status of 1 shows 点击打开; any other status of an app ad shows 点击下载.
            if (nativeAd.getAppStatus() == 1) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }
        // Same image choice as the Baidu path: main picture sizes picView and backs up a missing
        // icon; otherwise the icon fills both views.
        if (!TextUtils.isEmpty(nativeAd.getImgUrl())) {
            imageUrl = nativeAd.getImgUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(picView, nativeAd.getPictureWidth(), nativeAd.getPictureHeight());
            if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                adIcon = nativeAd.getIconUrl();
            } else {
                adIcon = nativeAd.getImgUrl();
            }
        } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
            imageUrl = nativeAd.getIconUrl();
            adIcon = nativeAd.getIconUrl();
        }
        Logger.i(Logger.TAG, "url", "CleanHurryFinishDoneAdFragment-showPageAd-252-- showGdtPageAd " + adIcon);
        // All wiring below, including exposure reporting and video, is skipped if any of these
        // views or the ad is null; the exposure and texts after the block still run.
        if (allLayout != null && nativeAd != null && adContainer != null) {
            // The views are handed to the SDK in bindAdToView rather than given listeners here, so
            // the SDK detects clicks and reports them through onADClicked.
            List<View> clickViews = new ArrayList<>();
            if (dalbeRenConfigBean != null) {
                if (dalbeRenConfigBean.isPlusClickArea()) {
                    clickViews.add(allLayout);
                } else if (dalbeRenConfigBean.isSuperClickArea()) {
                    View layout = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (layout == null) {
                        Logger.e(Logger.TAG, "xiaoming", "CleanHurryFinishDoneAdFragment---showGdtPageAd ---- 266 -- " +
                                " 需要在父页面配置整个页面的id为ll_all_page");
                        clickViews.add(iconView);
                        clickViews.add(titleView);
                        clickViews.add(descView);
                        clickViews.add(picView);
                        clickViews.add(actionButton);
                        clickViews.add(videoFrame);
                    } else {
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                allLayout.performClick();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        clickViews.add(allLayout);
                    }
                } else {
                    clickViews.add(iconView);
                    clickViews.add(titleView);
                    clickViews.add(descView);
                    clickViews.add(picView);
                    clickViews.add(actionButton);
                }
            } else {
                clickViews.add(iconView);
                clickViews.add(titleView);
                clickViews.add(descView);
                clickViews.add(picView);
                clickViews.add(actionButton);
            }

            nativeAd.bindAdToView(getActivity(), adContainer, new FrameLayout.LayoutParams(0, 0), clickViews);

            // The show is dispatched at bind time. The show count, the AdEventReporter call and the
            // show list report wait for onADExposed.
            AdManager.get().onAdShow(aggAd, false);
            // Clicks and exposures come back through this listener; onADError and
            // onADStatusChanged do nothing.
            nativeAd.setNativeAdEventListener(new NativeADEventListener() {

                @Override
                public void onADClicked() {
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, nativeAd.getTitle(),
                            nativeAd.getDesc(), nativeAd.getImgUrl(), adDetail, aggAd);
                    if (adDetail != null) {
                        // 友盟广告点击
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(msgEnableClick);
                }

                @Override
                public void onADError(AdError error) {

                }

                @Override
                public void onADExposed() {
                    // 优量汇统计
                    EventReporter.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
                    if (adDetail != null) {
                        AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                        // 友盟广告展示统计
                        AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, nativeAd.getTitle(),
                            nativeAd.getDesc(), nativeAd.getImgUrl(), adDetail, aggAd);
                }

                @Override
                public void onADStatusChanged() {
                }
            });


            /**
             * 广点通自渲染视频广告的播放
             */
            if (nativeAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO && picView != null && mediaView != null && playIcon != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                mediaView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                picView.setVisibility(View.INVISIBLE);
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                VideoOption videoOption = builder.build();
                nativeAd.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        // Once loaded the play icon is hidden while the media view keeps showing.
                        mediaView.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                        picView.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoCompleted() {
                        // On completion or error the picture comes back and the media view and
                        // icon are hidden, so the ad never ends on an empty frame.
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoStop() {
                    }

                    @Override
                    public void onVideoClicked() {
                    }
                });
            }
        }

        // Runs whether or not the binding block above ran; clean_gdtnewchecking_show_strip marks
        // render time, while the thesame event above marks SDK exposure.
        AdExposureReporter.adExposure(adDetail, aggAd.getAdParam(), nativeAd.getTitle(), nativeAd.getDesc(), nativeAd.getImgUrl(), null, false);
        EventReporter.onEvent(getContext(), "clean_gdtnewchecking_show_strip");
        titleView.setText(title);
        descView.setText(desc);

        ImageHelper.displayImage(picView,
                imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
        ImageHelper.displayImage(iconView, adIcon, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }


    /**
     * 显示字节跳动大图广告
     */
    public void showToutiaoPageAd(final TTNativeAd nativeAd) {
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment-showPageAd-104-- 广告曝光");
        shimmerLayout.startAnimDelay(1000);
        titleAnimator.start();
        logoView.setImageResource(R.drawable.clean_toutiao_logo);
        String title = "";
        String desc = "";

        String adIcon = "";
        String imageUrl = "";
        DalbeRenConfigBean dalbeRenConfigBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        if (dalbeRenConfigBean != null) {
            Logger.d(Logger.TAG, "xiaoming", "CleanInsertPageActivity---showToutiaoPageAd ---- 568 -- 点击范围 = " + dalbeRenConfigBean.getClickArea());
        }

        // Title is the title with the description as the description; when the title is empty the
        // description fills both.
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                desc = nativeAd.getDescription();
            }
        } else if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            title = nativeAd.getDescription();
            desc = nativeAd.getDescription();
        }
        // Only the download interaction type reads 点击下载; there is no installed check here, so
        // every other ad reads 点击查看.
        if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            actionButton.setText("点击下载");
        } else {
            actionButton.setText("点击查看");
        }

        // Texts are set before the images, unlike the other two renderers, so a failure in the
        // image lookups below still leaves them shown.
        titleView.setText(title);
        descView.setText(desc);

        // The first entry of getImageList supplies the picture; picView is resized to it only for
        // non-video modes. With a picture but no icon URL, adIcon stays empty rather than reusing
        // the picture.
        if (!TextUtils.isEmpty(nativeAd.getImageList().get(0).getImageUrl())) {
            imageUrl = nativeAd.getImageList().get(0).getImageUrl();
            if (nativeAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                TTImage image = nativeAd.getImageList().get(0);
                AdImageAdapter.adaptSelfRenderingImageWithWidth(picView, image.getWidth(), image.getHeight());
            }
            if (!TextUtils.isEmpty(nativeAd.getIcon().getImageUrl())) {
                adIcon = nativeAd.getIcon().getImageUrl();
            }
        } else if (!TextUtils.isEmpty(nativeAd.getIcon().getImageUrl())) {
            imageUrl = nativeAd.getIcon().getImageUrl();
            adIcon = nativeAd.getIcon().getImageUrl();
        }
        Logger.i(Logger.TAG, "url", "CleanHurryFinishDoneAdFragment-showPageAd-252-111- showToutiaoPageAd " + adIcon);
        ImageHelper.displayImage(iconView, adIcon, R.drawable.clean_ad_bg_eeeeee, getActivity());
        // Video mode hides picView completely and shows the SDK's own view in videoFrame; other
        // modes load the picture and hide the frame.
        if (nativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            // 大视图类型
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
            picView.setVisibility(View.GONE);
            videoFrame.setVisibility(View.VISIBLE);

            View view = nativeAd.getAdView();

            // The SDK view is added only when it has no parent, since Android rejects adding a
            // child that already has one; the frame is emptied first so repeated renders do not
            // stack views.
            if (view != null && view.getParent() == null) {
                videoFrame.removeAllViews();
                videoFrame.addView(view);
            }
        } else {
            // 普通类型
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
            ImageHelper.displayImage(picView,
                    imageUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
            videoFrame.setVisibility(View.GONE);
            picView.setVisibility(View.VISIBLE);
        }
        // Click-area selection mirrors the GDT path, but here the default lists include videoFrame
        // and super mode registers the page layout directly instead of forwarding its taps.
        List<View> views = new ArrayList<>();
        if (dalbeRenConfigBean != null) {
            if (dalbeRenConfigBean.isPlusClickArea()) {
                views.add(allLayout);
            } else if (dalbeRenConfigBean.isSuperClickArea()) {
                View layout = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                if (layout == null) {
                    Logger.e(Logger.TAG, "xiaoming", "CleanHurryFinishDoneAdFragment---showToutiaoPageAd ---- 266 -- " +
                            " 需要在父页面配置整个页面的id为ll_all_page");
                    views.add(iconView);
                    views.add(titleView);
                    views.add(descView);
                    views.add(picView);
                    views.add(actionButton);
                    views.add(videoFrame);
                } else {
                    views.add(layout);
                    views.add(allLayout);
                }
            } else {
                views.add(iconView);
                views.add(titleView);
                views.add(descView);
                views.add(picView);
                views.add(actionButton);
                views.add(videoFrame);
            }
        } else {
            views.add(iconView);
            views.add(titleView);
            views.add(descView);
            views.add(picView);
            views.add(actionButton);
            views.add(videoFrame);
        }

        // 点击View与创意点击View使用同一组
        nativeAd.registerViewForInteraction(allLayout, views, views, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Plain clicks are forwarded to onAdCreativeClick so both click kinds share one
                // reporting path.
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdClicked-242-- ");
                onAdCreativeClick(view, ttNativeAd);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdCreativeClick-247-- ");
                AdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ttNativeAd.getTitle(),
                        ttNativeAd.getDescription(), ttNativeAd.getImageList().get(0).getImageUrl(), adDetail, aggAd);
                if (adDetail != null) {
                    // 友盟广告点击
                    AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
                handler.sendEmptyMessage(msgEnableClick);
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // Shows are counted when the SDK reports the ad as shown, not at render time.
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-onAdShow-254-- ");
                AdManager.get().onAdShow(aggAd, false);
                if (adDetail != null) {
                    AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    // 友盟广告展示统计
                    AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ttNativeAd.getTitle(),
                        ttNativeAd.getDescription(), ttNativeAd.getImageList().get(0).getImageUrl(), adDetail, aggAd);

            }
        });
        // Exposure is reported at render time, separately from the SDK's onAdShow callback.
        AdExposureReporter.adExposure(adDetail, aggAd.getAdParam(), nativeAd.getTitle(), nativeAd.getDescription(), nativeAd.getImageList().get(0).getImageUrl(), null, false);

    }


    @Override
    public void onDestroy() {
        // Pending messages are removed so a delayed msgDisableClick cannot run after the fragment
        // is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (shimmerLayout != null) {
            shimmerLayout.cancelAnimation();
        }
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        // The GDT ad is destroyed before super.onDestroy, while the fragment's state is still
        // intact.
        doInOnDestory();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called after super.onPause; doInOnPause does nothing.
        doInOnPause();
    }

    @Override
    public void onResume() {
        // The stored GDT ad is resumed before super.onResume.
        doInOnResume();
        super.onResume();
    }

    /**
     * Holds the fragment through a WeakReference so a delayed message does not keep a destroyed
     * fragment alive; once the fragment is collected, messages are dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<CleanHurryFinishDoneAdFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CleanHurryFinishDoneAdFragment fragment = fragmentRef.get();
                fragment.doHandlerMsg(msg);
            }
        }

        public FragmentHandler(CleanHurryFinishDoneAdFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Example: a click at 0 ms shows the overlay and schedules hiding at 2000 ms; a second click
     * at 500 ms finds it visible and is ignored, so it still hides at 2000 ms rather than 2500 ms.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgEnableClick:
                if (outClickView != null) {
                    // Only a GONE overlay is shown, so repeated clicks inside the window do not
                    // queue more disable messages or extend it.
                    if (outClickView.getVisibility() == View.GONE) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-85-- ignoreClick in 2s");
                        outClickView.setVisibility(View.VISIBLE);
                        outClickView.setClickable(true);
                        handler.sendEmptyMessageDelayed(msgDisableClick, 2000);
                    }
                }
                break;
            case msgDisableClick:
                if (outClickView != null) {
                    // The overlay is only hidden here; its clickable flag stays true, which has no
                    // effect while it is GONE.
                    if (outClickView.getVisibility() == View.VISIBLE) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-92-- refreshClick");
                        outClickView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    public static CleanHurryFinishDoneAdFragment newInstance(AggAd aggAd, AdConfigBaseInfo.DetailBean
            bean, String content) {
        CleanHurryFinishDoneAdFragment dalbeRenAdFragment = new CleanHurryFinishDoneAdFragment();
        Logger.i(Logger.TAG, "CleanAd", "CleanHurryFinishDoneAdFragment newInstance 半全屏fragment " + aggAd);
        // Ad info is refreshed from the bean only when it carries a non-empty common switch list;
        // otherwise aggAd is stored unchanged.
        if (bean != null && bean.getCommonSwitch() != null && bean.getCommonSwitch().size() > 0) {
            AdManager.refreshAdInfo(bean, aggAd.getAdParam());
        }
        dalbeRenAdFragment.setAdInfo(aggAd, bean);
        dalbeRenAdFragment.setContent(content);
        return dalbeRenAdFragment;
    }


    /**
     * Must be called before the view is created. initData reads aggAd, and the renderers read
     * adDetail; a null adDetail only skips the count and AdEventReporter calls.
     */
    public void setAdInfo(AggAd aggAd, AdConfigBaseInfo.DetailBean adDetail) {
        this.aggAd = aggAd;
        this.adDetail = adDetail;
    }

    /**
     * content selects the DalbeRenConfigBean that decides the click area. If no bean matches,
     * only the element views are clickable.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 释放广点通自渲染广告资源
     */
    public void doInOnDestory() {
        // Exceptions from destroy are caught and only their message is logged, so teardown always
        // reaches super.onDestroy.
        try {
            if (null != gdtAd) {
                // The log reads aggAd fields, so aggAd is expected to be non-null whenever gdtAd
                // is set, which holds because showGdtPageAd only runs from a non-null aggAd.
                LogUtils.i("gdtvideo", "半全屏 doInOnDestory " + gdtAd.getTitle() + " title " + aggAd.getTitleAndDesc() + " uuid " + aggAd.getUuid());
                gdtAd.destroy();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * 暂停广点通自渲染广告（空实现）
     */
    public void doInOnPause() {

    }

    /**
     * 恢复广点通自渲染广告
     */
    public void doInOnResume() {

        // A null gdtAd, as on the Baidu and Toutiao paths or before rendering, skips the call;
        // exceptions are logged and ignored.
        try {
            if (null != gdtAd) {
                gdtAd.resume();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }

}
