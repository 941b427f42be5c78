/*
 * Shows a news feed over the lock screen, topped by a header with battery, date, memory and
 * garbage gauges and with shortcuts to memory cleaning, garbage cleaning and antivirus screens.
 * The launch helpers pass a scene type, a header flag and a config object through the intent;
 * initView reads them, builds the views and registers listeners, and initData then builds the
 * adapter, starts background work and requests the first news page. Worker threads (the EventBus
 * background handler, the time loop and onResume's one-off task) compute values and send
 * what/arg/obj messages to ActivityHandler, which passes them to doHandlerMsg to update the views.
 * News pages arrive through CpuAdListener, which appends data or steps pageIndex back on errors.
 * The static configInfo and lastHeadFunctionEntrance outlive each instance so later launches can
 * reuse them, and the volatile destroyed flag plus isFinishing end the background loop.
 */
package com.eldatix.clean.lockScreen.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.commonutils.FastBlur;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanVideoHotNewsActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.headlinenews.adapter.BaiduSdkNewsAdapter;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.entity.CleanTaskConfigInfo;
import com.eldatix.clean.lockScreen.view.CleanDoubleWaveViewNew;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import app.util.AppUtil;
import com.eldatix.clean.util.CleanBackStartUtil;
import com.eldatix.clean.util.CleanGarbageBackScanUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.AutoLoadAdView;
import com.eldatix.clean.view.Utils;
import com.eldatix.toutiao.R;

import lib.ad.core.model.AggAd;
import lib.ad.core.AdManager;
import app.antivirus.control.AntivirusController;
import com.eldatix.clean.manager.BackActivityManager;
import app.util.BatteryStatusUtil;
import app.util.CleanNotifyHelper;
import app.stats.EventReporter;
import app.clean.action.DalbeRenRouter;
import com.eldatix.clean.util.LunarCalendar;
import com.eldatix.clean.headlinenews.CpuAdManager;
import com.eldatix.clean.view.ChadLoadMoreView;
import com.eldatix.clean.lockScreen.view.cleanswipback.SwipeBackHelper;
import app.main.analytics.sdk.core.LockScreenStatistics;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the adapter's load-more listener and as the single click listener for the go-top icon,
 * the settings icon, the three header shortcuts and the two video icons.
 */
