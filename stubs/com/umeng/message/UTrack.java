/*
 * Stand-in for the Umeng push SDK's UTrack (not served by any registry): the click report of a push message is
 * logged; nothing is sent.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        Log.d("UTrack", "trackMsgClick " + (message == null ? null : message.msg_id));
    }
}
