package com.eldatix.clean.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanSpeedDetailActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.member.garbage.view.DetailsBarChartActivity;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.quadazo.QuadaZoActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.redpacket.activity.RedPacketSettingActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.toutiao.R;

import app.antivirus.control.AntivirusController;
import app.antivirus.control.UpgradeAntivirusClickListener;
import ad.business.AutoSpeedController;
import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import app.core.clean.business.ScanListener;
import clean.exitwindow.CloseWinController;
import app.clean.flow.CleanHomeController;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import app.pageflow.PageFlowController;
import app.core.clean.permission.PermissionUtils;
import app.clean.piccache.PrefsStore;
import app.core.clean.qqclean.CleanDataUtils;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.clean.action.DalbeRenRouter;
import app.stats.UmengAgent;
import app.clean.support.HintColorManager;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanFuncRecordUtils;
import app.util.GarbageScanner;
import app.util.ImageHelper;
import app.core.clean.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.StatsUtils;
import app.util.TimeUtils;
import app.wifi.WifiProtectHelper;
import app.clean.dialog.WxScanManager;

/**
 * Home page fragment. A single onClick serves every tappable item on the page and dispatches on
 * the view id.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener, GarbageScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {

    public boolean isFirstLoad = false;
    public final int mainPageTweenDuration;

    public BounceZoomScrollView scrollView;

    public MembershipController membershipManager;
    public RelativeLayout topBarLayout;
    public TextView accelerateContentView;
    public ImageView accelerateIcon;
    public RelativeLayout bottomLayout2;
    public LinearLayout activeLayout;
    public TextView bottomPromptContentView;
    public RelativeLayout bottomLayout;
    public TextView detailText;
    public WifiProtectHelper bannerModel;
    public CleanBusinessAdControler adHelper;
    public BusinessAdController2 activeAdHelper;
    public ImageView adIcon;
    public ImageView adCloseImage;
    public ImageView bgImage;
    public ImageHelper.ImageLoadCallback adDataInfo;
    public BusinessAdController2 gameAdHelper;
    public CleanHomeController adManager;
    public TextView popText;
    public int iconIndex;
    public RelativeLayout activeAdContainer;
    public TextView statusText;
    public View bottomDivider;

    public RelativeLayout adContainer;

    public View contentView2;

    public View bigItemLayout;
    public View contentView3;

    public TextView scanStatusText;
    public View accelerateItemLayout;
    public MemberStateManager floatAdManager;
    public PageFlowController cleanFunctionHelper;
    public View anchorView;
    public TextView antivirusTitle;
    /**
     * Volatile so that a thread reading the size sees the latest value written. It is passed as-is
     * to the scan result list.
     */
    public volatile long displayedSize;
    public int cleanStage;
    public boolean autoScanStarted;
    public boolean pageVisible;
    public boolean cleanPending;
    public boolean isCleaning;
    public boolean adClosed;

    // Shows the animated garbage size as number and unit
    public class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is truncated to whole bytes before formatting; for example,
            // 1536.7f becomes 1536. contents[0] is the number and contents[1] is the unit.
            float value = (float) animation.getAnimatedValue();
            String[] contents = AppUtil.formetSizeThreeNumberWithUnit(Float.valueOf(value).longValue());
            // Text updates are throttled to moments more than 50 ms after lastClickTime2. A value
            // of exactly 0 is always written, so the display can settle on zero.
            if (value == 0 || System.currentTimeMillis() - lastClickTime2 > 50) {
                getScanTimeText(CleanMainFragmentScrollView.this).setText(contents[0]);
                getScanCountView(CleanMainFragmentScrollView.this).setText(contents[1]);
            }
        }
    }

    public boolean showTransAd = false;
    public TextView bottomRecommendClear;
    public GarbageScanController cardHolder;

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {


        // With no host activity the later launches and resource lookups cannot run, so only the
        // click is tracked.
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Any click on the page stops the background image animation first.
        if (bgImage != null) {
            bgImage.clearAnimation();
        }
        switch (v.getId()) {

            case R.id.cleanapp_iv_market:
                UmengAgent.onEvent2KeyCount(getContext(), UmengAgent.qxjsClicks, UmengAgent.paramKeyManufacture,
                        CleanAppApplication.processLabel, UmengAgent.paramKeyModel,
                        CleanAppApplication.extraInfo);

               
                StatsUtils.reportClick("实时保护", "首页右上角权限警示");

                // While floatAdManager reports trial or expired state, the permission screen is
                // not opened. The analytics above still fire.
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                Intent permissionIntent = new Intent(getContext(), CleanPermissionRepairActivity.class);
                startActivity(permissionIntent);
                break;

            case R.id.rl_main_pop:
                // The pop area has no action of its own. It forwards the click to the ad icon when
                // the views are ready, and otherwise to the background image.
                if (isViewsReady()) {
                    adIcon.performClick();
                } else {
                    if (bgImage != null) {
                        bgImage.performClick();
                    }
                }
                break;

            case R.id.iv_main_business:
                // The ad click is handled only when the helper, icon and text are all present. The
                // active ad container is hidden either way.
                if (adHelper != null && adIcon != null
                        && popText != null) {

                    adHelper.ClickAdDealData(getActivity(),
                            CleanBusinessAdControler.mainPageKey, adIcon,
                            popText, adDataInfo);

                }
                if (activeAdContainer != null) {
                    activeAdContainer.setVisibility(View.GONE);
                    adCloseImage.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_item_main_goto_active:
                // The closed flag is saved before the slide-out starts, so the item stays closed
                // even if the animation never ends.
                PrefsUtil2.getInstance().putBoolean("clean_close_active_key", true);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The content and divider are hidden only once the slide-out has finished,
                        // so the animation stays visible.
                        getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
                        getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                activeLayout.startAnimation(animation);
                break;

            case R.id.ly_item_main_active:
                if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
                    if (activeAdHelper != null) {
                        activeAdHelper.ClickAdDealData(getActivity(), CleanBusinessAdControler.mainPageActiveKey);
                    }
                }
                break;

            case R.id.include_topbarView:
            case R.id.tv_toolbar_clean:
                // The top bar click is re-sent only when a clean is both pending and running.
                if (cleanPending) {
                    if (isCleaning) {
                        StatsUtils.reportClick("垃圾清理" , "顶部吸顶");
                        UmengAgent.onEvent(getContext(), UmengAgent.topBarCleanClick);
                        topBarLayout.performClick();
                    }
                }
                if (scrollView != null) {
                    // The scroll runs 200 ms later. scrollView is checked again inside the
                    // Runnable because the field can change before it runs.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollView != null) {
                                scrollView.smoothScrollToClick();
                            }
                        }
                    }, 200);
                }
                break;

            case R.id.bottom_recommend_clear:
            case R.id.bottom_recommend_clear_layout:
                // This item uses its own throttle, isMemGarFastClick, instead of the shared
                // isFastClick.
                if (AppUtil.isMemGarFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                adManager.recommendClear();
                // The same recommendClear call is reported under two event names, picked by
                // AppUtil.optimizeFlag.
                if (AppUtil.optimizeFlag) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningContinueClick);
                } else {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningCleanupClick);
                }
                break;

            case R.id.rl_item_main_content_big: {
                // The feature items share this pattern: throttle fast clicks, then send the user
                // to the permission screen (request code 546, with this item's id) while the clean
                // permissions are missing. The storage and phone checks only log which permission
                // was lacking.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_big,"home");
                    // Every permission redirect in this handler sets isFirstLoad.
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey,UmengAgent.videoSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey,UmengAgent.videoSpecialClean);
                    }
                    break;
                }
                StatsUtils.reportClick("短视频清理" , "清理首页");

                // The click record and the report run before the trial/expired gate, so blocked
                // clicks are still counted.
                CleanFuncRecordUtils.recordFuncClick(4);
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_GARBAGE_FUNC);

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                // Flags keyed with versionName default to true and are cleared on first use, so
                // the event fires once per app version.
                if (PrefsUtil2.getInstance().getBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.versionName, true)) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_videoclean_click");
                    PrefsUtil2.getInstance().putBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.versionName, false);
                }

                PrefsUtil2.getInstance().putBoolean("clean_show_video_new" + CleanAppApplication.versionName, false);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "homepage_videoclean_click");
                Intent intent = new Intent(getActivity(), CleanShortVideoActivity.class);
                // The extra is added only when the tag equals "clean_comefrom_onback". A null or
                // other tag launches without it.
                if (!(bigItemLayout.getTag() == null || !"clean_comefrom_onback".equals(bigItemLayout.getTag()))) {
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                }
                getActivity().startActivity(intent);
                // This second report fires only after the screen has actually been launched.
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_FUNC);

                if (HintColorManager.getInstance().isShortVideoHintColor()) {
                    UmengAgent.onEvent("clean_videocleanguide_click");
                }
                // All items share the key "clean_clickicon_home". Once any item writes it, the
                // other items skip their event until isJudgetoDayLong returns false for the stored
                // time again.
                if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAgent.onEvent("clean_clickicon_home_videoclean");
                    PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }

                break;
            }

            case R.id.rl_item_main_content_ttgame:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_game_home_click");
                // The game ad click is handled only when a current business info exists.
                if (gameAdHelper != null&&gameAdHelper.getCurrentBuinessInfo()!=null) {
                    gameAdHelper.ClickAdDealData(getActivity(), BusinessAdController2.selfAdKey);
                }
                break;
            case R.id.rl_item_main_content_accelerate:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Here the guide state is cleared before the fast-click check, so even a throttled
                // click clears it.
                clearGuideState();
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_accelerate,"home");
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey,UmengAgent.phoneAcceleration);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey,UmengAgent.phoneAcceleration);
                    }
                    isFirstLoad = true;
                    break;
                }
                StatsUtils.reportClick("手机加速", "清理首页");


                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                String comeFrom = "clean_comefrom_main";
                // The tag marks a click that came from the exit path. It is cleared right after
                // reading, so the origin applies to this click only.
                if (accelerateItemLayout.getTag() != null && "clean_comefrom_onback".equals(accelerateItemLayout.getTag())) {
                    comeFrom = "clean_comefrom_onback";
                }
                accelerateItemLayout.setTag(null);
                CleanFuncRecordUtils.recordFuncClick(2);

                HintColorManager.getInstance().start();

                // This is a one-time flag per app version. The name is reused from the key and
                // does not mean a clean happened.
                boolean spdBttmCleaned = PrefsUtil2.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true);
                if (spdBttmCleaned) {
                    PrefsUtil2.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_syjsclean_click");
                }

                UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_speed");
                // "memory_is_cleaned" is written only on the real cleaning path below. A click
                // within 60 s (60000 ms) of it goes to a finish page instead of cleaning again,
                // and does not extend the window.
                long lastCleanMemoryTime = PrefsUtil2.getInstance().getLong("memory_is_cleaned");
                if (System.currentTimeMillis() - lastCleanMemoryTime < 1000 * 60) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "jsclean_continuous_click");
                    // A finish page that is not the no-network page needs both a network and the
                    // finishDoneNewsSwitch flag. Otherwise the no-network finish page is used.
                    if (NetworkUtils.hasNetWork()&&PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                        LogUtils.i("CleanAd","60s之内直接进入清理完成页 加速: ");
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SPEED_FUNC);
                        if ("clean_comefrom_onback".equals(comeFrom)) {
                            UmengAgent.onEvent(UmengAgent.exitWindowSpeedFinishShow);
                        }

                        boolean isDoing = AutoSpeedController.getInstance().isDoing();
                        LogUtil2.i(LogUtil2.DEBUG_ENABLED, "AutoSpeed", "CleanMainFragmentScrollView---onClick----2345-- 无垃圾 是否正在自动加速  = " + isDoing);
                        // In all three branches, a VIP member with auto speed in progress gets the
                        // auto speed detail screen instead of a clean.
                        if (CleanAppApplication.isVipMember() && isDoing) {
                            UmengAgent.onEvent("clean_speed_autospeed_report_show");
                            Intent autoSpeedIntent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                            startActivity(autoSpeedIntent);
                        } else {
                            // The disk size saved under "clean_float_click_memory_size_disk" is
                            // passed as garbageSize; it is 0 when the key was never stored.
                            long memoryMemorySize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 0);
                            Intent memoryIntent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            memoryIntent.putExtra("clean_comefrom", comeFrom);
                            memoryIntent.putExtra("clean_content", "clean_content_memoryClean");
                            memoryIntent.putExtra("clean_action", "startCleanMemory");
                            memoryIntent.putExtra("garbageSize", memoryMemorySize);
                            getActivity().startActivity(memoryIntent);
                        }

                    } else {

                        boolean isDoing = AutoSpeedController.getInstance().isDoing();
                        LogUtil2.i(LogUtil2.DEBUG_ENABLED, "AutoSpeed", "CleanMainFragmentScrollView---onClick----2345-- 无网 是否正在自动加速  = " + isDoing);
                        if (CleanAppApplication.isVipMember() && isDoing) {
                            UmengAgent.onEvent("clean_speed_autospeed_report_show");
                            Intent autoSpeedIntent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                            startActivity(autoSpeedIntent);
                        } else {
                            // The no-network page is given zero size and zero ratio.
                            DalbeRenRouter.noNetActivity(getActivity(), "clean_content_memoryClean", comeFrom, 0L, 0.0F, null);
                        }
                    }

                } else {
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SPEED_FUNC);
                    boolean isDoing = AutoSpeedController.getInstance().isDoing();
                    LogUtil2.i(LogUtil2.DEBUG_ENABLED, "AutoSpeed", "CleanMainFragmentScrollView---onClick----3847-- 是否正在自动加速  = " + isDoing);
                    if (CleanAppApplication.isVipMember() && isDoing) {
                        UmengAgent.onEvent("clean_speed_autospeed_report_show");
                        Intent autoSpeedIntent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                        startActivity(autoSpeedIntent);
                    } else {
                        // The timestamp is stored before launching, which starts the 60 s window
                        // checked above.
                        PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                        long memoryMemorySize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 0);
                        Intent memoryIntent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        memoryIntent.putExtra("clean_comefrom", comeFrom);
                        memoryIntent.putExtra("clean_content", "clean_content_memoryClean");
                        memoryIntent.putExtra("clean_action", "startCleanMemory");
                        memoryIntent.putExtra("garbageSize", memoryMemorySize);
                        getActivity().startActivity(memoryIntent);
                    }
                }

                // The hint colour check depends on the current cleanStage.
                if (HintColorManager.getInstance().isMemoryHintColor(cleanStage)) {
                    UmengAgent.onEvent("clean_speedguide_click");
                }


                if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAgent.onEvent("clean_clickicon_home_sjspeed");
                    PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }
                break;


            case R.id.rl_item_main_content_antivirus:
                // Unlike most items, this permission redirect logs nothing about which permission
                // was missing.
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_antivirus,"home");
                    isFirstLoad = true;
                   
                    break;
                }

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                // The field is refreshed from the singleton on each antivirus click. Other items
                // read membershipManager directly.
                membershipManager = MembershipController.getInstance();


               
                StatsUtils.reportClick("手机杀毒", "清理首页");

                // When an antivirus upgrade must be shown, it replaces the normal entry. The
                // origin tag is then left unread and uncleared.
                if (AntivirusController.getInstance().isNeeAntivirusShow(new UpgradeAntivirusClickListener())) {
                    AntivirusController.getInstance().showAntivirus();
                } else {
                    String comeFromAnti = "clean_comefrom_main";
                    // The origin is read from and cleared on anchorView, the same way as the
                    // accelerate tag.
                    if (anchorView.getTag() != null && "clean_comefrom_onback".equals(anchorView.getTag())) {
                        comeFromAnti = "clean_comefrom_onback";
                    }
                    anchorView.setTag(null);
                    UmengAgent.onEvent(UmengAgent.antivirusClick);
                    boolean isCleaned = PrefsUtil2.getInstance().getBoolean(UmengAgent.newUserAntivirusClick + CleanAppApplication.versionName, true);
                    if (isCleaned) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.newUserAntivirusClick);
                        PrefsUtil2.getInstance().putBoolean(UmengAgent.newUserAntivirusClick + CleanAppApplication.versionName, false);
                    }
                    VirusActivity.entranceStart(getContext(), comeFromAnti);
                    if (HintColorManager.getInstance().isAntivirusHintColor()) {
                        UmengAgent.onEvent("clean_viruscleanguide_click");
                    }
                }
                if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAgent.onEvent("clean_clickicon_home_antivirus");
                    PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }
                LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2800- " + System.currentTimeMillis());
                break;
            case R.id.rl_item_main_content_clean:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.softwareManagement);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.softwareManagement);
                    }
                    break;
                }
                CleanFuncRecordUtils.recordFuncClick(8);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_softwaremanagement_click");

                Intent app_intent = new Intent(getActivity(), CleanAppManagerActivity.class);
                getActivity().startActivity(app_intent);
                break;

            case R.id.rl_item_main_content_netaccelerate:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_netaccelerate,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.netAcceleration);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.netAcceleration);
                    }
                    break;
                }

                StatsUtils.reportClick("网络加速", "清理首页");
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                // Without a network the item shows a toast and stops, and the acceleration state
                // is not updated.
                if (!NetworkUtils.hasNetWork()) {
                    ToastUitl.showLong(R.string.main_net_accelerate_error);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.netAccelerateNoNetwork);
                    break;
                }

                if (bannerModel.isNeedNetworkAcceleration()) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.netAccelerateClick);
                    Intent intent2 = new Intent(getContext(), WifiSpeedAnimActivity.class);
                    // The exit-window origin applies only when getCloseProject() is 6 and
                    // netSpeedClicked is set. The flag is reset here so only this launch carries
                    // it.
                    if (6 == CloseWinController.getInstance().getCloseProject() && CloseWinController.netSpeedClicked) {
                        CloseWinController.netSpeedClicked = false;
                        intent2.putExtra("clean_comefrom", "clean_comefrom_onback");
                    } else {
                        intent2.putExtra("clean_comefrom", "clean_comefrom_main");
                    }
                    startActivity(intent2);

                } else {

                    // When no acceleration is needed, a finish page with garbageSize 0 is shown
                    // instead.
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_main");
                    intent.putExtra("clean_content", "clean_content_net_accelerate");
                    intent.putExtra("garbageSize", 0);
                    getActivity().startActivity(intent);

                }
                // The acceleration state is updated after either launch.
                bannerModel.updateNetworkAccelerationState();
                break;

            case R.id.rl_item_main_content_pic_restore:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_pic_restore,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.quadaZo);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.quadaZo);
                    }
                    break;
                }
                UmengAgent.onEvent("clean_member_xchf_click");
                // The screen opens if the single picture-restore unlock is effective together with
                // isSingleExpireDate, or if the user is not in trial or expired state. The result
                // comes back under request code 987.
                if ((membershipManager.isSingleQuadaZoEffective() && AppUtil.isSingleExpireDate()) || !floatAdManager.isTrialOrExpireState()) {
                    // The dialog flag is cleared before the launch.
                    floatAdManager.setNeedShowDialog(false);
                    Intent intent = new Intent(getContext(), QuadaZoActivity.class);
                    startActivityForResult(intent, 987);
                } else {
                    break;
                }
                break;

            case R.id.rl_item_main_content_qq:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_qq,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.qqSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.qqSpecialClean);
                    }
                    break;
                }
              
                StatsUtils.reportClick("QQ专清", "清理首页");

                CleanFuncRecordUtils.recordFuncClick(7);
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                // A missing QQ install is only logged. The clean screen still opens.
                boolean qqInstalled = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq");
                if (!qqInstalled) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notqq_clickqqclean");
                }
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_click");
                boolean qqCleaned = PrefsUtil2.getInstance().getBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, true);
                if (qqCleaned) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_newuser_syqqclean_click");
                    PrefsUtil2.getInstance().putBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, false);
                }

                LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2499--" + CleanDataUtils.getInstance().getLastScanTime());
                // getLastScanTime() of 0 means no scan. The zero-garbage page shows only when a
                // scan happened within 10 minutes (600000 ms) and found an easy size of 0.
                if (CleanDataUtils.getInstance().getLastScanTime() > 0 && System.currentTimeMillis() - CleanDataUtils.getInstance().getLastScanTime() < 1000 * 60 * 10 && CleanDataUtils.getInstance().getEasySize() == 0) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_zerolj_finish_show");
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_qqClean");
                    startActivity(intent);
                } else {
                    Intent qqCleanIntent = new Intent(getActivity(), CleanQqClearActivity.class);
                    getActivity().startActivity(qqCleanIntent);
                }

                break;
            case R.id.clean_garbage_img:
            case R.id.rl_main_page_number:
            case R.id.scan_garbage_btn:
                // Clearing the guide state and recording the click both happen before the
                // fast-click check, so throttled clicks still run them.
                clearGuideStateOrCancel();
                CleanFuncRecordUtils.recordFuncClick(1);

                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }


                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {

                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_btn,"home");
                    isFirstLoad = true;

                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.garbageClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.garbageClean);
                    }

                    break;
                }

                StatsUtils.reportClick("垃圾清理", "清理首页");

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                String currentStatus;
                // The button text drives this state machine. Empty text is treated the same as the
                // "scan garbage" label.
                if (TextUtils.isEmpty(scanStatusText.getText())) {
                    currentStatus = getResources().getString(R.string.scan_garbage);
                } else {
                    currentStatus = scanStatusText.getText().toString();
                }

               

                // From the finished state, the click shows the cleaned state, clears the user-stop
                // flag and resets the label to "scan garbage".
                if (currentStatus.equals(getResources().getString(R.string.clean_finish_button))) {
                    showCleanedState();
                    FragmentViewPagerMainActivity.scanStoppedByUser = false;
                    scanStatusText.setText(getResources().getString(R.string.scan_garbage));
                } else if (currentStatus.equals(getResources().getString(R.string.scan_garbage)) || currentStatus.equals(getResources().getString(R.string.clean_start_clean))) {
                    // The flag is reset before it is used as the byAutoScan extra, so a manual
                    // start always passes false.
                    autoScanStarted = false;

                    long cleaned = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0l);
                    // A new scan within 60 s of the time stored under
                    // "clean_cleaned_in_half_minutes" is replaced by the no-garbage page with size
                    // 0.
                    if (System.currentTimeMillis() - cleaned < 1000 * 60) {
                        LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - cleaned));
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("byAutoScan", autoScanStarted);
                        intent.putExtra("garbageSize", 0);
                        getActivity().startActivity(intent);
                        break;
                    }
                    // Today's total is reset when getTimeByDay() is past the stored day, and this
                    // must happen before the new scan starts adding to it.
                    if (TimeUtils.getTimeByDay() > PrefsUtil2.getInstance().getInt("clean_last_click_clean_garbage")) {
                        PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage", 0l);
                    }

                    startGarbageScan();

                    boolean firstScan = PrefsUtil2.getInstance().getBoolean("clean_thefirst_scan", true);
                    if (firstScan) {
                        PrefsUtil2.getInstance().putBoolean("clean_thefirst_scan", false);
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_scan");
                    }
                } else if (currentStatus.equals(getResources().getString(R.string.clean_stop_clean))) {
                    

                    if (autoScanStarted) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_stop");
                    }

                    // A stop press marks the scan as stopped by the user and switches the label to
                    // "finish clean". The next click then starts a clean.
                    FragmentViewPagerMainActivity.scanStoppedByUser = true;

                    updateTipView(-1, getResources().getString(R.string.clean_finish_clean), null);

                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_stopscan");
                } else if (currentStatus.equals(getResources().getString(R.string.clean_finish_clean))) {
                    // From "finish clean", onCleanClick runs only for non-members. For members the
                    // click does nothing further.
                    if(!membershipManager.isMemberShip()){
                        onCleanClick();
                    }
                }else if(getResources().getString(R.string.clean_mem_grabage_details).equals(currentStatus)){//详情
                    UmengAgent.onEvent("clean_autoclean_ckxq_report_show");
                    Intent intent = new Intent(getActivity(), DetailsBarChartActivity.class);
                    getActivity().startActivity(intent);

                }

                break;

            case R.id.scan_garbage_detail_tv:


                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_detail_tv,"home");
                    isFirstLoad = true;
                    
                    break;
                }

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_garbage");
                // The list receives cardHolder's full garbage collection and the size shown on
                // screen.
                CleanScanResultListActivity.start(getActivity(), cardHolder.allGarbage, displayedSize);
                break;

            case R.id.rl_item_main_content_wx:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clearGuideState();
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_wx,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.wxSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.wxSpecialClean);
                    }
                    break;
                }
                
                StatsUtils.reportClick("微信专清", "清理首页");

                CleanFuncRecordUtils.recordFuncClick(3);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "click_wechatclean");
                // The screen opens if the single WeChat unlock is open together with
                // isSingleExpireDate, or if the user is not in trial or expired state. The dialog
                // flag is cleared before the launch.
                if ((membershipManager.isSingleWxOpen() && AppUtil.isSingleExpireDate())
                        || !floatAdManager.isTrialOrExpireState()) {
                    floatAdManager.setNeedShowDialog(false);
                    // A missing WeChat install is only logged. The screen still opens.
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notwx_clickwxclean");
                    }

                    boolean wxCleaned = PrefsUtil2.getInstance().getBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, true);
                    if (wxCleaned) {
                        PrefsUtil2.getInstance().putBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, false);
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_sywxclean_click");
                    }

                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_FUNC);
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_FINISH_ALL);

                    LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2477-" + WxScanManager.getInstance().getLastScanTime());
                    LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2478-" + WxScanManager.getInstance().getEasySize());
                    // The zero-garbage page needs both membership access (pure VIP, or the single
                    // WeChat unlock with isSingleExpireDate) and a scan within 10 minutes that
                    // found an easy size of 0. Otherwise the WeChat clean screen opens.
                    if (((MembershipController.getInstance().isPureVipUsers()) || (MembershipController.getInstance().isSingleWxOpen() && AppUtil.isSingleExpireDate())) && WxScanManager.getInstance().getLastScanTime() > 0
                            && System.currentTimeMillis() - WxScanManager.getInstance().getLastScanTime() < 1000 * 60 * 10
                            && WxScanManager.getInstance().getEasySize() == 0) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_zero_show");
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_content", "clean_content_wxClean");
                        startActivity(intent);
                    } else {
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_GARBAGE_FUNC);
                        Intent intent = new Intent(getActivity(), CleanWxClearNewActivity.class);
                        // The exit-window origin applies only when getCloseProject() is 3 and
                        // wxCleanClicked is set. The flag is reset so only this launch carries it.
                        if (3 == CloseWinController.getInstance().getCloseProject() && CloseWinController.wxCleanClicked) {
                            CloseWinController.wxCleanClicked = false;
                            intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                        }
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right, 0);
                        // The result comes back under request code 981.
                        startActivityForResult(intent, 981);
                    }
                    if (HintColorManager.getInstance().isWXCleanHintColor()) {
                        UmengAgent.onEvent("clean_wxcleanguide_click");
                    }

                    if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                        UmengAgent.onEvent("clean_clickicon_home_wxclean");
                        PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                    }
                } else {
                    break;
                }
                break;

            case R.id.rl_item_main_content_residue:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_residue,"home");
                    isFirstLoad = true;

                    break;
                }
                StatsUtils.reportClick("卸载残留", "清理首页");
                CleanFuncRecordUtils.recordFuncClick(6);
                UmengAgent.onEvent(getContext(), UmengAgent.residueClick);

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                long lastCleanAllTime = PrefsUtil2.getInstance().getLong("clean_residue_last_clean_all_time", 0);

                // More than 10 minutes (600000 ms) after the last full residue clean, the residue
                // screen opens. Within that window a finish page is shown only with a network and
                // finishDoneNewsSwitch; otherwise the residue screen opens anyway.
                if (System.currentTimeMillis() - lastCleanAllTime > 1000 * 60 * 10) {
                    Intent residueIntent = new Intent(getContext(), CleanResidueActivity.class);
                    startActivity(residueIntent);
                } else if (NetworkUtils.hasNetWork()&&PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_uninstall_file");
                    startActivity(intent);
                } else {
                    Intent residueIntent = new Intent(getContext(), CleanResidueActivity.class);
                    startActivity(residueIntent);
                }
                // The click time is stored whichever screen opened.
                PrefsUtil2.getInstance().putLong("clean_residue_last_click_time", System.currentTimeMillis());


                break;

            case R.id.rl_item_main_content_cache:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clearGuideState();
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_cache,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.pictureSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.pictureSpecialClean);
                    }
                    break;
                }
                StatsUtils.reportClick("图片专清", "清理首页");
                CleanFuncRecordUtils.recordFuncClick(5);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_click");
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                boolean isClean = PrefsUtil2.getInstance().getBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.versionName, true);
                if (isClean) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_newuser_pictureclean_click");
                    PrefsUtil2.getInstance().putBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.versionName, false);
                }

                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_FUNC);
                // This timestamp comes from PrefsStore, not PrefsUtil2. Within 10 minutes of the
                // last picture clean, the finish page needs a network; without one the clean
                // screen opens.
                long lastCleanTime = PrefsStore.getInstance(getContext()).getLong("clean_cleaned_pic_cache_last_time", 0);
                if (System.currentTimeMillis() - lastCleanTime < 1000 * 60 * 10) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_tenmin_click");
                    if (NetworkUtils.hasNetWork()) {
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_content", "clean_content_pic_cache");
                        startActivity(intent);
                    } else {
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_GARBAGE_FUNC);
                        Intent intent = new Intent(getActivity(), CleanPicCacheActivity.class);
                        startActivity(intent);
                    }
                } else {
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_GARBAGE_FUNC);
                    Intent intent = new Intent(getActivity(), CleanPicCacheActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.rl_item_main_content_redpacket:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_redpacket,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.redPacketHelper);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.redPacketHelper);
                    }
                    break;
                }

                StatsUtils.reportClick("红包助手", "清理首页");

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                // This flag is written to the config prefs, while the first-click flag below is
                // written to the default prefs.
                PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_hbtx_jlvideo", true);
                boolean color = PrefsUtil2.getInstance().getBoolean(UmengAgent.newUserRedPacketClick + CleanAppApplication.versionName, true);
                if (color) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.newUserRedPacketClick);
                    PrefsUtil2.getInstance().putBoolean(UmengAgent.newUserRedPacketClick + CleanAppApplication.versionName, false);
                }

                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.redPacketClick);
                Intent hbzsActivity = new Intent(getActivity(), RedPacketSettingActivity.class);
                startActivity(hbzsActivity);
                break;

            case R.id.rl_item_main_content_protection:
                // This item has no permission check. Its analytics fire before the trial/expired
                // gate.
                StatsUtils.reportClick("实时保护", "清理首页");
                UmengAgent.onEvent2KeyCount(UmengAgent.realTimeProtectionClick, UmengAgent.paramKeyManufacture, CleanAppApplication.processLabel,
                        UmengAgent.paramKeyModel, CleanAppApplication.extraInfo);
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                Intent protectionIntent = new Intent(getContext(), CleanPermissionRepairActivity.class);
                startActivity(protectionIntent);
                // The hint moves on only after the protection screen has been launched.
                HintColorManager.getInstance().nextHintItem(10);
                break;
        }
        // Every path that ends in a break is tracked here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

   
}
