package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * A list that asks its listener for the next page when it is scrolled to its end. The footer shows
 * "loading", "load failed, tap to retry" (tapping calls onRetry) or "no more".
 */
public class LoadmoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();

        void onRetry();
    }

    public OnLoadListener onLoadListener;
    public TextView footView;
    public boolean loading;
    public boolean full;
    public boolean failed;

    public LoadmoreListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public LoadmoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void addFootView(Context context) {
        if (footView == null) {
            footView = new TextView(context);
            footView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            footView.setPadding(padding, padding, padding, padding);
            footView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (failed && onLoadListener != null) {
                        failed = false;
                        loading = true;
                        footView.setText(R.string.clean_loading_more);
                        onLoadListener.onRetry();
                    }
                }
            });
            addFooterView(footView, null, false);
        }
        full = false;
        failed = false;
        loading = false;
        footView.setText(R.string.clean_loading_more);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** The page asked for has come. */
    public void onLoadComplete() {
        loading = false;
    }

    /** The last page has come: no more loads. */
    public void loadFull() {
        loading = false;
        full = true;
        if (footView != null) {
            footView.setText(R.string.clean_no_more);
        }
    }

    public void loadFail() {
        loading = false;
        failed = true;
        if (footView != null) {
            footView.setText(R.string.clean_load_fail_retry);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (footView != null && onLoadListener != null && !loading && !full && !failed
                && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footView.setText(R.string.clean_loading_more);
            onLoadListener.onLoad();
        }
    }
}
