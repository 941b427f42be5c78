package com.eldatix.clean.model;

import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldeno.next.common.commonutils.LogUtils;

import app.http.ApiClient;
import app.util.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the news feed of a finish page (by page tag) or of a special subject (by keyword and
 * channel) from the news server, a page at a time, and hands it to the page.
 */
public class CleanFinishNewsControler {
    private static final String ROWS = "10";
    private final ICleanFinishNewsView view;

    public CleanFinishNewsControler(ICleanFinishNewsView view) {
        this.view = view;
    }

    public void loadCleanFinishNewsData(String pageType, int page) {
        if (!NetworkUtils.hasNetWork()) {
            view.showNoNetwork();
            return;
        }
        load(ApiClient.getDefault(1).getFinishNewsList(ApiClient.getCacheControl(), pageType, String.valueOf(page), ROWS), page);
    }

    public void loadCleanSpecialSubNewsData(String keyword, String channelId, int page) {
        if (!NetworkUtils.hasNetWork()) {
            view.showNoNetwork();
            return;
        }
        load(ApiClient.getDefault(1).getSpecialSubjectNews(ApiClient.getCacheControl(), keyword, channelId, String.valueOf(page), ROWS), page);
    }

    private void load(Observable<JsonObject> request, final int page) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject json) {
                        CleanMsgNewsInfo info = new Gson().fromJson(json, CleanMsgNewsInfo.class);
                        if (info == null || info.getData() == null || info.getData().isEmpty()) {
                            view.haveMoreData(false);
                            view.showEmptyView();
                            return;
                        }
                        view.haveMoreData(info.isHasMore());
                        view.showNewsData(info.getData(), page + 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.i("CleanAd", "CleanFinishNewsControler page " + page + " failed " + throwable);
                        view.showRequestErro();
                    }
                });
    }
}
