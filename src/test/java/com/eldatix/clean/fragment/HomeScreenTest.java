package com.eldatix.clean.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.http.BackendServerRule;

import static com.eldatix.clean.TestUtil.await;
import static com.eldatix.clean.TestUtil.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class)
public class HomeScreenTest {
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(CleanSplashActivity.class).setup();
        await(() -> PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class) != null);
        app.util.JunkScannerTest.install("com.example.shop");
        File cache = write(new File(Environment.getExternalStorageDirectory(), "android/data/com.example.shop/cache/img"), 300000);
        app.util.PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis() - 600000);
        FragmentViewPagerMainActivity main = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup().get();
        final CleanMainFragmentScrollView home = main.scrollFragment;
        System.out.println("STATUS0 " + home.scanStatusText.getText());
        home.getView().findViewById(R.id.scan_garbage_btn).performClick();
        System.out.println("STATUS1 " + home.scanStatusText.getText() + " scanning=" + home.scanning);
        await(() -> home.scanStatusText.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.clean_finish_clean)));
        System.out.println("STATUS2 " + home.scanStatusText.getText() + " size=" + home.displayedSize + " " + home.sizeValueText.getText());
        for (Object o : home.cardHolder.allGarbage) System.out.println("G " + o);
        home.getView().findViewById(R.id.scan_garbage_btn).performClick();
        Intent clean = shadowOf(main).getNextStartedActivity();
        System.out.println("CLEAN " + clean + " " + clean.getExtras());
        await(() -> !cache.exists());
        com.eldatix.clean.activity.CleaningGarbageActivity c = Robolectric.buildActivity(com.eldatix.clean.activity.CleaningGarbageActivity.class, clean).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        Intent fin = shadowOf(c).getNextStartedActivity();
        System.out.println("FIN " + fin + " " + (fin == null ? null : fin.getExtras()));
        if (fin != null) {
            Robolectric.buildActivity(com.eldatix.clean.activity.CleanNoNetCleanFinishActivity.class, fin).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("STATUS3 " + home.scanStatusText.getText());
        home.getView().findViewById(R.id.scan_garbage_btn).performClick();
        System.out.println("NEXT " + shadowOf(main).getNextStartedActivity());
    }
}
