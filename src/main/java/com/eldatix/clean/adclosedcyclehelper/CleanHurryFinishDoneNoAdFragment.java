/*
 * Shows the fallback page in the finish screen's bottom pager when no ad can be shown; it offers
 * two rows that open the app manager screen and the short-video cleaning screen. Each row click
 * first checks the cleaning permissions. If any are missing, it opens the permission screen and
 * passes along the row's view id. When that screen returns OK, onActivityResult clicks the same
 * row again. Once the target screen is started, the host activity is finished.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppUtil;
import com.eldatix.toutiao.R;

import app.permission.PermissionChecker;

public class CleanHurryFinishDoneNoAdFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Registers this fragment as the listener for both rows, so onClick's switch must handle each
     * registered id.
     */
    @Override
    public void initView() {
        obtainView(R.id.rl_item_main_content_clean).setOnClickListener(this);
        obtainView(R.id.rl_item_main_content_big).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the permission screen returns, replay the click on the button that opened it
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            int buttonId = data.getIntExtra("key_button_id",0);
            if (buttonId != 0) {
                // The returned id is looked up inside this fragment's own view; an id not found
                // there gives null and the result is ignored.
                View view = getView().findViewById(buttonId);
                if (view != null) {
                    // performClick runs onClick again, which now passes the permission check if
                    // the user granted it and opens the target screen.
                    view.performClick();
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_main_content_clean:
                // Only the clean row has the fast-click guard. Early returns must track the click
                // themselves because they skip the tracking call after the switch.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    // Request code defaultRequestCode must match the check in onActivityResult. The last argument
                    // is this row's view id, which the permission screen hands back as
                    // "key_button_id" so the same click can be replayed.
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.getCleanSurplusNecessaryPermission(),R.id.rl_item_main_content_clean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Finishing the host after starting the app manager keeps the finish page off the
                // back stack; isAdded guards against a detached fragment whose getActivity would
                // be null.
                getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                if(isAdded()) {
                    getActivity().finish();
                }
                break;
            case R.id.rl_item_main_content_big:
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.getCleanSurplusNecessaryPermission(),R.id.rl_item_main_content_big);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The extra under clean_comefrom tags the short-video screen's launch with this
                // finish page as its source.
                getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class).putExtra("clean_comefrom","finishActivity"));
                if(isAdded()) {
                    getActivity().finish();
                }
                break;
        }
        // Every path that does not return early reaches this call, so each click is tracked
        // exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hurry_finish_no_ad;
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
