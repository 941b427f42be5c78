/*
 * Holds a process-wide singleton of ad settings: an on/off flag, a channel code and app
 * credentials kept as public mutable fields. The single method does no ad work and only shows a
 * toast when the debug flag is set.
 */
package app.util;

import android.app.Activity;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;

public class AdManager {

    private AdManager() {}

    /**
     * The nested holder class is initialised only on the first getInstance call, and the JVM's
     * class-initialisation locking keeps that single creation thread-safe.
     */
    private static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();

        private static AdManager get() {
            return INSTANCE;
        }

    }

    public static AdManager getInstance() {
        return InstanceHolder.get();
    }


    public boolean enabled = false;

    public String channelCode = "20";
    public String appId = "YOUR_APP_ID";
    public String appSecret = "YOUR_APP_SECRET";
    public String appKey = "YOUR_APP_KEY";

    /**
     * The activity argument is never used; in a non-debug build the call does nothing.
     */
    public void openAdwending(Activity activity) {
        if (CleanConfigKeys.isDebug) {
            Toast.makeText(CleanAppApplication.getInstance(),"已移除志鹏游戏sdk",Toast.LENGTH_SHORT).show();
        }
    }

}
