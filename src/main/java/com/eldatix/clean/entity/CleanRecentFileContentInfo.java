package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;
import java.util.List;

/**
 * One row of the recent-files list: a file (fileType 1 photo, 2 video, 3 music, 4 document,
 * 5 apk, 6 WeChat/QQ video, 7 WeChat/QQ file), or a grid row of up to four photos (photos).
 */
public class CleanRecentFileContentInfo implements MultiItemEntity {
    public long fileType;
    public String fileUrl;
    public String imgUrl;
    public String title;
    public long fileSize;
    public Date fileTime;
    public int duration;
    public boolean checked;
    public CleanRecentHeadInfo headInfo;
    public List<CleanRecentFileContentInfo> photos;
    public String thirdVideoUrl;
    public Drawable thumpVideoIcon;
    public String fromVideoSoure;
    public String verName;
    public String packageName;

    @Override
    public int getItemType() {
        // Same codes as CleanRecentFileExpandableItemAdapter: 3 grid, 4 video list, 2 list.
        if (fileType == 1) {
            return 3;
        } else if (fileType == 2 || fileType == 6) {
            return 4;
        }
        return 2;
    }

    public long getFileType() {
        return fileType;
    }

    public void setFileType(long fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public Date getFileTime() {
        return fileTime;
    }

    public void setFileTime(Date fileTime) {
        this.fileTime = fileTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CleanRecentHeadInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(CleanRecentHeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    public List<CleanRecentFileContentInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<CleanRecentFileContentInfo> photos) {
        this.photos = photos;
    }

    public String getThirdVideoUrl() {
        return thirdVideoUrl;
    }

    public void setThirdVideoUrl(String thirdVideoUrl) {
        this.thirdVideoUrl = thirdVideoUrl;
    }

    public Drawable getThumpVideoIcon() {
        return thumpVideoIcon;
    }

    public void setThumpVideoIcon(Drawable thumpVideoIcon) {
        this.thumpVideoIcon = thumpVideoIcon;
    }

    public String getFromVideoSoure() {
        return fromVideoSoure;
    }

    public void setFromVideoSoure(String fromVideoSoure) {
        this.fromVideoSoure = fromVideoSoure;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
