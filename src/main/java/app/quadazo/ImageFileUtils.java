package app.quadazo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.FileUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picture tests of the deleted-photo scan: names with a picture suffix, files whose header is a
 * picture, and the gallery's blob cache files, which hold many JPEG thumbnails one after another.
 */
public class ImageFileUtils {
    private static final String[] SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    /** First word of a gallery blob cache data file (either byte order). */
    private static final int BLOB_MAGIC = 0xBD248510;
    private static final long MAX_BLOB_SIZE = 64L * 1024 * 1024;

    public static boolean isWithImgSuffix(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** The picture type its header shows ("jpg", "png", "gif", "bmp", "webp"), or null. */
    public static String isImageFile(String path) {
        String type = FileUtil2.getFileType(path);
        if ("jpg".equals(type) || "png".equals(type) || "gif".equals(type) || "bmp".equals(type) || "webp".equals(type)) {
            return type;
        }
        return null;
    }

    public static boolean isBlobCacheFile(File file) {
        if (file == null || file.length() < 8 || file.length() > MAX_BLOB_SIZE) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] b = new byte[4];
            if (in.read(b) != 4) {
                return false;
            }
            int big = ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
            int little = ((b[3] & 0xff) << 24) | ((b[2] & 0xff) << 16) | ((b[1] & 0xff) << 8) | (b[0] & 0xff);
            return big == BLOB_MAGIC || little == BLOB_MAGIC;
        } catch (IOException e) {
            return false;
        }
    }

    /** One entry (with its decoded bitmap and byte range) per JPEG found in the cache file. */
    public static List<PicData> loadBlobCache(String path) {
        List<PicData> list = new ArrayList<>();
        byte[] data;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            data = new byte[(int) Math.min(file.length(), MAX_BLOB_SIZE)];
            file.readFully(data);
        } catch (IOException e) {
            return list;
        }
        int i = 0;
        while (i < data.length - 3) {
            if ((data[i] & 0xff) == 0xFF && (data[i + 1] & 0xff) == 0xD8 && (data[i + 2] & 0xff) == 0xFF) {
                int end = -1;
                for (int j = i + 3; j < data.length - 1; j++) {
                    if ((data[j] & 0xff) == 0xFF && (data[j + 1] & 0xff) == 0xD9) {
                        end = j + 2;
                        break;
                    }
                }
                if (end < 0) {
                    break;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, i, end - i);
                if (bitmap != null) {
                    PicData pic = new PicData(path, "jpg");
                    pic.blogImg = true;
                    pic.bitmap = bitmap;
                    pic.startPos = i;
                    pic.endPos = end;
                    list.add(pic);
                }
                i = end;
            } else {
                i++;
            }
        }
        return list;
    }
}
