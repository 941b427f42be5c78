package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/** Starting the app's services the way the running Android version allows. */
public class ServiceUtils {

    /** From Android 8 a service started from the background must go to the foreground. */
    public static boolean isAbTestForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void startServiceCompat(Context context, Class<?> service, boolean foreground, Class<?> caller) {
        startServiceCompat(context, new Intent(context, service), foreground, caller);
    }

    /** Starts the service (as a foreground service where the system needs one); caller is logged. */
    public static void startServiceCompat(Context context, Intent intent, boolean foreground, Class<?> caller) {
        try {
            if ((foreground || isAbTestForeground()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, "ServiceStart", "ServiceUtils startServiceCompat from " + (caller == null ? "" : caller.getSimpleName()), e);
        }
    }

    /** Whether the user allowed this app to read notifications. */
    public static boolean isNotificationListenerServiceOpen(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return !TextUtils.isEmpty(listeners) && listeners.contains(context.getPackageName());
    }
}
