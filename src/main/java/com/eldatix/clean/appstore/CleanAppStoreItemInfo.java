package com.eldatix.clean.appstore;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An app row of the app store list (also a news feed's "hot app"): the app's download data, size in
 * MB, and whether its show has been reported.
 */
public class CleanAppStoreItemInfo implements MultiItemEntity, Serializable {
    public boolean hasShow;
    public String source;
    public String packName;
    public String verCode;
    public String downUrl;
    public String appName;
    public String icon;
    public String verName;
    public String classCode;
    public String apkMd5;
    public String content;
    public String sourceName;
    public double size;
    public long id;

    @Override
    public int getItemType() {
        return CleanAppStoreAdapter.itemTypeApp;
    }
}
