package com.eldatix.clean.feature.piccache;

import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;

import java.util.Date;

/**
 * One picture found by the picture-cache scan: type 1 a file without extension whose header is
 * an image ("垃圾图片"), type 2 an image inside a cache folder of the path library ("缓存图片").
 */
public class CleanPicCacheInfo implements CleanPhotoBigPhotoDialog.BigPhotoInfo, DialogWxSend2Photo.DialogWxSend2PhotoInfo {
    public String filePath;
    public String fileName;
    public long size;
    public Date date;
    public long time;
    public boolean checked;
    public int type;

    @Override
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
