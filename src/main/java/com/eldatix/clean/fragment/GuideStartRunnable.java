/*
 * This runnable starts the item hand guide and holds the state the rest of the chain shares.
 * GuideAnimationRunnable, and through it the reset and hide runnables, reach the fragment, the
 * views and the index through its public fields. Running it starts the guide view's animation and
 * posts the next step on the guide view after 1000 ms.
 */
package com.eldatix.clean.fragment;

import android.view.View;
import android.widget.ImageView;

import com.eldatix.clean.view.CleanMainItemHandGuideRippleView;

import app.util.LogUtil2;

public class GuideStartRunnable implements Runnable {

    public final CleanMainFragmentScrollView fragment;
    public final CleanMainItemHandGuideRippleView guideView;
    public final ImageView iconView;
    public final View backgroundView;
    /**
     * Passed on as arg1 of message 41 by GuideAnimationRunnable.
     */
    public final int itemIndex;

    public GuideStartRunnable(CleanMainFragmentScrollView fragment,
                       CleanMainItemHandGuideRippleView guideView,
                       ImageView iconView,
                       View backgroundView,
                       int itemIndex) {
        this.fragment = fragment;
        this.guideView = guideView;
        this.iconView = iconView;
        this.backgroundView = backgroundView;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        // When the permission view is showing, dispatchRippleGuide takes over and no later step is
        // scheduled.
        if (CleanMainFragmentScrollView.isPermissionShown(fragment)) {
            CleanMainFragmentScrollView.dispatchRippleGuide(fragment, guideView, iconView);
            return;
        }
        LogUtil2.i(LogUtil2.isDebug, "GuideInfo",
                "CleanMainFragmentScrollView---run----4208--   = ");
        guideView.startAnimation();
        // Posting on the view runs the next step on the UI thread, 1000 ms after the animation
        // starts.
        guideView.postDelayed(new GuideAnimationRunnable(this), 1000);
    }
}
