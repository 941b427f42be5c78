/*
 * Shows a full-screen carousel ad for a configured action and then leaves, either back into the
 * completion-page flow or to the home screen or main activity. The way out is chosen from the
 * intent extras. A SplashHandler holding the activity weakly delivers one message type, and that
 * message triggers exitPage. onCreate schedules it after 5 s, or 2 s when started from the
 * completion page, and a successful ad show cancels it. A dismissal sends it again at once if the
 * activity is resumed and the dismiss type is 5. Otherwise pendingShow defers it until onResume.
 * Each successful show increments a show count keyed by the source of the visit.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.backwindow.CleanBackWindowActivity;
import com.eldatix.clean.backwindow.CleanBackWindowBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.ad.core.AdCallback;
import lib.ad.core.AdManager;
import com.eldatix.clean.backwindow.BackWindowConfigManager;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanBackSplashActivity extends AppCompatActivity implements AdCallback {

    /**
     * Boolean extra; when true the exit timer is 2 s instead of 5 s, and the show count goes to a
     * finish-page key instead of the ad code passed to the callback.
     */
    public static final String START_BY_FINISH_KEY = "is_start_by_finish";
    /*退出当前的类型*/
    public final int messageType = 3;
    public String action;

    /**
     * resumed follows onResume/onPause. pendingShow records a dismissal that could not exit right
     * away, so the next onResume sends the exit message.
     */
    public boolean resumed = false;
    public boolean pendingShow = false;
    public String comeFrom;
    public boolean shortVideoAd = false;
    /**
     * The value "jump2finish" sends exitPage into the completion-page flow; any other value, null
     * included, goes through startToMain.
     */
    public String jumpTarget = "";
    public boolean startByFinish = false;
    public DalbeRenIntentDataInfo intentData = new DalbeRenIntentDataInfo();
    public boolean backToMain;
    /**
     * Filled by IsADShow when it reports a shown ad with details; otherwise it stays null when the
     * show count is updated.
     */
    public String adId = null;
    public RelativeLayout rootLayout;
    public SplashHandler handler;

    /**
     * Copies the intent data into a page bean and hands it, with the finish config looked up by
     * the content extra, to the jump utility, then finishes this activity.
     */
    private void finishToDalbeRen() {
        CleanPageActionBean pageBean = new CleanPageActionBean();
        pageBean.setmComeFrom(intentData.getComeFrom());
        pageBean.setmContent(intentData.getmContent());
        pageBean.setGarbageSize(intentData.getGarbageSize());
        pageBean.setNetSpeedPercent(intentData.getNetSpeedPercent());
        pageBean.setNetSpeed(intentData.getNetSpeed());
        DalbeRenJumpUtils.callBackToAnimationToLast(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()), pageBean, true);
        this.finish();
    }

    /**
     * A back-window source picks its route from the scene's return type. "1" goes home, "2" opens
     * the main activity, any other non-null value starts nothing, and a missing scene or return
     * type goes home. Lockscreen sources, or backToMain being false, start nothing. Otherwise the
     * main activity opens, with a clean_action extra when the content is notifyClean. Every route
     * ends with the slide-out transition and finish.
     */
    private void startToMain() {
        Logger.i(Logger.TAG, "zhangsan", "CleanBackSplashActivity---startToMain----324--   = ");
        if ("clean_comefrom_back_window".equals(intentData.getComeFrom())) {
            CleanBackWindowBean.ToastConfigListBean scenceBean = BackWindowConfigManager.getInstance().getShowBeanBySceneType(CleanBackWindowActivity.lastSceneType);
            if (scenceBean != null) {
                String returnType = scenceBean.getFinishPageReturn();
                if (returnType != null) {
                    if ("1".equals(returnType)) {
                        AppUtil.goHome(CleanBackSplashActivity.this);
                    } else if ("2".equals(returnType)) {
                        Intent intent = new Intent();
                        intent.setClass(CleanBackSplashActivity.this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    AppUtil.goHome(CleanBackSplashActivity.this);
                }
            } else {
                AppUtil.goHome(CleanBackSplashActivity.this);
            }
        } else if ("clean_comefrom_lockscreen".equals(intentData.getComeFrom()) || "clean_comefrom_lockscreen_ad".equals(intentData.getComeFrom()) || !backToMain) {
            if (!"clean_comefrom_lockscreen_ad".equals(intentData.getComeFrom()) && "clean_comefrom_lockscreen".equals(intentData.getComeFrom())) {
                //两个锁屏的展示情况 ，暂时不做任何操作
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(CleanBackSplashActivity.this, FragmentViewPagerMainActivity.class);
            if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                intent.putExtra("clean_action", Constants.TO_MAIN_USE);
            }
            startActivity(intent);
        }
        overridePendingTransition(0, R.anim.slide_out_to_right);
        this.finish();
    }

    /**
     * Static, with only a weak reference to the activity, so a pending delayed message does not
     * keep a closed activity in memory; messages arriving after it is collected are dropped.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<CleanBackSplashActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null)
                forwardHandlerMsg(activityRef.get(), msg);
        }

        public SplashHandler(CleanBackSplashActivity activity) {
            this.activityRef = new WeakReference<CleanBackSplashActivity>(activity);
        }
    }

    private void doHandlerMsg(Message msg) {

        // Other "what" values are ignored. The isFinishing check stops a second exit when a timer
        // message arrives after the skip button, a failure or an earlier message has already
        // finished the page.
        if (msg.what == messageType) {
            Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-doHandlerMsg-50--");
            if (isFinishing()){
                return;
            }
            exitPage();
        }
    }

    private static void forwardHandlerMsg(CleanBackSplashActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }


    @Override
    public void ADonSuccessShowView(final String ad_code, int from, String fromDetail) {
        Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-ADonSuccessShowView-88--");
        // Cancels the pending timed exit once the ad is on screen, so the page then waits for
        // dismissal, skip or failure instead.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (AppUtil.isLongScreen()) {
            AppUtil.setStatuBarState(this, true, com.seldeno.next.R.color.black);
            rootLayout.setBackgroundResource(com.seldeno.next.R.color.black);
        }
        findViewById(R.id.v_kaiping_top_hint).setVisibility(View.VISIBLE);
        // Slides the whole page in from one full width to the right to its resting place over 300
        // ms, slowing as it arrives.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        rootLayout.startAnimation(animation);
        // The count key depends on the source. From the finish page, a short-video visit uses the
        // fixed finish-page back-ad key, and any other visit uses the ad code derived for page
        // type 1. Other visits use the ad code passed to this callback.
        if (startByFinish) {
            if (shortVideoAd) {
                AdConfigManager.getInstance().updateAdShowCount("clean_finish_page_back_ad", adId);
            } else {
                CleanPageActionBean pageBean = new CleanPageActionBean();
                pageBean.setPageType(1);
                String ad_code2 = CleanActionHelper.getPageAdCode(pageBean);
                AdConfigManager.getInstance().updateAdShowCount(ad_code2, adId);
            }
        } else {
            AdConfigManager.getInstance().updateAdShowCount(ad_code, adId);
        }
    }

    @Override
    public void ADonFailedHideView(String code, int adFailType) {
        Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-ADonFailedHideView-88--");
        exitPage();
    }

    @Override
    public void ADonDismissHideView(int adFailType) {
        Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-ADonDismissHideView-93--" + adFailType + resumed);
        // Exits at once only for dismiss type 5 while resumed. Any other type, or a dismissal
        // while paused, sets pendingShow, and the exit message is then sent by the next onResume.
        if (resumed && adFailType == 5) {
            handler.sendEmptyMessage(messageType);
        } else {
            //记录
            pendingShow = true;
        }
    }

    @Override
    public void IsADShow(boolean isShow, AdConfigBaseInfo adConfigBaseInfo) {
        Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-IsADShow-88--");
        // Keeps the ads id only for a shown ad whose config and detail are present, for use in the
        // show count.
        if (isShow && adConfigBaseInfo != null && adConfigBaseInfo.getDetail() != null) {
            adId = adConfigBaseInfo.getDetail().getAdsId();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with no animations, so the page appears without an enter
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // From API 28, short-edges cutout mode lets the full-screen content extend into the
            // display cutout; the whole window setup is wrapped so a failure here does not stop
            // the page.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.clean_activity_back_splash);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_page_all);
        // On long screens the status bar is black and backed by the top hint view, which stays
        // hidden until ADonSuccessShowView shows it.
        if (AppUtil.isLongScreen()) {
            View topHint = findViewById(R.id.v_kaiping_top_hint);
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, topHint);
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black).init();
            topHint.setVisibility(View.GONE);//隐藏以后在广告展示成功的时候在显示
        }

        // Without extras every field keeps its initial value: an empty jump target, no
        // back-to-main, and neither short-video nor finish-page mode.
        if (getIntent().getExtras() != null) {
            action = getIntent().getExtras().getString("clean_action", "");
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            jumpTarget = getIntent().getExtras().getString("clean_to_where");
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            shortVideoAd = getIntent().getBooleanExtra("clean_short_video_ad_key", false);
            startByFinish = getIntent().getBooleanExtra(START_BY_FINISH_KEY, false);
        }
        // Set to the automatic-close label by default; the skip button overwrites it with the skip
        // label before exiting.
        SCConstant.skipType = "自动关闭";

        if (shortVideoAd) {
            // A short-video visit also records a finish-page usage for the config of type 10012.
            AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByType(10012));
        }
        rootLayout.setBackgroundResource(R.color.transparanet);
        // Created before the ad request so that callbacks and the timer below can use it. The
        // timer sends the exit message after 5000 ms normally, or 2000 ms when started by the
        // finish page.
        handler = new SplashHandler(CleanBackSplashActivity.this);
        RelativeLayout rlOpenScreen = (RelativeLayout) findViewById(R.id.rl_open_screen);
        TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                exitPage();
            }
        });
        // An empty or missing clean_action falls back to the finish-page back-ad action.
        if (TextUtil.isEmpty(action)) {
            action = "clean_finish_page_back_adcp";
        }
        AdConfigBaseInfo baseInfo = AdControllerManager.getInstance().getAdControllerInfoList(action);
        if (baseInfo != null && baseInfo.getDetail() != null) {

            AdManager.getInstance().showAdCarousel(baseInfo.getDetail(), CleanBackSplashActivity.this, rlOpenScreen, tvSkip, CleanBackSplashActivity.this);

        } else {
            // With no ad config the page exits at once; the delayed exit message scheduled next
            // then finds the activity finishing and does nothing.
            exitPage();
        }
        /*从完成页过来时2s退出，否则5s退出*/
        if (!startByFinish)
            handler.sendEmptyMessageDelayed(messageType, 5000);
        else
            handler.sendEmptyMessageDelayed(messageType, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending exit message so the handler never runs against a destroyed page.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only reported as an event, so the user leaves through skip, the ad
        // or the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.onEvent("clean_backkp_back_click");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Delivers an exit that was deferred while the page was paused or by a non-5 dismissal.
        if (pendingShow) {
            handler.sendEmptyMessage(messageType);
        }
    }

    private void exitPage() {
        // Any target other than "jump2finish", null included, takes the main or home route.
        if ("jump2finish".equals(jumpTarget)) {
            Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-getOut-257--");
            finishToDalbeRen();
        } else {
            Logger.i(Logger.TAG, "CleanAd", "CleanBackSplashActivity-getOut-260--");
            startToMain();
        }
    }

    /**
     * This page ignores the remaining AdCallback methods; it reacts only to the carousel's show,
     * fail, dismiss and IsADShow callbacks.
     */
    @Override
    public void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> list, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void BaiduAdRequest(boolean isSucess, List<NativeResponse> list, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isSucess, List<NativeResponse> list, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> list, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> list, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> list, AdConfigBaseInfo adConfigBaseInfo) {

    }

    @Override
    public void GDTSplashAdPreload(boolean isSuccess, SplashAD splashAD, AdConfigBaseInfo adConfigBaseInfo) {

    }
}
