/*
 * Draws a ring-shaped progress indicator: a full background circle with an arc in a second colour
 * drawn over it, sized to fit the view. onSizeChanged computes the centre, radius and arc bounds
 * that onDraw reuses, and each setter stores a new colour or progress value and requests a redraw.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.toutiao.R;

/**
 * 圆形进度
 *
 */

public class RoundProgress extends View {
    public float mRoundWidth;
    public Paint mPaint;
    public float mPerSize;
    public int mCenterY;
    public int mCenterX;
    public int mRoundColor;
    public int mTextColor;
    public float mTextSize;
    /**
     * The value is used unclamped: 100 or more draws a full ring, and a negative value sweeps
     * clockwise instead.
     */
    public int mProgerss = 0;
    public RectF mRectF;
    public float mRadius;

    public int mBgColor;
    public static final int DEFAULT_BG_COLOR = 0xff888888;
    public static final int DEFAULT_ROUND_COLOR = 0xffff0000;
    public static final int DEFAULT_TEXT_COLOR = 0xff000000;
    public static final float DEFAULT_TEXT_SIZE = 16;
    public static final float DEFAULT_ROUND_WIDTH = 10;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundProgress(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        //obtainStyledAttributes 返回用户想要的资源
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundProgress);
        // The indices 0, 1 and 2 are positions in the RoundProgress styleable array, so they
        // follow the order in which its attributes are declared. A missing attribute falls back to
        // the default, and the width default is read as pixels.
        mBgColor = typedArray.getColor(0, DEFAULT_BG_COLOR);
        mRoundColor = typedArray.getColor(1, DEFAULT_ROUND_COLOR);
        mRoundWidth = typedArray.getDimension(2, DEFAULT_ROUND_WIDTH);
        typedArray.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        //Paint.Style.STROKE "描边" FILL "填充" FILL_AND_STROKE "填充加描边"
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    //绘制
    @Override
    public void onDraw(Canvas canvas) {
        // One paint is shared, so the colour and width must be set before the circle is drawn and
        // the colour switched again before the arc.
        mPaint.setColor(mBgColor);
        mPaint.setStrokeWidth(mRoundWidth);

        //画圆
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);


        // A start of -90 degrees puts the arc's beginning at the top; for example, progress 25
        // gives a sweep of -90, a quarter ring.
        mPaint.setColor(mRoundColor);
        // 进度 0-100 映射到 0-360 度，逆时针绘制
        canvas.drawArc(mRectF, -90, -(float) (mProgerss * 3.6), false, mPaint);
    }

    //宽高发生了无论什么改变
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2;
        mCenterY = h / 2;
        // Half the stroke is subtracted so the stroke stays inside the view. For a 200 by 100 view
        // with width 10, the centre is (100, 50), the radius is 45, and the arc box spans 55 to
        // 145 across and 5 to 95 down.
        mRadius = Math.min(mCenterX, mCenterY) - mRoundWidth / 2;
        mRectF = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
    }

    //更新背景颜色
    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        // postInvalidate lets these setters be called from a thread other than the UI thread.
        postInvalidate();
    }

    //更新扇形颜色
    public void setPerColor(int perColor) {
        mRoundColor = perColor;
        postInvalidate();
    }

    //更新扫描进度
    public void setProgerss(int progerss) {
        mProgerss = progerss;
        postInvalidate();
    }
}
