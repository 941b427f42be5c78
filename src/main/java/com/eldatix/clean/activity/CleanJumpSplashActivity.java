/*
 * Acts as a short-lived, full-screen landing screen that reads an entry type and its parameters
 * from the launching Intent, then opens the matching cleaning, antivirus, web or main screen and
 * finishes itself. initViewAndData first checks permissions and member state, and may send the
 * user to the main page instead. Otherwise it stores the extras in fields and queues delayed
 * messages on a WeakHandler; the first message to arrive, or a tap on the skip text, calls
 * routeByEnterType. That method dispatches on enterType to one handler per entry source, and each
 * handler reads the fields set earlier. Every normal path ends in finish(), and the isFinishing()
 * check keeps later queued messages from routing a second time.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.angogo.cleanmvip.wxapi.PushReceiveActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.umeng.UmengPushBean;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import com.eldatix.clean.webview.CleanBrowserActivity;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.antivirus.control.AntivirusController;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.NotificationUtil;
import app.util.CleanNotifyHelper;
import app.util.CleanConfigKeys;
import app.util.PrefsUtil2;
import app.util.StatsUtils;
import app.util.AppUtil;
import app.clean.action.DalbeRenRouter;
import app.clean.member.MembershipController;
import app.clean.member.MemberStateManager;
import app.web.navigation.WebActionHandler;
import app.dalmelia.DalmeLiaController;
import clean.report.CleanReporter;
import clean.report.CleanReportCodes;
import app.permission.PermissionUtils;
import app.main.analytics.sdk.core.DesktopIconHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 过渡启动页，根据入口类型跳转到对应的功能页面
 */

public class CleanJumpSplashActivity extends BaseActivity {
    /**
     * Created in initViewAndData before any message is queued; onDestroy clears all of its pending
     * messages so no routing runs after the activity is gone.
     */
    public WeakHandler handler;

    /**
     * When true, onResume posts the routing message at once instead of waiting for a delayed one.
     */
    public boolean sendOnResume = false;
    public TextView skipTextView;
    public View pageRootView;
    public RelativeLayout openScreenLayout;
    public boolean isResumed = false;
    /**
     * The only Message.what value that doHandlerMsg acts on; every routing trigger, whether
     * delayed, on resume or on network loss, sends this value.
     */
    public final int defaultMsgType = 3;

    /**
     * comeFrom and content come from the "clean_comefrom" and "clean_content" extras and are read
     * only by handleServiceNotifyClick.
     */
    public String comeFrom;
    public String content;
    public String action;
    /**
     * Taken from the "clean_enter_type" extra and compared with the ENTER_TYPE_* constants; 0
     * means no landing target, and the activity finishes at once.
     */
    public int enterType = 0;
    /**
     * Set from the "garbageSize" extra for notify and float entries, and overwritten by
     * handleLockScreenFinish before it is put on the outgoing Intent.
     */
    public long garbageSize = 0;
    public int reportCode = 0;
    /**
     * Selects the branch in launchCleanAgency and which click statistic initViewAndData reports;
     * it matches the NOTIFY_TYPE_* constants.
     */
    public int customPushType = 0;
    /**
     * Deserialized from the "clean_umeng_obj" extra only for ENTER_TYPE_UMENG_PUSH; if it is null,
     * handleUmengPush just finishes.
     */
    public UmengPushBean pushBean;
    public static final int ENTER_TYPE_NOTIFICATION = 1;     //常驻通知栏
    public static final int ENTER_TYPE_UMENG_PUSH = 2;       //友盟推送
    public static final int ENTER_TYPE_NOTIFY_ACTION = 3;    //自定义通知栏推送
    public static final int ENTER_TYPE_FLOAT = 4;            //窗口浮窗进入
    public static final int ENTER_TYPE_LOCK_SCREEN = 5;      //锁屏进入
    public static final int NOTIFY_TYPE_GARBAGE = 1;         //垃圾清理
    public static final int NOTIFY_TYPE_MEMORY = 2;          //内存清理
    public static final int NOTIFY_TYPE_NOT_OPEN = 3;        //提示打开
    public static final int NOTIFY_TYPE_WX = 4;              //微信清理

    //浮窗点击相关参数
    public static final int FLOAT_TYPE_MEMORY_CLEAN = 1;     //内存清理
    /**
     * These FLOAT_TYPE_* values are matched against floatType, which is read from the
     * "clean_float_type" extra; any other value opens nothing.
     */
    public static final int FLOAT_TYPE_QQ_CLEAN = 2;         //QQ专清
    public static final int FLOAT_TYPE_GARBAGE_CLEAN = 3;    //垃圾清理
    public static final int FLOAT_TYPE_SHORT_VIDEO = 4;    //短视频清理
    public int floatType=0;

