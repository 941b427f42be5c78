/*
 * Wraps Android SharedPreferences behind four lazily created instances, each bound to its own
 * private file: general, ad code, config and news JSON. Each file is named from the package name
 * plus a suffix. Each getter builds its instance on first use from the application context.
 * Callers then read and write typed values through that instance's prefs and its single shared
 * editor. Writes are saved with apply, except commit and putStringSet, which write synchronously;
 * objects and lists are stored as JSON strings via GjsonUtil.
 */
package com.eldatix.clean.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrefsCleanUtil {


    /**
     * Instance for the general "_preference" file; null until getInstance or init first runs, and
     * a later direct call to init replaces it.
     */
    public static PrefsCleanUtil prefsUtil;
    /**
     * Application context from CleanAppApplication, used for the package name; the getters treat a
     * null context like a store that is not set up.
     */
    public Context context;
    public SharedPreferences prefs;
    /**
     * One editor created at init and reused for every write on this instance; each put method
     * applies or commits right after, so edits do not build up across calls.
     */
    public SharedPreferences.Editor editor;

    public static PrefsCleanUtil adPrefsUtil;
    public static PrefsCleanUtil configPrefsUtil;
    public static PrefsCleanUtil newsJsonPrefsUtil;

    /**
     * Both null checks run while holding the class lock, so only one thread can reach init while
     * the field is null and later calls return the same instance; the nested synchronized simply
     * re-enters the same monitor.
     */
    public static PrefsCleanUtil getInstance() {
        synchronized (PrefsCleanUtil.class) {
            if (prefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (prefsUtil == null) {
                        init();
                    }
                }
            }

        }
        return prefsUtil;
    }

    /**
     * Same lazy pattern as getInstance, for the "_adcode_preference" file.
     */
    public static PrefsCleanUtil getAdPrefsUtil() {
        synchronized (PrefsCleanUtil.class) {
            if (adPrefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (adPrefsUtil == null) {
                        initAdPrefs();
                    }
                }
            }

        }
        return adPrefsUtil;
    }

    /**
     * Same lazy pattern, for the "_someconfig_preference" file.
     */
    public static  PrefsCleanUtil getConfigPrefsUtil() {
        synchronized (PrefsCleanUtil.class) {
            if (configPrefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (configPrefsUtil == null) {
                        initConfigPrefs();
                    }
                }
            }

        }
        return configPrefsUtil;
    }

    /**
     * Same lazy pattern, for the "_newsjson_preference" file.
     */
    public static PrefsCleanUtil getNewsJsonInstance() {
        synchronized (PrefsCleanUtil.class) {
            if (newsJsonPrefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (newsJsonPrefsUtil == null) {
                        initNewsJsonPrefs();
                    }
                }
            }

        }
        return newsJsonPrefsUtil;
    }

    /**
     * The file name is the package name plus "_preference", so a package a.b gives a.b_preference,
     * opened MODE_PRIVATE; context is set first because the name and getSharedPreferences need it,
     * and the editor needs prefs.
     */
    public static void init() {
        prefsUtil = new PrefsCleanUtil();
        prefsUtil.context = CleanAppApplication.getInstance();
        prefsUtil.prefs = prefsUtil.context.getSharedPreferences(prefsUtil.context.getPackageName() + "_preference", Context.MODE_PRIVATE);
        prefsUtil.editor = prefsUtil.prefs.edit();
    }

    /**
     * Opens the main store for callers that name their own file (OaidInitTask). The app keeps one
     * store, so its keys are read and written under every name of this class.
     */
    public static void init(Context context, String name, int mode) {
        // The context, name and mode arguments are not used; the call only makes sure the general
        // instance exists.
        getInstance();
    }

    public static void initAdPrefs() {
        adPrefsUtil = new PrefsCleanUtil();
        adPrefsUtil.context = CleanAppApplication.getInstance();
        adPrefsUtil.prefs = adPrefsUtil.context.getSharedPreferences(adPrefsUtil.context.getPackageName() + "_adcode_preference", Context.MODE_PRIVATE);
        adPrefsUtil.editor = adPrefsUtil.prefs.edit();
    }

    public static void initConfigPrefs() {
        configPrefsUtil = new PrefsCleanUtil();
        configPrefsUtil.context = CleanAppApplication.getInstance();
        configPrefsUtil.prefs = configPrefsUtil.context.getSharedPreferences(configPrefsUtil.context.getPackageName() + "_someconfig_preference", Context.MODE_PRIVATE);
        configPrefsUtil.editor = configPrefsUtil.prefs.edit();
    }

    public static void initNewsJsonPrefs() {
        newsJsonPrefsUtil = new PrefsCleanUtil();
        newsJsonPrefsUtil.context = CleanAppApplication.getInstance();
        newsJsonPrefsUtil.prefs = newsJsonPrefsUtil.context.getSharedPreferences(newsJsonPrefsUtil.context.getPackageName() + "_newsjson_preference", Context.MODE_PRIVATE);
        newsJsonPrefsUtil.editor = newsJsonPrefsUtil.prefs.edit();
    }


    /**
     * Does nothing when editor is null; apply updates the in-memory value at once and saves to
     * disk in the background.
     */
    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }


    /**
     * Returns "" when the store is not set up but null when it is set up and the key is absent, so
     * callers must handle both.
     */
    public String getString(String key) {
        if (prefs == null || context == null) {
            return "";
        } else {
            return prefs.getString(key, null);
        }
    }

    /**
     * When the store is not set up this returns "" rather than defValue; e.g. getString("k", "x")
     * gives "" there, but "x" for a missing key otherwise.
     */
    public String getString(String key, String defValue) {
        if (prefs == null || context == null) {
            return "";
        } else {
            return prefs.getString(key, defValue);
        }
    }

    /**
     * Blocks until pending editor changes reach disk; editor must have been set by an init method.
     */
    public void commit() {
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public boolean getBoolean(String key) {
        if (prefs == null || context == null) {
            return false;
        } else {
            return prefs.getBoolean(key, false);
        }
    }

    /**
     * A store that is not set up yields false whatever the value argument is.
     */
    public boolean getBoolean(String key, boolean value) {
        if (prefs == null || context == null) {
            return false;
        } else {
            return prefs.getBoolean(key, value);
        }

    }

    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public int getInt(String key) {
        if (prefs == null || context == null) {
            return 0;
        } else {
            return prefs.getInt(key, 0);
        }
    }

    /**
     * Returns 0, not defValue, when the store is not set up.
     */
    public int getInt(String key, int defValue) {
        if (prefs == null || context == null) {
            return 0;
        } else {
            return prefs.getInt(key, defValue);
        }
    }

    public void putFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    /**
     * Reads prefs directly and yields 0 for a missing key.
     */
    public float getFloat(String key) {
        return prefs.getFloat(key, 0);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public long getLong(String key) {
        if (prefs == null || context == null) {
            return 0;
        } else {
            return prefs.getLong(key, 0);
        }
    }

    /**
     * Returns 0, not the value argument, when the store is not set up.
     */
    public long getLong(String key, long value) {
        if (prefs == null || context == null) {
            return 0;
        } else {
            return prefs.getLong(key, value);
        }
    }

    /**
     * Serializes value with GjsonUtil.Object2Json and stores the JSON string; any exception is
     * swallowed, so the caller gets no sign of a failed write.
     */
    public void putObject(String key, Object value) {
        try {
            if (value == null) {
                editor.putString(key, null);
            }
            editor.putString(key, GjsonUtil.Object2Json(value));
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Same storage as putObject, but logs the value and any exception.
     */
    public void putList(String key, Object value) {
        try {
            Logger.i(Logger.TAG, Logger.ZYTAG, "PrefsCleanUtil-putList-272- " + value);
            if (value == null) {
                editor.putString(key, null);
            }
            editor.putString(key, GjsonUtil.Object2Json(value));
            editor.apply();
        } catch (Exception e) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "PrefsCleanUtil-putList-278- " + e);
        }
    }

    /**
     * Reverses putObject: absent or empty JSON gives null, and a parse failure is rethrown as
     * IllegalArgumentException naming the key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (prefs == null) {
            return null;
        }

        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        T value = null;
        try {
            value = GjsonUtil.json2Object(json, clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
        }

        return value;
    }

    /**
     * typeOfT gives GjsonUtil the full list type; unlike getObject, parse errors are not wrapped
     * and reach the caller.
     */
    public List getList(String key, Type typeOfT) {
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GjsonUtil.json2Object(json, typeOfT);
    }

    /**
     * Removal is applied asynchronously, like the put methods.
     */
    public void removeKey(String key) {
        editor.remove(key);
        editor.apply();
    }

    /**
     * Writes with commit, blocking until saved, and returns this so calls can be chained; string
     * sets need API 11.
     */
    @TargetApi(11)
    public PrefsCleanUtil putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.commit();
        return this;
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key) {
        // Returns null when the key is absent.
        return prefs.getStringSet(key, null);
    }

    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> values) {
        return prefs.getStringSet(key, values);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
