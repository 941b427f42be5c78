package com.eldatix.clean.entity;

/** The fields of a Umeng push message body (which ad or page it opens and how it shows). */
public class UmengPushInfo {
    private int type;
    private int adType;
    private int clickType;
    private String url;
    private String icon;
    private String title;
    private String desc;
    private String detailUrl;
    private String bigIcon;
    private String bigDesc;
    private String downloadUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getBigDesc() {
        return bigDesc;
    }

    public void setBigDesc(String bigDesc) {
        this.bigDesc = bigDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    // Push fields read by AdEventReporter.parseUmengJson.
    private String downloadIcon;
    private String appName;
    private String packageName;
    private String verName;
    private String verCode;
    private String backUrl;
    private String pullUpPackageName;
    private String pullUpPic;
    private String pullUpTitle;
    private String pullUpDesc;
    private String classCode;
    private String source;
    private int holdTime;
    private int adNumber;
    private int isClear;
    private String pullUpServer;

    public void setDownloadIcon(String downloadIcon) {
        this.downloadIcon = downloadIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setPullUpPackageName(String pullUpPackageName) {
        this.pullUpPackageName = pullUpPackageName;
    }

    public void setPullUpPic(String pullUpPic) {
        this.pullUpPic = pullUpPic;
    }

    public void setPullUpTitle(String pullUpTitle) {
        this.pullUpTitle = pullUpTitle;
    }

    public void setPullUpDesc(String pullUpDesc) {
        this.pullUpDesc = pullUpDesc;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public void setAdNumber(int adNumber) {
        this.adNumber = adNumber;
    }

    public void setIsClear(int isClear) {
        this.isClear = isClear;
    }

    public void setPullUpServer(String pullUpServer) {
        this.pullUpServer = pullUpServer;
    }
}
