package com.eldatix.clean.entity;

/**
 * Kinds of junk found by the scan. getStringValue() is the name stored in the clean-path database
 * and in SecondlevelGarbageInfo; toString() is the title shown for the group.
 */
public enum GarbageType {
    TYPE_CACHE("缓存垃圾"),
    TYPE_AD("广告垃圾"),
    TYPE_APK("安装包"),
    TYPE_APK_INSTALLED("已安装的安装包"),
    TYPE_APK_UNINSTALLED("未安装的安装包"),
    TYPE_OTHER("其他垃圾"),
    TYPE_REMAIN_DATA("卸载残留"),
    TYPE_MEMORY("内存加速"),
    TYPE_APP_CACHE_IN_SYSTEM("系统缓存");

    private final String title;

    GarbageType(String title) {
        this.title = title;
    }

    public String getStringValue() {
        return name();
    }

    @Override
    public String toString() {
        return title;
    }
}
