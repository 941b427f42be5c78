/*
 * Shows a full-screen prompt for one app install offered through GDTApkManager, bound to the apk
 * handed over in GDTApkPrepareActivity.preparedApk. initViewAndData reads the project type from
 * the intent, reports a show event, wires the controls and calls bindPreparedApk, which fills
 * apkBean and the views or finishes when nothing was prepared. The install button reports a click,
 * starts the install and finishes. Closing, or a back-to-desktop flag seen in onStop, saves the
 * package name and fetches the logo so NotificationHandler can post a reminder. The back key is
 * swallowed, so the prompt is left through its controls.
 */
package com.eldatix.clean.gdtunion;

import app.util.AppUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.cornerview.RCImageView;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.GDTApkManager;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;
import app.util.PushNotifyUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;
import com.eldatix.clean.gdtunion.BackDesktopListener;
import app.core.clean.apk.power.GDTApkBean;

import java.util.Locale;
import java.util.Random;

public class GDTApkActivity extends BaseActivity implements IGDTApkListener, View.OnClickListener {

    public static final String CLASS_NAME = GDTApkActivity.class.getSimpleName();
    /**
     * Intent extra and preference key for the project type; "1" selects the inside event names and
     * "2" the outside ones.
     */
    public static final String PROJECT_EXTRA_KEY = "insaf_power_project_gdtapk";
    /**
     * Created in initViewAndData with this activity as listener, so load results arrive in
     * onApkLoad and onError.
     */
    public GDTApkManager apkManager;
    /**
     * Must be non-null before installApk runs; set by bindPreparedApk or onApkLoad.
     */
    public GDTApk apk;
    public TextView titleView;
    public TextView descView;
    public RCImageView iconView;
    /**
     * Copy of the bound apk's fields used by the close and notification paths; null means no apk
     * was bound, and close then skips the notification.
     */
    public GDTApkBean apkBean;
    public String projectType;

