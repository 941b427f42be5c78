package app.clean.core.state;

/** Set once one of the app's own screens (not a lock-screen or ad page) has been in front. */
public class AppForegroundState {
    public static volatile boolean appResumed;
}
