package com.eldatix.clean.entity;

/**
 * One show or click record of a link row, sent in a batch by HttpClientController.sendStatisticsList.
 */
public class ShowOrClickReportInfo {
    public String reportName;
    public String type;
    public String apkName;
    public String packName;
    public String classCode;
    public String packType;
    public String callbackExtra;

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setCallbackExtra(String callbackExtra) {
        this.callbackExtra = callbackExtra;
    }
}
