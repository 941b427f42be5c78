/*
 * Lowercase manufacturer names that AppMarketUtil compares with the lowercased Build.MANUFACTURER
 * to choose a store intent and an analytics event; SONY and NOVA appear there only as labels
 * sharing the default analytics case.
 */
package app.market;

public class MarketVendorNames {


    /**
     * 华为手机
     */
    public static final String HUAWEI = "huawei";
    /**
     * 小米手机
     */
    public static final String XIAOMI = "xiaomi";
    /**
     * 魅族手机
     */
    public static final String MEIZU = "meizu";
    /**
     * OPPO手机
     */
    public static final String OPPO = "oppo";
    /**
     * vivo手机
     */
    public static final String VIVO = "vivo";
    /**
     * 三星手机
     */
    public static final String SAMSUNG = "samsung";
    /**
     * 谷歌手机
     */
    public static final String GOOGLE = "google";
    /**
     * sony手机
     */
    public static final String SONY = "sony";
    /**
     * htc手机
     */
    public static final String HTC = "htc";
    /**
     * nova手机
     */
    public static final String NOVA = "nova";
}
