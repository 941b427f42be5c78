/*
 * Shows a full-screen ad page over the lock screen: it looks up ad settings for an action key
 * taken from the intent, then hands them to AdManager to show an ad carousel. The page closes when
 * its handler gets the finishWhat message, which comes from the skip button, a 5-second timeout or
 * an ad dismissal; an ad failure or missing settings finish it at once. When an ad is shown, every
 * pending handler message is removed, which cancels the timeout, and the page slides in. A
 * dismissal that arrives while the page is paused is saved in dismissPending and acted on in
 * onResume.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import app.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;

import lib.ad.core.AdCallback;
import lib.ad.core.AdManager;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.finish.page.AdControllerManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanLockScreenBackSplashActivity extends Activity implements AdCallback{

    /**
     * Delivers finishWhat messages to onHandlerMessage; its queue is cleared when an ad is shown
     * and when the activity is destroyed.
     */
    public SplashHandler handler; //用于关闭开屏页面
    public RelativeLayout rootLayout;

    public String comeFrom;
    public String toWhere = "";
    public String action = null;

    /**
     * Set in onResume and cleared in onPause so that ADonDismissHideView can tell whether to
     * finish now or wait.
     */
    public boolean isResumed = false;
    /**
     * Set when a dismissal cannot finish the page at once; onResume then sends finishWhat.
     */
    public boolean dismissPending = false;
    /**
     * Filled in by IsADShow and passed to updateAdShowCount; it stays null if IsADShow never got
     * ad details.
     */
    public String adId =null;
    /**
     * This is a final field set to a constant, so it can serve as the case label in
     * onHandlerMessage.
     */
    public final int finishWhat=3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The exit animation is set before super.onCreate, so finishing slides the page out to the
        // right.
        overridePendingTransition(0, R.anim.slide_out_right);
        super.onCreate(savedInstanceState);
        // The window flags show the page above the keyguard, and setShowWhenLocked does the same
        // on API 27 and later.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        // Fullscreen and cutout settings are wrapped in a try, so an error there only prints a
        // stack trace and setup goes on.
        try{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        setContentView(com.eldatix.toutiao.R.layout.clean_activity_back_splash);
        rootLayout = findViewById(com.eldatix.toutiao.R.id.rl_page_all);
        // On long screens a status-bar view and a black status bar are set up, and the hint view
        // is hidden until ADonSuccessShowView shows it.
        if(AppUtil.isLongScreen()){
            View view = findViewById(com.eldatix.toutiao.R.id.v_kaiping_top_hint);
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this,view);
            ImmersionBar.with(this).statusBarColor(R.color.black).init();
            view.setVisibility(View.GONE);
        }

        //获取插入该activity的intent中传入的参数
        if(getIntent().getExtras() != null){
            action = getIntent().getExtras().getString("clean_action","");
            comeFrom = getIntent().getStringExtra("clean_comefrom"); // 获取comeForm
            toWhere = getIntent().getExtras().getString("clean_to_where");
        }
        // Marks the close as automatic by default; the skip button overwrites this before it sends
        // the finish message.
        SCConstant.skipType="自动关闭";
        // The page stays transparent until an ad is shown.
        rootLayout.setBackgroundResource(com.eldatix.toutiao.R.color.transparanet);
        handler = new SplashHandler(this);
        RelativeLayout adParent = findViewById(com.eldatix.toutiao.R.id.rl_open_screen);
        TextView tvSkipBtn = findViewById(com.eldatix.toutiao.R.id.tv_skip);
        tvSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SCConstant.skipType="跳过";
                handler.sendEmptyMessage(finishWhat);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Gives the default key when the intent sent no action or an empty one.
        if (TextUtil.isEmpty(action)) {
            action = "clean_finish_page_back_adcp";
        }
        AdConfigBaseInfo info = AdControllerManager.getInstance().getAdControllerInfoList(action);
        // Without settings or their details no ad is requested and the page finishes at once.
        if(null!=info&&null!=info.getDetail()){
            AdManager.getInstance().showAdCarousel(info.getDetail(), CleanLockScreenBackSplashActivity.this, adParent,
                tvSkipBtn,
                CleanLockScreenBackSplashActivity.this);
        }else{

            finishActivity();
        }
        // Timeout of 5000 ms; ADonSuccessShowView cancels it by removing every pending message.
        handler.sendEmptyMessageDelayed(finishWhat,5000);



    }

    private void finishActivity() {

       finish();
    }

    /**
     * A static nested class holds the activity only through a WeakReference, so queued messages do
     * not keep it alive; a message that arrives after it is collected is dropped.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<CleanLockScreenBackSplashActivity> activityRef;

        public SplashHandler(CleanLockScreenBackSplashActivity startPageActivity){
            activityRef = new WeakReference<CleanLockScreenBackSplashActivity>(startPageActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null)                activityRef.get().onHandlerMessage(msg);
        }
    }

    private void onHandlerMessage(Message msg){
        // Only finishWhat does anything; any other message code is ignored.
        switch (msg.what) {
            case finishWhat:
                Logger.i(Logger.TAG,"CleanAd","CleanLockScreenBackSplashActivity-doHandlerMsg-50--");
                finishActivity(); //结束页面
                break;
        }
    }


    /**
     * activity无法关闭的方法，需要重写
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed, so the page ends only through skip, timeout or the ad
        // callbacks; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //监控/拦截/屏蔽返回键
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending messages stops a queued timeout from reaching a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy(); //必须调用该方法，防止内存泄漏
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Acts on a dismissal that came in while the page was paused.
        if(dismissPending){
            handler.sendEmptyMessage(finishWhat);
        }

    }


    @Override
    public void ADonSuccessShowView(String img, int curCount, String title) {
        // Once an ad is shown the timeout is dropped, so the page stays until the ad is dismissed
        // or skipped.
        if(null!=handler){
            handler.removeCallbacksAndMessages(null);
        }

        if(AppUtil.isLongScreen()){
            AppUtil.setStatuBarState(this,true,R.color.black);
            this.findViewById(com.eldatix.toutiao.R.id.rl_page_all).setBackgroundResource(R.color.black);

        }
        findViewById(com.eldatix.toutiao.R.id.v_kaiping_top_hint).setVisibility(View.VISIBLE);
        // The X offset goes from 1.0 to 0.0 of the view's own width, so the page slides in from
        // the right edge; it lasts 300 ms and slows down at the end.
        TranslateAnimation translateAnim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnim.setInterpolator(new DecelerateInterpolator());
        translateAnim.setDuration(300);
        rootLayout.startAnimation(translateAnim);
        AdConfigManager.getInstance().updateAdShowCount(img,adId);
    }

    @Override
    public void ADonDismissHideView(int type) {
        Logger.i(Logger.TAG, "CleanAd", "CleanLockScreenBackSplashActivity-ADonDismissHideView-93--" + type+isResumed);


        // The page finishes at once only when it is resumed and the type is 5. Any other case sets
        // dismissPending, so for example a type-5 dismissal while paused finishes the page on the
        // next onResume.
        if(isResumed&&type  ==5){
            handler.sendEmptyMessage(finishWhat);
        }else{
            dismissPending = true;
        }


    }

    @Override
    public void ADonFailedHideView(String reason, int field) {
        Logger.i(Logger.TAG,"CleanAd","CleanLockScreenBackSplashActivity-ADonFailedHideView-88--");

        // A failed ad finishes the page directly, without going through the handler.
        finishActivity();
    }

    /**
     * The ad-request callbacks are left empty; this page reacts only to show, dismiss, failure and
     * IsADShow.
     */
    @Override
    public void BaiduMediaAdRequest(boolean result, List<NativeResponse> data, AdConfigBaseInfo info) {

    }

    @Override
    public void GDTAdRequest(boolean result, List<NativeUnifiedADData> data, AdConfigBaseInfo info) {

    }

    @Override
    public void ToutiaoAdRequest(boolean result, List<TTNativeAd> data, AdConfigBaseInfo info) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean result, List<TTNativeExpressAd> data, AdConfigBaseInfo info) {

    }

    @Override
    public void BaiduAdRequest(boolean result, List<NativeResponse> data, AdConfigBaseInfo info) {

    }

    @Override
    public void GDTMediaAdRequest(boolean result, List<NativeExpressADView> data, AdConfigBaseInfo info) {

    }

    @Override
    public void IsADShow(boolean result, AdConfigBaseInfo info) {
        // Saves the ad's id so ADonSuccessShowView can count the show against it.
        if(null!=info&&null!=info.getDetail() ){ adId=info.getDetail().getAdsId();}
    }

    @Override
    public void GDTSplashAdPreload(boolean result, SplashAD splashAd, AdConfigBaseInfo info) {

    }
}
