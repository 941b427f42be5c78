/*
 * A ViewPager whose scrolling can be switched off and which lets a listener take over a long
 * leftward drag on the first or last page. dispatchTouchEvent records where each gesture starts,
 * and onTouchEvent measures later moves against that point.
 */
package com.seldeno.next.news.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.seldeno.next.common.commonutils.DisplayUtil;

/**
 * Description:    可禁止滚动并支持首尾页左滑监听的viewpager
 */
public class CustomViewPager extends ViewPager {

    /**
     * When false, scrollTo ignores every request, so the pager stays put whether it is moved by a
     * drag or by code.
     */
    public boolean scanScrollEnabled = true;
    public OnSlideListener slideListener;

    public void setScanScroll(boolean scanScrollEnabled) {
        this.scanScrollEnabled = scanScrollEnabled;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public int touchDownX = 0;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scanScrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    // 首页或末页上左滑超过屏幕宽度1/5时交给监听处理
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent mv) {

        // Middle pages behave normally. The adapter must be set, because getAdapter() is called
        // here.
        if (getCurrentItem() != 0 && getCurrentItem() != getAdapter().getCount() - 1) {
            return super.onTouchEvent(mv);
        }
        int moveX = (int) mv.getX();
        switch (mv.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The threshold is a fifth of the screen width: with a width of 1080 it is 216, so
                // a drag from 900 to 680 (220) passes. It is tested on every move event, so the
                // listener can be called many times during one drag.
                if (touchDownX - moveX > (DisplayUtil.getScreenWidth(CleanAppApplication.getInstance().getApplicationContext()) / 5)) {
                    if (slideListener == null) {
                        return super.onTouchEvent(mv);
                    }
                    // The listener's result replaces the pager's own handling of this event.
                    return slideListener.onLeftSlideListener();
                }
                return super.onTouchEvent(mv);
        }
        return super.onTouchEvent(mv);
    }

    public interface OnSlideListener {
        boolean onLeftSlideListener();
    }
}
