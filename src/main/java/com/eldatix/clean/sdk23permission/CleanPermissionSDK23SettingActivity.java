package com.eldatix.clean.sdk23permission;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.permission.RationaleHandler;
import app.permission.core.Action;
import app.permission.core.AndPermission;

import java.util.List;

/**
 * Privacy settings screen for phone, storage and location permissions. Status text is refreshed in
 * onResume so it reflects changes made in system settings.
 */
public class CleanPermissionSDK23SettingActivity extends BaseActivity implements View.OnClickListener {

    public TextView phoneStatusView;
    public TextView storageStatusView;
    public TextView locationStatusView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_permission_sdk_23_setting;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.clean_setting_privacy);

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_phone_permission).setOnClickListener(this);
        findViewById(R.id.rl_storage_permission).setOnClickListener(this);
        // Location has a listener but no case in onClick, so a tap only reaches the click
        // tracking.
        findViewById(R.id.rl_location_permission).setOnClickListener(this);

        View desPermissionView = findViewById(R.id.rl_des_permission);
        // Below Marshmallow there are no runtime permissions. The description row is hidden and
        // the permission rows do nothing.
        if (PermissionUtils.isLowMarshmallow()) {
            desPermissionView.setVisibility(View.GONE);
        } else {
            desPermissionView.setOnClickListener(this);
        }

        phoneStatusView = (TextView) findViewById(R.id.tv_status_phone);
        storageStatusView = (TextView) findViewById(R.id.tv_status_storage);
        locationStatusView = (TextView) findViewById(R.id.tv_status_location);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_phone_permission:
                if (PermissionUtils.isLowMarshmallow()) {
                    // This early return skips the shared tracking call at the end, so the click is
                    // tracked here.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    // A granted permission can only be revoked from the app details page, so that
                    // page is opened instead of a request.
                    if (PermissionUtils.isGrantedPhonePermission()) {
                        PermissionUtils.startApplicationDetailsSettings(this);
                    } else {
                        requestRuntimePermissions(PermissionUtils.PHONE_PERMISSIONS);
                    }
                }
                break;
            case R.id.rl_storage_permission:
                if (PermissionUtils.isLowMarshmallow()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    if (PermissionUtils.isGrantedStoragePermission()) {
                        PermissionUtils.startApplicationDetailsSettings(this);
                    } else {
                        requestRuntimePermissions(PermissionUtils.STORAGE_PERMISSIONS);
                    }
                }
                break;
            case R.id.rl_des_permission:
                CleanPermissionSDK23Activity.startBySetting(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void requestRuntimePermissions(String... permissions) {

        // The result is shown through onResume when the user returns, not from these callbacks.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RationaleHandler())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // After "don't ask again" the system dialog no longer appears. The app
                        // details page opens, then the guide overlay naming the denied
                        // permissions.
                        if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23SettingActivity.this, permissions)) {
                            PermissionUtils.startApplicationDetailsSettings(CleanPermissionSDK23SettingActivity.this);
                            CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23SettingActivity.this, permissions.toArray(new String[0]));
                        }
                    }
                })
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionUtils.isGrantedPhonePermission()) {
            phoneStatusView.setText(R.string.clean_setting_privacy_opened);
        } else {
            phoneStatusView.setText(R.string.clean_setting_privacy_to_set);
        }

        if (PermissionUtils.isGrantedStoragePermission()) {
            storageStatusView.setText(R.string.clean_setting_privacy_opened);
        } else {
            storageStatusView.setText(R.string.clean_setting_privacy_to_set);
        }

        if (PermissionUtils.isGrantedLocationPermission()) {
            locationStatusView.setText(R.string.clean_setting_privacy_opened);
        } else {
            locationStatusView.setText(R.string.clean_setting_privacy_to_set);
        }
    }
}
