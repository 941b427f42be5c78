/*
 * Runs a splash screen that lets up to three ad slots compete, then leaves for the main screen or
 * a web page. onCreate starts a one-second tick on ActivityHandler and asks AdManager for each
 * slot's switch config. Config answers and SDK ad callbacks write into the three
 * CleanSplashAdStateInfo objects and post msgMerge. mergeAdToShow runs off the main thread, reads
 * those states and the time-based inspection value, and posts msgPreload or msgShowAd.
 * readyToShowAd and showPageByState turn those messages into a rendered ad with its own
 * five-second countdown. Every exit goes through hideActivity, either directly or through message
 * value 2, which msgJump and msgJumpTwo both carry.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.FastBlur;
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
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.constants.AdPatternType;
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

import lib.ad.core.dialog.DislikeDialog;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdImageAdapter;
import lib.ad.core.AdCallback;
import lib.clean.core.ad.AdExposureReporter;
import lib.ad.core.AdManager;
import lib.ad.core.TemplateAdCallback;
import app.web.navigation.WebActionHandler;
import app.permission.PermissionChecker;
import clean.report.CleanReporter;
import clean.report.CleanReportCodes;
import app.stats.EventReporter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements AdCallback and TemplateAdCallback so AdManager can report switch configs, loaded SDK
 * ads, splash show, failure and dismissal, and template show, close and click back to this screen.
 * Several threads share the three slot states, the elapsed seconds and the inspection value: these
 * callbacks, the handler on the main thread, and mergeAdToShow on a worker thread. The volatile
 * and AtomicInteger fields and the two synchronized decision methods tie those threads together.
 */
public class CleanUmengPushNewsActivity extends Activity implements AdCallback, TemplateAdCallback {

    /**
     * Intent extra key for a ready AdConfigBaseInfo. start() writes it and onCreate reads it into
     * switchConfig, which lets the first slot skip its own switch request.
     */
    public static String KEY_AD_SWITCH_CONFIG = "key_ad_switch_config_info";
    public RelativeLayout openScreenLayout;
    public FrameLayout adFrame;
    public RelativeLayout adClickLayout;
    public TextView adTitleText;
    public TextView adDescText;
    public TextView adButtonText;
    public ImageView adImage;
    public ImageView adIcon;
    public NativeAdContainer adContainer;
    public ImageView adLogo;
    public FrameLayout templateFrame;
    public View tempAdHintView;
    /**
     * Taken from KEY_PARAM1. When non-null, hideActivity opens this URL through WebActionHandler
     * instead of FragmentViewPagerMainActivity, passing backUrl and comeFrom along with it.
     */
    public String webViewUrl;
    public String backUrl;
    public String comeFrom;
    public AdConfigBaseInfo switchConfig;
    public String logTag = "CleanAdUmengPush";
    public TextView skipText;

    public Object placeholderObject;
    /**
     * Last SDK ad object handed to showPageByState. skipAdByResource reads it back to report the
     * skipped ad's title, description and image, checking its class first because this field can
     * hold any of the supported SDK ad classes.
     */
    public Object sdkAdObject;
    /**
     * Set only in showTemplateAd; recordShowTime passes it to AdConfigManager together with the
     * saved first-slot config.
     */
    public AdConfigBaseInfo.DetailBean currentDetail;//当前展示的模版广告
    public AdConfigBaseInfo.DetailBean adDetail;
    public AdConfigBaseInfo.DetailBean templateDetail;
    /**
     * Seconds shown on the skip label. startCountDown takes one off per resumed second and leaves
     * the page when it reaches 0; showSelfAd, showPageAd and showFuncView reset it to 5 first.
     */
    public int countdownSeconds = 5;
    /**
     * Created on the first download click made off Wi-Fi, then reused. While it is non-null, the
     * countdown's last step does not leave the page, so the dialog's buttons decide when to go.
     */
    public DialogWithTitle downloadDialog;
    /**
     * Set when a click sent the user to another screen or an SDK splash was dismissed. onResume
     * and the dismissal callback then leave through msgJumpTwo, and the countdown's last step
     * holds back so the page does not leave while another screen is on top.
     */
    public boolean shouldJump = false;
    /**
     * True between onResume and onPause. The countdown runnable only counts while this is true,
     * and the dismissal callback only leaves while it is true; otherwise onResume does the
     * leaving.
     */
    public boolean resumed = false;
    /**
     * Switch config of the first slot, kept only when IsADShow succeeds for it; recordShowTime
     * returns early while this is null.
     */
    public AdConfigBaseInfo cachedSwitchConfig;
    /**
     * Pulsing view inside the current native layout. inflateFrame rebinds it and onDestroy clears
     * its animation.
     */
    public RelativeLayout animLayout;
    /**
     * Kept so onDestroy can call destroy() on the unified native ad once the page goes.
     */
    public NativeUnifiedADData gdtAdData;
    public View pageAllView;
    /**
     * showTemplateAd is the only place in this class that writes it, setting 1.
     */
    public int templateAdMode = 0;//0原生首页开屏 ，1模版开屏
    public NativeExpressADView gdtExpressView;
    /**
     * Holds the activity through a WeakReference so messages still queued after the activity
     * finishes do not keep it in memory; once the activity is collected, handleMessage drops each
     * message. onCreate creates it without a Looper argument, so every message case runs on the UI
     * thread.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<CleanUmengPushNewsActivity> activityRef;

        public ActivityHandler(CleanUmengPushNewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanUmengPushNewsActivity activity = activityRef.get();
                activity.doHandlerMsg(msg);
            }
        }
    }

    /**
     * Message codes for ActivityHandler. msgTick and msgTickOne share 1, and msgJump and
     * msgJumpTwo share 2, so sending msgJumpTwo runs the msgJump case and calls hideActivity(0).
     */
    public final int msgIdle = 0;
    public final int msgTick = 1;
    public final int msgJumpTwo = 2;
    public final int msgTickOne = 1;
    public final int msgJump = 2;
    public final int msgMerge = 4; //合并广告
    public final int msgPreload = 5; //请求或展示广告
    public final int msgShowAd = 6; //展示广告
    public final int msgFuncView = 7; //展示功能页面

    public ActivityHandler handler;

    /**
     * The three slots in priority order. adState 0 is read as still waiting for the switch config,
     * 1 as config received, 2 as failed or not configured, 3 as ad requested for display, and 4 as
     * shown. These objects are created only when onCreate takes its ad branch.
     */
    public volatile CleanSplashAdStateInfo firstAdState;//第一个开屏信息
    public volatile CleanSplashAdStateInfo secondAdState;//第二个开屏信息
    public volatile CleanSplashAdStateInfo thirdAdState;//第三个开屏信息

    /**
     * Every tick raises it, and so do ADonFailedHideView and BaiduAdRequest, each followed by
     * updateInspectionProgress. It therefore steps through every integer, so the exact checks for
     * 5 and 8 are always reached.
     */
    public volatile int elapsedSeconds = 0; //已经走了多少秒

    /**
     * The pair competeForAdSlot compares; mergeAdToShow fills it just before each call. At
     * inspection value 0 it holds slot 1 and slot 2, or slot 3 when slot 2 has failed; at values 1
     * and 2 it holds slot 2 and slot 3.
     */
    public volatile CleanSplashAdStateInfo[] competingAds = new CleanSplashAdStateInfo[2]; //竞争广告池

    /**
     * Runs from 0 to 3. It picks which pair competes, and at 3 it ends the wait for ads.
     * updateInspectionProgress raises it from elapsed time, and competeForAdSlot raises it by one
     * when both candidates failed; updateInspectionProgress never lowers it.
     */
    public AtomicInteger inspectionProgress = new AtomicInteger(0); //当前巡检值

    public boolean countdownStarted = false;

    public boolean isTopAdShown;

    /**
     * Native ad layouts. inflateFrame picks one by the config's bdStyle and returns its id.
     * showPageAd compares that id with entries 0, 3 and 4, or with 1 and 2, to choose how
     * AdImageAdapter sizes the main picture.
     */
    public int[] styleLayouts = {
            R.layout.view_splash_style_one,
            R.layout.view_splash_style_two,
            R.layout.view_splash_style_three,
            R.layout.view_splash_style_four,
            R.layout.view_splash_style_five
    };

    public int[] templateLayouts = {
            R.layout.view_splash_template_one
    };

    /**
     * Images for the function page, indexed like the switch cases in showFuncView: 0 opens
     * CleaningGarbageActivity, 1 CleanWxClearNewActivity, 2 CleanShortVideoActivity and 3
     * CleanPicCacheActivity.
     */
    public int[] funcBackgrounds = {
            R.drawable.clean_splash_fun_memory_bg,
            R.drawable.clean_splash_fun_wx_bg,
            R.drawable.clean_splash_fun_short_video_bg,
            R.drawable.clean_splash_fun_pic_bg,
    };

