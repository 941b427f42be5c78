package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * dp/px conversion and screen size.
 */
public class DisplayUtil {

    public static int dip2px(float dpValue) {
        return dip2px(BaseApplication.getAppContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
