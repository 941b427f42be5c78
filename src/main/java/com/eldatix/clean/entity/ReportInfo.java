package com.eldatix.clean.entity;

/**
 * One row of the junk report sent to the server (sizes in KB).
 */
public class ReportInfo {
    private int type;
    private String packName;
    private String apkName;
    private String verName;
    private String verCode;
    private String litterName;
    private long litterSize;
    private int litterType;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPackName() { return packName; }
    public void setPackName(String packName) { this.packName = packName; }
    public String getApkName() { return apkName; }
    public void setApkName(String apkName) { this.apkName = apkName; }
    public String getVerName() { return verName; }
    public void setVerName(String verName) { this.verName = verName; }
    public String getVerCode() { return verCode; }
    public void setVerCode(String verCode) { this.verCode = verCode; }
    public String getLitterName() { return litterName; }
    public void setLitterName(String litterName) { this.litterName = litterName; }
    public long getLitterSize() { return litterSize; }
    public void setLitterSize(long litterSize) { this.litterSize = litterSize; }
    public int getLitterType() { return litterType; }
    public void setLitterType(int litterType) { this.litterType = litterType; }
}
