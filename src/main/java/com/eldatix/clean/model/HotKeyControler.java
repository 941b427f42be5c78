package com.eldatix.clean.model;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.HotKeyInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.clean.support.NewHotView;
import app.clean.support.RecommendView;
import app.clean.support.SearchView;
import app.http.ApiClient;
import app.util.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The app market's search data: hot words, the new-release apps, the recommended apps, and apps by
 * keyword (suggestions as the user types; full results a page at a time). Answers go to the
 * screen's three views until setFinish(true).
 */
public class HotKeyControler {
    public static final String ROWS_KEYS = "30";
    public static final String ROWS_APPS = "10";
    public static final String ROWS_RESULT = "10";

    public final SearchView searchView;
    public final NewHotView newHotView;
    public final RecommendView recommendView;
    public boolean finish;
    /** The last page of results asked for, and whether it was the last one. */
    public int resultPage = 1;
    public boolean resultLastPage = true;

    public HotKeyControler(SearchView searchView, NewHotView newHotView, RecommendView recommendView) {
        this.searchView = searchView;
        this.newHotView = newHotView;
        this.recommendView = recommendView;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isResultLastPage() {
        return resultLastPage;
    }

    public void loadHotKeyData() {
        if (!NetworkUtils.hasNetWork()) {
            searchView.showNoNetwork();
            return;
        }
        subscribe(ApiClient.getDefault(1).getHotKeys(ApiClient.getCacheControl(), "1", ROWS_KEYS), new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject json) {
                List<HotKeyInfo> keys = list(json, "data", new TypeToken<List<HotKeyInfo>>() {
                }.getType());
                searchView.showHotKeysData(keys == null ? new ArrayList<HotKeyInfo>() : keys);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                searchView.showRequestErro();
            }
        });
    }

    public void loadNewHotData() {
        subscribe(ApiClient.getDefault(1).getHotApps(ApiClient.getCacheControl(), "CleanMaster_XPSF", "1", ROWS_APPS), new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject json) {
                List<ApkInfo> apps = apps(json);
                if (apps == null) {
                    newHotView.showErrorData();
                } else {
                    newHotView.showNewHotData(apps);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                newHotView.showErrorData();
            }
        });
    }

    public void loadRecommendListData() {
        subscribe(ApiClient.getDefault(1).getHotApps(ApiClient.getCacheControl(), "CleanMaster_SSTJ", "1", ROWS_APPS), new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject json) {
                List<ApkInfo> apps = apps(json);
                if (apps == null) {
                    recommendView.showRecommondErrorData();
                } else {
                    recommendView.showRecommondListData(apps);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                recommendView.showRecommondErrorData();
            }
        });
    }

    /**
     * Apps matching key. loadMore asks for the page after the last one; otherwise page 1. isAuto is
     * a full search (results list); false is a suggestion while typing.
     */
    public void loadAppsByKeys(String key, final boolean loadMore, final boolean isAuto) {
        if (!NetworkUtils.hasNetWork()) {
            if (loadMore) {
                searchView.loadMoreFail();
            } else if (isAuto) {
                searchView.loadAppListErrorWithNet();
            }
            return;
        }
        final int page = loadMore ? resultPage + 1 : 1;
        subscribe(ApiClient.getDefault(1).searchApps(ApiClient.getCacheControl(), key, String.valueOf(page), ROWS_RESULT), new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject json) {
                List<ApkInfo> apps = apps(json);
                if (apps == null) {
                    apps = new ArrayList<>();
                }
                boolean hasMore = json.has("hasMore") && json.get("hasMore").getAsBoolean();
                if (isAuto || loadMore) {
                    resultPage = page;
                    resultLastPage = !hasMore;
                }
                if (loadMore) {
                    searchView.showMoreResult(apps);
                } else if (isAuto && apps.isEmpty()) {
                    searchView.showEmptyView();
                } else {
                    searchView.showSearchResult(apps, isAuto);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (loadMore) {
                    searchView.loadMoreFail();
                } else if (isAuto) {
                    searchView.loadAppListErrorWithNet();
                }
            }
        });
    }

    private void subscribe(Observable<JsonObject> request, final Consumer<JsonObject> onReply, final Consumer<Throwable> onError) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject json) throws Exception {
                        if (!finish) {
                            onReply.accept(json);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!finish) {
                            onError.accept(throwable);
                        }
                    }
                });
    }

    private static List<ApkInfo> apps(JsonObject json) {
        return list(json, "apkList", new TypeToken<List<ApkInfo>>() {
        }.getType());
    }

    private static <T> List<T> list(JsonObject json, String key, Type type) {
        JsonElement element = json == null ? null : json.get(key);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        return new Gson().fromJson(element, type);
    }
}
