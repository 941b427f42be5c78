package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Group row of the notification clean list: one app and the notifications it posted.
 */
public class CleanNotifyListHeadInfo extends AbstractExpandableItem<NotifyViewBean> implements MultiItemEntity {
    public static final int TYPE = 0;
    private String title;
    private String packageName;

    public CleanNotifyListHeadInfo() {
    }

    public CleanNotifyListHeadInfo(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }

    @Override
    public int getItemType() {
        return TYPE;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
