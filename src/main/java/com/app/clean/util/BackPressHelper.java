package com.app.clean.util;

import android.app.Activity;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;

import clean.exitwindow.CloseWinController;

/**
 * First handler of the back key on the main screen: while the exit window shows, back does
 * nothing more; when the exit window is due today (CloseWinController), it is opened instead of
 * leaving.
 */
public class BackPressHelper {

    public static boolean handleBackPress(Activity activity) {
        if (!(activity instanceof FragmentViewPagerMainActivity)) {
            return false;
        }
        FragmentViewPagerMainActivity main = (FragmentViewPagerMainActivity) activity;
        if (main.isHomeOnBackDialogShowing()) {
            return true;
        }
        CloseWinController controller = CloseWinController.getInstance();
        if (controller.isCloseWinClear()) {
            if (main.homeOnbackCallback == null) {
                main.homeOnbackCallback = main.new HomeBackCallback();
                main.desktopStateManager = controller;
                controller.addListener(main.homeOnbackCallback);
            }
            controller.CloseWinClear();
            return true;
        }
        return false;
    }
}
