/*
 * Small helpers that attach one click listener to many views, tint a view's background while it is
 * pressed, and change the width or height in a view's existing layout params.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View v : views) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * 设置按钮点击时样式
     */
    public static void setButtonClickStyle(final int color, View... views) {
        // One listener instance is shared by all the given views. Returning false leaves the event
        // to the view's own handling, so clicks still fire. The MULTIPLY filter tints the
        // background with the color on ACTION_DOWN and is cleared on up or cancel.
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getBackground().clearColorFilter();
                }
                return false;
            }
        };
        for (View v : views) {
            v.setOnTouchListener(listener);
        }
    }

    /**
     * Changes the existing LayoutParams in place without setLayoutParams or requestLayout, so the
     * new size shows only after a later layout pass. Null views are ignored, but a view whose
     * getLayoutParams returns null throws here.
     */
    public static void setViewSize(View view, int widthAndHeight) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = widthAndHeight;
        layoutParams.height = widthAndHeight;
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
    }

    public static void setViewWidth(View view, int width) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
    }

}
