/*
 * Shows a full-screen page over the lock screen with memory, junk-size and battery readouts, the
 * date, an ad carousel and shortcuts into the cleaning, memory-boost and antivirus screens. A
 * background loop started in initData, plus the work kicked off in onResume and battery events
 * from EventBus, gathers the values off the UI thread and posts them as Messages to
 * LockScreenHandler. doHandlerMsg then applies them to the views found in initView. The first
 * screen-on onResume asks AdManager for the "clean_spcp_ad" slot, and its AdCallback methods cache
 * the returned ads and page them into the ViewPager one at a time. The static configBean and
 * headFunctionEntrance carry the launch settings from start() into the relaunch helpers
 * startNormalFlag and startReturn.
 */
package com.eldatix.clean.lockScreen.activity;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.commonutils.FastBlur;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.adclosedcyclehelper.CleanFragmentPagerAdapter;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.entity.CleanTaskConfigInfo;
import com.eldatix.clean.lockScreen.view.CleanDoubleWaveViewNew;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import app.util.AppUtil;
import com.eldatix.clean.util.CleanBackStartUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import app.util.CleanNotifyHelper;
import app.util.FixedDurationScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.LunarCalendar;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NoScrollViewPager;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.Utils;
import com.eldatix.clean.lockScreen.view.cleanswipback.SwipeBackHelper;
import com.eldatix.toutiao.R;

import app.main.analytics.sdk.core.LockScreenStatistics;
import clean.report.CleanReporter;
import clean.report.CleanReportCodes;
import lib.ad.core.AdCallback;
import lib.ad.core.AdManager;
import com.eldatix.clean.manager.BackActivityManager;
import app.clean.action.DalbeRenRouter;
import app.util.BatteryStatusUtil;
import app.stats.EventReporter;
import app.antivirus.control.AntivirusController;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own AdCallback, so the ad results for the request made in onResume come back to the
 * callback methods at the bottom of this class. It also acts as the click listener for the
 * shortcut tiles and the settings icon.
 */
public class LockScreenAdActivity extends BaseFragmentActivity implements View.OnClickListener, AdCallback {

    /**
     * Message codes that doHandlerMsg switches on; MSG_BATTERY carries level in arg1 and minutes
     * in arg2, MSG_MEMORY the percentage in arg1, MSG_GARBAGE a two-element String array in obj
     * and MSG_TOP_TIME a String in obj.
     */
    public static final int MSG_BATTERY = 2;
    public static final int MSG_TOP_TIME = 3;
    public static final int MSG_MEMORY = 4;
    public static final int MSG_GARBAGE = 6;
    public static final int MSG_STOP_WAVE = 8;
    public static final int MSG_START_WAVE = 9;
    public static final int MSG_REPORT_SHOW = 18;

    public NoScrollViewPager viewPager;
    public View bottomLayout;
    public FragmentManager fragmentManager;
    public CleanFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * resumed gates both the periodic refresh loop and the delayed show report; adRequested makes
     * only the first screen-on resume request ads, and later resumes page through the cache with
     * nextAd. adRequested is cleared in initView.
     */
    public boolean resumed = false , adRequested= false;
    public boolean preventFinish;
    /**
     * Ad lists from the AdCallback results; the first ad of each list is shown at once and
     * removed, and nextAd consumes the rest in order.
     */
    public List<NativeResponse> baiduAds;//百度广告
    public List<NativeUnifiedADData> gdtAds;//广点通自渲染
    public AdConfigBaseInfo adConfig;//广告配置信息
    public List<TTNativeAd> toutiaoAds;//头条自渲染
    public List<TTNativeExpressAd>  toutiaoTemplateAds;//头条模板渲染
    public ImageView settingIcon;
    public PopupWindow settingPopup;
    public View popupView;
    /**
     * Static, so startNormalFlag and startReturn can reuse the value from the last launch when
     * they build a new Intent.
     */
    public static boolean headFunctionEntrance;//是否从头部功能栏进入的
    public boolean showHeadFunction = false;//头部功能栏是否显示

    /**
     * Paired wave colors passed to setWaveColor1 and setWaveColor2; doHandlerMsg picks a low, mid
     * or high pair by memory percentage or junk size, and the cleaned pair when a recent clean is
     * recorded.
     */
    public int memoryLowColor1 = -1288520325;
    public int memoryLowColor2 = 1295170939;
    public int memoryMidColor1 = -1275094784;
    public int memoryMidColor2 = 1308596480;
    public int memoryHighColor1 = -1275118800;
    public int memoryHighColor2 = 1308572464;
    public int cleanedColor1 = -1277634344;
    public int cleanedColor2 = 1306056920;

    //手机加速
    public CleanDoubleWaveViewNew speedWaveView;
    public TextView memoryNumView;
    //垃圾清理
    public CleanDoubleWaveViewNew garbageWaveView;
    public TextView garbageNumView;
    public TextView garbageUnitView;
    public ImageView garbageIconView;

    //电量信息
    public IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    public TextView batteryNumView;
    public ProgressBar batteryBar;
    public TextView chargeTimeView;

    //顶部时间显示
    public TextView topTimeView;

    /**
     * Static launch config read by the swipe-to-finish path, the click handlers, initData's
     * preloads and the relaunch helpers; initView overwrites it only when the Intent carries a
     * non-null "param_config".
     */
    public static CleanTaskConfigInfo.ConfigListBean configBean;


    /**
     * True between onResume and onStop; MSG_STOP_WAVE stops the wave animations only while this is
     * false.
     */
    public boolean visible = false;

