package com.eldatix.clean.http;

import android.content.Intent;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.entity.BoutiqueCommandData;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.entity.CleanMyWorldInfo;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.CleanTaskConfigInfo;
import com.eldatix.clean.entity.HotKeyInfo;
import com.eldatix.clean.entity.WelFareCenterEntity;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.entity.listener.DeviceInfoListener;
import com.eldatix.clean.entity.listener.OpenTrialListener;
import com.eldatix.clean.member.bean.BuyVipEntity;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberInfoWrapperBean;
import com.eldatix.clean.member.bean.OrderStatusBean;
import com.eldatix.clean.umeng.umengtags.CleanUmengTagBean;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.http.ApiClient;
import app.http.ApiHost;
import app.http.ApiPaths;
import app.util.AppPathConfig;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanDbManager;
import app.util.LogUtil2;
import app.wxpay.login.LoginCallback;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import lib.ad.core.model.AggAd;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's client for its own servers. Every call is a real HTTP request (xUtils x.http()) to
 * the host that ApiHost.getHost gives, under a path from ApiPaths, with the device's
 * common parameters. Listeners hear back on the main thread. Replies that other screens read
 * later are stored in prefs exactly as those screens read them.
 */
public class HttpClientController {

    public interface RequestResultListener {
        <T extends BaseResponseData> void onSuccess(T t);

        void onError(Throwable ex, boolean isOnCallback);
    }

    public interface ReqResultListener {
        <T> void onSuccess(T t);

        void onError(Throwable ex, boolean isNetError);
    }

    private static final String TAG = "HttpClientController";
    private static final Gson GSON = JsonResponseParser.GSON;

    /** Hosts of the calls (tags of ApiHost). */
    private static final int MAIN = ApiHost.type1;
    private static final int STAT = ApiHost.type3;
    private static final int UPDATE = ApiHost.type8;

    // ------------------------------------------------------------------ transport

    /** A reply handler; ok() runs on the main thread. */
    private abstract static class Reply<T> {
        abstract void ok(T data) throws Exception;

        void fail(Throwable ex, boolean isOnCallback) {
            LogUtil2.i(LogUtil2.TAG, TAG, "request failed " + ex);
        }
    }

    private static RequestParams params(int host, String path) {
        RequestParams params = new RequestParams(ApiHost.getHost(host) + path);
        getRequestBaseParams(params);
        return params;
    }

