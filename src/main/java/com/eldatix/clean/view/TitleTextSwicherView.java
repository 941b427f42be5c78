/*
 * Switches a header between two stacked children, a title row at child 0 and a junk-size row at
 * child 1, by cross-fading and sliding them vertically. Callers push text with setViewText, which
 * keeps the newest and the previous string, then call toFirstView or toSecondView to animate
 * towards one child. Each transition first cancels the shared animator-set fields so a new switch
 * does not fight one still running. viewIndex records the target child and is also read once after
 * the first layout to make only that child opaque. Both children, with the expected TextView ids
 * inside, must exist before any setter or transition runs.
 */
package com.eldatix.clean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import app.util.LogUtil2;

/**
 * 主页的送面，有两个TextView实现翻转滚动的floatView
 */
public class TitleTextSwicherView extends FrameLayout {
    /**
     * The four sets are kept in fields so cancelAllAnimator can stop them: sets 3 and 4 are built
     * by toFirstView, sets 1 and 2 by toSecondView.
     */
    public AnimatorSet animatorSet2;
    public AnimatorSet animatorSet1;
    public AnimatorSet animatorSet3;
    public AnimatorSet animatorSet4;
    /**
     * mText holds the latest string passed to setViewText and mText2 the one before it; both start
     * null.
     */
    public SpannableString mText;
    public SpannableString mText2;
    /**
     * Index of the child being switched to, 0 or 1; it is written when a transition starts, not
     * when it ends, and is volatile so other threads read the latest write.
     */
    public volatile int viewIndex = 0;

    public TitleTextSwicherView(Context context) {
        super(context);
        init(null, 0);
    }

    public TitleTextSwicherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TitleTextSwicherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private SpannableString getViewText() {
        return mText;
    }

    private SpannableString getViewText2() {
        return mText2;
    }

