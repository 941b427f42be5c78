/*
 * Shows one full-screen video ad picked by an ad code, then sends the user on to the main screen
 * or to the clean-finish flow. doAfterCreate reads the code, the fallback codes and the routing
 * data from the Intent. initView starts a five-tick countdown and the loading animation.
 * initPresenter subscribes to bus events and calls loadFullVideoAd, which dispatches by the code's
 * ad type to the UnifiedInterstitialAD path, to AdCacheManager, or to the KsAdSDK path. A shown ad
 * cancels the countdown; a failure goes to handleError, which walks from the primary code to
 * backupCodes[0] to backupCodes[1]. Every exit runs through exitActivity, whose target depends on
 * toWhere.
 */
package com.eldatix.clean.ad.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanBackPageActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanInsertPageActivity;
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
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.PacmanIndicator;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.sdk.bean.AdIdParams;
import lib.clean.core.ad.AdCacheManager;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdExposureReporter;
import com.eldatix.clean.backwindow.BackWindowConfigManager;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import app.stats.EventReporter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 多代码位全屏页面
 */
public class FullVideoAdActivity extends BaseActivity implements UnifiedInterstitialMediaListener {
    /**
     * Cleared and painted black just before an ad plays, in three places: the show bus event,
     * onADReceive and showKsVideoAd.
     */
    public ViewGroup adContainer;
    public ViewGroup backLayout;
    public AVLoadingIndicatorView loadingView;
    /**
     * Runs the 200 ms and 500 ms delayed steps; onDestroy removes all of its pending callbacks.
     */
    public Handler handler;
    /**
     * Only one instance is kept: loadGDTFullVideoAd closes and destroys any earlier one before it
     * builds a new one, and onDestroy releases the last one.
     */
    public UnifiedInterstitialAD gdtInterstitialAd;
    /**
     * Headset state sampled once in lowerVolumeIfNoHeadset; restoreVolume resets the volume only
     * when this is false, that is, only when the volume was lowered.
     */
    public boolean headsetWired;
    /**
     * Countdown subscription, null when no countdown is running; its completion calls
     * exitActivity, so each successful show path cancels it.
     */
    public Disposable timeOutDisposable;
    public boolean isCommonTtFullVideo = true;
    public String toWhere = "";// jump2main 或 jump2finish：跳转到主页还是清理完成页
    public boolean isBackAd = false;
    /**
     * Primary code from the Intent; handleError compares incoming codes against it to tell a
     * primary failure from a backup failure.
     */
    public String adCode;
    public boolean backToMain;
    /**
     * Ordered fallback codes: handleError tries index 0 after the primary fails and index 1 after
     * index 0 fails.
     */
    public String[] backupCodes;
    /**
     * Reset to null on each load and set by the video callbacks; onADClosed passes it to
     * adSkipByType, so a close without any video event reports null.
     */
    public String closeReason = null;
    public TextView tipsView;
    public boolean skipLoading = false;
    public boolean pendingFlag;


    /**
     * Cleaning context copied from the Intent and passed on to the finish page or to the fallback
     * pages.
     */
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    public boolean isShortVideoAd = false;
    public boolean isResumed = true;
    /**
     * Config for the primary code, looked up once in initPresenter; it is used only for the skip
     * report on the close bus event, even when a backup code was the one shown.
     */
    public AdConfigBaseInfo adControllerInfo;