    /** Sends the request; the JSON reply is read as type (a Class or a TypeToken type). */
    private static <T> void send(boolean post, RequestParams params, final java.lang.reflect.Type type, final Reply<T> reply) {
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                T data;
                try {
                    data = GSON.fromJson(result, type);
                } catch (Exception e) {
                    reply.fail(e, false);
                    return;
                }
                try {
                    reply.ok(data);
                } catch (Exception e) {
                    reply.fail(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                reply.fail(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        if (post) {
            x.http().post(params, callback);
        } else {
            x.http().get(params, callback);
        }
    }

    /** A report: posted, recorded by the server; the reply only matters for the log. */
    private static void report(RequestParams params) {
        send(true, params, JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject data) {
            }
        });
    }

    /** Reads "data" of a {status, statusText, data} reply as cls; null when status is not 200. */
    private static <T> T data(JsonObject reply, Class<T> cls) {
        if (reply == null || !reply.has("status") || reply.get("status").getAsInt() != 200 || !reply.has("data")) {
            return null;
        }
        return GSON.fromJson(reply.get("data"), cls);
    }

    private static String statusOf(JsonObject reply) {
        return reply != null && reply.has("status") ? reply.get("status").getAsString() : null;
    }

    private static void add(RequestParams params, String name, Object value) {
        params.addBodyParameter(name, value == null ? "" : String.valueOf(value));
    }

    private static PrefsCleanUtil prefs() {
        return PrefsCleanUtil.getInstance();
    }

    /** The device's common parameters, as every server call carries them. */
    public static void getRequestBaseParams(RequestParams params) {
        Map<String, String> common = ApiClient.getCommonParamsMap();
        for (Map.Entry<String, String> entry : common.entrySet()) {
            add(params, entry.getKey(), entry.getValue());
        }
    }

    // ------------------------------------------------------------------ device strings

    public static String getAndroidDeviceProduct() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getVersionRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    // ------------------------------------------------------------------ ad reports

    public static void adShowReport(String appPackage, String title, String desc, String imageUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport(1, false, appPackage, title, desc, imageUrl, detail, null);
    }

    public static void adClickReport(String appPackage, String title, String desc, String imageUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport(2, false, appPackage, title, desc, imageUrl, detail, null);
    }

    public static void adShowListReport(String appPackage, String title, String desc, String imageUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport(1, true, appPackage, title, desc, imageUrl, detail, null);
    }

    public static void adShowListReport(String appPackage, String title, String desc, String imageUrl, AdConfigBaseInfo.DetailBean detail, AggAd aggAd) {
        adReport(1, true, appPackage, title, desc, imageUrl, detail, aggAd);
    }

    public static void adClickListReport(String appPackage, String title, String desc, String imageUrl, AdConfigBaseInfo.DetailBean detail) {
        adReport(2, true, appPackage, title, desc, imageUrl, detail, null);
    }

    public static void adClickListReport(String appPackage, String title, String desc, String imageUrl, AdConfigBaseInfo.DetailBean detail, AggAd aggAd) {
        adReport(2, true, appPackage, title, desc, imageUrl, detail, aggAd);
    }

    /** Type 1 is a show, 2 a click; an aggregated ad names the SDK ad id it was served with. */
    private static void adReport(int type, boolean inList, String appPackage, String title, String desc, String imageUrl,
                                 AdConfigBaseInfo.DetailBean detail, AggAd aggAd) {
        if (detail == null) {
            return;
        }
        String adverId = aggAd != null && aggAd.getAdParam() != null ? aggAd.getAdParam().getAdsId() : detail.getAdsId();
        adLog(detail.getId(), detail.getAdsCode(), adverId, detail.getResource(), type, detail.getAdType(),
                title, desc, appPackage, imageUrl, inList);
    }

    /** reportType 0 is a show, 1 a click. */
    public static void adStatisticsReport(int id, String adsCode, String adsId, int resource, int reportType, int adType, String adsImg) {
        adLog(id, adsCode, adsId, resource, reportType == 0 ? 1 : 2, adType, null, null, null, adsImg, false);
    }

    private static void adLog(int placeId, String positionId, String adverId, int sourceId, int type, int adType,
                              String title, String desc, String appPackage, String picUrl, boolean inList) {
        RequestParams params = params(STAT, ApiPaths.AD_LOG);
        add(params, "PlaceID", placeId);
        add(params, "PositionID", positionId);
        add(params, "SourceID", sourceId);
        add(params, "AdverID", adverId);
        add(params, "Type", type);
        add(params, "Title", title);
        add(params, "Desc", desc);
        add(params, "AppPackage", appPackage);
        add(params, "adType", adType);
        add(params, "adPicUrl", picUrl);
        add(params, "IsList", inList ? 1 : 0);
        report(params);
    }

    public static void reportCPMAdData(String callbackExtra, String actionType) {
        RequestParams params = params(STAT, ApiPaths.AD_FLOW_REPORT);
        add(params, "CallbackExtra", callbackExtra);
        add(params, "ActionType", actionType);
        report(params);
    }

    public static void statisticsBackHomeAd(String comId, String seconds) {
        RequestParams params = params(STAT, ApiPaths.BACK_HOME_AD);
        add(params, "comId", comId);
        add(params, "seconds", seconds);
        report(params);
    }

    public static void baiDuReport(String url, String title) {
        RequestParams params = params(STAT, ApiPaths.DEEP_LINK_REPORT);
        add(params, "url", url);
        add(params, "title", title);
        report(params);
    }

    // ------------------------------------------------------------------ behaviour and stat reports

    public static void reportCustomBehavior(String behavior, String extra) {
        RequestParams params = params(STAT, ApiPaths.CUSTOM_BEHAVIOR);
        add(params, "behavior", behavior);
        add(params, "extra", extra);
        report(params);
    }

    public static void sendStatistics(String reportName, String appName, String packName, String classCode, int type, String source, int number) {
        sendStatistics(reportName, appName, packName, classCode, type, source, number, null);
    }

    public static void sendStatistics(String reportName, String appName, String packName, String classCode, int type, String source, int number, String callbackExtra) {
        RequestParams params = params(STAT, ApiPaths.APP_REPORT);
        add(params, "reportName", reportName);
        add(params, "appName", appName);
        add(params, "packName", packName);
        add(params, "classCode", classCode);
        add(params, "type", type);
        add(params, "source", source);
        add(params, "number", number);
        add(params, "callbackExtra", callbackExtra);
        report(params);
    }

    /** Many show or click records in one report, as a JSON array under "key". */
    public static void sendStatisticsList(List<?> reportInfos) {
        if (reportInfos == null || reportInfos.isEmpty()) {
            return;
        }
        RequestParams params = params(STAT, ApiPaths.STATISTICS_LIST);
        add(params, "key", GSON.toJson(reportInfos));
        report(params);
    }

    /** A download-task event: 1 downloaded, 2 installing, 4 installed, 101 shown. */
    public static void statisticsRequest(DownloadTaskInfo info, String type) {
        if (info == null) {
            return;
        }
        RequestParams params = params(STAT, ApiPaths.APP_REPORT);
        add(params, "type", type);
        add(params, "source", info.source);
        add(params, "packName", TextUtils.isEmpty(info.getPackageName()) ? info.packName : info.getPackageName());
        add(params, "appName", TextUtils.isEmpty(info.getAppName()) ? info.getApkName() : info.getAppName());
        add(params, "classCode", info.getClassCode());
        add(params, "md5", info.md5);
        add(params, "extData", info.id);
        report(params);
    }

    public static void reportBaiduNewsList(String actionType, String reportSource, String category, int channelId) {
        newsFlowReport(null, actionType, reportSource, category, String.valueOf(channelId), 0, null, null, null);
    }

    public static void reportBaiduNewsList(String actionType, String reportSource, String category, int channelId,
                                           String clientCategory, String baiduChannelId) {
        newsFlowReport(null, actionType, reportSource, category, String.valueOf(channelId), 0, null, clientCategory, baiduChannelId);
    }

    /** Time spent on a news page, in ms. */
    public static void reportFinishPageData(String callbackExtra, String actionType, long stayTime, String contentSource) {
        newsFlowReport(callbackExtra, actionType, null, null, null, stayTime, contentSource, null, null);
    }

    public static void reportFinishPageDataWithUrl(String callbackExtra, String actionType, long stayTime, String contentSource,
                                                   String clientCategory, String baiduChannelId) {
        newsFlowReport(callbackExtra, actionType, null, null, null, stayTime, contentSource, clientCategory, baiduChannelId);
    }

    private static void newsFlowReport(String callbackExtra, String actionType, String reportSource, String category, String content,
                                       long stayTime, String contentSource, String clientCategory, String channelId) {
        RequestParams params = params(STAT, ApiPaths.NEWS_FLOW_REPORT);
        add(params, "CallbackExtra", callbackExtra);
        add(params, "ActionType", actionType);
        add(params, "ReportSource", reportSource);
        add(params, "Category", category);
        add(params, "Content", content);
        add(params, "StayTime", stayTime);
        add(params, "ContentSource", contentSource);
        add(params, "ClientCategory", clientCategory);
        add(params, "ChannelId", channelId);
        report(params);
    }

    public static void reportVideoAction(String type, String actionType, String number, String category, String place, String title,
                                         String content, String diggCount, String shareCount, String videoDuration, String callbackExtra,
                                         String isDigg, String isShare, String isComment, String isShow, String isClick) {
        RequestParams params = params(STAT, ApiPaths.VIDEO_ACTION);
        add(params, "Type", type);
        add(params, "ActionType", actionType);
        add(params, "Number", number);
        add(params, "Category", category);
        add(params, "Place", place);
        add(params, "Title", title);
        add(params, "Content", content);
        add(params, "DiggCount", diggCount);
        add(params, "ShareCount", shareCount);
        add(params, "VideoDuration", videoDuration);
        add(params, "CallbackExtra", callbackExtra);
        add(params, "IsDigg", isDigg);
        add(params, "IsShare", isShare);
        add(params, "IsComment", isComment);
        add(params, "IsShow", isShow);
        add(params, "IsClick", isClick);
        report(params);
    }

    public static void reportFuncAction(int actionType, String positionCode) {
        RequestParams params = params(STAT, ApiPaths.FUNC_ACTION);
        add(params, "actionType", actionType);
        add(params, "positionCode", positionCode);
        report(params);
    }

    public static void reportGarbage(List<?> reportInfos) {
        if (reportInfos == null || reportInfos.isEmpty()) {
            return;
        }
        RequestParams params = params(STAT, ApiPaths.GARBAGE_REPORT);
        add(params, "data", GSON.toJson(reportInfos));
        report(params);
    }

    /** Memory in MB before and after a speed-up, and the total. */
    public static void reportMemoryState(String type, long availSize, long afterSize, long totalSize) {
        RequestParams params = params(STAT, ApiPaths.MEMORY_REPORT);
        add(params, "type", type);
        add(params, "availSize", availSize);
        add(params, "afterSize", afterSize);
        add(params, "totalSize", totalSize);
        report(params);
    }

    /** A page name and address opened in the browser; type 7 a title, 5 a next page. */
    public static void reportUrlNameAndUrl(Object reportInfo, int type) {
        if (reportInfo == null) {
            return;
        }
        RequestParams params = params(STAT, ApiPaths.URL_REPORT);
        add(params, "type", type);
        add(params, "data", GSON.toJson(reportInfo));
        report(params);
    }

    public static void reportThirdAppToSelfBack(String source, String packName, String appName, String verName, String verCode) {
        RequestParams params = params(STAT, ApiPaths.THIRD_APP_BACK);
        add(params, "source", source);
        add(params, "packName", packName);
        add(params, "appName", appName);
        add(params, "verName", verName);
        add(params, "verCode", verCode);
        report(params);
    }

    /** Sends the app's log file (Logger's CMLog.txt), if there is one, with a feedback. */
    public static void reportUserCmLog() {
        File log = Logger.mLoggerSaveFile;
        if (log == null || !log.exists() || log.length() == 0) {
            return;
        }
        try {
            InputStream in = new FileInputStream(log);
            byte[] bytes;
            try {
                int size = (int) Math.min(log.length(), 512 * 1024);
                bytes = new byte[size];
                int read = 0;
                while (read < size) {
                    int n = in.read(bytes, read, size - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            RequestParams params = params(STAT, ApiPaths.USER_LOG);
            add(params, "log", new String(bytes, "UTF-8"));
            report(params);
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, TAG, "reportUserCmLog " + e);
        }
    }

    /** At most one report a day, however often screens close. */
    public static void dayReport() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs().getString("clean_day_report_date", ""))) {
            return;
        }
        prefs().putString("clean_day_report_date", today);
        RequestParams params = params(STAT, ApiPaths.DAY_REPORT);
        add(params, "date", today);
        report(params);
    }

