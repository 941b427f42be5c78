/*
 * Provides the shared lifecycle for screens built on FragmentActivity. onCreate inflates the
 * layout named by getContentViewId, styles the status bar from the three public fields, then calls
 * initViewAndData. Resume and pause report page start and end to the analytics agent under the
 * class's simple name. onDestroy may send a once-per-day activity report before releasing the
 * immersion bar state. setBackTitle wires a shared title bar to OnBack.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.TimeUtils;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * When false, onCreate leaves the status bar untouched, so statusBarColor and statusBarDark
	 * have no effect.
	 */
	public boolean commonStatusBar = true;
	/**
	 * Color resource id; 0 means unset, and onCreate then falls back to R.color.white.
	 */
	public int  statusBarColor = 0;
	public boolean statusBarDark = true;

	/**
	 * 根据ID获取View
	 */
	public <T extends View> T obtainView(int viewId){
		// The cast is unchecked, so the caller's T decides the type; a wrong T fails with
		// ClassCastException where the result is assigned, not here.
		return (T) findViewById(viewId);
	}

	public abstract int getContentViewId();//设置布局文件


	/**
	 * These setters only take effect if called before onCreate reads the fields, that is before
	 * super.onCreate in a subclass; calling them from initViewAndData is too late.
	 */
	public void setCommonStatueBar(boolean commonStatueBar){
		this.commonStatusBar = commonStatueBar;
	}

	public void setStatusBarColor(@ColorRes int statusBarColor){
		this.statusBarColor = statusBarColor;
	}
	public void setStatusBarDark(boolean statusBarDark){
		this.statusBarDark = statusBarDark;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentViewId());//获取布局文件
		if (commonStatusBar){
			if (statusBarColor != 0){
				AppUtil.setStatuBarState(this, statusBarDark, statusBarColor);
			}else{
				AppUtil.setStatuBarState(this, statusBarDark, R.color.white);
			}

		}
		// Runs after the layout is set, so findViewById in subclasses finds the inflated views.
		initViewAndData();//初始化View和View上面的数据

		PushAgent.getInstance(this).onAppStart();
	}



	/*初始化View和View上面的数据*/
	public abstract void initViewAndData();

	/**
	 * 系统返回
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 默认返回
	 */
	public void OnBack() {
		onBackPressed();
	}

	/**
	 * 默认返回title
	 */
	public void setBackTitle(int title) {


		// A layout that holds tv_title must also hold rl_back, because the back listener is set
		// without a null check.
		TextView mCommTitle = (TextView) obtainView(R.id.tv_title);//默认按钮

		if (mCommTitle != null) {
			mCommTitle.setText(title);
			findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Goes through OnBack, so a subclass overriding it changes the behaviour of
					// this button as well.
					OnBack();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	/**
	 * 默认返回title
	 */
	public void setBackTitle(String title) {
		// Same as the int overload, but takes literal text instead of a string resource.
		TextView mCommTitle = (TextView) obtainView(R.id.tv_title);//默认按钮

		if (mCommTitle != null) {
			mCommTitle.setText(title);
			findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					OnBack();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}


	@Override
	public void onDestroy() {
		//日固化上报
		if (PrefsUtil2.getInstance()!=null&&TimeUtils.getTimeByDay()>PrefsUtil2.getInstance().getInt("clean_day_report")
				&& NetworkUtils.hasNetWork()) {
			// The day is saved before the request, so even if dayReport fails, no second report is
			// sent for the same day value.
			PrefsUtil2.getInstance().putInt("clean_day_report",TimeUtils.getTimeByDay());
			LogUtil2.debug(LogUtil2.TAG, "net", "###HttpClientController 日活上报 dayReport:###");
			HttpClientController.dayReport();
		}
		// Releases the immersion bar state bound to this activity before the framework tears it
		// down.
		ImmersionBar.with(this).destroy();
		super.onDestroy();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onResume() {
		// Pages are keyed by the runtime subclass name, so each screen is counted on its own;
		// onPause ends the same page.
		UmengAgent.onResume(this);
		UmengAgent.onPageStart(getClass().getSimpleName());
		super.onResume();
	}

	@Override
	public void onPause() {
		UmengAgent.onPause(this);
		UmengAgent.onPageEnd(getClass().getSimpleName());
		super.onPause();
	}
}
