package com.eldatix.clean.view.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * While the list draws, finds the last row of the header view type at or above the first visible
 * row, hands its position to the StickyHeadContainer and tells the listener how far the next header
 * pushes the pinned one up.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer container;
    private final int headerViewType;
    private OnStickyChangeListener listener;

    public StickyItemDecoration(StickyHeadContainer container, int headerViewType) {
        this.container = container;
        this.headerViewType = headerViewType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(manager instanceof LinearLayoutManager)) {
            hide();
            return;
        }
        int firstVisible = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) {
            hide();
            return;
        }
        int stickyPosition = -1;
        for (int i = Math.min(firstVisible, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == headerViewType) {
                stickyPosition = i;
                break;
            }
        }
        if (stickyPosition == -1) {
            hide();
            return;
        }
        container.onDataChange(stickyPosition);
        int offset = 0;
        int height = container.getMeasuredHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > stickyPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == headerViewType && isRowStart(manager, position)) {
                int top = child.getTop();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        if (listener != null) {
            listener.onScrollable(offset);
        }
    }

    private static boolean isRowStart(RecyclerView.LayoutManager manager, int position) {
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            return grid.getSpanSizeLookup().getSpanIndex(position, grid.getSpanCount()) == 0;
        }
        return true;
    }

    private void hide() {
        if (listener != null) {
            listener.onInVisible();
        }
    }
}
