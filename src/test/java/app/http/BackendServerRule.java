package app.http;

import android.Manifest;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the replacement server (stubs/server) for a test on a free loopback port, and points the
 * app's host setting at it, as backend_base_url points it at the server of the README. A rule made
 * by onOwnData() runs it on a copy of the data, into which the test writes its own files (a paid
 * member's member_info.json, a newer version).
 */
public class BackendServerRule extends ExternalResource {

    /** A paid member's state (member_info.json), a year ahead. */
    public static final String PAID = "{\"userLevel\":1,\"packageType\":2,\"vipRemainDays\":300,\"expireDate\":\"2099-01-01 00:00:00\"}";

    public ReplacementServer server;
    private TemporaryFolder ownData;

    public static BackendServerRule onOwnData() {
        BackendServerRule rule = new BackendServerRule();
        rule.ownData = new TemporaryFolder();
        return rule;
    }

    /** Writes a file of the server's own data; the next answer reads it. */
    public void write(String name, String json) throws IOException {
        Files.write(new File(ownData.getRoot(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(File from, File to) throws IOException {
        for (File f : from.listFiles()) {
            File copy = new File(to, f.getName());
            if (f.isDirectory()) {
                copy.mkdir();
                copy(f, copy);
            } else {
                Files.copy(f.toPath(), copy.toPath());
            }
        }
    }

    @Override
    protected void before() throws Throwable {
        File data = new File("stubs/server/data");
        if (ownData != null) {
            ownData.create();
            copy(data, ownData.getRoot());
            data = ownData.getRoot();
        }
        server = new ReplacementServer(0, data);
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
        if (ownData != null) {
            ownData.delete();
        }
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
