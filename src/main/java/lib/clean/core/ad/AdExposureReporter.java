package lib.clean.core.ad;

import com.eldatix.clean.entity.AdConfigBaseInfo.DetailBean;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;

import lib.ad.core.model.AdParam;
import lib.ad.core.model.AggAd;

/**
 * Reports the life of an ad position to the analytics agent: request, failed response,
 * exposure and skip (with how it was closed, SCConstant.skipType unless given).
 */
public class AdExposureReporter {
    public static final String AD_REQUEST = "adRequest";
    public static final String AD_RESPONSE_FAIL = "adResponseFail";
    public static final String AD_EXPOSURE = "adExposure";
    public static final String AD_SKIP = "adSkip";

    private static SCEntity entity(DetailBean detail) {
        SCEntity entity = new SCEntity();
        if (detail != null) {
            entity.put("ad_code", detail.getAdsCode());
            entity.put("ad_id", detail.getAdsId());
            entity.put("ad_source", detail.getResource());
            entity.put("ad_type", detail.getAdType());
        }
        return entity;
    }

    public static void adRequest(DetailBean detail) {
        SCAgent.onEvent(AD_REQUEST, entity(detail));
    }

    public static void adResponseFail(DetailBean detail) {
        SCAgent.onEvent(AD_RESPONSE_FAIL, entity(detail));
    }

    public static void adExposure(DetailBean detail, AdParam param, String title, String desc, String imageUrl, String url, boolean isSelfAd) {
        SCEntity entity = entity(detail);
        if (param != null) {
            entity.put("ad_id", param.getAdsId());
            entity.put("ad_source", param.getSource());
        }
        entity.put("ad_title", title).put("ad_desc", desc).put("ad_image", imageUrl).put("ad_url", url).put("is_self_ad", isSelfAd);
        SCAgent.onEvent(AD_EXPOSURE, entity);
    }

    /** A news-feed ad of the position shown (type 0) or clicked (type 1). */
    public static void newsAdReport(String adsCode, String title, String desc, int type, AggAd ad) {
        SCEntity entity = new SCEntity().put("ad_code", adsCode).put("ad_title", title).put("ad_desc", desc);
        if (ad != null && ad.getAdParam() != null) {
            entity.put("ad_id", ad.getAdParam().getAdsId()).put("ad_source", ad.getAdParam().getSource());
        }
        SCAgent.onEvent(type == 1 ? SCAgent.NEWSCLICK : SCAgent.NEWSEXPOSURE, entity.put("is_ad", true));
    }

    public static void adSkip(DetailBean detail) {
        adSkipByType(detail, SCConstant.skipType);
    }

    public static void adSkip(DetailBean detail, AggAd aggAd) {
        if (aggAd == null) {
            adSkip(detail);
        } else {
            adSkip(detail, aggAd.getTitle(), aggAd.getDescription(), null);
        }
    }

    public static void adSkip(DetailBean detail, String title, String desc, String imageUrl) {
        report(detail, SCConstant.skipType, title, desc, imageUrl);
    }

    public static void adSkipByType(DetailBean detail, String skipType) {
        report(detail, skipType == null ? SCConstant.skipType : skipType, null, null, null);
    }

    public static void adSkipClose(DetailBean detail) {
        report(detail, SCConstant.close, null, null, null);
    }

    public static void adSkipClose(DetailBean detail, String title, String desc, String imageUrl) {
        report(detail, SCConstant.close, title, desc, imageUrl);
    }

    public static void adSkipBack(DetailBean detail, String title, String desc, String imageUrl) {
        report(detail, SCConstant.pageReturn, title, desc, imageUrl);
    }

    private static void report(DetailBean detail, String skipType, String title, String desc, String imageUrl) {
        SCAgent.onEvent(AD_SKIP, entity(detail).put(SCConstant.CLICK_TYPE, skipType).put("ad_title", title)
                .put("ad_desc", desc).put("ad_image", imageUrl));
    }
}
