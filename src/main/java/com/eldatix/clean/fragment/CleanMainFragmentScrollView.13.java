package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanCancelGuideEvent;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;
import ad.business.BottomViewReporter;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import app.clean.base.business.ScanListener;
import clean.exitwindow.CloseWinController;
import app.clean.support.MainCenterTextProvider;
import app.clean.support.MainFuncGuideController;
import app.clean.base.main.page.MainPageController;
import app.clean.member.MembershipController;
import app.clean.base.member.ad.DateHelper;
import app.pageflow.PageFlowController;
import app.clean.base.permission.PermissionUtils;
import app.dalmelia.DalmeLiaController;
import app.dalmelia.DalmeLiaPermissionDialog;
import app.util.AppUtil;
import app.util.GarbageBackScanUtil;
import app.util.GarbageScanner;
import app.clean.base.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.StringUtils;
import app.clean.base.util.TaskExecutor;
import app.clean.base.widget.control.WidgetIntentUtils;
import app.clean.base.widget.control.WidgetManager;
import de.greenrobot.event.EventBus;
import java.util.Locale;
import java.util.Random;

/**
 * Home page fragment that drives the junk scan display, guide overlays, widget prompts and the
 * speed-return dialog from messages posted to mainHandler and handled in doHandlerMsg.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        BounceZoomScrollView.OnScrollListener,ScanListener, GarbageScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback{

    public ImageView iconImage;
    public RelativeLayout topBarLayout;
    public MainHandler mainHandler;
    public CleanMainScanCircleView2 scanCircleView;
    public RelativeLayout headerLayout;
    public BottomViewReporter viewReporter;
    public GarbageScanController cardHolder;
    public DateHelper adLoader;
    public ImageView bgImage;
    public MembershipController membershipManager;
    public TextView statusText;
    public TextView sizeText;
    public TextView detailText;
    /**
     * Although named as a time, this holds a byte count: case 21 copies it into displayedSize,
     * which is formatted as a file size, and shifts it right by 20 to get whole MiB.
     */
    public volatile long lastScanTime;
    public TextView residueButton;
    public volatile long displayedSize;
    public TextView bottomPromptContentView;
    public TextView actionText;
    public TextView picButton;
    public TextView antivirusContentView;
    public int cleanStage;
    public BounceZoomScrollView scrollView;
    public ImageView arrowImage;
    public CleanFloatMoveView floatMoveView;
    public View contentView3;
    public View accelerateItemLayout;
    public View anchorView;
    public View contentView2;
    public RelativeLayout activeAdContainer;
    public RelativeLayout guideLayout;
    public TextView mainCenterText;
    public ADFloatInfo floatInfo;
    public RelativeLayout bottomLayout;
    public ImageView adCloseImage;
    public MainPageController mainPageController;
    public TextView sizeUnitText;
    public WidgetManager widgetManager;
    public TextView actionText3;
    public Guide guide;
    public TextView sizeValueText;
    public ImageView accelerateIcon;
    public DalmeLiaPermissionDialog homeBackDialog;
    public Animator animator;
    public boolean isPaused;
    public boolean isCleaning;
    public boolean cleanPending;
    public boolean cleanFinished;
    public boolean isScanning;
    public MainCenterTextProvider textProvider;
    public boolean isTopRightPopVisible;
    public boolean garbageDetailsSkipped;
    public int iconIndex;
    public boolean hasShownGuide;
    public boolean animFinished;

    /**
     * Callback passed to isNeedWidgetShow; it only logs, so showing the widget depends solely on
     * the boolean that call returns.
     */
    public class WidgetCallback implements WidgetIntentUtils.ShowCallback {

        @Override
        public void CallbackShowWidget() {
            LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");

        }
    }

    private void doHandlerMsg(Message msg) {

        // A detached fragment has no activity, and its views must not be touched, so every message
        // is dropped in that state.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 20:
                // obj must be a two-element array of value text and unit text; any other length
                // leaves the size display unchanged.
                String arr[] = (String[]) msg.obj;
                if (arr != null && arr.length == 2) {
                    sizeValueText.setText(arr[0]);
                    sizeUnitText.setText(arr[1]);
                }
                break;
            case 21: {


                // The state flags change before any view work, so code reading them during the
                // updates below already sees the scan as finished.
                cleanFinished = true;
                isCleaning = false;

                actionText3.setVisibility(View.VISIBLE);


                if (!membershipManager.isMemberShip()) {
                    showMemberPrompt();
                }

                FragmentViewPagerMainActivity.isStarted = false;
                // Reset to false on every finish; only the over-600 MiB branch sets it back to
                // true.
                adLoader.setRealGarbageSizeRed(false);
                // A total under 10 bytes is replaced with a randomized value, and the detail
                // button is made unclickable.
                if (lastScanTime < 10L) {
                    lastScanTime += (long) (new Random().nextInt(9) + 3 << new Random().nextInt(2000) + 20);
                    garbageDetailsSkipped = true;
                    displayedSize = lastScanTime;
                    LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanMainFragmentScrollView-doHandlerMsg-267--" + lastScanTime);

                    String[] sArr = AppUtil.formetFileSizeArray(displayedSize);
                    if (sArr != null && sArr.length == 2) {
                        sizeValueText.setText(sArr[0]);
                        sizeUnitText.setText(sArr[1]);
                    }
                    actionText3.setClickable(false);

                    actionText3.setText(CleanAppApplication.getInstance().getString(R.string.clean_finish_done1));
                    if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));

                    } else {
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    }
                    setTopIcon(R.drawable.bg_main_scroll_header_orange, null);
                    mainCenterText.setText(textProvider.getMainCenterYellowRandomText());
                    scanCircleView.setColor(2);
                } else {
                    // Shifting right by 20 converts bytes to whole MiB, e.g. 419430400 >> 20 =
                    // 400, which falls in the orange band. Exactly 300 or 600 MiB matches neither
                    // band and lands in the final else branch.
                    if ((lastScanTime >> 20 > 300) && (lastScanTime >> 20 < 600)) {
                        if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {//会员中心的清理小按钮也是会员提示文案
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));

                        } else {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        }

                        setTopIcon(0, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        mainCenterText.setText(textProvider.getMainCenterYellowRandomText());
                        scanCircleView.setColor(2);
                    } else if (lastScanTime >> 20 > 600) {
                        if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                            updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_red_progressbar));

                        } else {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                        }

                        adLoader.setRealGarbageSizeRed(true);
                        setTopIcon(0, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                        mainCenterText.setText(textProvider.getMainCenterRedRandomText());
                        scanCircleView.setColor(3);
                    } else {
                        scanCircleView.setColor(2);
                        if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));

                        } else {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        }
                        setTopIcon(0, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                    }
                    // Members with the required permissions get no detail link. Everyone else gets
                    // a clickable link to the garbage details.
                    if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        actionText3.setVisibility(View.GONE);
                    } else {
                        actionText3.setVisibility(View.VISIBLE);
                        actionText3.setClickable(true);

                        actionText3.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));
                    }
                }

                // The circle view's color was chosen above, so it is set before the finish
                // animation starts.
                scanCircleView.scanFinish();

                // Widget checks and the preference write run off the main thread. The stored
                // timestamp is wall-clock milliseconds.
                TaskExecutor.executeNormalTask("_do_scan_over_background_", new Runnable() {
                    @Override
                    public void run() {

                        if (getWidgetController(CleanMainFragmentScrollView.this) != null) {
                            LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanWidgetIntentUtils isNeedWidgetShow start 2 ");
                            if (getWidgetController(CleanMainFragmentScrollView.this).isNeedWidgetShow(new WidgetCallback())) {
                                getWidgetController(CleanMainFragmentScrollView.this).showWidget();
                            }
                        }

                        resetMemoryState(CleanMainFragmentScrollView.this);
                        PrefsUtil2.getInstance().putLong("clean_last_scan_time", System.currentTimeMillis());
                    }
                });

                // Members with permissions store the size in ad prefs and announce it on EventBus.
                // Everyone else hands it to GarbageBackScanUtil, which also receives 2000L.
                if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "MembershipSystemController putTotalSize  " + displayedSize);
                    PrefsUtil2.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", displayedSize);
                    EventBus.getDefault().post(new CleanEventBusEntity("garbage_back_scan_finish"));

                } else {
                    GarbageBackScanUtil.getInstance().putTotalSize(displayedSize, 2000L);
                }

                refreshScanResult();

                if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    if (membershipManager.isMemberShip()) {
                        adLoader.setProject(4);
                        adLoader.garbageMemOperations();
                    }
                    // The flag is a one-shot handoff from the exit window: it is cleared before
                    // the click is replayed, so a second scan finish does not click again. It is
                    // only consumed when permissions are granted.
                    if (CloseWinController.junkClicked) {
                        CloseWinController.junkClicked = false;
                        topBarLayout.performClick();
                    }
                }
                break;
            }
            case 22: {
                LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanMainFragmentScrollView-doHandlerMsg-260-");
                // Resets the display to "0 B" before starting a new scan, so an earlier total is
                // not shown during the rescan.
                sizeValueText.setText("0");
                sizeUnitText.setText("B");
                if (cardHolder != null) {
                    // Without a cardHolder the display still resets, but no scan starts.
                    cardHolder.scanGarbage(0);
                }
                break;
            }
            case 24: {
                replayAnim();
                break;
            }
            case 36: {
                if (activeAdContainer != null) {
                    adCloseImage.setVisibility(View.GONE);
                    activeAdContainer.setVisibility(View.GONE);
                    isTopRightPopVisible = false;
                }
                LogUtil2.d(LogUtil2.DEBUG, "mainlog", "CleanMainFragmentScrollView---doHandlerMsg ---- 376 -- isTopRightPopVisiable = " + isTopRightPopVisible);
                break;
            }

            case 37: {
                LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanMainFragmentScrollView---doHandlerMsg ---- 381 -- ");

                if (accelerateIcon != null) {
                    // The cast below requires that resource to be an animation-list, otherwise it
                    // throws ClassCastException.
                    accelerateIcon.setImageResource(R.drawable.anim_memory_rock_yellow);//重新设置动画
                    AnimationDrawable animationDrawable = (AnimationDrawable) accelerateIcon.getDrawable();
                    animationDrawable.start();
                }

                break;
            }

            case 38: {
                try {
                    // The dialog appears only when this page is visible and the host activity is
                    // not already showing its own home-back dialog.
                    if (getUserVisibleHint()) {
                        if (getActivity() != null) {

                            if (getActivity() instanceof FragmentViewPagerMainActivity) {
                                if (!((FragmentViewPagerMainActivity) getActivity()).isHomeOnBackDialogShowing()) {
                                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanHomeOnbackController CleanHomeOnCloseDialog isHomeOnBackDialogShowing out");
                                    // Removes any queued widget message (48), so the widget does
                                    // not open on top of this dialog.
                                    mainHandler.removeMessages(48);
                                    homeBackDialog = new DalmeLiaPermissionDialog(getContext());
                                    homeBackDialog.setOnDismiss(new DalmeLiaPermissionDialog.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---onDismiss----440--  MainFuncGuideController.isReadyJunkGuideByCloseDialog  = " + MainFuncGuideController.junkGuideEnabled);
                                            LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---onDismiss----440--  MainFuncGuideController.isReadyWxGuideByCloseDialog  = " + MainFuncGuideController.memoryGuideShown);
                                        }
                                    });
                                    homeBackDialog.show();
                                } else {
                                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanHomeOnbackController CleanHomeOnCloseDialog isHomeOnBackDialogShowing enter");
                                    // When the host's dialog is already up, the speed-return
                                    // request is dropped by clearing the static flag.
                                    DalmeLiaController.isDalmeLia = false;
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            }

            case 39: {
                LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanMainFragmentScrollView memory_finish ");
                if (AppUtil.isOptimizeStorage()) {
                    AppUtil.optimizeFlag = true;
                    bottomPromptContentView.setText(String.format(Locale.getDefault(), getString(R.string.clean_bottom_prompt_content), AppUtil.getOptimizeStorageSize()));
                    actionText.setText(R.string.clean_finish_continue_cleanup);
                } else {
                    AppUtil.optimizeFlag = false;
                    bottomPromptContentView.setText(String.format(Locale.getDefault(), getString(R.string.clean_bottom_prompt_content_optimize), AppUtil.getOptimizeStorageAvailable()));
                    actionText.setText(R.string.clean_finish_clean);
                }
                break;
            }

            case 40: {

                // getContext is checked separately because the guides below need a context even
                // when an activity was found earlier.
                if (getContext() == null) {
                    return;
                }
                // arg1: 1 junk guide, 2 memory guide, 3 wx guide
                int arg = msg.arg1;
                LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg---- MSG_GUIDE 473--   arg = " + arg);

                // Guide state is cleared before the permission check, so it resets even when no
                // guide is shown.
                clearGuideState();

                if (checkPermission()) return;

                boolean dialogShowing = isDialogShowing();
                LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg----569--   = ");
                // While a dialog is open, arg1 values 1 and 3 are recorded in
                // MainFuncGuideController flags for later. A value of 2 is dropped.
                if (dialogShowing) {
                    if (arg == 1) {
                        MainFuncGuideController.junkGuideEnabled = true;
                    } else if (arg == 3) {
                        MainFuncGuideController.memoryGuideShown = true;
                    }


                    return;

                }

                // Any non-zero scroll state means the list is moving. The guide is skipped and
                // marked shown, because its anchor position would be unreliable. Other arg1 values
                // fall through.
                if (scrollView.getScrollState() != 0) {
                    LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg----599--  scrollview is buzy!!");
                    if (arg == 1) {
                        MainFuncGuideController.wxGuideShown = true;
                        return;
                    } else if (arg == 2) {
                        MainFuncGuideController.picGuideShown = true;
                        return;
                    } else if (arg == 3) {
                        MainFuncGuideController.antivirusGuideShown = true;
                        return;
                    }
                }
                boolean b1 = true;
                // The guides for 2 and 3 point at a list item, so they are skipped and marked
                // shown when that item is not within the scroll viewport.
                if ((arg == 2)) {
                    b1 = isViewInsideScroll(accelerateItemLayout);
                    if (!b1) {

                        MainFuncGuideController.picGuideShown = true;
                        return;
                    }
                }
                boolean b2 = true;
                if ((arg == 3)) {
                    b2 = isViewInsideScroll(contentView3);
                    if (!b2) {

                        MainFuncGuideController.antivirusGuideShown = true;
                        return;
                    }
                }

                if (arg == 1 || arg == 3 || arg == 2) {
                    MainFuncGuideController.handGuideReady = true;
                }
                if (arg == 1) {
                    // Members never see the junk guide, but it is still recorded as shown, so it
                    // does not come back later.
                    if (membershipManager.isMemberShip()) {
                        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
                    } else {
                        // During a scan the top-anchored variant is used instead of the normal
                        // junk guide.
                        if (isScanning) {
                            showJunkTopGuide();
                        } else {
                            showJunkGuide();
                        }
                    }

                } else if (arg == 2) {
                    showMemoryGuide();
                } else if (arg == 3) {
                    showWxGuide();
                }
                break;
            }
            case 41: {
                if (checkPermission()) return;

                // arg1 and arg2 are read but only arg1 is logged; this message changes no state.
                int arg = msg.arg1;
                int position = msg.arg2;
                LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg----578--  MSG_REP_ANIM   func = " + arg);

                break;
            }

            case 32: {

                // Precondition: floatInfo is set and iconIndex is a valid index in its icon list,
                // otherwise get throws.
                ADFloatInfo.IconListBean iconListBean = floatInfo.getIconList().get(iconIndex);

                String icons = iconListBean.getIcon();

                // A comma-separated icon list shows only its first entry. A list that starts with
                // a comma sets no image.
                if (!StringUtils.isEmpty(icons) && icons.contains(",")) {

                    int i = icons.indexOf(",");

                    if (i > 0) {
                        String firstIcon = icons.substring(0, i);
                        floatMoveView.setImageResorce(firstIcon);
                    }
                } else {
                    floatMoveView.setImageResorce(icons);
                }


                break;
            }

            case 48: {
                if (widgetManager != null) {
                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanWidgetIntentUtils isNeedWidgetShow start 3 ");
                    if (widgetManager.isNeedWidgetShow(new WidgetCallback())) {
                        widgetManager.showWidget();
                    }
                }
                break;
            }

            case 49: {
                // Passes the current visibility hint so the reporter can tell shown views from
                // hidden ones.
                viewReporter.reportViews(getUserVisibleHint());
                break;
            }

        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        AppUtil.getMemoryPer();
    }

    /**
     * greenrobot EventBus delivers this on the main thread because of the onEventMainThread name.
     * The tag numbers here do not follow the arg1 numbering of message 40: tag 2 closes the junk
     * guides, tag 1 the memory guide, and tag 3 the wx guide.
     */
    public void onEventMainThread(CleanCancelGuideEvent event) {

        // A tag only closes the guide when the current guide's type matches; otherwise it is
        // ignored.
        if (event != null && guide != null) {
            int tag = event.tag;
            if (tag == 2) {
                if ("junk".equals(guide.getTypeId()) || "junkTop".equals(guide.getTypeId())) {
                    guide.dismiss();
                }
            } else if (tag == 1) {
                if ("memory".equals(guide.getTypeId())) {
                    guide.dismiss();
                }
            } else if (tag == 3) {
                if ("wx".equals(guide.getTypeId())) {
                    guide.dismiss();
                }
            }
        }
    }


}
