package com.eldatix.clean.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.toutiao.R;

import ad.business.AutoSpeedController;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import app.clean.core.business.ScanListener;
import app.clean.flow.CleanHomeController;
import app.pageflow.PageFlowController;
import app.clean.core.permission.PermissionUtils;
import app.dalmelia.DalmeLiaPermissionDialog;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.clean.core.util.JunkScanner;
import app.clean.core.util.LogUtil2;
import app.clean.core.util.PreferenceUtils;
import app.clean.core.util.TaskExecutor;
import app.util.TimeUtils;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener, JunkScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {


    public int screenHeight;
    public CleanHomeController adManager;

    //创建消息处理器对象Handler,用于发送、处理消息
    public MainHandler mainHandler;
    public DalmeLiaPermissionDialog homeBackDialog;

    public boolean hasReportedExposure;

    public ImageView activeItemImage;
    public View contentView3;

    public boolean isPaused;
    public View anchorView;
    public ImageView iconImage;
    public TextView picButton;
    public ImageView bigPicView;
    public RelativeLayout bottomLayout, bottomLayout2;
    public TextView detailText, actionText;
    public ImageView arrowImage;
    public GarbageScanController garbageScanController;
    public ImageView antivirusIcon;
    public static long tickCounter = 1;
    public static long availableMemory = 0;

    public void showViewAnim() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached or hidden after the 2 s delay, so visibility is
                // checked again when the task runs.
                if (getActivity() == null || !getUserVisibleHint())
                    return;
                if (getPopIcon(CleanMainFragmentScrollView.this) == null || getPopIcon(CleanMainFragmentScrollView.this).getVisibility() != View.VISIBLE)
                    return;
                Animation shake = AnimationUtils.loadAnimation(CleanMainFragmentScrollView.this.getActivity(), R.anim.shake_round_anim);
                //启动动画
                getPopIcon(CleanMainFragmentScrollView.this).startAnimation(shake);
            }
        }, 2000);
    }

    private boolean isDialogShowing() {
        return homeBackDialog != null && homeBackDialog.isShowing();
    }


    /**
     * True only for a VIP member on a visible page with the clean permissions granted, at least a
     * minute after both the last memory clean and the last auto speed.
     */
    private boolean shouldAutoSpeed() {
        if (!CleanAppApplication.isVipMember()) {
            return false;
        }
        if (!getUserVisibleHint())
            return false;
        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
            return false;
        }


        long timeInMills = PreferenceUtils.getInstance().getLong("clean_memory_clean_last");
        // Skips if the last memory clean was under 60,000 ms ago. At exactly 60,000 ms this check
        // passes.
        if (System.currentTimeMillis() - timeInMills < 60 * 1000) {
            LogUtil2.i(LogUtil2.logEnabled, "AutoSpeed", "CleanMainFragmentScrollView---isToAutoSpeed----5551--  距离上次加速时间 一分钟内 ");
            return false;
        }

        long speedLastTime = AutoSpeedController.getInstance().getSpeedLastTime();
        long time = System.currentTimeMillis() - speedLastTime;
        LogUtil2.i(LogUtil2.logEnabled, "AutoSpeed", "CleanMainFragmentScrollView---isToAutoSpeed----5551--  距离上次自动加速时间 = " + time);
        // This check is strict, so exactly 60,000 ms since the last auto speed still returns
        // false.
        return System.currentTimeMillis() - speedLastTime > 60 * 1000;
    }

    public void startAutoScanNow() {
        // Acts only while isPaused is set and the handler exists.
        if (isPaused && mainHandler != null) {
            long timeInMills = PreferenceUtils.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            long span = System.currentTimeMillis() - timeInMills;
            // 30 * 60 * 1000L = 1,800,000 ms, so the refresh only runs after more than 30 minutes.
            if (span > 30 * 60 * 1000L) {
                if (PermissionUtils.isGrantedStoragePermission()) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped while an animation is running, so the memory view is not
                            // redrawn mid-animation.
                            if (!isAnimating(CleanMainFragmentScrollView.this)) {
                                refreshMemoryView(CleanMainFragmentScrollView.this);

                            }

                        }
                    }, 300);
                }
            }
        }
    }

    public static long mOldAvailable;

    private void loadMemoryInfo() {
        // Sizes are read on a background task. Message 39 hands the result back to mainHandler.
        TaskExecutor.executeNormalTask("get memory", new Runnable() {
            @Override
            public void run() {

                // Snapshot is taken before the fields below are overwritten, so mOldAvailable
                // holds the previous reading, which is 0 on the first run.
                mOldAvailable = availableMemory;

                LogUtil2.i(LogUtil2.logEnabled, "chenminglin", "CleanMainFragmentScrollView---loadMemory     mOldAvailable = " + mOldAvailable + "  mAvailable = " + availableMemory);

                if (AppUtil.externalMemoryAvailable()) {
                    tickCounter = AppUtil.getTotalExternalMemorySize();
                    availableMemory = AppUtil.getAvailableExternalMemorySize();
                } else {
                    tickCounter = AppUtil.getTotalInternalMemorySize();
                    availableMemory = AppUtil.getAvailableInternalMemorySize();
                }

                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(39);
                }
            }
        });
    }

    private void reportScanResult() {
        if (garbageScanController != null && garbageScanController.allGarbage != null) {
            // Sends at most once per 24 hours under this key.
            if (TimeUtils.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
                // 冷却时间
                List<ReportInfo> reportInfos = new ArrayList<ReportInfo>();
                for (OnelevelGarbageInfo onelevelGarbageInfo : garbageScanController.allGarbage) {
                    if (onelevelGarbageInfo != null && onelevelGarbageInfo.getGarbagetype() != null) {
                        if (!onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {//不要内存
                            ReportInfo reportInfo = new ReportInfo();
                            if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                                reportInfo.setLitterType(1);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                                reportInfo.setLitterType(2);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                                // APK entries without a package name are dropped from the report.
                                if (TextUtils.isEmpty(onelevelGarbageInfo.getAppPackageName())) {
                                    continue;
                                }
                                reportInfo.setLitterType(3);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                                reportInfo.setLitterType(4);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                                reportInfo.setLitterType(5);
                            }

                            // Appending "" turns the values into strings, so a null becomes
                            // "null".
                            reportInfo.setVerCode(CleanAppApplication.versionCode + "");
                            reportInfo.setVerName(CleanAppApplication.versionName + "");

                            reportInfo.setLitterName(onelevelGarbageInfo.getGarbagetype().toString());
                            reportInfo.setType(1);
                            // Size is sent in units of 1024. With an integer size the remainder is
                            // dropped, for example 5000 becomes 4.
                            reportInfo.setLitterSize(onelevelGarbageInfo.getTotalSize() / 1024);
                            if (onelevelGarbageInfo.getAppGarbageName() != null) {
                                reportInfo.setApkName(onelevelGarbageInfo.getAppGarbageName());
                            } else {
                                // Empty strings replace null names, so every report carries both
                                // fields.
                                reportInfo.setApkName("");
                            }
                            if (onelevelGarbageInfo.getAppPackageName() != null) {
                                reportInfo.setPackName(onelevelGarbageInfo.getAppPackageName());
                            } else {
                                reportInfo.setPackName("");
                            }

                            reportInfos.add(reportInfo);
                        }
                    }
                }
                // Sent even when every entry was filtered out, which means an empty list.
                HttpClientController.reportGarbage(reportInfos);
            }
        }
    }

    public Boolean hasPermission;

    private void reportEntranceExposure() {
        if (actionText != null) {
            int[] location = new int[2];
            actionText.getLocationOnScreen(location);
            // Counts as exposed when the top of actionText sits above the bottom 52dp of the
            // screen. For example, with screenHeight 1920 and 52dp = 156px, a top at 1800 gives
            // -36 (hidden) and a top at 1700 gives 64 (exposed).
            if (screenHeight - DisplayUtil.dp2px(CleanAppApplication.getInstance(), 52.0F) - location[1] > 0) {
                if (!hasReportedExposure) {
                    // One of four events is chosen from the permission state and
                    // AppUtil.optimizeFlag.
                    if (hasPermission) {
                        if (AppUtil.optimizeFlag) {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningContinueShow);

                        } else {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningCleanupShow);

                        }
                    } else {
                        if (AppUtil.optimizeFlag) {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningNoContinueShow);

                        } else {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningNoCleanupShow);

                        }
                    }
                    // Set after the first report so repeated scroll callbacks in the same visible
                    // stretch send no duplicate events.
                    hasReportedExposure = true;
                }
            } else {
                // Cleared once the view leaves that area, so each new appearance while scrolling
                // is reported once more.
                hasReportedExposure = false;
            }
        }
    }

}
