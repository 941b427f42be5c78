/*
 * Guides the user to grant notification-listener access. Tapping the centre area opens the system
 * notification-listener settings and sets pendingGuide. The pause that follows posts a delayed
 * GUIDE_MSG_WHAT message, and GuideHandler then shows either the floating permission guide or
 * CleanPermissionRepairGuideActivity, both with 6. On resume, the activity finishes once the
 * listener service is enabled and dismisses any floating guide. onDestroy drops pending messages
 * and releases the guide.
 */
package com.eldatix.clean.redpacket.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.toutiao.R;

import app.permission.guide.FloatPermissionGuide;
import app.util.ServiceUtils;

import java.lang.ref.WeakReference;

public class RedPacketGuideActivity extends BaseActivity {


    public FloatPermissionGuide floatGuide;
    public GuideHandler handler;
    public final int GUIDE_MSG_WHAT = 32;
    /**
     * Set only by the centre tap and cleared in onPause, so only the pause caused by opening
     * settings schedules the guide.
     */
    public boolean pendingGuide;
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        View statuBarView = findViewById(R.id.status_bar_view);

            mImmersionBar.statusBarView(statuBarView).statusBarDarkFont(false, 0.2f).init();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_guide;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        handler = new GuideHandler(this);
        floatGuide = new FloatPermissionGuide();
        // The guide is readied once here and released with dismiss and destory in onDestroy.
        floatGuide.ready(this);
        ((TextView) findViewById(R.id.red_packet_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((LinearLayout)findViewById(R.id.red_packet_center)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                jumpToSettings(RedPacketGuideActivity.this);
                RedPacketGuideActivity.this.pendingGuide=true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(GUIDE_MSG_WHAT);
        }
        if (floatGuide != null) {
            floatGuide.dismiss();
            floatGuide.destory(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pendingGuide){
            handler.removeMessages(GUIDE_MSG_WHAT);
            // Removing queued messages first leaves at most one pending guide message, delivered
            // 200 ms after the pause.
            handler.sendEmptyMessageDelayed(GUIDE_MSG_WHAT, 200);
            pendingGuide = false;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // finish() does not return from this method, so the floating guide below is still
        // dismissed.
        if (ServiceUtils.isNotificationListenerServiceOpen(this)) {
            this.finish();
        }
        if (floatGuide != null)
            floatGuide.dismiss();
    }

    public class GuideHandler extends Handler {
        public WeakReference<RedPacketGuideActivity> activityRef;

        public GuideHandler(RedPacketGuideActivity activity) {
            activityRef = new WeakReference<RedPacketGuideActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // GuideHandler is a non-static inner class, so isFinishing, floatGuide and
            // GUIDE_MSG_WHAT are read straight from the enclosing activity; the weak reference
            // only decides whether the message is handled.
            if (activityRef != null && activityRef.get() != null && msg.what == GUIDE_MSG_WHAT) {
                if (isFinishing()) return;
                // canUseFloatGuide chooses between showing the floating guide in place and
                // launching the repair guide activity; both are given 6.
                if (FloatPermissionGuide.canUseFloatGuide())
                    floatGuide.showGuide(6);
                else
                    CleanPermissionRepairGuideActivity.start(RedPacketGuideActivity.this, 6, 0);
            }
        }
    }

    /**
     * 跳转到系统设置=>权限设置页面
     */
    private static void jumpToSettings(RedPacketGuideActivity activity) {
        // Both SDK branches start the same ACTION_NOTIFICATION_LISTENER_SETTINGS intent. If that
        // throws, the fallback retries with FLAG_ACTIVITY_NEW_TASK and only logs a second failure,
        // so the tap does not crash the activity.
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                return;
            }
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Throwable e) {
            try {
                Intent intent;
                if (Build.VERSION.SDK_INT >= 22) {
                    intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Throwable e2) {
                LogUtils.e("jumpToSetting: " + e2.getMessage());
            }

        }
    }
}
