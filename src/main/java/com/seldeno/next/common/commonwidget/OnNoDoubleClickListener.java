package com.seldeno.next.common.commonwidget;

import android.view.View;

/**
 * A click listener that ignores a second click within a second of the last one it passed on.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
