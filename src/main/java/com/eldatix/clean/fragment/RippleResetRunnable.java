/*
 * Releases the ripple that GuideAnimationRunnable pressed, 200 ms after the press. If the
 * permission view is showing, it hands off to dispatchRippleGuide and leaves the drawable pressed.
 */
package com.eldatix.clean.fragment;

import android.graphics.drawable.RippleDrawable;

public class RippleResetRunnable implements Runnable {

    public final GuideAnimationRunnable animation;
    public final RippleDrawable drawable;

    public RippleResetRunnable(GuideAnimationRunnable animation, RippleDrawable drawable) {
        this.animation = animation;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (CleanMainFragmentScrollView.isPermissionShown(animation.starter.fragment)) {
            CleanMainFragmentScrollView.dispatchRippleGuide(animation.starter.fragment,
                    animation.starter.guideView, animation.starter.iconView);
            return;
        }
        // An empty state set drops both pressed and enabled, which ends the pressed ripple.
        drawable.setState(new int[]{});
    }
}
