package app.clean.piccache;

import android.os.Environment;

import app.util.FileUtil2;

import java.io.File;
import java.util.Locale;

/**
 * File tests of the picture-cache scan.
 */
public class PicFileUtils {
    private static final String[] PIC_ENDS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    /** Folders of the user's own pictures and of this app, which the scan never touches. */
    private static final String[] WHITE_LIST = {"/dcim", "/pictures", "/angogo/", "/appvendor/", "/android/obb"};

    public static boolean whiteListFile(String path) {
        if (path == null) {
            return true;
        }
        String root = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase(Locale.ROOT);
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith(root)) {
            lower = lower.substring(root.length());
        }
        for (String white : WHITE_LIST) {
            if (lower.startsWith(white)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPicFile(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String end : PIC_ENDS) {
            if (lower.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    /** A name with no dot after its first character, like "a1b2c3" or ".cache". */
    public static boolean isNoExtentFile(String name) {
        return name != null && name.lastIndexOf('.') <= 0;
    }

    public static boolean isPicFileByFileHeader(String path) {
        return FileUtil2.isPicFileByFileHeader(path);
    }

    /** A cached picture worth listing: not empty, and really an image. */
    public static boolean isCollectPicFile(File file) {
        return file != null && file.length() > 0 && FileUtil2.isPicFileByFileHeader(file.getAbsolutePath());
    }
}
