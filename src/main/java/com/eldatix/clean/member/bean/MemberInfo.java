/*
 * Serializable record of a user's membership state: profile, level, former-VIP marker, remaining
 * and expired day counts, and expiry and trial times, together with the constants that give
 * meaning to userLevel and oldVip. Every field is public and has a plain getter and setter, and
 * toString lists most of them for logging.
 */
package com.eldatix.clean.member.bean;

import java.io.Serializable;

/**
 * 会员信息
 */

public class MemberInfo implements Serializable {

    /**
     * Possible userLevel values: ordinary, VIP and trial VIP. Because they are boxed Integers,
     * call equals on the constant, so that a null userLevel simply does not match.
     */
    public static final Integer USER_LEVEL_ORDINARY = 0;
    public static final Integer USER_LEVEL_VIP = 1;
    public static final Integer USER_LEVEL_TRIAL_VIP = 2;
    public static final Integer VIP_REMAINDAYS_MAX = 7;

    /**
     * Aliases of the level values: an oldVip of 0 marks a new user and 1 marks a former VIP
     * customer.
     */
    public static final Integer OLD_VIP_NEW_USER = USER_LEVEL_ORDINARY;
    public static final Integer OLD_VIP_CUSTOMERS = USER_LEVEL_VIP;
    /**
     * Key-name strings; the openid, unionid and coid spellings match those in MemPackageBean.
     */
    public static final String MEMINFO_IMEI = "imei";
    public static final String MEMINFO_OPENID = "openid";
    public static final String MEMINFO_NOCID = "nocid";
    public static final String MEMINFO_UNIONID = "unionid";
    public static final String MEMINFO_COID = "coid";

    public String userName;
    public String avatar;
    public Integer userLevel;
    /**
     * Starts at -1, which matches neither OLD_VIP_NEW_USER nor OLD_VIP_CUSTOMERS, so an unset
     * value can be told apart.
     */
    public Integer oldVip = -1;

    public Integer userId;
    /**
     * Boxed day counts, which are null until they are set.
     */
    public Integer vipRemainDays;
    public Integer expiredDays;

    /**
     * Times are kept as plain strings; nothing here parses or checks them.
     */
    public String expireDate;
    public String time = "2020-11-04 11:35:10";

    public String trialExpireTime;

    /**
     * The trial day count is stored as a string, not a number.
     */
    public String  freeTrialDays;
    /**
     * Defaults to -1, the same value as MemPackageBean.PACKAGE_TYPE_DEFAULT.
     */
    public Integer packageType = -1;

    public String getAvatar() {
        return avatar;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public Integer getExpiredDays() {
        return expiredDays;
    }

    public String getFreeTrialDays() {
        return freeTrialDays;
    }

    public Integer getOldVip() {
        return oldVip;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public String getTime() {
        return time;
    }

    public String getTrialExpireTime() {
        return trialExpireTime;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getVipRemainDays() {
        return vipRemainDays;
    }



    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpiredDays(Integer expiredDays) {
        this.expiredDays = expiredDays;
    }

    public void setFreeTrialDays(String freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }

    public void setOldVip(Integer oldVip) {
        this.oldVip = oldVip;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrialExpireTime(String trialExpireTime) {
        this.trialExpireTime = trialExpireTime;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setVipRemainDays(Integer vipRemainDays) {
        this.vipRemainDays = vipRemainDays;
    }



    @Override
    public String toString() {
        // Omits packageType; the other fields appear in declaration order.
        return "MemberInfo{" +
                "userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userLevel=" + userLevel +
                ", oldVip=" + oldVip +
                ", userId=" + userId +
                ", vipRemainDays=" + vipRemainDays +
                ", expiredDays=" + expiredDays +
                ", expireDate='" + expireDate + '\'' +
                ", time='" + time + '\'' +
                ", trialExpireTime='" + trialExpireTime + '\'' +
                ", freeTrialDays='" + freeTrialDays + '\'' +
                '}';
    }
}
