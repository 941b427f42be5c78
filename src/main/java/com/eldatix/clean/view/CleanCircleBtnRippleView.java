/*
 * Draws one expanding, fading circle centred on the layout's first child, or on the layout itself
 * when it has no child, as a ripple around a round button. startAnimation drives an endless
 * ValueAnimator. Each update grows the radius by half a dip and asks for a redraw. onDraw fades
 * the circle as it nears the maximum radius and snaps it back to the initial radius once it is
 * fully transparent. cancelAnimation stops the growth.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.eldatix.toutiao.R;

import app.util.DensityUtils2;

/**
 * 圆形按钮水波纹动画
 */
public class CleanCircleBtnRippleView extends FrameLayout {


    public final String TAG = CleanCircleBtnRippleView.class.getSimpleName();


    public Paint mPaint;

    public int color;


    public float mRippleMaxRadius;

    public float mInitRadius;
    public float mRippleRadiusDecrement;
    public boolean isAlignChild;
    public final int RIPPLES_SIZE = 1;
    public CircleRipple ripple = new CircleRipple();


    public float duration = 1000;
    public float centerX;
    public float centerY;
    public long maxprogress = 100;
    public float initAlpha = 0.3f;
    public ValueAnimator animator;
    public float start_alpha_in_center = 0.0f;

    public CleanCircleBtnRippleView(Context context) {
        super(context);
        init(null, 0);
    }

    public CleanCircleBtnRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CleanCircleBtnRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Attributes are read by index in the styleable array: 0 is the colour (white by default),
        // 1 the starting alpha fraction, 2 the initial radius and 4 the maximum radius. A zero
        // maximum is filled in later by onSizeChanged.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CleanCircleBtnRippleView);
        color = array.getColor(0, getResources().getColor(R.color.white));
        mRippleMaxRadius = array.getDimension(4, 0);
        initAlpha = array.getFloat(1, 0.3f);
        mInitRadius = array.getDimension(2, 0);
        array.recycle();
        // FrameLayout skips onDraw by default; this makes the ripple draw.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Without an attribute, the maximum radius is 80% of half the width, so a 200 px wide view
        // gets 80 px.
        if (mRippleMaxRadius == 0) {
            mRippleMaxRadius = w / 2.0f * 0.8f;// *这是色圈外边界半径
        }
        mRippleRadiusDecrement = DensityUtils2.dip2px(getContext(), 0.5f);
        // Each size change restarts the ripple at the initial radius.
        initRipple();
    }

    private void initRipple() {
        ripple = new CircleRipple();
        ripple.radius = (int) mInitRadius;
        ripple.initRadius = (int) mInitRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        View childView = getChildAt(0);
        if (childView != null) {
            final int halfChildWidth = childView.getWidth() / 2;
            final int halfChildHeight = childView.getHeight() / 2;
            final int childTopMargin = childView.getTop();
            final int childLeftMargin = childView.getLeft();
            // Following the child's current bounds keeps the ripple centred on it even when the
            // child is not centred in the layout.
            centerX = childLeftMargin + halfChildWidth;
            centerY = childTopMargin + halfChildHeight;
        } else {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
        }
        canvas.translate(centerX, centerY);
        drawRipple(canvas);
        canvas.restore();
    }

    private void drawRipple(Canvas canvas) {
        // Example: with initial radius 20, maximum 100 and current radius 60, the ratio is 0.5. At
        // alpha fraction 0.3 the alpha is (int)(255 × 0.3 × 0.5) = 38. Past the maximum the ratio
        // exceeds 1 and the alpha turns negative, which is drawn as 0.
        final float ratio = (ripple.radius - mInitRadius) / (mRippleMaxRadius - mInitRadius);
        int alpha = (int) (255 * initAlpha * (1 - ratio));
        if (alpha < 0) {
            mPaint.setAlpha(0);
        } else {
            mPaint.setAlpha(alpha);
        }
        canvas.drawCircle(0, 0, ripple.radius, mPaint);
        // Once the circle is invisible, the next frame starts again from the initial radius, so
        // the ripple loops for as long as updates arrive.
        if (alpha <= 0) {
            ripple.radius = ripple.initRadius;
        }
    }

    public void setLowQuality(boolean useLowQuality) {
        // Only switches anti-aliasing off; passing false leaves the current setting unchanged.
        if (useLowQuality) {
            mPaint.setAntiAlias(false);
        }
    }

    public class CircleRipple {
        public int radius;
        public int initRadius;

        @Override
        public String toString() {
            return "CircleRipple{" + "radius=" + radius + ", initRadius=" + initRadius + '}';
        }
    }

    public void setProgress(int progress) {
        // The progress value is ignored and each update adds a fixed step, so the growth speed
        // follows the rate of updates rather than the 1000 ms duration.
        ripple.radius = (int) (ripple.radius + mRippleRadiusDecrement);
        postInvalidate();
    }

    public void startAnimation() {
        // The 1..maxprogress range and the duration only produce a stream of updates; RESTART with
        // an infinite repeat count keeps them coming.
        animator = ValueAnimator.ofInt(1, (int) maxprogress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = ((int) animation.getAnimatedValue());
                setProgress(progress);
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }


    /**
     * 取消动画
     */
    public void cancelAnimation() {
        if (animator != null) {
            // Cancelling stops the updates and leaves the circle at its last radius;
            // startAnimation builds a new animator each time it is called.
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
    }
}
