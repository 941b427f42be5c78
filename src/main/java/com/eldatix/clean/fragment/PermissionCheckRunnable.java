/*
 * This runnable decides whether the pop permission warning should show or hide. If checkReady is
 * false it posts PermissionShowRunnable to the fragment's scrollView, and otherwise it posts
 * PermissionHideRunnable. After that it may queue messages 38 and 48 on mainHandler.
 * PermissionShowRunnable, PermissionHideRunnable and ScrollTopRunnable all reach the fragment
 * through this object's fragment field.
 */
package com.eldatix.clean.fragment;

import app.dalmelia.DalmeLiaController;
import app.util.LogUtil2;

public class PermissionCheckRunnable implements Runnable {

    public final CleanMainFragmentScrollView fragment;

    public PermissionCheckRunnable(CleanMainFragmentScrollView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null context means the fragment is detached, so nothing is posted. Posting to
        // scrollView defers the view change until after the current UI work.
        if (!CleanMainFragmentScrollView.checkReady(fragment)) {
            if (fragment.getContext() != null) {
                fragment.scrollView.post(new PermissionShowRunnable(this));
            }
        } else {
            if (fragment.getContext() != null) {
                fragment.scrollView.post(new PermissionHideRunnable(this));
            }
        }
        LogUtil2.i(LogUtil2.isDebug, "zhangsan",
                "CleanMainFragmentScrollView---mDalmeLiaPermissionDialog ---- 1487 -- mDalmeLiaPermissionDialog = " + CleanMainFragmentScrollView.getPermissionModel(fragment));
        if (CleanMainFragmentScrollView.getPermissionModel(fragment) != null) {
            LogUtil2.i(LogUtil2.isDebug, "zhangsan",
                    "CleanMainFragmentScrollView---mDalmeLiaPermissionDialog ---- 1487 -- mDalmeLiaPermissionDialog.isShowing() = " + CleanMainFragmentScrollView.getPermissionModel(fragment).isShowing());
        }
        // Message 38 is queued only when no permission model exists or it is not showing, and only
        // if DalmeLiaController allows it.
        if (CleanMainFragmentScrollView.getPermissionModel(fragment) == null || (CleanMainFragmentScrollView.getPermissionModel(fragment) != null && !CleanMainFragmentScrollView.getPermissionModel(fragment).isShowing())) {
            boolean enableShow = DalmeLiaController.isEnableShow(fragment.getContext());
            if (enableShow) {
                fragment.mainHandler.sendEmptyMessageDelayed(38, 100);
            }
        }

        LogUtil2.i(LogUtil2.isDebug, "GuideInfo",
                "CleanMainFragmentScrollView---run----1571--  showGuide = " + CleanMainFragmentScrollView.getSelectedIndex(fragment));
        // Message 48 is scheduled only while the fragment is user-visible and the header is not
        // hidden. Removing any pending 48 first keeps a single message queued. For example, with
        // runs 1000 ms apart, the only message fires at 1000 + 1800 = 2800 ms after the first run.
        if (fragment.getUserVisibleHint() && !fragment.isHeaderHidden) {
            fragment.mainHandler.removeMessages(48);
            fragment.mainHandler.sendEmptyMessageDelayed(48, 1800);
        }
        LogUtil2.i(LogUtil2.isDebug, "GuideInfo", "CleanMainFragmentScrollView net showGuide = " + fragment.guideStep + " -- " + CleanMainFragmentScrollView.getSelectedIndex(fragment));
    }
}
