package lib.ad.core;

import com.eldatix.clean.entity.AdConfigBaseInfo;

/**
 * Events of a template (express) ad shown by AdManager.showAd.
 */
public interface TemplateAdCallback {
    void templateAdShowCallBack(String adsCode, AdConfigBaseInfo info);

    void templateAdClickCallBack(String adsCode, AdConfigBaseInfo info);

    void templateAdCloseCallBack(String adsCode, AdConfigBaseInfo info);
}
