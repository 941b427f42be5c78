/*
 * Shows one aggregated ad in a half-screen fragment, picking a rendering path from the SDK type of
 * the wrapped ad: self-rendered Baidu, GDT unified or Toutiao native ads fill the fragment's own
 * title, description, picture and button views, while Toutiao or GDT express ads are placed into
 * the video container as ready-made views. newInstance stores the ad, its config detail, a padding
 * style and a content key; initView binds the views and creates the handler; initData then
 * dispatches to the matching show method. Each show method looks up the click-area config by the
 * content key, chooses which views take clicks, and reports show and click events. Ad clicks send
 * message 1 to the handler, which shows an overlay view for two seconds. Lifecycle callbacks start
 * and stop the lantern animation and resume or destroy the GDT ad.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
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
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.LanternAnimView;
import com.eldatix.clean.view.minminaya.widget.GeneralRoundRelativeLayout;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.ad.core.listener.AdListener;
import lib.ad.core.dialog.DislikeDialog;
import lib.clean.core.ad.AdClickStatistics;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.ad.AdReportHelper;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CleanAdStyleTwoAdFragment extends BaseFragment {

    /**
     * Padding style values; initData passes a matching value on to the lantern view, and any other
     * value leaves the lantern's padding style untouched.
     */
    public static final int PADDING_STYLE_ZERO = 0;
    public static final int PADDING_STYLE_ONE = 1;
    public TextView titleText;
    public ImageView picImage;
    public TextView buttonText;
    public TextView descText;

    public LanternAnimView lanternAnim;
    public FrameLayout videoContainer;
    public ImageView logoImage;
    public ImageView playIcon;
    public RelativeLayout titleLayout;

    public final int styleOne = 1;
    public final int styleTwo = 2;

    public LinearLayout adRootLayout;

    /**
     * Created in initView; every ad click callback sends message 1 here, and onDestroy clears all
     * pending messages.
     */
    public WeakFragmentHandler handler;

    /**
     * Key used by each show method to fetch the click-area config from AdConfigManager; a null
     * config result falls back to the four basic click views.
     */
    public String contentKey;


    /**
     * Random per-instance id, handed to the lantern view in initView and included in log lines to
     * tell fragment instances apart.
     */
    public String adCode = UUID.randomUUID().toString();
    /**
     * 广点通广告view
     */
    public NativeAdContainer nativeAdContainer;
    /**
     * Set only by showGdtPageAd; onResume and onDestroy resume or destroy it when it is non-null,
     * so it stays null for other ad types.
     */
    public NativeUnifiedADData gdtAd;
    public MediaView mediaView;

    /**
     * The ad to render; initData finishes the host activity when it is null.
     */
    public AggAd aggAd;
    public AdConfigBaseInfo.DetailBean adDetail;
    public GeneralRoundRelativeLayout roundLayout;
    public int paddingStyle;
    /**
     * Hint view placed under an express ad in the video container; each express listener hides it
     * once the ad reports a show.
     */
    public View expressHintView;
    /**
     * Overlay driven by the handler: message 1 makes it visible and clickable, and message 2 hides
     * it again two seconds later.
     */
    public View outClickView;

    /**
     * agg must be non-null whenever detailBean has a non-empty common switch list, since its ad param
     * is read there. The ad info and content key are stored now and read later in initData.
     */
    public static CleanAdStyleTwoAdFragment newInstance(AggAd agg, AdConfigBaseInfo.DetailBean detailBean, int paddingStyle,String cleanPlant) {
        // The config refresh below runs before the fragment stores the ad, and it only runs when
        // the common switch list has at least one entry.
        CleanAdStyleTwoAdFragment fragment = new CleanAdStyleTwoAdFragment();
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment newInstance 半全屏fragment "+agg);
        if (detailBean!=null&&detailBean.getCommonSwitch()!=null&&detailBean.getCommonSwitch().size()>0){
            AdManager.refreshAdInfo(detailBean,agg.getAdParam());
        }
        fragment.setAdInfo(agg, detailBean, paddingStyle);
        fragment.setContent(cleanPlant);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_finish_ad_style_two;
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Visibility toggles the lantern animation; the null checks matter because this hint can
     * arrive before initView has bound the lantern view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---setUserVisibleHint ---- 718 -- "+"isVisibleToUser = "+isVisibleToUser +" uuid = "+this.adCode);
        if (isVisibleToUser) {
            if (lanternAnim != null) {
                lanternAnim.startAnim();
            }
        } else {
            if (lanternAnim != null) {
                lanternAnim.stopAnim();
            }
        }
    }

    /**
     * Holds the fragment weakly, so a pending delayed message does not keep a destroyed fragment
     * reachable; once the fragment is collected, incoming messages are dropped.
     */
    public static class WeakFragmentHandler extends Handler {
        public WeakReference<CleanAdStyleTwoAdFragment> fragmentRef;

        public WeakFragmentHandler(CleanAdStyleTwoAdFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CleanAdStyleTwoAdFragment fragment = fragmentRef.get();
                fragment.doHandlerMsg(msg);
            }
        }
    }

    /**
     * Message 1 acts only while the overlay is GONE, so extra clicks during the two-second window
     * neither show it again nor schedule a second hide. Example: a click at 0 ms shows it and
     * queues message 2 for 2000 ms, which hides it if it is still visible. Other message codes are
     * ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 1:
                if(outClickView!=null&&outClickView.getVisibility() == View.GONE){
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-doHandlerMsg-85-- "+"ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
                break;
            case 2:
                if(outClickView!=null&&outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-doHandlerMsg-92-- "+"refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void initView() {
        Logger.i(Logger.TAG, "CleanAd", "CleanAdStyleTwoAdFragment initView 半全屏fragment ");

        // The handler must exist before initData runs a show method, because every click callback
        // sends to it without a null check.
        handler = new WeakFragmentHandler(this);
        mediaView = (MediaView) obtainView(R.id.gdt_media_view);
        playIcon = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
        titleText = (TextView) obtainView(R.id.tv_ad_title);
        buttonText = (TextView) obtainView(R.id.tv_ad_btn);
        descText = (TextView) obtainView(R.id.tv_ad_desc);
        picImage = (ImageView) obtainView(R.id.iv_ad_pic);
        adRootLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        titleLayout = (RelativeLayout) obtainView(R.id.rl_title);
        logoImage = (ImageView) obtainView(R.id.iv_ad_logo);
        nativeAdContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        videoContainer = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        lanternAnim = (LanternAnimView) obtainView(R.id.v_lantern);
        // Passes this instance's id to the lantern view right after it is bound, before any start
        // or stop call reaches it.
        lanternAnim.setAdCode(adCode);
        outClickView = obtainView(R.id.v_out_click);

        roundLayout = (GeneralRoundRelativeLayout) obtainView(R.id.rcrelative);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Pending messages are removed first, so a queued message 2 cannot touch the overlay after
     * destruction; the GDT ad and the lantern are released before the superclass call.
     */
    @Override
    public void onDestroy() {
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }

        doInOnDestory();

        if (lanternAnim != null) {
            lanternAnim.stopAnim();
            lanternAnim.detroy();
        }
        super.onDestroy();
    }
    /**
     * Any exception here, including one from the log line that reads aggAd, is caught and logged,
     * so onDestroy always goes on to stop the lantern and call super.onDestroy.
     */
    public void doInOnDestory() {
        try {
            if (gdtAd != null) {
                LogUtils.i("gdtvideo", "半全屏 doInOnDestory " + gdtAd.getTitle()+" title "+ aggAd.getTitleAndDesc()+" uuid "+aggAd.getUuid());
                gdtAd.destroy();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
        }
    }

    /**
     * The lantern start is posted to the view's queue, so it runs after the current resume work
     * rather than inside it, and only when the fragment is flagged as visible to the user.
     */
    @Override
    public void onResume() {
        super.onResume();
        doInOnResume();
        if (getUserVisibleHint() && lanternAnim != null) {
            lanternAnim.post(new Runnable() {
                @Override
                public void run() {
                    lanternAnim.startAnim();
                }
            });
        }
    }
    /**
     * Resumes the GDT ad only when showGdtPageAd has stored one; an SDK exception is logged rather
     * than allowed to break onResume.
     */
    public void doInOnResume() {
        try {
            if (gdtAd != null) {
                gdtAd.resume();
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
        }
    }
    /**
     * Stops the lantern on every pause, whatever the visibility hint; onResume restarts it only if
     * the fragment is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        doInOnPause();
        if (lanternAnim != null) {
            lanternAnim.stopAnim();
        }
    }
    public void doInOnPause() {

    }
    /**
     * Dispatches on the runtime type of the wrapped SDK ad, checked in a fixed order. Express
     * types first have their layout switched to wrap content and then get bound as ready-made
     * views. An origin ad of any other type renders nothing, but the padding style is still
     * applied. An exception from any show path is logged and swallowed, which also skips the
     * padding-style step after it.
     */
    @Override
    public void initData() {
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment initData aggAd "+aggAd);
        if (aggAd != null) {
            try {
                if (aggAd.getOriginAd() instanceof NativeResponse) {
                    showBaiduPageAd((NativeResponse) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                    showGdtPageAd((NativeUnifiedADData) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                    showToutiaoPageAd((TTNativeAd) aggAd.getOriginAd());
                } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd||aggAd.getOriginAd() instanceof NativeExpressADView) {
                    adaptTemplateLayout();
                    bindExpressAd(aggAd, adDetail);
                }
                // Only the two declared padding values reach the lantern view; for example, a
                // padding style of 2 leaves the lantern on its own default.
                if (paddingStyle == PADDING_STYLE_ZERO) {
                    lanternAnim.setStyleForPadding(PADDING_STYLE_ZERO);
                } else if (paddingStyle == PADDING_STYLE_ONE) {
                    lanternAnim.setStyleForPadding(PADDING_STYLE_ONE);
                }

            } catch (Exception e) {
                Logger.iCatch(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-initData-167--",e);
            }


        } else {
            // With no ad to show, the host activity is closed instead of leaving an empty
            // fragment.
            getActivity().finish();
        }
    }
    /**
     * Stores the values that initData reads later, so it has to be called before the fragment's
     * initData runs, as newInstance does.
     */
    public void setAdInfo(AggAd agg, AdConfigBaseInfo.DetailBean detailBean, int paddingStyle) {
        this.aggAd = agg;
        this.adDetail = detailBean;
        this.paddingStyle = paddingStyle;
    }

    public void setContent(String content) {
        this.contentKey = content;
    }
    /**
     * Fills the layout from a Baidu native response, records the impression and counts the show
     * right away rather than waiting for an SDK callback, then attaches one click listener to the
     * views chosen by the click-area config.
     */
    public void showBaiduPageAd(final NativeResponse response) {
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment-showPageAd-186-- "+"广告曝光");
        logoImage.setImageResource(R.drawable.clean_baidu_logo);
        DalbeRenConfigBean cleanFinishAdControlBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(contentKey);
        if (cleanFinishAdControlBean != null) {
            Logger.d(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---showBaiduPageAd ---- 568 -- "+"点击范围 = " + cleanFinishAdControlBean.getClickArea());
        }
        String ad_title="";
        String ad_desc="";
        String ad_pic="";
        // The description is preferred as the title. Example: desc "A" and title "B" give title
        // "A" and description "B"; with only a title, both lines show it; with neither, both stay
        // empty.
        if(!android.text.TextUtils.isEmpty(response.getDesc())){
            ad_title=response.getDesc();
            if(!TextUtils.isEmpty(response.getTitle())){
                ad_desc = response.getTitle();
            }
        }else if(!TextUtils.isEmpty(response.getTitle())){
            ad_title=response.getTitle();
            ad_desc = response.getTitle();
        }
        // Download ads show an open label when the package is already installed and a download
        // label otherwise; every other ad shows a view label.
        if(response.isDownloadApp()) {
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), response.getAppPackage())) {
                buttonText.setText("点击打开");
            } else {
                buttonText.setText("点击下载");
            }
        }else {
            buttonText.setText("点击查看");
        }
        // The main image is preferred and the picture view is resized to its width and height;
        // otherwise the icon is used unresized, and an empty URL leaves the placeholder drawable.
        if(!TextUtils.isEmpty(response.getImageUrl())){
            ad_pic=response.getImageUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(picImage,response.getMainPicWidth(),response.getMainPicHeight());
        }else if(!TextUtils.isEmpty(response.getIconUrl())){
            ad_pic=response.getIconUrl();
        }

        // Impression is recorded on the root layout before any listener is attached; the show
        // count reads the ad param from aggAd, so it must be non-null whenever adDetail is set.
        response.recordImpression(adRootLayout);
        if (adDetail != null) {
            AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
            AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
        }
        AdManager.get().onAdShow(aggAd, false);
        if (adRootLayout != null) {
            // Shared by every click target: it forwards to the SDK's handleClick, records the
            // click in AdManager, reports it, and sends message 1 to start the two-second overlay.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-onClick-267-- ");
                    response.handleClick(v);
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(response.getAppPackage(),response.getTitle(),response.getDesc(),response.getImageUrl(),adDetail);
                    if (adDetail != null) {
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(1);
                }
            };

            // Click-area rules: plus mode makes the whole ad root clickable; super mode also makes
            // the window's decor view clickable, plus the page view with id ll_all_page and the
            // root when that view is found; otherwise, or with no config, only title, description,
            // picture and button take clicks.
            if (cleanFinishAdControlBean != null) {
                if (cleanFinishAdControlBean.isPlusClickArea()) {
                    adRootLayout.setOnClickListener(onClickListener);
                } else {
                    if (cleanFinishAdControlBean.isSuperClickArea()) {
                        // In super mode the decor view gets the listener whether or not the
                        // ll_all_page lookup below succeeds.
                        getActivity().getWindow().getDecorView().setOnClickListener(onClickListener);
                        View viewId = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                        if (viewId == null) {
                            Logger.e(Logger.TAG,"CleanAd","CleanHurryFinishDoneAdFragment---showBaiduPageAd ---- 266 --  "+"需要在父页面配置整个页面的id为ll_all_page");
                            titleText.setOnClickListener(onClickListener);
                            descText.setOnClickListener(onClickListener);
                            picImage.setOnClickListener(onClickListener);
                            buttonText.setOnClickListener(onClickListener);
                        } else {
                            viewId.setOnClickListener(onClickListener);
                            adRootLayout.setOnClickListener(onClickListener);
                        }
                    } else {
                        titleText.setOnClickListener(onClickListener);
                        descText.setOnClickListener(onClickListener);
                        picImage.setOnClickListener(onClickListener);
                        buttonText.setOnClickListener(onClickListener);
                    }
                }
            }
            else {
                titleText.setOnClickListener(onClickListener);
                descText.setOnClickListener(onClickListener);
                picImage.setOnClickListener(onClickListener);
                buttonText.setOnClickListener(onClickListener);
            }
        }

        // The show-list report runs even when adRootLayout is null and no click listener was
        // attached.
        HttpClientController.adShowListReport(response.getAppPackage(), response.getTitle(), response.getDesc(),
                response.getImageUrl(),adDetail,aggAd);



        titleText.setText(ad_title);
        descText.setText(ad_desc);
        ImageHelper.displayImage(picImage, ad_pic, R.drawable.clean_ad_bg_eeeeee, getActivity());
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---showBaiduPageAd----579--  "+"getWebView  = "+response.getWebView());
        if (response.getWebView()!=null){
            Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---showBaiduPageAd----579--  "+"getOriginalUrl = "+response.getWebView().getOriginalUrl());
        }
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---showBaiduPageAd----637--  "+" getHtmlSnippet =  "+response.getHtmlSnippet());
    }
    /**
     * Renders a GDT unified native ad. Unlike Baidu, it hands the chosen click views to the SDK
     * through bindAdToView and waits for the SDK's exposure and click callbacks before counting or
     * reporting them. The ad is kept in gdtAd for the resume and destroy callbacks.
     */
    public void showGdtPageAd(final NativeUnifiedADData nativeUnifiedADData) {
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment-showPageAd-252-- "+"广告曝光");
        this.gdtAd = nativeUnifiedADData;
        logoImage.setImageResource(R.drawable.clean_gdt_logo);
        DalbeRenConfigBean cleanFinishAdControlBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(contentKey);
        if (cleanFinishAdControlBean != null) {
            Logger.d(Logger.TAG,"CleanAd","CleanInsertPageActivity---showGdtPageAd ---- 568 -- "+"点击范围 = " + cleanFinishAdControlBean.getClickArea());
        }
        String ad_title="";
        String ad_desc="";
        String ad_pic="";
        // Here the title is preferred; when the title is empty, the description fills both lines,
        // and with neither both lines stay empty.
        if(!android.text.TextUtils.isEmpty(nativeUnifiedADData.getTitle())){
            ad_title=nativeUnifiedADData.getTitle();
            if(!TextUtils.isEmpty(nativeUnifiedADData.getDesc())) {
                ad_desc = nativeUnifiedADData.getDesc();
            }
        }else if(!TextUtils.isEmpty(nativeUnifiedADData.getDesc())){
            ad_title=nativeUnifiedADData.getDesc();
            ad_desc = nativeUnifiedADData.getDesc();
        }
        if(nativeUnifiedADData.isAppAd()){

            // App ads with status 1 get the open label, any other status gets the download label;
            // non-app ads get the view label.
            if(nativeUnifiedADData.getAppStatus()==1) {
                buttonText.setText("点击打开");
            }else {
                buttonText.setText("点击下载");
            }
        }else {
            buttonText.setText("点击查看");
        }
        if(!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())){
            ad_pic=nativeUnifiedADData.getImgUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(picImage,nativeUnifiedADData.getPictureWidth(),nativeUnifiedADData.getPictureHeight());
        }else if(!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())){
            ad_pic=nativeUnifiedADData.getIconUrl();
        }

        // When this guard fails, no click views are bound and no listeners are set, yet the
        // exposure report and text setting after the block still run.
        if (adRootLayout != null && nativeUnifiedADData != null && nativeAdContainer != null) {
            List<View> clickViews = new ArrayList<>();
            if (cleanFinishAdControlBean != null) {
                if (cleanFinishAdControlBean.isPlusClickArea()) {
                    clickViews.add(adRootLayout);
                } else {
                    if (cleanFinishAdControlBean.isSuperClickArea()) {
                        View viewId = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                        if (viewId == null) {
                            Logger.e(Logger.TAG,"CleanAd","CleanHurryFinishDoneAdFragment---showGdtPageAd ---- 266 --  "+"需要在父页面配置整个页面的id为ll_all_page");
                            clickViews.add(titleText);
                            clickViews.add(descText);
                            clickViews.add(picImage);
                            clickViews.add(buttonText);
                            clickViews.add(videoContainer);
                        } else {
                            // With the page view present, a tap anywhere on it is forwarded as a
                            // click on the ad root, which is the only view handed to the SDK in
                            // this branch.
                            viewId.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    adRootLayout.performClick();
                                }
                            });
                            clickViews.add(adRootLayout);
                        }
                    } else {
                        clickViews.add(titleText);
                        clickViews.add(descText);
                        clickViews.add(picImage);
                        clickViews.add(buttonText);
                    }
                }
            }
            else {
                clickViews.add(titleText);
                clickViews.add(descText);
                clickViews.add(picImage);
                clickViews.add(buttonText);
            }



            //绑定广告view
            nativeUnifiedADData.bindAdToView(getActivity(), nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViews);
            // AdManager records a show as soon as the views are bound; the show count and show
            // reports wait for onADExposed.
            AdManager.get().onAdShow(aggAd, false);
            nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // Runs once the SDK reports exposure; the show count reads aggAd's ad param,
                    // so that param must be non-null whenever adDetail is set.
                    EventReporter.onEvent(getContext(), "clean_gdtnewchecking_thesame_show_strip");

                    if (adDetail!=null) {
                        AdConfigManager.getInstance().updateAdShowCount( adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                        AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(),
                            nativeUnifiedADData.getImgUrl(),adDetail,aggAd);
                }

                @Override
                public void onADClicked() {
                    // Same bookkeeping as the Baidu listener, but the SDK has already handled the
                    // click itself, so nothing here forwards it.
                    AdManager.get().onAdClick(aggAd);
                    HttpClientController.adClickListReport(null, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(),
                            nativeUnifiedADData.getImgUrl(),adDetail,aggAd);
                    if (adDetail != null) {
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADStatusChanged() {
                }
            });


            // Video ads swap the picture for the media view only when all three video views are
            // bound; otherwise a video ad is shown as its still picture.
            if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO && picImage != null && mediaView != null && playIcon != null) {
                Logger.i(Logger.TAG,"CleanAd","CleanHeadAdView-NATIVE_VIDEO-741-- ");
                mediaView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                picImage.setVisibility(View.INVISIBLE);

                VideoOption.Builder builder = new VideoOption.Builder();
                // Auto-play is set to always, so playback can start without a tap.
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                VideoOption videoOption = builder.build();
                nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoInit----790--  "+" = ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoLoading----795--  "+" = ");
                    }

                    @Override
                    public void onVideoReady() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoReady----800--  "+" = ");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoLoaded----805--  "+"i = "+i);
                        // Once the video has loaded, the play icon is hidden and the media view
                        // stays in front of the hidden picture.
                        mediaView.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                        picImage.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onVideoStart() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoStart----813--  "+" = ");
                    }

                    @Override
                    public void onVideoPause() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoPause----818--  "+" = ");
                    }

                    @Override
                    public void onVideoResume() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoResume----823--  "+" = ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoCompleted----828--  "+" = ");
                        // After the video completes the picture returns; the error callback below
                        // does the same, so the still image is the fallback in both cases.
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoStop() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoStop----847--  "+" = ");
                    }

                    @Override
                    public void onVideoClicked() {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoClicked----853--  "+" = ");
                    }

                    @Override
                    public void onVideoError(com.qq.e.comm.util.AdError adError) {
                        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onVideoError----836--  "+"adError = "+adError.getErrorMsg() +" code = "+adError.getErrorCode());
                        mediaView.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        picImage.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        // Reported for every GDT ad, whether or not the binding guard above passed; the picture
        // URL is read from the ad, not from the icon fallback.
        AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),nativeUnifiedADData.getTitle(),nativeUnifiedADData.getDesc(),nativeUnifiedADData.getImgUrl(),null,false);
        EventReporter.onEvent(getContext(), "clean_gdtnewchecking_show_strip");


        // Texts are set last, after binding, from the values picked at the start of the method.
        titleText.setText(ad_title);
        descText.setText(ad_desc);
        ImageHelper.displayImage(picImage, ad_pic, R.drawable.clean_ad_bg_eeeeee, getActivity());
    }
    /**
     * Renders a Toutiao native ad: picks texts and an image, places either the SDK's video view or
     * a picture, then registers the chosen click views with the SDK, whose callbacks count shows
     * and clicks.
     */
    public void showToutiaoPageAd(final TTNativeAd ttNativeAd) {
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment-showPageAd-104-- "+"广告曝光");
        logoImage.setImageResource(R.drawable.clean_toutiao_logo);
        DalbeRenConfigBean cleanFinishAdControlBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(contentKey);
        if (cleanFinishAdControlBean != null) {
            Logger.d(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---showToutiaoPageAd ---- 568 -- "+"点击范围 = " + cleanFinishAdControlBean.getClickArea());
        }
        String ad_title="";
        String ad_desc="";
        String ad_pic="";
        // When the title is non-empty, the description line takes getDescription as it is, even if
        // empty; otherwise the description fills both lines.
        if(!android.text.TextUtils.isEmpty(ttNativeAd.getTitle())){
            ad_title=ttNativeAd.getTitle();
            if(!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                ad_desc = ttNativeAd.getDescription();
            }
        }else if(!TextUtils.isEmpty(ttNativeAd.getDescription())){
            ad_title=ttNativeAd.getDescription();
            ad_desc = ttNativeAd.getDescription();
        }

        // Only download interaction ads get the download label; every other type gets the view
        // label.
        if(ttNativeAd.getInteractionType()==TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            buttonText.setText("点击下载");
        }else{
            buttonText.setText("点击查看");
        }

        titleText.setText(ad_title);
        descText.setText(ad_desc);
        // Reads the first entry of the image list without a size check, so the SDK must supply at
        // least one image; the icon is used only when that first URL is empty.
        if(!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())){
            ad_pic=ttNativeAd.getImageList().get(0).getImageUrl();
            // Video ads skip the resize, since their picture view is hidden below and replaced by
            // the SDK view.
            if (ttNativeAd.getImageMode()!=TTAdConstant.IMAGE_MODE_VIDEO) {//不是视频类型的处理
                TTImage mTTImage = ttNativeAd.getImageList().get(0);
                AdImageAdapter.adaptSelfRenderingImageWithWidth(picImage, mTTImage.getWidth(), mTTImage.getHeight());
            }
        }else if(!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())){
            ad_pic=ttNativeAd.getIcon().getImageUrl();
        }
        if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {//视频广告
            Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment-showPageAd-347-- "+"视频类型");
            picImage.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);

            // The SDK view is attached only when it has no parent; if it is still attached
            // elsewhere, the container stays as it was, with its old children.
            View view = ttNativeAd.getAdView();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent == null) {
                    videoContainer.removeAllViews();
                    videoContainer.addView(view);
                }
            }
        } else {
            Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment-showPageAd-359-- "+"普通类型");
            ImageHelper.displayImage(picImage, ad_pic, R.drawable.clean_ad_bg_eeeeee, getActivity());
            videoContainer.setVisibility(View.GONE);
            picImage.setVisibility(View.VISIBLE);
        }


        // Same click-area rules as the other paths, except that the fallback lists also include
        // the video container, and super mode registers the page view and the root directly with
        // the SDK.
        List<View> clickViews = new ArrayList<>();
        if (cleanFinishAdControlBean != null) {
            if (cleanFinishAdControlBean.isPlusClickArea()) {
                clickViews.add(adRootLayout);
            } else {
                if (cleanFinishAdControlBean.isSuperClickArea()) {
                    View viewId = getActivity().getWindow().getDecorView().findViewById(R.id.ll_all_page);
                    if (viewId == null) {
                        Logger.e(Logger.TAG,"CleanAd","CleanHurryFinishDoneAdFragment---showToutiaoPageAd ---- 266 --  "+"需要在父页面配置整个页面的id为ll_all_page");
                        clickViews.add(titleText);
                        clickViews.add(descText);
                        clickViews.add(picImage);
                        clickViews.add(buttonText);
                        clickViews.add(videoContainer);
                    } else {
                        clickViews.add(viewId);
                        clickViews.add(adRootLayout);
                    }
                } else {
                    clickViews.add(titleText);
                    clickViews.add(descText);
                    clickViews.add(picImage);
                    clickViews.add(buttonText);
                    clickViews.add(videoContainer);
                }
            }

        }
        else {
            clickViews.add(titleText);
            clickViews.add(descText);
            clickViews.add(picImage);
            clickViews.add(buttonText);
            clickViews.add(videoContainer);
        }

        // The same list serves as both normal and creative click views, so every chosen view
        // reports through one click path.
        ttNativeAd.registerViewForInteraction(adRootLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-onAdClicked-242-- ");
                // Plain clicks are routed into the creative-click handler, so both kinds of click
                // share one reporting path.
                onAdCreativeClick(view,ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-onAdCreativeClick-247-- ");
                // The click report reads the ad's first image URL, which again assumes a non-empty
                // image list.
                AdManager.get().onAdClick(aggAd);
                HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(),
                        ad.getImageList().get(0).getImageUrl(),adDetail);
                if (adDetail != null) {
                    AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Logger.i(Logger.TAG,Logger.ZYTAG,"CleanAdStyleTwoAdFragment-onAdShow-254-- ");
                // Toutiao shows are counted when the SDK fires onAdShow, not when the views are
                // registered.
                AdManager.get().onAdShow(aggAd,false);


                if (adDetail != null) {
                    AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggAd.getAdParam().getAdsId());
                    AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(),
                        ad.getImageList().get(0).getImageUrl(),adDetail,aggAd);
                }

        });
        // Exposure is reported as soon as the views are registered, independent of the SDK's
        // onAdShow callback.
        AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),ttNativeAd.getTitle(),ttNativeAd.getDescription(),ttNativeAd.getImageList().get(0).getImageUrl(),null,false);

    }

    /**
     * 适配模板广告
     */
    private void adaptTemplateLayout() {
        // Sets the lantern, round layout, video container and picture to wrap content in both
        // directions, so an express ad's own view decides the size. Each existing LayoutParams
        // object is changed and then set back, so the view picks up the new layout. It requires
        // initView to have bound all four views.
        Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment compatTemplateAd aggAd " + aggAd + ", 模板广告适配。");
        ViewGroup.LayoutParams lanternAnimLP = lanternAnim.getLayoutParams();
        lanternAnimLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lanternAnimLP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lanternAnim.setLayoutParams(lanternAnimLP);
        ViewGroup.LayoutParams roundLayoutLP = roundLayout.getLayoutParams();
        roundLayoutLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        roundLayoutLP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        roundLayout.setLayoutParams(roundLayoutLP);

        ViewGroup.LayoutParams videoContainerLP = videoContainer.getLayoutParams();
        videoContainerLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        videoContainerLP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        videoContainer.setLayoutParams(videoContainerLP);

        ViewGroup.LayoutParams picImageLP = picImage.getLayoutParams();
        picImageLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        picImageLP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        picImage.setLayoutParams(picImageLP);


    }

    /**
     * Hides the self-render parts and puts the express ad's view into the video container above a
     * hint view. It wires the listener that counts shows and clicks and finishes the activity on
     * failure. If the video container was not bound, it returns after hiding those parts, with no
     * listener set and nothing reported.
     */
    private void bindExpressAd(final AggAd agg, final AdConfigBaseInfo.DetailBean detailBean) {
        titleLayout.setVisibility(View.GONE);
        buttonText.setVisibility(View.GONE);
        picImage.setVisibility(View.GONE);
        logoImage.setVisibility(View.GONE);
        if(videoContainer == null){
            return;
        }
        videoContainer.setVisibility(View.VISIBLE);
        // Clears anything left in the container from an earlier bind, so only the hint and the ad
        // view remain.
        videoContainer.removeAllViews();
        if (agg.getOriginAd() instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ad = (TTNativeExpressAd) agg.getOriginAd();
            if (ad.getExpressAdView() != null) {
                ViewParent viewParent = ad.getExpressAdView().getParent();
                // A Toutiao express view that still has a parent is detached by clearing every
                // child of that parent, not only the ad view.
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeAllViews();
                }
                // The hint view is added before the ad view, so in the frame layout the ad is
                // drawn on top of it.
                final CleanHintViewUtil xHintViewUtil = new CleanHintViewUtil();
                expressHintView = xHintViewUtil.getTTTempAdHintView(getActivity());
                videoContainer.addView(expressHintView);
                // Centered in the frame.
                videoContainer.addView(ad.getExpressAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }

            List<FilterWord> words = ad.getFilterWords();
            // An empty or missing filter-word list skips only the dislike dialog. The ad listener
            // and the exposure report below are still set up for this ad.
            if (words != null && !words.isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        // Choosing any dislike reason hides the lantern and closes the host
                        // activity.
                        LogUtils.i("lihua", "点击 " + filterWord.getName());
                        lanternAnim.setVisibility(View.GONE);
                        getActivity().finish();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }

            // Toutiao show callbacks pass true to AdManager.onAdShow, while the GDT express path
            // below passes false.
            agg.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    if (expressHintView != null) {
                        expressHintView.setVisibility(View.INVISIBLE);
                    }
                    Logger.i(Logger.TAG,"CleanAd","AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                    AdManager.get().onAdShow(agg, true);
                    if (detailBean != null) {
                        AdConfigManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), agg.getAdParam().getAdsId());
                    }
                    AdReportHelper.adStatisticsReport(detailBean, agg, 0);
                    AdClickStatistics.statisticTouTiaoShow(agg);
                    Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onAdShow----328--  "+"clean_recommend_tt_video_frly.getWidth() = "+ videoContainer.getWidth());
                    Logger.i(Logger.TAG,"CleanAd","CleanAdStyleTwoAdFragment---onAdShow----328--  "+" = ");


                }

                @Override
                public void onAdFail() {
                    // A failed express ad closes the host activity, as the null-ad case in
                    // initData does.
                    getActivity().finish();
                }

                @Override
                public void onAdClick() {
                    Logger.i(Logger.TAG,"CleanAd","AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                    AdManager.get().onAdClick(agg);
                    AdReportHelper.adStatisticsReport(detailBean,agg,1);
                    AdClickStatistics.statisticTouTiaoClick(agg);
                }

                @Override
                public void onAdClose() {

                }
            });
            // Exposure is reported without title, description or image, since an express ad has
            // none of these self-render fields.
            AdExposureReporter.adExposure(detailBean,agg.getAdParam(),null,null,null,null,false);

        }
        else if(agg.getOriginAd() instanceof  NativeExpressADView){
            // Unlike the Toutiao branch, a GDT express view that is still attached is detached by
            // removing only itself from its parent.
            final NativeExpressADView ad = (NativeExpressADView) agg.getOriginAd();
            ViewParent viewParent = ad.getParent();
            if ( viewParent != null) {
                ((ViewGroup) viewParent).removeView(ad);
            }
            final CleanHintViewUtil xHintViewUtil = new CleanHintViewUtil();
            expressHintView = xHintViewUtil.getTTTempAdHintView(getActivity());
            videoContainer.addView(expressHintView);
            videoContainer.addView(ad);
            // render is called only after the view is in the container, so the rendered ad lands
            // in this layout.
            ad.render();
            agg.setAdListener(new AdListener() {
                @Override
                public void onAdShow() {
                    if (expressHintView != null) {
                        expressHintView.setVisibility(View.INVISIBLE);
                    }
                    AdManager.get().onAdShow(agg, false);
                    if (detailBean != null) {
                        AdConfigManager.getInstance().updateAdShowCount(detailBean.getAdsCode(), agg.getAdParam().getAdsId());
                    }
                    AdClickStatistics.statisticGDTShow(agg);
                    AdReportHelper.adStatisticsReport(detailBean, agg, 0);
                }

                @Override
                public void onAdFail() {
                    getActivity().finish();
                }

                @Override
                public void onAdClick() {
                    AdManager.get().onAdClick(agg);
                    AdClickStatistics.statisticGDTClick(agg);
                    AdReportHelper.adStatisticsReport(detailBean,agg,1);
                }

                // Closing the GDT express ad hides the lantern and finishes the host activity.
                @Override
                public void onAdClose() {
                    lanternAnim.setVisibility(View.GONE);
                    getActivity().finish();
                }
            });

            // Reported once the view is bound and rendering has been requested, before any show
            // callback arrives.
            AdExposureReporter.adExposure(detailBean,agg.getAdParam(),null,null,null,null,false);

        }
    }
}