    //触摸返回
    public SwipeBackHelper swipeBackHelper;
    /**
     * Created in initView; the sender methods skip posting while it is null, so nothing is queued
     * before initView runs.
     */
    public LockScreenHandler messageHandler;
    public SuperChargeShimmerLayout shimmerLayout;

    /**
     * Holds the activity weakly so queued or delayed messages, such as the one-second
     * MSG_REPORT_SHOW, do not keep a finished activity reachable.
     */
    public static class LockScreenHandler extends Handler {
        public WeakReference<LockScreenAdActivity> activityRef;

        public LockScreenHandler(LockScreenAdActivity activity) {
            activityRef = new WeakReference<LockScreenAdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message silently once the activity has been collected.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Runs on the handler's thread and is the only place the readout views are changed; the
     * senders compute values elsewhere and only pass them in Message fields.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_START_WAVE:
                if (speedWaveView != null && garbageWaveView != null) {
                    speedWaveView.startWaveAnimator();
                    garbageWaveView.startWaveAnimator();
                    speedWaveView.postInvalidate();
                    garbageWaveView.postInvalidate();
                }
                break;
            case MSG_STOP_WAVE:
                // A stop request that arrives after the page became visible again is ignored, so
                // the waves keep animating.
                if (!visible) {
                    if (speedWaveView != null && garbageWaveView != null) {
                        speedWaveView.stopWaveAnimator();
                        garbageWaveView.stopWaveAnimator();
                    }
                }
                break;
            case MSG_REPORT_SHOW:
                // Posted from onResume with a one-second delay, so a page that is paused or
                // finishing within that second is not counted as shown.
                if (resumed && !isFinishing()) {//show产生之后如果不在resume状态则不上报
                    HttpClientController.reportCustomBehavior(LockScreenAdActivity.class.getName(), "");
                    LockScreenStatistics.onLockScreenStart(this);
                    EventReporter.onEvent(EventReporter.LOCK_SCREEN_SHOW);
                    if (showHeadFunction) {
                        SCEntryReportUtils.reportShow("手机加速", "锁屏入口");
                        SCEntryReportUtils.reportShow("垃圾清理", "锁屏入口");
                        SCEntryReportUtils.reportShow("手机杀毒", "锁屏入口");
                    }
                }
                break;
            case MSG_GARBAGE: {
                // Returns rather than breaks, leaving the wave untouched when the views were not
                // found.
                if (garbageNumView == null || garbageUnitView == null) return;
                garbageWaveView.startWaveAnimator();//如果进入界面没有启动动画，这里也保证动画启动
                //一小时内清理过则显示已清理
                long lastCleanTime = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
                boolean isCleaned = (System.currentTimeMillis() - lastCleanTime) < 3600000;
                if (isCleaned) {//显示已清理
                    garbageNumView.setVisibility(View.GONE);
                    garbageUnitView.setVisibility(View.GONE);
                    garbageIconView.setVisibility(View.VISIBLE);

                    garbageWaveView.setWaveColor1(cleanedColor1);
                    garbageWaveView.setWaveColor2(cleanedColor2);

                    garbageWaveView.setValue(40);//设置40大小的波纹高度
                } else {
                    // Expects the {number, unit} pair built by sendGarbageSize; any other shape
                    // leaves the views as they were.
                    String[] texts = (String[]) msg.obj;
                    if (texts == null || texts.length != 2) return;
                    garbageIconView.setVisibility(View.GONE);
                    garbageNumView.setVisibility(View.VISIBLE);
                    garbageUnitView.setVisibility(View.VISIBLE);
                    garbageNumView.setText(texts[0]);
                    garbageUnitView.setText(texts[1]);
                    //波纹设置
                    if ((garbageSize >> 20) <= 600) {
                        garbageWaveView.setValue(70);//设置70大小的波纹高度
                        garbageWaveView.setWaveColor1(memoryMidColor1);
                        garbageWaveView.setWaveColor2(memoryMidColor2);
                    } else {
                        garbageWaveView.setValue(85);//设置85大小的波纹高度
                        garbageWaveView.setWaveColor1(memoryHighColor1);
                        garbageWaveView.setWaveColor2(memoryHighColor2);
                    }
                }
                break;
            }
            case MSG_MEMORY: {
                if (speedWaveView != null) {
                    speedWaveView.startWaveAnimator();//如果进入界面没有启动动画，这里也保证动画启动
                    // The percentage doubles as the wave height, so 65% memory use draws a height
                    // of 65 in the mid colors.
                    speedWaveView.setValue(msg.arg1);
                    memoryNumView.setText(msg.arg1 + "%");
                    // Below 60 uses the low pair, 60 to 79 the mid pair, 80 and above the high
                    // pair.
                    if (msg.arg1 < 60) {
                        speedWaveView.setWaveColor1(memoryLowColor1);
                        speedWaveView.setWaveColor2(memoryLowColor2);
                    } else if (msg.arg1 < 80) {
                        speedWaveView.setWaveColor1(memoryMidColor1);
                        speedWaveView.setWaveColor2(memoryMidColor2);
                    } else {
                        speedWaveView.setWaveColor1(memoryHighColor1);
                        speedWaveView.setWaveColor2(memoryHighColor2);
                    }
                }
                break;
            }
            case MSG_TOP_TIME:
                if (topTimeView != null) {
                    topTimeView.setText((String) msg.obj);
                }
                break;
            case MSG_BATTERY: {
                if (batteryNumView == null || chargeTimeView == null || batteryBar == null) return;
                int level = msg.arg1;
                int hour = msg.arg2;
                batteryNumView.setText(level + "%");
                // hour is the minute estimate from the sender; 0 means the computed remaining
                // amount rounded down to zero, shown as fully charged.
                if (hour == 0) {
                    chargeTimeView.setText("已充满");
                } else {
                    String text = getResources().getString(R.string.lock_screen_electricity_description2);
                    // The text prefix depends on the charging state from BatteryStatusUtil; the
                    // minute figure itself is the same formula either way.
                    if (BatteryStatusUtil.getChargeStatusCharging()) {
                        text = getResources().getString(R.string.lock_screen_electricity_description);
                    }
                    // Minutes over 60 are split into hours and minutes: 125 gives 2 and 5; exactly
                    // 60 stays in the minutes-only branch.
                    if (hour > 60) {
                        chargeTimeView.setText(text + (hour / 60) + "小时" + (hour % 60) + "分钟");
                    } else {
                        chargeTimeView.setText(text + hour + "分钟");
                    }
                }
                batteryBar.setProgress(level);
                batteryBar.setMax(100);
                break;
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // From API 19 the swipe helper sees every touch before normal dispatch, so a swipe can
        // close the page even when it starts on a child view.
        if (Build.VERSION.SDK_INT >= 19) {
            if (swipeBackHelper != null) {
                swipeBackHelper.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public int getContentViewId() {
        // Below API 27 the window flags keep the page above and past the keyguard; from 27
        // initView calls setShowWhenLocked instead. Both paths are skipped when phoneBrand equals
        // the brand string checked here.
        if (!"vivo".equals(CleanAppApplication.phoneBrand) && Build.VERSION.SDK_INT < 27) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_lock_screen_ad;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    public static CleanTaskConfigInfo.ConfigListBean getConfigBean() {
        return configBean;
    }


    /**
     * Launches from the application context through CleanBackStartUtil rather than a plain
     * startActivity; the Intent carries the entrance flag and the config that initView reads back.
     */
    public static void start(boolean isHeadFunction, CleanTaskConfigInfo.ConfigListBean configInfo) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanPowerUtil  打开页面 thread name = " + Thread.currentThread().getName());
        Context context = CleanAppApplication.getInstance();

        Intent intent = new Intent(context, LockScreenAdActivity.class);
        intent.putExtra("clean_action", "return_home");
        intent.putExtra("head_function_entrance", isHeadFunction);
        intent.putExtra("param_config", configInfo);

        CleanBackStartUtil.getInstance().startActivityInBackground(CleanAppApplication.getInstance(), intent, true);
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-initView-290-- ");
        // Clears other activities before this page builds, so it is the only one of the app left
        // in the stack.
        AppManager.finishOneActivityClass();
        new BackActivityManager().finishBackActivityClass();
        AppManager.getAppManager().finishWithOutActivity(LockScreenAdActivity.class);
        if (!"vivo".equals(CleanAppApplication.phoneBrand) && Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Defaults to true, so an Intent that has extras but no "head_function_entrance" still
            // shows the function row.
            showHeadFunction = getIntent().getExtras().getBoolean("head_function_entrance", true);
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-initView-1101-" + showHeadFunction);
            headFunctionEntrance = showHeadFunction;
            Serializable paramConfig = getIntent().getExtras().getSerializable("param_config");
            if (paramConfig != null) {
                configBean = (CleanTaskConfigInfo.ConfigListBean) paramConfig;
            }

            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-initView - configInfo " + configBean);

        }
        // The flag defaults to true, so the event is reported on the first show only and the flag
        // is then stored as false.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_sp_newusernews_show", true)) {
            PrefsCleanUtil.getInstance().putBoolean("clean_sp_newusernews_show", false);
            EventReporter.onEvent("clean_sp_newusernews_show");
        }
        adRequested = false ;
        // The handler must exist before any sender runs; the refresh loop and onResume both send
        // through it.
        messageHandler = new LockScreenHandler(this);
        // Registering here pairs with the unregister in onDestroy; battery events arrive in
        // onEventBackgroundThread.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        bottomLayout = findViewById(R.id.ll_bottom_scroll);
        if (Build.VERSION.SDK_INT >= 19) {
            // Swipe-back is only set up from API 19, matching the checks in dispatchTouchEvent,
            // onTouchEvent and onKeyDown.
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.setWindowBackgroundColor(getResources().getColor(R.color.transparanet));
            swipeBackHelper.setScrollView(bottomLayout);
            swipeBackHelper.setActionListener(new SwipeBackHelper.ActionListener() {
                @Override
                public void actionEndFinish(int dx) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-finish-1101-");
                    // When the config asks for an ad on slide unlock, an event for the
                    // "clean_sp_kp_ad" slot is posted before the page closes.
                    if (null != getConfigBean() && getConfigBean().getShowAdsOfSlideLock() == 1) {
                        EventBus.getDefault().post(new CleanCommonAdEvent("clean_sp_kp_ad"));
                    }
                    // Sends the user to the launcher and finishes, so a swipe lands on the home
                    // screen rather than any activity behind this one.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.animation_stay, 0);
                }

            });
        }
        ImageView iv_all_bg = (ImageView) findViewById(R.id.iv_all_bg);
        // Blurs the system wallpaper and darkens it for the background; any failure along the way
        // falls back to a flat grey color.
        try {
            Drawable drawable = WallpaperManager.getInstance(LockScreenAdActivity.this).getDrawable();
            Bitmap wallpaperBitmap = AppUtil.drawableToBitamp(drawable);
            Bitmap blurBitmap = FastBlur.fastBlur(wallpaperBitmap, 10, 20, false);
            Bitmap finalBitmap = AppUtil.setBlackApha(CleanAppApplication.getInstance(), blurBitmap, 0x33000000);
            iv_all_bg.setImageBitmap(finalBitmap);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-initView-312- ", e);
            iv_all_bg.setBackgroundColor(0xff666666);
        }
        // Registered here and unregistered in onDestroy; it closes the page when the Home or
        // Recents key is pressed.
        homeWatchReceiver = new HomeWatchReceiver();
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatchReceiver, homeFilter);

        batteryNumView = (TextView) findViewById(R.id.tv_battery_num);
        chargeTimeView = (TextView) findViewById(R.id.tv_battery_charge_time);
        batteryBar = (ProgressBar) findViewById(R.id.pb_battery_bar);
        topTimeView = (TextView) findViewById(R.id.tv_top_time);

        // The row of three shortcut tiles is shown only for head-function launches; the refresh
        // code also skips memory and junk updates when it is hidden.
        View headFunctionLayout = findViewById(R.id.lockscreen_head_function_show_layout);
        if (showHeadFunction) {
            headFunctionLayout.setVisibility(View.VISIBLE);
        } else {
            headFunctionLayout.setVisibility(View.GONE);
        }

        //add listeners
        View speedFastOperate = findViewById(R.id.rl_speed_fast);
        View garbageCleanOperate = findViewById(R.id.rl_garbage_clean);
        View gameSpeedOperate = findViewById(R.id.rl_game_speed);
        speedFastOperate.setOnClickListener(this);
        garbageCleanOperate.setOnClickListener(this);
        gameSpeedOperate.setOnClickListener(this);


        //手机加速初始化
        speedWaveView = (CleanDoubleWaveViewNew) findViewById(R.id.cf_speed_fast);
        speedWaveView.setWaveColor1(memoryMidColor1);
        speedWaveView.setWaveColor2(memoryMidColor2);
        memoryNumView = (TextView) findViewById(R.id.tv_memory_num);

        //垃圾清理初始化
        garbageWaveView = (CleanDoubleWaveViewNew) findViewById(R.id.cf_garbage_clean);
        // Starts with the cleaned colors until the first MSG_GARBAGE decides between the cleaned
        // and numeric displays.
        garbageWaveView.setWaveColor1(cleanedColor1);
        garbageWaveView.setWaveColor2(cleanedColor2);
        garbageWaveView.setmDefaultSize((int) getResources().getDimension(R.dimen.clean_lockscreen_wave_height));
        garbageNumView = (TextView) findViewById(R.id.tv_garbage_num);
        garbageUnitView = (TextView) findViewById(R.id.tv_garbage_unit);
        garbageIconView = (ImageView) findViewById(R.id.iv_garbage_icon);

        settingIcon = (ImageView) findViewById(R.id.iv_lockscreen_setting);
        settingIcon.setOnClickListener(this);

        //底部卡片初始化
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        // The fragments list is created fresh and handed to the adapter, and addAdFragment uses
        // its size to pick the page to show.
        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // Replaces ViewPager's private scroller by reflection so page changes take 1000 ms; on
        // failure the trace is printed and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");//通过反射拿到该控件的 mScroller 属性
            field.setAccessible(true);//因为是私有属性 所以要设置可访问
            FixedDurationScroller scroller = new FixedDurationScroller(this, new AccelerateInterpolator());//实例化自定义的 Scroller 并且传入插值器
            scroller.setmDuration(1000);//设置时长为1000
            field.set(viewPager, scroller);//替换成我们自己的 mScroller 属性
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on later screen-on resumes to show one more cached ad. It takes the first remaining
     * entry from gdtAds, else toutiaoAds, else toutiaoTemplateAds, and removes it so the next call
     * moves on. It shows at most one ad per call and does nothing when all lists are empty or
     * null.
     */
    public void nextAd() {
        {
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-nextAd-327-");
            if (null != gdtAds) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---onResume ---- 301 --广点通 剩下广告  " + gdtAds.size());
            }
            if (null != toutiaoAds) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---onResume ---- 301 --头条 剩下广告  " + toutiaoAds.size());
            }
            if (null != toutiaoTemplateAds) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---onResume ---- 301 --头条模板 剩下广告  " + toutiaoTemplateAds.size());
            }

            if (null != gdtAds && gdtAds.size() > 0) {
                addAdFragment(gdtAds.get(0), adConfig.getDetail());
                gdtAds.remove(0);
            } else if (null != toutiaoAds && toutiaoAds.size() > 0) {
                addAdFragment(toutiaoAds.get(0), adConfig.getDetail());
                toutiaoAds.remove(0);
            } else if (null != toutiaoTemplateAds && toutiaoTemplateAds.size() > 0) {
                addAdFragment(toutiaoTemplateAds.get(0), adConfig.getDetail());
                toutiaoTemplateAds.remove(0);
            }
        }
    }

