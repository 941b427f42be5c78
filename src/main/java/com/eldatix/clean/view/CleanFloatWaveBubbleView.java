package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small bubbles rising around the floating ball; the higher the percentage, the more bubbles.
 */
public class CleanFloatWaveBubbleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int percent;
    private float offset;

    public CleanFloatWaveBubbleView(Context context) {
        this(context, null);
    }

    public CleanFloatWaveBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99FFFFFF);
    }

    public void startAnimation() {
        running = true;
        invalidate();
    }

    public void stopAnimation() {
        running = false;
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (!running || w == 0 || h == 0) {
            return;
        }
        int count = 2 + percent / 20;
        float r = Math.min(w, h) / 20f + 1;
        for (int i = 0; i < count; i++) {
            float y = h - ((offset + i * h / (float) count) % h);
            canvas.drawCircle(w * (i + 1) / (count + 1f), y, r, paint);
        }
        offset += 2;
        postInvalidateDelayed(40);
    }
}
