/*
 * Shows one pre-fetched ad on a back page, then leaves either to a finish-done screen or to the
 * screen the user came from. getContentViewId reads the launch extras and takes the ad from
 * AdManager, choosing a layout by whether the ad is a template. initViewAndData wires the views
 * and routes the ad by its SDK type, to showPageAd for self-rendered ads or to showTemplateAd for
 * express ads. Every exit goes through jumpActivity, which picks the destination from toWhere: the
 * close button, the back key, a missing or failed ad, some clicks, and a resume after a pause.
 * ActivityHandler briefly shows a tap-blocking overlay after each ad click.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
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
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.backwindow.CleanBackWindowActivity;
import com.eldatix.clean.backwindow.CleanBackWindowBean;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCircleBtnRippleView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.ad.core.dialog.DislikeDialog;
import lib.ad.core.listener.AdListener;
import lib.clean.core.ad.AdClickStatistics;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdImageAdapter;
import com.eldatix.clean.backwindow.BackWindowConfigManager;
import lib.clean.core.finish.page.AdControllerManager;
import lib.clean.core.ad.AdReportHelper;
import app.clean.action.DalbeRenJumpUtils;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.ad.AdSwitchInfoHelper;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts the back-page ad. Fields filled in getContentViewId (action, aggAd,
 * intentData, toWhere, backToMain) are read by initViewAndData, the ad routing and every exit
 * path, so they must be set before initViewAndData runs.
 */
public class CleanBackPageActivity extends BaseActivity {

    /**
     * Set only in the GDT self-rendered branch of showPageAd, so that onResume and onDestroy can
     * call resume() and destroy() on it. It stays null for every other ad type, and both calls
     * then do nothing.
     */
    public NativeUnifiedADData gdtAd;
    /**
     * Root ad layout, looked up in showPageAd. It is the impression view for Baidu, the
     * registration container for TT, and the only large click target under the "super" click-area
     * config.
     */
    public LinearLayout adAllLayout;
    public NativeAdContainer nativeAdContainer;
    public boolean adLoaded = false;
    /**
     * Passed to AdReportHelper.showRecommendAdStatic in the TT template branch. It starts as ""
     * and changes only through setPageType.
     */
    public String pageType = "";
    /**
     * Ad position key, used both to fetch the ad and to look up controller config. It comes from
     * the "clean_action" extra, or is "clean_finish_page_back_adcp" when that extra is empty or
     * missing.
     */
    public String action;
    public String comeFrom;
    /**
     * Wrapper around the SDK ad object. Null means no ad was available for this position, and the
     * page then exits through jumpActivity(2).
     */
    public AggAd aggAd;
    /**
     * Only the value "jump2finish" changes behaviour: jumpActivity then opens a finish-done screen
     * instead of returning to the origin. A missing extra leaves it null, which acts like any
     * other value because equals is called on the literal.
     */
    public String toWhere = "";
    /**
     * Launch extras kept for forwarding to the finish-done screen and for reports. It is created
     * eagerly, so getIntentData returns a non-null object even when the activity was started
     * without extras.
     */
    public DalbeRenIntentDataInfo intentData = new DalbeRenIntentDataInfo();
    /**
     * Read by onResume: when true, the next resume leaves the page via jumpActivity(6). Ad click
     * handlers set it for ads that open a landing page, and onPause also sets it to true on every
     * pause.
     */
    public boolean adClicked = false;       //是否点击了广告

    public ImageView arrowView;
    public Animation arrowAnim;
    /**
     * Animated button at the bottom. showPageAd starts its animation, onDestroy cancels it, and it
     * is a click target in the default click area.
     */
    public CleanCircleBtnRippleView rippleButton;
    /**
     * Overlay toggled by doHandlerMsg. While it is visible and clickable it takes taps meant for
     * the views below it, for two seconds after an ad click.
     */
    public View outClickView;
    /**
     * Created in initViewAndData. Ad click handlers post MSG_IGNORE_CLICK_START to it, and
     * doHandlerMsg handles the messages.
     */
    public ActivityHandler handler;
    /**
     * Shows the overlay. Every self-rendered click path sends it after reporting the click.
     */
    public static final int MSG_IGNORE_CLICK_START=2;
    /**
     * Posted 2000 ms after the overlay appears, to hide it again. Pending copies are dropped at
     * the start of showPageAd and in onDestroy.
     */
    public static final int MSG_IGNORE_CLICK_END=3;
    /**
     * Placeholder added under a template ad in showTemplateAd. It is made INVISIBLE, so it keeps
     * its space, once the ad's onAdShow fires. It stays null for self-rendered ads.
     */
    public View hintView;
    /**
     * Read from "key_back_to_main". When true, returnToOrigin starts the main screen even if it is
     * already alive.
     */
    public boolean backToMain; // 是否 返回主页面
    /**
     * Read from "clean_short_video_ad_key". When true, getContentViewId bumps the finish-page
     * usage count for config type 10012 once per launch.
     */
    public boolean shortVideoAdClicked; // 短视频广告点击

    /**
     * Holds the activity through a WeakReference, so a queued delayed message cannot keep a
     * finished activity reachable. The no-argument Handler constructor binds it to the looper of
     * the thread that creates it, which is the thread running initViewAndData.
     */
    public static class ActivityHandler extends Handler{

        public WeakReference<CleanBackPageActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the activity has been collected is dropped silently.
            if(activityRef != null && activityRef.get() != null){
                activityRef.get().doHandlerMsg(msg);
            }
        }

