/*
 * Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI), which no
 * registry serves. It keeps the super properties and builds each event's properties as the SDK does (fixed super
 * properties, then the dynamic ones, then the event's own), logs the event and sends nothing.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static SensorsDataAPI instance;

    private final JSONObject superProperties = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private SAConfigOptions options;

    private SensorsDataAPI() {
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        sharedInstance().options = options;
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public void trackAppCrash() {
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        this.dynamicSuperProperties = properties;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicSuperProperties != null) {
            merge(all, dynamicSuperProperties.getDynamicSuperProperties());
        }
        merge(all, properties);
        if (options == null || options.logEnabled) {
            Log.d(TAG, "track " + eventName + " " + all);
        }
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public void profileSet(JSONObject properties) {
        Log.d(TAG, "profileSet " + properties);
    }

    public void setGPSLocation(double latitude, double longitude) {
        Log.d(TAG, "setGPSLocation " + latitude + "," + longitude);
    }

    private static void merge(JSONObject to, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (Exception ignored) {
            }
        }
    }
}
