package app.permission.core.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The activity a permission request is made from: the bridge screen is started from it.
 */
public class RequestHost {
    private final Activity activity;

    public RequestHost(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
