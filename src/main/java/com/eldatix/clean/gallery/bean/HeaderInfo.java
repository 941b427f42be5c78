/*
 * Header entry in the gallery list, tagged with item type 0, carrying a display time string and
 * selectAll and visible flags.
 */
package com.eldatix.clean.gallery.bean;

public class HeaderInfo extends CommonEntity {
    public boolean selectAll;
    public boolean visible;
    public String realTime;
    /**
     * Hides the inherited timeStamp field; setTimeStamp writes both copies so the base field and
     * getTimeStamp report the same value.
     */
    public long timeStamp;
    public HeaderInfo() {
        setType(0);
    }
    public String getRealTime() {
        return realTime;
    }

    public boolean getSelectAll() {
        return selectAll;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        super.setTimeStamp(timeStamp);
        this.timeStamp = timeStamp;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
