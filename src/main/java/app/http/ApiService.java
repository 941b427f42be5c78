package app.http;

import com.eldatix.clean.apprecommend.AppBoutiqueData;
import com.eldatix.clean.entity.ADFloatInfo;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's REST calls made through ApiClient.getDefault(host); paths come from ApiPaths.
 */
public interface ApiService {

    /** Operation icons of a page. */
    @GET(ApiPaths.IDENTIFY_AD)
    Observable<ADFloatInfo> getIdentifytAdOb(@Header("Cache-Control") String cacheControl, @Query("pageKey") String pageKey);

    /** Sizes of junk found by a function (1 junk, 2 WeChat, 3 short video, 4 picture cache, 5 WeChat deep), as JSON. */
    @FormUrlEncoded
    @POST(ApiPaths.JUNK_SIZES)
    Observable<JsonObject> reportJunkSizes(@Header("Cache-Control") String cacheControl, @Field("functionType") int functionType,
                                           @Field("data") String json);

    /** A push message was read (type 7) or clicked (type 5) in the message list (source 2) or notification (source 1). */
    @FormUrlEncoded
    @POST(ApiPaths.MESSAGE_REPORT)
    Call<JsonObject> messageReport(@Header("Cache-Control") String cacheControl, @Field("msgId") String msgId,
                                   @Field("type") String type, @Field("source") String source);

    /** A page shared to WeChat (9 moments, 10 a chat). */
    @FormUrlEncoded
    @POST(ApiPaths.WX_SHARE_REPORT)
    Call<JsonObject> wxShareReport(@Header("Cache-Control") String cacheControl, @Field("shareType") int shareType,
                                   @Field("action") int action, @Field("infoId") int infoId, @Field("classCode") String classCode);

    /** Recommended app groups of a page code. */
    @GET(ApiPaths.RECOMMEND)
    Call<AppBoutiqueData> getBoutiqueData2(@Header("Cache-Control") String cacheControl, @Query("page") String page,
                                           @Query("packName") String packName, @Query("code") String code, @Query("type") String type);

    /** Hot search words of the app market, paged by page and rows. */
    @GET(ApiPaths.HOT_KEYS)
    Observable<JsonObject> getHotKeys(@Header("Cache-Control") String cacheControl, @Query("page") String page,
                                      @Query("rows") String rows);

    /** Market apps of a list code (new releases, recommended), paged by page and rows. */
    @GET(ApiPaths.HOT_APPS)
    Observable<JsonObject> getHotApps(@Header("Cache-Control") String cacheControl, @Query("code") String code,
                                      @Query("page") String page, @Query("rows") String rows);

    /** Market apps matching a keyword, paged by page and rows. */
    @GET(ApiPaths.APP_SEARCH)
    Observable<JsonObject> searchApps(@Header("Cache-Control") String cacheControl, @Query("keyword") String keyword,
                                      @Query("page") String page, @Query("rows") String rows);

    /** Rumor news matching a keyword, paged by page and rows. */
    @GET(ApiPaths.RUMOR_SEARCH)
    Observable<JsonObject> rearchRumorKey(@Header("Cache-Control") String cacheControl, @Query("page") String page,
                                          @Query("rows") String rows, @Query("keyword") String keyword);

    /** News of a finish page (pageType), paged by page and rows. */
    @GET(ApiPaths.FINISH_NEWS)
    Observable<JsonObject> getFinishNewsList(@Header("Cache-Control") String cacheControl, @Query("pageType") String pageType,
                                             @Query("page") String page, @Query("rows") String rows);

    /** News of a special subject (keyword, or channel), paged by page and rows. */
    @GET(ApiPaths.SPECIAL_SUBJECT)
    Observable<JsonObject> getSpecialSubjectNews(@Header("Cache-Control") String cacheControl, @Query("keyword") String keyword,
                                                 @Query("channelId") String channelId, @Query("page") String page,
                                                 @Query("rows") String rows);
}
