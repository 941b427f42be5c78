package com.seldeno.next.common.commonutils;

import app.util.TaskExecutor;

/**
 * The common module's name for the app's shared task pool.
 */
public class ThreadPool {

    public static void executeNormalTask(Runnable task) {
        TaskExecutor.executeNormalTask("ThreadPool", task);
    }
}
