package app.util;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric host shadow: SystemClock.sleep on a background thread waits for real, as on a phone.
 * Robolectric's own sleep moves its clock at once from any thread, so the app's background loops
 * (scans, keep-alive and lock-screen clocks sleeping 1 s or 60 s) spin and push the clock of the
 * test running at that moment, often a later test: its delayed main-thread messages (the splash's
 * 2 s jump) then run early. On the main (test) thread sleep still moves the test clock.
 * Set for every test in robolectric.properties.
 */
@Implements(SystemClock.class)
public class ShadowSystemClockSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        // as SystemClock.sleep: not cut short by an interrupt, which is kept for the caller
        long end = System.nanoTime() + millis * 1000000L;
        boolean interrupted = false;
        for (long left = millis * 1000000L; left > 0; left = end - System.nanoTime()) {
            try {
                Thread.sleep(left / 1000000L, (int) (left % 1000000L));
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
