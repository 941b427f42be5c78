package app.util;

import com.eldatix.clean.util.PrefsCleanUtil;

/** Another name of the app's preference store {@link PrefsCleanUtil}; same files, same instances. */
public class PreferenceUtils extends PrefsCleanUtil {
}