    /**
     * Maps elapsed seconds to the inspection value and only ever raises it. Second 5 gives at
     * least 1, second 8 at least 2, and second 10 or later at least 3; seconds 6, 7 and 9 change
     * nothing. For example, if competeForAdSlot already pushed the value to 2 by second 4,
     * reaching second 5 leaves it at 2, and second 10 lifts it to 3.
     */
    private void updateInspectionProgress() {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---setInspectionProgress----353--   = ");
        if (elapsedSeconds >= 10) {// 如果时间已经超过十秒，需要将巡检值调整到3
            if (inspectionProgress.get() < 3) {
                inspectionProgress.set(3);
            }
        } else if (elapsedSeconds == 5) {
            if (inspectionProgress.get() < 1) {
                inspectionProgress.set(1);
            }
        } else if (elapsedSeconds == 8) {
            if (inspectionProgress.get() < 2) {
                inspectionProgress.set(2);
            }
        }
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---setInspectionProgress----369-- 设置巡检值  inspectionProgress = " + inspectionProgress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_activity_flashpage);
        handler = new ActivityHandler(this);
        // Reads the extras that start() writes; any of the four can be null when the activity was
        // started some other way.
        if (getIntent() != null) {
            webViewUrl = getIntent().getStringExtra("KEY_PARAM1");
            backUrl = getIntent().getStringExtra("KEY_PARAM2");
            comeFrom = getIntent().getStringExtra("KEY_PARAM3");
            switchConfig = (AdConfigBaseInfo) getIntent().getSerializableExtra(KEY_AD_SWITCH_CONFIG);
        }
        findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clean_splash_bg);
        SCConstant.skipType = "自动关闭";
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onCreate  shouldJump = " + shouldJump);
        skipText = (TextView) findViewById(R.id.tv_skip);
        // This first skip listener leaves without reporting an ad. showCpmAd, showSelfAd and
        // showPageAd replace it with listeners that report the skip for their own ad.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        adFrame = (FrameLayout) findViewById(R.id.view_frame);
        shouldJump = false;
        openScreenLayout.setBackground(null);
        pageAllView = (View) findViewById(R.id.rl_page_all);
        // Starts the tick chain at once, so elapsedSeconds is already 1 before any callback
        // arrives. The delayed msgJump leaves the page after four seconds unless some step clears
        // the handler queue first. showCpmAd, showSelfAd, showPageAd, showTemplateAd and
        // ADonSuccessShowView all clear it.
        handler.sendEmptyMessage(msgTick);
        handler.sendEmptyMessageDelayed(msgJump, 4000);
        // When CleanAppApplication.U109823() returns true, no slot state is created and no ad is
        // requested. The extra msgJump leaves after 500 ms, ahead of the four-second one.
        if (CleanAppApplication.U109823()) {
            handler.sendEmptyMessageDelayed(msgJump, 500);
        } else {
            // These slot codes are the keys every callback compares against to find which state to
            // update.
            firstAdState = new CleanSplashAdStateInfo("clean_pushopen_kp");
            secondAdState = new CleanSplashAdStateInfo("clean_open_kp2");
            thirdAdState = new CleanSplashAdStateInfo("clean_open_kp3");
            // A config passed in through the intent goes straight to IsADShow as a success,
            // sparing the first slot its request. In this branch the second and third slots are
            // always requested.
            if (switchConfig == null) {
                AdManager.getInstance().isShowAd("clean_pushopen_kp", CleanUmengPushNewsActivity.this);
            } else {
                IsADShow(true, switchConfig);
            }
            AdManager.getInstance().isShowAd("clean_open_kp2", CleanUmengPushNewsActivity.this);
            AdManager.getInstance().isShowAd("clean_open_kp3", CleanUmengPushNewsActivity.this);
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onCreate  完成 shouldJump = " + shouldJump);
        }
    }

    @Override
    public void onDestroy() {
        if (animLayout != null) {
            animLayout.clearAnimation();
        }
        // Removing all callbacks and messages stops the tick chain, the countdown runnable and any
        // pending jump, so none of them touches views or calls finish after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity- onDestroy --- ");
    }

    /**
     * 拦截物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only reported, so the back key cannot leave the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.onEvent("clean_iconkp_back_click");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        resumed = false;
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onPause  shouldJump = " + shouldJump);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onResume  shouldJump = " + shouldJump);
        // shouldJump is set by a click that opened another screen or by a dismissed SDK splash;
        // coming back here leaves at once.
        if (shouldJump) {
            handler.sendEmptyMessage(msgJumpTwo);
        }
    }

    @Override
    public void ADonFailedHideView(String code, int type) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-ADonFailedHideView-249-- 开屏广告失败");
        if (code.equals(firstAdState.adCode)) {
            if (firstAdState.adState != 4) {
                firstAdState.adState = 2;
            }
        } else if (code.equals(secondAdState.adCode)) {
            if (secondAdState.adState != 4) {
                secondAdState.adState = 2;
            }
        } else if (code.equals(thirdAdState.adCode)) {
            if (thirdAdState.adState != 4) {
                thirdAdState.adState = 2;
            }

        }
        // A failure also advances the clock by one step and reruns merge, without starting
        // another tick chain.
        elapsedSeconds++;
        updateInspectionProgress();
        handler.sendEmptyMessage(msgMerge);
    }

    @Override
    public void ADonSuccessShowView(String code, int type, String adType) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-ADonSuccessShowView-244-- " + adType + " 开屏广告展示成功 " + code);
        // Only the first slot to succeed does the first-show work below; a later success still
        // records its own state 4.
        boolean isHaveOtherAdSuccess = isOtherAdShowSuccess(code);
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-ADonSuccessShowView-244-- isHaveOtherAdSuccess " + isHaveOtherAdSuccess);
        if (code != null) {
            if (!isHaveOtherAdSuccess) {
                showBlackStatusBar();
                if (type == 10) {
                    isTopAdShown = true;
                } else {
                    isTopAdShown = false;
                }
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD_SHOW);
                // Clearing the queue stops the tick chain and the pending four-second jump, so the
                // SDK's splash then ends through ADonDismissHideView.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }

        // Recording 4 makes competeForAdSlot stop at once for any pair that contains this slot.
        if (code.equals(firstAdState.adCode)) {
            firstAdState.adState = 4;
        } else if (code.equals(secondAdState.adCode)) {
            secondAdState.adState = 4;
        } else if (code.equals(thirdAdState.adCode)) {
            thirdAdState.adState = 4;
        }
        openScreenLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void ADonDismissHideView(int adState) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-ADonDismissHideView-280-- 开屏广告隐藏" + resumed);
        shouldJump = true;
        // Leaves 300 ms later, but only if the page is resumed; if it is paused by then, onResume
        // sees shouldJump and leaves instead.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    handler.sendEmptyMessage(msgJumpTwo);
                }
            }
        }, 300);
    }

    @Override
    public void TouTiaoTempAdRequest(boolean ret, List<TTNativeExpressAd> adList, AdConfigBaseInfo adConfigInfo) {
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity TouTiaoTempAdRequest 获取头条模板广告 " + ret + " arg0 " + adList);
        if (ret && adList != null && adList.size() > 0) {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-292-- code " + code + " 头条模板有广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = adList.get(0);
            }
            handler.sendEmptyMessage(msgMerge);
        } else {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-TouTiaoTempAdRequest-292-- code " + code + " 头条模板没有广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(msgMerge);
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean ret, List<NativeExpressADView> adList, AdConfigBaseInfo adConfigInfo) {
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity GDTMediaAdRequest 广点通模板广告 " + ret + "  code " + adConfigInfo.getDetail().getAdsCode());
        if (ret && adList != null && adList.size() > 0) {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-GDTMediaAdRequest-292-- code " + code + " 广点通模板有广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = adList.get(0);
            }
            handler.sendEmptyMessage(msgMerge);
        } else {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-GDTMediaAdRequest-292-- code " + code + " 广点通模板没有广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(msgMerge);
        }
    }

    @Override
    public void BaiduMediaAdRequest(boolean ret, List<NativeResponse> adList, AdConfigBaseInfo adConfigInfo) {

    }

    @Override
    public void GDTAdRequest(boolean ret, List<NativeUnifiedADData> adList, AdConfigBaseInfo adConfigInfo) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-GDTAdRequest-319-- ");
        if (ret && adList != null && adList.size() > 0) {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---GDTAdRequest----850--  code " + code + " 广点通有广告 ");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = adList.get(0);
            }
            handler.sendEmptyMessage(msgMerge);
        } else {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---GDTAdRequest----874-- code = " + code + " 广点通没广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(msgMerge);
        }
    }

    @Override
    public void BaiduAdRequest(boolean ret, List<NativeResponse> adList, AdConfigBaseInfo adConfigInfo) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-BaiduAdRequest-291-- ");
        // Each answer here reruns merge and also advances the clock by one step.
        if (ret && adList != null && adList.size() > 0) {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-BaiduAdRequest-292-- code " + code + " 百度有广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = adList.get(0);
            }
            elapsedSeconds++;
            updateInspectionProgress();
            handler.sendEmptyMessage(msgMerge);
        } else {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-BaiduAdRequest-292-- code " + code + " 百度没有广告");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            elapsedSeconds++;
            updateInspectionProgress();
            handler.sendEmptyMessage(msgMerge);
        }
    }

    @Override
    public void ToutiaoAdRequest(boolean ret, List<TTNativeAd> adList, AdConfigBaseInfo adConfigInfo) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-ToutiaoAdRequest-347-- ");
        if (ret && adList != null && adList.size() > 0) {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---ToutiaoAdRequest----916-- code " + code + " 头条有广告  ");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = adList.get(0);
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = adList.get(0);
            }
            handler.sendEmptyMessage(msgMerge);
        } else {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---ToutiaoAdRequest----916-- code " + code + " 头条没有广告，失败  ");
            if (code.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (code.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (code.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(msgMerge);
        }
    }

    @Override
    public void GDTSplashAdPreload(boolean ret, SplashAD splashAD, AdConfigBaseInfo adConfigInfo) {
        String code = adConfigInfo.getDetail().getAdsCode();
        if (code.equals(firstAdState.adCode)) {
            firstAdState.sdkAdInfo = splashAD;
        } else if (code.equals(secondAdState.adCode)) {
            secondAdState.sdkAdInfo = splashAD;
        } else if (code.equals(thirdAdState.adCode)) {
            thirdAdState.sdkAdInfo = splashAD;
        }
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---GDTSplashAdPreload----802--  广告 " + code + " 开屏预加载成功");
    }

    @Override
    public void IsADShow(boolean ret, final AdConfigBaseInfo adConfigInfo) {
        if (adConfigInfo == null || adConfigInfo.getDetail() == null) {
            handler.sendEmptyMessage(msgMerge);
            return;
        }
        if (ret) {
            String code = adConfigInfo.getDetail().getAdsCode();
            Logger.i("CleanAd", logTag, "CleanUmengPushNewsActivity---IsADShow---- 925-- 广告开关配置请求成功 " + code);
            if ("clean_pushopen_kp".equals(code) || "clean_first_page_ad".equals(code)) {
                firstAdState.adState = 1;
                firstAdState.adConfigInfo = adConfigInfo;
                cachedSwitchConfig = adConfigInfo;
            } else if ("clean_open_kp2".equals(code)) {
                secondAdState.adState = 1;
                secondAdState.adConfigInfo = adConfigInfo;
            } else if ("clean_open_kp3".equals(code)) {
                thirdAdState.adState = 1;
                thirdAdState.adConfigInfo = adConfigInfo;
            }
            // The page background becomes visible as soon as any slot receives a config.
            pageAllView.setVisibility(View.VISIBLE);
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity IsADShow 开关 -- 939  --" + adConfigInfo.getDetail() + "thread name " + Thread.currentThread().getName());
            handler.sendEmptyMessage(msgMerge);
        } else {
            if ("clean_pushopen_kp".equals(adConfigInfo.getDetail().getAdsCode())) {
                firstAdState.adState = 2;
            } else if ("clean_open_kp2".equals(adConfigInfo.getDetail().getAdsCode())) {
                secondAdState.adState = 2;
            } else if ("clean_open_kp3".equals(adConfigInfo.getDetail().getAdsCode())) {
                thirdAdState.adState = 2;
            }
            // Only a failed first slot ends the wait; a failed second or third slot just drops out
            // of the competition.
            if ("clean_pushopen_kp".equals(adConfigInfo.getDetail().getAdsCode())) {
                // The function page is shown at most once per day value. It needs the
                // "clean_kp_function_page" flag (default true) and a TimeUtil.getTimeByDay() value
                // greater than the stored one. The stored value starts at 0, so any positive day
                // value passes until today's value is written back.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {//应该展示功能页面
                    PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---IsADShow----216-- 展示功能页");
                    // Clearing the queue first keeps queued ticks or merges from putting an ad
                    // over the function page.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(msgFuncView);
                } else {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---IsADShow----1275--  主广告没有配置，直接跳过 ");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(msgJumpTwo);
                }
            }
        }
    }

    /**
     * Reports an automatic close of the shown ad when the countdown ends, choosing the report by
     * ad source and ad type. For ad type 3, the title, description and image come from
     * sdkAdObject, and only when its class matches the source. Template ads report the detail
     * alone, and source 6 reports the fields from getAdsDetail. Any other source, or an object of
     * the wrong class, reports nothing.
     */
    private void skipAdByResource(AdConfigBaseInfo.DetailBean detail) {  //关闭广告算入点击
        SCConstant.skipType = "自动关闭";
        if (detail == null) {
            return;
        }
        switch (detail.getResource()) {
            case AdConfigManager.RESOURCE_SELF:
                AdExposureReporter.adSkip(detail);
                break;
            case AdConfigManager.RESOURCE_GDT:
            case AdConfigManager.RESOURCE_GDT_TEMPLATE:
                if (detail.getAdType() == 3) {
                    if (sdkAdObject != null && sdkAdObject instanceof NativeUnifiedADData) {
                        NativeUnifiedADData mGdtAd = (NativeUnifiedADData) sdkAdObject;
                        AdExposureReporter.adSkip(detail, mGdtAd.getTitle(), mGdtAd.getDesc(), mGdtAd.getImgUrl());
                    }
                } else if (detail.getAdType() == AdConfigManager.AD_TYPE_TEMPLATE) {
                    AdExposureReporter.adSkip(detail);
                }
                break;
            case AdConfigManager.RESOURCE_BAIDU:
                if (detail.getAdType() == 3) {
                    if (sdkAdObject != null && sdkAdObject instanceof NativeResponse) {
                        NativeResponse mBaiduNativeAd = (NativeResponse) sdkAdObject;
                        AdExposureReporter.adSkip(detail, mBaiduNativeAd.getTitle(), mBaiduNativeAd.getDesc(), mBaiduNativeAd.getImageUrl());
                    }
                }
                break;
            // Source 6 is the case readyToShowAd labels cpm; its text comes from the config's own
            // ads detail rather than from an SDK object.
            case 6:
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                break;
            case AdConfigManager.RESOURCE_TOUTIAO:
                if (detail.getAdType() == 3) {
                    if (sdkAdObject != null && sdkAdObject instanceof TTNativeAd) {
                        final TTNativeAd ad = (TTNativeAd) sdkAdObject;
                        // An ad without images reports no image URL.
                        AdExposureReporter.adSkip(detail, ad.getTitle(), ad.getDescription(), firstImageUrl(ad));
                    }
                } else if (detail.getAdType() == AdConfigManager.AD_TYPE_TEMPLATE) {
                    AdExposureReporter.adSkip(detail);
                }
                break;
        }
    }

    /**
     * Returns the first image's URL, or null when the list is null or empty. The skip and click
     * reports use it, so an ad without images never indexes an empty list.
     */
    private String firstImageUrl(TTNativeAd ad) {
        List<TTImage> images = ad.getImageList();
        return images == null || images.isEmpty() ? null : images.get(0).getImageUrl();
    }

    /**
     * Loads the main picture into adImage with a grey placeholder for loading and for errors.
     * pageAllView becomes visible whether the load succeeds or fails, and returning false lets
     * Glide still set the drawable or the error image on the target. Exceptions from Glide.with,
     * such as one for a destroyed activity, are caught and only printed.
     */
    private void loadAdImage(final String mainPictureUrl) {
        try {
            Glide.with(CleanUmengPushNewsActivity.this).load(mainPictureUrl)
                    .placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a CPM ad in a native layout, with text and picture from detail.getAdsDetail(). It
     * reports the show to the CPM callback and to the show list, clears the handler queue, then
     * starts the countdown. Unlike showSelfAd, it does not reset countdownSeconds, so the
     * countdown starts from whatever value the field holds.
     */
    private void showCpmAd(final AdConfigBaseInfo.DetailBean detail) {
        showBlackStatusBar();
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showCpmAd-432-- cpm 广告");
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD_SHOW);
        inflateFrame(detail);
        HttpClientController.reportCPMAdData(detail.getAdsDetail().getCallbackExtra(), "show");
        startPulseAnimation(animLayout);
        // Replaces the earlier skip listener, so skipping reports this ad's title, description and
        // image before leaving.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        adContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showCpmAd-432-- ");
        HttpClientController.adShowListReport(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl(), detail);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startCountDown(detail);
        try {
            Glide.with(CleanUmengPushNewsActivity.this).load(detail.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitleText.setText(detail.getAdsDetail().getTitle());
        adDescText.setText(detail.getAdsDetail().getDescription());
        // AdClickListener reports the click and sets shouldJump; it opens nothing and does not
        // leave by itself.
        adClickLayout.setOnClickListener(new AdClickListener(CleanUmengPushNewsActivity.this, detail));
        // recordShowTime only counts the show when the first slot's config was cached.
        recordShowTime();
    }

    /**
     * CPM广告点击
     */
    private static class AdClickListener implements View.OnClickListener {

        private final CleanUmengPushNewsActivity activity;
        private final AdConfigBaseInfo.DetailBean detail;

        AdClickListener(CleanUmengPushNewsActivity activity, AdConfigBaseInfo.DetailBean detail) {
            this.activity = activity;
            this.detail = detail;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            HttpClientController.reportCPMAdData(detail.getAdsDetail().getCallbackExtra(), "click");
            activity.shouldJump = true;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 合并广告展示
     */
    private synchronized void mergeAdToShow() {
        // Runs on a worker thread started by ThreadTaskUtil and is synchronized, so two merges
        // cannot interleave. It only decides and posts messages, leaving every view change to the
        // handler on the main thread. Returning while the activity is finishing keeps late
        // callbacks from starting ads on a page that is going away.
        if (isFinishing()) {
            return;
        }
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----239-- 合并广告展示 巡检值 = " + inspectionProgress + " ------------------------------------------------------┐ thread name = " + Thread.currentThread().getName());
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----240-- 巡检值 = " + inspectionProgress + "（ 0.三秒内 1.三秒到六秒 2.六秒到八秒 3.大于八秒） ");
        // A first slot coded "clean_first_page_ad" bypasses the competition. State 1 shows or
        // requests its ad, state 2 leaves at once, and any other state waits until an SDK ad
        // arrives and then shows it.
        if ("clean_first_page_ad".equals(firstAdState.adCode)) { // 第一页版本
            if (firstAdState.adState == 1) { //广告开关请求成功
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----243--  广告 clean_first_page_ad 请求成功可以走");
                if (firstAdState.sdkAdInfo != null) {
                    firstAdState.isAdUsed = true;
                    // isAdUsed is set before posting, so a merge that runs while this message is
                    // still queued sees the ad as taken.
                    Message message = handler.obtainMessage(msgShowAd);
                    message.obj = firstAdState;
                    handler.sendMessage(message);
                } else { //没有广告
                    Message message = handler.obtainMessage(msgPreload);
                    message.obj = firstAdState;
                    firstAdState.sendMsgIsPreload = false;
                    handler.sendMessage(message);
                }
            } else if (firstAdState.adState == 2) { // 广告开关配置失败或者没配置
                Logger.e(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----255--  广告 clean_first_page_ad 请求失败或者没配置，跳过");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(msgJumpTwo);
            } else {//第一页不需要开屏判断
                if (firstAdState.sdkAdInfo != null) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----260--  广告 clean_first_page_ad 有广告了");
                    firstAdState.isAdUsed = true;
                    Message message = handler.obtainMessage(msgShowAd);
                    message.obj = firstAdState;
                    handler.sendMessage(message);
                } else {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----266--  广告 clean_first_page_ad 没有广告，等待第三方广告请求 ");
                }
            }
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----271-- 合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
            return;
        }

        // Nothing more is decided once any slot has shown; the else branch only logs.
        if (!firstAdState.isShowSuccess() && !secondAdState.isShowSuccess() && !thirdAdState.isShowSuccess()) {  //都没有展示成功才可向下走
            // A slot that is about to show its own ad wins while the inspection value is inside
            // its window: slot 1 at 0, slot 2 at 0 or 1, slot 3 at 1 or 2. A slot already marked
            // used returns without posting again, and a later slot waits while an earlier slot is
            // showing with its ad in use. For example, at value 1 with slots 2 and 3 both ready,
            // the slot 2 branch matches first and slot 2 is posted.
            if (firstAdState.isShowing() || secondAdState.isShowing() || thirdAdState.isShowing()) {
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----284--  广告1 是否准备展示 adStateInfo1.isShowing() = " + firstAdState.isShowing());
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----235--  广告2 是否准备展示 adStateInfo2.isShowing() = " + secondAdState.isShowing());
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----235--  广告3 是否准备展示 adStateInfo3.isShowing() = " + thirdAdState.isShowing());
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----288--  adStateInfo1 = " + firstAdState);
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----288--  adStateInfo2 = " + secondAdState);
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----288--  adStateInfo3 = " + thirdAdState);
                if ((inspectionProgress.get() == 0) && firstAdState.isShowingAndOwnAd()) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏1正准备展示，巡检值在0 ");
                    if (firstAdState.isAdUsed) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏1的广告已经被使用 ");
                        return;
                    }
                    firstAdState.isAdUsed = true;
                    Message message = handler.obtainMessage(msgShowAd);
                    message.obj = firstAdState;
                    handler.sendMessage(message);
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                    return;
                } else if (((inspectionProgress.get() == 0) || (inspectionProgress.get() == 1)) && secondAdState.isShowingAndOwnAd()) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏2正准备展示，巡检值在0或1");
                    if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏2不能马上展示");
                        return;
                    }
                    if (secondAdState.isAdUsed) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                        return;
                    }
                    secondAdState.isAdUsed = true;
                    Message message = handler.obtainMessage(msgShowAd);
                    message.obj = secondAdState;
                    handler.sendMessage(message);
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                    return;
                } else if (((inspectionProgress.get() == 1) || (inspectionProgress.get() == 2)) && thirdAdState.isShowingAndOwnAd()) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----293--  开屏3正准备展示 ，巡检值在1或2 ");
                    if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏3不能马上展示");
                        return;
                    }
                    if (secondAdState.isShowing() && secondAdState.isAdUsed) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏2在准备展示，并且广告已经被使用，开屏3不能马上展示");
                        return;
                    }
                    if (thirdAdState.isAdUsed) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                        return;
                    }
                    thirdAdState.isAdUsed = true;
                    Message message = handler.obtainMessage(msgShowAd);
                    message.obj = thirdAdState;
                    handler.sendMessage(message);
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                    return;
                }
            }
            // When no slot is ready, the inspection value picks the pair to compete. Value 0 sets
            // slot 1 against slot 2, or against slot 3 if slot 2 has already failed. Values 1 and
            // 2 both compare slots 2 and 3, and value 3 ends the wait with the function page or a
            // jump.
            if (inspectionProgress.get() == 0) {
                competingAds[0] = firstAdState;
                if (secondAdState.adState == 2) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----397--  广告 " + secondAdState.adCode + "广告开关没有配置或者请求失败，使用3");
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----266--  比较1-3 ");
                    competingAds[1] = thirdAdState;
                } else {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----266--  比较1-2 ");
                    competingAds[1] = secondAdState;
                }
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                competeForAdSlot();
            } else if (inspectionProgress.get() == 1) {
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----272--  比较2-3 ");
                competingAds[0] = secondAdState;
                competingAds[1] = thirdAdState;
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                competeForAdSlot();
            } else if (inspectionProgress.get() == 2) {
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----278--  比较2-3 ");
                competingAds[0] = secondAdState;
                competingAds[1] = thirdAdState;
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                competeForAdSlot();
            } else if (inspectionProgress.get() == 3) {
                // The same once-per-day function page rule as in IsADShow and in the tick handler.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {//应该展示功能页面
                    PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----284--  展示功能页");
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(msgFuncView);
                } else {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-doHandlerMsg-201--跳转主页");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(msgJumpTwo);
                }
            }
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----377--   end ");
        } else {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----279--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
        }
    }

    /**
     * 保存以及更新展示次数
     */
    private void recordShowTime() {
        // Counting needs the first slot's config from IsADShow; without it nothing is updated.
        if (cachedSwitchConfig == null || cachedSwitchConfig.getDetail() == null) {
            return;
        }

        Logger.i(Logger.TAG, "zhaolei", "CleanUmengPushNewsActivity---recordShowTime ---- 1078 -- ");
        // Reads back the config stored under the first slot's code and passes it, with
        // currentDetail, to AdConfigManager to update the saved show count. Nothing happens if no
        // config is stored.
        AdConfigBaseInfo saveData = (AdConfigBaseInfo) PrefsCleanUtil.getInstance().getObject("clean_pushopen_kp", AdConfigBaseInfo.class);
        if (saveData != null) {
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(saveData.getDetail(), currentDetail);
        }
    }

    /**
     * Scales the view from 80% to 110% around its own centre over 500 ms and reverses forever;
     * pivot type 1 is Animation.RELATIVE_TO_SELF, with 0.5 on each axis. onDestroy clears the
     * animation.
     */
    private void startPulseAnimation(View mView) {
        if (mView == null) {
            return;
        }
        ScaleAnimation svar = new android.view.animation.ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, 1, 0.5f, 1, 0.5f);
        svar.setDuration(500);
        svar.setRepeatMode(Animation.REVERSE);
        svar.setRepeatCount(Animation.INFINITE);
        mView.startAnimation(svar);
    }

    /**
     * Inflates one native layout into adFrame and rebinds every ad view field to the new views, so
     * references taken before this call point at views that were removed. bdStyle 14 to 18 pick
     * fixed layouts in the order 0, 2, 1, 3, 4; any other value picks one of the five at random.
     * For example, bdStyle 15 returns styleLayouts[2], which showPageAd sizes with the false flag.
     */
    private int inflateFrame(AdConfigBaseInfo.DetailBean detail) {
        if (adFrame == null) {
            adFrame = (FrameLayout) findViewById(R.id.view_frame);
        }
        adFrame.setVisibility(View.VISIBLE);
        // Removing the old children leaves only the new layout in adFrame for the lookups that
        // follow.
        adFrame.removeAllViews();
        int style = styleLayouts[0];
        View view;
        if (detail.getBdStyle() == 14) {
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 绿色背景组装开屏 ");
            style = styleLayouts[0];
            view = View.inflate(this, styleLayouts[0], null);
        } else if (detail.getBdStyle() == 15) {
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 橙色背景组装开屏 ");
            style = styleLayouts[2];
            view = View.inflate(this, styleLayouts[2], null);
        } else if (detail.getBdStyle() == 16) {
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 灰色背景组装开屏 ");
            style = styleLayouts[1];
            view = View.inflate(this, styleLayouts[1], null);
        } else if (detail.getBdStyle() == 17) {
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 紫蓝背景组装开屏 ");
            style = styleLayouts[3];
            view = View.inflate(this, styleLayouts[3], null);
        } else if (detail.getBdStyle() == 18) {
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 紫色今日最火开屏组装 ");
            style = styleLayouts[4];
            view = View.inflate(this, styleLayouts[4], null);
        } else {
            int random = new Random().nextInt(styleLayouts.length);
            style = styleLayouts[random];
            view = View.inflate(this, style, null);
            LogUtils.i("CleanAd", "CleanUmengPushNewsActivity inflateFrame 后台设置随机 ");
        }
        adFrame.addView(view);
        // Looked up after the add, so the fields point at the views of the layout just inflated.
        animLayout = (RelativeLayout) findViewById(R.id.sl_anim);
        adTitleText = (TextView) findViewById(R.id.tv_ad_title);
        adButtonText = (TextView) findViewById(R.id.tv_ad_btn);
        adDescText = (TextView) findViewById(R.id.tv_ad_desc);
        adImage = (ImageView) findViewById(R.id.iv_ad_pic);
        adClickLayout = (RelativeLayout) findViewById(R.id.rl_ad_all);
        adContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        templateFrame = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        return style;
    }

    /**
     * Shows an ad defined entirely by the config: picture from getAdsImg, plus title, remark and
     * button name. It resets the countdown to 5, reports the show, clears the handler queue,
     * starts the countdown, and handles clicks by link type.
     */
    private void showSelfAd(final AdConfigBaseInfo.DetailBean detail) {
        showBlackStatusBar();
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD_SHOW);
        inflateFrame(detail);
        startPulseAnimation(animLayout);
        countdownSeconds = 5;
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail);
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        adContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showSelfAd-565-- ");
        HttpClientController.adShowReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startCountDown(detail);
        try {
            Glide.with(CleanUmengPushNewsActivity.this).load(detail.getAdsImg())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            pageAllView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitleText.setText(detail.getTitle());
        adDescText.setText(detail.getRemark());
        adButtonText.setText(detail.getBtnName());
        adClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Download links (link type 3) first need storage permission. Without it, the
                // permission screen opens and the click is neither reported nor acted on.
                if (detail.getLinkType() == 3 && !PermissionChecker.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByContext(CleanUmengPushNewsActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                HttpClientController.adClickReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
                // Link type 0 only leaves. Type 1 opens getWebUrl in the in-app browser when the
                // browser type is 1; otherwise it opens an external browser and falls back to the
                // in-app one if starting that fails. Type 2 opens CleanDetailActivity and type 3
                // downloads. Opening another screen sets shouldJump, so the page leaves when the
                // user comes back.
                if (detail.getLinkType() == 0) {
                    handler.sendEmptyMessage(msgJumpTwo);
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onClick-545-- ");
                } else if (detail.getLinkType() == 1) {
                    if (detail.getBrowserType() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("webView", detail.getWebUrl());
                        intent.putExtra(Constants.FROM_SPLASH, true);
                        WebActionHandler.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onClick-702-- ");
                        shouldJump = true;
                    } else {
                        try {
                            Intent intentGo = new Intent(Intent.ACTION_VIEW);
                            intentGo.addCategory(Intent.CATEGORY_BROWSABLE);
                            intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentGo.setData(Uri.parse(detail.getWebUrl()));
                            startActivity(intentGo);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.putExtra("webView", detail.getWebUrl());
                            intent.putExtra(Constants.FROM_SPLASH, true);
                            WebActionHandler.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);// 自己的浏览器
                        }
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onClick-717-- ");
                        shouldJump = true;
                    }
                } else if (detail.getLinkType() == 3) {
                    // On Wi-Fi, the download starts at once and the page leaves. Otherwise a
                    // non-cancelable dialog asks first, and both of its buttons dismiss it and
                    // leave.
                    if (NetworkUtil.isWifi()) {
                        new SelfPushView().startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(),
                                detail.getDownloadDetail().getPackName(), detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(),
                                detail.getDownloadDetail().getVerCode(), detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
                        handler.sendEmptyMessage(msgJumpTwo);
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onClick-589-- ");
                    } else {
                        // The dialog is built once and reused; its title and text are set again on
                        // each click, and a failing show() is caught and printed.
                        if (downloadDialog == null) {
                            downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this, new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    downloadDialog.dismiss();
                                    handler.sendEmptyMessage(msgJumpTwo);
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-cancel-613-- ");
                                }

                                @Override
                                public void sure() {
                                    downloadDialog.dismiss();
                                    new SelfPushView().startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(),
                                            detail.getDownloadDetail().getPackName(), detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(),
                                            detail.getDownloadDetail().getVerCode(), detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
                                    handler.sendEmptyMessage(msgJumpTwo);
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-sure-606-- ");
                                }
                            });
                        }
                        downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                        downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getDownloadDetail().getAppName()));
                        downloadDialog.setCancelable(false);
                        try {
                            downloadDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (detail.getLinkType() == 2) {
                    Intent intent = new Intent(CleanUmengPushNewsActivity.this, CleanDetailActivity.class);
                    intent.putExtra("detailUrl", detail.getDetailUrl());
                    intent.putExtra(Constants.FROM_SPLASH, true);
                    startActivity(intent);
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onClick-726-- ");
                    shouldJump = true;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        recordShowTime();
    }

    /**
     * True when a slot other than currentAdState, compared by code, is showing with its ad already
     * in use. competeForAdSlot uses it before starting a splash request.
     */
    private boolean isOtherAdShowing(CleanSplashAdStateInfo currentAdState) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----676-- 判断是否有其他广告正在展示 ");
        if (!currentAdState.adCode.equals(firstAdState.adCode) && firstAdState.isShowing() && firstAdState.isAdUsed) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----679--   广告1正在使用 ");
            return true;
        } else if (!currentAdState.adCode.equals(secondAdState.adCode) && secondAdState.isShowing() && secondAdState.isAdUsed) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----679--   广告2正在使用 ");
            return true;
        } else if (!currentAdState.adCode.equals(thirdAdState.adCode) && thirdAdState.isShowing() && thirdAdState.isAdUsed) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----679--   广告1正在使用 ");
            return true;
        }
        return false;
    }

    /**
     * 根据广告来源请求或者展示广告
     */
    private void readyToShowAd(CleanSplashAdStateInfo currentAdState, boolean onlyPreload) {
        // Takes a slot whose config is known. For SDK sources it asks AdManager for the ad; for
        // self-served and CPM sources it shows the configured ad at once. With onlyPreload false,
        // SDK slots move to state 3 before the request. Every sender in this class sets
        // sendMsgIsPreload to false before posting, so these calls request for display.
        CleanSplashAdStateInfo mAdState = currentAdState;
        AdConfigBaseInfo.DetailBean detail = mAdState.adConfigInfo.getDetail();
        final String adCode = detail.getAdsCode();
        if (onlyPreload) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---readyToShowAd----597--  只请求广告 " + adCode + "，不加载 ");
        }
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---readyToShowAd----599--  isToPreLoad =  " + onlyPreload + " adCode = " + adCode);
        // Ad type 5 is marked failed and nothing else happens; no merge is posted, so the next
        // tick or callback moves things on.
        if (detail.getAdType() == 5) { //不支持视频类型
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---readyToShowAd----599--  " + adCode + " 不支持视频类型");
            mAdState.adState = 2;
            return;
        }
        // The default label sits before the other cases; Java still matches each case by its
        // value, so only unknown sources reach default, which only logs.
        switch (detail.getResource()) {
            case AdConfigManager.RESOURCE_GDT:
                Logger.i(Logger.TAG, logTag, "###CleanUmengPushNewsActivity IsADShow  广点通###  " + adCode);
                // A splash slot requested only to preload is flagged, and its SplashAD then
                // arrives through GDTSplashAdPreload.
                if (mAdState.isSplashAd() && onlyPreload) {//预加载
                    mAdState.isPreloadSplashAD = true;
                }
                if (!onlyPreload) {
                    mAdState.adState = 3;
                }
                AdManager.getInstance().showAd(mAdState.adConfigInfo, CleanUmengPushNewsActivity.this, openScreenLayout, skipText, onlyPreload, this, this);
                break;
            default:
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-IsADShow-369-- ");
                break;
            case AdConfigManager.RESOURCE_SELF:
                // Self-served ads are shown only for the first-slot codes and only when an image
                // is configured; otherwise the slot keeps its current state.
                if (("clean_pushopen_kp".equals(detail.getAdsCode()) || "clean_first_page_ad".equals(detail.getAdsCode())) && !TextUtils.isEmpty(detail.getAdsImg())) {  //只有配置开屏才有主屏广告
                    // State 4 is set before showSelfAd runs, so a merge running meanwhile already
                    // sees this slot as shown.
                    mAdState.adState = 4;
                    showSelfAd(detail);
                }
                break;
            case AdConfigManager.RESOURCE_OPPO:
                Logger.i(Logger.TAG, logTag, "###CleanUmengPushNewsActivity IsADShow  oppo###  " + adCode);
                if (!onlyPreload) {
                    mAdState.adState = 3;
                }
                AdManager.getInstance().showAd(mAdState.adConfigInfo, CleanUmengPushNewsActivity.this, openScreenLayout, CleanUmengPushNewsActivity.this);
                break;
            case AdConfigManager.RESOURCE_TOUTIAO:
                Logger.i(Logger.TAG, logTag, "###CleanUmengPushNewsActivity IsADShow  头条###  " + adCode);
                if (!onlyPreload) {
                    mAdState.adState = 3;
                }
                AdManager.getInstance().showAd(mAdState.adConfigInfo, CleanUmengPushNewsActivity.this, openScreenLayout, CleanUmengPushNewsActivity.this);
                break;
            case 6://cpm
                Logger.i(Logger.TAG, logTag, "###CleanUmengPushNewsActivity IsADShow  CPM###  " + adCode);
                // CPM needs both an image in the ads detail and getAdsImg set, and, like
                // self-served ads, only runs for the first-slot codes.
                if (detail.getAdsDetail() != null && !TextUtils.isEmpty(detail.getAdsDetail().getImageUrl())) {
                    if ("clean_pushopen_kp".equals(detail.getAdsCode()) || "clean_first_page_ad".equals(detail.getAdsCode())) {
                        if (!TextUtils.isEmpty(detail.getAdsImg())) {
                            showCpmAd(detail);
                            mAdState.adState = 4;
                        }
                    }
                }
                break;
            case AdConfigManager.RESOURCE_BAIDU://百度
                if (!onlyPreload) {
                    mAdState.adState = 3;
                }
                Logger.i(Logger.TAG, logTag, "###CleanUmengPushNewsActivity IsADShow  百度###  " + adCode);
                AdManager.getInstance().showAd(mAdState.adConfigInfo, CleanUmengPushNewsActivity.this, openScreenLayout, CleanUmengPushNewsActivity.this);
                break;
        }
    }

    /**
     * Used for portrait pictures. It removes adFrame's bottom margin, inflates the video layout,
     * and rebinds the ad view fields, including adIcon, which only this layout sets. The returned
     * layout id matches no styleLayouts entry, so showPageAd skips its picture sizing on this
     * path.
     */
    private int inflateVideoAdView() {
        adFrame.setVisibility(View.VISIBLE);
        adFrame.removeAllViews();
        final FrameLayout.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adFrame.getLayoutParams();
        layoutParams.bottomMargin = 0;
        adFrame.setLayoutParams(layoutParams);
        View view = View.inflate(this, R.layout.view_splash_style_video, null);
        adFrame.addView(view);
        adTitleText = (TextView) findViewById(R.id.tv_ad_title);
        adButtonText = (TextView) findViewById(R.id.tv_ad_btn);
        adDescText = (TextView) findViewById(R.id.tv_ad_desc);
        adImage = (ImageView) findViewById(R.id.iv_ad_pic);
        adIcon = (ImageView) findViewById(R.id.iv_ad_icon);
        adClickLayout = (RelativeLayout) findViewById(R.id.rl_ad_all);
        adContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        templateFrame = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);

        View bottomRl = (View) findViewById(R.id.rl_bottom);
        // The bottom strip gets a blurred copy of its background drawable, with radius 10 and
        // sampling 20. If any step throws, the strip keeps its background.
        Drawable drawableBgView = getResources().getDrawable(R.drawable.bg_splash_video_bottom);
        try {
            final boolean canReuse = false;
            final float radius = 10f;
            final int sampling = 20;

            Bitmap bitmap = AppUtil.drawableToBitamp(drawableBgView);
            bitmap = FastBlur.fastBlur(bitmap, radius, sampling, canReuse);
            Drawable target = new BitmapDrawable(bitmap);
            bottomRl.setBackground(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.view_splash_style_video;
    }

    /**
     * Inflates the template layout only when adFrame is empty, so a later template ad reuses the
     * existing frame. templateLayouts has one entry, so nextInt(1) always returns 0.
     */
    private void inflateTemplateView() {
        adFrame.setVisibility(View.VISIBLE);
        if (adFrame.getChildCount() == 0) {
            int random = new Random().nextInt(templateLayouts.length);
            int style = templateLayouts[random];
            View view = View.inflate(this, style, null);
            adFrame.addView(view);
            templateFrame = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        }
    }

    /**
     * Clears the handler queue, which ends the tick chain and any pending jump, then counts
     * countdownSeconds down once per second. While the page is paused, the runnable posts itself
     * again without counting, so the countdown freezes in the background. From 5, the label shows
     * 4, 3, 2 and 1, and on the fifth resumed second the value reaches 0. The page then leaves and
     * skipAdByResource reports the automatic close, unless the download dialog exists or
     * shouldJump is set.
     */
    public void startCountDown(final AdConfigBaseInfo.DetailBean detail) {
        handler.removeCallbacksAndMessages(null);
        skipText.setText(getString(R.string.clean_skip) + "  " + countdownSeconds);
        skipText.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    countdownSeconds--;
                    if (countdownSeconds > 0) {
                        skipText.setText(getString(R.string.clean_skip) + "  " + countdownSeconds);
                        handler.postDelayed(this, 1000);
                    } else if (downloadDialog == null && !shouldJump) {
                        handler.sendEmptyMessage(msgJumpTwo);
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-run-828-- ");
                        skipAdByResource(detail);
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * 竞价广告展示
     */
    private synchronized void competeForAdSlot() {
        // Decides between competingAds[0] (an, preferred) and competingAds[1] (bn) from their
        // config states. It runs inside mergeAdToShow's lock, starts requests by posting
        // msgPreload, and leaves the SDK callbacks and the next merge to finish the job.
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----385-- ----------------------------------------------- ┐");
        CleanSplashAdStateInfo an = competingAds[0];
        CleanSplashAdStateInfo bn = competingAds[1];
        // Either side already shown ends the decision. While an still waits for its config, the
        // method also waits, even if bn is ready.
        if (an.adState == 4) { //广告已经展示成功，直接返回
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----391--  广告 " + an.adCode + " 展示成功 ");
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----392--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if (bn.adState == 4) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----395--  广告 " + bn.adCode + " 展示成功 ");
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----396--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if (an.adState == 0) { //广告正在获取开关配置
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----399--  广告开关配置 " + an.adCode + " 还在请求，等待 ");
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----400--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if (an.adState == 2) { //第一个广告获取配置失败
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----403--  广告开关配置 " + an.adCode + " 请求失败或者没配置 ");
            // When both have failed, the inspection value moves up by one, so the next merge
            // compares the next pair. For example, 0 (slots 1 and 2) becomes 1 (slots 2 and 3),
            // and 2 becomes 3, which ends the wait.
            if (bn.adState == 2) { //两个广告都失败
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----405-- 广告开关配置 " + bn.adCode + " 也请求失败或者没配置 ");
                inspectionProgress.addAndGet(1);
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----407--  巡检+1 inspectionProgress = " + inspectionProgress.get());
            } else if (bn.adState == 0) { //如果第二个广告还在请求，那么需要等待
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----409-- 广告开关配置 " + bn.adCode + " 还在请求，等待 ");
            } else if (bn.adState == 1) {
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----411-- 只有广告开关配置 " + bn.adCode + " 请求成功，使用它 ");
                // When bn already holds an SDK ad, state 3 plus a fresh merge lets mergeAdToShow
                // pick that ad up.
                if (bn.sdkAdInfo != null) { //第二个广告已经有了sdk广告
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----413--  广告 " + bn.adCode + " 已经请求了广告直接用 ");
                    bn.adState = 3;
                    handler.sendEmptyMessage(msgMerge);// 准备马上展示
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----468-- 1 ---------------------------------------------------┘\n\n\n\n   ");
                } else {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----419--  广告 " + bn.adCode + " 没有请求广告");
                    // A splash bn is requested only if no other slot is showing with its ad in
                    // use; otherwise it is left for a later merge.
                    if (bn.isSplashAd()) {//如果是开屏就去请求
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----419--  广告 " + bn.adCode + " 是开屏");
                        if (!isOtherAdShowing(bn)) {// 没有其他广告
                            bn.isAdUsed = true;
                            bn.adState = 3;
                            Message message = handler.obtainMessage(msgPreload);
                            message.obj = bn;
                            bn.sendMsgIsPreload = false;
                            handler.sendMessage(message);
                        } else {
                            Logger.e(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + bn.adCode + "  不能使用");
                        }
                    } else {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----419--  广告 " + bn.adCode + " 不是开屏");
                        bn.adState = 3;
                        Message message = handler.obtainMessage(msgPreload);
                        message.obj = bn;
                        bn.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                }
            }
        } else if (an.adState == 1) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----429--  广告开关配置 " + an.adCode + " 请求成功");
            // A splash an is requested unless another slot is mid-show. A splash bn is left alone,
            // but a non-splash bn with a config is requested too, so its ad is ready for a later
            // merge.
            if (an.isSplashAd()) { //第一个广告是开屏
                Logger.e(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----430--   广告 " + an.adCode + "  是开屏");
                if (!isOtherAdShowing(an)) {
                    an.isAdUsed = true;
                    an.adState = 3;
                    Message message = handler.obtainMessage(msgPreload);
                    message.obj = an;
                    an.sendMsgIsPreload = false;
                    handler.sendMessage(message);
                } else {
                    Logger.e(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + an.adCode + "  不能使用");
                }

                if (bn.adState == 2 || bn.adState == 0) { //其他广告配置失败或者还在请求，直接用当前广告
                    if (bn.adState == 2) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----443-- 广告开关配置 " + bn.adCode + " 请求失败或者没配置，只能用广告 " + an.adCode);
                    }
                    if (bn.adState == 0) { // 其他广告还在请求
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----446-- 广告开关配置 " + bn.adCode + " 还在请求，不等待，直接用广告 " + an.adCode);
                    }
                } else if (bn.adState == 1) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----472-- 广告开关配置 " + bn.adCode + " 请求成功 ");
                    if (bn.isSplashAd()) { //第二个广告请求成功并且是开屏
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----496--  2 广告 " + bn.adCode + "  是开屏，先不管，咱们使用广告 " + an.adCode);
                    } else {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----510--  2 广告 " + bn.adCode + "  不是开屏，可以先请求广告");
                        bn.adState = 3;
                        Message message = handler.obtainMessage(msgPreload);
                        message.obj = bn;
                        bn.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----516-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                    }
                }
            } else {
                // A non-splash an is used directly. If it already holds an SDK ad, msgMerge reruns
                // the merge, and that case does not read the attached state; otherwise an's ad is
                // requested. A non-splash bn with a config is requested alongside.
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----520--   广告 " + an.adCode + "  不是开屏，只能用它");
                if (bn.adState == 2 || bn.adState == 0) { //其他广告配置失败或者还在请求，直接用当前广告
                    if (bn.adState == 2) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----524-- 广告开关配置 " + bn.adCode + " 请求失败或者没配置，只能用广告 " + an.adCode);
                    }
                    if (bn.adState == 0) { // 其他广告还在请求
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----326-- 广告开关配置 " + bn.adCode + " 还在请求，不等待，直接用广告 " + an.adCode);
                    }
                    if (an.sdkAdInfo != null) { // 主广告已经有广告了
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----531--  广告 " + an.adCode + " 已经请求了非开屏广告直接用 ");
                        Message message = handler.obtainMessage(msgMerge);
                        message.obj = an;
                        handler.sendMessage(message);
                    } else {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----537--  广告 " + an.adCode + " 没有请求非开屏类型广告，去请求");
                        an.adState = 3;
                        Message message = handler.obtainMessage(msgPreload);
                        message.obj = an;
                        an.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----546--  ---------------------------------------------------┘\n\n\n\n   ");
                } else if (bn.adState == 1) { // 第二个广告请求成功
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----548-- 广告开关配置 " + bn.adCode + " 请求成功 ");
                    if (an.sdkAdInfo != null) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----550-- 2 广告  " + an.adCode + "已经请求了广告，直接用");
                        Message message = handler.obtainMessage(msgMerge);
                        message.obj = an;
                        handler.sendMessage(message);
                    } else {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----556--2  广告  " + an.adCode + " 没有广告 ,去请求");
                        an.adState = 3;
                        Message message = handler.obtainMessage(msgPreload);
                        message.obj = an;
                        an.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                    if (bn.isSplashAd()) { //第二个广告请求成功并且是开屏
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----565--  2 广告 " + bn.adCode + "  是开屏，先不管，咱们使用广告 " + an.adCode);
                    } else {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----577--  2 广告 " + bn.adCode + "  不是开屏，可以先请求广告");
                        bn.adState = 3;
                        Message message = handler.obtainMessage(msgPreload);
                        message.obj = bn;
                        bn.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---competitionAdCode----584-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                }
            }
        }
    }

    @Override
    public void templateAdShowCallBack(String adCode, AdConfigBaseInfo info) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-templateAdShowCallBack-643--" + templateFrame.getChildCount());
        if (info == null || info.getDetail() == null) {
            return;
        }
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity templateAdShowCallBack ");
        if (tempAdHintView != null) {
            tempAdHintView.setVisibility(View.INVISIBLE);
        }
        AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(info.getDetail());
        HttpClientController.adShowReport(null, "", "", null, info.getDetail());
    }

    @Override
    public void templateAdCloseCallBack(String adCode, AdConfigBaseInfo info) {
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity templateAdCloseCallBack ");
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(msgJumpTwo);
    }

    @Override
    public void templateAdClickCallBack(String adCode, AdConfigBaseInfo info) {
        if (info == null || info.getDetail() == null) {
            return;
        }
        LogUtils.i("CleanAd", "CleanUmengPushNewsActivity templateAdClickCallBack ");
        HttpClientController.adClickReport(null, "", "", null, info.getDetail());
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(msgJumpTwo);
    }


    /**
     * Only on screens AppUtil reports as long: uses v_kaiping_top_hint as the status bar
     * placeholder and sets a black status bar and a white navigation bar through ImmersionBar.
     */
    private void showBlackStatusBar() {
        if (AppUtil.isLongScreen()) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showBlackStatusBar---- ");
            ImmersionBar.with(this);
            View statusBarView = (View) findViewById(R.id.v_kaiping_top_hint);
            ImmersionBar.setStatusBarView(this, statusBarView);
            ImmersionBar.with(this)
                    .statusBarColor(com.seldeno.next.R.color.black)
                    .navigationBarEnable(true)
                    .navigationBarColor(com.seldeno.next.R.color.white)
                    .init();
        }
    }

    /**
     * Fills view_frame with one of the four function images, picked at random, and reports which
     * one was shown. Tapping the image opens the matching screen and finishes. Nothing here
     * schedules a timer, so the page stays until that tap or the skip button. A frame that already
     * has children is left as it is.
     */
    private void showFuncView() {
        countdownStarted = true;
        showBlackStatusBar();
        countdownSeconds = 5;
        final FrameLayout frame = (FrameLayout) findViewById(R.id.view_frame);
        frame.setVisibility(View.VISIBLE);
        if (frame.getChildCount() == 0) {
            final int index = new Random().nextInt(funcBackgrounds.length);
            switch (index) {
                case 0:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_MEMORY_SHOW);
                    break;
                case 1:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_WX_SHOW);
                    break;
                case 2:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_SHORT_VIDEO_SHOW);
                    break;
                case 3:
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_PIC_SHOW);
                    break;
                default:
                    break;
            }

            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(image);
            image.setImageResource(funcBackgrounds[index]);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = null;
                    switch (index) {
                        case 0:
                            Random randomA = new Random();
                            int maxA = 300;
                            long minA = (long) Math.pow(2, 20) * 150;
                            // Builds a random size in bytes for the memory cleaner: 0 to 299 MiB
                            // (a shift by 20), plus 150 MiB, plus 0 to 8887 bytes. With
                            // nextInt(300) = 100 and nextInt(8888) = 5, that is 104857600 +
                            // 157286400 + 5 = 262144005 bytes, about 250 MiB. The shifted int
                            // reaches at most 313524224, well inside int range.
                            long totalA = (randomA.nextInt(maxA) << 20) + minA + randomA.nextInt(8888);
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", totalA);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_MEMORY_CLICK);
                            break;
                        case 1:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanWxClearNewActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");

                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_WX_CLICK);
                            break;
                        case 2:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");

                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_SHORT_VIDEO_CLICK);
                            break;
                        case 3:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");

                            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FUNC_PIC_CLICK);
                            break;
                        default:
                            break;
                    }
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                    }

                    // finish() runs even when no intent was started, so a tap always closes the
                    // splash.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    /**
     * Main-thread dispatcher for every ActivityHandler message; only the cases below act, and any
     * other value is ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Each tick adds one second, raises the inspection value and re-arms itself one second
            // later until the value reaches 3. onCreate sends the first tick with no delay, so
            // elapsedSeconds is already 1 at start. With no extra ticks the value becomes 1 about
            // four seconds later, 2 after about seven and 3 after about nine. Every SDK display
            // failure or Baidu answer brings these points forward by one step.
            case msgTick:
                elapsedSeconds++;
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-doHandlerMsg---125-------------------- 走时间 " + elapsedSeconds + "s");
                updateInspectionProgress();
                // At 3, the wait for ads is over: the function page once per day value, otherwise
                // leave. Below 3, the next tick is queued, and in both cases a merge still runs.
                if (inspectionProgress.get() >= 3) {
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {//应该展示功能页面
                        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---doHandlerMsg----284--  展示功能页");
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---doHandlerMsg----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(msgFuncView);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(msgJumpTwo);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(msgTick, 1000);
                }

                // The merge runs on a worker thread; the messages it posts come back to this
                // method.
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();//开屏 选择广告
                    }
                });
                break;
            case msgJump: // jump
                hideActivity(0);
                break;
            case msgMerge: //merge
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---doHandlerMsg----229--  thread name = " + Thread.currentThread().getName());
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();//开屏 选择广告
                    }
                });

                break;
            case msgPreload: //request or show
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo object = (CleanSplashAdStateInfo) msg.obj;
                    // Hands the slot to readyToShowAd together with its sendMsgIsPreload flag.
                    readyToShowAd(object, object.sendMsgIsPreload);
                }
                break;
            case msgShowAd: //show
                // msgShowAd and msgFuncView both do nothing once any slot reports isShowSuccess,
                // so a late message cannot replace an ad already on screen.
                if (firstAdState.isShowSuccess()) {
                    Logger.i(Logger.TAG, logTag, "handler showPageByState ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                } else if (secondAdState != null && secondAdState.isShowSuccess()) {
                    Logger.i(Logger.TAG, logTag, "handler showPageByState ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
                } else if (thirdAdState != null && thirdAdState.isShowSuccess()) {
                    Logger.i(Logger.TAG, logTag, "handler showPageByState ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
                } else if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo object = (CleanSplashAdStateInfo) msg.obj;
                    showPageByState(object.sdkAdInfo, object);
                }
                break;
            case msgFuncView: //功能页面
                if (firstAdState.isShowSuccess()) {
                    Logger.i(Logger.TAG, logTag, "handler showFuncView ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                } else if (secondAdState != null && secondAdState.isShowSuccess()) {
                    Logger.i(Logger.TAG, logTag, "handler showFuncView ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
                } else if (thirdAdState != null && thirdAdState.isShowSuccess()) {
                    Logger.i(Logger.TAG, logTag, "handler showFuncView ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
                } else {
                    showFuncView();
                }
                break;
            default:
                break;

        }
    }

    /**
     * The one exit. With no web URL it opens the main pager; otherwise it reopens that URL in the
     * in-app browser with the back URL and source. It then finishes, and the code argument is only
     * logged.
     */
    private void hideActivity(int code) {
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---hideActivity  " + code);
        if (webViewUrl == null) {
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("webView", webViewUrl);
            intent.putExtra("backUrl", backUrl);
            intent.putExtra("clean_comefrom", comeFrom);
            WebActionHandler.getInstance().openUrl(this, intent);// 自己的浏览器
        }
        finish();
    }

    /**
     * 判断是否有其他广告已经展示成功
     */
    private boolean isOtherAdShowSuccess(String adCode) {
        // True when a slot with a different code has already shown. ADonSuccessShowView uses it so
        // that only the first successful show sets the status bar, reports and clears the queue.
        if (!adCode.equals(firstAdState.adCode) && firstAdState.isShowSuccess()) {
            return true;
        } else if (secondAdState != null && (!adCode.equals(secondAdState.adCode) && secondAdState.isShowSuccess())) {
            return true;
        } else if (thirdAdState != null && (!adCode.equals(thirdAdState.adCode) && thirdAdState.isShowSuccess())) {
            return true;
        }
        return false;
    }

    private void showPageByState(Object obj, CleanSplashAdStateInfo adStateInfo) {
        // Routes a slot's SDK object by class: template ads to showTemplateAd, native ads to
        // showPageAd, and a SplashAD into openScreenLayout. Each of these sets sdkAdObject for the
        // skip reports and marks the slot used. A null or unknown object fails every instanceof
        // test and leaves the page.
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageByState----2401-- adcode  = " + adStateInfo.adCode + " sdkObj = " + obj);
        if (obj instanceof TTNativeExpressAd || obj instanceof NativeExpressADView) {
            sdkAdObject = obj;
            adStateInfo.isAdUsed = true;
            showTemplateAd(obj, adStateInfo.adConfigInfo.getDetail());
        } else if (obj instanceof NativeResponse || obj instanceof NativeUnifiedADData || obj instanceof TTNativeAd) {
            sdkAdObject = obj;
            adStateInfo.isAdUsed = true;
            showPageAd(obj, adStateInfo.adConfigInfo.getDetail());
        } else if (obj instanceof SplashAD) {
            sdkAdObject = obj;
            adStateInfo.isAdUsed = true;
            if (openScreenLayout != null) {
                ((SplashAD) obj).fetchAndShowIn(openScreenLayout);
            }
        } else {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageByState----类型错误 obj = " + obj);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(msgJumpTwo);
        }
    }

    /**
     * 使用第三方自定义广告
     */
    private void showPageAd(final Object obj, final AdConfigBaseInfo.DetailBean detail) {
        // Renders a native SDK ad into a native layout. It first marks the matching slot 4, resets
        // the countdown to 5, replaces the skip listener, hides openScreenLayout and clears the
        // handler queue. Each class branch then fills title, description, button text and picture,
        // wires clicks and reports the show. startCountDown runs last, whatever the class.
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showPageAd-708-- ");
        final String adCode = detail.getAdsCode();
        if (adCode.equals(firstAdState.adCode)) {
            firstAdState.adState = 4;
        } else if (adCode.equals(secondAdState.adCode)) {
            secondAdState.adState = 4;
        } else if (adCode.equals(thirdAdState.adCode)) {
            thirdAdState.adState = 4;
        }
        countdownSeconds = 5;
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SPLASH_AD_SHOW);
        if ("clean_first_page_ad".equals(detail.getAdsCode())) {
            EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FIRST_PAGE_AD_SHOW);
        }
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail);
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(msgJumpTwo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        openScreenLayout.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
        String mainTitle = "";
        String secondTitle = "";
        String mainPictureUrl = "";
        if (obj instanceof NativeResponse) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showPageAd-717-- ");
            final NativeResponse response = (NativeResponse) obj;
            showBlackStatusBar();
            int styleId = inflateFrame(detail);
            startPulseAnimation(animLayout);
            adContainer.setVisibility(View.VISIBLE);
            adLogo.setImageResource(R.drawable.clean_baidu_logo);
            // The description is preferred as the main title, with the title below it; with no
            // description, the title fills both lines.
            if (!TextUtils.isEmpty(response.getDesc())) {
                mainTitle = response.getDesc();
                if (!TextUtils.isEmpty(response.getTitle())) {
                    secondTitle = response.getTitle();
                }
            } else if (!TextUtils.isEmpty(response.getTitle())) {
                mainTitle = response.getTitle();
                secondTitle = response.getTitle();
            }
            // Button text is open for an installed download app, download for one not installed,
            // and view for any other ad.
            if (response.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), response.getAppPackage())) {
                    adButtonText.setText("点击打开");
                } else {
                    adButtonText.setText("点击下载");
                }
            } else {
                adButtonText.setText("点击查看");
            }
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                if (styleId == styleLayouts[0] || styleId == styleLayouts[3] || styleId == styleLayouts[4]) { //第一样式
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, response.getMainPicWidth(), response.getMainPicHeight());
                } else if (styleId == styleLayouts[1] || styleId == styleLayouts[2]) { //第二 三样式
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, response.getMainPicWidth(), response.getMainPicHeight(), false);
                }
                mainPictureUrl = response.getImageUrl();
            } else if (!TextUtils.isEmpty(response.getIconUrl())) {
                mainPictureUrl = response.getIconUrl();
            }
            // The impression is recorded on the click area before the click listener is attached.
            response.recordImpression(adClickLayout);
            if (adClickLayout != null) {
                adClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onClick----1607--   百度组装点击  " + response.getTitle());
                        response.handleClick(view);
                        HttpClientController.adClickReport(response.getAppPackage(), response.getTitle(), response.getDesc(), response.getImageUrl(), detail);
                        // Download clicks leave at once; other clicks set shouldJump, so the page
                        // leaves after the user comes back.
                        if (response.isDownloadApp()) {
                            handler.sendEmptyMessage(msgJumpTwo);
                            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onClick-678-- ");
                        } else {
                            shouldJump = true;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
            HttpClientController.adShowReport(response.getAppPackage(), response.getTitle(), response.getDesc(), response.getImageUrl(), detail);
            loadAdImage(mainPictureUrl);

            // detail is overwritten with the SDK ad's text and image, so later skip and count
            // reports describe this ad.
            detail.setTitle(response.getTitle());
            detail.setDesc(response.getDesc());
            detail.setAdsImg(response.getImageUrl());

            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1624--   百度组装展示  " + response.getTitle());
        } else if (obj instanceof NativeUnifiedADData) {
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showPageAd-767-- ");
            gdtAdData = (NativeUnifiedADData) obj;
            int styleId;
            int videoType;
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1525--  url = " + gdtAdData.getImgUrl());
            // A picture taller than it is wide uses the video layout. For example, 1080 by 1920
            // counts as portrait, while 1280 by 720 goes through inflateFrame with the pulse.
            if (gdtAdData.getPictureWidth() < gdtAdData.getPictureHeight()) {
                videoType = 1; // 竖图，使用视频样式
                styleId = inflateVideoAdView();
            } else {
                videoType = 0;
                styleId = inflateFrame(detail);
                startPulseAnimation(animLayout);
            }

            adContainer.setVisibility(View.VISIBLE);
            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            if (!TextUtils.isEmpty(gdtAdData.getTitle())) {
                mainTitle = gdtAdData.getTitle();
                if (!TextUtils.isEmpty(gdtAdData.getDesc())) {
                    secondTitle = gdtAdData.getDesc();
                }
            } else if (!TextUtils.isEmpty(gdtAdData.getDesc())) {
                mainTitle = gdtAdData.getDesc();
                secondTitle = gdtAdData.getDesc();
            }

            if (gdtAdData.isAppAd()) {
                // getAppStatus 1 shows open, 8 shows try now, and any other value shows download.
                if (gdtAdData.getAppStatus() == 1) {
                    adButtonText.setText("点击打开");
                } else if (gdtAdData.getAppStatus() == 8) {
                    adButtonText.setText("立即体验");
                } else {
                    adButtonText.setText("点击下载");
                }
            } else {
                adButtonText.setText("点击查看");
            }
            if (!TextUtils.isEmpty(gdtAdData.getImgUrl())) {
                if (styleId == styleLayouts[0] || styleId == styleLayouts[3] || styleId == styleLayouts[4]) { //第一样式
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, gdtAdData.getPictureWidth(), gdtAdData.getPictureHeight());
                } else if (styleId == styleLayouts[1] || styleId == styleLayouts[2]) { //第二 三样式
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, gdtAdData.getPictureWidth(), gdtAdData.getPictureHeight(), false);
                }
                mainPictureUrl = gdtAdData.getImgUrl();
            } else if (!TextUtils.isEmpty(gdtAdData.getIconUrl())) {
                mainPictureUrl = gdtAdData.getIconUrl();
            }
            if (!TextUtils.isEmpty(gdtAdData.getIconUrl()) && adIcon != null) {
                try {
                    Glide.with(CleanUmengPushNewsActivity.this).load(gdtAdData.getIconUrl())
                            .placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee)
                            .into(adIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            detail.setTitle(gdtAdData.getTitle());
            detail.setDesc(gdtAdData.getDesc());
            detail.setAdsImg(gdtAdData.getImgUrl());
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1597--  mGdtAdList.getIconUrl() = " + gdtAdData.getIconUrl());

            if (adClickLayout != null && adContainer != null) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adClickLayout);
                // Zero-sized FrameLayout.LayoutParams go to bindAdToView, with the click area as
                // the only click view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);

                gdtAdData.bindAdToView(CleanUmengPushNewsActivity.this, adContainer, params, clickViews);
                gdtAdData.setNativeAdEventListener(new NativeADEventListener() {

                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADClicked() {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onADClicked----1694--   gdt组装 点击 " + gdtAdData.getTitle());
                        HttpClientController.adClickReport(null, gdtAdData.getTitle(), gdtAdData.getDesc(), gdtAdData.getImgUrl(), detail);
                        // App ads leave at once on click; other ads set shouldJump and wait for
                        // onResume.
                        if (gdtAdData.isAppAd()) {
                            handler.sendEmptyMessage(msgJumpTwo);
                            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onADClicked-727-- ");
                        } else {
                            shouldJump = true;
                        }
                    }
                });

                if (videoType == 0) {
                    showBlackStatusBar();
                    loadAdImage(mainPictureUrl);
                } else {
                    if (gdtAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) { // 视频广告
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1585--   = ");
                        MediaView videoView = (MediaView) findViewById(R.id.gdt_media_view);
                        if (videoView != null) {
                            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                            // The media view takes the screen width and the picture's aspect
                            // ratio. A 720 by 1280 picture gives 1280 / 720 = 1.78, so on a
                            // 1080-wide screen the view height is 1920.
                            float temp = (gdtAdData.getPictureHeight() / (gdtAdData.getPictureWidth() * 1.0f));
                            int baseWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
                            int baseHeight = (int) (temp * baseWidth);
                            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1669--  baseHeight = " + baseHeight);
                            layoutParams.height = baseHeight;
                            videoView.setLayoutParams(layoutParams);
                            videoView.setVisibility(View.VISIBLE);

                            VideoOption.Builder builder = new VideoOption.Builder();
                            builder.setAutoPlayPolicy(1);
                            builder.setNeedCoverImage(false);
                            VideoOption option = builder.build();
                            gdtAdData.bindMediaView(videoView, option, new NativeADMediaListener() {
                                @Override
                                public void onVideoInit() {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoInit----1616--   = ");
                                }

                                @Override
                                public void onVideoLoading() {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoLoading----1621--   = ");
                                }

                                @Override
                                public void onVideoReady() {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoReady----1626--   = ");
                                }

                                @Override
                                public void onVideoLoaded(int videoDuration) {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoLoaded----1631--   = ");
                                }

                                @Override
                                public void onVideoStart() {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoStart----1636--   = ");
                                    // The still picture is hidden once playback starts, so it does
                                    // not cover the video.
                                    if (adImage != null) {
                                        adImage.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onVideoPause() {

                                }

                                @Override
                                public void onVideoResume() {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoResume----1646--   = ");
                                }

                                @Override
                                public void onVideoCompleted() {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoCompleted----1651--   = ");
                                }

                                @Override
                                public void onVideoError(AdError adError) {
                                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onVideoError----1656--   = " + adError.getErrorMsg());
                                }

                                @Override
                                public void onVideoStop() {

                                }

                                @Override
                                public void onVideoClicked() {

                                }
                            });
                        }
                    } else {
                        showBlackStatusBar();
                        adImage.setVisibility(View.VISIBLE);
                        loadAdImage(mainPictureUrl);
                    }
                }
            }
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
            HttpClientController.adShowReport(null, gdtAdData.getTitle(), gdtAdData.getDesc(), gdtAdData.getImgUrl(), detail);
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1806-- gdt 组装展示 " + gdtAdData.getTitle());
        } else if (obj instanceof TTNativeAd) {
            showBlackStatusBar();
            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showPageAd-796-- ");
            final TTNativeAd ad = (TTNativeAd) obj;
            final int styleId = inflateFrame(detail);
            startPulseAnimation(animLayout);
            adContainer.setVisibility(View.VISIBLE);
            adLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // Title first, description second; with no title, the description fills both lines.
            if (!TextUtils.isEmpty(ad.getTitle())) {
                mainTitle = ad.getTitle();
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    secondTitle = ad.getDescription();
                }
            } else if (!TextUtils.isEmpty(ad.getDescription())) {
                mainTitle = ad.getDescription();
                secondTitle = ad.getDescription();
            }
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                adButtonText.setText("点击下载");
            } else {
                adButtonText.setText("点击查看");
            }
            // An ad without images falls back to its icon.
            if (!TextUtils.isEmpty(firstImageUrl(ad))) {
                // The image list is non-empty here, because firstImageUrl returned a non-empty
                // URL.
                final TTImage image = ad.getImageList().get(0);
                if (styleId == styleLayouts[0] || styleId == styleLayouts[3] || styleId == styleLayouts[4]) { //第一样式
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, image.getWidth(), image.getHeight());
                } else if (styleId == styleLayouts[1] || styleId == styleLayouts[2]) { //第二 三样式
                    AdImageAdapter.adaptSelfRenderingImageWithWidth(adImage, image.getWidth(), image.getHeight(), false);
                }
                mainPictureUrl = ad.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                mainPictureUrl = ad.getIcon().getImageUrl();
            }
            // Video-mode ads put the SDK's own view into templateFrame, but only when that view
            // has no parent yet. Picture ads load mainPictureUrl through ImageHelper and hide
            // templateFrame.
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                countdownSeconds = 5;
                Logger.i(Logger.TAG, logTag, "CleanFlashPageActivity-showPageAd-347-- 视频类型");
                adImage.setVisibility(View.GONE);
                templateFrame.setVisibility(View.VISIBLE);
                View adView = ad.getAdView();
                if (adView != null) {
                    ViewParent p = adView.getParent();
                    if (p == null) {
                        templateFrame.removeAllViews();
                        templateFrame.addView(adView);
                    }
                }
            } else {
                Logger.i(Logger.TAG, logTag, "CleanFlashPageActivity-showPageAd-359-- 普通类型");
                ImageHelper.displayImage(adImage, mainPictureUrl, R.drawable.clean_ad_bg_eeeeee, this);
                templateFrame.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);
            }

            ad.registerViewForInteraction(adClickLayout, adClickLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdCreativeClick(View view, TTNativeAd clickedAd) {
                    Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---onAdCreativeClick----1868--   头条组装展示  " + ad.getTitle());
                    HttpClientController.adClickReport(null, ad.getTitle(), ad.getDescription(), firstImageUrl(ad), detail);
                    shouldJump = true;
                    // Every click sets shouldJump; non-video download ads also leave at once.
                    if (ad.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO && ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        handler.sendEmptyMessage(msgJumpTwo);
                    }
                }

                @Override
                public void onAdClicked(View view, TTNativeAd clickedAd) {
                    // Both kinds of click run the same handling.
                    onAdCreativeClick(view, clickedAd);
                }

                @Override
                public void onAdShow(TTNativeAd shownAd) {

                }
            });

            detail.setTitle(ad.getTitle());
            detail.setDesc(ad.getDescription());
            detail.setAdsImg(firstImageUrl(ad));
            AdConfigManager.getInstance().updateAdShowCountForAdConfigInfo(detail);
            HttpClientController.adShowReport(null, ad.getTitle(), ad.getDescription(), firstImageUrl(ad), detail);

            loadAdImage(mainPictureUrl);

            Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity---showPageAd----1885--  头条组装展示" + ad.getTitle());
        }
        // Every branch, and an object of none of these classes, ends in the countdown and the two
        // text setters.
        startCountDown(detail);
        adTitleText.setText(mainTitle);
        adDescText.setText(secondTitle);
    }

    /**
     * 使用第三方模版广告
     */
    public void showTemplateAd(final Object obj, final AdConfigBaseInfo.DetailBean detail) {
        // Renders a template ad into templateFrame on top of a hint view. The countdown starts
        // from countdownSeconds before rendering, so time runs even while the ad is still
        // rendering. currentDetail is set here for recordShowTime.
        showBlackStatusBar();
        currentDetail = detail;
        inflateTemplateView();
        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showTemplateAd-1205--");
        templateAdMode = 1;
        handler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        if (obj instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ad = (TTNativeExpressAd) obj;
            if (ad == null) {
                return;
            }

            if (templateFrame != null) {
                templateFrame.setVisibility(View.VISIBLE);
                View expressAdView = ad.getExpressAdView();
                if (expressAdView != null) {
                    ViewParent p = expressAdView.getParent();
                    // The express view is detached from any earlier parent by clearing that
                    // parent, since a view can have only one parent.
                    if (p instanceof ViewGroup) {
                        ((ViewGroup) p).removeAllViews();
                    }
                    CleanHintViewUtil cleanHintViewUtil = new CleanHintViewUtil();
                    View hintView = cleanHintViewUtil.getTTTempAdHintView(CleanUmengPushNewsActivity.this);
                    tempAdHintView = hintView;
                    templateFrame.addView(hintView);
                    templateFrame.addView(ad.getExpressAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }

                //dislike设置
                List<FilterWord> words = ad.getFilterWords();
                // Choosing a dislike reason clears pending messages and leaves.
                if (words != null && !words.isEmpty()) {
                    final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
                    dislikeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            LogUtils.i("sunhao", "点击 " + filterWord.getName());
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(msgJumpTwo);
                        }
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onAdClicked-1328--");
                        HttpClientController.adClickReport(null, "", "", null, detail);
                        shouldJump = true;
                        // Clicks set shouldJump; non-video download ads also clear the queue and
                        // leave at once.
                        if (ad.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO && ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(msgJumpTwo);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onAdShow-1332--");
                        HttpClientController.adShowReport(null, "", "", null, detail);
                        recordShowTime();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onRenderFail-1340--" + msg + "   " + code);
                        // A render failure leaves at once.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(msgJumpTwo);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // On success the frame is shown and the hint view hidden.
                        adFrame.setVisibility(View.VISIBLE);
                        if (tempAdHintView != null) {
                            tempAdHintView.setVisibility(View.INVISIBLE);
                        }
                        Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-onRenderSuccess-1350--");
                    }
                });
                ad.render();
            }
        } else if (obj instanceof NativeExpressADView) {
            gdtExpressView = (NativeExpressADView) obj;
            if (gdtExpressView == null) {
                return;
            }
            if (templateFrame != null) {
                templateFrame.setVisibility(View.VISIBLE);
                if (((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildCount() > 0 && ((ViewGroup) findViewById(R.id.clean_recommend_tt_video_frly)).getChildAt(0) == gdtExpressView) {
                    return;
                }
                // The view is removed from any old parent before it is added here.
                if (gdtExpressView.getParent() != null) {
                    ((ViewGroup) gdtExpressView.getParent()).removeView(gdtExpressView);
                }

                CleanHintViewUtil cleanHintViewUtil = new CleanHintViewUtil();
                View hintView = cleanHintViewUtil.getGdtTempAdHintView(CleanUmengPushNewsActivity.this);
                tempAdHintView = hintView;
                templateFrame.addView(hintView);

                templateFrame.addView(gdtExpressView);
                Logger.i(Logger.TAG, logTag, "CleanUmengPushNewsActivity-showTemplateAd-1361--" + gdtExpressView.getHeight());
                // recordShowTime runs right after render() rather than from a show callback.
                gdtExpressView.render();
                recordShowTime();
            }

        }
    }

    /**
     * Launch helper whose extras match the keys onCreate reads. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start it, and FLAG_ACTIVITY_CLEAR_TOP finishes activities above an
     * existing instance in its task.
     */
    public static void start(Context context, String webUrl, String backUrl, String comeFrom, AdConfigBaseInfo adConfigInfo) {
        Intent intent = new Intent(context, CleanUmengPushNewsActivity.class);
        intent.putExtra("KEY_PARAM1", webUrl);
        intent.putExtra("KEY_PARAM2", backUrl);
        intent.putExtra("KEY_PARAM3", comeFrom);
        intent.putExtra(KEY_AD_SWITCH_CONFIG, adConfigInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
