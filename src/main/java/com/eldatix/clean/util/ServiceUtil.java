package com.eldatix.clean.util;

/** Another name of {@link app.util.ServiceUtils}. */
public class ServiceUtil extends app.util.ServiceUtils {
}
