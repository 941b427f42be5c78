/*
 * Draws one stroked arc with round caps, shaded by a sweep gradient that fades into solid white.
 * onMeasure fixes the centre and the arc bounds, and builds the gradient on the first measure
 * only. sweep rebuilds the arc path, and onDraw rotates the gradient and strokes the path. sweep
 * needs a prior measure to get non-empty bounds, and onDraw needs the gradient that onMeasure
 * creates.
 */
package com.eldatix.clean.netaccelerate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.toutiao.R;

public class WifiSpeedProgressView extends View {
    public final RectF arcBounds = new RectF();
    public final Path arcPath = new Path();
    public final int strokeWidth;
    public final int[] gradientColors;
    public final Matrix shaderMatrix;
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true);
            setStyle(Paint.Style.STROKE);
            setAntiAlias(true);
        }
    };
    public SweepGradient sweepGradient;
    public float centerX;
    public float centerY;

    public WifiSpeedProgressView(Context context) {
        this(context, null);
    }

    public WifiSpeedProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiSpeedProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setColor(Color.WHITE);
        strokeWidth = DensityUtils.dp2px(context, 5);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // With null positions these four colours are spaced evenly, at 0, 1/3, 2/3 and 1 of the
        // full turn.
        gradientColors = new int[]{
                getResources().getColor(R.color.alpha_05_white),
                getResources().getColor(R.color.alpha_45_white),
                Color.WHITE,
                Color.WHITE,
        };
        shaderMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating by 130° moves the gradient start to just before the arc start at 150°, so the
        // start of the arc stays faint. The first colour lands at 130°, the second at 250°, and
        // solid white runs from 10° on.
        shaderMatrix.setRotate(130, centerX, centerY);
        sweepGradient.setLocalMatrix(shaderMatrix);
        arcPaint.setShader(sweepGradient);
        canvas.drawPath(arcPath, arcPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The gradient is built once, so its centre stays at the first measured centre, while the
        // matrix in onDraw uses the current centre.
        if (sweepGradient == null) {
            sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        }
        // The bounds are inset by the stroke width so the stroke, which extends half its width on
        // each side of the path, stays inside the view. Example: a 200 px width with a 15 px
        // stroke gives 15 to 185.
        arcBounds.set(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
    }

    public void sweep(float sweep) {
        // Angles are in degrees, clockwise from 3 o'clock. The path is reset, so each call
        // draws a single arc from 150°. Example: a sweep of 240 ends at 390, that is 30°.
        arcPath.reset();
        arcPath.addArc(arcBounds, 150, sweep);

        // Because it uses postInvalidate, sweep can be called off the UI thread.
        postInvalidate();
    }


}
