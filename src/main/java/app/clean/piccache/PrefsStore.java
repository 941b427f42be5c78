package app.clean.piccache;

import android.content.Context;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Picture-cache settings (sizes, counts, scan times), kept in the app's config preferences.
 */
public class PrefsStore {
    private static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance(Context context) {
        return INSTANCE;
    }

    public long getLong(String key, long def) {
        return PrefsCleanUtil.getConfigPrefsUtil().getLong(key, def);
    }

    public void putLong(String key, long value) {
        PrefsCleanUtil.getConfigPrefsUtil().putLong(key, value);
    }

    public int getInt(String key, int def) {
        return PrefsCleanUtil.getConfigPrefsUtil().getInt(key, def);
    }

    public void putInt(String key, int value) {
        PrefsCleanUtil.getConfigPrefsUtil().putInt(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return PrefsCleanUtil.getConfigPrefsUtil().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean(key, value);
    }
}
