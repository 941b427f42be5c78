/*
 * Acts as a pass-through screen for taps on notifications, push messages and deep links: it counts
 * the entry for daily-active statistics, picks the next screen from the intent, starts it and
 * finishes itself. onCreate sends ACTION_VIEW intents to handleDeepLink and all other intents to
 * handleNotifyRoute. handleNotifyRoute branches first on clean_comefrom ("clean_comefrom_notify",
 * "service" or "message") and then on clean_content and clean_action. Push taps come in through
 * the static openPushMessage, which stores the message and relaunches this activity as "message".
 * That branch then calls openMessageLink, or openMainPage followed by the message list. Some
 * routes read or reset static state held on NotifyCleanService and CleanAppApplication.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.google.gson.JsonObject;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.pushmessage.CleanMessage;
import com.eldatix.clean.pushmessage.CleanMessageActivity;
import com.eldatix.clean.service.NotifyCleanService;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import app.main.analytics.sdk.core.DesktopIconHelper;
import app.stats.UmengAgent;
import app.http.ApiClient;
import app.web.navigation.WebActionHandler;
import app.util.AppPathConfig;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.AdManager;
import app.util.NotificationUtil;
import app.util.CleanConfigKeys;
import app.util.PreferenceUtils;
import app.util.ReportUtil;
import app.util.CleanNotifyHelper;
import app.util.FileUtil2;
import app.util.TaskExecutor;
import app.pushmessage.CleanMessageDao;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通知过去的，dauCounts入口
 */

