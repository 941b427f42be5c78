/*
 * Hosts a scanning animation built from an inflated layout holding a progress arc, a "meteor" view
 * and a circle view. startScan starts the arc's drawing thread and spins the circle and the
 * meteor. scanFinish stops the arc, hides it and the circle, and leaves only the meteor spinning,
 * at half its earlier speed. destory stops all of it. The three fields are looked up in the
 * constructor, so the layout must hold views with those ids, and the one with id progress must be
 * a QQScaningProgressView.
 */
package com.eldatix.clean.view.qqscan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.eldatix.toutiao.R;

public class QQScanView extends FrameLayout {

    public QQScaningProgressView progressView;
    public View v_meteor;
    public View v_circle_scaning;

    public QQScanView(@NonNull Context context) {
        this(context,null);
    }

    public QQScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QQScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflated with no parent and then added, so the layout's root becomes this frame's child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_qq_scaning, null,false);
        addView(inflate);
        progressView = findViewById(R.id.progress);
        v_meteor = findViewById(R.id.v_meteor);
        v_circle_scaning = findViewById(R.id.v_circle_scaning);
    }

    public void destory(){
        v_circle_scaning.clearAnimation();
        v_meteor.clearAnimation();
        // Needed when the view goes away: the progress view keeps a background thread redrawing
        // until its flag is set here.
        progressView.detory();
    }

    public void scanFinish(){
        progressView.detory();
        v_meteor.clearAnimation();
        v_circle_scaning.clearAnimation();
        v_circle_scaning.setVisibility(GONE);
        v_meteor.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        // The meteor now turns clockwise once every 2000 ms, half the speed of its 1000 ms turn
        // during the scan.
        Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The spin lasts until clearAnimation.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        v_meteor.startAnimation(rotateAnimation);
    }

    public void startScan(){
        progressView.start();
        // The circle turns counter-clockwise. With REVERSE, each repeat runs back the other way,
        // and the anticipate interpolator makes it pull back slightly before each swing.
        Animation rotateAnimation = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setInterpolator(new AnticipateInterpolator());
        v_circle_scaning.startAnimation(rotateAnimation);

        Animation rotateAnimation1 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setRepeatCount(Animation.INFINITE);
        rotateAnimation1.setRepeatMode(Animation.RESTART);
        // One full clockwise turn every 1000 ms at constant speed.
        rotateAnimation1.setDuration(1000);
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        v_meteor.startAnimation(rotateAnimation1);

        v_meteor.setVisibility(VISIBLE);
        v_circle_scaning.setVisibility(VISIBLE);
        progressView.setVisibility(VISIBLE);
    }
}
