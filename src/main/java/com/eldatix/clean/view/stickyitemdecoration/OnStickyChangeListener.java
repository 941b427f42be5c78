package com.eldatix.clean.view.stickyitemdecoration;

/** Told by StickyItemDecoration whether a header is pinned and how far the next header pushes it up. */
public interface OnStickyChangeListener {
    /** No header is above the first visible row: the pinned header should hide. */
    void onInVisible();

    /** A header is pinned; offset (0 or less) is how far the next header pushes it up, in px. */
    void onScrollable(int offset);
}
