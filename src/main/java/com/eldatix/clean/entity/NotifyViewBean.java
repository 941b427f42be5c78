package com.eldatix.clean.entity;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One caught status-bar notification: its texts, icons, time and the intent its tap sends. Row type 1. */
public class NotifyViewBean implements MultiItemEntity {
    public static final int TYPE = 1;

    private String packageName;
    private String title;
    private String text;
    private String subText;
    private long time;
    private Bitmap smallIcon;
    private Bitmap largeIcon;
    private PendingIntent pendingIntent;

    @Override
    public int getItemType() {
        return TYPE;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Bitmap getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(Bitmap smallIcon) {
        this.smallIcon = smallIcon;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }
}
