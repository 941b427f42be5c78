/*
 * Draws one horizontal bar, a segment wide, that serves as a tab indicator moving across a row of
 * counts equal segments. When the size changes the stroke width is set to the view's height, and
 * the bar is drawn along the vertical middle so it fills that height. Callers place it with setXY
 * as a page index plus a fractional offset.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.toutiao.R;

public class UnderLineView extends View {

    public Paint paint;
    public int cursorColor = 0xff5fd57b;

    public int counts = 3;
    public float posX = 0;

    public UnderLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public UnderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnderLineView(Context context) {
        super(context);
        init();
    }

    private void init(){

        cursorColor = getContext().getResources().getColor(R.color.clean_theme_color);

        paint = new Paint();
        paint.setColor(cursorColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bar is two pixels shorter than a segment; counts must be non-zero or the integer
        // division throws.
        int len = getMeasuredWidth()/counts-2;

        canvas.drawLine(posX, getMeasuredHeight()/2, posX+len, getMeasuredHeight()/2, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setStrokeWidth(getMeasuredHeight());
    }

    /**
     * Does not redraw; the new count applies on the next setXY or draw.
     */
    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setXY(int pos,float posOffset){
        // Width 300 and counts 3 give segments of 100; pos 1 with offset 0.5 puts posX at 150, and
        // onDraw then spans 150 to 248.
        int len = getMeasuredWidth()/counts;
        posX = len*pos+len*posOffset;
        invalidate();
    }

}
