/*
 * Shows a one-pixel window pinned to the top-left corner and records each launch in the config
 * prefs: the time of the latest show and three counters, each key ending in 1. It finishes itself
 * on resume once the screen is on.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util.LogUtil2;
import app.util.PrefsUtil2;

public class MangoActivity extends Activity {

    /**
     * Any exception while querying the power service is ignored, and the activity stays open.
     */
    private void finishIfScreenOn(String from) {
        try {
            if (((PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // With START|TOP gravity, x and y of 0 put the window in the corner, and a width and
        // height of 1 make it a single pixel.
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);


        // The concatenation gives the key clean_lock_screen_last_show1; the other keys get the
        // same suffix.
        String clean_key_lock_screen_last_show = "clean_lock_screen_last_show"+1;
        PrefsUtil2.getConfigPrefsUtil().putLong(clean_key_lock_screen_last_show, System.currentTimeMillis());

        String clean_key_lock_screen_show_times = "clean_lock_screen_show_times"+1;
        int times = PrefsUtil2.getConfigPrefsUtil().getInt(clean_key_lock_screen_show_times, 0);
        // Read-then-write with a default of 0, so the first launch stores 1; the hour and total
        // counters below work the same way.
        PrefsUtil2.getConfigPrefsUtil().putInt(clean_key_lock_screen_show_times, times + 1);

        // 锁屏显示次数（小时）
        String clean_key_lock_screen_show_times_hour = "clean_lock_screen_show_times_hour"+1;
        int timeshour = PrefsUtil2.getConfigPrefsUtil().getInt(clean_key_lock_screen_show_times_hour, 0);
        PrefsUtil2.getConfigPrefsUtil().putInt(clean_key_lock_screen_show_times_hour, timeshour + 1);


        // 总共多少次
        String clean_key_lock_screen_show_times_total = "clean_lock_screen_show_times_total"+1;
        int timestotal = PrefsUtil2.getConfigPrefsUtil().getInt(clean_key_lock_screen_show_times_total, 0);
        PrefsUtil2.getConfigPrefsUtil().putInt(clean_key_lock_screen_show_times_total, timestotal + 1);

        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE, "CleanPowerUtil OnePixelActivity enter ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes as soon as it resumes with the screen on, so it only outlasts a resume while
        // the screen is off.
        finishIfScreenOn("onResume");
    }
}
