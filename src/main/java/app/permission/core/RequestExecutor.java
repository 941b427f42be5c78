package app.permission.core;

/** Goes on with a pending permission request, or drops it. */
public interface RequestExecutor {
    void execute();

    void cancel();
}
