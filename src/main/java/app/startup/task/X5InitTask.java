/*
 * Startup task with an empty run() at priority 19, not restricted to the main process.
 */
package app.startup.task;

import app.startup.task.InitTask;

public class X5InitTask extends InitTask {

    @Override
    public void run() {
    }

    @Override
    public String getName() {
        return "QQ x5 初始化";
    }

    @Override
    public int priority() {
        return 19;
    }

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }
}
