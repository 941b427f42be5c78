package com.seldeno.next.irecyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;

/**
 * A RecyclerView with a refresh header (pull down at the top, or setRefreshing(true)), a container for header views,
 * and a load-more footer. The list's own adapter is wrapped: position 0 is the refresh header, 1 the header
 * container, then the list's items, then the footer.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_CONTAINER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int LEADING = 2;
    private static final long TIP_SHOW_MILLIS = 1500;

    private final TextView refreshHeader;
    private final LinearLayout headerContainer;
    private final LoadMoreFooterView loadMoreFooterView;
    private final int refreshHeight;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float downY = -1;
    private final Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                setHeaderHeight(0);
            }
        }
    };

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setTextColor(0xFF999999);
        refreshHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    // ---- adapter ----

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapperAdapter(adapter));
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter<?> adapter) {
            this.inner = (Adapter<ViewHolder>) adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + LEADING, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + LEADING, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + LEADING, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + LEADING, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + LEADING + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADER_CONTAINER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return inner.getItemViewType(position - LEADING);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = viewType == TYPE_REFRESH_HEADER ? refreshHeader
                    : viewType == TYPE_HEADER_CONTAINER ? headerContainer
                    : viewType == TYPE_LOAD_MORE_FOOTER ? loadMoreFooterView : null;
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                return new ViewHolder(fixed) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type != TYPE_REFRESH_HEADER && type != TYPE_HEADER_CONTAINER && type != TYPE_LOAD_MORE_FOOTER) {
                inner.onBindViewHolder(holder, position - LEADING);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            int type = getItemViewType(position);
            if (type != TYPE_REFRESH_HEADER && type != TYPE_HEADER_CONTAINER && type != TYPE_LOAD_MORE_FOOTER) {
                inner.onBindViewHolder(holder, position - LEADING, payloads);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isFixed(holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isFixed(holder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isFixed(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        private boolean isFixed(ViewHolder holder) {
            View v = holder.itemView;
            return v == refreshHeader || v == headerContainer || v == loadMoreFooterView;
        }
    }

    // ---- headers ----

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        headerContainer.addView(view);
    }

    public void removeHeaderView(View view) {
        headerContainer.removeView(view);
    }

    /** Stops every scroll listener, the load-more one included (when the screen goes). */
    public void removeOnScrollListener() {
        clearOnScrollListeners();
    }

    // ---- refresh ----

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true shows the refresh header and tells the refresh listener; false ends the refresh.
     */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        setRefreshingBaiDu(refreshing);
        if (start && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Marks the list as refreshing (or not) and shows the header, without telling the refresh listener: for the
     * listener itself, which is already refreshing.
     */
    public void setRefreshingBaiDu(boolean refreshing) {
        this.refreshing = refreshing;
        removeCallbacks(hideTip);
        if (refreshing) {
            refreshHeader.setText("正在刷新...");
            refreshHeader.setCompoundDrawables(null, null, null, null);
            setHeaderHeight(refreshHeight);
        } else if (refreshHeader.getText().length() == 0 || "正在刷新...".contentEquals(refreshHeader.getText())) {
            setHeaderHeight(0);
        }
    }

    /**
     * Shows a tip (e.g. how many items a refresh brought) in the header for a moment.
     */
    public void setTipContent(String tip, Drawable icon) {
        refreshHeader.setText(tip);
        refreshHeader.setCompoundDrawables(icon, null, null, null);
        refreshHeader.setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
        setHeaderHeight(refreshHeight);
        removeCallbacks(hideTip);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHeader.setText("");
                hideTip.run();
            }
        }, TIP_SHOW_MILLIS);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshEnabled && !refreshing && onRefreshListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = canScrollVertically(-1) ? -1 : e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && !canScrollVertically(-1)) {
                        downY = e.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (downY >= 0 && !canScrollVertically(-1) && e.getY() - downY > refreshHeight) {
                        downY = -1;
                        setRefreshing(true);
                        return true;
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    // ---- load more ----

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        loadMoreFooterView.setStatus(status);
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null || refreshing || !loadMoreFooterView.canLoadMore()) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (adapter.getItemCount() > LEADING + 1 && last >= adapter.getItemCount() - 2) {
            onLoadMoreListener.onLoadMore(loadMoreFooterView);
        }
    }
}
