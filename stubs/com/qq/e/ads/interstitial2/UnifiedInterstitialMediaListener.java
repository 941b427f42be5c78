// Stand-in for the Tencent GDT ad SDK com.qq.e: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own no-ad/error callback so the app's fallback runs.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
