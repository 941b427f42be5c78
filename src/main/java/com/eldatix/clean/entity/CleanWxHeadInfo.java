package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * Head of one day in the WeChat/QQ file lists; its sub items are the rows of four files of that
 * day. days is the day number (larger = newer), stringDay its label.
 */
public class CleanWxHeadInfo extends AbstractExpandableItem<CleanWxFourItemInfo> implements MultiItemEntity {
    private int days;
    private String stringDay;
    private int totalNum;
    private boolean checked;

    public CleanWxHeadInfo(int days, String stringDay) {
        this.days = days;
        this.stringDay = stringDay;
        setSubItems(new ArrayList<CleanWxFourItemInfo>());
    }

    public int getDays() {
        return days;
    }

    public String getStringDay() {
        return stringDay;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
