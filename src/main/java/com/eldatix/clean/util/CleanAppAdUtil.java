/*
 * Asks AdManager for an ad configuration for a code and, for configurations of type 1, 5 or 9,
 * starts the matching full-screen ad activity after a delay. checkAdLogic stores the context and
 * code and requests the configuration on a background task; IsADShow passes valid results to
 * checkAdInfo, which queues a SHOW_AD message carrying the configuration, context and code. The
 * message runs in doHandlerMsg on the handler's Looper thread, and destoryUtil drops any message
 * still queued. The other AdCallback methods have empty bodies.
 */
package com.eldatix.clean.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.seldeno.next.common.baserx.RxManager;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.eldatix.clean.activity.CleanLockScreenBackSplashActivity;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.ad.view.FullVideoAdActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanBackSplashActivity;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import com.eldatix.clean.manager.AppManager;

import lib.ad.core.AdManager;
import lib.ad.core.AdCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class CleanAppAdUtil implements AdCallback {

    public Context context;
    public String adCode;
    public static final int SHOW_AD = 1;
    /**
     * One per instance, bound weakly to it, so each message goes to the doHandlerMsg of the
     * instance that queued it.
     */
    public WeakHandler mHandler;

    /**
     * checkAdInfo multiplies this by 1000; left at its default of 0, the show message is posted
     * with no delay.
     */
    public long delayTime;//延时时间 单位秒
    public String currentAdID = "";
    public RxManager mRxManager = new RxManager();


    /**
     * Static, so a queued message holds only a weak link to the util; once the util is collected,
     * its messages are dropped silently.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<CleanAppAdUtil> utilRef;

        public WeakHandler(CleanAppAdUtil util) {
            utilRef = new WeakReference<CleanAppAdUtil>(util);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != utilRef && utilRef.get() != null) {
                utilRef.get().doHandlerMsg(msg);
            }
        }
    }

    public static class InstanceHolder {
        /**
         * Created on the first getInstance call, because the holder class is initialized lazily;
         * the constructor then builds the Handler on that calling thread, so the first call must
         * come from a thread with a Looper.
         */
        public static final CleanAppAdUtil INSTANCE = new CleanAppAdUtil();

        public static CleanAppAdUtil get() {
            return INSTANCE;
        }
    }

    public static CleanAppAdUtil getInstance() {
        return InstanceHolder.get();
    }


    /**
     * A Handler made without a Looper binds to the calling thread's Looper, so each
     * construction must happen on a thread that has one.
     */
    public CleanAppAdUtil() {
        if (mHandler == null) {
            mHandler = new WeakHandler(this);
        }
    }

    /**
     * Uses the context and adCode captured when the message was queued. A checkAdLogic call made
     * during the delay does not change them.
     */
    private void doHandlerMsg(Message msg) {
        // The array order is set by checkAdInfo as configuration, context, code.
        final Object[] payload = (Object[]) msg.obj;
        final AdConfigBaseInfo dataBean = (AdConfigBaseInfo) payload[0];
        final Context context = (Context) payload[1];
        final String adCode = (String) payload[2];
        if (msg.what == SHOW_AD
                && context != null
                && dataBean != null
                && dataBean.getDetail() != null) {
            int adType = dataBean.getDetail().getAdType();
            int source = dataBean.getDetail().getResource();
            Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-doHandlerMsg  adType = " + adType + "  resource = " + source);
            Activity activity = null;

            // For the three lock-screen codes, a running news activity, or else the lock-screen ad
            // activity, is used to start the next screen; for any other code activity stays null
            // and the stored context starts it.
            if ("clean_sp_enter_newsdetails_show_ad".equals(adCode)
                    || "clean_sp_exit_newsdetails_show_ad".equals(adCode)
                    || "clean_sp_kp_ad".equals(adCode)
            ) {
                activity = AppManager.getAppManager().getActivity(LockScreenBaiduNewsActivity.class);
                if (activity == null) {
                    activity = AppManager.getAppManager().getActivity(LockScreenAdActivity.class);
                }
            }

            if (adType == 1) {//开屏广告
                Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-doHandlerMsg-splashj-59-");
                // Splash ads for the lock-screen codes go to a separate splash activity; only the
                // other branch adds the is_start_by_finish extra. FLAG_ACTIVITY_NEW_TASK lets a
                // non-activity context start either one.
                if ("clean_sp_enter_newsdetails_show_ad".equals(adCode)
                        || "clean_sp_exit_newsdetails_show_ad".equals(adCode)
                        || "clean_sp_kp_ad".equals(adCode)
                ) {
                    //锁屏新闻屏蔽前后台切换
                    Intent intent = new Intent();
                    intent.setClass(context, CleanLockScreenBackSplashActivity.class);
                    intent.putExtra("clean_to_where", "jump2finish");
                    intent.putExtra("clean_short_video_ad_key", false);
                    intent.putExtra("clean_action", adCode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (activity != null) {
                        activity.startActivity(intent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, CleanBackSplashActivity.class);
                    intent.putExtra("clean_to_where", "jump2finish");
                    intent.putExtra("clean_short_video_ad_key", false);
                    intent.putExtra("clean_action", adCode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("is_start_by_finish", false);
                    if (activity != null) {
                        activity.startActivity(intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
                return;
            }

            // Type 5 passes the code under key_for_full_ad_code along with the same jump and
            // short-video extras; type 9 passes only the code.
            if (adType == 5) {//全插屏广告
                Intent intent = new Intent();
                intent.setClass(context, FullVideoAdActivity.class);
                intent.putExtra("clean_to_where", "jump2finish");
                intent.putExtra("clean_short_video_ad_key", false);
                intent.putExtra("key_for_full_ad_code", adCode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity != null) {
                    activity.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            } else if (adType == 9) {//激励视频
                Intent rewardIntent = new Intent(context, CleanRewadOrFullVideoAdActivity.class);
                rewardIntent.putExtra("key_for_full_ad_code", adCode);
                rewardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity != null) {
                    activity.startActivity(rewardIntent);
                } else {
                    context.startActivity(rewardIntent);
                }
            }
        }
    }

    /**
     * 检查是否有广告
     */
    public void checkAdLogic(final Context cxt, final String code) {
        Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-checkAdLogic-84--");
        // The fields are written before the null check, so a null code still replaces the stored
        // context and code; the request itself uses the code parameter.
        this.context = cxt;
        adCode = code;
        if (adCode == null) {
            return;
        }
        ThreadTaskUtil.executeNormalTask("-143-", new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().reqAdConfigToShow(code, CleanAppAdUtil.this);
            }
        });

    }

    @Override
    public void ADonSuccessShowView(String localId, int type, String adType) {

    }

    @Override
    public void IsADShow(boolean isGetAd, AdConfigBaseInfo data) {
        Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-IsADShow-93-- success = " + isGetAd + " info = " + data);
        // Only a successful result with a non-null detail goes on to checkAdInfo.
        if (isGetAd && data != null && data.getDetail() != null) {
            checkAdInfo(data);
        } else {
            Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-IsADShow-159--" + isGetAd + "---" + data);
        }
    }

    @Override
    public void ADonFailedHideView(String msg, int resource) {

    }

    /**
     * 判断拿到的广告是以什么样的方式进行展示
     *
     * @param response
     */
    private void checkAdInfo(AdConfigBaseInfo response) {
        int adtype = response.getDetail().getAdType();
        int source = response.getDetail().getResource();
        Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-checkAdInfo-84-- adType = " + adtype + " resource = " + source);
        // The context and adCode packed here are the fields' values when the configuration
        // arrives, not when it was requested. If checkAdLogic is called twice before the first
        // reply, that reply carries the second call's context and code.
        if (adtype == 1 || adtype == 5 || adtype == 9) {
            if (mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.what = SHOW_AD;
                message.arg1 = response.getDetail().getAdType();
                message.obj = new Object[]{response, context, adCode};
                // For example, delayTime 3 gives 3000 ms.
                long delayTimeMs = delayTime * 1000;
                mHandler.sendMessageDelayed(message, delayTimeMs);
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "CleanAppAdUtil---checkAdInfo----159--   = ");
        }
    }

    /**
     * Clears every pending message on this instance's handler, including a queued show, and then
     * the Rx subscriptions.
     */
    public void destoryUtil() {
        Logger.i(Logger.TAG, "CleanAd", "CleanUsbNotConnetAdUtil-cancleAllHandler-159--");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRxManager != null) {
            // Runs after the handler is cleared, whether or not a show was pending.
            mRxManager.clear();
        }
    }

    /**
     * This and the per-network request callbacks below do nothing here; only IsADShow leads to an
     * ad being shown.
     */
    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void TouTiaoTempAdRequest(boolean b, List<TTNativeExpressAd> list, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void GDTSplashAdPreload(boolean b, SplashAD splashAD, AdConfigBaseInfo adInfo) {

    }

    @Override
    public void ADonDismissHideView(int localId) {

    }
}
