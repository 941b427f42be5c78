package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Head of one group of the recent-files list: one source (subTitle) in one hour of the last day
 * (fileTimeByMin) or one day of the last 30 (fileTimeByDay).
 */
public class CleanRecentHeadInfo extends AbstractExpandableItem<CleanRecentFileContentInfo> implements MultiItemEntity, Cloneable {
    public int fileType;
    public String subTitle;
    public String title;
    public int fileTimeByDay;
    public int fileTimeByMin;
    public long fileDateTime;
    public long size;
    public long selectSize;
    public boolean checked;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFileTimeByDay() {
        return fileTimeByDay;
    }

    public void setFileTimeByDay(int fileTimeByDay) {
        this.fileTimeByDay = fileTimeByDay;
    }

    public int getFileTimeByMin() {
        return fileTimeByMin;
    }

    public void setFileTimeByMin(int fileTimeByMin) {
        this.fileTimeByMin = fileTimeByMin;
    }

    public long getFileDateTime() {
        return fileDateTime;
    }

    public void setFileDateTime(long fileDateTime) {
        this.fileDateTime = fileDateTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
