package com.eldatix.clean.files;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.eldatix.clean.activity.ShowPicsActivity;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.HeaderInfo;
import com.eldatix.clean.gallery.bean.ImageInfo;
import com.eldatix.clean.gallery.service.ImageSourceService;
import com.eldatix.clean.gallery.adapter.ProcessPictureAdapter;
import com.eldatix.clean.gallery.ui.home.GalleryActivity;
import com.eldatix.clean.gallery.ui.process.ProcessPictureActivity;
import com.eldatix.clean.gallery.utils.CacheUtil;
import com.eldatix.clean.picrecycler.CleanPictureRecyclerActivity;
import com.eldatix.clean.picrecycler.CleanPictureRecyclerSettingActivity;
import com.eldatix.clean.picrecycler.PicHeadEntity;
import com.eldatix.clean.picrecycler.PicRecyclerModel;
import com.eldatix.clean.picrecycler.PicRowEntity;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.BannerCarouselView;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.http.BackendServerRule;

/**
 * Gallery (pictures per day, newest first, kept in the list cache by its service), the picture
 * recycle bin (pictures per day in rows of four; restore puts them back in the album; switching it
 * off in its settings empties it), the frame editor (saves the framed photo; server templates are
 * downloaded when tapped; offline it offers a reload) and the
 * image pager.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends FilesTestBase {

    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void galleryListsPicturesPerDayNewestFirstAndItsServiceCachesTheList() throws Exception {
        long now = System.currentTimeMillis();
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/today1.jpg", 100, now - HOUR), "image/jpeg", "Camera", 0);
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/today2.jpg", 100, now - 2 * HOUR), "image/jpeg", "Camera", 0);
        MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/lastweek.jpg", 100, now - 7 * DAY), "image/jpeg", "Camera", 0);

        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 5;
            }
        });
        List<CommonEntity> rows = CacheUtil.loadListCache(RuntimeEnvironment.getApplication(), "cache_commonEntities");
        assertEquals(5, rows.size());
        assertTrue(rows.get(0) instanceof HeaderInfo);
        assertEquals("today1.jpg", ((ImageInfo) rows.get(1)).getName());
        assertEquals("today2.jpg", ((ImageInfo) rows.get(2)).getName());
        assertTrue(rows.get(3) instanceof HeaderInfo);

        new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache_commonEntities.cache").delete();
        Robolectric.buildService(ImageSourceService.class).create();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheUtil.loadListCache(RuntimeEnvironment.getApplication(), "cache_commonEntities").size() == 5;
            }
        });
    }

    @Test
    public void theGroupHeaderPinnedOverTheScrolledListSelectsItsGroupInMultiSelect() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 32; i++) {
            MediaRows.row(MediaRows.IMAGE, MediaRows.file("DCIM/Camera/p" + i + ".jpg", 100, now), "image/jpeg", "Camera", 0);
        }
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 33;
            }
        });
        Canvas screen = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(screen);
        activity.findViewById(R.id.bar_right_title).performClick(); // "多选"
        settle(100);
        list.scrollBy(0, list.getHeight() / 3);
        list.draw(screen);

        // a tap on the pinned header's "全选", at the right end of its top line
        float x = list.getWidth() - 4, y = 4;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
        assertEquals("已选中32项", ((TextView) activity.findViewById(R.id.bar_center_title)).getText().toString());
    }

    @Test
    public void recycleBinListsPicturesPerDayAndRestoresTheChecked() throws Exception {
        long now = System.currentTimeMillis();
        String bin = "angogo/com.eldatix.toutiao/picrecycler/";
        for (int i = 0; i < 5; i++) {
            MediaRows.file(bin + "p" + i + ".jpg", 100, now - i * 1000);
        }
        MediaRows.file(bin + "old.jpg", 100, now - 3 * DAY);

        final CleanPictureRecyclerActivity activity = Robolectric.buildActivity(CleanPictureRecyclerActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mPresenter.getAllPictureList().size() == 6;
            }
        });
        PicHeadEntity today = (PicHeadEntity) activity.mPresenter.getItemList().get(0);
        assertEquals(2, today.getSubItems().size());
        assertEquals(4, ((PicRowEntity) activity.mPresenter.getItemList().get(1)).pictures.size());
        assertEquals("7天", ((PicRowEntity) activity.mPresenter.getItemList().get(1)).pictures.get(0).restTime);

        activity.mPresenter.checkGroup(0);
        assertEquals(5, activity.mPresenter.getSelectedList().size());
        activity.findViewById(R.id.tv_restore).performClick();
        assertEquals(1, activity.mPresenter.getAllPictureList().size());
        assertTrue(new File(PicRecyclerModel.getRestoreDir(), "p0.jpg").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), bin + "p0.jpg").exists());
    }

    @Test
    public void imagePagerStartsAtTheTappedPictureAndLoops() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPicsActivity.class)
                .putExtra("urls", new String[]{"http://img.example/1.jpg", "http://img.example/2.jpg", "http://img.example/3.jpg"})
                .putExtra("index", 1);
        ActivityController<ShowPicsActivity> controller = Robolectric.buildActivity(ShowPicsActivity.class, intent).setup();
        BannerCarouselView banner = controller.get().findViewById(R.id.pics_pager);
        assertEquals(5, banner.getmViewPager().getAdapter().getCount());
        assertEquals(2, banner.getmViewPager().getCurrentItem());
    }

    @Test
    public void switchingTheRecycleBinOffEmptiesIt() throws Exception {
        final File picture = MediaRows.file("angogo/com.eldatix.toutiao/picrecycler/p.jpg", 100, System.currentTimeMillis());
        PrefsCleanUtil.getInstance().putBoolean("clean_open_photo_recycler", true);
        CleanPictureRecyclerSettingActivity activity = Robolectric.buildActivity(CleanPictureRecyclerSettingActivity.class).setup().get();

        activity.findViewById(R.id.tb_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !picture.exists();
            }
        });
        assertFalse(PrefsCleanUtil.getInstance().getBoolean("clean_open_photo_recycler", true));
    }

    @Test
    public void theFrameEditorListsTheServerTemplatesAndSavesTheFramedPhoto() throws Exception {
        File photo = MediaRows.file("DCIM/Camera/me.jpg", 0, System.currentTimeMillis());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final File saveDir = new File(ProcessPictureActivity.SAVE_DIR);
        final int before = saveDir.list() == null ? 0 : saveDir.list().length;

        ProcessPictureActivity activity = openFrameEditor(photo);
        final RecyclerView templates = activity.findViewById(R.id.process_recycler);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return templates.getAdapter().getItemCount() > 2;
            }
        });

        activity.findViewById(R.id.tv_save).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveDir.list() != null && saveDir.list().length == before + 1;
            }
        });

        // a server template is downloaded when tapped, and becomes the chosen one
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return templates.findViewHolderForAdapterPosition(1) != null;
            }
        });
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        final ProcessPictureAdapter adapter = (ProcessPictureAdapter) templates.getAdapter();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getSelected().contains(1);
            }
        });
        assertTrue(new File(ProcessPictureActivity.DOWNLOAD_DIR, "frame1.png").exists());
    }

    @Test
    public void offlineTheFrameEditorOffersAReload() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        backend.stop();

        ProcessPictureActivity activity = openFrameEditor(MediaRows.file("DCIM/Camera/me.jpg", 100, System.currentTimeMillis()));
        final RecyclerView templates = activity.findViewById(R.id.process_recycler);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ProcessPictureAdapter) templates.getAdapter()).getFooterLayoutCount() > 0;
            }
        });
        templates.measure(0, 0);
        templates.layout(0, 0, 720, 200);
        assertTrue(activity.findViewById(R.id.process_title).isShown());
    }

    /** The frame editor on the photo, with the server's templates switched on. */
    private static ProcessPictureActivity openFrameEditor(File photo) {
        ImageInfo info = new ImageInfo();
        info.path = photo.getPath();
        info.name = photo.getName();
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessPictureActivity.class)
                .putExtra(ProcessPictureActivity.EXTRA_IMG_PATH, info);
        return Robolectric.buildActivity(ProcessPictureActivity.class, intent).setup().get();
    }
}
