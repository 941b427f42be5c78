package com.seldeno.next.common.commonutils;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * The common module's name for the app's one preference store, PrefsCleanUtil.
 */
public class PrefsUtil extends PrefsCleanUtil {
}
