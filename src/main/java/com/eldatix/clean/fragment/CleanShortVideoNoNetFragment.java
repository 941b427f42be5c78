/*
 * Shows two shortcut entries, an app manager and a notification cleaner, in the news area of the
 * short-video result screen. The app-manager entry needs storage permission. When that permission
 * is missing, the click opens the permission activity with this fragment, a request code and the
 * clicked view's id. When the result comes back, onActivityResult replays the same click. The
 * notification cleaner opens directly, and every click is passed to the analytics click tracker.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;

/**
 * 描述：小视频无网fragment
 */
public class CleanShortVideoNoNetFragment extends BaseFragment implements View.OnClickListener {

    public LinearLayout softManagerLayout;
    public LinearLayout notifyCleanLayout;
    public ImageView moreIcon;
    public TextView moreText;

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_short_video_no_net;
    }

    @Override
    public void initView() {
        softManagerLayout = obtainView(R.id.ll_more_soft_manager);
        softManagerLayout.setOnClickListener(this);
        notifyCleanLayout = obtainView(R.id.ll_clean_notify);
        notifyCleanLayout.setOnClickListener(this);
        moreIcon = obtainView(R.id.iv_icon_more);
        moreText = obtainView(R.id.tv_more);
        // The icon and label for the "more" entry are set in code from resources.
        moreIcon.setImageResource(R.drawable.clean_icon_more);
        moreText.setText(getResources().getString(R.string.clean_short_video_more_features));
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // defaultRequestCode is the request code passed to startByFragment in onClick. On RESULT_OK (-1), the
        // view id returned under "key_button_id" is looked up and clicked again, so the original
        // action is repeated. An id of 0 or an id not found does nothing.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int clickViewId = data.getIntExtra("key_button_id", 0);
                    if (clickViewId != 0) {
                        View view = getView().findViewById(clickViewId);
                        if (view != null) {
                            view.performClick();
                        }
                    }
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more_soft_manager:
                // With storage permission the app manager opens at once; without it the id of this
                // same view is handed over so the click can be repeated after the grant.
                if (!PermissionUtils.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.storagePermissions, R.id.ll_more_soft_manager);
                } else {
                    startActivity(new Intent(getContext(), CleanAppManagerActivity.class));
                }
                break;
            case R.id.ll_clean_notify:
                startActivity(new Intent(getContext(), CleanNotifyCleanActivity.class));
                break;
        }
        // Runs after the switch, so clicks on ids that match no case are tracked as well.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
