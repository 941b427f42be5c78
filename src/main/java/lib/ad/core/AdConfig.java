package lib.ad.core;

/**
 * Switches of the ad library: debug logging and the on-screen ad statistics view (AdStatView).
 */
public class AdConfig {
    public static boolean isDebug = false;
    public static boolean adStatEnabled = false;
    public static boolean showAdStat = false;
}
