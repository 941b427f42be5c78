package app.startup.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread pools the start tasks run on: a CPU-sized one and an unbounded one for I/O. */
public class TaskExecutors {

    private static final int CPU_COUNT = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
    private static ExecutorService cpuExecutor;
    private static ExecutorService ioExecutor;

    public static synchronized ExecutorService getCPUExecutor() {
        if (cpuExecutor == null) {
            cpuExecutor = Executors.newFixedThreadPool(CPU_COUNT);
        }
        return cpuExecutor;
    }

    public static synchronized ExecutorService getIOExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newCachedThreadPool();
        }
        return ioExecutor;
    }
}
