package com.eldatix.clean.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.http.BackendServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's walk from the launcher on a phone of 360 by 740 dp: every control that the code gives a click, on the
 * screen the start stays on, on each screen that one or two touches open and on the dialogs they show, is tapped at its
 * centre, so each control within three touches of the start. It fails on a control or a text that is 0 px or off the
 * screen (and in no list or scroll view a user moves), or on a control that the touch does not reach (nor a control
 * inside it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPhoneWalkTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    private final Set<String> opened = new HashSet<>();
    private final List<String> faults = new ArrayList<>();

    @Test
    public void controlsAndTextsWithinThreeTouchesOfTheStartHaveRoomAndTakeATap() {
        // the launcher and the splash hand on and close: the walk begins on the screen that stays
        Activity screen = Robolectric.buildActivity(CleanEntryActivity.class).setup().get();
        Intent intent = null;
        for (int waited = 0; waited < 50; waited++) {
            idle(100);
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && screen.isFinishing()) {
                intent = started;
                screen = build(intent);
                waited = 0;
            }
        }
        walk(intent, screen, 0);
        assertEquals("", String.join("\n", faults));
    }

    /** Checks each control as it shows, then taps each once; a screen that a touch opens is walked in turn. */
    private void walk(Intent intent, Activity a, int touch) {
        opened.add(intent.getComponent().getClassName());
        Set<String> checked = new HashSet<>();
        Set<String> tapped = new HashSet<>();
        check(a, null, checked);
        for (View control = unchecked(a.getWindow().getDecorView(), tapped, false); control != null;
                control = unchecked(a.getWindow().getDecorView(), tapped, false)) {
            Dialog before = ShadowDialog.getLatestDialog();
            if (!press(a, null, control, true)) {
                control.performClick();
            }
            idle(400);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                check(a, dialog, checked);
                dialog.dismiss();
            }
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null && touch < 2 && !opened.contains(next.getComponent().getClassName())) {
                walk(next, build(next), touch + 1);
            }
            if (a.isFinishing()) {
                a = build(intent);
            }
            // what the tap showed on the screen itself
            check(a, null, checked);
        }
    }

    /**
     * Each shown control and text not checked yet: its size and its place (off the screen, or more than half cut off,
     * where no list or scroll view moves it in), and for a control a touch at its centre that is then moved off.
     */
    private void check(Activity a, Dialog dialog, Set<String> checked) {
        View root = (dialog == null ? a.getWindow() : dialog.getWindow()).getDecorView();
        for (View v = unchecked(root, checked, true); v != null; v = unchecked(root, checked, true)) {
            String where = a.getClass().getSimpleName() + (dialog == null ? " " : " dialog ") + name(v);
            Rect shown = new Rect();
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(where + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            } else if (!v.getGlobalVisibleRect(shown) || shown.width() < v.getWidth() / 2 || shown.height() < v.getHeight() / 2) {
                if (!scrolled(v)) {
                    faults.add(where + " is off the screen");
                }
            } else if (isControl(v) && !press(a, dialog, v, false)) {
                faults.add(where + " is not reached by a touch at " + shown.centerX() + "," + shown.centerY());
            }
        }
    }

    private static Activity build(Intent intent) {
        try {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // the screen's requests to the replacement server answer on their own threads
            for (int i = 0; i < 5; i++) {
                Thread.sleep(50);
                idle(100);
            }
            return a;
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static String name(View v) {
        StringBuilder place = new StringBuilder(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() >>> 24 != 0) {
            // an id made by code (no package byte) names no resource
            place = new StringBuilder(v.getResources().getResourceEntryName(v.getId()));
        }
        // rows of a list share ids: their place tells them apart
        for (View c = v; c.getParent() instanceof ViewGroup && (c == v || c.getId() <= 0); c = (View) c.getParent()) {
            place.append('/').append(((ViewGroup) c.getParent()).indexOfChild(c));
        }
        return place.toString();
    }

    private static boolean isControl(View v) {
        // a view that the code makes unclickable for a while (during a scan) is no control then
        return (v.hasOnClickListeners() || v instanceof CompoundButton) && v.isClickable() && v.isEnabled();
    }

    /** The first shown control (or, with texts, text) that is not in the set yet; it is added to it. */
    private static View unchecked(View v, Set<String> seen, boolean texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((isControl(v) || texts && v instanceof TextView && ((TextView) v).length() > 0)
                && seen.add(v.getContext().getClass().getName() + ":" + name(v))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = unchecked(((ViewGroup) v).getChildAt(i), seen, texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean scrolled(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            String type = p.getClass().getName();
            if (p instanceof ScrollView || p instanceof AbsListView || type.contains("Recycler") || type.contains("Pager")
                    || type.contains("Scroll") || type.contains("Banner")) {
                return true;
            }
        }
        return false;
    }

    /** A touch at the control's centre, let go on it (a tap) or moved off: answers whether the control took it. */
    private static boolean press(Activity a, Dialog dialog, View v, boolean release) {
        Rect shown = new Rect();
        if (v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(shown)) {
            return false;
        }
        long t = SystemClock.uptimeMillis();
        touch(a, dialog, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        idle(150);
        boolean pressed = pressed(v);
        touch(a, dialog, MotionEvent.obtain(t, t + 150, pressed && release ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL,
                shown.exactCenterX(), shown.exactCenterY(), 0));
        return pressed;
    }

    /** The touch reached the control, or a control inside it that takes it. */
    private static boolean pressed(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pressed(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return v.isPressed();
    }

    private static void touch(Activity a, Dialog dialog, MotionEvent event) {
        if (dialog != null) {
            dialog.dispatchTouchEvent(event);
        } else {
            a.dispatchTouchEvent(event);
        }
        event.recycle();
    }
}
