package com.eldatix.clean.files;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.feature.piccache.CachePicPathLib;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.piccache.CleanPhotoDiskScanFragment;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.clean.piccache.CachePicDataWrapper;
import app.clean.piccache.CleanPicCacheEngine;
import app.clean.piccache.GarbageScanManager;
import app.clean.piccache.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture cache: files without extension whose header is a picture ("垃圾图片") and pictures in
 * the folders of the cache-path library ("缓存图片"), never the media store's pictures or DCIM;
 * the detail list filters by age, counts the checked ones and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PicCacheTest extends FilesTestBase {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};
    private static final byte[] JPG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};

    private static File picture(String path, byte[] header, int size, long time) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        System.arraycopy(header, 0, data, 0, header.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        file.setLastModified(time);
        return file;
    }

    @Test
    public void theScreenFindsPicturesWithoutExtensionButNotDcim() throws Exception {
        long now = System.currentTimeMillis();
        picture("someapp/cache/a1b2c3", PNG, 3000, now - DAY);
        picture("someapp/cache/notes", new byte[]{'h', 'i'}, 500, now);
        picture("DCIM/.thumb/f00d", PNG, 3000, now);
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_pic_cache_fun_dialog_show", false);
        GarbageScanManager.getInstance().clearAllData();

        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GarbageScanManager.getInstance().isFinish();
            }
        });
        List<CleanPicCacheInfo> found = GarbageScanManager.getInstance().getNoExtensionData();
        assertEquals(1, found.size());
        assertEquals("a1b2c3", found.get(0).getFileName());
        assertEquals(3000, GarbageScanManager.getInstance().getAllTotalSize());
        assertEquals(1, GarbageScanManager.getInstance().getAllPicSelectedNum());

        // taps closer together than the app's fast-click guard (up to 1.5 s) are ignored
        settle(1600);
        activity.mainFragment.getView().findViewById(R.id.ll_center_checked1).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        CleanPicCacheListDetailActivity detail = Robolectric.buildActivity(CleanPicCacheListDetailActivity.class, detailIntent).setup().get();
        settle(1000);
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CleanPhotoDiskScanFragment && tab.getUserVisibleHint()) {
                tab.getView().findViewById(R.id.btn_fastclean).performClick();
            }
        }
        final File junk = new File(Environment.getExternalStorageDirectory(), "someapp/cache/a1b2c3");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !junk.exists();
            }
        });
    }

    @Test
    public void withoutStoragePermissionTheScreenOpensTheNoGarbageScreenOnceAndDoesNotScan() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_pic_cache_fun_dialog_show", false);
        GarbageScanManager.getInstance().clearAllData();

        CleanPicCacheActivity activity = Robolectric.buildActivity(CleanPicCacheActivity.class).setup().get();
        settle(2000);
        int opened = 0;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            opened += CleanNoGarbageAnimActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);
        assertEquals(0, PrefsStore.getInstance(activity).getLong("clean_pic_scan_finish_time", 0));
    }

    @Test
    public void cachedPicturesLeaveOutIndexedOnesAndTheDetailFiltersByAge() throws Exception {
        long now = System.currentTimeMillis();
        picture("libapp/imgcache/week.jpg", JPG, 1000, now - 3 * DAY);
        picture("libapp/imgcache/month.jpg", JPG, 2000, now - 20 * DAY);
        picture("libapp/imgcache/old.jpg", JPG, 4000, now - 60 * DAY);
        File indexed = picture("libapp/imgcache/indexed.jpg", JPG, 8000, now);
        MediaRows.row(MediaRows.IMAGE, indexed, "image/jpeg", "imgcache", 0);
        List<CachePicPathLib> libs = new ArrayList<>();
        CachePicPathLib lib = new CachePicPathLib();
        lib.setFilePath(Environment.getExternalStorageDirectory() + "/libapp/imgcache");
        libs.add(lib);

        final CleanPicCacheEngine engine = new CleanPicCacheEngine.Builder().build();
        engine.startLoad(RuntimeEnvironment.getApplication(), new CleanPicCacheEngine.LoadCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFakeImgsLoadFinish() {
            }

            @Override
            public void onLoadSomeImgs() {
            }
        }, libs);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return engine.isFinish();
            }
        });
        CachePicDataWrapper cached = engine.getCachePicDataWrapper();
        assertEquals(3, cached.getPicList().size());
        assertEquals(7000, cached.getTotalSize());
        assertEquals(7000, engine.getAllPicSelectedSize());

        assertEquals(3, cached.getPicFilterList(true).size());
        cached.filterOneWeekInner();
        assertEquals(1, cached.getPicFilterList(false).size());
        cached.filterOneMonthInner();
        assertEquals(2, cached.getPicFilterList(false).size());
        cached.filterOneMonthOutter();
        assertEquals(1, cached.getPicFilterList(false).size());
        assertEquals("old.jpg", cached.getPicFilterList(false).get(0).getFileName());
        // unchecking the old picture leaves the two others selected
        cached.checkOneFilterPicByPosition(0);
        assertEquals(2, cached.getSelectedNum());
        assertEquals(3000, cached.getSelectedSize());
        cached.filterAll();
        assertTrue(!cached.isAllFilterChecked());
    }

    @Test
    public void theServiceScanStoresTheCachePathPicturesInItsTotals() throws Exception {
        long now = System.currentTimeMillis();
        picture("someapp/cache/a1b2c3", PNG, 3000, now - DAY);
        picture("libapp/imgcache/week.jpg", JPG, 1000, now - 3 * DAY);
        List<CachePicPathLib> libs = new ArrayList<>();
        CachePicPathLib lib = new CachePicPathLib();
        lib.setFilePath(Environment.getExternalStorageDirectory() + "/libapp/imgcache");
        libs.add(lib);

        new CleanPicCacheEngine.Builder().build().startScanByService(RuntimeEnvironment.getApplication(), null, libs);
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(4000, prefs.getLong("clean_pic_cache_size", 0));
        assertEquals(2, prefs.getInt("clean_pic_cache_count", 0));
    }
}
