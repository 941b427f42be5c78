package com.eldatix.clean.gallery.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.HeaderInfo;
import com.eldatix.clean.gallery.bean.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The gallery's pictures: the phone's images newest first, a header before each day; deleting
 * them, and framing and saving one.
 */
public class BitmapUtil {

    /** Images of the media store (existing files), newest first, with a header per day ("yyyy-MM-dd"). */
    public static List<CommonEntity> getSorListData() {
        List<CommonEntity> list = new ArrayList<>();
        ContentResolver resolver = CleanAppApplication.getInstance().getContentResolver();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                    null, null, null);
            List<ImageInfo> images = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = path == null ? null : new File(path);
                if (file == null || !file.isFile()) {
                    continue;
                }
                ImageInfo info = new ImageInfo();
                info.setPath(path);
                info.setName(cursor.getString(1) != null ? cursor.getString(1) : file.getName());
                info.setTimeStamp(file.lastModified());
                info.setRealTime(format.format(new Date(file.lastModified())));
                images.add(info);
            }
            java.util.Collections.sort(images, new java.util.Comparator<ImageInfo>() {
                @Override
                public int compare(ImageInfo a, ImageInfo b) {
                    return Long.compare(b.getTimeStamp(), a.getTimeStamp());
                }
            });
            String day = null;
            for (ImageInfo info : images) {
                if (!info.getRealTime().equals(day)) {
                    day = info.getRealTime();
                    HeaderInfo header = new HeaderInfo();
                    header.setRealTime(day);
                    header.setTimeStamp(info.getTimeStamp());
                    list.add(header);
                }
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Deletes the files and their media-store rows; true when every one is gone. */
    public static boolean deleteFiles(List<String> paths) {
        if (paths == null) {
            return false;
        }
        boolean all = true;
        for (String path : new ArrayList<>(paths)) {
            all &= deleteFiles(path);
        }
        return all;
    }

    public static boolean deleteFiles(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        boolean deleted = !file.exists() || file.delete();
        if (deleted) {
            try {
                CleanAppApplication.getInstance().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deleted;
    }

    /** The picture with the frame drawn over it (both of the picture's size). */
    public static Bitmap combineBitmap(Bitmap picture, Bitmap frame) {
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(picture, 0, 0, null);
        if (frame != null) {
            canvas.drawBitmap(frame, 0, 0, null);
        }
        return result;
    }

    /** Saves the bitmap as a JPEG in dir, named after the source picture, and lets the media store know. */
    public static File saveImageToGallery(Context context, Bitmap bitmap, String dir, ImageInfo source) {
        File folder = new File(dir);
        folder.mkdirs();
        String name = (source != null && source.getName() != null ? source.getName().replaceAll("\\.[^.]*$", "") + "_" : "")
                + System.currentTimeMillis() + ".jpg";
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
