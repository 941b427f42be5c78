package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * One entry of the all-file manager (type 0 folder, 1 file), or one uninstalled app's leftover
 * root folder (name = app name, rootPath, allSize).
 */
public class FileInfo implements Serializable {
    public String name;
    public String path;
    public int type;
    public long lastModify;
    public long bytesize;
    public String size;
    public String time;
    public int icon;
    public String packName;
    public String rootPath;
    public long allSize;
    public boolean hasDelete;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    /** The size a clean of this entry frees: the whole of it. */
    public long getGarbageSize() {
        return allSize;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }
}
