// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
