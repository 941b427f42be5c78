package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * A page of popular apps the download pages recommend, as the server sends it.
 */
public class CleanDownLoadHotAppInfo extends BaseResponseData implements Serializable {
    private int recordCount;
    private List<HotAppData> apkList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<HotAppData> getApkList() {
        return apkList;
    }

    public static class HotAppData implements Serializable {
        private long id;
        private String appName;
        private String packName;
        private String icon;
        private String content;
        private String downUrl;
        private String detailUrl;
        private String verName;
        private int verCode;
        private String classCode;
        private String source;
        private String sourceName;
        private double size;
        private String apkMd5;

        public long getId() {
            return id;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackName() {
            return packName;
        }

        public String getIcon() {
            return icon;
        }

        public String getContent() {
            return content;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getVerName() {
            return verName;
        }

        public int getVerCode() {
            return verCode;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getSource() {
            return source;
        }

        public String getSourceName() {
            return sourceName;
        }

        public double getSize() {
            return size;
        }

        public String getApkMd5() {
            return apkMd5;
        }
    }
}
