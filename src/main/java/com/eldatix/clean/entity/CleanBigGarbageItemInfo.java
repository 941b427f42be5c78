package com.eldatix.clean.entity;

/**
 * One tile of the storage tab (photos, videos, WeChat ...): its total size once scanned, the size at
 * the last look (-1 if none), a notice (1 "占用多", 2 "增长快", else none), red point and icon.
 */
public class CleanBigGarbageItemInfo {
    private String tag;
    private String name;
    private long totalSize;
    private boolean scanFinish;
    private int notice;
    private int resoureId;
    private long lastSize;
    private boolean red_point;

    public CleanBigGarbageItemInfo(String tag, String name, long totalSize, boolean scanFinish, int notice,
                                   int resoureId, long lastSize) {
        this.tag = tag;
        this.name = name;
        this.totalSize = totalSize;
        this.scanFinish = scanFinish;
        this.notice = notice;
        this.resoureId = resoureId;
        this.lastSize = lastSize;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getResoureId() {
        return resoureId;
    }

    public long getLastSize() {
        return lastSize;
    }

    public void setLastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    public boolean isRed_point() {
        return red_point;
    }

    public void setRed_point(boolean red_point) {
        this.red_point = red_point;
    }
}
