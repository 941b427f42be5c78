package com.eldatix.clean.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Starts a screen while the app may be in the background: through a PendingIntent (which the
 * system lets a background app send), else directly, in a new task when asked.
 */
public class CleanBackStartUtil {
    private static final CleanBackStartUtil INSTANCE = new CleanBackStartUtil();

    public static CleanBackStartUtil getInstance() {
        return INSTANCE;
    }

    public void startActivityInBackground(Context context, Intent intent, boolean newTask) {
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            PendingIntent.getActivity(context, intent.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }

    /** Starts the screen in its own task, from the application context. */
    public void startWithTask(Intent intent, boolean newTask) {
        startActivityInBackground(CleanAppApplication.getInstance(), intent, newTask);
    }
}
