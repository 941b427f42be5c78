package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;

import app.ad.state.AdManager;
import app.ad.state.AdStateWatcher;
import app.clean.member.MembershipController;
import app.clean.member.loader.MemberAdLoader;
import app.clean.support.HintColorManager;
import app.clean.support.MainCenterTextProvider;
import app.pageflow.PageFlowController;
import app.pageflow.ProjectFiveStrategy;
import app.permission.guide.FloatPermissionGuide;
import app.dalmelia.DalmeLiaPermissionDialog;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.GarbageScanner;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;
import app.widget.WidgetBridge;
import app.widget.WidgetManager;
import ad.business.BottomViewReporter;
import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import ad.business.ScanListener;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Main home fragment. It drives the scan circle, the top bar fade on scroll, the ad and activity
 * entries, and the guides. Visibility is tracked through both onResume and setUserVisibleHint, so
 * the flags below are shared between the two paths.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,BounceZoomScrollView.OnScrollListener,ScanListener,GarbageScanner.ScanListener, DialogDismissListener,BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {

    public RelativeLayout topBarLayout;
    public MainHandler mainHandler;
    public CleanMainScanCircleView2 scanCircleView;
    public ImageView headImage;
    public RelativeLayout headerLayout;
    public BottomViewReporter viewReporter;
    public GarbageScanController cardHolder;
    public AdStateWatcher.Listener adListener;
    public ImageView menuImage;
    public MemberAdLoader adLoader;
    public ImageView settingImage;
    public MembershipController membershipManager;
    public TextView titleText;
    public LoadListener cacheListener;
    public TextView memoryText;
    public TextView sizeText;
    public TextView junkText;
    public TextView tipText;
    public TextView descText;
    public LinearLayout activeLayout;
    public ImageView activeIcon;
    public View divider;
    public TextView activeTitle;
    public TextView activeContent;
    public int topHeight;
    public TextView activeRedPointView;
    public ImageView bgImage;
    public ImageView adIcon;
    public TextView popText;
    public CleanFloatMoveView floatMoveView;
    public View topView;
    public Animation fadeAnimation;
    public RelativeLayout activeAdContainer;
    public RelativeLayout contentLayout;
    public RelativeLayout innerLayout;
    public TextView mainCenterText;
    public ADFloatInfo floatInfo;
    public RelativeLayout bottomLayout2;
    public RelativeLayout gameLayout;
    public ImageView adCloseImage;
    public AdManager adManager;
    public WidgetManager widgetManager;
    public Guide guide;
    public PageFlowController cleanFunctionHelper;
    public Animator enterAnimator;
    public TextView scanStatusText;
    public FloatPermissionGuide homeBackDialog;
    public Animator animator;
    public DalmeLiaPermissionDialog dialog;
    public boolean isHeaderHidden = false;
    public boolean autoScanPending;
    public CleanBusinessAdControler adHelper;
    public BusinessAdController2 activeAdHelper;
    public BusinessAdController2 gameAdHelper;
    public boolean scanning;
    public boolean needRefresh;
    public boolean cleanPending;
    public boolean isCleaning;
    public boolean isFirstLoad;
    public MainCenterTextProvider textProvider;
    public int guideStep;
    public ImageHelper.DataInfo adDataInfo;
    public boolean guideShowing;
    public int iconIndex;
    public boolean comeFromTag;
    public boolean hasSetVisible;
    public boolean firstPageReported;

    /**
     * Holds the fragment only weakly, so queued messages never keep a destroyed fragment alive.
     * Messages that arrive after it has been collected are dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<CleanMainFragmentScrollView> reference;

        @Override
        public void handleMessage(Message message) {
            WeakReference<CleanMainFragmentScrollView> ref = reference;
            if (ref != null && ref.get() != null) {
                CleanMainFragmentScrollView.dispatchMessage(reference.get(), message);
            }
        }

        public MainHandler(CleanMainFragmentScrollView view) {
            reference = new WeakReference<>(view);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no event handler runs while the fields below are being released.
        EventBus.getDefault().unregister(this);
        if (adManager != null) {
            adManager.removeListener(adListener);
        }
        if (adHelper != null) {
            adHelper = null;
        }
        if (activeAdHelper != null) {
            activeAdHelper = null;
        }
        if (scanCircleView != null) {
            scanCircleView.stopAnim();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        if (cardHolder!=null){
            cardHolder.release();
        }
        if (cardHolder!=null){
            cardHolder.clearListener();
        }
        if (dialog!=null) {
            dialog.dismiss();
        }
        if(adListener != null){
            adListener = null;
        }
        if(adLoader != null){
            adLoader.removeListener(cacheListener);
        }
        adLoader.cancelAnimation();
        super.onDestroy();
        // Clears every pending message and runnable, including the 48 and 49 messages posted
        // elsewhere, so none reach the fragment after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        cleanPending = false;
        cancelFadeAnimation();
    }

    public void onEventMainThread(CleanEventBusEntity cleanEventBusEntity) {
        // Removes the event from the sticky store before handling it, so a later register() on
        // this bus does not deliver it again.
        EventBus.getDefault().removeStickyEvent(cleanEventBusEntity);
        if (cleanEventBusEntity != null) {
            LogUtil2.info(LogUtil2.TAG,LogUtil2.MODULE,"CleanMainFragmentScrollView-onEventMainThread-1435-- "+cleanEventBusEntity.getKey());
            if ("member_orderstatus_success".equals(cleanEventBusEntity.getKey())) {
                String comeFrom = cleanEventBusEntity.getIntent().getStringExtra("clean_comefrom");
                // Defaults to -1 when the intent carries no package_type extra.
                Integer packageType = cleanEventBusEntity.getIntent().getIntExtra("package_type", -1);
                // The pay-success dialog is shown only for these entry sources. Other sources get
                // no dialog here.
                if ("come_from_me".equals(comeFrom) ||"come_from_single_dialog_wx".equals(comeFrom)|| "come_from_expire".equals(comeFrom)
                        || "come_from_trial_use".equals(comeFrom) || "come_from_single_dialog_pic".equals(comeFrom)) {
                    AppUtil appUtil = new AppUtil();
                    appUtil.showPaySuccessDialog(getContext(), packageType);
                }
            } else if ("clean_member_info_update".equals(cleanEventBusEntity.getKey())) {
                autoStartGarbageClean();
                clearCacheIfNeeded();
                applyToolbarTheme();
                refreshScanResult();
                // A membership change moves project 1 to project 5 and reruns the top page
                // operations with the new strategy.
                if (1 == cleanFunctionHelper.getProject()){
                    cleanFunctionHelper.setProject(5);
                    cleanFunctionHelper.setCurrent(new ProjectFiveStrategy());
                    cleanFunctionHelper.topPageOperations();
                }

                // If a non-member still sees the member details text on the button, the page is
                // put back to the orange scan state.
                if (!membershipManager.isMemberShip()) {
                    String currentText = scanStatusText.getText().toString();
                    if (!TextUtils.isEmpty(currentText) && (getString(R.string.clean_mem_grabage_details).equals(currentText))) {
                        setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
                        mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                                getResources().getString(R.string.scan_garbage), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));

                    }
                }
            } else if ("clean_rewad_video_finish".equals(cleanEventBusEntity.getKey())) {
                String key = cleanEventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
                LogUtil2.info(LogUtil2.TAG, LogUtil2.MODULE, "CleanMainFragmentScrollView-KEY_FOR_FULL_AD_CODE-1435-- " + key);
            } else if ("app_redpacket_migration".equals(cleanEventBusEntity.getKey())) {
                showGuideDialog();
            } else if ("main_show_green_btn".equals(cleanEventBusEntity.getKey())) {
                if (cleanEventBusEntity.getIntent()!=null && cleanEventBusEntity.getIntent().getExtras()!=null) {
                    String comeFrom = cleanEventBusEntity.getIntent().getExtras().getString("clean_comefrom", "");
                    String content = cleanEventBusEntity.getIntent().getExtras().getString("clean_content", "");
                    LogUtil2.info(LogUtil2.TAG, LogUtil2.MODULE, "CleanMainFragmentScrollView widget " + content);
                    if ("clean_comefrom_clean_finish".equals(comeFrom)) {
                        if ("clean_content_garbageClean".equals(content)) {
                            //清理完成 展示已清理
                            cleanPending = false;
                            cancelFadeAnimation();
                            showCleanedState();

                            // Stores the clean finish time in epoch milliseconds under this key.
                            PrefsUtil2.getInstance().putLong("clean_cleaned_in_half_minutes",System.currentTimeMillis());

                            if (membershipManager.isMemberShip()) {
                                updateTipView(-1,getResources().getString(R.string.clean_mem_grabage_details),
                                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                            } else {
                                updateTipView(-1,
                                        getResources().getString(R.string.scan_garbage),  CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                            }
                        } else if ("clean_content_memoryClean".equals(content)) {
                            widgetManager.setCleanContentMemoryclean(true);
                        }
                    }
                }
            } else if ("app_close_win_clear".equals(cleanEventBusEntity.getKey())) {
                // Cancels any queued message 48 without posting a new one.
                mainHandler.removeMessages(48);
            } else if ("app_close_win_clear_finish".equals(cleanEventBusEntity.getKey())) {
                // Remove before send so at most one message 48 is queued. It is only posted while
                // the page is visible and not paused.
                if (getUserVisibleHint()&&!isHeaderHidden) {
                    mainHandler.removeMessages(48);
                    mainHandler.sendEmptyMessage(48);
                }
            } else if ("auto_speed_success".equals(cleanEventBusEntity.getKey())){
                refreshMainView();
            }
        }
    }

    @Override
    public void onPause() {
        // comeFromTag makes the next resume or visibility change re-report ad exposure.
        // isHeaderHidden stops message 48 from being reposted while paused.
        viewReporter.reset();
        comeFromTag = true;
        isHeaderHidden = true;
        mainHandler.removeMessages(48);

        //暂停时隐藏广告关闭按钮和活动容器
        if (adHelper != null && adIcon != null && popText != null && adIcon.getVisibility() == View.VISIBLE) {
            if (adCloseImage!=null){
                adCloseImage.setVisibility(View.GONE);
            }
            if (activeAdContainer!=null){
                activeAdContainer.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil2.info(LogUtil2.TAG, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1244 -- "+this.userVisible+" -- "+(System.currentTimeMillis() - CleanAppApplication.startTime));

        // firstPageReported is shared with setUserVisibleHint, so this event fires at most once
        // per fragment instance.
        if (getUserVisibleHint() && !firstPageReported) {
            UmengAgent.onEvent("clean_firstpage_shows");
            firstPageReported = true;
        }

        isHeaderHidden = false;
        // Shares isFirstLoad with setUserVisibleHint. The first of the two to run clears it and
        // returns early, so the initial load is not refreshed twice.
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }
        if (getUserVisibleHint()) {
            loadMemoryInfo();
            refreshRecommendClear();
            autoStartGarbageClean();
            updateBonusEntry();
            hideVirusVideoIcons();
            updateVideoEntry();
        }
        clearCacheIfNeeded();
        hasSetVisible = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (homeBackDialog!=null) {
            homeBackDialog.nextPermission();
        }

        HintColorManager.getInstance().reset();
        // Message 49 is posted on every resume, including resumes while the page is not visible.
        mainHandler.sendEmptyMessage(49);
        TaskExecutor.executeNormalTask("permission alive", new PermissionCheckRunnable(this));

        // This block runs only once after each pause, because comeFromTag is cleared at its end.
        if (getUserVisibleHint() && comeFromTag) {
            if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                // The pending auto-scan flag is consumed by this single float icon update.
                updateFloatIcon(autoScanPending);
                autoScanPending = false;
            }
            if (adHelper != null && adIcon != null && adIcon.getVisibility() == View.VISIBLE) {
                adHelper.dealBusinessAdShowStatus(false,CleanBusinessAdControler.mainPageKey,adIcon,popText,adDataInfo);
                adHelper.setViewStatues(true,adIcon,popText);
            }
            if (adHelper != null) {
                adHelper.setViewStatues(true,adIcon,popText);
            }

            if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch",false)){
                // The activity entry is refreshed only while the activity switch is on and the
                // user has not closed it.
                if (activeAdHelper!=null && !PrefsUtil2.getInstance().getBoolean("clean_close_active_key",false)) {
                    if (activeLayout.getVisibility()==View.VISIBLE) {
                        activeAdHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.mainPageActiveKey);
                        activeAdHelper.setViewStatues(true);
                    }
                }
            }

            // SDK_INT above 20 means API 21 and up. The game entry is refreshed only on those
            // versions and only when its business info is present.
            if (PrefsUtil2.getInstance().getBoolean("clean_tt_game_key",false)&& Build.VERSION.SDK_INT > 20) {
                if (gameAdHelper!=null && gameAdHelper.getCurrentBuinessInfo()!=null) {
                    gameAdHelper.dealBusinessAdShowStatus(false, BusinessAdController2.selfAdKey);
                    gameAdHelper.setViewStatues(true);
                }
            }
            comeFromTag = false;
        }

        // The main view is not rebuilt while a scan is running.
        if(!scanning&&headerLayout!=null) {
            refreshMainView();
        }

        if (sizeText!=null){
            sizeText.setText(textProvider.getNetAccelerateRandomText());
        }
        refreshScanResult();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //始终保存空的状态
        Bundle bundle = new Bundle();
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onScroll(int l, int t) {
        reportEntranceExposure();

        // The threshold scales with the content height. For example, with innerLayout at 2000px,
        // scrolling past 50px runs animator, and anything at or below 50px runs enterAnimator.
        if (t > innerLayout.getHeight() / 40) {
            if (!animator.isRunning()) {
                // Each animator starts only when the bar's alpha is not already at that side's end
                // value. The opposite animator is cancelled first so the two never run together.
                if (topBarLayout.getAlpha() != 0) {
                    enterAnimator.cancel();
                    animator.start();
                }
            }
        } else {
            if (!enterAnimator.isRunning()) {
                if (topBarLayout.getAlpha() != 1) {
                    animator.cancel();
                    enterAnimator.start();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(BounceZoomScrollView view, int scrollState) {
        LogUtil2.info(LogUtil2.TAG, "wanghai", "CleanMainFragmentScrollView---onScrollStateChanged----348--  scrollState = " + scrollState);
        switch (scrollState) {
            // Exposure is reported only when the scroll state becomes 0. Other states are ignored.
            case 0:
                viewReporter.reportViews(getUserVisibleHint());
                break;
            default:
        }
    }

    @Override
    public void onScrollStickChange(boolean isStick) {
        // isCleaning mirrors the scroll view's stick state and is then used by refreshScanResult.
        isCleaning = isStick;
        refreshScanResult();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class WidgetCallback implements WidgetBridge.Callback {

        @Override
        public void CallbackShowWidget() {
            LogUtil2.info(LogUtil2.TAG, LogUtil2.MODULE, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        }
    }

    @Override
    public void scanOver() {
        scanning = false;
    }

    public void sendSdcardScanFileBroadcast(Context context) {
        Intent sdCardFinishIntent;
        // ACTION_MEDIA_MOUNTED is used only below API 19. From 19 on, the per-path
        // ACTION_MEDIA_SCANNER_SCAN_FILE is sent instead.
        if (Build.VERSION.SDK_INT < 19) {
            sdCardFinishIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            sdCardFinishIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        // Any exception here, including a null activity after detach, is printed and swallowed. No
        // broadcast is sent in that case.
        try {
            Uri uri = Uri.parse("file://" + ((Environment.getExternalStorageDirectory()).getAbsolutePath()));
            sdCardFinishIntent.setData(uri);
            getActivity().sendBroadcast(sdCardFinishIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by tag. selfAdKey fills the game entry, mainPageActiveKey fills the activity entry,
     * and any other tag is ignored. A null bean hides the matching layout.
     */
    public void setGameCenterAppearance(String tag,ADFloatInfo.IconListBean iconBeanData) {

        if (!BusinessAdController2.selfAdKey.equals(tag)) {
            if (CleanBusinessAdControler.mainPageActiveKey.equals(tag)) {
                if (iconBeanData==null) {
                    activeLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }else {
                    activeLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    ImageHelper.displayImage(activeIcon,iconBeanData.getIcon(), R.drawable.clean_tt_game_icon,getActivity());
                    activeTitle.setText(iconBeanData.getIconName());
                    activeContent.setText(iconBeanData.getAdDesc());
                    // The red point is shown only when tips text is non-empty, and it is hidden
                    // otherwise.
                    if (!TextUtils.isEmpty(iconBeanData.getTips())) {
                        activeRedPointView.setVisibility(View.VISIBLE);
                        activeRedPointView.setText(iconBeanData.getTips());
                    }else{
                        activeRedPointView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (iconBeanData != null) {
                // initGameEntry runs before the game views are looked up.
                initGameEntry();
                gameLayout.setVisibility(View.VISIBLE);
                ImageView iv_picture = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView tv_title = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView tv_content = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView tv_red_pot = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                ImageHelper.displayImage(iv_picture,iconBeanData.getIcon(), R.drawable.clean_tt_game_icon,getActivity());
                tv_title.setText(iconBeanData.getIconName());
                if (!TextUtils.isEmpty(iconBeanData.getTips())) {
                    tv_red_pot.setVisibility(View.VISIBLE);
                    tv_red_pot.setText(iconBeanData.getTips());
                }else{
                    tv_red_pot.setVisibility(View.GONE);
                }
                tv_content.setText(iconBeanData.getAdDesc());
            } else {
                if (gameLayout != null) {
                    gameLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sets the right padding of the top pop view to 48dp when leadMore is false and bottomLayout2
     * is not GONE, and to 0 otherwise. At density 3, 48dp is 144px.
     */
    public void setMarginRightForPop(boolean leadMore){
        View rl_all_main_top_pop = obtainView(R.id.rl_all_main_top_pop);

        if (rl_all_main_top_pop!=null) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_all_main_top_pop.getLayoutParams();
            if (!leadMore && bottomLayout2.getVisibility()!=View.GONE) {
                int marginRight = DensityUtils2.dip2px(getContext(), 48);
                // Padding is only written when it differs from the current value, which avoids a
                // relayout on every call.
                if (rl_all_main_top_pop.getPaddingRight()!=marginRight) {
                    rl_all_main_top_pop.setPadding(0, 0, DensityUtils2.dip2px(getContext(), 48), 0);
                    rl_all_main_top_pop.setLayoutParams(layoutParams);
                }
            } else {
                if (rl_all_main_top_pop.getPaddingRight()!=0) {
                    rl_all_main_top_pop.setPadding(0, 0, 0, 0);
                    rl_all_main_top_pop.setLayoutParams(layoutParams);
                }
            }
            LogUtil2.debug(LogUtil2.TAG, "wanghai", "CleanMainFragmentScrollView---setMarginRightForPop ---- 984 -- rl_all_main_top_pop.getPaddingRight() = "+rl_all_main_top_pop.getPaddingRight());
        }
    }

    /**
     * 重置当前引导的已展示标记并关闭引导
     */
    public void reverGuide() {
        if (guide != null){
            // junk and junkTop clear the same flag, so resetting either one re-enables both.
            if ("junk".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", false);
            } else if ("junkTop".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", false);
            } else if ("memory".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_memory_guide", false);
            } else if ("wx".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", false);
            }
            // The guide is dismissed whatever its type. Only the four listed types reset a shown
            // flag.
            guide.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.info(LogUtil2.TAG, "InitTime", "CleanMainFragmentScrollView---setUserVisibleHint  " + isVisibleToUser);
        //展示的过程中
        if (isVisibleToUser) {
            //重新上报出现的条目
            if (viewReporter!=null) {
                viewReporter.reportViews(getUserVisibleHint());
            }

            if (sizeText!=null){
                sizeText.setText(textProvider.getNetAccelerateRandomText());
            }

            // This may run before the handler has been created, so it is created here on demand.
            if (mainHandler==null) {
                mainHandler = new MainHandler(this);
            }

            //首页展示
            if (!firstPageReported) {
                UmengAgent.onEvent("clean_firstpage_shows");
                firstPageReported = true;
            }

            // The content refresh runs here only when the fragment is already resumed and added.
            // Otherwise onResume performs it.
            if (isResumed() && isAdded()) {
                loadMemoryInfo();
                refreshRecommendClear();
                autoStartGarbageClean();
                updateBonusEntry();
                hideVirusVideoIcons();
            }
            // hasSetVisible is reset to false on every resume, so the cache check can run again
            // after one.
            if (!hasSetVisible) {
                clearCacheIfNeeded();
            }
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PAGE_CLICK_ALL);
            LogUtil2.info(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---setUserVisibleHint----1423--  showGuide = " + guideStep);
            if (widgetManager != null) {
                LogUtil2.info(LogUtil2.TAG, "wanghai", "CleanWidgetIntentUtils isNeedWidgetShow start 4 ");
                if (widgetManager.isNeedWidgetShow(new WidgetCallback())) {
                    widgetManager.showWidget();
                }
            }
        }

        // isFirstLoad is also cleared in onResume. Whichever of the two callbacks runs first
        // consumes it and skips the refresh below once.
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }
        if (isVisibleToUser  && isResumed()) {

            // After a pause, ad and float exposure is re-reported once, and then comeFromTag is
            // cleared.
            if (comeFromTag) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    updateFloatIcon(false);
                }

                if (adHelper != null && popText != null && adIcon.getVisibility() == View.VISIBLE) {
                    adHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.mainPageKey, adIcon, popText, adDataInfo);
                    adHelper.setViewStatues(true, adIcon, popText);
                }

                if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch",false)){
                    if (activeAdHelper!=null && !PrefsUtil2.getInstance().getBoolean("clean_close_active_key",false)) {
                        activeAdHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.mainPageActiveKey);
                        activeAdHelper.setViewStatues(true);
                    }
                }

                if (PrefsUtil2.getInstance().getBoolean("clean_tt_game_key",false)&&Build.VERSION.SDK_INT > 20) {
                    if (gameAdHelper!=null && gameAdHelper.getCurrentBuinessInfo()!=null) {
                        gameAdHelper.dealBusinessAdShowStatus(false,BusinessAdController2.selfAdKey);
                        gameAdHelper.setViewStatues(true);
                    }
                }
                comeFromTag = false;
            } else {

                // With no pause in between, only the show event and the float icon statistic are
                // sent.
                if (adHelper != null && adIcon.getVisibility() == View.VISIBLE) {
                    adHelper.ShowAdEvent(CleanBusinessAdControler.mainPageKey);
                }

                // The index is checked against the list size before get() is called, so an
                // out-of-range iconIndex sends nothing.
                if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0
                        && iconIndex < floatInfo.getIconList().size() && floatMoveView.getVisibility() == View.VISIBLE) {
                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                            floatInfo.getIconList().get(iconIndex).getIconName()+"","" + floatInfo.getIconList().get(iconIndex).getPageKey(),
                            floatInfo.getIconList().get(iconIndex).getClassCode()+"",
                            7,""+floatInfo.getIconList().get(iconIndex).getId(),0);
                }
            }
        }
    }
}
