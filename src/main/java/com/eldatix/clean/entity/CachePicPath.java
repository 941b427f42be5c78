package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the scan database's picture-cache table; filePath is stored encrypted (see PicCacheManager).
 */
@Table(name = "CachePicPath")
public class CachePicPath {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "appName")
    public String appName;
    @Column(name = "filePath")
    public String filePath;
    @Column(name = "garbageName")
    public String garbageName;
    @Column(name = "garbagetype")
    public String garbagetype;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "rootPath")
    public String rootPath;

    public String getAppName() {
        return appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRootPath() {
        return rootPath;
    }
}
