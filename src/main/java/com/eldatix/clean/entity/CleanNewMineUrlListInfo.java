/*
 * Models a list response: recordCount and three separate entry lists come back together. Each
 * ApkListBean row carries display, link, share, company, tip and button fields plus an item type.
 * getItemType hands that item type to a MultiItemEntity-based adapter to choose a row layout, so
 * setting itemType is what switches a row between the list, card and cut kinds. A row may hold a
 * nested WeChatAppletBean. Both nested classes implement Serializable, as the outer class does, so
 * a row and its applet object can travel in serialized form.
 */
package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * status and statusText come from BaseResponseData; this class adds only the count and the three
 * lists, each null until set.
 */
public class CleanNewMineUrlListInfo extends BaseResponseData implements Serializable{

    /**
     * Kept apart from the lists: nothing here compares recordCount with the size of apkList, so it
     * can differ from any list's length.
     */
    public int recordCount;//列表总数
    public List<ApkListBean> apkList;//列表
    public List<ApkListBean> cardApkList;//卡片列表
    public List<ApkListBean> selfApkList;//自建列表

    public int getRecordCount() {
        return recordCount;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public List<ApkListBean> getCardApkList() {
        return cardApkList;
    }

    public List<ApkListBean> getSelfApkList() {
        return selfApkList;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public void setCardApkList(List<ApkListBean> cardApkList) {
        this.cardApkList = cardApkList;
    }

    public void setSelfApkList(List<ApkListBean> selfApkList) {
        this.selfApkList = selfApkList;
    }

    /**
     * One row. The fields the layouts read are public, and most also have a getter and setter,
     * some of them written ahead of the field they reach.
     */
    public static class ApkListBean implements MultiItemEntity,Serializable {

        /**
         * Only these three item-type values are defined. setItemType accepts any int, and a value
         * with no matching layout is left for the adapter to handle.
         */
        public static final int LISTTYPE = 1;//列表类型
        public static final int CARDTYPE = 3;//卡片类型
        public static final int CUTTYPE = 99;//截断标识
        /**
         * The initializer makes a newly constructed row a list row. A card or cut row must have
         * itemType set to 3 or 99 afterwards, for example by setItemType(CARDTYPE).
         */
        public int itemType = LISTTYPE;//默认列表类型

        public boolean isShowBottomLine() {
            return showBottomLine;
        }

        public void setShowBottomLine(boolean showBottomLine) {
            this.showBottomLine = showBottomLine;
        }

        /**
         * Starts true, so isShowBottomLine returns true unless setShowBottomLine(false) is called.
         */
        public boolean  showBottomLine = true;

        /**
         * Int flag whose only default is 0; no conversion to boolean happens in this class.
         */
        public  int IsHoldRedDot;

        public int getIsHoldRedDot() {
            return IsHoldRedDot;
        }

        public void setIsHoldRedDot(int isHoldRedDot) {
            IsHoldRedDot = isHoldRedDot;
        }

        /**
         * Set to 0 explicitly, the same as the int default, and read back unchanged by
         * getLastClickDay.
         */
        public  int lastClickDay = 0;

        public int getLastClickDay() {
            return lastClickDay;
        }

        public void setLastClickDay(int lastClickDay) {
            this.lastClickDay = lastClickDay;
        }

        /**
         * The accessors for Category sit near the end of the class, next to getItemType.
         */
        public int Category;

        /**
         * linkType and linkId are plain ints starting at 0; nothing here checks them against each
         * other.
         */
        public int linkType;

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int linkId;

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }

        /**
         * These four strings are reached through getters and setters placed further down, after
         * the button fields.
         */
        public String siteCode;
        public String siteName;
        public String siteUrl;
        public String classCode;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getImgUrlMember() {
            return imgUrlMember;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgUrlMember(int imgUrlMember) {
            this.imgUrlMember = imgUrlMember;
        }

        public String imgUrl;//封面图
        public int imgUrlMember;//封面类型 0非会员，1会员
        /**
         * Kept separate from siteUrl; nothing in this class copies one into the other.
         */
        public String realUrl;//真实打开地址

        public String getRealUrl() {
            return realUrl;
        }

        public void setRealUrl(String realUrl) {
            this.realUrl = realUrl;
        }

        /**
         * Both start at 1, so unless the data sets 0, a row reads as the ad case for entering and
         * for exiting.
         */
        public int enterAdClean = 1;//1表示广告进来，0表示普通进来
        public int quitAdClean = 1;//1表示广告退出进来，0表示普通退出

        public int getEnterAdClean() {
            return enterAdClean;
        }

        public int getQuitAdClean() {
            return quitAdClean;
        }

        public void setEnterAdClean(int enterAdClean) {
            this.enterAdClean = enterAdClean;
        }

        public void setQuitAdClean(int quitAdClean) {
            this.quitAdClean = quitAdClean;
        }

        /**
         * Getter and setter for chirdType; the int default 0 selects the first of the codes listed
         * on the field.
         */
        public int getChirdType() {
            return chirdType;
        }

        public void setChirdType(int chirdType) {
            this.chirdType = chirdType;
        }

        //0 无红点无标签,1即有红点又有标签,2只有红点,3只有标签
        public int chirdType;

        /**
         * May be null when a row has no applet data. WeChatAppletBean implements Serializable,
         * which lets the row be serialized with this field set.
         */
        public WeChatAppletBean WeChatApplet;

        public WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean weChatApplet) {
            WeChatApplet = weChatApplet;
        }

        public int getAdShowType() {
            return AdShowType;
        }

        public void setAdShowType(int adShowType) {
            AdShowType = adShowType;
        }

        public int getAdShowTime() {
            return AdShowTime;
        }

        public void setAdShowTime(int adShowTime) {
            AdShowTime = adShowTime;
        }

        /**
         * Both start at 0. No method here combines them, so the pairing described in these
         * comments is applied by whatever reads the two getters.
         */
        public int AdShowType = 0;//0都展示，1红点；2二级埧第一次进入展示；3隔2小时展示；4隔2天展示
        public int AdShowTime = 0;//根据AdShowType来，1是小时，2是天，都没有默认2小时

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        public String getShareDesc() {
            return ShareDesc;
        }

        public void setShareDesc(String shareDesc) {
            ShareDesc = shareDesc;
        }

        public String getShareTip() {
            return ShareTip;
        }

        public void setShareTip(String shareTip) {
            ShareTip = shareTip;
        }

        public String getShareImage() {
            return ShareImage;
        }

        public void setShareImage(String shareImage) {
            ShareImage = shareImage;
        }

        public int getIsShare() {
            return IsShare;
        }

        public void setIsShare(int isShare) {
            IsShare = isShare;
        }

        /**
         * Five independent share fields; IsShare stays an int and is never turned into a boolean
         * here.
         */
        public String ShareTitle;//分享内容标题
        public String ShareDesc;//分享内容描述
        public String ShareTip;//分享内容提示
        public String ShareImage;//分享图片
        public int IsShare;//是否分享

        public String getBigImgUrl() {
            return BigImgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            BigImgUrl = bigImgUrl;
        }

        public String BigImgUrl;//微信小程序广告位大图

        public String getWakePackname() {
            return WakePackname;
        }

        public void setWakePackname(String wakePackname) {
            WakePackname = wakePackname;
        }

        public String WakePackname;//唤醒包名

        public String getCompanyShortName() {
            return CompanyShortName;
        }

        public void setCompanyShortName(String companyShortName) {
            CompanyShortName = companyShortName;
        }

        public String getCompanyFullName() {
            return CompanyFullName;
        }

        public void setCompanyFullName(String companyFullName) {
            CompanyFullName = companyFullName;
        }

        public String getCompanyTel() {
            return CompanyTel;
        }

        public void setCompanyTel(String companyTel) {
            CompanyTel = companyTel;
        }

        /**
         * Three company strings with their getters and setters just above; all are null until set.
         */
        public String CompanyShortName;
        public String CompanyFullName;
        public String CompanyTel;

        public int getIsTips() {
            return IsTips;
        }

        public void setIsTips(int isTips) {
            IsTips = isTips;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String tips) {
            Tips = tips;
        }

        /**
         * Separate from the IsTips and Tips fields of WeChatAppletBean; setting one pair leaves
         * the other untouched.
         */
        public int IsTips;//是否有小图标
        public String Tips;//小图标标题

        public int getBtnType() {
            return BtnType;
        }

        public void setBtnType(int btnType) {
            BtnType = btnType;
        }

        public String getBtnContent() {
            return BtnContent;
        }

        public void setBtnContent(String btnContent) {
            BtnContent = btnContent;
        }

        /**
         * BtnType is a plain int starting at 0 and BtnContent a string starting null; no method
         * here ties the two together.
         */
        public int BtnType;//按钮类型
        public String BtnContent;//按钮内容

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public int getIconType() {
            return IconType;
        }

        public void setIconType(int iconType) {
            IconType = iconType;
        }

        //图标类型
        public int IconType;


        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        /**
         * Row-level Desc, distinct from the Desc inside WeChatAppletBean.
         */
        public String Desc;

        public int getCategory() {
            return Category;
        }

        public void setCategory(int category) {
            Category = category;
        }


        /**
         * Required by MultiItemEntity. It returns the stored itemType unchanged, so a row keeps
         * whatever type it was last given, 1 by default.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Sets the value getItemType reports; for example, setItemType(CUTTYPE) makes it return
         * 99.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

    }

    /**
     * Nested applet data held by a row through its WeChatApplet field. Every field is public and
     * mirrored by a getter and a setter whose parameter shares the field's name, hence the this.
     * prefix in the setters.
     */
    public static class WeChatAppletBean  implements Serializable{

        public String AppID;
        public String BigImages;
        public String CallbackExtra;
        public String Deeplink;
        public String Desc;
        public String Icon;
        public String Images;
        /**
         * IsRedDot, IsTips and StyleType are ints left at 0 until set; UniqueID is also an int,
         * while AppID and RawID are strings.
         */
        public int IsRedDot;
        public int IsTips;
        public String Name;
        public String RawID;
        public int StyleType;
        public String Tips;
        public String Title;
        public int UniqueID;

        public String getAppID() {
            return AppID;
        }

        public String getBigImages() {
            return BigImages;
        }

        public String getCallbackExtra() {
            return CallbackExtra;
        }

        public String getDeeplink() {
            return Deeplink;
        }

        public String getDesc() {
            return Desc;
        }

        public String getIcon() {
            return Icon;
        }

        public String getImages() {
            return Images;
        }

        public int getIsRedDot() {
            return IsRedDot;
        }

        public int getIsTips() {
            return IsTips;
        }

        public String getName() {
            return Name;
        }

        public String getRawID() {
            return RawID;
        }

        public int getStyleType() {
            return StyleType;
        }

        public String getTips() {
            return Tips;
        }

        public String getTitle() {
            return Title;
        }

        public int getUniqueID() {
            return UniqueID;
        }

        public void setAppID(String AppID) {
            this.AppID = AppID;
        }

        public void setBigImages(String BigImages) {
            this.BigImages = BigImages;
        }

        public void setCallbackExtra(String CallbackExtra) {
            this.CallbackExtra = CallbackExtra;
        }

        public void setDeeplink(String Deeplink) {
            this.Deeplink = Deeplink;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public void setImages(String Images) {
            this.Images = Images;
        }

        public void setIsRedDot(int IsRedDot) {
            this.IsRedDot = IsRedDot;
        }

        public void setIsTips(int IsTips) {
            this.IsTips = IsTips;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setRawID(String RawID) {
            this.RawID = RawID;
        }

        public void setStyleType(int StyleType) {
            this.StyleType = StyleType;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setUniqueID(int UniqueID) {
            this.UniqueID = UniqueID;
        }
    }
}
