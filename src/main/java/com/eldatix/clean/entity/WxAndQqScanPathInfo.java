package com.eldatix.clean.entity;

/**
 * A folder of the WeChat/QQ scans and the category code of what it holds. The path is relative to
 * external storage and may hold the account placeholder "ssssss".
 */
public class WxAndQqScanPathInfo {
    private final int type;
    private final String filePath;

    public WxAndQqScanPathInfo(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
