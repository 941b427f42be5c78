package app.clean.core.welfare;

/**
 * One welfare-centre report (show / click / popshow / popclick of a grid entry), sent as JSON by
 * HttpClientController.uploadWelFareInfo.
 */
public class WelFareInfo {
    public String welFareName;
    public int welFareLocation;
    public int welFarePage;
    public String welFareReportType;
    public String iconUrl;
    public String description;
    public String welFareReceiveButtonText;

    public String getWelFareName() {
        return welFareName;
    }

    public void setWelFareName(String welFareName) {
        this.welFareName = welFareName;
    }

    public int getWelFareLocation() {
        return welFareLocation;
    }

    public void setWelFareLocation(int welFareLocation) {
        this.welFareLocation = welFareLocation;
    }

    public int getWelFarePage() {
        return welFarePage;
    }

    public void setWelFarePage(int welFarePage) {
        this.welFarePage = welFarePage;
    }

    public String getWelFareReportType() {
        return welFareReportType;
    }

    public void setWelFareReportType(String welFareReportType) {
        this.welFareReportType = welFareReportType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWelFareReceiveButtonText() {
        return welFareReceiveButtonText;
    }

    public void setWelFareReceiveButtonText(String welFareReceiveButtonText) {
        this.welFareReceiveButtonText = welFareReceiveButtonText;
    }
}
