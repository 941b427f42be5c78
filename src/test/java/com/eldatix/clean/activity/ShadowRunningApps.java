package com.eldatix.clean.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** Test host: apps running a service, each using 2 MB, which Robolectric's ActivityManager lacks. */
@Implements(ActivityManager.class)
public class ShadowRunningApps extends ShadowActivityManager {

    public static void run(String... packages) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(packages[i], packages[i] + ".Service");
            info.pid = 2000 + i;
            info.uid = 10100 + i;
            services.add(info);
        }
        org.robolectric.Shadows.shadowOf((ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(services);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].otherPss = 2048;
        }
        return infos;
    }
}
