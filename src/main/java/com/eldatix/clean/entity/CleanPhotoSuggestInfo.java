package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * The photos of one folder (realName) on the photo screen, with the display title and desc;
 * tempList holds its photos, list the month heads and photos the list shows.
 */
public class CleanPhotoSuggestInfo {
    public String realName;
    public String title;
    public String desc;
    public long totalSize;
    public int totalNum;
    public long selectSize;
    public long selectNum;
    public ArrayList<CleanWxClearInfo> tempList = new ArrayList<>();
    public ArrayList<MultiItemEntity> list = new ArrayList<>();
    public boolean intelligentChecked;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public long getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(long selectNum) {
        this.selectNum = selectNum;
    }

    public ArrayList<CleanWxClearInfo> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<CleanWxClearInfo> tempList) {
        this.tempList = tempList;
    }

    public ArrayList<MultiItemEntity> getList() {
        return list;
    }

    public void setList(ArrayList<MultiItemEntity> list) {
        this.list = list;
    }

    public boolean isIntelligentChecked() {
        return intelligentChecked;
    }

    public void setIntelligentChecked(boolean intelligentChecked) {
        this.intelligentChecked = intelligentChecked;
    }
}
