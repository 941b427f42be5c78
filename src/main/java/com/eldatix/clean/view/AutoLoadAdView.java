/*
 * Shows one aggregated ad inside a RelativeLayout that inflates ad_land_view and draws the ad into
 * that layout's ad_container frame. requestAd gets the ad-slot config, either over the network or
 * from AdControllerManager's cache. requestAdLogic then checks the show limit, takes a cached
 * AggAd from AdManager and picks a renderer from the wrapped SDK object: self-rendered natives go
 * to showPageAd or showPageAdStyleTwo, and express templates go to showTemplateAd. When no ad is
 * ready, AdConfigManager.requestAd is called, and the "ad_success_notice" handler registered by
 * initSubscribe can render the ad once that notice is posted. Both paths share hasRecroedAd and
 * mAggad, adObjList keeps recent ads for destruction, and destoryAdView tears all of it down.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baserx.RxManager;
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
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.ad.core.listener.AdListener;
import lib.ad.core.dialog.DislikeDialog;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.finish.page.AdControllerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class AutoLoadAdView extends RelativeLayout {

    /**
     * Style-one layout (ad_native_style_one), inflated on the first showPageAd call and reused by
     * every later one.
     */
    public View nativeAdLayout;
    public NativeAdContainer nativeAdContainer;
    public LinearLayout layout_ad_root;
    public ImageView iv_ad_pic;
    public ImageView iv_ad_logo;
    public TextView tv_ad_desc;
    public TextView tv_ad_title;
    public TextView tv_ad_btn;
    /**
     * Frame inside ad_land_view that holds the current ad layout; each show method either clears
     * it or swaps its own layout back in.
     */
    public FrameLayout ad_container;
    /**
     * Optional host callback; every call site checks it for null, so ads still render and report
     * without it.
     */
    public AutoLoadAdListener listener;

    /**
     * Style-two layout (item_ad_exit_normal), inflated on first use by showPageAdStyleTwo and
     * reused afterwards.
     */
    public View nativeAdLayout_style_one;
    public RelativeLayout rl_ad_all_style_two;
    /**
     * Set only by showPageAdStyleTwo for a NativeUnifiedADData ad; showPageAd never updates it.
     */
    public NativeUnifiedADData nativeUnifiedADData;
    public MediaView mediaView;
    public ImageView playIcon;
    public FrameLayout clean_recommend_tt_video_frly;
    /**
     * Ad currently on screen, set by each show method; resumeView reads it and destoryAdView
     * clears it.
     */
    public AggAd mAggad;
    /**
     * True once an ad has been put on screen for the current attempt. requestAdLogic resets it
     * before trying, and the notice handler returns early while it is true, so a notice arriving
     * after a shown ad does not render a second one.
     */
    public boolean hasRecroedAd = false;
    public View inflate;
    /**
     * Read only by showPageAd; the style-two and template layouts ignore it.
     */
    public boolean showNativeAdCloseICon;
    /**
     * Holds the ad_success_notice subscription added by initSubscribe; destoryAdView clears it.
     */
    public RxManager mRxManager;
    /**
     * Subscription of the pending network config request, kept so destoryAdView can cancel it.
     */
    private Subscription mConfigSubscription;
    /**
     * Ads shown by this view, in order. preShowAddAdObj trims it to the newest two by destroying
     * older ones, and destoryAdView destroys whatever remains.
     */
    public List<AggAd> adObjList = new ArrayList();
    /**
     * A value of 2 sends self-rendered ads to showPageAdStyleTwo; any other value, including the
     * default 0, sends them to showPageAd. It is read at dispatch time, so it must be set before
     * the ad is shown.
     */
    public int adShowStyle = 0;

    /**
     * All constructors lead to the three-argument one, which creates the RxManager and inflates
     * the base layout.
     */
    public AutoLoadAdView(Context context) {
        this(context,null);
    }



    public AutoLoadAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoLoadAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRxManager = new RxManager();
        init();



    }

    /**
     * Takes effect on the next dispatch in requestAdLogic or the notice handler; an ad already on
     * screen keeps its layout.
     */
    public void setNativePageAdStyle(int adStyle) {
        adShowStyle = adStyle;
    }

    /**
     * Inflates ad_land_view without a parent and adds it as this view's child. ad_container is
     * looked up here once and reused by all show methods.
     */
    private void init() {
        inflate = View.inflate(getContext(),R.layout.ad_land_view,null);
        ad_container = inflate.findViewById(R.id.ad_container);
        addView(inflate);
    }

    /**
     * Read by showPageAd on each call, so it must be set before the ad is shown for the close icon
     * to appear.
     */
    public void showNativeAdCloseICon(boolean showIcon) {
        this.showNativeAdCloseICon = showIcon;
    }
    /**
     * Shorthand that always fetches the config over the network.
     */
    public void requestAd(String requestCode){
        requestAd(requestCode,true);
    }
    /**
     * An empty or null code hides the whole view and does nothing else. Otherwise the notice
     * handler is registered first, so a success notice posted while the config is still being
     * fetched is not missed. With fetchCOnfig false the cached config is used at once and no
     * next-config request follows a show. With true, the config comes from getAdConfigByNet and
     * the next-config request runs after a successful show.
     */
    public void requestAd(String requestCode,boolean fetchCOnfig) {
        if (TextUtils.isEmpty(requestCode)) {
            this.setVisibility(GONE);
            return;
        }
        initSubscribe(requestCode);
        if (!fetchCOnfig) {
            // If this is null or lacks a usable detail, requestAdLogic skips the show path and
            // goes straight to dealShowAD and a new ad request.
            AdConfigBaseInfo adListInfoRes = AdControllerManager.getInstance().getAdControllerInfoList(requestCode);
            requestAdLogic(requestCode, adListInfoRes, fetchCOnfig,true);
            return;
        }


        /***
         *   1  先拉取广告请求配置 默认
         *  2  执行show广告
         *  3  拉取下一次广告请求配置
         *
         * ***/

        HttpClientController.getAdConfigByNet(requestCode).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<AdConfigBaseInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Kept so destoryAdView can cancel a reply that would otherwise render
                        // into a torn-down view; request(1) asks for exactly one config item.
                        mConfigSubscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(AdConfigBaseInfo adList) {

                        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-onNext-205-" + Thread.currentThread().getName());

                        // A null config renders nothing and starts no ad request.
                        if (adList != null) {
                            // Runs on the main thread because of observeOn, which the view changes
                            // made in the show methods need.
                            requestAdLogic(requestCode, adList, fetchCOnfig,true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns true only when AdManager handed back an ad with a non-null origin object. It returns
     * false when the config is unusable, the show-count or interval check fails, or no ad is
     * cached. getNext asks for the next config after a show, and up decides whether the fallback
     * path starts a new ad request. Both callers here pass up as true.
     */
    public boolean requestAdLogic(String requestAdCode, AdConfigBaseInfo adListInfoRes, boolean getNext,boolean up) {
        // The config counts as usable only with a detail whose commonSwitch list has a non-null
        // first entry. Anything else drops to the fallback below, which receives that same config,
        // possibly null.
        if (adListInfoRes != null &&
                adListInfoRes.getDetail() != null &&
                adListInfoRes.getDetail().getCommonSwitch() != null && adListInfoRes.getDetail().getCommonSwitch().size() > 0 &&
                adListInfoRes.getDetail().getCommonSwitch().get(0) != null) {

            // Reset so that, if nothing is shown on this pass, the ad_success_notice handler is
            // free to render a later ad.
            hasRecroedAd = false;
            Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + requestAdCode + " 已展示次数 " + adListInfoRes.getDetail().getHasDisplayCount());
            // Asks AdConfigManager whether the display-count and interval limits for this code
            // allow another show. When they don't, a config request is made with true and nothing
            // is shown.
            boolean time2AdShowCount = AdConfigManager.getInstance().isTime2AdShowCount(requestAdCode);
            if (!time2AdShowCount) {
                Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-fetThirdAdData-168-- 次数or间隔时间 不过");
                AdConfigManager.getInstance();
                AdConfigManager.requestAdConfigByNet(requestAdCode, true);
                return false;
            }
            // The 4 passed to isHaveAd and getAd is the same constant the notice handler uses, so
            // both paths look up the same cached ads.
            boolean isHaveAd = AdManager.get().isHaveAd(4, requestAdCode);
            Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-requestAd-86--isHaveAd-" + isHaveAd);
            if (isHaveAd) {
                AggAd targetAd = AdManager.get().getAd(4, requestAdCode,false);
                if (targetAd != null && targetAd.getOriginAd() != null) {
                    // Self-rendered natives (NativeResponse, NativeUnifiedADData, TTNativeAd) get
                    // the layout chosen by adShowStyle. Express ads (TTNativeExpressAd,
                    // NativeExpressADView) are placed whole by showTemplateAd.
                    if (targetAd.getOriginAd() instanceof NativeResponse || targetAd.getOriginAd() instanceof NativeUnifiedADData ||
                            targetAd.getOriginAd() instanceof TTNativeAd) {// 原生页面广告

                        if (adShowStyle==2){
                            showPageAdStyleTwo(targetAd, adListInfoRes);
                        }else {
                            showPageAd(targetAd, adListInfoRes);
                        }

                    } else if (targetAd.getOriginAd() instanceof TTNativeExpressAd || targetAd.getOriginAd() instanceof NativeExpressADView) {
                        showTemplateAd(targetAd, adListInfoRes);
                    }
                    // Marks this attempt as served so the notice handler ignores later success
                    // notices; only a new requestAdLogic pass or destoryAdView clears it.
                    hasRecroedAd = true;
                    // Only the network-config path passes getNext as true, so a cached-config
                    // request does not chain another config fetch.
                    if (getNext){
                        AdConfigManager.requestAdConfigByNet(requestAdCode, false);
                    }
                    return true;
                }
            }

        }
        // Fallback path. It is reached with no usable config, or with a usable config but no
        // cached ad, or with an ad whose origin is null; a failed limit check has already returned
        // above.
        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-requestAd-117----request_ad_and_config");
        // dealShowAD receives whatever config arrived, null included.
        AdConfigManager.dealShowAD(adListInfoRes, requestAdCode, true);

        // With up true a new ad request for this code is started; the handler from initSubscribe
        // is what can render a result that arrives later.
        if (up) {
            AdConfigManager.getInstance().requestAd(requestAdCode, false);
        }
        return false;

    }

    /**
     * Registers an "ad_success_notice" handler that repeats requestAdLogic's show path using the
     * cached config for requestCode. The code carried by the notice is only logged, so any success
     * notice triggers a check for this view's own code. Unlike requestAdLogic, the handler does
     * not request config when the limit check fails, does not request the next config after a
     * show, and calls the two-argument getAd.
     */
    private void initSubscribe(String requestCode) {
        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-initSubscribe-159-");
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adsCode) throws Exception {

                Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-accept-159-广告请求成功 AD_REQUEST_SUCCESS:  " + adsCode + " hasRecroedAd = " + hasRecroedAd);
                // Ignores notices once an ad is on screen for the current attempt.
                if (hasRecroedAd) {
                    return;
                }

                // The config is read from AdControllerManager's cache when the notice arrives, not
                // taken from the reply requestAd fetched.
                AdConfigBaseInfo adListInfoRes = AdControllerManager.getInstance().getAdControllerInfoList(requestCode);

                if (adListInfoRes != null &&
                        adListInfoRes.getDetail() != null &&
                        adListInfoRes.getDetail().getCommonSwitch() != null && adListInfoRes.getDetail().getCommonSwitch().size() > 0 &&
                        adListInfoRes.getDetail().getCommonSwitch().get(0) != null) {

                    Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-isTime2AdShowCount 限定展示次数内 一直展示 adsCode " + requestCode + " 已展示次数 " + adListInfoRes.getDetail().getHasDisplayCount());
                    // Same show-count and interval check as in requestAdLogic; a failure only
                    // drops this notice.
                    boolean time2AdShowCount = AdConfigManager.getInstance().isTime2AdShowCount(requestCode);
                    if (!time2AdShowCount) {
                        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-fetThirdAdData-168-- 次数or间隔时间 不过");
                        return;
                    }
                    boolean isHaveAd = AdManager.get().isHaveAd(4, requestCode);
                    Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-requestAd-86--ishaveAd-" + isHaveAd);
                    if (isHaveAd) {
                        AggAd targetAd = AdManager.get().getAd(4, requestCode);
                        if (targetAd != null && targetAd.getOriginAd() != null) {
                            if (targetAd.getOriginAd() instanceof NativeResponse || targetAd.getOriginAd() instanceof NativeUnifiedADData ||
                                    targetAd.getOriginAd() instanceof TTNativeAd) {// 原生页面广告
                                // The layout follows adShowStyle, as in requestAdLogic.
                                if (adShowStyle==2){
                                    showPageAdStyleTwo(targetAd, adListInfoRes);
                                }else {
                                    showPageAd(targetAd, adListInfoRes);
                                }

                            } else if (targetAd.getOriginAd() instanceof TTNativeExpressAd || targetAd.getOriginAd() instanceof NativeExpressADView) {
                                showTemplateAd(targetAd, adListInfoRes);
                            }
                            // Stops later notices from replacing the ad just shown.
                            hasRecroedAd = true;
                        }
                    }


                }

            }
        });
    }

    /**
     * Only logs; every origin type falls into an empty branch, so no ad is paused.
     */
    public void pauseView() {
        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-pauseView-149-");
        if (mAggad != null && mAggad.getOriginAd() != null) {
            // 各类型广告在此均不做暂停处理
            if (mAggad.getOriginAd() instanceof TTNativeExpressAd) {
            } else if (mAggad.getOriginAd() instanceof NativeExpressADView) {
            } else if (mAggad.getOriginAd() instanceof NativeResponse) {
            } else if (mAggad.getOriginAd() instanceof NativeUnifiedADData) {
            } else if (mAggad.getOriginAd() instanceof TTNativeAd) {
            }
        }
    }

    /**
     * Only a NativeUnifiedADData ad gets a resume call, posted 200 ms later on this view; every
     * other type is left alone.
     */
    public void resumeView() {
        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-resumeView-128-");
        if (mAggad != null && mAggad.getOriginAd() != null) {
            // 只有 NativeUnifiedADData 需要恢复
            if (mAggad.getOriginAd() instanceof TTNativeExpressAd) {
            } else if (mAggad.getOriginAd() instanceof NativeExpressADView) {
            } else if (mAggad.getOriginAd() instanceof NativeResponse) {
            } else if (mAggad.getOriginAd() instanceof NativeUnifiedADData) {


                // mAggad is read again when the task runs. A destroy within the 200 ms skips the
                // resume, and the GDT unified ad current at that moment, if any, is the one resumed.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAggad != null && mAggad.getOriginAd() instanceof NativeUnifiedADData) {
                            ((NativeUnifiedADData) (mAggad.getOriginAd())).resume();
                        }

                    }
                }, 200);

            } else if (mAggad.getOriginAd() instanceof TTNativeAd) {
            }
        }
    }

    /**
     * Clears the notice subscriptions and cancels a pending config request first, so no late
     * notice or reply renders into the view, then destroys every retained ad. adObjList itself is
     * not emptied.
     */
    public void destoryAdView() {
        // Reset so a later requestAd starts from the not-yet-shown state.
        hasRecroedAd = false;
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mConfigSubscription != null) {
            mConfigSubscription.cancel();
            mConfigSubscription = null;
        }
        // Each retained ad goes through destoryAd, which treats each SDK type in its own way.
        if (adObjList != null) {
            for (AggAd targetAd : adObjList) {
                Logger.i(Logger.TAG, "devuser", "AutoLoadAdView---destoryAdView----100--  targetAd = " + targetAd);
                destoryAd(targetAd);
            }
        }
        // Cleared after the loop, so the view no longer holds a destroyed ad as current.
        mAggad = null;
    }

    public void setListener(AutoLoadAdListener listener) {
        this.listener = listener;
    }

    /**
     * Puts an express ad's SDK view into ad_container and hooks show and click reporting through
     * AggAd.setAdListener. The view listener hears onAdShow before any rendering, and the ad
     * becomes mAggad and joins adObjList before the container is cleared. Clearing the container
     * also detaches any reused native layout, which is why showPageAd and showPageAdStyleTwo check
     * that layout's parent before adding it again.
     */
    private void showTemplateAd(final AggAd targetAd, AdConfigBaseInfo adConfigBaseInfo) {

        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showTemplateAd-251--");
        if (listener != null) {
            listener.onAdShow(targetAd, adConfigBaseInfo);
        }
        setVisibility(VISIBLE);
        preShowAddAdObj(targetAd);
        mAggad = targetAd;
        // Removes whatever was shown before, including a reused native layout.
        ad_container.removeAllViews();

        if (targetAd.getOriginAd() instanceof TTNativeExpressAd) {
            Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showTemplateAd-259--");
            TTNativeExpressAd expressAd = (TTNativeExpressAd) targetAd.getOriginAd();
            if (expressAd.getExpressAdView() != null) {
                // A view can have only one parent, so the express view is detached first.
                // removeAllViews clears every child of that old parent, not just this view.
                ViewParent parent = expressAd.getExpressAdView().getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                try {
                    // Centered at wrap-content size. If addView throws, the exception is printed,
                    // the ad stays unattached, and the listeners below are still set.
                    ad_container.addView(expressAd.getExpressAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            List<FilterWord> words = expressAd.getFilterWords();
            // With no filter words only the dislike dialog is skipped; setAdListener below still
            // runs.
            if (words != null && !words.isEmpty()) {
                // A new dialog is built on each show from the ad's filter words; picking a reason
                // sends onAdClosed to the view listener.
                final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
                dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        //用户选择不喜欢原因后，通知广告关闭
                        if (listener != null) {
                            listener.onAdClosed(targetAd, adConfigBaseInfo);
                        }
                    }
                });
                expressAd.setDislikeDialog(dislikeDialog);
            }


            // This AggAd listener drives reporting for the TTNativeExpressAd. A show is counted
            // with AdManager, added toward the show limit and reported. A click is counted,
            // reported and passed to the view listener. Its onAdShow does not call the view
            // listener again, since that already happened at the top of this method.
            targetAd.setAdListener(new AdListener() {
                @Override
                public void onAdFail() {

                }


                @Override
                public void onAdShow() {
                    Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView onAdShow TTNativeExpressAd show ");
                    AdManager.get().onAdShow(targetAd, false);
                    // The show count is updated only when a detail is present, while the report
                    // below is sent either way with the detail, possibly null.
                    if (adConfigBaseInfo.getDetail() != null) {
                        AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
                    }
                    HttpClientController.adShowReport(null, null, null,
                            null, adConfigBaseInfo.getDetail());
                }

                @Override
                public void onAdClick() {
                    Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView onAdShow TTNativeExpressAd click ");
                    AdManager.get().onAdClick(targetAd);
                    HttpClientController.adClickReport(null, null, null,
                            null, adConfigBaseInfo.getDetail());
                    if (listener != null) {
                        listener.onAdClick(targetAd, adConfigBaseInfo);
                    }
                }

                @Override
                public void onAdClose() {

                }
            });

        } else if (targetAd.getOriginAd() instanceof NativeExpressADView) {
            Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showTemplateAd-309--");
            // Detached from any earlier parent, added to the container, then rendered by an
            // explicit call. The listener that follows reports and counts the same events as the
            // branch above, sending the show report before the count update.
            NativeExpressADView adView = (NativeExpressADView) targetAd.getOriginAd();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            ad_container.addView(adView);
            //主动调用渲染
            adView.render();


            targetAd.setAdListener(new AdListener() {
                @Override
                public void onAdClick() {
                    AdManager.get().onAdClick(targetAd);
                    HttpClientController.adClickReport(null, null, null,
                            null, adConfigBaseInfo.getDetail());
                    if (listener != null) {
                        listener.onAdClick(targetAd, adConfigBaseInfo);
                    }
                }


                @Override
                public void onAdFail() {

                }

                @Override
                public void onAdShow() {
                    AdManager.get().onAdShow(targetAd, false);
                    HttpClientController.adShowReport(null, null, null,
                            null, adConfigBaseInfo.getDetail());
                    if (adConfigBaseInfo.getDetail() != null) {
                        AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
                    }

                }

                @Override
                public void onAdClose() {

                }
            });
        }
    }


    /**
     * Renders a self-rendered ad into the reused item_ad_exit_normal layout. It looks up the
     * layout's views, fills the title, description, logo and image from the ad, and hands click
     * and exposure handling to the matching SDK object. title, desc and imgUrl start empty and are
     * applied at the end, so a branch that finds nothing leaves blank text and an empty image URL.
     * Clicks in this layout never reach the view listener; only onAdShow does.
     */
    private void showPageAdStyleTwo(AggAd targetAd, AdConfigBaseInfo adConfigBaseInfo) {
        String title = "";
        String desc = "";
        String imgUrl = "";

        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showPageAdStyleTwo-772-");

        // The view is made visible and the listener told before any content is bound.
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onAdShow(targetAd, adConfigBaseInfo);
        }
        preShowAddAdObj(targetAd);
        mAggad = targetAd;
        // Inflated once and reused afterwards; it is put back into the container whenever
        // another view has taken its place there.
        if (nativeAdLayout_style_one == null) {
            nativeAdLayout_style_one = View.inflate(getContext(), R.layout.item_ad_exit_normal, null);
        }
        if (nativeAdLayout_style_one.getParent() != ad_container) {
            ad_container.removeAllViews();
            ad_container.addView(nativeAdLayout_style_one);
        }

        // Views are looked up on every call and stored in shared fields such as iv_ad_pic,
        // mediaView and playIcon, replacing references set by showPageAd.
        tv_ad_title = nativeAdLayout_style_one.findViewById(R.id.tv_ad_title);
        tv_ad_btn = nativeAdLayout_style_one.findViewById(R.id.tv_ad_btn);
        // The action button stays hidden in this layout even though each branch sets its text.
        tv_ad_btn.setVisibility(GONE);
        tv_ad_desc = nativeAdLayout_style_one.findViewById(R.id.tv_ad_desc);
        iv_ad_pic = nativeAdLayout_style_one.findViewById(R.id.iv_ad_pic);
        clean_recommend_tt_video_frly = nativeAdLayout_style_one.findViewById(R.id.clean_recommend_tt_video_frly);
        rl_ad_all_style_two = nativeAdLayout_style_one.findViewById(R.id.rl_ad_all);

        nativeAdContainer = nativeAdLayout_style_one.findViewById(R.id.native_ad_container);
        nativeAdContainer.setVisibility(VISIBLE);

        iv_ad_logo = nativeAdLayout_style_one.findViewById(R.id.iv_ad_logo);
        mediaView = nativeAdLayout_style_one.findViewById(R.id.gdt_media_view);
        playIcon = nativeAdLayout_style_one.findViewById(R.id.gdt_media_playicon_iv);
        // Visibility is reset to the picture-only state on each call, because the layout is reused
        // and an earlier video ad may have changed it.
        iv_ad_pic.setVisibility(VISIBLE);
        mediaView.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        clean_recommend_tt_video_frly.setVisibility(GONE);


        // Writes this ad's id and source into the passed-in config, so later show and click
        // reports that read getDetail() carry them.
        if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
            adConfigBaseInfo.getDetail().getCommonSwitch().get(0).setAdsId(targetAd.getAdParam().getAdsId());
            adConfigBaseInfo.getDetail().setResource(targetAd.getAdParam().getSource());
        }
        // Here the description is preferred as the title. Example: desc "A" and title "B" give
        // title "A" and desc "B"; only title "B" gives "B" for both; neither leaves both empty.
        if (targetAd.getOriginAd() instanceof NativeResponse) {


            final NativeResponse nativeResponse = (NativeResponse) targetAd.getOriginAd();
            iv_ad_logo.setImageResource(R.mipmap.baidu);
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    desc = nativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                desc = nativeResponse.getTitle();
            }

            // The button text depends on whether the ad downloads an app and, if so, whether that
            // package is already installed.
            if (nativeResponse.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    tv_ad_btn.setText("点击打开");
                } else {
                    tv_ad_btn.setText("点击下载");
                }
            } else {
                tv_ad_btn.setText("点击查看");
            }
            // Main image first, then the icon; with neither, the URL stays empty.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imgUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imgUrl = nativeResponse.getIconUrl();
            }


            //推荐调用
            nativeResponse.recordImpression(rl_ad_all_style_two);
            // For Baidu, the show is counted with AdManager and toward the show limit right after
            // recordImpression rather than on a later exposure callback.
            AdManager.get().onAdShow(targetAd, false);
            // The show limit is updated here only when a detail exists.
            if (adConfigBaseInfo.getDetail() != null) {
                AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
            }
            // rl_ad_all_style_two serves only as a guard here. Each of the four views calls
            // handleClick, counts the click with AdManager and sends a click report.
            if (rl_ad_all_style_two != null) {
                tv_ad_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                });
                tv_ad_desc.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                });

                iv_ad_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                });

                tv_ad_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                });
            }


            // For this type the show report is sent right away, with the ad's package, title,
            // description and image URL.
            HttpClientController.adShowReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                    nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());

        } else if (targetAd.getOriginAd() instanceof NativeUnifiedADData) {


            final NativeUnifiedADData detailAdData = (NativeUnifiedADData) targetAd.getOriginAd();
            this.nativeUnifiedADData = detailAdData;
            iv_ad_logo.setImageResource(R.mipmap.gdt);
            // Here the title is preferred, the reverse of the NativeResponse branch. Example:
            // title "A" and desc "B" stay as they are; only desc "B" gives "B" for both.
            if (!TextUtils.isEmpty(detailAdData.getTitle())) {
                title = detailAdData.getTitle();
                if (!TextUtils.isEmpty(detailAdData.getDesc())) {
                    desc = detailAdData.getDesc();
                }
            } else if (!TextUtils.isEmpty(detailAdData.getDesc())) {
                title = detailAdData.getDesc();
                desc = detailAdData.getDesc();
            }

            if (detailAdData.isAppAd()) {
                if (detailAdData.getAppStatus() == 1) {
                    tv_ad_btn.setText("点击打开");
                } else {
                    tv_ad_btn.setText("点击下载");
                }
            } else {
                tv_ad_btn.setText("点击查看");
            }
            // Image URL falls back from the main image to the icon, staying empty if both are
            // empty.
            if (!TextUtils.isEmpty(detailAdData.getImgUrl())) {
                imgUrl = detailAdData.getImgUrl();
            } else if (!TextUtils.isEmpty(detailAdData.getIconUrl())) {
                imgUrl = detailAdData.getIconUrl();
            }

            if (rl_ad_all_style_two != null && nativeUnifiedADData != null && nativeAdContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(tv_ad_title);
                clickableViews.add(tv_ad_desc);
                clickableViews.add(iv_ad_pic);
                clickableViews.add(tv_ad_btn);

                // The 0 by 0 LayoutParams go to bindAdToView along with the four clickable views,
                // all inside nativeAdContainer.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                detailAdData.bindAdToView(getContext(), nativeAdContainer, layoutParams, clickableViews);
                // AdManager counts the show as soon as the ad is bound; the show report and the
                // show-limit update wait for onADExposed.
                AdManager.get().onAdShow(targetAd, false);
                detailAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // The report needs a non-empty commonSwitch, but the show count is updated
                        // whenever a detail exists.
                        if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                            HttpClientController.adShowReport(null, detailAdData.getTitle(), detailAdData.getDesc(),
                                    detailAdData.getImgUrl(), adConfigBaseInfo.getDetail());
                        }
                        if (adConfigBaseInfo.getDetail() != null) {
                            AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADClicked() {
                        if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                            HttpClientController.adClickReport(null, detailAdData.getTitle(), detailAdData.getDesc(),
                                    detailAdData.getImgUrl(), adConfigBaseInfo.getDetail());
                        }
                        // The click is counted with AdManager after the report; the view listener
                        // is not told in this layout.
                        AdManager.get().onAdClick(targetAd);
                    }
                });



                // A video ad swaps the picture for mediaView and shows the play icon. INVISIBLE
                // keeps the picture's space in the layout while the video takes its place.
                if (detailAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {// 视频广告
                    if (iv_ad_pic != null && mediaView != null && playIcon != null) {
                        Logger.i(Logger.TAG, "CleanAd", "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                        mediaView.setVisibility(VISIBLE);
                        playIcon.setVisibility(VISIBLE);
                        iv_ad_pic.setVisibility(View.INVISIBLE);
                        VideoOption.Builder videoBuilder = new VideoOption.Builder();
                        videoBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                        VideoOption option = videoBuilder.build();

                        detailAdData.bindMediaView(mediaView, option, new NativeADMediaListener() {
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

                                // Once the video has loaded the play icon goes away; on error or
                                // completion the picture comes back in place of the video.
                                mediaView.setVisibility(VISIBLE);
                                playIcon.setVisibility(View.GONE);
                                iv_ad_pic.setVisibility(View.INVISIBLE);

                            }

                            @Override
                            public void onVideoError(com.qq.e.comm.util.AdError adError) {
                                mediaView.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                                iv_ad_pic.setVisibility(View.VISIBLE);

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
                            public void onVideoCompleted() {

                                mediaView.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                                iv_ad_pic.setVisibility(View.VISIBLE);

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
            }

        } else if (targetAd.getOriginAd() instanceof TTNativeAd) {

            // The title is preferred, and with only a description that text fills both.
            // getImageList().get(0) below requires at least one image in the list.
            final TTNativeAd ttNativeAd = (TTNativeAd) targetAd.getOriginAd();
            iv_ad_logo.setImageResource(R.mipmap.toutiao);

            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    desc = ttNativeAd.getDescription();
                }

            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            }
            // Only the download interaction type gets the download text; every other type gets the
            // view text.
            if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }
            tv_ad_title.setText(title);
            tv_ad_desc.setText(desc);
            if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                imgUrl = ttNativeAd.getImageList().get(0).getImageUrl();

            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                imgUrl = ttNativeAd.getIcon().getImageUrl();
            }
            // Video mode shows the SDK's own ad view in clean_recommend_tt_video_frly. It is added
            // only when it has no parent, so a view still attached elsewhere leaves the frame's
            // earlier content in place.
            if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                iv_ad_pic.setVisibility(View.INVISIBLE);
                clean_recommend_tt_video_frly.setVisibility(View.VISIBLE);
                View adView = ttNativeAd.getAdView();
                if (adView != null && adView.getParent() == null) {
                    clean_recommend_tt_video_frly.removeAllViews();
                    clean_recommend_tt_video_frly.addView(adView);
                }
            } else {
                Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                clean_recommend_tt_video_frly.setVisibility(View.GONE);
                iv_ad_pic.setVisibility(View.VISIBLE);
            }


            //可以被点击的view，同时作为触发创意广告的view
            List<View> clickViews = new ArrayList<>();
            // registerViewForInteraction gets rl_ad_all_style_two as the container and this list
            // in both view slots. onAdClicked is left empty, so only onAdCreativeClick reports and
            // counts a click.
            clickViews.add(tv_ad_title);
            clickViews.add(tv_ad_desc);
            clickViews.add(iv_ad_pic);
            clickViews.add(tv_ad_btn);
            clickViews.add(clean_recommend_tt_video_frly);
            ttNativeAd.registerViewForInteraction(rl_ad_all_style_two, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adClickReport(null, ad.getTitle(), ad.getDescription(),
                                ad.getImageList().get(0).getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                    AdManager.get().onAdClick(targetAd);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // The show report, the AdManager count and the show-limit update all happen in
                    // this SDK callback, not when the view is bound.
                    if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adShowReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(),
                                ad.getImageList().get(0).getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                    AdManager.get().onAdShow(targetAd, false);
                    if (adConfigBaseInfo.getDetail() != null) {
                        AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
                    }
                }
            });

        }

        // Final texts and image for every branch. For TTNativeAd the texts were already set and
        // are written again with the same values.
        tv_ad_title.setText(title);
        tv_ad_desc.setText(desc);
        // clean_ad_bg_eeeeee is the default drawable passed to ImageHelper along with the chosen
        // URL, which may be empty.
        ImageHelper.displayImage(iv_ad_pic, imgUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
    }

    /**
     * Renders a self-rendered ad into the reused ad_native_style_one layout, with an optional
     * close icon, picture sizing from the ad's image dimensions, and a view-listener call on every
     * click path. It shares the iv_ad_pic, mediaView and playIcon fields with showPageAdStyleTwo
     * and leaves nativeUnifiedADData untouched. title, desc and imgUrl are filled per SDK type and
     * applied to the views at the end.
     */
    private void showPageAd(final AggAd targetAd, AdConfigBaseInfo adConfigBaseInfo) {
        String title = "";
        String desc = "";
        String imgUrl = "";

        Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showPageAd-232-");

        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onAdShow(targetAd, adConfigBaseInfo);
        }
        preShowAddAdObj(targetAd);
        mAggad = targetAd;
        // Same rule as the style-two layout: inflated once, and put back into the container
        // whenever another view has taken its place there.
        if (nativeAdLayout == null) {
            nativeAdLayout = View.inflate(getContext(), R.layout.ad_native_style_one, null);
        }
        if (nativeAdLayout.getParent() != ad_container) {
            ad_container.removeAllViews();
            ad_container.addView(nativeAdLayout);
        }
        // This only turns the icon on; the reused layout keeps whatever visibility an earlier call
        // gave it. A tap reports onAdClosed and leaves hiding the ad to the listener.
        if (showNativeAdCloseICon) {
            View iv_ad_close = nativeAdLayout.findViewById(R.id.iv_ad_close);
            iv_ad_close.setVisibility(VISIBLE);
            iv_ad_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClosed(targetAd, adConfigBaseInfo);
                    }
                }
            });
        }

        NativeAdContainer native_ad_container = nativeAdLayout.findViewById(R.id.native_ad_container);
        layout_ad_root = nativeAdLayout.findViewById(R.id.layout_ad_root);
        TextView news_ad_title_tv = nativeAdLayout.findViewById(R.id.news_ad_title_tv);
        TextView tv_desc_btn_down = nativeAdLayout.findViewById(R.id.tv_desc_btn_down);
        // Each branch fills in the action text, but it stays hidden in this layout.
        tv_desc_btn_down.setVisibility(GONE);
        TextView news_ad_digest_tv = nativeAdLayout.findViewById(R.id.news_ad_digest_tv);
        iv_ad_pic = nativeAdLayout.findViewById(R.id.news_ad_photo_iv);
        ImageView news_summary_photo_iv_small_icon = nativeAdLayout.findViewById(R.id.news_summary_photo_iv_small_icon);
        mediaView = nativeAdLayout.findViewById(R.id.gdt_media_view);
        playIcon = nativeAdLayout.findViewById(R.id.new_photo_video_iv);
        iv_ad_pic.setVisibility(VISIBLE);
        mediaView.setVisibility(GONE);
        playIcon.setVisibility(GONE);

        // Same write-back of the ad's id and source into the passed-in config as in
        // showPageAdStyleTwo.
        if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
            adConfigBaseInfo.getDetail().getCommonSwitch().get(0).setAdsId(targetAd.getAdParam().getAdsId());
            adConfigBaseInfo.getDetail().setResource(targetAd.getAdParam().getSource());
        }
        if (targetAd.getOriginAd() instanceof NativeResponse) {


            final NativeResponse nativeResponse = (NativeResponse) targetAd.getOriginAd();
            // The picture view is sized from the ad's main picture width and height through
            // AdImageAdapter before the image loads.
            AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
            news_summary_photo_iv_small_icon.setImageResource(R.mipmap.baidu);
            // Same description-first choice as in showPageAdStyleTwo.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    desc = nativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                desc = nativeResponse.getTitle();
            }

            if (nativeResponse.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                    tv_desc_btn_down.setText("点击打开");
                } else {
                    tv_desc_btn_down.setText("点击下载");
                }
            } else {
                tv_desc_btn_down.setText("点击查看");
            }
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imgUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imgUrl = nativeResponse.getIconUrl();
            }


            //推荐调用
            nativeResponse.recordImpression(layout_ad_root);
            // Counted with AdManager right after recordImpression on layout_ad_root; the show
            // report and the show-limit update come after the click handlers.
            AdManager.get().onAdShow(targetAd, false);
            // Each of the four views calls handleClick, counts and reports the click, and then
            // tells the view listener.
            if (layout_ad_root != null) {
                news_ad_title_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                        if (listener != null) {
                            listener.onAdClick(targetAd, adConfigBaseInfo);
                        }
                    }
                });
                news_ad_digest_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                        if (listener != null) {
                            listener.onAdClick(targetAd, adConfigBaseInfo);
                        }
                    }
                });

                iv_ad_pic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                        if (listener != null) {
                            listener.onAdClick(targetAd, adConfigBaseInfo);
                        }
                    }
                });

                tv_desc_btn_down.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdManager.get().onAdClick(targetAd);
                        HttpClientController.adClickReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                                nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());
                        if (listener != null) {
                            listener.onAdClick(targetAd, adConfigBaseInfo);
                        }
                    }
                });
            }


            HttpClientController.adShowReport(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                    nativeResponse.getImageUrl(), adConfigBaseInfo.getDetail());

            if (adConfigBaseInfo.getDetail() != null) {
                AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
            }

        } else if (targetAd.getOriginAd() instanceof NativeUnifiedADData) {


            final NativeUnifiedADData detailAdData = (NativeUnifiedADData) targetAd.getOriginAd();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, detailAdData.getPictureWidth(), detailAdData.getPictureHeight());
            news_summary_photo_iv_small_icon.setImageResource(R.mipmap.gdt);
            // Title and description are taken as they are, with no fallback between them, unlike
            // the style-two layout.
            title = detailAdData.getTitle();
            desc = detailAdData.getDesc();


            if (detailAdData.isAppAd()) {
                if (detailAdData.getAppStatus() == 1) {
                    tv_desc_btn_down.setText("点击打开");
                } else {
                    tv_desc_btn_down.setText("点击下载");
                }
            } else {
                tv_desc_btn_down.setText("点击查看");
            }
            if (!TextUtils.isEmpty(detailAdData.getImgUrl())) {
                imgUrl = detailAdData.getImgUrl();
            } else if (!TextUtils.isEmpty(detailAdData.getIconUrl())) {
                imgUrl = detailAdData.getIconUrl();
            }


            // Binding happens only if both the root and the container were found. Otherwise the
            // texts and image are still set below, but the ad is neither clickable nor counted.
            if (layout_ad_root != null && native_ad_container != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(news_ad_title_tv);
                clickableViews.add(news_ad_digest_tv);
                clickableViews.add(iv_ad_pic);
                clickableViews.add(tv_desc_btn_down);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                detailAdData.bindAdToView(getContext(), native_ad_container, layoutParams, clickableViews);
                // As in style two, AdManager counts the show at bind time, and the report and
                // limit update wait for onADExposed. Clicks in this layout also reach the view
                // listener.
                AdManager.get().onAdShow(targetAd, false);
                detailAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                            HttpClientController.adShowReport(null, detailAdData.getTitle(), detailAdData.getDesc(),
                                    detailAdData.getImgUrl(), adConfigBaseInfo.getDetail());
                        }
                        if (adConfigBaseInfo.getDetail() != null) {
                            AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
                        }
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADClicked() {
                        if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                            HttpClientController.adClickReport(null, detailAdData.getTitle(), detailAdData.getDesc(),
                                    detailAdData.getImgUrl(), adConfigBaseInfo.getDetail());
                        }
                        AdManager.get().onAdClick(targetAd);
                        if (listener != null) {
                            listener.onAdClick(targetAd, adConfigBaseInfo);
                        }
                    }
                });

                if (detailAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {// 视频广告
                    if (iv_ad_pic != null && mediaView != null && playIcon != null) {
                        // Same video swap as in the style-two layout: mediaView and the play icon
                        // appear, and the picture keeps its space while hidden.
                        mediaView.setVisibility(VISIBLE);
                        playIcon.setVisibility(VISIBLE);
                        iv_ad_pic.setVisibility(View.INVISIBLE);
                        VideoOption.Builder videoBuilder = new VideoOption.Builder();
                        videoBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                        VideoOption option = videoBuilder.build();
                        detailAdData.bindMediaView(mediaView, option, new NativeADMediaListener() {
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

                                mediaView.setVisibility(VISIBLE);
                                playIcon.setVisibility(View.GONE);
                                iv_ad_pic.setVisibility(View.INVISIBLE);

                            }

                            @Override
                            public void onVideoError(com.qq.e.comm.util.AdError adError) {
                                mediaView.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                                iv_ad_pic.setVisibility(View.VISIBLE);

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
                            public void onVideoCompleted() {

                                mediaView.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                                iv_ad_pic.setVisibility(View.VISIBLE);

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
            }

        } else if (targetAd.getOriginAd() instanceof TTNativeAd) {

            // Same title-first fallback as in style two. getImageList().get(0) is read without a
            // check below, so the list must not be empty.
            final TTNativeAd ttNativeAd = (TTNativeAd) targetAd.getOriginAd();
            news_summary_photo_iv_small_icon.setImageResource(R.mipmap.toutiao);

            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    desc = ttNativeAd.getDescription();
                }

            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            }
            if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                tv_desc_btn_down.setText("点击下载");
            } else {
                tv_desc_btn_down.setText("点击查看");
            }
            news_ad_title_tv.setText(title);
            news_ad_digest_tv.setText(desc);
            // The picture view is sized from the first image's width and height even when the icon
            // URL is used instead.
            TTImage ttImage = ttNativeAd.getImageList().get(0);
            if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                imgUrl = ttNativeAd.getImageList().get(0).getImageUrl();
                AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, ttImage.getWidth(), ttImage.getHeight());
            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                imgUrl = ttNativeAd.getIcon().getImageUrl();
                AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, ttImage.getWidth(), ttImage.getHeight());
            }
            // Video mode reuses mediaView as a plain container for the SDK's ad view, which is
            // added only when it has no parent.
            if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showPageAd-472--347-- 视频类型");
                iv_ad_pic.setVisibility(View.INVISIBLE);
                mediaView.setVisibility(VISIBLE);
                View adView = ttNativeAd.getAdView();
                if (adView != null && adView.getParent() == null) {
                    mediaView.removeAllViews();
                    mediaView.addView(adView);
                }
            } else {
                Logger.i(Logger.TAG, "CleanAd", "AutoLoadAdView-showPageAd-484-- 普通类型");
                mediaView.setVisibility(View.GONE);
                iv_ad_pic.setVisibility(View.VISIBLE);
            }
            //可以被点击的view，同时作为触发创意广告的view
            List<View> clickViews = new ArrayList<>();
            clickViews.add(news_ad_title_tv);
            clickViews.add(news_ad_digest_tv);
            clickViews.add(iv_ad_pic);
            clickViews.add(tv_desc_btn_down);
            clickViews.add(mediaView);
            // onAdClicked forwards to onAdCreativeClick, so either callback reports the click,
            // counts it and tells the view listener.
            ttNativeAd.registerViewForInteraction(layout_ad_root, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adClickReport(null, ad.getTitle(), ad.getDescription(),
                                ad.getImageList().get(0).getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                    AdManager.get().onAdClick(targetAd);
                    if (listener != null) {
                        listener.onAdClick(targetAd, adConfigBaseInfo);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // As in style two, the show is reported, counted and added to the show limit
                    // only when the SDK calls onAdShow.
                    if (adConfigBaseInfo.getDetail() != null && adConfigBaseInfo.getDetail().getCommonSwitch() != null && adConfigBaseInfo.getDetail().getCommonSwitch().size() > 0) {
                        HttpClientController.adShowReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(),
                                ttNativeAd.getImageList().get(0).getImageUrl(), adConfigBaseInfo.getDetail());
                    }
                    AdManager.get().onAdShow(targetAd, false);
                    if (adConfigBaseInfo.getDetail() != null) {
                        AdConfigManager.getInstance().updateAdShowCount(adConfigBaseInfo.getDetail().getAdsCode(), targetAd.getAdParam().getAdsId());
                    }
                }
            });

        }

        // Final texts and image load for all branches; the TTNativeAd texts are written a second
        // time with the same values.
        news_ad_title_tv.setText(title);
        news_ad_digest_tv.setText(desc);
        ImageHelper.displayImage(iv_ad_pic, imgUrl, R.drawable.clean_ad_bg_eeeeee, CleanAppApplication.getInstance());
    }

    /**
     * Appends the ad and, once the list holds three or more entries, destroys and removes the
     * entry two places before it, so the current ad and the one before it remain. Example: [A, B]
     * plus C gives [A, B, C]; indexOf(C) is 2 and i is 0, so A is destroyed and removed, leaving
     * [B, C]. If the ad was already in the list, indexOf finds its earlier slot: [A, B] plus A
     * gives index 0 and i of -2, so nothing is removed.
     */
    private void preShowAddAdObj(AggAd targetAd) {
        adObjList.add(targetAd);
        int indexOf = adObjList.indexOf(targetAd);
        if (adObjList.size() >= 3) { //预存
            int i = indexOf - 2;
            if (i >= 0) {
                AggAd aggAd = adObjList.get(i);
                destoryAd(aggAd);
                // remove(Object) drops the first entry equal to aggAd.
                adObjList.remove(aggAd);
            }
        }
    }

    /**
     * Null is ignored. A TTNativeExpressAd is removed from AdManager before destroy is called on
     * it. NativeExpressADView and NativeUnifiedADData are destroyed without that step, and
     * NativeResponse and TTNativeAd are left as they are.
     */
    private void destoryAd(AggAd targetAd) {
        if (targetAd != null) {
            Logger.i(Logger.TAG, "devuser", "AutoLoadAdView---destoryAd----108--  targetAd = " + targetAd);
            if (targetAd.getOriginAd() instanceof TTNativeExpressAd) {
                AdManager.get().removeAggAd(targetAd);
                ((TTNativeExpressAd) targetAd.getOriginAd()).destroy();
            } else if (targetAd.getOriginAd() instanceof NativeExpressADView) {
                ((NativeExpressADView) targetAd.getOriginAd()).destroy();
            } else if (targetAd.getOriginAd() instanceof NativeResponse) {
                //无需销毁
            } else if (targetAd.getOriginAd() instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) targetAd.getOriginAd()).destroy();
            } else if (targetAd.getOriginAd() instanceof TTNativeAd) {
                //无需销毁
            }
        }
    }

    /**
     * Callbacks to the host. onAdShow fires from every show method before content is bound.
     * onAdClosed comes from the template dislike dialog or the showPageAd close icon. onAdClick
     * comes from template clicks and showPageAd clicks, never from showPageAdStyleTwo.
     */
    public interface AutoLoadAdListener {
        void onAdShow(AggAd targetAd, AdConfigBaseInfo adConfigBaseInfo);

        void onAdClosed(AggAd targetAd, AdConfigBaseInfo adConfigBaseInfo);

        void onAdClick(AggAd targetAd, AdConfigBaseInfo adConfigBaseInfo);
    }
}
