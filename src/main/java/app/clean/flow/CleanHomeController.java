/*
 * Single shared entry point to the clean flow. isTodayRecommendClear checks sections 1 to 5 in
 * priority order and stores in the flow the number of the first one whose saved clean time fails
 * TimeUtils.isJudgetoDayLong. recommendClear then runs the flow, so the listeners for that section
 * are called. Listener calls are forwarded to the flow after null listeners are dropped.
 */
package app.clean.flow;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.util.TimeUtils;

public class CleanHomeController {

    public static Object lock = new Object();
    public static CleanHomeController instance;
    public CleanFlow flow = new CleanFlow();

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static CleanHomeController getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CleanHomeController();
                }
            }
        }
        return instance;
    }

    public void removeAllListeners() {
        flow.removeAllListeners();
    }

    public void addListener(CleanFlow.Listener listener) {
        if (listener != null) {
            flow.addListener(listener);
        }
    }

    public void removeListener(CleanFlow.Listener listener) {
        if (listener != null) {
            flow.removeListener(listener);
        }
    }

    public void recommendClear(){
        // Runs with whatever project was last set; with the default 0, the chain reaches
        // TencentQqStep and calls no listener.
        LogUtil2.i(LogUtil2.TAG, "devuser", "CleanHomeOnbackController isTodayRecommendClear " + flow.getProject());
        flow.CleanupOperations();
    }

    /**
     * Returns true only when no section is due, and in that case leaves project at its previous
     * value. Example: junk cleaned today, section 2's package absent and gallery not cleaned gives
     * project 3 and false.
     */
    public boolean isTodayRecommendClear() {
        if (!isJunkCleanToday()) {
            flow.setProject(1);
            return false;
        }

        // Sections 2 and 5 are considered only when AppUtil.hasInstalled reports their package.
        if (AppUtil.hasInstalled("com.tencent.mm") && !isWechatCleanToday()) {
            flow.setProject(2);
            return false;
        }

        if (!isGalleryCleanToday()) {
            flow.setProject(3);
            return false;
        }

        if (!isUninstallCleanToday()) {
            flow.setProject(4);
            return false;
        }

        if (AppUtil.hasInstalled("com.tencent.mobileqq") && !isTencentQqCleanToday()) {
            flow.setProject(5);
            return false;
        }

        return true;
    }

    public boolean isJunkCleanToday() {
        // A missing key reads as 0, which is then passed to TimeUtils.isJudgetoDayLong like any
        // stored time.
        long junkLastClickCleanTime = PreferenceUtils.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        return TimeUtils.isJudgetoDayLong(junkLastClickCleanTime);
    }

    public boolean isWechatCleanToday() {
        long wechatLastClickCleanTime = PreferenceUtils.getInstance().getLong("clean_last_click_clean_wx_time", 0);
        return TimeUtils.isJudgetoDayLong(wechatLastClickCleanTime);
    }

    public boolean isGalleryCleanToday() {
        long galleryLastClickCleanTime = PreferenceUtils.getInstance().getLong("clean_last_click_clean_gallery_time", 0);
        return TimeUtils.isJudgetoDayLong(galleryLastClickCleanTime);
    }

    public boolean isUninstallCleanToday() {
        long uninstallLastClickCleanTime = PreferenceUtils.getInstance().getLong("clean_last_click_clean_uninstall_time", 0);
        return TimeUtils.isJudgetoDayLong(uninstallLastClickCleanTime);
    }

    public boolean isTencentQqCleanToday() {
        long tencentQqLastClickCleanTime = PreferenceUtils.getInstance().getLong("clean_last_click_clean_tencent_qq_time", 0);
        return TimeUtils.isJudgetoDayLong(tencentQqLastClickCleanTime);
    }
    
    /**
     * Falls back to 0, the no-section value, when flow is null.
     */
    public  int  getProject()
    {
        if (flow!=null)
        {
            return  flow.getProject();
        }else{
            return  0;
        }
    }

}
