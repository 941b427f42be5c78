package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the junk scan (an app's cache, an APK, a process ...); its files are subGarbages.
 * The result list shows the same files as its expandable sub items.
 */
public class OnelevelGarbageInfo extends AbstractExpandableItem<SecondlevelGarbageInfo> implements MultiItemEntity, Serializable {
    private GarbageType garbagetype;
    private String sGarbageType;
    private String appGarbageName;
    private String appPackageName;
    private String garbageName;
    private String garbageCatalog;
    private long totalSize;
    private long garbageSize;
    private int filesCount;
    private boolean allchecked;
    private boolean checked;
    private boolean apkInstalled;
    private boolean removed;
    private int pid;
    private String packageName;
    private String verionName;
    private int verionCode;
    private String descp;
    private List<SecondlevelGarbageInfo> subGarbages = new ArrayList<>();
    public int funcId;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public void addSecondGabage(SecondlevelGarbageInfo info) {
        if (subGarbages == null) {
            subGarbages = new ArrayList<>();
        }
        subGarbages.add(info);
    }

    public GarbageType getGarbagetype() { return garbagetype; }
    public void setGarbagetype(GarbageType garbagetype) { this.garbagetype = garbagetype; }
    public String getsGarbageType() { return sGarbageType; }
    public void setsGarbageType(String sGarbageType) { this.sGarbageType = sGarbageType; }
    public String getAppGarbageName() { return appGarbageName; }
    public void setAppGarbageName(String appGarbageName) { this.appGarbageName = appGarbageName; }
    public String getAppPackageName() { return appPackageName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public String getGarbageName() { return garbageName; }
    public void setGarbageName(String garbageName) { this.garbageName = garbageName; }
    public String getGarbageCatalog() { return garbageCatalog; }
    public void setGarbageCatalog(String garbageCatalog) { this.garbageCatalog = garbageCatalog; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public long getGarbageSize() { return garbageSize; }
    public void setGarbageSize(long garbageSize) { this.garbageSize = garbageSize; }
    public int getFilesCount() { return filesCount; }
    public void setFilesCount(int filesCount) { this.filesCount = filesCount; }
    public boolean isAllchecked() { return allchecked; }
    public void setAllchecked(boolean allchecked) { this.allchecked = allchecked; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isApkInstalled() { return apkInstalled; }
    public void setApkInstalled(boolean apkInstalled) { this.apkInstalled = apkInstalled; }
    public boolean isRemoved() { return removed; }
    public void setRemoved(boolean removed) { this.removed = removed; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getVerionName() { return verionName; }
    public void setVerionName(String verionName) { this.verionName = verionName; }
    public int getVerionCode() { return verionCode; }
    public void setVerionCode(int verionCode) { this.verionCode = verionCode; }
    public String getDescp() { return descp; }
    public void setDescp(String descp) { this.descp = descp; }
    public List<SecondlevelGarbageInfo> getSubGarbages() { return subGarbages; }
    public void setSubGarbages(List<SecondlevelGarbageInfo> subGarbages) { this.subGarbages = subGarbages; }

    @Override
    public String toString() {
        return "OnelevelGarbageInfo{" + garbagetype + ", " + appGarbageName + ", " + garbageCatalog + ", " + totalSize + "}";
    }
}
