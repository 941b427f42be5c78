/*
 * Decides whether the exit dialog should appear and which feature it offers. isCloseWinClear
 * checks four gates, then walks the features in a fixed priority. It stores the first one not done
 * today as a code in the shared CloseContext, which CleanExitDialog reads through getCloseProject,
 * so it must run before the dialog is created for that code to be current. The static click flags
 * are written by the dialog, and this class only resets junkClicked. Listener and clear calls pass
 * straight to the same CloseContext.
 */
package clean.exitwindow;

import android.os.Build;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;

import app.window.close.CloseContext;
import app.clean.support.MainFuncGuideController;
import app.clean.member.MembershipController;
import app.permission.PermissionUtils;
import app.stats.StatsAgent;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.TimeUtils;

import java.text.SimpleDateFormat;

public class CloseWinController {
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    public static volatile CloseWinController instance;
    public CloseContext projectManager;
    public static boolean junkClicked;
    public static boolean wxCleanClicked;
    public static boolean netSpeedClicked;
    public final MembershipController memberManager = MembershipController.getInstance();

    /**
     * Guards first creation only; later calls return the published instance without locking.
     */
    public static Object lock = new Object();
    public CloseWinController() {
        if (projectManager == null) {
            projectManager = new CloseContext();
        }
    }
    public static CloseWinController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CloseWinController();
                }
            }
        }
        return instance;
    }

    public void CloseWinClear(){
        LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController CloseWinClear " + projectManager.getProject());
        projectManager.CleanCloseOperations();
    }

    public void addListener(CloseContext.CloseListener listener) {
        if (listener != null) {
            projectManager.addListener(listener);
        }
    }

    public void cleanDesktopxhdEnter() {
        try {
            LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag, "AppUtil-CLEAN_DESKTOPXHD_ENTER enter " + Build.MANUFACTURER.toLowerCase());
            // Only one manufacturer string is handled, and lowercasing makes the match
            // case-insensitive. The event fires once and then the flag is cleared, so it reports
            // again only after the flag is set back to true. Any exception is logged and
            // swallowed.
            switch (Build.MANUFACTURER.toLowerCase()) {
                case "huawei":
                    if (PrefsUtil.getInstance().getBoolean("clean_badge_desktopxhd_enter_action", false)) {
                        PrefsUtil.getInstance().putBoolean("clean_badge_desktopxhd_enter_action", false);
                        StatsAgent.onEvent("clean_desktopxhd_enter");
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.logSwitch, LogUtil2.logTag, "AppUtil-CLEAN_DESKTOPXHD_ENTER error ");
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 only without a CloseContext. The dialog then shows the clean card, titled as for
     * project 1, and sends the clean close event.
     */
    public int getCloseProject() {
        if (projectManager != null) {
            return projectManager.getProject();
        }
        return -1;
    }

    public boolean isAntiVirusToday() {
        int day = TimeUtils.getTimeByDay();
        // When today's day value is past the stored one, the done flag is reset and today is
        // stored, so the reset happens at most once per new day.
        if (TimeUtils.getTimeByDay() > PrefsUtil.getInstance().getInt("kill_virus_scan_next_day") ){
            PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key",false);

            LogUtil2.i(LogUtil2.logSwitch,"jdoe","CleanMainFragmentScrollView---onClick ---- 2821 -- ");
            PrefsUtil.getInstance().putInt("kill_virus_scan_next_day",day);
        }
        boolean isClean  = PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key",false);
        LogUtil2.i(LogUtil2.logSwitch, "jdoe", "CleanHomeOnbackController---isAntiVirusToday ---- 49 -- isClean = "+ isClean);

        return isClean;
    }

    public boolean isCleanJunkToday() {
        // True when isOneDayEvent reports false for the last-finish key; the memory, short-video
        // and net checks below follow the same pattern.
        boolean isClean  = !AppUtil.isOneDayEvent("clean_garbage_last_time_to_finish", false);
        LogUtil2.i(LogUtil2.logSwitch,"jdoe", "CleanHomeOnbackController---isCleanJunkToday ---- 29 -- isClean = "+ isClean);

        return isClean;
    }

    public boolean isCleanMemoryToday() {
        boolean isClean = !AppUtil.isOneDayEvent("clean_memory_clean_last", false);
        LogUtil2.i(LogUtil2.logSwitch,"jdoe", "CleanHomeOnbackController---isCleanMemoryToday ---- 37 -- isClean = "+ isClean);

        return isClean;
    }

    public boolean isCleanShortVideoToday() {
        boolean isClean = !AppUtil.isOneDayEvent("clean_last_click_clean_short_video_time", false);
        LogUtil2.i(LogUtil2.logSwitch,"jdoe", "CleanHomeOnbackController---isCleanShortVideoToday ---- 43 -- isClean = "+ isClean);

        return isClean;
    }

    public boolean isCloseWinClear() {
        boolean isGrantedPermission = PermissionUtils.isGrantedCleanNecessaryPermission();
        // Reads the key CleanExitDialog writes on every creation.
        boolean isLastTime = AppUtil.isOneDayEvent("clean_show_onback_page_last_time", false);
        // Defaults to false here but to true in isShowBackPage, so an unset preference blocks only
        // this path.
        boolean isRemindPopup = PrefsUtil2.getInstance().getBoolean("clean_out_app_remind_popup",false);
        boolean isShowedJunkGuide = MainFuncGuideController.isShowedJunkGuide();
        LogUtil2.i(LogUtil2.logSwitch,"jdoe", "CleanHomeOnbackController isCloseWinClear isGrantedPermission= "+ isGrantedPermission +
                " isLastTime= " + isLastTime + " isRemindPopup= " + isRemindPopup+ " isShowedJunkGuide= " + isShowedJunkGuide);
        // All four gates must hold; otherwise no code is stored and the previous one stays in
        // CloseContext.
        if(isGrantedPermission && isLastTime && isRemindPopup && isShowedJunkGuide ) {
            junkClicked = false; // 默认不点击
            // Priority chain: the first feature not done today wins, in the order 1 junk, 2
            // memory, 3 wx, 4 short video, 5 antivirus, 6 net. Example: junk done today and memory
            // not gives setProject(2). Membership skips the junk step and VIP status skips the
            // memory step.
            if (isCleanJunkToday() || memberManager.isMemberShip()) { // 今日清理过或者是会员 再判断下一个
                 if (isCleanMemoryToday() || CleanAppApplication.isVipMember()) {
                    // The wx step is skipped when the checked package is not installed.
                    if ( !AppUtil.hasInstalled("com.tencent.mm") || isWechatCleanToday()) {
                        if (isCleanShortVideoToday()) {
                            if (isAntiVirusToday()) {
                                // The net step is skipped without a network connection.
                                if (!NetworkUtils.hasNetWork() || isNetAccelerateToday()) {
                                    // When every feature is done, members get no dialog and others
                                    // get the junk card again.
                                    if (memberManager.isMemberShip()) {
                                        return false;
                                    } else {
                                        projectManager.setProject(1);
                                        return  true; // 返回非会员垃圾清理
                                    }
                                } else {
                                    projectManager.setProject(6);
                                    return  true; // 返回加速
                                }
                            } else { // 未杀毒
                                projectManager.setProject(5);
                                return  true;
                            }
                        } else {
                            projectManager.setProject(4);
                            return  true;
                        }
                    } else {
                        projectManager.setProject(3);
                        return  true;
                    }
                } else {
                    projectManager.setProject(2);
                    return  true;
                }
            } else {
                projectManager.setProject(1);
                return  true;
            }
        }
        return false;
    }

    public boolean isNetAccelerateToday() {
        boolean isClean = !AppUtil.isOneDayEvent("clean_net_accelerate_last_time", false);
        LogUtil2.i(LogUtil2.logSwitch,"jdoe", "CleanHomeOnbackController---isNetAccelerateToday " + isClean);

        return isClean;
    }

    public boolean isShowBackPage() {
        if (PermissionUtils.isGrantedCleanNecessaryPermission()
                && AppUtil.isOneDayEvent("clean_show_onback_page_last_time", false)
                && PrefsUtil2.getInstance().getBoolean("clean_out_app_remind_popup",true)) {
            // Lighter variant: true if any of junk, memory, short video or antivirus is still
            // undone. It checks neither wx, net speed nor the junk guide, and it stores no code.
            return !(isCleanJunkToday() || memberManager.isMemberShip()) ||
                    !(isCleanMemoryToday() || CleanAppApplication.isVipMember()) ||
                    !(isCleanShortVideoToday()) ||
                    !(isAntiVirusToday());
        }
        return false;
    }

    public boolean isWechatCleanToday() {
        // Defaults to 0 when never clicked; TimeUtils decides whether the stamp falls today.
        long lastClickTime = PrefsUtil2.getInstance().getLong("clean_last_click_clean_wx_time", 0L);
        return TimeUtils.isJudgetoDayLong(lastClickTime);
    }

    public void removeAllListeners() {
        projectManager.removeAllListeners();
    }

    public void removeListener(CloseContext.CloseListener listener) {
        if (listener != null) {
            projectManager.removeListener(listener);
        }
    }

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
