/*
 * Holds one page of a news feed parsed from an HTTP response: a has-more flag, a state flag and a
 * list of MsgListBean entries. Each entry carries both news fields and ad fields in one flat
 * class. MsgListBean.getBeanType turns those fields into an integer view type, and getItemType
 * hands that type to the adapter library's multi-item lists. The type is chosen first by
 * ContentType, then by imageType, adTxtLinePosition, adContent, aggAd, isAdvert and specific AdId
 * values. Those fields therefore need to be filled before a list asks for item types, and any
 * entry that matches no branch is shown as ITEM_ARTICLE.
 */
package com.eldatix.clean.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.appstore.CleanAppStoreItemInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.clean.util.Logger;

import lib.ad.core.model.AggAd;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils HttpResponse annotation makes xUtils pass response bodies for this type to
 * JsonResponseParser rather than its default handling.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CleanMsgNewsInfo extends BaseResponseData implements Serializable {
    /**
     * These are the integer view-type codes that getBeanType returns. Changing a value changes
     * which layout any adapter keyed on these codes picks for an entry.
     */
    public static final int ITEM_ARTICLE = 0; //无图文章
    public static final int ITEM_NEWS_BIG_ICON = 1;//新闻大图
    public static final int ITEM_PHOTO = 2; //类型2 
    public static final int ITEM_NEWS_SMALL_ICON = 3; //类型3
    public static final int ITEM_NATIVE_BIG_AD = 4; //类型4
    public static final int ITEM_NATIVE_SMALL_AD = 5; //类型5
    public static final int ITEM_NEWS_VIDEO = 6; //类型6
    public static final int ITEM_NEWS_NATIVE_AD = 7; //自身广告
    public static final int ITEM_NEWS_MEDIA_VIDEO = 8; //模板视频广告
    public static final int ITEM_SPECIAL_SUB_BIG_IMG = 9; //专题大图类型
    public static final int ITEM_NEWS_TT_VIDEO_AD = 10; //头条视频广告类型
    public static final int ITEM_NEWS_TT_SHORT_VIDEO = 11;
    public static final int ITEM_GDT_BIG = 12; //广点通类型 大图
    public static final int ITEM_GDT_THREE = 13; //广点通类型 三图
    public static final int ITEM_GDT_SMALL = 14; //广点通类型 小图
    public static final int ITEM_BAIDU_TXTLINE_THREE = 15; //百度类型 三图
    public static final int ITEM_BAIDU_TXTLINE_BIG = 16; //百度类型 大图
    public static final int ITEM_OPPO_MEDIA = 17; //oppo自渲染类型
    public static final int ITEM_HIDE = 99; //不显示
    /**
     * Stored and printed only; nothing in this file reads it to decide anything.
     */
    public boolean hasMore;
    public boolean state;
    /**
     * The feed entries; this may be null when nothing was set, and toString prints it through the
     * list's own toString.
     */
    public List<MsgListBean> data;

    public List<MsgListBean> getData() {
        return data;
    }

    public void setData(List<MsgListBean> data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CleanMsgNewsInfo{" +
                "hasMore=" + hasMore +
                ", state=" + state +
                ", data=" + data +
                '}';
    }


    /**
     * One feed entry, whose public fields are filled by the response parser or by callers through
     * the setters. Implementing MultiItemEntity lets a multi-item adapter ask getItemType for its
     * layout code. Serializable, together with the fixed id below, lets instances be written and
     * read back with Java serialization.
     */
    public static class MsgListBean implements MultiItemEntity, Serializable {
        /**
         * A fixed id stops Java serialization from computing one from the class shape. Adding
         * fields keeps previously serialized data readable, but renaming or retyping fields breaks
         * it.
         */
        public static final long serialVersionUID = 3166564328829643139L;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public void setPublistTime(String publistTime) {
            this.publistTime = publistTime;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImageList() {
            return imageList;
        }

        public void setImageList(String imageList) {
            this.imageList = imageList;
        }

        public String description;
        public String nid;
        public int diggCount;
        public int buryCount;
        public int commentCount;
        public boolean hasVideo;
        public int videoWatchCount;
        public int videoDuration;
        public boolean isAdvert;
        public String type;
        public String title;
        public String source;
        public String publistTime;
        public String imageUrl;
        public int imageType;
        /**
         * A semicolon-separated list of image URLs. getBeanType splits it into ImgRes for
         * ContentType 1, imageType 2 entries when ImgRes is still null.
         */
        public String imageList;
        public String detailUrl;
        public String callbackExtra;
        public long ClickCount;
        public int adType;
        public int adSource;
        public String adSourceItem;
        /**
         * Inside the ContentType 2 branch, exact negative values select the ad view type; -6666
         * matters only under ContentType 5. Any other value can only reach ITEM_NEWS_NATIVE_AD
         * through the adContent test, or else falls to ITEM_ARTICLE.
         */
        public long AdId;
        public String adsCode;
        public String adsId;
        public String adTxtAdsCode;
        /**
         * Any non-zero value turns the ContentType 1 big-image and three-image results into
         * ITEM_BAIDU_TXTLINE_BIG or ITEM_BAIDU_TXTLINE_THREE. It has no effect on the left-image
         * or text-only results.
         */
        public int adTxtLinePosition;
        /**
         * This is the first key getBeanType branches on. Values 1, 2, 3 and 5 each open their own
         * branch, and any other value returns ITEM_ARTICLE.
         */
        public int ContentType;
        /**
         * getBeanType may fill this lazily from imageList. It can therefore become non-null after
         * the first getItemType call even if no caller ever set it.
         */
        public String[] ImgRes;
        public boolean isMediaAd; //是否是自渲染广告
        public boolean isSelfAd; //是否是自有广告
        public boolean isShowReported;//判断自渲染广告是否上报过
        public CleanAppStoreItemInfo hotApp;
        public int index;
        public boolean isAddToAdList;
        public boolean isBackUp;
        public boolean isBackUpAd;
        public boolean isToutiaoBrowser;
        public String fromType;
        public int id;
        public boolean isAdReportShow;//广告点击展示上报标识
        public int resource;
        public int LayoutType;
        public String contentSource;
        public boolean hasRead;
        public AggAd aggAd;
        /**
         * Every ContentType 1 branch requires this to be null. A news entry with adContent set
         * therefore ends up as ITEM_ARTICLE.
         */
        public UrlAdInfo.ApkListBean adContent;//广告数据
        public List<VideoListInfo.VideoListBean> videoList;

        public boolean isAdvert() {
            return isAdvert;
        }

        public boolean isShowReported() {
            return isShowReported;
        }

        public void setAdvert(boolean advert) {
            isAdvert = advert;
        }

        public boolean isMediaAd() {
            return isMediaAd;
        }

        public void setMediaAd(boolean mediaAd) {
            isMediaAd = mediaAd;
        }

        public void setShowReported(boolean showReported) {
            isShowReported = showReported;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getBuryCount() {
            return buryCount;
        }

        public void setBuryCount(int buryCount) {
            this.buryCount = buryCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public void setVideoWatchCount(int videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getKeyword() {
            return Keyword;
        }

        public String Keyword;

        public void setKeyword(String keyword) {
            Keyword = keyword;
        }

        public int getContentType() {
            return ContentType;
        }

        public void setContentType(int contentType) {
            ContentType = contentType;
        }

        public String[] getImgRes() {
            return ImgRes;
        }

        public void setImgRes(String[] imgRes) {
            ImgRes = imgRes;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public long getAdId() {
            return AdId;
        }

        public void setAdId(long AdId) {
            this.AdId = AdId;
        }

        public long getClickCount() {
            return ClickCount;
        }

        public void setClickCount(long ClickCount) {
            this.ClickCount = ClickCount;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public String getAdSourceItem() {
            return adSourceItem;
        }

        public void setAdSourceItem(String adSourceItem) {
            this.adSourceItem = adSourceItem;
        }

        public AggAd getAggAd() {
            return aggAd;
        }

        public void setAggAd(AggAd aggAd) {
            this.aggAd = aggAd;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public CleanAppStoreItemInfo getHotApp() {
            return hotApp;
        }

        public void setHotApp(CleanAppStoreItemInfo hotApp) {
            this.hotApp = hotApp;
        }

        public boolean isSelfAd() {
            return isSelfAd;
        }

        public void setSelfAd(boolean selfAd) {
            isSelfAd = selfAd;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isAddToAdList() {
            return isAddToAdList;
        }

        public void setAddToAdList(boolean addToAdList) {
            isAddToAdList = addToAdList;
        }

        public boolean isToutiaoBrowser() {
            return isToutiaoBrowser;
        }

        public void setToutiaoBrowser(boolean toutiaoBrowser) {
            isToutiaoBrowser = toutiaoBrowser;
        }

        public boolean isAdReportShow() {
            return isAdReportShow;
        }

        public void setAdReportShow(boolean adReportShow) {
            isAdReportShow = adReportShow;
        }

        public boolean isBackUp() {
            return isBackUp;
        }

        public void setBackUp(boolean backUp) {
            isBackUp = backUp;
        }

        public boolean isBackUpAd() {
            return isBackUpAd;
        }

        public void setBackUpAd(boolean backUpAd) {
            isBackUpAd = backUpAd;
        }

        public UrlAdInfo.ApkListBean getAdContent() {
            return adContent;
        }

        public void setAdContent(UrlAdInfo.ApkListBean adContent) {
            this.adContent = adContent;
        }

        public List<VideoListInfo.VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListInfo.VideoListBean> videoList) {
            this.videoList = videoList;
        }

        public String getAdTxtAdsCode() {
            return adTxtAdsCode;
        }

        public void setAdTxtAdsCode(String adTxtAdsCode) {
            this.adTxtAdsCode = adTxtAdsCode;
        }

        public int getAdTxtLinePosition() {
            return adTxtLinePosition;
        }

        public void setAdTxtLinePosition(int adTxtLinePosition) {
            this.adTxtLinePosition = adTxtLinePosition;
        }


        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        /**
         * Compares type against two exact string literals with equals called on the literal. A
         * null type returns false, and any extra or missing spaces or a different case do not
         * match.
         */
        public boolean isUcNewsAndAD(){
            if("UC".equals(type) || "UC   广告".equals(type)){
                return true;
            }else{
                return false;
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public int getLayoutType() {
            return LayoutType;
        }

        public void setLayoutType(int layoutType) {
            LayoutType = layoutType;
        }

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        /**
         * Derives the list view type on every call, from ContentType first and then from the
         * fields each branch checks. Every combination that no branch returns for falls through to
         * the two log lines at the end and gives ITEM_ARTICLE. This includes ContentType 1 with
         * adContent set, or an imageType outside 0 to 3. Besides returning a code, this method can
         * write ImgRes, and it logs on nearly every path.
         */
        public int getBeanType() {
            if (ContentType == 1) {

                // ContentType is already 1 inside this branch, so the outcome rests on adContent
                // being null and on imageType. Example: imageType 1, hasVideo true and
                // adTxtLinePosition 0 give ITEM_NEWS_VIDEO (6). The same entry with
                // adTxtLinePosition 2 gives ITEM_BAIDU_TXTLINE_BIG (16).
                if (adContent == null && imageType == 1
                        && ContentType == 1) {
                    if(hasVideo){
                        Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_VIDEO 新闻信息大图视频样式 " + title);
                        if(adTxtLinePosition!=0){
                            return ITEM_BAIDU_TXTLINE_BIG;
                        }else{
                            return ITEM_NEWS_VIDEO;
                        }

                    }else{
                        // Without video the same image type maps to ITEM_NEWS_BIG_ICON, unless
                        // adTxtLinePosition is non-zero.
                        Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_BIG_ICON 新闻信息大图非视频样式 " + title);
                        if(adTxtLinePosition!=0){
                            return ITEM_BAIDU_TXTLINE_BIG;
                        }else{
                            return ITEM_NEWS_BIG_ICON;
                        }

                    }


                }else if(adContent == null && imageType == 3
                    && ContentType == 1){
                    // imageType 3 always maps to the left-image code here; adTxtLinePosition is
                    // not consulted on this path.
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_SMALL_ICON 新闻信息左图右文样式 " + title + " ****imageType***** " + imageType + " #####ContentType### " + ContentType);
                    return ITEM_NEWS_SMALL_ICON;
                } else if (adContent == null && imageType == 2
                        && ContentType == 1) {
                    // 图片列表未解析时从分号分隔的 imageList 中拆分
                    if (ImgRes == null && !TextUtils.isEmpty(imageList)) {
                        // For example, "a.jpg;b.jpg;c.jpg" becomes three elements. String.split
                        // drops trailing empty strings, so "a.jpg;" gives one element and ";"
                        // gives an empty array.
                        ImgRes = imageList.split(";");
                    }
                    // If ImgRes is still null, or has zero elements, neither inner branch returns
                    // and control drops to the ITEM_ARTICLE fallback at the end.
                    if (ImgRes != null) {
                        if (ImgRes.length >= 3) {
                            setImgRes(ImgRes);
                            Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_PHOTO 新闻信息三图样式 " + title);
                            if(adTxtLinePosition!=0){
                                return ITEM_BAIDU_TXTLINE_THREE;
                            }else{
                                return ITEM_PHOTO;
                            }

                        } else if (ImgRes.length >= 1) {
                            // One or two images fall back to the big-image code instead of the
                            // three-image one; imageUrl keeps its existing value.
                            Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_BIG_ICON 新闻信息大图样式 " + title);
                            setImageUrl(imageUrl);
                            if(adTxtLinePosition!=0){
                                return ITEM_BAIDU_TXTLINE_BIG;
                            }else{
                                return ITEM_NEWS_BIG_ICON;
                            }
                        }
                    }
                } else if (adContent == null && imageType == 0
                        && ContentType == 1) {
                    // imageType 0 with no adContent is the text-only case.
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_ARTICLE 新闻信息无图样式 " + title);
                    return ITEM_ARTICLE;
                }

            } else if (ContentType == 2) {
                // The AdId tests are exact comparisons on a long, checked in this order, and the
                // first match wins. Each value returns its own fixed code regardless of imageType
                // or adContent.
                if (AdId == -2222) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NATIVE_SMALL_AD 第三方广告 左图右文样式 " + title);
                    return ITEM_NATIVE_SMALL_AD;
                } else if (AdId == -3333) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_PHOTO 第三方广告 三图样式 " + title);
                    return ITEM_GDT_THREE;
                }
                else if (AdId == -1111) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NATIVE_BIG_AD 第三方广告 大图样式 " + title);
                    return ITEM_NATIVE_BIG_AD;
                } else if (AdId == -4444) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_MEDIA_VIDEO 第三方广告 模板视频广告样式 " + title);
                    return ITEM_NEWS_MEDIA_VIDEO;
                } else if (AdId == -5555) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_TT_VIDEO_AD 第三方广告 头条自渲染视频广告样式 " + title);
                    return ITEM_NEWS_TT_VIDEO_AD;
                } else if (AdId == -9999) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_GDT_BIG 第三方广告 广点通自渲染2.0大图样式 " + title);
                    return ITEM_GDT_BIG;
                } else if (AdId == -8888) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_GDT_SMALL 第三方广告 广点通自渲染2.0小图样式 " + title);
                    return ITEM_GDT_BIG;
                } else if (AdId == -7777) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_GDT_THREE 第三方广告 广点通自渲染2.0 三图样式 " + title);
                    return ITEM_GDT_THREE;
                } else if (AdId == -1112 || ( aggAd==null && adContent!=null && isAdvert) ) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_NATIVE_AD 自身广告大图样式 " + title);
                    return ITEM_NEWS_NATIVE_AD;
                }else if(AdId == -23333){
                    return ITEM_OPPO_MEDIA;
                }



            } else if (ContentType == 3) {
                // ContentType 3 handles only imageType 1 and 3. Any other imageType falls to
                // ITEM_ARTICLE.
                if (imageType == 1 && ContentType == 3) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_SPECIAL_SUB_BIG_IMG 专题大图类型 " + title);
                    return ITEM_SPECIAL_SUB_BIG_IMG;
                } else if (imageType == 3 && ContentType == 3) {
                    Logger.i(Logger.TAG, "acan", "MsgListBean ITEM_NEWS_SMALL_ICON 专题小图类型 " + title);
                    return ITEM_NEWS_SMALL_ICON;
                }
            } else if (ContentType == 5) {
                // ContentType 5 yields the short-video code only for this one AdId; every other id
                // falls through.
                if (AdId == -6666) {
                    return ITEM_NEWS_TT_SHORT_VIDEO;
                }
            }
            // This is the shared fallback for every unmatched combination. The second log line
            // dumps the fields that drive the decision, so an entry that lands here can be traced.
            Logger.i(Logger.TAG, "acan", "MsgListBean 缺失样式 " + title);
            Logger.i(Logger.TAG, "acan", "MsgListBean getBeanType adContent " + adContent + " type " + type + " imageUrl " + imageUrl +
                    " imageList " + imageList + " ImgRes " + ImgRes + " isMediaAd " + isMediaAd);
            return ITEM_ARTICLE;
        }

        @Override
        public int getItemType() {
            // Delegates to getBeanType, so the type is recomputed on every call rather than
            // cached. Each call repeats the logging and the possible ImgRes write.
            return getBeanType();
        }


        @Override
        public String toString() {
            // Prints only a subset of the fields, and uses Arrays.toString so the ImgRes contents
            // appear instead of an array reference.
            return "MsgListBean{" +
                    "description='" + description + '\'' +
                    ", diggCount=" + diggCount +
                    ", buryCount=" + buryCount +
                    ", commentCount=" + commentCount +
                    ", hasVideo=" + hasVideo +
                    ", videoWatchCount=" + videoWatchCount +
                    ", videoDuration=" + videoDuration +
                    ", isAdvert=" + isAdvert +
                    ", type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    ", source='" + source + '\'' +
                    ", publistTime='" + publistTime + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", imageType=" + imageType +
                    ", imageList='" + imageList + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    ", callbackExtra='" + callbackExtra + '\'' +
                    ", AdId=" + AdId +
                    ", ImgRes=" + Arrays.toString(ImgRes) +
                    '}';
        }
    }
}
