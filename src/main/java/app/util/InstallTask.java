/*
 * Runs an APK install-and-verify step on whatever thread executes it, then posts a
 * PostInstallRunnable with the boolean result to the given Handler, so follow-up work runs on that
 * handler's thread.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import com.eldatix.clean.download.DownloadTaskInfo;

import java.io.File;

// 安装并且验证
public final class InstallTask implements Runnable{
    public final DownloadTaskInfo info;
    public final Handler handler;
    public final Context context;
    public final File file;

    public InstallTask(DownloadTaskInfo info, Handler handler, Context context, File file) {
        this.info = info;
        this.handler = handler;
        this.context = context;
        this.file = file;
    }

    @Override
    public void run() {
        // Passes the saved path, package name, file name and version code from info; the returned
        // boolean decides which branch PostInstallRunnable takes.
        boolean install = AppUtil.installAndVerifyApk(info.getFileSavePath(), info.getPackName(),info.getFileName(), info.getVerCode());
        handler.post(new PostInstallRunnable(this,install));
    }
}
