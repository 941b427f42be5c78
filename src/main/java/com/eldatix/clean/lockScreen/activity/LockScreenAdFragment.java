/*
 * Shows one native ad on the lock screen and picks the layout and render path from the runtime
 * type of the ad object. newInstance stores the ad object and its config entry, initView looks up
 * the views and creates the handler, and initData sends the ad to the matching show method. Each
 * show method fills the title, description, button label and picture, registers clicks, reports
 * shows and clicks through HttpClientController, and asks the hosting LockScreenAdActivity for the
 * next ad on click, dismiss or failure. After a click, a weakly referenced handler raises a click
 * mask for two seconds. onDestroy clears pending messages and releases the ad.
 */
package com.eldatix.clean.lockScreen.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import lib.ad.core.dialog.DislikeDialog;
import lib.clean.core.ad.AdConfigManager;
import app.stats.EventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LockScreenAdFragment extends BaseFragment {

    public ImageView logoImage;
    /**
     * The runtime type of this value picks both the layout and the render path. initData handles
     * NativeUnifiedADData, TTNativeAd and TTNativeExpressAd; any other non-null type leaves the
     * views unfilled.
     */
    public Object adObj;
    /**
     * Config entry for this ad slot. The native show methods read its ads code without a null
     * check, so it must be set before initData runs; it is also passed to every show and click
     * report.
     */
    public AdConfigBaseInfo.DetailBean adInfo;
    public TextView titleText, descText, actionButton;//标题、描述、按钮
    public ImageView picImage;//图片1
    public RelativeLayout adLayout;
    public NativeAdContainer nativeAdContainer;
    public FrameLayout videoLayout;
    public MediaView mediaView;
    public ImageView playIcon;
    public SuperChargeShimmerLayout shimmerLayout;
    /**
     * Overlay that becomes visible and clickable for two seconds after an ad click, so the taps in
     * that window land on it instead of on the ad views.
     */
    public View clickMaskView;
    /**
     * Placeholder view built by CleanHintViewUtil and placed under the template ad; it is made
     * invisible once the template reports onAdShow.
     */
    public View hintView;
    public FragmentHandler handler;
    /**
     * Both codes are final ints with constant initializers, which makes them constant variables
     * and so legal as case labels in doHandlerMsg, even though they are instance fields.
     */
    public final int msgIgnoreClick = 1;
    public final int msgRestoreClick = 2;

    /**
     * Holds the fragment only through a WeakReference, so a queued delayed message does not keep a
     * finished fragment alive. A message that arrives after the fragment has been collected is
     * dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<LockScreenAdFragment> fragmentRef;

        public FragmentHandler(LockScreenAdFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef != null && fragmentRef.get()!=null){
                dispatchHandlerMsg(fragmentRef.get(), msg);
            }
        }
    }

    /**
     * Toggles the click mask in two steps. msgIgnoreClick acts only while the mask is GONE, so
     * further clicks inside the window neither restart nor stack the timer. For example, a click
     * at 0 s shows the mask, a click at 0.5 s does nothing, and the restore message hides the mask
     * at 2 s.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgIgnoreClick:
                if (clickMaskView != null && clickMaskView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-85-- ignoreClick in 2s");
                    clickMaskView.setVisibility(View.VISIBLE);
                    clickMaskView.setClickable(true);
                    // 模拟延时功能
                    handler.sendEmptyMessageDelayed(msgRestoreClick, 2000);
                }
                break;
            case msgRestoreClick:
                if (clickMaskView != null && clickMaskView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHurryFinishDoneAdFragment-doHandlerMsg-92-- refreshClick");
                    clickMaskView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Static bridge that lets the static handler class reach the private instance method.
     */
    private static void dispatchHandlerMsg(LockScreenAdFragment fragment, Message msg) {
        fragment.doHandlerMsg(msg);
    }

    /**
     * The ad and its config are stored in fields, not in fragment arguments. A fragment rebuilt
     * through the no-argument constructor therefore has a null adObj, and initData then finishes
     * the activity.
     */
    public static LockScreenAdFragment newInstance(Object object, AdConfigBaseInfo.DetailBean bean) {
        LockScreenAdFragment fragment = new LockScreenAdFragment();
        fragment.setAdObj(object);
        fragment.setAdInfo(bean);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Only template (express) ads get the template layout; every native type shares the
        // regular layout.
        if(adObj instanceof TTNativeExpressAd){
            return R.layout.clean_ad_lockscreen_template;
        }
        return R.layout.clean_ad_lockscreen;
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment initView 半全屏fragment ");
        // The handler is created here, so click listeners and onDestroy see a non-null handler
        // only after initView has run.
        handler = new FragmentHandler(this);
        mediaView = obtainView(R.id.gdt_media_view);
        playIcon = obtainView(R.id.gdt_media_playicon_iv);
        titleText = obtainView(R.id.tv_ad_title);
        actionButton = obtainView(R.id.tv_ad_btn);
        descText = obtainView(R.id.tv_ad_desc);
        picImage = obtainView(R.id.iv_ad_pic);
        adLayout = obtainView(R.id.rl_ad_all);
        logoImage = obtainView(R.id.iv_ad_logo);

        nativeAdContainer = obtainView(R.id.native_ad_container);
        videoLayout = obtainView(R.id.clean_recommend_tt_video_frly);
        shimmerLayout = obtainView(R.id.sl_anim);
        clickMaskView = obtainView(R.id.v_out_click);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        // A null ad finishes the host activity instead of showing an empty page.
        if (null != adObj) {
            try {
                if(null != adObj && adObj instanceof NativeUnifiedADData){//广点通
                    showGdtPageAd((NativeUnifiedADData) adObj);
                }else if(adObj instanceof TTNativeAd){//头条Native
                    showToutiaoPageAd((TTNativeAd) adObj);
                }else if(null != adObj && adObj instanceof TTNativeExpressAd){//头条模版
                    TTNativeExpressAd expressAd = (TTNativeExpressAd) adObj;
                    showTemplateAd(expressAd , adInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getActivity().finish();
        }
    }

    public void setAdInfo(AdConfigBaseInfo.DetailBean adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdObj(Object object) {
        this.adObj = object;
    }

    /**
     * Title and description are swapped compared with the other ad types: the description is
     * preferred as the title. With desc "A" and title "B" the result is title A, desc B; with only
     * title "B" both fields become B.
     */
    public void showBaiduPageAd(final NativeResponse ad) {
        shimmerLayout.startShimmerAnimation();
        Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment-showPageAd-186-- 广告曝光");
        // Per-ad-code display counter in preferences. A missing key reads as 1 and then gets +1,
        // so the first display stores 2 and the next stores 3.
        PrefsCleanUtil.getInstance().putInt("guang_gao" + adInfo.getAdsCode(),
                PrefsCleanUtil.getInstance().getInt("guang_gao" + adInfo.getAdsCode(), 1) + 1);
        logoImage.setImageResource(R.drawable.clean_baidu_logo);
        String title = "";
        String desc = "";
        String imgUrl = "",iconUrl = "";

        if (!TextUtils.isEmpty(ad.getDesc())) {
            title = ad.getDesc();
            if (!TextUtils.isEmpty(ad.getTitle())) {
                desc = ad.getTitle();
            }
        } else if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
            desc = ad.getTitle();
        }
        // App ads are labelled open or download depending on whether their package is installed;
        // every other ad gets the view label.
        if (ad.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), ad.getAppPackage())) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }
        // The large image is preferred, with the icon as fallback. If both URLs are empty, imgUrl
        // stays "" and the placeholder drawable shows.
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            imgUrl = ad.getImageUrl();
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                iconUrl = ad.getIconUrl();
            } else {
                iconUrl = ad.getImageUrl();
            }
        } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
            imgUrl = ad.getIconUrl();
            iconUrl = ad.getIconUrl();
        }
        // The impression is recorded against the whole layout before any click handling is
        // attached.
        ad.recordImpression(adLayout);
        if (adLayout != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onClick-267-- ");
                    ad.handleClick(v);
                    handler.sendEmptyMessage(msgIgnoreClick);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            titleText.setOnClickListener(clickListener);
            descText.setOnClickListener(clickListener);
            picImage.setOnClickListener(clickListener);
            actionButton.setOnClickListener(clickListener);
        }
        titleText.setText(title);
        descText.setText(desc);
        ImageHelper.displayImage(picImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    public void showGdtPageAd(final NativeUnifiedADData ad) {
        Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment-showPageAd-252-- 广告曝光");
        // The field is reassigned so that doInOnResume and doInOnDestory act on this same ad
        // object.
        adObj = ad;
        shimmerLayout.startShimmerAnimation();
        PrefsCleanUtil.getInstance().putInt("guang_gao" + adInfo.getAdsCode(),
                PrefsCleanUtil.getInstance().getInt("guang_gao" + adInfo.getAdsCode(), 1) + 1);
        logoImage.setImageResource(R.drawable.clean_gdt_logo);
        String title = "",desc = "";
        String imgUrl = "",iconUrl = "";

        // Here the title is preferred, the reverse of showBaiduPageAd. With only a description,
        // both text fields get the description.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
            if (!TextUtils.isEmpty(ad.getDesc())) {
                desc = ad.getDesc();
            }
        } else if (!TextUtils.isEmpty(ad.getDesc())) {
            title = ad.getDesc();
            desc = ad.getDesc();
        }
        if (ad.isAppAd()) {
            // App ads with status 1 get the open label; any other status gets the download label.
            if (ad.getAppStatus() == 1) {
                actionButton.setText("点击打开");
            } else {
                actionButton.setText("点击下载");
            }
        } else {
            actionButton.setText("点击查看");
        }


        if (!TextUtils.isEmpty(ad.getImgUrl())) {
            imgUrl = ad.getImgUrl();
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                iconUrl = ad.getIconUrl();
            } else {
                iconUrl = ad.getImgUrl();
            }
        } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
            imgUrl = ad.getIconUrl();
            iconUrl = ad.getIconUrl();
        }
        // The SDK takes over click handling for the four listed views through bindAdToView, which
        // is why no OnClickListener is set on them in this path. The 0x0 layout params are given
        // to the SDK's own ad view inside the container.
        if (adLayout != null && ad != null && nativeAdContainer != null) {
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(this.titleText);
            clickableViews.add(descText);
            clickableViews.add(this.picImage);
            clickableViews.add(actionButton);
            ad.bindAdToView(getActivity(), nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADClicked() {
                    // A click reports to the server, masks further taps, then moves the host
                    // activity to the next ad.
                    HttpClientController.adClickReport(null,ad.getTitle(), ad.getDesc(), ad.getImgUrl(), adInfo);
                    handler.sendEmptyMessage(msgIgnoreClick);
                    triggerNextAd();
                }

                @Override
                public void onADError(AdError error) {

                }

                @Override
                public void onADExposed() {
                    // The exposure event and show report fire only when the SDK signals exposure,
                    // separately from the event at the end of this method.
                    EventReporter.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");
                    HttpClientController.adShowReport(null,ad.getTitle(), ad.getDesc(), ad.getImgUrl(), adInfo);
                }

                @Override
                public void onADStatusChanged() {

                }
            });
            // 2 = 视频广告
            if (ad.getAdPatternType() == 2 && picImage != null && mediaView != null && playIcon != null) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                // INVISIBLE keeps the picture's space in the layout while the media view plays
                // over it. Completion or a video error swaps back to the picture; onVideoLoaded
                // hides only the play icon.
                mediaView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                picImage.setVisibility(View.INVISIBLE);
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                VideoOption videoOption = builder.build();
                ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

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
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoCompleted() {
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        mediaView.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                        picImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoClicked() {
                        // A tap on the video advances to the next ad without sending a click
                        // report or raising the mask.
                        triggerNextAd();
                    }
                });
            }
        }

        // Logged on every call, whether or not the SDK later reports exposure.
        EventReporter.onEvent(getContext(), "clean_gdtnewchecking_show_strip");
        titleText.setText(title);
        descText.setText(desc);
        ImageHelper.displayImage(picImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }

    public void showToutiaoPageAd(final TTNativeAd ad) {
        Logger.i(Logger.TAG, "CleanAd", "LockScreenAdFragment-showPageAd-104-- 广告曝光");
        shimmerLayout.startShimmerAnimation();
        PrefsCleanUtil.getInstance().putInt("guang_gao" + adInfo.getAdsCode(),
                PrefsCleanUtil.getInstance().getInt("guang_gao" + adInfo.getAdsCode(), 1) + 1);
        logoImage.setImageResource(R.drawable.clean_toutiao_logo);
        String title = "";
        String desc = "";
        // The title is preferred; with only a description, both text fields get the description.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
            if (!TextUtils.isEmpty(ad.getTitle())) {
                desc = ad.getDescription();
            }
        } else if (!TextUtils.isEmpty(ad.getDescription())) {
            title = ad.getDescription();
            desc = ad.getDescription();
        }
        // 4 = 下载类广告
        if (ad.getInteractionType() == 4) {
            actionButton.setText("点击下载");
        } else {
            actionButton.setText("点击查看");
        }
        titleText.setText(title);
        descText.setText(desc);

        String imgUrl = "",iconUrl = "";
        // Reads the first entry of the image list. An empty or absent list throws here, and the
        // catch in initData absorbs it, which leaves the ad without click registration.
        if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            imgUrl = ad.getImageList().get(0).getImageUrl();
            if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                iconUrl = ad.getIcon().getImageUrl();
            }
        } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
            imgUrl = ad.getIcon().getImageUrl();
            iconUrl = ad.getIcon().getImageUrl();
        }

        // 5 = 视频类型
        if (ad.getImageMode() == 5) {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
            picImage.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            View videoView = ad.getAdView();
            if (videoView != null) {
                if (videoView.getParent() == null) {
                    videoLayout.removeAllViews();
                    videoLayout.addView(videoView);
                }
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");

            ImageHelper.displayImage(picImage, imgUrl, R.drawable.clean_ad_bg_eeeeee, getActivity());
            videoLayout.setVisibility(View.GONE);
            picImage.setVisibility(View.VISIBLE);
        }

        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(titleText);//可以被点击的view, 也可以把convertView放进来意味item可被点击
        clickableViews.add(descText);
        clickableViews.add(picImage);
        clickableViews.add(actionButton);
        // videoLayout is clickable too, so taps on the video count as ad clicks.
        clickableViews.add(videoLayout);
        //触发创意广告的view（点击下载或拨打电话）

        ad.registerViewForInteraction(adLayout, clickableViews, clickableViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdClicked-242-- ");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdCreativeClick-247-- ");
                // The click and show reports read the first image URL again, so they depend on the
                // same non-empty list as the display code.
                HttpClientController.adClickReport(null,ad.getTitle(), ad.getDescription(),
                        ad.getImageList().get(0).getImageUrl(), adInfo);
                handler.sendEmptyMessage(msgIgnoreClick);
                triggerNextAd();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdShow-254-- ");
                HttpClientController.adShowReport(null,ad.getTitle(), ad.getDescription(),
                        ad.getImageList().get(0).getImageUrl(), adInfo);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Pending messages are removed first, so a queued restore cannot run against views
            // that are being torn down.
            handler.removeCallbacksAndMessages(null);
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        doInOnDestory();
        super.onDestroy();
    }

    /**
     * Only NativeUnifiedADData is destroyed here, and any exception from destroy is swallowed.
     */
    public void doInOnDestory(){
        try {
            if(adObj != null && adObj instanceof NativeUnifiedADData){//广点通
                ((NativeUnifiedADData) adObj).destroy();
            }
        }catch (Exception e){}
    }

    public void doInOnPause(){

    }
    /**
     * The GDT ad is resumed before super.onResume; errors are ignored.
     */
    public void doInOnResume() {
        try {
            if(adObj != null && adObj instanceof NativeUnifiedADData){//广点通
                ((NativeUnifiedADData) adObj).resume();
            }
        }catch (Exception e){}
    }
    @Override
    public void onPause() {
        super.onPause();
        doInOnPause();
    }

    @Override
    public void onResume() {
        doInOnResume();
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void showTemplateAd(final TTNativeExpressAd expressAd, final AdConfigBaseInfo.DetailBean detailBean){
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-showTemplateAd-251--");

        // Looks up the frame again instead of using the field and gives up quietly if this layout
        // lacks it.
        FrameLayout videoLayout = obtainView(R.id.clean_recommend_tt_video_frly);
        if(videoLayout == null){
            return;
        }
        videoLayout.setVisibility(View.VISIBLE);
        videoLayout.removeAllViews();
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-showTemplateAd-259--");
        if (expressAd.getExpressAdView() != null) {
            // The express view may still be attached to an earlier parent. Clearing that parent
            // removes all of its children, not only this view, and this must happen before addView
            // here.
            ViewParent vp = expressAd.getExpressAdView().getParent();
            if (vp instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) vp;
                vg.removeAllViews();
            }
            CleanHintViewUtil cleanHintViewUtil = new CleanHintViewUtil();
            hintView = cleanHintViewUtil.getTTTempAdHintView(getContext());
            // The hint is 150 dp tall and centred; the ad view is added after it, so it draws on
            // top once rendered.
            FrameLayout.LayoutParams templateLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(CleanAppApplication.getInstance(),150),
                    Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
            videoLayout.addView(hintView, templateLp);
            FrameLayout.LayoutParams templateLp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            videoLayout.addView(expressAd.getExpressAdView(), templateLp2);
        }



        //dislike设置
        List<FilterWord> words = expressAd.getFilterWords();
        // A dislike dialog is attached only when the ad supplies filter words. Picking any word
        // moves to the next ad and shows a toast.
        if (words != null && !words.isEmpty()) {
            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
            dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    triggerNextAd();
                    Toast.makeText(getContext(), "以后减少类似推荐", Toast.LENGTH_SHORT).show();
                }
            });
            expressAd.setDislikeDialog(dislikeDialog);
        }

        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdDismiss-143--");
                triggerNextAd();
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdClicked-149--");
                // Template reports carry no title, description or image, only the config entry.
                HttpClientController.adClickReport(null,null, null,null, detailBean);
                triggerNextAd();
            }

            @Override
            public void onAdShow(View view, int type) {
                // Once the template is shown, the hint is hidden and all pending handler messages
                // are dropped, which cancels any scheduled mask toggle.
                if(getHintView() != null){
                    getHintView().setVisibility(View.INVISIBLE);
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onAdShow-155--");

                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onRenderFail-156--"+msg+"---"+code);
                triggerNextAd();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdFragment-onRenderSuccess-167--");
                if(getContext() != null){
                    // The context is cast to LockScreenAdActivity, so this path requires that
                    // host. The show count goes through AdConfigManager here instead of the
                    // preference counter used by the native paths.
                    expressAd.showInteractionExpressAd((LockScreenAdActivity) getContext());
                }
                if (detailBean != null) {
                    AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detailBean);
                }
                HttpClientController.adShowReport(null , null, null,null,detailBean);
            }
        });

        // 4 = 下载类广告
        if (expressAd.getInteractionType() == 4) {
            expressAd.setDownloadListener(new TTAppDownloadListener() {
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
                public void onInstalled(String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }
            });
        }
        //渲染显示
        expressAd.render();
    }

    private void triggerNextAd(){
        goToNextAd();
    }
    /**
     * Does nothing when the fragment is detached, because a late SDK callback can fire after the
     * activity is gone. Otherwise it casts the host to LockScreenAdActivity and asks it for the
     * next ad.
     */
    private void goToNextAd() {
        if(getActivity() != null){
            ((LockScreenAdActivity)getActivity()).nextAd();
        }
    }

    private View getHintView(){
        return hintView;
    }
}
