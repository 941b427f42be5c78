package com.eldatix.clean;

import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;

import ad.business.AutoSpeedController;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;

/**
 * Each test is a new process on a phone, but Robolectric keeps the app's process-wide singletons
 * from test to test: the preference stores (bound to the first test's files), the activity stack,
 * member and speed-up state. They are dropped before and after a test.
 */
public class FreshProcess extends ExternalResource {

    public static void reset() {
        PrefsCleanUtil.prefsUtil = PrefsCleanUtil.adPrefsUtil = PrefsCleanUtil.configPrefsUtil = PrefsCleanUtil.newsJsonPrefsUtil = null;
        AppManager.activityStack = null;
        MembershipController.instance = null;
        MemberStateManager.instance = null;
        AutoSpeedController.instance = null;
        AutoSpeedController.listeners = new ArrayList<>();
    }

    @Override
    protected void before() {
        reset();
    }

    @Override
    protected void after() {
        reset();
    }
}
