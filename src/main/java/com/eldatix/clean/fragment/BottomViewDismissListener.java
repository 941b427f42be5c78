/*
 * When a dialog is dismissed, this inflates the bottom message stub of the fragment reached
 * through the ResumeAdRunnable, stores the resulting card layout on the fragment, and makes the
 * junk layout hide itself either when tapped or after three seconds. All view lookups and state
 * changes go through static helpers on CleanMainFragmentScrollView. The listener keeps no state of
 * its own beyond the runnable it reads the fragment from.
 */
package com.eldatix.clean.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

public class BottomViewDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Only its fragment field is read; the runnable is never run from here.
     */
    public final ResumeAdRunnable resumeAd;

    public BottomViewDismissListener(ResumeAdRunnable resumeAd) {
        this.resumeAd = resumeAd;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ViewStub viewStub = (ViewStub) resumeAd.fragment.obtainView(R.id.vs_clean_main_fragment_buttom_view);
        // A ViewStub removes itself from the view hierarchy when inflated, so a later dismissal
        // usually finds null here and skips the whole setup.
        if (viewStub != null) {
            viewStub.inflate();
            // Runs after inflate so the lookup can see the views the stub just added.
            CleanMainFragmentScrollView.setCardLayout(resumeAd.fragment, (RelativeLayout) resumeAd.fragment.obtainView(R.id.rl_main_fragment_buttom_message));
            if (CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment) != null) {
            // A tap clears the guide-shown flag, scrolls to the top and hides the junk layout if
            // it is visible; trackViewOnClick reports the click to the Sensors analytics SDK once
            // that handling is done.
            CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    CleanMainFragmentScrollView.setHasShownGuide(resumeAd.fragment, false);
                    if (resumeAd.fragment.scrollView != null) {
                        resumeAd.fragment.scrollView.scrollTop();
                    }
                    if (CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment) != null) {
                        if (CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment).getVisibility() == View.VISIBLE) {
                            CleanMainFragmentScrollView.hideView(resumeAd.fragment, CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            }
            // Auto-hide is scheduled 3 * 1000 = 3000 ms out on mainHandler. The delayed task
            // fetches the layout again and checks that it is VISIBLE, so it does nothing if a tap
            // has already hidden it.
            if (CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment) != null) {
                CleanMainFragmentScrollView.dispatchItemView(resumeAd.fragment, CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment));
                resumeAd.fragment.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CleanMainFragmentScrollView.setHasShownGuide(resumeAd.fragment, false);
                        if (CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment) != null) {
                            if (CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment).getVisibility() == View.VISIBLE) {
                                CleanMainFragmentScrollView.hideView(resumeAd.fragment, CleanMainFragmentScrollView.getJunkLayout(resumeAd.fragment));
                            }
                        }
                    }
                }, 3 * 1000);
            }
        }
    }
}
