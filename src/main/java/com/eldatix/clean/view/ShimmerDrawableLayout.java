/*
 * Sweeps a 50 dp shimmer image across the layout as a highlight effect. startAnimDelay waits for
 * layout through a one-shot pre-draw listener while the width is zero. It then adds the image
 * child and starts a linear translate animation. isStarted turns later start calls into no-ops,
 * and cancelAnimation stops the animation and drops any pending listener.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldatix.toutiao.R;

import app.util.DensityUtils2;

/** 
 * Shimmer闪光效果
 */
public class ShimmerDrawableLayout extends FrameLayout {
    public TranslateAnimation animation;
    public boolean isStarted;
    public ViewTreeObserver.OnPreDrawListener startAnimationPreDrawListener;
    public ShimmerDrawableLayout(Context context) {
        this(context, null);
    }

    public ShimmerDrawableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerDrawableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
        getViewTreeObserver().removeOnPreDrawListener(startAnimationPreDrawListener);
    }

    public void startAnim() {
        startAnimDelay(0);
    }

    public void startAnimDelay(final long delay) {
        if (isStarted) {
            return;
        }
        if ((getContext() == null)) {
            return;
        }
        if (getWidth() == 0) {
            // Removing the earlier listener before adding a new one prevents several from piling
            // up if this is called repeatedly before the first layout.
            getViewTreeObserver().removeOnPreDrawListener(startAnimationPreDrawListener);
            startAnimationPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so it fires once, then retries now that a width
                    // is known.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimDelay(delay);
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(startAnimationPreDrawListener);
            return;
        }
        isStarted = true;
        ImageView mShimmerView = new ImageView(getContext());
        int mShimmerWidth = DensityUtils2.dip2px(getContext(), 50);
        mShimmerView.setLayoutParams(new ViewGroup.LayoutParams(mShimmerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        mShimmerView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.d_shimmer));
        addView(mShimmerView);
        // Travel runs from one shimmer width off the left edge to one past the right. For example,
        // a 300 px layout with a 150 px shimmer moves from -150 to 450.
        animation = new TranslateAnimation(-mShimmerWidth, getWidth() + mShimmerWidth, 0, 0);
        animation.setDuration(1000);
        // A repeat count of 3 gives four passes of 1000 ms each. The first pass is offset by
        // delay, and fill-after leaves the image at the final, off-screen position.
        animation.setRepeatCount(3);
        animation.setFillAfter(true);
        animation.setStartOffset(delay);
        animation.setInterpolator(new LinearInterpolator());
        mShimmerView.startAnimation(animation);
    }
}