    public static void uploadWelFareInfo(Object welFareInfo) {
        if (welFareInfo == null) {
            return;
        }
        RequestParams params = params(STAT, ApiPaths.WELFARE_REPORT);
        add(params, "data", GSON.toJson(welFareInfo));
        report(params);
    }

    public static void submitFeedBack(String content, String contact, final RequestResultListener listener) {
        RequestParams params = params(STAT, ApiPaths.FEEDBACK);
        add(params, "content", content);
        add(params, "contact", contact);
        send(true, params, BaseResponseData.class, new ListenerReply<BaseResponseData>(listener));
    }

    /** Hands a parsed reply of a list call to its RequestResultListener. */
    private static class ListenerReply<T extends BaseResponseData> extends Reply<T> {
        private final RequestResultListener listener;

        ListenerReply(RequestResultListener listener) {
            this.listener = listener;
        }

        @Override
        void ok(T data) {
            if (listener != null) {
                listener.onSuccess(data);
            }
        }

        @Override
        void fail(Throwable ex, boolean isOnCallback) {
            super.fail(ex, isOnCallback);
            if (listener != null) {
                listener.onError(ex, isOnCallback);
            }
        }
    }

    /** Hands a parsed reply to a ReqResultListener. */
    private static class ReqReply<T> extends Reply<T> {
        private final ReqResultListener listener;

