/*
 * Reacts to connectivity broadcasts with network-dependent upkeep. When a network is present, it
 * triggers app recommendations at most once an hour and starts or stops the floating service
 * according to preferences. On Wi-Fi it also resumes downloads and requests the Wi-Fi first URL at
 * most once a day. Whatever the network state, it then starts CleanAliveService if it is not
 * running. Both throttles use values persisted through PrefsUtil2, so they hold across receiver
 * instances.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.angogo.cleanmvip.wxapi.CleanAliveService;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.service.FloatService;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.PushNotifyUtil;
import app.util.ServiceUtils;
import app.util.TimeUtils;

/**
 * 网络变化
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    public ConnectionChangeReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (NetworkUtils.hasNetWork()) {
            //网络连接时的操作
            if (System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("clean_pushdata_time_long", 0) > 3600000) {
                PrefsUtil2.getInstance().putLong("clean_pushdata_time_long", System.currentTimeMillis());
                PushNotifyUtil.doRecommentApp();
            }
            manageFloatService();
            if (NetworkUtils.hasNetWork() && NetworkUtils.isWifi()){
                DownloadManager.getInstance().resumeAllDownload();
                checkWifiFirstUrl(context);
            }
        }
        // This check sits outside the network branch, so the keep-alive service is restarted on
        // every connectivity broadcast, including disconnects.
        if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.angogo.cleanmvip.wxapi.CleanAliveService")) {
            ServiceUtils.startServiceCompat(context, CleanAliveService.class, false, ConnectionChangeReceiver.class);
        }
    }

    /**
     * Compares today's day value from TimeUtils with the stored clean_wifi_first value, so a
     * request is attempted at most once per day. The day is stored even when clean_wifi_url_switch
     * is off, so turning the switch on later that day waits until the next day.
     */
    private void checkWifiFirstUrl(Context context) {
        int currDay = TimeUtils.getTimeByDay();
        int lastDay = PrefsUtil2.getInstance().getInt("clean_wifi_first", 0);
        if (currDay > lastDay) {
            PrefsUtil2.getInstance().putInt("clean_wifi_first", TimeUtils.getTimeByDay());
            boolean wifiUrlSwitch = PrefsUtil2.getInstance().getBoolean("clean_wifi_url_switch", false);
            if (wifiUrlSwitch) {
                HttpClientController.getWifiFirstUrl();
            }

        }
    }

    private void manageFloatService() {
        // The floating service is wanted when either the xfkSwitch key or the float_setting
        // preference is true; otherwise it is stopped.
        boolean floatSwitch = PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.xfkSwitch, false) || PrefsUtil2.getInstance().getBoolean("float_setting");
        if (!floatSwitch) {
            Intent floatIntent = new Intent(CleanAppApplication.getInstance(), FloatService.class);
            CleanAppApplication.getInstance().stopService(floatIntent);
        } else {
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                ServiceUtils.startServiceCompat(CleanAppApplication.getInstance(), FloatService.class, false, ConnectionChangeReceiver.class);
            }
            // float_news_http_time is set on the first enabled pass and afterwards refreshed only
            // once more than an hour has passed since the stored value.
            if (PrefsUtil2.getInstance().getLong("float_news_http_time", 0) == 0) {
                PrefsUtil2.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
            } else {
                if (System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("float_news_http_time", 0) > 60 * 60 * 1000) {
                    PrefsUtil2.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                }
            }

        }
    }

}
