/*
 * This is the second step of the item hand-guide chain. GuideStartRunnable posts it 1000 ms after
 * the guide animation starts. It briefly presses the background drawable, with RippleResetRunnable
 * or StateListResetRunnable releasing it 200 ms later. It then either fades the guide out and
 * hides it through GuideHideRunnable at 300 ms, or sends message 41 to the fragment's mainHandler
 * after 600 ms. Whenever isPermissionShown is true, the chain stops and control passes to
 * dispatchRippleGuide instead.
 */
package com.eldatix.clean.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import app.util.LogUtil2;

public class GuideAnimationRunnable implements Runnable {

    /**
     * Holds the fragment, the views and the item index that every runnable in the chain reads.
     */
    public final GuideStartRunnable starter;

    public GuideAnimationRunnable(GuideStartRunnable starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        LogUtil2.i(LogUtil2.isDebug, "GuideInfo",
                "CleanMainFragmentScrollView---run----4213--   = ");
        if (CleanMainFragmentScrollView.isPermissionShown(starter.fragment)) {
            CleanMainFragmentScrollView.dispatchRippleGuide(starter.fragment, starter.guideView, starter.iconView);
            return;
        }
        Drawable drawable = starter.backgroundView.getBackground();
        // RippleDrawable exists only from Lollipop (API 21). Backgrounds that are neither ripple
        // nor state-list get no press feedback, but the rest of the step still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && drawable instanceof RippleDrawable) {
            RippleDrawable rb = (RippleDrawable) drawable;
            rb.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
            new android.os.Handler().postDelayed(new RippleResetRunnable(this, rb), 200);
        } else if (drawable instanceof StateListDrawable) {
            StateListDrawable sld = (StateListDrawable) drawable;
            sld.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
            new android.os.Handler().postDelayed(new StateListResetRunnable(this, sld), 200);
        }

        // Once itemAnimCount reaches 3, the icon and guide fade from alpha 1 to 0 over 300 ms.
        // Hiding is posted at the same 300 ms so it lands as the fade ends. This step never
        // changes itemAnimCount.
        if (starter.fragment.itemAnimCount >= 3) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(300);
            alphaAnim.setInterpolator(new LinearInterpolator());
            starter.iconView.startAnimation(alphaAnim);
            starter.guideView.startAnimation(alphaAnim);
            starter.guideView.postDelayed(new GuideHideRunnable(this), 300);
            return;
        }

        if (CleanMainFragmentScrollView.isPermissionShown(starter.fragment)) {
            CleanMainFragmentScrollView.dispatchRippleGuide(starter.fragment, starter.guideView, starter.iconView);
            return;
        }
        // arg1 carries the item index and arg2 carries the fragment's max progress.
        Message msg = starter.fragment.mainHandler.obtainMessage(41);
        msg.arg1 = starter.itemIndex;
        msg.arg2 = CleanMainFragmentScrollView.getMaxProgress(starter.fragment);
        starter.fragment.mainHandler.sendMessageDelayed(msg, 600);
    }
}
