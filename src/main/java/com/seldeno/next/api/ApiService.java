/*
 * Declares the app's Retrofit HTTP endpoints as RxJava Flowable calls: news and video lists and
 * channels, config reads, and reports for flow, ads, activities, statistics and user dislikes.
 * Every method takes a Cache-Control header value, so the caller chooses caching per request.
 * Several reports exist both as a GET with query parameters and as a form POST overload that adds
 * contentUrl and webContent. Retrofit tells the overloads apart by their parameter lists. Response
 * bodies are turned into the declared beans by whichever converter the Retrofit instance was built
 * with.
 */
package com.seldeno.next.api;

import com.seldeno.next.bean.ActivityDataBean;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.bean.BaseAdResponse;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.bean.CommonSwitchBean;
import com.eldatix.clean.adhelper.NewsChannelBean;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.bean.TagsConfigBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * With the Flowable return type, Retrofit's RxJava adapter sends the request only when something
 * subscribes. getMixedNewsList is a POST with no body: its category, maxrow, adindex, ip and
 * Scheme all travel in the query string, and acceptEncoding is passed as a request header.
 */
public interface ApiService {
    /**
     * 新闻混合列表
     * <p>
     * <p>
     * category //categroy:相应的分类
     * maxrow   //每次拉取的数据个数
     * adindex  //广告位位置
     * ip
     */


    @POST("news/get")
    Flowable<NewsMixedListBean> getMixedNewsList(@Header("Cache-Control") String cacheControl, @Header("Accept-Encoding") String acceptEncoding, @Query("category") String category,
                                                 @Query("maxrow") String maxrow, @Query("adindex") int adindex, @Query("ip") String ip, @Query("Scheme") int Scheme);


    /**
     * All seven values go into the GET query string. Retrofit leaves a null String argument out of
     * the URL instead of sending it empty, while the int type is always sent.
     */
    @GET("Report/ReportApp")
    Flowable<BaseResponseInfo> appReport(@Header("Cache-Control") String cacheControl, @Query("source") String source, @Query("packName") String packName,
                                         @Query("appName") String appName, @Query("classCode") String classCode, @Query("md5") String md5, @Query("type") int type,
                                         @Query("extData") String extData);


    /**
     * Type, ActionType and Number are primitives and so are always present. The String parameters
     * drop out when null.
     */
    @GET("Flow/AdvertFlowReport")
    Flowable<BaseResponseInfo> adRequestShowClickReport(
            @Header("Cache-Control") String cacheControl
            , @Query("Type") int type
            , @Query("ActionType") int ActionType
            , @Query("Number") int Number
            , @Query("Content") String Content
            , @Query("ReportSource") String ReportSource
            , @Query("Category") String Category
            , @Query("CallbackExtra") String CallbackExtra);


    /**
     * GET form of the news flow report. StayTime is a long, while the other numeric fields are
     * ints. The POST overload below takes the same values plus two content fields.
     */
    @GET("Flow/NewsFlowReport")
    Flowable<BaseResponseInfo> newsRequestShowClickReport(
            @Header("Cache-Control") String cacheControl
            , @Query("Type") int type
            , @Query("ActionType") int ActionType
            , @Query("Number") int Number
            , @Query("Content") String Content
            , @Query("ReportSource") String ReportSource
            , @Query("Category") String Category
            , @Query("CallbackExtra") String CallbackExtra
            , @Query("Scheme") int Scheme
            , @Query("Place") String Place
            , @Query("StayTime") long StayTime
            , @Query("ContentSource") String ContentSource);


    @POST("Flow/NewsFlowReport")
    @FormUrlEncoded
    Flowable<BaseResponseInfo> newsRequestShowClickReport(
            @Header("Cache-Control") String cacheControl
            , @Field("Type") int type
            , @Field("ActionType") int ActionType
            , @Field("Number") int Number
            , @Field("Content") String Content
            , @Field("ReportSource") String ReportSource
            , @Field("Category") String Category
            , @Field("CallbackExtra") String CallbackExtra
            , @Field("Scheme") int Scheme
            , @Field("Place") String Place
            , @Field("StayTime") long StayTime
            , @Field("ContentSource") String ContentSource
            , @Field("contentUrl") String contentURL
            , @Field("webContent") String webContent);

