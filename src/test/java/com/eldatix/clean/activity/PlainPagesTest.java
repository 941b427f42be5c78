package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.fragment.HomeScreenTest;
import com.eldatix.clean.service.CleanRealAliveService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.http.BackendServerRule;
import app.util.PrefsUtil2;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pages with one job each: the app manager's guide page and the one-pixel window, opened when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class PlainPagesTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void theAppManagerGuideShowsThePhonesOwnPage() {
        String page = "file:///android_asset/appmanager_study_xiaomi.html";
        CleanBlackBrowserActivity guide = Robolectric.buildActivity(CleanBlackBrowserActivity.class,
                new Intent().putExtra("KEY_PARAM1", page)).setup().get();
        assertEquals(page, shadowOf(guide.webView).getLastLoadedUrl());
    }

    /** Shown while the screen is off: each show is counted; back on, the window closes. */
    @Test
    public void theOnePixelWindowCountsItsShowAndClosesWhenTheScreenIsOn() {
        PowerManager power = (PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        int shown = PrefsUtil2.getConfigPrefsUtil().getInt("clean_lock_screen_show_times1", 0);
        ActivityController<MangoActivity> window = Robolectric.buildActivity(MangoActivity.class).setup();
        assertFalse(window.get().isFinishing());
        assertEquals(shown + 1, PrefsUtil2.getConfigPrefsUtil().getInt("clean_lock_screen_show_times1", 0));
        shadowOf(power).setIsInteractive(true);
        window.pause().resume();
        assertTrue(window.get().isFinishing());
    }

    /** The keep-alive service's receiver gets the screen-off broadcast; the server's task config lets the window open. */
    @Test
    public void screenOffOpensTheOnePixelWindowAsTheTaskConfigAllows() throws Exception {
        ServiceController<CleanRealAliveService> alive = Robolectric.buildService(CleanRealAliveService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent[] window = new Intent[1];
        await(() -> window[0] != null || (window[0] = HomeScreenTest.next(MangoActivity.class)) != null);
        alive.destroy();
    }
}
