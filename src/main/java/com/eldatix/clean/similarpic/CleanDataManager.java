package com.eldatix.clean.similarpic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import app.permission.PermissionUtils;
import app.util.LogUtil2;
import app.util.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The similar-picture scan: photos of the media store (type 1) and WeChat pictures (type 2) taken
 * within a short time of each other whose small grey thumbnails differ little are one group; in
 * each group the sharpest picture is the best one, the others are checked.
 */
public class CleanDataManager {
    /** Pictures further apart than this are never one group. */
    static final long GROUP_TIME_MS = 10 * 60 * 1000L;
    /** Largest number of differing bits of the 64-bit difference hashes of one group. */
    static final int MAX_HASH_DISTANCE = 10;
    /** A finished scan is shown again, without a rescan, for this long. */
    static final long RELOAD_TIME_MS = 5 * 60 * 1000L;

    private static final CleanDataManager INSTANCE = new CleanDataManager();

    private final PicDataWrapper picWrapper = new PicDataWrapper(1);
    private final PicDataWrapper wxWrapper = new PicDataWrapper(2);
    private final List<ScanCallbacks.LoadCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private volatile boolean scanning;
    private volatile boolean canceling;
    private long finishTime;
    private long totalSize = -1;

    public static CleanDataManager getInstance() {
        return INSTANCE;
    }

    public PicDataWrapper getSimilarPicDataWrapper() {
        return picWrapper;
    }

    public PicDataWrapper getSimilarWxDataWrapper() {
        return wxWrapper;
    }

    /** Size of the similar pictures found by the last finished scan, -1 before any. */
    public long getTotalSize() {
        return totalSize;
    }

    public void saveTotalSize() {
        totalSize = picWrapper.totalSize + wxWrapper.totalSize;
    }

    public boolean isInReloadTime() {
        return picWrapper.scanFinished && System.currentTimeMillis() - finishTime < RELOAD_TIME_MS;
    }

    public boolean isCanceling() {
        return canceling;
    }

    public void addOnLoadCompleteListener(ScanCallbacks.LoadCompleteListener listener) {
        if (listener != null && !completeListeners.contains(listener)) {
            completeListeners.add(listener);
        }
    }

    public void removeOnloadCompleteListener(ScanCallbacks.LoadCompleteListener listener) {
        completeListeners.remove(listener);
    }

    /**
     * Starts a scan unless one runs or a recent one can be shown again.
     *
     * @return false when the pictures can't be read (no storage permission)
     */
    public synchronized boolean startScan(Context context) {
        if (!PermissionUtils.isGrantedStoragePermission()) {
            return false;
        }
        if (scanning || isInReloadTime()) {
            return true;
        }
        scanning = true;
        canceling = false;
        picWrapper.reset();
        wxWrapper.reset();
        final Context appContext = context.getApplicationContext();
        TaskExecutor.executeNormalTask("-CleanDataManager-startScan-", new Runnable() {
            @Override
            public void run() {
                try {
                    scan(picWrapper, queryMediaStorePictures(appContext));
                    List<File> wxFiles = new ArrayList<>();
                    collectWxPictures(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg"), wxFiles, false);
                    scan(wxWrapper, wxFiles);
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.TAG, "similar", "CleanDataManager-scan-", e);
                }
                synchronized (CleanDataManager.this) {
                    scanning = false;
                    if (canceling) {
                        picWrapper.reset();
                        wxWrapper.reset();
                        canceling = false;
                        return;
                    }
                    finishTime = System.currentTimeMillis();
                    saveTotalSize();
                }
                for (ScanCallbacks.LoadCompleteListener listener : completeListeners) {
                    listener.onLoadComplete();
                }
            }
        });
        return true;
    }

    /** Stops a running scan; its results are dropped. */
    public synchronized void cancel() {
        if (scanning) {
            canceling = true;
        }
    }

    /** Forgets all results (and stops a running scan). */
    public synchronized void reset() {
        cancel();
        if (!scanning) {
            picWrapper.reset();
            wxWrapper.reset();
        }
        totalSize = -1;
        finishTime = 0;
    }

