/*
 * Starts Android method tracing only in the app's main process. It finds the current process name
 * by matching its pid among the running app processes, compares it with the package name, and
 * writes the trace to a timestamped file under the app's folder on external storage.
 */
package app.util;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ProcessTraceUtil
{
    /**
     * Linear search of the running processes. Returns null when the list is null or no entry has
     * the pid.
     */
    public static String getProcessNameByPid(int pid)
    {
        List processes = CleanAppApplication.getAm().getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        Iterator iterator = processes.iterator();
        while (iterator.hasNext())
        {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
            if (processInfo.pid != pid) {
                continue;
            }
            return processInfo.processName;
        }
        return null;
    }

    public static void startTrace(String fileName){

        LogUtil2.i(LogUtil2.TAG,"zhangsan","CleanAppApplication---startTrace --505-- " );
        String process = getProcessNameByPid(android.os.Process.myPid());

        // Secondary processes carry a suffixed name such as "package:service", which does not
        // equal the package name, so they are not traced.
        if (process != null
                && process.equals(CleanAppApplication.getInstance().getPackageName())) {
            LogUtil2.i(LogUtil2.TAG,"zhangsan","CleanAppApplication---startTrace --510-- " );
            // fileName "launch" gives ".../launch-<current millis>". The parent folder is not
            // created here.
            File traceFile = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Acmesoft/"
                    + CleanAppApplication.getInstance().getPackageName()
                    + "/"+fileName+"-" + System.currentTimeMillis());

            // Only starts tracing; nothing here stops it.
            Debug.startMethodTracing(traceFile.getAbsolutePath());
        }
    }
}
