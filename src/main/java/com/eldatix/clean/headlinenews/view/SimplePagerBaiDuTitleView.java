package com.eldatix.clean.headlinenews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;

/**
 * A news channel tab title: normal colour, selected colour, and an optional red point at its top
 * right (the video tab, once a day).
 */
public class SimplePagerBaiDuTitleView extends TextView implements IPagerTitleView {
    public int normalColor;
    public int selectedColor;
    public boolean showRedPoint;
    public final Paint redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimplePagerBaiDuTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        redPointPaint.setColor(Color.RED);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        invalidate();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRedPoint) {
            float radius = getResources().getDisplayMetrics().density * 3;
            canvas.drawCircle(getWidth() - getPaddingRight() / 2f, getPaddingTop() + radius * 3, radius, redPointPaint);
        }
    }
}
