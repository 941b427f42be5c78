package com.eldatix.clean.entity;

import java.io.File;

/**
 * One file found by the WeChat or QQ scan. fileType is the category code of the list it belongs to
 * (WeChat 1..11, QQ 101..112); days is the file's day number (TimeUtils.getTimeByDay scale).
 */
public class CleanWxItemInfo {
    private File file;
    private long fileSize;
    private int fileType;
    private int days;
    private String stringDay;
    private boolean checked;

    public CleanWxItemInfo() {
    }

    public CleanWxItemInfo(File file, int fileType, int days, String stringDay) {
        this.file = file;
        this.fileSize = file.length();
        this.fileType = fileType;
        this.days = days;
        this.stringDay = stringDay;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String stringDay) {
        this.stringDay = stringDay;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
