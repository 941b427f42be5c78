package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of up to three collected videos; the first row of a day carries its day and month text.
 */
public class CleanVideoCollectItemInfo implements MultiItemEntity {
    public String stringDay;
    public String stringMoth;
    public List<Object> threeItem = new ArrayList<>();

    @Override
    public int getItemType() {
        return 11;
    }

    public String getStringDay() {
        return stringDay;
    }

    public String getStringMoth() {
        return stringMoth;
    }

    public List<Object> getThreeItem() {
        return threeItem;
    }
}
