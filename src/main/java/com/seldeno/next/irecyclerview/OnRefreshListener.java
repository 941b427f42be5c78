package com.seldeno.next.irecyclerview;

/**
 * Told when an IRecyclerView starts refreshing (pulled down, or setRefreshing(true)).
 */
public interface OnRefreshListener {
    void onRefresh();
}
