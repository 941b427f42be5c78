package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * Deletes files on a removable SD card through the storage access framework, with the tree the
 * user granted (kept as "clean_sd_uri"); files the app may write directly are deleted directly.
 */
public class SafUtil {

    /** @return whether the file is gone afterwards */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.delete()) {
            return true;
        }
        DocumentFile document = findDocument(file, treeUri, context);
        return document != null && document.delete();
    }

    /** Walks the granted tree down to the file, taking the path below the card's root. */
    private static DocumentFile findDocument(File file, Uri treeUri, Context context) {
        if (treeUri == null) {
            return null;
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        String path = file.getAbsolutePath();
        String root = cardRoot(path);
        if (document == null || root == null) {
            return null;
        }
        for (String part : path.substring(root.length()).split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            document = document.findFile(part);
            if (document == null) {
                return null;
            }
        }
        return document;
    }

    /** The mount point the path lies on, other than the primary storage ("/storage/XXXX-XXXX"). */
    private static String cardRoot(String path) {
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(primary)) {
            return primary;
        }
        String[] parts = path.split("/");
        return parts.length > 2 ? "/" + parts[1] + "/" + parts[2] : null;
    }
}
