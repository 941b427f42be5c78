package adkit.analytics.event.stats;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;

/**
 * Reports a request to an ad SDK and its answer, with the config row, ad position, SDK ad id,
 * source and ad form.
 */
public class AdStatistics {

    private static SCEntity entity(int id, String adsCode, String adsId, int resource, int adType) {
        return new SCEntity().put("ad_config_id", id).put("ad_code", adsCode).put("ad_id", adsId)
                .put("ad_source", resource).put("ad_type", adType);
    }

    public static void adRequest(int id, String adsCode, String adsId, int resource, int adType, int count) {
        SCAgent.onEvent("adSdkRequest", entity(id, adsCode, adsId, resource, adType).put("ad_count", count));
    }

    public static void adResponse(int id, String adsCode, String adsId, int resource, int adType, int count) {
        SCAgent.onEvent("adSdkResponse", entity(id, adsCode, adsId, resource, adType).put("ad_count", count));
    }
}
