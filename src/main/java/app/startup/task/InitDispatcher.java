package app.startup.task;

import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.util.LogUtil2;

/**
 * Runs the start tasks the Application adds: tasks that need to run at once go first, a task waits
 * for the tasks it depends on, main-thread tasks run inside start(), the others on their executor.
 * Tasks meant for the main process only are skipped in other processes.
 */
public class InitDispatcher {

    private final Context context;
    private final boolean mainProcess;
    private final List<InitTask> tasks = new ArrayList<>();
    private final Map<Class<?>, CountDownLatch> done = new HashMap<>();

    public InitDispatcher(Context context, boolean mainProcess) {
        this.context = context;
        this.mainProcess = mainProcess;
    }

    public InitDispatcher add(InitTask task) {
        task.context = context;
        task.mainProcessFlag = mainProcess;
        tasks.add(task);
        done.put(task.getClass(), new CountDownLatch(1));
        return this;
    }

    public void start() {
        List<InitTask> ordered = new ArrayList<>();
        for (InitTask task : tasks) {
            if (task.needRunAsSoon()) ordered.add(task);
        }
        for (InitTask task : tasks) {
            if (!task.needRunAsSoon()) ordered.add(task);
        }
        for (final InitTask task : ordered) {
            if (task.onlyInMainProcess() && !mainProcess) {
                done.get(task.getClass()).countDown();
                continue;
            }
            if (task.runOnMainThread()) {
                execute(task);
            } else {
                task.runOn().execute(new Runnable() {
                    @Override
                    public void run() {
                        Process.setThreadPriority(task.priority());
                        execute(task);
                    }
                });
            }
        }
    }

    private void execute(InitTask task) {
        try {
            List<Class<? extends InitTask>> deps = task.dependsOn();
            if (deps != null) {
                for (Class<? extends InitTask> dep : deps) {
                    CountDownLatch latch = done.get(dep);
                    if (latch != null) latch.await();
                }
            }
            task.run();
        } catch (Throwable e) {
            LogUtil2.iCatch(LogUtil2.TAG, "InitTime", "InitDispatcher " + task.getName(), e);
        } finally {
            task.finished = true;
            done.get(task.getClass()).countDown();
        }
    }
}
