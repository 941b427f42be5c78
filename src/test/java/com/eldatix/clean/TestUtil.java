package com.eldatix.clean;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: test files, and waiting on background work. */
public class TestUtil {

    public static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /**
     * Runs main-thread work, moving its clock on, until the condition holds (background tasks post
     * their results there): 300 rounds, and 60 s on a slow machine.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + 60000000000L;
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 300 || System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
