package com.eldatix.clean.entity;

/**
 * A page the app's browser opened from the main screen's link, reported by name and address
 * (HttpClientController.reportUrlNameAndUrl).
 */
public class SelfUrlReportInfo {
    public String apkname;
    public String downurl;
    public String classcode;

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }
}
