/*
 * On the boot broadcast, starts DaemonService through the ServiceUtils compatibility helper and
 * passes this receiver's class as the caller.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.service.DaemonService;

import app.util.ServiceUtils;

/**
 * 开机广播处理
 */
public class BootBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "BootBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceUtils.startServiceCompat(context, DaemonService.class, false, BootBroadcastReceiver.class);
    }
}
