package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtil2;

/**
 * Registered by the keep-alive service for network changes and boot. The code gives it no work
 * beyond noting the event; it keeps the registration the service makes.
 */
public class UmengNotificationCancelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "UmengNotificationCancelReceiver-onReceive " + (intent == null ? null : intent.getAction()));
    }
}
