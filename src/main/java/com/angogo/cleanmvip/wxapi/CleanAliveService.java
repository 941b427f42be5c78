package com.angogo.cleanmvip.wxapi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldatix.clean.service.CleanRealAliveService;

/**
 * The keep-alive service started by the main screen and the network receiver (its name is looked
 * up in running-service checks); it starts the real keep-alive service.
 */
public class CleanAliveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService(new Intent(this, CleanRealAliveService.class));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
