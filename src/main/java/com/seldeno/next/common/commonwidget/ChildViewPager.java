/*
 * A ViewPager that, while enabled, takes horizontal drags away from its parent and, while
 * disabled, neither intercepts nor handles touches, so they pass up the view tree. A down event
 * stores its start point in x and y, and each move is measured against that point; setCanScoll
 * sets the flag both touch methods check first.
 */
package com.seldeno.next.common.commonwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
    public float x;
    public float y;

    public boolean flag = true;

    public ChildViewPager(Context context) {
        super(context);
    }


    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!flag) {
            return false;
        }
        try {
            // The pager's own intercept still runs so it can track the drag, but its result is
            // dropped and any IllegalArgumentException it throws is ignored.
            super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;

            // With a down at (100, 200) and a move to (130, 210), 30 exceeds 10 and the drag is
            // claimed; a tie or a steeper move is left to the parent.
            case MotionEvent.ACTION_MOVE:
                // Claim horizontal drags so the parent does not intercept them
                if (Math.abs(event.getX() - x) > Math.abs(event.getY() - y)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!flag) {
            // Lets the parent intercept again while scrolling is off.
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setCanScoll(boolean canScoll) {
        this.flag = canScoll;
    }

}
