/*
 * Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk.PushManager), which no registry serves. No push server
 * can be had here, so the device has no push id (null).
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static String getPushId(Context context) {
        return null;
    }
}
