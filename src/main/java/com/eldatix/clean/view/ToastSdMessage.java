/*
 * Shows a toast-style floating view from the toast_sd_message layout near the bottom of the screen
 * and removes it after four seconds. show detaches any view still on screen, inflates a new one
 * and adds it through the application's WindowManager, then posts a delayed message whose handler
 * calls close. The handler binds to the looper of the thread that builds the object, so
 * construction must happen on a looper thread such as the main thread.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.UmengPushInfo;
import com.eldatix.toutiao.R;

public class ToastSdMessage {
    
    public WindowManager wm;
    public Context mContext;
    public View mFloatView;
    public UmengPushInfo mInfo;
    public WindowManager.LayoutParams mParams;
    
    /**
     * Any message closes the view; show only posts and cancels what 1.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            close();
        }
    };

    public ToastSdMessage() {
        mContext = CleanAppApplication.getInstance();
        wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.BOTTOM;

        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // verticalMargin is a fraction of the screen height, so the view sits one tenth of the
        // height above the bottom edge; NOT_FOCUSABLE leaves key input with the window underneath.
        mParams.verticalMargin = 0.1f;
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSLUCENT;
        setParams(mParams);
    }

    private void setParams(WindowManager.LayoutParams params) {
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
    }

    /**
     * Removes the view only while it is attached, then drops the reference so the next show
     * inflates a fresh one.
     */
    public void close() {
        if (mFloatView != null) {
            if (mFloatView.getParent() != null) {
                wm.removeView(mFloatView);
            }
            mFloatView = null;
        }
    }
    
    public void show() {
        // Clears a close pending from an earlier show so it cannot remove this new view early.
        mHandler.removeMessages(1);
        close();
        if (mFloatView == null) {
            mFloatView = View.inflate(mContext, R.layout.toast_sd_message, null);
        }
        try {
            wm.addView(mFloatView, mParams);
            mFloatView.setClickable(false);
            mHandler.sendEmptyMessageDelayed(1, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
