package com.seldeno.next.common.commonutils.immersionBar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Immersive status bar: the window draws under a transparent status bar, and a placeholder view in the layout takes
 * the status bar's height and colour. One bar per activity (or fragment, or dialog), kept until destroy().
 */
public class ImmersionBar {
    private static final Map<String, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private final Window window;
    private final String key;
    private int statusBarColor = android.R.color.transparent;
    private boolean darkFont;
    private float darkFontAlpha;
    private View statusBarView;
    private int statusBarViewId;
    private boolean navigationBarEnable;
    private int navigationBarColor;

    private ImmersionBar(Activity activity, Window window, String key) {
        this.activity = activity;
        this.window = window;
        this.key = key;
    }

    private static ImmersionBar get(Activity activity, Window window, String key) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(key);
            if (bar == null) {
                bar = new ImmersionBar(activity, window, key);
                BARS.put(key, bar);
            }
            return bar;
        }
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity.getWindow(), activity.getClass().getName() + "@" + System.identityHashCode(activity));
    }

    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("fragment is not attached");
        }
        return get(activity, activity.getWindow(),
                activity.getClass().getName() + "@" + System.identityHashCode(activity)
                        + "#" + fragment.getClass().getName() + "@" + System.identityHashCode(fragment));
    }

    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        return get(activity, dialog.getWindow(),
                activity.getClass().getName() + "@" + System.identityHashCode(activity) + "#" + tag);
    }

    /** Sets the placeholder view's height to the status bar's (API 19 and up; hidden below). */
    public static void setStatusBarView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = getStatusBarHeight(activity);
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            view.setLayoutParams(params);
        } else if (params != null) {
            params.height = 0;
            view.setLayoutParams(params);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void clearAllList() {
        synchronized (BARS) {
            BARS.clear();
        }
    }

    /** The status bar colour, as a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = colorRes;
        return this;
    }

    /**
     * Dark status bar text and icons; where the system cannot darken them (below Android 6.0) the bar colour is
     * darkened by alpha instead so that light text stays readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        this.statusBarView = view;
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        this.statusBarViewId = viewId;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        this.navigationBarEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        this.navigationBarColor = colorRes;
        return this;
    }

    /**
     * Applies the settings. With a placeholder view the window draws under a transparent status bar and the
     * placeholder shows the colour; without one the status bar itself takes the colour.
     */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || window == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, statusBarColor);
        boolean canDarkFont = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (darkFont && !canDarkFont) {
            color = ColorUtils.blendARGB(color, 0xFF000000, darkFontAlpha);
        }
        View view = statusBarView;
        if (view == null && statusBarViewId != 0) {
            view = window.getDecorView().findViewById(statusBarViewId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (view != null) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if (darkFont && canDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(view != null ? Color.TRANSPARENT : color);
            if (navigationBarEnable) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
            }
        } else if (view != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (view != null) {
            setStatusBarView(activity, view);
            view.setBackgroundColor(color);
        }
    }

    /** Forgets this bar (call from the owner's onDestroy). */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(key);
        }
    }
}
