package com.seldeno.next.common.commonutils;

import android.os.Process;

import app.util.TaskExecutor;

/**
 * Runs work that may wait (start-up fetches and the like) on the shared task pool at background priority.
 */
public class BackTaskUtil {

    public static void addBackTask(String name, final Runnable task) {
        TaskExecutor.executeNormalTask(name, new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    task.run();
                } finally {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                }
            }
        });
    }
}
