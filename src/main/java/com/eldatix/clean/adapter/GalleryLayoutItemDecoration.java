/*
 * Sets item offsets by layout manager. In a grid only content rows get left and right margins,
 * plus top and bottom spacing unless they follow a time row. In a linear list the first item gets
 * leftMargin, later items get spacing on the left, and the last also gets rightMargin. Each
 * constructor fills different fields, and the rest stay 0.
 */
package com.eldatix.clean.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GalleryLayoutItemDecoration extends RecyclerView.ItemDecoration {

	public int  leftMargin;
	public int  rightMargin;
	public int  spacing;
	public int  topSpacing;
	public int  bottomSpacing;

	/**
	 * The float left margin is truncated, so 12.7f becomes 12; topSpacing and bottomSpacing stay
	 * 0, so grid rows get no vertical spacing.
	 */
	public GalleryLayoutItemDecoration(int spacing , float leftMargin , int rightMargin) {
		this.leftMargin = (int)leftMargin;
		this.spacing = spacing;
		this.rightMargin = rightMargin;
	}
	/**
	 * spacing stays 0 here, so in a linear list the middle items touch.
	 */
	public GalleryLayoutItemDecoration(int left,int top , int right , int bottom) {
		this.leftMargin = left;
		this.topSpacing = top;
		this.rightMargin = right;
		this.bottomSpacing = bottom;
	}
	public GalleryLayoutItemDecoration(int leftMargin) {
		this.leftMargin=leftMargin;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		RecyclerView.LayoutManager mLayoutManager = parent.getLayoutManager();
		// GridLayoutManager extends LinearLayoutManager, so the grid test must come first or grids
		// would take the linear branch.
		if (mLayoutManager instanceof GridLayoutManager) {
			RecyclerView.Adapter mAdapter=parent.getAdapter();
			int pos=parent.getChildAdapterPosition(view);

			// Rows other than content keep the zero offsets set by super.
			if(mAdapter.getItemViewType(pos)!= GalleryItemType.TYPE_CONTENT) return;
			outRect.left=leftMargin;
			outRect.right=rightMargin;
			// The pre-decrement moves to the row before; the first row and a content row right
			// after a time row get no vertical spacing.
			if(--pos<0) return;
			if(mAdapter.getItemViewType(pos) == GalleryItemType.TYPE_TIME) return;
			outRect.top=topSpacing;
			outRect.bottom=bottomSpacing;



		}else if(mLayoutManager instanceof LinearLayoutManager){
			int pos=parent.getChildAdapterPosition(view);


			int totalCount=parent.getAdapter().getItemCount();
			// With 3 items, position 0 gets left = leftMargin, 1 gets left = spacing, and 2 gets
			// left = spacing, right = rightMargin; a single item takes only the first branch, so
			// it gets no right margin.
			if(pos==0){
				outRect.left=leftMargin;
				outRect.right=0;
			}else if(pos==totalCount-1){
				outRect.left=spacing;
				outRect.right=rightMargin;
			}else{
				outRect.left=spacing;
				outRect.right=0;
			}

		}
	}
}
