/*
 * A Serializable holder filled from the extra string map of a Umeng UMessage. The constructor
 * reads each field from the key of the same name. Text fields are copied as they are, so a missing
 * key leaves null. Numeric fields are parsed in separate try blocks, so one bad value leaves only
 * that field at 0 and the rest are still read. toString lists every field for logging.
 */
package com.eldatix.clean.umeng;

import com.umeng.message.entity.UMessage;

import java.io.Serializable;
import java.util.Map;

/**
 * 获取友盟推送传来的消息类
 *
 */

public class UmengPushBean implements Serializable{


    /**
     *  url
     */
    public String url;

    /**
     *  cover
     */
    public String cover;

    /**
     *  title
     */
    public String title;

    /**
     *  diggCount
     */
    public int diggCount;


    /**
     *  commentCount
     */
    public int commentCount;


    /**
     *  shareCount
     */
    public int shareCount;


    /**
     *  shareUrl
     */
    public String shareUrl;


    /**
     *  username
     */
    public String username;
 
     
    /**
     *  userAvatar
     */
    public String userAvatar;


    /**
     *  videoApiUrl
     */
    public String videoApiUrl;


    /**
     *  videoShowUrl
     */
    public String videoShowUrl;
 

    /**
     *  videoDuration
     */
    public String videoDuration;

    /**
     *  type
     */
    public int type;



    /**
     *  clickUrl
     */
    public String clickUrl;
 

    /**
     *  width
     */
    public int width;


    /**
     *  height
     */
    public int height;


    /**
     *  videoid
     */
    public String videoid;



    /**
     *  videoWatchCount
     */
    public int videoWatchCount;

    /**
     * 垃圾大小
     */
    public long garbageSize;

    /** 推送文案  */
    public String clean_content;

    /**
     * 通知推送的action
     */
    public String activity;

    /** 支持类型 */
    public int clean_action;

    /**
     * key_channel_scheme
     */
    public int key_channel_scheme;
 
    /**
     *  获取推送 值
     * @param pushInfo
     */
    public UmengPushBean(UMessage pushInfo) {

        // With no extra map, only activity is set and every other field keeps its default of null
        // or 0.
        Map<String, String> extra = pushInfo.extra;
        if (extra!=null){

             // url reads the local extra while the later lines read pushInfo.extra. Both refer to
             // the same map.
             url = extra.get("url");

             cover = pushInfo.extra.get("cover");

             title = pushInfo.extra.get("title");

             try {
                 // A missing key passes null to parseInt, which throws NumberFormatException, so
                 // it is caught like bad text. For example "12" gives 12, while "" or "12.5"
                 // leaves 0.
                 diggCount = Integer.parseInt(pushInfo.extra.get("diggCount"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }

             try {
                 // The same parse rule applies: when parsing fails the count stays 0 and the
                 // constructor continues.
                 commentCount =Integer.parseInt(pushInfo.extra.get("commentCount"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }

             try {
                 shareCount =Integer.parseInt(pushInfo.extra.get("shareCount"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }

             shareUrl = pushInfo.extra.get("shareUrl");

             username = pushInfo.extra.get("username");

             userAvatar = pushInfo.extra.get("userAvatar");

             videoApiUrl = pushInfo.extra.get("videoApiUrl");

             videoShowUrl = pushInfo.extra.get("videoShowUrl");

             videoDuration = pushInfo.extra.get("videoDuration");

             try {
                 // type stays 0 when the key is missing or not a whole number.
                 type =Integer.parseInt(pushInfo.extra.get("type"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }


             clickUrl = pushInfo.extra.get("clickUrl");

             try {
                 // width and height are parsed separately, so one can fail while the other is
                 // still read.
                 width =Integer.parseInt(pushInfo.extra.get("width"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }

             try {
                 height =Integer.parseInt(pushInfo.extra.get("height"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }

             videoid = pushInfo.extra.get("videoid");

             try {
                 // Only plain integers within int range parse. Larger numbers throw and leave 0.
                 videoWatchCount =Integer.parseInt(pushInfo.extra.get("videoWatchCount"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }
             try {
                 // clean_action and key_channel_scheme follow the same rule and default to 0.
                 clean_action =Integer.parseInt(pushInfo.extra.get("clean_action"));
             } catch (NumberFormatException e) {
                 e.printStackTrace();
             }
            try {
                key_channel_scheme = Integer.parseInt(pushInfo.extra.get("key_channel_scheme"));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
             // clean_content is copied as raw text with no parsing.
             clean_content = pushInfo.extra.get("clean_content");
        }
        // activity is read outside the null check, so it is set even when extra is missing.
        activity = pushInfo.activity;
    }


    @Override
    public String toString() {
        // garbageSize is printed but never assigned by the constructor, so it shows 0 unless other
        // code sets it.
        return "UmengPushBean{" +
                "url='" + url + '\'' +
                ", cover='" + cover + '\'' +
                ", title='" + title + '\'' +
                ", diggCount=" + diggCount +
                ", commentCount=" + commentCount +
                ", shareCount=" + shareCount +
                ", shareUrl='" + shareUrl + '\'' +
                ", username='" + username + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", videoApiUrl='" + videoApiUrl + '\'' +
                ", videoShowUrl='" + videoShowUrl + '\'' +
                ", videoDuration='" + videoDuration + '\'' +
                ", type=" + type +
                ", clickUrl='" + clickUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", videoid='" + videoid + '\'' +
                ", videoWatchCount=" + videoWatchCount +
                ", garbageSize=" + garbageSize +
                ", clean_content='" + clean_content + '\'' +
                ", activity='" + activity + '\'' +
                ", clean_action=" + clean_action +
                ", key_channel_scheme=" + key_channel_scheme +
                '}';
    }
}
