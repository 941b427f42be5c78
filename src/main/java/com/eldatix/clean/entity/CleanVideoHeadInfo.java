package com.eldatix.clean.entity;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The short videos of one app (subTitle), with their total and selected sizes.
 */
public class CleanVideoHeadInfo extends AbstractExpandableItem<CleanShortVideoInfo> implements MultiItemEntity {
    public String subTitle;
    public long size;
    public long selectSize;
    public String selectImgUrl;
    public boolean checked;
    /** 0 idle, 1 arrow turning up, 2 arrow turning down. */
    public int animStatus;
    public ValueAnimator upAnimator;
    public ValueAnimator downAnimator;
    public boolean textColor;

    @Override
    public int getItemType() {
        // CleanGridViewExpandableItemAdapter.ITEM_VIDEO
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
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

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getAnimStatus() {
        return animStatus;
    }

    public void setAnimStatus(int animStatus) {
        this.animStatus = animStatus;
    }

    public ValueAnimator getUpAnimator() {
        return upAnimator;
    }

    public void setUpAnimator(ValueAnimator upAnimator) {
        this.upAnimator = upAnimator;
    }

    public ValueAnimator getDownAnimator() {
        return downAnimator;
    }

    public void setDownAnimator(ValueAnimator downAnimator) {
        this.downAnimator = downAnimator;
    }

    public boolean isTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }
}
