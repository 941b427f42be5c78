/*
 * Draws a translucent circle over the layout's children that grows from the centre and fades, over
 * and over. startShimmerAnimation waits for a pre-draw pass while the width is still 0, then
 * prepareShimmer fixes the centre and maximum radius. It then starts a cached AnimatorSet that
 * runs two infinite linear animators side by side: one drives currentRadius and calls invalidate,
 * the other lowers the paint alpha from 76 to 30. dispatchDraw paints the circle after the
 * children only while ready is true. stopShimmerAnimation drops the set, clears ready and posts a
 * redraw.
 */
package com.eldatix.clean.supercharge.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.eldatix.toutiao.R;

public class SuperChargeShimmerLayout extends RelativeLayout {

    /**
     * Circle centre, set by prepareShimmer to half the current width and height.
     */
    public int centerX, centerY;

    public int measuredWidth, measuredHeight;

    /**
     * Radius that dispatchDraw uses, written by the radius animator on every frame.
     */
    public int currentRadius = 0;
    public int radiusStep;
    /**
     * Half the larger measured side plus 20 px: a 300x200 view gives 150 + 20 = 170, so the circle
     * runs 20 px past the left and right edges.
     */
    public int maxRadius;
    /**
     * Gates drawing in dispatchDraw. It is set by prepareShimmer and on each repeat, and cleared
     * by stopShimmerAnimation.
     */
    public boolean ready = false;

    /**
     * Milliseconds per cycle for both animators. It is read only when the set is built.
     */
    public int animationDuration;

    public int rippleColor;
    public Paint ripplePaint;

    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public int invalidateDelay = 50;
    /**
     * Null until the first start and again after each stop, so a later start builds new animators
     * with the current duration and maxRadius.
     */
    public AnimatorSet shimmerAnimatorSet;
    public Context context;
    /**
     * Becomes true only once the set has started. It stays false while a start is waiting for a
     * pre-draw pass.
     */
    public boolean animating;
    public final int defaultAnimationDuration;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SuperChargeShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultAnimationDuration = 1000;
        this.context = context;
        // Attributes must be read before initPaint, because the paint takes rippleColor.
        readAttributes(attrs);
        initPaint();
    }

    public SuperChargeShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperChargeShimmerLayout(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {
        final int defaultDuration = 1000;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuperChargeShimmerLayout, 0, 0);
        try {
            // index 1: ripple color, index 0: animation duration
            rippleColor = a.getColor(1, Color.WHITE);
            // Without the attributes, the colour is white and the duration is 1000 ms.
            animationDuration = a.getInteger(0, defaultDuration);
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ViewGroup sets the will-not-draw flag by default, and this clears it so the layout takes
        // a normal draw pass.
        setWillNotDraw(false);
        ripplePaint.setColor(rippleColor);
        // Alpha 128 holds only until the alpha animator writes its first value.
        ripplePaint.setAlpha(128);
    }

    private AnimatorSet getShimmerAnimation() {
        if (shimmerAnimatorSet != null) {
            return shimmerAnimatorSet;
        }

        // Starts from currentRadius, which prepareShimmer has just set to 0.
        ValueAnimator radiusAnimation = ValueAnimator.ofInt(currentRadius, maxRadius);
        radiusAnimation.setDuration(animationDuration);
        radiusAnimation.setRepeatMode(ValueAnimator.RESTART);
        radiusAnimation.setRepeatCount(ValueAnimator.INFINITE);
        radiusAnimation.setInterpolator(new LinearInterpolator());
        radiusAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (Integer) animation.getAnimatedValue();
                // invalidate makes dispatchDraw repaint with the new radius.
                invalidate();
            }
        });
        radiusAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each cycle restarts from the centre.
                currentRadius = 0;
                ready = true;
            }
        });


        // 76 to 30 out of 255 is about 30% down to 12% opacity, so the circle fades as it grows.
        ValueAnimator alphaAnimation = ValueAnimator.ofInt(76, 30);
        alphaAnimation.setDuration(animationDuration);
        alphaAnimation.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ripplePaint.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        alphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                ripplePaint.setAlpha(76);
            }
        });

        shimmerAnimatorSet = new AnimatorSet();
        // Both animators share one duration, so radius and fade stay in step.
        shimmerAnimatorSet.playTogether(radiusAnimation, alphaAnimation);
        shimmerAnimatorSet.setDuration(animationDuration);
        return shimmerAnimatorSet;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the circle sits on top of them.
        super.dispatchDraw(canvas);
        if (!ready) {
            return;
        }
        canvas.save();
        canvas.drawCircle(centerX, centerY, currentRadius, ripplePaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void prepareShimmer() {
        // The centre uses the laid-out size, while maxRadius uses the measured size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        maxRadius = (Math.max(measuredWidth, measuredHeight) / 2) + 20;
        currentRadius = 0;
        ready = true;
        radiusStep = maxRadius / 20;
    }

    public void setRippleColor(int color) {
        // setColor also takes the alpha from the colour. While the animation runs, the alpha
        // animator overwrites it on the next frame.
        ripplePaint.setColor(color);
    }

    public void setShimmerAnimationDuration(int shimmerAnimationDuration) {
        // Takes effect only when the set is next built, that is, after a stop.
        this.animationDuration = shimmerAnimationDuration;
    }

    public void startShimmerAnimation() {
        if (animating) {
            return;
        }
        // A width of 0 means no layout yet, so the start is deferred until the next pre-draw pass.
        if (getWidth() == 0) {
            // Drops any earlier pending listener so only one deferred start is queued.
            if (preDrawListener != null) {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself before retrying so it fires once. Returning true
                    // lets the frame draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startShimmerAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        // prepareShimmer must run first, because getShimmerAnimation reads currentRadius and
        // maxRadius when it builds the animators.
        prepareShimmer();
        getShimmerAnimation().start();
        animating = true;
    }

    public void stopShimmerAnimation() {
        // Also cancels a start still waiting for a pre-draw pass.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (this.shimmerAnimatorSet != null) {
            this.shimmerAnimatorSet.end();
            this.shimmerAnimatorSet.removeAllListeners();
            this.shimmerAnimatorSet.cancel();
        }
        shimmerAnimatorSet = null;
        ready = false;
        // The delayed redraw runs dispatchDraw with ready false, so the last circle disappears.
        postInvalidateDelayed(invalidateDelay);
        animating = false;
    }
}
