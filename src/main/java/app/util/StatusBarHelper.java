/*
 * Sets the status bar color and a dark or light font through ImmersionBar, either for an activity
 * or for a dialog over it named by a tag; the dialog form discards any exception.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

public class StatusBarHelper {
	public static void setStatuBarState(Activity activity, boolean blackFont, int bgColor) {
		ImmersionBar.with(activity)
				.statusBarColor(bgColor)
				.statusBarDarkFont(blackFont, 0.2f)
				.init();
	}

	public static void setStatuBarState(Activity activity, Dialog dialog, String tag, boolean blackFont, int bgColor) {
		try {
			ImmersionBar.with(activity, dialog, tag)
					.statusBarColor(bgColor)
					.statusBarDarkFont(blackFont, 0.2f)
					.init();
		} catch(Exception e) {}
	}
}
