package com.eldatix.clean.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.redpacket.activity.RedPacketMigrationTipsActivity;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.guidedialog.ComponentClickListener;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.clean.view.guidedialog.GuideBuilder;
import com.eldatix.clean.view.guidedialog.MainItemComponent;
import com.eldatix.clean.view.guidedialog.MainJunkComponent;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.GarbageScanner;
import app.util.StatsUtils;
import app.util.ScreenUtil;
import app.util.ImageHelper;
import app.util.TaskExecutor;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.stats.UmengAgent;
import app.permission.PermissionUtils;
import clean.report.CleanReporter;
import clean.report.CleanReportCodes;
import ad.business.CleanBusinessAdControler;
import ad.business.GarbageScanController;
import ad.business.DialogDismissListener;
import ad.business.ScanListener;
import app.clean.support.MainFuncGuideController;
import app.clean.flow.CleanHomeController;
import app.widget.helper.CleanWidgetIntentUtils;
import app.widget.helper.WidgetShowHelper;

import java.lang.ref.WeakReference;

/**
 * Fragment shared state: lastScanTime and displayedSize are volatile because the scan-size
 * animation reads and writes them off the main thread while messages post the result back through
 * mainHandler.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener, GarbageScanner.ScanStateCallback, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {
    public MainHandler mainHandler;
    public ImageView bigPicView;
    public CleanMainScanCircleView2 scanCircleView;
    public ImageView bgImage;
    public RelativeLayout headerLayout;
    public GarbageScanController cardHolder;
    public ImageView arrowIcon;
    public LinearLayout bottomCardContainer;
    public TextView bannerText;
    public TextView actionText;
    public TextView actionText2;
    public volatile long lastScanTime;
    public TextView sizeText;
    public volatile long displayedSize;
    public TextView detailText;
    public TextView introText;
    public TextView junkTextView;
    public TextView bottomPromptContentView;
    public TextView antivirusContentView;
    public RelativeLayout scanLayout;
    public RelativeLayout bottomLayout;
    public TextView accelerateContentView;
    public TextView picButton;
    public TextView antivirusDotView;
    public BounceZoomScrollView scrollView;
    public String activeItemImageUrl;
    public ImageView activeItemImage;
    public View contentView3;
    public View accelerateItemLayout;
    public RelativeLayout guideLayout;
    public TextView mainCenterText;
    public RelativeLayout bottomLayout2;
    public RelativeLayout footerLayout;
    public ImageView garbageImageView;
    public CleanHomeController adManager;
    public TextView sizeUnitText;
    public CleanWidgetIntentUtils widgetManager;
    public TextView actionText3;
    public Guide guide;
    public TextView sizeValueText;
    public boolean adShown;
    public boolean autoScanStarted;
    public boolean scanning;
    public boolean cleaning;
    public boolean isPaused;
    public boolean cleanPending;
    public ImageHelper.ImageLoadCallback adDataInfo;
    public boolean autoScanPending;

    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive; once it is
     * collected, incoming messages are dropped.
     */
    public static class MainHandler extends Handler {
        public WeakReference<CleanMainFragmentScrollView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are ignored rather than
            // dispatched.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            CleanMainFragmentScrollView.handleMainMessage(viewRef.get(), msg);
        }

        public MainHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    public class WidgetCallback implements WidgetShowHelper.Callback {
        @Override
        public void CallbackShowWidget() {
            LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        }
    }

    /**
     * Builds the junk-clean guide over garbageImageView and shows it at most once per call. If
     * another guide is already visible, nothing is built.
     */
    private void showJunkGuide() {
        if (guide != null && guide.isShowing()) {
            return;
        }
        // When this preference is true, the guide does not auto-dismiss and a tap anywhere counts
        // as positive; when false, the reverse.
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(garbageImageView).setAlpha(150).setAutoDismiss(!isShow).
                setHighTargetPadding(DensityUtils2.dip2px(CleanAppApplication.getInstance(), 50.0f))
                .setHighTargetMarginTop(DensityUtils2.dip2px(CleanAppApplication.getInstance(), 56.0f))
                .setClickFullPositive(isShow)
                .setHighTargetGraphStyle(1)
                .setTypeId("junk");

        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MainFuncGuideController.handGuideReady = false;
                StatsUtils.reportShow("垃圾清理", "首次引导");
            }

            @Override
            public void onDismiss() {
                // Clears the field on dismiss so the isShowing guard at the top does not block the
                // next guide.
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
            }
        });

        MainJunkComponent component = new MainJunkComponent(new ComponentClickListener() {
            @Override
            public void onPositive() {
                StatsUtils.reportClick("垃圾清理", "首次引导");
                getTopLayout(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                    setGuide(CleanMainFragmentScrollView.this, (Guide) null);
                }
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Click);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Close);
                if (getWidgetController(CleanMainFragmentScrollView.this) != null
                        && getWidgetController(CleanMainFragmentScrollView.this).isNeedWidgetShow(new WidgetCallback())) {
                    getWidgetController(CleanMainFragmentScrollView.this).showWidget();
                }
            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();
        // When checkPermission returns true, the guide is created and stored but not shown. The
        // show event and the "showed" preference are then skipped, so the guide can be offered
        // again later.
        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Show);
        // This flag is shared with showJunkTopGuide, so showing either junk guide marks both as
        // seen.
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
    }

    /**
     * Same flow as showJunkGuide, but it highlights bottomCardContainer with rounded corners. A
     * positive tap also scrolls the page.
     */
    private void showJunkTopGuide() {
        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(bottomCardContainer).setAlpha(150).setHighTargetCorner(20).setAutoDismiss(!isShow)
                .setClickFullPositive(isShow)
                .setHighTargetGraphStyle(0).setTypeId("junkTop");
        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                StatsUtils.reportShow("垃圾清理", "首次引导");
                MainFuncGuideController.handGuideReady = false;
            }

            @Override
            public void onDismiss() {
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
            }
        });

        MainItemComponent component = new MainItemComponent(false, 2, new ComponentClickListener() {
            @Override
            public void onPositive() {
                StatsUtils.reportClick("垃圾清理", "首次引导");
                getTopLayout(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                    setGuide(CleanMainFragmentScrollView.this, (Guide) null);
                }

                // The scroll is delayed 200 ms so it runs after the click and dismiss above.
                // scrollView is checked again inside the runnable because it may have been cleared
                // by then.
                if (null != scrollView) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != scrollView) {
                                scrollView.smoothScrollToClick();
                            }
                        }
                    }, 200);
                }
                UmengAgent.onEvent(CleanMainFragmentScrollView.this.getContext(), UmengAgent.ljCleanMasking2Click);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking2Close);
                if (getWidgetController(CleanMainFragmentScrollView.this) != null) {
                    LogUtil2.i(LogUtil2.isDebug, "devtester", "CleanWidgetIntentUtils isNeedWidgetShow start 6 ");
                    if (getWidgetController(CleanMainFragmentScrollView.this).isNeedWidgetShow(new WidgetCallback())) {
                        getWidgetController(CleanMainFragmentScrollView.this).showWidget();
                    }
                }

            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();

        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking2Show);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
    }

    /**
     * Memory guide over accelerateItemLayout. On dismiss, it also loads the deferred active-item
     * image if one is waiting.
     */
    private void showMemoryGuide() {

        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(accelerateItemLayout).setAlpha(150).setHighTargetCorner(20).setAutoDismiss(!isShow).setClickFullPositive(isShow)
                .setHighTargetGraphStyle(0).setTypeId("memory");
        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MainFuncGuideController.handGuideReady = false;
            }

            @Override
            public void onDismiss() {
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
                // The active-item image is held back while a guide is up. It is loaded once here,
                // and the flag is cleared so a later dismiss does not load it again.
                if (MainFuncGuideController.isMainActiveItemReady) {

                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(getGameIcon(CleanMainFragmentScrollView.this),
                            activeItemImageUrl, CleanAppApplication.getInstance(), adDataInfo, CleanBusinessAdControler.mainPageActiveKey);
                    MainFuncGuideController.isMainActiveItemReady = false;
                }
            }
        });


        // isTop is true when the item's vertical centre is at or below the middle of the screen.
        // For example, screen height 1920, top at y=900 and height 200 give 900+100 >= 960, so
        // isTop is true.
        int itemGuideMargin = accelerateItemLayout.getHeight() / 2;
        boolean isTop;
        int[] location = new int[2];
        accelerateItemLayout.getLocationOnScreen(location);
        int height = ScreenUtil.getScreenHeight(getContext());
        if (location[1] + itemGuideMargin >= (height / 2)) {
            isTop = true;
        } else {
            isTop = false;
        }

        MainItemComponent component = new MainItemComponent(isTop, 0, new ComponentClickListener() {
            @Override
            public void onPositive() {
                getTopDivider(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                }
                UmengAgent.onEvent(getContext(), UmengAgent.memoryMaskingClick);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.memoryMaskingClose);
            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();
        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.memoryMaskingShow);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_memory_guide", true);
    }

    // Steps the displayed junk size toward the scanned total while scanning, then settles on the final value
    private void animateTotalSize() {
        // This method sleeps between frames, so it blocks its caller and has to run off the main
        // thread. The initial 500 ms lets the scan gather some size before counting starts.
        SystemClock.sleep(500);
        while (scanning) {
            // lastScanTime is read here as the size the display counts toward, not as a time. It
            // is snapshotted so one pass uses a single target even if the scan updates it
            // meanwhile.
            long target = lastScanTime;
            long diff = target - displayedSize;
            long step = 0L;
            // There is no count-down. If the display is already at or past the target, step stays
            // 0 and the inner loop exits at once.
            if (lastScanTime - displayedSize > 0) {
                step = diff / 30;
            }
            // Up to 29 steps of diff/30, 80 ms apart. For example, target 3000 and displayed 0
            // give step 100, which reaches 2900 before the snap below.
            int i = 29;
            while (i > 0) {
                // Steps of 10 or less are not animated, so small gaps jump straight to the target.
                // isStarted stops the animation early.
                if (step <= 10L) {
                    break;
                } else if (FragmentViewPagerMainActivity.isStarted) {
                    break;
                }
                i--;
                displayedSize += step;
                Message message = mainHandler.obtainMessage();
                message.what = 20;
                message.obj = AppUtil.formetFileSizeArray(displayedSize);
                mainHandler.sendMessage(message);
                SystemClock.sleep(80);
            }
            // When isStarted is set, the loop exits without snapping to the target. The final
            // catch-up below still runs.
            if (FragmentViewPagerMainActivity.isStarted) {
                break;
            }
            displayedSize = target;

            Message message = mainHandler.obtainMessage();
            message.what = 20;
            message.obj = AppUtil.formetFileSizeArray(displayedSize);
            mainHandler.sendMessage(message);
            SystemClock.sleep(50);
        }
        // Catch-up after scanning ends: 19 steps of gap/20, 30 ms apart, then a snap to the exact
        // total. For example, a gap of 2000 gives 19 × 100 = 1900 before the snap.
        long temp = lastScanTime - displayedSize;

        long stepSmall = 0L;
        // A zero or negative gap gives stepSmall 0. The 19 messages are still sent, but they
        // repeat the same value.
        if (temp > 0) {
            int step = 20;
            stepSmall = (long) temp / step;
        }
        int i = 19;
        while (i > 0) {
            i--;
            displayedSize += stepSmall;
            Message message = mainHandler.obtainMessage();
            message.what = 20;
            message.obj = AppUtil.formetFileSizeArray(displayedSize);
            mainHandler.sendMessage(message);
            SystemClock.sleep(30);

        }

        // The final snap guarantees the display ends on the exact scanned total, whatever integer
        // division dropped.
        displayedSize = lastScanTime;
        Message message = mainHandler.obtainMessage();
        message.what = 20;
        message.obj = AppUtil.formetFileSizeArray(displayedSize);
        mainHandler.sendMessage(message);

        // Message 21 is delayed 50 ms so it is handled after the last message 20 queued just
        // above.
        mainHandler.sendEmptyMessageDelayed(21, 50);

        sendSdcardScanFileBroadcast(getActivity());
    }

    /**
     * Opens the red-packet migration tips at most once. The flag is written before the activity
     * starts, so a repeat call cannot open it twice.
     */
    private void showGuideDialog() {
        boolean clean_redpacket_mine = PrefsUtil2.getInstance().getBoolean("clean_redpacket_mine", false);
        boolean if_gaide_dialog = PrefsUtil2.getInstance().getBoolean("clean_redpacket_migration_interface", false);
        LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanMainFragmentScrollView-showRedPacketView - " + clean_redpacket_mine + "--" + if_gaide_dialog);
        if (clean_redpacket_mine && !if_gaide_dialog) {
            PrefsUtil2.getInstance().putBoolean("clean_redpacket_migration_interface", true);
            startActivity(new Intent(getContext(), RedPacketMigrationTipsActivity.class));
        }
    }

    /**
     * WeChat guide over contentView3. The positioning and isTop rule match showMemoryGuide; the
     * component type here is 1.
     */
    private void showWxGuide() {
        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(contentView3).setAlpha(150).setHighTargetCorner(20).setAutoDismiss(!isShow)
                .setHighTargetGraphStyle(0)
                .setClickFullPositive(isShow)
                .setTypeId("wx");
        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MainFuncGuideController.handGuideReady = false;
            }

            @Override
            public void onDismiss() {
                LogUtil2.i(LogUtil2.isDebug, "GuideInfo", "CleanMainFragmentScrollView---onDismiss----4122--  MainFuncGuideController.isMainActiveItemReady = " + MainFuncGuideController.isMainActiveItemReady);
                LogUtil2.i(LogUtil2.isDebug, "devtester", "CleanMainFragmentScrollView---onDismiss----4388--  activeItemImageUrl = " + activeItemImageUrl);

                // Same deferred active-item image load as in the memory guide, cleared after one
                // use.
                if (MainFuncGuideController.isMainActiveItemReady) {
                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(getGameIcon(CleanMainFragmentScrollView.this),
                            activeItemImageUrl, CleanAppApplication.getInstance(), adDataInfo, CleanBusinessAdControler.mainPageActiveKey);
                    MainFuncGuideController.isMainActiveItemReady = false;
                }
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
            }
        });
        int itemGuideMargin = contentView3.getHeight() / 2;
        boolean isTop = false;
        int[] location = new int[2];
        contentView3.getLocationOnScreen(location);
        int height = ScreenUtil.getScreenHeight(getContext());
        LogUtil2.i(LogUtil2.isDebug, "GuideInfo", "CleanMainFragmentScrollView---showMemoryGuide----3896--  isTop = " + isTop);
        if (location[1] + itemGuideMargin >= (height / 2)) {
            isTop = true;
        } else {
            isTop = false;
        }

        MainItemComponent component = new MainItemComponent(isTop, 1, new ComponentClickListener() {
            @Override
            public void onPositive() {
                getBottomDivider(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                }
                UmengAgent.onEvent(getContext(), UmengAgent.wxMaskingClick);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.wxMaskingClose);
            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();
        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.wxMaskingShow);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", true);
    }

    /**
     * Auto-scan runs only when no scan or clean is in progress or pending. isPaused is cleared
     * either way.
     */
    private void autoScanIfNeeded() {
        isPaused = false;
        if (!scanning && !cleaning && !cleanPending) {

            long lastCleanTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            long currentTime = System.currentTimeMillis();
            // 1800000 ms is 30 minutes since the last recorded clean. A missing value defaults to
            // 0, which always passes, so a first launch scans.
            if (currentTime - lastCleanTime > 1800000) {
                // Without storage permission, no auto-scan starts and autoScanStarted stays false.
                if (PermissionUtils.isGrantedStoragePermission()) {
                    autoScanStarted = true;
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
                    resetAndStartScan();
                }
            }
        }
    }

    /**
     * Counts the scan click, resets the size target and creates a fresh GarbageScanController for
     * this scan.
     */
    private void startScanTask() {
        PrefsUtil2.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        PrefsUtil2.getInstance().putInt("clean_click_sacn_btn_number", PrefsUtil2.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        // isStarted must be cleared before scanning starts. Otherwise animateTotalSize would stop
        // at its first check.
        FragmentViewPagerMainActivity.isStarted = false;
        lastScanTime = 0;
        updateTipView(-1, CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean), null);
        cardHolder = new GarbageScanController(getActivity(), this, this);
        TaskExecutor.executeNormalTask("cp db", new Runnable() {
            @Override
            public void run() {
                LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanMainFragmentScrollView-run-1754-");
                mainHandler.sendEmptyMessage(22);
                // scanning is set on the worker thread after message 22 is queued. Code that reads
                // it right after this method returns may still see false.
                scanning = true;
                refreshJunkView(CleanMainFragmentScrollView.this);
                LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanMainFragmentScrollView-run-1759-");
            }
        });
    }

    /**
     * Resets the displayed size and header to the scanning state, then starts the scan. cleaning
     * stays true from here until something else clears it, which keeps autoScanIfNeeded from
     * starting a second scan.
     */
    private void resetAndStartScan() {

        PrefsUtil2.getInstance().putBoolean("garbage_auto_click", false);

        cleaning = true;
        cleanPending = false;

        // The text, displayedSize and lastScanTime are zeroed together so the count-up starts from
        // 0 B.
        sizeValueText.setText("0");
        sizeUnitText.setText("B");
        displayedSize = 0;
        lastScanTime = 0;
        refreshScanResult();
        cancelFadeAnimation();
        setTopIcon(0, null);

        // Resources come from getActivity only while the fragment is attached. When detached, the
        // tip update is skipped.
        if (isAdded()) {
            updateTipView(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_stop_clean),
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        }

        scanCircleView.setColor(2);
        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
        mainCenterText.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);

        actionText3.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
        actionText3.setVisibility(View.VISIBLE);
        actionText3.setClickable(false);
        scanCircleView.setVisibility(View.VISIBLE);
        scanCircleView.startAnim();
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SCAN_FUNC);
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "r_scan");
        // The key includes the version name, so the new-user event fires once per app version, not
        // once per install.
        if (PrefsUtil2.getInstance().getBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, true)) {
            PrefsUtil2.getInstance().putBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, false);
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_ljclean_click");
        }
        startScanTask();
    }

    private void trackAppInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", null);
    }

    private void applyToolbarTheme() {
        arrowIcon.setBackground(getResources().getDrawable(R.drawable.home_toolbar_mem_logo));
        bannerText.setTextColor(getResources().getColor(R.color.title_head_mem_color));
    }

    private void updateVideoEntry() {
        if (PrefsUtil2.getInstance().getBoolean("clean_xchf_video_switch", false)) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bonus entry is shown only when the qhbsq switch is on and hbtx is off. Otherwise
     * guideLayout is hidden, provided it exists.
     */
    private void updateBonusEntry() {
        boolean isQhbsq = PrefsUtil2.getInstance().getBoolean("clean_net_qhbsq", false);
        boolean isHbtxState = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_hbtx_jlvideo", false);
        if (isQhbsq && !isHbtxState) {
            initRedPacketEntry();
        } else if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }

}
