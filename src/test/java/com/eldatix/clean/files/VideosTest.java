package com.eldatix.clean.files;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.clean.fragment.DownloadVideoFragment;
import com.eldatix.clean.fragment.NativeVideoFragment;
import com.eldatix.toutiao.R;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Videos: the phone's own videos and the video apps' downloads on their two pages; short videos
 * the apps cache (folders of the scan database) grouped per app and cleaned in one tap.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest extends FilesTestBase {

    @Test
    public void ownVideosAndAppDownloadsAreListedOnTheirPages() throws Exception {
        long now = System.currentTimeMillis();
        MediaRows.row(MediaRows.VIDEO, MediaRows.file("DCIM/Camera/mine.mp4", 5000, now), "video/mp4", "Camera", 3000);
        MediaRows.row(MediaRows.VIDEO, MediaRows.file("Android/data/com.youku.phone/files/offline/film.mp4", 9000, now), "video/mp4", null, 60000);

        CleanVideoActivity activity = Robolectric.buildActivity(CleanVideoActivity.class).setup().get();
        NativeVideoFragment own = null;
        DownloadVideoFragment downloads = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NativeVideoFragment) own = (NativeVideoFragment) f;
            if (f instanceof DownloadVideoFragment) downloads = (DownloadVideoFragment) f;
        }
        final NativeVideoFragment ownPage = own;
        final DownloadVideoFragment downloadPage = downloads;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ownPage.musicList.size() == 1 && downloadPage.allVideos.size() == 1;
            }
        });
        assertEquals("mine", ownPage.musicList.get(0).getTitle());
        assertEquals("优酷", downloadPage.allVideos.get(0).getFromSoure());
        assertEquals(9000, downloadPage.allVideos.get(0).getSize());
    }

    @Test
    public void shortVideosAreGroupedPerAppAndCleanedInOneTap() throws Exception {
        long now = System.currentTimeMillis();
        final File k1 = MediaRows.file("Android/data/com.smile.gifmaker/cache/video/1", 2000, now);
        final File k2 = MediaRows.file("Android/data/com.smile.gifmaker/cache/video/2", 3000, now);
        final File d1 = MediaRows.file("Android/data/com.ss.android.ugc.aweme/cache/video/x", 1000, now);

        CleanShortVideoActivity activity = Robolectric.buildActivity(CleanShortVideoActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CleanShortVideoFragment.entityList.size() == 2;
            }
        });
        Map<String, Long> sizes = new HashMap<>();
        for (MultiItemEntity entity : CleanShortVideoFragment.entityList) {
            CleanVideoHeadInfo head = (CleanVideoHeadInfo) entity;
            sizes.put(head.getSubTitle(), head.getSize());
        }
        assertEquals(Long.valueOf(5000), sizes.get("快手"));
        assertEquals(Long.valueOf(1000), sizes.get("抖音"));

        settle(500);
        activity.newsFragment.shortVideoFragment.getView().findViewById(R.id.btn_fastclean).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !k1.exists() && !k2.exists() && !d1.exists();
            }
        });
        assertTrue(!d1.exists());
    }
}
