package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose top part (topViewHeight high, less cutScrollHeight) scrolls away
 * before its content below takes the scroll; it tells its listener when it reaches the top.
 * Sticking can be turned off, and scrolling stopped.
 */
public class StickyNavVideoLayout extends LinearLayout {
    private int topViewHeight;
    private int cutScrollHeight;
    private boolean scrollable = true;
    private boolean stikyable = true;
    private boolean atTop;
    private float lastY;
    private ViewGroup innerScrollView;
    private OnToTopListener onToTopListener;

    public interface OnToTopListener {
        void onToTop(boolean isTop);
    }

    public StickyNavVideoLayout(Context context) {
        this(context, null);
    }

    public StickyNavVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnToTopListener(OnToTopListener listener) {
        this.onToTopListener = listener;
    }

    public void setInnerScrollView(ViewGroup innerScrollView) {
        this.innerScrollView = innerScrollView;
    }

    public void setTopViewHeight(int height) {
        this.topViewHeight = height;
    }

    public void setCutScrollHeight(int height) {
        this.cutScrollHeight = height;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setStikyable(boolean stikyable) {
        this.stikyable = stikyable;
    }

    private int maxScroll() {
        return Math.max(0, topViewHeight - cutScrollHeight);
    }

    /** Scrolls the top part fully away. */
    public void scrollToExpand() {
        scrollTo(0, maxScroll());
    }

    /** Brings the top part fully back. */
    public void scrollToStop() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxScroll()));
        super.scrollTo(x, target);
        boolean top = stikyable && maxScroll() > 0 && target == maxScroll();
        if (top != atTop) {
            atTop = top;
            if (onToTopListener != null) {
                onToTopListener.onToTop(top);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable || !stikyable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - ev.getY();
            boolean innerAtStart = innerScrollView == null || !innerScrollView.canScrollVertically(-1);
            return (dy > 0 && getScrollY() < maxScroll()) || (dy < 0 && getScrollY() > 0 && innerAtStart);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable || !stikyable) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - ev.getY();
            lastY = ev.getY();
            scrollBy(0, (int) dy);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return true;
    }
}