    /**
     * A POST with no body: the whole statistics payload goes as one query value named key.
     * Retrofit URL-encodes it, so every character of jsonStr adds to the URL length.
     */
    @POST("Report/ReportStatistics")
    Flowable<BaseResponseInfo> reportStatistics(
            @Header("Cache-Control") String cacheControl //缓存
            , @Query("key") String jsonStr);


    /**
     * Same shape as getVideoChannel below, with only the path differing. Scheme is the only query
     * value, and the result is a NewsChannelBean.
     */
    @GET("News/GetColList")
    Flowable<NewsChannelBean> getNewsChannel(@Header("Cache-Control") String cacheControl,@Query("Scheme") int Scheme);

    /**
     * 新闻举报
     */

    @GET("news/report")
    Flowable<BaseResponseInfo> newsPageReport(@Header("Cache-Control") String cacheControl
    , @Query("ip") String ip
            , @Query("callbackExtra") String callbackExtra
            , @Query("ua") String ua
            , @Query("type") int type
            , @Query("category") String category);

    /**
     * Form POST overload of newsPageReport. It keeps the GET version's parameter names, moves them
     * into the body and adds contentUrl and webContent.
     */
    @FormUrlEncoded
    @POST("news/report")
    Flowable<BaseResponseInfo> newsPageReport(@Header("Cache-Control") String cacheControl
            , @Field("ip") String ip
            , @Field("callbackExtra") String callbackExtra
            , @Field("ua") String ua
            , @Field("type") int type
            , @Field("category") String category
            ,@Field("contentUrl") String contentURL
            ,@Field("webContent") String webContent);


    /**
     * Declared as Flowable<String>, so the body must be read as text. This depends on the Retrofit
     * instance having a converter able to produce a String.
     */
    @FormUrlEncoded
    @POST("report/mixed")
    Flowable<String> reportH5Url(@Header("Cache-Control") String cacheControl, @Field("code") int reportCode, @Field("content") String
            contentUrl);

    /**
     * POST with Type as a query value and no body. The response is a plain list of beans, not a
     * wrapper bean like BaseResponseInfo.
     */
    @POST("Config/GetActivity")
    Flowable<List<ActivityDataBean>> getHomeActiveData(@Header("Cache-Control") String cacheControl , @Query("Type") String type);
    /**
     * Everything goes in the GET query. Code is the only value that can be left out, by passing
     * null.
     */
    @GET("Report/ReportActivity")
    Flowable<BaseResponseInfo> homeActiveClickReport(@Header("Cache-Control") String cacheControl, @Query("Type") int type,
                                                     @Query("Code") String code,  @Query("ReportType") int ReportType);


    /**
     * The leading '/' makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. The relative paths above keep that segment.
     */
    @POST("/video/index")
    Flowable<NewsMixedListBean> getVideoList(@Header("Cache-Control") String cacheControl,
                                             @Query("ip") String ip);

    /**
     * This overload adds pageSize as an eighth argument. Since Retrofit omits a null query value,
     * passing null here sends the same request as the seven-argument version below.
     */
    @POST("/video/index")
    Flowable<NewsMixedListBean> getVideoTabList(@Header("Cache-Control") String cacheControl,
                                                @Header("Accept-Encoding") String acceptEncoding,
                                                @Query("category") String category,
                                                @Query("maxrow") String maxrow,
                                                @Query("adindex") int adindex,
                                                @Query("ip") String ip,
                                                @Query("Scheme") int Scheme,@Query("pageSize") String pageSize);


    /**
     * Same request as the overload above, without pageSize. userUnlikeReport further down sends
     * NoLikeContent and IsLow as ints, so both are always present, while its String filters drop
     * out when null.
     */
    @POST("/video/index")
    Flowable<NewsMixedListBean> getVideoTabList(@Header("Cache-Control") String cacheControl,
                                                @Header("Accept-Encoding") String acceptEncoding,
                                                @Query("category") String category,
                                                @Query("maxrow") String maxrow,
                                                @Query("adindex") int adindex,
                                                @Query("ip") String ip,
                                                @Query("Scheme") int Scheme);


    //视频tab页
    @GET("Video/GetColList")
    Flowable<NewsChannelBean> getVideoChannel(@Header("Cache-Control") String cacheControl,@Query("Scheme") int Scheme);

    /**
     * ---------------------------------------------- 用户干预--------------------------------------------------------------------------
     */

