// Stand-in for the Pangle (ByteDance) ad SDK com.bytedance.sdk.openadsdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener);

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
