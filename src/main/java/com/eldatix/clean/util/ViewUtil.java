package com.eldatix.clean.util;

import android.view.View;

/**
 * One click listener for several views (null views are skipped).
 */
public class ViewUtil {

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
