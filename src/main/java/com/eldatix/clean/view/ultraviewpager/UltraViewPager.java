package com.eldatix.clean.view.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * The banner pager of the app recommend cards: optional page dots (built with getIndicator()),
 * auto-scroll every n ms (wrapping to the first page when the loop is on), and a switch to stop
 * swiping.
 */
public class UltraViewPager extends ViewPager {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public boolean infiniteLoop;
    public boolean scrollable = true;
    public Indicator indicator;
    public int autoScrollInterval;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= getAdapter().getCount()) {
                    next = infiniteLoop ? 0 : getCurrentItem();
                }
                setCurrentItem(next, true);
            }
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void initIndicator() {
        indicator = new Indicator();
    }

    public Indicator getIndicator() {
        return indicator;
    }

    /** The pages are built again from the adapter's data. */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setAutoScroll(int intervalMs) {
        disableAutoScroll();
        autoScrollInterval = intervalMs;
        handler.postDelayed(autoScrollTask, intervalMs);
    }

    public void disableAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        disableAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null && indicator.built && getAdapter() != null && getAdapter().getCount() > 1) {
            indicator.draw(canvas, getScrollX(), getWidth(), getHeight(), getAdapter().getCount(), getCurrentItem());
        }
    }

    /** The page dots: colours, radius, gap, margins and where they sit. */
    public class Indicator {
        public Orientation orientation = Orientation.HORIZONTAL;
        public int focusColor;
        public int normalColor;
        public int padding;
        public int marginLeft, marginTop, marginRight, marginBottom;
        public int radius;
        public int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        public boolean built;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Indicator setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Indicator setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        public Indicator setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Indicator setIndicatorPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Indicator setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        public Indicator setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Indicator setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void build() {
            built = true;
            invalidate();
        }

        void draw(Canvas canvas, int scrollX, int width, int height, int count, int current) {
            int step = radius * 2 + padding;
            int length = step * count - padding;
            float x = scrollX + marginLeft + ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                    ? (width - marginLeft - marginRight - length) / 2f : 0) + radius;
            float y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? marginTop + radius : height - marginBottom - radius;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? focusColor : normalColor);
                if (orientation == Orientation.HORIZONTAL) {
                    canvas.drawCircle(x + i * step, y, radius, paint);
                } else {
                    canvas.drawCircle(x, y - (count - 1 - i) * step, radius, paint);
                }
            }
        }
    }
}
