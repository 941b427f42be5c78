/*
 * Builds and caches one Retrofit ApiService per host tag, each backed by an OkHttp client whose
 * interceptors add device and app identifiers to request URLs. The identifiers live in static
 * fields that getters fill lazily, mostly from shared preferences first and from device or SDK
 * calls otherwise, with fresh values written back to preferences. The constructor hands
 * CommonParams a set of these values read once, while an inline interceptor calls the getters on
 * every request, so values such as wifi state and push id can change between requests.
 * getCommonParamsMap offers a similar set as a map that is built once and then reused.
 * ApiHost.getHost(tag) supplies each client's base URL.
 */
package app.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.meizu.cloud.pushsdk.PushManager;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DeviceIdStore;
import app.util.DeviceInfoUtils;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static String unusedString;
    public Retrofit retrofit;
    /**
     * Created from retrofit in the constructor; this is the object getDefault hands out for the
     * tag.
     */
    public ApiService service;
    public int tag;
    /**
     * read timeout
     */
    public static final int readTimeoutSeconds = 7;

    /**
     * connection timeout
     */
    public static final int connectTimeoutSeconds = 7;

    /**
     * write timeout
     */
    public static final int writeTimeoutSeconds = 7;

    /**
     * max stale
     */
    public static final long cacheMaxStaleSeconds = 2 * 24 * 60 * 60L;

    /**
     * Default cache control max-age
     */
    public static final String defaultCacheControl = "max-age=0";


    public static final String noCacheControl = "max-age=0";

    /**
     * One ApiClient per host tag, filled on demand by getDefault under the class lock; an entry is
     * added only after its constructor has finished.
     */
    public static Map<Integer, ApiClient> instances = new HashMap<>();

    /**
     * Per-process caches for values sent with requests; the getters below treat an empty field as
     * unset, so an empty result is looked up again on the next call.
     */
    public static String androidVersion;
    public static String iccid;
    public static String androidId;
    public static String ua;
    public static String installPath;
    public static String screenW;
    public static String screenH;
    public static String density;
    public static String coid;
    public static String ncoid;
    public static String imei;
    public static String allImei;
    public static String iImei;
    public static String imsi;
    public static String macAddress;
    public static String regId;
    public static String model;
    public static String deviceUnionId;
    public static String channelId;
    public static String userTag;
    public static String areaTag;
    public static String customTag;
    public static String clientFirstLinkTime;
    public static String firstLinkTime;
    public static String clientIp;
    public static String wifi;
    /**
     * Time of the last network-type check in milliseconds; stays 0 until getWifi has rechecked
     * once.
     */
    public static long wifiCheckTime;

    public static String sourceChannel;

    public static void setSourceChannel(String sourceChannel) {
        ApiClient.sourceChannel = sourceChannel;
    }

    public static String getSourceChannel(){
        // Falls back to the stored "sourceChannel" preference when nothing was set in this
        // process; the request interceptor sends this as Channel in preference to getChannelId.
        if(TextUtils.isEmpty(sourceChannel)){
            sourceChannel=PrefsUtil.getInstance().getString("sourceChannel");
        }
        return sourceChannel;
    }

    public static String getAllImei(){
         // Reloads when the cached value is the literal text "null" as well as when it is empty.
         if(TextUtils.isEmpty(allImei) || "null".equals(allImei)){
             allImei= DeviceIdStore.getAllImei(CleanAppApplication.getInstance());
         }
         return allImei;
    }
    public static String getIImei(){
        // Unlike getImei and getAllImei, a cached "null" text is kept here; only an empty value
        // triggers a reload.
        if(TextUtils.isEmpty(iImei)){
            iImei= DeviceConfig.getImeiNew(CleanAppApplication.getInstance());
        }
        return iImei;
    }
    public static String getImei(){
         if(TextUtils.isEmpty(imei) || "null".equals(imei)){
             imei= DeviceIdStore.getImeiAndSaveSharedFile(CleanAppApplication.getInstance());
         }
         return imei;
    }

    public static String getImsi(){
        if(TextUtils.isEmpty(imsi)){
            imsi= DeviceIdStore.getAllImsi(CleanAppApplication.getInstance());
        }
        return imsi;
    }


    public static String getOaid(){
        // Delegates on every call; nothing is cached in this class for the oaid.
        return DeviceInfoUtils.getOaid();
    }

    public static String getDeviceUnionId(){
        // Reads only the preference, defaulting to "", so while it is unset each call costs
        // another preference read; getUserTag, getCustomTag and getAreaTag below work the same
        // way.
        if(TextUtils.isEmpty(deviceUnionId)){
            deviceUnionId= PrefsUtil2.getInstance().getString("report_info_unionid", "");
        }
        return deviceUnionId;
    }

    public static String getUserTag(){
        if(TextUtils.isEmpty(userTag)){
            userTag= PrefsUtil2.getInstance().getString("clean_umeng_tag_key", "");
        }
        return userTag;
    }

    public static String getCustomTag(){
        if(TextUtils.isEmpty(customTag)){
            customTag= PrefsUtil2.getInstance().getString("clean_umeng_custom_tag_key", "");
        }
        return customTag;
    }

    public static String getAreaTag(){
        if(TextUtils.isEmpty(areaTag)){
            areaTag= PrefsUtil2.getInstance().getString("clean_umeng_area_tag_key", "");
        }
        return areaTag;
    }

    public static String getUnionId(){
        // Returns null when no user info object is stored under "wx_userinfo_bean", otherwise the
        // union id that object holds.
        WxUserInfo userInfo = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        LogUtil2.i(LogUtil2.isDebug, "devlog", "CleanApi---getUnionId----763--  info = " + userInfo);
        if (userInfo != null) {
            return userInfo.getUnionid();
        }
        return null;
    }

    // Channel，渠道号
    public static String getChannelId(){
        if(TextUtils.isEmpty(channelId)){
            // Read from the app setting APP_CHANNEL and kept for the process once non-empty.
            channelId= AppUtil.getSettingId("APP_CHANNEL");
        }
        return channelId;
    }
    // FirstLinkTime，第一次激活时间
    public static String getFirstLinkTime(){
        // Reloads from the "first_link_time" preference whenever the cached value is empty, "0" or
        // "1", so only some other value stays cached across calls.
        if(TextUtils.isEmpty(firstLinkTime) || firstLinkTime.equals("0")||firstLinkTime.equals("1")){
            firstLinkTime=PrefsUtil.getInstance().getString("first_link_time","0");
            if(firstLinkTime.equals("0")){
                // When the stored value is "0", HttpClientController.getFirstLinkTime() is called
                // and the preference read again, but the result is then set to "1"; e.g. stored
                // "0" gives "1" now, and because "1" forces a reload, a timestamp stored later is
                // picked up on the next call.
                HttpClientController.getFirstLinkTime();
                firstLinkTime=PrefsUtil.getInstance().getString("first_link_time","0");
                firstLinkTime="1";
            }

        }
        return firstLinkTime;
    }

    public static String getClientFirstLinkTime(){
        // Cached once non-empty; AppUtil.getClientFirstLinkTime() is asked again only while the
        // result is empty.
        if(!TextUtils.isEmpty(clientFirstLinkTime)){
            return clientFirstLinkTime;
        }

        clientFirstLinkTime=AppUtil.getClientFirstLinkTime();

        return clientFirstLinkTime;
    }

    public static String getClientIp(){
        // Looked up once per process while non-empty, so a later change of IP address is not seen
        // through this getter.
        if(TextUtils.isEmpty(clientIp)){
            clientIp = AppUtil.getIPAddress(CleanAppApplication.getInstance());
        }
        return clientIp;
    }

    // "1" when the network type is wifi, rechecked at most every 6 seconds
    public static String getWifi(){
        // The first fill leaves wifiCheckTime at 0, so the next call always rechecks; e.g. first
        // call at t, second at t+1s: t+1s minus 0 exceeds 6000 ms, so it rechecks and records
        // t+1s, and calls until t+7s reuse that value.
        if (TextUtils.isEmpty(wifi)){
            wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1":"0";
        }else{
            if(System.currentTimeMillis()-wifiCheckTime>6000){
                wifi = AppUtil.getNetworkType(CleanAppApplication.getInstance()) == 1 ? "1":"0";
                wifiCheckTime = System.currentTimeMillis();
            }
        }
        return wifi;
    }

    // regID，推送id
    public static String getRegId(){
        // Looks in three places in order: the memory cache, the "clean_key_regid" preference, then
        // the push SDK that matches the lowercased manufacturer string, with unknown manufacturers
        // giving null. Any Throwable, such as a null manufacturer string failing toLowerCase,
        // makes this call return "".
        try {
            if (!StringUtils.isEmpty(regId)) {
                return regId;
            }

            /**
             * 从本地sp中获取
             */
            String regIdInLocal = PrefsUtil2.getInstance().getString("clean_key_regid");
            if (!StringUtils.isEmpty(regIdInLocal)) {
                regId = regIdInLocal;
                return regIdInLocal;
            }


            /**
             * 从各个ROM中获取
             */
            String manufacturer = DeviceInfoUtils.getAndroidDeviceProduct().toLowerCase();
            switch (manufacturer) {
                case "xiaomi":
                case "redmi":
                    regId = MiPushClient.getRegId(CleanAppApplication.getInstance());
                    break;
                case "huawei":
                    regId = PrefsUtil.getInstance().getString("HuaweiPushRegistId");
                    break;
                case "oppo":
                    regId = com.heytap.mcssdk.PushManager.getInstance().getRegisterID();
                    break;
                case "vivo":
                    PushClient pushClient = PushClient.getInstance(CleanAppApplication.getInstance());
                    regId = pushClient.getRegId();
                    break;
                case "meizu":
                    regId = PushManager.getPushId(CleanAppApplication.getInstance());
                    break;

                default:
                    regId = null;
                    break;
            }

            // Only non-empty ids are persisted, so later processes skip the SDK call; a null or
            // empty result makes the next call repeat the whole lookup.
            if (!StringUtils.isEmpty(regId)) {
                PrefsUtil2.getInstance().putString("clean_key_regid", regId);
            }

        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }

        return regId;
    }


    /**
     * Builds the client for one host tag; callers normally go through getDefault so each tag is
     * built once. If ApiHost.getHost(tag) gives null, Retrofit rejects the null base URL and this
     * throws, so getDefault caches nothing for that tag.
     */
    public ApiClient(final int tag) {
        this.tag = tag;
        // The arguments here are evaluated once, when the client is built, so the values handed to
        // CommonParams are fixed for this client even if the getters later return something else;
        // values read per request go through the inline interceptor below.
        CommonParams common = new CommonParams.Builder()
                .addHeaderLine("Content-Type:application/json")
                .addQueryParam("versionRelease", android.os.Build.VERSION.RELEASE)
                .addQueryParam("Resolution", getScreenW() + "*" + getScreenH())
                .addQueryParam("density", getDensity())
                .addQueryParam("loc", getInstallpath())
                .addQueryParam("androidId", getAndroidId())
                .addQueryParam("macAddress", getMacAddress())
                .addQueryParam("manufacture", AppUtil.getAndroidDeviceProduct())
                .addQueryParam("verCode", ""+CleanAppApplication.versionCode)
                .addQueryParam("verName", ""+CleanAppApplication.versionName)
                .addQueryParam("deviceModel", getModel())
                .addQueryParam("sdk_ver", getVersion_Release())
                .addQueryParam("token", "YOUR_API_TOKEN")
                .addQueryParam("brand", AppUtil.getPhoneBrand())
                .addQueryParam("selfPackage", CleanAppApplication.getInstance().getPackageName())
                .addQueryParam("lac", DeviceInfoUtils.getGSMLac())
                .addQueryParam("cellid", ""+DeviceInfoUtils.getGSMCellid())
                .addQueryParam("SystemVer", ""+android.os.Build.VERSION.RELEASE)
                .addQueryParam("installChannel", getChannelId())
                .build();

        // Application interceptors run in the order added, CommonParams, then RequestInterceptor,
        // then the inline one, and cacheInterceptor as a network interceptor only sees requests
        // that go to the network. The pool keeps at most 5 idle connections and drops each after 1
        // second idle.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5,1, TimeUnit.SECONDS))
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(common)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Runs on every request, so these getters are called each time; most
                        // return their cached field after the first fill, while getWifi,
                        // getFirstLinkTime and getRegId may query again.
                        Request request=chain.request();
                        Request.Builder requestbBuilder=request.newBuilder();
                        HttpUrl.Builder builder=request.url().newBuilder();
                        // HttpUrl.Builder.addQueryParameter appends, so a parameter already
                        // present in the request URL is sent twice rather than replaced.
                        builder.addQueryParameter("imei",getImei());
                        builder.addQueryParameter("deviceUnionId",getDeviceUnionId());
                        builder.addQueryParameter("imsi",getImsi());
                        builder.addQueryParameter("oaid",getOaid());
                        builder.addQueryParameter("FirstLinkTime",getFirstLinkTime());
                        builder.addQueryParameter("SecondLinkTime",getClientFirstLinkTime());
                        builder.addQueryParameter("wifi",getWifi());
                        builder.addQueryParameter("regID",getRegId());

                        builder.addQueryParameter("userTag",getUserTag());
                        builder.addQueryParameter("customTag",getCustomTag());
                        builder.addQueryParameter("areaTag",getAreaTag());
                        // Channel，渠道号
                        builder.addQueryParameter("Channel",TextUtils.isEmpty(getSourceChannel())?getChannelId():getSourceChannel());
                        builder.addQueryParameter("coid",getCoid());
                        // With legacyFlagX set, URLs whose full text, query included, contains
                        // "member/info" or "vip/trial" get the fixed ncoid "9" instead of
                        // getNcoid().
                        if(CleanConfigKeys.legacyFlagX){
                            if(request.url().toString().contains("member/info")||request.url().toString().contains("vip/trial")){
                                builder.addQueryParameter("ncoid","9");
                            } else {
                                builder.addQueryParameter("ncoid",getNcoid());
                            }
                        }else{
                            builder.addQueryParameter("ncoid",getNcoid());
                        }

                        // newBuilder keeps the original method, headers and body, so only the URL
                        // changes before the request proceeds.
                        requestbBuilder.url(builder.build());
                        request=requestbBuilder.build();
                        if (CleanConfigKeys.legacyFlagX) {
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        // serializeNulls writes null fields as JSON null instead of dropping them; the date
        // pattern applies to Date fields when reading and writing.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // Bodies are converted with the Gson above, and the call adapter lets ApiService methods
        // return RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiHost.getHost(tag))
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so two threads asking for the same tag cannot both build a client; every caller
     * of a tag shares the one ApiService returned.
     */
    public static synchronized ApiService getDefault(final int tag) {
        ApiClient instance = instances.get(tag);
        if (instance == null) {
            instance = new ApiClient(tag);
            instances.put(tag, instance);
        }

        return instance.service;
    }

    /**
     * Shared map built by getCommonParamsMap; every caller gets this same instance, so a change
     * made by one caller is seen by the rest.
     */
    public static Map<String, String> commonParams;

    public static synchronized Map<String, String> getCommonParamsMap(){

        if (commonParams == null) {
            commonParams = new HashMap<String, String>();
        }

        // Filled only while empty, so values are captured on the first call and not refreshed;
        // e.g. wifi keeps its first value here although getWifi would recheck. Unlike the request
        // interceptor, Channel here is always getChannelId(), and regID and the tag values are not
        // included.
        if (commonParams.keySet() == null || commonParams.keySet().size() == 0) {

            //  设备的基本信息
            //版本号
            commonParams.put("versionRelease", android.os.Build.VERSION.RELEASE);
            //手机分辨率
            commonParams.put("Resolution", getScreenW() + "*" + getScreenH());
            //手机density
            commonParams.put("density", getDensity());
            //程序安装路径
            commonParams.put("loc", getInstallpath());
            //唯一机器码
            commonParams.put("androidId", getAndroidId());
            //mac地址
            commonParams.put("macAddress", getMacAddress());
            //生产商
            commonParams.put("manufacture", AppUtil.getAndroidDeviceProduct());

            // 唯一标识 和  渠道
            commonParams.put("coid", getCoid());
            commonParams.put("ncoid", getNcoid());


            commonParams.put("verCode", ""+CleanAppApplication.versionCode);
            commonParams.put("verName", ""+CleanAppApplication.versionName);
            commonParams.put("deviceModel", getModel());
            commonParams.put("sdk_ver", getVersion_Release());
            //  用户ID
            commonParams.put("imei", getImei());

            commonParams.put("imsi", getImsi());
            commonParams.put("oaid", getOaid());
            //program token
            commonParams.put("token", "YOUR_API_TOKEN");
            //手机品牌
            commonParams.put("brand", AppUtil.getPhoneBrand());

            commonParams.put("Channel", getChannelId());

            //当前应用的包名
            commonParams.put("selfPackage", CleanAppApplication.getInstance().getPackageName());
            commonParams.put("lac", DeviceInfoUtils.getGSMLac());
            commonParams.put("cellid", "" + DeviceInfoUtils.getGSMCellid());


            commonParams.put("FirstLinkTime", getFirstLinkTime());
            commonParams.put("SecondLinkTime",getClientFirstLinkTime());
            commonParams.put("wifi",getWifi());
        }

        return commonParams;
    }


    public static String getAndroidId(){
        // Memory first, then the "clean_http_common_param_androidId" preference, then AppUtil,
        // whose result is saved to survive restarts; an empty result is saved too and, since empty
        // counts as unset, computed again next time. The getters below that use a
        // clean_http_common_param_ key follow the same order.
        if (TextUtils.isEmpty(androidId)){
            String tempAndroidId= PrefsUtil2.getInstance().getString("clean_http_common_param_androidId");
            if(TextUtils.isEmpty(tempAndroidId)) {
                androidId = AppUtil.getAndroidId();
                PrefsUtil2.getInstance().putString("clean_http_common_param_androidId", androidId);
            }else{
                androidId=tempAndroidId;
            }
        }
        return androidId;
    }

    public static String getIccid(){
        if (TextUtils.isEmpty(iccid)){
            String tempIccid= PrefsUtil2.getInstance().getString("clean_http_common_param_iccid");
            if(TextUtils.isEmpty(tempIccid)) {
                iccid = AppUtil.getIccid();
                PrefsUtil2.getInstance().putString("clean_http_common_param_iccid", iccid);
            }else{
                iccid=tempIccid;
            }
        }
        return iccid;
    }


    public static String getCoid(){
        if (TextUtils.isEmpty(coid)){
            String tempCoid= PrefsUtil2.getInstance().getString("clean_http_common_param_coid");
            if(TextUtils.isEmpty(tempCoid)) {
                // The first value comes from the APP_COID setting and is then served from the
                // preference in later runs.
                coid = AppUtil.getSettingId("APP_COID");
                PrefsUtil2.getInstance().putString("clean_http_common_param_coid", coid);
            }else{
                coid=tempCoid;
            }
        }
        return coid;
    }

    public static String getNcoid(){
        if (TextUtils.isEmpty(ncoid)){
            String tempNcoid= PrefsUtil2.getInstance().getString("clean_http_common_param_ncoid");
            if(TextUtils.isEmpty(tempNcoid)) {
                // The first value comes from the APP_NCOID setting and is then served from the
                // preference in later runs.
                ncoid = AppUtil.getSettingId("APP_NCOID");
                PrefsUtil2.getInstance().putString("clean_http_common_param_ncoid", ncoid);
            }else{
                ncoid=tempNcoid;
            }
        }
        return ncoid;
    }

    public static String getUa(){
        if (TextUtils.isEmpty(ua)){
            String tempUa= PrefsUtil2.getInstance().getString("clean_http_common_param_ua");
            if(TextUtils.isEmpty(tempUa)) {
                // Takes the http.agent system property, the platform's default HTTP user agent
                // text.
                ua = System.getProperty("http.agent");
                PrefsUtil2.getInstance().putString("clean_http_common_param_ua", ua);
            }else{
                ua=tempUa;
            }
        }
        return ua;
    }

    public static String getInstallpath(){
        if (TextUtils.isEmpty(installPath)){
            String tempInstallpath= PrefsUtil2.getInstance().getString("clean_http_common_param_installpath");
            if(TextUtils.isEmpty(tempInstallpath)) {
                // Stored as "1" when AppUtil reports a system app, else "0".
                installPath = AppUtil.isSystemAppliation() ? "1" : "0";
                PrefsUtil2.getInstance().putString("clean_http_common_param_installpath", installPath);
            }else{
                installPath=tempInstallpath;
            }
        }
        return installPath;
    }

    public static String getScreenH(){
        if (TextUtils.isEmpty(screenH)){
            String tempScreenH= PrefsUtil2.getInstance().getString("clean_http_common_param_ScreenH");
            if(TextUtils.isEmpty(tempScreenH)) {
                screenH = "" + DisplayUtil.getScreenHeight(CleanAppApplication.getInstance());
                PrefsUtil2.getInstance().putString("clean_http_common_param_ScreenH", screenH);
            }else{
                screenH=tempScreenH;
            }
        }
        return screenH;
    }
    public static String getScreenW(){
        if (TextUtils.isEmpty(screenW)){
            String tempScreenW= PrefsUtil2.getInstance().getString("clean_http_common_param_ScreenW");
            if(TextUtils.isEmpty(tempScreenW)) {
                // Sizes are stored as the text of a pixel count, so Resolution becomes
                // width*height, e.g. "1080*2340".
                screenW = "" + DisplayUtil.getScreenWidth(CleanAppApplication.getInstance());
                PrefsUtil2.getInstance().putString("clean_http_common_param_ScreenW", screenW);
            }else{
                screenW=tempScreenW;
            }
        }
        return screenW;
    }


    public static String getDensity(){
        if (TextUtils.isEmpty(density)){
            String tempDensity= PrefsUtil2.getInstance().getString("clean_http_common_param_density");
            if(TextUtils.isEmpty(tempDensity)) {
                // Stores the display density factor as text, e.g. "3.0" for a 3x screen.
                density = "" + CleanAppApplication.getInstance().getResources().getDisplayMetrics().density;
                PrefsUtil2.getInstance().putString("clean_http_common_param_density", density);
            }else{
                density=tempDensity;
            }
        }
        return density;
    }


    public static String getModel(){
        // Not persisted: computed once per process and kept while non-empty, as is
        // getVersion_Release below.
        if (TextUtils.isEmpty(model)) {
            model = AppUtil.getPhoneModel();
        }
        return model;
    }

    public static String getVersion_Release(){
        if (TextUtils.isEmpty(androidVersion)) {
            androidVersion = AppUtil.getAndroidOSVersion();
        }
        return androidVersion;
    }

    public static String getMacAddress(){
        if (TextUtils.isEmpty(macAddress)){
            String tempMac= PrefsUtil2.getInstance().getString("clean_http_common_param_macAddress");
            if(TextUtils.isEmpty(tempMac)) {
                // Looked up through AppUtil.newGetMacAddress() only when neither memory nor the
                // preference holds a value.
                macAddress = AppUtil.newGetMacAddress();
                PrefsUtil2.getInstance().putString("clean_http_common_param_macAddress", macAddress);
            }else{
                macAddress=tempMac;
            }
        }
        return macAddress;
    }


    /**
     * @return 缓存控制
     */
    @NonNull
    public static String getCacheControl() {
        // Returns noCacheControl in both branches, so the result is "max-age=0" whatever the
        // network state.
        return NetworkUtils.hasNetWork() ? noCacheControl : noCacheControl;
    }

    /**
     * 缓存拦截器，用于修改缓存策略
     */
    public final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtils.hasNetWork()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response response = chain.proceed(request);

            if (NetworkUtils.hasNetWork()) {
                // Online, the response takes the request's own Cache-Control text, which is empty
                // when the request set no directives.
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline responses allow stale use for cacheMaxStaleSeconds = 2*24*60*60 = 172800
                // seconds, two days.
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + cacheMaxStaleSeconds)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    public int getTag() {
        return tag;
    }
}
