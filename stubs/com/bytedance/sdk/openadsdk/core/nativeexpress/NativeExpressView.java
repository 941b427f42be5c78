// Stand-in for the Pangle (ByteDance) ad SDK com.bytedance.sdk.openadsdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {
    private int expectExpressHeight;

    public NativeExpressView(Context context) {
        super(context);
    }

    public int getExpectExpressHeight() {
        return expectExpressHeight;
    }
}
