package com.eldatix.clean.lockScreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The charging screen's bubble: a round drop with the battery text (e.g. "80%") in its middle.
 */
public class BubbleViscosity extends View {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String showText = "";

    public BubbleViscosity(Context context) {
        this(context, null);
    }

    public BubbleViscosity(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setColor(0xFF32BD7B);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36 * context.getResources().getDisplayMetrics().density);
    }

    public void setShowText(String text) {
        showText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.min(cx, cy), bubblePaint);
        canvas.drawText(showText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
