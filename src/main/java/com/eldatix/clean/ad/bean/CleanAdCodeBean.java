/*
 * Holds the ad slot codes for one page. Each slot has one primary code: recommend, after-animation
 * insert, finish-page done or finish-page back. Most slots also have a list of backup codes, and
 * there is a fixed two-entry video backup array. Fields are public and are also reachable through
 * the getters and setters, which store and return the same references without copying. Nothing is
 * validated, so any field may be null.
 */
package com.eldatix.clean.ad.bean;

import java.util.Arrays;
import java.util.List;

/**
 * @Despciption：广告位代码bean
 */

public class CleanAdCodeBean {

    //推荐位
    public String headCode;
    //推荐位备选
    public List<String> headCodeBackUpCodes;
    //完成页返回广告位
    public String backAdCode;
    //完成页广告id
    public String hurryDoneCode;
    //视频备选
    public String[] videoBackUpCodes;
    //动画后广告id
    public String insertAdCode;
    //动画后备选广告位
    public List<String> insertBackUpCodes;
    //完成页完成广告位备选
    public List<String> hurryDoneBackUpCodes;
    //完成页返回备选广告位
    public List<String> backAdBackUpCodes;
    /**
     * A single code with no matching backup list. toString prints it without a Chinese label.
     */
    public String zztjCode;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getBackAdBackUpCodes() {
        return backAdBackUpCodes;
    }

    public String getBackAdCode() {
        return backAdCode;
    }

    public String getHeadCode() {
        return headCode;
    }

    public List<String> getHeadCodeBackUpCodes() {
        return headCodeBackUpCodes;
    }

    public List<String> getHurryDoneBackUpCodes() {
        return hurryDoneBackUpCodes;
    }

    public String getHurryDoneCode() {
        return hurryDoneCode;
    }

    public String getInsertAdCode() {
        return insertAdCode;
    }

    public List<String> getInsertBackUpCodes() {
        return insertBackUpCodes;
    }

    public String[] getVideoBackUpCodes() {
        return videoBackUpCodes;
    }

    public String getZztjCode() {
        return zztjCode;
    }

    public void setBackAdBackUpCodes(List<String> backAdBackUpCodes) {
        this.backAdBackUpCodes = backAdBackUpCodes;
    }

    public void setBackAdCode(String backAdCode) {
        this.backAdCode = backAdCode;
    }

    public void setHeadCode(String headCode) {
        this.headCode = headCode;
    }

    public void setHeadCodeBackUpCodes(List<String> headCodeBackUpCodes) {
        this.headCodeBackUpCodes = headCodeBackUpCodes;
    }

    public void setHurryDoneBackUpCodes(List<String> hurryDoneBackUpCodes) {
        this.hurryDoneBackUpCodes = hurryDoneBackUpCodes;
    }

    public void setHurryDoneCode(String hurryDoneCode) {
        this.hurryDoneCode = hurryDoneCode;
    }

    public void setInsertAdCode(String insertAdCode) {
        this.insertAdCode = insertAdCode;
    }

    public void setInsertBackUpCodes(List<String> insertBackUpCodes) {
        this.insertBackUpCodes = insertBackUpCodes;
    }

    /**
     * Always replaces the video backups with a new two-element array in the order given. Either
     * entry may be null, and no other length can be set.
     */
    public void setVideoBackUpCodes(String firstCode, String secondCode) {
        videoBackUpCodes = new String[]{firstCode, secondCode};
    }

    public void setZztjCode(String zztjCode) {
        this.zztjCode = zztjCode;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" through the ternaries instead of throwing. Non-null
        // lists print through toArray in bracketed form, for example [a, b].
        return "CleanAdCodeBean{" +
                "动画后 insertAdCode='" + insertAdCode + '\'' +
                ", 完成页 hurryDoneCode='" + hurryDoneCode + '\'' +
                ", 推荐位 headCode='" + headCode + '\'' +
                ", zztjCode='" + zztjCode + '\'' +
                ", 完成页返回 backAdCode='" + backAdCode + '\'' +
                ", 视频备选 videoBackUpCodes=" + (videoBackUpCodes == null ? null : Arrays.toString(videoBackUpCodes)) +
                ", 动画后备选 insertBackUpCodes=" + (insertBackUpCodes == null ? null : Arrays.toString(insertBackUpCodes.toArray())) +
                ", 完成页备选 hurryDoneBackUpCodes=" + (hurryDoneBackUpCodes == null ? null : Arrays.toString(hurryDoneBackUpCodes.toArray())) +
                ", 推荐位备选 headCodeBackUpCodes=" + (headCodeBackUpCodes == null ? null : Arrays.toString(headCodeBackUpCodes.toArray())) +
                ", 完成页返回备选 backAdBackUpCodes=" + (backAdBackUpCodes == null ? null : Arrays.toString(backAdBackUpCodes.toArray())) +
                '}';
    }
}
