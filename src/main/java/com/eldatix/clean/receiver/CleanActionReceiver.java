package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.service.NotifyCleanService;

/**
 * Receives the app's own action broadcast android.intent.action.SHYZ_TOUTIAO (registered by the
 * keep-alive service; FloatService extends it for its float states). Key cleanNotifyService with
 * action clearData empties the notification-clean list, also while its listener is not bound.
 */
public class CleanActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"android.intent.action.SHYZ_TOUTIAO".equals(intent.getAction())) {
            return;
        }
        if ("cleanNotifyService".equals(intent.getStringExtra("key")) && "clearData".equals(intent.getStringExtra("action"))) {
            NotifyCleanService.clearData();
        }
    }
}
