package com.eldatix.clean.lockScreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Gauge of the lock screens: a circle filled with two sine waves in two colours up to value % of
 * its height; the waves move while the animator runs.
 */
public class CleanDoubleWaveViewNew extends View {
    private final Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path clip = new Path();
    private ValueAnimator animator;
    private float phase;
    private int value = 50;
    private int mDefaultSize = 200;

    public CleanDoubleWaveViewNew(Context context) {
        this(context, null);
    }

    public CleanDoubleWaveViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint1.setColor(0x8032BD7B);
        paint2.setColor(0xFF32BD7B);
    }

    public void setWaveColor1(int color) {
        paint1.setColor(color);
        invalidate();
    }

    public void setWaveColor2(int color) {
        paint2.setColor(color);
        invalidate();
    }

    /** Height of the water, 0 to 100. */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setmDefaultSize(int size) {
        mDefaultSize = size;
        requestLayout();
    }

    public void startWaveAnimator() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopWaveAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWaveAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        float level = h * (100 - value) / 100f;
        drawWave(canvas, paint1, w, h, level, phase + (float) Math.PI / 2);
        drawWave(canvas, paint2, w, h, level, phase);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, Paint paint, int w, int h, float level, float shift) {
        float amplitude = h / 20f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + shift));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
