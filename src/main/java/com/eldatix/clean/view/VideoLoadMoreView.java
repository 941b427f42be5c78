/*
 * Supplies the load-more footer layout and the ids of its loading, failed and end views to the
 * adapter library's load-more support, which shows one of them according to the current load
 * state.
 */
package com.eldatix.clean.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eldatix.toutiao.R;

public final class VideoLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.clean_video_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
