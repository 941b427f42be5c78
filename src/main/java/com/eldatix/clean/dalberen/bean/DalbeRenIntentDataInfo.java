/*
 * Mutable holder for the data passed to a page: where it came from, the amount of garbage cleaned,
 * network speed figures, and some free-form text. The fields are public and also reached through
 * plain get/set pairs, and toString prints every field for logging.
 */
package com.eldatix.clean.dalberen.bean;

public class DalbeRenIntentDataInfo {

    public String comeFrom;//页面来源
    /**
     * A boxed Long that stays null until it is set, so unboxing it into a long without a null
     * check throws a NullPointerException.
     */
    public Long garbageSize;//清理的垃圾文件的多少
    public String mContent;
    /**
     * Kept as a String and not a boolean, so callers must compare its text themselves.
     */
    public String mWxData;//是否数据微信来的
    public float netSpeed;//加速时网速信息
    public String netSpeedPercent;

    public String getComeFrom() {
        return comeFrom;
    }

    public Long getGarbageSize() {
        return garbageSize;
    }

    public float getNetSpeed() {
        return netSpeed;
    }

    public String getNetSpeedPercent() {
        return netSpeedPercent;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmWxData() {
        return mWxData;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setGarbageSize(Long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public void setNetSpeed(float netSpeed) {
        this.netSpeed = netSpeed;
    }

    public void setNetSpeedPercent(String netSpeedPercent) {
        this.netSpeedPercent = netSpeedPercent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
    }

    @Override
    public String toString() {
        // netSpeed is printed inside quotes like the String fields, although it is a float.
        return "DalbeRenIntentDataInfo{" +
                "comeFrom='" + comeFrom + '\'' +
                ", garbageSize=" + garbageSize +
                ", mContent='" + mContent + '\'' +
                ", mWxData='" + mWxData + '\'' +
                ", netSpeed='" + netSpeed + '\'' +
                ", netSpeedPercent='" + netSpeedPercent + '\'' +
                '}';
    }
}
