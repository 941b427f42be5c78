package com.seldeno.next.news.main.ui;

import com.eldatix.clean.adhelper.NewsChannelBean;
import com.seldeno.next.api.ApiService;
import com.seldeno.next.bean.NewsMixedListBean;

import io.reactivex.Flowable;

/**
 * The news feed: the news server's channels and each channel's news.
 */
public class NewsMainFragment extends FeedFragment {
    private DataLoadListener dataLoadListener;

    /** Told once the channels have come. */
    public interface DataLoadListener {
        void onChannelLoaded();
    }

    public void setDataLoadListener(DataLoadListener listener) {
        this.dataLoadListener = listener;
    }

    @Override
    protected Flowable<NewsChannelBean> loadChannels(ApiService api, int scheme) {
        return api.getNewsChannel("max-age=0", scheme);
    }

    @Override
    protected Flowable<NewsMixedListBean> loadList(ApiService api, String category, int scheme) {
        return api.getMixedNewsList("max-age=0", null, category, "20", 0, "", scheme);
    }

    @Override
    protected void onChannelsLoaded() {
        if (dataLoadListener != null) {
            dataLoadListener.onChannelLoaded();
        }
    }
}
