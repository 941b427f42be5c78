/*
 * Hosts CleanUnusedPackageFragment under a title chosen by the int extra KEY_PARAM1: 0, which is
 * also the value when the extra or intent is absent, gives the package-manager title, and any
 * other value gives the garbage-package title. The back button calls onBackPressed and reports the
 * click to the analytics helper.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.fragment.CleanUnusedPackageFragment;
import com.eldatix.toutiao.R;

public class CleanApkManagerActivity extends BaseFragmentActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_apk_manager;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initView() {

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        int mType = 0;
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("KEY_PARAM1", 0);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (mType == 0) {
            tvTitle.setText(getString(R.string.clean_apk_manager));
        } else {
            tvTitle.setText(getString(R.string.clean_garbage_apk));
        }
        (findViewById(R.id.rl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CleanApkManagerActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CleanUnusedPackageFragment fragment = new CleanUnusedPackageFragment();
        // commitAllowingStateLoss lets the add go through even if state was already saved, at the
        // cost of the transaction possibly being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }
}
