package com.eldatix.clean.entity;

/**
 * Kinds of junk found by the scan. getStringValue() is the name stored in the clean-path database
 * and in SecondlevelGarbageInfo; toString() is the title shown for the group.
 */
public enum GarbageType {
    TYPE_CACHE(1, "缓存垃圾"),
    TYPE_AD(2, "广告垃圾"),
    TYPE_APK(3, "安装包"),
    TYPE_APK_INSTALLED(6, "已安装的安装包"),
    TYPE_APK_UNINSTALLED(7, "未安装的安装包"),
    TYPE_OTHER(4, "其他垃圾"),
    TYPE_REMAIN_DATA(5, "卸载残留"),
    TYPE_MEMORY(8, "内存加速"),
    TYPE_APP_CACHE_IN_SYSTEM(9, "系统缓存");

    private final long classId;
    private final String title;

    GarbageType(long classId, String title) {
        this.classId = classId;
        this.title = title;
    }

    /** 1..5 as the junk report's litter types (cache, ad, APK, other, residue), 6.. the rest. */
    public long getClassId() {
        return classId;
    }

    public String getStringValue() {
        return name();
    }

    @Override
    public String toString() {
        return title;
    }
}
