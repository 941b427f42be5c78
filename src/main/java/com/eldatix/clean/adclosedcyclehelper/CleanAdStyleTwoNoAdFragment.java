/*
 * Shown in the finish pager when no ad is available, offering two shortcuts: one to
 * CleanAppManagerActivity and one to CleanShortVideoActivity. Each click first checks the cleaning
 * permissions; if any is missing it opens the permission screen with the clicked view's id, and
 * onActivityResult clicks that view again on success so the flow resumes. On a successful jump the
 * host activity is finished.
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

public class CleanAdStyleTwoNoAdFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initView() {

        obtainView(R.id.rl_item_main_content_clean).setOnClickListener(this);
        obtainView(R.id.rl_item_main_content_big).setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // defaultRequestCode matches the request code passed to the permission screen from onClick.
            case CleanPermissionSDK23Activity.defaultRequestCode:

                // Acts only when the permission screen returns RESULT_OK with data; a cancel or a
                // missing id leaves the page as it was.
                if (null != data && Activity.RESULT_OK == resultCode) {

                    int buttonId = data.getIntExtra("key_button_id", 0);
                    if(buttonId != 0){
                        // Looks the id up in this fragment's view and clicks it again, rerunning
                        // onClick now that permissions may be granted.
                        View finViewById = getView().findViewById(buttonId);
                        if (finViewById != null){
                            finViewById.performClick();
                        }
                    }

                }
                break;

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_main_content_clean:
                // Only this shortcut has a fast-click guard; a rapid second tap is recorded and
                // ignored.
                if (AppUtil.isFastClick()) { //防止快速点击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) { //缺少清理所需的权限
                    // Passes the view id so onActivityResult knows which shortcut to repeat.
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.getCleanSurplusNecessaryPermission(), v.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

            
                Intent intent =new Intent(getActivity(), CleanAppManagerActivity.class);
                getActivity().startActivity(intent);
                // Finishes the host only while the fragment is still attached to it.
                if (isAdded()){
                    getActivity().finish();
                }
                break;
            case R.id.rl_item_main_content_big:
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) { //缺少清理所需的权限
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.getCleanSurplusNecessaryPermission(), v.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Marks the short-video screen as opened from the finish page.
                Intent shortVideoIntent = new Intent(getActivity(), CleanShortVideoActivity.class).putExtra("clean_comefrom", "finishActivity");
                getActivity().startActivity(shortVideoIntent);
                if (isAdded()){
                    getActivity().finish();
                }
                break;
        default:
                break;
        }
        // Each early return also calls trackViewOnClick, so every path records the click once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_finish_ad_style_two_no_ad;
    }


}
