/*
 * Handles a range of system broadcasts: connectivity, time ticks, time, zone and date changes,
 * screen on and off, battery level and power cable. It runs two independent if-chains on the
 * action, one for time and network and one for screen and power. Each branch hands off to
 * EventBus, a controller or a background activity start. Static timestamps throttle repeated
 * broadcasts across receiver instances.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.lockScreen.activity.CleanChargeingActivity;
import com.eldatix.clean.lockScreen.activity.CleanPowerNoticeActivity;
import com.eldatix.clean.service.ScreenOffRunningService;
import com.eldatix.clean.util.CleanBackStartUtil;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.NetChangeUtil;
import app.util.PushNotifyUtil;
import app.dalmelia.DalmeLiaController;
import app.clean.support.AdContract;

import de.greenrobot.event.EventBus;

public class CleanAppBroadcastReceiver extends BroadcastReceiver {
    public Handler handler;
    public boolean initialized = false;
    public Intent intent;
    public Context context;
    /**
     * Static, so the 500 ms battery throttle still applies when a new receiver instance handles
     * the next broadcast.
     */
    public static long lastBatteryChangeTime;
    /** Cleared when a lock screen opens. */
    public static long lockScreenPendingTime;
    public static long lastTriggerTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.intent = intent;
        this.context = context;
        if (intent == null) {
            return;
        }
        Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new CleanEventBusEntity("connet_state_change", intent));
        }
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK) || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            LogUtil2.i(LogUtil2.MAIN_TAG, "devuser", "TimerBroadcastReceiver---onReceive ---- 76 -- 一分钟");
            LogUtil2.i(LogUtil2.MAIN_TAG, "devuser", "TimerBroadcastReceiver---onReceive enter");

            // Skips the guide notification if the last one was shown less than 30 000 ms ago. This
            // return also ends onReceive, but a time action would match nothing in the second
            // chain anyway.
            if (System.currentTimeMillis() - PushNotifyUtil.lastGuideTime < 30 * 1000) return;
            PushNotifyUtil.showGuideNotification(CleanAppApplication.getInstance());

        } else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)
                || intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            LogUtil2.i(LogUtil2.MAIN_TAG, "devuser", "TimerBroadcastReceiver---onReceive ---- 76 -- " + intent.getAction());
            DalmeLiaController.isDalmeLia = false;

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "HttpClientController connectivity action");
            NetChangeUtil.getInstance().doConnetChange(context, intent);
        }

        // This chain is separate from the one above, so its actions are checked whatever matched
        // earlier.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            AdContract.setScreenState(true);

        }
        else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-SCREEN_OFF");
            // Records that the screen is off and lets AdContract act on it according to its
            // config.
            AdContract.setScreenState(false);
            AdContract.getInstance().showOnePixAliveByConfig();
            ScreenOffRunningService.startSerivce(context);
        }
        else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Battery broadcasts that come within 500 ms of the last accepted one are dropped. The
            // timestamp moves only when a broadcast is accepted, so broadcasts at 1000, 1300 and
            // 1600 ms are accepted, dropped and accepted.
            if (System.currentTimeMillis() - lastBatteryChangeTime < 500) {
                return;
            }
            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-BATTERY_CHANGED");
            if (handler == null) {
                handler=new Handler();
            }
            lastBatteryChangeTime = System.currentTimeMillis();
            EventBus.getDefault().post(new CleanEventBusEntity("battery_change", intent));
        }
        else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            // The click debounce helper is reused here to ignore power-connected broadcasts that
            // arrive in quick succession.
            if(AppUtil.isFastClick()){
                return;
            }


            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-POWER_CONNECTED");
            // The toast shows when the target SDK is exactly 21, or otherwise when
            // powerToastEnabled is set.
            if (context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion == 21) {
                Toast.makeText(CleanAppApplication.getInstance(), "连接电缆", Toast.LENGTH_SHORT).show();
            } else if (CleanConfigKeys.powerToastEnabled) {
                Toast.makeText(CleanAppApplication.getInstance(), "连接电缆", Toast.LENGTH_SHORT).show();
            }
            // Opens the charging screen from the background each time the cable is connected,
            // whether or not a toast was shown.
            CleanBackStartUtil.getInstance().startActivityInBackground(context, new Intent(context, CleanChargeingActivity.class), true);
        }
        else if (Intent.ACTION_BATTERY_LOW.equals(intent.getAction())) {
            // A low-battery broadcast opens the power notice screen.
            CleanBackStartUtil.getInstance().startActivityInBackground(context, new Intent(context, CleanPowerNoticeActivity.class), true);
        }
        else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanPowerUtil-POWER_DISCONNECTED");
            if (context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion == 21) {
                Toast.makeText(CleanAppApplication.getInstance(), "拔出电缆", Toast.LENGTH_SHORT).show();
            } else if (CleanConfigKeys.powerToastEnabled) {
                Toast.makeText(CleanAppApplication.getInstance(), "拔出电缆", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void checkGdtInsBackDesktop() {
    }


}
