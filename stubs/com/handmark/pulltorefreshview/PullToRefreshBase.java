// Stand-in for the handmark pull-to-refresh widget (com.handmark.pulltorefreshview), written from this project's callers.
package com.handmark.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view (the refreshable view) between a header and a footer row. When the user
 * reaches the start (pull down) or the end (pull up) as the mode allows, the row shows "loading" and
 * the listener's onRefresh runs, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final V mRefreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private boolean showIndicator = true;
    private boolean refreshing;
    private boolean headerShown;
    private boolean footerShown;
    private OnRefreshListener<V> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = loadingRow(context);
        footerView = loadingRow(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(headerView);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView);
    }

    private static TextView loadingRow(Context context) {
        TextView row = new TextView(context);
        row.setText("正在加载...");
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        row.setVisibility(GONE);
        row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    public final V getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public void setOnRefreshListener(OnRefreshListener<V> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final boolean isHeaderShown() {
        return headerShown;
    }

    public final boolean isFooterShown() {
        return footerShown;
    }

    /** The refreshable view reached its start (fromEnd false) or its end (fromEnd true). */
    protected void onReachedEdge(boolean fromEnd) {
        if (refreshing || !(fromEnd ? mode.canPullUp() : mode.canPullDown())) {
            return;
        }
        refreshing = true;
        footerShown = fromEnd;
        headerShown = !fromEnd;
        (fromEnd ? footerView : headerView).setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Ends the refresh and hides the loading row. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerShown = false;
        footerShown = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }
}
