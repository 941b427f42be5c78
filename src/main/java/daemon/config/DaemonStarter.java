package daemon.config;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.eldatix.clean.service.MyJobService;

/**
 * Keeps a daemon service's process coming back: schedules the app's job service to run every
 * interval seconds (the system stretches short intervals to its own minimum), which wakes the
 * process when it was killed.
 */
public class DaemonStarter {

    public static void run(Service service, Class<? extends Service> daemonClass, int intervalSeconds) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) service.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(MyJobService.JOB_ID, new ComponentName(service, MyJobService.class))
                .setPeriodic(intervalSeconds * 1000L)
                .build();
        scheduler.schedule(job);
    }
}
