/*
 * Holds a welfare-center response as a list of DetailBean entries. Each entry has names, button
 * texts, company details, an action type and URL, a prize id and a second-confirmation value. The
 * two lock queries on DetailBean do not read its lock field; they look up the config preferences
 * through PrefsCleanUtil, keyed by the entry's name. One treats a stored timestamp as a lock for
 * the current day only. The other reads a boolean under the name joined with WELFARE_DIFF_KEY and
 * the location, so whatever writes those keys has to build them the same way for the lookups to
 * find them.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.util.PrefsCleanUtil;

import app.util.DateUtil;

import java.io.Serializable;
import java.util.List;

public class WelFareCenterEntity extends BaseResponseData implements Serializable {
    /**
     * This is the middle part of the preference key that getLockWelFare reads. For name "sign" and
     * location 2, the key is "signwelfare_diff_key2".
     */
    public static final String WELFARE_DIFF_KEY = "welfare_diff_key";
    public static final String WEL_FARE_CENTER_LOCATION = "location";
    /**
     * This may be null when the response carried no entries.
     */
    public List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }


    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * WelFareCenterEntity and cannot be created without one.
     */
    public class DetailBean {
        public String name;
        public int id;
        public String receiveButtonText;
        public String videoButtonText;
        public int location;
        public int conditionType;
        public boolean isVideoReceive;
        public String companyFullName;
        public String companyShortName;
        public String companyTel;
        public String description;
        /**
         * Only setLock writes this field, and getLock never reads it; the lock state that getLock
         * reports comes from preferences.
         */
        public boolean lock;
        public String icon;
        public int actionType;
        public String actionUrl;
        public int prizeId;
        public int channelVerType;
        public int secondComfirm;
        /**
         * This names the secondComfirm value 1; nothing in this file compares the two.
         */
        public static final int SECOND_COMFIRM_NEED = 1;

        public int getSecondComfirm() {
            return secondComfirm;
        }

        public void setSecondComfirm(int secondComfirm) {
            this.secondComfirm = secondComfirm;
        }

        public int getChannelVerType() {
            return channelVerType;
        }

        public void setChannelVerType(int channelVerType) {
            this.channelVerType = channelVerType;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }

        public void setCompanyFullName(String companyFullName) {
            this.companyFullName = companyFullName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public void setCompanyShortName(String companyShortName) {
            this.companyShortName = companyShortName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public int getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(int prizeId) {
            this.prizeId = prizeId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        // 以名称为键保存的时间戳是今天时视为锁定
        public boolean getLock() {
            // A missing entry reads as 0, which counts as unlocked. Any other value is passed to
            // DateUtil.isToday, so the lock lapses by itself on a later day without any write.
            long time = PrefsCleanUtil.getConfigPrefsUtil().getLong(getName(), 0l);
            if (time != 0l) {
                if (DateUtil.isToday(time)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        public boolean getLockWelFare() {
            // Unlike getLock, this lock has no date check: it stays true until the boolean under
            // the combined key is changed. getName() must not be null, because concat is called on
            // it.
            return PrefsCleanUtil.getConfigPrefsUtil().getBoolean(getName().concat(WELFARE_DIFF_KEY).concat(String.valueOf(getLocation())), false);
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public String getVideoButtonText() {
            return videoButtonText;
        }

        public void setVideoButtonText(String videoButtonText) {
            this.videoButtonText = videoButtonText;
        }

        public boolean isIsVideoReceive() {
            return isVideoReceive;
        }

        public void setIsVideoReceive(boolean isVideoReceive) {
            this.isVideoReceive = isVideoReceive;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiveButtonText() {
            return receiveButtonText;
        }

        public void setReceiveButtonText(String receiveButtonText) {
            this.receiveButtonText = receiveButtonText;
        }
    }
}
