// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
    }

    public void render() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
