// Stand-in for the Tencent GDT ad SDK com.qq.e: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own no-ad/error callback so the app's fallback runs.
package com.qq.e.ads.splash;

import android.view.ViewGroup;

/** A fetched splash ad. The stand-in never fetches one, so no instance reaches the app. */
public class SplashAD {
    SplashAD() {
    }

    public void fetchAndShowIn(ViewGroup container) {
    }
}