    private static List<File> queryMediaStorePictures(Context context) {
        List<File> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    files.add(new File(path));
                }
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, "similar", "CleanDataManager-query-", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    /** The pictures under the image2 folders of WeChat accounts, thumbnails ("th_") left out. */
    private static void collectWxPictures(File dir, List<File> out, boolean inImageDir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectWxPictures(file, out, inImageDir || "image2".equals(file.getName()));
            } else if (inImageDir && !file.getName().startsWith("th_")) {
                out.add(file);
            }
        }
    }

    private void scan(PicDataWrapper wrapper, List<File> files) {
        List<CleanSimilarPicItemInfo> items = new ArrayList<>();
        List<Long> hashes = new ArrayList<>();
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        int total = files.size();
        for (int i = 0; i < total && !canceling; i++) {
            File file = files.get(i);
            Bitmap bitmap = decodeSmall(file.getAbsolutePath());
            if (bitmap != null) {
                CleanSimilarPicItemInfo item = new CleanSimilarPicItemInfo();
                item.setFilePath(file.getAbsolutePath());
                item.setFileName(file.getName());
                item.setSize(file.length());
                item.setTime(file.lastModified());
                item.setDate(new Date(file.lastModified()));
                item.setType(wrapper.type);
                item.setDefinition(definition(bitmap));
                items.add(item);
                hashes.add(differenceHash(bitmap));
                bitmap.recycle();
            }
            int progress = total == 0 ? 100 : (i + 1) * 100 / total;
            wrapper.notifyProgress(progress, Math.min(progress, 99));
        }
        if (canceling) {
            return;
        }
        for (List<CleanSimilarPicItemInfo> group : group(items, hashes)) {
            wrapper.addGroup(buildHeader(group));
        }
        wrapper.finish();
    }

    /**
     * Pictures in time order join the group of the picture before them when they are taken at
     * most GROUP_TIME_MS after the group's first picture and their hash is close to its hash.
     * Only groups of two or more are kept.
     */
    static List<List<CleanSimilarPicItemInfo>> group(List<CleanSimilarPicItemInfo> items, List<Long> hashes) {
        List<List<CleanSimilarPicItemInfo>> groups = new ArrayList<>();
        List<CleanSimilarPicItemInfo> current = new ArrayList<>();
        int first = -1;
        for (int i = 0; i < items.size(); i++) {
            if (first >= 0 && items.get(i).getTime() - items.get(first).getTime() <= GROUP_TIME_MS
                    && Long.bitCount(hashes.get(i) ^ hashes.get(first)) <= MAX_HASH_DISTANCE) {
                current.add(items.get(i));
                continue;
            }
            if (current.size() > 1) {
                groups.add(current);
            }
            current = new ArrayList<>();
            current.add(items.get(i));
            first = i;
        }
        if (current.size() > 1) {
            groups.add(current);
        }
        return groups;
    }

    private static PhotoHeaderEntity buildHeader(List<CleanSimilarPicItemInfo> group) {
        PhotoHeaderEntity header = new PhotoHeaderEntity();
        Date date = group.get(0).getDate();
        header.setYear(date.getYear());
        header.setMonth(date.getMonth());
        header.setDay(date.getDate());
        CleanSimilarPicItemInfo best = group.get(0);
        for (CleanSimilarPicItemInfo item : group) {
            if (item.getDefinition() > best.getDefinition()) {
                best = item;
            }
        }
        for (CleanSimilarPicItemInfo item : group) {
            item.setOptimal(item == best);
            item.setChecked(item != best);
            item.setHeadTime(group.get(0).getTime());
            header.addSubItem(item);
        }
        header.setExpanded(true);
        return header;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decodeSmall(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 32 && options.outHeight / (sample * 2) >= 32) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
        if (small != bitmap) {
            bitmap.recycle();
        }
        return small;
    }

    private static int grey(int color) {
        return (Color.red(color) * 30 + Color.green(color) * 59 + Color.blue(color) * 11) / 100;
    }

    /** 64 bits: is each of 8x8 cells brighter than its right neighbour (on a 9x8 grid). */
    private static long differenceHash(Bitmap bitmap) {
        Bitmap tiny = Bitmap.createScaledBitmap(bitmap, 9, 8, true);
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                hash <<= 1;
                if (grey(tiny.getPixel(x, y)) > grey(tiny.getPixel(x + 1, y))) {
                    hash |= 1;
                }
            }
        }
        if (tiny != bitmap) {
            tiny.recycle();
        }
        return hash;
    }

    /** Sharpness: the mean grey difference between neighbouring pixels. */
    private static double definition(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        long sum = 0;
        int count = 0;
        for (int y = 0; y < h - 1; y++) {
            for (int x = 0; x < w - 1; x++) {
                int g = grey(bitmap.getPixel(x, y));
                sum += Math.abs(g - grey(bitmap.getPixel(x + 1, y))) + Math.abs(g - grey(bitmap.getPixel(x, y + 1)));
                count += 2;
            }
        }
        return count == 0 ? 0 : (double) sum / count;
    }
}