public class LockScreenBaiduNewsActivity extends BaseFragmentActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Message codes consumed by doHandlerMsg; a code not listed there falls into its default
     * branch and is ignored.
     */
    public static final int MSG_REFRESH_NEWS = 1;
    public static final int MSG_BATTERY = 2;
    public static final int MSG_TIME = 3;
    public static final int MSG_MEMORY = 4;
    public static final int MSG_GARBAGE = 6;
    public static final int MSG_PAUSE = 8;
    public static final int MSG_RESUME = 9;
    public static final int MSG_CHECK_SCREEN = 18;
    /**
     * Created in initView and null before that, which is why every sender checks it before
     * building a message.
     */
    private ActivityHandler handler;
    /**
     * Set true in onResume and false only in onStop, so it stays true through a plain pause; the
     * time loop reads it to choose between 1 s and 60 s sleeps, and MSG_PAUSE checks it before
     * stopping the animations.
     */
    public boolean resumed = false;
    public boolean preventFinish;

    private BaiduSdkNewsAdapter newsAdapter;
    private RecyclerView recyclerView;
    private CpuAdManager cpuAdManager;
    private SwipeBackHelper swipeBackHelper;
    private ChadLoadMoreView loadMoreView;
    /**
     * Number of the last news page requested: set to 1 for the first page, incremented before each
     * load-more request and decremented, not below 0, when a request fails, so the next retry asks
     * for the same page again.
     */
    private int pageIndex = 0;
    /**
     * Cleared, or created if null, in initData before being passed to the adapter constructor.
     */
    private List<IBasicCPUData> cpuAdList = new ArrayList<>();
    private CleanHeadAdView headAdView;
    private AutoLoadAdView autoLoadAdView;
    private View headView;
    /**
     * Last garbage size in bytes, written by updateGarbageSize, the scan-finish event and
     * startMemoryClean; MSG_GARBAGE compares it against 600 after a 20-bit shift, and
     * sendGarbageCleanIntent passes it on as an intent extra.
     */
    private long garbageSize;
    private View bottomScrollLayout;
    private ImageView goBaiduVideoIcon,goHuoshanVideoIcon;
    private View newsLoadingBg;
    private ImageView rightScrollIcon;
    //头部UI相关
    private TextView batteryNumText, batteryChargeTimeText, topTimeText, memoryNumText, garbageNumText, garbageUnitText;
    //内存速度仪表盘
    private CleanDoubleWaveViewNew speedWaveView;
    private CleanDoubleWaveViewNew garbageWaveView;
    private View adPlaceholderView;
    //等级为0-59时的颜色
    private int lowSpeedColor1 = 0xB332BD7B, lowSpeedColor2 = 0x4D32BD7B;
    //等级为60-79时的颜色
    private int midSpeedColor1 = 0xB3FF9900, midSpeedColor2 = 0x4DFF9900;
    //等级为80-100时的颜色
    private int highSpeedColor1 = 0xB3FF3B30, highSpeedColor2 = 0x4DFF3B30;
    //垃圾清理的速度等级颜色
    private int garbageColor1 = 0xB3D8D8D8, garbageColor2 = 0x4DD8D8D8;
    //电池进度条
    private ProgressBar batteryProgress;
    private ImageView goTopIcon;
    private ImageView settingIcon;
    /**
     * True from onResume until onPause or onStop; the delayed MSG_CHECK_SCREEN only reports a show
     * while it is still true.
     */
    private boolean active = false;
    private boolean huoshanVideoEnabled,baiduVideoEnabled;
    /**
     * Set first thing in onDestroy; volatile because the time loop polls it from a worker thread.
     */
    private volatile boolean destroyed = false;


    /**
     * Stays -1 when the intent has no extras; start() passes 3, while startNormalFlag and
     * startReturn pass none, so Bundle.getInt yields 0. Only the value 2 selects the cdsp event
     * names, and every value is appended to the show-count pref keys.
     */
    private int sceneType = -1;
    private ImageView garbageIcon;
    /**
     * Controls header shortcut visibility, the periodic memory and garbage updates and the
     * shortcut show reports in MSG_CHECK_SCREEN.
     */
    private boolean headFunctionEntrance = false;
    /**
     * Shared by all instances; initView replaces it only when the intent carries a non-null
     * config, so a launch without one keeps the previous value. Every read here checks it for
     * null.
     */
    private static CleanTaskConfigInfo.ConfigListBean configInfo;//配置信息
    private PopupWindow settingPopup;
    private View popupContentView;


    /**
     * Net vertical scroll in pixels: upward scrolls subtract from it, and nothing here resets it
     * or hides the go-top icon once shown.
     */
    private int scrollDistance = 0;//滚动距离
    private int screenHeight;//屏幕高度

    /**
     * Copied from each launch so startNormalFlag and startReturn can relaunch with the same header
     * state.
     */
    private static boolean lastHeadFunctionEntrance;//上次头部功能入口的标记

    /**
     * Entry point from the application context: tags the intent with scene type 3 and the
     * return-home action and hands it to CleanBackStartUtil instead of calling startActivity
     * directly. The config travels as a Serializable extra and is read back in initView.
     */
    public static void start(boolean headFunctionEntrance, CleanTaskConfigInfo.ConfigListBean info) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanPowerUtil  打开页面 thread name = " + Thread.currentThread().getName());
        Intent cardIntent = new Intent(CleanAppApplication.getInstance(), LockScreenBaiduNewsActivity.class);
        cardIntent.putExtra("clean_action", "return_home");
        cardIntent.putExtra("lock_screen_scene_type", 3);
        cardIntent.putExtra("head_function_entrance", headFunctionEntrance);
        cardIntent.putExtra("param_config", info);
        CleanBackStartUtil.getInstance().startActivityInBackground(CleanAppApplication.getInstance(), cardIntent, true);
    }

    /**
     * Relaunches with the caller's context and a plain startActivity, reusing the static header
     * flag and config from the last show; no scene type is set.
     */
    public static void startNormalFlag(Context context) {
        Logger.i(Logger.TAG, "CleanAd", LockScreenBaiduNewsActivity.class.getName() + " startReturn");
        Intent cardIntent = new Intent(context, LockScreenBaiduNewsActivity.class);
        cardIntent.putExtra("head_function_entrance", lastHeadFunctionEntrance);
        cardIntent.putExtra("param_config", configInfo);
        context.startActivity(cardIntent);
    }

    /**
     * Same extras as startNormalFlag, but the start goes through CleanBackStartUtil.startWithTask.
     */
    public static void startReturn(Context context) {
        Logger.i(Logger.TAG, "CleanAd", LockScreenBaiduNewsActivity.class.getName() + " startReturn");
        Intent cardIntent = new Intent(context, LockScreenBaiduNewsActivity.class);
        cardIntent.putExtra("head_function_entrance", lastHeadFunctionEntrance);
        cardIntent.putExtra("param_config", configInfo);
        CleanBackStartUtil.getInstance().startWithTask(cardIntent, true);
    }

    /**
     * Besides returning the layout, this configures the window: below O_MR1 the show-when-locked
     * and dismiss-keyguard window flags are added here, while initView calls setShowWhenLocked
     * from O_MR1 on, so each API level takes one of the two paths; both paths skip the same brand.
     */
    @Override
    public int getContentViewId() {
        if (!"vivo".equals(CleanAppApplication.phoneBrand) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);

        return R.layout.activity_lock_screen_news;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Relies on views created in initView (recyclerView, headView, garbageWaveView), so it must
     * run after it. It bumps the show counters, builds the adapter, starts the time loop and a
     * background scan and preload task, then requests news page 1.
     */
    @Override
    public void initData() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initData -- " + sceneType);
        //显示次数加一
        PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_lock_screen_last_show" + sceneType, System.currentTimeMillis());
        // Keys carry the sceneType suffix: with sceneType 3 this counter's key is
        // clean_lock_screen_show_times3, read with default 0 and stored plus one. The hourly and
        // total counters below follow the same pattern.
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times" + sceneType, PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times" + sceneType, 0) + 1);
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times_hour" + sceneType, PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times_hour" + sceneType, 0) + 1);
        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_lock_screen_show_times_total" + sceneType, PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_lock_screen_show_times_total" + sceneType, 0) + 1);

        // Starts every adapter from an empty feed.
        if (cpuAdList != null) {
            cpuAdList.clear();
        } else {
            cpuAdList = new ArrayList<>();
        }

        garbageWaveView.setmDefaultSize((int) getResources().getDimension(R.dimen.clean_lockscreen_wave_height));

        // The detail-enter and detail-exit ad switches are on only when the config value equals 1,
        // and the last flag only when lockScreenScene is 2; with no config all three are false.
        newsAdapter = new BaiduSdkNewsAdapter(this, cpuAdList, true,
                configInfo != null && configInfo.getShowAdsOfEnterNewsDetail() == 1,
                configInfo != null && configInfo.getShowAdsOfExitNewsDetail() == 1,
                (configInfo != null && configInfo.getLockScreenScene() == 2));//点击,退出落地页开关
        // Channel 1022 matches the channel passed to every loadCPUAd call in this class.
        newsAdapter.setBaiduChannelId(1022);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMoreView = new ChadLoadMoreView();
        newsAdapter.setLoadMoreView(loadMoreView);
        // Load-more stays off until CpuAdListener receives the first response, so the list cannot
        // ask for page 2 before page 1 has answered.
        newsAdapter.setEnableLoadMore(false);
        //预加载
        newsAdapter.setPreLoadNumber(1);
        recyclerView.setAdapter(newsAdapter);
        // headView is added first, so it sits above the auto-load ad header that initAutoLoadAd
        // adds later.
        newsAdapter.addHeaderView(headView);
        newsAdapter.setOnLoadMoreListener(this, recyclerView);

        CleanAppBroadcastReceiver.lastTriggerTime = 0L;
        // If resumed is still false at this point, the loop's first pass sleeps a full minute;
        // onResume's one-off task fills the header in the meantime.
        startTimeLoop();
        // Scanning and ad-config preloading run off the main thread; each preload happens only
        // when its switch in the static config is on, and nothing is preloaded without a config.
        ThreadTaskUtil.executeNormalTask("-LockScreenBaiduNewsActivity-initData-250-- ", new Runnable() {
            @Override
            public void run() {
                //进入锁屏界面时，扫描垃圾
                CleanGarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);

                if (getConfigInfo() != null) {
                    //滑动解锁、进入新闻详情页回来后的开屏广告缓存
                    if (getConfigInfo().isShowAdsOfSlideLockOpen()) {
                        AdManager.getInstance().preloadBaseConfig("clean_sp_kp_ad");
                    }
                    if (getConfigInfo().isShowAdsOfEnterNewsDetailOpen()) {
                        AdManager.getInstance().preloadBaseConfig("clean_sp_enter_newsdetails_show_ad");
                    }
                    if (getConfigInfo().isShowAdsOfExitNewsDetailOpen()) {
                        AdManager.getInstance().preloadBaseConfig("clean_sp_exit_newsdetails_show_ad");
                    }
                    if (getConfigInfo().isShowAdsOfClickFunction()) {
                        AdManager.getInstance().preloadConfig("clean_sp_clickfunction_show_kp");
                    }
                }
            }
        });
        // Only scene type 2 reports the cdsp show event; every other value, including the 0 and 3
        // set by the launch helpers, reports the fcs one.
        if (2 == sceneType) {
            EventReporter.onEvent("clean_cdsp_news_show");
        } else {
            EventReporter.onEvent("clean_fcs_news_show");
        }

        // The listener is passed to getInstance; page 1 is requested with pageIndex set to match,
        // and later pages come from onLoadMoreRequested.
        CpuAdListener adListener = new CpuAdListener();
        cpuAdManager = new CpuAdManager();
        //初始化CPU广告
        cpuAdManager.getInstance(adListener);
        cpuAdManager.builderCPUAd();
        pageIndex = 1;
        cpuAdManager.loadCPUAd(1, 1022, true);
        // Must run after the adapter exists, because initAutoLoadAd adds its view as an adapter
        // header.
        initAutoLoadAd();
    }

    /**
     * Closes other activities, reads the launch extras into fields and statics, creates the
     * handler, registers with EventBus and the home-key receiver, then inflates the header and
     * binds its views and listeners. initData and every handler message depend on the fields set
     * here.
     */
    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initView-290-- ");
        AppManager.finishOneActivityClass();
        new BackActivityManager().finishBackActivityClass();
        //关闭当前锁屏限定的activity的公共方法
        AppManager.getAppManager().finishWithOutActivity(LockScreenBaiduNewsActivity.class);

        // Counterpart of the window flags in getContentViewId for O_MR1 and newer.
        if (!"vivo".equals(CleanAppApplication.phoneBrand) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        // Extras are read only when present; without them sceneType stays -1 and
        // headFunctionEntrance keeps its field default false, whereas getBoolean defaults to true
        // only when extras exist but lack the key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            sceneType = getIntent().getExtras().getInt("lock_screen_scene_type");
            headFunctionEntrance = getIntent().getExtras().getBoolean("head_function_entrance", true);
            lastHeadFunctionEntrance = headFunctionEntrance;
            Serializable data = getIntent().getExtras().getSerializable("param_config");
            if (data != null)
                configInfo = (CleanTaskConfigInfo.ConfigListBean) data;
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initView -" + headFunctionEntrance);
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initView - configInfo " + configInfo);
        }
        // The handler binds to the looper of the thread running initView; messages sent from
        // worker threads are handled there, where the views can be touched.
        handler = new ActivityHandler(this);
        EventBus.getDefault().register(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        // The new-user event is reported only on the first show: the flag defaults to true and is
        // cleared before reporting.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_sp_newusernews_show", true)) {
            PrefsCleanUtil.getInstance().putBoolean("clean_sp_newusernews_show", false);
            EventReporter.onEvent("clean_sp_newusernews_show");
        }
        /**************控件初始化信息********************************/
        recyclerView = findViewById(R.id.rv_list);
        bottomScrollLayout = findViewById(R.id.ll_bottom_scroll);
        rightScrollIcon = findViewById(R.id.iv_right_scroll);
        newsLoadingBg = findViewById(R.id.iv_news_loading_bg);
        //解锁手势
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The swipe-to-unlock helper exists only on KITKAT and above; on a completed swipe it
            // may post the splash-ad event, then opens the home screen and finishes. onTouchEvent
            // and dispatchTouchEvent forward touches under the same API and null checks.
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.setWindowBackgroundColor(getResources().getColor(R.color.transparanet));
            swipeBackHelper.setScrollView(bottomScrollLayout);
            swipeBackHelper.setActionListener(new SwipeBackHelper.ActionListener() {
                @Override
                public void actionEndFinish(int startPosition) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-finish-1101-");
                    // The ad event goes out only when the config is present and its slide-lock
                    // switch equals 1.
                    if (getConfigInfo() != null && getConfigInfo().getShowAdsOfSlideLock() == 1) {
                        EventBus.getDefault().post(new CleanCommonAdEvent("clean_sp_kp_ad"));
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.animation_stay, 0);
                }
            });
        }
        ImageView iv_all_bg = findViewById(R.id.iv_all_bg);
        // Blurs the current wallpaper and darkens it with a translucent black layer for the
        // background; any exception along the way falls back to a flat grey.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(CleanAppApplication.getInstance().getBaseContext());
            @SuppressLint("MissingPermission") Bitmap bitmap = AppUtil.drawableToBitamp(wallpaperManager.getDrawable());
            //高斯模糊
            Bitmap bitmapBlur = FastBlur.fastBlur(bitmap, 10f, 20, false);
            //加上层蒙版
            Bitmap bitmapMengban = AppUtil.setBlackApha(CleanAppApplication.getInstance(), bitmapBlur, 0x33000000);
            iv_all_bg.setImageBitmap(bitmapMengban);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-initView-312- ", e);
            iv_all_bg.setBackgroundColor(0xff666666);
        }
        goTopIcon = (ImageView) findViewById(R.id.iv_go_top);
        goBaiduVideoIcon = findViewById(R.id.iv_go_baidu_video);
        goHuoshanVideoIcon = findViewById(R.id.iv_go_huoshan_video);
        huoshanVideoEnabled=PrefsCleanUtil.getInstance().getBoolean("clean_lockscreen_glide_huoshanvideo",true);
        baiduVideoEnabled=PrefsCleanUtil.getInstance().getBoolean("clean_lockscreen_glide_baiduvideo",true);
        goTopIcon.setOnClickListener(this);
        goBaiduVideoIcon.setOnClickListener(this);
        goHuoshanVideoIcon.setOnClickListener(this);
        //屏幕高度
        screenHeight = CleanAppApplication.getMetrics().heightPixels;

        //头部视图
        headView = View.inflate(this, R.layout.head_lockscreen, null);
        //控制头部功能入口的显示与切换
        View headFunctionLayout = headView.findViewById(R.id.lockscreen_head_function_show_layout);
        // When hidden, the time loop and onResume also skip the memory and garbage updates, and no
        // shortcut shows are reported.
        if (headFunctionEntrance) {
            headFunctionLayout.setVisibility(View.VISIBLE);
        } else {
            headFunctionLayout.setVisibility(View.GONE);
        }

        batteryNumText = (TextView) headView.findViewById(R.id.tv_battery_num);
        batteryChargeTimeText = (TextView) headView.findViewById(R.id.tv_battery_charge_time);
        batteryProgress = (ProgressBar) headView.findViewById(R.id.pb_battery_bar);
        topTimeText = (TextView) headView.findViewById(R.id.tv_top_time);
        View speedFastView = headView.findViewById(R.id.rl_speed_fast);
        View garbageCleanView = headView.findViewById(R.id.rl_garbage_clean);
        View gameSpeedView = headView.findViewById(R.id.rl_game_speed);
        speedFastView.setOnClickListener(this);
        garbageCleanView.setOnClickListener(this);
        gameSpeedView.setOnClickListener(this);
        //速度仪表盘波的数据，颜色
        speedWaveView = (CleanDoubleWaveViewNew) headView.findViewById(R.id.cf_speed_fast);
        memoryNumText = (TextView) headView.findViewById(R.id.tv_memory_num);
        // Mid colours are used until the first MSG_MEMORY picks the colour for the real
        // percentage.
        speedWaveView.setWaveColor1(midSpeedColor1);
        speedWaveView.setWaveColor2(midSpeedColor2);
        //垃圾仪表盘波的数据，颜色
        garbageWaveView = (CleanDoubleWaveViewNew) headView.findViewById(R.id.cf_garbage_clean);
        garbageWaveView.setWaveColor1(garbageColor1);
        garbageWaveView.setWaveColor2(garbageColor2);
        garbageNumText = (TextView) headView.findViewById(R.id.tv_garbage_num);
        garbageUnitText = (TextView) headView.findViewById(R.id.tv_garbage_unit);
        garbageIcon = (ImageView) headView.findViewById(R.id.iv_garbage_icon);
        settingIcon = (ImageView) headView.findViewById(R.id.iv_lockscreen_setting);
        settingIcon.setOnClickListener(this);

        // Registered here and unregistered in onDestroy.
        homeWatchReceiver = new HomeWatchReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatchReceiver, filter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //累计滚动距离超过半屏时显示回到顶部按钮
                scrollDistance += dy;
                // With a 1920 px screen the icon appears once the net downward scroll exceeds 960
                // px.
                if (scrollDistance > screenHeight / 2) {
                    goTopIcon.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Adds the auto-load ad view as a header below headView and requests the clean_sp_news_ad
     * slot. adPlaceholderView is added as one more header on the first ad show; the getParent
     * check keeps it from being added twice.
     */
    private void initAutoLoadAd() {
        autoLoadAdView = new AutoLoadAdView(this);
        adPlaceholderView = new View(this);
        newsAdapter.addHeaderView(autoLoadAdView);
        autoLoadAdView.setBackgroundResource(com.seldeno.next.R.color.white);
        autoLoadAdView.setListener(new AutoLoadAdView.AutoLoadAdListener() {
            @Override
            public void onAdShow(AggAd aggAd, AdConfigBaseInfo adControllerInfo) {
                if (adPlaceholderView != null && adPlaceholderView.getParent() == null) {
                    newsAdapter.addHeaderView(adPlaceholderView);
                }
            }

            @Override
            public void onAdClosed(AggAd aggAd, AdConfigBaseInfo adControllerInfo) {

            }

            @Override
            public void onAdClick(AggAd aggAd, AdConfigBaseInfo adControllerInfo) {
                // requestAdLogic runs only when the ad's detail has click-reload on; if that
                // reload returns false, the ad header and the placeholder are removed. Without
                // click-reload both views stay as they are.
                if (adControllerInfo.getDetail().isClickReload() && !autoLoadAdView.requestAdLogic("clean_sp_news_ad", adControllerInfo, true, false)) {
                    //没请求到广告，直接移除头部占位布局
                    Logger.i(Logger.TAG, "CleanAd", "LockScreenBaiduNewsActivity---onAdClick----1299--   没有广告 ");
                    newsAdapter.removeHeaderView(autoLoadAdView);
                    if (adPlaceholderView != null && adPlaceholderView.getParent() != null) {
                        newsAdapter.removeHeaderView(adPlaceholderView);

                    }
                }
            }
        });
        autoLoadAdView.requestAd("clean_sp_news_ad");

    }

    /**
     * The three shortcuts share one gate: with the click-function ad switch on, a stored
     * clean_sp_clickfunction_show_kp config with a non-zero resource, and checkShowTimes allowing
     * it, the click goes to CleanJumpSplashActivity with clean_lock_type 1, 3 or 5; in every other
     * case the feature opens directly.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        // Built on every click, but started only by the shortcut branches that pass the ad gate.
        final Intent intent = new Intent(CleanAppApplication.getInstance(), CleanJumpSplashActivity.class);
        intent.putExtra("clean_enter_type", 5);
        intent.putExtra("param_config", configInfo);
        // Read from prefs on each click; when it is null the shortcuts open their feature
        // directly.
        AdConfigBaseInfo nativePWswitch = PrefsCleanUtil.getInstance().getObject("clean_sp_clickfunction_show_kp", AdConfigBaseInfo.class);

        switch (v.getId()) {
            //回到顶部
            case R.id.iv_go_top:

                // stopScroll comes first so a fling in progress doesn't carry the list away from
                // the top after the jump.
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
                break;
            case R.id.iv_lockscreen_setting:
                //设置
                EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_SETTING_CLICK);
                showSettingPopup(settingIcon);
                break;
            case R.id.rl_speed_fast:
                //手机加速
                if (2 == sceneType) {
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.CDSP_SPEED_CLICK);
                } else {
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FCS_SPEED_CLICK);
                }
                SCEntryReportUtils.reportClick("手机加速", "锁屏入口");
                if (configInfo != null && configInfo.isShowAdsOfClickFunction() && nativePWswitch != null && nativePWswitch.getDetail() != null
                        && nativePWswitch.getDetail() != null && nativePWswitch.getDetail().getResource() != 0) {
                    boolean isCanToShow = AdManager.getInstance().checkShowTimes(nativePWswitch, null);
                    if (isCanToShow) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-acceleration-1-- ");
                        // Memory acceleration sends type 1; the garbage branch sends 3 and the
                        // antivirus branch 5.
                        intent.putExtra("clean_lock_type", 1);
                        //广告内容
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        //广告跳转
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-acceleration-2-- ");
                        startMemoryClean();//次数不够直接执行
                    }
                } else {                    //功能直跳
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-acceleration-3-- ");
                    startMemoryClean();

                }
                break;
            case R.id.rl_garbage_clean:
                // 垃圾清理
                if (2 == sceneType) {
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.CDSP_GARBAGE_CLICK);
                } else {
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FCS_GARBAGE_CLICK);
                }
                SCEntryReportUtils.reportClick("垃圾清理", "锁屏入口");
                if (configInfo != null && configInfo.isShowAdsOfClickFunction() && nativePWswitch != null && nativePWswitch.getDetail() != null
                        && nativePWswitch.getDetail() != null && nativePWswitch.getDetail().getResource() != 0) {
                    boolean isCanToShow = AdManager.getInstance().checkShowTimes(nativePWswitch, null);
                    if (isCanToShow) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-garbage-1-- ");
                        intent.putExtra("clean_lock_type", 3);
                        //广告内容
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        //广告跳转
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-garbage-2-- ");
                        sendGarbageCleanIntent();//次数不够直接执行
                    }
                } else {                    //功能直跳
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-garbage-3-- ");
                    sendGarbageCleanIntent();

                }
                break;
            case R.id.rl_game_speed:
                //手机杀毒
                if (2 == sceneType) {
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.CDSP_ANTIVIRUS_CLICK);
                } else {
                    EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.FCS_ANTIVIRUS_CLICK);
                }
                SCEntryReportUtils.reportClick("手机杀毒", "锁屏入口");
                if (configInfo != null && configInfo.isShowAdsOfClickFunction() && nativePWswitch != null && nativePWswitch.getDetail() != null
                        && nativePWswitch.getDetail() != null && nativePWswitch.getDetail().getResource() != 0) {
                    boolean isCanToShow = AdManager.getInstance().checkShowTimes(nativePWswitch, null);
                    if (isCanToShow) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-antivirus-1-- ");
                        intent.putExtra("clean_lock_type", 5);
                        //广告内容
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        //广告跳转
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-antivirus-2-- ");
                        openAntivirus();//次数不够直接执行
                    }
                } else {                    //功能直跳
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-antivirus-3-- ");
                    openAntivirus();

                }
                break;
            case R.id.iv_go_baidu_video:
                // 百度视频
                Intent videoIntent = new Intent();
                videoIntent.setClass(LockScreenBaiduNewsActivity.this, CleanVideoHotNewsActivity.class);
                videoIntent.putExtra("clean_show_video_msg_backto_main", true);
                videoIntent.putExtra("clean_open_show_video_msg_back_anim", false);
                startActivity(videoIntent);
                EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_BAIDU_VIDEO_CLICK);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
                break;
            case R.id.iv_go_huoshan_video:
                // 火山视频
                Intent intentObj = new Intent();
                intentObj.setClass(LockScreenBaiduNewsActivity.this, CleanOnlineVideoActivity.class);
                intentObj.putExtra("clean_comefrom", "dspzqspl");
                intentObj.putExtra("clean_show_video_msg_backto_main", true);
                intentObj.putExtra("clean_open_show_video_msg_back_anim", false);
                getIntent().getIntExtra("clean_action", 1);
                startActivity(intentObj);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
                EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_HUOSHAN_VIDEO_CLICK);

                break;

        }
        // Runs after the switch for every click, including ids no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * destroyed is set before anything else so the time loop stops at its next check, which can be
     * up to 60 s away while not resumed. EventBus and the home receiver registered in initView are
     * released here.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        EventBus.getDefault().unregister(this);
        overridePendingTransition(R.anim.animation_stay, R.anim.slide_out_to_right);
        super.onDestroy();
        if (homeWatchReceiver != null) {
            unregisterReceiver(homeWatchReceiver);
        }
        if (autoLoadAdView != null) {
            autoLoadAdView.destoryAdView();
        }
    }

    /**
     * 接收到消息后处理
     *
     * @param msg
     */
    private void doHandlerMsg(Message msg) {
        // Runs on the handler's looper thread; worker threads reach the header views only through
        // these cases.
        switch (msg.what) {
            case MSG_REFRESH_NEWS:
                if (newsAdapter != null && recyclerView != null) {
                    recyclerView.stopScroll();
                    newsAdapter.notifyDataSetChanged();
                }
                break;
            case MSG_BATTERY:
                //电池
                if (batteryNumText != null && batteryChargeTimeText != null && batteryProgress != null) {
                    // arg1 is the percentage and arg2 the estimated minutes: 125 minutes shows 2
                    // hours and 5 minutes, exactly 60 takes the minutes-only branch, and 0, as at
                    // 100%, shows the fully-charged text.
                    int batteryPercent = msg.arg1;
                    int batteryTime = msg.arg2;
                    batteryNumText.setText(batteryPercent + "%");
                    if (batteryTime == 0) {
                        batteryChargeTimeText.setText("已充满");
                    } else {
                        String text = getResources().getString(R.string.lock_screen_electricity_description2);
                        // The charging description replaces the default one only while
                        // BatteryStatusUtil reports charging.
                        if (BatteryStatusUtil.getChargeStatusCharging()) {
                            text = getResources().getString(R.string.lock_screen_electricity_description);
                        }
                        if (batteryTime > 60) {
                            batteryChargeTimeText.setText(text + batteryTime / 60 + "小时" + batteryTime % 60 + "分钟");
                        } else {
                            batteryChargeTimeText.setText(text + batteryTime + "分钟");
                        }

                    }
                    batteryProgress.setProgress(batteryPercent);
                    batteryProgress.setMax(100);
                }
                break;
            case MSG_PAUSE:
                // Because resumed is cleared only in onStop, the animations stop only if the
                // activity stopped within the 3 s delay; a pause followed by a quick resume leaves
                // them running.
                if (!resumed) {
                    if (speedWaveView != null && garbageWaveView != null) {
                        speedWaveView.stopWaveAnimator();
                        garbageWaveView.stopWaveAnimator();
                    }
                }
                break;
            case MSG_RESUME:
                if (speedWaveView != null && garbageWaveView != null) {
                    speedWaveView.startWaveAnimator();
                    garbageWaveView.startWaveAnimator();
                    speedWaveView.postInvalidate();
                    garbageWaveView.postInvalidate();
                }
                break;
            case MSG_CHECK_SCREEN:
                // Checked again because the message is delayed 1 s: if the activity paused or
                // began finishing in between, no show is reported.
                if (active && !isFinishing()) {
                    //锁屏界面统计
                    HttpClientController.reportCustomBehavior(LockScreenBaiduNewsActivity.class.getName(), "");
                    LockScreenStatistics.onLockScreenStart(this);
                    EventReporter.onEvent(EventReporter.LOCK_SCREEN_SHOW);
                    if (headFunctionEntrance) {
                        SCEntryReportUtils.reportShow("手机加速", "锁屏入口");
                        SCEntryReportUtils.reportShow("垃圾清理", "锁屏入口");
                        SCEntryReportUtils.reportShow("手机杀毒", "锁屏入口");
                    }
                }
                break;
            case MSG_TIME:
                //时间
                if (topTimeText != null) {
                    topTimeText.setText((String) msg.obj);
                }
                break;
            case MSG_MEMORY:
                //内存
                if (speedWaveView != null) {
                    speedWaveView.startWaveAnimator();
                    speedWaveView.setValue(msg.arg1);
                    memoryNumText.setText(msg.arg1 + "%");
                    // Thresholds: 59 picks the low colours, 65 the mid ones and 85 the high ones.
                    if (msg.arg1 < 60) {
                        speedWaveView.setWaveColor1(lowSpeedColor1);
                        speedWaveView.setWaveColor2(lowSpeedColor2);
                    } else if (msg.arg1 < 80) {
                        speedWaveView.setWaveColor1(midSpeedColor1);
                        speedWaveView.setWaveColor2(midSpeedColor2);
                    } else {
                        speedWaveView.setWaveColor1(highSpeedColor1);
                        speedWaveView.setWaveColor2(highSpeedColor2);
                    }
                }
                break;
            case MSG_GARBAGE:
                //垃圾
                if (garbageNumText != null && garbageUnitText != null) {
                    garbageWaveView.startWaveAnimator();
                    //是否一小时之内清理过垃圾
                    long garbageCleanTimeSpace = PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage", 0);
                    // 3,600,000 ms is one hour; within it the gauge shows the icon at a fixed 40
                    // with grey colours and ignores msg.obj.
                    if (System.currentTimeMillis() - garbageCleanTimeSpace < 3600000L) {
                        garbageNumText.setVisibility(View.GONE);
                        garbageUnitText.setVisibility(View.GONE);
                        garbageIcon.setVisibility(View.VISIBLE);
                        garbageWaveView.setWaveColor1(garbageColor1);
                        garbageWaveView.setWaveColor2(garbageColor2);
                        garbageWaveView.setValue(40);
                    } else {
                        String[] garbage = (String[]) msg.obj;
                        // The formatter's output must be a value and a unit; any other shape
                        // leaves the gauge unchanged.
                        if (garbage != null && garbage.length == 2) {
                            garbageIcon.setVisibility(View.GONE);
                            garbageNumText.setVisibility(View.VISIBLE);
                            garbageUnitText.setVisibility(View.VISIBLE);
                            garbageNumText.setText(garbage[0]);
                            garbageUnitText.setText(garbage[1]);
                            //垃圾是否超过600M
                            if (garbageSize >> 20 <= 600) {
                                // Shifting right by 20 divides by 1,048,576, so 734,003,200 bytes
                                // gives 700 and takes the 85 branch with high colours, while
                                // exactly 600 stays here at 70.
                                garbageWaveView.setValue(70);
                                garbageWaveView.setWaveColor1(midSpeedColor1);
                                garbageWaveView.setWaveColor2(midSpeedColor2);
                            } else {
                                garbageWaveView.setValue(85);
                                garbageWaveView.setWaveColor1(highSpeedColor1);
                                garbageWaveView.setWaveColor2(highSpeedColor2);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * EventBus delivers this variant on a background thread, so this method only computes values
     * and posts them to the handler; events before initView has created the handler are dropped.
     */
    public void onEventBackgroundThread(CleanEventBusEntity event) {
        if (handler == null) {
            return;
        }
        if (event != null) {
            if ("battery_change".equals(event.getKey())) {
                if (event.getIntent() != null) {
                    int level = event.getIntent().getIntExtra("level", -1);
                    int status = event.getIntent().getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    int health = event.getIntent().getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
                    boolean present = event.getIntent().getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                    int scale = event.getIntent().getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    int plugged = event.getIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                    int voltage = event.getIntent().getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    int temperature = event.getIntent().getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    String technology = event.getIntent().getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-onEventBackgroundThread-506--   level__" + level + "  status__" + status + "  health__" + health + "  present__" + present + "  scale__" + scale + "  plugged__" + plugged + "  voltage__" + voltage + "  temperature__" + temperature + " technology__" + technology);
                    //判断当前电量情况
                    int percent = level;
                    // Scale normalisation: level 150 with scale 200 gives 75; a scale of 0 or 100
                    // leaves the level as is, which also avoids dividing by zero.
                    if (scale != 0 && scale != 100) {
                        percent = percent * 100 / scale;
                    }
                    int batteryCapacity = AppUtil.getBatteryCapacity();
                    // Remaining-time estimate in integer math: with a capacity of 3000 and 40%
                    // charge, (3000 - 1200) / 15 = 120 minutes, shown as 2 hours 0 minutes. At
                    // 100% it becomes 0, which the handler shows as fully charged.
                    int time = ((batteryCapacity - (batteryCapacity * percent / 100)) / 15);
                    Message message = handler.obtainMessage();
                    message.what = MSG_BATTERY;
                    message.arg1 = percent;
                    message.arg2 = time;
                    handler.sendMessage(message);
                }
            } else if ("garbage_back_scan_finish".equals(event.getKey())) {
                //垃圾后台扫描完毕
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-scanFinish-388-- 扫描完毕");
                garbageSize = CleanGarbageBackScanUtil.getInstance().getTotalSize();
                // Sizes of 10 or less send nothing from this event; updateGarbageSize instead uses
                // the getFakeGarbageSize value in that case.
                if (garbageSize > 10) {
                    String[] garbage = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
                    Message message = handler.obtainMessage();
                    message.what = MSG_GARBAGE;
                    message.obj = garbage;
                    handler.sendMessage(message);
                    Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity---scanGarbageInBackground  --扫描结果-- " + " " + (garbageSize >> 20));
                }

            }
        }
    }

    //事件信息接收
    public void onEventMainThread(CleanEventBusEntity event) {
        // Delivered on the main thread. When the network returns and the adapter holds at most one
        // item, the feed reloads from page 1 with pageIndex reset.
        if (handler == null) {
            return;
        }
        if (event != null) {
            if ("net_state_change".equals(event.getKey())) {
                //网络变化
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-onEventMainThread-391-" + newsAdapter.getItemCount());
                if (NetworkUtil.hasNetWork()) {
                    if (newsAdapter.getItemCount() <= 1) {
                        pageIndex = 1;
                        cpuAdManager.loadCPUAd(1, 1022, true);
                    } else {
                        // In the adapter library's ChadLoadMoreView, status 3 is the failed state.
                        // Only a failed page is retried when the network comes back.
                        if (loadMoreView.getLoadMoreStatus() == 3) {
                            onLoadMoreRequested();
                        }
                    }
                }
            }
        }
    }

    /**
     * The helper sees every touch, but its result is ignored and super still runs, so the list and
     * buttons get the event too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (swipeBackHelper != null) {
                swipeBackHelper.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (swipeBackHelper != null) {
                swipeBackHelper.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The only place resumed becomes false; the time loop then drops to 60 s sleeps and a pending
     * MSG_PAUSE can stop the wave animations.
     */
    @Override
    public void onStop() {
        active = false;
        resumed = false;
        super.onStop();
    }

    /**
     * Restarts the wave animators, fills the header once on a worker thread so it need not wait
     * for the time loop, and schedules the 1 s show check only while the screen is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-onResume-446-- ");
        resumed = true;
        active = true;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_RESUME);
            //处理速度、内存等数值变化,耗时操作交由后台处理
            ThreadTaskUtil.executeNormalTask("-LockScreenBaiduNewsActivity-onResume-455-- ", new Runnable() {
                @Override
                public void run() {
                    if (headFunctionEntrance) {
                        updateMemoryPercent();
                        updateGarbageSize();
                    }
                    updateBatteryInfo();
                    sendDateText();
                }
            });
        }

        if (handler != null && AppUtil.checkScreenOn()) {
            // Removing pending checks first means rapid resumes report once, 1 s after the last of
            // them.
            handler.removeMessages(MSG_CHECK_SCREEN);
            handler.sendEmptyMessageDelayed(MSG_CHECK_SCREEN, 1000);
        }

        if (autoLoadAdView != null) {
            autoLoadAdView.resumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
        if (handler != null) {
            // Delayed 3 s so a short interruption doesn't stop the animations; the MSG_PAUSE case
            // decides.
            handler.sendEmptyMessageDelayed(MSG_PAUSE, 3000);
        }
        if (autoLoadAdView != null) {
            autoLoadAdView.pauseView();
        }
    }

    /**
     * Only reports the return; the new intent's extras are not read, so sceneType, the header flag
     * and the config stay as set by the first launch.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity---onNewIntent----289--   = ");
        EventReporter.onEvent("clean_sp_gnfinish_return_sp");
    }

    /**
     * Back never reaches super.onKeyDown, returning false from KITKAT on and true below it; every
     * other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return false;
                } else {
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Called by the adapter near the end of the list and by the network-change retry. The index is
     * incremented first, so after page 1 the next request is page 2; onAdError undoes the step.
     */
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity onLoadMoreRequested enter " + pageIndex);
        cpuAdManager.loadCPUAd(pageIndex, 1022, true);
    }

    /**
     * Callbacks for news page requests; only onAdLoaded and onAdError change the feed, the others
     * just log.
     */
    private class CpuAdListener implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onAdLoaded  = " + (list == null ? 0 : list.size()));
            // A non-empty page is appended and the loading image hidden; an empty or null page
            // marks the end. Load-more is enabled in both cases, which lifts the block set in
            // initData.
            if (list != null && list.size() > 0) {
                newsAdapter.addData(list);
                newsAdapter.loadMoreComplete();
                newsLoadingBg.setVisibility(View.GONE);
            } else {
                newsAdapter.loadMoreEnd();
            }
            newsAdapter.setEnableLoadMore(true);
        }

        @Override
        public void onAdError(String msg, int code) {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onAdError  = " + msg + " -- " + code);
            // If page 3 fails, pageIndex returns to 2 and the next retry asks for page 3 again;
            // the clamp keeps it from dropping below 0.
            newsAdapter.loadMoreFail();
            pageIndex--;
            if (pageIndex < 0)
                pageIndex = 0;

        }

        @Override
        public void onAdClick() {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onAdClick  = ");
        }

        @Override
        public void onNoAd(String msg, int code) {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onNoAd  = " + msg + " -- " + code);
        }

        @Override
        public void onAdStatusChanged(String appPackageName) {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onAdStatusChanged  = ");
        }

        @Override
        public void onVideoDownloadSuccess() {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onVideoDownloadSuccess  = ");
        }

        @Override
        public void onVideoDownloadFailed() {
            Logger.i(Logger.TAG, "janedoe", "LockScreenBaiduNewsActivity onVideoDownloadFailed  = ");
        }
    }

    /**
     * 静态handler类防内存泄漏
     */

    public static class ActivityHandler extends Handler {
        /**
         * Weak so that a pending delayed message, such as the 3 s pause or the 1 s screen check,
         * doesn't keep a finished activity alive.
         */
        private WeakReference<LockScreenBaiduNewsActivity> activityRef;

        public ActivityHandler(LockScreenBaiduNewsActivity clockActivity) {
            activityRef = new WeakReference<LockScreenBaiduNewsActivity>(clockActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }


    //home 键监听
    private HomeWatchReceiver homeWatchReceiver;

    /**
     * Finishes the activity when the system closes dialogs with reason homekey or recentapps;
     * other reasons and a missing reason are ignored. SYSTEM_HOME_REASON holds the recentapps
     * value.
     */
    public class HomeWatchReceiver extends BroadcastReceiver {
        public final String SYSTEM_REASON = "reason";
        public final String SYSTEM_HOME_REASON = "recentapps";
        public final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        //点击的是HOME键
                        finish();

                    } else if (reason.equals(SYSTEM_HOME_REASON)) {
                        // 最近任务列表键(多任务键)
                        finish();
                    }
                }
            }
        }
    }


    /**
     * 打开垃圾清理
     */
    private void sendGarbageCleanIntent() {
        //在短时间内（1分钟）内再次点击垃圾清理
        long lastCleanTime = PrefsCleanUtil.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        // Within 60 s of the stored clean_cleaned_in_half_minutes time, the no-garbage screen
        // opens with size 0; nothing in this class writes that key.
        if (System.currentTimeMillis() - lastCleanTime < 60000) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - lastCleanTime));
            Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("byAutoScan", false);
            intent.putExtra("garbageSize", 0);
            startActivity(intent);
        } else {
            Intent intent = new Intent(CleanAppApplication.getInstance(), CleaningGarbageActivity.class);
            // A zero size is replaced by a fixed default; any non-zero value, whether from the
            // latest update or the memory size stored by startMemoryClean, is passed unchanged.
            if (garbageSize == 0) {
                garbageSize =297467839;
            }
            intent.putExtra("garbageSize", garbageSize);
            intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("clean_action", "scanAndClean");
            intent.putExtra("reportCode", getIntent().getIntExtra("reportCode", 0));
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }

        // 取消垃圾清理通知
        NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_GARBAGE_CLEAN);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * Within 60 s of the last recorded memory clean, a result screen opens instead of a new clean:
     * CleanNoGarbageAnimActivity with the stored memory size when there is network and the
     * finish-news switch is on, otherwise the no-network route. Outside that window the current
     * time is recorded, so a second click within a minute takes the first path.
     */
    private void startMemoryClean() {
        //内存清理
        if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") < 60000) {
            //在短时间内（1分钟）内再次点击手机加速
            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-doMobilePhoneAcceleration 1-- ");
                long memorySize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 0);

                Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
                intent.putExtra("clean_content", "clean_content_memoryClean");
                intent.putExtra("clean_action", "startCleanMemory");
                intent.putExtra("garbageSize", memorySize);
                startActivity(intent);
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-doMobilePhoneAcceleration 2-- ");
                DalbeRenRouter.noNetActivity(this, "clean_content_memoryClean", "clean_comefrom_lockscreen", 0L, 0f, null);
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "LockScreenBaiduNewsActivity-doMobilePhoneAcceleration 3-- ");
            PrefsCleanUtil.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
            // Defaults to 300*1024*1024 = 314,572,800 when nothing is stored. The result lands in
            // garbageSize, so a garbage-clean click before the next updateGarbageSize passes this
            // memory figure.
            garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", 300 *1024*1024);
            Intent intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_lockscreen");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", garbageSize);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
        // 取消手机加速通知
        NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_MEMORY_CLEAN);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
    }

    /**
     * Opens the upgrade screen when isNeeAntivirusShowNoLis returns true, otherwise the virus
     * screen excluded from recents; both are tagged as coming from the lock screen.
     */
    private void openAntivirus() {
        if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
            UpgradeAntivirusActivity.start(this, "clean_comefrom_lockscreen");
        } else {
            VirusActivity.entranceStart(this, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "clean_comefrom_lockscreen");
        }
        EventReporter.onEvent(CleanAppApplication.getInstance(), EventReporter.LOCK_SCREEN_ANTIVIRUS);

    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: 5 March gives 3/5, followed by 周 and the weekday
     * string, then 农历 and the lunar date text.
     */
    private String buildLunarDateText() {
        String dateText = "";
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        dateText = month + "/" + day + " 周" + TimeUtil.getCurrentWeekstring();
        LunarCalendar IMonth = new LunarCalendar(currentCalendar);
        dateText = dateText + " 农历" + IMonth.toString();
        return dateText;
    }

    /**
     * Sends the same message as the battery_change event path. From LOLLIPOP on, the percent comes
     * straight from BATTERY_PROPERTY_CAPACITY; below that, registering a null receiver returns the
     * last sticky battery intent without registering anything.
     */
    private void updateBatteryInfo() {
        if (handler == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager mBatteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            if (mBatteryManager != null) {
                int percent = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                int batteryCapacity = AppUtil.getBatteryCapacity();
                int time = ((batteryCapacity - (batteryCapacity * percent / 100)) / 15);
                Message message = handler.obtainMessage();
                message.what = MSG_BATTERY;
                message.arg1 = percent;
                message.arg2 = time;
                handler.sendMessage(message);
            }

        } else {
            Intent intent = registerReceiver(null, batteryFilter);
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", 0);
            //判断当前电量情况
            int percent = level;
            if (scale != 0 && scale != 100) {
                percent = percent * 100 / scale;
            }
            int batteryCapacity = AppUtil.getBatteryCapacity();
            int time = ((batteryCapacity - (batteryCapacity * percent / 100)) / 15);
            Message message = handler.obtainMessage();
            message.what = MSG_BATTERY;
            message.arg1 = percent;
            message.arg2 = time;
            handler.sendMessage(message);
        }
    }

    /**
     * An instance field initialiser, so it is set before any lifecycle method can reach
     * updateBatteryInfo even though it is declared after it.
     */
    private IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);//电池信息

    /**
     * The lunar text is built on the calling worker thread; only the finished string crosses to
     * the handler.
     */
    private void sendDateText() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_TIME;
            message.obj = buildLunarDateText();
            handler.sendMessage(message);
        }
    }

    /**
     * Uses the scan total when it is above 10, otherwise the getFakeGarbageSize value; both paths
     * store the size in garbageSize before sending, so the threshold check in MSG_GARBAGE sees it.
     */
    private void updateGarbageSize() {
        if (handler == null) {
            return;
        }
        long garbage = CleanGarbageBackScanUtil.getInstance().getTotalSize();
        if (garbage > 10) {
            garbageSize = garbage;
            String[] garbageArr = AppUtil.formetSizeThreeNumberWithUnit(garbage);
            Message message = handler.obtainMessage();
            message.what = MSG_GARBAGE;
            message.obj = garbageArr;
            handler.sendMessage(message);
        } else {
            garbageSize = CleanGarbageBackScanUtil.getInstance().getFakeGarbageSize();
            String[] garbageArr = AppUtil.formetSizeThreeNumberWithUnit(garbageSize);
            if (Constants.PRIVATE_LOG_CONTROLER) {
                garbageArr[1] = garbageArr[1] + "R";//测试版用 R标记随机值
            }
            Message message = handler.obtainMessage();
            message.what = MSG_GARBAGE;
            message.obj = garbageArr;
            handler.sendMessage(message);
        }


    }

    /**
     * getMemoryPer runs on the worker thread; the handler then colours the gauge from the value.
     */
    private void updateMemoryPercent() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = MSG_MEMORY;
            message.arg1 = AppUtil.getMemoryPer();
            handler.sendMessage(message);
        }
    }

    /**
     * Background loop that keeps the header fresh until the activity is finishing or destroyed. While resumed
     * it pushes memory, garbage and date updates once per second. Otherwise it sleeps a full
     * minute before checking again, so after a resume it can lag by up to 60 s. onResume covers
     * that gap with its own one-off update.
     */
    private void startTimeLoop() {
        ThreadTaskUtil.executeNormalTask("-LockScreenBaiduNewsActivity-getTimeNow-595-- ", new Runnable() {
            @Override
            public void run() {
                while (!isFinishing() && !destroyed) {
                    if (resumed) {
                        // With the header entrance off, only the date keeps updating.
                        if (headFunctionEntrance) {
                            updateMemoryPercent();
                            updateGarbageSize();
                        }
                        sendDateText();
                        SystemClock.sleep(1000);
                    } else {
                        SystemClock.sleep(60 * 1000);
                    }
                }
            }
        });
    }


    /**
     * May return null until some launch has carried a config.
     */
    public static CleanTaskConfigInfo.ConfigListBean getConfigInfo() {
        return configInfo;
    }

    /**
     * Reuses one content view and one PopupWindow, dismissing any visible popup before
     * reconfiguring it. The x position is the screen width minus 235 dp minus 10 dp: on a 1080 px
     * screen at density 3 that is 1080 - 705 - 30 = 345; y is just below the anchor.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showSettingPopup(View v) {
        if (popupContentView == null) {
            popupContentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_lock_screen_setting, null);
        }
        if (settingPopup != null) {
            settingPopup.dismiss();
        }
        if (settingPopup == null) {
            settingPopup = new PopupWindow(this);
        }
        settingPopup.setContentView(popupContentView);
        settingPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        settingPopup.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        settingPopup.setFocusable(true);

        float statusBarExtraHeight = Utils.dp2px(getResources(), 10);
        int popupWidth = (int) Utils.dp2px(getResources(), 235);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        settingPopup.showAtLocation(v, Gravity.START | Gravity.TOP, CleanAppApplication.getMetrics().widthPixels - popupWidth - (int) statusBarExtraHeight, location[1] + v.getMeasuredHeight());

        // Listeners are reassigned on each show, replacing the previous ones on the shared content
        // view; sure stores false and cancel stores true for clean_setting_auto_charge_state, and
        // each then dismisses.
        popupContentView.findViewById(R.id.tv_popwindow_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", false);
                settingPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupContentView.findViewById(R.id.tv_popwindow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", true);
                settingPopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