    /**
     * Disposing stops the countdown before its completion can fire exitActivity; nulling the field
     * makes repeat calls harmless, since show events, exits and onDestroy all call this.
     */
    private void cancelTimeOutCount() {
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    /**
     * 截屏，返回图片
     */
    public static Bitmap onCut(Activity activity) {
        // Copies the decor view's drawing cache without the status bar, taking the visible frame's
        // top as the status bar height.
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Display display = activity.getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        view.setDrawingCacheEnabled(true);
        // For example, a frame top of 72 on a 1080x2340 display gives a 1080x2268 bitmap cut from
        // y 72 down.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0,
                statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();

        // Without extras there is nothing to show or route, so the page exits at once; toWhere is
        // still empty at that point, so exitActivity goes to jumpToMain.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));

            toWhere = getIntent().getExtras().getString("clean_to_where");
            // Defaults are true for the common flag and false for backToMain and isBackAd;
            // backupCodes stays null when its extra is absent, and handleError treats null as no
            // fallback.
            isCommonTtFullVideo = getIntent().getBooleanExtra("key_is_common_ttfull_videoad", true);
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            backupCodes = getIntent().getStringArrayExtra("key_for_full_backup_ad_code");
            isBackAd = getIntent().getBooleanExtra("key_is_back_ad", false);
            adCode = getIntent().getStringExtra("key_for_full_ad_code");
            // Debug-only toast of the code, gated by Constants.PRIVATE_LOG_CONTROLER.
            if (Constants.PRIVATE_LOG_CONTROLER)
                Toast.makeText(CleanAppApplication.getInstance(), "code=" + adCode, Toast.LENGTH_LONG).show();
            isShortVideoAd = getIntent().getBooleanExtra("clean_short_video_ad_key", false);
            // Short-video entries count against the finish usage of the config fetched by the
            // fixed type passed here.
            if (isShortVideoAd) {
                AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByType(10012));
            }

        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "FullVideoAdActivity-doAfterCreate-91--");
            exitActivity();
        }

        // A missing or empty target falls back to jump2main, so exitActivity routes to jumpToMain
        // unless a fallback later sets jump2finish.
        if (TextUtils.isEmpty(toWhere)) {
            toWhere = "jump2main";
        }

        Logger.i(Logger.TAG, Logger.ZYTAG, "FullVideoAdActivity-doAfterCreate-76--" + toWhere);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_full_video;
    }

    @Override
    public void initPresenter() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "FullVideoAdActivity-initPresenter-107--");
        // Looked up before loading so that the close event can report skips against the primary
        // code's config.
        adControllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        handler = new Handler();

        // Bus subscriptions keyed by event name; each handler treats its String payload as an ad
        // code and looks it up the same way the in-class SDK callbacks do.
        mRxManager.on("show_full_video_ad", new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                LogUtils.i("CleanAd", "SHOW_TTFULL_VIDEO_AD:  stopTimeOutCount");
                // Stops the countdown at once, then hides the spinner and blanks the container 200
                // ms later; the delay runs on handler, so onDestroy can cancel it.
                cancelTimeOutCount();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.hide();
                        }
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.setBackgroundColor(Color.BLACK);
                        }
                    }
                }, 200);
            }
        });
        mRxManager.on("full_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                LogUtils.i("CleanAd", "FullVideoAdActivity accept TTFULL_EVENT_AD_CLOSE ： " + data);
                // Exits first, then reports the skip type stored for this code and clears that map
                // entry so the same value is not reported on a later close; a missing entry
                // reports null and leaves the map unchanged.
                exitActivity();
                String skipType = AdCacheManager.skipTypeMap.get(data);
                if (adControllerInfo != null) {
                    AdExposureReporter.adSkipByType(adControllerInfo.getDetail(), skipType);
                }
                if (skipType != null) {
                    AdCacheManager.skipTypeMap.put(data, null);
                }
            }
        });
        mRxManager.on("full_event_ad_show", new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                LogUtils.i("CleanAd", "FullVideoAdActivity accept TTFULL_EVENT_AD_SHOW " + data);
                // Reports the show, then cancels, because a show means the ad arrived in time and
                // the countdown must not close the page.
                reportAdShow(data);
                cancelTimeOutCount();
            }
        });
        mRxManager.on("full_event_ad_click", new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                LogUtils.i("CleanAd", "FullVideoAdActivity accept TTFULL_EVENT_AD_CLICK " + data);
                reportAdClick(data);
            }
        });
        mRxManager.on("full_event_ad_error", new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                LogUtils.i("CleanAd", "FullVideoAdActivity accept FULL_EVENT_AD_ERROR ： " + data + " 加载失败");
                // Bus errors enter the same fallback chain as the in-class load failures.
                handleError(data);
            }
        });

        LogUtils.i("CleanAd", "FullVideoAdActivity initPresenter !isCommonTtFullVideo ");
        // Loading starts with the primary code only; backup codes are tried only from handleError.
        loadFullVideoAd(adCode);
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "FullVideoAdActivity-initView-146--");
        loadingView = findViewById(R.id.avi);
        adContainer = findViewById(R.id.ttfull_video_parent);
        backLayout = findViewById(R.id.rl_back);
        // The tips view id comes from the library module's R class, unlike the other views here.
        tipsView = (TextView) findViewById(com.seldeno.next.R.id.tv_tips);
        LinearLayout ll_anim = (LinearLayout) findViewById(R.id.ll_anim);
        // The countdown starts before any ad is requested, so a load that neither shows nor fails
        // within about four seconds closes the page through exitActivity.
        startTimeOutCount();
        initData();

        lowerVolumeIfNoHeadset();

        // skipLoading stays false unless it is changed, so by default the spinner with a
        // PacmanIndicator and the ll_anim layout are shown.
        if (!skipLoading) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setIndicator(new PacmanIndicator());
            ll_anim.setVisibility(View.VISIBLE);

        } else {
            loadingView.setVisibility(View.GONE);
            ll_anim.setVisibility(View.GONE);
        }

    }

    private void initData() {
    }

    private void showFullScreenAd() {
        // Shows the loaded interstitial; when none was built, a toast asks to load the ad before
        // showing it.
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.showFullScreenAD(this);
        } else {
            Toast.makeText(CleanAppApplication.getInstance(), "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
        }
    }


    private void startTimeOutCount() {
        // intervalRange(0, 5, 0, 1, SECONDS) emits 0 to 4 one second apart, starting immediately,
        // so the log counts 5 down to 1, and completion comes right after the value 4, about four
        // seconds in. It is observed on the main thread because completion calls exitActivity,
        // which starts activities.
        timeOutDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("CleanAd", "startTimeOutCount: " + (5 - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        exitActivity();
                    }
                })
                .subscribe();
    }

    private void jumpToFinishPage() {
        // Builds the same cleaning context the fallback insert page receives, hands it with the
        // finish config chosen by content to DalbeRenJumpUtils.callBackToAnimationToLast, then
        // finishes this page.
        CleanPageActionBean cleanPageActionBean = new CleanPageActionBean();
        cleanPageActionBean.setmComeFrom(intentDataInfo.getComeFrom());
        cleanPageActionBean.setmContent(intentDataInfo.getmContent());
        cleanPageActionBean.setGarbageSize(intentDataInfo.getGarbageSize());
        cleanPageActionBean.setNetSpeed(intentDataInfo.getNetSpeed());
        cleanPageActionBean.setNetSpeedPercent(intentDataInfo.getNetSpeedPercent());
        DalbeRenJumpUtils.callBackToAnimationToLast(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()), cleanPageActionBean, true);
        finish();
    }

    private void jumpToMain() {
        // Back-window entries follow finishPageReturn of the last scene's config: no config, a
        // null value or "1" goes home, "2" opens the main activity, and any other value starts
        // nothing before finish.
        if ("clean_comefrom_back_window".equals(intentDataInfo.getComeFrom())) {

            CleanBackWindowBean.ToastConfigListBean showBean = BackWindowConfigManager.getInstance().getShowBeanBySceneType(CleanBackWindowActivity.lastSceneType);
            if (showBean != null) {
                String finishPageReturn = showBean.getFinishPageReturn();
                if (finishPageReturn != null) {
                    if ("1".equals(finishPageReturn)) {
                        AppUtil.goHome(this);
                    } else if ("2".equals(finishPageReturn)) {
                        Intent intent = new Intent();
                        intent.setClass(this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AppUtil.goHome(this);
                }
            } else {
                AppUtil.goHome(this);
            }
        } else if (!"clean_comefrom_lockscreen".equals(intentDataInfo.getComeFrom()) && !"clean_comefrom_lockscreen_ad".equals(intentDataInfo.getComeFrom()) && (!FragmentViewPagerMainActivity.mainPageShowing || backToMain)) {
            Intent intent = new Intent();
            intent.setClass(this, FragmentViewPagerMainActivity.class);
            if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                intent.putExtra("clean_action", Constants.TO_MAIN_USE);
            }
            startActivity(intent);
        } else if ("clean_comefrom_lockscreen_ad".equals(intentDataInfo.getComeFrom())) {
            LockScreenAdActivity.startReturn(this);
        } else if ("clean_comefrom_lockscreen".equals(intentDataInfo.getComeFrom())) {
            LockScreenBaiduNewsActivity.startReturn(this);
        }
        // finish runs on every branch, including the ones that start nothing.
        finish();
    }

    /**
     * 按广告类型加载全屏视频广告
     */
    private void loadFullVideoAd(String adCode) {
        LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd adCode = " + adCode);

        // Cleared on each load so that a reason left by a failed primary attempt is not reported
        // for a backup.
        closeReason = null;

        // The type checks run in this order and the first match wins; a code matching none exits
        // at once without trying the backups.
        if (AdConfigManager.getInstance().isGDTFullAdType(adCode)) {
            LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd 是gdt");
            loadGDTFullVideoAd(adCode);
        } else if (AdConfigManager.getInstance().isToutiaoFullAdType(adCode)) {
            LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd 是toutiao");
            // Only the load starts here and no listener is passed, so results for this path can
            // reach the page only through the bus subscriptions from initPresenter or through the
            // countdown.
            AdCacheManager.loadToutiaoFullVideoAd(this, adCode);
        }
        else if (AdConfigManager.getInstance().isKSFullAdType(adCode)) {
            LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd 是 kuaishou");
            // A cached ad for the code is shown directly, otherwise a fresh request is made; the
            // cached ad is shown with the config of this code, not the primary's.
            KsFullScreenVideoAd ksFullScreenVideoAd = AdCacheManager.getKSFullVideoAd(adCode);
            if (ksFullScreenVideoAd == null){
                LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd 没有缓存数据");
                loadKsFullVideoAd(adCode);
            }
            else {
                LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd 直接取缓存数据");
                showKsVideoAd(AdControllerManager.getInstance().getAdControllerInfoList(adCode), ksFullScreenVideoAd);
            }
        } else {
            LogUtils.i("CleanAd", "FullVideoAdActivity loadFullVideoAd 不是gdt也不是toutiao");
            exitActivity();
        }
    }

    /**
     * 如果没有插耳机，降低媒体音量进行播放广告
     */
    private void lowerVolumeIfNoHeadset() {
        headsetWired = AppUtil.isWiredHeadsetOn();
        if (!headsetWired) {
            AppUtil.setLowVolume();
        }
    }

    private void handleError(String adCode) {
        // The parameter shadows the adCode field, so this.adCode is the primary code. The failure
        // is reported first, then the code's place in the chain picks the next step: the primary
        // leads to backupCodes[0] loaded here, backupCodes[0] leads to backupCodes[1] shown by
        // another page, and any other code takes no further step.
        LogUtils.i("CleanAd", "FullVideoAdActivity---handleError----229--   adCode =  " + adCode);
        AdConfigBaseInfo adControllerInfoList = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {
            AdExposureReporter.adResponseFail(adControllerInfoList.getDetail());
        }

        if (this.adCode.equals(adCode)) {
            // With no fallback array the chain ends here.
            if (backupCodes == null) {
                exitActivity();
                return;
            }
            String backupCode = backupCodes[0];
            LogUtils.i("CleanAd", "FullVideoAdActivity 加载备选 backupCode =  " + backupCode);
            // The first backup is loaded in this page only when AdConfigManager.isUsedAdData
            // allows it; the call back into loadFullVideoAd resets closeReason and dispatches by
            // that code's type.
            if (AdConfigManager.isUsedAdData(backupCode)) {
                loadFullVideoAd(backupCode);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "FullVideoAdActivity---handleError----235--  code =  " + backupCode + " 不使用数据");
                exitActivity();
            }
        } else if (backupCodes[0].equals(adCode)) {
            String backup2 = backupCodes[1];
            LogUtils.i("CleanAd", "FullVideoAdActivity 加载备选 backupCode =  " + backup2);
            LogUtils.i("CleanAd", "FullVideoAdActivity 返回全屏还是动画后 isBackAd =  " + isBackAd);
            // Back-ad flows hand backupCodes[1] to CleanBackPageActivity, but only for the two
            // type values checked below and only when AdManager holds an ad for that code.
            if (isBackAd) {
                int currentCondeAdType = AdConfigManager.getInstance().currentCodeAdType(backup2);
                boolean isHaveAd = AdManager.get().isHaveAd(4, backup2);
                Logger.i(Logger.TAG, "CleanAd", "FullVideoAdActivity---handleError----251--  备选2 = " + backup2 + " 是否有广告 isHaveAd = " + isHaveAd + " currentCondeAdType = " + currentCondeAdType);

                if ((currentCondeAdType == 3 || currentCondeAdType == 6) && AdManager.get().isHaveAd(4, backup2)) {
                    // Set before the 500 ms delay so that the exitActivity inside the runnable, or
                    // any exit in between, routes to jumpToFinishPage rather than jumpToMain.
                    toWhere = "jump2finish";
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // The template flag is added only when a template ad exists and the
                            // config asks for one; the new page gets jump2main as its own target.
                            if (AdManager.get().isHaveTemplateAd(4, backup2, 0, true) && AdConfigManager.getInstance().isNeedTemplateAd(backup2)) {
                                intent.putExtra("ad_show_type", "ad_template");
                            }
                            intent.putExtra("clean_short_video_ad_key", true);
                            intent.putExtra("clean_to_where", "jump2main");
                            intent.putExtra("clean_action", backup2);
                            intent.putExtra("clean_content", intentDataInfo.getmContent());
                            intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
                            intent.setClass(FullVideoAdActivity.this, CleanBackPageActivity.class);
                            startActivity(intent);
                            exitActivity();
                        }
                    }, 500);
                } else {
                    Logger.e(Logger.TAG, "CleanAd", "FullVideoAdActivity---handleError----268--  备选没广告或者类型不正确 ");
                    exitActivity();
                }

            } else {
                // The non-back path needs the show interval and count check and an available ad,
                // plus either a template ad that the config requires or a native ad. Because &&
                // binds tighter than ||, template present but not required with a native ad
                // present still passes, while any case failing the interval check fails.
                boolean isHaveTemplateAd = AdManager.get().isHaveTemplateAd(4, backup2, 0, true);
                boolean isNeedTemplateAd = AdConfigManager.getInstance().isNeedTemplateAd(backup2);
                boolean isNativeAd = AdManager.get().isHaveNativeAd(4, backup2, true);
                boolean isTimeCountOunt = AdConfigManager.getInstance().isTime2AdShowCount(backup2);
                boolean isHaveAd = AdManager.get().isHaveAd(4, backup2);
                Logger.i(Logger.TAG, "CleanAd", "FullVideoAdActivity---handleError----280--  有模板广告 = " + isHaveTemplateAd + " 需要模板广告 = " + isNeedTemplateAd + " 有原生广告 = " + isNativeAd + " 是否在时间间隔和次数内 = " + isTimeCountOunt + " 是否有广告 = " + isHaveAd);

                if (isTimeCountOunt && isHaveAd && (isHaveTemplateAd && isNeedTemplateAd || isNativeAd)) {
                    toWhere = "jump2finish";
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            // The finish config chosen by content decides whether clean_action is
                            // sea_page; the fallback code reaches CleanInsertPageActivity as
                            // clean_adcode.
                            DalbeRenConfigBean config = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
                            CleanPageActionBean cleanPageActionBean = new CleanPageActionBean();
                            cleanPageActionBean.setmComeFrom(intentDataInfo.getComeFrom());
                            cleanPageActionBean.setmContent(intentDataInfo.getmContent());
                            cleanPageActionBean.setGarbageSize(intentDataInfo.getGarbageSize());
                            cleanPageActionBean.setNetSpeed(intentDataInfo.getNetSpeed());
                            cleanPageActionBean.setNetSpeedPercent(intentDataInfo.getNetSpeedPercent());

                            intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
                            intent.putExtra("clean_content", intentDataInfo.getmContent());
                            intent.putExtra("garbageSize", intentDataInfo.getGarbageSize());
                            intent.putExtra("clean_net_speed", intentDataInfo.getNetSpeed());
                            intent.putExtra("clean_net_speed_percent", intentDataInfo.getNetSpeedPercent());
                            if (AdFinishUsageRecorder.isFinishStyle(config, 11)) {
                                intent.putExtra("clean_action", "sea_page");
                            }

                            if ((isHaveTemplateAd && isNeedTemplateAd)) {
                                intent.putExtra("ad_show_type", "ad_template");
                            }
                            intent.putExtra("clean_adcode", backup2);
                            intent.setClass(FullVideoAdActivity.this, CleanInsertPageActivity.class);
                            // A failed start is caught so that exitActivity still runs and the
                            // page does not stay open.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            exitActivity();
                        }
                    }, 500);
                } else {
                    Logger.e(Logger.TAG, "CleanAd", "FullVideoAdActivity---handleError----311--  不符合条件 (isTimeCountOunt && isHaveAd && (isHaveTemplate && isNeedTemplate || isNativeAd)) = ");
                    exitActivity();
                }


            }
        }

    }

