package lib.clean.core.ad;

import com.seldeno.next.common.baseapp.BaseApplication;

import app.stats.UmengAgent;
import lib.ad.core.model.AggAd;

/**
 * Counts shows and clicks of SDK ads per ad network (one analytics event each).
 */
public class AdClickStatistics {

    private static void count(String network, String action, AggAd ad) {
        String code = ad != null && ad.getAdParam() != null ? ad.getAdParam().getAdsCode() : "";
        UmengAgent.onEvent(BaseApplication.getAppContext(), "clean_ad_" + network + "_" + action + "_" + code);
    }

    public static void statisticBaiDuShow(AggAd ad) {
        count("baidu", "show", ad);
    }

    public static void statisticBaiDuClick(AggAd ad) {
        count("baidu", "click", ad);
    }

    public static void statisticGDTShow(AggAd ad) {
        count("gdt", "show", ad);
    }

    public static void statisticGDTClick(AggAd ad) {
        count("gdt", "click", ad);
    }

    public static void statisticTouTiaoShow(AggAd ad) {
        count("toutiao", "show", ad);
    }

    public static void statisticTouTiaoClick(AggAd ad) {
        count("toutiao", "click", ad);
    }

    public static void statisticOPPOShow(AggAd ad) {
        count("oppo", "show", ad);
    }

    public static void statisticOPPOClick(AggAd ad) {
        count("oppo", "click", ad);
    }
}
