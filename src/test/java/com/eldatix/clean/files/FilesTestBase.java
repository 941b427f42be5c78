package com.eldatix.clean.files;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.eldatix.clean.FreshProcess;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a device with storage permission and a media store, and a wait for the screens'
 * background scans.
 */
public abstract class FilesTestBase {
    public static final long HOUR = 60L * 60 * 1000;
    public static final long DAY = 24 * HOUR;

    @Rule
    public final FreshProcess fresh = new FreshProcess();

    @Before
    public void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaRows.install();
        String[][] types = {{"doc", "application/msword"}, {"pdf", "application/pdf"}, {"xls", "application/vnd.ms-excel"},
                {"ppt", "application/vnd.ms-powerpoint"}, {"txt", "text/plain"}, {"apk", "application/vnd.android.package-archive"},
                {"jpg", "image/jpeg"}, {"png", "image/png"}, {"mp3", "audio/mpeg"}, {"mp4", "video/mp4"}};
        for (String[] type : types) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
    }

    /** Runs the main looper until the condition holds (scans run on worker threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000; // a slow machine gets the time it needs
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Lets queued work settle for a moment. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
