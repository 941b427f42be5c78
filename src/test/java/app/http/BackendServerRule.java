package app.http;

import android.Manifest;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import server.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the replacement server (stubs/server) for a test on a free loopback port, and points the
 * app's host setting at it, as backend_base_url points it at the server of the README.
 */
public class BackendServerRule extends ExternalResource {

    public ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        server = new ReplacementServer(0, new File("stubs/server/data"));
        server.start();
        // granted on install on a device; the app asks for it before each network call
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ApiHost.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        // Retrofit services built for an earlier test's server are dropped
        ApiClient.instances.clear();
    }

    @Override
    protected void after() {
        stop();
        // calls still running fail now (their server is gone); their replies stay in this test
        com.eldatix.clean.FreshProcess.awaitCallsEnded();
        ApiHost.baseUrl = null;
        ApiClient.instances.clear();
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs main-thread callbacks until the condition holds (500 rounds, and 60 s on a slow machine). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + 60000000000L;
        for (int i = 0; !done.call() && (i < 500 || System.nanoTime() < end); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }
}