//======================================GDT广点通================================================================================

    /**
     * 加载广点通全屏广告
     */
    public void loadGDTFullVideoAd(final String adCode) {
        // Each failed config check sends the code into handleError, so a bad primary config still
        // falls back to backupCodes[0].
        AdConfigBaseInfo controllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        if (controllerInfo == null || controllerInfo.getDetail() == null) {//无配置开关短路
            LogUtils.e("CleanAd", "loadGDTFullVideoAd 广告开关数据为空" + adCode);
            handleError(adCode);
            return;
        }

        LogUtils.e("CleanAd", "loadGDTFullVideoAd--获取到的bean" + controllerInfo.getDetail().toString());

        // Only the ad type and the two resource values accepted here pass; anything else counts as
        // a load failure.
        if (controllerInfo.getDetail().getAdType() != 5 || (controllerInfo.getDetail().getResource() != 2 && controllerInfo.getDetail().getResource() != 15)) {
            LogUtils.e("CleanAd", "广告配置的不是广点通全屏广告");
            handleError(adCode);
            return;
        }

        // Only the first commonSwitch entry supplies the app id and the ads id.
        if (controllerInfo.getDetail().getCommonSwitch() == null || (controllerInfo.getDetail().getCommonSwitch() != null && controllerInfo.getDetail().getCommonSwitch().size() == 0)) {
            handleError(adCode);
            return;
        }
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = controllerInfo.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean == null) {
            return;
        }
        final AdIdParams adIdParams = new AdIdParams();
        adIdParams.setAppId(commonSwitchBean.getAppId());
        final String adsId = commonSwitchBean.getAdsId();
        adIdParams.setAdsId(adsId);

        LogUtils.i("CleanAd", "广点通全屏 FullVideoAd loadGDTFullVideoAd appid = " + adIdParams.getAppId());
        LogUtils.i("CleanAd", "广点通全屏 FullVideoAd loadGDTFullVideoAd adsid = " + adIdParams.getAdsId());

        // A retry with a backup code reuses this field, so the earlier instance is closed and
        // destroyed first.
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        // The request is reported before the SDK object is created.
        AdExposureReporter.adRequest(controllerInfo.getDetail());
        gdtInterstitialAd = new UnifiedInterstitialAD(this, adIdParams.getAppId(), adIdParams.getAdsId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.i("CleanAd", "广点通全屏FullVideoAd onADReceive ");
                LogUtils.i("CleanAd", "SHOW_TTFULL_VIDEO_AD:  stopTimeOutCount");
                // A received ad ends the countdown and clears the loading UI at once, without the
                // 200 ms delay used on the bus path.
                cancelTimeOutCount();
                if (loadingView != null) {
                    loadingView.hide();
                }
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setBackgroundColor(Color.BLACK);
                }
                // Registering this activity as the media listener lets onVideoComplete and
                // onVideoError set closeReason before onADClosed reports it.
                gdtInterstitialAd.setMediaListener(FullVideoAdActivity.this);
                showFullScreenAd();

                if (Constants.PRIVATE_LOG_CONTROLER)
                    ToastUitl.show("广点通全屏视频 code = " + adCode + " id = " + adsId, Toast.LENGTH_LONG);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.e("CleanAd", "广点通全屏FullVideoAd onError " + adError.getErrorCode() + " errormsg " + adError.getErrorMsg());
                // The error label is set before handleError; a backup load clears it again in
                // loadFullVideoAd.
                closeReason = "播放异常";
                handleError(adCode);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                // Exposure and click are reported against the code this load used, which may be a
                // backup.
                reportAdShow(adCode);
            }

            @Override
            public void onADClicked() {
                reportAdClick(adCode);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                LogUtils.i("CleanAd", "GDTFullVideoAdActivity onADClosed 广告关闭了 ");
                // Reports the reason left by the media callbacks: the completion label, the error
                // label, or null when the ad closed before either callback ran.
                AdExposureReporter.adSkipByType(controllerInfo.getDetail(), closeReason);
                exitActivity();
            }
        });
        // The video plays with sound; the volume lowered in initView still applies when no headset
        // is plugged in.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(false).build();
        gdtInterstitialAd.setVideoOption(option);

        // Duration limits handed to the SDK before the load.
        gdtInterstitialAd.setMinVideoDuration(5);
        gdtInterstitialAd.setMaxVideoDuration(30);

        gdtInterstitialAd.loadFullScreenAD();
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady(long videoDuration) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        // Marks a video that played to the end, so the close is reported as automatic.
        closeReason = "自动关闭";
    }

    @Override
    public void onVideoError(AdError adError) {
        if (adError != null) {
            LogUtils.i("CleanAd", "GDTFullVideoAdActivity adError  " + adError.getErrorCode() + " msg :" + adError.getErrorMsg());
        }
        // An error overrides any earlier completion label.
        closeReason = "播放异常";
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }


    /**
     * 上报广告点击
     */
    private void reportAdClick(String adCode) {
        // Missing config skips the report silently; the click report gets empty strings and null
        // for its leading arguments.
        AdConfigBaseInfo adControllerInfoList = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {
            HttpClientController.adClickListReport("", "", "", null, adControllerInfoList.getDetail());
        }

    }

    /**
     * 上报广告展示
     */
    private void reportAdShow(String adCode) {
        AdConfigBaseInfo adControllerInfoList = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null) {
            // Updates the show count for this code and its ads id before the server report;
            // missing config skips both.
            AdConfigManager.getInstance().updateAdShowCount(adCode,adControllerInfoList.getDetail().getAdsId());
            HttpClientController.adShowListReport("", "", "", null, adControllerInfoList.getDetail());
        }

    }

    private void restoreVolume() {
        // Resets only when lowerVolumeIfNoHeadset lowered the volume; if a headset was plugged in
        // then, the volume is left as it was.
        if (!headsetWired) {
            AppUtil.resetVolume();
        }
    }

    private void exitActivity() {
        // Cancelling first keeps the countdown from triggering a second navigation after this one.
        cancelTimeOutCount();
        // Only the exact string jump2finish selects the finish page; any other value, empty
        // included, goes to jumpToMain.
        if ("jump2finish".equals(toWhere)) {
            Logger.i(Logger.TAG, "CleanAd", "FullVideoAdActivity-getOut-257--");
            jumpToFinishPage();
        } else {
            Logger.i(Logger.TAG, "CleanAd", "FullVideoAdActivity-getOut-260--");
            jumpToMain();

        }
    }


    @Override
    public void onDestroy() {
        LogUtils.i("CleanAd", "onDestroy:  " + FullVideoAdActivity.class.getSimpleName());


        // Pending 200 ms and 500 ms runnables are removed so they do not start pages or touch
        // views after destruction; then the volume is restored and the interstitial released.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        loadingView.hide();
        restoreVolume();
        cancelTimeOutCount();
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave before an ad shows, an exit path runs or the
        // countdown ends.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽back
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResumed is true between onResume and onStop.
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("CleanAd", "onStop:  " + FullVideoAdActivity.class.getSimpleName());
        isResumed = false;
    }

