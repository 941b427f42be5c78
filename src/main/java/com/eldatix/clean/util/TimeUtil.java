package com.eldatix.clean.util;

/** Another name of {@link app.util.TimeUtils}. */
public class TimeUtil extends app.util.TimeUtils {
}
