package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cached short-video file, grouped under the app it comes from (fromSoure).
 */
public class CleanShortVideoInfo implements MultiItemEntity {
    public String url;
    public long size;
    public String fromSoure;
    public boolean checked;

    @Override
    public int getItemType() {
        // CleanGridViewExpandableItemAdapter.ITEM_VIDEO_PIC
        return 2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFromSoure() {
        return fromSoure;
    }

    public void setFromSoure(String fromSoure) {
        this.fromSoure = fromSoure;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
