package app.clean.core.welfare;

/**
 * The reward-video ad code a welfare dialog asks for, and the page that asks.
 */
public class AdCodeInfo {
    public String adCodeExtra;
    public String adCodePage;

    public String getAdCodeExtra() {
        return adCodeExtra;
    }

    public void setAdCodeExtra(String adCodeExtra) {
        this.adCodeExtra = adCodeExtra;
    }

    public String getAdCodePage() {
        return adCodePage;
    }

    public void setAdCodePage(String adCodePage) {
        this.adCodePage = adCodePage;
    }
}
