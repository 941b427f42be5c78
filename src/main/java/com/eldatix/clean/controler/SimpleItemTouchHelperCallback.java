/*
 * Connects ItemTouchHelper gestures on a RecyclerView to an ItemTouchCallback adapter.
 * getMovementFlags decides per layout which drags and swipes are allowed. onMove and onSwiped pass
 * adapter positions to the adapter, while onSelectedChanged and clearView tell holders that
 * implement ItemSelectionListener when a gesture starts and ends. During a swipe, onChildDraw
 * fades the row, and clearView restores its opacity.
 */
package com.eldatix.clean.controler;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import ad.business.ItemSelectionListener;
import ad.business.ItemTouchCallback;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public static final float FULL_ALPHA = 1.0f;
    public final ItemTouchCallback adapter;

    public SimpleItemTouchHelperCallback(ItemTouchCallback adapter) {
        this.adapter = adapter;
    }

    /**
     * Long-press drag is off, so a drag only begins when ItemTouchHelper.startDrag is called for a
     * holder.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids get zero swipe flags, so grid items can only be dragged, in four directions, even
        // though isItemViewSwipeEnabled returns true.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never trade places; returning false leaves both where they
        // are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag or swipe states notify the holder; the return to idle is reported through
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemSelectionListener) {
                ((ItemSelectionListener) viewHolder).onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fading from onChildDraw so the view is not left translucent after a swipe.
        viewHolder.itemView.setAlpha(FULL_ALPHA);

        if (viewHolder instanceof ItemSelectionListener) {
            ((ItemSelectionListener) viewHolder).onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with swipe distance: on a 400px row, dX = -100 gives 1 -
            // 100/400 = 0.75, reaching 0 at a full-width swipe.
            float transparency = FULL_ALPHA - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(transparency);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Only swipes are drawn here; drags keep the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
