package app.startup.task;

import com.eldatix.clean.activity.CleanAppApplication;

import app.startup.task.InitTask;

import org.xutils.x;

public class XUtilsInitTask extends InitTask {

    @Override
    public void run() {
        x.Ext.init(CleanAppApplication.getInstance());
        x.Ext.setDebug(false);
    }

    @Override
    public String getName() {
        return "InitXUtilsTask xutils 初始化";
    }

    @Override
    public int priority() {
        return 19;
    }

    /** xUtils must know the Application before the first request, which the first screen sends. */
    @Override
    public boolean runOnMainThread() {
        return true;
    }

    /**
     * Runs in every process, not just the main one. Debug output stays off even when
     * CleanConfigKeys.debugMode is true.
     */
    @Override
    public boolean onlyInMainProcess() {
        return false;
    }
}
