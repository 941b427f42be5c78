package com.eldatix.clean.files;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadCallback;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.clean.adapter.DownloadingAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads: an app download that fails is listed as not done on the download tasks screen; one
 * whose file fails the check is fetched once more and stays in the download table; a system
 * download installs its own APK when the system reports it complete, not another one; a task whose
 * file is missing offers to resume; a pushed app whose version code is no whole number is still
 * downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends FilesTestBase {

    @Test
    public void aFailedDownloadIsListedAsNotDone() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            final DownloadTaskInfo task = download(server, "/missing.apk");
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return task.getState() == DownloadState.FAILURE;
                }
            });
            assertEquals(1, com.eldatix.clean.download.DownloadManager.getInstance().getDownloadFailTaskCount());

            DownloadTaskActivity activity = Robolectric.buildActivity(DownloadTaskActivity.class).setup().get();
            settle(200);
            assertTrue(activity.doingFragment.tasks.contains(task));
            assertTrue(!activity.doneFragment.doneTasks.contains(task));
            // its row names the app, and its delete asks about it by name
            View row = ((ListView) activity.doingFragment.getView().findViewById(R.id.lv_task_download_doing)).getChildAt(0);
            assertEquals("某应用", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
            row.findViewById(R.id.btn_del).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            com.eldatix.clean.download.DownloadManager.getInstance().removeDownload(task);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anApkFailingItsCheckIsFetchedOnceMoreAndKeptForTheNextStart() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final int[] requests = {0};
        server.createContext("/some.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // first three bytes that are no APK, so the check fails; then nothing
                if (requests[0]++ == 0) {
                    exchange.sendResponseHeaders(200, 3);
                    exchange.getResponseBody().write(new byte[3]);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        try {
            final DownloadTaskInfo task = download(server, "/some.apk");
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return requests[0] == 2 && task.getState() == DownloadState.FAILURE;
                }
            });
            FreshProcess.reset(); // a new start reads the tasks back from the download table
            List<DownloadTaskInfo> tasks = com.eldatix.clean.download.DownloadManager.getInstance().getDownloadingTasks();
            assertEquals(1, tasks.size());
            assertEquals(DownloadState.FAILURE, tasks.get(0).getState());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadWhoseFileIsGoneWhenCheckedIsMarkedFailed() {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setFileSavePath(new File(Environment.getExternalStorageDirectory(), "gone.apk").getPath());
        DownloadCallback callback = new DownloadCallback(task);
        callback.setDownloadManager(com.eldatix.clean.download.DownloadManager.getInstance());
        callback.onSuccess(new File(task.getFileSavePath()));
        assertEquals(DownloadState.FAILURE, task.getState());
    }

    @Test
    public void theSystemDownloadInstallsOnlyItsOwnApkWhenDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = MediaRows.file("Download/app.apk", 100, System.currentTimeMillis());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        SystemDownloadManager.downLoad(app, "http://download.example/app.apk", apk.getAbsolutePath());
        long id = shadowDm.getRequestCount() - 1;
        // deleting the old file first, then the download writes it again
        MediaRows.file("Download/app.apk", 100, System.currentTimeMillis());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100));
        settle(100);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(shadowDm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle(100);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aTaskWhoseFileIsMissingOffersToResume() {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setFileName("某应用");
        task.setPackageName("com.example.some");
        List<DownloadTaskInfo> tasks = new ArrayList<>();
        tasks.add(task);
        View row = new DownloadingAdapter(activity, tasks, com.eldatix.clean.download.DownloadManager.getInstance())
                .getView(0, null, new ListView(activity));
        assertEquals("继续", ((Button) row.findViewById(R.id.btn_down)).getText().toString());
    }

    @Test
    public void aPushedAppWhoseVersionCodeIsNoWholeNumberIsStillDownloaded() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk";
            new SelfPushView().startDownload(url, "某应用", "com.example.some", null, "1.0", "1.0", null, null);
            DownloadTaskInfo task = com.eldatix.clean.download.DownloadManager.getInstance().getDownloadTask("com.example.some");
            assertNotNull(task);
            com.eldatix.clean.download.DownloadManager.getInstance().removeDownload(task);
        } finally {
            server.stop(0);
        }
    }

    /** Starts the download of an app's APK from the given path of the server, as the app market does. */
    private static DownloadTaskInfo download(HttpServer server, String path) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return com.eldatix.clean.download.DownloadManager.getInstance()
                .addNewDownload(url, "某应用", "com.example.some", null, "1.0", 1, null, null, 1.5, 7, null, null, null);
    }
}
