package com.seldeno.next.common.commonwidget;

import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

/**
 * Pauses Glide's image loads while a list flings and resumes them once it is dragged or rests.
 */
public class PauseOnFling extends RecyclerView.OnScrollListener {
    private final RequestManager requestManager;

    public PauseOnFling(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (requestManager == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            requestManager.pauseRequests();
        } else {
            requestManager.resumeRequests();
        }
    }
}
