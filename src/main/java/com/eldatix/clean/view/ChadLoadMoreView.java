/*
 * Supplies the footer layout and the ids of its loading, failed and ended views, which the
 * library's LoadMoreView base class uses to show the list's load-more states.
 */
package com.eldatix.clean.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.eldatix.toutiao.R;

public class ChadLoadMoreView extends LoadMoreView {


    @Override public int getLayoutId() {
        return R.layout.view_chad_loadmore;
    }

    @Override public int getLoadingViewId() {
        return R.id.loadingView;
    }

    @Override public int getLoadFailViewId() {
        return R.id.errorView;
    }

    @Override public int getLoadEndViewId() {
        return R.id.theEndView;
    }

}
