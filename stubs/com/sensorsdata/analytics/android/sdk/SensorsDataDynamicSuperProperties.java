/*
 * Stand-in for the SensorsData analytics SDK's SensorsDataDynamicSuperProperties (not served by any registry):
 * the app supplies properties that are read again for every tracked event.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