    /**
     * Besides naming the layout, sets the exit animation and the status bar style.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(0, com.seldeno.next.R.anim.slide_out_right);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);

        return R.layout.clean_gdt_installation;
    }

    @Override
    public void initViewAndData() {
        // Reset on entry so a flag left over from earlier cannot trigger the notification path in
        // onStop.
        BackDesktopListener.backDesktopPending = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            projectType = getIntent().getExtras().getString(PROJECT_EXTRA_KEY);
            // Persists the project type under the same key as the extra.
            PrefsUtil.getInstance().putString(PROJECT_EXTRA_KEY, projectType);
        }

        // projectType stays null when the intent has no extras; comparing from the literal avoids
        // a null dereference, and no event is sent.
        if ("1".equals(projectType)) {
            EventReporter.onEvent("clean_package_inside_show");
        } else if ("2".equals(projectType)) {
            EventReporter.onEvent("clean_package_outside_show");
        }

        iconView = findViewById(R.id.ins_af_power_icon);
        titleView = findViewById(R.id.ins_af_power_title);
        descView = findViewById(R.id.ins_af_power_des);
        TextView buttonView = findViewById(R.id.ins_af_power_bt);
        ImageView closeBtn = findViewById(R.id.ins_af_power_close);
        RelativeLayout closeBtnLayout = findViewById(R.id.ins_af_power_close_layout);
        buttonView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        closeBtnLayout.setOnClickListener(this);
        apkManager = new GDTApkManager(this, this);

        // Runs after the views are found, since it writes into iconView, titleView and descView.
        bindPreparedApk();
    }

    /**
     * If the apk is the package a previous close stored, marks the reminder finished and cancels
     * its notification before starting the install.
     */
    public void installApk(View view) {
        if (apkManager != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " installApk ");
            // Falls back to a default string when no close has stored a package name yet.
            String packageName = PrefsUtil.getInstance().getString("clean_project_back_packagename", "clean_packagename_default");
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " installApk " + packageName + " --" + apk.getPackageName());
            if (!TextUtils.isEmpty(apk.getPackageName())) {
                if (packageName.equals(apk.getPackageName())) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_ins_af_power_finish", true);
                    PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), BackDesktopListener.NOTIFY_ID);
                }
            }
            apkManager.startInstall(apk);
        }
    }

    /**
     * Requests another apk; the result comes back through onApkLoad or onError.
     */
    public void loadApk(View view) {
        if (apkManager != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " loadGDTApk ");
            apkManager.loadGDTApk();
        }
    }

    /**
     * Replaces the current apk and starts a new, empty apkBean; only bindPreparedApk fills bean
     * fields and views.
     */
    @Override
    public void onApkLoad(GDTApk apk) {
        if (apk != null) {
            apkBean = new GDTApkBean();
            this.apk = apk;
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onApkLoad " + this.apk.toString());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ins_af_power_close:
            case R.id.ins_af_power_close_layout:
                // The close event is reported only when a logo URL was bound, so an empty bean
                // closes silently.
                if (apkBean != null) {
                    Logger.i(Logger.TAG, "devuser", "ClearGdtInsAfPowerController " + CLASS_NAME + " close");
                    if (!TextUtils.isEmpty(apkBean.getLogoUrl())) {
                        if ("1".equals(projectType)) {
                            EventReporter.onEvent("clean_package_inside_close");
                        } else if ("2".equals(projectType)) {
                            EventReporter.onEvent("clean_package_outside_close");
                        }
                    }
                    if (!TextUtils.isEmpty(apkBean.getPackageName())) {
                        Logger.i(Logger.TAG, "devuser", "ClearGdtInsAfPowerController " + CLASS_NAME + " close name " + apkBean.getPackageName());
                        // Read back by installApk here and by the "project_install_app" path in
                        // GDTApkPrepareActivity to recognise the same apk.
                        PrefsUtil.getInstance().putString("clean_project_back_packagename", apkBean.getPackageName());
                    }
                    // The logo fetch result goes to NotificationHandler, which shows the reminder
                    // when the message's what is 1.
                    PushNotifyUtil.returnBitMap(apkBean.getLogoUrl(), new NotificationHandler());
                } else {
                    Logger.i(Logger.TAG, "devuser", "ClearGdtInsAfPowerController " + CLASS_NAME + " GDTApkBean null");
                }
                // Finishes whether or not an apk was bound.
                finish();
                break;
            case R.id.ins_af_power_bt:
                if ("1".equals(projectType)) {
                    EventReporter.onEvent("clean_package_inside_click");
                } else if ("2".equals(projectType)) {
                    EventReporter.onEvent("clean_package_outside_click");
                }
                // Install is started before finish; apk must already be set.
                installApk(null);
                finish();
                break;
        }
        // Recorded after every branch, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onDestroy");
    }

    @Override
    public void onError(AdError adError) {
        String errorMsg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg());
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onError " + errorMsg);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user must use the close or install controls; other keys fall
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onResume");
        // Only logs when the offered package is already installed; the views are not changed.
        if (apk != null) {
            if (AppUtil.isAppInstalled(this, apk.getPackageName())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "apk 文件已经安装，可以更新你的视图");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " onStop");
        // The flag is consumed so the reminder is scheduled once per signal; unlike the close
        // button, no close event is sent and the activity is not finished.
        if (BackDesktopListener.backDesktopPending) {
            BackDesktopListener.backDesktopPending = false;
            if (apkBean != null) {
                if (!TextUtils.isEmpty(apkBean.getPackageName())) {
                    Logger.i(Logger.TAG, "devuser", "ClearGdtInsAfPowerController " + CLASS_NAME + " close name " + apkBean.getPackageName());
                    PrefsUtil.getInstance().putString("clean_project_back_packagename", apkBean.getPackageName());
                }
                PushNotifyUtil.returnBitMap(apkBean.getLogoUrl(), new NotificationHandler());
            }
        }
    }

    /**
     * Inner handler, so it reads the activity's apkBean when the message arrives. On what 1 it
     * clears the finished flag, records the show time and passes the bean and message to
     * BackDesktopListener to show the notification.
     */
    public class NotificationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                PrefsCleanUtil.getInstance().putBoolean("clean_ins_af_power_finish", false);
                PrefsCleanUtil.getInstance().putLong("clean_ins_af_power_xtime", System.currentTimeMillis());
                BackDesktopListener.getInstance().showInsAfPowerNotification(apkBean, msg);
            }
        }
    }

    /**
     * Takes the static preparedApk and clears it so the same apk is not bound twice; with nothing
     * prepared the activity finishes.
     */
    private void bindPreparedApk() {
        if (GDTApkPrepareActivity.preparedApk != null) {
            apkBean = new GDTApkBean();
            apk = GDTApkPrepareActivity.preparedApk;
            GDTApkPrepareActivity.preparedApk = null;
            Logger.i(Logger.TAG, Logger.ZYTAG, "ClearGdtInsAfPowerController " + CLASS_NAME + " startApkLoad " + apk.toString());

            if (!TextUtils.isEmpty(apk.getLogoUrl())) {
                String logoUrl = apk.getLogoUrl();
                apkBean.setLogoUrl(logoUrl);
                ImageLoaderUtils.display(this, iconView, logoUrl, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
            if (!TextUtils.isEmpty(apk.getAppName())) {
                String appName = apk.getAppName();
                apkBean.setAppName(apk.getAppName());
                // Long names are cut for the title: a 12-character name keeps its first 9
                // characters followed by "...".
                if (appName.length() > 9) {
                    appName = appName.substring(0, 9) + "...";
                }
                String title = getBaseContext().getString(R.string.ins_af_power_title, appName);
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(apk.getPackageName())) {
                apkBean.setPackageName(apk.getPackageName());
            }
            // nextInt(8901) gives 0 to 8900, so the number shown is 100 to 9000; a draw of 0
            // yields 100.
            String insNumber = String.valueOf(new Random().nextInt(8901) + 100);
            Logger.i(Logger.TAG, "devuser", "ClearGdtInsAfPowerController " + CLASS_NAME + " insNumber " + insNumber);

            String des = getBaseContext().getString(R.string.ins_af_power_des, insNumber);
            // The same text goes into the bean so the notification can reuse it.
            apkBean.setDesc(des);
            descView.setText(des);
        } else {
            this.finish();
        }
    }

    /**
     * Static accessor for another instance's bean.
     */
    public static GDTApkBean getApkBean(GDTApkActivity activity) {
        return activity.apkBean;
    }
}