public class CleanAgencyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // The three extras are read up front, but only the notification route uses them; a
            // deep link reads the intent's data Uri instead.
            String clean_comefrom = getIntent().getStringExtra("clean_comefrom");
            String clean_content = getIntent().getStringExtra("clean_content");
            String clean_action = getIntent().getStringExtra("clean_action");
            // Only an explicit ACTION_VIEW intent counts as a deep link; intents built inside the
            // app, including the one from openPushMessage, set no action and go to the
            // notification router.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                handleDeepLink();
            } else {
                handleNotifyRoute(clean_comefrom, clean_content, clean_action);
            }
        } else {
            finish();
        }
    }

    /**
     * 处理deepLink路由
     */
    private void handleDeepLink() {
        // Everything sits in one try, so a missing data Uri or a bad link is logged and the
        // activity still finishes.
        try {
            Uri uri = this.getIntent().getData();
            final String deepLinkUrl = uri.toString();
            LogUtil2.i(LogUtil2.enabled, LogUtil2.defaultTag, "CleanAgencyActivity-doDeepLinkJump-93- " + deepLinkUrl);
            // The whole link goes to the in-app web navigation as the "webView" extra; NEW_TASK is
            // set because the application object, not this activity, is passed as the context.
            Intent intent = new Intent();
            intent.putExtra("webView", deepLinkUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebActionHandler.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
            // The channel runs from just after the first "&channel=" to the next '&' or to the end
            // of the string, e.g. "...&channel=abc&id=7" and "...&channel=abc" both give "abc"; a
            // link whose channel is the first query parameter ("?channel=") does not match.
            if (deepLinkUrl != null && deepLinkUrl.contains("&channel=")) {
                String channelParam = "&channel=";
                int channelStart = deepLinkUrl.indexOf(channelParam) + channelParam.length();
                int channelEnd = deepLinkUrl.indexOf('&', channelStart);
                String channel = deepLinkUrl.substring(channelStart, channelEnd == -1 ? deepLinkUrl.length() : channelEnd);
                LogUtil2.i(LogUtil2.enabled, LogUtil2.defaultTag, "CleanAgencyActivity-doDeepLinkJump-93- channel = " + channel);
                DesktopIconHelper.onDeepLinkStart(this, channel);
            }
            finish();
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.enabled, LogUtil2.defaultTag, "CleanAgencyActivity-doDeepLinkJump-92- ", e);
            finish();
        }
    }

    /**
     * 路由通知-通知栏，服务，智能通知
     */
    private void handleNotifyRoute(String clean_comefrom, String clean_content, String clean_action) {
        // The ad shortcut is checked before the source, so it works whatever clean_comefrom holds.
        if ("jump2Adwending".equals(clean_action)) {
            AdManager.getInstance().openAdwending(this);
            finish();
            return;
        }

        if ("clean_comefrom_notify".equals(clean_comefrom)) {
            // Each notification-sourced tap records one daily-active entry before routing on
            // clean_content.
            DesktopIconHelper.onNotificationClickStart(this);
            UmengAgent.onEvent(this, UmengAgent.dauCountsEntrance);
            Intent intent = null;
            if ("notifyNotOpen".equals(clean_content)) {
                // 通知栏未开启，提示开启 跳转到引导去开启页面
                UmengAgent.onEvent(this,"clean_noticeboardclean_unopenedservice_push_click");
                intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                intent.putExtra("clean_content", "notifyNotOpen");
                // CLEAR_TASK together with NEW_TASK empties the target's task before it starts, so
                // pressing back from it leaves the app instead of returning to earlier screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if ("notifyMagager".equals(clean_content)) {
                ReportUtil.reportClick("通知栏清理", "通知栏提醒");

                // There are three outcomes. If notification permission is off, the main screen
                // opens with the permission action. If the clean switch is on (default true),
                // either the finish page or the guide opens. If the switch is off, the settings
                // screen opens.
                if (!AppUtil.isNotifyPermissionEnabled()) {//通知栏权限关闭
                    NotificationUtil.cancelNotify(this, CleanNotifyHelper.ID_CLEAN_MANAGER);
                    intent = new Intent(CleanAppApplication.getInstance(), FragmentViewPagerMainActivity.class);
                    intent.putExtra("clean_action", CleanConfigKeys.notifyPermissionAction);
                    startActivity(intent);
                } else if (PreferenceUtils.getInstance().getBoolean("clean_notify_clean_switch", true)) {//开启

                    // The finish page is used only when clean_action asks for it and the
                    // finish-page preference is set (default false); otherwise the guide page is
                    // chosen.
                    if ("jump2finishPage".equals(clean_action) && PreferenceUtils.getInstance().getBoolean(CleanConfigKeys.notifyFinishPageKey, false)) {
                        //跳到通知栏清理完成页
                        intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                        intent.putExtra("clean_comefrom", "notifyManager");
                        intent.putExtra("clean_content", "clean_content_notifyClean");
                        intent.putExtra("clean_action", "notifyManagerClean");//开始通知栏清理
                        // The count is copied into garbageSize before the static list and counter
                        // are reset below, so the finish page still receives it, e.g. 12 collected
                        // notifications give garbageSize 12 and leave notifyNumber at 0.
                        intent.putExtra("garbageSize", NotifyCleanService.notifyNumber);
                        if (NotifyCleanService.notifyList != null) {
                            NotifyCleanService.notifyList.clear();
                        }
                        NotifyCleanService.notifyNumber = 0;
                        // Called only after the reset, so it sees the emptied list and a zero
                        // count.
                        CleanNotifyHelper.getInstance().sendNotifyManager(CleanAppApplication.getInstance());
                    } else {
                        //跳到通知栏清理引导页
                        intent = new Intent(CleanAppApplication.getInstance(), CleanNotifyCleanActivity.class);
                    }

                } else {//设置页
                    intent = new Intent(CleanAppApplication.getInstance(), CleanNotifySetting.class);
                }

                // These extras and flags apply to whichever target was chosen above, replacing the
                // "notifyManager" clean_comefrom set on the finish-page intent.
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                intent.putExtra("clean_content", "clean_content_notifyClean");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if ("clean_content_wxClean".equals(clean_content)) {
                // The three cleaning entries open the same CleaningGarbageActivity and differ only
                // in clean_content and clean_action. When the notification supplied no
                // garbageSize, it falls back to the fixed 297467839. The wx and garbage entries
                // also forward reportCode, defaulting to 0.
                intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                intent.putExtra("clean_content", "clean_content_wxClean");
                intent.putExtra("clean_action", "notifyWxClean");
                intent.putExtra("reportCode", this.getIntent().getIntExtra("reportCode", 0));
                intent.putExtra("garbageSize", this.getIntent().getLongExtra("garbageSize", 297467839L));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if ("clean_content_garbageClean".equals(clean_content)) {
                intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                intent.putExtra("garbageSize", this.getIntent().getLongExtra("garbageSize", 297467839L));
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                intent.putExtra("clean_content", "clean_content_garbageClean");
                intent.putExtra("clean_action", "scanAndClean");
                intent.putExtra("reportCode", this.getIntent().getIntExtra("reportCode", 0));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if ("clean_content_memoryClean".equals(clean_content)) {
                intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("clean_action", "startCleanMemory");
                intent.putExtra("garbageSize", this.getIntent().getLongExtra("garbageSize", 297467839L));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else if ("openSmallApp".equals(clean_content)) {
                // The mini-program id and path come straight from the extras; the push click is
                // tracked only when the application holds a pushMessage.
                String smallAppId = getIntent().getStringExtra("smallAppId");
                String smallAppPath = getIntent().getStringExtra("smallAppPath");
                AppUtil.openSmallApp(CleanAppApplication.getInstance(), smallAppId, smallAppPath);
                if (CleanAppApplication.pushMessage != null) {
                    UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(CleanAppApplication.pushMessage);
                }
            }
            // This single finish covers the three cleaning branches and openSmallApp, none of
            // which finishes on its own.
            finish();
        } else if ("service".equals(clean_comefrom)) {
            DesktopIconHelper.onNotificationClickStart(this);
            UmengAgent.onEvent(this, UmengAgent.dauCountsEntrance);
            // For the update notification, the statistic is sent first; only checkUpDate then
            // compares the stored big version with the installed one.
            if (clean_content.equals("upDate")) {
                HttpClientController.sendStatistics(null, "清理大师会员版升级啦！", "每一次升级，只为更好的清理！", "clean_notify_update", 7, "update", 0);
                if (clean_action.equals("checkUpDate")) {
                    int curVersionCode = AppUtil.getAppVersionCode(this);
                    int bigVersionCode = PreferenceUtils.getInstance().getInt("has_big_version", 0);
                    String updateUrl = PreferenceUtils.getInstance().getString("updateDownloadUrl");
                    // Example with installed version 10 and stored big version 12. An existing
                    // file of version 11 is deleted and downloaded again, a file of version 12 is
                    // installed, and a file of version 13 is left as is. With no file, the
                    // download starts at once. Every download needs a non-empty updateDownloadUrl.
                    if (bigVersionCode > curVersionCode) {
                        File file = new File(AppPathConfig.getInstance().getToutiaoUpdateDownPath());
                        if (file.exists()) {
                            int downLoadVersion = FileUtil2.getApkVersionFromPath(CleanAppApplication.getInstance(), AppPathConfig.getInstance().getToutiaoUpdateDownPath());
                            if (bigVersionCode > downLoadVersion) {
                                FileUtil2.deleteFileAndFolder(file);
                                if (!TextUtils.isEmpty(updateUrl)) {
                                    SystemDownloadManager.downLoad(this, updateUrl, AppPathConfig.getInstance().getToutiaoUpdateDownPath());
                                }
                            } else if (bigVersionCode == downLoadVersion) {
                                if (downLoadVersion > curVersionCode) {
                                    AppUtil.installApkNormal(this, file);
                                }
                            }
                        } else if (!TextUtils.isEmpty(updateUrl)) {
                            SystemDownloadManager.downLoad(this, updateUrl, AppPathConfig.getInstance().getToutiaoUpdateDownPath());
                        }
                    } else {
                        // has_big_version defaults to 0 when never stored, so this toast also
                        // shows when no update information has arrived.
                        Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            finish();
        } else if ("message".equals(clean_comefrom)) {
            DesktopIconHelper.onNotificationClickStart(this);
            UmengAgent.onEvent(this, UmengAgent.dauCountsEntrance);
            // message_param carries the CleanMessage stored by openPushMessage, so its id refers
            // to the saved row that updateReadStatusId marks as read.
            final CleanMessage cleanMessage = getIntent().getParcelableExtra("message_param");
            String UMessage = getIntent().getStringExtra("UMessage");
            // Type 2 opens the link directly, marks the message read and posts
            // change_mine_tab_red_point. Any other type opens the main page if needed and then the
            // message list on top of it.
            if (cleanMessage.type == 2) {//打开消息链接
                CleanMessageDao.getSingleton().updateReadStatusId(cleanMessage.id);
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                openMessageLink(cleanMessage);
            } else {//到消息列表页去查看
                openMainPage();
                Intent intent = new Intent(this, CleanMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            try {
                // The raw push JSON is rebuilt into a UMessage for click tracking; invalid JSON
                // only prints a stack trace, and routing has already happened by then.
                UMessage msg = new UMessage(new JSONObject(UMessage));
                UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            //点击后上报
            if (cleanMessage.type != 3) {
                // Type 3 messages are not reported. For the others, the click report is queued
                // with Retrofit's async enqueue from a background task and may run after this
                // activity has finished, so it uses only the captured cleanMessage. A failed
                // report is ignored.
                TaskExecutor.executeNormalTask("-CleanAgencyActivity-onCreate-218--", new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getDefault(7)
                                .messageReport(ApiClient.getCacheControl(), cleanMessage.msgId, String.valueOf(5), String.valueOf(1))
                                .enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        LogUtil2.i(LogUtil2.enabled, "devuser", "CleanMessageModel---onResponse --58-- report click success msgId = " + cleanMessage.msgId);
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {

                                    }
                                });
                    }
                });
            }
        }
    }


    /**
     * A push message that was tapped (the push SDK's custom action): stores it in the message
     * centre and routes it here as "message".
     */
    public static void openPushMessage(Context context, UMessage msg) {
        // The message is stored first so the row id returned by addMessage travels in the parcel
        // and can later be marked read.
        CleanMessage cleanMessage = CleanMessage.fromUMessage(msg);
        cleanMessage.id = CleanMessageDao.getSingleton().addMessage(cleanMessage);
        Intent intent = new Intent(context, CleanAgencyActivity.class);
        intent.putExtra("clean_comefrom", "message");
        intent.putExtra("message_param", cleanMessage);
        // getRaw() is turned into a string so the "message" branch can parse it back into a
        // UMessage.
        intent.putExtra("UMessage", String.valueOf(msg.getRaw()));
        // NEW_TASK lets context be a non-activity context when starting this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openMainPage() {
        // Skipped when the main screen is already active, so no second instance is stacked; the
        // message list then opens above whatever is showing.
        if (!FragmentViewPagerMainActivity.isActive) {
            Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
            //首页跳转到我的
            intent.putExtra("clean_action", CleanConfigKeys.toMe);
            startActivity(intent);
        }
    }

    public void openMessageLink(CleanMessage cleanMessage) {
        // urlOpenType 0 opens the URL in the in-app web page with share details. Any other value
        // opens it in-app without share details when PhoneSystemUtils.IsOPPO() is true, and in an
        // external handler otherwise.
        if (cleanMessage.urlOpenType == 0) {
            Intent intent = null;
            BrowserDataInfo content = new BrowserDataInfo();
            content.setShowShareIcon(cleanMessage.shareable);

            content.setShareTitle(cleanMessage.title);
            content.setShareImageUrl(cleanMessage.icon);
            content.setShareDesc(cleanMessage.content);

            content.setShareTip(cleanMessage.shareDialogContent);
            content.setClassCode(cleanMessage.classCode);
            try {
                // msgId is a string; if it is not a plain integer the exception is swallowed and
                // infoId stays unset.
                content.setInfoId(Integer.parseInt(cleanMessage.msgId));
            } catch (Exception e) {

            }
            intent = new Intent();
            intent.putExtra("webView", cleanMessage.url);
            intent.putExtra("clean_comefrom", "pushmessage");
            intent.putExtra("clean_data", content);
            // Only the value 1 adds the need_wx_login flag; any other value leaves the extra out
            // instead of setting it to false.
            if (cleanMessage.isNeedWxLogin == 1) {
                intent.putExtra("clean_browser_need_wx_login", true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebActionHandler.getInstance().openUrl(this, intent);
            finish();
        } else {
            if (PhoneSystemUtils.getInstance().IsOPPO()) {
                Intent intent = null;
                intent = new Intent();
                intent.putExtra("webView", cleanMessage.url);
                intent.putExtra("clean_comefrom", "pushmessage");
                if (cleanMessage.isNeedWxLogin == 1) {
                    intent.putExtra("clean_browser_need_wx_login", true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionHandler.getInstance().openUrl(this, intent);
                finish();
            } else {
                // A BROWSABLE ACTION_VIEW intent lets the system choose an installed app that can
                // show the URL.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(cleanMessage.url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
