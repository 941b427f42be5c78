/*
 * Serializable record of one download: the constructor fixes url, tag and isVip, and the file
 * name, target url, progress, total and state are filled in later through setters.
 */
package com.eldatix.clean.gallery.download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    public String url;
    public int tag;
    public boolean isVip;

    public String fileName;

    /**
     * progress and total are both longs, so a caller can derive a fraction as progress / total
     * once total is above zero, e.g. 512 of 2048 gives 0.25.
     */
    public long progress;

    public long total;

    public String targetUrl;
    public int downloadState;

    /**
     * Leaves fileName and targetUrl null and progress, total and downloadState at 0 until they are
     * set.
     */
    public DownloadInfo(String url, int tag,boolean isVip) {
        this.url = url;
        this.tag = tag;
        this.isVip = isVip;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public int getTag() {
        return tag;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public boolean getVip() {
        return isVip;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
