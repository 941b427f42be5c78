/*
 * Draws a translucent white arc with a white chord across its ends, animated from a background
 * thread. start launches a loop that changes angle and startAngle about every 5 ms and requests a
 * redraw with postInvalidate, since it runs off the UI thread. onDraw reads those same fields.
 * detory sets the flag that ends the loop. onSizeChanged supplies the width, and the arc is drawn
 * in a square of that width.
 */
package com.eldatix.clean.view.qqscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class QQScaningProgressView extends View {

    public final String TAG = QQScaningProgressView.class.getName();
    public Paint mPaint,mPaintLine;
    public int w = 0;
    public int centerX = 0;
    public int angle = 0;
    public float startAngle = 270;
    /**
     * Volatile so the loop thread sees the value written by detory or start on another thread.
     */
    public volatile boolean isFinish;


    public QQScaningProgressView(Context context) {
        this(context, null);
    }

    public QQScaningProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QQScaningProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setAlpha(100);

        mPaintLine = new Paint();
        mPaintLine.setColor(Color.WHITE);
        mPaintLine.setStrokeWidth(2);
        mPaintLine.setStyle(Paint.Style.STROKE);
    }

    public void detory(){
        isFinish = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(new RectF(0,0,w,w), startAngle,angle,false,mPaint);
        /**
         * 一个圆圈变成一条线
         */
        canvas.save();
        canvas.translate(centerX,centerX);
        // The canvas origin is now the centre, and the chord spans half the sweep on each side of
        // straight up. Example: with width 200 and angle 120, centerX is 100, y0 is 50 and x1 is
        // 86, so the line runs from (-86,-50) to (86,-50).
        double cos = Math.cos(Math.toRadians(angle/2));
        int y0 = (int)(centerX * cos);
        int x1 = (int)(centerX * Math.sin(Math.toRadians(angle/2)));
        canvas.drawLine(-x1,-y0,x1,-y0,mPaintLine);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        centerX = w / 2;
    }

    public void start() {
        isFinish = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isFinish){
                    // Each step widens the sweep by 2 degrees and moves the start back 1 degree,
                    // so both ends move. After 181 steps angle reaches 362, and both values reset.
                    angle = angle + 2;
                    startAngle = startAngle - 1;
                    if (angle > 360) {
                        angle = 0;
                        startAngle = 270;
                    }
                    postInvalidate();

                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
