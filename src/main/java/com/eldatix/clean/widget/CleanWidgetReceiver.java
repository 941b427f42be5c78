/*
 * Marks the widget as installed on every broadcast it is sent, whatever the action, and logs the
 * current time along with the action.
 */
package com.eldatix.clean.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtil2;
import app.widget.WidgetUtils;

public class CleanWidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WidgetUtils.putWidgetInstall(true);
        LogUtil2.d(LogUtil2.enabled,LogUtil2.defaultTag,"CleanWidget receiver time" + System.currentTimeMillis() + " action= " + intent.getAction());
    }
}
