/*
 * This runnable scrolls the fragment's scroll view to the top and then flashes the main layout's
 * background in the pressed state for 200 ms. It reaches the fragment through a
 * PermissionCheckRunnable. Unlike the guide's reset runnables, its deferred resets simply return
 * while the permission view is showing; they leave the drawable pressed and do not call
 * dispatchRippleGuide.
 */
package com.eldatix.clean.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;

public class ScrollTopRunnable implements Runnable {

    public final PermissionCheckRunnable checkRunnable;

    public ScrollTopRunnable(PermissionCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void run() {
        if (checkRunnable.fragment.scrollView != null) {
            checkRunnable.fragment.scrollView.scrollTop();
        }
        // Only a RippleDrawable on Lollipop or later, or a StateListDrawable, gets the press
        // flash; any other background is left untouched.
        final Drawable drawable = CleanMainFragmentScrollView.getMainLayout(checkRunnable.fragment).getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && drawable instanceof RippleDrawable) {
            final RippleDrawable rb = (RippleDrawable) drawable;
            rb.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // looper thread such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CleanMainFragmentScrollView.isPermissionShown(checkRunnable.fragment)) return;
                    rb.setState(new int[]{});
                }
            }, 200);
        } else if (drawable instanceof StateListDrawable) {
            final StateListDrawable sld = (StateListDrawable) drawable;
            sld.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CleanMainFragmentScrollView.isPermissionShown(checkRunnable.fragment)) return;
                    sld.setState(new int[]{});
                }
            }, 200);
        }
    }
}
