package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.seldeno.next.common.commonutils.LogUtils;

import lib.ad.core.AdManager;
import lib.ad.core.SimpleAdCallback;

/**
 * Opens the interstitial ad page a given number of seconds after a click, when the ad
 * position's config lets it show now.
 */
public class CleanInterstitialAdShowUtil {
    private static final CleanInterstitialAdShowUtil INSTANCE = new CleanInterstitialAdShowUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CleanInterstitialAdShowUtil getInstance() {
        return INSTANCE;
    }

    public void checkAdLogic(Context context, final String adsCode, final int delaySeconds) {
        final Context appContext = context.getApplicationContext();
        AdManager.getInstance().isShowAd(adsCode, new SimpleAdCallback() {
            @Override
            public void IsADShow(boolean isShow, final AdConfigBaseInfo info) {
                LogUtils.i("CleanAd", "CleanInterstitialAdShowUtil " + adsCode + " show " + isShow);
                if (!isShow) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(appContext, CleanInterstitialActivity.class);
                        intent.putExtra("clean_action", adsCode);
                        intent.putExtra("clean_data", info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    }
                }, Math.max(0, delaySeconds) * 1000L);
            }
        });
    }

    public void cancleAllHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
