/*
 * Shows a full-screen dialog that plays an animation on one image and closes itself when that
 * animation ends. A tap on the window's decor view or on the root layout also dismisses it, and
 * each such click is reported through SensorsDataAutoTrackHelper. Cancelling the dialog, for
 * example with the back key, cancels the running animation.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;

/**
 * new function online dialog
 */
public class CleanNewFunctionOnlineDialog extends Dialog {
    public Animation animation = null;
    public CleanNewFunctionOnlineDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_function_online);
        setCanceledOnTouchOutside(true);
        // Forcing MATCH_PARENT on both axes makes the window fill the screen, so closing by touch
        // relies on the click listeners below.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Translucent status lets the content draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        final View view = findViewById(R.id.iv_online2);
        final Animation enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_clean_new_function_online);
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil2.i(LogUtil2.TAG,"dev_user","CleanNewFunctionOnlineDialog---onAnimationStart ---- 70 -- ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil2.i(LogUtil2.TAG,"dev_user","CleanNewFunctionOnlineDialog---onAnimationEnd ---- 75 -- ");
                // The dialog may already be closed by a tap or a cancel before the animation ends,
                // so dismiss only runs while it is still showing.
                if (isShowing()){
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                LogUtil2.i(LogUtil2.TAG,"dev_user","CleanNewFunctionOnlineDialog---onAnimationRepeat ---- 80 --  ");
            }
        });
        view.startAnimation(enterAnimation);
        // Cancelling the dialog also stops the animation, so it does not keep running on the
        // closing window.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                enterAnimation.cancel();
            }
        });
    }
}
