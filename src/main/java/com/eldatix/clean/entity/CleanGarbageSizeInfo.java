package com.eldatix.clean.entity;

/**
 * EventBus event: the junk size still selected on the scan result list (posted on back), with the
 * entry it concerns.
 */
public class CleanGarbageSizeInfo {
    private long garbageSize;
    private GarbageType garbagetype;
    private String appGarbageName;
    private boolean removed;
    public int funcId;

    public long getGarbageSize() { return garbageSize; }
    public void setGarbageSize(long garbageSize) { this.garbageSize = garbageSize; }
    public GarbageType getGarbagetype() { return garbagetype; }
    public void setGarbagetype(GarbageType garbagetype) { this.garbagetype = garbagetype; }
    public String getAppGarbageName() { return appGarbageName; }
    public void setAppGarbageName(String appGarbageName) { this.appGarbageName = appGarbageName; }
    public boolean isRemoved() { return removed; }
    public void setRemoved(boolean removed) { this.removed = removed; }
}
