package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs the app's background work (scans, deletes, reports) on a shared pool of named threads. */
public class TaskExecutor {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "clean-task-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void executeNormalTask(final String name, final Runnable task) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "TaskExecutor " + name, e);
                }
            }
        });
    }
}
