package com.eldatix.clean.gallery.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of the gallery (Serializable rows) in a file of the app's cache, by key.
 */
public class CacheUtil {

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), key + ".cache");
    }

    public static synchronized void saveListCache(Context context, List list, String key) {
        if (list == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, key)))) {
            out.writeObject(new ArrayList(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The saved list, or an empty one. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> loadListCache(Context context, String key) {
        File file = file(context, key);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (List<T>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }
}
