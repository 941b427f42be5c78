package lib.ad.sdk.bean;

/**
 * The SDK app id and ad id one ad request is made with.
 */
public class AdIdParams {
    private String appId;
    private String adsId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdsId() {
        return adsId;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }
}
