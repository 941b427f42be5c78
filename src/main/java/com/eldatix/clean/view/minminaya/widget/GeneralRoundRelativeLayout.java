package com.eldatix.clean.view.minminaya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose content is clipped to rounded corners.
 */
public class GeneralRoundRelativeLayout extends RelativeLayout {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public GeneralRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
