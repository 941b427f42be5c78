package com.eldatix.clean.entity;

import java.io.Serializable;

/**
 * The floating-ball news/app entry the server sends: a web page (link type "1") or an app to
 * download (link type "2"), with the art the floating ball shows.
 */
public class FloatNewsInfo implements Serializable {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean implements Serializable {
        private String id;
        private String informationName;
        private String linkType;
        private String webUrl;
        private String backUrl;
        private String detailUrl;
        private String downUrl;
        private String apkName;
        private String packName;
        private String icon;
        private String iconUrl;
        private String clearImg;
        private String verName;
        private String verCode;
        private String classCode;
        private String source;
        private String sourceName;
        private String size;
        private String md5;

        public String getId() {
            return id;
        }

        public String getInformationName() {
            return informationName;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getApkName() {
            return apkName;
        }

        public String getPackName() {
            return packName;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getClearImg() {
            return clearImg;
        }

        public String getVerName() {
            return verName;
        }

        public String getVerCode() {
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

        public String getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }
    }
}