    /**
     * Appends a new ad page and scrolls to the index fragments.size() - 1, which is the new page
     * when the adapter adds fragments to that same list.
     */
    private void addAdFragment(Object ad, AdConfigBaseInfo.DetailBean adConfig) {
        LockScreenAdFragment adFragment = LockScreenAdFragment.newInstance(ad, adConfig);
        pagerAdapter.addFragment(adFragment);
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

    /**
     * Runs on a worker thread until the activity is finishing. It refreshes readouts once a second
     * while resumed and sleeps 60 seconds otherwise, so a return from pause can take up to a
     * minute to restart the loop; onResume sends one refresh of its own to cover that gap.
     */
    private void startPeriodicUpdates() {
        ThreadTaskUtil.executeNormalTask("-LockScreenAdActivity-getTimeNow-595-- ", new Runnable() {
            @Override
            public void run() {
                while (!(isFinishing())) {
                    if (resumed) {
                        if (showHeadFunction) {
                            sendMemoryPercent();
                            sendGarbageSize();
                        }
                        sendBatteryStatus();
                        buildTopTimeText();
                        SystemClock.sleep(1000);
                    } else {
                        SystemClock.sleep(1000 * 60);
                    }
                }
            }
        });
    }

    /**
     * Runs off the UI thread; only the computed percentage crosses to the handler in arg1.
     */
    private void sendMemoryPercent() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = MSG_MEMORY;
            int per = AppUtil.getMemoryPer();
            msg.arg1 = per;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the date text here so doHandlerMsg only has to set it.
     */
    private void buildTopTimeText() {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            msg.what = MSG_TOP_TIME;
            msg.obj = formatTopTimeText();
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Last junk size in bytes, shared by sendGarbageSize, the wave-height choice in doHandlerMsg
     * and the Intents built in openGarbageClean and openMemoryClean.
     */
    public long garbageSize;

    private void sendGarbageSize() {
        if (messageHandler != null) {
            long garbage = CleanGarbageBackScanUtil.getInstance().getTotalSize();
            // A scanned total of 10 bytes or less is treated as no result, and the size from
            // getFakeGarbageSize is shown instead.
            if (garbage > 10l) {
                garbageSize = garbage;
                String[] texts = AppUtil.formetSizeThreeNumberWithUnit(garbage);
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_GARBAGE;
                msg.obj = texts;
                messageHandler.sendMessage(msg);
            } else {
                garbageSize = CleanGarbageBackScanUtil.getInstance().getFakeGarbageSize();
                String[] texts = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                // With the log switch on, the unit text gets an "R" suffix, which marks readouts
                // from this branch.
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    texts[1] = texts[1] + "R";
                }
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_GARBAGE;
                msg.obj = texts;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Relaunches with a plain startActivity, reusing the static config and entrance flag from the
     * last launch.
     */
    public static void startNormalFlag(Context context) {
        Logger.i(Logger.TAG, "CleanAd", LockScreenAdActivity.class.getName() + " startReturn");

        Intent intent = new Intent(context, LockScreenAdActivity.class);
        intent.putExtra("param_config", configBean);
        intent.putExtra("head_function_entrance", headFunctionEntrance);
        context.startActivity(intent);
    }

    /**
     * Same Intent contents as startNormalFlag, but started through
     * CleanBackStartUtil.startWithTask.
     */
    public static void startReturn(Context context) {
        Logger.i(Logger.TAG, "CleanAd", LockScreenAdActivity.class.getName() + " startReturn");

        Intent intent = new Intent(context, LockScreenAdActivity.class);
        intent.putExtra("head_function_entrance", headFunctionEntrance);
        intent.putExtra("param_config", configBean);
        CleanBackStartUtil.getInstance().startWithTask(intent, true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onNewIntent-251-");

    }

    @Override
    public void onPause() {
        // Clearing resumed before super lets the refresh loop fall back to its 60-second sleep and
        // stops the pending show report from counting.
        resumed = false;
        super.onPause();
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onPause-327-");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (swipeBackHelper != null) {
                swipeBackHelper.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets both flags before super so the loop, the wave stop check and the delayed report see the
     * page as active.
     */
    @Override
    public void onResume() {
        visible = true;
        resumed = true;
        super.onResume();
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onResume-446-- ");
        // One immediate refresh on a worker thread, so readouts update without waiting for the
        // loop's next pass.
        ThreadTaskUtil.executeNormalTask("-LockScreenAdActivity-onResume-455-- ", new Runnable() {
            @Override
            public void run() {
                if (showHeadFunction) {
                    sendMemoryPercent();
                    sendGarbageSize();
                }
                sendBatteryStatus();
                buildTopTimeText();

            }
        });
        // Removing any pending report first means fast pause and resume cycles still report once,
        // one second after the last resume.
        if (messageHandler != null) {//延迟1s上报展示
            if (AppUtil.checkScreenOn()) {
                messageHandler.removeMessages(MSG_REPORT_SHOW);
                messageHandler.sendEmptyMessageDelayed(MSG_REPORT_SHOW, 1000);
            }
        }
        // Ads are requested or advanced only while the screen is on; the first such resume makes
        // the request and later ones page through the cache.
        if(AppUtil.checkScreenOn()) {
            if (!adRequested) {
                adRequested = true;
                AdManager.getInstance().isShowAd("clean_spcp_ad", this);
            } else {
                nextAd();
            }
        }

    }


    /**
     * Both flags go false, so a queued MSG_STOP_WAVE will now stop the waves.
     */
    @Override
    public void onStop() {
        resumed = false;
        visible = false;
        super.onStop();
    }

    public HomeWatchReceiver homeWatchReceiver;

    /**
     * Listens for the close-system-dialogs broadcast and finishes the page when its reason is the
     * Home key or the recent-apps key; other reasons and a missing reason are ignored.
     */
    public class HomeWatchReceiver extends BroadcastReceiver {

        public final String SYSTEM_DIALOG_REASON_KEY = "reason";
        public final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        public final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // home
                        finish();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 最近任务键
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Every tile builds the same splash Intent. If the config asks for an ad on function clicks,
     * the stored "clean_sp_clickfunction_show_kp" config has a non-zero resource and
     * checkShowTimes passes, the splash screen opens with a clean_lock_type of 2, 4 or 6.
     * Otherwise the matching feature screen opens directly.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("clean_enter_type", 5);
        intent.putExtra("param_config", configBean);

        // Read on every click, including the settings icon, which does not use it.
        AdConfigBaseInfo adInfo =  PrefsCleanUtil.getInstance().getObject("clean_sp_clickfunction_show_kp", AdConfigBaseInfo.class);
        switch (v.getId()) {
            case R.id.iv_lockscreen_setting:
                EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_SETTING_CLICK);
                showSettingPopup(settingIcon);
                break;
            case R.id.rl_speed_fast:
                SCEntryReportUtils.reportClick("手机加速", "锁屏入口");
                // Any null in the chain, or a resource of 0, skips the splash screen and goes
                // straight to memory clean.
                if (configBean != null && configBean.isShowAdsOfClickFunction()&& adInfo !=null && adInfo.getDetail() !=null && adInfo.getDetail() !=null && adInfo.getDetail().getResource() !=0) {
                    if (AdManager.getInstance().checkShowTimes(adInfo, null)) {
                        intent.putExtra("clean_lock_type", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-acceleration-1-- ");
                        startActivity(intent);
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-acceleration-2-- ");
                        openMemoryClean();

                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-acceleration-3-- ");
                    openMemoryClean();

                }
                break;
            case R.id.rl_garbage_clean:
                SCEntryReportUtils.reportClick("垃圾清理", "锁屏入口");
                if (configBean != null && configBean.isShowAdsOfClickFunction()&& adInfo !=null && adInfo.getDetail() !=null &&  adInfo.getDetail() !=null && adInfo.getDetail().getResource() !=0) {
                    if (AdManager.getInstance().checkShowTimes(adInfo, null)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-garbage-1-- ");
                        intent.putExtra("clean_lock_type", 4);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-garbage-2-- ");
                        openGarbageClean();
                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-garbage-3-- ");
                    openGarbageClean();
                }
                break;
            case R.id.rl_game_speed:
                SCEntryReportUtils.reportClick("手机杀毒", "锁屏入口");
                if (configBean != null && configBean.isShowAdsOfClickFunction() && adInfo !=null && adInfo.getDetail() !=null && adInfo.getDetail() !=null && adInfo.getDetail().getResource() !=0) {
                    if (AdManager.getInstance().checkShowTimes(adInfo, null)) {
                        intent.putExtra("clean_lock_type", 6);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-antivirus-1-- ");
                        startActivity(intent);
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-antivirus-2-- ");
                        openAntivirus();

                    }
                } else {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-antivirus-3-- ");
                    openAntivirus();

                }
                break;
        }
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * From API 21 the level comes from BatteryManager; below that, from the sticky
     * ACTION_BATTERY_CHANGED Intent returned by registerReceiver with a null receiver. Both paths
     * compute the same minute estimate and post MSG_BATTERY.
     */
    private void sendBatteryStatus() {
        if (messageHandler != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
                if (bm != null) {
                    int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    int capacity = AppUtil.getBatteryCapacity();
                    // Remaining capacity divided by 15 gives the minute figure: a capacity of 3000
                    // at 40% gives (3000 - 1200) / 15 = 120, shown as 2 hours 0 minutes; at 100%
                    // it is 0, shown as fully charged.
                    int hour = (capacity - capacity * batLevel / 100) / 15;
                    Message msg = messageHandler.obtainMessage();
                    msg.what = MSG_BATTERY;
                    msg.arg1 = batLevel;
                    msg.arg2 = hour;
                    messageHandler.sendMessage(msg);
                }
            } else {//低于5.0通过电量粘性广播获取
                Intent batteryStatus = registerReceiver(null, batteryFilter);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Scales the raw level to a percentage when the broadcast uses another scale:
                // level 150 on scale 200 gives 75; a scale of 0 or 100 leaves the level as is.
                if (scale != 0 && scale != 100) level = level * 100 / scale;
                int capacity = AppUtil.getBatteryCapacity();
                int hour = (capacity - capacity * level / 100) / 15;
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_BATTERY;
                msg.arg1 = level;
                msg.arg2 = hour;
                messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Joins month/day, the weekday from TimeUtil and the lunar date from LunarCalendar into one
     * line.
     */
    private String formatTopTimeText() {

        Calendar nowDate = Calendar.getInstance();
        nowDate.setFirstDayOfWeek(Calendar.MONDAY);
        String unionDateText;
        String dateText;
        String weekText;

        // Calendar months start at 0, so March 5 formats as "3/5".
        dateText = (nowDate.get(Calendar.MONTH) + 1) + "/" + nowDate.get(Calendar.DAY_OF_MONTH);
        weekText = " 周" + TimeUtil.getCurrentWeekstring();
        unionDateText = dateText + weekText;
        LunarCalendar lunarCalendar = new LunarCalendar(nowDate);
        unionDateText += " 农历" + lunarCalendar.toString();

        return unionDateText;
    }

    /**
     * Shows the lock-screen setting popup under the settings icon; its two buttons write opposite
     * values to "clean_setting_auto_charge_state" and close it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showSettingPopup(View moreImg) {
        // The content view is inflated once and reused, while a new PopupWindow is built on every
        // click.
        if (popupView == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_lock_screen_setting, null);
        }
        settingPopup = new PopupWindow(this);
        settingPopup.setContentView(popupView);
        settingPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPopup.setOutsideTouchable(true);
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        settingPopup.setFocusable(true);
        int popupwidth = (int) Utils.dp2px(this.getResources(), 235);
        int offsetTop = 0;
        int[] mLocations = new int[2];
        moreImg.getLocationOnScreen(mLocations);
        // x places the popup's 235dp width with a 10dp gap from the screen's right edge; y is the
        // icon's top on screen plus its measured height, just below it.
        settingPopup.showAtLocation(moreImg, Gravity.START | Gravity.TOP, CleanAppApplication.getMetrics().widthPixels - popupwidth - (int) Utils.dp2px(this.getResources(), 10), (offsetTop + mLocations[1] + moreImg.getMeasuredHeight()));
        popupView.findViewById(R.id.tv_popwindow_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The sure button stores false and the cancel button stores true for the same key.
                PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", false);
                settingPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupView.findViewById(R.id.tv_popwindow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", true);
                settingPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Undoes the EventBus and receiver registrations from initView; the refresh loop ends on its
     * own once isFinishing turns true.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (shimmerLayout != null) shimmerLayout.stopShimmerAnimation();
        if (null != homeWatchReceiver)
            unregisterReceiver(homeWatchReceiver);
        super.onDestroy();
    }

    /**
     * Runs on an EventBus background thread for "battery_change" events and feeds the same
     * MSG_BATTERY path as sendBatteryStatus. Events that arrive before initView created the
     * handler, or that carry no Intent, are dropped.
     */
    public void onEventBackgroundThread(CleanEventBusEntity event){

        if(messageHandler==null){
            return;
        }

        if(event!=null) {
            if ("battery_change".equals(event.getKey())) {
                if (null == event.getIntent()) {
                    return;
                }
                Intent intent = event.getIntent();
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-onEventBackgroundThread-506--   level__"+level+"  status__"+status+
                        "  health__"+health+"  present__"+present+ "  scale__"+scale+"  plugged__"+plugged+"  voltage__"+voltage+"  temperature__"+temperature+
                        " technology__"+technology);
                // Same percentage scaling as the pre-API-21 branch of sendBatteryStatus.
                if (scale != 0 && scale != 100)
                    level = level * 100 / scale;
                int capacity = AppUtil.getBatteryCapacity();
                int hour = (capacity - capacity * level / 100) / 15;
                Message msg = messageHandler.obtainMessage();
                msg.what = MSG_BATTERY;
                msg.arg1 = level;
                msg.arg2 = hour;
                messageHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Stores the show time and bumps three show counters on a worker thread, preloads the ad slots
     * the config enables, then starts the refresh loop; the loop needs messageHandler, which
     * initView has already created.
     */
    @Override
    public void initData() {
        //记录锁屏展示时间和次数
        ThreadTaskUtil.executeNormalTask("lock screen save data", new Runnable() {
            @Override
            public void run() {
                // Each key has the literal suffix 3 appended; each counter reads its current
                // value, defaulting to 0, and writes it back plus one.
                PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_lock_screen_last_show" + 3, System.currentTimeMillis());
                PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times" + 3, PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times" + 3, 0) + 1);
                PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times_hour" + 3, PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times_hour" + 3, 0) + 1);
                PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times_total" + 3, PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times_total" + 3, 0) + 1);
                //开启预加载

                if (null != getConfigBean()) {
                    if (getConfigBean().isShowAdsOfSlideLockOpen()) {
                        AdManager.getInstance().preloadBaseConfig("clean_sp_kp_ad");
                    }
                    if (getConfigBean().isShowAdsOfClickFunction()) {
                        AdManager.getInstance().preloadConfig("clean_sp_clickfunction_show_kp");
                    }
                }


            }
        });
        // Reset to 0 each time the page is built.
        CleanAppBroadcastReceiver.lockScreenPendingTime = 0l;
        startPeriodicUpdates();//开始周期触发
    }

    /**
     * A clean stored within the last 60 seconds shows the already-cleaned screen when there is a
     * network and the finish-news switch is on, or the no-network screen otherwise. An older or
     * missing clean stores the current time and starts the cleaning screen.
     */
    private void openMemoryClean() {
        long memoryIsClean = PrefsCleanUtil.getInstance().getLong("memory_is_cleaned");
        if (System.currentTimeMillis() - memoryIsClean < 60000) {
            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-doLockScreenFinish 1-- ");
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MEMORY_CLEAN);
                long floatMemorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 0);
                Intent intent = new Intent(LockScreenAdActivity.this, CleanNoGarbageAnimActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("clean_action", "startCleanMemory");
                intent.putExtra("garbageSize", floatMemorySize);
                startActivity(intent);
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-doLockScreenFinish 2-- ");
                DalbeRenRouter.noNetActivity(LockScreenAdActivity.this, "clean_content_memoryClean", "clean_comefrom_lockscreen", 0, 0, null);
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity-doLockScreenFinish 3-- ");
            PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
            // Reuses garbageSize as the memory figure, defaulting to 300 MiB, so it also
            // overwrites the junk value the last refresh stored.
            garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024);
            Intent intent = new Intent(LockScreenAdActivity.this, CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen_ad");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", garbageSize);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
        // Clears the memory notification on every path through this method.
        NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);//清除通知栏内存加速的通知

        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_MEMORY_CLICK);
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_MEMORY_ENTER);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * A value stored in "clean_cleaned_in_half_minutes" less than a minute old shows the no-junk
     * screen with size 0; otherwise the scan-and-clean screen starts with the last junk size.
     */
    private void openGarbageClean() {
        long timeStamp = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        if ((System.currentTimeMillis() - timeStamp) < 1000 * 60) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - timeStamp));
            Intent intent = new Intent(LockScreenAdActivity.this, CleanNoGarbageAnimActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen_ad");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("byAutoScan", false);
            intent.putExtra("garbageSize", 0);
            startActivity(intent);
        } else {
            Intent intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);

            // When no refresh has set garbageSize yet, this fixed byte count is sent instead of 0.
            if (garbageSize == 0) garbageSize = 297467839L;
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen_ad");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            // Passes on the reportCode extra this page was started with, 0 when absent.
            intent.putExtra("reportCode",getIntent().getIntExtra("reportCode",0));
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
        NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);//清除通知栏垃圾清理的通知

        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_GARBAGE_CLICK);
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_GARBAGE_ENTER);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * Opens the antivirus upgrade screen when AntivirusController says it is needed, else the
     * virus screen; the events and the slide animation apply to both.
     */
    private void openAntivirus() {
        if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
            UpgradeAntivirusActivity.start(this,"clean_comefrom_lockscreen");
        } else {
            VirusActivity.entranceStart(LockScreenAdActivity.this, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "clean_comefrom_lockscreen_ad");
        }

        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_ANTIVIRUS_CLICK);
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_ANTIVIRUS_ENTER);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * Back never reaches super.onKeyDown: the result is true below API 19 and false from 19 on,
     * where swipe-back is set up.
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            return Build.VERSION.SDK_INT < 19;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }


    /**
     * Takes the result only when it is a success for the "clean_spcp_ad" slot with a detail, a
     * resource other than 1, a common switch and at least one ad. It then shows the first ad and
     * keeps the rest for nextAd.
     */
    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> ads, AdConfigBaseInfo adConfig) {
        if (success&& adConfig!=null&& adConfig.getDetail()!=null && adConfig.getDetail().getResource()!=1&& adConfig.getDetail().getCommonSwitch()!=null&&ads!=null&&ads.size()>0&& "clean_spcp_ad".equals(adConfig.getDetail().getAdsCode())) {
            toutiaoTemplateAds = ads;
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---TouTiaoTempAdRequest----794--  头条模板请求成功，广告条数  = " + toutiaoTemplateAds.size());
            this.adConfig = adConfig;
            addAdFragment(ads.get(0), adConfig.getDetail());
            // Removes by object rather than index, which drops the same first element that was
            // just shown.
            toutiaoTemplateAds.remove(ads.get(0));

        }
    }

    /**
     * Same acceptance rules as the template callback; the first native ad is shown and the rest
     * wait in toutiaoAds.
     */
    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> nativeAds, AdConfigBaseInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---ToutiaoAdRequest ---- 796 -- success = " + success);
        if (success && adConfig != null && adConfig.getDetail() != null && adConfig.getDetail().getResource() != 1&& adConfig.getDetail().getCommonSwitch()!=null&&nativeAds!=null&&nativeAds.size()>0&& "clean_spcp_ad".equals(adConfig.getDetail().getAdsCode())) {

            toutiaoAds = nativeAds;
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---ToutiaoAdRequest----773--  头条请求成功，广告条数 = " + toutiaoAds.size());
            this.adConfig = adConfig;
            addAdFragment(nativeAds.get(0), adConfig.getDetail());
            toutiaoAds.remove(nativeAds.get(0));
        }
    }

    /**
     * Only logs; Baidu results are neither stored nor shown.
     */
    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> nativeAds, AdConfigBaseInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---BaiduAdRequest ---- 742 -- success = " + success);
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> mediaViews, AdConfigBaseInfo adConfigBaseInfo) {

    }

    /**
     * Same acceptance rules as the other ad callbacks; the shown ad is removed so nextAd starts
     * from the second one.
     */
    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> nativeUnifiedADData, AdConfigBaseInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---GDTAdRequest ---- 766 -- success = " + success);
        if (success && adConfig != null && adConfig.getDetail() != null && adConfig.getDetail().getResource() != 1 && adConfig.getDetail().getCommonSwitch()!=null&&nativeUnifiedADData!=null&&nativeUnifiedADData.size()>0&& "clean_spcp_ad".equals(adConfig.getDetail().getAdsCode())) {
            gdtAds = nativeUnifiedADData;
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---GDTAdRequest----740-- 广点通请求成功，广告条数  = " + gdtAds.size());
            this.adConfig = adConfig;
            addAdFragment(nativeUnifiedADData.get(0), adConfig.getDetail());
            gdtAds.remove(nativeUnifiedADData.get(0));
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> mediaView, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void GDTSplashAdPreload(boolean success, SplashAD ad, AdConfigBaseInfo adConfig) {

    }

    /**
     * AdManager's answer to the isShowAd request made in onResume. When the slot may show, it
     * clears baiduAds, gdtAds and toutiaoAds, then asks AdManager to load ads only for resource
     * values 2, 4 or 10. The results return through the request callbacks above.
     */
    @Override
    public void IsADShow(boolean isShow, AdConfigBaseInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenAdActivity---IsADShow ---- 716 -- ");
        if (isShow) {
            if (adConfig != null && adConfig.getDetail() != null) {
                baiduAds = null;
                gdtAds = null;
                toutiaoAds = null;
                int resource = adConfig.getDetail().getResource();
                if (resource == 2 || resource == 4 || resource == 10) {
                    AdManager.getInstance().showAd(adConfig, this, null, LockScreenAdActivity.this);
                }
            }
        }
    }

    /**
     * The show and dismiss callbacks do nothing on this page.
     */
    @Override
    public void ADonFailedHideView(String tag, int resCode) {

    }

    @Override
    public void ADonDismissHideView(int adSourceType) {

    }

    @Override
    public void ADonSuccessShowView(String tag, int adSourceType, String viewStatus) {
    }

}
