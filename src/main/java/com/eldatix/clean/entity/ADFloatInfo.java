package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Operation (business) icons of one page key, as getIdentifytAdOb answers them. Each icon opens a
 * web page, downloads an app, starts a WeChat mini program or a deep link, as its linkType says.
 */
public class ADFloatInfo extends BaseResponseData implements Serializable {
    private int clickReload;
    private int initReload;
    private int refreshMethod;
    private List<IconListBean> iconList;

    public int getClickReload() {
        return clickReload;
    }

    public int getInitReload() {
        return initReload;
    }

    public int getRefreshMethod() {
        return refreshMethod;
    }

    public List<IconListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconListBean> iconList) {
        this.iconList = iconList;
    }

    public static class IconListBean implements Serializable {
        private int id;
        private String iconName;
        private String icon;
        private int iconType;
        private int linkType;
        private String pageKey;
        private String webUrl;
        private String downUrl;
        private String apkName;
        private String packName;
        private String wakePackname;
        private String verName;
        private String verCode;
        private String classCode;
        private String source;
        private String tips;
        private String adDesc;
        private int isNeedLogin;
        private int isShare;
        private String shareTitle;
        private String shareDesc;
        private String shareImage;
        private String shareTip;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;
        private int adShowType;
        private int adShowTime;
        private int adOfEnter;
        private int adOfExit;
        private WeChatAppletBean weChatApplet;
        private List<StyleListBean> styleList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIconType() {
            return iconType;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getPageKey() {
            return pageKey;
        }

        public void setPageKey(String pageKey) {
            this.pageKey = pageKey;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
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

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getWakePackname() {
            return wakePackname;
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

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getAdDesc() {
            return adDesc;
        }

        public int getIsNeedLogin() {
            return isNeedLogin;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getShareTip() {
            return shareTip;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public int getAdShowType() {
            return adShowType;
        }

        public int getAdShowTime() {
            return adShowTime;
        }

        public int getAdOfEnter() {
            return adOfEnter;
        }

        public int getAdOfExit() {
            return adOfExit;
        }

        public WeChatAppletBean getWeChatApplet() {
            return weChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean weChatApplet) {
            this.weChatApplet = weChatApplet;
        }

        public List<StyleListBean> getStyleList() {
            return styleList;
        }

        public static class WeChatAppletBean implements Serializable {
            private String rawID;
            private String name;
            private String title;
            private String icon;
            private String images;
            private String deeplink;

            public String getRawID() {
                return rawID;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getImages() {
                return images;
            }

            public String getDeeplink() {
                return deeplink;
            }
        }

        public static class StyleListBean implements Serializable {
            private int id;
            private String title;
            private String desc;
            private String images;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
