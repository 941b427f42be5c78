/*
 * Shows a full-screen guide dialog whose icon pulses without end. Taps on the backdrop, the close
 * button or the root call dismiss(). A tap on the card opens a browser activity on a local HTML
 * page chosen by manufacturer. The overridden dismiss() only notifies the listener and stops the
 * pulse. The window itself is closed when the shrink-and-move animation from startDismissAnimtion
 * ends, which then reports onDismissAnimEnd. Views are looked up in onCreate, so dismiss() and
 * startDismissAnimtion expect onCreate to have run.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanBlackBrowserActivity;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;

public class CleanAppManagerGuideDialog extends Dialog {
    /**
     * Optional; when null, neither dismiss() nor the end of the dismiss animation notifies anyone.
     */
    public OnDialogChangeListener mOnDialogChangeListener;
    public View icon_video;
    public RelativeLayout ll_guide;
    /**
     * True while the dismiss animation runs, so a second startDismissAnimtion call during that
     * time is ignored.
     */
    public boolean isAnimStarted = false;

    public CleanAppManagerGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void dismiss() {
        if (null != mOnDialogChangeListener) {
            mOnDialogChangeListener.onDismiss();
        }
        icon_video.clearAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_manager_guide);
        // A tap on the window's decor view that no child consumes is routed to dismiss().
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        icon_video = findViewById(R.id.iv_icon_video);
        // Pulses the icon about its centre between 80% and 110% of its size, 500 ms each way,
        // reversing forever until dismiss() clears it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.1f,
                0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        icon_video.startAnimation(scaleAnimation);
        findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.fl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_guide = (RelativeLayout) findViewById(R.id.rl_dialog);
        // The card's own click listener consumes the tap, so the root and decor listeners don't
        // also fire; it opens the guide page and then calls dismiss().
        ll_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil2.d(LogUtil2.logSwitch,"tag_dev","CleanAppManagerGuideDialog---onClick ---- 67 -- ");
                Intent it = new Intent(getContext(), CleanBlackBrowserActivity.class);
                // NEW_TASK lets startActivity succeed even when getContext() is not an Activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The page is chosen by Build.MANUFACTURER, compared case-insensitively: one page
                // for "huawei", one for "xiaomi", and a third for every other maker.
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    it.putExtra("KEY_PARAM1","file:///android_asset/appmanager_study_hw.html");
                } else if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    it.putExtra("KEY_PARAM1","file:///android_asset/appmanager_study_xiaomi.html");
                } else {
                    it.putExtra("KEY_PARAM1","file:///android_asset/appmanager_study_ov.html");
                }
                getContext().startActivity(it);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnDialogChangeListener(OnDialogChangeListener listener) {
        this.mOnDialogChangeListener = listener;
    }

    public interface OnDialogChangeListener {
        void onDismiss();
        void onDismissAnimEnd();
    }

    //缩放并平移到 (startX, startY) 后关闭弹窗
    public void startDismissAnimtion(int startX,int startY){
        // Repeated calls while an animation runs return here; the flag is cleared again in
        // onAnimationEnd.
        if(isAnimStarted){
            return;
        }else {
            isAnimStarted = true;
        }
        //缩放动画后，停留到最后一帧
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(true);//不能回到原状态
        animationSet.setRepeatMode(Animation.REVERSE);
        animationSet.setRepeatCount(Animation.INFINITE);
        animationSet.setDuration(300);
        // Shrinks the card from full size to nothing about its own centre, together with the move
        // below, over the set's 300 ms.
        Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        int[] location = new int[2];
        // The card's top-left corner in window coordinates, which is the origin the move is
        // measured from.
        ll_guide.getLocationInWindow(location);
        LogUtil2.i(LogUtil2.logSwitch,"tag_dev","CleanAppManagerGuideDialog---startDismissAnimtion --97-- location[0] = " + location[0]);
        LogUtil2.i(LogUtil2.logSwitch,"tag_dev","CleanAppManagerGuideDialog---startDismissAnimtion --97-- location[1] = " + location[1]);
        LogUtil2.i(LogUtil2.logSwitch,"tag_dev","CleanAppManagerGuideDialog---startDismissAnimtion --97-- x = " + startX);
        LogUtil2.i(LogUtil2.logSwitch,"tag_dev","CleanAppManagerGuideDialog---startDismissAnimtion --97-- y = " + startY);
        // Pixel deltas from the card's place to (startX, startY).
        Animation translateAnimationX = new TranslateAnimation(Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, startX - location[0],
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startY - location[1]);
        // Example: a card at (100, 400) with target (540, 50) moves 440 px right and 350 px up.
        animationSet.addAnimation(translateAnimationX);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimStarted = false;
                // Closes the window through Dialog's own dismiss, since the overridden dismiss()
                // does not; onDismissAnimEnd is reported only after that.
                CleanAppManagerGuideDialog.super.dismiss();
                if (null != mOnDialogChangeListener) {
                    mOnDialogChangeListener.onDismissAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ll_guide.startAnimation(animationSet);
    }

}