    /**
     * Registers a one-shot listener: after the first global layout it makes the child at viewIndex
     * opaque and every other child transparent, then unregisters itself so later layouts do not
     * reset alphas the animations have set.
     */
    private void init(AttributeSet attrs, int defStyle) {
        invalidateTextPaintAndMeasurements();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int count = getChildCount();
                Log.d("TitleTextSwicherView", "onGlobalLayout count = " + count);
                for (int i = 0; i < count; i++) {
                    Log.d("TitleTextSwicherView", "childView");
                    View v = getChildAt(i);
                    Log.d("TitleTextSwicherView", "view getwidth = " + v.getWidth());
                    if (i != viewIndex) {
                        v.setAlpha(0.0f);
                    } else {
                        v.setAlpha(1.0f);
                    }
                    postInvalidate();
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void invalidateTextPaintAndMeasurements() {
    }

    private void setWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        this.setLayoutParams(params);
    }

    /**
     * Null sets are skipped because each set is only created the first time its transition runs.
     */
    public void cancelAllAnimator() {
        if (animatorSet1 != null) {
            animatorSet1.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (animatorSet3 != null) {
            animatorSet3.cancel();
        }
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
    }

    /**
     * Returns the target of the latest transition, which may still be animating in.
     */
    public int getCurrnetViewIndex() {
        return viewIndex;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("TitleTextSwicherView", "onSizeChanged");
    }

    /**
     * Child 0 must exist; otherwise getChildAt returns null and the lookup throws.
     */
    public void setFirstViewText(SpannableString str) {
        LogUtil2.info(LogUtil2.isDebug,"devuser","CleanMainFragmentScrollView---changeTitle setFirstViewText= "+str);
        View title = getChildAt(0);
        TextView titleTv = (TextView) title.findViewById(R.id.tv_main_title);
        titleTv.setText(str);
    }

    public void setFirstVisibility(boolean visibility){
        View title = getChildAt(0);
        TextView titleTv = (TextView) title.findViewById(R.id.tv_main_title);
        // GONE also removes the text from layout, unlike INVISIBLE.
        titleTv.setVisibility(visibility?VISIBLE:GONE);
    }

    public void setJunkSizeText(SpannableString str) {
        LogUtil2.info(LogUtil2.isDebug,"devuser","CleanMainFragmentScrollView---changeTitle setJunkSizeText = "+str);
        // Child 1 must exist for the same reason as child 0 above.
        View junksize = getChildAt(1);
        TextView junksizeTv = (TextView) junksize.findViewById(R.id.tv_main_junkSize);
        junksizeTv.setText(str);
    }

    public void setJunkVisibility(boolean visibility){
        View junksize = getChildAt(1);
        TextView junksizeTv = (TextView) junksize.findViewById(R.id.tv_main_junkSize);
        junksizeTv.setVisibility(visibility?VISIBLE:GONE);
    }

    /**
     * After calls with A then B, mText is B and mText2 is A; nothing changes on screen until a
     * transition runs.
     */
    public void setViewText(SpannableString text) {
        mText2 = mText;
        mText = text;
        LogUtil2.info(LogUtil2.isDebug,"devuser","CleanMainFragmentScrollView---changeTitle----setViewText = "+mText2+" -- "+mText);

    }

    /**
     * Animates back to the title: the title shows the newest text while the junk row, briefly made
     * visible with the previous text, fades out and drops.
     */
    public void toFirstView() {
        setJunkVisibility(true);
        setFirstViewText(getViewText());
        setJunkSizeText(getViewText2());
        final View titleText = getChildAt(0);
        final View junkText  = getChildAt(1);
        cancelAllAnimator();
        junkText.setTranslationY(0);
        junkText.setAlpha(1f);
        // Parks the title a full height above and transparent so it is not seen at rest before its
        // delayed set starts.
        titleText.setTranslationY(-titleText.getHeight());
        titleText.setAlpha(0f);
        {//first animation
            animatorSet3 = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(junkText, "alpha", 1, 0);
            animator1.setDuration(165);
            animator1.setInterpolator(new LinearInterpolator());
            // With a 60 px row the junk slides 0 to 30 over 231 ms while its alpha reaches 0 at
            // 165 ms; the title set below waits 66 ms and runs 165 ms, so both end at 231 ms.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(junkText, "translationY", 0, junkText.getHeight()/2);
            animator2.setDuration(231);
            animator2.setInterpolator(new LinearInterpolator());
            viewIndex = 0;
            animatorSet3.play(animator1).with(animator2);
            animatorSet3.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // AnimatorSet calls onAnimationEnd after a cancel too, so even an interrupted
                    // fade-out hides the junk text.
                    setJunkVisibility(false);
                }
            });
            animatorSet3.start();
        }
        {
            animatorSet4 = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(titleText, "alpha", 0, 1);
            animator1.setDuration(165);
            animator1.setInterpolator(new LinearInterpolator());
            // Starts from half the height above, not the full height it was parked at, so the
            // visible slide is short.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleText, "translationY", -titleText.getHeight()/2, 0);
            animator2.setDuration(165);
            animator2.setInterpolator(new LinearInterpolator());
            // The 66 ms delay makes the title fade in while the junk row is already fading out.
            animatorSet4.play(animator1).with(animator2).after(66);
            animatorSet4.start();
        }
    }

    /**
     * Mirror of toFirstView: the title, now carrying the previous text, fades out upward while the
     * junk row, carrying the newest text, fades in from below.
     */
    public void toSecondView() {
        cancelAllAnimator();
        setJunkVisibility(true);
        setFirstViewText(getViewText2());
        setJunkSizeText(getViewText());
        final View titleText = getChildAt(0);
        final View junkText  = getChildAt(1);
        cancelAllAnimator();
        titleText.setTranslationY(0);
        titleText.setAlpha(1f);
        // Junk row waits a full height below and transparent until its delayed set starts.
        junkText.setTranslationY(junkText.getHeight());
        junkText.setAlpha(0f);
        {//first animation
            animatorSet1 = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(titleText, "alpha", 1, 0);
            animator1.setDuration(165);
            animator1.setInterpolator(new LinearInterpolator());
            // Title rises by half the junk row's height; with 60 px rows it moves 0 to -30 over
            // 231 ms.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleText, "translationY", 0, -junkText.getHeight()/2);
            animator2.setDuration(231);
            animator2.setInterpolator(new LinearInterpolator());
            viewIndex = 1;
            animatorSet1.play(animator1).with(animator2);
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animatorSet1.start();
        }
        {
            animatorSet2 = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(junkText, "alpha", 0, 1);
            animator1.setDuration(165);
            animator1.setInterpolator(new LinearInterpolator());
            // Enters from half the title's height below; no end listener hides the title TextView
            // here, so it stays VISIBLE at alpha 0.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(junkText, "translationY", titleText.getHeight()/2,0);
            animator2.setDuration(165);
            animator2.setInterpolator(new LinearInterpolator());
            animatorSet2.play(animator1).with(animator2).after(66);
            animatorSet2.start();
        }


    }



}
