package com.eldatix.clean.picrecycler;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A day of the recycle bin (date "yyyy-MM-dd"), whose rows follow it; checked when all its
 * pictures are.
 */
public class PicHeadEntity extends AbstractExpandableItem<PicRowEntity> implements MultiItemEntity {
    public boolean checked;
    public String date;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
