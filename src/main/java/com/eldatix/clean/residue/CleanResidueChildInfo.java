package com.eldatix.clean.residue;

import java.io.Serializable;

/**
 * One leftover file of an uninstalled app: path, owning app, size, whether it is checked for
 * deletion, and its kind for the important-files group (type).
 */
public class CleanResidueChildInfo implements Serializable {
    public String filePath;
    public String appName;
    public long fileSize;
    public boolean isChecked;
    public int type;

    public CleanResidueChildInfo() {
    }

    public CleanResidueChildInfo(String filePath, boolean isChecked, long fileSize) {
        this.filePath = filePath;
        this.isChecked = isChecked;
        this.fileSize = fileSize;
    }
}
