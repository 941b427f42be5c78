/*
 * Runs the app's main screen: a ViewPager of three fragments driven by a four-slot bottom bar,
 * plus startup work, double-press back to exit, and teardown. initViewPager reads views and extras
 * that initView stores, so initView has to run before initData; initData builds the pager and
 * then, on a posted runnable, picks the starting tab from the intent's action. A tab change flows
 * from the bar's call through setCurrentItem into MyOnPageChangeListener.onPageSelected, which
 * sets currentFragment and recolors the bar with setBottomIndex and updateMemberTabText. Public
 * static flags carry this screen's lifecycle state to other screens, and onDestroy undoes the
 * registrations and clears shared caches.
 */
package com.eldatix.clean.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.badge.NumberBadgeView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.angogo.cleanmvip.wxapi.CleanAliveService;
import clean.exitwindow.CleanExitDialog;
import clean.exitwindow.CloseWinController;
import app.window.close.CloseContext;
import app.clean.support.MainFuncGuideController;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import app.permission.PermissionUtils;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.clean.piccache.GarbageScanManager;
import app.stats.UmengAgent;
import app.util.ActiveState;
import app.util.AppPathConfig;
import app.util.AppUtil;
import com.app.clean.util.BackPressHelper;
import app.util.BackgroundLauncher;
import app.util.CleanConfigKeys;
import app.util.CleanDbManager;
import app.util.ImageHelper;
import app.util.ImageLoader;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.ServiceUtils;
import app.util.ReportUtil;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import app.widget.WidgetUtils;
import app.clean.dialog.WxScanManager;
import app.main.analytics.sdk.core.DesktopIconHelper;
import com.eldatix.clean.util.CleanAppAdUtil;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.app.sdk.market.stats.MarketStatsSdk;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanMainBottomInfo;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.member.MemberSystemRemindActivity;
import com.eldatix.clean.member.MembershipTrialActivity;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.IntercepeViewPager;
import com.eldatix.clean.view.MainBottomBar;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentViewPagerMainActivity extends BaseFragmentActivity implements MainBottomBar.CallBack{

    /**
     * Tab widgets indexed by bar slot: index i in bottomIconViews, bottomIconHintViews and
     * bottomTextViews is the same tab. The selected slot shows its icon view and hides its hint
     * view, and unselected slots do the reverse.
     */
    public ImageView[] bottomIconViews;
    public ImageView[] bottomIconHintViews;
    public TextView[] bottomTextViews;
    /**
     * Desktop badge count view; updateBadge shows it only for counts above zero.
     */
    public NumberBadgeView badgeView;

    /**
     * Value of the clean_comefrom extra; initBackgroundServices starts the session timer only when
     * it equals CleanSplashActivity, and saveExitData skips its exit event for three entry values.
     */
    public String comeFrom;
    public long gerMemorySize;
    public Context hostContext;
    public MainBottomBar bottomTabBar;
    public Fragment currentFragment;
    public IntercepeViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;
    public Dialog loadingDialog;
    /**
     * Listener pair: initView registers memberStateCallback once, since the null check blocks a
     * second registration, and onDestroy removes it.
     */
    public MemberStateManager memberStateManager;
    public MemberStateCallback memberStateCallback;
    /**
     * Cleared on the TaskExecutor task started from onDestroy.
     */
    public RxManager rxManager = new RxManager();
    /**
     * Set each time HomeBackCallback builds an exit dialog, and read by isHomeOnBackDialogShowing.
     */
    public CleanExitDialog dialogExitApp;
    public CloseWinController desktopStateManager;
    public HomeBackCallback homeOnbackCallback;
    public FragmentManager fragmentManager;

    public RelativeLayout bigGarbageFragment;
    /**
     * Hidden by initViewPager, because the pager has no page for this slot.
     */
    public RelativeLayout hotNewsFragment;

    public MembershipController memberSystem;

    /**
     * Fourth-slot dot and point views; the CleanEventBusEntity handler shows or hides them from
     * member state.
     */
    public TextView mainBottomBarDot4;
    public View mainBottomBarPoint4;
    /**
     * Set true in getContentViewId and false in finish, onDestroy and saveExitData.
     */
    public static boolean isActive = false;
    public static boolean stateFlag;
    /**
     * Set when the user stops the junk scan; the scans and the size count-up stop when they read
     * it, and a new scan clears it.
     */
    public static volatile boolean isStarted;
    /** True from initView to onDestroy. */
    public static boolean isAlive;
    /** True while no main screen lives, so a screen opened from a notification starts it on back. */
    public static boolean needStartMain = true;
    /** True while the main screen is in front. */
    public static boolean mainPageShowing;
    public CleanMainBottomInfo bottomInfo;//底部tab 网络配置 信息

    @Override
    public void finish() {
        // Cleared before the base finish so the flag already reads false while the activity is
        // closing.
        isActive = false;
        super.finish();
    }

    @Override
    public int getContentViewId() {
        LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity---getContentViewId ---- 132 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        // Marks the screen active and makes the status bar transparent before handing back the
        // layout id.
        isActive = true;
        setStatusBarColor(R.color.transparanet);//设置statusbar颜色为透明
        return R.layout.activity_clean_fragment_viewpager_main;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }


    /**
     * Returns the fragment last chosen by onPageSelected or selectCurrentTab; it is null after
     * onDestroy.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void goback() {
        // BackPressHelper gets the first chance at the key; only when it returns false does the
        // double-press exit logic run.
        if (!BackPressHelper.handleBackPress(FragmentViewPagerMainActivity.this)) {
            // Two presses less than 2000 ms apart exit. Example: a press at t=10000 with
            // lastBackPressTime 0 shows the toast and stores 10000; a press at 11500 (1500 ms
            // later) calls saveExitData, while one at 12500 (2500 ms later) only shows the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                try{
                    ToastUitl.show(getResources().getString(R.string.clean_exit_toast), Toast.LENGTH_SHORT);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The time is stored even when the toast throws, so the second press still counts.
                lastBackPressTime = System.currentTimeMillis();
            } else {
                saveExitData();
            }
        }
    }

    @Override
    public void initData() {
        LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity---initData ---- 189 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        // The pager is built before the posted runnable, because selectCurrentTab reads
        // pagerAdapter. Tab selection, badge, update check and the first-install event then run
        // from a runnable posted to the decor view, after the current main-thread work.
        initViewPager();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                selectCurrentTab(true);
                // A missing stored count reads as -1, which updateBadge treats like zero and hides
                // the badge.
                int setNewsNum = PrefsUtil.getInstance().getInt("clean_huawei_desk_badge_num", -1);
                LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity initData setNewsNum " +setNewsNum);
                updateBadge(setNewsNum);//华为桌面角标
                cleanAutoCheckUpDate();
                //首次安装没有网络
                if (PrefsUtil2.getInstance().getBoolean("clean_firstinstallation_nonetwork_show", true)){
                    // The flag is cleared on the first run whether or not a network exists, so the
                    // event fires at most once while the stored flag persists.
                    PrefsUtil2.getInstance().putBoolean("clean_firstinstallation_nonetwork_show", false);
                    if (!NetworkUtils.hasNetWork()) {
                        UmengAgent.onEvent(FragmentViewPagerMainActivity.this,"clean_firstinstallation_nonetwork_show");
                    }
                }
                PushAgent.getInstance(FragmentViewPagerMainActivity.this).onAppStart();
            }
        });
        // Shortcuts and the widget refresh run inline, not inside the posted runnable.
        initShortcuts();
        WidgetUtils.updateWidget(this);
        LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity---initData ---- 212 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }

    @Override
    public void initView() {
        LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity---initView ---- 140 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        // Pairs with the unregister in onDestroy; the onEventMainThread handlers receive events
        // only after this call.
        EventBus.getDefault().register(this);
        hostContext = this;
        // isAlive and needStartMain keep these values until onDestroy flips them back.
        isAlive = true;
        needStartMain = false;
        BackgroundLauncher.getInstance().createNotificationChannel();

        // First visit to the main screen: the time is recorded for MainFuncGuideController and the
        // flag cleared so later launches skip this block.
        if (PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_first_main_page", true)) {
            MainFuncGuideController.firstEntryApp = true;
            MainFuncGuideController.firstOpenTime = System.currentTimeMillis();
            PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_first_main_page", false);
        }

        // Extras have to be read before initData, because initViewPager checks function and
        // selectCurrentTab checks action.
        readIntentExtras(getIntent());
        initViews();
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PAGE_CLICK);
        // Network config, services and SDK registration go through TaskExecutor instead of running
        // inline in initView.
        TaskExecutor.executeNormalTask("-FragmentViewPagerMainActivity-initView-110--", new Runnable() {
            @Override
            public void run() {
                initBackgroundServices();
            }
        });
        LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity---initView ---- 184 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        memberStateManager = MemberStateManager.getInstance();
        if (memberStateCallback == null) {
            memberStateCallback= new MemberStateCallback();
            memberStateManager.addListener(memberStateCallback);
        }

        String[] permissions = PermissionUtils.getCleanSurplusNecessaryPermission();
        boolean fullAuthorizedUse = PrefsUtil2.getInstance().getBoolean("user_agreement" ,false);

        // With any necessary permission still missing or the user agreement not accepted, the
        // member dialog is suppressed, except when the app targets SDK 21.
        if (permissions.length>0 || !fullAuthorizedUse ) {
            if (CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion != 21) {
                memberStateManager.setNeedShowDialog(false);
            }
        }
    }

    private void initBackgroundServices() {
        if (getIntent() != null) {
            if (NetworkUtils.hasNetWork()) {
                //刚进入app获取联网配置
                HttpClientController.getMyWorldConfig();
            }

            // Only a launch from the splash screen sets startTime, which onDestroy later uses to
            // report session length.
            if ("CleanSplashActivity".equals(comeFrom)) {
                startTime = System.currentTimeMillis();
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.homeShow);
            }

            //应用市场统计
            if (PrefsUtil2.getInstance().getLong("clean_first_open_app",0) <= 1) {
                PrefsUtil2.getInstance().putLong("clean_first_open_app",System.currentTimeMillis());
                MarketStatsSdk.startService();
                DesktopIconHelper.onDesktopIconStart(this);
            }

            //拉活
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.angogo.cleanmvip.wxapi.CleanAliveService")) {
                ServiceUtils.startServiceCompat(this, CleanAliveService.class, false, FragmentViewPagerMainActivity.class);
            }
            //悬浮球
            if (PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.xfkSwitch,false) || PrefsUtil2.getInstance().getBoolean("float_setting")) {
                if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                    ServiceUtils.startServiceCompat(this, FloatService.class, false, FragmentViewPagerMainActivity.class);
                }
            }else {
                stopService(new Intent(CleanAppApplication.getInstance(), FloatService.class));
            }

        }

        CleanDbManager.getInstance().replaceOldDb();

        //注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(FragmentViewPagerMainActivity.this, CleanConfigKeys.wxAppId, true);
        api.registerApp(CleanConfigKeys.wxAppId);

        // The install channel is requested only when more than one hour (3600 * 1000 ms) has
        // passed since last_get_source_channel_time and a network exists; this method does not
        // write that timestamp itself.
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("last_get_source_channel_time", 0) > 3600 * 1000
                && NetworkUtils.hasNetWork()) {
            HttpClientController.getInstallChannel();
        }

        //获取友盟Tag
        if (TimeUtils.getShowTimeLimitDay("clean_umeng_tag_req_time", 1, false)) {
            UmengTagConfig.requesUmengTag();
        }
    }

    public boolean isHomeOnBackDialogShowing() {
        // Both the static CleanExitDialog.showing flag and this activity's own dialog have to
        // agree; the static flag alone, or a dialog never built here, gives false.
        return CleanExitDialog.showing && dialogExitApp != null && dialogExitApp.isShowing();
    }

    public class HomeBackCallback implements CloseContext.CloseListener {
        /**
         * Close callback: posts app_close_win_clear to EventBus subscribers, then, unless the
         * activity is finishing, builds a new exit dialog and keeps it in dialogExitApp. show is
         * wrapped because a dialog can throw when the window is not in a valid state.
         */
        @Override
        public void callCloseWindow(int tag) {
            LogUtil2.i(LogUtil2.TAG, "zhaoyu", "CleanHomeOnbackController callCloseWindow " + tag);
            EventBus.getDefault().post(new CleanEventBusEntity("app_close_win_clear"));
            if (!isFinishing()) {
                CleanExitDialog cleanExitDialog = dialogExitApp = new CleanExitDialog(FragmentViewPagerMainActivity.this);
                try {
                    cleanExitDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Bottom bar callback. newIndex is used as the pager position. When the hand guide is ready,
     * this call only consumes that flag, and the tab does not change.
     */
    @Override
    public void call(int previousIndex, int newIndex) {
        if (MainFuncGuideController.handGuideReady) {
            MainFuncGuideController.handGuideReady = false;
            return;
        }
        if (viewPager != null) {
            // When the page actually changes, ViewPager dispatches onPageSelected inside
            // setCurrentItem. So getCurrentFragment already returns the fragment at newIndex below.
            viewPager.setCurrentItem(newIndex, false);
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMainFragmentScrollView net call enter " + newIndex+" -- "+previousIndex);
            // Tapping slot 2 while it is already selected triggers the badge update in
            // BackgroundLauncher.
            if (newIndex ==2 && previousIndex==2){
                BackgroundLauncher.getInstance().doBadgeUpdateByClickTab();
            }
            // The report fires only on an actual switch into the big garbage page, not on a re-tap
            // of it.
            if (getCurrentFragment() instanceof CleanBigGarbageFragment && previousIndex != newIndex) {
                ReportUtil.reportClick("手机瘦身", "手机瘦身tab");
            } else if (getCurrentFragment() instanceof CleanMineFragmentNew) {
            }
        }

    }


    /**
     * Reacts to MemberStateManager: trial and expire states first clear the need-show flag and
     * then open their activity, while load start and end show and hide loadingDialog.
     */
    public class MemberStateCallback implements MemberStateManager.StateListener {
        @Override
        public void onTralState() {
            memberStateManager.setNeedShowDialog(false);
            MembershipTrialActivity.start(hostContext);
            UmengAgent.onEvent(UmengAgent.memberTestPopupShow);

        }

        @Override
        public void onExpireState() {
            memberStateManager.setNeedShowDialog(false);
            MemberSystemRemindActivity.start(hostContext);
        }

        @Override
        public void onLoadStartState() {
            // Any showing instance is dismissed before it is shown again; show is wrapped in try
            // so a failure is only logged.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                loadingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onLoadEndState() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.i(LogUtil2.TAG, "zhaoyu", "CleanShortVideoActivity---backAdActivity ---- 517 -- Main onDestroy ");
        // Resetting the statics tells other screens that no main screen exists, so needStartMain
        // makes them launch it again.
        isActive = false;
        isAlive = false;
        needStartMain = true;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Listeners held by EventBus and the singletons are dropped so they stop calling into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (memberStateManager != null) {
            memberStateManager.removeListener(memberStateCallback);
        }
        if (desktopStateManager != null) {
            desktopStateManager.removeListener(homeOnbackCallback);
        }
        // Fragments are destroyed through the adapter and the pager told the data changed; the
        // page listener is then detached so no onPageSelected arrives after teardown.
        if (pagerAdapter != null) {
            pagerAdapter.destoryAllFragment();
            pagerAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        currentFragment = null;
        bottomTabBar = null;
        // clearMemory is called here on the main thread, as Glide requires; the rest of the
        // cleanup goes to a TaskExecutor task.
        Glide.get(CleanAppApplication.getInstance()).clearMemory();
        TaskExecutor.executeNormalTask("", new Runnable() {
            @Override
            public void run() {
                rxManager.clear();
                GarbageScanManager.getInstance().clearAllData();
                try {
                    //清理Glide缓存
                    Glide.getPhotoCacheDir(CleanAppApplication.getInstance()).delete();

                    // Runs only when both app flags are set; activityVisible is reset so it runs
                    // once, and each running process whose name contains the package name plus
                    // :web is killed by pid.
                    if (CleanAppApplication.activityVisible && CleanAppApplication.webClosed) {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onDestroy-600-- ");
                        CleanAppApplication.activityVisible = false;
                        List<ActivityManager.RunningAppProcessInfo> appProcesses = CleanAppApplication.getAm().getRunningAppProcesses();
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onDestroy-603-- " + getPackageName() + ":web");
                        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                            if (appProcess.processName.contains(getPackageName() + ":web")) {
                                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onDestroy-602-- " + getPackageName() + ":web" + "  web exit pid = " + appProcess.pid);
                                android.os.Process.killProcess(appProcess.pid);
                            }
                        }
                    }
                    // startTime is non-zero only after a splash launch. Example: startTime 100000
                    // and now 160000 record exitapptime "60000", in milliseconds.
                    if (startTime > 0) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        long calendar = System.currentTimeMillis() - startTime;
                        map.put("exitapptime", "" + (calendar));
                        UmengAgent.onEventCount(CleanAppApplication.getInstance(), UmengAgent.exitAppTimeRecord, map);
                    }
                }catch (Exception e){
                    LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onDestroy-606- ", e);
                }

            }
        });
    }

    /** An ad page asked for from elsewhere ("通知主Activity") is shown from the main screen. */
    public void onEventMainThread(CleanCommonAdEvent event) {
        if (event != null) {
            CleanAppAdUtil.getInstance().checkAdLogic(this, event.adCode);
        }
    }

    /**
     * EventBus接受事件
     */
    public void onEventMainThread(CleanEventBusEntity messageEvent) {
        if (messageEvent != null) {
            // Member-related keys refresh MembershipController and set the fourth slot: an
            // expired-date toast hides the dot; a member hides dot and point; a non-member shows
            // the dot with the member title and hides the point. initViews also calls this handler
            // directly to set the first state.
            if ("change_mine_tab_red_point".equals(messageEvent.getKey())|| "clean_member_info_update".equals(messageEvent.getKey())) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity mMainBottomDot4 error");
                memberSystem = MembershipController.getInstance();
                memberSystem.checkMemberSystemState();
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController onEventMainThread project " + memberSystem.getProject());
                if (AppUtil.memberExpireDateToast()) {
                    ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.member_time_error), 3);
                    mainBottomBarDot4.setVisibility(View.GONE);
                } else {
                    if (memberSystem.isMemberShip()) {
                        mainBottomBarDot4.setVisibility(View.GONE);
                        mainBottomBarPoint4.setVisibility(View.GONE);
                    } else {
                        mainBottomBarDot4.setText(getString(R.string.main_member_item_title));
                        mainBottomBarDot4.setVisibility(View.VISIBLE);
                        mainBottomBarPoint4.setVisibility(View.GONE);
                    }
                }
            } else if ("clean_show_huawei_red_num".equals(messageEvent.getKey())) {
                // Unlike initData, a missing count reads as 0 here; both defaults hide the badge.
                int setNewsNum = PrefsUtil.getInstance().getInt("clean_huawei_desk_badge_num", 0);
                LogUtil2.i(LogUtil2.TAG, "InitTime", "FragmentViewPagerMainActivity onEventMainThread setNewsNum " +setNewsNum);
                updateBadge(setNewsNum);//华为桌面角标

            }
        }

    }

    /**
     * 华为桌面小红点
     */
    private void updateBadge(int badge) {
        // Counts of zero or below, such as the -1 default from initData, hide the view.
        if (badge > 0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(badge);
        }else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Pager scroll state kept by onPageScrolled; isAtFirstPage is true only when resting on page
     * 0, so dragging from page 0 toward page 1 gives a non-zero offset and makes it false.
     */
    public int currentPosition = 0;
    public int positionOffsetPixels = 0;

    public boolean isAtFirstPage() {
        return currentPosition == 0 && positionOffsetPixels == 0;
    }

    /**
     * Pager listener; onPageSelected is also called directly by selectCurrentTab and
     * reportUserAction to rerun a page's selection work without a page change.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil2.i(LogUtil2.TAG, "zhaoyu", "MyOnPageChangeListener---onPageScrolled----477--  position = " + position + "  positionOffset = " + positionOffset + " positionOffsetPixels = " + positionOffsetPixels);
            currentPosition = position;
            // The parameter shadows the outer field by name, so the outer one is written through
            // FragmentViewPagerMainActivity.this.
            FragmentViewPagerMainActivity.this.positionOffsetPixels = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {
            // currentFragment has to be set before setBottomIndex, which derives the highlighted
            // slot from its type.
            if (pagerAdapter != null) {
                currentFragment = pagerAdapter.getItem(position);
            }
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMainFragmentScrollView net onPageSelected enter");
            setBottomIndex();
            updateMemberTabText();
            // Per-page work: page 0 starts its scan and reports, the big garbage page loads and
            // stamps clean_sec_button_click_lasttime, and the mine page clears its first-time flag
            // and stamps clean_member_system_main_time.
            if (currentFragment instanceof CleanMainFragmentScrollView) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMainFragmentScrollView net onPageSelected ");
                ((CleanMainFragmentScrollView) currentFragment).startAutoScanNow();
                UmengAgent.onEvent(FragmentViewPagerMainActivity.this, "c_cleanclick");
                HttpClientController.reportCustomBehavior("main", "");

            } else if (currentFragment instanceof CleanBigGarbageFragment) {
                if (currentFragment instanceof CleanBigGarbageFragment) {
                    UmengAgent.onEvent(FragmentViewPagerMainActivity.this, "c_apppage");
                    ((CleanBigGarbageFragment) currentFragment).tabClickLoad();

                }
                HttpClientController.reportCustomBehavior("common_use", "");
                PrefsUtil2.getInstance().putLong("clean_sec_button_click_lasttime", System.currentTimeMillis());
            } else if (currentFragment instanceof CleanMineFragmentNew) {
                PrefsUtil2.getInstance().putBoolean("clean_first_time_mine", false);
                UmengAgent.onEvent(FragmentViewPagerMainActivity.this, "click_myself");
                HttpClientController.reportCustomBehavior("mine", "");
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController clean_member_system_main_time ");
                PrefsUtil2.getInstance().putLong("clean_member_system_main_time", System.currentTimeMillis());
            }
            LogUtil2.i(LogUtil2.TAG, "GuidInfo", "MyOnPageChangeListener---onPageSelected----526--   arg0 = " + position);
            //如果加速时跳转出去做清理跳回来隐藏加速button指引
            if (!(currentFragment instanceof CleanMainFragmentScrollView) && scrollFragment != null) {
                boolean fuguideshowing = scrollFragment.isFuncGuideShowing();
                LogUtil2.i(LogUtil2.TAG, "GuidInfo", "MyOnPageChangeListener---onPageSelected----532--  fragmentMain.isFuncGuideShowing() = " + fuguideshowing);
                if (fuguideshowing) {
                    scrollFragment.reverGuide();
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil2.i(LogUtil2.TAG, "zhaoyu", "MyOnPageChangeListener---onPageScrollStateChanged----472--   = ");

        }
    }

    /**
     * Builds three pages in fixed order: position 0 scrollFragment, 1 CleanBigGarbageFragment, 2
     * CleanMineFragmentNew. It reads function and hotNewsFragment, so readIntentExtras and
     * initViews must already have run.
     */
    private void initViewPager() {
        viewPager = (IntercepeViewPager) findViewById(R.id.packpage_vPager);
        // An existing fragment manager is reused, so onNewIntent can rebuild the pager with the
        // same one.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

        scrollFragment = new CleanMainFragmentScrollView();

        Bundle bundleEnter = new Bundle();
        LogUtil2.i(LogUtil2.TAG, "initViewPager", "CleanMainFragmentScrollView net initViewPager " + function);
        // The come_from_function extra becomes an argument on the first page.
        if ("come_from_function".equals(function)) {
            bundleEnter.putString("come_from_function", "from_function_net_accelerate");
        }
        scrollFragment.setArguments(bundleEnter);
        fragmentList.add(scrollFragment);
        fragmentList.add(new CleanBigGarbageFragment());
        hotNewsFragment.setVisibility(View.GONE);
        fragmentList.add(new CleanMineFragmentNew());

        pagerAdapter = new FragmentPagerAdapter(fragmentManager, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With a limit of 1 the pager keeps one page on each side of the current one, so from the
        // middle page all three stay alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPagingEnabled(true);
    }

    public MyOnPageChangeListener pageChangeListener;

    /**
     * Inverted flag: passing true disables paging and false enables it; invalidate then redraws
     * the pager.
     */
    public void setmViewPagerFocusListenner(boolean canScroll) {
        if (viewPager != null) {
            viewPager.setPagingEnabled(!canScroll);
            viewPager.invalidate();
        }


    }

    private void readIntentExtras(Intent intent) {
        // Without extras the fields keep their old values; with extras a missing key becomes the
        // empty string, or 0 for the size.
        if (intent != null && intent.getExtras() != null) {
            comeFrom = intent.getExtras().getString("clean_comefrom", "");
            action = intent.getExtras().getString("clean_action", "");
            function = intent.getExtras().getString("clean_function", "");
            gerMemorySize = intent.getLongExtra("gerbageSize", 0);
        }
    }

    /**
     * action is set to null by selectCurrentTab once used, so a later call without a new intent
     * falls through to page 0.
     */
    public String action = "";
    public String function = "";
    /**
     * First pager page, kept in its own field so onPageSelected can reach its guide while another
     * page is current.
     */
    public CleanMainFragmentScrollView scrollFragment;


    /**
     * 选中tab
     */
    private void selectCurrentTab(boolean isFirst) {
        // Starts at -1 but every branch below overwrites it. With three pages: toMsg gives 2 (0 if
        // fewer than three), toMe gives getCount() - 1 = 2, toUse gives 1, and anything else,
        // including null or toClean, gives 0.
        int selectIndex = -1;

        if (CleanConfigKeys.toMsg.equals(action)) {
            if (pagerAdapter.getCount() >= 3) {//比如从悬浮球回到首页
                selectIndex = 2;
            } else {
                selectIndex = 0;
            }
        } else if (CleanConfigKeys.toMe.equals(action)) {
            selectIndex = pagerAdapter.getCount() - 1;
        } else if (CleanConfigKeys.toUse.equals(action)) {
            selectIndex = 1;
        } else {
            // toClean also warns when there is no network.
            if (CleanConfigKeys.toClean.equals(action)) {
                //每次从网络加速跳转回主页显示提示
                if (!NetworkUtils.hasNetWork()) {
                    ToastUitl.showLong(R.string.main_net_accelerate_error);
                }
            }
            selectIndex = 0;
        }

        action = null;
        // The bar is told the slot; this method itself does not call setCurrentItem.
        if (bottomTabBar != null) {
            bottomTabBar.setSelected(selectIndex);
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanMainFragmentScrollView net setCurrentItem " + isFirst);

        //如果还是从首页进入 就不会自动滚动到第2页 网络加速的展开动画就只能在这设置
        if (isFirst && selectIndex == 0) {
            // On first selection of page 0 the pager fires no onPageSelected, since that item is
            // already current, so the listener is called by hand.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(0);
            }
        }
        // currentFragment is set from the chosen index before setBottomIndex, so the bar colors
        // match the target page.
        currentFragment = pagerAdapter.getItem(selectIndex);

        setBottomIndex();//切换 布局颜色
        updateMemberTabText();
    }


    /**
     * Time of the last back press that showed the exit toast; 0 until then.
     */
    public long lastBackPressTime = 0;
    public boolean isResumed;

    public void setBottomIndex() {
        // Skips everything when there is no current fragment or it is not attached, since
        // getCurrentTabIndex styles the status bar through that fragment.
        if (currentFragment != null && currentFragment.getActivity() != null) {
            try {
                if (bottomInfo == null) { //为空说明只有文字 首次进来读本地数据
                    // The cached tab config is read once; after that bottomInfo stays set and this
                    // block is skipped.
                    bottomInfo = PrefsUtil2.getConfigPrefsUtil().getObject("clean_main_tab_cache", CleanMainBottomInfo.class);

                    if (bottomInfo != null) {
                        try {
                            // Only a status of 200 with a non-empty list applies; entry i fills
                            // the title, selected icon and hint icon of slot i, and an empty image
                            // URL keeps the local drawable.
                            if (bottomInfo.getStatus() == 200 && bottomInfo.getApkList() != null && bottomInfo.getApkList().size() > 0) {
                                for (int i = 0; i < bottomInfo.getApkList().size(); i++) {
                                    try {
                                        bottomTextViews[i].setText(bottomInfo.getApkList().get(i).getTitle());
                                    } catch (Exception e) {
                                        LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-setBottomIndex-601-", e);
                                    }
                                    if (bottomInfo.getApkList().get(i) != null) {
                                        if (!TextUtils.isEmpty(bottomInfo.getApkList().get(i).getCImage())) {
                                            ImageHelper.showPicMainBottom(bottomIconViews[i], bottomInfo.getApkList().get(i).getCImage(), this);
                                        }
                                        if (!TextUtils.isEmpty(bottomInfo.getApkList().get(i).getImage())) {
                                            ImageHelper.showPicMainBottom(bottomIconHintViews[i], bottomInfo.getApkList().get(i).getImage(), this);
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-setBottomIndex-575-", e);
                        }

                    }
                }

                int selectIndex = getCurrentTabIndex();

                // Example with slot 1 selected: slot 1 shows its icon, hides its hint and takes
                // CColor, while slots 0, 2 and 3 show hints and take Color. When bottomInfo is
                // null or a color is missing or unparseable, the catch falls back to setSelected,
                // which picks the color from the selector that createSelector installed.
                for (int i = 0; i < bottomIconViews.length; i++) {
                    try {
                        if (i == selectIndex) { //选中
                            bottomIconViews[i].setVisibility(View.VISIBLE);
                            bottomIconHintViews[i].setVisibility(View.INVISIBLE);
                            try {
                                bottomTextViews[i].setTextColor(Color.parseColor(bottomInfo.getApkList().get(i).getCColor()));
                            } catch (Exception e) {
                                bottomTextViews[i].setSelected(true);
                            }
                        } else { //未选

                            bottomIconViews[i].setVisibility(View.INVISIBLE);
                            bottomIconHintViews[i].setVisibility(View.VISIBLE);
                            try {
                                bottomTextViews[i].setTextColor(Color.parseColor(bottomInfo.getApkList().get(i).getColor()));
                            } catch (Exception e) {
                                bottomTextViews[i].setSelected(false);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-setBottomIndex-624-", e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 保存本次退出时的数据，统计后主动退出
     */
    public void saveExitData() {

        // The exit exposure is counted unless the screen was opened from the float ball, uninstall
        // desk dialog or notification entries.
        if (!"clean_comefrom_float".equals(comeFrom)&&!"clean_comefrom_uninstall_desk_dialog".equals(comeFrom)&&!"clean_comefrom_notify".equals(comeFrom)){
			UmengAgent.onEvent(this,"exposure_exit");
		}
        PrefsUtil2.getInstance().putBoolean("exit_app",true);
        isActive = false;
        // AppManager finishes its tracked activities, then the database manager, status bar lists
        // and image and scan caches are cleared.
        AppManager.getAppManager().finishAllActivity();
        HttpClientController.reportCustomBehavior("clean_exit_app", "");
        CleanDbManager.getInstance().clearDbManager();
        ImmersionBar.clearAllList();
        ImageLoader.getInstance().clearAllCache();
        WxScanManager.getInstance().clearAllCache();
        CleanAppApplication.pendingText= "退出";
    }

    // 快捷方式
    private void initShortcuts()
    {
        //支持7.1以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
        {
            // Runs only on API 25 (N_MR1) and above, where ShortcutManager exists. All dynamic
            // shortcuts are removed first, then the list is replaced with one memory-clean
            // shortcut that opens CleanShortcutActivity with type 1 in a new task.
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);//得到ShortcutManager对象

            //先清空，后设置
            shortcutManager.removeAllDynamicShortcuts();

            List<ShortcutInfo> shortcutInfoLists  = new ArrayList<>();

            //设置快捷操作项
            //第一个快捷操作
            Intent privateLetterIntent = new Intent(CleanAppApplication.getInstance(),CleanShortcutActivity.class);
            privateLetterIntent.putExtra("type",1);
            privateLetterIntent.setAction(Intent.ACTION_VIEW);
            privateLetterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo sendLetter = new ShortcutInfo.Builder(this,"shortcut_clean_memory")
                    .setShortLabel(getResources().getString(R.string.shortcut_short_label_memory))
                    .setLongLabel(getResources().getString(R.string.shortcut_long_label_memory))
                    .setDisabledMessage(getResources().getString(R.string.shortcut_disabled_message))
                    .setIcon(Icon.createWithResource(this,R.drawable.icon_shortcut_clean_memory))
                    .setIntent(privateLetterIntent)
                    .build();
            shortcutInfoLists.add(sendLetter);

            //给ShortcutManager对象设置内容
            shortcutManager.setDynamicShortcuts(shortcutInfoLists);
        }
    }

    /**
     * Shows the update dialog only when has_big_version is above the running versionCode. Keys are
     * built from that version, for example 120 gives 120isForce and 120isRepeat. Forced: shown on
     * every call. isRepeat with the APK on disk: shown on every call. APK on disk otherwise: shown
     * only when the 24-hour gap has passed. No APK and not forced: nothing.
     */
    public void cleanAutoCheckUpDate() {
        int verCode = PrefsUtil2.getInstance().getInt("has_big_version", 0);

        File apkfile = new File(AppPathConfig.getInstance().getToutiaoUpdateDownPath());
        if (CleanAppApplication.versionCode < verCode) {//判断检测到更新版本后 执行弹框操作
            if (PrefsUtil2.getInstance().getInt(verCode + "isForce", 0) == 1) {//强制更新升级
                CleanUpdateDialog dialogUpdate = new CleanUpdateDialog(FragmentViewPagerMainActivity.this);
                dialogUpdate.setCanceledOnTouchOutside(false);
                try {
                    dialogUpdate.show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (PrefsUtil2.getInstance().getInt(verCode + "isRepeat", 0) == 1 && apkfile.exists()) {//已经下载好 只弹安装
                CleanUpdateDialog dialogUpdate = new CleanUpdateDialog(FragmentViewPagerMainActivity.this);
                dialogUpdate.setCanceledOnTouchOutside(false);
                try {
                    dialogUpdate.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (apkfile.exists() && PrefsUtil2.getInstance().getInt(verCode + "isRepeat", 0) != 1
                    && System.currentTimeMillis() > PrefsUtil2.getInstance().getLong("is_time_to_show_dialog", 0) + 24 * 60 * 60 * 1000//apk更新弹框提示，一天一次,间隔一天
                    ) {
                PrefsUtil2.getInstance().putLong("is_time_to_show_dialog", System.currentTimeMillis());
                CleanUpdateDialog dialogUpdate = new CleanUpdateDialog(FragmentViewPagerMainActivity.this);
                dialogUpdate.setCanceledOnTouchOutside(false);
                try {
                    dialogUpdate.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here and routed to goback; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads extras for a reused instance, rebuilds the pager only if it was never built,
        // resets icons and selects the tab with isFirst false, so no manual onPageSelected fires.
        super.onNewIntent(intent);
        readIntentExtras(intent);
        if (fragmentManager == null || pagerAdapter == null) {
            initViewPager();
        }
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity net setCurrentItem onNewIntent ");
        updateTabIcons();
        selectCurrentTab(false);
    }

    @Override
    public void onPause() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onPause-645-- ");
        super.onPause();
        // onPause and onResume keep isResumed and the static mainPageShowing in step with the
        // foreground state.
        isResumed = false;
        mainPageShowing = false;
    }

    public long startTime = 0; // 应用启动时间点

    @Override
    public void onResume() {//回前台，恢复
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onResume-631-- ");

        // When ActiveState reports active, the main page visit and the desktop icon click are
        // reported again.
        if (ActiveState.getInstance().getActive()) {
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PAGE_CLICK);
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PAGE_CLICK_ALL);
            UmengAgent.onEvent(FragmentViewPagerMainActivity.this, "clean_mobiledesktop_icon_click");
        }
        CloseWinController.getInstance().cleanDesktopxhdEnter();
        super.onResume();
        isResumed = true;
        mainPageShowing = true;

        // When paused is true, reportUserAction replays onPageSelected for the current page, so
        // its per-page work and reports run again on return.
        if (paused) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "FragmentViewPagerMainActivity-onResume-625--");
            reportUserAction();
        }
        memberStateManager.isTrialOrExpireState();
    }

    public boolean isResume() {
        return isResumed;
    }

    public void reportUserAction() {//回前台，恢复
        if (viewPager != null && pageChangeListener != null) {
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private void updateMemberTabText() {
        // Relabels slot 3 by member state; guarded on at least four text views because it indexes
        // 3.
        if (bottomTextViews != null && bottomTextViews.length >= 4) {
            memberSystem = MembershipController.getInstance();
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "MembershipSystemController setBottomIndexMember " + memberSystem.getProject());
            if (memberSystem.isMemberShip()) {
                bottomTextViews[3].setText(getString(R.string.clean_tab_mine_text_vip));
            } else {
                bottomTextViews[3].setText(getString(R.string.clean_tab_mine_text_skin));
            }
        }
    }

    /**
     * Sets the selected-state icon of each slot and gives each text view the createSelector color
     * list; the loop indexes both arrays built in initViews, each of length 4.
     */
    private void updateTabIcons() {
        LogUtil2.i(LogUtil2.TAG, "InitTime", "onEventMainThread update isLoginAndShip enter");
        bottomIconViews[0].setImageResource(R.drawable.main_buttom_clean_yellow_skin);
        bottomIconViews[1].setImageResource(R.drawable.main_buttom_keepfit_yellow_skin);
        bottomIconViews[2].setImageResource(R.drawable.main_buttom_hot_yellow_skin);
        bottomIconViews[3].setImageResource(R.drawable.main_buttom_mine_yellow_skin);

        for (int i = 0; i < bottomIconViews.length; i++) {
            FragmentViewPagerMainActivity.createSelector(bottomTextViews[i]);
        }
    }

    /**
     * Finds the bar views, hooks this activity as the bar callback, shows single-feature expiry
     * toasts, sets hint icons and labels, builds loadingDialog and seeds the member dot; anything
     * indexing the bar arrays depends on it.
     */
    private void initViews() {
        bottomTabBar = (MainBottomBar) findViewById(R.id.bottom_tab_bar);
        RelativeLayout mainFragment = (RelativeLayout) findViewById(R.id.rl_home);
        bigGarbageFragment = (RelativeLayout) findViewById(R.id.rl_normal_use);
        hotNewsFragment = (RelativeLayout) findViewById(R.id.rl_hotnews);
        RelativeLayout mineFragment = (RelativeLayout) findViewById(R.id.rl_mine);


        bottomIconViews = new ImageView[]{
                (ImageView) findViewById(R.id.main_bottom_bar_iv1),
                (ImageView) findViewById(R.id.main_bottom_bar_iv2),
                (ImageView) findViewById(R.id.main_bottom_bar_iv3),
                (ImageView) findViewById(R.id.main_bottom_bar_iv4)
        };

        bottomIconHintViews = new ImageView[]{
                (ImageView) findViewById(R.id.main_bottom_bar_iv1_hint),
                (ImageView) findViewById(R.id.main_bottom_bar_iv2_hint),
                (ImageView) findViewById(R.id.main_bottom_bar_iv3_hint),
                (ImageView) findViewById(R.id.main_bottom_bar_iv4_hint)
        };

        bottomTextViews = new TextView[]{
                (TextView) findViewById(R.id.main_bottom_bar_tv1),
                (TextView) findViewById(R.id.main_bottom_bar_tv2),
                (TextView) findViewById(R.id.main_bottom_bar_tv3),
                (TextView) findViewById(R.id.main_bottom_bar_tv4)
        };
        badgeView = (NumberBadgeView) findViewById(R.id.tv_main_bottom_bar_red_text);
        mainBottomBarDot4 = (TextView) findViewById(R.id.main_bottom_bar_dot4);
        mainBottomBarPoint4 = findViewById(R.id.main_bottom_bar_point4);
        bottomTabBar.setCallBack(this);

        memberSystem = MembershipController.getInstance();
        // Without a network the member state is checked here instead.
        if (!NetworkUtils.hasNetWork()) {
            memberSystem.checkMemberSystemState();
        }

        // A toast shows when a single WX or single QuadaZo feature applies and
        // AppUtil.isSingleExpireDate is false; the WX message takes precedence.
        if ((memberSystem.isSingleWxOpen() || memberSystem.isSingleQuadaZoEffective()) && !AppUtil.isSingleExpireDate()) {
            if (memberSystem.isSingleWxOpen()) {
                ToastUitl.showLong(R.string.single_wx_expired);
            } else if (memberSystem.isSingleQuadaZoEffective()) {
                ToastUitl.showLong(R.string.single_quadazo_expired);
            }
        }
        bottomIconHintViews[0].setBackgroundResource(R.drawable.main_buttom_clean_gay_skin);
        bottomIconHintViews[1].setBackgroundResource(R.drawable.main_buttom_keepfit_gay_skin);
        bottomIconHintViews[2].setBackgroundResource(R.drawable.main_buttom_hot_gay_skin);
        bottomIconHintViews[3].setBackgroundResource(R.drawable.main_buttom_mine_gay_skin);

        bottomTextViews[0].setText(R.string.clean_tab_main_text_skin);
        bottomTextViews[1].setText(CleanAppApplication.getInstance().getText(R.string.clean_tab_phone_keepfit));
        bottomTextViews[2].setText(R.string.clean_tab_hotnews_text_skin);
        bottomTextViews[3].setText(R.string.clean_tab_mine_text_skin);

        updateTabIcons();


        View v = LayoutInflater.from(hostContext).inflate(R.layout.dialog_style_loading, null);// 得到加载view
        loadingDialog = new Dialog(hostContext, R.style.CustomProgressDialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);
        // A back key event with repeat count zero is consumed by this listener, so it does not
        // reach the dialog's default back handling; other keys fall through.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return event.getRepeatCount() == 0;
                }
                return false;
            }
        });
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));// 设置布局

        // Reuses the EventBus handler to set the fourth slot's dot and point from the current
        // member state.
        onEventMainThread(new CleanEventBusEntity("change_mine_tab_red_point"));
    }

    /**
     * 创建默认的字体颜色选择器
     *
     * @param selectText 需要设置的textview
     */
    public  static void createDefaultSelector(TextView selectText) {
        int isEnable = android.R.attr.state_enabled;
        int isSelected = android.R.attr.state_selected;

        // ColorStateList uses the first matching state set: a selected and enabled view gets the
        // first color, and the empty set matches any state, so every other case gets the second.
        int[] states0 = new int[]{isSelected, isEnable};
        int[] states = new int[]{};

        selectText.setTextColor(new ColorStateList(
                new int[][]{
                        states0,
                        states
                },
                new int[]{
                        ColorTemplate.rgb("#32bd7b"),
                        ColorTemplate.rgb("#999999")
                }
        ));
    }

    /**
     * 创建字体颜色选择器
     *
     * @param selectText 需要设置的textview
     */
    public  static void createSelector(TextView selectText) {
        int isEnable = android.R.attr.state_enabled;
        int isSelected = android.R.attr.state_selected;

        // Same matching as createDefaultSelector with a different selected color; setBottomIndex
        // relies on it when it falls back to setSelected.
        int[] states0 = new int[]{isSelected, isEnable};
        int[] states = new int[]{};

        selectText.setTextColor(new ColorStateList(
                new int[][]{
                        states0,
                        states
                },
                new int[]{
                        ColorTemplate.rgb("#BE8351"),
                        ColorTemplate.rgb("#999999")
                }
        ));
    }

    /**
     * Maps the current fragment's type to a bar slot and styles the status bar for it: scroll page
     * 0, big garbage 1, mine 3, so slot 2 is never returned; anything else, including null, gives
     * 0 with no styling.
     */
    private int getCurrentTabIndex() {
        int selectIndex = 0;//默认从第1个tab页开始
        if (currentFragment instanceof CleanMainFragmentScrollView) {
            selectIndex = 0;
            ImmersionBar.with(currentFragment)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else if (currentFragment instanceof CleanBigGarbageFragment) {
            selectIndex = 1;
            ImmersionBar.with(currentFragment)
                    .statusBarColor(R.color.clean_theme_color)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        } else if (currentFragment instanceof CleanMineFragmentNew) {
            selectIndex = 3;
            ImmersionBar.with(currentFragment)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
        return selectIndex;
    }

}
