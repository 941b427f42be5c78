package app.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.eldatix.clean.activity.CleanAppApplication;

/** Battery state read from the system's sticky battery broadcast. */
public class BatteryStatusUtil {

    public static boolean getChargeStatusCharging() {
        Intent battery = CleanAppApplication.getInstance().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
    }
}
