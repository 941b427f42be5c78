package zz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldatix.clean.activity.*;
import com.eldatix.clean.residue.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    void run(Class<? extends Activity> c, Intent in) {
        try {
            Intent i = in == null ? new Intent(RuntimeEnvironment.getApplication(), c) : in.setClass(RuntimeEnvironment.getApplication(), c);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            Intent n;
            StringBuilder sb = new StringBuilder();
            while ((n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) sb.append(n.getComponent()).append(n.getExtras()).append("; ");
            System.out.println("SMOKE OK " + c.getSimpleName() + " finishing=" + a.isFinishing() + " started=" + sb);
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.eldatix") || e.getClassName().startsWith("app.")) System.out.println("   at " + e);
            Throwable c2 = t.getCause(); if (c2 != null) { System.out.println("  cause " + c2); for (StackTraceElement e : c2.getStackTrace()) if (e.getClassName().startsWith("com.eldatix") || e.getClassName().startsWith("app.")) System.out.println("   at " + e); }
        }
    }
    @Test public void a() { run(CleanScanResultListActivity.class, null); }
    @Test public void b() { run(CleaningGarbageActivity.class, new Intent().putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_content", "clean_content_memoryClean").putExtra("clean_action", "startCleanMemory")); }
    @Test public void c() { run(CleanNoGarbageAnimActivity.class, new Intent().putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_content", "clean_content_garbageClean")); }
    @Test public void d() { run(CleanNoNetCleanFinishActivity.class, new Intent().putExtra("clean_comefrom", "clean_comefrom_main").putExtra("clean_content", "clean_content_garbageClean").putExtra("garbageSize", 300000L)); }
    @Test public void e() { run(CleanSpeedDetailActivity.class, null); }
    @Test public void f() { run(CleanMemoryWhiteListActivity.class, null); }
    @Test public void g() { run(CleanNotifyCleanFirstActivity.class, null); }
    @Test public void h() { run(CleanNotifyCleanActivity.class, null); }
    @Test public void i() { run(CleanResidueActivity.class, null); }
    @Test public void j() { run(CleanResidueDetailActivity.class, null); }
    @Test public void k() { run(CleanDeteleFileActivity.class, null); }
    @Test public void l() { run(CleanDeteleRootFileActivity.class, null); }
    @Test public void m() { run(CleanDeteleMoreAppRootPathListActivity.class, null); }
    @Test public void n() { run(CleanDeteleRootPathListActivity.class, null); }
    @Test public void o() { run(CleanUninstallRootPathListActivity.class, null); }
    @Test public void p() { run(CleanDetailActivity.class, null); }
    
}
