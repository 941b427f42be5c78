package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Year head of the collected-videos list.
 */
public class CleanVideoCollectHeadInfo implements MultiItemEntity {
    public String stringYear;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getStringYear() {
        return stringYear;
    }
}
