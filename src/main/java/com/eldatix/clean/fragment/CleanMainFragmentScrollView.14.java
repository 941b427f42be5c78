package com.eldatix.clean.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.BackTaskUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.util.AppUtil;
import app.util.GarbageBackScanUtil;
import app.util.GarbageScanner;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import ad.business.ScanListener;
import app.web.navigation.WebActionHandler;
import app.clean.support.MainCenterTextProvider;
import clean.exitwindow.OnBackInfo;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.file.model.DeviceProfileReporter;
import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import crash.collector.ActiveSdk;
import app.desktop.DesktopIconHelper;
import java.util.Random;

/**
 * Home page fragment that drives garbage scan and clean from the main button, reacts to bus events
 * and routes shortcut clicks; the main button's label doubles as the scan state.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements
        View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener, GarbageScanner.ScanCallback, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {
    public MainHandler mainHandler;
    public CleanMainScanCircleView2 scanCircleView;
    public RelativeLayout headerLayout;
    public GarbageScanController cardHolder;
    public View headerView;
    public TextView mainCenterSubText;
    /**
     * Holds the garbage size in bytes from the last CleanGarbageSizeInfo event, not a time;
     * volatile so other threads reading it see the latest write.
     */
    public volatile long lastScanTime;
    public volatile long displayedSize;
    public TextView detailText;
    public RelativeLayout upgradeLayout;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public TextView notificationText;
    public BounceZoomScrollView srlTest;
    public ImageView imgPromotion;
    public View contentView3;
    public View accelerateItemLayout;
    public View bigItemLayout;
    public View anchorView;
    public RelativeLayout cleanLayout;
    public TextView mainCenterText;
    public ADFloatInfo floatInfo;
    public RelativeLayout scanLayout;
    public TextView scanStatusText;
    public final int entryType;
    public int cleanStage;
    public boolean autoScanStarted;
    public boolean isPaused;
    public boolean isFirstLoad;
    public MainCenterTextProvider textProvider;
    public boolean hasHeaderView;
    public int iconIndex;

    public void onEventMainThread(OnBackInfo event) {
        if (event != null) {
            if (event.funcId == 1) {
                String mainBtnText;
                // An empty label is treated as the scan label, so the first branch test still
                // works before any scan text is set.
                if (TextUtils.isEmpty(scanStatusText.getText())) {
                    mainBtnText = getResources().getString(R.string.scan_garbage);
                } else {
                    mainBtnText = scanStatusText.getText().toString();
                }
                // Branches are chosen by comparing the label with string resources, so renaming
                // any of these strings changes which action runs.
                if (mainBtnText.equals(getResources().getString(R.string.clean_finish_button))) {//扫描结束，状态是清理完成
                    showCleanedState();
                    FragmentViewPagerMainActivity.isScanStopped = false;
                    scanStatusText.setText(getResources().getString(R.string.scan_garbage));
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("byAutoScan", autoScanStarted);
                    intent.putExtra("garbageSize", lastScanTime);
                    getActivity().startActivity(intent);
                } else if (mainBtnText.equals(getResources().getString(R.string.scan_garbage)) ||
                        mainBtnText.equals(getResources().getString(R.string.clean_start_clean))) {
                    autoScanStarted = false;
                    long lastCleanedTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
                    // A clean within the last minute skips straight to the no-garbage animation
                    // instead of cleaning again.
                    if (System.currentTimeMillis() - lastCleanedTime < DateUtils.MINUTE_IN_MILLIS) {
                        LogUtil2.i(LogUtil2.DEFAULT_TAG, LogUtil2.UMENG_TAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - lastCleanedTime));
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("byAutoScan", autoScanStarted);
                        intent.putExtra("garbageSize", lastScanTime);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), CleaningGarbageActivity.class);
                        // nextInt(2017) yields 0..2016, so size is 483..2499 MiB; the long cast
                        // keeps 2499 * 1048576 = 2,620,391,424 from overflowing int.
                        long size = (long) new Random().nextInt(2017) + 483;
                        size = size * 1048576;
                        LogUtil2.i(LogUtil2.DEFAULT_TAG, "devtester", "CleanMainFragmentScrollView---onEventMainThread ---- 1874 -- size = " + size);
                        intent.putExtra("garbageSize", size);
                        intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("clean_action", "scanAndClean");
                        intent.putExtra("scan_garbage_size", cardHolder.getScanTotalSize());
                        intent.putExtra("scan_garbage_item", cardHolder.getScanItems());
                        intent.putExtra("clean_garbage_item", cardHolder.getCheckedItems());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (mainBtnText.equals(getResources().getString(R.string.clean_stop_clean))) {//停止扫描
                    // Only flags the stop and relabels the button to the finish-clean label, so
                    // the next back event takes the clean branch.
                    FragmentViewPagerMainActivity.isScanStopped = true;

                    updateTipView(-1, getResources().getString(R.string.clean_finish_clean), null);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_stopscan");
                } else if (mainBtnText.equals(getResources().getString(R.string.clean_finish_clean))) {
                    // Reported only when the stored timestamp fails isJudgetoDayLong; the
                    // timestamp is refreshed right after.
                    if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                        UmengAgent.onEvent("clean_clickicon_home_ljclean");
                        PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                    }

                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_CLEAN_FUNC);

                    scanCircleView.stopAnim();
                    // Subtracts the shown size from the back-scan total before the cleaning screen
                    // opens, so the total no longer counts what is about to be cleaned.
                    GarbageBackScanUtil.getInstance().putTotalSize(GarbageBackScanUtil.getInstance().getTotalSize() - lastScanTime);

                    Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("byAutoScan", autoScanStarted);
                    intent.putExtra("garbageSize", lastScanTime);
                    intent.putExtra("scan_garbage_size", cardHolder.getScanTotalSize());
                    intent.putExtra("scan_garbage_item", cardHolder.getScanItems());
                    intent.putExtra("clean_garbage_item", cardHolder.getCheckedItems());
                    getActivity().startActivity(intent);
                    // The bookkeeping below runs in a separate task after the cleaning activity
                    // has been started.
                    TaskExecutor.executeNormalTask("-CleanMainFragmentScrollView-onClick-1592--", new Runnable() {

                        @Override
                        public void run() {
                            PrefsUtil2.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                            if (isScanningState(CleanMainFragmentScrollView.this)) {
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_clean");
                            }

                            if (PrefsUtil2.getInstance().getBoolean("clean_thefirst_clean", true)) {
                                PrefsUtil2.getInstance().putBoolean("clean_thefirst_clean", false);
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_clean");
                            }

                            FragmentViewPagerMainActivity.isScanStopped = false;

                            if (cardHolder != null) {
                                // The false argument is passed on as given; cardHolder is checked
                                // because this runs later than the click.
                                cardHolder.onkeyCleanALl(false);
                            }

                            UmengAgent.onEvent(getActivity(), "c_clean");
                            PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage", PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage", 0L) + getIncreasedSize(CleanMainFragmentScrollView.this));
                            PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());


                            // The key includes versionName, so the first click is reported once
                            // per installed version.
                            if (PrefsUtil2.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
                                LogUtil2.i(LogUtil2.DEFAULT_TAG, "umeng", "新用户首页立即清理点击次数");
                                PrefsUtil2.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_syljclean_click");
                            }
                        }
                    });

                    // Only stages 1 to 3 report an event; any other value reports nothing.
                    switch (cleanStage) {
                        case 1:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleancan_click");
                            break;
                        case 2:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleangreen_click");
                            break;
                        case 3:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleanred_click");
                            break;
                    }
                }
            } else if (event.funcId == 2) {
                // Reuses the shortcut's own click handler; the tag marks the click as coming from
                // the back event, while funcIds 3 and 6 set no tag.
                accelerateItemLayout.setTag("clean_comefrom_onback");
                accelerateItemLayout.performClick();
            } else if (event.funcId == 3){
                contentView3.performClick();
            } else if (event.funcId == 4){
                bigItemLayout.setTag("clean_comefrom_onback");
                bigItemLayout.performClick();
            } else if (event.funcId == 5){
                anchorView.setTag("clean_comefrom_onback");
                anchorView.performClick();
            } else if (event.funcId == 6){
                cleanLayout.performClick();
            }
        }
    }

    //更新清理大小
    public void onEventMainThread(CleanGarbageSizeInfo event) {
        // Must be stored before the handler message below reads it for formatting.
        lastScanTime = event.getGarbageSize();
        cardHolder.collectionItems();
        displayedSize = event.getGarbageSize();
        if (lastScanTime != 0) {
            // Shifting right by 20 divides by 1,048,576, so this compares whole MiB; 400 MiB shows
            // orange, 601 MiB shows red.
            if (lastScanTime >> 20 < 300) {
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopIcon(0, null);

                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                scanCircleView.setColor(2);
            } else if (lastScanTime >> 20 <= 600) {
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopIcon(0, null);

                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                scanCircleView.setColor(2);
            } else {
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                setTopIcon(0, null);
                mainCenterText.setText(textProvider.getMainCenterRedRandomText());
                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                scanCircleView.setColor(3);
            }

            // Message 20 carries the formatted size array for the handler to display.
            Message msg = mainHandler.obtainMessage();
            msg.what = 20;
            msg.obj = AppUtil.formetFileSizeArray(lastScanTime);
            mainHandler.sendMessage(msg);

        } else {
            // Zero garbage resets the page to the cleaned state with the scan label.
            showCleanedState();
            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string.scan_garbage),
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
        }

    }

    public void onEventMainThread(OnelevelGarbageInfo event) {
        if (cardHolder != null) {
            for (int i = 0; i < cardHolder.allGarbage.size(); i++) {
                OnelevelGarbageInfo listItem = cardHolder.allGarbage.get(i);
                // An entry matches only when both garbage type and app name are equal; a removed
                // event deletes it, otherwise the event object replaces it in place.
                if (listItem.getGarbagetype().equals(event.getGarbagetype()) && listItem.getAppGarbageName().equals(event.getAppGarbageName())) {
                    if (event.isRemoved()) {
                        cardHolder.allGarbage.remove(listItem);
                    } else {
                        //需要更新该条垃圾
                        cardHolder.allGarbage.set(i, event);
                    }
                }
            }

        }
    }

    public void onEventMainThread(final EventToPermission eventToPermission) {
        // Only marks the next load as a first load.
        isFirstLoad = true;
    }

    /**
     * Mirrors the animator's integer value into the progress bar.
     */
    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int currentProgress = (int) animation.getAnimatedValue();
            // The animator can report the same integer on consecutive frames, so setProgress runs
            // only when the value changes.
            if (getCurrentProgress(CleanMainFragmentScrollView.this) != currentProgress) {
                getProgressBar(CleanMainFragmentScrollView.this).setProgress(currentProgress);
                setCurrentProgress(CleanMainFragmentScrollView.this, currentProgress);
            }
        }
    }

    private void requestPermissions(int type) {
        DeviceProfileReporter.profileSet();
        trackAppInstall();

        //未授权需要权限时
        if (!PermissionUtils.isGrantedCleanNecessaryPermission() && !PrefsUtil2.getInstance().getBoolean(UmengAgent.nonNecessaryNewUsers)) {
            UmengAgent.onEvent(UmengAgent.nonNecessaryNewUsers);
            PrefsUtil2.getInstance().putBoolean(UmengAgent.nonNecessaryNewUsers, true);
            UmengAgent.putUmengLastTime(UmengAgent.nonNecessaryNewUsers);
        } else if (PermissionUtils.isGrantedCleanNecessaryPermission() && UmengAgent.isUmengLastTimeAfterOneDay(UmengAgent.nonNecessaryNewUsers)
                && !PrefsUtil2.getInstance().getBoolean(UmengAgent.homeNecessaryAfter) && PrefsUtil2.getInstance().getBoolean(UmengAgent.nonNecessaryNewUsers)) {
            UmengAgent.onEvent(UmengAgent.homeNecessaryAfter);
            PrefsUtil2.getInstance().putBoolean(UmengAgent.homeNecessaryAfter, true);
        }

        BackTaskUtil.addBackTask("-CleanSplashActivity-requestLocationPermission-258-- ", new Runnable() {
            @Override
            public void run() {
                // The initialized check keeps the SDK from being set up and registered twice.
                if (!ActiveSdk.initialized) {
                    ActiveSdk.getInstance(CleanAppApplication.getInstance()).init(CleanAppApplication.getInstance(), CleanAppApplication.getPhoneSubInfoProvider());
                    ActiveSdk.getInstance(CleanAppApplication.getInstance()).registerBoratcast();
                }

                if (PermissionUtils.isGrantedPhonePermission()) {
                    DesktopIconHelper.onAfferPermission(CleanAppApplication.getInstance());
                } else {
                    DesktopIconHelper.onAfferPermissionNotGranted(CleanAppApplication.getInstance());
                }
            }
        });
    }

    /**
     * Opens a floating icon's target: a WeChat applet when present, an external browser for
     * classCode 1, otherwise the in-app browser; a null iconListBean does nothing and sends no
     * statistics.
     */
    private void openIconAction(int classCode, Context context, ADFloatInfo.IconListBean iconListBean, CleanSelfUserInfo minfo, int wxNeedLogin) {
        if (iconListBean != null) {
            if (iconListBean.getWeChatApplet() != null) {
                AppUtil.openSmallApp(context, iconListBean.getWeChatApplet().getRawID(), iconListBean.getWeChatApplet().getDeeplink());
            } else {
                if (classCode == 1) {
                    Intent downLoadIntent = new Intent(Intent.ACTION_VIEW);
                    downLoadIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    downLoadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The URL and the statistics come from floatInfo's icon list at iconIndex, so
                    // iconIndex must be a valid index there.
                    downLoadIntent.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                    try {
                        // If no activity can handle the URL the failure is ignored and statistics
                        // are still sent.
                        startActivity(downLoadIntent);
                    } catch (Exception e) {
                    }
                } else {
                    BrowserDataInfo brow = new BrowserDataInfo();
                    brow.setShowShareIcon(iconListBean.getIsShare());
                    brow.setShareTitle(iconListBean.getShareTitle());
                    brow.setShareImageUrl(iconListBean.getShareImage());
                    brow.setShareDesc(iconListBean.getShareDesc());
                    brow.setShareTip(iconListBean.getShareTip());
                    brow.setClassCode(iconListBean.getClassCode());
                    brow.setInfoId(iconListBean.getId());
                    Intent intentToBrowser = new Intent();
                    intentToBrowser.putExtra("webView", floatInfo.getIconList().get(iconIndex).getWebUrl());
                    intentToBrowser.putExtra("clean_data", brow);
                    intentToBrowser.putExtra("clean_browser_company_fullname", iconListBean.getCompanyFullName());
                    intentToBrowser.putExtra("clean_browser_company_shortname", iconListBean.getCompanyShortName());
                    intentToBrowser.putExtra("clean_browser_company_tel", iconListBean.getCompanyTel());
                    intentToBrowser.putExtra("clean_web_is_support_cpc_enter_ad", iconListBean.getAdOfEnter());
                    intentToBrowser.putExtra("clean_web_is_support_cpc_back_ad", iconListBean.getAdOfExit());
                    intentToBrowser.putExtra("supportDeeplink", true);
                    // Only the value 1 asks the browser for a WeChat login.
                    if (wxNeedLogin == 1) {
                        intentToBrowser.putExtra("clean_browser_need_wx_login", true);
                    }
                    WebActionHandler.getInstance().openUrl(getActivity(), intentToBrowser);
                }
            }

            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                    floatInfo.getIconList().get(iconIndex).getIconName(), floatInfo.getIconList().get(iconIndex).getPageKey(),
                    floatInfo.getIconList().get(iconIndex).getClassCode(), 5, "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
        }
    }

    /**
     * True only when the view lies fully between the header's bottom and srlTest's bottom on
     * screen; with the header bottom at 200 and srlTest bottom at 1800, a view at y=300 with
     * height 400 ends at 700 and counts as inside.
     */
    private boolean isViewInsideScroll(View view) {
        int[] headerPosition = new int[2];
        headerView.getLocationOnScreen(headerPosition);
        int maxHeight = headerPosition[1] + headerView.getHeight();

        int[] scanLayoutPosition = new int[2];
        srlTest.getLocationOnScreen(scanLayoutPosition);
        int minHeight = scanLayoutPosition[1] + srlTest.getHeight();

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        if (position[1] >= maxHeight && position[1] + view.getHeight() <= minHeight) {
            return true;
        } else {
            return false;
        }
    }
}
