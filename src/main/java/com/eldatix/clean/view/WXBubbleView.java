package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Bubbles rising over the scan header while cleaning. stopAnim lets the bubbles on screen rise out,
 * stopAnimForce stops at once.
 */
public class WXBubbleView extends View {
    private static final int BUBBLES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] xs = new float[BUBBLES];
    private final float[] offsets = new float[BUBBLES];
    private final float[] radii = new float[BUBBLES];
    private ValueAnimator animator;
    private float progress;
    private boolean stopping;

    public WXBubbleView(Context context) {
        this(context, null);
    }

    public WXBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FFFFFF);
        Random random = new Random();
        for (int i = 0; i < BUBBLES; i++) {
            xs[i] = random.nextFloat();
            offsets[i] = random.nextFloat();
            radii[i] = 4 + random.nextInt(10);
        }
    }

    public void startCleanAnim() {
        stopAnimForce();
        stopping = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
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

    /** The bubbles finish this round and none follow. */
    public void stopAnim() {
        if (animator != null) {
            stopping = true;
            animator.setRepeatCount((int) (animator.getCurrentPlayTime() / animator.getDuration()));
        }
    }

    public void stopAnimForce() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null && !stopping) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < BUBBLES; i++) {
            if (stopping && progress + offsets[i] >= 1f) {
                continue;
            }
            float p = (progress + offsets[i]) % 1f;
            canvas.drawCircle(xs[i] * w, h - p * h, radii[i], paint);
        }
    }
}
