package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the WeChat or QQ scan (tag = category code). list holds the shown day heads, each
 * followed by its rows while expanded; filterList the heads hidden by the date filter; mineList every
 * item in a flat list (used by the "mine" tiles).
 */
public class CleanWxEasyInfo {
    private final int tag;
    private volatile boolean finished;
    private volatile int progress;
    private long totalSize;
    private int totalNum;
    private long selectSize;
    private int selectNum;
    private final List<MultiItemEntity> list = new ArrayList<>();
    private final List<MultiItemEntity> filterList = new ArrayList<>();
    private final List<CleanWxItemInfo> mineList = new ArrayList<>();

    public CleanWxEasyInfo(int tag) {
        this.tag = tag;
    }

    /** Empties the category for a new scan. */
    public void reset() {
        list.clear();
        filterList.clear();
        mineList.clear();
        totalSize = 0;
        totalNum = 0;
        selectSize = 0;
        selectNum = 0;
        progress = 0;
    }

    /** Takes over the content of a freshly scanned category of the same tag. */
    public void setResult(CleanWxEasyInfo result) {
        reset();
        list.addAll(result.list);
        mineList.addAll(result.mineList);
        totalSize = result.totalSize;
        totalNum = result.totalNum;
        selectSize = result.selectSize;
        selectNum = result.selectNum;
        progress = 100;
    }

    public int getTag() {
        return tag;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public List<MultiItemEntity> getList() {
        return list;
    }

    public List<MultiItemEntity> getFilterList() {
        return filterList;
    }

    public List<CleanWxItemInfo> getMineList() {
        return mineList;
    }
}
