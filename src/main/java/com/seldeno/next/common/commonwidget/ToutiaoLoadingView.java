package com.seldeno.next.common.commonwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading placeholder: grey text lines with a light band sweeping across them while loading runs.
 */
public class ToutiaoLoadingView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public ToutiaoLoadingView(Context context) {
        this(context, null);
    }

    public ToutiaoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFE5E5E5);
        bandPaint.setColor(0x80FFFFFF);
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float density = getResources().getDisplayMetrics().density;
        float lineHeight = 12 * density;
        float gap = 10 * density;
        float y = getPaddingTop() + gap;
        for (int i = 0; i < 3 && y + lineHeight < getHeight(); i++) {
            float right = i == 2 ? w * 0.6f : w - getPaddingRight() - gap;
            canvas.drawRect(getPaddingLeft() + gap, y, right, y + lineHeight, linePaint);
            y += lineHeight + gap;
        }
        float bandWidth = w / 4f;
        float x = -bandWidth + progress * (w + bandWidth);
        canvas.drawRect(x, 0, x + bandWidth, y, bandPaint);
    }
}
