package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.CleanNewFunctionOnlineDialog;
import com.eldatix.clean.view.TitleTextSwicherView;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.lib.clean.util.LogUtil;
import app.util.GarbageScanner;
import app.util.StatsUtils;
import app.stats.UmengAgent;
import app.lib.clean.widget.core.WidgetManager;
import app.lib.clean.widget.core.WidgetShowHelper;
import ad.business.BusinessAdController2;
import app.clean.member.MembershipController;
import ad.business.DialogDismissListener;
import app.lib.clean.business.ScanListener;
import app.lib.clean.member.anim.DateHelper;
import app.lib.clean.function.helper.CleanFunctionHelper;
import app.clean.support.MainCenterTextProvider;

import de.greenrobot.event.EventBus;

/**
 * Home screen fragment. It receives scroll, scroll-state, scan, size-accumulation, dialog-dismiss
 * and page-flow callbacks, so its views must already be bound when any of these arrive.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        BounceZoomScrollView.OnScrollListener, ScanListener, GarbageScanner.ScanListener, DialogDismissListener,
        BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {


    public RelativeLayout cleanLayout;
    public WidgetManager widgetManager;
    public RelativeLayout adContainer;
    public BusinessAdController2 gameAdHelper;
    public MembershipController adHelper;
    public RelativeLayout bottomLayout2;
    public LinearLayout activeLayout;
    public DateHelper adLoader;
    public CleanFunctionHelper cleanFunctionHelper;
    public PageFlowController pageFlowController;
    public Guide guide;
    public CleanNewFunctionOnlineDialog onlineDialog;
    public ImageView bgImage;
    public ImageView permissionWarningIcon;
    public TextView protectionButton;
    public TextView popText;
    public ImageView adIcon;
    public RelativeLayout topLayout;
    public RelativeLayout scanLayout;
    public TextView bottomPromptContentView;
    public RelativeLayout bottomLayout;
    public TextView junkTextView;
    public View divider;
    public RelativeLayout topLayout2;
    public RelativeLayout scanLayout2;
    public TextView bottomPromptContentView2;
    public TextView junkTextView2;
    public TextView sizeUnitText;
    public TextView sizeValueText;
    public TextView scanStatusText;
    public ImageView accelerateIcon;
    public LinearLayout junkSizeLayout;
    public LinearLayout firstTitleLayout;
    public TextView bottomPromptContentView3;
    public TextView junkTextView3;
    public TextView detailText;
    public View contentView2;
    public View contentView3;
    public View accelerateItemLayout;
    public BounceZoomScrollView scrollView;
    public TextView hintText;
    public TextView statusText;
    public TextView accelerateContentView;
    public ProgressBar progressBar;
    public RelativeLayout topBarLayout;
    public TitleTextSwicherView titleSwitcher;

    public RelativeLayout headerLayout;
    public CleanMainScanCircleView2 scanCircleView;
    public TextView bigContentView;
    public TextView cacheContentView;
    public View anchorView;

    public MainCenterTextProvider textProvider;

    public boolean isPaused;
    public boolean hasShownGuide;
    public boolean animationCancelled;
    public boolean autoScanStarted;
    /**
     * Running total fed by increaseSize. It is volatile so that unsynchronized readers, such as
     * getIncreasedSize, never see a torn 64-bit value.
     */
    public volatile long lastScanTime;
    public int scrollOffset;
    public int currentProgress;

    public boolean contentViewReady = false;

    /**
     * Static accessors that read or trigger members directly, with no null checks. Each returns
     * whatever the field holds at call time.
     */
    public static RelativeLayout getCleanLayout(CleanMainFragmentScrollView fragment) {
        return fragment.cleanLayout;
    }

    public static boolean isPermissionShown(CleanMainFragmentScrollView fragment) {
        return fragment.checkPermission();
    }

    public static void refreshJunkView(CleanMainFragmentScrollView fragment) {
        fragment.animateTotalSize();
    }

    public static boolean isScanningState(CleanMainFragmentScrollView fragment) {
        return fragment.autoScanStarted;
    }

    public static TextView getScanStatusText(CleanMainFragmentScrollView fragment) {
        return fragment.scanStatusText;
    }

    public static long getIncreasedSize(CleanMainFragmentScrollView fragment) {
        return fragment.lastScanTime;
    }

    public static void resetJunkState(CleanMainFragmentScrollView fragment) {
        fragment.onCleanClick();
    }

    public static void refreshMemoryView(CleanMainFragmentScrollView fragment) {
        fragment.autoScanIfNeeded();
    }

    public static TextView getScanCountView(CleanMainFragmentScrollView fragment) {
        return fragment.sizeUnitText;
    }

    public static RelativeLayout getTopLayout(CleanMainFragmentScrollView fragment) {
        return fragment.topBarLayout;
    }

    public static int getCurrentProgress(CleanMainFragmentScrollView fragment) {
        return fragment.currentProgress;
    }

    public static View getTopDivider(CleanMainFragmentScrollView fragment) {
        return fragment.accelerateItemLayout;
    }

    public static ProgressBar getProgressBar(CleanMainFragmentScrollView fragment) {
        return fragment.progressBar;
    }

    public static View getBottomDivider(CleanMainFragmentScrollView fragment) {
        return fragment.contentView3;
    }

    public static DateHelper getMemoryAnimController(CleanMainFragmentScrollView fragment) {
        return fragment.adLoader;
    }

    public static RelativeLayout getBottomLayout(CleanMainFragmentScrollView fragment) {
        return fragment.headerLayout;
    }

    public static WidgetManager getWidgetController(CleanMainFragmentScrollView fragment) {
        return fragment.widgetManager;
    }

    public static boolean isResumed2(CleanMainFragmentScrollView fragment) {
        return fragment.animationCancelled;
    }

    public static void resetMemoryState(CleanMainFragmentScrollView fragment) {
        fragment.hideMemoryLayout();
    }

    public static int getMaxProgress(CleanMainFragmentScrollView fragment) {
        return fragment.scrollOffset;
    }

    public static void refreshWxView(CleanMainFragmentScrollView fragment) {
        fragment.requestActiveAd();
    }

    public static void refreshTitleView(CleanMainFragmentScrollView fragment) {
        fragment.refreshMainView();
    }

    public static MembershipController getMemoryManager(CleanMainFragmentScrollView fragment) {
        return fragment.adHelper;
    }

    public static TextView getScanTimeText(CleanMainFragmentScrollView fragment) {
        return fragment.sizeValueText;
    }

    public static CleanMainScanCircleView2 getScanCircleView(CleanMainFragmentScrollView fragment) {
        return fragment.scanCircleView;
    }

    public static BusinessAdController2 getJunkManager(CleanMainFragmentScrollView fragment) {
        return fragment.gameAdHelper;
    }

    public static boolean isAnimating(CleanMainFragmentScrollView fragment) {
        return fragment.hasShownGuide;
    }

    public static CleanNewFunctionOnlineDialog getOnlineDialog(CleanMainFragmentScrollView fragment) {
        return fragment.onlineDialog;
    }

    public static RelativeLayout getJunkLayout(CleanMainFragmentScrollView fragment) {
        return fragment.topLayout;
    }

    public static void resetWxState(CleanMainFragmentScrollView fragment) {
        fragment.hideWxLayout();
    }

    public static void resetTitleState(CleanMainFragmentScrollView fragment) {
        fragment.addFloatIcon();
    }

    public static void updateJunkCount(CleanMainFragmentScrollView fragment) {
        fragment.setupFloatIconListeners();
    }

    public static void updateMemoryCount(CleanMainFragmentScrollView fragment) {
        fragment.hideScanLayout();
    }

    public static void updateWxCount(CleanMainFragmentScrollView fragment) {
        fragment.cancelFadeAnimation();
    }

    public static void refreshScanResult(CleanMainFragmentScrollView fragment) {
        fragment.showGuideDialog();
    }

    public static void startScanAnimation(CleanMainFragmentScrollView fragment) {
        fragment.loadScanData();
    }

    public static CleanFunctionHelper getPermissionHelper(CleanMainFragmentScrollView fragment) {
        return fragment.cleanFunctionHelper;
    }

    public static LinearLayout getContentLayout(CleanMainFragmentScrollView fragment) {
        return fragment.activeLayout;
    }

    public static View getDivider(CleanMainFragmentScrollView fragment) {
        return fragment.divider;
    }

    public static ImageView getArrowImage(CleanMainFragmentScrollView fragment) {
        return fragment.bgImage;
    }


    @Override
    public void CallbackToFirstView() {
        LogUtil.i(LogUtil.TAG, "chenminglin", "CleanMainFragmentScrollView---changeTitle CallbackToFirstView = ");
        // The switcher, firstTitleLayout and junkSizeLayout must all be bound before this callback
        // arrives.
        titleSwitcher.toFirstView();
        firstTitleLayout.setVisibility(View.VISIBLE);
        junkSizeLayout.setVisibility(View.GONE);
        // The show event is reported only when the warning icon exists and is visible at the
        // moment the first view returns.
        if (permissionWarningIcon != null && permissionWarningIcon.getVisibility() == View.VISIBLE) {
            StatsUtils.reportShow("\u5b9e\u65f6\u4fdd\u62a4", "\u9996\u9875\u53f3\u4e0a\u89d2\u6743\u9650\u8b66\u793a");
        }

    }
    @Override
    public void CallbackToSecondView() {
        LogUtil.i(LogUtil.TAG, "chenminglin", "CleanMainFragmentScrollView---changeTitle CallbackToSecondView = ");
        titleSwitcher.toSecondView();
    }
    public void dismissGuide() {
        if (guide != null) {
            // The type id is compared with the literal on the left, so a null id just matches
            // nothing. An unknown id reports no event but the guide is still dismissed.
            if ("junk".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Close);
            } else if ("junkTop".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking2Close);
            } else if ("memory".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.speedMaskingClose);
            } else if ("wx".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.wxCleanMaskingClose);
            }
            guide.dismiss();
        }
        // The widget check runs even when no guide was showing.
        if (widgetManager != null) {
            LogUtil.i(LogUtil.TAG, "chenminglin", "CleanWidgetIntentUtils isNeedWidgetShow start 7 ");
            if (widgetManager.isNeedWidgetShow(new WidgetCallback())) {
                widgetManager.showWidget();
            }
        }
    }
    @Override
    public int getContentViewId() {
        // The flag is set before the layout id is returned. textProvider must already be non-null
        // here, or this throws before any layout is returned.
        contentViewReady = true;
        LogUtil.i(LogUtil.TAG,"InitTime","CleanMainFragmentScrollView---getContentViewId ---- 362 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        textProvider.setNewStyle(false);
        return R.layout.fragment_main_srcollview;
    }
    @Override
    public synchronized void increaseSize(long size) {
        // A += on a volatile long is a read followed by a write, so it is not atomic. The
        // synchronized modifier stops concurrent scan callbacks from losing each other's
        // additions.
        lastScanTime += size;
    }
    @Override
    public void initData() {
        // greenrobot EventBus throws if the same subscriber is registered twice, so this must run
        // only once per instance.
        EventBus.getDefault().register(this);
    }
    /**
     * Static, so one timestamp is shared by every instance and every caller of isDoubleClick.
     */
    public static long lastClickTime;

    public static boolean isDoubleClick() {
        boolean bDClick = false;
        long currentTime = System.currentTimeMillis();
        // Math.abs keeps a backwards clock change inside the window as well. On a double click,
        // lastClickTime is left unchanged, so the window counts from the last accepted click.
        // Clicks at 0, 400 and 800 ms give false, true, false.
        if (Math.abs(currentTime - lastClickTime) <= 500) {
            bDClick = true;
        } else {
            lastClickTime = currentTime;
        }
        return bDClick;
    }

    /**
     * Resets the progress bar to 0 and hides it before handing control to the adLoader controller.
     */
    public class AnimationEndListener extends AnimatorListenerAdapter{
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            getProgressBar(CleanMainFragmentScrollView.this).setProgress(0);
            getProgressBar(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
            // The running animation is cancelled before the project is set and the operations are
            // started.
            getMemoryAnimController(CleanMainFragmentScrollView.this).cancelAnimation();
            getMemoryAnimController(CleanMainFragmentScrollView.this).setProject(5);
            getMemoryAnimController(CleanMainFragmentScrollView.this).garbageMemOperations();
            LogUtil.i(LogUtil.TAG, "chenminglin", "MembershipSystemController startSizeAnimation end  ");
        }

    }

    /**
     * Passed to isNeedWidgetShow. Its callback only logs.
     */
    public class WidgetCallback implements WidgetShowHelper.OnWidgetListener{

        @Override
        public void CallbackShowWidget() {
            LogUtil.i(LogUtil.TAG,LogUtil.WIDGET_TAG,"CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        }

    }

    /**
     * Mirrors animated values into the progress bar and into the stored current progress.
     */
    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must produce Integer values, as ofInt does. Any other value type throws
            // ClassCastException here.
            int progress = ((Integer) animation.getAnimatedValue()).intValue();
            // Frames that round to the same integer skip setProgress, so the bar is only touched
            // when the value actually changes.
            if (getCurrentProgress(CleanMainFragmentScrollView.this) != progress) {
                getProgressBar(CleanMainFragmentScrollView.this).setProgress(progress);
                setCurrentProgress(CleanMainFragmentScrollView.this, progress);
            }
        }
    }


}