    @GET("Flow/UserNoLike")
    Flowable<BaseResponseInfo> userUnlikeReport(
            @Header("Cache-Control") String cacheControl //缓存
            ,@Query("category")String category  //news 新闻/video 视频
            , @Query("Type") int type
            , @Query("ReportSource") String reportSource
            , @Query("nid") String nid
            , @Query("NolikeTags") String NolikeTags
            , @Query("NoLikePublisher") String NoLikePublisher
            , @Query("NoLikeContent") int NoLikeContent
            , @Query("IsLow") int IsLow
            , @Query("CallbackExtra") String CallbackExtra);


    /**
     * 公开接口切换 地址
     */

    @POST("AppKeeper/GetCommonSwitch")
    Flowable<CommonSwitchBean> getCommomSwitchInfo( @Header("Cache-Control") String cacheControl,@Query("name")   String name);


    /**
     * 动态广告读取 接口
     */
    @POST("Config/GetADDynamicConfig")
    Flowable<List<AdConfigBean>> requestForAdConfig(@Header("Cache-Control") String Cache_Control,
                                                   @Query("name") String Name);

    /**
     * Unlike the POST config reads above (getCommomSwitchInfo and requestForAdConfig), this one is
     * a GET, with configType in the query. It returns a list of beans.
     */
    @GET("Config/GetConfig")
    Flowable<List<TagsConfigBean>> getTagsLimitConfig(@Header("Cache-Control") String Cache_Control,
                                                      @Query("configType") String configType);


    /**
     * Returns BaseAdResponse like the two AdverLog calls below, not BaseResponseInfo. In those
     * calls adType is a boxed Integer, so passing null drops it from the query or form body, while
     * the int PlaceID, SourceID and Type are always sent.
     */
    @GET("stat/PageReport")
    Flowable<BaseAdResponse> appStatistics(@Header("Cache-Control") String cacheControl ,@Query("type") int type,
                                           @Query("positioncode") String positioncode ,@Query("FirstLinkTime") long FirstLinkTime);


    /**广告位日志上报

     * @param PlaceID             广告位ID
     * @param PositionID          广告位Code
     * @param SourceID            来源ID
     * @param AdverID             广告Code
     * @param Type                类型
     * @param Title               广告标题
     * @param Desc                广告描述
     * @param AppPackage          应用包名
     * @param AdSdkVer            广告SDK当前使用版本号
     * @param adPicUrl             广告图,广告图标
     */
    @POST("Stat/AdverLog")
    Flowable<BaseAdResponse> reportAdvertStatistics(@Header("Cache-Control") String cacheControl
            , @Query("PlaceID") int PlaceID
            , @Query("PositionID") String PositionID
            , @Query("SourceID") int SourceID
            , @Query("AdverID") String AdverID
            , @Query("Type") int Type
            , @Query("Title") String Title
            , @Query("Desc") String Desc
            , @Query("AppPackage") String AppPackage
            , @Query("AdSdkVer") String AdSdkVer
            , @Query("adType") Integer adType
            , @Query("adPicUrl") String adPicUrl);




    /**
     *
     * @param PlaceID   广告位 id
     * @param PositionID    广告code
     * @param SourceID     来源
     * @param AdverID   通用广告位ID
     * @param Type  类型
     * @param Title 标题
     * @param Desc    广告描述
     * @param AppPackage    包名
     * @param AdSdkVersion    广告版本号
     * @param adType      广告类型
     * @param adPicUrl      广告图
     */
    @FormUrlEncoded
    @POST("Stat/AdverLog")
    Flowable<BaseAdResponse> reportAdvertStatisticsPost(@Header("Cache-Control") String cacheControl,
                                                        @Field("PlaceID") int PlaceID,
                                                        @Field("PositionID") String PositionID,
                                                        @Field("SourceID") int SourceID,
                                                        @Field("AdverID") String AdverID,
                                                        @Field("Type") int Type,
                                                        @Field("Title") String Title,
                                                        @Field("Desc") String Desc,
                                                        @Field("AppPackage") String AppPackage,
                                                        @Field("AdSdkVer") String AdSdkVersion,
                                                        @Field("adType") Integer adType,
                                                        @Field("adPicUrl") String adPicUrl,
                                                        @Field("contentUrl") String contentUrl,
                                                        @Field("webContent") String webContent);
}
