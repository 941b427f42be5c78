/*
 * Gives AppCompat screens a fixed creation order: a pre-layout hook, layout inflation, status bar
 * styling from the public fields, then initView and initData. It re-applies the immersion bar
 * after configuration changes and reports resume and pause to the analytics agent. On resume it
 * may also place a desktop shortcut, depending on a launch counter held by the application class.
 */
package com.eldatix.clean.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.wxclean.CleanSendWxCleanIcon;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;

public abstract class BaseFragmentActivity extends AppCompatActivity {

	public abstract int getContentViewId();//设置布局文件

	/**
	 * Runs after super.onCreate but before the layout and status bar are applied, so it is the
	 * place to call the status bar setters.
	 */
	public abstract void doSomeThingBeforeSetContentView();

	public abstract void initView();//初始化View

	public abstract void initData();//初始化View上面的数据

	public boolean commonStatusBar = true;
	public int  statusBarColor = 0;
	public boolean statusBarDark = true;
	public boolean paused = false;

	/**
	 * Re-applies the status bar with a new text-dark flag without storing it in statusBarDark; it
	 * does nothing when commonStatusBar is false.
	 */
	public void changeStatusBarDark(boolean isStatusTextDark){
		if (commonStatusBar){
			if (statusBarColor!=0){
				AppUtil.setStatuBarState(this, isStatusTextDark, statusBarColor);
			}else{
				AppUtil.setStatuBarState(this, isStatusTextDark, R.color.white);
			}

		}
	}

	public void setCommonStatueBar(boolean commonStatueBar){
		this.commonStatusBar = commonStatueBar;
	}
	public void setStatusBarColor(int statusBarColor){
		this.statusBarColor = statusBarColor;
	}

	public void setStatusBarDark(boolean statusBarDark){
		this.statusBarDark = statusBarDark;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-initialises the immersion bar after a configuration change, but only for screens that
		// use the common status bar.
		if (commonStatusBar){
			ImmersionBar.with(this).init();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doSomeThingBeforeSetContentView();
		setContentView(getContentViewId());//获取布局文件
		if (commonStatusBar){
			if (statusBarColor != 0){
				AppUtil.setStatuBarState(this, statusBarDark, statusBarColor);
			}else{
				AppUtil.setStatuBarState(this, statusBarDark, R.color.white);
			}

		}
		initView();//初始化View
		initData();//初始化View上面的数据
	}
	@Override
	public void onDestroy() {
		// Releases per-activity immersion bar state before the framework destroys the activity.
		ImmersionBar.with(this).destroy();
		Log.d("ImmersionBar", "destroy activity = " + getClass().getSimpleName());
		super.onDestroy();
	}


	@Override
	public void onPause() {
		super.onPause();
		UmengAgent.onPause(this);
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The counter is consumed here: 1 just resets it, 2 first sends the shortcut and then
		// resets it, and any other value is left unchanged for a later resume.
		if (CleanAppApplication.launchCount == 1) {
			CleanAppApplication.launchCount = 0;
		} else if (CleanAppApplication.launchCount == 2) {
			AppUtil.sendShortcutToDesk(CleanAppApplication.getInstance(), CleanSendWxCleanIcon.class, CleanAppApplication.getInstance().getString(R.string.clean_wx_clean), R.drawable.clean_wx_clean_icon);
			CleanAppApplication.launchCount = 0;
		}
		UmengAgent.onResume(this);
	}


}
