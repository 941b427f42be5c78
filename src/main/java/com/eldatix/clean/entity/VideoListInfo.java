/*
 * Carries one page of a video feed: BaseResponseData supplies the shared response fields, and this
 * class adds the page's flags and its list of rows. Each VideoListBean is one row, either a video
 * or an ad row; its type field doubles as the item type for the multi-type adapter, and an ad row
 * can hold an AggAd. Besides server data, each row keeps client-side playback and reporting state.
 * Both classes are Serializable, so a page can be written and read as an object stream.
 */
package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.http.BaseResponseData;

import lib.ad.core.model.AggAd;

import java.io.Serializable;
import java.util.List;

public class VideoListInfo  extends BaseResponseData implements Serializable {

    /**
     * Fixed at 1 so serialized pages keep matching the class; changing it makes data written
     * before the change fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Whether more pages can be requested after this one; false when never set.
     */
    public boolean hasMore;
    public boolean state;
    /**
     * Rows of this page; null until set, so check before iterating.
     */
    public List<VideoListBean> videoList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * One feed row. MultiItemEntity lets a multi-type adapter ask getItemType for the row's layout
     * kind.
     */
    public static class VideoListBean implements Serializable,MultiItemEntity {

        public String videoApiUrl;
        public String videoHasShowUrl;
        /**
         * Play progress kept on the client; starts at 0 for a new bean and changes only through
         * setPlayPercent or a direct field write.
         */
        public int playPercent = 0;
        public String shareUrl;
        public int width;
        public String videoDuration;
        public int type;
        public String videoShowUrl;
        public int videoWatchCount;
        public String userAvatar;
        public String videoid;
        public int height;
        public String username;
        public String title;
        public int shareCount;
        public String clickUrl;
        public String cover;
        public String callbackExtra;
        public int commentCount;
        public int diggCount;
        public boolean isLoved;
        /**
         * Both flags start false; setting them true lets callers record that a show or play event
         * was already reported for this row.
         */
        public boolean reportedShow = false;
        public boolean reportedPlay = false;
        /**
         * Start time of the current play as a long; 0 until set.
         */
        public long startPlayTime;
        /** The aggregated-SDK ad of an ad row (not kept when the bean is serialized). */
        public transient AggAd aggAd;

        /**
         * Returns null for a bean that came from deserialization, because the field is transient,
         * and for any row with no ad assigned; there is no setter, so code assigns the field
         * directly.
         */
        public AggAd getAggAd() {
            return aggAd;
        }

        public int getVideoWatchCount() { return videoWatchCount; }

        public void setVideoWatchCount(int videoWatchCount) { this.videoWatchCount = videoWatchCount; }

        public String getVideoid() { return videoid; }

        public void setVideoid(String videoid) { this.videoid = videoid; }

        public String getUserAvatar() { return userAvatar; }

        public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }

        public String getVideoHasShowUrl() {
            return videoHasShowUrl;
        }

        public void setVideoHasShowUrl(String videoHasShowUrl) {
            this.videoHasShowUrl = videoHasShowUrl;
        }

        public int getPlayPercent() { return playPercent; }

        public void setPlayPercent(int playPercent) { this.playPercent = playPercent; }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideoShowUrl() {
            return videoShowUrl;
        }

        public void setVideoShowUrl(String videoShowUrl) {
            this.videoShowUrl = videoShowUrl;
        }

        public String getVideoApiUrl() {
            return videoApiUrl;
        }

        public void setVideoApiUrl(String videoApiUrl) {
            this.videoApiUrl = videoApiUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }
        public int getPlayCount() { return playCount; }

        public void setPlayCount(int playCount) { this.playCount = playCount; }

        /**
         * Declared after its accessors; Java lets methods use a field declared later in the class.
         */
        public int playCount;

        public boolean isReportedShow() {
            return reportedShow;
        }
        public void setReportedShow(boolean reportedShow) {
            this.reportedShow = reportedShow;
        }
        public boolean isReportedPlay() {
            return reportedPlay;
        }
        public void setReportedPlay(boolean reportedPlay) {
            this.reportedPlay = reportedPlay;
        }

        public long getStartPlayTime() {
            return startPlayTime;
        }

        public void setStartPlayTime(long startPlayTime) {
            this.startPlayTime = startPlayTime;
        }

        /**
         * Returns the same type field as getType, so the adapter's layout choice follows the
         * server's row type; changing type after a row is shown changes its item type too.
         */
        @Override
        public int getItemType() {
            return type;
        }
        /**
         * Getter and field share the name isLoved, which Java permits since methods and fields
         * live in separate namespaces; the matching setter is setLoved.
         */
        public boolean isLoved(){
            return isLoved;
        }
        public void setLoved(boolean isLoved){
            this.isLoved = isLoved;
        }
    }
}
