// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart view that the bars are drawn in (the view less the axis label margins). */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }
}
