/*
 * Holds the parsed result of an ad-list request: xUtils reads the HTTP response through
 * JsonResponseParser, named in the class annotation, and fills the status fields and the apkList
 * of ApkListBean items. Each ApkListBean carries one ad entry's display text, image and icon
 * addresses, download and detail links, package data, backup content and company contact fields.
 * The four int constants name row kinds, and getBeanType turns an item's imgType into one of them
 * for whatever list shows the entries. Every field is public and also has a plain getter and
 * setter, so callers may use either form.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils hands the raw response to the parser class named here to build this object, so swapping
 * the parser changes how every field below gets filled.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UrlAdInfo {
    /**
     * 文章類型
    */
    public final static int ITEM_APP_ITEM_ARTICLE = 0;
    /**
     * 小圖類型
     */
    public final static int ITEM_APP_SMALL_PIC = 1;
    /**
     * 大圖類型
     */
    public final static int ITEM_APP_PIC_AND_BANNER= 2;
    // 百度廣告類型
    public final static int ITEM_APP_BAIDU_AD= 3;

    /**
     * Ad entries in response order; null until the parser or setApkList assigns it, so callers
     * should check before iterating.
     */
    public List<ApkListBean> apkList;
    /**
     * Status code of the response as a plain int; nothing here checks its value, and it is 0 when
     * never set.
     */
    public int status;
    /**
     * Text accompanying status, kept as given; null when never set.
     */
    public String statusText;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * One ad entry of apkList. Only getBeanType computes anything; every other method reads or
     * writes a single field.
     */
    public static class ApkListBean {
        /**
         * Ad identifier held as a long, separate from the int id field further down.
         */
        public long AdId;
        public String appIcon;
        public String appName;
        public String appVerCode;
        public String appVerName;
        public String bigImg;
        public String bottomText;
        public String category;
        public String classCode;
        public String comeFrom;
        public String des;
        public String detailUrl;
        public String downUrl;
        public String groupName;
        public String icon;
        public int id;
        public int imgType;
        public int linkOpenType;
        /**
         * Hash string as received; this class never computes or compares it.
         */
        public String md5;
        public String packName;
        public String placeId;
        /**
         * Package size as a double, so fractional values are kept; no unit is applied here.
         */
        public double size;
        public String infokey;
        public String placeName;
        public String WakePackname;
        /**
         * Reuses the WeChatAppletBean type nested in ADFloatInfo.IconListBean, so both ad models
         * share one shape for this data.
         */
        public ADFloatInfo.IconListBean.WeChatAppletBean WeChatApplet;

        public ADFloatInfo.IconListBean.WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        public void setWeChatApplet(ADFloatInfo.IconListBean.WeChatAppletBean weChatApplet) {
            // The parameter differs from the field only in case, so the bare name on the left is
            // the field and no this is needed.
            WeChatApplet = weChatApplet;
        }

        public String getWakePackname() {
            return WakePackname;
        }

        public void setWakePackname(String wakePackname) {
            WakePackname = wakePackname;
        }

        /**
         * Reads clickInfo, which is declared after these accessors; Java lets methods use a field
         * declared later in the class.
         */
        public AdConfigBaseInfo.DetailBean getClickInfo() {
            return clickInfo;
        }

        public void setClickInfo(AdConfigBaseInfo.DetailBean clickInfo) {
            this.clickInfo = clickInfo;
        }

        /**
         * Click details typed as AdConfigBaseInfo.DetailBean; null until set.
         */
        public AdConfigBaseInfo.DetailBean clickInfo;

        public String pathurl;
        public String adSource;
        public int adType;
        public String prodId;
        public String searchKey;
        public String source;

        public String informationType;

        public String btnName;
        public String verName;
        public String webName;

        /**
         * The four Backup fields form a second set of description, image, title and link; nothing
         * in this class chooses between them and the main fields.
         */
        public String BackupDesc;
        public String BackupImg;
        public String BackupTitle;
        public String BackupUrl;

        /**
         * Company name and phone fields, each a plain string with its own getter and setter at the
         * end of the class.
         */
        public String CompanyFullName;
        public String CompanyShortName;
        public String CompanyTel;


        public String getBackupDesc() {
            return BackupDesc;
        }

        public void setBackupDesc(String backupDesc) {
            BackupDesc = backupDesc;
        }

        public String getBackupImg() {
            return BackupImg;
        }

        public void setBackupImg(String backupImg) {
            BackupImg = backupImg;
        }

        public String getBackupTitle() {
            return BackupTitle;
        }

        public void setBackupTitle(String backupTitle) {
            BackupTitle = backupTitle;
        }

        public String getBackupUrl() {
            return BackupUrl;
        }

        public void setBackupUrl(String backupUrl) {
            BackupUrl = backupUrl;
        }

        public String getAppVerCode() {
            return appVerCode;
        }

        public void setAppVerCode(String appVerCode) {
            this.appVerCode = appVerCode;
        }

        public String getAppVerName() {
            return appVerName;
        }

        public void setAppVerName(String appVerName) {
            this.appVerName = appVerName;
        }

        /**
         * Returned as stored; its values are not interpreted anywhere in this class.
         */
        public int getLinkOpenType() {
            return linkOpenType;
        }

        public void setLinkOpenType(int linkOpenType) {
            this.linkOpenType = linkOpenType;
        }

        /**
         * Maps imgType to a row kind: 1 gives ITEM_APP_SMALL_PIC, 2 gives ITEM_APP_PIC_AND_BANNER,
         * and every other value, including 0, 3 and negatives, gives ITEM_APP_ITEM_ARTICLE. For
         * example an entry with imgType 3 is reported as 0, since ITEM_APP_BAIDU_AD is never
         * returned here; a new row kind needs its own branch.
         */
        public int getBeanType() {
            if (getImgType() == ITEM_APP_SMALL_PIC) {
                return ITEM_APP_SMALL_PIC;
            } else if (getImgType() == ITEM_APP_PIC_AND_BANNER) {
                return ITEM_APP_PIC_AND_BANNER;
            }
            return ITEM_APP_ITEM_ARTICLE;
        }


        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }


        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getWebName() {
            return webName;
        }

        public void setWebName(String webName) {
            this.webName = webName;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getBottomText() {
            return bottomText;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        public String getAdSource() {
            return adSource;
        }

        public void setAdSource(String adSource) {
            this.adSource = adSource;
        }

        public String getInfokey() {
            return infokey;
        }

        public void setInfokey(String infokey) {
            this.infokey = infokey;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getBigImg() {
            return bigImg;
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getComeFrom() {
            return comeFrom;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }


        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }


        public String getInformationType() {
            return informationType;
        }

        public void setInformationType(String informationType) {
            this.informationType = informationType;
        }


        public long getAdId() {
            return AdId;
        }

        /**
         * Writes the capitalised AdId field; the lower-case parameter name is what lets the plain
         * assignment reach the field.
         */
        public void setAdId(long adId) {
            AdId = adId;
        }


        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * getBeanType reads the image type through this getter, so whatever it returns decides the
         * row kind.
         */
        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }


        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        /**
         * Returns size unchanged, with no unit conversion.
         */
        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getPathurl() {
            return pathurl;
        }

        public void setPathurl(String pathurl) {
            this.pathurl = pathurl;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getCompanyFullName() {
            return CompanyFullName;
        }

        public void setCompanyFullName(String companyFullName) {
            CompanyFullName = companyFullName;
        }

        public String getCompanyShortName() {
            return CompanyShortName;
        }

        public void setCompanyShortName(String companyShortName) {
            CompanyShortName = companyShortName;
        }

        public String getCompanyTel() {
            return CompanyTel;
        }

        public void setCompanyTel(String companyTel) {
            CompanyTel = companyTel;
        }
    }
}
