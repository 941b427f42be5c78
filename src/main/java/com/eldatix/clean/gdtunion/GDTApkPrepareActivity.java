/*
 * Loads an apk offer through GDTApkManager without user input and routes it by the project type in
 * the intent. Each loaded apk is stored in the static preparedApk for GDTApkActivity to take. Type
 * "2" records a back-desktop time, starts GDTApkActivity from the background and finishes.
 * "project_install_app" installs at once when the apk matches the package saved by a close;
 * otherwise it reloads until a counter stored in preferences reaches 8. Type "1" only keeps the
 * apk. Errors finish the activity, and the back key is swallowed.
 */
package com.eldatix.clean.gdtunion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.GDTApkManager;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.CleanBackStartUtil;
import com.eldatix.clean.util.Logger;
import app.util.PushNotifyUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.Locale;

public class GDTApkPrepareActivity extends AppCompatActivity {

    /**
     * Differs from GDTApkActivity's key; callers starting this activity must use this one.
     */
    public static final String PROJECT_EXTRA_KEY = "insaf_power_project";

    /**
     * Hand-off slot read and cleared by GDTApkActivity.bindPreparedApk; also cleared here when the
     * install path finishes.
     */
    public static GDTApk preparedApk;
    public GDTApkManager apkManager;
    public GDTApk apk;
    /**
     * Per-instance attempt counter starting at 1; its value is written to preferences before each
     * reload and it is not reset by onNewIntent.
     */
    public int loadTime = 1;
    public String projectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_gdt_installation_prepare);
        setupStatusBar();
        initAndLoad();
    }

    /**
     * Inner listener, so each callback reads the current projectType, which onNewIntent may have
     * changed.
     */
    public class ApkLoadListener implements IGDTApkListener {
        @Override
        public void onApkLoad(GDTApk apk) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController GDTApkPrepareActivity onApkLoad " + apk.toString() + " --" + GDTApkPrepareActivity.getProjectType(GDTApkPrepareActivity.this));
            GDTApkPrepareActivity.this.apk = apk;
            // Every loaded apk is published, whatever the type, so a later GDTApkActivity can bind
            // it.
            preparedApk = apk;
            if ("1".equals(GDTApkPrepareActivity.getProjectType(GDTApkPrepareActivity.this))) {
                // project "1" only keeps the prepared apk
            } else if ("2".equals(GDTApkPrepareActivity.getProjectType(GDTApkPrepareActivity.this))) {
                PrefsCleanUtil.getInstance().putLong("clean_back_desktop_time", System.currentTimeMillis());
                Intent intent = new Intent(CleanAppApplication.getInstance(), GDTApkActivity.class);
                intent.putExtra(GDTApkActivity.PROJECT_EXTRA_KEY, "2");
                // The extra carries the outside type so GDTApkActivity reports outside events.
                CleanBackStartUtil.getInstance().startActivityInBackground(CleanAppApplication.getInstance(), intent, true);
                GDTApkPrepareActivity.this.finish();
            } else if ("project_install_app".equals(GDTApkPrepareActivity.getProjectType(GDTApkPrepareActivity.this))) {
                String packageName = PrefsUtil.getInstance().getString("clean_project_back_packagename", "clean_packagename_default");
                Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController GDTApkPrepareActivity packageName " + packageName + " --" + GDTApkPrepareActivity.getApk(GDTApkPrepareActivity.this).getPackageName());
                // A match means the offered apk is the one the user closed before, so the reminder
                // is marked finished, its notification cancelled and the install started.
                if (!TextUtils.isEmpty(GDTApkPrepareActivity.getApk(GDTApkPrepareActivity.this).getPackageName())
                        && packageName.equals(GDTApkPrepareActivity.getApk(GDTApkPrepareActivity.this).getPackageName())) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_ins_af_power_finish", true);
                    PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), BackDesktopListener.NOTIFY_ID);
                    installApk(null);
                    preparedApk = null;
                    GDTApkPrepareActivity.this.finish();
                } else if (PrefsCleanUtil.getInstance().getInt("clean_ins_af_power_load_time", 0) >= 8) {
                    PrefsCleanUtil.getInstance().putInt("clean_ins_af_power_load_time", 0);
                    preparedApk = null;
                    GDTApkPrepareActivity.this.finish();
                } else {
                    // Post-increment stores the current loadTime and then advances it.
                    PrefsCleanUtil.getInstance().putInt("clean_ins_af_power_load_time", loadTime++);
                    loadApk(null);
                }
            }
        }

        @Override
        public void onError(AdError error) {
            String errorMsg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", error.getErrorCode(),
                    error.getErrorMsg());
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController GDTApkPrepareActivity onError " + errorMsg);
            // A failed load finishes the activity whatever the type.
            GDTApkPrepareActivity.this.finish();
        }
    }

    /**
     * apk must be set first; the load callback assigns it before any call here.
     */
    public void installApk(View view) {
        if (apkManager != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController GDTApkPrepareActivity installApk " + apk.toString());
            apkManager.startInstall(apk);
        }
    }

    public void loadApk(View view) {
        if (apkManager != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController GDTApkPrepareActivity loadGDTApk ");
            apkManager.loadGDTApk();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        // For type "1" the slide-out animation is applied to this finish.
        super.finish();
        if ("1".equals(projectType)) {
            overridePendingTransition(R.anim.slide_out_to_right, R.anim.animation_stay);
        }
    }

    /**
     * 设置状态栏
     */
    private void setupStatusBar() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Reads the type, creates the manager once so repeated calls reuse it, resets the reload
     * counter for the install type, then starts a load.
     */
    private void initAndLoad() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            projectType = getIntent().getExtras().getString(PROJECT_EXTRA_KEY);
        }
        if (apkManager == null) {
            apkManager = new GDTApkManager(this, new ApkLoadListener());
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController GDTApkPrepareActivity init " + projectType);
        if ("project_install_app".equals(projectType)) {
            PrefsCleanUtil.getInstance().putInt("clean_ins_af_power_load_time", 0);
        }
        loadApk(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent returns the new extras.
        setIntent(intent);
        if (getIntent() != null && getIntent().getExtras() != null) {
            projectType = getIntent().getExtras().getString(PROJECT_EXTRA_KEY);
            // Type "2" skips a new load, but projectType is still updated, so a load already in
            // progress follows the "2" branch.
            if (!"2".equals(projectType)) {
                initAndLoad();
            }
        }
    }

    public static String getProjectType(GDTApkPrepareActivity activity) {
        return activity.projectType;
    }

    public static GDTApk getApk(GDTApkPrepareActivity activity) {
        return activity.apk;
    }

    public static GDTApk setApk(GDTApkPrepareActivity activity, GDTApk apk) {
        activity.apk = apk;
        return apk;
    }

    /**
     * Returns the current count, then advances it.
     */
    public static int nextLoadAttempt(GDTApkPrepareActivity activity) {
        return activity.loadTime++;
    }
}
