// Stand-in for the Tencent GDT ad SDK com.qq.e: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own no-ad/error callback so the app's fallback runs.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/** Interstitial / full-screen ad: every load ends in onNoAD (5004, no ad), posted to the main thread. */
public class UnifiedInterstitialAD {
    public static final int ERROR_NO_AD = 5004;

    private final UnifiedInterstitialADListener listener;
    private boolean closed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        answerNoAd();
    }

    public void loadFullScreenAD() {
        answerNoAd();
    }

    private void answerNoAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!closed && listener != null) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
                }
            }
        });
    }

    public void show() {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void close() {
        closed = true;
    }

    public void destroy() {
        closed = true;
    }
}
