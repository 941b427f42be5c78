/*
 * A Scroller whose two startScroll overloads always animate for the duration field's value,
 * ignoring any duration a caller passes, so every scroll it drives runs at one fixed length.
 */
package app.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 更改ScrollerDuration中的startScroll方法
 * 设置的Duration为固定值
 */
public class FixedDurationScroller extends Scroller {

    /**
     * Milliseconds used by both startScroll overloads; 600 by default.
     */
    public int duration = 600;

    public int getmDuration() {
        return duration;
    }

    public void setmDuration(final int duration) {
        this.duration = duration;
    }

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context,interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
