/*
 * This runnable does the fragment's resume-time refresh. It refreshes the wx view and requests ads
 * through the memory and junk managers, both reporting to the fragment's adListener2. It then
 * updates the title, junk and memory counts, refreshes the scan result and starts the scan
 * animation. BottomViewDismissListener also reads the fragment through this object.
 */
package com.eldatix.clean.fragment;

import android.os.Build;

import com.eldatix.clean.activity.CleanAppApplication;

import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;

public class ResumeAdRunnable implements Runnable {

    public final CleanMainFragmentScrollView fragment;

    public ResumeAdRunnable(CleanMainFragmentScrollView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CleanMainFragmentScrollView.refreshWxView(fragment);
        // The main-page ad is requested only if the memory manager exists.
        if (CleanMainFragmentScrollView.getMemoryManager(fragment) != null) {
            CleanMainFragmentScrollView.getMemoryManager(fragment).requesBusinessAd(CleanBusinessAdControler.mainPageKey, fragment.adListener2);
        }
        // The self ad needs the clean_tt_game_key preference, which defaults to false when
        // missing, and Lollipop or later.
        if (PreferenceUtils.getInstance().getBoolean("clean_tt_game_key",false) && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (CleanMainFragmentScrollView.getJunkManager(fragment) != null) {
                CleanMainFragmentScrollView.getJunkManager(fragment).requesBusinessAd(BusinessAdController2.selfAdKey, fragment.adListener2);
            }
        }
        // Logs how many milliseconds have passed since CleanAppApplication.startTime.
        LogUtil2.i(LogUtil2.isDebug, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1312 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

        //cpc开关
        if (NetworkUtils.hasNetWork()) {
            // resetWxState runs only when there is network and clean_open_cpc_ad is true; a
            // missing preference counts as false.
            if (PreferenceUtils.getInstance().getBoolean("clean_open_cpc_ad", false)) {
                CleanMainFragmentScrollView.resetWxState(fragment);
            }
        }
        // Title, junk and memory counts are updated before the scan result is refreshed and the
        // scan animation is started.
        CleanMainFragmentScrollView.resetTitleState(fragment);
        CleanMainFragmentScrollView.updateJunkCount(fragment);
        CleanMainFragmentScrollView.updateMemoryCount(fragment);
        LogUtil2.i(LogUtil2.isDebug, "InitTime", "CleanMainFragmentScrollView---run ---- 620 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        CleanMainFragmentScrollView.refreshScanResult(fragment);
        CleanMainFragmentScrollView.startScanAnimation(fragment);
    }
}