        ReqReply(ReqResultListener listener) {
            this.listener = listener;
        }

        @Override
        void ok(T data) {
            if (listener != null) {
                listener.onSuccess(data);
            }
        }

        @Override
        void fail(Throwable ex, boolean isOnCallback) {
            super.fail(ex, isOnCallback);
            if (listener != null) {
                listener.onError(ex, !isOnCallback);
            }
        }
    }

    // ------------------------------------------------------------------ switch configs

    private static final int BOOL = 0, INT = 1, STRING = 2;
    private static final int DEFAULT_STORE = 0, CONFIG_STORE = 1;

    /** A server switch: the pref it is kept in, as its readers read it. */
    private static final class Switch {
        final String key;
        final int type;
        final int store;

        Switch(String key, int type, int store) {
            this.key = key;
            this.type = type;
            this.store = store;
        }
    }

    private static Switch bool(String key) {
        return new Switch(key, BOOL, DEFAULT_STORE);
    }

    private static final Switch[] STATIC_SWITCHES = {
            bool(CleanConfigKeys.splashAdSwitch), bool(CleanConfigKeys.xfkSwitch), bool(CleanConfigKeys.accountGameKey),
            bool("clean_haoping_popup"), bool("clean_mainpage_active_switch"), bool("clean_member_entrance"),
            bool("clean_mine_fragment_url_key"), bool("clean_my_luckdraw_popup"), bool("clean_net_qhbsq"),
            bool("clean_netspeed_switch"), bool("clean_news_home_smectite"), bool("clean_notifications_show_kpad"),
            bool("clean_notify_anim_show_dialog"), bool("clean_open_screen_ad_switch"), bool("clean_out_app_remind_popup"),
            bool("clean_shortviedo_hotshanviedo_icon"), bool("clean_slimming_video_card"), bool("clean_speed_return_safe_popup"),
            bool("clean_switch_setting_download_manager"), bool("clean_virus_video_switch"), bool("clean_wifi_url_switch"),
            bool("clean_xchf_video_switch"), bool("clean_lockscreen_glide_baiduvideo"), bool("clean_lockscreen_glide_huoshanvideo"),
            bool("clean_main_app_uninstall"), bool("qqclean_deep_redpoint"), bool("shortvideokey"), bool("clean_kp_function_page"),
            new Switch("gdt_appid_from_net", STRING, DEFAULT_STORE), new Switch("toutiao_appid_from_net", STRING, DEFAULT_STORE),
            new Switch("baidu_appid_from_net", STRING, DEFAULT_STORE),
    };

    private static final Switch[] MARKET_SWITCHES = {
            bool("clean_download_page_show_appmarket"), bool("clean_tt_game_key"), bool("clean_open_cpc_ad"),
    };

    private static final Switch[] FINISH_SWITCHES = {
            bool(CleanConfigKeys.finishDoneNewsSwitch), bool(CleanConfigKeys.NO_GARBAGE_ANIM_SWITCH),
            bool(CleanConfigKeys.notifyFinishPageKey), bool("clean_finish_topbar_ad_cleanmain_switch"),
            bool("clean_finish_topbar_ad_notify_switch"), bool("clean_finish_topbar_ad_speed_switch"),
            bool("clean_finish_topbar_ad_wx_switch"), bool("clean_finish_list_ad_icon_show"),
            bool("clean_speed_recommend_strongspeed"), bool("clean_wx_finish_func_key"),
            new Switch("clean_superspeed_show_jl", BOOL, CONFIG_STORE), new Switch("clean_zpmh_addframe_jlvideo", BOOL, CONFIG_STORE),
    };

    private static final Switch[] FLOAT_SWITCHES = {
            new Switch("clean_float_hide_time_after_click", INT, DEFAULT_STORE), bool("clean_float_show_default_switch"),
            bool("clean_setup_close_bubble"),
    };