    /**
     * 锁屏的场景
     */
    public int lockScreenType=0;
    /**
     * LOCK_TYPE_* values come in pairs: each odd value is the plain lock-screen entry, and the
     * next even value is the same feature reached from an ad, which adds a separate click event
     * and the "clean_comefrom_lockscreen_ad" source.
     */
    public static final int  LOCK_TYPE_MEMORY=1;
    public static final int  LOCK_TYPE_MEMORY_AD=2;//锁屏加速来源广告
    public static final int  LOCK_TYPE_GARBAGE=3;
    public static final int  LOCK_TYPE_GARBAGE_AD=4;//锁屏垃圾清理来源广告
    public static final int LOCK_TYPE_VIRUS=5;//锁屏杀毒
    public static final int LOCK_TYPE_VIRUS_AD=6;//锁屏杀毒来源为广告
    /**
     * Holds the activity only weakly, so a message queued up to 5 seconds ahead does not keep a
     * closed activity alive; if the activity has been collected, the message is dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<CleanJumpSplashActivity> activityRef;

        public WeakHandler(CleanJumpSplashActivity activity) {
            activityRef = new WeakReference<CleanJumpSplashActivity>(activity);
        }

        /**
         * The activity is read twice, and the null check on the first read guards the second;
         * messages are handled on the thread whose Looper the handler was created on.
         */
        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    } //WeakHandler end

    /**
     * isResumed mirrors the visible state: true from onResume until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // The immediate send is queued behind any delayed messages already pending, but whichever
        // routes first finishes the activity, and the rest stop at the isFinishing() check.
        if (sendOnResume) {
            handler.sendEmptyMessage(defaultMsgType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Every finish() call, including those from the routing handlers, applies this slide
     * transition; handlers that call overridePendingTransition first are overridden by this later
     * call.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * Several triggers can fire one after another: the 500 ms message from initViewAndData, a
     * second 500 ms message when there is no network, and the 5-second timeout. Only the first
     * trigger that reaches finish() routes; the isFinishing() check makes the later ones no-ops.
     */
    private void doHandlerMsg(Message msg) {
        if (msg.what == defaultMsgType) {
            LogUtil2.i(LogUtil2.appTag, "CleanAd", "CleanJumpSplashActivity-doHandlerMsg-50--");
            if (isFinishing()) {
                return;
            }
            // Sets an exit slide for this screen before routing starts the next activity.
            overridePendingTransition(0,R.anim.slide_out_to_right);

            routeByEnterType();
        }

    }

    /**
     * 按入口类型跳转到对应页面
     */
    private void routeByEnterType() {
        // Exactly one branch runs; any enterType not in 1..5 just finishes without opening
        // anything.
        if (enterType == ENTER_TYPE_NOTIFICATION) {//常驻通知栏的推送处理
            handleServiceNotifyClick();
        } else if (enterType == ENTER_TYPE_UMENG_PUSH) {
            handleUmengPush(pushBean);
        } else if (enterType == ENTER_TYPE_NOTIFY_ACTION) {
            //自定义通知栏推送
            launchCleanAgency();
        } else if (enterType == ENTER_TYPE_FLOAT) {//浮窗点击进入
            launchFloatTarget();
        } else if (enterType == ENTER_TYPE_LOCK_SCREEN){
            handleLockScreenFinish();
        }else {
            finish();
        }
    }

    /**
     * 浮窗点击跳转页面
     */
    private void launchFloatTarget() {
        // An unmatched floatType leaves intent null, so nothing starts and the activity only
        // finishes. The garbage variant is the only one that forwards reportCode.
        Intent intent = null;
        if (floatType == FLOAT_TYPE_GARBAGE_CLEAN){
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("garbageSize",garbageSize);
            intent.putExtra("clean_comefrom","clean_comefrom_float");
            intent.putExtra("clean_content","clean_content_garbageClean");
            intent.putExtra("clean_action","scanAndClean");
            intent.putExtra("reportCode",reportCode);
        }else if (floatType == FLOAT_TYPE_MEMORY_CLEAN){
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom","clean_comefrom_float");
            intent.putExtra("clean_content","clean_content_memoryClean");
            intent.putExtra("clean_action","startCleanMemory");
            intent.putExtra("garbageSize",garbageSize);
        }else if (floatType == FLOAT_TYPE_QQ_CLEAN){
            intent = new Intent(this, CleanQqClearActivity.class);
            intent.putExtra("clean_comefrom","clean_comefrom_float");
            intent.putExtra("clean_content","clean_content_qqClean");
        }else if (floatType == FLOAT_TYPE_SHORT_VIDEO){
            intent = new Intent(this, CleanShortVideoActivity.class);
            intent.putExtra("clean_comefrom","clean_comefrom_float");
        }
        if (intent!=null) startActivity(intent);
        finish();

    }

    //点击自定义推送通知栏
    private void launchCleanAgency() {
        // Built from the application context, but started through this activity, so no NEW_TASK
        // flag is needed. If customPushType matches none of the NOTIFY_TYPE_* values,
        // CleanAgencyActivity is still started, with no extras.
        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanAgencyActivity.class);
        if (customPushType == NOTIFY_TYPE_GARBAGE) {
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", reportCode);
        } else if (customPushType == NOTIFY_TYPE_MEMORY) {
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", garbageSize);
        } else if (customPushType == NOTIFY_TYPE_NOT_OPEN) {
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "notifyNotOpen");
        } else if (customPushType == NOTIFY_TYPE_WX) {
            intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            intent.putExtra("clean_content", "clean_content_wxClean");
            intent.putExtra("clean_action", "notifyWxClean");
            intent.putExtra("reportCode", reportCode);
            intent.putExtra("garbageSize", garbageSize);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 友盟推送的信息处理
     *
     * @param bean
     */
    private void handleUmengPush(UmengPushBean bean) {
        // A null bean happens when the push extra was missing or not a UmengPushBean; the method
        // finishes at once.
        if (bean == null) {
            finish();
            return;
        }
        // Targets are matched by whether bean.activity contains a simple class name, and they are
        // tested in this order, so a string that contains several names goes to the first match.
        if (bean.activity.contains(PushReceiveActivity.class.getSimpleName())) {
            String url = bean.url;
            LogUtil2.i(LogUtil2.appTag, "devuser", "CleanJumpSplashActivity---doFuncPushFinish----366--  url = " + url);
            // The URL travels in the "webView" extra; NEW_TASK is added because WebActionHandler
            // is given the application context rather than this activity.
            Intent intent = new Intent();
            intent.putExtra("webView", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
            WebActionHandler.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
            // The click statistic is chosen by a substring of the URL's query; a null URL, or one
            // with none of the three markers, opens the page but records no event.
            if (url != null) {
                if (url.contains("clean_content=clean_content_garbageClean")) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.functionPushLjqlClicks);//功能推送点击（垃圾清理）
                } else if (url.contains("clean_content=clean_content_memoryClean")) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.functionPushSjjsClicks);//功能推送点击（手机加速）
                } else if (url.contains("clean_content=clean_content_wxClean")) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.functionPushWxqlClicks);//功能推送点击（微信清理）
                }
            }
            finish();
        } else if (bean.activity.contains(CleaningGarbageActivity.class.getSimpleName())) { // 跳转到垃圾扫描页面或者内存清理等清理页面
            LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-125-- ");
            long garbageSize = 0;
            try {
                // Shifting left by 20 multiplies by 1,048,576, and a random 0–49 units of the same
                // size are added. For example, bean.garbageSize = 100 and nextInt returning 10
                // give 104857600 + 10485760 = 115343360.
                garbageSize = (bean.garbageSize << 20) + (new Random().nextInt(50) << 20);
            } catch (Exception e) {
                garbageSize = 180 << new Random().nextInt(50) + 20 << 20;
            }
            try {
                String clean_content = bean.clean_content;
                LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-128-- " + clean_content);
                // If clean_content is null, equals throws, the catch below logs it, and finish()
                // still runs; an unknown value opens nothing.
                if (clean_content.equals("clean_content_garbageClean")) {  //从push消息进
                    Intent intent = new Intent(CleanJumpSplashActivity.this, CleaningGarbageActivity.class);
                    intent.putExtra("garbageSize", garbageSize);
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("clean_action", "scanAndClean");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    StatsUtils.reportClick("垃圾清理", "功能推送");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.functionPushLjqlClicks);//功能推送点击（垃圾清理）

                } else if (clean_content.equals("clean_content_memoryClean")) {  //从push消息进入
                    LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-143-- " + garbageSize);
                    Intent intent = new Intent(CleanJumpSplashActivity.this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent.putExtra("clean_content", "clean_content_memoryClean");
                    intent.putExtra("clean_action", "startCleanMemory");
                    intent.putExtra("garbageSize", garbageSize);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    StatsUtils.reportClick("手机加速", "功能推送");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.functionPushSjjsClicks);//功能推送点击（手机加速）
                } else if (clean_content.equals("clean_content_wxClean")) {  //从push消息进入
                    LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-173-- " + garbageSize);
                    Intent intent = new Intent(CleanJumpSplashActivity.this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent.putExtra("clean_content", "clean_content_wxClean");
                    intent.putExtra("clean_action", "notifyWxClean");
                    intent.putExtra("garbageSize", garbageSize);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    StatsUtils.reportClick("微信专清", "功能推送");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.functionPushWxqlClicks);//功能推送点击（微信清理）
                }else if (clean_content.equals("clean_content_qqClean")) {  //从push消息进入
                    LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-173-- " + garbageSize);
                    Intent intent = new Intent(CleanJumpSplashActivity.this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                    intent.putExtra("clean_content", "clean_content_qqClean");
                    intent.putExtra("clean_action", "notifyQqClean");
                    intent.putExtra("garbageSize", garbageSize);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StatsUtils.reportClick("QQ专清", "功能推送");
                    startActivity(intent);
                }
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-152- ", e);
            }

            finish();
        } else if (bean.activity.contains(FragmentViewPagerMainActivity.class.getSimpleName())) { // 主页
            LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-157-- ");
            try {
                Intent intent = new Intent(CleanJumpSplashActivity.this, FragmentViewPagerMainActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent.putExtra("clean_action", bean.clean_content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-164- ", e);
            }

            finish();
        } else if (bean.activity.contains(CleanBrowserActivity.class.getSimpleName())) {  // 打开URL
            LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-169-- ");
            try {
                Intent intent = new Intent(CleanJumpSplashActivity.this, CleanBrowserActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_function_push");
                intent.putExtra("webView", bean.url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-176- ", e);
            }

            finish();

        } else if (bean.activity.contains(VirusActivity.class.getSimpleName())) {//需要升级病毒库时跳转到升级页面，否则打开杀毒页面
            // When the antivirus controller reports that an update must be shown, the upgrade
            // screen opens instead of the scan screen.
            if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
                UpgradeAntivirusActivity.start(CleanJumpSplashActivity.this, "clean_comefrom_function_push");
            } else {
                Intent intent = new Intent(CleanJumpSplashActivity.this, VirusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }
        else if (!TextUtils.isEmpty(bean.activity.trim())) { // 跳转到主界面
            try {
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                LogUtil2.iCatch(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doUmengNormalPushActivityReceive-164- ", e);
            }

            finish();
        }
    }

    /**
     * 点击常驻通知栏
     */
    private void handleServiceNotifyClick() {
        // Every branch here requires the service-notification source; each branch finishes on its
        // own after starting its target.
        if ("clean_comefrom_service_notify".equals(comeFrom)) {
            if ("clean_content_antivirus".equals(content)){
                UmengAgent.onEvent(this, UmengAgent.rnbAntivirusClick);// 一句话常驻通知栏之手机杀毒点击
                StatsUtils.reportClick("手机杀毒","常驻通知栏");
                // The notification keeps one badge index in preferences. Opening antivirus while
                // the index is 2 moves it to 1 if the memory badge was already clicked today, or
                // else to 0, and then clears the game-badge clicked flag.
                if (PrefsUtil2.getInstance().getInt("clean_service_notification_dot_idnex", 0) == 2) {
                    //根据另一个角标是否点击过，来修改角标显示
                    if (PrefsUtil2.getInstance().getBoolean("clean_service_notification_today_memory_dot_clicked", false)) {
                        PrefsUtil2.getInstance().putInt("clean_service_notification_dot_idnex", 1);
                    } else {
                        PrefsUtil2.getInstance().putInt("clean_service_notification_dot_idnex", 0);
                    }
                    PrefsUtil2.getInstance().putBoolean("clean_service_notification_today_game_dot_clicked", false);
                }
                // Subscribers to this EventBus event rebuild the persistent notification so the
                // new badge index shows.
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));

                boolean isNeedUpdateAvDatabases = AntivirusController.getInstance().isNeeAntivirusShowNoLis();
                // Any open no-garbage completion page is closed before the antivirus or upgrade
                // screen starts.
                AppManager.getAppManager().finishActivity(CleanNoGarbageAnimActivity.class);
                if (isNeedUpdateAvDatabases){
                    UpgradeAntivirusActivity.start(CleanJumpSplashActivity.this, "clean_comefrom_service_notify");
                }else {
                    // CLEAR_TASK makes the antivirus screen start in a cleared task.
                    VirusActivity.entranceStart(this, Intent.FLAG_ACTIVITY_CLEAR_TASK, "clean_comefrom_service_notify");
                }
                finish();
            }else if ("clean_content_garbageClean".equals(content)) {
                // 日常通知栏垃圾清理
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    // Without the required cleaning permissions, the user goes to the main page,
                    // and no statistics or notification changes are made.
                    Intent it = new Intent(CleanJumpSplashActivity.this, FragmentViewPagerMainActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                    finish();
                    return;
                }
                StatsUtils.reportClick("垃圾清理", "常驻通知栏");
                UmengAgent.onEvent(CleanJumpSplashActivity.this, UmengAgent.rnbLjCleanClicks);//一句话常驻通知垃圾清理点击量

                //取消常驻通知栏垃圾扫描提示
                NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);

                //一分钟内清理过则进入已清理页面
                long lastCleaningTime = PrefsUtil2.getInstance().getLong("clean_last_cleaning_garbage", 0);
                // Compares now with the last cleaning time saved in preferences. If 45 s have
                // passed, 45000 < 60000, so the no-garbage page opens; after 90 s, a new scan
                // starts.
                if (System.currentTimeMillis() - lastCleaningTime >= 60000) {
                    //非一分钟刷新 执行扫描动画
                    if (!AppManager.getAppManager().isActivityAtTop(CleaningGarbageActivity.class)) {//没有正在扫描中，或加速中
                        // Starts only when the cleaning screen is not already on top, so tapping
                        // again during a scan does not restart it. setFlags replaces all flags
                        // with CLEAR_TOP | CLEAR_TASK.
                        Intent it = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                        it.putExtra("garbageSize", 297467839);
                        it.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                        it.putExtra("clean_content", "clean_content_garbageClean");
                        it.putExtra("clean_action", "scanAndClean");
                        it.putExtra("reportCode", 0);
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                    }
                } else {//1分钟刷新
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                    // Reports the source as the main page with a size of 0, so the completion page
                    // shows nothing cleaned.
                    Intent it = new Intent(CleanAppApplication.getInstance(), CleanNoGarbageAnimActivity.class);
                    it.putExtra("clean_comefrom", "clean_comefrom_main");
                    it.putExtra("clean_content", "clean_content_garbageClean");
                    it.putExtra("garbageSize", 0);
                    startActivity(it);
                }

                // The static flag is set on both garbage paths, right before finishing.
                DalmeLiaController.isDalmeLia = true;
                finish();
            } else if ("clean_content_memoryClean".equals(content)) {
                // 日常通知栏手机加速
                UmengAgent.onEvent(CleanJumpSplashActivity.this, UmengAgent.rnbSpeedClicks);//一句话常驻通知栏之手机加速点击
                // Unlike the garbage branch, the click statistics here are recorded before the
                // permission check, so they count even when the user is sent to the main page.
                StatsUtils.reportClick("手机加速", "常驻通知栏");

                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    Intent it = new Intent(CleanJumpSplashActivity.this, FragmentViewPagerMainActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(it);
                    finish();
                    return;
                }


                // Mirror of the antivirus badge rule: an index of 1 becomes 2 if the game badge
                // was already clicked today, or else 0, and the memory-badge clicked flag is
                // reset.
                if (PrefsUtil2.getInstance().getInt("clean_service_notification_dot_idnex", 0) == 1) {
                    if (PrefsUtil2.getInstance().getBoolean("clean_service_notification_today_game_dot_clicked", false)) {
                        PrefsUtil2.getInstance().putInt("clean_service_notification_dot_idnex", 2);
                    } else {
                        PrefsUtil2.getInstance().putInt("clean_service_notification_dot_idnex", 0);
                    }
                    PrefsUtil2.getInstance().putBoolean("clean_service_notification_today_memory_dot_clicked", false);
                }
                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));

                // The first-click flag is kept per version, because the version name is part of
                // the key; here it is simply cleared to false once.
                if (PrefsUtil2.getInstance().getBoolean("clean_first_click_speed_buttom"
                        + CleanAppApplication.versionName, true)) {
                    PrefsUtil2.getInstance().putBoolean("clean_first_click_speed_buttom"
                            + CleanAppApplication.versionName, false);
                }

                // If a cleaning screen is anywhere in the activity stack, nothing new is started
                // and the branch only finishes.
                if (!AppManager.getAppManager().containActivity(CleaningGarbageActivity.class)) {
                    if (System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("memory_is_cleaned") < 60 * 1000) {//一分钟之内提示已清理
                        // Within a minute of the last speed-up, the completion page with content
                        // opens only when there is network and the finish-done switch is on;
                        // otherwise the offline completion page opens.
                        if(NetworkUtils.hasNetWork() && PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch,false)) {
                            AppManager.getAppManager().finishActivity(CleanNoGarbageAnimActivity.class);
                            Intent it = new Intent(CleanJumpSplashActivity.this, CleanNoGarbageAnimActivity.class);
                            it.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                            it.putExtra("clean_content", "clean_content_memoryClean");
                            it.putExtra("clean_finish_with_anim", false);
                            it.putExtra("garbageSize", 0);
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(it);

                        }else {
                            Intent it = new Intent(CleanJumpSplashActivity.this, CleanNoNetCleanFinishActivity.class);
                            it.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                            it.putExtra("clean_content", "clean_content_memoryClean");
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(it);
                        }
                    } else {//跳转到加速页面
                        // Saving the current time here makes any second tap within 60 seconds take
                        // the completion branch above instead of scanning again.
                        PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                        // The default of 300 * 1024 * 1024 = 314572800 applies only when no size
                        // has been saved.
                        long garbageSize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                        Intent it = new Intent(CleanJumpSplashActivity.this, CleaningGarbageActivity.class);
                        it.putExtra("clean_comefrom", "clean_comefrom_service_notify");
                        it.putExtra("clean_content", "clean_content_memoryClean");
                        it.putExtra("clean_action", "startCleanMemory");
                        it.putExtra("garbageSize", garbageSize);
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                    }

                }

                finish();
            } else if ("clean_content_home".equals(content)) {
                UmengAgent.onEvent(CleanJumpSplashActivity.this, UmengAgent.rnbLjCleanHomeShows);//服务通知栏点击落地到大主页
                // NEW_TASK | CLEAR_TOP brings the main page forward and removes any activities
                // above it in that task.
                Intent it = new Intent(CleanJumpSplashActivity.this, FragmentViewPagerMainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                //取消常驻通知栏垃圾清理提示
                NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);
                finish();
            }
        }
    }
    //处理锁屏数据
    private void handleLockScreenFinish(){
        // The plain and ad lock-screen memory types share this branch; they differ only in the
        // source extra and an extra ad click event.
        if(lockScreenType ==LOCK_TYPE_MEMORY||lockScreenType == LOCK_TYPE_MEMORY_AD){
            if (System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("memory_is_cleaned") < 60 * 1000) {//一分钟之内提示已清理
                if (NetworkUtils.hasNetWork() && PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) { // 清理完成页
                    LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doLockScreenFinish 1-- ");
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SPEED_FUNC);
                    // On this completion path the saved size defaults to 0, while the scan path
                    // below defaults to 314572800.
                    long cleaningGarbageSize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 0);
                    Intent it = new Intent(this, CleanNoGarbageAnimActivity.class);
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                    it.putExtra("clean_content", "clean_content_memoryClean");
                    it.putExtra("clean_action", "startCleanMemory");
                    it.putExtra("garbageSize", cleaningGarbageSize);
                    startActivity(it);
                } else { // 无网络的清理完成页面
                    LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doLockScreenFinish 2-- ");
                    // The two zeros and the null are passed unchanged to the router; the shown
                    // code does not say what it does with them.
                    DalbeRenRouter.noNetActivity(this, "clean_content_memoryClean", "clean_comefrom_lockscreen",
                            0, 0,null);
                }
            } else {//跳转到加速页面
                LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanJumpSplashActivity-doLockScreenFinish 3-- ");
                // Marks the speed-up time so a repeat entry within 60 seconds shows a completion
                // page.
                PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                // Writes the field rather than a local variable, so the garbageSize field now
                // holds the memory size.
                garbageSize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
                Intent it = new Intent(this, CleaningGarbageActivity.class);
                it.putExtra("clean_content", "clean_content_memoryClean");
                it.putExtra("clean_action", "startCleanMemory");
                it.putExtra("garbageSize", garbageSize);
                // setFlags runs before the source extra is added, so EXCLUDE_FROM_RECENTS is the
                // only flag; the extras are unaffected.
                it.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                if(lockScreenType == LOCK_TYPE_MEMORY_AD){
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen_ad");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.fcsSpeedClicks);//锁屏加速点击，来源广告
                }else if(lockScreenType == LOCK_TYPE_MEMORY){
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                }
                startActivity(it);

            }

            // Counted on every memory lock-screen entry, whether or not a scan starts; the memory
            // notification is also cancelled.
            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.csSpeedClicks);//锁屏加速点击
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);

        }else if( lockScreenType == LOCK_TYPE_GARBAGE||lockScreenType ==LOCK_TYPE_GARBAGE_AD ){
            long nowTime = System.currentTimeMillis();
            // The window check uses 60 * 1000 ms, whatever the preference key suggests.
            long storeTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            if (nowTime - storeTime < 60 * 1000) { // 1分钟内清理过，进垃圾清理完成页面
                LogUtil2.i(LogUtil2.appTag, LogUtil2.defaultTag, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - storeTime));

                Intent it = new Intent(this, CleanNoGarbageAnimActivity.class);
                if(lockScreenType == LOCK_TYPE_GARBAGE){
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                }else if(lockScreenType == LOCK_TYPE_GARBAGE_AD){
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen_ad");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.fcsLjCleanClicks);//锁屏垃圾清理点击，来源广告
                }
                it.putExtra("clean_content", "clean_content_garbageClean");
                it.putExtra("byAutoScan", false);
                it.putExtra("garbageSize", 0);
                startActivity(it);
            } else { // 进垃圾扫描页面
                Intent it = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
                // A size of 0, meaning none was set from the Intent, is replaced with a fixed
                // default before it is forwarded.
                if (garbageSize == 0) {
                    garbageSize = 297467839;
                }
                it.putExtra("garbageSize", garbageSize);
                if(lockScreenType == LOCK_TYPE_GARBAGE){//正常的锁屏进入
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                }else if(lockScreenType == LOCK_TYPE_GARBAGE_AD){//广告的锁屏进入
                    it.putExtra("clean_comefrom", "clean_comefrom_lockscreen_ad");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.fcsLjCleanClicks);//锁屏垃圾清理点击，来源广告
                }
                it.putExtra("clean_content", "clean_content_garbageClean");
                it.putExtra("clean_action", "scanAndClean");
                // reportCode is read again from the launching Intent, with a default of 0, rather
                // than taken from the reportCode field.
                it.putExtra("reportCode", getIntent().getIntExtra("reportCode", 0));
                it.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(it);
            }
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);
            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.csLjCleanClicks);//锁屏垃圾清理点击
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
        }else if(lockScreenType == LOCK_TYPE_VIRUS||lockScreenType == LOCK_TYPE_VIRUS_AD){
            // The upgrade path passes the plain lock-screen source for both virus types and skips
            // the ad click event.
            if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
                UpgradeAntivirusActivity.start(this, "clean_comefrom_lockscreen");
            } else {
                if(lockScreenType==LOCK_TYPE_VIRUS){//正常的锁屏杀毒进入
                    VirusActivity.entranceStart(this,Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS,"clean_comefrom_lockscreen");
                }else if(lockScreenType==LOCK_TYPE_VIRUS_AD){//广告的锁屏杀毒进入
                    VirusActivity.entranceStart(this, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "clean_comefrom_lockscreen_ad");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(),UmengAgent.fcsAntivirusClicks);
                }
            }
            UmengAgent.onEvent(CleanAppApplication.getInstance(),UmengAgent.csAntivirusClicks);
            overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_anim_delay_180);
        }

        // Reached for every lockScreenType, including unmatched ones, so this method always closes
        // the splash.
        finish();
    }



