package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A junk path of an app in the bundled clean-path database (path relative to external storage,
 * stored encoded; garbagetype is GarbageType.getStringValue()).
 */
@Table(name = "FilePathInfoClean")
public class FilePathInfoClean implements Serializable {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "appName")
    public String appName;
    @Column(name = "packageName")
    public String packageName;
    @Column(name = "filePath")
    public String filePath;
    @Column(name = "rootPath")
    public String rootPath;
    @Column(name = "garbageName")
    public String garbageName;
    @Column(name = "garbagetype")
    public String garbagetype;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getRootPath() { return rootPath; }
    public void setRootPath(String rootPath) { this.rootPath = rootPath; }
    public String getGarbageName() { return garbageName; }
    public void setGarbageName(String garbageName) { this.garbageName = garbageName; }
    public String getGarbagetype() { return garbagetype; }
    public void setGarbagetype(String garbagetype) { this.garbagetype = garbagetype; }
}
