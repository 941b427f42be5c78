/*
 * Shows a low-battery warning that closes when the root layout is tapped or when a charger is
 * connected. initViewAndData registers the inner power-connected receiver and reports a show
 * event, and onDestroy unregisters that receiver, so the two must run as a pair.
 */
package com.eldatix.clean.lockScreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

import com.eldatix.clean.manager.BackActivityManager;
import app.stats.EventReporter;
import com.eldatix.clean.manager.AppManager;

public class CleanPowerNoticeActivity extends BaseActivity implements View.OnClickListener {

    public PowerConnectedReceiver powerReceiver;

    @Override
    public int getContentViewId() {
        // A zero transition lets the warning appear without an enter animation.
        overridePendingTransition(0, 0);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.clean_activity_power_notice;
    }

    @Override
    public void initViewAndData() {
        AppManager.finishOneActivityClass();
        BackActivityManager backActivityManager = new BackActivityManager();
        backActivityManager.finishBackActivityClass();

        IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerReceiver = new PowerConnectedReceiver();
        registerReceiver(powerReceiver, powerFilter);
        this.findViewById(R.id.rl_all).setOnClickListener(this);
        // 调起页面上报
        EventReporter.onEvent("clean_lowbattery_warning_show");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all) {
            finish();
        }
        // Click tracking runs for every view passed in, after the finish check.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(powerReceiver);
    }

    /**
     * Inner, not static, so it can finish this activity; the action check is repeated even though
     * the filter only holds POWER_CONNECTED.
     */
    public class PowerConnectedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
