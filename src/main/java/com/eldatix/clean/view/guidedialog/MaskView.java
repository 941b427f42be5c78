package com.eldatix.clean.view.guidedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dims everything but the target rectangle (or circle) and places the component views around it
 * according to their LayoutParams.
 */
public class MaskView extends FrameLayout {

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int xOffset;
        public int yOffset;
        public int anchor = Component.ANCHOR_BOTTOM;
        public int fitPosition = Component.FIT_CENTER;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF target = new RectF();
    private int corner;
    private boolean circle;

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(Color.BLACK);
    }

    void setAlphaValue(int alpha) {
        paint.setAlpha(alpha);
    }

    void setCorner(int corner) {
        this.corner = corner;
    }

    void setCircle(boolean circle) {
        this.circle = circle;
    }

    void setTargetRect(Rect rect) {
        target.set(rect);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = (int) (target.centerX() - w / 2f);
            int y = (int) target.bottom;
            if (lp instanceof LayoutParams) {
                LayoutParams p = (LayoutParams) lp;
                if (p.anchor == Component.ANCHOR_TOP) {
                    y = (int) target.top - h;
                } else if (p.anchor == Component.ANCHOR_OVER) {
                    y = (int) target.top;
                }
                x += p.xOffset;
                y += p.yOffset;
            }
            x = Math.max(0, Math.min(x, right - left - w));
            y = Math.max(0, Math.min(y, bottom - top - h));
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!target.isEmpty()) {
            if (circle) {
                path.addCircle(target.centerX(), target.centerY(), Math.max(target.width(), target.height()) / 2f, Path.Direction.CCW);
            } else {
                path.addRoundRect(target, corner, corner, Path.Direction.CCW);
            }
        }
        canvas.drawPath(path, paint);
    }
}
