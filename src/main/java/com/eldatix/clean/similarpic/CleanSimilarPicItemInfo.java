/*
 * Serializable model of one photo in the similar-photo list. As a MultiItemEntity it always
 * reports view type 0, the photo row layout in CleanSimilarPicAdapter. Through its interfaces, the
 * same object also serves CleanPhotoBigPhotoDialog, DialogWxSend2Photo and FileInfoInterface
 * callers. It carries the path, size, check state, optimal flag, sharpness value and header time,
 * plus app-related fields that are only stored and printed.
 */
package com.eldatix.clean.similarpic;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;


import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class CleanSimilarPicItemInfo implements MultiItemEntity, Serializable, CleanPhotoBigPhotoDialog.BigPhotoInfo, DialogWxSend2Photo.DialogWxSend2PhotoInfo, FileInfoInterface {

    public CleanSimilarPicItemInfo() {
    }

    /**
     * is it changed pic check iconButton
     */
    public boolean isChecked;
    /**
     * pic path
     */
    public String filePath;
    public long size;
    public int position;
    public Date date;
    public long time;
    public String fileName;
    /**
     * Stored as given; nothing in this class computes it.
     */
    public double definition;
    /**
     * Starts true and stays so until setPicLoadFaile(false) is called.
     */
    public boolean isPicLoadFaile = true;
    public boolean isOptimal;//是否时最佳选择
    public long headTime;

    /**
     * Reads the file system on each call. File.lastModified returns 0 for a missing file, and a
     * null filePath makes the File constructor throw NullPointerException.
     */
    @Override
    public long fileModifyTime() {
        return new File(filePath).lastModified();
    }

    @Override
    public void setChecked(boolean mIsChecked) {
        this.isChecked = mIsChecked;
    }

    @Override
    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public int getItemType() {
        // The constant 0 selects the item_clean_wx_pic_only layout registered by the adapter.
        return 0;
    }

    @Override
    public String getFilePath() {
        return this.filePath;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    public void setPosition(int mPos) {
        this.position = mPos;
    }

    public int getPosition() {
        return this.position;
    }

    public void setDate(Date mDate) {
        this.date = mDate;
    }

    public Date getDate() {
        return this.date;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public double getDefinition() {
        return definition;
    }

    public void setDefinition(double definition) {
        this.definition = definition;
    }

    public boolean isPicLoadFaile() {
        return isPicLoadFaile;
    }

    public void setPicLoadFaile(boolean picLoadFaile) {
        isPicLoadFaile = picLoadFaile;
    }

    public boolean isOptimal() {
        return isOptimal;
    }

    public void setOptimal(boolean optimal) {
        isOptimal = optimal;
    }

    /**
     * Returns the stored headTime as is, for callers of the implemented interfaces.
     */
    @Override
    public long headTime() {
        return headTime;
    }

    public void setHeadTime(long headTime) {
        this.headTime = headTime;
    }

    /**
     * Because it includes fileModifyTime(), printing an item also touches the disk and needs a
     * non-null filePath.
     */
    @Override
    public String toString() {
        return "CleanSimilarPicItemInfo{" +
                "id=" + id +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", type=" + type +
                ", isChecked=" + isChecked +
                ", filePath='" + filePath + '\'' +
                ", size=" + size +
                ", position=" + position +
                ", date=" + date +
                ", time=" + time +
                ", fileName='" + fileName + '\'' +
                ", definition=" + definition +
                ", isPicLoadFaile=" + isPicLoadFaile +
                ", isOptimal=" + isOptimal +
                ", headTime="+headTime+
                ", level()="+ level()+
                ", new File(filePath).lastModified()="+ fileModifyTime()+
                '}';
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public int level() {
        // The same value, 1, for every instance.
        return 1;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * These plain fields are exposed only through their getters and setters and toString.
     */
    public int id;
    public String appName;
    public String packageName;
    public int type;
}
