package com.eldatix.clean.manager;

import android.app.Activity;

/**
 * Closes the ad pages the app opens over other screens when the user leaves a function (back
 * page, back splash, insert page, desktop pop-up), so a lock or charging screen starts clean.
 */
public class BackActivityManager {
    private static final String[] BACK_PAGES = {
            "com.eldatix.clean.adclosedcyclehelper.CleanBackPageActivity",
            "com.eldatix.clean.adclosedcyclehelper.CleanBackSplashActivity",
            "com.eldatix.clean.adclosedcyclehelper.CleanInsertPageActivity",
            "com.eldatix.clean.backwindow.CleanBackWindowActivity"};

    public void finishBackActivityClass() {
        if (AppManager.activityStack == null) {
            return;
        }
        for (Activity activity : AppManager.activityStack) {
            for (String page : BACK_PAGES) {
                if (activity != null && page.equals(activity.getClass().getName()) && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
