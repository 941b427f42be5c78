package com.eldatix.clean.gallery.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.eldatix.clean.gallery.HeaderClickListener;

/**
 * Keeps the header (rows of view type headerType) of the group at the top of the list drawn
 * there while its group scrolls under it; taps on its clickable views go to the listener.
 */
public class ViscosityHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final Builder builder;
    private final Paint dividerPaint = new Paint();
    private RecyclerView.ViewHolder pinnedHolder;
    private View pinnedHeader;
    private int pinnedPosition = -1;
    private GestureDetector gestureDetector;

    private ViscosityHeaderItemDecoration(Builder builder) {
        this.builder = builder;
        dividerPaint.setColor(0xFFEEEEEE);
    }

    public static class Builder {
        final int headerType;
        boolean disableHeaderClick;
        HeaderClickListener listener;
        int[] clickIds = new int[0];
        boolean divider;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder disableHeaderClick(boolean disable) {
            this.disableHeaderClick = disable;
            return this;
        }

        public Builder setHeaderClickListener(HeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setClickIds(int... ids) {
            this.clickIds = ids;
            return this;
        }

        public Builder enableDivider(boolean divider) {
            this.divider = divider;
            return this;
        }

        public ViscosityHeaderItemDecoration create() {
            return new ViscosityHeaderItemDecoration(this);
        }
    }

    @Override
    public void onDrawOver(Canvas c, final RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            pinnedHeader = null;
            return;
        }
        if (gestureDetector == null) {
            attachClick(parent);
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPos = -1;
        for (int i = first; i >= 0; i--) {
            if (i < adapter.getItemCount() && adapter.getItemViewType(i) == builder.headerType) {
                headerPos = i;
                break;
            }
        }
        if (headerPos < 0) {
            pinnedHeader = null;
            return;
        }
        if (headerPos != pinnedPosition || pinnedHeader == null) {
            pinnedHolder = adapter.createViewHolder(parent, builder.headerType);
            pinnedHeader = pinnedHolder.itemView;
            pinnedPosition = headerPos;
        }
        adapter.bindViewHolder(pinnedHolder, headerPos);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        pinnedHeader.measure(widthSpec, heightSpec);
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pos >= 0 && pos < adapter.getItemCount() && adapter.getItemViewType(pos) == builder.headerType) {
                int top = child.getTop();
                if (top < pinnedHeader.getHeight()) {
                    offset = top - pinnedHeader.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(0, offset);
        pinnedHeader.draw(c);
        if (builder.divider) {
            c.drawLine(0, pinnedHeader.getHeight(), parent.getWidth(), pinnedHeader.getHeight(), dividerPaint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
    }

    private void attachClick(final RecyclerView parent) {
        gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return dispatch(e, false);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatch(e, true);
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (builder.disableHeaderClick || pinnedHeader == null || e.getY() > pinnedHeader.getHeight()) {
                    return false;
                }
                return gestureDetector.onTouchEvent(e);
            }
        });
    }

    private boolean dispatch(MotionEvent e, boolean longClick) {
        if (builder.listener == null || pinnedHeader == null) {
            return false;
        }
        for (int id : builder.clickIds) {
            View view = pinnedHeader.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                view.getHitRect(rect);
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    if (longClick) {
                        builder.listener.onHeaderLongClick(view, id, pinnedPosition);
                    } else {
                        builder.listener.onHeaderClick(view, id, pinnedPosition);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
