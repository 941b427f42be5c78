/*
 * Places a full-width overlay at the bottom of the screen through the WindowManager, outside any
 * activity, using the application context. The constructor builds the window parameters once. show
 * inflates the layout if needed and adds it. close removes it and drops the view, so the next show
 * inflates it again. Any touch or key on the overlay closes it.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;
import app.util.FloatPermissionHelper;
import com.eldatix.toutiao.R;

public class CleanNotifyPremissionView implements View.OnKeyListener {

    public WindowManager wm;
    public View mFloatView;
    public Context mContext;

    public WindowManager.LayoutParams mParams;


    public CleanNotifyPremissionView() {
        mContext = CleanAppApplication.getInstance();
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.BOTTOM;

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // FLAG_WATCH_OUTSIDE_TOUCH makes touches outside the overlay reach its touch listener too,
        // so they also close it.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        mParams.format = PixelFormat.TRANSLUCENT;

        // FloatPermissionHelper finishes the parameters before any show.
        new FloatPermissionHelper().setParams(mParams);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        return false;
    }

    public void close() {
        if (mFloatView != null) {
            // A view that was never attached has no parent, so removeView is skipped for it.
            if (mFloatView.getParent() != null) {
                wm.removeView(mFloatView);
            }
            mFloatView = null;
        }
    }

    public void show() {

        if (mFloatView == null) {
            mFloatView = View.inflate(mContext, R.layout.activity_notify_permission_notify, null);
        }

        if (mFloatView != null) {
            mFloatView.setFocusableInTouchMode(true);
            mFloatView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    close();
                    // Returning false leaves the touch unconsumed after closing.
                    return false;
                }
            });

            mFloatView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    close();
                    return true;
                }
            });//用于点击和按键的

        }

        // Any exception from adding the window is swallowed, leaving the overlay hidden.
        try {
            // A view that is still attached is removed first, so addView does not add it twice.
            if (mFloatView != null && mFloatView.getParent() != null) {
                wm.removeView(mFloatView);
            }
            wm.addView(mFloatView, mParams);

            mFloatView.setClickable(true);
        } catch (Exception e) {

        }
    }

}
