/*
 * Carries a video size as a long together with an int category code; nothing here derives
 * videoType from videoSize, so a sender sets both fields.
 */
package com.eldatix.clean.entity;

/**
 * 传递视频大小EventBus
 */
public class CleanVideoforEvenBusInfo{
    public long videoSize ;
    public int videoType;//1表示大于100兆；2表示大于400兆

    public long getVideoSize() {
        return videoSize;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
