package app.startup.task;

import android.content.Context;
import android.os.Process;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One step of the application's start. {@link InitDispatcher} fills context and mainProcessFlag,
 * picks the thread from runOn()/runOnMainThread(), waits for the tasks of dependsOn(), and marks
 * the task finished after run().
 */
public abstract class InitTask {

    public Context context;
    public boolean mainProcessFlag;
    volatile boolean finished;

    public abstract void run();

    public abstract String getName();

    public boolean isFinished() {
        return finished;
    }

    public ExecutorService runOn() {
        return TaskExecutors.getIOExecutor();
    }

    public boolean onlyInMainProcess() {
        return true;
    }

    public boolean needRunAsSoon() {
        return false;
    }

    /** Thread priority (android.os.Process) the task runs at off the main thread. */
    public int priority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    public boolean runOnMainThread() {
        return false;
    }

    public List<Class<? extends InitTask>> dependsOn() {
        return null;
    }
}
