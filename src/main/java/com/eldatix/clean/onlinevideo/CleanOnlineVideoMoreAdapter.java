/*
 * A RecyclerView adapter that renders a feed mixing video entries (type 1) and native ad entries
 * (type 2), each with its own layout. convert first sets the cover image for every row. For videos
 * it formats the view and like counts and sends a one-time show report, but only while the host is
 * marked visible. For ads it branches on the concrete SDK object (Baidu NativeResponse, GDT
 * NativeUnifiedADData or Toutiao TTFeedAd), fills the texts and button label, and wires show and
 * click reporting that uses the item's reported-show flag to avoid repeat exposure reports. The
 * host is expected to forward visibility and destruction through setFragmentShowState and
 * doInOnDestory, which resume or destroy the GDT video ad kept in adObj.
 */
package com.eldatix.clean.onlinevideo;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.BlurTransformation;
import com.seldeno.next.common.commonutils.ColorFilterTransformation;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.eldatix.clean.entity.VideoListInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import com.bumptech.glide.Glide;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdExposureReporter;

import java.util.ArrayList;
import java.util.List;

public class CleanOnlineVideoMoreAdapter extends BaseMultiItemQuickAdapter<VideoListInfo.VideoListBean, BaseViewHolder> {

    /**
     * Set in convert only when a GDT ad of the NATIVE_VIDEO pattern is bound, and overwritten by
     * each such bind, so the lifecycle methods act only on the most recently bound one.
     */
    public Object adObj;
    /**
     * Passed as the source argument of reportVideoAction for video rows; it keeps this placeholder
     * until setFromPosition is called.
     */
    public String fromPosition = "------";
    /**
     * Chooses the cover placeholder: drawable bg_666666 when true, color bg_dddddd when false.
     */
    public boolean isDarkBg = true;
    /**
     * Radius and sampling below feed BlurTransformation for the blurred ad backdrop; blurTopBg is
     * an ARGB tint laid over it by ColorFilterTransformation, here black at alpha 0x33 of 0xFF,
     * about 20% opacity.
     */
    public int blurRadius = 20;
    public int blurSampling = 2;
    public int blurTopBg = 0x33000000;
    /**
     * Affects only rows bound after the call; rows already on screen keep their placeholder until
     * they are rebound.
     */
    public void setDarkBg(boolean darkBg) {
        isDarkBg = darkBg;
    }
    /**
     * Gates the video show report in convert; while false, video rows bind without reporting and
     * keep their flag unset, so a rebind after the host becomes visible still reports them.
     */
    public boolean isVisable;

    /**
     * Stores the visibility and forwards to the resume or pause hook; it does not rebind rows, so
     * pending video reports wait for the next convert.
     */
    public void setFragmentShowState(boolean visable) {
        isVisable = visable;
        if (visable){
            doInOnResume();
        }else {
            doInOnPause();
        }
    }


    public void setFromPosition(String formPosition) {
        this.fromPosition = formPosition;
    }

    /**
     * BaseMultiItemQuickAdapter picks the layout from each item's type: 1 uses the video row
     * layout and 2 the ad row layout.
     */
    public CleanOnlineVideoMoreAdapter(List<VideoListInfo.VideoListBean> datas) {
        super(datas);
        addItemType(1, R.layout.item_online_video_more);
        addItemType(2, R.layout.item_online_video_more_ad);
        setHasStableIds(true);
    }

