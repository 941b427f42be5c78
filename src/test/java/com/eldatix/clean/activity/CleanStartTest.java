package com.eldatix.clean.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the manifest's Application, the launcher, the splash, its jump to the main screen and its home page. */
@RunWith(RobolectricTestRunner.class)
public class CleanStartTest {

    @Test
    public void startRunsFromLauncherThroughSplashToMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CleanAppApplication);
        assertEquals("1.0", CleanAppApplication.versionName);
        assertFalse("no one is VIP without a stored membership", CleanAppApplication.isVipMember());

        CleanEntryActivity entry = Robolectric.buildActivity(CleanEntryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toSplash = shadowOf(entry).getNextStartedActivity();
        assertEquals(CleanSplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        CleanSplashActivity splash = Robolectric.buildActivity(CleanSplashActivity.class, toSplash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse("the splash stays for 2 s", splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertNotNull(toMain);
        assertEquals(FragmentViewPagerMainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("CleanSplashActivity", toMain.getStringExtra("clean_comefrom"));
        assertTrue(splash.isFinishing());

        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class, toMain).setup().get();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertTrue("the home page is shown", main.scrollFragment.isResumed() && main.scrollFragment.getView().isShown());
    }
}
