package com.eldatix.clean.entity;

/**
 * One row of the short-video clean list: the videos of one app, summed.
 */
public class CleanShortVideoListInfo {
    public boolean checked;
    public String imgUrl;
    public int shortVideoNum;
    public long shortVideoSelectSize;
    public long shortVideoTotalSize;
    public String shortVideoTypeName;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getShortVideoNum() {
        return shortVideoNum;
    }

    public void setShortVideoNum(int shortVideoNum) {
        this.shortVideoNum = shortVideoNum;
    }

    public long getShortVideoSelectSize() {
        return shortVideoSelectSize;
    }

    public void setShortVideoSelectSize(long shortVideoSelectSize) {
        this.shortVideoSelectSize = shortVideoSelectSize;
    }

    public long getShortVideoTotalSize() {
        return shortVideoTotalSize;
    }

    public void setShortVideoTotalSize(long shortVideoTotalSize) {
        this.shortVideoTotalSize = shortVideoTotalSize;
    }

    public String getShortVideoTypeName() {
        return shortVideoTypeName;
    }

    public void setShortVideoTypeName(String shortVideoTypeName) {
        this.shortVideoTypeName = shortVideoTypeName;
    }
}
