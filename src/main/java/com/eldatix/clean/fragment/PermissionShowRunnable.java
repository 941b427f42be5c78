/*
 * Runs on the UI thread after PermissionCheckRunnable finds checkReady false. While the fragment
 * is attached, it resets the fragment's state, then makes the pop layout visible and reports the
 * show event.
 */
package com.eldatix.clean.fragment;

import android.view.View;

import app.util.ReportUtil;

public class PermissionShowRunnable implements Runnable {

    public final PermissionCheckRunnable checkRunnable;

    public PermissionShowRunnable(PermissionCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void run() {
        if (checkRunnable.fragment.getContext() != null) {
            // resetState runs before the layout is made visible.
            CleanMainFragmentScrollView.resetState(checkRunnable.fragment);
            CleanMainFragmentScrollView.getPopLayout(checkRunnable.fragment).setVisibility(View.VISIBLE);
            // The show is reported only when the user-visible hint is true, so a page that is
            // attached but not visible reports nothing.
            if (checkRunnable.fragment.getUserVisibleHint()) {
                ReportUtil.reportShow("实时保护", "首页右上角权限警示");
            }
        }
    }
}
