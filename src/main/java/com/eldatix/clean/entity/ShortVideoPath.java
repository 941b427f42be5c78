package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of the scan database's short-video table: a folder (relative to external storage) where an
 * app caches the short videos it plays.
 */
@Table(name = "ShortVideoPath")
public class ShortVideoPath {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "appName")
    public String appName;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "filePath")
    public String filePath;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilePath() {
        return filePath;
    }
}
