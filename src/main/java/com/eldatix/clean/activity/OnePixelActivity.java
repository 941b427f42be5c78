/*
 * Opens a one-by-one pixel window in the top-left corner, records the visit in config preferences,
 * and finishes as soon as it is resumed while the screen is on. onCreate stores the last-show time
 * and adds one to each of three counters. onResume calls finishIfScreenOn, which queries
 * PowerManager and swallows any exception, so a failed lookup just leaves the activity open.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class OnePixelActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(android.view.Gravity.START | android.view.Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

        // Every key ends in the literal suffix 1, for example clean_lock_screen_show_times1, and
        // code reading these values must use the same suffixed names.
        String key = "clean_lock_screen_last_show" + 1;
        PrefsCleanUtil.getConfigPrefsUtil().putLong(key, System.currentTimeMillis());

        key = "clean_lock_screen_show_times" + 1;
        // A missing counter reads as 0, so the first visit stores 1 in each of the three counters.
        int showTimes = PrefsCleanUtil.getConfigPrefsUtil().getInt(key, 0);
        PrefsCleanUtil.getConfigPrefsUtil().putInt(key, showTimes + 1);

        key = "clean_lock_screen_show_times_hour" + 1;
        showTimes = PrefsCleanUtil.getConfigPrefsUtil().getInt(key, 0);
        PrefsCleanUtil.getConfigPrefsUtil().putInt(key, showTimes + 1);
        key = "clean_lock_screen_show_times_total" + 1;
        showTimes = PrefsCleanUtil.getConfigPrefsUtil().getInt(key, 0);
        PrefsCleanUtil.getConfigPrefsUtil().putInt(key, showTimes + 1);

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanPowerUtil OnePixelActivity enter ");

    }

    @Override
    public void onResume() {
        super.onResume();
        finishIfScreenOn("onResume");
    }

    private void finishIfScreenOn(String stage) {
        try {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (pm.isScreenOn()) {
                finish();
            }
        } catch (Exception e) {

        }

    }
}