//--------------------------------------------------------页面---begin-----------------------------------------------

    @Override
    public int getContentViewId() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window is made fullscreen as the layout id is requested.
        return R.layout.clean_activity_flashpage;
    }

    @Override
    public void initViewAndData() {
        // Finds the root, the open-screen container and the skip text; the root background is made
        // transparent below.
        pageRootView = findViewById(R.id.rl_page_all);
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        skipTextView = (TextView) findViewById(R.id.tv_skip);
        // On long screens a status-bar placeholder view is registered and the status bar is
        // coloured black.
        if (AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(R.color.black).init();
        }

        pageRootView.setBackgroundResource(R.color.transparanet);

        // The handler must exist before the early returns below, because onDestroy and every later
        // send depend on it.
        handler = new WeakHandler(this);
        // Without the needed permissions, the main page opens after 800 ms and this screen
        // finishes 300 ms later; the method returns before any routing message is queued, so no
        // entry target opens.
        if(!PermissionUtils.isGrantedCleanNecessaryPermission()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent(CleanJumpSplashActivity.this, FragmentViewPagerMainActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(it);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                }
            }, 800);
            return;
        }else{
            // The member state is refreshed first and its dialog suppressed; users in a trial or
            // expired state get the same delayed redirect to the main page and no routing.
            MembershipController.getInstance().checkMemberSystemState();
            MemberStateManager memberStateManager = MemberStateManager.getInstance();
            memberStateManager.setNeedShowDialog(false);
            if(memberStateManager.isTrialOrExpireState()){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent it = new Intent(CleanJumpSplashActivity.this, FragmentViewPagerMainActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(it);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }
                }, 800);
                return;
            }
        }

        // With no network, an extra routing attempt is queued at 500 ms, on top of the one each
        // entry type queues.
        if (!NetworkUtils.hasNetWork()) {
            handler.sendEmptyMessageDelayed(defaultMsgType, 500);
        }

        // Records that routing came from the automatic timeout; the skip listener overwrites it
        // with the skip label.
        SCConstant.skipType = "自动关闭";
        // A 5-second fallback ensures routing still happens even for entry types that queue no 500
        // ms message.
        handler.sendEmptyMessageDelayed(defaultMsgType, 5 * 1000);

        skipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                // The skip tap calls routing directly rather than through doHandlerMsg, so no
                // isFinishing() check runs first; the pending timer messages stay queued until
                // onDestroy clears them.
                routeByEnterType();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            UmengAgent.onEvent(CleanJumpSplashActivity.this, UmengAgent.dauCountsEntrance);//dau入口统计
            comeFrom = intent.getStringExtra("clean_comefrom");
            content = intent.getStringExtra("clean_content");
            // The extras are read after the timers are queued, but the earliest message runs no
            // sooner than 500 ms, after this method has returned.
            enterType = intent.getIntExtra("clean_enter_type", 0);
            if (enterType == 0) {//入口类型为默认值0时不做落地页操作
                finish();
            } else if (enterType == ENTER_TYPE_NOTIFICATION) {
                // Only the notification entry notifies DesktopIconHelper before scheduling
                // routing.
                DesktopIconHelper.onP_NotificationClickStart(CleanJumpSplashActivity.this);
                handler.sendEmptyMessageDelayed(defaultMsgType, 500);
            } else if (enterType == ENTER_TYPE_UMENG_PUSH) {
                pushBean = (UmengPushBean) intent.getSerializableExtra("clean_umeng_obj");
                handler.sendEmptyMessageDelayed(defaultMsgType, 500);
            } else if (enterType == ENTER_TYPE_NOTIFY_ACTION) {
                // When the extras are missing, the defaults are 111888222 for size and 1 for
                // reportCode; the float entry uses the same defaults.
                garbageSize = intent.getLongExtra("garbageSize", 111888222);
                reportCode = intent.getIntExtra("reportCode", 1);
                action = intent.getStringExtra("clean_action");
                customPushType = intent.getIntExtra("clean_custom_push_type", 0);
                if (customPushType == NOTIFY_TYPE_GARBAGE) {
                    StatsUtils.reportClick("垃圾清理", "通知栏垃圾通知");
                } else if (customPushType == NOTIFY_TYPE_MEMORY) {
                    StatsUtils.reportClick("手机加速", "通知栏加速通知");
                } else if (customPushType == NOTIFY_TYPE_WX) {
                    StatsUtils.reportClick("微信专清", "通知栏微信通知");
                }
                handler.sendEmptyMessageDelayed(defaultMsgType, 500);
            }else if (enterType == ENTER_TYPE_FLOAT){
                garbageSize = intent.getLongExtra("garbageSize", 111888222);
                reportCode = intent.getIntExtra("reportCode", 1);
                action = intent.getStringExtra("clean_action");
                floatType = intent.getIntExtra("clean_float_type",0);

                handler.sendEmptyMessageDelayed(defaultMsgType, 500);
            }
        } else {
            finish();
        }
    }

    /**
     * Removing every pending message here stops a queued routing call from starting activities
     * after destruction; the immersion bar state is released afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        ImmersionBar.with(this).destroy();

    }
//--------------------------------------------------------页面---end-------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the splash; it closes only through
        // routing or the redirects in initViewAndData.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
