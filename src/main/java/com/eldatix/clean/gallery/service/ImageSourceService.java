/*
 * Background service that, once created, writes the sorted list from BitmapUtil.getSorListData
 * into a cache under CACHE_KEY at once and then at a fixed rate on one scheduler thread. onCreate
 * builds the schedule, onStartCommand asks to be restarted, and onDestroy stops the scheduler.
 */
package com.eldatix.clean.gallery.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.eldatix.clean.activity.CleanAppApplication;

import com.eldatix.clean.gallery.utils.CacheUtil;
import com.eldatix.clean.gallery.utils.BitmapUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 开启一个后台循环 定时缓存图片列表
 */
@SuppressLint("Registered")
public class ImageSourceService extends Service {
    public static final String CLASS_NAME = ImageSourceService.class.getName();

    public ScheduledExecutorService scheduler;

    public final static String CACHE_KEY = "cache_commonEntities";

    /**
     * Runs on the scheduler thread; if getSorListData or saveListCache throws, the executor
     * suppresses all later runs of this task.
     */
    public Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            List commonEntities = BitmapUtil.getSorListData();
            CacheUtil.saveListCache(CleanAppApplication.getInstance(), commonEntities, CACHE_KEY);
        }
    };

    public static void startService(Context context){
        context.startService(new Intent(context, ImageSourceService.class));
    }

    public static void stopService(Context context){
        context.stopService(new Intent(context, ImageSourceService.class));
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // A single thread is enough because fixed-rate runs of one task never overlap.
        scheduler = Executors.newScheduledThreadPool(1);
        // 每六小时执行一次
        scheduler.scheduleAtFixedRate(saveTask, 0, 6, TimeUnit.HOURS);

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and restarts the schedule.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a save in progress and drops queued runs.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

}
