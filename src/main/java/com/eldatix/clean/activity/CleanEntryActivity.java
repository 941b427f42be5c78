/*
 * Serves as the launcher entry: it sets a layout, then starts CleanSplashActivity and closes
 * itself, logging the elapsed time since CleanAppApplication.startTime at each step.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;

/**
 * CleanEntryActivity 入口
 */
public class CleanEntryActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.i(LogUtil2.isDebug, "InitTime", "CleanEntryActivity---onCreate----17--   = " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        setContentView(R.layout.clean_entry_activity);
        // 不是任务栈根且由桌面图标启动时，直接关闭入口
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }

        }
        // Posting to the decor view defers the hand-off until after onCreate returns. The
        // same-place enter and exit animations keep the switch from showing a transition.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.i(LogUtil2.isDebug, "InitTime", "CleanEntryActivity---run----36--   = ");
                Intent intent = new Intent(CleanEntryActivity.this, CleanSplashActivity.class);
                startActivity(intent);
                UmengAgent.onEvent(UmengAgent.dauCountsEntrance);
                finish();
                overridePendingTransition(R.anim.animation_stay, R.anim.animation_stay);
                LogUtil2.i(LogUtil2.isDebug, "InitTime", "CleanEntryActivity---run----44--   = ");
            }
        });
        LogUtil2.i(LogUtil2.isDebug, "InitTime", "CleanEntryActivity---onCreate----45--   = " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the user cannot leave during the short hand-off to the splash
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
