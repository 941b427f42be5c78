package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame holding the ad of the lantern finish style, with a ring of lantern lights running
 * around it. The padding style sets how far inside the frame the ring runs.
 */
public class LanternAnimView extends FrameLayout {
    private static final int LIGHTS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private ValueAnimator animator;
    private int phase;
    private int paddingStyle;
    private String adCode;

    public LanternAnimView(Context context) {
        this(context, null);
    }

    public LanternAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setStyleForPadding(int style) {
        paddingStyle = style;
        invalidate();
    }

    public void startAnim() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 1);
            animator.setDuration(300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(android.animation.Animator animation) {
                    phase = (phase + 1) % 2;
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Stops the lights and blanks the ring. */
    public void clear() {
        stopAnim();
        phase = -1;
        invalidate();
    }

    public void detroy() {
        stopAnim();
        animator = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (phase < 0) {
            return;
        }
        float inset = (paddingStyle + 1) * 4 * getResources().getDisplayMetrics().density;
        frame.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float r = 3 * getResources().getDisplayMetrics().density;
        float perimeter = 2 * (frame.width() + frame.height());
        for (int i = 0; i < LIGHTS; i++) {
            paint.setColor(i % 2 == phase ? 0xFFFFD54F : 0xFFFF5252);
            float d = perimeter * i / LIGHTS;
            float x;
            float y;
            if (d < frame.width()) {
                x = frame.left + d;
                y = frame.top;
            } else if (d < frame.width() + frame.height()) {
                x = frame.right;
                y = frame.top + d - frame.width();
            } else if (d < 2 * frame.width() + frame.height()) {
                x = frame.right - (d - frame.width() - frame.height());
                y = frame.bottom;
            } else {
                x = frame.left;
                y = frame.bottom - (d - 2 * frame.width() - frame.height());
            }
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