    /**
     * The id is the adapter position, so an inserted or removed row shifts the ids of every row
     * after it; inserting at position 0 gives the old row 0 id 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void convert(final BaseViewHolder helper, final VideoListInfo.VideoListBean item) {
        // Every row gets a cover; rows of a type other than 1 or 2, or ads with no aggregated ad,
        // show only this.
        if (isDarkBg) {
            ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_bigpic), item.getCover(), R.drawable.bg_666666, mContext);
        } else {
            ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_bigpic), item.getCover(), R.color.bg_dddddd, mContext);
        }
        if (item.getType() == 1) {
            // The flag is set before the request is made, so later rebinds of the same item never
            // send it twice.
            if (!item.isReportedShow() && isVisable) {
                item.setReportedShow(true);
                HttpClientController.reportVideoAction("7",
                        "1", "0", "more", fromPosition, item.getTitle(), item.getTitle(),
                        "" + item.getDiggCount(), "" + item.getShareCount(), item.getVideoDuration(), item.getCallbackExtra(),
                        "0", "0", "0", "1", "0");
            }
            // Counts of 10000 or more are divided by 10000 and suffixed with 万; for an integral
            // count 23456 becomes "2万观看", while 9999 stays "9999观看".
            helper.setText(R.id.tv_play_num, (item.getVideoWatchCount() >= 10000 ? (item.getVideoWatchCount() / 10000 + "万") : String.valueOf(item.getVideoWatchCount())) + "观看"
            ).setText(R.id.tv_love_num, (item.getDiggCount() >= 10000 ? (item.getDiggCount() / 10000 + "万") : String.valueOf(item.getDiggCount())) + "赞"
            ).setText(R.id.tv_desc, item.getTitle());
        } else if (item.getType() == 2) {
            if (item.getAggAd() != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-convert-84-- ");
                if (item.getAggAd().getOriginAd() instanceof NativeResponse) {
                    final NativeResponse bdNativeAd = (NativeResponse) item.getAggAd().getOriginAd();
                    // The ad image is loaded twice: blurred and tinted as the backdrop in
                    // iv_bigpic, and sharp in iv_real_pic with its height adjusted by
                    // modifyPictureHeight.
                    Glide.with(mContext).load(bdNativeAd.getImageUrl()).centerCrop().crossFade().dontAnimate().
                            bitmapTransform(new BlurTransformation(mContext, blurRadius, blurSampling), new ColorFilterTransformation(mContext, blurTopBg)).into((ImageView) helper.getView(R.id.iv_bigpic));
                    ImageHelper.modifyPictureHeight(mContext, (ImageView) helper.getView(R.id.iv_real_pic), bdNativeAd.getImageUrl(),
                            R.drawable.clean_ad_bg_eeeeee, R.drawable.clean_ad_bg_eeeeee);
                    // setGone(id, true) makes a view visible and false hides it; the GDT media
                    // view and the Toutiao video frame are hidden because a recycled row may still
                    // show them from an earlier ad.
                    helper.setText(R.id.tv_title, bdNativeAd.getTitle()).setText(R.id.tv_desc, bdNativeAd.getDesc()).
                            setGone(R.id.gdt_media_view, false).setGone(R.id.news_tt_video_frly, false).setGone(R.id.iv_real_pic, true).setGone(R.id.iv_bigpic, true).
                            setText(R.id.tv_btn, bdNativeAd.isDownloadApp() ? "点击下载" : "立即查看")
                            .setImageResource(R.id.iv_ad_logo, R.drawable.clean_baidu_logo);
                    // Video material stops binding here, so such rows get no impression record,
                    // show report or click listener.
                    if (bdNativeAd.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                        return;
                    }
                    //上报展示
                    bdNativeAd.recordImpression(helper.itemView);
                    // getLocalVisibleRect returns true when any part of the row is currently on
                    // screen.
                    boolean isVisible = helper.itemView.getLocalVisibleRect(new Rect());
                    // An unreported ad is reported now if visible; otherwise a scroll listener
                    // reports it the first time a scroll brings it into view.
                    if (!item.isReportedShow()) {
                        if (isVisible) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-convert-123-- " + "report_show_" + bdNativeAd.getTitle());
                            AdManager.get().onAdShow(item.getAggAd());
                            AdConfigManager.getInstance().updateAdShowCount(item.getAggAd().getAdParam().getAdsCode(), item.getAggAd().getAdParam().getAdsId());
                            AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(), bdNativeAd.getTitle(), bdNativeAd.getDesc(), 0, item.getAggAd());

                            item.setReportedShow(true);
                        } else {
                            // The listener rechecks the flag first, so once the ad has been
                            // reported, later scroll events do nothing.
                            helper.itemView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                                public void onScrollChanged() {

                                    if (!item.isReportedShow()) {
                                        boolean isVisible = helper.itemView.getLocalVisibleRect(new Rect());
                                        if (isVisible) {
                                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onScrollChanged-136-- " + "report_show_" + bdNativeAd.getTitle());
                                            AdManager.get().onAdShow(item.getAggAd());
                                            AdConfigManager.getInstance().updateAdShowCount(item.getAggAd().getAdParam().getAdsCode(), item.getAggAd().getAdParam().getAdsId());
                                            AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(), bdNativeAd.getTitle(), bdNativeAd.getDesc(), 0, item.getAggAd());
                                            item.setReportedShow(true);
                                        }
                                    }
                                }
                            });

                        }
                    }
                    // Clicks are handed to the SDK and then counted; reports use 1 for a click
                    // where show reports use 0, and clicks are not limited to one.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            bdNativeAd.handleClick(v);
                            AdManager.get().onAdClick(item.getAggAd());
                            AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(),bdNativeAd.getTitle(), bdNativeAd.getDesc(), 1, item.getAggAd());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (item.getAggAd().getOriginAd() instanceof NativeUnifiedADData) {

                    final NativeUnifiedADData gdtAd = (NativeUnifiedADData) item.getAggAd().getOriginAd();
                    Glide.with(mContext).load(gdtAd.getImgUrl()).centerCrop().crossFade().dontAnimate().
                            bitmapTransform(new BlurTransformation(mContext, blurRadius, blurSampling), new ColorFilterTransformation(mContext, blurTopBg)).into((ImageView) helper.getView(R.id.iv_bigpic));
                    ImageHelper.modifyPictureHeight(mContext, (ImageView) helper.getView(R.id.iv_real_pic), gdtAd.getImgUrl(),
                            R.drawable.clean_ad_bg_eeeeee, R.drawable.clean_ad_bg_eeeeee);
                    helper.setText(R.id.tv_title, gdtAd.getTitle()).setText(R.id.tv_desc, gdtAd.getDesc())
                            .setGone(R.id.iv_real_pic, true).setGone(R.id.iv_bigpic, true).setGone(R.id.news_tt_video_frly, false).setGone(R.id.gdt_media_view, false)
                            .setImageResource(R.id.iv_ad_logo, R.drawable.clean_gdt_logo);
                    // App ads whose status is 1 get the open label and other app ads the download
                    // label; non-app ads get the view label.
                    if (gdtAd.isAppAd()) {
                        if (gdtAd.getAppStatus() == 1) {
                            helper.setText(R.id.tv_btn, "立即打开");
                        } else {
                            helper.setText(R.id.tv_btn, "点击下载");
                        }
                    } else {
                        helper.setText(R.id.tv_btn, "立即查看");
                    }


                    // The ad is resumed only when its aggregated wrapper reports isIntoTransit.
                    if (item.getAggAd().isIntoTransit()) {
                        gdtAd.resume();
                    }

                    // Only the rl_ad_all container is registered as clickable with the SDK.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(helper.getView(R.id.rl_ad_all));
                    // Unlike the exposure report below, the show call and show count run on every
                    // bind of this row, with no flag check.
                    AdManager.get().onAdShow(item.getAggAd());
                    AdConfigManager.getInstance().updateAdShowCount(item.getAggAd().getAdParam().getAdsCode(), item.getAggAd().getAdParam().getAdsId());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                    gdtAd.bindAdToView(mContext, (NativeAdContainer) helper.getView(R.id.native_ad_container), params, clickableViews);
                    // Exposure is reported at most once per item via the flag; each click is
                    // counted and reported with type 1.
                    gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onADExposed-143-- ");

                            if (!item.isReportedShow()) {
                                AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(), gdtAd.getTitle(), gdtAd.getDesc(), 0, item.getAggAd());
                                item.setReportedShow(true);
                            }
                        }

                        @Override
                        public void onADStatusChanged() {
                        }

                        @Override
                        public void onADError(AdError adError) {
                        }

                        @Override
                        public void onADClicked() {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onADClicked-155-- ");
                            AdManager.get().onAdClick(item.getAggAd());
                            AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(), gdtAd.getTitle(), gdtAd.getDesc(), 1, item.getAggAd());
                        }
                    });
                    // For video ads the media view is shown, cleared of any views from an earlier
                    // bind, and bound with autoplay set to ALWAYS; the ad is kept in adObj for the
                    // lifecycle hooks.
                    if (gdtAd.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {

                        adObj = gdtAd;
                        helper.setGone(R.id.gdt_media_view, true);
                        MediaView mediaView = helper.getView(R.id.gdt_media_view);
                        mediaView.removeAllViews();
                        VideoOption.Builder builder = new VideoOption.Builder();
                        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                        VideoOption op = builder.build();
                        Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onShowAndClickThirdAdItemData-914-- " + "视频----" + gdtAd.getTitle());
                        // The media callbacks swap between the video and the still picture:
                        // loading finished shows the video, and an error or completion returns to
                        // the picture.
                        gdtAd.bindMediaView(mediaView, op, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                            }

                            @Override
                            public void onVideoLoading() {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoLoading-918-- ");

                            }

                            @Override
                            public void onVideoReady() {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoReady-918-- ");

                            }

                            @Override
                            public void onVideoStart() {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoStart-918-- ");

                            }

                            @Override
                            public void onVideoPause() {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoPause-918-- ");

                            }

                            @Override
                            public void onVideoResume() {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoResume-918-- ");

                            }

                            @Override
                            public void onVideoLoaded(int videoDuration) {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoLoaded-918-- " + videoDuration);
                                // Once the video has loaded, the still picture is hidden so only
                                // the media view is shown.
                                helper.setGone(R.id.gdt_media_view, true).setGone(R.id.iv_real_pic, false);
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoError-918-- " + (adError != null ? adError.getErrorMsg() : "noErrorMessage"));
                                // On a failed video the row falls back to the still picture.
                                helper.setGone(R.id.gdt_media_view, false).setGone(R.id.iv_real_pic, true);

                            }

                            @Override
                            public void onVideoStop() {
                            }

                            @Override
                            public void onVideoClicked() {
                            }

                            @Override
                            public void onVideoCompleted() {

                                Logger.i(Logger.TAG, Logger.TAG, "CleanOnlineVideoMoreAdapter-onVideoCompleted-918-- ");
                                // After playback ends the media view is hidden and the still
                                // picture shown again.
                                helper.setGone(R.id.gdt_media_view, false).setGone(R.id.iv_real_pic, true);
                            }
                        });

                    }
                } else if (item.getAggAd().getOriginAd() instanceof TTFeedAd) {
                    final TTFeedAd ttAd = (TTFeedAd) item.getAggAd().getOriginAd();
                    // The first entry of the image list is read without a check, so an ad with an
                    // empty list throws here.
                    Glide.with(mContext).load(ttAd.getImageList().get(0).getImageUrl()).centerCrop().crossFade().dontAnimate().
                            bitmapTransform(new BlurTransformation(mContext, blurRadius, blurSampling), new ColorFilterTransformation(mContext, blurTopBg)).into((ImageView) helper.getView(R.id.iv_bigpic));
                    ImageHelper.modifyPictureHeight(mContext, (ImageView) helper.getView(R.id.iv_real_pic), ttAd.getImageList().get(0).getImageUrl(),
                            R.drawable.clean_ad_bg_eeeeee, R.drawable.clean_ad_bg_eeeeee);
                    // In this branch the description fills tv_title and the title fills tv_desc;
                    // the reports below pass them in the same order.
                    helper.setText(R.id.tv_title, ttAd.getDescription()).setText(R.id.tv_desc, ttAd.getTitle()).
                            setGone(R.id.gdt_media_view, false).setGone(R.id.news_tt_video_frly, false).setGone(R.id.iv_real_pic, true).setGone(R.id.iv_bigpic, true).
                            setText(R.id.tv_btn, ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? "点击下载" : "立即查看").setImageResource(R.id.iv_ad_logo, R.drawable.clean_toutiao_logo);
                    // Video mode shows the frame and hides the picture; the SDK's view is added
                    // only if it has no parent, so a view still attached elsewhere is left in
                    // place and the frame keeps its old contents.
                    if (ttAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                        helper.setGone(R.id.news_tt_video_frly, true).setGone(R.id.iv_real_pic, false);
                        FrameLayout mTtVideoPlayer = helper.getView(R.id.news_tt_video_frly);
                        if (mTtVideoPlayer != null) {
                            View videoView = ttAd.getAdView();
                            if (videoView != null) {
                                if (videoView.getParent() == null) {
                                    mTtVideoPlayer.removeAllViews();
                                    mTtVideoPlayer.addView(videoView);
                                }
                            }

                        }
                    }

                    // The same container is registered both as a clickable and as a creative view.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(helper.getView(R.id.rl_ad_all));
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(helper.getView(R.id.rl_ad_all));
                    ttAd.registerViewForInteraction((ViewGroup) helper.itemView, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            // Plain clicks reuse the creative click handler, so both paths count
                            // and report the same way.
                            onAdCreativeClick(view, ad);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onAdCreativeClick-256-- ");
                            AdManager.get().onAdClick(item.getAggAd());
                            AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(), ttAd.getDescription(),  ttAd.getTitle(), 1, item.getAggAd());
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-onAdShow-267-- ");
                            if (!item.isReportedShow()) {
                                AdManager.get().onAdShow(item.getAggAd());
                                AdConfigManager.getInstance().updateAdShowCount(item.getAggAd().getAdParam().getAdsCode(), item.getAggAd().getAdParam().getAdsId());
                                item.setReportedShow(true);
                                AdExposureReporter.newsAdReport(item.getAggAd().getAdParam().getAdsCode(), ttAd.getDescription(),  ttAd.getTitle(), 0, item.getAggAd());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Destroys the stored GDT video ad; adObj is not cleared, and any exception from destroy is
     * swallowed.
     */
    public void doInOnDestory() {

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnDestory-318-- " );

        try {
            if (adObj != null && adObj instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adObj).destroy();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Only logs; the stored GDT ad is not paused here.
     */
    public void doInOnPause() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnPause-328-- " );

    }


    /**
     * Resumes the stored GDT video ad when there is one; exceptions are logged rather than thrown.
     */
    public void doInOnResume() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnResume-305-- " );
        try {
            if (adObj != null && adObj instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adObj).resume();
            }

        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "CleanOnlineVideoMoreAdapter-doInOnResume-401- ", e);
        }
    }


}
