/*
 * Shows a screen of recommended apps: a pull-up list whose header holds two small grids.
 * loadBoutiqueData asks a CleanBoutiqueFragmentModel for data. moduleSendMessage, showEmptyView
 * and showNetErrorView post Messages to WeakActivityHandler, which hands them to doHandlerMsg on
 * the handler's thread. doHandlerMsg merges each page into allApkInfos and splits it: the first
 * three rows go to the top grid, the next three to the bottom grid, and the rest to the list.
 * onRefresh sets the flags that decide how the next page is applied. EventBus delivers download
 * progress and a delete-refresh signal; initData registers for it and onDestroy unregisters.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefreshview.PullToRefreshBase;
import com.handmark.pulltorefreshview.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CommonListAPPAdapter;
import com.eldatix.clean.adapter.RecomandGridViewAppAdapter;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.CleanBoutiqueFragmentModel;
import com.eldatix.clean.model.IShowDataStatus;
import app.util.AppPathConfig;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.RelativeLayoutForGridView;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Besides being the screen, this activity is passed to the model as its IShowDataStatus, so the
 * model's empty, error and load-more callbacks land in the overrides below.
 */
public class CleanAppMarketActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, IShowDataStatus {
    public View boutiqueAreaLayout;
    public CleanCommenLoadingView loadingView;

    public PullToRefreshListView refreshListView;
    public View headerView;
    public ListView listView;
    public View gridFullColorLayout;
    public TextView monthNewText;
    public RecomandGridViewAppAdapter topGridAdapter;
    public RecomandGridViewAppAdapter bottomGridAdapter;
    public DownloadTaskInfo downloadTaskInfo;
    public List<ApkInfo> topGridInfos;
    public List<ApkInfo> bottomGridInfos;
    public CommonListAPPAdapter listAdapter;
    /**
     * Set true at the end of the first initData, so any later call never starts another load.
     */
    public boolean dataInitialized = false;
    public List<ApkInfo> pagedApkInfos;
    public CleanBoutiqueFragmentModel boutiqueModel;
    public TextView searchBar;
    public WeakActivityHandler handler;
    public View friendHotRankLayout;
    /**
     * These two values are only compared with msg.arg1 in doHandlerMsg, to tell a full refresh
     * result from a load-more page.
     */
    public final int loadMoreCode = 0x8963, refreshCode = 0x8969;
    public RelativeLayoutForGridView friendsHotRankGrid;
    public RelativeLayoutForGridView friendsHotRankFullGrid;

    public ImageView bannerImage;
    public ImageView appIconImage;
    public TextView appNameText;
    public TextView appSizeText;
    public TextView hotGameText;
    public Button downloadButton;
    public DownloadState downloadState;
    /**
     * Both flags are written by onRefresh before a load-more request and read by doHandlerMsg to
     * choose between rebuilding every section and appending to the list.
     */
    public boolean isInitialLoad = false;
    public boolean isLoadMoreRequest = false;

    /**
     * Holds every merged row for the life of the screen; only the DELETE_REFRESH event clears it.
     */
    public List<ApkInfo> allApkInfos = new ArrayList<>();
    /**
     * When true, a pull-up only ends the refresh indicator and shows a toast, with no request
     * made.
     */
    public boolean noMoreData = false;
    public boolean dataLoadDisabled = false;
    public boolean loadingFlag;
    public boolean pendingFlag;

