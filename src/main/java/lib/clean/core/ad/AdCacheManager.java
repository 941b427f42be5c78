package lib.clean.core.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import adkit.clean.ad.platform.ToutiaoAdManager;
import lib.clean.core.finish.page.AdControllerManager;

/**
 * Full-screen video ads kept or loaded for FullVideoAdActivity, which hears the outcome on the
 * Bus: "full_event_ad_show", "full_event_ad_click", "full_event_ad_close" and
 * "full_event_ad_error", each carrying the ad code. skipTypeMap keeps how the video of a code
 * was left, for the close report.
 */
public class AdCacheManager {
    public static final Map<String, String> skipTypeMap = new HashMap<>();
    private static final Map<String, KsFullScreenVideoAd> ksAds = new HashMap<>();

    public static synchronized KsFullScreenVideoAd getKSFullVideoAd(String adCode) {
        KsFullScreenVideoAd ad = ksAds.remove(adCode);
        return ad != null && ad.isAdEnable() ? ad : null;
    }

    public static void loadToutiaoFullVideoAd(final Activity activity, final String adCode) {
        AdConfigBaseInfo info = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        String adsId = AdConfigManager.getInstance().getAdId(adCode);
        if (info == null || info.getDetail() == null || adsId == null) {
            Bus.post("full_event_ad_error", adCode);
            return;
        }
        AdExposureReporter.adRequest(info.getDetail());
        AdSlot slot = new AdSlot.Builder().setCodeId(adsId).setSupportDeepLink(true).setAdCount(1).build();
        TTAdNative adNative = ToutiaoAdManager.getInstance().createAdNative(activity);
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.i("CleanAd", "AdCacheManager toutiao full video " + adCode + " error " + code + " " + message);
                Bus.post("full_event_ad_error", adCode);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (activity.isFinishing()) {
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdVideoBarClick() {
                        Bus.post("full_event_ad_click", adCode);
                    }

                    @Override
                    public void onAdClose() {
                        Bus.post("full_event_ad_close", adCode);
                    }

                    @Override
                    public void onVideoComplete() {
                    }
                });
                ad.showFullScreenVideoAd(activity);
                Bus.post("full_event_ad_show", adCode);
            }
        });
    }
}
