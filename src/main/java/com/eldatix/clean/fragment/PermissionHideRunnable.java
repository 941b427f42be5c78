/*
 * Runs on the UI thread after PermissionCheckRunnable finds checkReady true. It hides the pop icon
 * and pop layout, but only while the fragment has a context and the pop icon exists.
 */
package com.eldatix.clean.fragment;

import android.view.View;

public class PermissionHideRunnable implements Runnable {

    public final PermissionCheckRunnable checkRunnable;

    public PermissionHideRunnable(PermissionCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void run() {
        if (checkRunnable.fragment.getContext() != null) {
            if (CleanMainFragmentScrollView.getPopIcon(checkRunnable.fragment) != null) {
                // clearAnimation stops any running animation on the icon before it is set to GONE.
                CleanMainFragmentScrollView.getPopIcon(checkRunnable.fragment).clearAnimation();
                CleanMainFragmentScrollView.getPopIcon(checkRunnable.fragment).setVisibility(View.GONE);
                CleanMainFragmentScrollView.getPopLayout(checkRunnable.fragment).setVisibility(View.GONE);
                // setMarginRightForPop(true) is called only when the badge icon is VISIBLE;
                // otherwise the margin is left as it was.
                if (CleanMainFragmentScrollView.getBadgeIcon(checkRunnable.fragment).getVisibility() == View.VISIBLE) {
                    checkRunnable.fragment.setMarginRightForPop(true);
                }
            }
        }
    }
}
