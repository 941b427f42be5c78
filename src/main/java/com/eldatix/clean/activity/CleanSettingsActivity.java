/*
 * Shows the app's settings screen. initViewAndData binds the rows and hides some of them depending
 * on device, target SDK and preferences. A single onClick routes taps by view id to other screens,
 * to an update dialog, or to the auto-charge toggle. Preferences carry state across visits: the
 * first-time dot, the auto-charge state and a per-version whitelist event flag. onResume refreshes
 * the download badge from DownloadManager each time the screen comes back.
 */
package com.eldatix.clean.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23SettingActivity;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.FloatPermissionHelper;
import app.util.PrefsUtil2;

public class CleanSettingsActivity extends BaseActivity implements View.OnClickListener {

	public View windowLayout;
	public View feedbackLayout;
	public View upgradeLayout;
	public View aboutLayout;
	public View whitelistLayout;
	public View downloadLayout;

	public TextView versionText;
	public ImageView windowDotView;
	public DownloadManager downloadManager;
	public TextView downloadCountText;
	/**
	 * Set by showDialog; only initViewAndData resets it.
	 */
	public boolean dialogShowing;
	public FloatPermissionHelper permissionJumper;
	/**
	 * Reads "float_setting", falling back to the CleanConfigKeys.xfkFloatSwitch value, which
	 * itself defaults to false.
	 */
	public boolean floatEnabled = false;
	public RelativeLayout autoChargingLayout;
	public ToggleButton autoChargingSwitch;
	public DialogWithTitle chargeDialog;
	@Override
	public void initViewAndData() {
		setBackTitle(R.string.clean_setting_title);
		windowLayout = obtainView(R.id.setting_window_layout);
		// For one specific lowercased manufacturer string on Android Q and above, the
		// floating-window row and its divider are hidden; lowercasing makes the match
		// case-insensitive.
		if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			windowLayout.setVisibility(View.GONE);
			findViewById(R.id.float_item_line).setVisibility(View.GONE);
		}
		whitelistLayout = obtainView(R.id.setting_whietlist_layout);
		feedbackLayout = obtainView(R.id.setting_feedback_layout);
		upgradeLayout = obtainView(R.id.setting_upgrade_layout);
		aboutLayout = obtainView(R.id.setting_about_layout);
		downloadLayout = obtainView(R.id.rl_setting_download);
		downloadCountText = (TextView) findViewById(R.id.tv_download_count);
		versionText = (TextView) findViewById(R.id.clean_current_vercode_tv);
		View permissionLayout = findViewById(R.id.setting_permission_layout);
		permissionLayout.setOnClickListener(this);
		versionText.setText("V" + AppUtil.getAppVersionName(this));
		windowDotView = (ImageView) obtainView(R.id.item_setting_window_layout_dot);
		autoChargingLayout = (RelativeLayout) obtainView(R.id.rl_auto_charging);
		autoChargingLayout.setOnClickListener(this);
		autoChargingSwitch = (ToggleButton) obtainView(R.id.tb_auto_charging);
		// Auto-charge defaults to on when the preference is unset.
		autoChargingSwitch.setChecked(PrefsUtil2.getInstance().getBoolean("clean_setting_auto_charge_state", true));
		downloadManager = DownloadManager.getInstance();
		floatEnabled = PrefsUtil2.getInstance().getBoolean("float_setting", PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.xfkFloatSwitch,false));
		// The permission row appears only when the app's targetSdkVersion is above 21; otherwise
		// it is hidden along with its divider.
		if (CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion > 21) {
			permissionLayout.setVisibility(View.VISIBLE);
		}else{
			permissionLayout.setVisibility(View.GONE);
			findViewById(R.id.permission_line).setVisibility(View.GONE);
		}

		// The dot stays until the first tap on the window row clears this flag.
		if (PrefsUtil2.getInstance().getBoolean("clean_first_time_float", true)) {
			windowDotView.setVisibility(View.VISIBLE);
		}

		// The download row and its divider stay hidden unless this preference is true.
		if(PrefsUtil2.getInstance().getBoolean("clean_switch_setting_download_manager", false)){
			downloadLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.download_line).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.download_line).setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
		}

		dialogShowing = false;
		bindListeners();
	}
	private void showDialog() {
		dialogShowing = true;
		// Dismissing does nothing; only the button click goes to the system permission screen
		// through permissionJumper.
		DialogOneBtn dialog = new DialogOneBtn(CleanSettingsActivity.this, new DialogOneBtn.DialogListener() {
			@Override
			public void doDismiss(boolean isSure) {
			}
			
			@Override
			public void doClick() {
				permissionJumper.jump2System();
			}
		});
		dialog.setDialogTitle("悬浮窗权限丢失");
		dialog.setDialogContent("\"桌面悬浮窗\"功能将受到影响,建议立即修复!");
		dialog.setDialogBtnText("立即修复");
		dialog.setDialogBtnTextColor(getResources().getColor(R.color.clean_theme_color));
		dialog.setCanceledOnTouchOutside(false);
		// A failure to show the dialog is only printed, not rethrown.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.clean_setting_activity;
	}

	private void bindListeners() {
		windowLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		whitelistLayout.setOnClickListener(this);
		// Returning false leaves the long press unconsumed, so the normal click on the about row
		// can still fire on release.
		aboutLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(CleanSettingsActivity.this,"normal",Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		// Each guarded branch returns early on a fast repeat tap, but it still reports tracking
		// first, so every tap is tracked exactly once.
		if(id==R.id.setting_window_layout) {
			if(AppUtil.isFastClick()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			Intent intent = new Intent(this, CleanWindowFloatActivity.class);
			startActivity(intent);
			// The first-time flag is cleared only after the window screen has been launched.
			PrefsUtil2.getInstance().putBoolean("clean_first_time_float", false);
			windowDotView.setVisibility(View.GONE);
			//统计--悬浮窗功能开关--点击
			UmengAgent.onEvent(this, "CLEAN_SUSPENSIONWINDOW_CLICK");
		} else if(id==R.id.setting_feedback_layout) {
			if(AppUtil.isFastClick()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			startActivity(new Intent(this, CleanFeedBackActivity.class));
		} else if(id==R.id.setting_upgrade_layout) {
			if(AppUtil.isFastClick()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// A stored "has_big_version" equal to or below the current version code shows the
			// up-to-date toast. With the default of 0, that toast always shows.
			if(PrefsUtil2.getInstance().getInt("has_big_version",0)<=AppUtil.getAppVersionCode(this)){
				ToastUitl.show("当前已是最新版本",2000);
			}else{
				Dialog cleanUpdateDialog = new CleanUpdateDialog(this);
				cleanUpdateDialog.setCanceledOnTouchOutside(false);
				try {
					cleanUpdateDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if(id==R.id.setting_about_layout) {
			if(AppUtil.isFastClick()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			startActivity(new Intent(this, CleanAboutActivity.class));
		}else if(id==R.id.rl_setting_download) {
			if(AppUtil.isFastClick()){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			startActivity(new Intent(this, DownloadTaskActivity.class));
		}else if(id==R.id.setting_whietlist_layout) {
			// The key carries the version name, so this event fires once per installed app
			// version.
			if(PrefsUtil2.getInstance().getBoolean("clean_news_setup_whitelist_click"+CleanAppApplication.versionName,true)){
				UmengAgent.onEvent(this, "clean_news_setup_whitelist_click");
				PrefsUtil2.getInstance().putBoolean("clean_news_setup_whitelist_click"+CleanAppApplication.versionName,false);
			}

			startActivity(new Intent(this, CleanMemoryWhiteListActivity.class));
			// This event, unlike the one above, fires on every tap.
			UmengAgent.onEvent(this, "clean_setup_whitelist_click");
		}else if(id==R.id.setting_permission_layout) {
			startActivity(new Intent(this, CleanPermissionSDK23SettingActivity.class));
		}else if(id==R.id.rl_auto_charging) {
			UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.csMypageSettingsScButtonClicks);
			// A checked switch means auto-charge is currently on, so turning it off needs
			// confirmation. The dialog is created once and reused. sure() only dismisses it and
			// leaves the feature on; cancel() saves false.
			if (autoChargingSwitch.isChecked()) {
				if(chargeDialog == null){
					chargeDialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
						@Override
						public void sure() {
							chargeDialog.dismiss();
						}

						@Override
						public void cancel() {
							PrefsUtil2.getInstance().putBoolean("clean_setting_auto_charge_state", false);
							// The switch is reread from the preference so it matches the saved
							// value.
							autoChargingSwitch.setChecked(PrefsUtil2.getInstance().getBoolean("clean_setting_auto_charge_state", true));
						}
					});
				}
				chargeDialog.setBtnCancleText("确定");
				chargeDialog.setBtnSureText("取消");
				chargeDialog.setDialogTitle(getString(R.string.are_you_sure_close_auto_chagring_lock));
				chargeDialog.setDialogContent(getString(R.string.if_you_close_auto_charge_lock));
				chargeDialog.show();
			} else {
				// Turning auto-charge on needs no confirmation.
				PrefsUtil2.getInstance().putBoolean("clean_setting_auto_charge_state", true);
				autoChargingSwitch.setChecked(PrefsUtil2.getInstance().getBoolean("clean_setting_auto_charge_state", true));
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the badge reflects tasks finished on DownloadTaskActivity. A
		// count of zero hides it.
		int taskCount = downloadManager.getNoSuccessTaskCount();
		if (taskCount > 0) {
            downloadCountText.setVisibility(View.VISIBLE);
			downloadCountText.setText(String.valueOf(taskCount));
		} else {
			downloadCountText.setVisibility(View.GONE);
		}
		super.onResume();
	}

    @Override
    public void onStop() {
        super.onStop();
    }
}
