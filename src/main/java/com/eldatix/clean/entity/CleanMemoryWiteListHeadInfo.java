package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row of the memory whitelist ("已开启" / "未开启") holding its apps.
 */
public class CleanMemoryWiteListHeadInfo extends AbstractExpandableItem<CleanWxClearInfo> implements MultiItemEntity {
    public static final int TYPE_HEADER = 1;
    private final String title;
    private boolean checked;

    public CleanMemoryWiteListHeadInfo(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
