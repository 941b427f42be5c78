/*
 * Stand-in for the vivo push SDK (com.vivo.push.PushClient), which no registry serves. No push server can be had
 * here, so the device has no registration id (null).
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public String getRegId() {
        return null;
    }
}
