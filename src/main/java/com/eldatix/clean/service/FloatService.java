/*
 * Runs a draggable overlay bubble that shows memory use as a wave and switches between a plain
 * icon, cleaning prompts, permission prompts and a cached news or ad picture. A background loop
 * wakes once a second and decides whether the bubble may show. It posts message 0 (show) or 1
 * (hide) to a main-thread handler, and that handler draws the state held in bubbleType. Broadcasts
 * on the SHYZ_TOUTIAO action feed bubbleType: makeFloat picks the prompt that was shown least
 * recently, and changeFloatState clears or forces a state. Taps mark a click time, which keeps the
 * bubble hidden for a while, and open the matching cleaning screen, settings page or news action.
 */
package com.eldatix.clean.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.entity.FloatNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.receiver.CleanActionReceiver;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.view.CleanFloatWaveBubbleView;
import com.eldatix.clean.view.CleanFloatWaveView;
import com.eldatix.toutiao.R;

import app.util.CleanNotifyHelper;
import app.util.TimeUtils;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.CleanConfigKeys;
import app.util.PrefsUtil2;
import app.util.FloatPermissionHelper;
import app.util.ServiceUtils;
import app.util.ActivityNavigator;
import app.util.TaskExecutor;
import app.util.PushNotifyUtil;
import app.util.StatsUtils;
import ad.business.AutoSpeedController;
import app.permission.guide.FloatPermissionGuide;
import app.web.navigation.WebActionHandler;
import app.stats.UmengAgent;
import app.main.analytics.sdk.core.DesktopIconHelper;
import app.permission.PermissionUtils;
import app.util.NotificationChannelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as its own touch and long-click listener so that drag handling and click suppression share
 * the isDragging flag and the layout params.
 */
public class FloatService extends Service implements View.OnTouchListener,View.OnLongClickListener{

    /**
     * Values of bubbleType. The receiver's cleanGarbage and cleanMemory actions and the
     * clickToCleanGarbage chain compare them by numeric range, so changing a number changes which
     * branch a state takes.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_MEMORY = 1;
    public static final int STATE_GARBAGE = 4;
    public static final int STATE_VIDEO = 7;
    public static final int STATE_QQ = 10;
    public static final int STATE_STAT_PERMISSION = 13;
    public static final int STATE_NOTIFY_PERMISSION = 14;
    public static final int STATE_AD = 99;

    /**
     * Set by makeFloat when it picks the garbage prompt, and sent by garbageClean as the
     * garbageSize extra of the cleaning screen.
     */
    public static long garbageSize;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Set on a drag past the 25 px threshold or on a long press, and cleared on each ACTION_DOWN.
     * The click listener skips floatClick while it is true, so letting go after a drag does not
     * count as a tap.
     */
    public boolean isDragging;

    public RelativeLayout rootLayout;      //父容器，悬浮窗口
    public RelativeLayout containerLayout; //子容器，包裹所有内容
    public LinearLayout textLayout;        //包含左右两侧提示
    public RelativeLayout iconLayout;      //水球图标
    public ImageView centerIcon;       //图标
    public TextView leftText;          //左侧提示
    public TextView rightText;         //右侧提示
    public CleanFloatWaveView waveView;             //中间波动的圆
    public CleanFloatWaveBubbleView bubbleView;

    /**
     * Written from the main thread, the receiver and the once-a-second background loop alike, and
     * read by all of them to choose what to draw and what a tap does.
     */
    public int bubbleType = 0;         //当前悬浮窗状态，取值见 STATE_*
    /**
     * Drives the wave level and the colour band in refreshProgress. checkFloatChange sets it from
     * the live memory reading, and the cleaning prompts force it to 80.
     */
    public int memoryPercent = 0;
    public String topPackageText = "";

    /**
     * Packages that count as the desktop in checkFloatChange: the launcher list plus this app's
     * own package, which initData appends.
     */
    public List<String> launcherPackages;
    /**
     * Milliseconds after a click during which the loop keeps the bubble hidden. The loop
     * recomputes it on every tick.
     */
    public long hideDelay;
    public int hideTimeMinutes;

    public Handler handler;
    /**
     * Keeps the background loop in startScreenListener running. onDestroy clears it, and the loop
     * stops at its next check, within about a second.
     */
    public boolean isAlive;
    public int screenWidth;
    public int screenHeight;
    public final int stateIdle = 0;
    public final int stateActive = 1;
    /**
     * Holds the shown states registered in onCreate. The handler reports each drawn state to it
     * and resets it when it hides the bubble.
     */
    public AutoSpeedController stateMachine = new AutoSpeedController();
    public FloatPermissionGuide floatGuide;

    public boolean floatSetting;
    public boolean defaultSetting;
    public boolean closeBubbleSetting;

    /**
     * Which edge the bubble sticks to. It sets the snap position and which text label is visible,
     * and it is saved in onDestroy and read back in initView.
     */
    public boolean isRightSide;
    public float downRawY;
    public float downRawX;
    public float rawX;
    public float rawY;
    public float downX;
    public float downY;
    /**
     * Last vertical window position after a drag, saved on destroy so that the next start puts the
     * bubble at the same height.
     */
    public int floatY;
    /**
     * Counts loop ticks while the container is GONE, so that a hidden bubble is re-checked on
     * every second tick instead of every tick.
     */
    public int bubbleShownCount = 0;
    public int unusedCountL = 0;
    public int unusedCountM = 0;

    public boolean showDefaultSwitch;

