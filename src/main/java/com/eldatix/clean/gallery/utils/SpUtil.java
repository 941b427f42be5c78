package com.eldatix.clean.gallery.utils;

import android.content.Context;

/**
 * The gallery's own small settings (which guides were seen).
 */
public class SpUtil {
    private static final String NAME = "gallery_prefs";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
