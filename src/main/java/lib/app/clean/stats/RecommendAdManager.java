package lib.app.clean.stats;

import app.clean.action.CleanActionHelper;
import lib.clean.core.ad.AdConfigManager;

/**
 * The recommend (head) ad position of each finish page and its show count.
 */
public class RecommendAdManager {
    private static final RecommendAdManager INSTANCE = new RecommendAdManager();

    public static RecommendAdManager getInstance() {
        return INSTANCE;
    }

    /** The head ad position of the finish page of a clean function (clean_content value). */
    public static String getRecommondCodeByContentType(String content) {
        return "clean_finish_head_" + CleanActionHelper.getFinishPageTag(content) + "_ad";
    }

    public void updateAdShowCount(String adsCode, String adsId) {
        AdConfigManager.getInstance().updateAdShowCount(adsCode, adsId);
    }
}
