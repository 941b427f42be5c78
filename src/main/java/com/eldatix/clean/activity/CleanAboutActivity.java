/*
 * Builds the about screen: it loads the icon images, underlines the three contact text views, and
 * shows the installed version name and an optional name stored in preferences. Every click goes
 * through one onClick. A click can open the update dialog or a latest-version toast, or open the
 * agreement or privacy page in CleanSimpleWebActivity using URLs from preferences or string
 * resources. Other clicks copy contact values to the clipboard, or open a mini program or a web
 * page depending on whether a package is installed. Each click is reported to the analytics helper
 * at the end.
 */
package com.eldatix.clean.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TimeUtils;

public class CleanAboutActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fetched lazily on the first copy click and reused afterwards.
	 */
	public ClipboardManager clipboardManager;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void initViewAndData() {
		setBackTitle(R.string.clean_setting_about);

		View upgradeLayout = findViewById(R.id.setting_upgrade_layout);
		TextView clean_qq_name_tv = (TextView) findViewById(R.id.clean_qq_name_tv);
		TextView clean_code_name_tv = (TextView) findViewById(R.id.clean_code_name_tv);
		TextView clean_guanwang_name_tv = (TextView) findViewById(R.id.clean_guanwang_name_tv);
		ImageView iv_icon_bg = (ImageView) findViewById(R.id.iv_icon_bg);
		ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
		ImageHelper.setLocalResource(this, iv_icon_bg, R.drawable.clean_about_icon_bg);
		ImageHelper.setLocalResource(this, iv_icon, R.drawable.cleanapp_ic_launcher);
		RelativeLayout xiyeLayout = (RelativeLayout) findViewById(R.id.setting_service_agreement_layout);
		RelativeLayout yinsiLayout = (RelativeLayout) findViewById(R.id.setting_service_privacy_layout);

		// setFlags replaces the whole flag set and so drops anti-aliasing, which is why it is
		// turned back on right after.
		clean_qq_name_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clean_qq_name_tv.getPaint().setAntiAlias(true);

		clean_code_name_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clean_code_name_tv.getPaint().setAntiAlias(true);

		clean_guanwang_name_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		clean_guanwang_name_tv.getPaint().setAntiAlias(true);


		xiyeLayout.setOnClickListener(this);
		yinsiLayout.setOnClickListener(this);
		clean_qq_name_tv.setOnClickListener(this);
		clean_code_name_tv.setOnClickListener(this);
		clean_guanwang_name_tv.setOnClickListener(this);
		upgradeLayout.setOnClickListener(this);

		TextView versionTv = (TextView) obtainView(R.id.clean_current_vercode_tv);
		// For example, version name 2.3.1 is shown as V2.3.1.
		versionTv.setText("V" + AppUtil.getAppVersionName(this));

		Log.i(LogUtil2.TAG_CLEAN, "test---------------------  " + PushAgent.getInstance(this).getRegistrationId());

		LogUtil2.info(LogUtil2.TAG, LogUtil2.TAG_CLEAN, "CleanAliveService---makeFloat --当前时间-- " + TimeUtils.getTimeByDay());

		boolean debugEnabled = LogUtil2.debugEnabled;

		TextView clean_comp_name_tv = (TextView) findViewById(R.id.clean_comp_name_tv);
		// The stored value replaces the layout text only when it is non-empty; otherwise the
		// layout's own text stays.
		String companyName = PrefsUtil.getInstance().getString("clean_my_world_info");
		if (!TextUtils.isEmpty(companyName))
			clean_comp_name_tv.setText(companyName);

	}

	// 布局xml文件
	@Override
	public int getContentViewId() {
		return R.layout.clean_activity_about;
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.setting_upgrade_layout:

				// Compares a stored version code, default 0, with the installed one. A stored 0,
				// or any value not above the installed code, gives the toast; a stored 120 with
				// 118 installed opens the dialog.
				int newManinVersionCode = PrefsUtil2.getInstance().getInt("has_big_version", 0);
				if (newManinVersionCode <= AppUtil.getAppVersionCode(this)) {
					ToastUitl.show("当前已是最新版本", 2000);
				} else {
					Dialog updateDialog = new CleanUpdateDialog(this);
					// Touches outside the dialog do not dismiss it.
					updateDialog.setCanceledOnTouchOutside(false);
					// show can throw if the activity window is no longer valid; the exception is
					// printed and the click ends without a dialog.
					try {
						updateDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case R.id.setting_service_agreement_layout://用户协议

				// A preference URL overrides the bundled one; a null or empty value falls back to
				// the string resource.
				String serviceUrl = PrefsUtil.getInstance().getString("clean_my_world_service_url");
				if (TextUtils.isEmpty(serviceUrl)) {
					serviceUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url);
				}
				// The address goes in the webView extra and the header text in the title extra.
				Intent intent = new Intent(this, CleanSimpleWebActivity.class);
				intent.putExtra("webView", serviceUrl);
				intent.putExtra("title", getString(R.string.clean_user_server));
				startActivity(intent);
				break;

			case R.id.setting_service_privacy_layout://隐私政策

				String privacyUrl = PrefsUtil.getInstance().getString("clean_my_world_privacy_url");
				if (TextUtils.isEmpty(privacyUrl)) {
					privacyUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_yinsi_url);
				}
				// Same pattern as the agreement page, but with a fixed title string.
				intent = new Intent(this, CleanSimpleWebActivity.class);
				intent.putExtra("webView", privacyUrl);
				intent.putExtra("title", "隐私政策");
				startActivity(intent);
				break;

			case R.id.clean_qq_name_tv:

				// Looked up once and cached; if the system returns no clipboard service, the value
				// is shown in a long toast instead of being copied.
				if (clipboardManager == null) {
					clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				}
				if (clipboardManager != null) {
					clipboardManager.setText("123456789");
					ToastUitl.showLong("已复制QQ群号至剪贴板");
				} else {
					ToastUitl.showLong("QQ群号:" + "123456789");
				}
				break;
			case R.id.clean_code_name_tv:
				// Shares the cached manager with the case above and has the same toast fallback.
				if (clipboardManager == null) {
					clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				}
				if (clipboardManager != null) {
					clipboardManager.setText("example_account");
					ToastUitl.showLong("已复制公众号至剪贴板");
				} else {
					ToastUitl.showLong("微信公众号:" + "example_account");
				}
				break;

			case R.id.clean_guanwang_name_tv:
				// The branch depends on whether the package named here is installed: if it is, a
				// mini program opens through AppUtil; otherwise the web page opens in
				// CleanSimpleWebActivity.
				if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
					AppUtil.openSmallApp(this, "YOUR_MINI_PROGRAM_ID", "");
				} else {
					Intent intent1 = new Intent(this, CleanSimpleWebActivity.class);
					intent1.putExtra("webView", "http://www.cleaner-site.example");
					intent1.putExtra("title", "示例应用官方网站");
					startActivity(intent1);
				}
				break;
		}
		// Runs for every branch, since no case returns early.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}
}
