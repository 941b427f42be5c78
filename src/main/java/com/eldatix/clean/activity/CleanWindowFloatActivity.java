/*
 * Settings screen for the floating window, with two toggles: the window itself and showing it only
 * on the desktop. initViewAndData reads the saved float_setting state, binds the listeners, and
 * calls loadData, which creates FloatPermissionHelper and sets the starting toggle states. A row
 * tap writes prefs and may open a system permission page, raising needSettingFloat or
 * needSettingDesktop. On return, onResume uses those flags to check the permissions again and fix
 * the toggles. From the float permission step it can go straight on to the usage-access page.
 * floatPermissionHelper exists only after loadData, and onClick, openSystemFloatSettings and
 * onDestroy all rely on it.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.FloatPermissionHelper;
import app.util.LogUtil2;
import app.util.PermissionUtil;
import app.util.PrefsUtil2;
import app.util.ServiceUtils;
import app.permission.guide.FloatPermissionGuide;

/**
 * 悬浮窗设置页
 */

public class CleanWindowFloatActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public ToggleButton floatWindowToggle;
    public ToggleButton desktopOnlyToggle;
    public View floatWindowLayout;
    public View desktopOnlyLayout;
    /**
     * Created in loadData, used for permission checks and the jump to system pages; onDestroy
     * clears its context.
     */
    public FloatPermissionHelper floatPermissionHelper;
    /**
     * Set just before the float permission page opens; the next onResume handles it and resets it
     * to false.
     */
    public boolean needSettingFloat;
    /**
     * Set just before the usage-access page opens; cleared in onResume after the toggle is synced
     * with the real permission.
     */
    public boolean needSettingDesktop;
    /**
     * Guide overlay shown over the usage-access page when canUseFloatGuide allows it; every
     * onResume dismisses it.
     */
    public FloatPermissionGuide guideDialog;
    /**
     * Snapshot of float_setting taken once in initViewAndData; only loadData reads it.
     */
    public boolean floatSettingEnabled = false;


    /**
     * Permission results are not read here. onResume checks them through needSettingFloat and
     * needSettingDesktop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * The row layouts carry the logic through onClick; the toggles' change listener only reports
     * tracking.
     */
    private void bindListeners() {
        desktopOnlyLayout.setOnClickListener(this);
        floatWindowLayout.setOnClickListener(this);
        floatWindowToggle.setOnCheckedChangeListener(this);
        desktopOnlyToggle.setOnCheckedChangeListener(this);
    }

    /**
     * No state is changed here; every pref write and toggle update happens in onClick and
     * onResume.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            // The toggle's current state decides the action: checked means close, unchecked means
            // open.
            case R.id.setting_window_layout:

                UmengAgent.onEvent(this, "c_switchfol");
                if (floatWindowToggle.isChecked()) {
                    UmengAgent.onEvent(this, "clean_suspensionwindow_secondary_close_click");
                    // Closing writes the pref and unchecks the toggle; FloatService is not stopped
                    // here.
                    PrefsUtil2.getInstance().putBoolean("float_setting", false);
                    floatWindowToggle.setChecked(false);
                } else {

                    UmengAgent.onEvent(this, "clean_suspensionwindow_open_function_click");
                    // The pref is saved as true before the permission is known, so onResume can
                    // check the toggle once the user returns with the permission granted.
                    PrefsUtil2.getInstance().putBoolean("float_setting", true);
                    if (!FloatPermissionHelper.isHaveFloatPermission()) {
                        openSystemFloatSettings();
                    }
                    // FloatService is started only if it is not already running.
                    if (!AppUtil.isRunning(this, FloatService.class.getName())) {
                        ServiceUtils.startServiceCompat(this, FloatService.class, false, CleanWindowFloatActivity.class);
                    }
                    // The toggle is checked only if the helper or the AppOps check reports the
                    // permission. Otherwise it stays off until onResume sees the permission.
                    if (floatPermissionHelper.isAdaptation() || AppUtil.getAppOps(CleanAppApplication.getInstance())) {
                        floatWindowToggle.setChecked(true);
                    }
                }
                break;
            case R.id.show_launcher_layout:
                if (desktopOnlyToggle.isChecked()) {
                    PrefsUtil2.getInstance().putBoolean("clean_is_only_show_destop_float", false);
                    desktopOnlyToggle.setChecked(false);
                } else {
                    // Without usage-stats access, the float permission is asked for first, with a
                    // toast, if it is missing; only once it is held does the usage-access page
                    // open. The pref is written only when access already exists.
                    if (!AppUtil.hasStatAccessPermision(this)) {
                        if (!FloatPermissionHelper.isHaveFloatPermission()) {
                            openSystemFloatSettings();
                            ToastUitl.show(getString(R.string.float_permission_toast), 1);
                        } else {
                            openUsageAccessSettings();
                        }
                    } else {
                        PrefsUtil2.getInstance().putBoolean("clean_is_only_show_destop_float", true);
                    }
                    UmengAgent.onEvent(this, "clean_onlyonthedesktop_open_function_click");
                    // The toggle is checked at once even when a permission is still pending;
                    // onResume unchecks it if usage access is still missing on return.
                    desktopOnlyToggle.setChecked(true);
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The flag is raised before leaving, so onResume knows the user came back from the float
     * permission page. The repair guide activity opens over the system page with arguments 1 and
     * 0.
     */
    private void openSystemFloatSettings() {
        needSettingFloat = true;
        floatPermissionHelper.jump2System(PermissionUtil.provideSystemPageFlag());
        CleanPermissionRepairGuideActivity.start(CleanWindowFloatActivity.this, 1, 0);

    }

    /**
     * Opens the usage-access settings and shows guide 3 over it. If that throws, general settings
     * are opened with the same guide. If that fails as well, the error is only printed.
     */
    private void openUsageAccessSettings() {
        needSettingDesktop = true;
        PrefsUtil2.getInstance().putBoolean("clean_click_desktop_jurisdiction", true);
        try {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            if (FloatPermissionGuide.canUseFloatGuide()) {
                guideDialog.showGuide(3);
            } else {
                CleanPermissionRepairGuideActivity.start(CleanWindowFloatActivity.this, 3, 0);
            }

        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
                if (FloatPermissionGuide.canUseFloatGuide()) {
                    guideDialog.showGuide(3);
                } else {
                    CleanPermissionRepairGuideActivity.start(CleanWindowFloatActivity.this, 3, 0);
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * Shown by loadData when the float pref is on but the permission is gone. Its one button calls
     * openSystemFloatSettings, and touching outside does not close it.
     */
    private void showDialog() {

        DialogOneBtn oneBtn = new DialogOneBtn(this, new DialogOneBtn.DialogListener() {
            @Override
            public void doClick() {
                openSystemFloatSettings();
            }

            @Override
            public void doDismiss(boolean byCommit) {

            }
        });

        oneBtn.setDialogTitle("悬浮窗权限丢失");
        oneBtn.setDialogContent("\"桌面悬浮窗\"功能将受到影响,建议立即修复!");
        oneBtn.setDialogBtnText("立即修复");
        oneBtn.setDialogBtnTextColor(CleanWindowFloatActivity.this.getResources().getColor(R.color.clean_theme_color));
        oneBtn.setCanceledOnTouchOutside(false);
        try {
            oneBtn.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * guideDialog is made ready before any click can need it, and the views are found before
     * bindListeners. loadData runs last because it sets the toggles.
     */
    @Override
    public void initViewAndData() {
        setBackTitle(R.string.clean_setting_Suspension);

        guideDialog = new FloatPermissionGuide();
        guideDialog.ready(CleanWindowFloatActivity.this);

        desktopOnlyLayout = obtainView(R.id.show_launcher_layout);
        desktopOnlyToggle = (ToggleButton) findViewById(R.id.show_launcher_bt);
        floatWindowLayout = obtainView(R.id.setting_window_layout);
        floatWindowToggle = ((ToggleButton) findViewById(R.id.setting_window_bt));
        // Falls back from float_setting to the xfkSwitch config value, then to false.
        floatSettingEnabled = PrefsUtil2.getInstance().getBoolean("float_setting",
                PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.xfkSwitch, false));
        needSettingFloat = false;
        bindListeners();
        loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.clean_window_float_activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (guideDialog != null)
            guideDialog.dismiss();
        // After the float page, the toggle is checked only if the permission is now held and the
        // float pref is on. The flag is then reset. If usage access is still missing, it chains to
        // that page and returns, so a needSettingDesktop raised there is handled on the next
        // resume.
        if (needSettingFloat) {

            if (FloatPermissionHelper.isHaveFloatPermission()) {
                PrefsUtil2.getInstance().putBoolean("clean_vivo_float_permission_special", true);
                if (PrefsUtil2.getInstance().getBoolean("float_setting",
                        PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.xfkSwitch, false))) {
                    floatWindowToggle.setChecked(true);
                }
            }
            needSettingFloat = false;
            if (!AppUtil.hasStatAccessPermision(CleanWindowFloatActivity.this)) {
                openUsageAccessSettings();
                return;
            }
        }
        // Syncs the desktop-only toggle, and on success the pref, with whether usage access was
        // actually granted.
        if (needSettingDesktop) {
            boolean hasStatAccessPermision = AppUtil.hasStatAccessPermision(CleanWindowFloatActivity.this);
            if (hasStatAccessPermision) {
                PrefsUtil2.getInstance().putBoolean("clean_is_only_show_destop_float", true);
                desktopOnlyToggle.setChecked(true);
            } else {
                desktopOnlyToggle.setChecked(false);
            }
            needSettingDesktop = false;
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        floatPermissionHelper.setContext(null );
        if (guideDialog!=null){
            guideDialog.dismiss();
            guideDialog.destory(this);
        }
    }

    /**
     * The helper must be created before anything reads it, so this is the first step.
     */
    private void loadData() {
        floatPermissionHelper = new FloatPermissionHelper();
        floatPermissionHelper.setContext(this);

        // With the float pref on, a held permission checks the toggle and records
        // clean_vivo_float_permission_special. If the permission is missing but that pref was
        // recorded earlier, the lost-permission dialog is shown.
        if (floatSettingEnabled) {
            boolean adaptation = floatPermissionHelper.isAdaptation();
            boolean appOps = AppUtil.getAppOps(CleanAppApplication.getInstance());
            if (adaptation || appOps) {
                PrefsUtil2.getInstance().putBoolean("clean_vivo_float_permission_special", true);
                floatWindowToggle.setChecked(true);
            } else {
                boolean clean_vivo_float_permission_special = PrefsUtil2.getInstance().getBoolean("clean_vivo_float_permission_special", false);
                if (clean_vivo_float_permission_special) {
                    showDialog();
                }


            }
        }

        boolean permission = AppUtil.hasStatAccessPermision(CleanAppApplication.getInstance());
        // The desktop-only pref defaults to true, so on a first run the toggle comes up checked
        // whenever usage access is already granted.
        if (PrefsUtil2.getInstance().getBoolean("clean_is_only_show_destop_float", true) && permission) {
            LogUtil2.i(LogUtil2.logTag, LogUtil2.logSubTag, "CleanWindowFloatActivity-loadData-96--");
            desktopOnlyToggle.setChecked(true);
        } else {
            LogUtil2.i(LogUtil2.logTag, LogUtil2.logSubTag, "CleanWindowFloatActivity-loadData-100--");
            desktopOnlyToggle.setChecked(false);
        }
    }
}
