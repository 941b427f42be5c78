package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The switch config of one ad position (adsCode), as the config server sends it. A resource of 0
 * means the position is switched off; displayCount limits the shows per day (0: no limit) and
 * intervalTime is the least number of seconds between two shows. commonSwitch lists the SDK ad
 * ids to use, the first one being the main id and the others its backups.
 */
public class AdConfigBaseInfo implements Serializable {

    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "AdConfigBaseInfo{detail=" + detail + '}';
    }

    public static class DetailBean implements Serializable {
        private int id;
        private String adsCode;
        private String adsId;
        private int adType;
        private int resource;
        private int adCount;
        private int displayCount;
        private int hasDisplayCount;
        private int intervalTime;
        private String title;
        private String desc;
        private String adsImg;
        private String appPackage;
        private boolean clickReload;
        private List<CommonSwitchBean> commonSwitch;
        // The app's own (self) ad of the position: its texts, link and download.
        private int bdStyle;
        private String remark;
        private String btnName;
        private int linkType;
        private int browserType;
        private String webUrl;
        private String detailUrl;
        private AdsDetailBean adsDetail;
        private DownloadDetailBean downloadDetail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public int getAdCount() {
            return adCount;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public int getHasDisplayCount() {
            return hasDisplayCount;
        }

        public void setHasDisplayCount(int hasDisplayCount) {
            this.hasDisplayCount = hasDisplayCount;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAdsImg() {
            return adsImg;
        }

        public void setAdsImg(String adsImg) {
            this.adsImg = adsImg;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public boolean isClickReload() {
            return clickReload;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public int getBdStyle() {
            return bdStyle;
        }

        public String getRemark() {
            return remark;
        }

        public String getBtnName() {
            return btnName;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getBrowserType() {
            return browserType;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public AdsDetailBean getAdsDetail() {
            return adsDetail;
        }

        public DownloadDetailBean getDownloadDetail() {
            return downloadDetail;
        }

        @Override
        public String toString() {
            return "DetailBean{adsCode='" + adsCode + "', adsId='" + adsId + "', adType=" + adType + ", resource=" + resource
                    + ", displayCount=" + displayCount + ", hasDisplayCount=" + hasDisplayCount + ", intervalTime=" + intervalTime
                    + ", commonSwitch=" + commonSwitch + '}';
        }

        /** A self ad's content: action 1 opens detailUrl, 2 and 3 download the app. */
        public static class AdsDetailBean implements Serializable {
            private int action;
            private String type;
            private String title;
            private String description;
            private String imageUrl;
            private String detailUrl;
            private String appName;
            private String appIcon;
            private String packName;
            private String source;
            private String callbackExtra;

            public int getAction() {
                return action;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getPackName() {
                return packName;
            }

            public String getSource() {
                return source;
            }

            public String getCallbackExtra() {
                return callbackExtra;
            }
        }

        /** The app a self ad downloads. */
        public static class DownloadDetailBean implements Serializable {
            private String appName;
            private String packName;
            private String icon;
            private String downUrl;
            private String verName;
            private String verCode;
            private String classCode;
            private String source;

            public String getAppName() {
                return appName;
            }

            public String getPackName() {
                return packName;
            }

            public String getIcon() {
                return icon;
            }

            public String getDownUrl() {
                return downUrl;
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
        }

        public static class CommonSwitchBean implements Serializable {
            private String adsId;
            private String appId;
            private int resource;
            private int adType;

            public String getAdsId() {
                return adsId;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public int getResource() {
                return resource;
            }

            public int getAdType() {
                return adType;
            }

            @Override
            public String toString() {
                return "CommonSwitchBean{adsId='" + adsId + "', appId='" + appId + "', resource=" + resource + '}';
            }
        }
    }
}
