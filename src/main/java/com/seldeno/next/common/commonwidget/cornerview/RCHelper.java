package com.seldeno.next.common.commonwidget.cornerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.seldeno.next.common.R;

/**
 * The rounded-corner clip shared by RCImageView and RCRelativeLayout (radius from app:round_corner, 8 dp unless set).
 */
class RCHelper {
    final Path clipPath = new Path();
    private final float radius;

    RCHelper(Context context, AttributeSet attrs) {
        float r = 8 * context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
            r = ta.getDimension(R.styleable.RCAttrs_round_corner, r);
            ta.recycle();
        }
        radius = r;
    }

    void onSizeChanged(int w, int h) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }
}
