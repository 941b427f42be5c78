/*
 * Splash screen opened from a widget shortcut: it records the tap, refreshes the widget, then
 * sends the user to the main screen or to a cleaning page. onCreate picks the route. If a cleaning
 * activity is already alive, it jumps at once. If the needed permissions are missing, or the
 * member state is trial or expired, it opens FragmentViewPagerMainActivity after 800 ms. Otherwise
 * it posts skipMessage to SplashHandler after 500 ms. The skip button posts the same message, and
 * doHandlerMsg turns it into jumpToCleanPage, which starts the target page and finishes this
 * activity 400 ms later.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.StatsUtils;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import app.clean.action.DalbeRenRouter;
import app.widget.WidgetUtils;
import app.permission.PermissionUtils;
import app.main.analytics.sdk.core.DesktopIconHelper;

import java.lang.ref.WeakReference;

/**
 * 小部件启动的开屏页
 */
public class CleanWidgetSplashActivity extends Activity {

    /**
     * Tapping it overwrites SCConstant.skipType and posts skipMessage with no delay, instead of
     * waiting for the 500 ms auto message.
     */
    public TextView skipButton;

    public boolean resumed = false;//activity 是否处于 resumed 状态
    /**
     * When true, onResume posts skipMessage again, so a skip is replayed once the activity is back
     * in the foreground.
     */
    public boolean skipPending = false;//是否跳过
    /**
     * The only Message.what value doHandlerMsg acts on; the auto-advance timer, the skip button
     * and onResume all send it.
     */
    public final int skipMessage = 0x03;

    public SplashHandler splashHandler;
    public RelativeLayout openScreenLayout;
    public View pageView;
    public String sourceTag = null;

    /**
     * Holds the activity through a WeakReference, so a queued delayed message does not keep a
     * destroyed activity reachable; once the activity is collected, messages are dropped.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<CleanWidgetSplashActivity> activityRef;

        public SplashHandler(CleanWidgetSplashActivity activity) {
            activityRef = new WeakReference<CleanWidgetSplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengAgent.onEvent(CleanAppApplication.getInstance(),"clean_speedlogo_click");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.clean_activity_flashpage);
        pageView = findViewById(R.id.rl_page_all);
        // Only on long screens is the status bar area colored black through ImmersionBar;
        // onDestroy releases the ImmersionBar instance for this activity.
        if (AppUtil.isLongScreen()){
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(R.color.black).init();
        }

        DesktopIconHelper.onWidgetStart(this);
        StatsUtils.reportClick("手机加速", "一键加速快捷方式");


        // Default value of the shared static skipType; the skip button replaces it with its own
        // value, so whichever path leads to the jump, the static records how it happened.
        SCConstant.skipType = "自动关闭";
        // Stores the time of this widget tap in prefs.
        PrefsUtil2.getInstance().putLong("clean_click_speed_btn_time", System.currentTimeMillis());
        // 更新widget 状态
        WidgetUtils.updateWidget(this);

        pageView.setBackgroundResource(R.color.transparanet);

        // 创建一个Handler
        splashHandler = new SplashHandler(this);
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);

        skipButton = (TextView) findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                splashHandler.sendEmptyMessage(skipMessage);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both checks ask AppManager whether an instance of the activity is alive. If either is,
        // the permission and membership checks are skipped and the cleaning flow resumes at once.
        boolean isCleaningGarbageAlive = AppManager.getAppManager().containActivity(CleaningGarbageActivity.class);
        boolean isCleanNoJunkAlive = AppManager.getAppManager().containActivity(CleanNoGarbageAnimActivity.class);


        if (isCleaningGarbageAlive || isCleanNoJunkAlive) {
            jumpToCleanPage();
            return;
        }
        // Without the cleaning permissions, the main screen opens after 800 ms, and finish follows
        // 300 ms after that start call. These posts use fresh Handlers, not splashHandler, so
        // onDestroy's removeCallbacksAndMessages does not cancel them.
        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            Intent toMainIntent = new Intent(CleanAppApplication.getInstance(),
                                    FragmentViewPagerMainActivity.class);
                            toMainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            CleanWidgetSplashActivity.this.startActivity(toMainIntent);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 300);
                        }
                    }, 800);
        } else {
            // Member state is refreshed before it is read, and setNeedShowDialog(false) is set
            // before the trial or expiry check that decides the route.
            MembershipController.getInstance().checkMemberSystemState();
            MemberStateManager memberSystemStateManager = MemberStateManager.getInstance();
            memberSystemStateManager.setNeedShowDialog(false);

            // Trial or expired members take the same delayed route to the main screen as the
            // missing-permission case.
            if (memberSystemStateManager.isTrialOrExpireState()){
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent toMainIntent = new Intent(CleanAppApplication.getInstance(),
                                        FragmentViewPagerMainActivity.class);
                                toMainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                CleanWidgetSplashActivity.this.startActivity(toMainIntent);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 300);
                            }
                        }, 800);
            }else{
                // The normal path: after 500 ms SplashHandler delivers skipMessage, which leads to
                // jumpToCleanPage unless the skip button got there first.
                splashHandler.sendEmptyMessageDelayed(skipMessage, 500);
            }

        }
    }

    /**
     * Any other what value is ignored.
     */
    private void doHandlerMsg(Message msg) {
        //如果 是跳过 message
        if (msg.what == skipMessage) {
            LogUtil2.i(LogUtil2.logTag,"CleanAd","CleanWidgetSplashActivity-doHandlerMsg-50--");
            jumpToCleanPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a still-queued skipMessage, so no jump is attempted after destruction.
        if (splashHandler != null) splashHandler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the splash can only be left through the skip
        // button or the timers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (skipPending) {
            splashHandler.sendEmptyMessage(skipMessage);
        }
    }