    // 11: data loaded, 22: empty data, 33: network error
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 11:
                List<ApkInfo> tempListResult = (List<ApkInfo>) msg.obj;
                // Merge the new page into the full list, skipping entries already present (by
                // package) and apps already installed. Repeated or overlapping pages therefore
                // never duplicate rows.
                for (int x = 0; x < tempListResult.size(); x++) {
                    if (!containsPack(allApkInfos, tempListResult.get(x))) {
                        if(!AppUtil.isAppInstalled(this, tempListResult.get(x).getPackName())){
                            allApkInfos.add(tempListResult.get(x));
                        }
                    }
                }
                loadingView.hide();
                listView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.VISIBLE);
                LogUtil.e("hagan---MainActivity----enclosing_method---size:" + allApkInfos.size());
                // Branch choice by row count on a refresh: 0 rows shows the empty view, 2 rows
                // fill only the top grid, and 5 rows fill the top grid with 3 and the bottom grid
                // with 2. With 10 rows the final branch fills both grids and lists the 4 rows from
                // index 6. The final branch also takes every load-more message, whatever the
                // count.
                if (msg.arg1 == refreshCode && allApkInfos.size() == 0) {
                    listView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                    loadingView.showEmptyDataView();
                } else if (msg.arg1 == refreshCode && allApkInfos.size() > 0 && allApkInfos.size() <= 3) {
                    // With at most three rows nothing is left to page, so pull-up is turned off
                    // and the list is given an empty adapter to drop any earlier rows.
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    // Unlike the 4–6 case, setupBottomGrid is not called here, and this layout is
                    // hidden as well.
                    gridFullColorLayout.setVisibility(View.GONE);
                    monthNewText.setVisibility(View.GONE);
                    setupTopGrid(allApkInfos);
                    listView.setAdapter(new CommonListAPPAdapter(this, new ArrayList<ApkInfo>()));
                } else if (msg.arg1 == refreshCode && allApkInfos.size() > 3 && allApkInfos.size() <= 6) {
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    monthNewText.setVisibility(View.GONE);
                    setupTopGrid(allApkInfos);
                    setupBottomGrid(allApkInfos);
                    listView.setAdapter(new CommonListAPPAdapter(this, new ArrayList<ApkInfo>()));
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                    for (int i = 0; i < allApkInfos.size(); i++) {
                        LogUtil.e("hagan apkInfosForAllDatas:" + allApkInfos.get(i).getAppName());
                    }

                    // On a refresh every section is rebuilt from allApkInfos with new adapters, so
                    // nothing from an earlier result survives.
                    if (isInitialLoad || msg.arg1 == refreshCode) {
                        setupTopGrid(allApkInfos);
                        setupBottomGrid(allApkInfos);
                        pagedApkInfos = new ArrayList<>();
                        pagedApkInfos.clear();
                        // The list starts at index 6 because setupTopGrid takes indexes 0–2 and
                        // setupBottomGrid takes 3–5.
                        for (int i = 6; i < allApkInfos.size(); i++) {
                            pagedApkInfos.add(allApkInfos.get(i));
                        }
                        listAdapter = new CommonListAPPAdapter(this, pagedApkInfos);
                        listView.setAdapter(listAdapter);
                    } else if (isLoadMoreRequest && msg.arg1 == loadMoreCode) {
                        if (pagedApkInfos == null) {
                            pagedApkInfos = new ArrayList<>();
                        }
                        for (int i = 0; i < tempListResult.size(); i++) {
                            if (!containsPack(pagedApkInfos, tempListResult.get(i))
                                    && !containsPack(topGridInfos, tempListResult.get(i))
                                    && !containsPack(bottomGridInfos, tempListResult.get(i))) {
                                if(!AppUtil.isAppInstalled(this, tempListResult.get(i).getPackName())){
                                    pagedApkInfos.add(tempListResult.get(i));
                                }

                            }
                        }
                        if (listAdapter == null) {
                            listAdapter = new CommonListAPPAdapter(this, pagedApkInfos);
                        }
                        listAdapter.notifyDataSetChanged();
                        // Ends the pull-up indicator one second later.
                        loadMoreCompleate();
                    }

                }
                break;
            case 22:
                // Codes 22 and 33 only switch the loading view; the lists and grids are left as
                // they are.
                loadingView.showEmptyDataView();
                break;
            case 33:
                loadingView.showNoNetView();
                break;
        }
    }

    /**
     * EventBus registration happens on every call. Only the first call, and only when loading
     * isn't disabled, hides the list, shows the loading view and runs loadBoutiqueData through
     * ThreadTaskUtil.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        if (!dataInitialized && !dataLoadDisabled) {
            refreshListView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            ThreadTaskUtil.executeNormalTask("-CleanAppMarketActivity-initData-324--", new Runnable() {
                @Override
                public void run() {
                    loadBoutiqueData();
                }
            });
        }
        dataInitialized = true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_appmarket;
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initViewAndData() {
        EventReporter.onEvent(this, "CLEAN_MARKET_CLICK");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout tvBack = (RelativeLayout) findViewById(R.id.rl_back);
        handler = new WeakActivityHandler(this);
        tvTitle.setText(getString(R.string.clean_main_appmarket));
        tvBack.setOnClickListener(this);

        searchBar = (TextView) obtainView(com.seldeno.next.R.id.search_bar);
        // Shows the configured default hot keyword as the search hint text, or an empty string
        // when there is none.
        String defaultHotkey = AppPathConfig.getInstance().getDefaultHotkey();
        if (!TextUtils.isEmpty(defaultHotkey)) {
            searchBar.setText(defaultHotkey);
        } else {
            searchBar.setText("");
        }
        searchBar.setOnClickListener(this);
        boutiqueAreaLayout = obtainView(R.id.boutique_area_llyt);
        boutiqueAreaLayout.setVisibility(View.VISIBLE);

        loadingView = (CleanCommenLoadingView) obtainView(com.seldeno.next.R.id.loading_view);
        // Retry from the loading view calls loadBoutiqueData directly, not through ThreadTaskUtil
        // as initData does.
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                loadingView.showLoadingView();
                loadBoutiqueData();
            }
        });
        refreshListView = (PullToRefreshListView) obtainView(R.id.boutique_pllview);
        headerView = LayoutInflater.from(this).inflate(R.layout.boutique_lv_header, null);
        bannerImage = (ImageView) headerView.findViewById(R.id.iv_boutique_banner);
        appIconImage = (ImageView) headerView.findViewById(R.id.iv_boutique_app_item_icon);
        appNameText = (TextView) headerView.findViewById(R.id.tv_boutique_app_item_name);
        appSizeText = (TextView) headerView.findViewById(R.id.tv_boutique_app_item_size);
        hotGameText = (TextView)headerView.findViewById(R.id.tv_x_month_friends_hot_game);
        monthNewText = (TextView) headerView.findViewById(R.id.tv_all_view_current_month_new);
        friendHotRankLayout = headerView.findViewById(R.id.ll_all_friend_hot_rank);
        gridFullColorLayout = headerView.findViewById(R.id.rl_grid_all_full_color);
        // Calendar.MONTH counts from zero, so 1 is added: in March it returns 2 and the text gets
        // "3".
        String hotGameText1 = String.format(getResources().getString(R.string.x_month_friends_hot_game),String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));
        hotGameText.setText(hotGameText1);
        downloadButton = (Button) headerView.findViewById(R.id.bt_boutique_app_item_download);
        friendsHotRankGrid = (RelativeLayoutForGridView) headerView.findViewById(R.id.gv_friends_hot_rank);
        friendsHotRankFullGrid = (RelativeLayoutForGridView) headerView.findViewById(R.id.gv_friends_hot_rank_full_backgroud);

        // Only pull-up is offered, so onRefresh is reached by dragging at the end of the list,
        // where the footer shows.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshListView.setShowIndicator(false);
        listView = refreshListView.getRefreshableView();

        listView.addHeaderView(headerView);
        refreshListView.setOnRefreshListener(this);

        initData();
    }

    @Override
    public void loadMoreCompleate() {
        if (refreshListView != null) {
            refreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    @Override
    public void loadMoreFail() {
        if (refreshListView != null && refreshListView.isRefreshing()) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 1000);

        }
        if (allApkInfos.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == com.seldeno.next.R.id.search_bar) {
            Intent intent = new Intent(this, CleanHotSearchActivity.class);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * greenrobot EventBus calls this on the main thread. DELETE_REFRESH empties both row lists so
     * the next result is merged from scratch, then reloads. Other strings are ignored.
     */
    public void onEventMainThread(String action) {
        if (action.equals(Constants.DELETE_REFRESH)) {
            allApkInfos.clear();
            if (pagedApkInfos != null) {
                pagedApkInfos.clear();
            }
            loadBoutiqueData();
            return;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.i(Logger.TAG, "HomeReceiver", "market onPause(): ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.i(Logger.TAG, "HomeReceiver", "market onResume(): ");
        super.onResume();
        AppUtil.hideSoftInput(this);
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 直接在ui线程执行
     *
     * @param msg
     */
    public void moduleSendMessage(Message msg) {
        // Messages posted before initViewAndData creates the handler are dropped.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void showEmptyView() {
        Message msg = Message.obtain();
        msg.what = 22;
        handler.sendMessage(msg);
    }

    @Override
    public void showNetErrorView() {
        Message msg = Message.obtain();
        msg.what = 33;
        handler.sendMessage(msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtil.e("haganStep_9");
        if (refreshView.isRefreshing() && refreshView.isFooterShown()) {
            if (noMoreData) {
                loadMoreCompleate();
                Toast.makeText(this, "暂无更多数据...", Toast.LENGTH_SHORT).show();
            } else {
                isInitialLoad = false;
                isLoadMoreRequest = true;
                boutiqueModel.dealBoutiqueData(true,false);
            }
        }
    }

    // ApkInfo has no equals, so a row is matched by its package.
    private static boolean containsPack(List<ApkInfo> infos, ApkInfo info) {
        // A null list counts as containing nothing, so grids not yet built never block a row.
        if (infos != null) {
            for (ApkInfo shown : infos) {
                if (TextUtils.equals(shown.getPackName(), info.getPackName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the first min(3, size) rows into a new list and a new adapter; with 2 rows the grid
     * shows 2.
     */
    private void setupTopGrid(List<ApkInfo> appRankInfoLists) {
        topGridInfos = new ArrayList<>();
        topGridInfos.clear();
        for (int i = 0; i < (appRankInfoLists.size() > 3 ? 3 : appRankInfoLists.size()); ++i) {
            topGridInfos.add(appRankInfoLists.get(i));
        }
        topGridAdapter = new RecomandGridViewAppAdapter(CleanAppMarketActivity.this, topGridInfos, false);
        friendsHotRankGrid.setAdapter(topGridAdapter);
    }

    /**
     * Copies rows from index 3 up to min(6, size) − 1: 5 rows give indexes 3 and 4, and 3 or fewer
     * rows give an empty grid.
     */
    private void setupBottomGrid(List<ApkInfo> appRankInfoLists) {
        bottomGridInfos = new ArrayList<>();
        bottomGridInfos.clear();
        for (int i = 3; i < (appRankInfoLists.size() > 6 ? 6 : appRankInfoLists.size()); ++i) {
            bottomGridInfos.add(appRankInfoLists.get(i));
        }
        bottomGridAdapter = new RecomandGridViewAppAdapter(CleanAppMarketActivity.this, bottomGridInfos, true);
        friendsHotRankFullGrid.setAdapter(bottomGridAdapter);
    }

    /**
     * The model is built once and reused. The activity is passed twice, as context and as its
     * IShowDataStatus.
     */
    private void loadBoutiqueData() {
        if (boutiqueModel == null) {
            boutiqueModel = new CleanBoutiqueFragmentModel(this, this);
        }
        boutiqueModel.dealBoutiqueData(false,false);
    }

    /**
     * Each adapter that exists redraws the row for this package, so a download shown in either
     * grid or in the list updates wherever it appears.
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        LogUtil.d("hagan---MainActivity----onEventMainThread---downloadTaskInfo:" + downloadTaskInfo.getAppName() + ",status:" + downloadTaskInfo.getState());
        if (listAdapter != null) {
            listAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
        if (topGridAdapter != null) {
            topGridAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
        if (bottomGridAdapter != null) {
            bottomGridAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive. A
     * message that arrives after the activity is collected is dropped.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<CleanAppMarketActivity> activityRef;

        public WeakActivityHandler(CleanAppMarketActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get())
                activityRef.get().doHandlerMsg(msg);
        }
    }
}