        public ActivityHandler(CleanBackPageActivity insertPageActivity) {
            activityRef=new WeakReference<>(insertPageActivity);
        }
    }

    /**
     * Runs before initViewAndData, and the fields initialised here drive the rest of the page.
     * Both the layout and the ad depend on the launch extras.
     */
    @Override
    public int getContentViewId() {

        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        // Without extras no ad is fetched and aggAd stays null. The blue layout is returned, and
        // initRecommenData then leaves through jumpActivity(2).
        if (getIntent() != null && getIntent().getExtras() != null) {

            action = getIntent().getExtras().getString("clean_action", "");
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            toWhere = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            shortVideoAdClicked = getIntent().getBooleanExtra("clean_short_video_ad_key", false);
            if (shortVideoAdClicked) {
                AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByType(10012));
            }
            // TextUtil.isEmpty also covers the "" default used when "clean_action" is absent, so
            // the fallback key applies in both cases.
            if (TextUtil.isEmpty(action)) {
                action = "clean_finish_page_back_adcp";
            }
            // Takes the ad prepared for this position. showPageAd, showTemplateAd and the click
            // callbacks all read the field set here.
            aggAd = AdManager.get().getAd(4, action, true, true);

            // finish() is requested, but a layout id is still returned for the base class to
            // inflate. If initViewAndData still runs, initRecommenData sees the null ad and calls
            // jumpActivity(2).
            if (aggAd == null) {
                finish();
                return R.layout.clean_insirt_page_ad_blue_btn;
            } else {
                LogUtils.i("CleanAd","CleanInsertPageActivity getContentViewId 取出广告 aggAd =  " +aggAd );
                // Template (express) ads get the green layout. That layout must contain
                // clean_recommend_tt_video_frly, because showTemplateAd returns without showing
                // anything when the frame is absent.
                if (aggAd.isOriginAdTemplate()) {
                    LogUtils.i("CleanAd","CleanInsertPageActivity getContentViewId 走模版广告布局 ");
                    return R.layout.clean_insirt_page_ad_green_template;
                } else {
                    return R.layout.clean_insirt_page_ad_blue_btn;
                }
            }
        }
         return R.layout.clean_insirt_page_ad_blue_btn;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    @Override
    public void initViewAndData() {
        // Created first, because showPageAd clears its queue and the click callbacks post to it.
        handler = new ActivityHandler(this);
        arrowView = (ImageView) obtainView(R.id.iv_ad_arrow);
        outClickView = obtainView(R.id.v_out_click);
        rippleButton = (CleanCircleBtnRippleView) obtainView(R.id.fl_btn);
        if(rippleButton!=null){
            // Long screens get 30dp of bottom padding, and other devices with a navigation bar get
            // 10dp. Any other device keeps the XML padding. For example, at density 3 the
            // long-screen case sets 90 px.
            if (AppUtil.isLongScreen()) {
                int bottom=  DisplayUtil.dip2px(getApplicationContext(),30.0f);
                rippleButton.setPadding(rippleButton.getPaddingLeft(), rippleButton.getPaddingTop(), rippleButton.getPaddingRight(), bottom);
            } else if (AppUtil.hasNavBar(this)) {
                int bottom=  DisplayUtil.dip2px(getApplicationContext(),10.0f);
                rippleButton.setPadding(rippleButton.getPaddingLeft(), rippleButton.getPaddingTop(), rippleButton.getPaddingRight(), bottom);
            }
        }

        // The close button takes the same exit route as the back key. Only the logged type
        // differs.
        View close = obtainView(R.id.iv_ad_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    jumpActivity(1);
                }
            });
        }
        initIntentData();
    }

    /**
     * Only logs and delegates to initRecommenData.
     */
    private void initIntentData() {

        Logger.i(Logger.TAG,"back","CleanBackPageActivity initIntentData  ");

        initRecommenData();
    }

    /**
     * Builds the reporting config for the ad and routes it to a renderer by its SDK class. With no
     * ad or no origin ad, it exits through jumpActivity(2).
     */
    public void initRecommenData() {

        Logger.i(Logger.TAG,"handler","CleanBackPageActivity---initRecommenData --133-- add ");

        // Server-side controller config for this position. It may be null or have no detail, in
        // which case one is synthesised below.
        AdConfigBaseInfo adControllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(action);
        final AdConfigBaseInfo.DetailBean adControllerBean;

        if (aggAd != null&&aggAd.getOriginAd() != null) {

            adControllerBean = (adControllerInfo == null || adControllerInfo.getDetail() == null) ? null : adControllerInfo.getDetail();

            // The synthesised DetailBean carries the ad's id, source and one CommonSwitchBean with
            // its adsId. A list of size 1 passes the "size() > 0" checks in showPageAd and the SDK
            // callbacks, so refreshAdInfo and the list reports run. If getAdParam() is null, the
            // bean stays empty with a null commonSwitch, and those reports are skipped.
            AdConfigBaseInfo.DetailBean recommendAd = adControllerBean;
            if (recommendAd == null) {
                recommendAd = new AdConfigBaseInfo.DetailBean();
                if (aggAd != null && aggAd.getAdParam() != null) {
                    recommendAd.setAdsCode(action);
                    recommendAd.setId(aggAd.getAdParam().getId());
                    recommendAd.setResource(aggAd.getAdParam().getSource());
                    List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeans = new ArrayList<>();
                    AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    commonSwitchBeans.add(commonSwitchBean);
                    recommendAd.setCommonSwitch(commonSwitchBeans);
                    recommendAd.setResource(aggAd.getAdParam().getSource());
                }
            }
            if (aggAd != null) {
                // Baidu, GDT unified and TT native ads are drawn by this activity from their
                // fields. Express ads supply their own view.
                if (aggAd.getOriginAd() instanceof NativeResponse||aggAd.getOriginAd() instanceof NativeUnifiedADData|| aggAd.getOriginAd() instanceof TTNativeAd) {
                    showPageAd(aggAd, recommendAd);
                    return;
                }

                // An origin ad of any other class matches neither branch, so no renderer runs and
                // the inflated layout stays as it is.
                if (aggAd.getOriginAd() instanceof TTNativeExpressAd|| aggAd.getOriginAd() instanceof NativeExpressADView) {
                    showTemplateAd(aggAd, recommendAd);
                    return;
                }
            }

        }else{
            // No ad to show: leave the same way as the back key.
            jumpActivity(2);
        }

    }

    /**
     * Single exit point. The type argument is only logged and identifies the caller: 1 close, 2
     * back key or no ad, 3 Baidu download click, 4 GDT app click, 5 TT download click, 6 resume
     * after pause, 102 template events.
     */
    private void jumpActivity(int type) {

        Logger.i(Logger.TAG,"back","CleanBackPageActivity jumpActivity type "+type);
        if ("jump2finish".equals(toWhere)){
            Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-getOut-257--");
            jumpToFinishDone();
        }else{
            Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-getOut-260--");
            returnToOrigin();
        }
    }

    /**
     * 跳转整理完成
     */
    private void jumpToFinishDone() {

        // DalbeRenJumpUtils picks the finish-done screen from the config matched by the content
        // and fills the intent. The extras are put after that call, so any value the util set
        // under the same keys is overwritten.
        Intent intent = new Intent();

        DalbeRenConfigBean dalbeRenConfigBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());
        CleanPageActionBean pageActionBean = new CleanPageActionBean();
        pageActionBean.setmComeFrom(intentData.getComeFrom());
        pageActionBean.setmContent(intentData.getmContent());
        pageActionBean.setGarbageSize(intentData.getGarbageSize());
        pageActionBean.setNetSpeed(intentData.getNetSpeed());
        pageActionBean.setNetSpeedPercent(intentData.getNetSpeedPercent());

        DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(pageActionBean, intent, this, dalbeRenConfigBean);
        intent.putExtra("clean_comefrom", intentData.getComeFrom());
        intent.putExtra("clean_content", intentData.getmContent());
        intent.putExtra("garbageSize", intentData.getGarbageSize());
        // WeChat data is forwarded only when it is longer than two characters. A value of length 2
        // or less is dropped, as is a null value.
        if (!TextUtils.isEmpty(intentData.getmWxData()) && intentData.getmWxData().length()>2){

            intent.putExtra("clean_wx_to_dalberen_data", intentData.getmWxData());
        }
        startActivity(intent);
        // Finishing after the start removes this page from the back stack, so back from the
        // finish-done screen does not return here.
        finish();
    }

    private void returnToOrigin() {
        // For entries from the back window, the scene config is looked up with the static
        // CleanBackWindowActivity.lastSceneType.
        if ("clean_comefrom_back_window".equals(intentData.getComeFrom())) {

            CleanBackWindowBean.ToastConfigListBean sceneBeanBySceneType = BackWindowConfigManager.getInstance().getShowBeanBySceneType(CleanBackWindowActivity.lastSceneType);
            if (sceneBeanBySceneType != null) {

                String returnHome = sceneBeanBySceneType.getFinishPageReturn();
                if (returnHome != null) {

                    Logger.i(Logger.TAG, "CleanAd", "CleanBackPageActivity-startToMain-257-- mFinishPageReturn = "+returnHome);

                    // "1" sends the user to the home launcher and "2" opens the main screen. Any
                    // other non-null value starts nothing, so the page just finishes. A null value
                    // or a missing scene config also goes home.
                    if ("1".equals(returnHome)) {

                        AppUtil.goHome(this);
                    }else if ("2".equals(returnHome)){

                        Intent intent = new Intent();
                        intent.setClass(this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                }else{
                    AppUtil.goHome(this);
                }
            }else {
                AppUtil.goHome(this);
            }
        }else if ("clean_comefrom_lockscreen".equals(intentData.getComeFrom()) || "clean_comefrom_lockscreen_ad".equals(intentData.getComeFrom())) {
        }else if (FragmentViewPagerMainActivity.isAlive && !backToMain){
        }else {

            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            // Notification-clean entries tell the main screen to open with the TO_MAIN_USE action.
            if ("clean_content_notifyClean".equals(intentData.getmContent())) {

                intent.putExtra("clean_action", Constants.TO_MAIN_USE);
            }
            startActivity(intent);
        }

        // The two lock-screen entry points each reopen their own lock-screen activity through
        // startReturn.
        if ("clean_comefrom_lockscreen_ad".equals(intentData.getComeFrom())) {
            LockScreenAdActivity.startReturn(this);
        }else if ("clean_comefrom_lockscreen".equals(intentData.getComeFrom())) {
            LockScreenBaiduNewsActivity.startReturn(this);
        }

        // No enter animation for the next screen; this page slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);

        finish();
    }

    /**
     * Starts the main screen only when it is not already alive, then finishes either way.
     */
    private void returnToMain() {

        if (!FragmentViewPagerMainActivity.isAlive) {

            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void showPageAd(final AggAd aggAd, final AdConfigBaseInfo.DetailBean recommendAd) {

        // Renders a self-rendered ad into the layout's views and registers clicks with its SDK.
        // Title, description, image URL and icon URL are collected per SDK and applied together at
        // the end.
        Logger.i(Logger.TAG,"handler","CleanBackPageActivity---showPageAd --256-- handler remove");

        startArrowAnim();
        rippleButton.startAnimation();
        // Drops any pending overlay messages left from before, so the overlay state starts clean.
        handler.removeCallbacksAndMessages(null);
        TextView adTitleTv = (TextView) obtainView(R.id.tv_ad_title);
        TextView adBtn = (TextView) obtainView(R.id.tv_ad_btn);
        TextView adDesTv = (TextView)  obtainView(R.id.tv_ad_desc);
        RelativeLayout cardViewRl= (RelativeLayout) obtainView(R.id.rl_bottom_all);
        ImageView adIv = (ImageView) obtainView(R.id.iv_ad_pic);

        FrameLayout ttVideoAdFrLy = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        adAllLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        // The finish config for the content selects the click area. A null config falls back to
        // the default set of views.
        final DalbeRenConfigBean dalbeRenConfigBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent());

        nativeAdContainer=((NativeAdContainer) obtainView(R.id.native_ad_container));
        // The container is made visible for all three SDK types, but only the GDT branch binds
        // into it.
        nativeAdContainer.setVisibility(View.VISIBLE);
        String title = "";
        String desc = "";
        String iconUrl = "";
        String imgUrl = "";
        ImageView recommendIconIv;
        recommendIconIv = (ImageView) obtainView(R.id.iv_ad_icon);
        ImageView recommendLogoIv = (ImageView) obtainView(R.id.iv_ad_logo);

        MediaView gdtMv = (MediaView) obtainView(R.id.gdt_media_view);
        ImageView gdtMediaIcon = (ImageView) obtainView(R.id.gdt_media_playicon_iv);

        // refreshAdInfo runs only when the config has at least one common switch entry. With a
        // null or empty list, the config is used as it stands.
        if (recommendAd==null||recommendAd.getCommonSwitch()==null||recommendAd.getCommonSwitch().size()<=0){

        }else{
            AdSwitchInfoHelper.refreshAdInfo(recommendAd,aggAd.getAdParam());

        }

        if (aggAd.getOriginAd() instanceof NativeResponse) {
            final NativeResponse recommendBaiduAd = (NativeResponse) aggAd.getOriginAd();

            recommendLogoIv.setImageResource(R.drawable.clean_baidu_logo);
            // For Baidu, the description becomes the headline and the title goes below it. With
            // desc "A" and title "B", the title shows A and the desc shows B. With desc empty and
            // title "B", both show B. With both empty, both stay "".
            if (!TextUtils.isEmpty(recommendBaiduAd.getDesc())) {

                title = recommendBaiduAd.getDesc();
                if (!TextUtils.isEmpty(recommendBaiduAd.getTitle())){

                    desc = recommendBaiduAd.getTitle();
                }
            } else if (!TextUtils.isEmpty(recommendBaiduAd.getTitle())){

                title = recommendBaiduAd.getTitle();
                desc = recommendBaiduAd.getTitle();
            }
            // Download ads are labelled by whether their package is already installed; other ads
            // get the plain "view" label.
            if (recommendBaiduAd.isDownloadApp()) {
                //判断是否安装
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(),recommendBaiduAd.getAppPackage())) {
                    adBtn.setText("点击打开");
                }else{
                    adBtn.setText("点击下载");
                }
            }else {
                adBtn.setText("点击查看");
            }
            // Image choice: use the main picture and resize adIv to its width and height, with the
            // icon falling back to the main picture. If there is no main picture, use the icon for
            // both. Otherwise both URLs stay empty and only the placeholder background applies.
            if (!TextUtils.isEmpty(recommendBaiduAd.getImageUrl())) {
                //普通类型
                imgUrl = recommendBaiduAd.getImageUrl();
                AdImageAdapter.adaptSelfRenderingImageWithWidth(adIv, recommendBaiduAd.getMainPicWidth(), recommendBaiduAd.getMainPicHeight(),false);
                if (!TextUtils.isEmpty(recommendBaiduAd.getIconUrl())) {
                    iconUrl = recommendBaiduAd.getIconUrl();
                } else {
                    iconUrl = recommendBaiduAd.getImageUrl();
                }
            } else if (!TextUtils.isEmpty(recommendBaiduAd.getIconUrl())) {
                imgUrl = recommendBaiduAd.getIconUrl();
                iconUrl = recommendBaiduAd.getIconUrl();
            } else {
                imgUrl = "";
            }
            // Baidu reports its impression and the show events here, straight away, instead of
            // waiting for a visibility callback. The show count is also updated here.
            recommendBaiduAd.recordImpression(adAllLayout);
            if (recommendAd != null) {
                AdEventReporter.umengShowClosedCycleAd(recommendAd.getAdsCode());
            }
            AdEventReporter.reportBackPageAd(this, getIntentData(this).getmContent(), AdEventReporter.TYPE_SHOW);
            AdManager.get().onAdShow(aggAd, false);
            if (recommendAd != null) {
                AdConfigManager.getInstance().updateAdShowCount(recommendAd.getAdsCode(), aggAd.getAdParam().getAdsId());
            }
            if (adAllLayout != null) {
                View.OnClickListener clickAdListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开广告
                        recommendBaiduAd.handleClick(v);
                        AdManager.get().onAdClick(aggAd);
                        //后台广告点击上报
                        HttpClientController.adClickListReport(recommendBaiduAd.getAppPackage(), recommendBaiduAd.getTitle(), recommendBaiduAd.getDesc(), recommendBaiduAd.getImageUrl(), recommendAd);
                        AdEventReporter.reportBackPageAd(CleanBackPageActivity.this, getIntentData(CleanBackPageActivity.this).getmContent(), AdEventReporter.TYPE_CLICK);
                        // Download ads leave at once through jumpActivity(3). Other ads set
                        // adClicked, so the resume that follows their landing page leaves through
                        // jumpActivity(6).
                        if (recommendBaiduAd.isDownloadApp()) {
                            jumpActivity(3);
                        } else {
                            adClicked = true;
                        }
                        if (recommendAd != null) {
                            AdEventReporter.umengClickClosedCycleAd(recommendAd.getAdsCode());
                        }
                        // Starts the two-second overlay, which takes repeated taps on the ad area.
                        handler.sendEmptyMessage(MSG_IGNORE_CLICK_START);
                    }
                };
                // The plus area covers the icon, card and picture. The super area covers the whole
                // ad layout plus the icon. The default, also used without any config, covers the
                // icon, title, description, picture, ad button and ripple button. The GDT and TT
                // branches use the same three sets.
                if(dalbeRenConfigBean!=null){

                    if(dalbeRenConfigBean.isPlusClickArea()){

                        recommendIconIv.setOnClickListener(clickAdListener);
                        cardViewRl.setOnClickListener(clickAdListener);
                        adIv.setOnClickListener(clickAdListener);
                    }else if (dalbeRenConfigBean.isSuperClickArea()) {

                        adAllLayout.setOnClickListener(clickAdListener);
                        recommendIconIv.setOnClickListener(clickAdListener);
                    }else{

                        recommendIconIv.setOnClickListener(clickAdListener);
                        adTitleTv.setOnClickListener(clickAdListener);
                        adDesTv.setOnClickListener(clickAdListener);
                        adIv.setOnClickListener(clickAdListener);
                        adBtn.setOnClickListener(clickAdListener);
                        rippleButton.setOnClickListener(clickAdListener);
                    }
                }else{

                    recommendIconIv.setOnClickListener(clickAdListener);
                    adTitleTv.setOnClickListener(clickAdListener);
                    adDesTv.setOnClickListener(clickAdListener);
                    adIv.setOnClickListener(clickAdListener);
                    adBtn.setOnClickListener(clickAdListener);
                    rippleButton.setOnClickListener(clickAdListener);
                }

            }

            // The Baidu show list report is sent whatever recommendAd holds. The GDT and TT
            // branches send theirs only when commonSwitch is non-empty.
            HttpClientController.adShowListReport(recommendBaiduAd.getAppPackage(), recommendBaiduAd.getTitle(), recommendBaiduAd.getDesc(), recommendBaiduAd.getImageUrl(), recommendAd);

        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            //gdt
            final NativeUnifiedADData recommendGdtAd = (NativeUnifiedADData) aggAd.getOriginAd();
            // Kept in the field so that onResume and onDestroy can drive this ad's lifecycle.
            gdtAd = recommendGdtAd;

            recommendLogoIv.setImageResource(R.drawable.clean_gdt_logo);

            // GDT keeps the natural order: the title is the headline and the description goes
            // below it. With an empty title, the description fills both.
            if (!TextUtils.isEmpty(recommendGdtAd.getTitle())) {

                title = recommendGdtAd.getTitle();
                if (!TextUtils.isEmpty(recommendGdtAd.getDesc())) {

                    desc = recommendGdtAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(recommendGdtAd.getDesc())){

                title = recommendGdtAd.getDesc();
                desc = recommendGdtAd.getDesc();
            }
            if (recommendGdtAd.isAppAd()) {
                //判断是否安装
                if (recommendGdtAd.getAppStatus() == 1) {
                    adBtn.setText("点击打开");
                } else {
                    adBtn.setText("点击下载");
                }
            } else {
                adBtn.setText("点击查看");
            }
            if (!TextUtils.isEmpty(recommendGdtAd.getImgUrl())) {

                //普通类型
                imgUrl = recommendGdtAd.getImgUrl();
                AdImageAdapter.adaptSelfRenderingImageWithWidth(adIv, gdtAd.getPictureWidth(), gdtAd.getPictureHeight(),false);
                if (!TextUtils.isEmpty(recommendGdtAd.getIconUrl())) {

                    iconUrl = recommendGdtAd.getIconUrl();
                } else {
                    iconUrl = recommendGdtAd.getImgUrl();
                }
            } else if (!TextUtils.isEmpty(recommendGdtAd.getIconUrl())) {

                imgUrl = recommendGdtAd.getIconUrl();
                iconUrl = recommendGdtAd.getIconUrl();
            } else {

                imgUrl = "";
            }

            // Click handling for GDT is left to the SDK: clickableViews tells bindAdToView which
            // views count as ad clicks.
            if (adAllLayout!=null&&recommendGdtAd!=null&&nativeAdContainer!=null){
                List<View> clickableViews=new ArrayList<>();

                if(dalbeRenConfigBean!=null){
                    if (dalbeRenConfigBean.isPlusClickArea()) {

                        clickableViews.add(recommendIconIv);
                        clickableViews.add(adIv);
                        clickableViews.add(cardViewRl);
                    }else if(dalbeRenConfigBean.isSuperClickArea()){

                        clickableViews.add(adAllLayout);
                        clickableViews.add(recommendIconIv);
                    }else{
                        clickableViews.add(recommendIconIv);
                        clickableViews.add(adTitleTv);
                        clickableViews.add(adDesTv);
                        clickableViews.add(adIv);
                        clickableViews.add(adBtn);
                        clickableViews.add(rippleButton);
                    }
                }else{

                    clickableViews.add(recommendIconIv);
                    clickableViews.add(adTitleTv);
                    clickableViews.add(adDesTv);
                    clickableViews.add(adIv);
                    clickableViews.add(adBtn);
                    clickableViews.add(rippleButton);
                }

                FrameLayout.LayoutParams rl=new FrameLayout.LayoutParams(0, 0);
                recommendGdtAd.bindAdToView(this, nativeAdContainer, rl, clickableViews);
                // onAdShow and the show count run right after binding. The visibility-based
                // reports wait for onADExposed.
                AdManager.get().onAdShow(aggAd, false);
                if (recommendAd != null) {
                    AdConfigManager.getInstance().updateAdShowCount(recommendAd.getAdsCode(), aggAd.getAdParam().getAdsId());
                }
                recommendGdtAd.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADExposed() {
                        EventReporter.onEvent(CleanBackPageActivity.this,"clean_gdtcpchecking_thesame_show_strip");
                        AdEventReporter.reportBackPageAd(CleanBackPageActivity.this, getIntentData(CleanBackPageActivity.this).getmContent(), AdEventReporter.TYPE_SHOW);
                        // The list report and the closed-cycle show event need at least one common
                        // switch entry. The page-level show report is always sent.
                        if (recommendAd != null && recommendAd.getCommonSwitch() != null && recommendAd.getCommonSwitch().size() > 0) {
                            HttpClientController.adShowListReport(null, recommendGdtAd.getTitle(), recommendGdtAd.getDesc(), recommendGdtAd.getImgUrl(), recommendAd);
                            AdEventReporter.umengShowClosedCycleAd(recommendAd.getAdsCode());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (recommendAd != null && recommendAd.getCommonSwitch() != null && recommendAd.getCommonSwitch().size() > 0) {

                            HttpClientController.adClickListReport(null, recommendGdtAd.getTitle(), recommendGdtAd.getDesc(), recommendGdtAd.getImgUrl(), recommendAd);
                            AdEventReporter.umengClickClosedCycleAd(recommendAd.getAdsCode());
                        }
                        AdEventReporter.reportBackPageAd(CleanBackPageActivity.this, getIntentData(CleanBackPageActivity.this).getmContent(), AdEventReporter.TYPE_CLICK);
                        AdManager.get().onAdClick(aggAd);
                        handler.sendEmptyMessage(MSG_IGNORE_CLICK_START);
                        // A non-video app ad leaves at once through jumpActivity(4). A video app
                        // ad, or any non-app ad, sets adClicked and leaves on the next resume.
                        if (recommendGdtAd.isAppAd()) {

                            // 2: video ad pattern
                            if (recommendGdtAd.getAdPatternType()==AdPatternType.NATIVE_VIDEO){

                                adClicked = true;
                            }else{
                                jumpActivity(4);

                            }
                        } else {
                            adClicked = true;
                        }


                    }

                });

                // 2: video ad pattern
                if (recommendGdtAd.getAdPatternType()==AdPatternType.NATIVE_VIDEO
                        && adIv!=null&&gdtMv!=null&&gdtMediaIcon!=null) {
                    // For video ads the media view and play icon are shown. adIv becomes INVISIBLE
                    // rather than GONE, so it still takes up its layout space.
                    Logger.i(Logger.TAG,"CleanAd","CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    gdtMv.setVisibility(View.VISIBLE);
                    gdtMediaIcon.setVisibility(View.VISIBLE);
                    adIv.setVisibility(View.INVISIBLE);

                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    recommendGdtAd.bindMediaView(gdtMv, builder.build(), new NativeADMediaListener() {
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
                            // After the video loads, the play icon is hidden and the media view
                            // stays visible.
                            gdtMv.setVisibility(View.VISIBLE);
                            gdtMediaIcon.setVisibility(View.GONE);
                            adIv.setVisibility(View.INVISIBLE);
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
                            // At completion the still picture is restored in place of the video.
                            gdtMv.setVisibility(View.GONE);
                            gdtMediaIcon.setVisibility(View.GONE);
                            adIv.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoClicked() {

                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            // On a video error the page falls back to the still picture, as it
                            // does at completion.
                            gdtMv.setVisibility(View.GONE);
                            gdtMediaIcon.setVisibility(View.GONE);
                            adIv.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
            // gdtAd was assigned at the top of this branch, so it is non-null here.
            AdExposureReporter.adExposure(recommendAd, aggAd.getAdParam(), gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl(), null, false);
            EventReporter.onEvent(this,"clean_gdtcpchecking_show_strip");

        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
            //头条
            final TTNativeAd recommendToutiaoAd = (TTNativeAd) aggAd.getOriginAd();

            // TT reads every image through getImageList().get(0), here and in its callbacks, so it
            // expects at least one image in the list.
            recommendLogoIv.setImageResource(R.drawable.clean_toutiao_logo);

            // When a title exists, desc takes the description even if that is empty, because the
            // inner test checks the title again. With no title, the description fills both.
            if (!TextUtils.isEmpty(recommendToutiaoAd.getTitle())) {

                title = recommendToutiaoAd.getTitle();
                if (!TextUtils.isEmpty((recommendToutiaoAd.getTitle()))) {

                    desc = recommendToutiaoAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(recommendToutiaoAd.getDescription())){

                title = recommendToutiaoAd.getDescription();
                desc = recommendToutiaoAd.getDescription();
            }

            // Only download-type interactions get the "download" label. TT has no installed-state
            // check here.
            if (recommendToutiaoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                adBtn.setText("点击下载");
            }else{
                adBtn.setText("点击查看");
            }
            // image mode 5: video
            if (!TextUtils.isEmpty(recommendToutiaoAd.getImageList().get(0).getImageUrl())) {
                //普通类型
                imgUrl = recommendToutiaoAd.getImageList().get(0).getImageUrl();
                // Video-mode ads skip the resize, because they show the SDK's video view in
                // ttVideoAdFrLy instead of adIv.
                if (recommendToutiaoAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {

                    TTImage image = recommendToutiaoAd.getImageList().get(0);
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adIv, image.getWidth(), image.getHeight(),false);
                }
                // The icon URL is taken only when it is non-empty. Unlike the Baidu and GDT
                // branches, it does not fall back to the main picture.
                if (!TextUtils.isEmpty(recommendToutiaoAd.getIcon().getImageUrl())){
                    iconUrl = recommendToutiaoAd.getIcon().getImageUrl();
                }
            } else if (!TextUtils.isEmpty(recommendToutiaoAd.getIcon().getImageUrl())){
                imgUrl = recommendToutiaoAd.getIcon().getImageUrl();
                iconUrl = recommendToutiaoAd.getIcon().getImageUrl();
            }else{

                imgUrl = "";
            }

            // In video mode the SDK view is added only when it has no parent. If it already has
            // one, the frame is not cleared and the view is not moved.
            if (recommendToutiaoAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                Logger.i(Logger.TAG,"CleanAd","HurryFinishDoneActivity-showPageAd-347-- 视频类型");
                adIv.setVisibility(View.GONE);
                ttVideoAdFrLy.setVisibility(View.VISIBLE);
                View videoView = recommendToutiaoAd.getAdView();
                if (videoView != null) {
                    if (videoView.getParent() == null) {
                        ttVideoAdFrLy.removeAllViews();
                        ttVideoAdFrLy.addView(videoView);
                    }
                }
            } else {
                Logger.i(Logger.TAG,"CleanAd","HurryFinishDoneActivity-showPageAd-359-- 普通类型");
                ttVideoAdFrLy.setVisibility(View.GONE);
                adIv.setVisibility(View.VISIBLE);
            }
            List<View> views = new ArrayList<>();

            if(dalbeRenConfigBean!=null){

                if(dalbeRenConfigBean.isPlusClickArea()){

                    views.add(recommendIconIv);
                    views.add(adIv);
                    views.add(cardViewRl);
                    // The plus and default sets include the video frame, so taps on a TT video
                    // count as clicks.
                    views.add(ttVideoAdFrLy);

                }else if (dalbeRenConfigBean.isSuperClickArea()) {

                    views.add(adAllLayout);
                    views.add(recommendIconIv);
                }else{

                    views.add(recommendIconIv);
                    views.add(adTitleTv);
                    views.add(adDesTv);
                    views.add(adIv);
                    views.add(adBtn);
                    views.add(rippleButton);
                    views.add(ttVideoAdFrLy);
                }
            }else{

                views.add(recommendIconIv);
                views.add(adTitleTv);
                views.add(adDesTv);
                views.add(adIv);
                views.add(adBtn);
                views.add(rippleButton);
                views.add(ttVideoAdFrLy);
            }

            // The show is recorded before registration. The page-level show reports and the show
            // count wait for the SDK's onAdShow callback.
            AdManager.get().onAdShow(aggAd, false);
            // The same list is registered both as clickable views and as creative views.
            recommendToutiaoAd.registerViewForInteraction(adAllLayout, views, views, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    // Plain clicks are forwarded to the creative-click handler, so both kinds
                    // produce the same reports and the same exit decision.
                    onAdCreativeClick(view, ttNativeAd);
                }
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                    if (recommendAd != null && recommendAd.getCommonSwitch() != null && recommendAd.getCommonSwitch().size() > 0) {
                        HttpClientController.adClickListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), ttNativeAd.getImageList().get(0).getImageUrl(), recommendAd);
                        AdEventReporter.umengClickClosedCycleAd(recommendAd.getAdsCode());
                    }
                    AdEventReporter.reportBackPageAd(CleanBackPageActivity.this, getIntentData(CleanBackPageActivity.this).getmContent(), AdEventReporter.TYPE_CLICK);
                    AdManager.get().onAdClick(aggAd);
                    handler.sendEmptyMessage(MSG_IGNORE_CLICK_START);

                    //下载类型
                    if (recommendToutiaoAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // A download ad that is not a video leaves at once through
                        // jumpActivity(5). Download videos and non-download ads set adClicked and
                        // leave on the next resume.
                        if (recommendToutiaoAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {

                            adClicked = true;
                        } else {
                            jumpActivity(5);
                        }
                    } else {
                        adClicked = true;
                    }

                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {

                    AdEventReporter.reportBackPageAd(CleanBackPageActivity.this, getIntentData(CleanBackPageActivity.this).getmContent(), AdEventReporter.TYPE_SHOW);
                    if (recommendAd != null && recommendAd.getCommonSwitch() != null && recommendAd.getCommonSwitch().size() > 0) {
                        HttpClientController.adShowListReport(null, recommendToutiaoAd.getTitle(), recommendToutiaoAd.getDescription(), recommendToutiaoAd.getImageList().get(0).getImageUrl(), recommendAd);
                        AdEventReporter.umengShowClosedCycleAd(recommendAd.getAdsCode());
                    }

                    if (recommendAd != null) {
                        // Unlike the Baidu and GDT branches, TT updates the show count only when
                        // the SDK reports the show.
                        AdConfigManager.getInstance().updateAdShowCount(recommendAd.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                }
            });
            AdExposureReporter.adExposure(recommendAd, aggAd.getAdParam(), recommendToutiaoAd.getTitle(), recommendToutiaoAd.getDescription(), recommendToutiaoAd.getImageList().get(0).getImageUrl(), null, false);
           }
        // Common tail for all three SDKs: the collected texts are applied, and both images load
        // with the same grey background drawable as placeholder.
        adTitleTv.setText(title);
        adDesTv.setText(desc);
        int adBg=R.drawable.clean_ad_bg_eeeeee;
        ImageHelper.displayImage(adIv, imgUrl, adBg, this);
        ImageHelper.displayImage(recommendIconIv, iconUrl, adBg, this);

    }


    /**
     * 模板
     */
    private void showTemplateAd(final AggAd aggAd, final AdConfigBaseInfo.DetailBean recommendAd) {
        // The express ad supplies its own view and events; the AggAd listener decides reporting
        // and when to leave. Nothing here starts the page animations or the overlay.
        Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-showTemplateAd-251--");
        final FrameLayout ttVideoAdFrLy = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        // Without the frame, the method returns before any listener is set, so no ad event can
        // trigger an exit from this page.
        if (ttVideoAdFrLy == null) {

            return;
        } else {
            ttVideoAdFrLy.setVisibility(View.VISIBLE);
            // Cleared so that only the hint view and this ad remain in the frame.
            ttVideoAdFrLy.removeAllViews();
        }
        if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
            Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-showTemplateAd-259--");
            final TTNativeExpressAd expressAd = (TTNativeExpressAd) aggAd.getOriginAd();
            if (expressAd.getExpressAdView() != null) {

                // A view with a parent cannot be added to another parent, so every child of the
                // previous container is removed, not just the ad view.
                final ViewParent oldExpressAdView = expressAd.getExpressAdView().getParent();
                if (oldExpressAdView instanceof ViewGroup) {
                    ((ViewGroup) oldExpressAdView).removeAllViews();
                }
                // The hint view is added first, so the express view is drawn above it. It is
                // hidden once the ad reports a show.
                hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                ttVideoAdFrLy.addView(hintView);
                // Centred in the frame.
                ttVideoAdFrLy.addView(expressAd.getExpressAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            List<FilterWord> words = expressAd.getFilterWords();
            // With no filter words only the dislike dialog is skipped. setAdListener and the
            // exposure report at the end of the method still run.
            if (words != null && !words.isEmpty()) {
            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemClick(FilterWord filterWord) {

                    LogUtils.i("zhangsan", "点击 " + filterWord.getName());
                    // Picking any dislike reason leaves the page.
                    jumpActivity(102);
                }
            });
            expressAd.setDislikeDialog(dislikeDialog);
            }

            // For TT express ads, close does nothing and the page stays; a failure leaves.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdFail() {

                    jumpActivity(102);
                }

                @Override
                public void onAdShow() {
                    if (hintView!=null){
                        hintView.setVisibility(View.INVISIBLE);
                    }

                    Logger.i(Logger.TAG,"CleanAd","AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
                    // This branch passes true to onAdShow; the self-rendered branches and the GDT
                    // express branch pass false.
                    AdManager.get().onAdShow(aggAd, true);
                    if (recommendAd != null) {
                        AdConfigManager.getInstance().updateAdShowCount(recommendAd.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AdReportHelper.adStatisticsReport(recommendAd, aggAd, 0);
                    AdReportHelper.showRecommendAdStatic(recommendAd, false, getApplicationContext(), getIntentData(CleanBackPageActivity.this).getmContent(), getIntentData(CleanBackPageActivity.this).getComeFrom(), getPageType());
                    AdClickStatistics.statisticTouTiaoShow(aggAd);
                }

                @Override
                public void onAdClick() {

                    Logger.i(Logger.TAG,"CleanAd","AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
                    AdManager.get().onAdClick(aggAd);
                    AdReportHelper.adStatisticsReport(recommendAd, aggAd, 1);
                    AdReportHelper.showRecommendAdStatic(recommendAd, true, getApplicationContext(), getIntentData(CleanBackPageActivity.this).getmContent(), getIntentData(CleanBackPageActivity.this).getComeFrom(), getPageType());
                    AdClickStatistics.statisticTouTiaoClick(aggAd);

                    // image mode 5: video; interaction type 4: download
                    if (expressAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {

                    } else {
                        // A download ad that is not a video leaves at once. Videos and other
                        // interaction types keep the page open, and no adClicked flag is set in
                        // this method.
                        if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            jumpActivity(102);
                        }
                    }

                }
            });
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {

            Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-showTemplateAd-309--");

            NativeExpressADView expressAd = (NativeExpressADView) aggAd.getOriginAd();

            // Detached from any previous parent, so the addView below does not throw.
            if (expressAd.getParent() != null) {
                ((ViewGroup) expressAd.getParent()).removeView(expressAd);
            }
            hintView = new CleanHintViewUtil().getGdtTempAdHintView(this);
            ttVideoAdFrLy.addView(hintView);
            ttVideoAdFrLy.addView(expressAd);
            // render() is called after the view is in the frame.
            expressAd.render();

            // For GDT express ads, both close and failure leave the page. A click only reports and
            // keeps the page open.
            aggAd.setAdListener(new AdListener() {
                @Override
                public void onAdClose() {
                    jumpActivity(102);
                }

                @Override
                public void onAdFail() {
                    jumpActivity(102);
                }

                @Override
                public void onAdShow() {

                    if (hintView!=null){
                        hintView.setVisibility(View.INVISIBLE);
                    }
                    AdManager.get().onAdShow(aggAd, false);
                    if (recommendAd != null) {
                        AdConfigManager.getInstance().updateAdShowCount(recommendAd.getAdsCode(), aggAd.getAdParam().getAdsId());
                    }
                    AdClickStatistics.statisticGDTShow(aggAd);
                    AdReportHelper.adStatisticsReport(recommendAd, aggAd, 0);
                }

                @Override
                public void onAdClick() {

                    AdManager.get().onAdClick(aggAd);
                    AdClickStatistics.statisticGDTClick(aggAd);
                    AdReportHelper.adStatisticsReport(recommendAd, aggAd, 1);
                }
            });
        }
        // Reached for both express types.
        AdExposureReporter.adExposure(recommendAd, aggAd.getAdParam(), null, null, null, null, false);
    }

    /**
     * 处理箭头动画
     */
    public void startArrowAnim() {
        // The arrow slides down 10dp over 600 ms and then back, repeating without end, so one full
        // down-and-up cycle takes 1200 ms. At density 2 the move is 20 px. Each call replaces
        // arrowAnim, and onDestroy cancels only the latest one.
        if (arrowView != null) {
            arrowAnim = new TranslateAnimation(0, 0, 0, DisplayUtil.dip2px(this, 10.0f));
            arrowAnim.setDuration(600);
            arrowAnim.setInterpolator(new LinearInterpolator());
            arrowAnim.setRepeatCount(Animation.INFINITE);
            arrowAnim.setRepeatMode(Animation.REVERSE);
            arrowView.startAnimation(arrowAnim);
        }
    }

    /**
     * Static accessor used by the anonymous listeners and the reports. It is non-null whatever
     * extras the activity received.
     */
    public static DalbeRenIntentDataInfo getIntentData(CleanBackPageActivity cleanBackPageActivity) {

        return cleanBackPageActivity.intentData;
    }

    /**
     * Null until showTemplateAd has created a hint view.
     */
    public static View getHintView(CleanBackPageActivity cleanBackPageActivity) {

        return cleanBackPageActivity.hintView;
    }

    @Override
    public void onPause() {
        doInOnPause();
        Logger.i(Logger.TAG,"back","CleanBackPageActivity onPause ");
        // Set on every pause, so any later resume leaves the page. For example, tapping a
        // non-download ad opens its landing page and pauses this page; returning to it resumes,
        // and onResume calls jumpActivity(6).
        adClicked = true;
        super.onPause();

    }

    public void doInOnPause() {

    }

    @Override
    public void onResume(){
        // adClicked starts false, so the first resume after creation shows the page normally.
        doInOnResume();
        Logger.i(Logger.TAG,"back","CleanBackPageActivity onResume ");
        if (adClicked) {
            jumpActivity(6);
        }
        super.onResume();
    }

    public void doInOnResume(){


        try{
            // Exceptions from the GDT resume are logged, and the resume continues.
            if (gdtAd!=null){
                gdtAd.resume();
            }
        }catch (Exception e){

            Logger.i(Logger.TAG,"back","CleanBackPageActivity doInOnResume e "+e.getMessage());
        }

    }

    @Override
    public void onDestroy() {
        Logger.i(Logger.TAG,"lisi","CleanBackPageActivity"+"---onDestroy --561-- ");
        Logger.i(Logger.TAG,"back","CleanBackPageActivity onDestroy ");
        // The GDT ad is destroyed first. Queued overlay messages are then dropped so a pending
        // hide cannot run during teardown, and both animations are cancelled.
        doInOnDestory();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }

        if (arrowAnim!=null){
            arrowAnim.cancel();
        }

        if(rippleButton!=null){
            rippleButton.cancelAnimation();
        }
        super.onDestroy();
    }

    public void doInOnDestory(){

        try{
            // Exceptions from the GDT destroy are logged so they do not stop the rest of
            // onDestroy.
            if (gdtAd!=null){
                gdtAd.destroy();
            }
        }catch (Exception e){

            Logger.i(Logger.TAG,"back","CleanBackPageActivity doInOnDestory e "+e.getMessage());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through jumpActivity(2) instead of the default finish. Other
        // keys keep their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                jumpActivity(2);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理各种消息
     * @param msg
     */
    public void doHandlerMsg(Message msg) {

        // Overlay state machine: START shows the overlay and schedules END 2000 ms later; END
        // hides it.
        switch (msg.what) {
            case MSG_IGNORE_CLICK_START:{

                // A window starts only when the overlay is GONE. Another START within the two
                // seconds neither extends the window nor queues a second END.
                if (outClickView!=null && outClickView.getVisibility() == View.GONE) {
                    Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
                    outClickView.setVisibility(View.VISIBLE);
                    outClickView.setClickable(true);
                    handler.sendEmptyMessageDelayed(MSG_IGNORE_CLICK_END,2000);
                }
                break;
            }

            case MSG_IGNORE_CLICK_END:{

                // END acts only while the overlay is visible, so a late or duplicate END does
                // nothing.
                if (outClickView!=null && outClickView.getVisibility() == View.VISIBLE) {
                    Logger.i(Logger.TAG,"CleanAd","CleanBackPageActivity-doHandlerMsg-92-- refreshClick");
                    outClickView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
