/*
 * Starts Bugly crash reporting with the app key from the clean_bugly string resource and the
 * shared debug flag. The task names the shared CPU executor as where it runs, is limited to the
 * main process and is flagged to run as soon as possible.
 */
package app.startup.task;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;
import com.tencent.bugly.crashreport.CrashReport;

import app.util.CleanConfigKeys;
import app.startup.task.InitTask;
import app.startup.task.TaskExecutors;

import java.util.concurrent.ExecutorService;

public class BuglyInitTask extends InitTask {

    @Override
    public void run() {
        //bugly需要在主进程中初始化
        CrashReport.initCrashReport(context, CleanAppApplication.getInstance().getResources().getString(R.string.clean_bugly), CleanConfigKeys.debugMode);

    }

    @Override
    public String getName() {
        return "InitBuglyTask Bugly初始化";
    }

    @Override
    public ExecutorService runOn() {
        return TaskExecutors.getCPUExecutor();
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needRunAsSoon() {
        return true;
    }
}
