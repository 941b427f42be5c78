/*
 * Paints a 22 dp shadow strip at the right edge that fades from transparent to about half opacity
 * of one color, and can also fill the whole view with that color at reduced alpha. setShowColor
 * fills the gradient stops and builds the shader, onLayout rebuilds the shader when the width
 * changes, and onDraw paints the strip only while the shadow is visible.
 */
package com.eldatix.clean.lockScreen.view.cleanswipback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Vertical shadow drawn along the right edge of the view,
 * optionally over a translucent background of the same color.
 */

public class ShadowView extends View {

    public final Paint paint;
    /**
     * Eleven gradient stops, one per tenth of the strip; they are refilled only when setShowColor
     * runs with the shadow on.
     */
    public int[] colors = new int[11];
    public float[] positions = new float[11];
    public int showColor;
    public boolean shadowVisible;
    public final float density;
    /**
     * Width the current shader was built for; it starts at 0, so the first layout always rebuilds
     * the shader.
     */
    public int lastWidth;

    public ShadowView(Context cxt) {
        this(cxt, true, true);
    }


    public ShadowView(Context context, boolean drawShadow, boolean drawBackground) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);

        setShowColor(0xFF000000, drawShadow, drawBackground);
    }

    /**
     * Inverts computeAlphaByte on the same circle of radius 1.25, recovering the strip position
     * from the rounded alpha and clamping it to 0..1: alpha 0 gives 0, and alpha 128 comes out
     * just above 1, which is clamped to 1.
     */
    private float computeShadowFraction(int alpha) {
        double square = 1.25f - (float) alpha / 255;
        square = square * square;
        square = 1.5625f - square;

        if (square <= 0.0) {
            return 0.0F;
        } else if (square >= 1.0) {
            return 1.0f;
        } else {
            double d = Math.sqrt(square);
            return (float) d;
        }
    }

    /**
     * Maps x in 0..1 onto a circular arc, then rounds and clamps it to a byte: x = 0.5 gives (1.25
     * - sqrt(1.3125)) * 255 + 0.5 ≈ 27, and x = 1 gives 0.5 * 255 + 0.5 = 128, so the shadow never
     * passes about half opacity.
     */
    private int computeAlphaByte(float x) {
        double d = 1.25 - Math.sqrt(1.5625f - x * x);
        d = d * 255;
        d += 0.5;
        int alpha = (int) d;
        if (alpha <= 0) {
            alpha = 0;
        } else if (alpha >= 255) {
            alpha = 255;
        }
        return alpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowVisible) {
            canvas.save();
            // Only the rightmost strip is painted; drawPaint fills the clip with the gradient
            // shader.
            canvas.clipRect(getWidth() - 22 * density, 0, getWidth(), getHeight());
            canvas.drawPaint(paint);
            canvas.restore();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Besides the colors, which setShowColor sets, the shader depends only on width, so it is
        // rebuilt here just when the width changes.
        if (getWidth() != lastWidth) {
            lastWidth = getWidth();
            LinearGradient shader = new LinearGradient(lastWidth - 22 * density, 0, lastWidth, 0, colors, positions, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    public void setShadowVisiable(boolean drawShadow, boolean drawBg) {
        setShowColor(showColor, drawShadow, drawBg);
    }

    public void setShowColor(int color, boolean drawShadow, boolean drawBg) {
        // Forces full alpha so the 0x66FFFFFF mask below always yields a background alpha of 0x66.
        showColor = 0xFF000000 | color;
        shadowVisible = drawShadow;
        if (shadowVisible) {
            for (int i = 0; i < colors.length; i++) {
                float shadowFraction = i * 0.1f;
                int alphaByte = computeAlphaByte(shadowFraction);
                int shadowColor = showColor & 0x00FFFFFF | (alphaByte << 24);
                colors[i] = shadowColor;
                float shadowCurvePos = computeShadowFraction(alphaByte);
                positions[i] = shadowCurvePos;
            }
            // Before the first layout lastWidth is 0, so this gradient sits left of the view until
            // onLayout replaces it with one built for the real width.
            paint.setShader(new LinearGradient(lastWidth - 22 * density, 0, lastWidth, 0, colors, positions, Shader.TileMode.CLAMP));
        }
        setBackground(drawBg ? new ColorDrawable(((showColor) & 0x66FFFFFF)) : null);
        invalidate();
    }
}
