package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.util.AppUtil;

/**
 * The hidden test screen reached from feedback with the test phrase: it shows which build is
 * installed (version name and code), nothing it could change.
 */
public class CleanTestControlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("V" + AppUtil.getAppVersionName(this) + " (" + AppUtil.getAppVersionCode(this) + ")");
        setContentView(text);
    }
}
