package com.eldatix.clean.files;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.clean.fragment.DownloadVideoFragment;
import com.eldatix.clean.fragment.NativeVideoFragment;
import com.eldatix.toutiao.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.support.v4.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.http.BackendServerRule;

/**
 * Videos: the phone's own videos and the video apps' downloads on their two pages, the own ones
 * deleted when checked; short videos
 * the apps cache (folders of the scan database) grouped per app and cleaned in one tap, or deleted
 * on their detail page (all ticked at first); the video
 * feed of the lock screen, whose back button leads to the main screen and whose list is the last tapped channel's.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest extends FilesTestBase {

    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void ownVideosAndAppDownloadsAreListedOnTheirPages() throws Exception {
        long now = System.currentTimeMillis();
        final File mine = MediaRows.file("DCIM/Camera/mine.mp4", 5000, now);
        MediaRows.row(MediaRows.VIDEO, mine, "video/mp4", "Camera", 3000);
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

        downloadPage.getView().findViewById(R.id.clean_down_select_all_rlyt).performClick();
        assertTrue(downloadPage.selectAllCheckBox.isChecked());
        assertTrue(downloadPage.allVideos.get(0).isChecked());
        ownPage.getView().findViewById(R.id.select_all_chekbox).performClick();
        ownPage.getView().findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mine.exists();
            }
        });
        assertEquals(0, ownPage.musicList.size());
    }

    @Test
    public void aCardVideoIsDeletedOnceTheCardIsGrantedAndTheUncheckedVideoStays() throws Exception {
        long now = System.currentTimeMillis();
        final File card = MediaRows.file("sdcard1/DCIM/card.mp4", 4000, now);
        File kept = MediaRows.file("DCIM/Camera/kept.mp4", 6000, now - 60000);
        MediaRows.row(MediaRows.VIDEO, card, "video/mp4", "DCIM", 3000);
        MediaRows.row(MediaRows.VIDEO, kept, "video/mp4", "Camera", 3000);

        CleanVideoActivity activity = Robolectric.buildActivity(CleanVideoActivity.class).setup().get();
        NativeVideoFragment own = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NativeVideoFragment) own = (NativeVideoFragment) f;
        }
        final NativeVideoFragment ownPage = own;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ownPage.musicList.size() == 2;
            }
        });
        settle(300);
        assertEquals("card", ownPage.musicList.get(0).getTitle());
        ownPage.videoRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_app_check).performClick();
        ownPage.getView().findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick(); // grant the card
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A")));
        assertTrue(!card.exists() && kept.exists());
        assertEquals(1, ownPage.musicList.size());
    }

    @Test
    public void shortVideosAreGroupedPerAppAndCleanedInOneTap() throws Exception {
        long now = System.currentTimeMillis();
        final File k1 = MediaRows.file("Android/data/com.smile.gifmaker/cache/video/1", 2000, now);
        final File k2 = MediaRows.file("Android/data/com.smile.gifmaker/cache/video/2", 3000, now);
        final File d1 = MediaRows.file("Android/data/com.ss.android.ugc.aweme/cache/video/x", 1000, now);

        final CleanShortVideoActivity activity = Robolectric.buildActivity(CleanShortVideoActivity.class).setup().get();
        // the scan's result is on screen: its finish message comes 100 ms after the list
        await(() -> CleanShortVideoFragment.entityList.size() == 2 && activity.newsFragment.shortVideoFragment.adapter != null);
        Map<String, Long> sizes = new HashMap<>();
        for (MultiItemEntity entity : CleanShortVideoFragment.entityList) {
            CleanVideoHeadInfo head = (CleanVideoHeadInfo) entity;
            sizes.put(head.getSubTitle(), head.getSize());
        }
        assertEquals(Long.valueOf(5000), sizes.get("快手"));
        assertEquals(Long.valueOf(1000), sizes.get("抖音"));

        settle(500);
        activity.newsFragment.shortVideoFragment.getView().findViewById(R.id.btn_fastclean).performClick();
        await(() -> activity.newsFragment.cleanFinished); // the finish page holds the 0 B for a second first
        assertTrue(!k1.exists() && !k2.exists() && !d1.exists());
        assertEquals("0", activity.newsFragment.shortVideoFragment.sizeText.getText().toString());
    }

    @Test
    public void theLockScreenVideoFeedHostsTheFeedAndGoesBackToTheMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanVideoHotNewsActivity.class)
                .putExtra("clean_show_video_msg_backto_main", true).putExtra("clean_open_show_video_msg_back_anim", false);
        CleanVideoHotNewsActivity activity = Robolectric.buildActivity(CleanVideoHotNewsActivity.class, intent).setup().get();
        settle(300);
        assertTrue(activity.videoFragment.isAdded());

        activity.backClickListener.onBackClick();
        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(FragmentViewPagerMainActivity.class.getName(), started.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLastTappedVideoChannelKeepsItsListWhenAnEarlierTabAnswersLater() throws Exception {
        CleanVideoHotNewsActivity activity = Robolectric.buildActivity(CleanVideoHotNewsActivity.class).setup().get();
        await(() -> !viewsWith(activity, "推荐视频").isEmpty());
        // the requests of two quick taps wait while the screen runs on, and the second tab's answer comes first
        List<Runnable> requests = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        try {
            viewsWith(activity, "搞笑").get(0).performClick();
            viewsWith(activity, "影视").get(0).performClick();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        requests.get(1).run();
        requests.get(0).run();
        await(() -> viewsWith(activity, "推荐视频").isEmpty());
        assertTrue(viewsWith(activity, "搞笑视频").isEmpty());
        assertTrue(!viewsWith(activity, "影视视频").isEmpty());
    }

    /** The views on the screen whose text holds the given text. */
    private static List<View> viewsWith(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void theShortVideoDetailDeletesTheTickedVideos() throws Exception {
        long now = System.currentTimeMillis();
        final File k1 = MediaRows.file("Android/data/com.smile.gifmaker/cache/video/1", 2000, now);
        final File d1 = MediaRows.file("Android/data/com.ss.android.ugc.aweme/cache/video/x", 1000, now);
        final CleanShortVideoActivity scan = Robolectric.buildActivity(CleanShortVideoActivity.class).setup().get();
        // the scan's result is on screen: its finish message comes 100 ms after the list
        await(() -> CleanShortVideoFragment.entityList.size() == 2 && scan.newsFragment.shortVideoFragment.adapter != null);
        settle(500);
        scan.newsFragment.shortVideoFragment.getView().findViewById(R.id.tv_center_detail).performClick();
        Intent detailIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(CleanShortNewVideoActivity.class.getName(), detailIntent.getComponent().getClassName());

        CleanShortNewVideoActivity detail = Robolectric.buildActivity(CleanShortNewVideoActivity.class, detailIntent).setup().get();
        settle(300);
        assertTrue(((CheckBox) detail.findViewById(R.id.select_all_chekbox)).isChecked());
        detail.findViewById(R.id.btn_fastclean).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !k1.exists() && !d1.exists();
            }
        });
        assertEquals(0, CleanShortVideoFragment.entityList.size());
    }

    @Test
    public void selectAllOnAnEmptyShortVideoDetailKeepsTheEmptyScreen() {
        CleanShortVideoFragment.entityList.clear();
        final CleanShortNewVideoActivity detail = Robolectric.buildActivity(CleanShortNewVideoActivity.class).setup().get();
        final String noData = detail.getString(R.string.clean_short_video_no_data);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noData.equals(detail.emptyTextView.getText().toString());
            }
        });
        detail.findViewById(R.id.select_all_chekbox).performClick();
        assertEquals(noData, detail.emptyTextView.getText().toString());
    }
}
