/*
 * Runs a home-screen widget whose red dot appears once more than an hour has passed since the time
 * stored under "clean_click_speed_btn_time", and whose image opens the splash activity. onEnabled
 * records the install, sets the widget count to 3 and starts the alarm; onDisabled clears the
 * install flag and cancels that alarm. Each ACTION_TIME_DOT tick that reaches onReceive refreshes
 * the widgets through WidgetUtils and sets the next alarm, so the dot keeps tracking elapsed time.
 * onUpdate rebuilds the full views for each widget id.
 */
package com.eldatix.clean.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWidgetSplashActivity;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.widget.WidgetAlarm;
import app.widget.WidgetUtils;

import java.util.Random;

public class CleanWidget extends AppWidgetProvider {

	/**
	 * Action that onReceive matches as an alarm tick, for the refresh and re-arm step.
	 */
	public static final String ACTION_TIME_DOT = "com.eldatix.clean.widget.action_time_dot";
	
	public static final String TAG = "CleanWidget";

	public static final String ACTION_SPEED_CLICK = "com.eldatix.clean.widget.action_speed_click";
	public static final int REQUEST_CODE = 111;

	/**
	 * Builds the same views as updateWidget but applies them with partiallyUpdateAppWidget, so
	 * only the dot visibility and the click handler are merged into the widget's current views.
	 */
	public static void partiallyUpdateWidget (Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_widget);
		long binTime = PreferenceUtils.getInstance().getLong("clean_click_speed_btn_time", 0L);
		LogUtil2.i(LogUtil2.enabled, LogUtil2.defaultTag, "CleanWidget partiallyUpdateAppWidget binTime = " + binTime);
		LogUtil2.i(LogUtil2.enabled, LogUtil2.defaultTag, "CleanWidget partiallyUpdateAppWidget System.currentTimeMillis() - binTime = " + (System.currentTimeMillis() - binTime));
		// The dot shows when more than 3,600,000 ms (one hour) separate now from the stored click
		// time. With the default of 0 the gap is always large, so the dot shows; a click stored 30
		// minutes ago gives 1,800,000, so the dot is hidden.
		if(System.currentTimeMillis() - binTime > 3600000L){
			views.setViewVisibility(R.id.iv_widget_dot, View.VISIBLE);
		}else{
			views.setViewVisibility(R.id.iv_widget_dot, View.GONE);
		}
		setClickPendingIntent(context, views);
		appWidgetManager.partiallyUpdateAppWidget( appWidgetId, views);
	}
	
	/**
	 * Full rebuild: updateAppWidget replaces all of the widget's views with this set.
	 */
	public static void updateWidget (Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clean_widget);
		long binTime = PreferenceUtils.getInstance().getLong("clean_click_speed_btn_time", 0L);
		LogUtil2.i(LogUtil2.enabled, LogUtil2.defaultTag, "CleanWidget updateWidget binTime = " + binTime);
		LogUtil2.i(LogUtil2.enabled, LogUtil2.defaultTag, "CleanWidget updateWidget System.currentTimeMillis() - binTime = " + (System.currentTimeMillis() - binTime));
		if(System.currentTimeMillis() - binTime > 3600000L){
			views.setViewVisibility(R.id.iv_widget_dot, View.VISIBLE);
		}else{
			views.setViewVisibility(R.id.iv_widget_dot, View.GONE);
		}
		// The click handler has to be attached to every new view set, because a full replacement
		// would otherwise leave the image with no click action.
		setClickPendingIntent(context, views);
		appWidgetManager.updateAppWidget( appWidgetId, views);
	}
	
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onAppWidgetOptionsChanged ");
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onDeleted " + appWidgetIds.length);
		if(appWidgetIds.length != 0){
			for (int i = 0; i < appWidgetIds.length; i++) {
				LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onDeleted appWidgetIds " + appWidgetIds[i]);
			}
		}
	}

	@Override
	public void onDisabled(Context context) {
		LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onDisabled enter ");
		// Runs when the last widget instance is removed. It undoes what onEnabled set up, so
		// alarms stop firing for a widget that no longer exists.
		WidgetUtils.putWidgetInstall(false);
		WidgetAlarm.AlarmManagerCancel(context);
	}


	@Override
	public void onEnabled(Context context) {
		LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onEnabled enter ");
		// Runs when the first instance is placed. It marks the install, counts the add event and
		// starts the alarm chain.
		WidgetUtils.putWidgetCount(3);
		WidgetUtils.putWidgetInstall(true);
		UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_speedlogo_popup_add");
		WidgetAlarm.AlarmManagerSet(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onReceive enter " + action);
		
		// The base class sends the broadcast on to onUpdate, onDeleted, onEnabled and the other
		// callbacks. The alarm's tick refreshes the dot and sets the next tick.
		super.onReceive(context, intent);
		if (ACTION_TIME_DOT.equals(action)) {
			WidgetUtils.updateWidget(context);
			// Each tick sets only the next alarm, so the chain goes on only while ticks keep
			// arriving.
			WidgetAlarm.AlarmManagerSet(context);
		}
	} 
 
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onUpdate " + appWidgetIds.length);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Each id the system passes in gets a complete rebuild of its views.
		for (int appWidgetId : appWidgetIds) {
			LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget onUpdate appWidgetId " + appWidgetId);
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

	private void updateViewStatus (Context context, String type) {
		if (TextUtils.isEmpty(type)) {
			LogUtil2.i(LogUtil2.enabled, TAG, "CleanWidget updateViewStatus error ");
			return;
		}
		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.clean_widget);
	}

	/**
	 * Starts the splash activity through an explicit class name inside the app's package. A random
	 * request code in [0, Integer.MAX_VALUE) makes each PendingIntent distinct, so the system does
	 * not reuse an earlier one that matches.
	 */
	public static void setClickPendingIntent (Context context, RemoteViews remoteViews) {
		Intent intent = new Intent();
		intent.setClassName(CleanAppApplication.packageName, CleanWidgetSplashActivity.class.getName());
		final PendingIntent pendingIntent  = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.iv_widget_img, pendingIntent);
	}


}
