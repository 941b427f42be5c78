package com.eldatix.clean.similarpic;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Head of one group of similar pictures, titled by the date of its first picture (year as in
 * Date.getYear(), month 0-based, day of month).
 */
public class PhotoHeaderEntity extends AbstractExpandableItem<CleanSimilarPicItemInfo> implements MultiItemEntity {
    public int year;
    public int month;
    public int day;
    public boolean checked;

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
