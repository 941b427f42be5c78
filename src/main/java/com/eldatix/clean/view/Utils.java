package com.eldatix.clean.view;

import android.content.res.Resources;
import android.util.TypedValue;

/** Size conversion for views. */
public class Utils {
    /** dp to px at the resources' density. */
    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
