package com.eldatix.clean.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cleaning animation of the cleaning screen: bubbles rise around a circle while the junk
 * size counts down, then the trophy text shows and the listener is told.
 */
public class CleanView extends View {

    public interface OnCleanAnimationListener {
        void onFinish();
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCleanAnimationListener listener;
    private ValueAnimator animator;
    protected float progress;
    protected long junkSize;
    private String junkContent = "";
    private String trophyContent = "";
    private int style = 1;
    private int cleanType;
    private float rate = 1f;
    private int bubbleNum = 20;
    private boolean finished;

    public CleanView(Context context) {
        super(context);
    }

    public CleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        progress = 0;
        finished = false;
    }

    public void setStyle(int style) { this.style = style; }
    public void setCleanType(int cleanType) { this.cleanType = cleanType; }
    public void setJunkSize(long junkSize) { this.junkSize = junkSize; }
    public void setJunkContent(String junkContent) { this.junkContent = junkContent; }
    public void setTrophyContent(String trophyContent) { this.trophyContent = trophyContent; }
    public void setRate(float rate) { this.rate = rate; }
    public void setBubbleNum(int bubbleNum) { this.bubbleNum = bubbleNum; }

    public void setOnCleanAnimationListener(OnCleanAnimationListener listener) {
        this.listener = listener;
    }

    /** Runs the animation for duration ms after delay ms. */
    public void startAnimation(long duration, long delay) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finished = true;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style == 2 ? Color.rgb(18, 206, 208) : Color.rgb(43, 196, 107));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < bubbleNum; i++) {
            float a = (float) (i * 2 * Math.PI / Math.max(1, bubbleNum));
            float d = r + (1 - ((progress * rate + i / (float) Math.max(1, bubbleNum)) % 1f)) * r;
            canvas.drawCircle(cx + (float) Math.cos(a) * d, cy + (float) Math.sin(a) * d, 4, paint);
        }
        paint.setTextSize(r / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = finished ? trophyContent : junkContent;
        canvas.drawText(text == null ? "" : text, cx, cy, paint);
    }
}
