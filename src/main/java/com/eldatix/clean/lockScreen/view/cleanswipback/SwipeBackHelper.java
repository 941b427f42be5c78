package com.eldatix.clean.lockScreen.view.cleanswipback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.WeakHashMap;

/**
 * Swipe-to-dismiss for the lock screens: a horizontal drag moves the scroll view (or the whole
 * content) sideways; let go past a third of the width and it slides out and the listener ends the
 * page, else it springs back. Vertical drags are left to the page.
 */
public class SwipeBackHelper {

    public interface ActionListener {
        void actionEndFinish(int dx);
    }

    private static final WeakHashMap<Activity, SwipeBackHelper> helpers = new WeakHashMap<>();

    private final Activity activity;
    private final int touchSlop;
    private View scrollView;
    private ActionListener actionListener;
    private ValueAnimator animator;
    private MotionEvent lastEvent;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean tracking;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        helpers.put(activity, this);
    }

    public static void onDestroy(Activity activity) {
        SwipeBackHelper helper = helpers.remove(activity);
        if (helper != null && helper.animator != null) {
            helper.animator.cancel();
        }
    }

    public void setWindowBackgroundColor(int color) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private View target() {
        return scrollView != null ? scrollView : activity.findViewById(android.R.id.content);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        lastEvent = event;
        return handle(event);
    }

    /** Events the page passes on after dispatchTouchEvent saw them are not counted twice. */
    public boolean onTouchEvent(MotionEvent event) {
        if (event == lastEvent) {
            return dragging;
        }
        return handle(event);
    }

    private boolean handle(MotionEvent event) {
        View target = target();
        if (target == null || (animator != null && animator.isRunning())) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    break;
                }
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        tracking = false;
                    } else if (Math.abs(dx) > touchSlop) {
                        dragging = true;
                    }
                }
                if (dragging) {
                    target.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(target, (int) (event.getRawX() - downX), event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                tracking = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private void settle(final View target, final int dx, boolean released) {
        int width = target.getWidth();
        final boolean finish = released && width > 0 && Math.abs(dx) > width / 3;
        float end = finish ? Math.signum(dx) * width : 0;
        animator = ValueAnimator.ofFloat(target.getTranslationX(), end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dragging = false;
                if (finish && actionListener != null) {
                    actionListener.actionEndFinish(dx);
                }
            }
        });
        animator.start();
    }
}
