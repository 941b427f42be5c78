package app.keepalive.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;

/**
 * Registers, for as long as the keep-alive service lives, the receiver of the system events that
 * can only be received at run time (time tick, screen on/off, battery, power, network).
 */
public class AliveBroadcastManager {
    private static AliveBroadcastManager instance;
    private Context context;
    private Context registeredIn;
    private CleanAppBroadcastReceiver receiver;

    public static synchronized AliveBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliveBroadcastManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void registerBoratcast() {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new CleanAppBroadcastReceiver();
        registeredIn = context;
        registeredIn.registerReceiver(receiver, filter);
    }

    public synchronized void unRegisterBoratcast() {
        if (receiver != null) {
            registeredIn.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
