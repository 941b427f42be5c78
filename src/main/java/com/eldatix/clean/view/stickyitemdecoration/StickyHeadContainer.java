package com.eldatix.clean.view.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the pinned copy of a list header (its one child, from the layout) above a RecyclerView. The
 * screen fills it in DataCallback when the pinned position changes; scrollChild moves it up.
 */
public class StickyHeadContainer extends FrameLayout {
    private int lastStickyPosition = Integer.MIN_VALUE;
    private DataCallback dataCallback;

    public interface DataCallback {
        void onDataChange(int pos);
    }

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** Moves the header by offset px (0 or less) from the top. */
    public void scrollChild(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }

    /** Puts the header back at the top and forgets the pinned position, so the next one rebinds. */
    public void reset() {
        scrollChild(0);
        lastStickyPosition = Integer.MIN_VALUE;
    }

    /** The adapter position now pinned; the callback runs when it differs from the last one. */
    public void onDataChange(int stickyPosition) {
        if (stickyPosition != lastStickyPosition && dataCallback != null) {
            dataCallback.onDataChange(stickyPosition);
        }
        lastStickyPosition = stickyPosition;
    }
}
