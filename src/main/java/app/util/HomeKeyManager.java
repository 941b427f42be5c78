package app.util;

import com.eldatix.clean.activity.CleanAppApplication;

import app.http.HomeKeyListener;

/**
 * Notes presses of the home key (through HomeKeyListener, registered on the first check): when it
 * was last pressed, and whether the app has been left with it since the state was cleared.
 */
public class HomeKeyManager implements HomeKeyListener.OnHomeBtnPressListener {

    private static final HomeKeyManager INSTANCE = new HomeKeyManager();
    private HomeKeyListener listener;
    private volatile boolean homePressed;
    private volatile long homeKeyLastTime;

    public static HomeKeyManager getInstance() {
        return INSTANCE;
    }

    /** Called when a screen pauses: makes sure the home key is being listened to. */
    public synchronized void checkHomeAction() {
        if (listener == null && CleanAppApplication.getInstance() != null) {
            listener = new HomeKeyListener(CleanAppApplication.getInstance());
            listener.setOnHomeBtnPressListener(this);
            listener.registerHome();
        }
    }

    @Override
    public void onHomeBtnPress() {
        homePressed = true;
        homeKeyLastTime = System.currentTimeMillis();
        ActiveState.getInstance().setActive();
    }

    @Override
    public void onRecentBtnPress() {
    }

    public boolean getHomeKeyCheckResult() {
        return homePressed;
    }

    public void clearHomeKeyState() {
        homePressed = false;
    }

    public long getHomeKeyLastTime() {
        return homeKeyLastTime;
    }
}
