/*
 * Stand-in for the Huawei push SDK's PushReceiver (com.huawei.hms.support.api.push.PushReceiver), which no registry
 * serves: a broadcast receiver that hands the token of a registration broadcast to onToken.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("device_token")) {
            byte[] token = intent.getByteArrayExtra("device_token");
            if (token != null) {
                onToken(context, new String(token), intent.getExtras());
            }
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
