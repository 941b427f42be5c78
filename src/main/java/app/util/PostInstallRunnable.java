/*
 * Handles the result of an InstallTask on the handler's thread. On success it only sends a
 * statistics request with "2". On failure it starts the normal installer for the task's file, sets
 * the task info's type to 2 and then sends the same request.
 */
package app.util;

import com.eldatix.clean.http.HttpClientController;

// 执行安装之后的操作
public class PostInstallRunnable implements Runnable{
    public final InstallTask installTask;
    public final boolean success;

    public PostInstallRunnable(InstallTask installTask, boolean success) {
        this.installTask = installTask;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            HttpClientController.statisticsRequest(installTask.info, "2");
        } else {
            AppUtil.installApkNormal(installTask.context, installTask.file);
            installTask.info.setType(2);
            HttpClientController.statisticsRequest(installTask.info, "2");
        }
    }
}
