/*
 * Detects Home and Recent Apps presses by listening for the system ACTION_CLOSE_SYSTEM_DIALOGS
 * broadcast and reading its "reason" extra. The constructor only builds the receiver and filter.
 * registerHome must be called before any callbacks arrive, and unregisterHome releases the
 * receiver on the same context. Each broadcast goes from HomeReceiver to handleIntent, which calls
 * the listener set through setOnHomeBtnPressListener.
 */
package app.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.LogUtil2;

public class HomeKeyListener {
	public static final String EXTRA_REASON = "reason";
	public static final String RECENT_APPS_REASON = "recentapps";
	public static final String HOME_KEY_REASON = "homekey";
	public Context context = null;
	public IntentFilter filter = null;
	public OnHomeBtnPressListener listener = null;
	public HomeReceiver receiver = null;
    public static boolean initialized;
    
	public HomeKeyListener(Context ctx) {
		context = ctx;
		receiver = new HomeReceiver();
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
	
	
	public void registerHome(){
		context.registerReceiver(receiver, filter);
	}
	
	public void setOnHomeBtnPressListener(OnHomeBtnPressListener listener) {
		this.listener = listener;
	}
	public void unregisterHome(){
		context.unregisterReceiver(receiver);
	}
	
	/**
	 * Ignores broadcasts that have no reason or that arrive while no listener is set. Reasons
	 * other than "homekey" and "recentapps" are dropped without any callback.
	 */
	private void handleIntent(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra(EXTRA_REASON);
			if (reason != null && listener != null) {
				if (HOME_KEY_REASON.equals(reason)) {	
					LogUtil2.i(LogUtil2.DEBUG, "jdoe","FragmentViewPagerMainActivity HomeListen onHomeBtnPress ");
					listener.onHomeBtnPress();
				} else if (RECENT_APPS_REASON.equals(reason)) {
					LogUtil2.i(LogUtil2.DEBUG, "jdoe","FragmentViewPagerMainActivity HomeListen onRecentBtnPress ");
					listener.onRecentBtnPress();
				} 
			}
		}
	}
	
	
	public interface OnHomeBtnPressListener {
		public void onHomeBtnPress();
		
		public void onRecentBtnPress();
	}
	
	/**
	 * Non-static inner class, so it can call the outer handleIntent and see whichever listener is
	 * current.
	 */
	public class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(context, intent);
		}

	}
}
