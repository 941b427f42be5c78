// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/** The news/video content channel view: the stand-in shows no content (an empty view). */
public class CpuAdView extends RelativeLayout {
    public CpuAdView(Context context, String appSid, int channel) {
        super(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }
}
