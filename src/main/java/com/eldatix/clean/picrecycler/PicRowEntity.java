package com.eldatix.clean.picrecycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of up to four pictures of one day of the recycle bin.
 */
public class PicRowEntity implements MultiItemEntity {
    public List<PicItemEntity> pictures = new ArrayList<>();

    @Override
    public int getItemType() {
        return 12;
    }
}
