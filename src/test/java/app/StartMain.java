package app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanEntryActivity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: the manifest's Application, then the launcher activity,
 * following the screens each one opens while they are in the build. It prints every screen's class
 * and texts and saves a PNG of the last screen (target/start-screen.png, or the first argument).
 */
public class StartMain {

    public static void main(String[] args) {
        if (args.length > 0) {
            // a system property: the walk runs in Robolectric's sandbox, which loads its own copy of this class
            System.setProperty("start.png", args[0]);
        }
        Result result = new JUnitCore().run(Walk.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Walk {

        @Test
        public void start() throws Exception {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // the replacement server on the port the host setting names; normal permissions are granted on install
            ReplacementServer server = new ReplacementServer(Uri.parse(RuntimeEnvironment.getApplication()
                    .getString(R.string.backend_base_url)).getPort(), new File("stubs/server/data"));
            server.start();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            Activity screen = Robolectric.buildActivity(CleanEntryActivity.class).setup().get();
            for (int step = 0; step < 6; step++) {
                shadowOf(Looper.getMainLooper()).idle();
                print(screen);
                Intent next = null;
                for (int waited = 0; waited < 50 && next == null; waited++) {
                    next = shadowOf(screen).getNextStartedActivity();
                    if (next == null) {
                        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    }
                }
                if (next == null || next.getComponent() == null) {
                    break;
                }
                String name = next.getComponent().getClassName();
                if (!screen.isFinishing()) {
                    // the start ends at the first screen that stays; what it opens on top is not followed
                    System.out.println("opens on top of it: " + name);
                    break;
                }
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(name).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("opens " + name + " (not in the build)");
                    break;
                }
                System.out.println("opens " + name);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            save(screen.getWindow().getDecorView());
            server.stop();
        }

        private static void print(Activity activity) {
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            System.out.println("  texts: " + texts);
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }

        private static void save(View root) throws Exception {
            int w = 1080, h = 1920;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("start.png", "target/start-screen.png"));
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("last screen saved: " + file.getAbsolutePath());
        }
    }
}
