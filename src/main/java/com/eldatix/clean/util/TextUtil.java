package com.eldatix.clean.util;

/** Another name of {@link app.util.StringUtils}. */
public class TextUtil extends app.util.StringUtils {
}
