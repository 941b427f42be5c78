package app.permission.core.notify;

import android.content.Context;
import android.os.Handler;

/**
 * Carries "the system answered" from the bridge screen back to the request waiting for it. The
 * request is woken on the main thread after the bridge has closed.
 */
public final class PermissionResultNotifier {

    public interface Listener {
        void onResult();
    }

    private static Listener pending;

    private PermissionResultNotifier() {
    }

    /** The request that waits for the next answer; a newer request replaces an older one. */
    public static synchronized void register(Listener listener) {
        pending = listener;
    }

    public static void send(Context context) {
        final Listener listener;
        synchronized (PermissionResultNotifier.class) {
            listener = pending;
            pending = null;
        }
        if (listener != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult();
                }
            });
        }
    }
}
