package com.eldatix.clean.wxclean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the "WeChat/QQ lists changed" broadcast (extra "clean_data" = the category code);
 * each page subclasses it with its own refresh. REFRESH_ACTION is the same action.
 */
public class WxNotifyRefrshReceiver extends BroadcastReceiver {
    public static final String ACTION_REFRESH = "com.eldatix.clean.action.WX_LIST_REFRESH";
    public static final String REFRESH_ACTION = ACTION_REFRESH;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
