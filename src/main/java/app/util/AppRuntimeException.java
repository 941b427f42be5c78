package app.util;

/** Thrown by CrashHandler to leave its main-loop guard. */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
