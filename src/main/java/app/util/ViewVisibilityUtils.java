/*
 * Classifies whether a view counts as visible by checking, in order, that the screen is on, the
 * view is shown, it is large enough and at least half of it is on screen. getViewState returns the
 * first failing state code, or STATE_VISIBLE.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import java.lang.reflect.Method;

public class ViewVisibilityUtils { 

	public static final int STATE_VISIBLE = 0;            
	public static final int STATE_NOT_SHOWN = 1;
	public static final int STATE_NOT_HALF_VISIBLE = 3;
	public static final int STATE_SCREEN_OFF = 4;
	public static final int STATE_TOO_SMALL = 6; 
 
	/**  
	* @return whether at least the given percentage (0-100) of the view's area is visible
	*/  
	public static boolean isVisibleArea(View view, int percent) {   
		if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {     
			return false;   
		}    
		Rect rect = new Rect();  
		if (!view.getGlobalVisibleRect(rect)) {  
			return false;  
		}  
		// Products are computed as long so that large views cannot overflow int.
		long visibleArea = (long)rect.height() * rect.width();  
		long totalViewArea = (long)view.getHeight() * view.getWidth();   
		if (totalViewArea <= 0) {    
			return false; 
		}    
		// Compares without division: a 100x100 view with 100x60 visible gives 600000 >= 500000 at
		// 50 percent, so it passes.
		return ((100 * visibleArea) >= (totalViewArea * percent));  
	}

	public static boolean isSizeValid(View view) {
		// Both sides must exceed 15 pixels; a 16x15 view fails.
		return view.getWidth() > 15 && view.getHeight() > 15;
	}

	public static int getViewState(View view) throws Exception { 
		Context context = view.getContext();
		if (!isScreenOn(context)) {   
			return STATE_SCREEN_OFF;  
		}
		if (!isViewShown(view)) {   
			return STATE_NOT_SHOWN;  
		}
		if (!isSizeValid(view)) {
			return STATE_TOO_SMALL;
		}
		if (!isVisibleArea(view, 50)) {     
			return STATE_NOT_HALF_VISIBLE;  
		}  
		return STATE_VISIBLE;
	}  
	
	public static boolean isScreenOn(Context context) throws Exception {  
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);  
		// PowerManager.isScreenOn is called by reflection, and any reflection failure propagates
		// to getViewState's caller.
		Method isScreenOnMethod = pm.getClass().getMethod("isScreenOn");
		return (Boolean) isScreenOnMethod.invoke(pm);  
	} 

	public static boolean isViewShown(View view) {  
		return view != null && view.isShown();  
	} 
}