    /** Stores each switch of the group that the reply's "data" names. */
    private static void fetchSwitches(String path, final Switch[] group) {
        send(false, params(MAIN, path), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                JsonObject data = data(reply, JsonObject.class);
                if (data == null) {
                    return;
                }
                for (Switch s : group) {
                    JsonElement value = data.get(s.key);
                    if (value == null || value.isJsonNull()) {
                        continue;
                    }
                    PrefsCleanUtil store = s.store == CONFIG_STORE ? PrefsCleanUtil.getConfigPrefsUtil() : prefs();
                    if (s.type == BOOL) {
                        store.putBoolean(s.key, value.getAsBoolean());
                    } else if (s.type == INT) {
                        store.putInt(s.key, value.getAsInt());
                    } else {
                        store.putString(s.key, value.getAsString());
                    }
                }
            }
        });
    }

    public static void getCleanStaticSwitchByOnce() {
        fetchSwitches(ApiPaths.STATIC_SWITCH, STATIC_SWITCHES);
    }

    public static void getNormalMarketSwitchByOnce() {
        fetchSwitches(ApiPaths.MARKET_SWITCH, MARKET_SWITCHES);
    }

    public static void getCleanFinishMsgSwitchByOnce() {
        fetchSwitches(ApiPaths.FINISH_SWITCH, FINISH_SWITCHES);
    }

    public static void getFloatHideTime() {
        fetchSwitches(ApiPaths.FLOAT_CONFIG, FLOAT_SWITCHES);
    }

    // ------------------------------------------------------------------ config fetches

    /** The main screen's bottom tabs, read back from config pref clean_main_tab_cache. */
    public static void getMainBottomTab() {
        send(false, params(MAIN, ApiPaths.BOTTOM_TAB), CleanMainBottomInfo.class, new Reply<CleanMainBottomInfo>() {
            @Override
            void ok(CleanMainBottomInfo info) {
                if (info != null && info.getStatus() == 200) {
                    PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_tab_cache", info);
                }
            }
        });
    }

    /** Company name and the service and privacy pages of the About and agreement screens. */
    public static void getMyWorldConfig() {
        send(false, params(MAIN, ApiPaths.MY_WORLD), CleanMyWorldInfo.class, new Reply<CleanMyWorldInfo>() {
            @Override
            void ok(CleanMyWorldInfo info) {
                if (info != null && info.getStatus() == 200) {
                    prefs().putString("clean_my_world_info", info.getCompany());
                    prefs().putString("clean_my_world_service_url", info.getServiceUrl());
                    prefs().putString("clean_my_world_privacy_url", info.getPrivacyUrl());
                }
            }
        });
    }

    public static void getInstallChannel() {
        send(false, params(MAIN, ApiPaths.INSTALL_CHANNEL), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                JsonObject data = data(reply, JsonObject.class);
                prefs().putLong("last_get_source_channel_time", System.currentTimeMillis());
                if (data != null && data.has("sourceChannel") && !TextUtils.isEmpty(data.get("sourceChannel").getAsString())) {
                    String channel = data.get("sourceChannel").getAsString();
                    prefs().putString("sourceChannel", channel);
                    ApiClient.setSourceChannel(channel);
                }
            }
        });
    }

    public static void getFirstLinkTime() {
        send(false, params(MAIN, ApiPaths.FIRST_LINK_TIME), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                JsonObject data = data(reply, JsonObject.class);
                if (data != null && data.has("firstLinkTime")) {
                    prefs().putString("first_link_time", data.get("firstLinkTime").getAsString());
                }
            }
        });
    }

    /** Registers the device; the server's union id is what member calls are made for. */
    public static void getDeviceReportInfo(final DeviceInfoListener listener) {
        send(true, params(MAIN, ApiPaths.DEVICE_REPORT), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                JsonObject data = data(reply, JsonObject.class);
                String unionId = data != null && data.has("deviceUnionId") ? data.get("deviceUnionId").getAsString() : null;
                if (TextUtils.isEmpty(unionId)) {
                    if (listener != null) {
                        listener.requestFail(statusOf(reply));
                    }
                    return;
                }
                prefs().putString("report_info_unionid", unionId);
                ApiClient.deviceUnionId = unionId;
                if (listener != null) {
                    listener.requestSuccess(unionId);
                }
            }

            @Override
            void fail(Throwable ex, boolean isOnCallback) {
                super.fail(ex, isOnCallback);
                if (listener != null && !isOnCallback) {
                    listener.requestFail(ex.getMessage());
                }
            }
        });
    }

    /** The newest version; the update dialog reads the stored offer. */
    public static void checkUpDate() {
        RequestParams params = params(UPDATE, ApiPaths.UPDATE);
        add(params, "packName", CleanAppApplication.packageName);
        add(params, "verName", CleanAppApplication.versionName);
        send(true, params, AppUpdateData.class, new Reply<AppUpdateData>() {
            @Override
            void ok(AppUpdateData update) {
                if (update == null || update.getStatus() != 200 || update.getApkList() == null || update.getApkList().isEmpty()) {
                    prefs().putInt("has_big_version", 0);
                    prefs().putString("updateDownloadUrl", "");
                    return;
                }
                int verCode = update.getApkList().get(0).getVerCode();
                prefs().putInt(verCode + "isForce", update.getApkList().get(0).getIsForce());
                prefs().putInt(verCode + "isRepeat", update.getApkList().get(0).getIsRepeat());
                prefs().putInt("has_big_version", verCode);
                prefs().putString("updateDownloadUrl", update.getApkList().get(0).getUrl());
                prefs().putString("updateDesc", update.getApkList().get(0).getContent());
            }
        });
    }

    /** Downloads the new version's APK to the update path, resuming a partial file. */
    public static void downloadUpdateApk(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setAutoResume(true);
        params.setSaveFilePath(AppPathConfig.getInstance().getToutiaoUpdateDownPath());
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtil2.i(LogUtil2.TAG, TAG, "downloadUpdateApk done " + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil2.i(LogUtil2.TAG, TAG, "downloadUpdateApk " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** The list of known harmful apps; those installed here are kept for the antivirus pages. */
    public static void loadVirusData() {
        send(false, params(MAIN, ApiPaths.VIRUS_DATA), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                if (reply == null || !reply.has("apkList")) {
                    return;
                }
                List<ApkInfo> all = GSON.fromJson(reply.get("apkList"), new TypeToken<List<ApkInfo>>() {
                }.getType());
                List<ApkInfo> installed = new ArrayList<>();
                for (ApkInfo info : all) {
                    if (info != null && AppUtil.isAppInstalled(CleanAppApplication.getInstance(), info.getPackName())) {
                        installed.add(info);
                    }
                }
                PrefsCleanUtil.getNewsJsonInstance().putList("mobile_scaned_virus_app_list", installed);
            }
        });
    }

    /** Hot search words; the first one becomes the market's default search word. */
    public static void loadHotKey() {
        RequestParams params = params(MAIN, ApiPaths.HOT_KEYS);
        add(params, "page", 1);
        add(params, "rows", 9);
        send(false, params, JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                if (reply == null || !reply.has("data")) {
                    return;
                }
                List<HotKeyInfo> keys = GSON.fromJson(reply.get("data"), new TypeToken<List<HotKeyInfo>>() {
                }.getType());
                if (keys != null && !keys.isEmpty() && keys.get(0) != null) {
                    AppPathConfig.getInstance().setDefaultHotkey(keys.get(0).getKw());
                }
            }
        });
    }

    /** Ad configs of many codes at once; each is kept under its code, as the ad pages read it. */
    public static void getAdData() {
        send(false, params(MAIN, ApiPaths.AD_DATA), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                if (reply == null || !reply.has("data")) {
                    return;
                }
                List<AdConfigBaseInfo> configs = GSON.fromJson(reply.get("data"), new TypeToken<List<AdConfigBaseInfo>>() {
                }.getType());
                for (AdConfigBaseInfo info : configs) {
                    if (info != null && info.getDetail() != null && !TextUtils.isEmpty(info.getDetail().getAdsCode())) {
                        prefs().putObject(info.getDetail().getAdsCode(), info);
                    }
                }
            }
        });
    }

    /** The ad config of one code, kept under that code; emits it on a worker thread. */
    public static Flowable<AdConfigBaseInfo> getAdConfigByNet(final String code) {
        return Flowable.fromCallable(new java.util.concurrent.Callable<AdConfigBaseInfo>() {
            @Override
            public AdConfigBaseInfo call() throws Exception {
                AdConfigBaseInfo info = GSON.fromJson(postNow(ApiPaths.AD_CONFIG, new FormBody.Builder().add("name", code)),
                        AdConfigBaseInfo.class);
                if (info == null || info.getDetail() == null) {
                    throw new java.io.IOException("no ad config for " + code);
                }
                prefs().putObject(code, info);
                return info;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static final OkHttpClient AD_CONFIG_CLIENT = new OkHttpClient();

    /** The finish-page configs, one row per page code; emitted on a worker thread. */
    public static Flowable<List<DalbeRenConfigBean>> getFinishConfigByNet() {
        return Flowable.fromCallable(new java.util.concurrent.Callable<List<DalbeRenConfigBean>>() {
            @Override
            public List<DalbeRenConfigBean> call() throws Exception {
                JsonObject reply = GSON.fromJson(postNow(ApiPaths.FINISH_PAGE_CONFIG, new FormBody.Builder()), JsonObject.class);
                if (reply == null || !reply.has("data")) {
                    throw new java.io.IOException("no finish page config");
                }
                return GSON.fromJson(reply.get("data"), new TypeToken<List<DalbeRenConfigBean>>() {
                }.getType());
            }
        }).subscribeOn(Schedulers.io());
    }

    /** A blocking POST to the main host with the common parameters, for the Flowable calls. */
    private static String postNow(String path, FormBody.Builder form) throws java.io.IOException {
        for (Map.Entry<String, String> entry : ApiClient.getCommonParamsMap().entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(ApiHost.getHost(MAIN) + path).post(form.build()).build();
        Response response = AD_CONFIG_CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code() + " " + path);
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /** The junk-path database: downloads a newer one and makes it the scan database. */
    public static void getCleanFilePathDb() {
        send(false, params(MAIN, ApiPaths.CLEAN_DB), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                JsonObject data = data(reply, JsonObject.class);
                if (data == null || !data.has("version") || !data.has("url")) {
                    return;
                }
                final int version = data.get("version").getAsInt();
                int current = Math.max(prefs().getInt("isdbversion", 1), CleanDbManager.getInstance().dbVersion);
                if (version <= current) {
                    return;
                }
                RequestParams params = new RequestParams(data.get("url").getAsString());
                params.setSaveFilePath(AppPathConfig.getInstance().getCleanMasterFilePathGz());
                x.http().get(params, new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File zip) {
                        installCleanDb(zip, version);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil2.i(LogUtil2.TAG, TAG, "getCleanFilePathDb " + ex);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
    }

    /** Unpacks the database of the zip as clean_db_<version>.db beside the bundled one. */
    private static void installCleanDb(File zip, int version) {
        File target = new File(CleanAppApplication.getInstance().getFilesDir().getParent() + "/databases/clean_db_" + version + ".db");
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    if (entry.isDirectory() || !entry.getName().endsWith(".db")) {
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    prefs().putInt("isdbversion", version);
                    CleanDbManager.getInstance().clearDbManager();
                    break;
                }
            } finally {
                in.close();
                zip.delete();
            }
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, TAG, "installCleanDb " + e);
        }
    }

    /** The page to open on the day's first Wi-Fi connection, shown in the app's browser. */
    public static void getWifiFirstUrl() {
        send(false, params(MAIN, ApiPaths.WIFI_URL), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                JsonObject data = data(reply, JsonObject.class);
                if (data == null || !data.has("url") || TextUtils.isEmpty(data.get("url").getAsString())) {
                    return;
                }
                // The app's browser (CleanBrowserActivity) takes its address as extra "webView".
                Intent intent = new Intent();
                intent.setClassName(CleanAppApplication.getInstance(), "com.eldatix.clean.webview.CleanBrowserActivity");
                intent.putExtra("webView", data.get("url").getAsString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CleanAppApplication.getInstance().startActivity(intent);
            }
        });
    }

    public static void requesCleanUmengTag(ReqResultListener listener) {
        send(false, params(MAIN, ApiPaths.UMENG_TAG), CleanUmengTagBean.class, new ReqReply<CleanUmengTagBean>(listener));
    }

    /** Operation icons of a page (the home float icon). */
    public static void requesIdentifytAd(String pageKey, RequestResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.IDENTIFY_AD);
        add(params, "pageKey", pageKey);
        send(false, params, ADFloatInfo.class, new ListenerReply<ADFloatInfo>(listener));
    }

    /** Lock-screen task config; kept for an hour in ad pref clean_lock_screen_net_switch. */
    public static void requestLockScreenConfig(final ReqResultListener listener, String configType) {
        RequestParams params = params(MAIN, ApiPaths.TASK_CONFIG);
        add(params, "configType", configType);
        send(false, params, CleanTaskConfigInfo.class, new ReqReply<CleanTaskConfigInfo>(listener) {
            @Override
            void ok(CleanTaskConfigInfo info) {
                if (info != null) {
                    PrefsCleanUtil.getAdPrefsUtil().putObject("clean_lock_screen_net_switch", info);
                    prefs().putLong("clean_lock_screen_net_switch_last_time", System.currentTimeMillis());
                }
                super.ok(info);
            }
        });
    }

    // ------------------------------------------------------------------ member, trial, pay

    /**
     * Member state of this device (and WeChat user, when given). It is stored in
     * member_system_info, with member_system_mode on, before the callback hears of it; the state
     * of a device without a WeChat user is also kept as member_trial_info.
     */
    public static void getMemInfo(final String openId, final String unionId, final LoginCallback callback) {
        RequestParams params = params(MAIN, ApiPaths.MEMBER_INFO);
        add(params, MemberInfo.MEMINFO_OPENID, openId);
        add(params, MemberInfo.MEMINFO_UNIONID, unionId);
        add(params, "deviceUnionId", ApiClient.getDeviceUnionId());
        send(true, params, JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                MemberInfo info = data(reply, MemberInfo.class);
                if (info == null) {
                    if (callback != null) {
                        callback.requestFail(statusOf(reply));
                    }
                    return;
                }
                prefs().putObject("member_system_info", info);
                prefs().putBoolean("member_system_mode", true);
                if (TextUtils.isEmpty(openId)) {
                    prefs().putObject("member_trial_info", info);
                }
                if (callback != null) {
                    callback.requestSuccess(info);
                }
            }

            @Override
            void fail(Throwable ex, boolean isOnCallback) {
                super.fail(ex, isOnCallback);
                if (callback != null && !isOnCallback) {
                    callback.requestFail(ex.getMessage());
                }
            }
        });
    }

    public static void getMemPackages(final ReqResultListener listener) {
        send(false, params(MAIN, ApiPaths.MEMBER_PACKAGES), JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                if (listener != null) {
                    listener.onSuccess(data(reply, MemberInfoWrapperBean.class));
                }
            }

            @Override
            void fail(Throwable ex, boolean isOnCallback) {
                super.fail(ex, isOnCallback);
                if (listener != null) {
                    listener.onError(ex, !isOnCallback);
                }
            }
        });
    }

    /** Places an order; the reply carries the WeChat prepay data. */
    public static void postMemBuyVip(String openId, String unionId, String packageType, String packageId, ReqResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.MEMBER_BUY);
        add(params, MemberInfo.MEMINFO_OPENID, openId);
        add(params, MemberInfo.MEMINFO_UNIONID, unionId);
        add(params, "deviceUnionId", ApiClient.getDeviceUnionId());
        add(params, "packageType", packageType);
        add(params, "packageId", packageId);
        send(true, params, BuyVipEntity.class, new ReqReply<BuyVipEntity>(listener));
    }

    public static void orderStatus(String orderNo, ReqResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.MEMBER_ORDER);
        add(params, "orderNo", orderNo);
        send(false, params, OrderStatusBean.class, new ReqReply<OrderStatusBean>(listener));
    }

    /** Asks for the free trial; a refusal reaches the listener as its status, e.g. "402". */
    public static void openTrial(final OpenTrialListener listener) {
        RequestParams params = params(MAIN, ApiPaths.VIP_TRIAL);
        add(params, "deviceUnionId", ApiClient.getDeviceUnionId());
        send(true, params, JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                if (listener == null) {
                    return;
                }
                if (reply != null && reply.has("status") && reply.get("status").getAsInt() == 200) {
                    listener.requestSuccess(reply.get("data"));
                } else {
                    listener.requestFail(statusOf(reply));
                }
            }

            @Override
            void fail(Throwable ex, boolean isOnCallback) {
                super.fail(ex, isOnCallback);
                if (listener != null && !isOnCallback) {
                    listener.requestFail(null);
                }
            }
        });
    }

    // ------------------------------------------------------------------ user

    /** After a WeChat login: the user's WeChat profile and own account, kept for the mine page. */
    public static void getWxUserInfo(SendAuth.Resp resp) {
        if (resp == null) {
            return;
        }
        RequestParams params = params(MAIN, ApiPaths.WX_LOGIN);
        add(params, "code", resp.code);
        send(true, params, JsonObject.class, new Reply<JsonObject>() {
            @Override
            void ok(JsonObject reply) {
                WxUserInfo wxUserInfo = data(reply, WxUserInfo.class);
                if (wxUserInfo == null) {
                    return;
                }
                prefs().putObject("wx_userinfo_bean", wxUserInfo);
                getMemInfo(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), null);
            }
        });
    }

    public static void getSelfUserInfo(String soleId) {
        RequestParams params = params(MAIN, ApiPaths.USER_INFO);
        add(params, "soleID", soleId);
        send(false, params, CleanSelfUserInfo.class, new Reply<CleanSelfUserInfo>() {
            @Override
            void ok(CleanSelfUserInfo info) {
                if (info != null && info.getDetail() != null) {
                    prefs().putObject("self_userinfo_bean", info);
                }
            }
        });
    }

    /** One field of the user's profile (nickname, sex, email, address, birthday). */
    public static void updateUserData(String soleId, String field, String value, RequestResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.USER_UPDATE);
        add(params, "soleID", soleId);
        add(params, "field", field);
        add(params, "value", value);
        send(true, params, BaseResponseData.class, new ListenerReply<BaseResponseData>(listener));
    }

    public static void destoryAccount(String soleId) {
        RequestParams params = params(MAIN, ApiPaths.USER_DESTROY);
        add(params, "soleID", soleId);
        report(params);
    }

    // ------------------------------------------------------------------ lists

    /** One page of the boutique app list. */
    public static void getBoutiqueApkList(String code, int pageSize, int page, RequestResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.BOUTIQUE);
        add(params, "code", code);
        add(params, "rows", pageSize);
        add(params, "page", page);
        send(false, params, BoutiqueCommandData.class, new ListenerReply<BoutiqueCommandData>(listener));
    }

    /** One page of the hot-download app list. */
    public static void getDownloadHotapp(String from, int pageSize, int page, RequestResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.HOT_APPS);
        add(params, "code", from);
        add(params, "rows", pageSize);
        add(params, "page", page);
        send(false, params, CleanDownLoadHotAppInfo.class, new ListenerReply<CleanDownLoadHotAppInfo>(listener));
    }

    /** The mine page's link rows; kept in config pref clean_account_weburl_new_26900. */
    public static void loadCleanAccountWebUrlNew(final RequestResultListener listener) {
        send(false, params(MAIN, ApiPaths.MINE_URLS), CleanNewMineUrlListInfo.class,
                new ListenerReply<CleanNewMineUrlListInfo>(listener) {
                    @Override
                    void ok(CleanNewMineUrlListInfo info) {
                        if (info != null && info.getStatus() == 200) {
                            PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_account_weburl_new_26900", info);
                        }
                        super.ok(info);
                    }
                });
    }

    /** The welfare entries of one page location. */
    public static void loadWelfareCenterData(int location, RequestResultListener listener) {
        RequestParams params = params(MAIN, ApiPaths.WELFARE_LIST);
        add(params, WelFareCenterEntity.WEL_FARE_CENTER_LOCATION, location);
        send(false, params, WelFareCenterEntity.class, new ListenerReply<WelFareCenterEntity>(listener));
    }
}
