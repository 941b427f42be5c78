package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The storage tab's ring: the share of storage in use (0..100), drawn as an arc; after a clean it
 * moves to the new share.
 */
public class StoragePercentView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;
    private ValueAnimator animator;

    public StoragePercentView(Context context) {
        this(context, null);
    }

    public StoragePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(0x33FFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        cancelAnimation();
        this.percent = percent;
        invalidate();
    }

    /** Moves the ring from its share to the new one. */
    public void startPercentAmin(int newPercent) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(percent, newPercent);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(6f, Math.min(getWidth(), getHeight()) / 16f);
        backPaint.setStrokeWidth(stroke);
        paint.setStrokeWidth(stroke);
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        canvas.drawArc(rect, -90, 360 * Math.max(0, Math.min(percent, 100)) / 100f, false, paint);
    }
}
