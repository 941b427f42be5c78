package com.seldeno.next.irecyclerview;

import android.view.View;

/**
 * Told when an IRecyclerView is scrolled to its end while load-more is on and not already loading.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
