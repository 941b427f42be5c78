package com.eldatix.clean.model;

/**
 * Callbacks a list screen uses to show load-more progress, end of list, empty or network-error
 * states.
 */
public interface IShowDataStatus {

    /* --加载更多成功 又有了新数据, 底部菊花--*/
    void loadMoreCompleate();

    /* --加载更多成功 但是没有新数据 到底了, 到底--*/
    void loadMoreFail();

    /* --数据请求成功, 数据为空, 显示为空界面--*/
    void showEmptyView();

    /* --网络不佳, 请求失败, 网络不给力界面--*/
    void showNetErrorView();
}
