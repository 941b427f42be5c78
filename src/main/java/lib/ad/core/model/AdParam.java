package lib.ad.core.model;

/**
 * Where an aggregated ad came from: the ad position code, the SDK ad id that filled it, the
 * config row id and the ad source (SDK) number.
 */
public class AdParam {
    private final String adsCode;
    private final String adsId;
    private final int id;
    private final int source;

    public AdParam(String adsCode, String adsId, int id, int source) {
        this.adsCode = adsCode;
        this.adsId = adsId;
        this.id = id;
        this.source = source;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public String getAdsId() {
        return adsId;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }
}
