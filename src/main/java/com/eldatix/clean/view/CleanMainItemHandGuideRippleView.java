/*
 * Draws concentric ring outlines centred in the view. Their radii grow with a progress value while
 * their opacity and stroke width shrink toward the outer edge. onSizeChanged derives the maximum
 * radius, ring spacing and per-step growth, installs the gradient shader and rebuilds the rings,
 * so rings exist only after the first layout. startAnimation runs a repeating ValueAnimator that
 * feeds 1..maxprogress into setProgress, which moves every ring out from its starting radius and
 * requests a redraw. cancelAnimation stops the animator and sets isCancel, which makes onDraw skip
 * every ring until startAnimation clears it.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹View
 */
public class CleanMainItemHandGuideRippleView extends View {
    public final String TAG = CleanMainItemHandGuideRippleView.class.getSimpleName();
    public float centerX;
    public float centerY;

    /**
     * Stays 0 until onSizeChanged fills it, unless a caller sets it first; a value set beforehand
     * is kept across size changes.
     */
    public float mRippleMaxRadius;
    public float mRippleInterval;
    public float mRippleRadiusDecrement;

    public Paint mPaint;
    public final int RIPPLES_SIZE = 2;
    public List<CircleRipple> ripples = new ArrayList<>();
    public ValueAnimator animator;
    public boolean isCancel;
    public float duration = 1000f;
    public long maxprogress = 100;//刻度
    public float initAlpha = 1f;
    /**
     * Subtracted from each ring's radius ratio before fading, so rings keep more opacity and
     * width; the subtraction is skipped when the ratio is smaller than this value.
     */
    public float start_alpha_in_center = 0f;//定义在内部最明亮的点，没有为0  0~1  即0%~100%
    public boolean isAlignChild;
    /**
     * Field initialisers run after the View super constructor, so getContext() is already
     * available here.
     */
    public float initPaintWidth = DensityUtils2.dip2pxf(getContext(), 2);

    public CleanMainItemHandGuideRippleView(Context context) {
        this(context, null);
    }

    public CleanMainItemHandGuideRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanMainItemHandGuideRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initPaint();
    }

    public int[] colors = new int[]{Color.parseColor("#18DD8A"), Color.parseColor("#0BC98D")};

    private void initPaint() {
        mPaint = new Paint();
        // The gradient shader installed in onSizeChanged overrides this colour, while the paint's
        // alpha is still set per ring in drawRipple.
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(initPaintWidth);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example for a 200 px wide view: centerX 100, maximum radius 80 if unset, interval 41,
        // and each progress step adds 0.41 px to a ring.
        centerX = w / 2;
        centerY = h / 2;
        if (mRippleMaxRadius == 0){
            mRippleMaxRadius = w / 2f * 0.8f;
        }
        mRippleInterval = (mRippleMaxRadius / 2) + 1;
        mRippleRadiusDecrement = mRippleInterval / maxprogress;
        // Gradient coordinates are in the translated canvas used by onDraw, so the gradient runs
        // diagonally from the ring centre to (centerY, centerY) and mirrors beyond it.
        LinearGradient linearGradient = new LinearGradient(0, 0, centerY, centerY, colors, null, Shader.TileMode.MIRROR);
        mPaint.setShader(linearGradient);
        initRipple();
    }

    private void initRipple() {
        ripples.clear();
        // The inclusive bound creates RIPPLES_SIZE + 1 rings at 0, 1 and 2 intervals; with
        // interval 41 that gives radii 0, 41 and 82.
        for (int i = 0; i <= RIPPLES_SIZE; i++) {
            CircleRipple ripple = new CircleRipple();
            ripple.radius = (int) mRippleInterval * i;
            ripple.initRadius = (int) mRippleInterval * i;
            ripples.add(ripple);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Rings are drawn around (0, 0) after this translate, so they stay centred whatever the
        // view size.
        canvas.translate(centerX, centerY);
        drawRipple(canvas);
        canvas.restore();
    }

    private void drawRipple(Canvas canvas) {
        for (int i = 0; i < ripples.size(); i++) {
            if (isCancel){
                break;
            }
            CircleRipple ripple = ripples.get(i);
            // Example with maximum 80 and start_alpha_in_center 0.2: radius 40 gives ratio 0.5,
            // shifted to 0.3, so alpha is 178 and width is 0.7 times initPaintWidth. Rings past
            // the maximum get a negative alpha, clamped to 0, so they are invisible.
            float ratio = ripple.radius / mRippleMaxRadius;
            float result = ratio - start_alpha_in_center;
            if (result >= 0){
                ratio = ratio - start_alpha_in_center;
            }
            float value = initAlpha * 255 * (1.0f - ratio);
            int alpha = (int) value;
            mPaint.setStrokeWidth(initPaintWidth * (1.0f - ratio));
            if (alpha < 0) mPaint.setAlpha(0);
            else mPaint.setAlpha(alpha);
            // A ring at radius 0, such as the first ring before any progress, is not drawn.
            if (ripple.radius > 0) {
                canvas.drawCircle(0, 0, ripple.radius, mPaint);
            }
        }
    }

    public void setProgress(int progress) {
        for (CircleRipple ripple : ripples) {
            // Radius is recomputed from initRadius each time rather than accumulated, so when the
            // animator restarts at progress 1 the rings snap back near their start. Example:
            // initRadius 41 at progress 100 with step 0.41 gives 82.
            ripple.radius = (int) (ripple.initRadius + (progress * mRippleRadiusDecrement));
        }
        postInvalidate();
    }


    public void startAnimation() {
        isCancel = false;
        // Cancelling the previous animator keeps two animators from writing ring radii at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(1, (int) maxprogress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                setProgress(progress);
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void cancelAnimation() {
        // With isCancel set, the redraw below draws no rings, so the view appears empty.
        isCancel = true;
        if (animator != null){
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
        postInvalidate();
    }
    /**
     * Behaves as cancelAnimation; a later startAnimation builds a new animator that starts again
     * from progress 1.
     */
    public void puaseAnimation() {
        this.cancelAnimation();
        postInvalidate();
    }

    //设置低端机
    public void setLowQuality(boolean isLowQuality) {
        // Only turns antialiasing off; passing false leaves the current setting in place.
        if (isLowQuality) {
            mPaint.setAntiAlias(false);
        }
    }

    /**
     * Holds one ring's current radius and its radius at progress zero, both in whole pixels.
     */
    public class CircleRipple {
        public int radius;
        public int initRadius;

        @Override
        public String toString() {
            return "CircleRipple{" +
                    "radius=" + radius +
                    ", initRadius=" + initRadius +
                    '}';
        }
    }
}
