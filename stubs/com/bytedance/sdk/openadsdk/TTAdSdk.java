// Stand-in for the Pangle (ByteDance) ad SDK com.bytedance.sdk.openadsdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry of the SDK: the ad loader it hands out answers every request with "no ad" (code 20001). */
public final class TTAdSdk {
    public static final int ERROR_NO_AD = 20001;

    private TTAdSdk() {
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadInteractionExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ERROR_NO_AD, "no ad");
                    }
                });
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ERROR_NO_AD, "no ad");
                    }
                });
            }
        };
    }
}
