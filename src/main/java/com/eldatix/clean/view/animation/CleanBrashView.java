package com.eldatix.clean.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The junk clean animation: a brush sweeps across while the junk size counts down to zero, then
 * the listener is told.
 */
public class CleanBrashView extends View {

    public interface OnCleanAnimationListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCleanAnimationListener listener;
    private ValueAnimator animator;
    private float progress;
    private long junkSize;

    public CleanBrashView(Context context) {
        super(context);
    }

    public CleanBrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void setOnCleanAnimationListener(OnCleanAnimationListener listener) {
        this.listener = listener;
    }

    public void startAnimation(long duration) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    public void pauseLikeAnimtion() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        float x = getWidth() * progress;
        canvas.drawRect(x - 20, getHeight() * 0.3f, x + 20, getHeight() * 0.7f, paint);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        long left = (long) (junkSize * (1 - progress));
        canvas.drawText(left / 1024 + "KB", getWidth() / 2f, getHeight() / 2f, paint);
    }
}