    /**
     * START_STICKY asks the system to recreate the service after it is killed for memory. Intents
     * carry no work here; all work arrives through the broadcast receiver.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * The order matters. initView adds the window and sets the views to GONE. initData then
     * creates the handler and starts the loop that reads those views, and only after that is the
     * receiver registered, so a broadcast finds the handler in place.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.i(LogUtil2.GROUP,"ServiceStart","FloatService---onCreate ---- 148 -- ");

        // Under the AB-test switch the service runs in the foreground with a bare notification on
        // the app's channel, which makes it less likely to be killed.
        if (ServiceUtils.isAbTestForeground()){
            Notification.Builder builder = new Notification.Builder(this, NotificationChannelUtils.getNotificationChannelId(this));
            Notification notification = builder.build();
            startForeground(2323,notification);
        }

        isAlive=true;

        initView();
        initData();
        registerReceiver(actionReceiver,new IntentFilter("android.intent.action.SHYZ_TOUTIAO"));


        // Registers the two local markers plus the garbage, video and QQ prompt values. The memory
        // and permission values are not added here.
        stateMachine.addState(stateIdle);
        stateMachine.addState(stateActive);
        stateMachine.addState(STATE_GARBAGE);
        stateMachine.addState(STATE_VIDEO);
        stateMachine.addState(STATE_QQ);
    }

    /**
     * Asks ServiceUtils to start FloatService again, then tears down the overlay. It persists the
     * edge, the height and a timestamp, and shows the guide notification.
     */
    @Override
    public void onDestroy() {
        ServiceUtils.startServiceCompat(this,FloatService.class,false,FloatService.class);
        hideAllFloat();
        super.onDestroy();
        isAlive = false;
        if (windowManager != null) {
            try {
                // removeView throws if the view was never attached, for example when addView
                // failed in initView, so the failure is only logged.
                windowManager.removeView(rootLayout);
            }catch (Exception e){
                LogUtil2.iCatch(LogUtil2.GROUP,"devtester","FloatService---initView --200-- 悬浮窗移除失败。",e);
            }
        }
        PrefsUtil2.getInstance().putBoolean("floatservice_floatview_isright", isRightSide);
        PrefsUtil2.getInstance().putInt("floatservice_floatview_y", floatY);
        PrefsUtil2.getInstance().putLong("showdialogtime", System.currentTimeMillis());
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(actionReceiver);
        PushNotifyUtil.showGuideNotification(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inflates the overlay, restores the saved edge and height, and attaches the window. The
     * content container starts GONE and only becomes visible when the handler gets message 0.
     */
    private void initView() {
        screenWidth = CleanAppApplication.getMetrics().widthPixels;
        screenHeight = CleanAppApplication.getMetrics().heightPixels;
        rootLayout = (RelativeLayout) View.inflate(CleanAppApplication.getInstance(), R.layout.clean_float_view_layout,null);
        containerLayout = rootLayout.findViewById(R.id.rl_float_all);
        centerIcon = rootLayout.findViewById(R.id.iv_float_center_icon);
        leftText = rootLayout.findViewById(R.id.tv_left_text);
        rightText = rootLayout.findViewById(R.id.tv_right_text);
        textLayout = rootLayout.findViewById(R.id.ll_text);
        iconLayout = rootLayout.findViewById(R.id.rl_float_center_icon);
        bubbleView = rootLayout.findViewById(R.id.bubble_view);
        waveView = rootLayout.findViewById(R.id.waveViewCircle);
        waveView.setWaveColor(0x59FFFFFF);
        isRightSide = PrefsUtil2.getInstance().getBoolean("floatservice_floatview_isright", false);
        // Default height is a third of the screen, for example 780 px on a 2340 px-high display.
        floatY = PrefsUtil2.getInstance().getInt("floatservice_floatview_y", screenHeight /3);

        layoutParams = new WindowManager.LayoutParams();
        // The window never takes key focus, and with FLAG_NOT_TOUCH_MODAL, touches outside its
        // bounds go to the windows behind it, so the phone stays usable around the bubble.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The right edge is requested as x equal to the full screen width. The same x convention
        // is used again by showFloatLocation after a drag.
        layoutParams.x = isRightSide?screenWidth :0;
        layoutParams.y = floatY;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.clean_float_ball_view_height);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Passes the params to FloatPermissionHelper before addView.
        new FloatPermissionHelper().setParams(layoutParams);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        try {
            // Adding an overlay can throw when the overlay permission is missing. The outcome is
            // recorded in stateMachine instead of crashing the service.
            windowManager.addView(rootLayout, layoutParams);
            stateMachine.setShowSuccess(true);
        }catch (Exception e){
            stateMachine.setShowSuccess(false);
        }

        containerLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        containerLayout.setVisibility(View.GONE);
        containerLayout.setOnTouchListener(this);
        containerLayout.setOnLongClickListener(this);
        // Tap handling. floatClick runs the action for the current state, and then the saved click
        // time decides whether the next shown state should be a permission prompt.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps within 1500 ms of the previous one are only tracked and do nothing else.
                if (AppUtil.isFastClick1500Millis()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!isDragging) {
                    // Read before floatClick, because floatClick overwrites this key with the
                    // current time. Zero here means the bubble has never been tapped.
                    long clickTime = PrefsUtil2.getInstance().getLong("clean_float_click_time", 0L);
                    floatClick();
                    // 首次点击或隔天后，缺少权限时切换为权限提示状态
                    if (clickTime == 0) {
                        // On a first tap with usage-stats access granted, only a missing
                        // notification permission switches to its prompt, and the day of that
                        // prompt is stored. Without usage-stats access, the usage-stats prompt is
                        // used instead.
                        boolean permission = AppUtil.hasStatAccessPermision(CleanAppApplication.getInstance());
                        if (permission) {
                            boolean notificationPermission = ActivityNavigator.checkNotificationPermission(CleanAppApplication.getInstance());
                            if (!notificationPermission) {
                                //通知权限
                                bubbleType =STATE_NOTIFY_PERMISSION;
                                PrefsUtil2.getInstance().putInt("clean_float_show_permission_time", TimeUtils.getTimeByDay());
                            }
                        } else {
                            bubbleType =STATE_STAT_PERMISSION;
                        }
                    } else {
                        // On later taps the notification prompt can return only once the day
                        // number has moved past the one stored at the last prompt, so it appears
                        // at most once per day.
                        int showPermissionTime = PrefsUtil2.getInstance().getInt("clean_float_show_permission_time", 0);
                        if (TimeUtils.getTimeByDay() - showPermissionTime > 0) {
                            boolean notificationPermission = ActivityNavigator.checkNotificationPermission(CleanAppApplication.getInstance());
                            if (!notificationPermission) {
                                //通知权限
                                bubbleType =STATE_NOTIFY_PERMISSION;
                                PrefsUtil2.getInstance().putInt("clean_float_show_permission_time", TimeUtils.getTimeByDay());
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Creates the handler, gathers the desktop package list and the switches that gate the default
     * bubble, and starts the polling loop. It must run after initView because the loop reads the
     * views.
     */
    private void initData() {
        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "FloatService---initData --悬浮窗服务挂了重新启动-- ");

        initHandler();

        launcherPackages = AppUtil.getLauncherList();
        // Adding this app's own package lets it pass the only-desktop check.
        // CleanAppApplication.isTop is checked separately and still hides the bubble.
        launcherPackages.add(getPackageName());
        showDefaultSwitch =  PrefsUtil2.getInstance().getBoolean("clean_float_show_default_switch",false);
        // The float_setting default falls back to the KEY_CLOSE_FLOAT value, so an unset
        // float_setting follows that switch.
        defaultSetting = PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.KEY_CLOSE_FLOAT, false);
        floatSetting = PrefsUtil2.getInstance().getBoolean("float_setting", defaultSetting);
        startScreenListener();
    }

    /**
     * The handler belongs to the main looper, because onCreate runs on the main thread. It is the
     * only place where the background loop's decisions touch views.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler(){
        handler = new Handler() {
            // Message 0 draws bubbleType and then makes the container VISIBLE. Message 1 hides
            // everything, but only if the container is currently VISIBLE.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // Each show reports the current state to stateMachine before drawing.
                        stateMachine.report(bubbleType);
                        switch (bubbleType){
                            case STATE_MEMORY:
                            case STATE_GARBAGE:
                            case STATE_VIDEO:
                            case STATE_QQ:
                                // Cleaning prompts always draw at 80 percent, which puts the wave
                                // in the top colour band of refreshProgress.
                                memoryPercent = 80;
                                alignBubble();
                                applyStateContent();
                                refreshProgress();
                                waveView.showNumber(false);
                                break;
                            // The ad state draws through showNewsBubble. That method may fall back
                            // to STATE_NONE when the cached news is missing, already used or its
                            // picture fails to load.
                            case STATE_AD:
                                waveView.showNumber(false);
                                showNewsBubble(false);
                                break;
                            case STATE_NOTIFY_PERMISSION:
                            case STATE_STAT_PERMISSION:
                                waveView.showNumber(true);
                                refreshProgress();
                                alignBubble();
                                applyStateContent();
                                break;
                            // The plain bubble keeps the memoryPercent that checkFloatChange just
                            // read, and shows only the wave with its number.
                            case STATE_NONE:
                                waveView.showNumber(true);
                                refreshProgress();
                                showIconState();
                                break;
                            default:
                                break;
                        }
                        // This runs for every state. With a VIP memory prompt, applyStateContent
                        // calls floatAutoSpeed, which sets INVISIBLE and queues message 1. This
                        // line then shows the container, and the queued message hides it right
                        // after.
                        containerLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // An INVISIBLE container, as the click paths leave it, is not touched
                        // here. The animations keep running and stateMachine is not reset until
                        // the loop shows the bubble again and a later hide arrives.
                        if (containerLayout.getVisibility() == View.VISIBLE){
                            hideAllFloat();
                            stateMachine.reset();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Handles the memory prompt without a tap. It frees memory and records the same bookkeeping as
     * a manual memory click, so the hide delay, the two-hour gap and the daily click count all
     * apply. Then it hides the bubble.
     */
    public void floatAutoSpeed() {
        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-floatAutoSpeed-624-- 内存过高 自动加速 ");
        AppUtil.memoryReduce();
        AutoSpeedController.getInstance().clean();
        PrefsUtil2.getInstance().putLong("clean_float_click_time", System.currentTimeMillis());
        bubbleType = STATE_NONE;
        PrefsUtil2.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis());
        // A missing count reads as zero here. makeFloat resets this count each new day, and once
        // it reaches 3 that day's memory, garbage and video prompts are suppressed.
        PrefsUtil2.getInstance().putInt("clean_float_pop_click_times", PrefsUtil2.getInstance().getInt("clean_float_pop_click_times") + 1);
        containerLayout.setVisibility(View.INVISIBLE);
        refreshProgress();
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Chooses at most one cleaning prompt from the sizes sent in the makeFloat broadcast and
     * stores it in bubbleType, which the loop and the handler then draw. It does nothing while any
     * other state is set, and nothing within two hours of the last prompt click.
     */
    public void makeFloat(int memoryPer,long garbageSize,long cacheVideoSize,long easySize) {
        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat ---- "+TimeUtils.getTimeByDay()+"     "+ PrefsUtil2.getInstance().getInt("clean_main_top_bubble_day"));
        // On the first call of a new day, the day is stored and the daily click count goes back to
        // zero.
        if (TimeUtils.getTimeByDay() > PrefsUtil2.getInstance().getInt("clean_main_top_bubble_day")) {
            PrefsUtil2.getInstance().putInt("clean_main_top_bubble_day", TimeUtils.getTimeByDay());
            PrefsUtil2.getInstance().putInt("clean_float_pop_click_times", 0);
            LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat --重置次数-- ");
        }
        if (bubbleType != STATE_NONE) {
            LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  显示广告或者正在显示悬浮窗文字状态,不进行悬浮窗动作");
            return;
        }
        // After 3 prompt clicks in a day, the memory, garbage and video inputs are zeroed.
        // easySize is left as it is, so a QQ prompt can still be picked.
        if (PrefsUtil2.getInstance().getInt("clean_float_pop_click_times") >= 3) {
            LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  超次数了");
            memoryPer = 0;
            garbageSize = 0;
            cacheVideoSize = 0;
        }
        // 2 * 60 * 60 * 1000 = 7,200,000 ms. The timestamp is written whenever a prompt is clicked
        // or auto-handled.
        if (System.currentTimeMillis() > PrefsUtil2.getInstance().getLong("clean_main_top_bubble_hour_memory", 0L) + 2 * 60 * 60 * 1000L) {
            boolean bubbleMemory = memoryPer >= 60;
            // The garbage threshold is 100 MiB (104,857,600 bytes). The video and QQ checks shift
            // to whole MiB, so 52,428,800 bytes is 50 and does not pass the "more than 50" test.
            boolean bubbleGarbage = garbageSize > 100 * 1024 * 1024;
            boolean bubbleVideo = cacheVideoSize >> 20 > 50;
            boolean bubbleQQ = easySize >> 20 > 10;
            // The unset defaults 1 to 4 rank never-shown types as memory, garbage, qqEasy,
            // cacheVideo after the ascending sort below.
            long lastMemory = PrefsUtil2.getInstance().getLong("clean_float_last_show_memory_time", 1);
            long lastGarbage = PrefsUtil2.getInstance().getLong("clean_float_last_show_garbage_time", 2);
            long lastQQEasy = PrefsUtil2.getInstance().getLong("clean_float_last_show_qq_easy_time", 3);
            long lastCacheVideo = PrefsUtil2.getInstance().getLong("clean_float_last_show_cachevideo_time", 4);
            // The video and QQ prompts are limited to one per calendar day by comparing today with
            // the day of the stored last-shown time.
            if (bubbleVideo && TimeUtils.getTimeByDay() <= TimeUtils.changeTimeToDay(lastCacheVideo)) {
                bubbleVideo = false;
                LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat --视频过多每天只显示一次-- ");
            }
            if (bubbleQQ && TimeUtils.getTimeByDay() <= TimeUtils.changeTimeToDay(lastQQEasy)) {
                bubbleQQ = false;
                LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat --QQ过多每天只显示一次-- ");
            }
            Map<String, Long> bubbleMap = new TreeMap<>();
            if (bubbleMemory) {
                bubbleMap.put("memory", lastMemory);
            }
            if (bubbleGarbage) {
                bubbleMap.put("garbage", lastGarbage);
            }
            if (bubbleQQ) {
                bubbleMap.put("qqEasy", lastQQEasy);
            }
            if (bubbleVideo) {
                bubbleMap.put("cacheVideo", lastCacheVideo);
            }

            if (bubbleMap.size() > 0) {
                // 最久未显示的类型排在最前
                List<Map.Entry<String, Long>> entrylist = new ArrayList<>(bubbleMap.entrySet());
                // Ascending by last-shown time, so the type shown longest ago comes first. For
                // example, memory last shown at 5000 and garbage at 3000 gives garbage.
                Collections.sort(entrylist, new Comparator<Map.Entry<String, Long>>() {
                    @Override
                    public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                        return (o1.getValue().compareTo(o2.getValue()));
                    }
                });
                if (CleanConfigKeys.legacyFlagY) {
                    for (int i = 0; i < entrylist.size(); i++) {
                        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat ---- " + entrylist.get(i).getKey() + "    " + entrylist.get(i).getValue());
                    }
                }
                if (entrylist.size() > 0) {
                    // Only the first entry is used. Its last-shown time is refreshed at once, so
                    // the next pick in a later window rotates to another type.
                    String key = entrylist.get(0).getKey();
                    if ("memory".equals(key)) {
                        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  出现内存加速悬浮窗");
                        bubbleType = STATE_MEMORY;
                        PrefsUtil2.getInstance().putLong("clean_float_last_show_memory_time", System.currentTimeMillis());
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "floatshow_memoryacceleration");
                        // Logs the extra event only when float_setting, or its KEY_CLOSE_FLOAT
                        // fallback, is on.
                        if (PrefsUtil2.getInstance().getBoolean("float_setting", PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.KEY_CLOSE_FLOAT, false))){
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_setup_close_jsbubble_send");
                        }
                    } else if ("garbage".equals(key)) {
                        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  -手机垃圾悬浮窗");
                        bubbleType = STATE_GARBAGE;
                        // The parameter hides the static field, so the field has to be named
                        // through the class to keep the size for garbageClean.
                        FloatService.garbageSize = garbageSize;
                        PrefsUtil2.getInstance().putLong("clean_float_last_show_garbage_time", System.currentTimeMillis());
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "floatshow_muchtrash");
                        if (PrefsUtil2.getInstance().getBoolean("float_setting", PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.KEY_CLOSE_FLOAT, false))) {
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_setup_close_ljbubble_send");
                        }
                    } else if ("qqEasy".equals(key)) {
                        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  -QQ缓存垃圾悬浮窗");
                        bubbleType = STATE_QQ;
                        PrefsUtil2.getInstance().putLong("clean_float_last_show_qq_easy_time", System.currentTimeMillis());
                    } else if ("cacheVideo".equals(key)) {
                        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  -缓存短视频悬浮窗");
                        bubbleType = STATE_VIDEO;
                        PrefsUtil2.getInstance().putLong("clean_float_last_show_cachevideo_time", System.currentTimeMillis());
                    } else {
                        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat --毛都不显示-- ");
                    }
                }
            }
        } else {
            LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService---makeFloat  间隔时间不足2小时");
        }
    }

    public CleanActionReceiver actionReceiver = new CleanActionReceiver() {
        // Ignores intents that have no extras or another action. The "key" extra picks between
        // hiding, changing state and asking makeFloat for a new prompt.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null ) {
                return;
            }
            if(!"android.intent.action.SHYZ_TOUTIAO".equals(intent.getAction())){
                return;
            }
            String key = intent.getStringExtra("key");
            if("activityShow".equals(key)){
                LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-onReceive-1246-- " + "hide");
                if (handler != null){
                    // An activity of the app reports being shown, so the bubble is hidden. The
                    // loop also hides it while CleanAppApplication.isTop holds.
                    handler.sendEmptyMessage(1);
                }
            }else if("activityHide".equals(key)){

            }else if("changeFloatState".equals(key)){
                String action = intent.getStringExtra("action");
                if("showAd".equals(action)){
                    bubbleType = STATE_AD;
                } else if ("cleanGarbage".equals(action)) {
                    // cleanGarbage clears values 4 to 6 and cleanMemory clears 1 to 3, so only the
                    // garbage and memory prompts are cleared among the named states.
                    if (bubbleType >= STATE_GARBAGE && bubbleType<STATE_VIDEO) {
                        bubbleType = STATE_NONE;
                    }
                } else if ("cleanMemory".equals(action)) {
                    if (bubbleType > STATE_NONE && bubbleType<STATE_GARBAGE) {
                        bubbleType = STATE_NONE;
                    }
                } else if("changeStateFouce".equals(action)){
                    // Sets any int from the "state" extra, 0 when absent. The handler draws
                    // nothing special for values outside its cases but still makes the container
                    // visible.
                    bubbleType = intent.getIntExtra("state", 0);
                }else if ("cleanShortVideo".equals(action)){
                    if (bubbleType==STATE_VIDEO){
                        bubbleType=STATE_NONE;
                    }
                }
            }else if("makeFloat".equals(key)){
                LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-onReceive-1263-- ");
                makeFloat(intent.getIntExtra("memoryPer",0),
                        intent.getLongExtra("garbageSize",0L),
                        intent.getLongExtra("cacheVideoSize",0L),
                        intent.getLongExtra("easySize",0L));
            }
        }
    };

    /**
     * Starts the polling loop on a TaskExecutor thread. Each second it works out the hide delay,
     * keeps the bubble hidden after a recent click, drops permission prompts once granted, and
     * then asks checkFloatChange to show or hide.
     */
    private void startScreenListener() {
        TaskExecutor.executeNormalTask("-CleanAliveService-startScreenListener-267--", new Runnable() {
            @Override
            public void run() {
                while (isAlive) {
                    SystemClock.sleep(1000);
                    // A zero or missing minute setting and both permission prompts use 10 s.
                    // Otherwise minutes become milliseconds, for example 5 gives 300,000 ms.
                    hideTimeMinutes = PrefsUtil2.getInstance().getInt("clean_float_hide_time_after_click", 0);
                    if (bubbleType == STATE_NOTIFY_PERMISSION||bubbleType==STATE_STAT_PERMISSION){
                        hideDelay = 10 * 1000;
                    }else if (hideTimeMinutes==0){
                        hideDelay = 10 * 1000;
                    }else{
                        hideDelay=hideTimeMinutes*1000*60;
                    }

                    // 点击后一段时间内保持隐藏
                    long clickTime = System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("clean_float_click_time");
                    // The elapsed time since the last tap, floatClick or floatAutoSpeed, is
                    // compared here. Within the delay the bubble is hidden and the rest of the
                    // tick is skipped.
                    if (clickTime < hideDelay) {
                        if (handler != null){
                            handler.sendEmptyMessage(1);
                        }
                        continue;
                    }

                    // A prompt whose permission has since been granted goes back to the plain
                    // bubble before this tick's show decision.
                    if (bubbleType==STATE_STAT_PERMISSION){
                        boolean hasPermission = AppUtil.hasStatAccessPermision(CleanAppApplication.getInstance());
                        if (hasPermission){
                            bubbleType =STATE_NONE;
                        }
                    }else if (bubbleType ==STATE_NOTIFY_PERMISSION){
                        boolean notifyPermission = ActivityNavigator.checkNotificationPermission(CleanAppApplication.getInstance());
                        if (notifyPermission){
                            bubbleType =STATE_NONE;
                        }
                    }

                    // While the app itself is in the foreground, the bubble stays hidden.
                    if (CleanAppApplication.isTop()) {
                        handler.sendEmptyMessage(1);
                        continue;
                    }

                    // A hidden bubble is re-checked on every second tick, because the counter goes
                    // 0, then 1, then runs and resets. A shown bubble is re-checked on every tick.
                    if (containerLayout.getVisibility() == View.GONE){
                        if (bubbleShownCount>=1){
                            checkFloatChange();
                            bubbleShownCount=0;
                        }else{
                            bubbleShownCount++;
                        }
                    }else{
                        checkFloatChange();
                    }

                }
            }
        });

    }


    /**
     * Turns the saved switches, the foreground app and the screen orientation into one message: 0
     * to show or 1 to hide. The prefs are read again on each call so that changes made in settings
     * take effect within a tick or two.
     */
    private void checkFloatChange() {
        try {
            closeBubbleSetting = PrefsUtil2.getInstance().getBoolean("clean_setup_close_bubble", true);
            showDefaultSwitch = PrefsUtil2.getInstance().getBoolean("clean_float_show_default_switch", false);
            defaultSetting = PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.KEY_CLOSE_FLOAT, false);
            floatSetting = PrefsUtil2.getInstance().getBoolean("float_setting", defaultSetting);
            // When KEY_CLOSE_FLOAT is off, the bubble is always hidden. When it is on, the plain
            // bubble also needs both the default switch and float_setting.
            if (defaultSetting){
                if (bubbleType ==STATE_NONE){
                    if (!showDefaultSwitch){
                        handler.sendEmptyMessage(1);
                        return;
                    }else{
                        if (!floatSetting){
                            handler.sendEmptyMessage(1);
                            return;
                        }
                    }
                }else{
                    // The ad state skips the switch checks. Other prompts are hidden only when
                    // both float_setting and clean_setup_close_bubble are off.
                    if (bubbleType == STATE_AD) {
                    }else{
                        if (!floatSetting&&!closeBubbleSetting){
                            handler.sendEmptyMessage(1);
                            return;
                        }
                    }
                }
                memoryPercent = AppUtil.getMemoryPer();
                if (bubbleType == STATE_MEMORY || bubbleType == STATE_GARBAGE|| bubbleType == STATE_VIDEO|| bubbleType == STATE_QQ) {
                    memoryPercent = 80;
                }
                // A missing top package becomes an empty string, so the launcher lookup below
                // returns false.
                String packageName = AppUtil.getTopPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    packageName = "";
                }

                boolean top = CleanAppApplication.isTop();
                boolean landscape = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
                boolean onlyDesktop = PrefsUtil2.getInstance().getBoolean("clean_is_only_show_destop_float", true);
                // Without usage-stats access the top package cannot be relied on, so canShow lets
                // the bubble appear anywhere in that case.
                boolean hasStatPermission = AppUtil.hasStatAccessPermision(CleanAppApplication.getInstance());
                boolean isLauncher = launcherPackages.contains(packageName);
                boolean isSettings = "com.android.settings".equals(packageName);
                // 只在桌面显示时，有使用情况权限才能判断是否在桌面
                boolean canShow = !onlyDesktop || !hasStatPermission || isLauncher;
                // For example, with only-desktop on, access granted and a browser on top:
                // isLauncher is false, canShow is false, and message 1 hides the bubble.
                // Landscape, the settings app and this app in front also hide it.
                if (top || landscape || isSettings || !canShow) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }else{
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Any exception in the checks is only logged, and no message is sent for that tick.
            LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "FloatService---checkFloatChange ---332--- "+e.toString());
        }

    }

    /**
     * Moves the window with the finger and snaps it to an edge on release. It returns false so the
     * click and long-click listeners still receive the events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are relative to the screen, and getX/getY to the touched view. The
        // difference keeps the finger at the same spot on the bubble while it moves.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 25 px in both axes are treated as jitter and leave the window and
                // isDragging alone. For example, with the finger 30 px into the view and at raw x
                // 500, the window's left goes to 470.
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    // 根据按下位置算出窗口左上角坐标
                    this.layoutParams.x = (int) (rawX - downX);
                    this.layoutParams.y = (int) (rawY - downY);
                    try {
                        this.windowManager.updateViewLayout(rootLayout, this.layoutParams);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    isDragging = true;
                    // The side follows the finger's side of the screen centre, and text prompts
                    // (states 1 to 98) are re-laid out to grow away from the nearer edge.
                    isRightSide = rawX > screenWidth>>1;
                    if (bubbleType>STATE_NONE&&bubbleType<STATE_AD) {
                        alignBubble();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // showFloatLocation uses downX, so it must run before downX is reset to 0.
                showFloatLocation();
                downY = 0;
                downX = 0;
                floatY = this.layoutParams.y;
                break;
        }
        return false;
    }

    /**
     * A long press re-applies the layout and marks a drag. Because it returns false the click can
     * still arrive on release, and isDragging makes that click skip floatClick.
     */
    @Override
    public boolean onLongClick(View v) {
        try {
            LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-onLongClick-659-- " + "");
            this.windowManager.updateViewLayout(rootLayout, this.layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
        isDragging = true;
        return false;
    }

    /**
     * Records the click time, which the loop turns into the hide delay. If the cached news is new,
     * it sends stats and runs its link action; otherwise it falls through to the state's cleaning
     * action. Either way it ends with a hide message.
     */
    private void floatClick() {
        PrefsUtil2.getInstance().putLong("clean_float_click_time",System.currentTimeMillis());
        String newsJson = PrefsUtil2.getInstance().getString("float_news_cache", null);
        // Holds the id of the last news clicked while online. It defaults to "-1" so that any real
        // id counts as new.
        String httpId = PrefsUtil2.getInstance().getString("float_news_http_id", "-1");

        if (newsJson != null) {
            FloatNewsInfo newsInfo = GjsonUtil.json2Object(newsJson, FloatNewsInfo.class);
            if(newsInfo == null || newsInfo.getDetail() == null) {
                clickToCleanGarbage();
            }else{
                String newsId = newsInfo.getDetail().getId();
                String linkType = newsInfo.getDetail().getLinkType();
                // The id is saved only when it is not null and a network is available, so news
                // clicked offline can act again on the next tap.
                if(!httpId.equals(newsId)) {
                    if (newsId != null && NetworkUtils.hasNetWork()){
                        PrefsUtil2.getInstance().putString("float_news_http_id", newsId);
                    }

                    String packName = newsInfo.getDetail().getPackName();
                    if(TextUtils.isEmpty(packName)){
                        packName = newsInfo.getDetail().getInformationName();
                    }
                    String informationName= newsInfo.getDetail().getInformationName();
                    HttpClientController.sendStatistics(null,informationName, packName, newsInfo.getDetail().getClassCode(), 5, newsInfo.getDetail().getSource(), 0);
                    // Link types 0, 3, 4 and 8 only redraw through showNewsBubble, type 1 opens
                    // the web URL, type 2 starts a download, and any other type acts as a cleaning
                    // tap.
                    if ("0".equals(linkType)) {
                        showNewsBubble(false);
                    } else if ("1".equals(linkType)) {
                        // 网页链接
                        LogUtil2.d(LogUtil2.GROUP, LogUtil2.TAG, "FloatService floatClick: 网页链接  "+newsInfo.getDetail().getWebUrl());
                        // NEW_TASK is needed to start an activity from a service, and CLEAR_TASK
                        // starts the target task fresh.
                        Intent startIntent = new Intent();
                        startIntent.putExtra("clean_comefrom", "clean_comefrom_float");
                        startIntent.putExtra("webView", newsInfo.getDetail().getWebUrl());
                        startIntent.putExtra("backUrl", newsInfo.getDetail().getBackUrl());
                        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startIntent.putExtra("supportDeeplink", true);
                        WebActionHandler.getInstance().openUrl(this, startIntent);
                        showNewsBubble(false);
                    } else if ("2".equals(linkType)) {
                        //下载
                        showNewsBubble(false);
                        // The version code, size and id are parsed from strings. A parse error or
                        // any other exception cancels the download, and the exception is only
                        // printed.
                        try {
                            DownloadManager.getInstance().addNewDownload(
                                    newsInfo.getDetail().getDownUrl(),
                                    newsInfo.getDetail().getApkName(),
                                    newsInfo.getDetail().getPackName(),
                                    newsInfo.getDetail().getIcon(),
                                    newsInfo.getDetail().getVerName(),
                                    Integer.valueOf(newsInfo.getDetail().getVerCode()),
                                    newsInfo.getDetail().getClassCode(),
                                    newsInfo.getDetail().getSource(),
                                    Double.parseDouble(newsInfo.getDetail().getSize()),
                                    Long.parseLong(newsInfo.getDetail().getId()),
                                    newsInfo.getDetail().getMd5(),
                                    newsInfo.getDetail().getDetailUrl(),
                                    newsInfo.getDetail().getSourceName());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("3".equals(linkType)) {
                        showNewsBubble(false);
                    } else if ("4".equals(linkType)) {
                        showNewsBubble(false);
                    } else if ("8".equals(linkType)) {
                        showNewsBubble(false);
                    } else {
                        clickToCleanGarbage();
                    }
                    // Every new-news path ends in the plain state, including the fallback through
                    // clickToCleanGarbage.
                    bubbleType=STATE_NONE;
                }else{
                    clickToCleanGarbage();
                }
            }
        } else {
            clickToCleanGarbage();
        }
        DesktopIconHelper.onFloatClickStart(this);
        UmengAgent.onEvent(this,UmengAgent.dauCountsEntrance);
        if(handler!=null){
            handler.sendEmptyMessage(1);
        }


    }

    /**
     * Runs the action for the current bubbleType and returns it to STATE_NONE. The checks after
     * memory and garbage are cumulative upper bounds, so each remaining value takes the first
     * branch whose bound it does not exceed.
     */
    private void clickToCleanGarbage() {
        if (bubbleType == STATE_NONE) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_float");
            // Plain-bubble taps log the same colour bands as refreshProgress: under 60, 60 to 79,
            // and 80 or more.
            if (memoryPercent < 60) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_float_green_click");
            } else if (memoryPercent < 80) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_float_orange_click");
            } else {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_float_red_click");
            }
            jumpMemoryClean();
            StatsUtils.reportClick("手机加速","默认悬浮窗");
        } else if (bubbleType == STATE_MEMORY) {
            if (floatSetting){
                UmengAgent.onEvent(this,"clean_setup_close_jsbubble_click");
            }

            bubbleType = STATE_NONE;
            PrefsUtil2.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis());
            // Clicking a memory or garbage prompt starts the two-hour gap and adds to the daily
            // count that makeFloat caps at 3.
            PrefsUtil2.getInstance().putInt("clean_float_pop_click_times", PrefsUtil2.getInstance().getInt("clean_float_pop_click_times") + 1);
            jumpMemoryClean();
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "floatclick_memoryacceleration");
            StatsUtils.reportClick("手机加速","悬浮窗气泡");
        } else if (bubbleType == STATE_GARBAGE) {
            if (floatSetting){
                UmengAgent.onEvent(this,"clean_setup_close_ljbubble_click");
            }

            bubbleType = STATE_NONE;
            try {
                // 取消弹出的通知
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the posted notification with this id along with the garbage prompt.
                notificationManager.cancel(20161018);
            }catch (Exception e){
                e.printStackTrace();
            }

            PrefsUtil2.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis());
            PrefsUtil2.getInstance().putInt("clean_float_pop_click_times", PrefsUtil2.getInstance().getInt("clean_float_pop_click_times") + 1);
            garbageClean();
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "floatclick_muchtrash");
            StatsUtils.reportClick("垃圾清理","悬浮窗气泡");
        } else if (bubbleType <= STATE_VIDEO) {
            bubbleType = STATE_NONE;
            PrefsUtil2.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis());
            PrefsUtil2.getInstance().putInt("clean_float_pop_click_times", PrefsUtil2.getInstance().getInt("clean_float_pop_click_times") + 1);
            shortVideoClean();
            StatsUtils.reportClick("短视频清理","悬浮窗气泡");
        } else if (bubbleType <= STATE_QQ) {
            bubbleType = STATE_NONE;
            PrefsUtil2.getInstance().putLong("clean_main_top_bubble_hour_memory", System.currentTimeMillis());

            qqClean();
            StatsUtils.reportClick("QQ专清","悬浮窗气泡");
        } else if (bubbleType <= STATE_STAT_PERMISSION) {
            bubbleType = STATE_NONE;
            floatGuide = new FloatPermissionGuide();
            floatGuide.ready(this);
            clickFloatPermission();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(FloatPermissionGuide.canUseFloatGuide()){
                        floatGuide.showGuide(3);
                    } else {
                        CleanPermissionRepairGuideActivity.start(CleanAppApplication.getInstance(), 3, Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            }, 1500);
        } else if (bubbleType <= STATE_NOTIFY_PERMISSION) {
            bubbleType = STATE_NONE;
            floatGuide = new FloatPermissionGuide();
            floatGuide.ready(this);
            clickToNotifyPermission();

            if(FloatPermissionGuide.canUseFloatGuide()) {
                floatGuide.showGuide(4);
            } else {
                CleanPermissionRepairGuideActivity.start(this,4,Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            bubbleType = STATE_NONE;
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_float");
            jumpMemoryClean();
            StatsUtils.reportClick("手机加速","默认悬浮窗");
        }

    }

    /**
     * Opens the splash screen in memory-clean mode and clears the memory notification. The size
     * extra defaults to 300 MiB (314,572,800 bytes) when no value is saved.
     */
    private void jumpMemoryClean() {
        long memorySize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 300 * 1024 * 1024L);
        Intent intent = new Intent(this, CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_float");
        intent.putExtra("clean_content", "clean_content_memoryClean");
        intent.putExtra("clean_action", "startCleanMemory");
        intent.putExtra("garbageSize", memorySize);
        intent.putExtra("clean_enter_type", 4);
        intent.putExtra("clean_float_type", 1);
        // EXCLUDE_FROM_RECENTS keeps the launched cleaning task out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "float_nonews");
        PushNotifyUtil.cancelNotify(this, CleanNotifyHelper.ID_MEMORY);
        // INVISIBLE keeps the bubble's space until the loop hides or reshows it.
        containerLayout.setVisibility(View.INVISIBLE);
        refreshProgress();
    }

    /**
     * Opens the splash screen for scan-and-clean, with the size makeFloat last stored, and clears
     * the garbage notification.
     */
    private void garbageClean() {
        containerLayout.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, CleanJumpSplashActivity.class);
        intent.putExtra("garbageSize", garbageSize);
        intent.putExtra("clean_comefrom", "clean_comefrom_float");
        intent.putExtra("clean_content", "clean_content_garbageClean");
        intent.putExtra("clean_action", "scanAndClean");
        intent.putExtra("clean_enter_type", 4);
        intent.putExtra("clean_float_type", 3);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PushNotifyUtil.cancelNotify(this, CleanNotifyHelper.ID_GARBAGE);
        startActivity(intent);
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "float_nonews");
    }

    /**
     * Hides the bubble and opens the notification permission settings for this app.
     */
    private void clickToNotifyPermission() {
        containerLayout.setVisibility(View.INVISIBLE);
        ActivityNavigator.toSetNotificationPermission(this, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Opens the splash screen with the garbage-clean content and float type 4, and logs the
     * short-video events.
     */
    private void shortVideoClean() {
        containerLayout.setVisibility(View.INVISIBLE);

        Intent intent = new Intent(this, CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_float");
        intent.putExtra("clean_content", "clean_content_garbageClean");
        intent.putExtra("clean_enter_type", 4);
        intent.putExtra("clean_float_type", 4);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "float_nonews");
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_shortviedo_click");
        // The extra event is logged only when float_setting is off, which is the opposite of the
        // memory and garbage branches.
        if (!floatSetting) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_setup_close_svbubble_click");
        }
    }

    /**
     * Opens the splash screen in QQ-clean mode with float type 2 and logs the QQ events.
     */
    private void qqClean() {
        containerLayout.setVisibility(View.INVISIBLE);

        Intent intent = new Intent(this, CleanJumpSplashActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_float");
        intent.putExtra("clean_content", "clean_content_qqClean");
        intent.putExtra("clean_enter_type", 4);
        intent.putExtra("clean_float_type", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "float_nonews");
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_qqclean_click");

        if (!floatSetting) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_setup_close_qqbubble_click");
        }
    }

    /**
     * Hides the bubble and opens the usage-access settings page.
     */
    private void clickFloatPermission() {
        containerLayout.setVisibility(View.INVISIBLE);
        ActivityNavigator.toUsageStatsPermission(this, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    //隐藏悬浮窗内容
    private void hideAllFloat() {
        // Sets the content to GONE and stops both animations. The window stays attached, so a
        // later show only changes visibility.
        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-hideAllFloat-624-- "+"");
        containerLayout.setVisibility(View.GONE);
        waveView.setAnimDoing(false);
        bubbleView.stopAnimation();
        try {
            // updateViewLayout throws when the window is not attached, so the error is logged and
            // the hide still takes effect on the views.
            windowManager.updateViewLayout(rootLayout, layoutParams);
        }catch (Exception e){
            LogUtil2.e(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-hideAllFloat-624-- "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts the wave, sets its level and the bubble percent, and picks the circle background by
     * band: under 60, 60 to 79, or 80 and above. The prompt states' forced value of 80 always
     * gives the third.
     */
    private void refreshProgress(){
        waveView.setAnimDoing(true);
        waveView.setmProgress(memoryPercent);
        bubbleView.setPercent(memoryPercent);
        if (memoryPercent < 60) {
            waveView.setBackground(getResources().getDrawable(R.drawable.bg_oval_0bc062_65de69));
        }else if (memoryPercent < 80){
            waveView.setBackground(getResources().getDrawable(R.drawable.bg_oval_ffa629_ff7243));
        } else {
            waveView.setBackground(getResources().getDrawable(R.drawable.bg_oval_ff363a_fa736d));
        }
    }

    // 松手后贴到屏幕左侧或右侧
    private void showFloatLocation(){
        // Snaps to the side of the screen centre where the finger was released. The window's x is
        // the edge minus the finger's offset into the view, for example 1080 - 30 = 1050 on the
        // right, or -30 on the left.
        LogUtil2.i(LogUtil2.GROUP, LogUtil2.TAG, "CleanAliveService-showFloatLocation-659-- "+"");
        isRightSide = rawX > screenWidth >> 1;
        rawX = isRightSide ? screenWidth : 0;
        this.layoutParams.x = (int) (rawX - downX);
        try {
            this.windowManager.updateViewLayout(rootLayout, this.layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the prompt label on the side facing the screen centre. It pins the icon and the bubble
     * to the matching edge of the text layout so the circle stays at the screen edge, then applies
     * the new layout to the window.
     */
    private void alignBubble(){
        containerLayout.setVisibility(View.VISIBLE);
        centerIcon.setVisibility(View.VISIBLE);
        leftText.setVisibility(isRightSide ? View.VISIBLE : View.GONE);
        rightText.setVisibility(isRightSide ? View.GONE : View.VISIBLE);
        waveView.setAnimDoing(true);
        bubbleView.startAnimation();
        if (isRightSide) {
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
            // Setting the opposite rule to 0 removes it. The same params are reused on every call,
            // so a rule left from the other side would stay in force.
            iconParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_text);
            iconParams.addRule(RelativeLayout.ALIGN_LEFT, 0);

            RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
            bubbleParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ll_text);
            bubbleParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        }else {
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
            iconParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ll_text);
            iconParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);


            RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();

            bubbleParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ll_text);
            bubbleParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        }
        try {
            this.windowManager.updateViewLayout(rootLayout, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the labels and icon for the current bubbleType. It resets the text limits first
     * because the notification prompt shrinks them, and every other state would keep that smaller
     * text.
     */
    private void applyStateContent(){

        leftText.setMaxEms(100);
        leftText.setGravity(Gravity.CENTER);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);

        rightText.setMaxEms(100);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        refreshProgress();
        switch (bubbleType) {
            case STATE_MEMORY:
                // VIP users who have the needed permissions get the memory prompt handled at once:
                // the labels are hidden and floatAutoSpeed cleans and hides the bubble.
                if (CleanAppApplication.isVipMember() && PermissionUtils.isGrantedCleanNecessaryPermission()){
                    leftText.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                    floatAutoSpeed();
                }else{
                    leftText.setText("内存过高");
                    rightText.setText("内存过高");
                    centerIcon.setVisibility(View.VISIBLE);
                    centerIcon.setImageResource(R.drawable.clean_float_memory_icon);
                    textLayout.setBackgroundResource(R.drawable.clean_float_bg_shape);
                }
                break;
            case STATE_GARBAGE:
                leftText.setText("垃圾过多");
                rightText.setText("垃圾过多");
                centerIcon.setVisibility(View.VISIBLE);
                centerIcon.setImageResource(R.drawable.clean_float_garbage_icon);
                textLayout.setBackgroundResource(R.drawable.clean_float_bg_shape);
                break;
            case STATE_VIDEO:
                leftText.setText("视频垃圾过多");
                rightText.setText("视频垃圾过多");
                centerIcon.setVisibility(View.VISIBLE);
                centerIcon.setImageResource(R.drawable.clean_float_video_icon);
                textLayout.setBackgroundResource(R.drawable.clean_float_bg_shape);
                break;
            case STATE_QQ:
                leftText.setText("QQ垃圾过多");
                rightText.setText("QQ垃圾过多");
                centerIcon.setVisibility(View.VISIBLE);
                centerIcon.setImageResource(R.drawable.clean_float_qq_icon);
                textLayout.setBackgroundResource(R.drawable.clean_float_bg_shape);

                break;
            case STATE_STAT_PERMISSION:
                leftText.setText("只在桌面显示？");
                rightText.setText("只在桌面显示？");
                centerIcon.setVisibility(View.GONE);
                textLayout.setBackgroundResource(R.drawable.clean_float_bg_shape);
                break;
            case STATE_NOTIFY_PERMISSION:
                leftText.setText("部分重要功能已失效请点击开启");
                rightText.setText("部分重要功能已失效请点击开启");
                leftText.setMaxEms(8);
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                rightText.setMaxEms(8);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                // The notification prompt stops the wave and removes its background, so only its
                // icon and text are shown.
                waveView.setAnimDoing(false);
                waveView.setBackground(null);
                centerIcon.setVisibility(View.VISIBLE);
                centerIcon.setImageResource(R.drawable.clean_float_some_notify_break);
                textLayout.setBackgroundResource(R.drawable.clean_float_bg_shape);
                break;
            default:
                break;
        }

    }

    /**
     * Shows only the wave and the bubble animation, removing the text background that prompt
     * states set.
     */
    private void showIconState(){
        containerLayout.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        centerIcon.setVisibility(View.GONE);
        textLayout.setBackground(null);
        waveView.setAnimDoing(true);
        bubbleView.startAnimation();

        try {
            this.windowManager.updateViewLayout(rootLayout, this.layoutParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows only the center icon, which holds the loaded news picture, and stops the wave
     * animation.
     */
    private void showIconOnly(){
        containerLayout.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        centerIcon.setVisibility(View.VISIBLE);
        waveView.setAnimDoing(false);
        bubbleView.startAnimation();

        try {
            this.windowManager.updateViewLayout(rootLayout, this.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the ad state from the cached news. When the cache is valid it snaps the bubble, loads
     * the picture into the center icon, and falls back to STATE_NONE on a load failure; when the
     * cache is not valid it drops to STATE_NONE at once.
     */
    private void showNewsBubble(boolean iconShow){
        String httpId = PrefsUtil2.getInstance().getString("float_news_http_id","-1");
        String newsJson = PrefsUtil2.getInstance().getString("float_news_cache",null);
        boolean dataValid =false;
        if(newsJson!=null) {
            FloatNewsInfo newsInfo =  GjsonUtil.json2Object(newsJson,FloatNewsInfo.class);
            // Valid means the cached news has a detail whose id differs from the last id recorded
            // in floatClick(); news already clicked is not shown again.
            if(newsInfo!=null&&newsInfo.getDetail()!=null&&!TextUtils.equals(newsInfo.getDetail().getId(), httpId)){
                // News already clicked online is not shown again, because floatClick stores its id
                // in float_news_http_id.
                dataValid= true;
            }else{
                dataValid= false;
            }

        }
        // The handler always passes false. With true, only the text state would be reapplied.
        if(!iconShow){
            if(dataValid){
                showFloatLocation();

                String smallPic = PrefsUtil2.getInstance().getString("clean_float_small_pic");
                String bigPic = PrefsUtil2.getInstance().getString("clean_float_big_pic");
                String imgUrl = "";
                // bubbleType is STATE_AD here, so this only resets the label styles and the wave
                // colours before the picture is loaded.
                applyStateContent();
                // 大屏优先用大图，否则优先用小图
                if (screenWidth > 720) {
                    // Wide screens, over 720 px, prefer the big picture and narrow ones the small,
                    // each falling back to the other. For example, at 1080 px with no big picture,
                    // the small one is used. If neither is set, imgUrl stays empty.
                    if (TextUtils.isEmpty(bigPic)) {
                        if (!TextUtils.isEmpty(smallPic)) {
                            imgUrl = smallPic;
                        }
                    } else {
                        imgUrl = bigPic;
                    }
                } else {
                    if (TextUtils.isEmpty(smallPic)) {
                        if (!TextUtils.isEmpty(bigPic)) {
                            imgUrl = bigPic;
                        }
                    } else {
                        imgUrl = smallPic;
                    }
                }
                Glide.with(CleanAppApplication.getInstance()).load(imgUrl).into(new GlideDrawableImageViewTarget(centerIcon) {
                    // On failure the cache is cleared so later draws treat the news as not valid,
                    // and message 0 redraws the bubble as the plain icon.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        bubbleType = STATE_NONE;
                        handler.sendEmptyMessage(0);
                        PrefsUtil2.getInstance().putString("float_news_cache",null);
                    }

                    // The default target sets the picture on centerIcon first, and then
                    // showIconOnly shows the icon alone.
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        showIconOnly();
                    }
                });
            }else{
                bubbleType = STATE_NONE;
                applyStateContent();
            }
        }else{
            applyStateContent();
        }

    }
}
