/*
 * Stand-in for the SensorsData analytics SDK's @SensorsDataInstrumented marker (not served by any registry): it
 * marks the handlers that the SDK's build plugin had instrumented.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SensorsDataInstrumented {
}
