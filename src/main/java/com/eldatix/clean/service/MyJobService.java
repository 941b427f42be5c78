package com.eldatix.clean.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.support.annotation.RequiresApi;

import app.util.LogUtil2;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    public static final int JOB_ID = 234562;

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil2.i(LogUtil2.LOG_TAG,"devuser","MyJobService---onCreate ---- 20 -- ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LogUtil2.e(LogUtil2.LOG_TAG,"devuser","MyJobService---onStartJob ---- 17 -- ");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        LogUtil2.e(LogUtil2.LOG_TAG,"devuser","MyJobService---onStopJob ---- 23 -- ");
        return true;
    }
}