//------------------------------------快手广告---------------------------------------

    private void loadKsFullVideoAd(final String adCode) {

        // Same config checks as the interstitial path, except that ad type and resource are not
        // checked here.
        final AdConfigBaseInfo controllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        LogUtils.i("CleanAd", "loadKSFullVideoAd");

        if (controllerInfo == null || controllerInfo.getDetail() == null || controllerInfo.getDetail().getCommonSwitch() == null || controllerInfo.getDetail().getCommonSwitch().size() == 0) {
            handleError(adCode);
            return;
        }
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = controllerInfo.getDetail().getCommonSwitch().get(0);//配置多个也只取第一个
        if (commonSwitchBean == null) {
            return;
        }
        final AdIdParams adIdParams = new AdIdParams();
        adIdParams.setAppId(commonSwitchBean.getAppId());
        final String adsId = commonSwitchBean.getAdsId();
        adIdParams.setAdsId(commonSwitchBean.getAdsId());

        LogUtils.i("CleanAd", "loadKSFullVideoAd getAppId " + adIdParams.getAppId() + " getAdsId " + adIdParams.getAdsId());
        // The ads id must parse as a long; a non-numeric id leaves adPosId at 0, and the request
        // still goes out with that value.
        long adPosId = 0;
        try {
            adPosId = Long.parseLong(adIdParams.getAdsId());
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }

        KsScene scene = new KsScene.Builder(adPosId)
                .build();
        // Counter events mark a request, a success, an empty result and a failure for this path.
        EventReporter.onEvent("clean_ksqpad_request_number");

        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        mLoadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {

                if (adList != null) {
                    Logger.i(Logger.TAG, "CleanAd", "loadKSFullVideoAd-onFullScreenVideoAdLoad-686-" + adList.size());
                }

                // If the page is already finishing, for example after the countdown exited, the
                // result is dropped.
                if (((Activity) FullVideoAdActivity.this.mContext).isFinishing()) {
                    Logger.i(Logger.TAG, "CleanAd", "loadKSFullVideoAd-onFullScreenVideoAdLoad-788-time_out");
                    return;
                }

                boolean isAdEnable = false;
                // The first enabled ad in the list is shown and the rest ignored; a null, empty or
                // fully disabled list exits directly without trying the backups.
                if (adList != null && adList.size() > 0) {
                    EventReporter.onEvent("clean_ksqpad_requestsuccess_number");
                    for (KsFullScreenVideoAd ad : adList) {
                        if (ad != null && ad.isAdEnable()) {
                            isAdEnable = true;
                            showKsVideoAd(controllerInfo, ad);
                            break;
                        }
                    }

                }

                if (!isAdEnable) {
                    EventReporter.onEvent("clean_ksqpad_requestbnullad_number");
                    LogUtils.e("CleanAd", "ks_full  onRewardVideoAdLoad  -- no ad enable");
                    exitActivity();
                }

            }

            @Override
            public void onError(int code, String msg) {
                String errorMsg = "errorcode = " + code + " errormsg = " + msg + " adcode = " + adCode + " adsId = " + adsId;
                LogUtils.e("CleanAd", "快手全屏 FullVideoAd onError " + errorMsg);

                EventReporter.onEventOneKeyCount(CleanAppApplication.getInstance(), "clean_ksqpad_requestfail_number", "errormsg", errorMsg);
                // Request errors, unlike an empty result, go through handleError and so can reach
                // the backups.
                handleError(adCode);
            }
        });


    }


    private void showKsVideoAd(final AdConfigBaseInfo info, final KsFullScreenVideoAd ad) {

        // A null or disabled ad returns without exiting or falling back.
        if (ad == null || !ad.isAdEnable())
            return;

        // The countdown is cancelled before play starts, and again in onVideoPlayStart.
        cancelTimeOutCount();

        if (loadingView != null) {
            loadingView.hide();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setBackgroundColor(Color.BLACK);
        }
        LogUtils.i("CleanAd", "showKSVideoAd  开始广告 ");

        //设置监听器
        ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdClicked() {
                // Clicks here use adClickReport with null arguments, not the list variant used by
                // reportAdClick.
                HttpClientController.adClickReport(null, null, null, null, info.getDetail());
                LogUtils.i("CleanAd", "ks_onAdClicked bar click");
            }

            @Override
            public void onPageDismiss() {
                LogUtils.i("CleanAd", "showKSVideoAd onADClosed 广告关闭了 ");
                // Dismissing the ad page is the normal exit for this path.
                exitActivity();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayStart() {
                cancelTimeOutCount();
                LogUtils.i("CleanAd", "showKSVideoAd  播放开始 ");
                // The show is reported under the config's ads code, so the count goes to the code
                // that info was looked up for.
                reportAdShow(info.getDetail().getAdsCode());
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        // Shown in portrait, through the base class's mContext cast to Activity.
        ad.showFullScreenVideoAd((Activity) mContext, new KsVideoPlayConfig.Builder().showLandscape(false).build());

    }
}
