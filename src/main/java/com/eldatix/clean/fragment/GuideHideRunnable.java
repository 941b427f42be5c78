/*
 * This is the last step of the fade branch of the hand guide. After the 300 ms fade it sets the
 * guide and icon to GONE and cancels the guide view's own animation. If the permission view is
 * showing, it hands off to dispatchRippleGuide instead and leaves the views alone.
 */
package com.eldatix.clean.fragment;

import android.view.View;

import app.util.LogUtil2;

public class GuideHideRunnable implements Runnable {

    public final GuideAnimationRunnable animation;

    public GuideHideRunnable(GuideAnimationRunnable animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        GuideStartRunnable starter = animation.starter;
        if (CleanMainFragmentScrollView.isPermissionShown(starter.fragment)) {
            CleanMainFragmentScrollView.dispatchRippleGuide(starter.fragment,
                    starter.guideView, starter.iconView);
            return;
        }
        LogUtil2.i(LogUtil2.isDebug, "GuideInfo",
                "CleanMainFragmentScrollView---run----4246--   = ");
        // GONE is needed because an AlphaAnimation without fillAfter snaps the views back to full
        // opacity when it ends.
        starter.guideView.setVisibility(View.GONE);
        starter.iconView.setVisibility(View.GONE);
        starter.guideView.cancelAnimation();
    }
}
