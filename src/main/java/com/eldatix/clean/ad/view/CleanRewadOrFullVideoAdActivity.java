/*
 * Shows a rewarded or full-screen video ad and reports back when a fully watched video is closed.
 * initPresenter connects the presenter, creates the handler and requests a code taken from the
 * intent, falling back to the interactive codes. initView lowers the volume when no wired headset
 * is present and starts a countdown that finishes the page unless showVideoAd or onStop cancels it
 * first. The presenter then calls showVideoAd, onVideoStart, onVideoComplete and onVideoAdClose.
 * onVideoAdClose posts a completion event carrying the intent's code and page only when
 * onVideoComplete ran first.
 */
package com.eldatix.clean.ad.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import app.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.PacmanIndicator;
import com.eldatix.toutiao.R;

import lib.clean.core.finish.page.AdControllerManager;
import module.support.ads.video.contract.FullVideoAdContract;
import module.support.ads.video.model.FullVideoAdModel;
import module.support.ads.video.presenter.FullVideoAdPresenter;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *@des: 激励视频广告页
 */
public class CleanRewadOrFullVideoAdActivity extends BaseActivity<FullVideoAdPresenter, FullVideoAdModel> implements FullVideoAdContract.View {
    /**
     * Guards onVideoAdClose so the completion event is posted at most once, even if the close
     * callback fires twice. It also serves as the lock object there.
     */
    public AtomicBoolean closeEventSent;
    public Handler handler;
    public ViewGroup adContainer;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Captured once in lowerVolumeIfNoHeadset. restoreVolume checks this saved value rather than
     * the current headset state, so the volume is reset only when this page lowered it.
     */
    public boolean headsetWired;
    public static final int REQUEST_CODE = 10001;
    /**
     * Set only by onVideoComplete. onVideoAdClose posts nothing while this is false.
     */
    public boolean videoCompleted = false;
    /**
     * Countdown subscription from startTimeOutCount. It is nulled after dispose, so
     * stopTimeOutCount can be called more than once.
     */
    public Disposable mDisposable;
    /**
     * Both values are read from the intent in requestFullVideoAd and returned unchanged in the
     * completion event. That holds even when the request fell back to an interactive code.
     */
    public String fullAdCode;
    public String fullAdPage;

