/*
 * Computes the spacing around each item of the gallery RecyclerView, and picks its rules from the
 * layout manager type. In a grid, image items (type 1) get fixed left and right insets. They also
 * get top and bottom insets, but only when the item before them is not a header (type 0). In a
 * linear list, the first, last and middle items each get their own left and right insets.
 */
package com.eldatix.clean.gallery.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GalleryLayoutItemDecoration extends RecyclerView.ItemDecoration {
    public int firstItemLeft;
    public int topSpacing;
    public int bottomSpacing;
    public int rightSpacing;
    public int leftSpacing;

    /**
     * Used for grids: leftSpacing stays 0 here, and only the linear branch reads it.
     */
    public GalleryLayoutItemDecoration(int firstItemLeft, int topSpacing, int rightSpacing, int bottomSpacing) {
        this.firstItemLeft = firstItemLeft;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }


    /**
     * Used for linear lists: the float inset is truncated, so 12.7f gives a first-item left of 12,
     * and top and bottom stay 0.
     */
    public GalleryLayoutItemDecoration(int leftSpacing, float paddingLeft, int rightSpacing) {
        this.firstItemLeft = (int) paddingLeft;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }


    /**
     * Sets only the first item's left inset, so every other offset stays 0.
     */
    public GalleryLayoutItemDecoration(int firstItemLeft) {
        this.firstItemLeft = firstItemLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check must come first or grids
        // would fall into the linear branch.
        if (layoutManager instanceof GridLayoutManager) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int viewPosition = parent.getChildAdapterPosition(view);

            final int itemViewType = adapter.getItemViewType(viewPosition);
            // Type 1 is an image item; type 0 is a group header
            if (itemViewType==1) {

                outRect.left = firstItemLeft;
                outRect.right=rightSpacing;

                // An image right after a header gets no top or bottom gap, so each group's first
                // row sits against its header; position 0 has no predecessor and also gets none.
                int frontPosition = viewPosition - 1;
                if (frontPosition >= 0) {
                    final int frontItemViewType = adapter.getItemViewType(frontPosition);
                    if (frontItemViewType != 0) {
                        outRect.top = topSpacing;
                        outRect.bottom=bottomSpacing;
                    }
                }
            }

        } else if (layoutManager instanceof LinearLayoutManager) {

            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            // Position 0 is tested first, so a one-item list uses the first-item rule and gets no
            // rightSpacing. With 4 items, 0 gets firstItemLeft and 0, items 1 and 2 get
            // leftSpacing and 0, and item 3 gets leftSpacing and rightSpacing.
            if(childAdapterPosition==0){
                outRect.left = firstItemLeft;
                outRect.right = 0;
            }else if(childAdapterPosition==(itemCount-1)){
                outRect.left = leftSpacing;
                outRect.right = rightSpacing;
            }else{
                outRect.left = leftSpacing;
                outRect.right = 0;
            }

        }
    }
}
