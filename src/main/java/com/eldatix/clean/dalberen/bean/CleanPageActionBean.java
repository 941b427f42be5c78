/*
 * Mutable holder for a page type plus clean and speed results; the public fields and the get/set
 * pairs read and write the same state, so callers may use either.
 */
package com.eldatix.clean.dalberen.bean;

/**
 * Same payload as DalbeRenIntentDataInfo plus pageType, but garbageSize is a primitive that
 * defaults to 0 instead of null.
 */
public class CleanPageActionBean {

    public int pageType;
    /**
     * Being a primitive, an unset size reads as 0, so a caller cannot tell "nothing cleaned" from
     * "never set".
     */
    public long garbageSize;
    public float netSpeed;
    public String mComeFrom;
    public String mContent;
    /**
     * Kept as text next to the float netSpeed; nothing here converts one into the other or keeps
     * them in step.
     */
    public String netSpeedPercent;

    public long getGarbageSize() {
        return garbageSize;
    }

    public float getNetSpeed() {
        return netSpeed;
    }

    public String getNetSpeedPercent() {
        return netSpeedPercent;
    }

    public int getPageType() {
        return pageType;
    }

    public String getmComeFrom() {
        return mComeFrom;
    }

    public String getmContent() {
        return mContent;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public void setNetSpeed(float netSpeed) {
        this.netSpeed = netSpeed;
    }

    public void setNetSpeedPercent(String netSpeedPercent) {
        this.netSpeedPercent = netSpeedPercent;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setmComeFrom(String mComeFrom) {
        this.mComeFrom = mComeFrom;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

}