    {
        closeEventSent = new AtomicBoolean(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_full_video;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The handler is created before the request starts so that showVideoAd can post to it once
        // the ad is ready.
        handler = new Handler();
        requestFullVideoAd();
    }

    @Override
    public void initView() {
        lowerVolumeIfNoHeadset();
        loadingIndicator = findViewById(R.id.avi);
        loadingIndicator.setIndicator(new PacmanIndicator());
        adContainer = findViewById(R.id.ttfull_video_parent);
        startTimeOutCount();

        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                LogUtils.i("CleanAd", "AD_REQUEST_SUCCESS:  " + msg);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        restoreVolume();
        // Removes a pending showVideoAd task so it does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        Bus.clear();
    }

    private void lowerVolumeIfNoHeadset() {
        headsetWired = AppUtil.isWiredHeadsetOn();
        if (!headsetWired) {
            AppUtil.setLowVolume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("CleanAd", "onStop:  " + CleanRewadOrFullVideoAdActivity.class.getSimpleName());
        // Leaving the page cancels the countdown, so returning later does not trigger the timed
        // finish.
        loadingIndicator.hide();
        stopTimeOutCount();
    }

    /**
     * 视频关闭时，若已完整观看则只发送一次完成事件，然后关闭页面
     */
    @Override
    public void onVideoAdClose() {
        LogUtils.i("CleanAd", "CleanRewadOrFullVideoAdActivity---onVideoAdClose ---- 202 -- ");
        Logger.i(Logger.TAG, "devuser", "CleanRewadOrFullVideoAdActivity---onVideoAdClose ---- 204 -- " );

        synchronized (closeEventSent) {
            if (videoCompleted && !closeEventSent.get()) {
                Intent intent = new Intent();
                intent.putExtra("key_for_full_ad_code", fullAdCode);
                intent.putExtra("key_for_full_ad_page", fullAdPage);
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-KEY_FOR_FULL_AD_CODE-1435 enter-- ");
                EventBus.getDefault().post(new CleanEventBusEntity("clean_rewad_video_finish", intent));
                closeEventSent.set(true);
            }
        }

        // Runs on every close, so a video closed before onVideoComplete just ends the page without
        // an event.
        finish();
    }

    @Override
    public void onVideoComplete() {
        LogUtils.i("CleanAd", "CleanRewadOrFullVideoAdActivity---onVideoComplete ---- 202 -- ");
        Logger.i(Logger.TAG, "devuser", "CleanRewadOrFullVideoAdActivity---onVideoComplete ---- 210 -- " );
        videoCompleted = true;
    }

    @Override
    public void onVideoStart(String adCode) {
        // Seven codes show one of two toasts; nextInt(2) returns 0 or 1, giving each an even
        // chance. Calling equals on the literals keeps a null adCode from throwing.
        if ("clean_hbtx_jlvideo".equals(adCode)
                || "clean_zpmh_addframe_jlvideo".equals(adCode)
                || "clean_finishad_welfare_jlvideo".equals(adCode)
                || "clean_delete_welfarepopup_jlvideo".equals(adCode)
                || "clean_sd_jsvideo_ad".equals(adCode)
                || "clean_myself_flcenter_jlvideo".equals(adCode)
                || "clean_superspeed_show_jl".equals(adCode)) {
            if (new Random().nextInt(2) == 0) {
                Toast.makeText(CleanRewadOrFullVideoAdActivity.this, "正在解锁中，请稍后...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(CleanRewadOrFullVideoAdActivity.this, "提前退出将无法解锁", Toast.LENGTH_LONG).show();
            }
        } else if ("clean_xchf_jsvideo_ad".equals(adCode)){
            Toast.makeText(CleanRewadOrFullVideoAdActivity.this, "观看完整视频才能恢复照片哦~", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showVideoAd() {
        LogUtils.i("CleanAd", "showVideoAd:  stopTimeOutCount");
        // Stopping the countdown first keeps the page open once an ad is ready. After 200 ms the
        // loader is hidden and the container is cleared to black.
        stopTimeOutCount();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingIndicator != null) {
                    loadingIndicator.hide();
                }
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setBackgroundColor(Color.BLACK);
                }
            }
        }, 200);

    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
    }

    private void requestFullVideoAd() {
        if (getIntent() != null) {
            fullAdCode = getIntent().getStringExtra("key_for_full_ad_code");
            fullAdPage = getIntent().getStringExtra("key_for_full_ad_page");
            // Fourteen listed codes are requested as given. Any other value goes to
            // requestInteractiveAd, including null when the extra is missing.
            if ("clean_hbtx_jlvideo".equals(fullAdCode)
                    || "clean_zpmh_addframe_jlvideo".equals(fullAdCode)
                    || "clean_myself_flcenter_jlvideo".equals(fullAdCode)
                    || "clean_finishad_welfare_jlvideo".equals(fullAdCode)
                    || "clean_delete_welfarepopup_jlvideo".equals(fullAdCode)
                    || "clean_sd_jsvideo_ad".equals(fullAdCode)
                    || "clean_enter_and_exit_mypage_link_show_jl".equals(fullAdCode)
                    || "clean_enter_and_exit_CPC_show_jl".equals(fullAdCode)
                    || "clean_sp_enter_newsdetails_show_ad".equals(fullAdCode)
                    || "clean_sp_exit_newsdetails_show_ad".equals(fullAdCode)
                    || "clean_superspeed_show_jl".equals(fullAdCode)
                    || "clean_newsdetail_pageinto".equals(fullAdCode)
                    || "clean_newsdetail_pageback".equals(fullAdCode)
                    || "clean_xchf_jsvideo_ad".equals(fullAdCode)){

                mPresenter.requestVideoAd(fullAdCode);
            } else {
                requestInteractiveAd();
            }
        } else {
            requestInteractiveAd();
        }

    }

    private void restoreVolume() {
        // Uses the headset state saved at start, so it pairs with the earlier setLowVolume call.
        if (!headsetWired) {
            AppUtil.resetVolume();
        }
    }

    private void startTimeOutCount() {

        // Emits 0 through 4 at 0, 1, 2, 3 and 4 seconds, logging 5 down to 1, and completes right
        // after the last value. The page therefore finishes about four seconds in unless the
        // subscription is disposed first.
        mDisposable = Flowable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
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
                        CleanRewadOrFullVideoAdActivity.this.finish();
                    }
                })
                .subscribe();
    }


    private void stopTimeOutCount() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void requestInteractiveAd() {
        AdConfigBaseInfo adControllerInfoList = AdControllerManager.getInstance().getAdControllerInfoList("clean_interactive_jlsp_ad");
        // Uses the rewarded code only when the config and its detail exist, the ad type is 5 or 9,
        // and the resource is 2, 15 or 10. Every other case, including a null config, falls back
        // to the full-screen code.
        if (adControllerInfoList != null
                && adControllerInfoList.getDetail() != null
                && (adControllerInfoList.getDetail().getAdType() == 5
                || adControllerInfoList.getDetail().getAdType() == 9)
                && (adControllerInfoList.getDetail().getResource() == 2
                || adControllerInfoList.getDetail().getResource() == 15
                || adControllerInfoList.getDetail().getResource() == 10)) {
            LogUtils.i("CleanAd", "CleanRewadOrFullVideoAdActivity useWhichCode2FetchAd 激励code ");
            mPresenter.requestVideoAd("clean_interactive_jlsp_ad");
        } else {
            LogUtils.i("CleanAd", "CleanRewadOrFullVideoAdActivity useWhichCode2FetchAd 全屏code ");
            mPresenter.requestVideoAd("clean_interactive_qpsp_ad");
        }
    }
}
