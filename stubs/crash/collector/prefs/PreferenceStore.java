/*
 * Stand-in for the activation SDK's PreferenceStore (crash.collector.prefs), an outside library that no registry
 * serves: reads the SDK's own preference file (which only the SDK's server answers would fill).
 */
package crash.collector.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import crash.collector.ActiveSdk;

public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        Context context = ActiveSdk.appContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("active_sdk_prefs", Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }
}
