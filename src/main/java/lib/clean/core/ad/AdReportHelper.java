package lib.clean.core.ad;

import android.content.Context;

import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo.DetailBean;
import com.eldatix.clean.http.HttpClientController;

import app.stats.UmengAgent;
import lib.ad.core.model.AggAd;

/**
 * Reports shows and clicks of ads to the statistics server: SDK ads of a position
 * (adStatisticsReport), the recommend position of finish pages and self-ad (operation) icons.
 */
public class AdReportHelper {
    public static final int TYPE_SHOW = 0;
    public static final int TYPE_CLICK = 1;
    /** sendStatistics report types of an operation icon. */
    private static final int ICON_SHOW = 5;
    private static final int ICON_CLICK = 7;

    public static void adStatisticsReport(AdConfigBaseInfo info, AggAd ad, int type) {
        adStatisticsReport(info == null ? null : info.getDetail(), ad, type);
    }

    /** type 0 reports a show, 1 a click. */
    public static void adStatisticsReport(DetailBean detail, AggAd ad, int type) {
        if (detail == null) {
            return;
        }
        String title = ad == null ? null : ad.getTitle();
        String desc = ad == null ? null : ad.getDescription();
        String pkg = ad == null ? null : ad.getAppPackageName();
        if (type == TYPE_CLICK) {
            HttpClientController.adClickReport(pkg, title, desc, null, detail);
        } else {
            HttpClientController.adShowReport(pkg, title, desc, null, detail);
        }
    }

    /** Reports the recommend position of a finish page (its config), with the page it sits on. */
    public static void showRecommendAdStatic(AdConfigBaseInfo info, boolean isClick, Context context, String content, String comeFrom, String pageType) {
        showRecommendAdStatic(info == null ? null : info.getDetail(), isClick, context, content, comeFrom, pageType);
    }

    public static void showRecommendAdStatic(DetailBean detail, boolean isClick, Context context, String content, String comeFrom, String pageType) {
        if (detail == null) {
            return;
        }
        UmengAgent.onEvent(context, "clean_recommend_ad_" + (isClick ? "click" : "show") + "_" + pageType);
        if (isClick) {
            HttpClientController.adClickReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
        } else {
            HttpClientController.adShowReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
        }
    }

    public static void ShowAdEvent(String pageKey) {
        ShowAdEvent(pageKey, null);
    }

    public static void ShowAdEvent(String pageKey, ADFloatInfo.IconListBean icon) {
        iconEvent(pageKey, icon, ICON_SHOW);
    }

    public static void ClickAdEvent(String pageKey, ADFloatInfo.IconListBean icon) {
        iconEvent(pageKey, icon, ICON_CLICK);
    }

    private static void iconEvent(String pageKey, ADFloatInfo.IconListBean icon, int type) {
        if (icon == null) {
            HttpClientController.sendStatistics(pageKey, "", pageKey, "", type, "", 0);
        } else {
            HttpClientController.sendStatistics(pageKey, icon.getIconName(), icon.getPageKey(), icon.getClassCode(), type, String.valueOf(icon.getId()), 0);
        }
    }
}
