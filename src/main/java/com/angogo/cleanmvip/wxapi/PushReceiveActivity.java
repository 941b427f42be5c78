package com.angogo.cleanmvip.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.eldatix.clean.util.PushReceiveUtil;

/**
 * Opened by a phone maker's push channel when the user taps a push message: the message (extra
 * "body") is routed like any other push click, then the page closes.
 */
public class PushReceiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PushReceiveUtil().doUmengManufacturerPushReceive(this, getIntent());
        finish();
    }
}
