package com.seldeno.next.common.commonutils;

/**
 * The common module's name for the app's date helpers, app.util.TimeUtils.
 */
public class TimeUtil extends app.util.TimeUtils {
}
