/*
 * Search results screen for rumor news: it searches a keyword from the intent extra or the search
 * box, pages through results with load-more, and opens a tapped result's detail URL. requestNews
 * calls the API on io threads and hands the response back through UiHandler, which appends to
 * newsList, refreshes the adapter and switches the overlay between the list, an empty result and a
 * no-network panel. A thin progress bar is stepped by timed posts while a request runs. Each
 * submitted keyword goes into a saved recent-search list of at most ten.
 */
package com.eldatix.clean.rumor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.VideoLoadMoreView;

import app.http.ApiClient;
import app.web.navigation.WebActionHandler;
import app.stats.EventReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanRumorRearchNewsActivity extends BaseActivity implements View.OnClickListener,
        CleanRumorRearchLoadingView.OnButtonClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Message codes for UiHandler. MSG_UPDATE_LIST refreshes the adapter and overlay from newsList
     * and hasMore, and MSG_HIDE_PROGRESS hides the progress bar.
     */
    public static final int MSG_UPDATE_LIST = 0;
    public static final int MSG_HIDE_PROGRESS = 1;

    /**
     * Passed by reference to the adapter, so addAll and clear here change what it shows once
     * notifyDataSetChanged runs.
     */
    public List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    public RecyclerView recyclerView;
    public CleanRumourNewsListAdapter adapter;
    public UiHandler handler;
    public String keyword = "";
    public RelativeLayout backLayout;
    public EditText searchInput;
    /**
     * Copied from each response's hasMore flag. When false, load-more ends the footer instead of
     * fetching.
     */
    public boolean hasMore = true;
    /**
     * Incremented before every request, so the first request asks for page 1. searchKeyword clears
     * newsList and resets page and hasMore.
     */
    public int page = 0;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    /**
     * Set by onPause so that onResume retries only after the screen has been paused at least once,
     * not on its first resume.
     */
    public boolean paused = false;
    public CleanRumorRearchLoadingView loadingView;
    public ImageView deleteButton;


    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return com.eldatix.toutiao.R.layout.activity_rumor_rearch_news;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_tong_zhi_lan));
        // A Handler built with no looper argument binds to the looper of the thread that
        // constructs it. The io-thread callbacks in requestNews reach views through it.
        handler = new UiHandler(this);

        backLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.rl_back);
        deleteButton = findViewById(com.eldatix.toutiao.R.id.iv_text_delete);
        deleteButton.setOnClickListener(this);
        searchInput = findViewById(com.eldatix.toutiao.R.id.et_input);

        loadingView = findViewById(com.eldatix.toutiao.R.id.view_crrlv);

        backLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(com.eldatix.toutiao.R.id.rv_hot_news);
        recyclerView.requestFocus();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        refreshLayout = (SwipeRefreshLayout) obtainView(com.eldatix.toutiao.R.id.swipeLayout);
        // Pull-to-refresh stays disabled, and onRefresh is empty.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(com.eldatix.toutiao.R.color.clean_theme_color));

        adapter = new CleanRumourNewsListAdapter(this, newsList, 0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The list stays hidden until MSG_UPDATE_LIST finds results, while the overlay shows the
        // current state.
        recyclerView.setVisibility(View.GONE);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onItemClick-113- ");
                openDetail(adapter, view, position);
            }
        });
        // Attaching load-more to recyclerView makes scrolling to the end call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new VideoLoadMoreView());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        setupSearchInput();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The clean_data extra carries the starting keyword. The request goes out before the
            // text is put in the box, and setting the text does not search again because the text
            // watcher does nothing.
            keyword = getIntent().getExtras().getString("clean_data");
            adapter.setRedWords(keyword);
            requestNews(keyword);
            searchInput.setText(keyword);
            progressBarRun(false);
            // The overlay shows the loading panel until MSG_UPDATE_LIST replaces it with the list,
            // an empty result or the no-network panel.
            loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_loading, this);

        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.rl_back:
                goback();
                break;
            case com.eldatix.toutiao.R.id.iv_text_delete:
                // Only clears the box; the current keyword, page and results stay as they are.
                searchInput.setText("");
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
    }

    private void goback() {
        finish();
    }

    @Override
    public void btnClick(int state) {
    }

    @Override
    public void onLoadMoreRequested() {
        // page was already advanced by the previous request, so this call asks for the next page.
        // Each load-more also restarts the progress bar from 0.
        if (hasMore) {
            requestNews(keyword);
            progressBarRun(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while the list is still empty, for example when the first request failed or
        // returned nothing before the user left. A non-empty list is kept as it is.
        if (paused) {
            if (newsList == null || newsList.size() == 0) {
                if (NetworkUtil.hasNetWork()) {
                    if (loadingView != null) {
                        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_loading, null);
                    }
                    requestNews(keyword);

                } else {
                    if (loadingView != null) {
                        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_net_error, this);
                    }
                }
            }
        }
    }

    /**
     * With remove false, the bar starts at 0 and steps by 2 every 50 ms, stopping at 98 because a
     * step that would reach 100 is refused. With remove true, it jumps to 100, which halts the
     * stepping loop, and is hidden 300 ms later.
     */
    public void progressBarRun(boolean remove) {
        if (progressBar == null) {
            return;
        }
        if (remove) {
            progressBar.setProgress(100);
            handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 300);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A finished request has set 100, so the loop ends without overwriting it.
                    if (progressBar.getProgress() == 100) {
                        return;
                    }
                    if (progressBar.getProgress() + 2 >= 100) {
                        return;
                    }
                    progressBar.setProgress(progressBar.getProgress() + 2);
                    handler.postDelayed(this, 50);
                }
            }, 50);
        }
    }

    /**
     * Clearing the list and resetting page and hasMore makes the next request fetch page 1 of the
     * new keyword. An empty keyword does nothing.
     */
    private void searchKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            EventReporter.onEvent(EventReporter.RUMOR_SEARCH_KEYWORD);
            if (adapter != null) {
                adapter.setRedWords(keyword);
            }
            this.keyword = keyword;
            newsList.clear();
            page = 0;
            hasMore = true;
            requestNews(keyword);
            searchInput.setText(keyword);
            progressBarRun(false);
            loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_loading, this);

        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity alive; a
     * message arriving after the activity is collected is dropped.
     */
    public static class UiHandler extends Handler {

        public WeakReference<CleanRumorRearchNewsActivity> activityRef;

        public UiHandler(CleanRumorRearchNewsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_PROGRESS:
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case MSG_UPDATE_LIST:
                if (adapter != null) {
                    // loadMoreEnd is called before loadMoreComplete when the last response
                    // reported no more pages.
                    if (!hasMore) {
                        adapter.loadMoreEnd();
                    }
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();

                    // Any item shows the list and hides the overlay. An empty list shows the
                    // empty-search state when online, or the no-network panel with this activity
                    // as listener when offline.
                    if (newsList != null && newsList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_hide, null);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        if (NetworkUtil.hasNetWork()) {
                            loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_rearch_no_item, null);
                        } else {
                            loadingView.showLoadingView(this, CleanRumorRearchLoadingView.state_net_error, this);

                        }
                    }
                }
                break;
        }
    }


    private void requestNews(String keyword) {
        // Offline, nothing is requested and page is not advanced. If the list is still empty, the
        // bar finishes and MSG_UPDATE_LIST shows the no-network panel; a list with items is left
        // as it is.
        if (!NetworkUtil.hasNetWork()) {
            if (newsList == null || newsList.size() == 0) {
                progressBarRun(true);
                handler.sendEmptyMessage(MSG_UPDATE_LIST);
            }
            return;
        }

        // page is advanced before the call and sent as a string in mNUrl. For example, the first
        // request after a search sends 1 and the next load-more sends 2. rows is sent as a fixed
        // string.
        page++;
        String mNUrl = "" + page;
        String rows = "10000";
        // Both schedulers are io, so these callbacks run on a background thread. newsList,
        // hasMore and view work are handed to handler.
        ApiClient.getDefault(1).rearchRumorKey(ApiClient.getCacheControl(), mNUrl, rows, keyword).observeOn(
                        Schedulers.io()).subscribeOn(Schedulers.io()).
                subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject string) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onNext-219- ");
                        Gson gson = new Gson();
                        // A response that parses to null adds nothing, but it still finishes the
                        // bar and sends MSG_UPDATE_LIST, which shows the current list.
                        final CleanMsgNewsInfo cleanMsgNewsInfo = gson.fromJson(string, CleanMsgNewsInfo.class);
                        if (cleanMsgNewsInfo != null) {
                            // Posted to the same handler before MSG_UPDATE_LIST is sent, so
                            // newsList and hasMore are updated before that message refreshes the
                            // adapter.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hasMore = cleanMsgNewsInfo.isHasMore();
                                    // Missing or empty data leaves newsList unchanged, so an empty
                                    // result is shown only if nothing was loaded before.
                                    if (cleanMsgNewsInfo.getData() != null && cleanMsgNewsInfo.getData().size() > 0) {

                                        newsList.addAll(cleanMsgNewsInfo.getData());
                                    }
                                }
                            });
                        }
                        progressBarRun(true);
                        handler.sendEmptyMessage(MSG_UPDATE_LIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is asked for again by the next request.
                        page--;
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanRumorRearchNewsActivity-onError-71- " + e);
                        progressBarRun(true);
                        handler.sendEmptyMessage(MSG_UPDATE_LIST);
                        // After the update, whose loadMoreComplete would clear the fail footer and
                        // load the page again at once.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.loadMoreFail();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        // position indexes newsList directly, since the adapter was built on that same list.
        if (newsList == null) {
            return;
        }
        Intent intent = new Intent();
        CleanMsgNewsInfo.MsgListBean msgListBean = newsList.get(position);
        // The detail URL is passed in the webView extra for WebActionHandler to open.
        intent.putExtra("webView", msgListBean.getDetailUrl());
        WebActionHandler.getInstance().openUrl(this, intent);
    }

    private void setupSearchInput() {
        //软键盘输入监听（回车搜索）
        if (searchInput != null) {
            // Submitting from the keyboard is the only way to start a new search. Blank input,
            // after trim, just drops focus and is not saved.
            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String inputText = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(inputText)) {
                        searchKeyword(inputText);
                        // The term is saved to history only after its search has started.
                        saveHistory(inputText);
                    }
                    searchInput.clearFocus();
                    searchInput.setSelected(false);
                    return true;
                }
            });
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Recent searches are kept newest first under clean_rumor_rearch_history, with no repeats and
     * a cap of ten. For example, searching a term already in third place moves it to the front,
     * and an eleventh new term drops the oldest.
     */
    private void saveHistory(String history) {
        CleanRumorRearchHistoryInfo info = new CleanRumorRearchHistoryInfo();
        info.setHistory(history);
        List<CleanRumorRearchHistoryInfo> cacheHistoryList = PrefsCleanUtil.getNewsJsonInstance().getList("clean_rumor_rearch_history", new TypeToken<List<CleanRumorRearchHistoryInfo>>() {
        }.getType());
        if (cacheHistoryList == null) {
            cacheHistoryList = new ArrayList<>();
        }
        for (int i = 0; i < cacheHistoryList.size(); i++) {
            // Removing the earlier match keeps each term once before it is re-added at the front.
            if (cacheHistoryList.get(i).getHistory().equals(history)) {
                cacheHistoryList.remove(i);
                break;
            }
        }
        cacheHistoryList.add(0, info);
        // Removing from the end down to index 10 keeps indices 0 to 9, the newest ten.
        if (cacheHistoryList.size() > 10) {
            for (int i = cacheHistoryList.size() - 1; i >= 10; i--) {
                cacheHistoryList.remove(i);
            }
        }
        PrefsCleanUtil.getNewsJsonInstance().putList("clean_rumor_rearch_history", cacheHistoryList);
    }
}
