package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a day group in the WeChat/QQ file lists: up to four files.
 */
public class CleanWxFourItemInfo implements MultiItemEntity {
    public static final int MAX_ITEMS = 4;
    private List<CleanWxItemInfo> fourItem = new ArrayList<>();

    public List<CleanWxItemInfo> getFourItem() {
        return fourItem;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
