// Stand-in for the handmark pull-to-refresh widget (com.handmark.pulltorefreshview), written from this project's callers.
package com.handmark.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that asks for more when scrolled to its last row (pull up) or back to its first (pull down). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE || view.getCount() == 0) {
                    return;
                }
                if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                    onReachedEdge(true);
                } else if (view.getFirstVisiblePosition() == 0) {
                    onReachedEdge(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }
}
