package com.eldatix.clean.entity;

import android.animation.ValueAnimator;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row of the scan result list: one per GarbageType, holding its entries. animStatus 0 = idle,
 * 1 = collapse arrow animation pending, 2 = expand arrow animation pending.
 */
public class GarbageHeaderInfo extends AbstractExpandableItem<OnelevelGarbageInfo> implements MultiItemEntity {
    private GarbageType garbagetype;
    private long totalSize;
    private boolean allchecked;
    private int animStatus;
    private ValueAnimator upAnimator;
    private ValueAnimator downAnimator;
    private String garbageCatalog;
    private String appPackageName;
    private String appGarbageName;
    private String verionName;
    private int verionCode;
    private String descp;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public GarbageType getGarbagetype() { return garbagetype; }
    public void setGarbagetype(GarbageType garbagetype) { this.garbagetype = garbagetype; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public boolean isAllchecked() { return allchecked; }
    public void setAllchecked(boolean allchecked) { this.allchecked = allchecked; }
    public int getAnimStatus() { return animStatus; }
    public void setAnimStatus(int animStatus) { this.animStatus = animStatus; }
    public ValueAnimator getUpAnimator() { return upAnimator; }
    public void setUpAnimator(ValueAnimator upAnimator) { this.upAnimator = upAnimator; }
    public ValueAnimator getDownAnimator() { return downAnimator; }
    public void setDownAnimator(ValueAnimator downAnimator) { this.downAnimator = downAnimator; }
    public String getGarbageCatalog() { return garbageCatalog; }
    public void setGarbageCatalog(String garbageCatalog) { this.garbageCatalog = garbageCatalog; }
    public String getAppPackageName() { return appPackageName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public String getAppGarbageName() { return appGarbageName; }
    public void setAppGarbageName(String appGarbageName) { this.appGarbageName = appGarbageName; }
    public String getVerionName() { return verionName; }
    public void setVerionName(String verionName) { this.verionName = verionName; }
    public int getVerionCode() { return verionCode; }
    public void setVerionCode(int verionCode) { this.verionCode = verionCode; }
    public String getDescp() { return descp; }
    public void setDescp(String descp) { this.descp = descp; }
}
