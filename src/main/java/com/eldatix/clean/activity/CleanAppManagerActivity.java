/*
 * Hosts CleanUninstallFragment with a back button and a menu entry that opens
 * CleanApkManagerActivity. The fragment's guide callback opens CleanBlackBrowserActivity with a
 * bundled HTML page picked by Build.MANUFACTURER. On the first visit only, a guide dialog appears
 * whose dismiss animation aims at the fragment's ask icon. Leaving by back reopens the main screen
 * when it is not active, and onDestroy clears the RxManager.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baserx.RxManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.fragment.CleanUninstallFragment;
import com.eldatix.clean.view.CleanAppManagerGuideDialog;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.PreferenceUtils;

import java.util.List;

public class CleanAppManagerActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Kept as a field because the guide dialog's dismiss callback reads this fragment's icon
     * position later.
     */
    public CleanUninstallFragment uninstallFragment;
    public boolean guideDialogShown = false;
    /**
     * Cleared in onDestroy before super runs, so it lives exactly as long as this activity.
     */
    public RxManager rxManager = new RxManager();

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_app_manager;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.clean_app_manager));
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        findViewById(R.id.fg_menu2).setOnClickListener(this);
        uninstallFragment = new CleanUninstallFragment();
        uninstallFragment.setShowGuideClickListener(new CleanUninstallFragment.ShowGuideClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CleanAppManagerActivity.this, CleanBlackBrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The manufacturer match ignores case; the two matched manufacturer strings get
                // their own pages, and every other maker falls back to the _ov page.
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    intent.putExtra("KEY_PARAM1", "file:///android_asset/appmanager_study_xiaomi.html");
                } else if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    intent.putExtra("KEY_PARAM1", "file:///android_asset/appmanager_study_hw.html");
                } else {
                    intent.putExtra("KEY_PARAM1", "file:///android_asset/appmanager_study_ov.html");
                }
                startActivity(intent);
            }
        });

        uninstallFragment.setOnLoadDataListener(new CleanUninstallFragment.OnLoadDataListener() {
            @Override
            public void onLoadDataComplete(List<ApkInfo> mApkInfo) {
            }
        });

        // The fragment is committed before the guide dialog is shown, because the dialog's dismiss
        // later reads uninstallFragment's icon position.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, uninstallFragment)
                .commitAllowingStateLoss();

        //第一次进入显示引导
        if (!PreferenceUtils.getInstance().getBoolean("clean_app_manager_guide_show", false)) {
            // The flag is written right after showDialog returns, and showDialog catches failures,
            // so the guide is attempted at most once even if showing it throws.
            showDialog();
            PreferenceUtils.getInstance().putBoolean("clean_app_manager_guide_show", true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.fg_menu2:
                startActivity(new Intent(this, CleanApkManagerActivity.class));
                break;
            default:
                break;
        }
        // The click is reported for every view id, including ones the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so this screen is already finishing; the main screen is started only
        // when its isActive flag is false.
        super.onBackPressed();
        LogUtil2.i(LogUtil2.enabled, "devuser", "ClearGdtInsAfPowerController isNeeGdtInsAfPowerShow onBackPressed ");

        if (!FragmentViewPagerMainActivity.isActive) {
            Intent intent = new Intent();
            intent.setClass(CleanAppManagerActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog() {

        final CleanAppManagerGuideDialog guideDialog = new CleanAppManagerGuideDialog(this);
        guideDialog.setOnDialogChangeListener(new CleanAppManagerGuideDialog.OnDialogChangeListener() {
            @Override
            public void onDismiss() {
                int[] askIconCoordinate = uninstallFragment.getAskIconCoordinate();
                // The first two entries of getAskIconCoordinate become the target the dialog
                // animates toward as it closes.
                guideDialog.startDismissAnimtion(askIconCoordinate[0], askIconCoordinate[1]);
            }

            @Override
            public void onDismissAnimEnd() {

            }
        });
        // A failure to show is printed and ignored; the first-visit flag is still set by initView.
        try {
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
