package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating ball's round gauge: a wave filled up to the memory percentage, moving while the
 * animation is on, with the number in the middle when asked.
 */
public class CleanFloatWaveView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path clip = new Path();
    private boolean showNumber = true;
    private boolean animDoing;
    private int mProgress;
    private float phase;

    public CleanFloatWaveView(Context context) {
        this(context, null);
    }

    public CleanFloatWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(0x59FFFFFF);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void showNumber(boolean show) {
        showNumber = show;
        invalidate();
    }

    public void setAnimDoing(boolean doing) {
        animDoing = doing;
        invalidate();
    }

    public void setmProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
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
        float level = h * (100 - mProgress) / 100f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 2) {
            path.lineTo(x, level + h / 16f * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, wavePaint);
        canvas.restore();
        if (showNumber) {
            canvas.drawText(mProgress + "%", w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        if (animDoing) {
            phase += 0.15f;
            postInvalidateDelayed(40);
        }
    }
}
