/*
 * Logs each broadcast it receives and reads the integer preference clean_8_send_shortcust_who;
 * neither the value 1 nor the value 0 leads to any further action here.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.LogUtil2;
import app.util.PrefsUtil2;

public class CleanShortCustReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG,"CleanShortCustReceiver---onReceive ---- 1");
        if (PrefsUtil2.getInstance().getInt("clean_8_send_shortcust_who")==1){
        }else if (PrefsUtil2.getInstance().getInt("clean_8_send_shortcust_who")==0){

        }
    }
}
