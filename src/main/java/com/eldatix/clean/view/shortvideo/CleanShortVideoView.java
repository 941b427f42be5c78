package com.eldatix.clean.view.shortvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The ring of the short-video clean screen: it turns while scanning and while cleaning.
 */
public class CleanShortVideoView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    private float angle;

    public CleanShortVideoView(Context context) {
        this(context, null);
    }

    public CleanShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public interface OnAnimCompleteListener {
        void onAnimComplete();
    }

    public void startScanAnim() {
        start(1500);
    }

    public void startCleanAnim() {
        start(800);
    }

    private void start(long duration) {
        stopAnimForce();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Ends the animation on the view's own thread; callable from a worker. */
    public void stopAnim() {
        post(new Runnable() {
            @Override
            public void run() {
                if (animator != null) {
                    animator.end();
                }
            }
        });
    }

    public void stopAnimForce() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Stops, then reports it on the next frame. */
    public void stopAnimWithCallBack(final OnAnimCompleteListener listener) {
        stopAnimForce();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimComplete();
                }
            }
        });
    }

    public void destroy() {
        stopAnimForce();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 30f);
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, angle, 270f, false, paint);
    }
}
