/*
 * Shows a lock-screen charging animation with the battery percentage, then hands off to the news
 * screen and finishes, either after three seconds or when Back is pressed. The level is read once
 * on a worker thread at start. After that it is updated from "battery_change" events that EventBus
 * delivers on a background thread. Both paths only store batteryLevel and post MSG_UPDATE_BATTERY,
 * so bubbleView's text is changed only when the handler runs the message. ChargingHandler holds
 * the activity weakly and routes each message through the static helpers to doHandlerMsg.
 * onDestroy clears all pending handler work so the delayed hand-off cannot run after teardown.
 */
package com.eldatix.clean.lockScreen.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.entity.CleanTaskConfigInfo;
import com.eldatix.clean.lockScreen.view.BubbleViscosity;
import com.eldatix.clean.manager.AppManager;
import app.util.AppUtil;
import com.eldatix.clean.util.CleanBackStartUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import com.eldatix.clean.manager.BackActivityManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CleanChargeingActivity extends BaseActivity {

    public BubbleViscosity bubbleView;
    public ChargingHandler handler;
    /**
     * Message code for reporting that this page was shown; it is queued one second after each
     * resume while the screen is on.
     */
    public static final int MSG_REPORT_BEHAVIOR = 18;
    public static final int MSG_UPDATE_BATTERY = 1;
    /**
     * Last known charge as a percentage after scaling; worker threads write it and the handler
     * reads it when MSG_UPDATE_BATTERY runs.
     */
    public int batteryLevel = 0;
    /**
     * Stays false only when the intent has no extras; if there are extras but the key is absent,
     * it reads as true. It is passed unchanged to the news activity.
     */
    public boolean headFunctionEntrance = false;
    /**
     * True only between onResume and the next onPause or onStop; it gates the behavior report.
     */
    public boolean resumed = false;
    public IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    public CleanTaskConfigInfo.ConfigListBean configInfo;

    @Override
    public int getContentViewId() {
        // These flags let the window appear over the keyguard; on 8.1 and later initViewAndData
        // also calls setShowWhenLocked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_chargeing;
    }

    @Override
    public void initViewAndData() {
        AppManager.finishOneActivityClass();
        BackActivityManager backActivityManager = new BackActivityManager();
        backActivityManager.finishBackActivityClass();
        AppManager.getAppManager().finishWithOutActivity(CleanChargeingActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            headFunctionEntrance = getIntent().getExtras().getBoolean("head_function_entrance", true);
            Serializable serializable = getIntent().getExtras().getSerializable("param_config");
            if (serializable != null) {
                configInfo = (CleanTaskConfigInfo.ConfigListBean) serializable;
            }
        }
        if (Constants.PRIVATE_LOG_CONTROLER){
            ToastUitl.show("充电动画",1);
        }
        // The handler must exist before registering for events and starting the battery task,
        // because both post to it and the event path skips work while it is null.
        handler = new ChargingHandler(this);
        EventBus.getDefault().register(this);
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanChargeingActivity-initView-290-- " + headFunctionEntrance);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,findViewById(R.id.v_tong_zhi_lan));
        bubbleView = (BubbleViscosity) obtainView(R.id.bv_anim);
        bubbleView.setShowText("");
        // Reads the level off the main thread; the result reaches the view only through the
        // handler message.
        ThreadTaskUtil.executeNormalTask("--CleanChargeingActivity_84--", new Runnable() {
            public void run() {
                updateBatteryLevel(CleanChargeingActivity.this);
            }
        });
        // After 3000 ms the activity opens the news screen (only if there is network) and
        // finishes; Back cancels this by clearing the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanChargeingActivity postDelayed 1");
                returnHome(CleanChargeingActivity.this);
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on a background thread, and it acts only on "battery_change" events that
     * carry an intent. For example, level 45 with scale 50 gives 45*100/50 = 90. Scale 0 or 100
     * keeps the raw level. A message is posted only when the value differs from batteryLevel, so
     * repeated broadcasts don't redraw.
     */
    public void onEventBackgroundThread(CleanEventBusEntity event) {
        if (handler != null && event != null && "battery_change".equals(event.getKey())) {
            if (event.getIntent() != null) {
                int level = event.getIntent().getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = event.getIntent().getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                if (scale != 0 && scale != 100) {
                    level = level * 100 / scale;
                }
                if (level != batteryLevel) {
                    batteryLevel = level;
                    Message message = handler.obtainMessage();
                    message.what = MSG_UPDATE_BATTERY;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Drops the pending three-second hand-off so openNewsAndFinish runs only once.
            handler.removeCallbacksAndMessages(null);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanChargeingActivity postDelayed 2");
            openNewsAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Removing first means that quick repeated resumes leave a single pending report.
        if (handler != null && AppUtil.checkScreenOn()) {
            handler.removeMessages(MSG_REPORT_BEHAVIOR);
            handler.sendEmptyMessageDelayed(MSG_REPORT_BEHAVIOR, 1000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    private void openNewsAndFinish() {
        // Without network the activity just finishes and opens nothing.
        if (NetworkUtil.hasNetWork()) {
            Intent newsIntent = new Intent();
            newsIntent.putExtra("lock_screen_scene_type", 2);
            newsIntent.putExtra("clean_action", "return_home");
            newsIntent.putExtra("head_function_entrance", headFunctionEntrance);
            newsIntent.putExtra("param_config", configInfo);
            newsIntent.setClass(CleanAppApplication.getInstance(), LockScreenBaiduNewsActivity.class);
            CleanBackStartUtil.getInstance().startActivityInBackground(CleanAppApplication.getInstance(), newsIntent, true);
        }
        // Zero animations make the finish happen without a visible transition.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 更新充电的百分比
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void refreshBatteryLevel() {
        // On API 21 and later the capacity property is already a percentage, so no scaling is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && handler != null) {
            //兼容21及以上的代码
            BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                Message message = handler.obtainMessage();
                message.what = MSG_UPDATE_BATTERY;
                handler.sendMessage(message);
            }
        } else {
            if (handler != null) {
                // Passing a null receiver returns the sticky battery intent without registering
                // anything. For example, level 3 with scale 4 gives 75.
                Intent batteryStatus = registerReceiver(null, batteryFilter);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                if (scale == 0 || scale == 100) {
                    batteryLevel = level;
                } else {
                    batteryLevel = level * 100 / scale;
                }
                Message message = handler.obtainMessage();
                message.what = MSG_UPDATE_BATTERY;
                handler.sendMessage(message);
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_BATTERY:
                if (bubbleView != null) {
                    bubbleView.setShowText(batteryLevel + "%");
                }
                break;
            case MSG_REPORT_BEHAVIOR:
                // A report queued before the user leaves is dropped if the activity is paused or
                // finishing when it fires.
                if (resumed && !this.isFinishing()) {
                    HttpClientController.reportCustomBehavior(CleanChargeingActivity.class.getName(), "");
                }
                break;
        }
    }

    public static class ChargingHandler extends Handler {
        /**
         * Weak so that pending delayed messages don't keep a destroyed activity alive; once it is
         * collected, messages are ignored.
         */
        public WeakReference<CleanChargeingActivity> activityRef;

        public ChargingHandler(CleanChargeingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanChargeingActivity.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    public static void dispatchMessage(CleanChargeingActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    public static void returnHome(CleanChargeingActivity activity) {
        activity.openNewsAndFinish();
    }

    public static void updateBatteryLevel(CleanChargeingActivity activity) {
        activity.refreshBatteryLevel();
    }
}
