package app.util;

/**
 * Whether the app was left for the home screen and has not created a screen since: then the main
 * screen's next resume is a tap on the desktop icon.
 */
public class ActiveState {

    private static final ActiveState INSTANCE = new ActiveState();
    private volatile boolean active;

    public static ActiveState getInstance() {
        return INSTANCE;
    }

    public void setActive() {
        active = true;
    }

    public void setUnActive() {
        active = false;
    }

    public boolean getActive() {
        return active;
    }
}
