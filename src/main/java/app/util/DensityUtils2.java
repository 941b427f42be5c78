package app.util;

import android.content.Context;

/** dp/sp to pixel conversion with the screen's density, rounded to the nearest pixel. */
public class DensityUtils2 {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dip2pxf(context, dpValue) + 0.5f);
    }

    public static float dip2pxf(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
