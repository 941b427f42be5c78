package com.eldatix.clean.entity;

/**
 * One home-page item that can be highlighted: its id and whether it has had its turn. The list is
 * stored as JSON, so the fields stay plain.
 */
public class MainHintColorInfo {
    public int itemId;
    public boolean isUsed;

    public MainHintColorInfo(int itemId) {
        this.itemId = itemId;
    }
}
