package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;

import java.util.Date;

/**
 * One checkable entry of the photo lists (a picture file) and of the memory white list (an app).
 */
public class CleanWxClearInfo implements MultiItemEntity, CleanPhotoBigPhotoDialog.BigPhotoInfo {
    private String filePath;
    private long size;
    private long time;
    private Date date;
    private String appName;
    private String packageName;
    private boolean checked;
    private boolean optimal;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The best picture of a group of similar pictures. */
    public boolean isOptimal() {
        return optimal;
    }

    /** 0: the item type of the photo and white-list adapters (their heads are 1). */
    @Override
    public int getItemType() {
        return 0;
    }
}
