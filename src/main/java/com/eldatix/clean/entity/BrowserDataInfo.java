package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * A page to open in the app's browser, with what sharing it to WeChat needs (filled from JS, push
 * messages and operation icons).
 */
public class BrowserDataInfo implements Serializable {
    private String url;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    private String shareTip;
    private String classCode;
    private int shareWho;
    private int showShareIcon;
    private int infoId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTip() {
        return shareTip;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /** WeChat scene to share to (SendMessageToWX.Req.WXSceneSession / WXSceneTimeline). */
    public int getShareWho() {
        return shareWho;
    }

    public void setShareWho(int shareWho) {
        this.shareWho = shareWho;
    }

    /** 1 shows the share icon in the browser. */
    public int isShowShareIcon() {
        return showShareIcon;
    }

    public void setShowShareIcon(int showShareIcon) {
        this.showShareIcon = showShareIcon;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }
}
