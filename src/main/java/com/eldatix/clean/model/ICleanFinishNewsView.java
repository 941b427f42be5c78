package com.eldatix.clean.model;

import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.List;

import app.clean.support.LoadStateView;

/**
 * A page that shows the news feed CleanFinishNewsControler loads.
 */
public interface ICleanFinishNewsView extends LoadStateView {
    /** One loaded page of news; nextPage is the page to ask for next. */
    void showNewsData(List<CleanMsgNewsInfo.MsgListBean> data, int nextPage);

    void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> data);

    void haveMoreData(boolean hasMore);
}
