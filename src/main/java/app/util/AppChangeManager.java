/*
 * Singleton that handles package-change intents by extracting a package name from the intent's
 * data string. The nested holder class creates the single instance when getInstance first touches
 * it.
 */
package app.util;

import android.content.Intent;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;

public class AppChangeManager {


    public AppChangeManager() {

    }

    public static class AppChangeHolder {
        public static final AppChangeManager INSTANCE = new AppChangeManager();

        public static AppChangeManager get() {
            return INSTANCE;
        }

    }

    public static AppChangeManager getInstance() {

        return AppChangeHolder.get();
    }

    /**
     * Returns at once on a null intent. Otherwise it puts the extracted name, which may be empty,
     * into a new intent under "clean_data" and logs it.
     */
    public void doAppChangeReceive(Intent intent) {

        if (null == intent) {
            return;
        }
        String packageName = "";
        // The first 8 characters are dropped, so "package:com.x" gives "com.x". A data string of 8
        // characters or fewer leaves packageName empty.
        if (intent.getDataString() != null && intent.getDataString().length() > 8) {
            packageName = intent.getDataString().substring(8);
            boolean isReplace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        }
        Intent intent1 = new Intent();
        intent1.putExtra("clean_data", packageName);
        LogUtil2.d(LogUtil2.DEBUG, LogUtil2.TAG, "HttpClientController AppStateReceiver ------: " + packageName);

        if (!TextUtils.isEmpty(packageName) && packageName.equals(CleanAppApplication.appCache)) {
        }
    }

}
