package com.eldatix.clean.files;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanRecentFileActivity;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.CleanRecentHeadInfo;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Recent files: the phone's files of the last 30 days, grouped per source by hour (today) or
 * day, newest group first, photos four to a row; checked files are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentFilesTest extends FilesTestBase {

    /** The recent-files screen, once all its scans are done and it lists something. */
    private static CleanRecentFileActivity openScanned() throws Exception {
        final CleanRecentFileActivity activity = Robolectric.buildActivity(CleanRecentFileActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.photoScanDone && activity.videoScanDone && activity.musicScanDone
                        && activity.documentScanDone && activity.tencentScanDone && !heads(activity).isEmpty();
            }
        });
        return activity;
    }

    private static List<CleanRecentHeadInfo> heads(CleanRecentFileActivity activity) {
        List<CleanRecentHeadInfo> heads = new ArrayList<>();
        for (MultiItemEntity entity : activity.displayList) {
            if (entity instanceof CleanRecentHeadInfo) {
                heads.add((CleanRecentHeadInfo) entity);
            }
        }
        return heads;
    }

    @Test
    public void groupsTheLast30DaysBySourceAndTimeAndDeletesCheckedFiles() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 5; i++) {
            MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/IMG_" + i + ".jpg", 2000 + i, now - HOUR - i * 1000), "image/jpeg", "Camera", 0);
        }
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/old.jpg", 3000, now - 3 * DAY), "image/jpeg", "Camera", 0);
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/older.jpg", 3000, now - 40 * DAY), "image/jpeg", "Camera", 0);
        File song = MediaRows.file("Music/song.mp3", 5000, now - 2 * HOUR);
        MediaRows.row(MediaRows.AUDIO, song, "audio/mpeg", null, 65000);
        File pdf = MediaRows.file("Download/report.pdf", 7000, now - 5 * DAY);
        MediaRows.row(MediaRows.OTHER, pdf, "application/pdf", null, 0);

        final CleanRecentFileActivity activity = openScanned();

        List<CleanRecentHeadInfo> heads = heads(activity);
        CleanRecentHeadInfo todayPhotos = null, oldPhotos = null, music = null, document = null;
        for (CleanRecentHeadInfo head : heads) {
            if (head.getFileType() == CleanRecentFileActivity.TYPE_PHOTO && head.getFileTimeByDay() == 0) todayPhotos = head;
            if (head.getFileType() == CleanRecentFileActivity.TYPE_PHOTO && head.getFileTimeByDay() == 3) oldPhotos = head;
            if (head.getFileType() == CleanRecentFileActivity.TYPE_MUSIC) music = head;
            if (head.getFileType() == CleanRecentFileActivity.TYPE_DOCUMENT_SCAN_DONE) document = head;
        }
        assertNotNull(todayPhotos);
        assertEquals("相机", todayPhotos.getSubTitle());
        assertEquals(1, todayPhotos.getFileTimeByMin());
        // five photos of the same hour: a row of four and a row of one
        assertEquals(2, todayPhotos.getSubItems().size());
        assertEquals(4, todayPhotos.getSubItems().get(0).getPhotos().size());
        assertEquals(1, todayPhotos.getSubItems().get(1).getPhotos().size());
        assertNotNull(oldPhotos);
        assertEquals(4, heads.size());
        assertNotNull(music);
        assertEquals(2, music.getFileTimeByMin());
        assertNotNull(document);
        assertEquals(5, document.getFileTimeByDay());
        // newest group first
        for (int i = 1; i < heads.size(); i++) {
            assertTrue(heads.get(i - 1).getFileDateTime() >= heads.get(i).getFileDateTime());
        }

        CleanRecentFileContentInfo pdfRow = document.getSubItems().get(0);
        assertEquals(pdf.getAbsolutePath(), pdfRow.getFileUrl());
        assertEquals(7000, pdfRow.getFileSize());
        activity.adapter.setLongClick(true);
        pdfRow.setChecked(true);
        activity.findViewById(R.id.clean_file_delete_llyt).performClick();
        activity.deleteDialog.btn_sure.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pdf.exists();
            }
        });
        assertFalse(activity.displayList.contains(pdfRow));
        assertTrue(song.exists());
    }

    @Test
    public void aPhotoCheckedThenCancelledIsNotDeletedWithALaterSelection() throws Exception {
        long now = System.currentTimeMillis();
        File photo = MediaRows.file("DCIM/Camera/IMG_0.jpg", 2000, now - HOUR);
        MediaRows.row(MediaRows.IMAGE, photo, "image/jpeg", "Camera", 0);
        final File pdf = MediaRows.file("Download/report.pdf", 7000, now - 5 * DAY);
        MediaRows.row(MediaRows.OTHER, pdf, "application/pdf", null, 0);

        final CleanRecentFileActivity activity = openScanned();
        CleanRecentHeadInfo photos = null, document = null;
        for (CleanRecentHeadInfo head : heads(activity)) {
            if (head.getFileType() == CleanRecentFileActivity.TYPE_PHOTO) photos = head;
            if (head.getFileType() == CleanRecentFileActivity.TYPE_DOCUMENT_SCAN_DONE) document = head;
        }

        // the photo is checked, then the selection is cancelled
        activity.adapter.setLongClick(true);
        photos.getSubItems().get(0).getPhotos().get(0).setChecked(true);
        activity.findViewById(com.seldeno.next.R.id.cancel_tv).performClick();

        // only the document is checked and deleted
        activity.adapter.setLongClick(true);
        document.getSubItems().get(0).setChecked(true);
        activity.findViewById(R.id.clean_file_delete_llyt).performClick();
        assertEquals(1, activity.selectedCount);
        activity.deleteDialog.btn_sure.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pdf.exists();
            }
        });
        assertTrue(photo.exists());
    }

    @Test
    public void aDocumentRowWithNoSizeIsLeftOutAndTheScanStillEnds() throws Exception {
        long now = System.currentTimeMillis();
        MediaRows.row(MediaRows.OTHER, MediaRows.file("Download/report.pdf", 7000, now - DAY), "application/pdf", null, 0);
        long noSize = MediaRows.row(MediaRows.OTHER, MediaRows.file("Download/notes.pdf", 3000, now - DAY), "application/pdf", null, 0);
        ContentValues values = new ContentValues();
        values.putNull("_size");
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Files.getContentUri("external"),
                values, "_id = ?", new String[]{String.valueOf(noSize)});

        CleanRecentHeadInfo document = null;
        for (CleanRecentHeadInfo head : heads(openScanned())) {
            if (head.getFileType() == CleanRecentFileActivity.TYPE_DOCUMENT_SCAN_DONE) document = head;
        }
        assertEquals(1, document.getSubItems().size());
    }
}
