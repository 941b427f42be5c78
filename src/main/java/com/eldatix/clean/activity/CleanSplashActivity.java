/*
 * Shows a splash page for about two seconds, then opens FragmentViewPagerMainActivity and
 * finishes. In the meantime it starts startup and user-data loading on background tasks. Every
 * route to the main page goes through one message on SplashHandler, whose argument is a tag: 55
 * for the timeout, 4 for a skip click and 5 for a resend on resume. Each send clears the queue
 * first, so only one jump is ever queued. A jump that arrives while paused is parked in
 * jumpPending and sent again from onResume. onDestroy clears the queue so no jump fires after
 * teardown.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.BackTaskUtil;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.entity.listener.DeviceInfoListener;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.service.NotifyCleanService;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.toutiao.R;

import app.main.analytics.sdk.core.DesktopIconHelper;
import clean.exitwindow.CloseWinController;
import app.clean.member.MembershipController;
import lib.clean.core.ad.AdFinishUsageRecorder;
import app.wxpay.login.LoginCallback;
import app.stats.UmengAgent;
import app.clean.support.PermissionAnalyseTask;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.MinePageHelper;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.ServiceUtils;
import app.util.TaskExecutor;
import app.util.TimeUtils;

import java.lang.ref.WeakReference;

public class CleanSplashActivity extends Activity {

    /**
     * Tag for the jump and lifecycle log lines.
     */
    public String logTag = "CleanAdSplash";
    /**
     * Set when the jump message arrives while the activity is not resumed; onResume reads it to
     * send the jump again.
     */
    public boolean jumpPending = false;
    /**
     * True between onResume and onPause; the jump message only navigates while this is true.
     */
    public boolean resumed = false;
    /**
     * what value of every jump message; being a constant, it also serves as the case label in
     * handleJumpMessage.
     */
    public final int jumpMessageId = 3;
    public long startTime = 0;
    public FrameLayout adFrame;
    public TextView skipView;
    public RelativeLayout pageLayout;
    public RelativeLayout openScreenLayout;
    public SplashHandler handler;

    /**
     * Called once from showSplashLayout right after setContentView, so the views it looks up
     * already exist.
     */
    public void initViewAndData() {
        startTime = System.currentTimeMillis();
        pageLayout = findViewById(R.id.rl_page_all);
        // The desktop-icon hook only runs when clean_first_open_app holds a positive time, i.e.
        // not on a first launch that never stored one.
        TaskExecutor.executeNormalTask("-CleanSplashActivity-initViewAndData-170--",  new Runnable() {
            @Override
            public void run() {
                if (PrefsUtil2.getInstance().getLong("clean_first_open_app", 0) > 0) {
                    DesktopIconHelper.onDesktopIconStart(CleanSplashActivity.this);
                }
                loadStartupData();
            }
        });

        // User data goes to the separate back-task queue, so it does not delay the startup
        // requests above.
        BackTaskUtil.addBackTask("-CleanSplashActivity--backTask-", new Runnable() {
            @Override
            public void run() {
                loadUserData();
            }
        });

        findViewById(R.id.rl_bottom_logo).setVisibility(View.INVISIBLE);
        skipView = (TextView) findViewById(R.id.tv_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity-onClick-188-- ");
                SCConstant.skipType = "跳过";
                UmengAgent.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                // Tag 4 marks a skip; sendJumpNow drops the pending two-second timeout before
                // queuing the immediate jump.
                sendJumpNow(4);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        adFrame = (FrameLayout) findViewById(R.id.view_frame);

        openScreenLayout.setBackground(null);
        // Reset before the timeout is queued, so a leftover flag cannot trigger an extra jump from
        // onResume.
        jumpPending = false;
        // Fallback jump with tag 55 after 2000 ms; a skip click or a resend replaces it, because
        // each send clears the queue.
        sendJumpDelayed(55, 2000);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the splash appears with no enter animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        LogUtil2.i(LogUtil2.logEnabled, "InitTime", "CleanSplashActivity---onCreate ---- 214 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        // Created before the duplicate check, so onDestroy and the send methods always have a
        // handler to use.
        handler = new SplashHandler(this);
        // With two or more splash instances counted, this one closes at once and skips the layout,
        // the analytics and the timeout.
        if (AppManager.getAppManager().countActivity(CleanSplashActivity.class) >= 2) {
            finish();
        } else {
            // Default close reason; the skip click overwrites it with the skip label.
            SCConstant.skipType = "自动关闭";
            UmengAgent.onEvent(this, "clean_mobiledesktop_icon_click");

            CloseWinController.getInstance().cleanDesktopxhdEnter();
            TaskExecutor.executeNormalTask("UmengPermissionAnalyseThread", new PermissionAnalyseTask());
            showSplashLayout(0);

        }
    }

    @Override
    public void onDestroy() {
        LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity-onDestroy-362-- ");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UmengAgent.onEvent("clean_iconkp_back_click");
            // Back is swallowed after logging, so the user cannot leave the splash with the back
            // key.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (jumpPending) {
            // Tag 5 marks a jump resent after the activity was paused when the original message
            // arrived.
            sendJumpNow(5);
        }
    }


    /**
     * The ad argument is not read; the method only inflates the splash layout and starts the data
     * and the timeout.
     */
    private void showSplashLayout(int ad) {
        setContentView(R.layout.clean_activity_splash);
        initViewAndData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil2.i(LogUtil2.logEnabled, "InitTime", "CleanSplashActivity---onWindowFocusChanged ---- 1273 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }

    /**
     * 启动页执行的任务
     */
    private void loadStartupData() {
        // DeviceInfoCallback calls loadMemberInfo on both success and failure, so member info is
        // always requested after the device report settles.
        HttpClientController.getDeviceReportInfo(new DeviceInfoCallback());
        /**
         * 重置今天垃圾清理量数据
         */
        if (TimeUtils.getTimeByDay() > PrefsUtil2.getInstance().getInt("clean_last_click_clean_garbage")) {
            PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage", 0l);
        }

        AppUtil.getMemoryPer();
        if (NetworkUtils.hasNetWork()) {
            HttpClientController.loadVirusData();

            // Update check at most once per 86400000 ms (24 hours); the timestamp is stored before
            // the request, so a failed check still waits a day.
            if (System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("is_time_to_checkupdate") > 86400000L) {
                PrefsUtil2.getInstance().putLong("is_time_to_checkupdate", System.currentTimeMillis());
                HttpClientController.checkUpDate();
            }

            // Install-channel request when more than 3600000 ms (one hour) have passed since the
            // stored time; this method never writes that time.
            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("last_get_source_channel_time", 0) > 3600000) {
                HttpClientController.getInstallChannel();
            }
            HttpClientController.getCleanFinishMsgSwitchByOnce();
            // The finish-page styles of the config server, read when a clean picks its finish page.
            AdFinishUsageRecorder.requestPageSwitches();
            // The market switch, bottom tab and float hide time are fetched together, gated by the
            // time-limit helper with the splash switch key and a value of 1.
            if (TimeUtils.getShowTimeLimitHour(CleanConfigKeys.splashSwitchLimitTime, 1)) {
                HttpClientController.getNormalMarketSwitchByOnce();
                HttpClientController.getMainBottomTab();
                HttpClientController.getFloatHideTime();
                LogUtil2.i(LogUtil2.logEnabled, "zytag", "CleanSplashActivity doInBackGround getSkinInfoNet ");
            }
            if (TimeUtils.getShowTimeLimitDay("clean_static_time", 1)) {
                HttpClientController.getCleanStaticSwitchByOnce();
            }
            if (TimeUtils.getShowTimeLimitDay("clean_umeng_tag_req_time", 1, false)) {
                UmengTagConfig.requesUmengTag();
            }
        }

        // The notification-clean service needs API 18 or higher, the user switch (on by default)
        // and notification permission, and is only started when it is not already running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && PrefsUtil2.getInstance().getBoolean("clean_notify_clean_switch", true) && AppUtil.isNotifyPermissionEnabled()) {
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.NotifyCleanService")) {
                ServiceUtils.startServiceCompat(this, NotifyCleanService.class, false, CleanSplashActivity.class);
            }
        }
    }

    public class DeviceInfoCallback implements DeviceInfoListener {

        @Override
        public void requestFail(String volleyError) {
            loadMemberInfo();
        }

        @Override
        public void requestSuccess(Object o) {
            loadMemberInfo();
        }
    }

    /**
     * With network, member info is requested with the stored WeChat openid and unionid when both
     * are non-empty, otherwise with nulls; without network, member mode is switched off and the
     * membership state is rechecked locally.
     */
    private void loadMemberInfo() {
        WxUserInfo info = PrefsUtil2.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (NetWorkUtils.hasNetwork(this)) {
            if (info != null && !TextUtils.isEmpty(info.getOpenid()) && !TextUtils.isEmpty(info.getUnionid())) {
                HttpClientController.getMemInfo(info.getOpenid(), info.getUnionid(), new MemberInfoCallback());
            } else {
                HttpClientController.getMemInfo(null,null,new MemberInfoCallback());
            }
        } else {
            PrefsUtil2.getInstance().putBoolean("member_system_mode",false);
            LogUtil2.i(LogUtil2.logEnabled,"devlog","MembershipSystemController checkMemberSystemState splash ");
            MembershipController.getInstance().checkMemberSystemState();
        }
    }


    /**
     * Runs on the back-task queue; the network calls only fire with a connection, while the
     * red-point check and the clean-ups always run.
     */
    private void loadUserData() {

        AppUtil.getNotifyData();
        //发送桌面icon
        AppUtil.sendIcon2Desk();
        if (NetworkUtils.hasNetWork()) {
            CleanSelfUserInfo userInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
            // The self user info is only refreshed when a stored profile has a detail with a
            // non-null soleID.
            if (userInfo != null && userInfo.getDetail() != null) {
                if (userInfo.getDetail().getSoleID() != null) {
                    HttpClientController.getSelfUserInfo(userInfo.getDetail().getSoleID());
                }
            }
            //闪屏广告开关
            if (PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.splashAdSwitch, false)) {
                HttpClientController.getAdData();
            }
            HttpClientController.loadHotKey();
        }

        MinePageHelper helper = new MinePageHelper();
        helper.checkMinePageRedPoint();
        AppUtil.deletePictureRecycler();
        AppUtil.deleteCmLog();
    }


    /**
     * 跳转到首页
     */
    private void jump2MainActivityFocase(final int tag, long delayTime) {

        LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity---jump2MainActivityFocase --jumpForce-- tag =  " + tag);
        LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity---jump2MainActivityFocase --jumpForce-- delayTime =  " + delayTime);
        // 延迟 单位毫秒
        this.getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(CleanSplashActivity.this, FragmentViewPagerMainActivity.class);
                intent.putExtra("clean_comefrom", "CleanSplashActivity");
                CleanSplashActivity.this.startActivity(intent);
                LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity---jump2MainActivityFocase --jumpForce--   ");
                CleanSplashActivity.this.finish();
                cancelJump();
            }
        }, delayTime);
        LogUtil2.i(LogUtil2.logEnabled, "InitTime", "CleanSplashActivity---doHandlerMsg ---- 160 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }

    /**
     * Only takes effect on long screens: it pads the top hint view for the status bar and sets a
     * black status bar and a white navigation bar.
     */
    private void showBlackStatusBar() {
        if (AppUtil.isLongScreen()) {
            LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity---showBlackStatusBar---- ");
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(R.color.black).navigationBarEnable(true)
                    .navigationBarColor(R.color.white).init();
        }

    }

    /**
     * Holds the activity weakly, so queued jump messages do not keep a destroyed splash alive;
     * messages arriving after it is collected are dropped.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<CleanSplashActivity> activityRef;

        public SplashHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleJumpMessage(msg);
            }
        }
    }

    /**
     * Clears the queue before acting, so a delayed timeout cannot follow a jump that is already
     * handled. When not resumed, the message is only remembered in jumpPending.
     */
    private void handleJumpMessage(Message msg) {
        switch (msg.what) {
            case jumpMessageId:
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // While paused the jump waits; onResume sends it again with tag 5.
                if (!resumed) {
                    jumpPending = true;
                    break;
                }
                jump2MainActivityFocase(msg.arg1, 0);
                break;

        }
    }

    private void cancelJump() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * The queue is cleared first, so this delayed jump replaces any pending one; arg1 carries the
     * tag to the log in jump2MainActivityFocase.
     */
    private void sendJumpDelayed(int tag, long delayedTime) {

        LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity---sendForce----2533-- 跳转主页 tag =  " + tag);
        handler.removeCallbacksAndMessages(null);
        Message msg = handler.obtainMessage(jumpMessageId);
        msg.arg1 = tag;
        handler.sendMessageDelayed(msg, delayedTime);
    }

    /**
     * Same as sendJumpDelayed with no delay: any queued timeout is dropped and the jump is handled
     * on the next loop pass.
     */
    private void sendJumpNow(int tag) {
        LogUtil2.i(LogUtil2.logEnabled, logTag, "CleanSplashActivity---sendForce----2533-- 跳转主页 tag =  " + tag);
        handler.removeCallbacksAndMessages(null);
        Message msg = handler.obtainMessage(jumpMessageId);
        msg.arg1 = tag;
        handler.sendMessage(msg);
    }

    /**
     * Both results are ignored; the request is made only for its side effects inside
     * HttpClientController.
     */
    public class MemberInfoCallback implements LoginCallback {

        @Override
        public void requestSuccess(Object o) {

        }

        @Override
        public void requestFail(String volleyError) {

        }
    }
}
