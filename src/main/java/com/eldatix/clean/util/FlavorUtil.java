package com.eldatix.clean.util;

/**
 * Which product flavor this build is: the main cleaner ("cleanMaster", this package) or the fast
 * cleaner ("fastCleanMaster"); pages that differ per flavor ask here.
 */
public class FlavorUtil {
    public static final String FLAVOR = "cleanMaster";

    public static boolean isMainCleanMaster() {
        return "cleanMaster".equals(FLAVOR);
    }

    public static boolean isFastCleanMaster() {
        return "fastCleanMaster".equals(FLAVOR);
    }
}
