package app.clean.core.message;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler that delayed app-wide messages are posted to; a screen starting cancels them. */
public class DelayedMessageHandler extends Handler {

    private static DelayedMessageHandler instance;

    private DelayedMessageHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized DelayedMessageHandler getInstance() {
        if (instance == null) {
            instance = new DelayedMessageHandler();
        }
        return instance;
    }
}
