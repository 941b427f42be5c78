package com.eldatix.clean.entity;

/**
 * Market details of one app (detail page of the app store entries).
 */
public class AppDetailInfo {
    private String appName;
    private String author;
    private String content;
    private String detailUrls;
    private float grade;
    private String icon;
    private String packName;
    private String packageName;
    private String size;
    private String sourceName;
    private long updateTime;
    private String verName;
    private int verCode;
    private String downUrl;

    public String getAppName() { return appName; }
    public String getAuthor() { return author; }
    public String getContent() { return content; }
    public String getDetailUrls() { return detailUrls; }
    public float getGrade() { return grade; }
    public String getIcon() { return icon; }
    public String getPackName() { return packName; }
    public String getPackageName() { return packageName != null ? packageName : packName; }
    public String getSize() { return size; }
    public String getSourceName() { return sourceName; }
    public long getUpdateTime() { return updateTime; }
    public String getVerName() { return verName; }
    public int getVerCode() { return verCode; }
    public String getDownUrl() { return downUrl; }
}
