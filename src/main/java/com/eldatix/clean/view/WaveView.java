package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two sine waves, one behind the other, filling the view (a square or a circle) below the water
 * level; shiftRatio moves them sideways (WaveHelper animates it).
 */
public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float shiftRatio;
    private float waterLevelRatio = 0.5f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        setWaveColor(0x2000FF00, 0x4000FF00);
    }

    public void setWaveColor(int behindColor, int frontColor) {
        behindPaint.setColor(behindColor);
        frontPaint.setColor(frontColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveShiftRatio(float shiftRatio) {
        this.shiftRatio = shiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (shapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawWave(canvas, behindPaint, w, h, shiftRatio + 0.25f);
        drawWave(canvas, frontPaint, w, h, shiftRatio);
        if (borderPaint.getStrokeWidth() > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, borderPaint);
            } else {
                canvas.drawRect(0, 0, w, h, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * 0.05f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * ((double) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
