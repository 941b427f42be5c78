package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading view that draws an animated indicator drawable, centred, while it is shown.
 */
public class AVLoadingIndicatorView extends View {
    private Drawable indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(Drawable d) {
        if (indicator != null) {
            indicator.setCallback(null);
            stop();
        }
        indicator = d;
        if (d != null) {
            d.setCallback(this);
            layoutIndicator();
            if (getVisibility() == VISIBLE) {
                start();
            }
        }
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        start();
    }

    public void hide() {
        stop();
        setVisibility(GONE);
    }

    private void start() {
        if (indicator instanceof Animatable) {
            ((Animatable) indicator).start();
        }
    }

    private void stop() {
        if (indicator instanceof Animatable) {
            ((Animatable) indicator).stop();
        }
    }

    private void layoutIndicator() {
        if (indicator == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(w, h);
        int left = getPaddingLeft() + (w - size) / 2;
        int top = getPaddingTop() + (h - size) / 2;
        indicator.setBounds(left, top, left + size, top + size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutIndicator();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
