package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A folder or file found by the junk scan (row of the second level of the result list).
 * garbagetype holds GarbageType.getStringValue().
 */
public class SecondlevelGarbageInfo implements MultiItemEntity, Serializable {
    private String garbagetype;
    private String garbageName;
    private String garbageCatalog;
    private String filecatalog;
    private long garbageSize;
    private long allSize;
    private long totalSize;
    private int filesCount;
    private boolean checked;
    private boolean allchecked;
    private boolean hasDelete;
    private String name;
    private String rootPath;
    private String appGarbageName;
    private String appPackageName;
    private String packageName;
    private int pid;
    private String verionName;
    private int verionCode;
    private String descp;
    private boolean apkInstalled;
    private boolean expanded;
    private List<SecondlevelGarbageInfo> subGarbages;

    @Override
    public int getItemType() {
        return 2;
    }

    public String getGarbagetype() { return garbagetype; }
    public void setGarbagetype(String garbagetype) { this.garbagetype = garbagetype; }
    public String getGarbageName() { return garbageName; }
    public void setGarbageName(String garbageName) { this.garbageName = garbageName; }
    public String getGarbageCatalog() { return garbageCatalog; }
    public void setGarbageCatalog(String garbageCatalog) { this.garbageCatalog = garbageCatalog; }
    public String getFilecatalog() { return filecatalog; }
    public void setFilecatalog(String filecatalog) { this.filecatalog = filecatalog; }
    public long getGarbageSize() { return garbageSize; }
    public void setGarbageSize(long garbageSize) { this.garbageSize = garbageSize; }
    public long getAllSize() { return allSize; }
    public void setAllSize(long allSize) { this.allSize = allSize; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public int getFilesCount() { return filesCount; }
    public void setFilesCount(int filesCount) { this.filesCount = filesCount; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isAllchecked() { return allchecked; }
    public void setAllchecked(boolean allchecked) { this.allchecked = allchecked; }
    public boolean isHasDelete() { return hasDelete; }
    public void setHasDelete(boolean hasDelete) { this.hasDelete = hasDelete; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRootPath() { return rootPath; }
    public void setRootPath(String rootPath) { this.rootPath = rootPath; }
    public String getAppGarbageName() { return appGarbageName; }
    public void setAppGarbageName(String appGarbageName) { this.appGarbageName = appGarbageName; }
    public String getAppPackageName() { return appPackageName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getPid() { return pid; }
    public void setPid(int pid) { this.pid = pid; }
    public String getVerionName() { return verionName; }
    public void setVerionName(String verionName) { this.verionName = verionName; }
    public int getVerionCode() { return verionCode; }
    public void setVerionCode(int verionCode) { this.verionCode = verionCode; }
    public String getDescp() { return descp; }
    public void setDescp(String descp) { this.descp = descp; }
    public boolean isApkInstalled() { return apkInstalled; }
    public void setApkInstalled(boolean apkInstalled) { this.apkInstalled = apkInstalled; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
    public List<SecondlevelGarbageInfo> getSubGarbages() { return subGarbages; }
    public void setSubGarbages(List<SecondlevelGarbageInfo> subGarbages) { this.subGarbages = subGarbages; }

    @Override
    public String toString() {
        return "SecondlevelGarbageInfo{" + garbagetype + ", " + garbageName + ", " + garbageCatalog + ", " + garbageSize + "}";
    }
}
