package com.eldatix.clean.entity;

/**
 * The WeChat user after login, stored as JSON in pref "wx_userinfo_bean" (field names as WeChat's
 * user info reply gives them).
 */
public class WxUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
