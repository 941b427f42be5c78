package app.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host shadow of the app's crash guard. On a phone CrashHandler.install keeps the main
 * thread alive by running a nested Looper.loop() from a posted message; under Robolectric the test
 * itself drives the main looper on that thread, so the nested loop would never return. Here install
 * only keeps the handler, and a crash reaches the test. Set for every test in robolectric.properties.
 */
@Implements(CrashHandler.class)
public class ShadowCrashHandler {

    @Implementation
    protected static synchronized void install(CrashHandler.ExceptionHandler exceptionHandler) {
        CrashHandler.installed = true;
        CrashHandler.handler = exceptionHandler;
    }
}
