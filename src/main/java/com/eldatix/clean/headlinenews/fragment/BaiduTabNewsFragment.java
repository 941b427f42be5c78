/*
 * Shows a paged feed of Baidu content items in a pull-to-refresh list, fetching pages through
 * CpuAdManager and handling the asynchronous results in the inner NewsCpuAdListener.
 * getContentViewId reads the channel id, and it must run before initView, which passes that id to
 * the adapter and creates the manager. lazyLoad starts the first load only once the view exists
 * and the tab is visible. Pull-to-refresh, load-more and reloadNewsIfNeccery all call
 * requestNextPage, which advances pageIndex. The listener prepends results while refreshing,
 * appends them otherwise, and rolls pageIndex back on error. EventBus net_state_change events
 * restart loading when the network returns.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.headlinenews.adapter.BaiduSdkNewsAdapter;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.toutiao.R;

import com.eldatix.clean.headlinenews.CpuAdManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaiduTabNewsFragment extends BaiduBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,OnRefreshListener {
    private static final String TAG = "BaiduTabNewsFragment";
    /**
     * Set only when lazyLoad goes ahead with network, so the first load runs once; without network
     * it stays false and a later lazyLoad can try again.
     */
    public boolean initialLoadStarted = false;
    public NewsCpuAdListener adListener;
    public CpuAdManager cpuAdManager;
    public int baiduChannelId = 0;
    public ImageView noDataView;
    public IRecyclerView recyclerView;
    public BaiduSdkNewsAdapter adapter;
    public VideoLoadMoreView loadMoreView;
    public CleanCommenLoadingView loadingView;
    /**
     * Set by getContentViewId; until then lazyLoad returns at once because the views do not exist
     * yet.
     */
    public boolean viewRequested;
    public LinearLayoutManager layoutManager;
    /**
     * Starts at 0 and is incremented before each request, so the first request asks for page 1;
     * onAdError steps it back but never below 0.
     */
    public int pageIndex = 0;

    /**
     * The list passed to the adapter in initView; the refresh path inserts into it directly and
     * then notifies the adapter.
     */
    public List<IBasicCPUData> newsList = new ArrayList<IBasicCPUData>();

    public static Fragment newInstance() {
        return new BaiduTabNewsFragment();
    }

    @Override
    public int getContentViewId() {
        viewRequested = true;
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, the same as the field default.
            baiduChannelId = getArguments().getInt("baidu_channel_id");
            Log.i("zhaoyu", "BaiduHeadlineNewsFragment mBaiduChannelId ="+baiduChannelId+" -- "+pageIndex);
        }
        return R.layout.fragment_tab_recycle_list;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initNotView() {
        Log.i("zhaoyu", "BaiduHeadlineNewsFragment EventBus initNotView=");
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        noDataView = obtainView(R.id.iv_no_data);
        recyclerView = obtainView(R.id.x_recycle_list);
        loadingView = obtainView(R.id.clean_loading_view);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new BaiduSdkNewsAdapter(getActivity(),newsList,false,false,false,false);

        adapter.setBaiduChannelId(baiduChannelId);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // Load-more is bound to this fragment and to the recycler; the footer is suppressed while
        // the items do not fill the screen.
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        loadMoreView = new VideoLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        recyclerView.setAdapter(adapter);

        // The manager must exist before any request, since requestNextPage calls loadCPUAd on it;
        // adListener is handed over here so its callbacks receive the results.
        adListener = new NewsCpuAdListener();
        cpuAdManager = new CpuAdManager();
        cpuAdManager.getInstance(adListener);
        cpuAdManager.builderCPUAd();
        Log.i("zhaoyu", TAG+" onAdLoaded  = "+pageIndex+" -- "+baiduChannelId);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment-lazyLoad-104-");
        // All three conditions are needed: a view to populate, a visible tab, and no earlier
        // start.
        if ((!viewRequested) || (!visible) ||initialLoadStarted) {
            return;
        }
        // Hides the no-data image after a 500 ms delay on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                noDataView.setVisibility(View.GONE);
            }
        }, 500);

        if (NetworkUtil.hasNetWork()) {
            initialLoadStarted = true;
            loadingView.showLoadingView();
            // Passing true jumps straight to position 0 instead of smooth scrolling.
            scrolltoTop(true);
            recyclerView.setRefreshing(true);

        } else {
            // initialLoadStarted is left false here, so both lazyLoad and a later net_state_change
            // event can still start the load.
            loadingView.showNoNetView();
        }
    }

    /**
     * Receives the SDK callbacks for every request made through cpuAdManager, and updates the
     * shared list, adapter, loading view and refresh state.
     */
    public class NewsCpuAdListener implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdClick() {
            Log.i("zhaoyu", TAG+" onAdClick  = ");
        }

        @Override
        public void onAdError(String msg, int code) {
            Log.i("zhaoyu", TAG+" onAdError  = "+msg+" -- "+code);
            // Steps the page back so the retry asks for the same page: a failed page 3 leaves
            // pageIndex at 2, and the next request raises it to 3 again. The clamp turns 0 → -1
            // back into 0.
            adapter.loadMoreFail();
            pageIndex--;
            if(pageIndex<0){
                pageIndex = 0;
            }
            // Load-more was disabled by refreshNews; it is re-enabled whichever request failed.
            adapter.setEnableLoadMore(true);
            // With network, an empty list shows the empty-data view and a non-empty list keeps its
            // items under an error tip. Without network, the net-break tip is shown even when the
            // list is empty. A fragment no longer attached (getContext() null) shows no tip.
            if(NetWorkUtils.hasNetwork(getContext())){
                if (newsList.size() == 0) {
                    loadingView.showEmptyDataView();
                }else {
                    // A Drawable draws nothing until its bounds are set, so they are set to its
                    // minimum size before it is handed to the tip.
                    Drawable tipRefreshFinishError = getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon_error);
                    tipRefreshFinishError.setBounds(0, 0, tipRefreshFinishError.getMinimumWidth(), tipRefreshFinishError.getMinimumHeight());
                    recyclerView.setTipContent(getResources().getString(R.string.news_load_error_tips), tipRefreshFinishError);
                }
            }else if (getContext() != null) {
                Drawable tipRefreshFinishError = getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon_error);
                tipRefreshFinishError.setBounds(0, 0, tipRefreshFinishError.getMinimumWidth(), tipRefreshFinishError.getMinimumHeight());
                recyclerView.setTipContent(getResources().getString(R.string.net_break), tipRefreshFinishError);
            }

            recyclerView.setRefreshing(false);
        }

        @Override
        public void onAdLoaded(List<IBasicCPUData> baiduCpuDatas) {
            noDataView.setVisibility(View.GONE);
            Log.i("zhaoyu", TAG+" onAdLoaded  = "+baiduCpuDatas.size()+" -- "+recyclerView.isRefreshing());

            if (baiduCpuDatas != null&&baiduCpuDatas.size()>0) {
                // The refreshing flag tells a pull-refresh from a load-more. With 20 items shown
                // and 10 arriving, a refresh puts the 10 new items first (30 in all) and shows a
                // tip with the count, while a load-more appends them after the 20.
                if(recyclerView.isRefreshing()) {
                    newsList.addAll(0,baiduCpuDatas);
                    adapter.notifyDataSetChanged();
                    String szTip = "为您更新" + baiduCpuDatas.size() + "条数据";
                    Drawable tipRefreshFinish = getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon);
                    tipRefreshFinish.setBounds(0, 0, tipRefreshFinish.getMinimumWidth(), tipRefreshFinish.getMinimumHeight());
                    recyclerView.setTipContent(szTip, tipRefreshFinish);
                }else {
                    adapter.addData(baiduCpuDatas);
                }
                recyclerView.setRefreshing(false);
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
                recyclerView.setRefreshing(false);
            }
            // Re-enables load-more after refreshNews turned it off for the refresh.
            adapter.setEnableLoadMore(true);
            // The empty-data view is shown only when nothing has ever loaded, so an empty page
            // after earlier pages keeps the old items on screen.
            if (newsList.size() > 0) {
                loadingView.hide();
            }else {
                loadingView.showEmptyDataView();
            }

        }

        @Override
        public void onAdStatusChanged(String appPackageName) {
            Log.i("zhaoyu", TAG+" onAdStatusChanged  = ");
        }

        /**
         * Only logs; unlike onAdError it changes neither the refresh state nor pageIndex.
         */
        @Override
        public void onNoAd(String msg, int code) {
            Log.i("zhaoyu", TAG+" onNoAd  = "+msg+" -- "+code);
        }

        @Override
        public void onVideoDownloadFailed() {
            Log.i("zhaoyu", TAG+" onVideoDownloadFailed  = ");
        }

        @Override
        public void onVideoDownloadSuccess() {
            Log.i("zhaoyu", TAG+" onVideoDownloadSuccess  = ");
        }

    }

    /**
     * These static accessors return the instance's fields as they are, which are null before
     * initView runs.
     */
    public static List getNewsList(BaiduTabNewsFragment baiduTabNewsFragment) {
        return baiduTabNewsFragment.newsList;
    }

    public static BaiduSdkNewsAdapter getAdapter(BaiduTabNewsFragment baiduTabNewsFragment) {
        return baiduTabNewsFragment.adapter;
    }
    public static CleanCommenLoadingView getLoadingView(BaiduTabNewsFragment baiduTabNewsFragment) {
        return baiduTabNewsFragment.loadingView;
    }
    public static IRecyclerView getRecyclerView(BaiduTabNewsFragment baiduTabNewsFragment) {
        return baiduTabNewsFragment.recyclerView;
    }
    public static ImageView getNoDataView(BaiduTabNewsFragment baiduTabNewsFragment) {
        return baiduTabNewsFragment.noDataView;
    }


    @Override
    public void onLoadMoreRequested() {
        loadMoreNews();
    }
    @Override
    public void onRefresh() {
        refreshNews();
    }
    /**
     * Does nothing without network or before initView has created the recycler and adapter;
     * otherwise it jumps to the top and sets the list refreshing.
     */
    public void refreshOnClicked(){
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment-onEventMainThread-435-");
        if (NetworkUtil.hasNetWork()) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment-onEventMainThread-437-");
            scrolltoTop(true);
            if (recyclerView != null && adapter != null) {
                recyclerView.setRefreshing(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("zhaoyu", "BaiduHeadlineNewsFragment EventBus onDestroyView =");
        // Clears the refresh indicator so a view being torn down is not left in its refreshing
        // state.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        Log.i("zhaoyu", "BaiduHeadlineNewsFragment EventBus onDestroy =");
        // Pairs with the registration in initNotView; the fragment gets no events after this.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers to this method on the main thread because of its onEventMainThread name.
     * Only net_state_change events matter, and only while the tab is visible and the network is
     * up. An empty adapter gets a full reload; otherwise a footer whose load-more status is 3
     * triggers load-more again.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment-onEventMainThread-417-"+visible);
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment-onEventMainThread-388-");
        if (event != null) {
            if ("net_state_change".equals(event.getKey())) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment-onEventMainThread-391-"+adapter.getItemCount());
                if(visible) {
                    if (NetworkUtil.hasNetWork()) {
                        if (adapter.getItemCount() == 0) {
                            loadingView.showLoadingView();
                            scrolltoTop(true);
                            recyclerView.setRefreshing(true);
                        } else if (loadMoreView.getLoadMoreStatus() == 3) {
                            onLoadMoreRequested();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


    }

    private void loadMoreNews() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment startLoadList loadMore");
        requestNextPage();
    }


    /**
     * 刷新资讯【下拉刷新】
     */
    private void refreshNews() {
        // Load-more is switched off so it cannot run during the refresh; both listener callbacks
        // switch it back on.
        adapter.setEnableLoadMore(false);
        recyclerView.setRefreshingBaiDu(true);
        Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment startLoadList loadRefresh");
        requestNextPage();
    }




    /**
     * With true it always jumps to position 0. With false it jumps only from far down the list: a
     * first fully visible item at 45 jumps, while one at 10 scrolls smoothly. It does nothing
     * before initView has set the recycler and adapter.
     */
    public void scrolltoTop(boolean isPullPushNotification) {
        Log.i("zhaoyu", TAG+" mNewsRecycler scrolltoTop mRecyclerView = "+(recyclerView != null)+" -- "+(adapter != null));

        if (recyclerView != null && adapter != null) {
            if (isPullPushNotification) {
                Log.i("zhaoyu", TAG+" mNewsRecycler scrolltoTop scrollToPosition = ");

                recyclerView.scrollToPosition(0);
            } else {
                // Returns -1 when no item is fully visible, which takes the smooth-scroll branch.
                int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (pos >= 30) {
                    Log.i("zhaoyu", TAG+" mNewsRecycler scrolltoTop scrollToPosition2 = ");

                    recyclerView.scrollToPosition(0);
                } else {
                    Log.i("zhaoyu", TAG+" mNewsRecycler scrolltoTop smoothScrollToPosition = ");

                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * Refresh and load-more both go through here, so the page number only grows: after pages 1 and
     * 2, a pull-refresh asks for page 3, not page 1.
     */
    private void requestNextPage() {
        pageIndex++;
        Logger.i(Logger.TAG, Logger.ZYTAG, TAG+"-startLoadList enter "+pageIndex+" -- "+baiduChannelId);

        cpuAdManager.loadCPUAd(pageIndex,baiduChannelId,true);
    }
    /**
     * Runs only when the loading view reports state 5, the list is empty and the network is up. It
     * calls requestNextPage directly, so load-more stays enabled and the recycler is not
     * refreshing, which means onAdLoaded appends the results with addData.
     */
    public void reloadNewsIfNeccery() {
        if (loadingView != null && loadingView.getShowState() == 5) {
            if (newsList != null && newsList.size() == 0) {
                if (NetworkUtil.hasNetWork()) {
                    loadingView.showLoadingView();
                    Logger.i(Logger.TAG, Logger.ZYTAG, "BaiduTabNewsFragment startLoadList reloadNewsIfNeccery");
                    requestNextPage();
                }
            }
        }
    }
}
