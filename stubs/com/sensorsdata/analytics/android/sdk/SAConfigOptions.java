/*
 * Stand-in for the SensorsData analytics SDK's SAConfigOptions (not served by any registry): holds the options the
 * app sets.
 */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean logEnabled;
    boolean visualizedAutoTrack;
    boolean trackScreenOrientation;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int type) {
        this.autoTrackEventType = type;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        this.visualizedAutoTrack = enable;
        return this;
    }

    public SAConfigOptions enableTrackScreenOrientation(boolean enable) {
        this.trackScreenOrientation = enable;
        return this;
    }
}
