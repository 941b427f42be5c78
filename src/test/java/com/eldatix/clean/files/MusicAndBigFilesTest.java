package com.eldatix.clean.files;

import android.os.Environment;

import com.eldatix.clean.activity.CleanBigFilesManagerActivity;
import com.eldatix.clean.activity.CleanMusicActivity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Music clean lists the media store's songs and deletes the checked ones; big files lists the
 * files over 10 MiB of the storage, largest first, and deletes the checked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAndBigFilesTest extends FilesTestBase {

    private static File sparse(String path, long length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    @Test
    public void musicListsTheSongsAndDeletesTheCheckedOne() throws Exception {
        long now = System.currentTimeMillis();
        final File a = MediaRows.file("Music/a.mp3", 4000, now - HOUR);
        MediaRows.row(MediaRows.AUDIO, a, "audio/mpeg", null, 61000);
        File b = MediaRows.file("Music/b.mp3", 6000, now - 2 * HOUR);
        MediaRows.row(MediaRows.AUDIO, b, "audio/mpeg", null, 3000);
        MediaRows.row(MediaRows.VIDEO, MediaRows.file("Movies/v.mp4", 9000, now), "video/mp4", null, 1000);

        final CleanMusicActivity activity = Robolectric.buildActivity(CleanMusicActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.scanFinished;
            }
        });
        assertEquals(2, activity.musicInfos.size());
        assertEquals(a.getAbsolutePath(), activity.musicInfos.get(0).getUrl());
        assertEquals(4000, activity.musicInfos.get(0).getSize());

        activity.musicInfos.get(0).setChecked(true);
        activity.findViewById(R.id.btn_fastclean).performClick();
        activity.deleteDialog.btn_sure.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !a.exists();
            }
        });
        assertEquals(1, activity.musicInfos.size());
        assertTrue(b.exists());
    }

    @Test
    public void bigFilesListsFilesOver10MiBLargestFirstAndDeletesTheChecked() throws Exception {
        sparse("Download/movie.mkv", 20L * 1024 * 1024);
        final File backup = sparse("backup/data.zip", 11L * 1024 * 1024);
        sparse("Download/small.zip", 10L * 1024 * 1024);

        final CleanBigFilesManagerActivity activity = Robolectric.buildActivity(CleanBigFilesManagerActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.scanFinished;
            }
        });
        assertEquals(2, activity.files.size());
        assertEquals("movie.mkv", activity.files.get(0).getFile().getName());
        assertEquals("data.zip", activity.files.get(1).getFile().getName());
        assertEquals("来自/backup", activity.files.get(1).getContent());
        assertEquals(31L * 1024 * 1024, activity.totalSize);

        activity.files.get(1).setChecked(true);
        activity.findViewById(R.id.btn_fastclean).performClick();
        activity.deleteDialog.btn_sure.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backup.exists();
            }
        });
        assertFalse(backup.exists());
    }
}
