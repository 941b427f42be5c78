package com.eldatix.clean.picrecycler;

import android.os.Environment;

import com.seldeno.next.common.base.BaseModel;

import app.util.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recycle bin folder: deleted photos wait there 7 days (the photo screen purges older ones),
 * and can be restored to the app's album.
 */
public class PicRecyclerModel implements BaseModel {
    public static final long KEEP_DAYS = 7;
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static File getRecyclerDir() {
        return new File(Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/picrecycler");
    }

    public static String getRestoreDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/清理大师会员版相册/";
    }

    /** The pictures in the bin, newest first. */
    public List<PicItemEntity> loadPictures() {
        List<PicItemEntity> list = new ArrayList<>();
        File[] files = getRecyclerDir().listFiles();
        if (files == null) {
            return list;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            PicItemEntity item = new PicItemEntity();
            item.path = file.getAbsolutePath();
            item.size = file.length();
            item.time = file.lastModified();
            long left = Math.max(0, KEEP_DAYS - (now - item.time) / DAY);
            item.restTime = left + "天";
            list.add(item);
        }
        java.util.Collections.sort(list, new java.util.Comparator<PicItemEntity>() {
            @Override
            public int compare(PicItemEntity a, PicItemEntity b) {
                return Long.compare(b.time, a.time);
            }
        });
        return list;
    }

    public boolean delete(PicItemEntity item) {
        File file = new File(item.path);
        FileUtil2.deleteFileAndFolder(file);
        return !file.exists();
    }

    /** Copies the picture to the album and takes it out of the bin; the restored file, or null. */
    public File restore(PicItemEntity item) {
        File src = new File(item.path);
        File dir = new File(getRestoreDir());
        dir.mkdirs();
        File dest = new File(dir, src.getName());
        if (FileUtil2.copyFile(src, dest)) {
            src.delete();
            return dest;
        }
        return null;
    }
}
