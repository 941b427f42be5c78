/*
 * Decides from stored preference values whether the antivirus prompt should be shown, and when it
 * should, passes a request on to that request's callback. One shared controller holds the latest
 * AntivirusRequest in task. isNeeAntivirusShow replaces task on each call and marks it with
 * PROJECT_ANTIVIRUS when the conditions hold; showAntivirus then runs that request, so it needs an
 * earlier isNeeAntivirusShow call. Both check methods first run resetFrequencyIfNeeded, which may
 * zero the stored counter before it is read.
 */
package app.antivirus.control;

import com.seldeno.next.common.commonutils.PrefsUtil;

import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.util.TimeUtils;

public class AntivirusController {
    public static AntivirusController instance;
    public static Object lock = new Object();
    public AntivirusRequest task;

    public AntivirusController() {
    }

    /**
     * Returns "-1" while no request has been created yet.
     */
    private String currentProject() {
        if (task != null) {
            return task.getProject();
        } else {
            return "-1";
        }
    }

    /**
     * Zeroes the counter when the day check is true for the stored upgrade time, or false for the
     * last click time; either reset makes the next show check return false.
     */
    private void resetFrequencyIfNeeded(){
        if (TimeUtils.isJudgetoDayLong(PreferenceUtils.getInstance().getLong("clean_upgrade_antivirusstate_time", 0L))) {
            PreferenceUtils.getInstance().putInt("clean_antivirusstate_upgrade_frequency", 0);
        }
        if(!TimeUtils.isJudgetoDayLong(PrefsUtil.getInstance().getLong("mobile_kill_virus_last_click_time"))){
            PreferenceUtils.getInstance().putInt("clean_antivirusstate_upgrade_frequency", 0);
        }
    }

    public static AntivirusController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AntivirusController();
                }
            }
        }
        return instance;
    }

    /**
     * 是否符合杀毒弹窗条件，符合时记录弹窗项目
     */
    public boolean isNeeAntivirusShow(AntivirusRequest.AntivirusCallback antivirusCallback) {
        LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController isNeeAntivirusShow Project ");
        // A new request is made on every call, replacing the one that showAntivirus would run.
        task = new AntivirusRequest(antivirusCallback);

        resetFrequencyIfNeeded();
        int frequency = PreferenceUtils.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0);
        LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController isNeeAntivirusShow Project frequency "+frequency);
        // True only when the day check is false for the upgrade time, true for the last click
        // time, and the counter is at least 1. For example, a counter of 2 with those results
        // returns true, while a false click check first resets the counter to 0 and returns false.
        if (!TimeUtils.isJudgetoDayLong(PreferenceUtils.getInstance().getLong("clean_upgrade_antivirusstate_time", 0L))
                && PreferenceUtils.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0) >= 1) {
            LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController isNeeAntivirusShow Project 1 ");
            task.setProject(AntivirusOperation.PROJECT_ANTIVIRUS);
            return true;
        }
        return false;
    }

    /**
     * 是否符合杀毒弹窗条件，不设置回调
     */
    public boolean isNeeAntivirusShowNoLis() {
        LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController isNeeAntivirusShowNoLis Project ");

        resetFrequencyIfNeeded();
        int frequency = PreferenceUtils.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0);
        LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController isNeeAntivirusShowNoLis Project frequency "+frequency);
        if (!TimeUtils.isJudgetoDayLong(PreferenceUtils.getInstance().getLong("clean_upgrade_antivirusstate_time", 0L))
                && PreferenceUtils.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0) >= 1) {
            LogUtil2.i(LogUtil2.DEBUG,"devuser","ClearAntivirusController isNeeAntivirusShowNoLis Project 1 ");
            return true;
        }
        return false;
    }

    public void showAntivirus() {
        task.GdtInsAfPowerOperations();
    }

}
