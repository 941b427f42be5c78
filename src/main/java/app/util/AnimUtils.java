/*
 * Builds ready-to-use View animations: color, rotation, X/Y translation and alpha animators are
 * returned unstarted, with duration and start delay already set, so callers can start or combine
 * them. blinkAnimation instead starts an older-style alpha animation at once on an ImageView and
 * hides the view when it ends.
 */
package app.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class AnimUtils {
    public AnimUtils(){

    }

    /**
     * ArgbEvaluator treats originId and endId as packed ARGB colors and blends each channel
     * separately, rather than counting through the integers between them; property must name an
     * int setter the animator can find on the view.
     */
    public static ObjectAnimator colorChange(View view, String property, int originId, int endId, int duration, int delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, property, originId, endId);
        objectAnimator.setDuration(duration);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setStartDelay(delay);
        return objectAnimator;
    }

    //旋转动画
    public static ObjectAnimator rotation(View view, long duration, long delay, float... value) {
        // value holds keyframes in degrees; with a single value the animator reads the current
        // rotation from the view and animates from there.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", value);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        // The identity interpolator gives constant angular speed, the same as LinearInterpolator
        // below, instead of the animator's default ease-in and ease-out.
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;
    }

    //X轴动画
    public static ObjectAnimator translationX(View mView, float startX, float endX, long duration, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX", startX, endX);
        // Linear timing moves the view at a constant rate from startX to endX; duration and delay
        // are in milliseconds.
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }
    //Y轴动画
    public static ObjectAnimator translationY(View mView, float startY, float endY, long duration, long delay) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationY", startY, endY);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    //透明度动画
    public static ObjectAnimator alpha(View mView, float startAlpha, float endAlpha, long duration, long delay) {
        // Alpha runs from 0 (fully transparent) to 1 (opaque), linearly over the duration.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "alpha", startAlpha, endAlpha);
        anim.setInterpolator(new LinearInterpolator());
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        return anim;
    }

    /**
     * Each pass takes 1000 ms; repeatCount 10 with REVERSE gives 11 passes that alternate fade-in
     * and fade-out, about 11 seconds in all, with the last pass fading back in.
     */
    public static void blinkAnimation(final ImageView imageView){
        Animation blinkAnimation = new AlphaAnimation(0.1f, 1f);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setRepeatCount(10);
        blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the image once all passes finish, so it disappears instead of staying on
                // screen after the blinking.
                imageView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation attaches the animation to the view and start() marks it to begin on the
        // next draw; both are needed for it to run.
        imageView.setAnimation(blinkAnimation);
        blinkAnimation.start();
    }



}
