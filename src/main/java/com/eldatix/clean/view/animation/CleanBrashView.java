package com.eldatix.clean.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The junk clean animation: a brush sweeps across while the junk size counts down to zero, then
 * the listener is told. The animation is CleanView's; only the drawing differs.
 */
public class CleanBrashView extends CleanView {

    public CleanBrashView(Context context) {
        super(context);
    }

    public CleanBrashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation(long duration) {
        startAnimation(duration, 0);
    }

    public void pauseLikeAnimtion() {
        pauseAnimation();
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
