package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

/**
 * An app handled by the VIP auto speed-up; status 2 = its speed-up is finished.
 */
public class CleanAutoSpeedAppInfo {
    public String appName;
    public String packageName;
    public Drawable appIcon;
    public int status;
}
