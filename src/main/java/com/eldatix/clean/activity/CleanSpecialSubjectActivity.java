/*
 * Shows a paged list of news items for a keyword taken from the launching intent. The items come
 * from CleanFinishNewsControler, which calls back into the ICleanFinishNewsView methods here.
 * initViewAndData runs initViews, then reads the keyword, builds the adapter and sends the first
 * request. Paging rests on three fields that onLoadMore and the callbacks share: webCurPage comes
 * from each response, myPage records which value was already requested, and requestFailed lets a
 * failed page be asked for again.
 */
package com.eldatix.clean.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanSpecialSubjectAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanSpecialSubjectActivity extends BaseActivity implements CleanCommenLoadingView.RefreshListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener,ICleanFinishNewsView {

    public CleanCommenLoadingView loadingView;
    public LinearLayoutManager layoutManager;
    public String keyword;
    public CleanSpecialSubjectAdapter adapter;
    public List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    public IRecyclerView recyclerView;
    public int subjectType = 0;
    /**
     * Set by the controller through haveMoreData; false makes onLoadMore hide the footer without
     * requesting or showing a toast.
     */
    public boolean hasMoreData = true;
    public int webCurPage = 1;
    /**
     * Trails webCurPage: a load-more request goes out only while the two differ, and myPage then
     * catches up, so repeated scroll events during a pending request send nothing.
     */
    public int myPage = 1;
    public String channelId = null;
    public CleanFinishNewsControler controller;

    public boolean requestFailed = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_special_subject;
    }

    /**
     * Replaces the layout manager set in initViews and clears newsList before the adapter wraps
     * it; pull-to-refresh is switched off here, which leaves onRefresh empty.
     */
    private void setupRecyclerView() {


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        newsList.clear();
        adapter = new CleanSpecialSubjectAdapter(this, newsList,subjectType);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.clean_zhuanti));

        initViews();
        initData();
    }

    private void initViews() {
        loadingView = findViewById(R.id.id_stickynavlayout_new_loadding);
        recyclerView = findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreEnabled(true);

        // With no network the list is hidden and this activity becomes the loading view's reload
        // listener, so a retry tap ends in onLoadingRefresh.
        if  (!NetworkUtil.hasNetWork())  {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.GONE);
        }  else  {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }

    }

    /**
     * Order matters: the keyword must be read before the first request uses it, and the adapter
     * must exist before showNewsData adds to it.
     */
    private void initData() {
        readIntentKeyword();
        setupRecyclerView();
        loadData();
    }

    private void readIntentKeyword() {
        // keyword stays null when the extra is missing or empty; channelId is never assigned in
        // this class, so it is also sent as null.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("keyword"))) {
            keyword = getIntent().getStringExtra("keyword");
        }
    }

    private void loadData() {
        if(controller==null){
            controller = new CleanFinishNewsControler(this);
        }
        requestNewsData();
    }

    private void requestNewsData() {
        controller.loadCleanSpecialSubNewsData(keyword,channelId, webCurPage);

    }

    @Override
    public  void  haveMoreData(boolean  be)
    {
        hasMoreData = be;
    }

    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        requestNewsData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadingView != null) {
            loadingView.hide();
        }
    }
    @Override
    public void onLoadMore(View loadMoreView) {
        // loadMore
        adapter.getPageBean().setRefresh(false);
        Log.i("ad","CleanSpecialSubjectActivity hasMoreData :"+hasMoreData);
        if (hasMoreData&&NetworkUtil.hasNetWork()) {
            // after a failed request, step the local page back so the same page is requested again
            if (requestFailed) {
                if (webCurPage == myPage) {
                    myPage--;
                    requestFailed = false;
                }

            }
            Log.i("lord","CleanSpecialSubjectActivity myPage :"+myPage);
            Log.i("lord","CleanSpecialSubjectActivity webCurpage :"+webCurPage);
            // Example: the first response reports curPage 2, giving webCurPage 2 and myPage 1;
            // myPage becomes 2 and page 2 is requested. Until a response changes webCurPage,
            // further scrolls find the two equal and send nothing. If that request fails, the step
            // above drops myPage to 1, and the next scroll asks for page 2 again.
            if (webCurPage != myPage) {
                myPage++;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                controller.loadCleanSpecialSubNewsData(keyword,channelId,webCurPage);
            }
        } else {

            // Reached with no network or with no more data; the toast appears only in the
            // no-network case, and the footer is hidden either way.
            if (hasMoreData){
                ToastUitl.show("哎呀，没网了!", 500);
            }

            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> newsInfo, int curPage) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        webCurPage = curPage;
        requestFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        Logger.i(Logger.TAG, "lord", "CleanSpecialSubjectActivity showNewsData  webCurpage-->" + webCurPage);
        if (newsInfo.size() > 0) {
            adapter.addAll(newsInfo);
        } else {
            ToastUitl.show("没有更多了", 500);
        }
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> newsInfo) {

    }

    @Override
    public void showEmptyView() {
        requestFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    @Override
    public void showRequestErro() {
        // Only a failure on the first page swaps the list for the retryable no-network view; later
        // pages keep the items already shown.
        if (webCurPage == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        ToastUitl.show("网络异常，请稍候", 500);
        // Lets the next onLoadMore step myPage back and request the same page again.
        requestFailed = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showNoNetwork() {
        if (webCurPage == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }
}
