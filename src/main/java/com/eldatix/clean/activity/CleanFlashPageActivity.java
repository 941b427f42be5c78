/*
 * Runs the launch screen that races up to three configured splash ad slots and then draws one ad,
 * a function page, or nothing before closing itself. onCreate starts a one-second clock and a 4 s
 * close on the shared MainHandler, then asks AdManager whether each slot's ad code is switched on.
 * The AdCallback and TemplateAdCallback methods write those answers and the fetched ads into three
 * CleanSplashAdStateInfo slots and post a merge. mergeAdToShow and competeAds read the slots, the
 * inspection value and the used flags to decide which slot to request through readyToShowAd or to
 * draw through msgShowPage, and all view work comes back to doHandlerMsg on the handler. Once
 * something is drawn, startCountDown replaces the clock with a skip countdown, and clicks,
 * dismissals, the skip button or the end of the countdown close the page through msgFinish.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.FastBlur;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanSplashAdStateInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdConfigManager;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import lib.ad.core.AdCallback;
import lib.ad.core.TemplateAdCallback;
import lib.ad.core.AdManager;
import lib.clean.core.ad.AdExposureReporter;
import app.permission.PermissionChecker;
import app.stats.EventReporter;
import app.web.navigation.WebActionHandler;
import lib.ad.core.dialog.DislikeDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class CleanFlashPageActivity extends Activity implements AdCallback, TemplateAdCallback {
    /**
     * Passed as the tag to the Logger calls in this class, and returned by getLogTag to code that
     * logs on the page's behalf.
     */
    public String logTag = "CleanAdFlash";;
    /**
     * Seconds left on the skip button. startCountDown shows this value and lowers it once for each
     * second the page is resumed. showPageAd, showSelfAd and showFuncView reset it to 5, while
     * showTemplateAd starts from whatever value it already holds.
     */
    public int countDown = 5;
    /**
     * Container that the SDK splash ads render into: it is passed to AdManager.showAd and to
     * SplashAD.fetchAndShowIn. The native, self and CPM paths hide it, because they draw into
     * viewFrame instead.
     */
    public RelativeLayout openScreenLayout;
    /**
     * Set when an SDK splash reports its dismissal, or when an ad click opens something outside
     * this page. While it is true, the countdown ends without closing the page, and the next
     * onResume closes it instead, so the user meets the close on coming back.
     */
    public boolean adDismissed = false;
    /**
     * Follows onResume and onPause. The countdown only counts while this is true, and the delayed
     * close after a splash dismissal only fires while it is true; otherwise onResume does the
     * closing.
     */
    public boolean isResumed = false;

    /**
     * Views of the native ad layout. They stay null until inflateFrame or inflateVideoStyle
     * inflates a layout into viewFrame and looks them up again, because removeAllViews drops the
     * views that earlier lookups pointed at.
     */
    public RelativeLayout adAllLayout;
    public FrameLayout viewFrame;
    public ImageView adLogoView, adPicView, adIconView;
    public TextView adTitleView, adBtnView, adDescView;
    /**
     * The NativeUnifiedADData currently bound to the page. It is kept here so that onDestroy can
     * call destroy on it.
     */
    public NativeUnifiedADData gdtAd;

    /**
     * Root of the page. It is made visible when a slot's switch turns on, and again when an ad
     * image load ends, whether that load succeeded or failed.
     */
    public View pageAllView;
    /**
     * The button area that startBlinkAnimation pulses without end; onDestroy clears that
     * animation.
     */
    public RelativeLayout animLayout;
    /**
     * Frame for template ad views and for the TTNativeAd video view. It is bound by inflateFrame,
     * inflateVideoStyle or inflateTemplateView, whichever ran last.
     */
    public FrameLayout recommendFrame;
    /**
     * Skip button. Its text shows the countdown, and each ad path replaces its click listener so
     * that a skip is reported for the ad that is actually on screen.
     */
    public TextView skipView;
    /**
     * showTemplateAd adds this view first, at index 0 of recommendFrame, before the ad view. It is
     * hidden on render success or on the show callback, and the TTNativeExpressAd onAdShow removes
     * index 0.
     */
    public View hintView; // 和模板广告一起添加的提示view

    /**
     * Download prompt for self ads when the network is not Wi-Fi. It is created once and then
     * reused. While it is non-null the countdown ends without closing the page, so only its
     * buttons do the closing.
     */
    public DialogWithTitle downloadDialog;

    /** The download prompt of the ad click, kept on the page (AdClickListener and its dialog listeners). */
    public static DialogWithTitle getDownloadDialog(CleanFlashPageActivity activity) {
        return activity.downloadDialog;
    }

    /**
     * Stores the download prompt on the page; it is the counterpart of getDownloadDialog.
     */
    public static void setDownloadDialog(CleanFlashPageActivity activity, DialogWithTitle dialog) {
        activity.downloadDialog = dialog;
    }

    /**
     * Gives static callers the tag that this page uses in its logs.
     */
    public static String getLogTag(CleanFlashPageActivity activity) {
        return activity.logTag;
    }
    /**
     * Container that NativeUnifiedADData is bound to in showPageAd. The native, self and CPM paths
     * make it visible, and it is looked up again after every inflate.
     */
    public NativeAdContainer nativeAdContainer ;

    //消息种类
    public final int msgTick = 1; // 走时间
    /**
     * Message codes for mainHandler, handled in doHandlerMsg. msgFinish closes the page through
     * hideActivity(0). No code 3 is defined.
     */
    public final int msgFinish = 2;
    public final int msgMergeAd = 4;  //合并广告状态信息
    public final int msgPreloadAd = 5;  // 请求并展示广告
    public final int msgShowPage = 6; // 已经加载好广告，及时展示
    public final int msgShowFunc = 7; // 展示功能页

    /**
     * One state record per ad code. The code uses adState this way: 0 makes competeAds wait, 1
     * means the switch is on and adConfigInfo is set, 2 means off or failed, 3 means a request was
     * issued, and 4 means the ad is on screen. sdkAdInfo holds the fetched ad object, and isAdUsed
     * marks a slot that is already claimed for display.
     */
    public volatile CleanSplashAdStateInfo adStateInfo1; // 开屏广告1
    public volatile CleanSplashAdStateInfo adStateInfo2; // 开屏广告2
    public volatile CleanSplashAdStateInfo adStateInfo3; // 开屏广告3
    /**
     * Counted by msgTick, where each tick adds one.
     */
    public volatile int elapsedSeconds = 0;

    /**
     * The pair that competeAds compares. mergeAdToShow fills it just before each call: index 0 is
     * the slot tried first, and index 1 is the fallback or backup.
     */
    public volatile CleanSplashAdStateInfo[] competingAds = new CleanSplashAdStateInfo[2];

    /**
     * Also raised by competeAds when both compared slots are off or failed. Its value picks which
     * pair mergeAdToShow compares, and at 3 it ends the wait.
     */
    public AtomicInteger inspectionProgress= new AtomicInteger(0);// 走时间5秒，8秒，10秒的巡检 x 1,2,3
    /**
     * The single handler for every timed step and every cross-thread step. Each
     * removeCallbacksAndMessages(null) on it clears the clock, the pending close and any queued
     * show request at once.
     */
    public MainHandler mainHandler;

    /**
     * Once true, mergeAdToShow returns right after its success check, so no ad request or close is
     * started behind the function page.
     */
    public boolean funcPageShown = false; // 功能页是否展示
    /**
     * Ad object handed to showPageByState. handleAdResource reads it to report a skip using the
     * ad's own title, description and image.
     */
    public Object adObject; // 当前展示的广告实例
    public boolean isFullScreenAd = false; // 广告是否是全屏广告
    // 多种开屏布局样式
    public int[] splashLayoutIds = {
            R.layout.view_splash_style_one, R.layout.view_splash_style_two, R.layout.view_splash_style_three,
            R.layout.view_splash_style_four,R.layout.view_splash_style_five};
    // 模板广告布局
    public int[] templateLayoutIds = {R.layout.view_splash_template_one};
    /**
     * Function page images. showFuncView picks one index at random, and the same index chooses the
     * show event, the click event and the target: 0 opens CleaningGarbageActivity, 1
     * CleanWxClearNewActivity, 2 CleanShortVideoActivity and 3 CleanPicCacheActivity.
     */
    public int[] funBgIds = {R.drawable.clean_splash_fun_memory_bg, R.drawable.clean_splash_fun_wx_bg,
            R.drawable.clean_splash_fun_short_video_bg, R.drawable.clean_splash_fun_pic_bg};


    /**
     * Handler for the page's messages. It holds the activity only through a WeakReference, so
     * delayed messages do not keep a destroyed page reachable. It drops any message that arrives
     * after the activity has been collected.
     */
    public static class MainHandler extends Handler {
        public WeakReference<CleanFlashPageActivity> activityRef;

        public MainHandler(CleanFlashPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            forwardHandlerMsg(activityRef.get(), msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_activity_flashpage);
        // On long screens, the status bar is drawn black with v_kaiping_top_hint as its
        // placeholder view. showBlackStatusBar repeats this when an ad appears.
        if(AppUtil.isLongScreen()){
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this,findViewById(R.id.v_kaiping_top_hint));
                    ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black) // 状态栏背景色
                    .init();
        }

        // 让界面全屏，不剪裁
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, the window may lay out into the short-edge display cutout. Any
            // failure here is only printed, and the page carries on.
            try {
                //获取window的LayoutParams
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //设置刘海屏区域可用
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must exist before the isShowAd calls below, because every one of their callbacks posts
        // its merge message to this handler.
        mainHandler = new MainHandler(this);
        // Starts as the auto-close value. The skip listeners switch it to the skip value, and
        // handleAdResource sets auto-close again when the countdown runs out.
        SCConstant.skipType = "自动关闭";
        String fromTag = "";
        boolean isExceptionForm = true; //正常流程


        // A clean_comefrom of "umengSlience" hides the bottom logo. Every other launch, including
        // one with no such extra, gets the splash background instead.
        if (getIntent() != null) {
            fromTag = getIntent().getStringExtra("clean_comefrom");
            if (!TextUtils.isEmpty(fromTag)) {
                if ("umengSlience".equals(fromTag)) {
                    isExceptionForm = false;
                }
            }
        }
        if (isExceptionForm) {
            // Debug toasts, shown only when Constants.IS_LOG_CONTROLER is on.
            if(Constants.IS_LOG_CONTROLER){
                Toast.makeText(CleanAppApplication.getInstance(),"Home键页面",Toast.LENGTH_SHORT).show();
            }
            View view = findViewById(R.id.rl_page_all);
            view.setBackgroundResource(R.drawable.clean_splash_bg);
        } else {
            View logoView = findViewById(R.id.rl_bottom_logo);
            logoView.setVisibility(View.GONE);

            if(Constants.IS_LOG_CONTROLER){
                Toast.makeText(CleanAppApplication.getInstance(),"暗启动页面",Toast.LENGTH_SHORT).show();
            }
        }

        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---onCreate  ");

        pageAllView = findViewById(R.id.rl_page_all);
        skipView = findViewById(R.id.tv_skip);
        // Initial skip behaviour: close at once. showPageAd, showSelfAd and showCpmAd later
        // replace this listener with ones that also report the skip.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // openScreenLayout loses its XML background so that an SDK splash draws on an empty
        // container; ADonSuccessShowView later gives it a white background.
        openScreenLayout = findViewById(R.id.rl_open_screen);
        viewFrame = findViewById(R.id.view_frame);
        adDismissed = false;
        // 移除 xml 文件里的背景
        openScreenLayout.setBackground(null);

        // When U109823() returns true, no slot is created and nothing is requested; the page only
        // closes after 500 ms. No other message is posted on this path, so the null slots are not
        // read.
        if (CleanAppApplication.U109823()) {
            mainHandler.sendEmptyMessageDelayed(msgFinish, 500);
            return;
        }
        // The clock's first tick runs at once, so elapsedSeconds reaches n about n−1 seconds after
        // onCreate. The 4 s close shares the queue with the clock, so any
        // removeCallbacksAndMessages(null) drops both. Value 5, the first step of
        // setInspectionProgress, comes due at about the same moment as that close.
        mainHandler.sendEmptyMessage(msgTick);
        mainHandler.sendEmptyMessageDelayed(msgFinish, 4000);
        // The slots must exist before the isShowAd calls, because every callback writes into them
        // by matching the ad code.
        adStateInfo1 = new CleanSplashAdStateInfo("clean_open_kp");
        adStateInfo2 = new CleanSplashAdStateInfo("clean_open_kp2");
        adStateInfo3 = new CleanSplashAdStateInfo("clean_open_kp3");

        // Asks for each slot's switch. The answers come to IsADShow, and for switched-on slots the
        // fetched ads arrive later in the SDK callbacks. The last-shown time stored next is
        // written when the request is made, not when an ad appears.
        AdManager.getInstance().isShowAd("clean_open_kp", this);
        AdManager.getInstance().isShowAd("clean_open_kp2", this);
        AdManager.getInstance().isShowAd("clean_open_kp3", this);

        // 设置上一次开屏广告显示时间
        PrefsCleanUtil.getInstance().putLong("clean_open_screen_ad_time_key", System.currentTimeMillis());


    }


    @Override
    public void onDestroy() {
        // Drops every pending message and countdown runnable first, so nothing queued touches the
        // views of a finishing page. It then stops the endless button animation, releases the
        // immersion bar state and destroys a bound NativeUnifiedADData.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // 停止按钮动画
        if(animLayout !=null ){
            animLayout.clearAnimation();
        }
        ImmersionBar.with(CleanFlashPageActivity.this).destroy();
        if(gdtAd != null){
            gdtAd.destroy();
        }
        super.onDestroy();
    }

    // 点击不能返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed and only reported, so the splash ends only by skip, click, countdown
        // or one of the timed closes. Every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.onEvent("clean_iconkp_back_click");// 点击返回
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        // Stops the countdown from counting while another screen, such as an ad's landing page,
        // covers this one.
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // An ad that was clicked or dismissed while the page was in the background leaves
        // adDismissed set, so coming back here closes the page at once.
        if (adDismissed) {
            mainHandler.sendEmptyMessage(msgFinish);
        }
    }

    /**
     * Called by MainHandler with the live activity; it passes each message on to doHandlerMsg.
     */
    private static void forwardHandlerMsg(CleanFlashPageActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    // 请求开屏广告是否展示
    @Override
    public void IsADShow(boolean isShow, AdConfigBaseInfo ad) {
        // Answer to a slot's switch request. On true, the slot moves to state 1 with its config
        // and a merge is posted. On false, the slot moves to 2, and if the code is clean_open_kp
        // the race is abandoned for the function page or a close.
        LogUtils.i("CleanAd", "CleanFlashPageActivity IsADShow success " + isShow + " info " + ad);
        // A missing config or detail changes no slot, but a merge is still posted so the race
        // keeps moving.
        if (ad == null || ad.getDetail() == null) {
            mainHandler.sendEmptyMessage(msgMergeAd);
            return;
        }
        if (isShow) {
            String adCode = ad.getDetail().getAdsCode();
            Logger.i("CleanAd",logTag,"CleanFlashPageActivity---IsADShow---- 925-- 广告开关配置请求成功 " + adCode);
            // The answer is matched to a slot by the literal codes used in onCreate. An unmatched
            // code changes no slot, yet the page is still made visible and a merge is posted.
            if ("clean_open_kp".equals(adCode)){
                adStateInfo1.adState = 1;
                adStateInfo1.adConfigInfo = ad;
            } else if ("clean_open_kp2".equals(adCode)){
                adStateInfo2.adState = 1;
                adStateInfo2.adConfigInfo =  ad;
            } else if ("clean_open_kp3".equals(adCode)){
                adStateInfo3.adState = 1;
                adStateInfo3.adConfigInfo =  ad;
            }
            // The page root becomes visible as soon as any slot is switched on.
            pageAllView.setVisibility(View.VISIBLE);
            Logger.i(Logger.TAG, logTag, "CleanFlashPageActivity IsADShow 开关 -- 939  --" + ad.getDetail() + "thread name " + Thread.currentThread().getName());
            mainHandler.sendEmptyMessage(msgMergeAd);
        } else {
            if ("clean_open_kp".equals(ad.getDetail().getAdsCode())) {
                adStateInfo1.adState = 2;
            } else if ("clean_open_kp2".equals(ad.getDetail().getAdsCode())) {
                adStateInfo2.adState = 2;
            } else if ("clean_open_kp3".equals(ad.getDetail().getAdsCode())) {
                adStateInfo3.adState = 2;
            }

            // 只有主广告没有配置才展示功能页或关闭页面
            if ("clean_open_kp".equals(ad.getDetail().getAdsCode())) {
                // The function page is allowed when clean_kp_function_page is true (default true)
                // and TimeUtil.getTimeByDay() is greater than the stored
                // clean_splash_fun_show_time. The new value is stored first, so the check passes
                // at most once per getTimeByDay value. Example: 20 against a stored 19 passes and
                // stores 20; a later launch that gets 20 again fails and closes.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && (TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0))) {
                    PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---IsADShow----216-- 展示功能页");
                    // Clearing the queue also stops the clock and the 4 s close, so the function
                    // page or the close is the only step left.
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.sendEmptyMessage(msgShowFunc);
                } else {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---IsADShow----1275--  主广告没有配置，直接跳过 ");
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.sendEmptyMessage(msgFinish);
                }
            }
        }

    }


    // 请求头条模板广告回应
    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> adList, AdConfigBaseInfo info) {
        // TTNativeExpressAd result. On success with a non-empty list, only the first ad is stored
        // as the slot's sdkAdInfo, and adState is left unchanged. On failure or an empty list, the
        // slot is marked 2. Both paths post a merge, and info with its detail must be non-null on
        // both.
        LogUtils.i("CleanAd", "CleanFlashPageActivity TouTiaoTempAdRequest 获取头条模板广告 " + success + " arg0 " + adList);
        if (success && adList != null && adList.size() >0 ) {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-TouTiaoTempAdRequest-292-- code " + code + " 头条模板有广告");
            // Slots are matched by their adCode. A code that matches none is dropped, but the
            // merge is still posted.
            if (code.equals(adStateInfo1.adCode)){
               adStateInfo1.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.sdkAdInfo = adList.get(0);
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        } else {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-TouTiaoTempAdRequest-292-- code " + code + " 头条模板没有广告");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.adState = 2;
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.adState = 2;
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.adState = 2;
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        }
    }
    // 请求广点通模板广告回应
    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> adList, AdConfigBaseInfo info) {
        // Same storing rules as TouTiaoTempAdRequest, here for NativeExpressADView. Here info is
        // already read in the first log line.
        LogUtils.i("CleanAd", "CleanFlashPageActivity GDTMediaAdRequest 广点通模板广告 "+ success +"  code " + info.getDetail().getAdsCode());
        if (success && adList != null && adList.size() >0 ) {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-GDTMediaAdRequest-292-- code " + code + " 广点通模板有广告");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.sdkAdInfo = adList.get(0);
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        } else {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-GDTMediaAdRequest-292-- code " + code + " 广点通模板没有广告");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.adState = 2;
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.adState = 2;
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.adState = 2;
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        }
    }


    // 请求百度模板广告回应
    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> adList, AdConfigBaseInfo info) {

    }


    // 请求头条广告回应
    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> adList, AdConfigBaseInfo info) {
        // TTNativeAd result, handled like the template callbacks: the first ad is stored or the
        // slot is marked 2, and then a merge is posted.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-ToutiaoAdRequest-347-- ");
        if (success && adList!=null && adList.size()>0) {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---ToutiaoAdRequest----916-- code " + code + " 头条有广告  ");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.sdkAdInfo = adList.get(0);
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        } else {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---ToutiaoAdRequest----916-- code " + code + " 头条没有广告，失败  ");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.adState = 2;
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.adState = 2;
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.adState = 2;
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        }
    }

    // 请求百度广告回应
    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> adList, AdConfigBaseInfo info) {
        // Baidu result: the first ad is stored in the matching slot, or the slot is marked 2,
        // then a merge is posted.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-BaiduAdRequest-291-- ");
        if (success && adList!=null && adList.size()>0) {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-BaiduAdRequest-292-- code " + code + " 百度有广告 " + adList.get(0).getTitle());
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.sdkAdInfo = adList.get(0);
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.sdkAdInfo = adList.get(0);
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        } else {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-BaiduAdRequest-292-- code " + code + " 百度没有广告");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.adState = 2;
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.adState = 2;
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.adState = 2;
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        }
    }


    // 请求广点通广告回应
    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> list, AdConfigBaseInfo info) {
        // NativeUnifiedADData result. The stored ad is later drawn by showPageAd, which also keeps
        // it in gdtAd so it can be destroyed.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-GDTAdRequest-342-- ");
        if (success && list != null && list.size() > 0) {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---GDTAdRequest----850--  code " + code +" 广点通有广告 " + list.get(0).getTitle());
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.sdkAdInfo = list.get(0);
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.sdkAdInfo = list.get(0);
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.sdkAdInfo = list.get(0);
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        } else {
            String code = info.getDetail().getAdsCode();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---GDTAdRequest----874-- code = " + code +" 广点通没广告");
            if (code.equals(adStateInfo1.adCode)){
                adStateInfo1.adState = 2;
            } else if(code.equals(adStateInfo2.adCode)){
                adStateInfo2.adState = 2;
            } else if(code.equals(adStateInfo3.adCode)){
                adStateInfo3.adState = 2;
            }
            mainHandler.sendEmptyMessage(msgMergeAd);
        }
    }

    // 开屏广告失败
    @Override
    public void ADonFailedHideView(String adsCode,int code) {
        // A slot already at 4 keeps 4, so a late failure after the ad showed does not reopen the
        // competition. A merge is posted afterwards.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-ADonFailedHideView-249-- 开屏广告失败");
        // An adsCode that matches no slot changes nothing, but it still triggers a merge.
        if (adsCode.equals(adStateInfo1.adCode)) {
            if (adStateInfo1.adState != 4) {
                adStateInfo1.adState = 2;
            }
        } else if (adsCode.equals(adStateInfo2.adCode)) {
            if (adStateInfo2.adState != 4) {
                adStateInfo2.adState = 2;
            }
        } else if (adsCode.equals(adStateInfo3.adCode)) {
            if (adStateInfo3.adState != 4) {
                adStateInfo3.adState = 2;
            }
        }
        mainHandler.sendEmptyMessage(msgMergeAd);
    }
    // 开屏广告展示
    @Override
    public void ADonSuccessShowView(String adsCode, int type, String adType) {
        // SDK splash reported as shown. If no other slot has shown yet, this ad takes over the
        // screen. All pending messages are cleared, so the clock and the 4 s close stop, and
        // closing is left to ADonDismissHideView. adsCode is dereferenced after the guard, so it
        // must not be null.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-ADonSuccessShowView-244-- 开屏广告展示成功");
        // This check runs before the current slot is marked 4, and the current code is left out of
        // it. So only a different slot that already shows can block the takeover.
        boolean isHaveOtherAdSuccess = isOtherAdShowSuccess(adsCode);
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-ADonSuccessShowView-244-- isHaveOtherAdSuccess " + isHaveOtherAdSuccess);
        if (adsCode != null && !isHaveOtherAdSuccess){
            // 设置statusbar颜色为黑色
            showBlackStatusBar();
            if(type ==10){
                isFullScreenAd = true;
            } else {
                isFullScreenAd = false;
            }
            // The splash display is counted only on the takeover path.
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD);
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        }

        // The slot is marked shown even when another ad already took over, so later merge passes
        // and competeAds also stop for it.
        if (adsCode.equals(adStateInfo1.adCode)) {
            adStateInfo1.adState = 4;
        } else if (adsCode.equals(adStateInfo2.adCode)) {
            adStateInfo2.adState = 4;
        } else if (adsCode.equals(adStateInfo3.adCode)) {
            adStateInfo3.adState = 4;
        }
        // Gives the SDK splash a white background in place of the cleared XML background.
        openScreenLayout.setBackgroundColor(Color.WHITE);

    }

    /**
     * The SDK splash has closed. adDismissed is set first. If the page is resumed 300 ms later,
     * msgFinish closes it; if not, the close is left to onResume.
     */
    @Override
    public void ADonDismissHideView(int type) {
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-ADonDismissHideView-280-- 开屏广告隐藏 " + isResumed);
        adDismissed = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed) {
                    mainHandler.sendEmptyMessage(msgFinish);
                }
            }
        }, 300);
    }

    /**
     * A template ad reported as shown: the placeholder is hidden, the show count is raised and the
     * show report is sent. The first log line reads recommendFrame before the info check, so
     * showTemplateAd must have bound it already.
     */
    @Override
    public void templateAdShowCallBack(String adCode, AdConfigBaseInfo info) {
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-templateAdShowCallBack-643--" +recommendFrame.getChildCount());
        // Returns without counting or reporting when info or its detail is null.
        if(info ==null || (info != null && info.getDetail() == null)){
            return;
        }
        if(hintView != null){
            hintView.setVisibility(View.INVISIBLE);
        }
        LogUtils.i("CleanAd","CleanFlashPageActivity templateAdShowCallBack ");
        // 统计广告三方展示
        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(info.getDetail());
        HttpClientController.adShowReport(null, "", "", null, info.getDetail());
    }

    /**
     * A click on a template ad is reported, and the page then closes after the queue is cleared,
     * so no countdown or clock step runs after the click.
     */
    @Override
    public void templateAdClickCallBack(String adCode, AdConfigBaseInfo info) {
        if(info ==null || (info != null && info.getDetail() == null)){
            return;
        }
        LogUtils.i("CleanAd","CleanFlashPageActivity templateAdClickCallBack ");
        HttpClientController.adClickReport(null, "", "", null, info.getDetail());
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.sendEmptyMessage(msgFinish);
    }

    /**
     * Closing a template ad closes the page the same way, with no report sent.
     */
    @Override
    public void templateAdCloseCallBack(String adCode, AdConfigBaseInfo info) {
        LogUtils.i("CleanAd","CleanFlashPageActivity templateAdCloseCallBack ");
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.sendEmptyMessage(msgFinish);
    }


    /**
     * Handles each message on the handler's thread: the clock, the close, merge passes, ad
     * requests, and drawing an ad or the function page. mergeAdToShow runs through ThreadTaskUtil
     * and reaches the views only by posting msgPreloadAd, msgShowPage or msgShowFunc back here.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgTick:
                // One tick per second. Example: setInspectionProgress turns elapsedSeconds 5 into
                // value 1, 8 into 2, and 10 or more into 3.
                elapsedSeconds += 1;
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-doHandlerMsg---125-------------------- 走时间 " + elapsedSeconds + "s");
                setInspectionProgress(); // 设置5秒检查8秒检查10秒检查
                // At value 3 the clock ends. After the queue is cleared, the same once-per-day
                // check as in IsADShow chooses between the function page and a close.
                if (inspectionProgress.get() >= 3) { // 如果10秒已经到达
                    if(PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && (TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0))){
                        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---doHandlerMsg----284--  展示功能页");
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---doHandlerMsg----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                        mainHandler.removeCallbacksAndMessages(null);
                        mainHandler.sendEmptyMessage(msgShowFunc);
                    } else {
                        mainHandler.removeCallbacksAndMessages(null);
                        mainHandler.sendEmptyMessage(msgFinish);
                    }
                } else {
                    // Below 3 the clock posts itself again. It stops only at 3 or when the queue
                    // is cleared.
                    mainHandler.sendEmptyMessageDelayed(msgTick, 1000);
                }
                // Every tick also runs a merge, so the pair choice, which depends on the
                // inspection value, is re-evaluated even when no callback arrives.
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();
                    }
                });

                break;
            case msgFinish:
                // hideActivity only logs its type. 0 marks a handler close, and 11 marks the first
                // skip listener.
                hideActivity(0);
                break;
            case msgMergeAd:
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---doHandlerMsg----229--  thread name = " +Thread.currentThread().getName());
                // Merge requests from the callbacks and from competeAds. msg.obj is not read for
                // this code.
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();
                    }
                });
                break;

            case msgPreloadAd:
                // Requests the slot's ad using the preload flag stored in the slot, not anything
                // in the message. Every shown sender sets that flag to false, so the request also
                // displays the ad.
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo adObj = (CleanSplashAdStateInfo) msg.obj;
                    readyToShowAd(adObj, adObj.sendMsgIsPreload);
                }

                break;
            case msgShowPage:
                // A slot that is already on screen wins, so this request is dropped and a second
                // ad is not drawn over the first. This message only comes after onCreate has
                // created the slots, because the early-close path never posts it.
                if (adStateInfo1.isShowSuccess()) {
                    Logger.i(Logger.TAG,logTag,"handler showPageByState ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + adStateInfo1.isShowSuccess());
                    return;
                } else if ( adStateInfo2 != null && adStateInfo2.isShowSuccess()) {
                    Logger.i(Logger.TAG,logTag,"handler showPageByState ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + adStateInfo2.isShowSuccess());
                    return;
                } else if ( adStateInfo3 != null && adStateInfo3.isShowSuccess()) {
                    Logger.i(Logger.TAG,logTag,"handler showPageByState ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + adStateInfo3.isShowSuccess());
                    return;
                }
                // The ad object is read from the slot's sdkAdInfo when the message runs, not when
                // it was posted.
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo adObj = (CleanSplashAdStateInfo) msg.obj;
                    showPageByState(adObj.sdkAdInfo, adObj);
                }

                break;

            case msgShowFunc:
                // The function page gives way to any slot already on screen, which covers an SDK
                // splash that appeared between posting and handling.
                if (adStateInfo1.isShowSuccess()) { // 开屏广告展示成功
                    Logger.i(Logger.TAG,logTag,"handler showFuncView ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + adStateInfo1.isShowSuccess());
                    return;
                } else if ( adStateInfo2 != null && adStateInfo2.isShowSuccess()) { // 开屏广告展示成功
                    Logger.i(Logger.TAG,logTag,"handler showFuncView ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + adStateInfo2.isShowSuccess());
                    return;
                } else if ( adStateInfo3 != null && adStateInfo3.isShowSuccess()) { // 开屏广告展示成功
                    Logger.i(Logger.TAG,logTag,"handler showFuncView ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + adStateInfo3.isShowSuccess());
                    return;
                }
                showFuncView();

                break;

        }
    }


    /**
     * 合并各广告状态，决定要展示的广告
     */
    private synchronized void mergeAdToShow() {
        // The race's decision step, run on every tick and after every callback. It is synchronized
        // together with competeAds, so two passes cannot interleave their reads and writes of the
        // slots and of competingAds. It draws nothing itself; it only posts messages. It returns
        // at once when the page is finishing.
        if(isFinishing()){
            return;
        }
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----239-- 合并广告展示 巡检值 = " + inspectionProgress.toString() + " ------------------------------------------------------┐ thread name = " +Thread.currentThread().getName());
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----240-- 巡检值 = " + inspectionProgress.toString() + "， 0.三秒内 1.三秒到六秒 2.六秒到八秒 3.大于八秒 ");
        // Branch for when slot 1 carries clean_first_page_ad. Only slot 1 counts here, and slots 2
        // and 3 are not consulted.
        if ("clean_first_page_ad".equals(adStateInfo1.adCode)) { // 个性化广告，拿过来就用了
            // Example: state 1 with sdkAdInfo present posts msgShowPage, and state 1 without it
            // posts a show-mode request. State 2 clears the queue and closes. Any other state
            // shows the ad if one is stored, or else waits for a later pass.
            if (adStateInfo1.adState == 1) { // 个性化广告，有广告配置
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----243--  广告 clean_first_page_ad 请求成功可以走");
                if (adStateInfo1.sdkAdInfo != null) { // 个性化广告，已经获取到广告了
                    adStateInfo1.isAdUsed = true;
                    Message message = mainHandler.obtainMessage(msgShowPage);
                    message.obj = adStateInfo1;
                    mainHandler.sendMessage(message);
                } else { // 个性化广告，没有广告需要去请求
                    Message message = mainHandler.obtainMessage(msgPreloadAd);
                    message.obj = adStateInfo1;
                    adStateInfo1.sendMsgIsPreload = false;
                    mainHandler.sendMessage(message);
                }
            } else if (adStateInfo1.adState == 2) { // 个性化广告，请求广告配置失败
                Logger.e(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----255--  广告 clean_first_page_ad 请求失败或者没配置，跳过");
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.sendEmptyMessage(msgFinish);
            } else { // 个性化广告，走三方流程拿广告，如果有广告就显示
                if (adStateInfo1.sdkAdInfo != null) {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----260--  广告 clean_first_page_ad 有广告了");
                    adStateInfo1.isAdUsed = true;
                    Message message = mainHandler.obtainMessage(msgShowPage);
                    message.obj = adStateInfo1;
                    mainHandler.sendMessage(message);
                } else { // 个性化广告，走三方流程拿广告，并且还没有广告显示
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----266--  广告 clean_first_page_ad 没有广告，等待第三方广告请求 " );
                }
            }
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----271-- 合并广告展示 巡检值 = " + inspectionProgress.toString() + "----------------------------------------------------------┘\n\n\n\n  ");
            return;
        }

        // 判断广告是否展示成功
        if (adStateInfo1.isShowSuccess() || adStateInfo2.isShowSuccess() || adStateInfo3.isShowSuccess()) {
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + adStateInfo1.isShowSuccess());
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + adStateInfo2.isShowSuccess());
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + adStateInfo3.isShowSuccess());
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----279--  合并广告展示 巡检值 = " + inspectionProgress.toString() + "------------------------------------------------------┘");
            return;
        } else {
            if(funcPageShown){
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----334--  功能页展示成功");
                return;
            }
            // 看看有没有广告是准备展示的广告，就用那个广告
            if (adStateInfo1.isShowing() || adStateInfo2.isShowing() || adStateInfo3.isShowing()) {
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----284--  广告1 是否准备展示 adStateInfo1.isShowing() = " + adStateInfo1.isShowing());
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----235--  广告2 是否准备展示 adStateInfo2.isShowing() = " + adStateInfo2.isShowing());
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----235--  广告3 是否准备展示 adStateInfo3.isShowing() = " + adStateInfo3.isShowing());
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----288--  adStateInfo1 = " + adStateInfo1);
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----288--  adStateInfo2 = " + adStateInfo2);
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----288--  adStateInfo3 = " + adStateInfo3);
                // isAdUsed is set before msgShowPage is posted, so a second pass that runs before
                // the message is handled returns instead of posting the same slot twice.
                if (inspectionProgress.get() == 0 && adStateInfo1.isShowingAndOwnAd()) {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----285-- 开屏1正准备展示，巡检值在0 ");
                    // 如果广告已经被使用，则不再显示
                    if(adStateInfo1.isAdUsed){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----285-- 开屏1的广告已经被使用 ");
                        return;
                    }
                    adStateInfo1.isAdUsed = true;
                    Message message = mainHandler.obtainMessage(msgShowPage);
                    message.obj = adStateInfo1;
                    mainHandler.sendMessage(message);
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");

                    return;
                } else if ((inspectionProgress.get() == 0 || inspectionProgress.get() == 1) && adStateInfo2.isShowingAndOwnAd()) {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----289--  开屏2正准备展示，巡检值在0或1");
                    if (adStateInfo1.isShowing() && adStateInfo1.isAdUsed) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏2不能马上展示");
                        return;
                    } else {
                        // 如果广告已经被使用，则不再显示
                        if(adStateInfo2.isAdUsed){
                            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                            return;
                        }
                        adStateInfo2.isAdUsed = true;
                        Message message = mainHandler.obtainMessage(msgShowPage);
                        message.obj = adStateInfo2;
                        mainHandler.sendMessage(message);
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                    }
                } else if ((inspectionProgress.get() == 1 || inspectionProgress.get() == 2) && adStateInfo3.isShowingAndOwnAd()) {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----293--  开屏3正准备展示 ，巡检值在1或2 ");
                    if (adStateInfo1.isShowing() && adStateInfo1.isAdUsed) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏3不能马上展示");
                        return;
                    } else if (adStateInfo2.isShowing() && adStateInfo2.isAdUsed) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----289--  开屏2在准备展示，并且广告已经被使用，开屏3不能马上展示");
                        return;
                    } else {
                        // 如果广告已经被使用，则不再显示
                        if(adStateInfo3.isAdUsed){
                            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                            return;
                        }

                        adStateInfo3.isAdUsed = true;
                        Message message = mainHandler.obtainMessage(msgShowPage);
                        message.obj = adStateInfo3;
                        mainHandler.sendMessage(message);
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                    }
                }
            }


            //下面是广告比对流程
            if (inspectionProgress.get() == 0) { // 巡检值0：广告1，广告2比对，广告2失败就拿广告3
                competingAds[0] = adStateInfo1;
                if (adStateInfo2.adState == 2) {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----397--  广告 " + adStateInfo2.adCode + "广告开关没有配置或者请求失败，使用3");
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----266--  比较1-3 ");
                    competingAds[1] = adStateInfo3;
                } else {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----266--  比较1-2 ");
                    competingAds[1] = adStateInfo2;
                }
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                competeAds();
            } else if (inspectionProgress.get() == 1) { // 巡检值1：广告2，广告3比对
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----272--  比较2-3 ");
                competingAds[0] = adStateInfo2;
                competingAds[1] = adStateInfo3;
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                competeAds();
            } else if (inspectionProgress.get() == 2) { // 巡检值2：广告2，广告3比对
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----278--  比较2-3 ");
                competingAds[0] = adStateInfo2;
                competingAds[1] = adStateInfo3;
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                competeAds();
            } else if (inspectionProgress.get() == 3) { // 巡检值3：看有没有配置功能页要去显示，否则关闭页面
                if(PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && (TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0))){
                    PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----284--  展示功能页");
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.sendEmptyMessage(msgShowFunc);
                } else {
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-doHandlerMsg-201--" + "跳转主页");
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.sendEmptyMessage(msgFinish);
                }

            }
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---mergeAdToShow----377--   end ");
        }
    }


    /**
     * 广告竞争状态，调整状态并记录
     */
    private synchronized void competeAds() {
        // Works on competingAds[0] as a and competingAds[1] as b, and only changes slot states and
        // posts messages. The order of checks is: a shown ad on either side ends it, and a still
        // waiting for its switch ends it. After that, a's switch state decides between requesting
        // a (possibly with b as a backup) and falling back to b.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----385-- ----------------------------------------------- ┐");
        CleanSplashAdStateInfo aStateInfo = competingAds[0];
        CleanSplashAdStateInfo bStateInfo = competingAds[1];

        // 首先判断有没有广告已经在展示
        if (aStateInfo.adState == 4) { // 如果广告a已经展示的登记
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----391--  广告 " + aStateInfo.adCode + " 展示成功 ");
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----392--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        }

        if (bStateInfo.adState == 4) { // 如果广告b已经展示的登记
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----395--  广告 " + bStateInfo.adCode + " 展示成功 ");
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----396--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        }

        // a 广告开关配置还在请求，等待
        if (aStateInfo.adState == 0) {
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----399--  广告开关配置 " + aStateInfo.adCode + " 还在请求，等待 ");
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----400--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        }

        if (aStateInfo.adState == 1) {// 第一顺位广告请求配置成功
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----429--  广告开关配置 " + aStateInfo.adCode + " 请求成功");

            // a 开屏广告处理流程
            if (aStateInfo.isSplashAd()) {
                Logger.e(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----430--   广告 " + aStateInfo.adCode + "  是开屏"  );
                //a是开屏，其他开屏广告没有在使用才能用它
                if (!isOtherAdShowing(aStateInfo)) {
                    aStateInfo.isAdUsed = true;
                    aStateInfo.adState = 3;
                    Message message = mainHandler.obtainMessage(msgPreloadAd);
                    message.obj = aStateInfo;
                    aStateInfo.sendMsgIsPreload = false;
                    mainHandler.sendMessage(message);
                } else {
                    Logger.e(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + aStateInfo.adCode + "  不能使用");
                }

                // With b at 2 or 0 this only logs: a goes on alone and b is not waited for.
                if(bStateInfo.adState == 2 || bStateInfo.adState == 0) {
                    if(bStateInfo.adState == 2) {
                        Logger.i(Logger.TAG, logTag, "CleanFlashPageActivity---competitionAdCode----443-- 广告开关配置 " + bStateInfo.adCode + " 请求失败或者没配置，只能用广告 " + aStateInfo.adCode);
                    } if(bStateInfo.adState == 0){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----446-- 广告开关配置 " + bStateInfo.adCode + " 还在请求，不等待，直接用广告 " + aStateInfo.adCode);
                    }
                } else if (bStateInfo.adState == 1) { // b请求开关成功
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----472-- 广告开关配置 " + bStateInfo.adCode + " 请求成功 ");

                    // A splash b is left alone next to a splash a. A non-splash b at state 1 is
                    // requested as well, as a backup; its isAdUsed stays false, so the prepared-ad
                    // step can still pick it later.
                    if(bStateInfo.isSplashAd()){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----496--  2 广告 " + bStateInfo.adCode + "  是开屏，先不管，和们使用广告 " + aStateInfo.adCode);
                    } else { // b不是开屏，可以请求广告
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----510--  2 广告 " + bStateInfo.adCode + "  不是开屏，可以先请求广告");
                        bStateInfo.adState = 3;
                        Message message = mainHandler.obtainMessage(msgPreloadAd);
                        message.obj = bStateInfo;
                        bStateInfo.sendMsgIsPreload = false;
                        mainHandler.sendMessage(message);
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----516-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                    }

                }

            } else {// a 不是开屏广告
                // A non-splash a is the one to use, and b is not waited for. If a already holds an
                // ad, another merge is posted; if not, a is requested.
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----520--   广告 " + aStateInfo.adCode + "  不是开屏，只能用它");
                //b请求失败或还在请求
                if (bStateInfo.adState == 2 || bStateInfo.adState == 0) {
                    if (bStateInfo.adState == 2) {
                        // b请求失败或者未配置
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----524-- 广告开关配置 " + bStateInfo.adCode + " 请求失败或者没配置，只能用广告 " + aStateInfo.adCode);
                    }
                    if(bStateInfo.adState == 0){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----326-- 广告开关配置 " + bStateInfo.adCode + " 还在请求，不等待，直接用广告 " + aStateInfo.adCode);

                    }
                    // a already holds an ad, so no request is made and a new merge pass gets the
                    // chance to draw it. The message's obj is not read for msgMergeAd.
                    if (aStateInfo.sdkAdInfo != null){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----531--  广告 " + aStateInfo.adCode + " 已经请求了非开屏广告直接用 ");
                        Message message = mainHandler.obtainMessage(msgMergeAd);
                        message.obj = aStateInfo;
                        mainHandler.sendMessage(message);
                    } else {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----537--  广告 " + aStateInfo.adCode + " 没有请求非开屏类型广告，去请求");

                        // Requested without being claimed, unlike the splash path, so the
                        // prepared-ad step can still claim and draw it once its ad arrives.
                        aStateInfo.adState = 3;
                        Message message = mainHandler.obtainMessage(msgPreloadAd);
                        message.obj = aStateInfo;
                        aStateInfo.sendMsgIsPreload = false;
                        mainHandler.sendMessage(message);
                    }
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----546--  ---------------------------------------------------┘\n\n\n\n   ");
                } else if (bStateInfo.adState == 1) {// b请求开关成功
                    // b is switched on as well: a is used or requested as above, and a non-splash
                    // b is requested alongside it.
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----548-- 广告开关配置 " + bStateInfo.adCode + " 请求成功 ");
                    if (aStateInfo.sdkAdInfo != null){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----550-- 2 广告  " + aStateInfo.adCode + "已经请求了广告，直接用");
                        Message message = mainHandler.obtainMessage(msgMergeAd);
                        message.obj = aStateInfo;
                        mainHandler.sendMessage(message);
                    } else {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----556--2  广告  " + aStateInfo.adCode + " 没有广告 ,去请求");
                        aStateInfo.adState = 3;
                        Message message = mainHandler.obtainMessage(msgPreloadAd);
                        message.obj = aStateInfo;
                        aStateInfo.sendMsgIsPreload = false;
                        mainHandler.sendMessage(message);
                    }
                    if(bStateInfo.isSplashAd()){
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----565--  2 广告 " + bStateInfo.adCode + "  是开屏，先不管，和们使用广告 " + aStateInfo.adCode);
                    } else { // b不是开屏，可以请求广告
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----577--  2 广告 " + bStateInfo.adCode + "  不是开屏，可以先请求广告");
                        bStateInfo.adState = 3;
                        Message message = mainHandler.obtainMessage(msgPreloadAd);
                        message.obj = bStateInfo;
                        bStateInfo.sendMsgIsPreload = false;
                        mainHandler.sendMessage(message);
                    }
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----584-- 2 ---------------------------------------------------┘\n\n\n\n   ");

                }

            }
        } else if (aStateInfo.adState == 2) {// a请求失败,则判断b
            // a is off or failed, so b decides. Both off raises the inspection value by one; b at
            // 0 means waiting; b switched on means b is used.
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----403--  广告开关配置 " + aStateInfo.adCode + " 请求失败或者没配置 ");

            if (bStateInfo.adState == 2) { // a,b都请求失败，巡检值加1
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----405-- 广告开关配置 " + bStateInfo.adCode + " 也请求失败或者没配置 ");
                // Example: at value 0 with slots 1 and 3 at state 2, this gives 1, and the next
                // pass compares slots 2 and 3. setInspectionProgress only ever raises the value
                // too, so it never goes down.
                inspectionProgress.addAndGet(1);
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----407--  巡检+1 inspectionProgress = " + inspectionProgress.get());
            } else if (bStateInfo.adState == 0) {
                // 广告b开关还未返回，等待广告开关回调
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----409-- 广告开关配置 " + bStateInfo.adCode + " 还在请求，等待 ");
            } else if (bStateInfo.adState == 1) {// b请求开关成功
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----411-- 只有广告开关配置 " + bStateInfo.adCode + " 请求成功，使用它 ");
                // b already holds an ad. It is set to 3 without a new request, so the next merge
                // pass can treat it as a prepared ad and draw it in its window.
                if (bStateInfo.sdkAdInfo != null) { // b广告已经有广告了直接用
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----413--  广告 " + bStateInfo.adCode + " 已经请求了广告直接用 ");
                    bStateInfo.adState = 3;
                    mainHandler.sendEmptyMessage(msgMergeAd);

                    Logger.i(Logger.TAG, logTag, "CleanFlashPageActivity---competitionAdCode----468-- 1 ---------------------------------------------------┘\n\n\n\n   ");

                } else { // b广告没有广告
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----419--  广告 " + bStateInfo.adCode + " 没有请求广告");
                    // A splash b follows the same rule as a splash a: it is requested and claimed
                    // only while no other slot is claimed and in progress; otherwise nothing
                    // happens on this pass.
                    if (bStateInfo.isSplashAd()) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----419--  广告 " + bStateInfo.adCode + " 是开屏");
                        if (!isOtherAdShowing(bStateInfo)) {
                            bStateInfo.isAdUsed = true;
                            bStateInfo.adState = 3;
                            Message message = mainHandler.obtainMessage(msgPreloadAd);
                            message.obj = bStateInfo;
                            bStateInfo.sendMsgIsPreload = false;
                            mainHandler.sendMessage(message);
                        } else {
                            Logger.e(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + bStateInfo.adCode + "  不能使用");
                        }
                    } else {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---competitionAdCode----419--  广告 " + bStateInfo.adCode + " 不是开屏");
                        // A non-splash b is requested without being claimed, as in the branches
                        // for a.
                        bStateInfo.adState = 3;
                        Message message = mainHandler.obtainMessage(msgPreloadAd);
                        message.obj = bStateInfo;
                        bStateInfo.sendMsgIsPreload = false;
                        mainHandler.sendMessage(message);

                    }
                }
            }
        }
    }


    // 判断非自己的广告有没有在展示
    private boolean isOtherAdShowing(CleanSplashAdStateInfo cur){
        // True when a slot with a different ad code is both in progress (isShowing) and claimed
        // (isAdUsed). It is used before an SDK splash request. Unlike isOtherAdShowSuccess, it
        // also counts ads that were requested but are not on screen yet.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---isOtherAdShowing----676-- 判断是否有其他广告正在展示 " );
        if (!cur.adCode.equals(adStateInfo1.adCode)) {
            if (adStateInfo1.isShowing() && adStateInfo1.isAdUsed) {
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---isOtherAdShowing----679--   广告1正在使用 " );
                return true;
            }
        }
        if (!cur.adCode.equals(adStateInfo2.adCode)) {
            if (adStateInfo2.isShowing() && adStateInfo2.isAdUsed) {
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---isOtherAdShowing----679--   广告2正在使用 " );
                return true;
            }
        }

        if (!cur.adCode.equals(adStateInfo3.adCode)) {
            if (adStateInfo3.isShowing() && adStateInfo3.isAdUsed) {
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---isOtherAdShowing----679--   广告1正在使用 " );
                return true;
            }
        }
        return false;
    }

    /**
     * 按广告来源请求广告
     * @param info
     * @param isPreload 为 true 时只请求广告，不加载
     */
    private void readyToShowAd(CleanSplashAdStateInfo info, boolean isPreload) {
        // Starts a slot's ad according to its config's resource. adConfigInfo is read without a
        // check; every shown sender posts the request only for a slot at state 1, which IsADShow
        // sets together with adConfigInfo.
        AdConfigBaseInfo.DetailBean bean = info.adConfigInfo.getDetail();
        String adCode = bean.getAdsCode();
        if (isPreload) {
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---readyToShowAd----597--  只请求广告" +" " + adCode + "，不加载 ");
        }
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---readyToShowAd----599--  isToPreLoad =  " + isPreload + " adCode = " + adCode);
        // 开屏不支持视频类型
        if(bean.getAdType() == 5){
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---readyToShowAd----599--  "  + adCode + " 不支持视频类型");
            info.adState = 2;
            return;
        }
        switch (bean.getResource()) {
            // Self ads are drawn right here, and only for clean_open_kp or clean_first_page_ad
            // with a non-empty image. Any other self ad leaves the slot in its current state with
            // nothing drawn.
            case AdConfigManager.RESOURCE_SELF://自有广告
                if ("clean_open_kp".equals(bean.getAdsCode()) || "clean_first_page_ad".equals(bean.getAdsCode())) {
                    if (!TextUtils.isEmpty(bean.getAdsImg())){
                        // Marked 4 before drawing, so a merge pass that runs meanwhile sees a
                        // shown ad and stops.
                        info.adState = 4;
                        showSelfAd(bean);
                    }
                }
                break;
            case AdConfigManager.RESOURCE_GDT: //广点通广告
                Logger.i(Logger.TAG,logTag,"###CleanFlashPageActivity IsADShow  广点通###  " + adCode);
                // With isPreload set, the GDT splash is only fetched: the slot is flagged
                // isPreloadSplashAD and keeps its state. The shown senders pass false, so the
                // state becomes 3 and the ad is fetched for display.
                if (info.isSplashAd() && isPreload) {
                    info.isPreloadSplashAD = true; // 预加载开屏
                }
                if(!isPreload){
                    info.adState = 3;
                }
                // Only this call passes skipView and the preload flag to AdManager. It passes this
                // page both as the AdCallback and as the TemplateAdCallback.
                AdManager.getInstance().showAd(info.adConfigInfo, this, openScreenLayout, skipView ,isPreload, this, this);
                break;
            case AdConfigManager.RESOURCE_BAIDU: //百度广告
                // RESOURCE_BAIDU, RESOURCE_TOUTIAO and RESOURCE_OPPO give AdManager no preload
                // flag. With isPreload false they move the slot to 3, and the result comes back
                // through the SDK callbacks.
                if(!isPreload){
                    info.adState = 3;
                }

                Logger.i(Logger.TAG,logTag,"###CleanFlashPageActivity IsADShow  百度###  " + adCode);
                AdManager.getInstance().showAd(info.adConfigInfo, this, openScreenLayout, this);
                break;
            // Resource 6 is a CPM ad that is drawn from the config itself. It needs an AdsDetail
            // image URL, one of the two main codes and an ads image. The slot is marked 4 after
            // drawing, the reverse of the self ad order.
            case 6:// cpm sdk
                Logger.i(Logger.TAG,logTag,"###CleanFlashPageActivity IsADShow  CPM###  " + adCode);

                if(bean.getAdsDetail() != null && !TextUtils.isEmpty(bean.getAdsDetail().getImageUrl())) {
                    if (("clean_open_kp".equals(bean.getAdsCode()) || "clean_first_page_ad".equals(bean.getAdsCode()))
                            && !TextUtils.isEmpty(bean.getAdsImg())){
                        showCpmAd(bean);
                        info.adState = 4;
                    }
                }
                break;
            case AdConfigManager.RESOURCE_TOUTIAO://今日头条
                Logger.i(Logger.TAG,logTag,"###CleanFlashPageActivity IsADShow  头条###  " + adCode);
                if(!isPreload){
                    info.adState = 3;
                }
                AdManager.getInstance().showAd(info.adConfigInfo, this, openScreenLayout, this);
                break;
            case AdConfigManager.RESOURCE_OPPO://oppo
                Logger.i(Logger.TAG,logTag,"###CleanFlashPageActivity IsADShow  oppo###  " + adCode);
                if(!isPreload){
                    info.adState = 3;
                }
                AdManager.getInstance().showAd(info.adConfigInfo, this, openScreenLayout, this);
                break;
            // An unknown resource leaves the slot in its current state and draws nothing.
            default:
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-IsADShow-369-- ");
                break;
        }
    }


    private void hideActivity(int type) {
        // The type only appears in the log. Every close goes through finish, and onDestroy then
        // clears the handler.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---hideActivity  " + type);
        this.finish();
    }

    /**
     * Keeps a second SDK splash from taking the screen. A slot is skipped when its ad code equals
     * currCode; the others are checked through isShowSuccess.
     */
    private boolean isOtherAdShowSuccess(String currCode) {

        //有其他广告已经展示成功，那个广告就不应该再展示
        if (!currCode.equals(adStateInfo1.adCode) && adStateInfo1.isShowSuccess()) {
            return true;
        }
        if (adStateInfo2!=null && !currCode.equals(adStateInfo2.adCode) && adStateInfo2.isShowSuccess() ) {
            return true;
        }
        if (adStateInfo3 != null && !currCode.equals(adStateInfo3.adCode) && adStateInfo3.isShowSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * 按广告实例的类型展示广告
     */
    private void showPageByState(Object obj, CleanSplashAdStateInfo info) {
        // Dispatches on the ad object's runtime type. Template views go to showTemplateAd, native
        // ads go to showPageAd, and a SplashAD goes to fetchAndShowIn on openScreenLayout. Each of
        // these types claims the slot and becomes adObject for skip reporting; anything else,
        // including a null sdkAdInfo, closes the page after the queue is cleared.
        if (obj instanceof TTNativeExpressAd || obj instanceof NativeExpressADView) {
            // 模板广告
            adObject = obj;
            info.isAdUsed = true;
            showTemplateAd(obj, info.adConfigInfo.getDetail());
        } else if (obj instanceof NativeResponse || obj instanceof NativeUnifiedADData || obj instanceof TTNativeAd) {
            // 自渲染广告
            adObject = obj;
            info.isAdUsed = true;
            showPageAd(obj, info.adConfigInfo.getDetail());
        } else if (obj instanceof SplashAD) {
            // 广点通开屏
            adObject = obj;
            info.isAdUsed = true;
            // The SplashAD here is the one GDTSplashAdPreload stored. Nothing is drawn when
            // openScreenLayout is null.
            if (openScreenLayout != null) {
                ((SplashAD) obj).fetchAndShowIn(openScreenLayout);
            }
        } else {
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---showPageByState----类型错误 obj = " + obj);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.sendEmptyMessage(msgFinish);
        }
    }

    /**
     * 展示模板广告
     */
    public void showTemplateAd(Object obj, final AdConfigBaseInfo.DetailBean detail) {
        // Draws a template ad into recommendFrame, with the hint placeholder added first. The
        // clock and the 4 s close are cleared, and the countdown starts from the current countDown
        // before the ad renders. Clicks on download ads, dislike choices and render failures close
        // the page.
        showBlackStatusBar();
        inflateTemplateView();
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showTemplateAd-1205--");
        mainHandler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        if (obj instanceof TTNativeExpressAd) {
            final TTNativeExpressAd expressAd = (TTNativeExpressAd) obj;
            if (expressAd == null) {
                return;
            }
            if (recommendFrame != null) {
                recommendFrame.setVisibility(View.VISIBLE);
                // A view can have only one parent, so the express view is detached from any
                // earlier container before it is added. The hint goes in first so that it sits at
                // index 0.
                if (expressAd.getExpressAdView() != null) {
                    ViewParent parent = expressAd.getExpressAdView().getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }
                    hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                    recommendFrame.addView(hintView);
                    recommendFrame.addView(expressAd.getExpressAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                // A dislike dialog is attached only when the ad offers filter words, and picking
                // any word closes the page.
                List<FilterWord> filterWords = expressAd.getFilterWords();
                if (filterWords != null && !filterWords.isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(this, filterWords);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("zhangsan", "点击 " + filterWord.getName());
                            mainHandler.removeCallbacksAndMessages(null);
                            mainHandler.sendEmptyMessage(msgFinish);
                        }
                    });
                    expressAd.setDislikeDialog(dislikeDialog);
                }
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onAdClicked-1328--");
                        HttpClientController.adClickReport(null, "", "", null, detail);
                        // Download ads that are not video close the page after the click; any
                        // other click leaves the countdown running.
                        if (expressAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO && expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            mainHandler.removeCallbacksAndMessages(null);
                            mainHandler.sendEmptyMessage(msgFinish);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onAdShow-1332--");
                        // Removes child 0, which is the hint added before the ad view; this
                        // depends on that insertion order.
                        recommendFrame.removeViewAt(0);
                        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
                        HttpClientController.adShowReport(null, "", "", null, detail);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onRenderFail-1340--" + msg + "   " + code);
                        mainHandler.removeCallbacksAndMessages(null);
                        mainHandler.sendEmptyMessage(msgFinish);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onRenderSuccess-1350--");
                        if (hintView != null) {
                            hintView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                // render() starts the express rendering, whose outcome arrives in onRenderSuccess
                // or onRenderFail.
                expressAd.render();
            }
        } else if (obj instanceof NativeExpressADView) {
            NativeExpressADView adView = (NativeExpressADView) obj;
            if (adView == null) {
                return;
            }
            if (recommendFrame != null) {
                recommendFrame.setVisibility(View.VISIBLE);
                // 同一个广告已经添加过就不再添加
                if (((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildCount() > 0
                        && ((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildAt(0) == adView) {
                    // The same view already leads the frame, so nothing is added twice. The
                    // countdown above has still been restarted.
                    return;
                }
                // A view that is still attached elsewhere is detached first, since a view can have
                // only one parent.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
                recommendFrame.addView(hintView);
                recommendFrame.addView(adView);
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showTemplateAd-1361--" + adView.getHeight());
                // render() is called after the view is added, so the view renders inside the
                // frame.
                adView.render();
            }
        }
    }

    /**
     *
     * @param obj
     * @param detail 如果前面的代码拿到广告，先设置该广告的状态为已显示。 显示最终的广告，取决于obj
     *
     */
    private void showPageAd(final Object obj, final AdConfigBaseInfo.DetailBean detail ) {
        // Draws a NativeResponse, NativeUnifiedADData or TTNativeAd into a freshly inflated
        // layout. It marks the slot 4, resets countDown to 5, swaps the skip listener, hides
        // openScreenLayout and clears the queue. It then fills in the text, button and image per
        // type, binds clicks and reports the show, and finally starts the countdown and sets the
        // title and description texts.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showPageAd-708-- ");
        // 有广告拿到了广告信息，才能改变广告的展示状态

        String code = detail.getAdsCode();
        // The slot is found by the detail's ad code. Marking it 4 before drawing makes later merge
        // passes and show requests stop.
        if (code.equals(adStateInfo1.adCode)) {
            adStateInfo1.adState = 4;
        } else if (code.equals(adStateInfo2.adCode)) {
            adStateInfo2.adState = 4;
        } else if (code.equals(adStateInfo3.adCode)) {
            adStateInfo3.adState = 4;
        }

        countDown = 5; // 固定显示5秒
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD);

        // The skip now also reports a skip for this detail and sends an analytics event before
        // closing.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail);
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");// 启动页跳过点击
                mainHandler.sendEmptyMessage(msgFinish);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        openScreenLayout.setVisibility(View.GONE);
        // Clears the 4 s close and the clock; from here on, the countdown started at the end does
        // the closing.
        mainHandler.removeCallbacksAndMessages(null);

        String title = "";
        String desc = "";
        String imgUrl = "";
        int layoutId; // 某些开屏样式来展示图片

        if (obj instanceof NativeResponse) {
            // 百度广告
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showPageAd-717-- ");
            //设置statusbar颜色为黑色
            showBlackStatusBar();
            // 先加载出布局
            final NativeResponse adItem = (NativeResponse) obj;

            // inflateFrame returns the layout id it inflated, so the layout checks below pick the
            // matching adaptation rule.
            layoutId = inflateFrame(detail);
            startBlinkAnimation(animLayout);
            nativeAdContainer.setVisibility(View.VISIBLE);
            adLogoView.setImageResource(R.drawable.clean_baidu_logo);

            // NativeResponse puts its description first. Example: desc "A" and title "B" give
            // title A and description B; an empty desc with title "B" gives B for both; when both
            // are empty, both texts stay empty.
            if(!TextUtils.isEmpty(adItem.getDesc())) {
                title = adItem.getDesc();
                if(!TextUtils.isEmpty(adItem.getTitle())) {
                    desc = adItem.getTitle();
                }
            }else if (!TextUtils.isEmpty(adItem.getTitle())){
                title = adItem.getTitle();
                desc = adItem.getTitle();
            }
            // Download apps get the open text when their package is installed and the download
            // text otherwise; all other ads get the view text.
            if (adItem.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), adItem.getAppPackage())) {
                    adBtnView.setText("点击打开");
                } else {
                    adBtnView.setText("点击下载");
                }
            } else {
                adBtnView.setText("点击查看");
            }
            if (!TextUtils.isEmpty(adItem.getImageUrl())) {
                // Layouts 0, 3 and 4 use the three-argument image adaptation, and layouts 1 and 2
                // pass false as a fourth argument. Without a main image the icon URL is loaded
                // instead, with no size adaptation.
                if (layoutId == splashLayoutIds[0] || layoutId == splashLayoutIds[3]|| layoutId == splashLayoutIds[4]) {
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adPicView, adItem.getMainPicWidth(), adItem.getMainPicHeight());
                } else if (layoutId == splashLayoutIds[1] || layoutId == splashLayoutIds[2]) {
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adPicView, adItem.getMainPicWidth(), adItem.getMainPicHeight(), false);
                }
                imgUrl = adItem.getImageUrl();
            } else if (!TextUtils.isEmpty(adItem.getIconUrl())) {
                imgUrl = adItem.getIconUrl();
            }


            // The impression is recorded on the whole ad layout before the click listener is set
            // on it.
            adItem.recordImpression(adAllLayout);
            if (adAllLayout != null) {
                adAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        adItem.handleClick(v);
                        HttpClientController.adClickReport(adItem.getAppPackage(), adItem.getTitle(), adItem.getDesc(), adItem.getImageUrl(), detail);
                        // Download ads close the page after the click. Other clicks set
                        // adDismissed, so the page closes when the user comes back from the
                        // landing page.
                        if (adItem.isDownloadApp()) {
                            mainHandler.sendEmptyMessage(msgFinish);
                            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onClick-678-- ");
                        } else {
                            adDismissed = true;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // 展示百度广告成功
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
            // The show count and the show report go out when the ad is bound, before its image has
            // loaded.
            HttpClientController.adShowReport(adItem.getAppPackage(), adItem.getTitle(), adItem.getDesc(), adItem.getImageUrl(), detail);
            loadImage(imgUrl);
            // 记录广告的标题、描述和图片
            detail.setTitle(adItem.getTitle());
            // From here on, the shared detail holds this ad's title, description and image URL.
            detail.setDesc(adItem.getDesc());
            detail.setAdsImg(adItem.getImageUrl());
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---showPageAd----1624--   百度组装展示  " + adItem.getTitle());
        } else if (obj instanceof NativeUnifiedADData) {
            // 广点通广告
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showPageAd-767-- ");
            // Kept in gdtAd so that onDestroy can destroy it and the event listener below can read
            // it.
            gdtAd = (NativeUnifiedADData) obj;
            // 竖图使用视频样式布局
            if(gdtAd.getPictureWidth() < gdtAd.getPictureHeight()){
                // Portrait pictures (width smaller than height, for example 720×1280) use the
                // video style layout, which starts no blink animation. Its layout id matches none
                // of the splash ids, so the picture keeps its layout size below; a 1280×720
                // picture takes the inflateFrame path instead.
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---showPageAd----1525--  url = " + gdtAd.getImgUrl());
                layoutId = inflateVideoStyle();
            } else {
                // 先加载出布局
                layoutId = inflateFrame(detail);
                startBlinkAnimation(animLayout);
            }

            nativeAdContainer.setVisibility(View.VISIBLE);
            adLogoView.setImageResource(R.drawable.clean_gdt_logo);


            // The title comes first here; with an empty title, the description fills both fields.
            if (!TextUtils.isEmpty(gdtAd.getTitle())) {
                title = gdtAd.getTitle();
                if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                    desc = gdtAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                title = gdtAd.getDesc();
                desc = gdtAd.getDesc();
            }
            // The button text follows getAppStatus: 1 and 8 each get their own text, and every
            // other value gets the download text.
            if (gdtAd.isAppAd()) {
                if (gdtAd.getAppStatus() == 1) {
                    adBtnView.setText("点击打开");
                } else if(gdtAd.getAppStatus() == 8){
                    adBtnView.setText("立即体验");
                } else {
                    adBtnView.setText("点击下载");
                }
            } else {
                adBtnView.setText("点击查看");
            }
            if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
                if (layoutId == splashLayoutIds[0] || layoutId == splashLayoutIds[3]|| layoutId == splashLayoutIds[4]) {
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adPicView, gdtAd.getPictureWidth(), gdtAd.getPictureHeight());
                } else if (layoutId == splashLayoutIds[1] || layoutId == splashLayoutIds[2]) {
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adPicView, gdtAd.getPictureWidth(), gdtAd.getPictureHeight(), false);
                }
                imgUrl = gdtAd.getImgUrl();

            } else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
                imgUrl = gdtAd.getIconUrl();
            }

            // The icon is loaded whenever an icon URL exists. adIconView is bound only by
            // inflateVideoStyle, so with the other layouts it may be null and the load is skipped.
            // Failures are printed and ignored.
            if(!TextUtils.isEmpty(gdtAd.getIconUrl())){
               if(adIconView != null){
                   try {
                       Glide.with(this)
                               .load(gdtAd.getIconUrl())
                               .placeholder(R.drawable.clean_ad_bg_eeeeee)
                               .error(R.drawable.clean_ad_bg_eeeeee)
                               .into(adIconView);

                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
            }

            // 记录广告的标题、描述和图片
            detail.setTitle(gdtAd.getTitle());
            detail.setDesc(gdtAd.getDesc());
            detail.setAdsImg(gdtAd.getImgUrl());

            // Binding needs both the whole ad layout, registered as the clickable view, and the
            // container. Without them there is no binding, no black status bar and no image load,
            // yet the show is still reported below.
            if (adAllLayout != null && nativeAdContainer != null) {
                List<View> iViews = new ArrayList<>();
                iViews.add(adAllLayout);
                FrameLayout.LayoutParams pram = new FrameLayout.LayoutParams(0,0);
                gdtAd.bindAdToView(this, nativeAdContainer, pram, iViews);
                // Clicks on app ads close the page; other clicks set adDismissed so the page
                // closes on return. The other events are ignored.
                gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADClicked() {
                        // 广点通广告没有包名，所以传空
                        HttpClientController.adClickReport(null, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl(), detail);
                        if(gdtAd.isAppAd()){
                            mainHandler.sendEmptyMessage(msgFinish);
                            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onADClicked-727-- ");
                        } else {
                            adDismissed = true;
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                    }

                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                showBlackStatusBar();
                loadImage(imgUrl);
            }
            // 展示广点通广告成功
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
            HttpClientController.adShowReport(null, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl(), detail);

        } else if (obj instanceof TTNativeAd) {
            // toutiao ad
            showBlackStatusBar();
            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showPageAd-796-- ");
            final TTNativeAd tAd = (TTNativeAd) obj;
            // 先加载出布局
            layoutId = inflateFrame(detail);
            startBlinkAnimation(animLayout);
            nativeAdContainer.setVisibility(View.VISIBLE);
            adLogoView.setImageResource(R.drawable.clean_toutiao_logo);

            if (!TextUtils.isEmpty(tAd.getTitle())) {
                title = tAd.getTitle();
                // desc takes the description whenever the title is non-empty, even when the
                // description itself is empty. With an empty title, the description fills both
                // fields.
                if (!TextUtils.isEmpty(tAd.getTitle())) {
                    desc = tAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(tAd.getDescription())) {
                title = tAd.getDescription();
                desc = tAd.getDescription();
            }
            // Only the download interaction type gets the download text.
            if (tAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                adBtnView.setText("点击下载");
            } else {
                adBtnView.setText("点击查看");
            }
            // The first entry of getImageList() is read here and again in the click and show
            // reports, so the list must not be empty. getIcon() is read only when that image URL
            // is empty.
            if (!TextUtils.isEmpty(tAd.getImageList().get(0).getImageUrl())) {
                TTImage imgInfo = tAd.getImageList().get(0);
                if (layoutId == splashLayoutIds[0] || layoutId == splashLayoutIds[3]|| layoutId == splashLayoutIds[4]) {
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adPicView, imgInfo.getWidth(), imgInfo.getHeight());
                } else if (layoutId == splashLayoutIds[1] || layoutId == splashLayoutIds[2]) {
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adPicView, imgInfo.getWidth(), imgInfo.getHeight(), false);
                }
                imgUrl = tAd.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(tAd.getIcon().getImageUrl())) {
                imgUrl = tAd.getIcon().getImageUrl();
            }
            // 视频类型
            if (tAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                // Video ads replace the picture with the SDK's own view inside recommendFrame.
                // That view is added only when it has no parent, so a second call keeps the
                // existing one.
                countDown = 5;// 视频展示模式开始展示倒计时
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showPageAd-347-- 视频类型");
                adPicView.setVisibility(View.GONE);
                recommendFrame.setVisibility(View.VISIBLE);

                View view = tAd.getAdView();
                if (view != null && view.getParent() == null) {
                    recommendFrame.removeAllViews();
                    recommendFrame.addView(view);
                }
            } else {
                // Picture ads load the image through ImageHelper and hide recommendFrame.
                // loadImage below then loads the same URL into adPicView again, through Glide.
                Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showPageAd-359-- 普通类型");
                ImageHelper.displayImage(adPicView, imgUrl, R.drawable.clean_ad_bg_eeeeee,this);
                recommendFrame.setVisibility(View.GONE);
                adPicView.setVisibility(View.VISIBLE);
            }

            // 注册可以被点击的view
            tAd.registerViewForInteraction(adAllLayout, adAllLayout,new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // onAdClicked forwards to onAdCreativeClick, so both kinds of click share one
                    // handling.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, tAd.getTitle(), tAd.getDescription(), tAd.getImageList().get(0).getImageUrl(), detail);
                    // adDismissed is set on every click, so the countdown ends without closing and
                    // the next onResume closes the page. Non-video download ads also close at
                    // once.
                    adDismissed = true;
                    if (tAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO && tAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        mainHandler.sendEmptyMessage(msgFinish);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });
            // 记录广告的标题、描述和图片
            detail.setTitle(tAd.getTitle());
            detail.setDesc(tAd.getDescription());
            detail.setAdsImg(tAd.getImageList().get(0).getImageUrl());

            // 展示头条广告成功
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
            HttpClientController.adShowReport(null, tAd.getTitle(), tAd.getDescription(), tAd.getImageList().get(0).getImageUrl(), detail);
            loadImage(imgUrl);
        }

        // Reached for all three types. The title and description views belong to whichever layout
        // was inflated above.
        startCountDown(detail);
        adTitleView.setText(title);
        adDescView.setText(desc);
    }

    /**
     * 按钮缩放动画
     * @param view
     */
    private void startBlinkAnimation(View view) {
         if(view == null){
             return;
         }
        // Scales between 0.8 and 1.1 around the view's centre. 500 ms per direction with reverse
        // repeat gives a 1 s grow-and-shrink cycle that runs until the animation is cleared.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }




    /**
     * Loads the ad image into adPicView, with the grey drawable as placeholder and error image.
     * Both listener outcomes make the page root visible and return false, so Glide still sets the
     * resource or the error image itself. Exceptions from building the request are printed and
     * ignored.
     */
    private void loadImage(String imgUrl ) {
        try {
            Glide.with(this)
                    .load(imgUrl)
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);

                            return false;
                        }
                    })
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int inflateVideoStyle(){
        // Replaces whatever viewFrame holds with the video style layout and looks up the native ad
        // views again, but not animLayout. The frame's bottom margin is set to 0, and it stays 0
        // for later inflates.
        viewFrame.setVisibility(View.VISIBLE);
        viewFrame.removeAllViews();
        ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams)viewFrame.getLayoutParams();
        marginLP.bottomMargin = 0;
        viewFrame.setLayoutParams(marginLP);

        View vi = View.inflate(this, R.layout.view_splash_style_video, null);
        viewFrame.addView(vi);

        adTitleView = findViewById(R.id.tv_ad_title);
        adBtnView = findViewById(R.id.tv_ad_btn);
        adDescView = findViewById(R.id.tv_ad_desc);
        adPicView = findViewById(R.id.iv_ad_pic);
        adIconView = findViewById(R.id.iv_ad_icon);
        adAllLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        recommendFrame = findViewById(R.id.clean_recommend_tt_video_frly);
        adLogoView = findViewById(R.id.iv_ad_logo);

        View bottom = findViewById(R.id.rl_bottom);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_splash_video_bottom);

        // The bottom bar background is a blurred copy of a drawable; on any failure, the bottom
        // keeps its layout background.
        try {
            //高斯模糊
            Bitmap bitmap = FastBlur.fastBlur(AppUtil.drawableToBitamp(drawable), 10, 20, false);
            bottom.setBackground(new BitmapDrawable(bitmap));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns the video layout id. It matches none of splashLayoutIds, so callers skip the
        // picture size adaptation.
        return  R.layout.view_splash_style_video;
    }

    private void inflateTemplateView(){
        // Inflates a template layout only into an empty viewFrame, and with one entry in
        // templateLayoutIds, nextInt(1) always picks index 0. When the frame already has content,
        // recommendFrame keeps its earlier binding.
        viewFrame.setVisibility(View.VISIBLE);
        //模板广告
        if (viewFrame.getChildCount() == 0) {
            int rRange = templateLayoutIds.length;
            Random random = new Random();

            View vi = View.inflate(this, templateLayoutIds[random.nextInt(rRange)], null);
            viewFrame.addView(vi);
            recommendFrame = findViewById(R.id.clean_recommend_tt_video_frly);
        }
    }

    /**
     * Inflates the configured style (bdStyle 14 to 18 map to fixed layouts, anything else to a
     * random one of the five) and rebinds all view fields. The fields must be looked up again
     * after every inflate, because removeAllViews dropped the old views. Returns the id of the
     * inflated layout.
     */
    private int inflateFrame(AdConfigBaseInfo.DetailBean detailBean) {
        if (viewFrame == null) {
            viewFrame = findViewById(R.id.view_frame);
        }
        viewFrame.setVisibility(View.VISIBLE);
        viewFrame.removeAllViews();
        int curLayoutId = splashLayoutIds[0];
        View vi = null;

        // Example: bdStyle 16 inflates splashLayoutIds[1] and returns that id; 14 keeps the
        // default index 0; any other value, such as 99, picks one of the five at random.
        if(detailBean.getBdStyle() == 14){
            // 绿色背景开屏
            LogUtils.i("CleanAd","CleanFlashPageActivity inflateFrame 绿色背景组装开屏 ");
            vi = View.inflate(this, splashLayoutIds[0], null);
        } else if(detailBean.getBdStyle() == 15){
            // 橙色背景开屏
            LogUtils.i("CleanAd","CleanFlashPageActivity inflateFrame 橙色背景组装开屏 ");
            curLayoutId = splashLayoutIds[2];
            vi = View.inflate(this, curLayoutId, null);
        } else if(detailBean.getBdStyle() == 16){
            // 灰色背景开屏
            LogUtils.i("CleanAd","CleanFlashPageActivity inflateFrame 灰色背景组装开屏 ");
            curLayoutId = splashLayoutIds[1];
            vi = View.inflate(this, curLayoutId, null);
        } else if(detailBean.getBdStyle() == 17){
            // 紫蓝色开屏
            LogUtils.i("CleanAd","CleanFlashPageActivity inflateFrame 紫蓝背景组装开屏 ");
            curLayoutId = splashLayoutIds[3];
            vi = View.inflate(this, curLayoutId, null);
        } else if(detailBean.getBdStyle() == 18){
            // 紫色今日最火开屏
            LogUtils.i("CleanAd","CleanFlashPageActivity inflateFrame 紫色今日最火开屏组装 ");
            curLayoutId = splashLayoutIds[4];
            vi = View.inflate(this, curLayoutId, null);
        } else {
            int rRange = splashLayoutIds.length;
            Random random = new Random();
            curLayoutId = splashLayoutIds[random.nextInt(rRange)];
            vi = View.inflate(this, curLayoutId, null);
            LogUtils.i("CleanAd","CleanFlashPageActivity inflateFrame 后台设置随机 ");
        }

        viewFrame.addView(vi);

        // adIconView is not looked up here, so it keeps the binding from the last
        // inflateVideoStyle, or stays null.
        animLayout = findViewById(R.id.sl_anim);
        adTitleView = findViewById(R.id.tv_ad_title);
        adBtnView = findViewById(R.id.tv_ad_btn);
        adDescView = findViewById(R.id.tv_ad_desc);
        adPicView = findViewById(R.id.iv_ad_pic);
        adAllLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        recommendFrame = findViewById(R.id.clean_recommend_tt_video_frly);
        adLogoView = findViewById(R.id.iv_ad_logo);
        return curLayoutId;
    }

    /**
     * Clears every pending message, shows the skip text with the current countDown, and posts a
     * one-second runnable. The runnable counts only while the page is resumed; otherwise it posts
     * itself again unchanged. Example: starting from 5, the text goes 5, 4, 3, 2, 1, and after
     * five resumed seconds the value reaches 0. At 0 the page closes and reports the skip, unless
     * a download prompt exists or adDismissed is set; in that case the countdown simply ends.
     */
    public void startCountDown(AdConfigBaseInfo.DetailBean  detail) {
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---startCountDown----1926-- " + "开始倒计时  ");
        mainHandler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip)+"  "+countDown);
        skipView.setVisibility(View.VISIBLE);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed) {
                    countDown--;
                    Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---startCountDown----1926-- " + "倒计时 "+" = " + countDown  );
                    if (countDown > 0) {
                        skipView.setText(getString(R.string.clean_skip)+"  "+countDown);
                        mainHandler.postDelayed(this, 1000);
                    } else {
                        if (downloadDialog == null && !adDismissed) {
                            mainHandler.sendEmptyMessage(msgFinish);
                            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-run-828-- ");
                            // sendEmptyMessage only queues msgFinish, so handleAdResource runs
                            // before the close is handled. A null detail, as from showFuncView,
                            // only resets skipType there.
                            handleAdResource(detail);
                        }
                    }
                } else {
                    mainHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Draws a self ad from its config: it inflates a layout, sets a skip listener that reports the
     * skip, sends the show report, starts a countdown from 5 and loads the ad image.
     * getAdsDetail() is read for the show report, so it must be non-null even for self ads.
     * readyToShowAd has already set the slot to 4.
     */
    private void showSelfAd(AdConfigBaseInfo.DetailBean detail) {
        showBlackStatusBar();
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showSelfAd-565-- ");

        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD);

        inflateFrame(detail);
        countDown = 5;
        startBlinkAnimation(animLayout);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail);
                EventReporter.onEvent(CleanFlashPageActivity.this, "clean_openscreen_ad_skip_click");// 启动页跳过点击
                mainHandler.sendEmptyMessage(msgFinish);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        HttpClientController.adShowReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsDetail().getImageUrl(), detail);
        mainHandler.removeCallbacksAndMessages(null);
        startCountDown(detail);

        // Same load as loadImage, but with the config's ads image URL.
        try {
            Glide.with(this)
                    .load(detail.getAdsImg())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);

                            return false;
                        }
                    })
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adTitleView.setText(detail.getTitle());
        adDescView.setText(detail.getRemark());
        adBtnView.setText(detail.getBtnName());

        // The click handling is chosen by the config's linkType.
        adAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 如果是下载类型的按钮
                if (detail.getLinkType() == 3) {
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        // 存储权限
                        CleanPermissionSDK23Activity.startByContext(CleanFlashPageActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // 无论是什么类型广告都要统计点击
                HttpClientController.adClickReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
                // linkType 0 closes the page, 1 opens the web URL, 2 opens CleanDetailActivity
                // with detailUrl, and 3 downloads; any other value only reports the click.
                switch (detail.getLinkType()) {
                    case 0:
                        mainHandler.sendEmptyMessage(msgFinish);
                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onClick-545-- ");
                        break;
                    case 1:
                        // browserType 1 opens the URL in the app's own web page. Otherwise an
                        // external VIEW intent is tried, and on any exception the in-app page is
                        // used instead. Either way, adDismissed makes onResume close the page.
                        if (detail.getBrowserType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("webView", detail.getWebUrl());
                            intent.putExtra(Constants.FROM_SPLASH, true);
                            WebActionHandler.getInstance().openUrl(CleanFlashPageActivity.this, intent);
                            adDismissed = true;
                        } else {
                            try {
                                Intent intentBrower = new Intent("android.intent.action.VIEW");
                                intentBrower.addCategory("android.intent.category.BROWSABLE");
                                intentBrower.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri content_url = Uri.parse(detail.getWebUrl());
                                intentBrower.setData(content_url);
                                startActivity(intentBrower);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", detail.getWebUrl());
                                intent.putExtra(Constants.FROM_SPLASH, true);
                                WebActionHandler.getInstance().openUrl(CleanFlashPageActivity.this, intent);
                            }
                            adDismissed = true;
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(CleanFlashPageActivity.this, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", detail.getDetailUrl());
                        intent.putExtra(Constants.FROM_SPLASH, true);
                        startActivity(intent);
                        adDismissed = true;
                        break;
                    case 3:
                        // On Wi-Fi, the download starts at once and the page closes; on other
                        // networks, a prompt asks first.
                        if (NetworkUtil.isWifi()) {
                            SelfPushView selfPushUtil = new SelfPushView();
                            selfPushUtil.startDownload(detail.getDownloadDetail().getDownUrl()
                                    , detail.getDownloadDetail().getAppName()
                                    , detail.getDownloadDetail().getPackName()
                                    , detail.getDownloadDetail().getIcon()
                                    , detail.getDownloadDetail().getVerName()
                                    , detail.getDownloadDetail().getVerCode()
                                    , detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
                            mainHandler.sendEmptyMessage(msgFinish);
                            Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-onClick-589-- ");
                        } else {
                            // The prompt is built once and then kept. Being non-null also stops
                            // the countdown from closing the page, so only its cancel or sure
                            // button closes it, and both dismiss it first.
                            if (downloadDialog == null) {
                                downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle.DialogListener() {

                                    @Override
                                    public void cancel() {
                                        downloadDialog.dismiss();
                                        mainHandler.sendEmptyMessage(msgFinish);
                                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-cancel-613-- ");
                                    }

                                    @Override
                                    public void sure() {
                                        downloadDialog.dismiss();
                                        SelfPushView selfPushUtil = new SelfPushView();
                                        selfPushUtil.startDownload(detail.getDownloadDetail().getDownUrl()
                                                , detail.getDownloadDetail().getAppName()
                                                , detail.getDownloadDetail().getPackName()
                                                , detail.getDownloadDetail().getIcon()
                                                , detail.getDownloadDetail().getVerName()
                                                , detail.getDownloadDetail().getVerCode()
                                                , detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
                                        mainHandler.sendEmptyMessage(msgFinish);
                                        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-sure-606-- ");
                                    }
                                });
                            }
                            downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getDownloadDetail().getAppName()));
                            // Not cancelable, so back presses and outside taps do not dismiss it;
                            // failures to show it are printed and ignored.
                            downloadDialog.setCancelable(false);
                            try {
                                downloadDialog.show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 统计广告展示次数
        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
    }


    /**
     * Draws a CPM ad from getAdsDetail(). It reports getCallbackExtra() with "show" before
     * drawing, then takes the same steps as showSelfAd, with the text and image taken from the ads
     * detail. Clicks go to AdClickListener.
     */
    private void showCpmAd(final AdConfigBaseInfo.DetailBean detail){
        showBlackStatusBar();
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity-showCpmAd-432-- ");
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD);
        inflateFrame(detail);
        // 展示上报
        String showUrl = detail.getAdsDetail().getCallbackExtra();
        HttpClientController.reportCPMAdData(showUrl, "show");
        startBlinkAnimation(animLayout);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                EventReporter.onEvent(CleanFlashPageActivity.this, "clean_openscreen_ad_skip_click");// 启动页跳过点击
                mainHandler.sendEmptyMessage(msgFinish);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        HttpClientController.adShowReport(detail.getAdsDetail().getPackName(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl(),detail);

        // Clearing after the show report and before the countdown means the clock and the 4 s
        // close cannot close the page while the CPM ad is up.
        mainHandler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        try {
            Glide.with(this)
                    .load(detail.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);

                            return false;
                        }
                    })
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adTitleView.setText(detail.getAdsDetail().getTitle());
        adDescView.setText(detail.getAdsDetail().getDescription());
        adAllLayout.setOnClickListener(new AdClickListener(this,detail));

        // 展示cpm广告成功
        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
    }






    /**
     * 展示功能页
     */
    private void showFuncView(){
        // Set first so that merge passes stop. startCountDown(null) then closes the page after
        // five resumed seconds with no skip report.
        funcPageShown = true;
        showBlackStatusBar();
        countDown = 5;
        startCountDown(null);
        // 随机挑选一个
        FrameLayout viewFrame = (FrameLayout) findViewById(R.id.view_frame);
        viewFrame.setVisibility(View.VISIBLE);
        // The page is built only into an empty frame, so a repeated msgShowFunc does not stack
        // images. The local viewFrame shadows the field of the same name.
        if(viewFrame.getChildCount() == 0){
            Random r = new Random();
            // nextInt(4) gives 0 to 3, one value per entry of funBgIds. The same index chooses the
            // show event here and the click target below.
            int bgIds = r.nextInt(funBgIds.length);
            switch (bgIds){
                case 0:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_MEMORY_SHOW);// 展示
                    break;
                case 1:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_WX_SHOW);// 展示
                    break;
                case 2:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_VIDEO_SHOW);// 展示
                    break;
                case 3:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_PIC_SHOW);// 展示
                    break;
            }
            ImageView imgView = new ImageView(this);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            viewFrame.addView(imgView);
            imgView.setImageResource(funBgIds[bgIds]);

            int finalBgIds = bgIds;
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = null;
                    switch (finalBgIds) {
                        case 0:
                            // Example: 157286400 + r.nextInt(300)·1048576 + r.nextInt(8888) ranges
                            // from 157286400 up to 157286400 + 313524224 + 8887 = 470819511. The
                            // whole sum is computed in int, fits below the int limit, and is then
                            // widened to long.
                            long garbageSize = (157286400 + r.nextInt(300) * 1024 * 1024) + r.nextInt(8888);
                            intent = new Intent(CleanFlashPageActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", garbageSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_MEMORY_CLICK);// 点击
                            break;
                        case 1:
                            intent = new Intent(CleanFlashPageActivity.this, CleanWxClearNewActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_WX_CLICK);// 点击
                            break;
                        case 2:
                            intent = new Intent(CleanFlashPageActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_VIDEO_CLICK);// 点击
                            break;
                        case 3:
                            intent = new Intent(CleanFlashPageActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.SPLASH_FUNC_PIC_CLICK);// 点击

                            break;
                        default:
                            break;
                    }
                    // An unmatched index would leave intent null. The page finishes after the
                    // click in every case.
                    if(intent!=null  && intent.getComponent() != null){
                        startActivity(intent);
                    }
                    CleanFlashPageActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * 上报广告跳过
     * @param detail
     */
    private void handleAdResource(AdConfigBaseInfo.DetailBean detail){
        // Reports an automatic skip for the ad whose countdown ran out. skipType is reset to the
        // auto-close value even when detail is null, as it is for the function page.
        SCConstant.skipType = "自动关闭";
        if(detail ==null){
            return;
        }
        int resource = detail.getResource();
        // 以下需要上报跳过的广告来源
        switch (resource) {
            // Self ads report by detail alone. For RESOURCE_TOUTIAO and both GDT resources, adType
            // 3 reports with the native ad's title, description and first image when adObject has
            // the matching type, and the template type reports by detail. RESOURCE_BAIDU reports
            // only its adType 3 case, and resource 6 reports with the ads detail's text and image.
            case AdConfigManager.RESOURCE_SELF:// 自有广告来源
                AdExposureReporter.adSkip(detail);
                break;
            case AdConfigManager.RESOURCE_TOUTIAO:
                if(detail.getAdType() == 3 ){
                    if(adObject != null && adObject instanceof TTNativeAd){
                        TTNativeAd tAdInfo = (TTNativeAd) adObject;
                        AdExposureReporter.adSkip(detail, tAdInfo.getTitle(), tAdInfo.getDescription(), tAdInfo.getImageList().get(0).getImageUrl());
                    }
                }
                if(detail.getAdType() == AdConfigManager.AD_TYPE_TEMPLATE ){
                    AdExposureReporter.adSkip(detail);
                }
                break;
            case AdConfigManager.RESOURCE_GDT_TEMPLATE:
                if(detail.getAdType() == 3 ){
                    if(adObject != null && adObject instanceof NativeUnifiedADData){
                        NativeUnifiedADData gdtAdInfo = (NativeUnifiedADData) adObject;
                        AdExposureReporter.adSkip(detail, gdtAdInfo.getTitle(), gdtAdInfo.getDesc(), gdtAdInfo.getImgUrl());
                    }
                }
                if(detail.getAdType() == AdConfigManager.AD_TYPE_TEMPLATE ){
                    AdExposureReporter.adSkip(detail);
                }
                break;
            case AdConfigManager.RESOURCE_GDT:// 广点通广告来源
                if(detail.getAdType() == 3 ){
                    if(adObject != null && adObject instanceof NativeUnifiedADData){
                        NativeUnifiedADData gdtAdInfo = (NativeUnifiedADData) adObject;
                        AdExposureReporter.adSkip(detail, gdtAdInfo.getTitle(), gdtAdInfo.getDesc(), gdtAdInfo.getImgUrl());
                    }
                }
                if(detail.getAdType() == AdConfigManager.AD_TYPE_TEMPLATE ){
                    AdExposureReporter.adSkip(detail);
                }
                break;
            case AdConfigManager.RESOURCE_BAIDU:// 百度广告来源
                if(detail.getAdType() == 3 ){
                    if(adObject != null && adObject instanceof NativeResponse){
                        NativeResponse adItem = (NativeResponse) adObject;
                        AdExposureReporter.adSkip(detail, adItem.getTitle(), adItem.getDesc(), adItem.getImageUrl());
                    }
                }
                break;
            case 6: // CPM
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                break;

            default:
                break;
        }
    }

    /**
     * Only on long screens: repeats the status bar setup from onCreate, with a black status bar,
     * and adds a white navigation bar.
     */
    private void showBlackStatusBar(){
        if(AppUtil.isLongScreen()) {
            Logger.i(Logger.TAG, logTag, "CleanFlashPageActivity---showBlackStatusBar---- ");
            // 设置statusbar颜色为黑色
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black)
                    .navigationBarEnable(true)
                    .navigationBarColor(com.seldeno.next.R.color.white) // 导航栏背景色
                    .init();
        }
    }

    /**
     * 根据走时间设置巡检值：5秒为1，8秒为2，10秒及以上为3
     */
    private void setInspectionProgress() {
        // Raises the inspection value from elapsedSeconds and never lowers it. Only the exact
        // seconds 5 and 8, and any value from 10 on, have an effect: 5 gives at least 1, 8 gives
        // at least 2, and 10 or more gives 3. Example: if competeAds has already raised the value
        // to 2, second 5 leaves it at 2.
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---setInspectionProgress----353--   = " );
        if(elapsedSeconds>= 10) {
            if(inspectionProgress.get() < 3) {
                inspectionProgress.set(3);
            }
        } else if (elapsedSeconds == 5) {
            if(inspectionProgress.get() < 1) {
                inspectionProgress.set(1);
            }
        }else if (elapsedSeconds == 8) {
            if(inspectionProgress.get() < 2) {
                inspectionProgress.set(2);
            }
        }
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---setInspectionProgress----369-- 设置巡检值  inspectionProgress = " + inspectionProgress.toString());
    }

    @Override
    public void GDTSplashAdPreload(boolean success, SplashAD splashAD,AdConfigBaseInfo adConfigInfo) {// 广点通开屏预加载成功
        // Stores the fetched SplashAD as the slot's sdkAdInfo without changing its state or
        // posting a merge. showPageByState later passes it to fetchAndShowIn.
        String code = adConfigInfo.getDetail().getAdsCode();
        if (code.equals(adStateInfo1.adCode)){
            adStateInfo1.sdkAdInfo  =  splashAD;
        } else if(code.equals(adStateInfo2.adCode)){
            adStateInfo2.sdkAdInfo  =  splashAD;
        } else if(code.equals(adStateInfo3.adCode)){
            adStateInfo3.sdkAdInfo  =  splashAD;
        }
        Logger.i(Logger.TAG,logTag,"CleanFlashPageActivity---GDTSplashAdPreload----802--  广告 " + code +" 开屏预加载成功");
    }
}
