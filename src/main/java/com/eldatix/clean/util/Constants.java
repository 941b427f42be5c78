package com.eldatix.clean.util;

import app.util.CleanConfigKeys;

/** Older names of some CleanConfigKeys values, and the switches of the debug toasts (off). */
public class Constants {

    public static boolean PRIVATE_LOG_CONTROLER = false;
    public static boolean IS_LOG_CONTROLER = false;

    public static final String FROM_SPLASH = CleanConfigKeys.splash_from;
    public static final String CLEAN_FINISHDONE_NEWS_SWITCH = CleanConfigKeys.finishDoneNewsSwitch;
    public static final String DELETE_REFRESH = CleanConfigKeys.deleteRefresh;
    public static final String deleteRefresh = CleanConfigKeys.deleteRefresh;
    public static final String TO_MAIN_USE = CleanConfigKeys.toUse;
    public static final String CLEAN_FINISH_AMOUNT = CleanConfigKeys.finishAmount;
}