    /**
     * 展示清理中或已经洁癖好了的页面
     */
    private void jumpToCleanPage() {

        // Checked again because the state can change between onCreate and this call, which comes
        // up to 500 ms later or on a skip tap.
        boolean isCleaningGarbageAlive = AppManager.getAppManager().containActivity(CleaningGarbageActivity.class);
        boolean isCleanNoJunkAlive = AppManager.getAppManager().containActivity(CleanNoGarbageAnimActivity.class);

        // An existing cleaning page is reopened with memory-clean extras. The memory_is_cleaned
        // timestamp is refreshed, and the final branch reads it for its 60-second window.
        if (isCleaningGarbageAlive) {// 清理页在 清理
            PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
            // If no size is stored, the fallback is 300 * 1024 * 1024 = 314,572,800 bytes, sent as
            // the garbageSize extra.
            long memSize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 300
                    * 1024 * 1024);
            Intent mIntent = new Intent();
            mIntent.setClassName(CleanAppApplication.packageName, CleaningGarbageActivity.class.getName());
            mIntent.putExtra("clean_comefrom", "clean_comefrom_widget");
            mIntent.putExtra("clean_content", "clean_content_memoryClean");
            mIntent.putExtra("clean_action", "startCleanMemory");
            mIntent.putExtra("garbageSize", memSize);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            // Called right after startActivity, so the slide animation applies to this transition.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

            // Finishing is posted 400 ms later on the decor view rather than done at once.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CleanWidgetSplashActivity.this.finish();
                }
            }, 400);
        } else if (isCleanNoJunkAlive) {// 直接展示无垃圾页
            Intent mIntent = new Intent(CleanWidgetSplashActivity.this,CleanNoGarbageAnimActivity.class);

            mIntent.putExtra("clean_comefrom", "clean_comefrom_widget");
            mIntent.putExtra("clean_content", "clean_content_memoryClean");
            mIntent.putExtra("clean_action", "startCleanMemory");
            mIntent.putExtra("garbageSize", 0);

            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);


            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CleanWidgetSplashActivity.this.finish();
                }
            }, 400);
        } else {

            // Milliseconds since the last recorded clean. For example, a clean 30 s ago gives
            // 30,000 < 60,000, so the done or no-network page is shown; at 90 s a new cleaning run
            // starts.
            long deltaTime = System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("memory_is_cleaned");

            if (deltaTime < 60 * 1000) {
                // The done page is used only with a network connection and finishDoneNewsSwitch
                // on. Otherwise DalbeRenRouter picks the no-network page.
                if (NetworkUtils.hasNetWork() && PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                    LogUtils.i("CleanAd","60s之内直接进入清理完成页 加速: ");
                    Intent mIntent = new Intent(CleanWidgetSplashActivity.this,CleanNoGarbageAnimActivity.class);
                    mIntent.putExtra("clean_comefrom", "clean_comefrom_widget");
                    mIntent.putExtra("clean_content", "clean_content_memoryClean");
                    mIntent.putExtra("clean_action", "startCleanMemory");
                    mIntent.putExtra("garbageSize", 0);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);

                } else {
                    DalbeRenRouter.noNetActivity(CleanWidgetSplashActivity.this, "clean_content_memoryClean", "clean_comefrom_widget", 0, 0, null);
                }
            } else {
                // The timestamp is refreshed here, so a second widget tap within 60 s takes the
                // branch above instead of starting another clean.
                PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                long memSize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 300
                        * 1024 * 1024);
                Intent mIntent = new Intent();
                mIntent.setClassName(CleanAppApplication.packageName, CleaningGarbageActivity.class.getName());
                mIntent.putExtra("clean_comefrom", "clean_comefrom_widget");
                mIntent.putExtra("clean_content", "clean_content_memoryClean");
                mIntent.putExtra("clean_action", "startCleanMemory");
                mIntent.putExtra("garbageSize", memSize);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
            }

            // Applies to both results of the 60-second check: the same slide animation and a
            // finish 400 ms later.
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CleanWidgetSplashActivity.this.finish();
                }
            }, 400);

        }

    }


}
