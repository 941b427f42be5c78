package com.eldatix.clean.http;

import android.net.Uri;
import android.os.Looper;

import com.eldatix.toutiao.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import server.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the replacement server (stubs/server) for a test, on the port of the app's host setting.
 */
public class BackendServerRule extends ExternalResource {

    public ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.backend_base_url)).getPort();
        server = new ReplacementServer(port, new File("stubs/server/data"));
        server.start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs main-thread callbacks until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }
}
