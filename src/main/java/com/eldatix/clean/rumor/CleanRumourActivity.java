/*
 * Shows a paged news list fetched through CleanFinishNewsControler under the "yyfsj" page type,
 * mixing news with placeholder self-ad entries that are swapped for real ads once a cached ad
 * exists. The controller answers each request through the ICleanFinishNewsView callbacks, which
 * switch between the loading view and the list and update the paging fields that onLoadMore reads
 * before asking for the next page. Attach and scroll listeners report exposure of ad-type items
 * once more than half of an item is on screen, and they also start self-ad replacement, as do
 * ad-success events arriving on the RxManager bus. Lifecycle callbacks pass resume, pause and
 * destroy on to the adapter, the native ad view and the ad stat view, and onDestroy clears every
 * RxManager subscription.
 */
package com.eldatix.clean.rumor;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.component.XNativeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.DalbeRenMsgListAd;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanRumourDialog;
import com.eldatix.toutiao.R;

import lib.ad.core.AdConfig;
import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdConfigManager;
import app.file.model.DownAdCallback;
import app.clean.action.CleanEventReporter;
import app.stats.EventReporter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 辟谣新闻列表界面
 */

public class CleanRumourActivity extends BaseActivity implements DownAdCallback, CleanCommenLoadingView.RefreshListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ICleanFinishNewsView {
    /**
     * Switches between the loading, no-network and hidden states; its refresh callback is
     * onLoadingRefresh.
     */
    public CleanCommenLoadingView loadingView;
    /**
     * Screen height in pixels, compared with an item's on-screen top to decide whether more than
     * half of the item is visible.
     */
    public int windowHeight;
    public LinearLayout searchLayout;
    public IRecyclerView recyclerView;
    /**
     * Created lazily in loadNewsData and reused by onLoadMore; results come back through this
     * activity's view callbacks.
     */
    public CleanFinishNewsControler newsController;
    public LinearLayoutManager layoutManager;
    public CleanRumourNewsListAdapter newsListAdapter;
    /**
     * Backing list handed to the adapter; initRecyclerView clears it before building the adapter.
     */
    public List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    public int listType = 0;
    /**
     * Set by haveMoreData; once false, onLoadMore sends no more requests and shows no toast.
     */
    public boolean hasMore = true;
    /**
     * Page number last delivered to showNewsData and sent with the next request; showRequestErro
     * and showNoNetwork treat 1 as nothing loaded yet.
     */
    public int webPage = 1;
    /**
     * Equals webPage while a request is in flight, so onLoadMore sends nothing more until
     * showNewsData moves webPage on.
     */
    public int myPage = 1;//加载更多时自增的页码
    /**
     * Set by showRequestErro; onLoadMore reads it to step myPage back so the failed page is
     * requested again.
     */
    public boolean loadFailed = false;
    public boolean firstResume = true;
    /**
     * When true on a later resume, the adapter's resume hook is skipped once and the flag is
     * cleared.
     */
    public boolean resumedFromAd = false;
    public int lastPage = 0;

    /**
     * Repeating finger animation on the "get more" hint; cancelled on pause and on the first
     * scroll toward the end of the list.
     */
    public ObjectAnimator fingerAnimator;
    public WindowManager windowManager;
    public LinearLayout getMoreLayout;
    public ImageView getMoreFinger;
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();


    /**
     * Holds the bus listeners and the replaceSelfAd subscriptions, all disposed in onDestroy.
     */
    public RxManager mRxManager = new RxManager();
    public AdStatView mAdStatView;
    /**
     * Keeps the self-ad placeholder entries taken from loaded pages; replaceSelfAd iterates over
     * them.
     */
    public DalbeRenMsgListAd mAdDataInfo = new DalbeRenMsgListAd();

    @Override
    public int getContentViewId() {
        // Sets status bar colour and dark flag before returning this screen's layout resource.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_clean_rumour_list;
    }

    @Override
    public void initViewAndData() {
        // The intro dialog appears only until this flag is stored; the flag is written even when
        // show() throws, so a failed dialog is never retried.
        boolean pupDialogTags = PrefsCleanUtil.getInstance().getBoolean("clean_rumour_dialog_key", false);
        if (!pupDialogTags) {
            Dialog dialog = new CleanRumourDialog(this);
            try {
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            PrefsCleanUtil.getInstance().putBoolean("clean_rumour_dialog_key", true);
        }
        ImmersionBar.with(this);
        ImmersionBar
                .setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        // Views are looked up first because initContent's recycler setup and first load use
        // recyclerView and loadingView.
        initViews();
        initContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning OK from the permission screen with a button id replays the click on that view;
        // a zero id or a missing view does nothing.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == RESULT_OK && data != null) {
            int buttonId = data.getIntExtra("key_button_id", 0);
            if (buttonId != 0) {
                View btn = findViewById(buttonId);
                if (btn != null)
                    btn.performClick();
            }
        }
    }

    private void goback() {
        // When the main screen is not alive it is started before finishing, so leaving this screen
        // goes back to it.
        if (!FragmentViewPagerMainActivity.isAlive) {
            Intent intent = new Intent(CleanRumourActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        goback();
        // goback has already called finish(); super then does the default back handling on the
        // finishing activity.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        if (nativeView != null) {
            nativeView.resume();
        }
        // The adapter's resume hook runs on the first resume and on any resume while resumedFromAd
        // is false; otherwise only the flag is reset.
        if (firstResume || !resumedFromAd) {
            if (firstResume) {
                firstResume = false;
            }

            if (newsListAdapter != null) {
                newsListAdapter.doInOnResume();
            }
            super.onResume();
        } else {
            resumedFromAd = false;
            super.onResume();
        }
    }


    @Override
    public void onPause() {
        if (nativeView != null) {
            nativeView.pause();
        }
        if (newsListAdapter != null) {
            newsListAdapter.doInOnPause();
        }
        // The hint is hidden together with the cancelled animation so it does not stay frozen on
        // screen.
        if (fingerAnimator != null && fingerAnimator.isRunning()) {
            fingerAnimator.cancel();
            getMoreLayout.setVisibility(View.GONE);
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        if (mAdStatView != null) {
            mAdStatView.onDestroy();
            mAdStatView = null;
        }
        // Disposes bus listeners and pending self-ad replacements so none of them reach the
        // adapter after destroy.
        mRxManager.clear();
        AdManager.get().onDestroy(AdConfigManager.getInstance().getPageAdsId(intentDataInfo.getmContent()));
        // Marks the hint as seen, so showGetMoreHint skips it on later visits.
        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
        if (newsListAdapter != null) {
            newsListAdapter.doInOnDestory();
        }
        super.onDestroy();
        // Cleared after super so a runnable queued by tryAutoPlay finds null and skips render.
        nativeView = null;
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> data, int page) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // Adopts the controller's page number; the next onLoadMore compares it with myPage to
        // decide whether to fetch.
        webPage = page;
        loadFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        showGetMoreHint();
        if (data.size() > 0) {
            // A delivered page number of 2 sends entries through extractSelfAd, any other through
            // handleForInsertAd; both run before addData so the adapter receives the processed
            // list.
            if (page == 2) {
                mAdDataInfo.extractSelfAd(data, "yyfsj", intentDataInfo.getmContent(), false);
            } else {
                mAdDataInfo.handleForInsertAd(data, "yyfsj", intentDataInfo.getmContent());
            }
            newsListAdapter.addData(data);
        } else {
            // An empty page only shows a toast and leaves the list unchanged.
            ToastUitl.show("没有更多了", 500);
        }
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> data) {

    }

    private void initContent() {
        // Intent data is read first because the adapter, ad listeners and ad stat view all use
        // comeFrom or content; listeners are registered before the first load is requested.
        initIntentData();
        initRecyclerView();
        registerAdListeners();
        loadNewsData();
        initAdStatView();
    }

    private void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        // Without network the no-network view gets this activity as its reload hook; the list is
        // made visible in both branches, under the loading view.
        if (!NetworkUtil.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getMoreLayout = (LinearLayout) findViewById(R.id.rl_get_more);
        getMoreFinger = (ImageView) findViewById(R.id.img_get_more_finger);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowHeight = ScreenUtils.getScreenHeight(this);
        Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---initHeadCleanView ---- 285 -- windowHeight = " + windowHeight);
        // Exposure check as items attach: an item tagged with an unreported ad-type bean is
        // measured in a posted runnable, after layout has placed it.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View itemView) {
                final Object tag = itemView.getTag();
                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onChildViewAttachedToWindow ---- 290 -- itemView = " + itemView + "  tag = " + tag);
                if (tag != null && tag instanceof CleanMsgNewsInfo.MsgListBean) {
                    final CleanMsgNewsInfo.MsgListBean msgListBean = (CleanMsgNewsInfo.MsgListBean) tag;
                    if (msgListBean.isUcNewsAndAD() && !msgListBean.isShowReported()) {
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onChildViewAttachedToWindow ---- 288 -- msgListBean =" + ((CleanMsgNewsInfo.MsgListBean) tag).getTitle());
                                int[] locations = new int[2];
                                itemView.getLocationOnScreen(locations);
                                int y = locations[1];
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onChildViewAttachedToWindow ---- 291 -- y = " + y + ",itemView.getHeight() = " + itemView.getHeight());
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onChildViewAttachedToWindow ---- 291 -- windowHeight - y = " + (windowHeight - y) + ",itemView.getHeight() / 2 = " + itemView.getHeight() / 2);
                                // Example with windowHeight 1920 and item height 300: top y 1500
                                // gives 420 > 150 and reports; y 1800 gives 120 and does not; any
                                // y ≤ 0 is never reported here.
                                if (y > 0 && windowHeight - y > itemView.getHeight() / 2) {
                                    // Checked again because the scroll listener may have reported
                                    // the same bean before this runnable ran.
                                    if (!msgListBean.isShowReported()) {
                                        newsListAdapter.syncReportUcNews(msgListBean, 0);
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a drag starts or scrolling stops, any placeholder self ads on screen are
                // offered for replacement with isFullRefresh true.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //替换自有广告数据
                    if (mAdDataInfo.getSelfAdData().size() > 0 && newsListAdapter != null) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged handleReplaceSelfAd ");
                        replaceSelfAd(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll toward the end of the list by more than 10 pixels counts as user
                // scrolling here.
                if (dy > 10) {
                    if (myPage != lastPage) {
                        lastPage = myPage;
                    }
                    // adLoaded makes requestNewsAd run at most once per activity instance.
                    if (!adLoaded) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrolled intentDataInfo.getmContent() " + intentDataInfo.getmContent());
                        AdConfigManager.getInstance().requestNewsAd(intentDataInfo.getmContent(), true);
                        adLoaded = true;
                    }
                    if (fingerAnimator != null && fingerAnimator.isRunning()) {
                        fingerAnimator.cancel();
                    }
                    // Hiding the hint on scroll also stores the flag so it does not come back.
                    if (getMoreLayout.getVisibility() == View.VISIBLE) {
                        getMoreLayout.setVisibility(View.GONE);
                        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
                    }
                }
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 376 -- firstPosition = " + firstPosition + "  lastPosition = " + lastPosition + " firstCompletelyVisibleItemPosition = " + firstCompletelyVisibleItemPosition + " lastCompletelyVisibleItemPosition = " + lastCompletelyVisibleItemPosition);
                final int[] locations = new int[2];
                // Each visible layout position i maps to data index i - 2, and
                // findViewByPosition(targetPosition + 2) maps back; for visible positions 2..6
                // data indices 0..4 are checked, while positions 0 and 1 give negative targets and
                // are skipped.
                for (int i = firstPosition; i <= lastPosition; i++) {
                    int targetPosition = i - 2;
                    Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 375 -- targetPosition = " + targetPosition + "  newListAdapter.getData().size() = " + newsListAdapter.getData().size());
                    if (targetPosition >= 0 && newsListAdapter.getData().size() > targetPosition) {
                        final CleanMsgNewsInfo.MsgListBean msgListBean = newsListAdapter.getData().get(targetPosition);
                        Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 375 -- msgListBean = " + msgListBean.getTitle() + " type = " + msgListBean.getType() + " isShowReported = " + msgListBean.isShowReported());
                        if (msgListBean.isUcNewsAndAD() && !msgListBean.isShowReported()) {
                            View itemView = layoutManager.findViewByPosition(targetPosition + 2);
                            Object tag = itemView == null ? null : itemView.getTag();
                            if (tag != null && tag instanceof CleanMsgNewsInfo.MsgListBean) {
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 428 -- tag = " + ((CleanMsgNewsInfo.MsgListBean) tag).getTitle());
                            } else {
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 428 -- tag is null");
                            }
                            if (itemView != null) {
                                itemView.getLocationOnScreen(locations);
                                int y = locations[1];
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 427 -- y = " + y + " , itemView.getHeight() = " + itemView.getHeight());
                                Logger.i(Logger.TAG, "ucnews", "CleanFinishDoneNewsListActivity---onScrolled ---- 427 -- windowHeight - y = " + (windowHeight - y) + ",itemView.getHeight() / 2 = " + itemView.getHeight() / 2);
                                // Same half-visible rule as the attach listener, but reported with
                                // mode 1 instead of 0.
                                if (y > 0 && windowHeight - y > itemView.getHeight() / 2) {
                                    if (!msgListBean.isShowReported()) {
                                        newsListAdapter.syncReportUcNews(msgListBean, 1);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    public void showRequestErro() {
        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity showRequestErro ");
        // Only while on page 1 does the whole screen switch to the no-network view; later failures
        // just toast and hide the footer.
        if (webPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        ToastUitl.show("网络异常，请稍候", 500);
        // Lets the next onLoadMore roll myPage back and retry the same page.
        loadFailed = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showNoNetwork() {
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showNoNetwork ");
        // Handled like showRequestErro on page 1, also hiding the hint; loadFailed is left as it
        // is.
        if (webPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
            getMoreLayout.setVisibility(View.GONE);
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }

    @Override
    public void showEmptyView() {
        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity showEmptyView ");
        // An empty result is not a failure, so onLoadMore will not roll myPage back for it.
        loadFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    @Override
    public void haveMoreData(boolean haveMore) {
        // Stored for onLoadMore, which stops requesting once it is false.
        hasMore = haveMore;
    }

    //是否已请求过新闻广告，避免重复请求
    public boolean adLoaded;

    @Override
    public void onLoadMore(View loadMoreView) {
        if (hasMore && NetworkUtil.hasNetWork()) {
            // Example: a request for page 3 failed, so webPage 3 and myPage 3; myPage drops to 2,
            // the check below sees 3 != 2, raises myPage back to 3 and requests page 3 again.
            if (loadFailed) {
                if (webPage == myPage) {
                    myPage = myPage - 1;
                    loadFailed = false;
                }
            }
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity webCurpage " + webPage + " myPage " + myPage);
            // Example: showNewsData set webPage 2 while myPage is 1, so myPage becomes 2 and page
            // 2 is requested; another onLoadMore before the reply sees 2 == 2 and sends nothing,
            // avoiding duplicate requests.
            if (webPage != myPage) {
                myPage = myPage + 1;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                newsController.loadCleanFinishNewsData("yyfsj", webPage);
                //点击加载更多上报
                CleanEventReporter.dalbeRenNewsListLoadMore("yyfsj", intentDataInfo.getComeFrom(), this);
            }
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onLoadMore ");
        } else {
            // The toast appears only when more pages exist; the footer is hidden either way.
            if (hasMore) {
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onLoadingRefresh() {
        // Tapping refresh on the loading view requests the current webPage again.
        loadingView.showLoadingView();
        loadNewsData();
    }

    @Override
    public void onRefresh() {

    }


    /**
     * 初始化新闻列表
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        newsList.clear();
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity 切换 信息流  ");


        newsListAdapter = new CleanRumourNewsListAdapter(this, newsList, listType);
        // Sets the adapter's preload number to 2.
        newsListAdapter.setPreLoadNumber(2);


        newsListAdapter.setComeFrom(intentDataInfo.getComeFrom());
        newsListAdapter.setPageType("yyfsj");
        newsListAdapter.setContent(intentDataInfo.getmContent());
        recyclerView.setAdapter(newsListAdapter);
        newsListAdapter.setRedWords("辟谣", "谣言");
        // Pull-to-refresh is turned off, which matches the empty onRefresh.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

    }

    private void initAdStatView() {
        // The stat view is built only when adStatEnabled, loaded with this page's ads id.
        if (AdConfig.adStatEnabled) {
            mAdStatView = new AdStatView(this);
            mAdStatView.loadData(AdConfigManager.getInstance().getPageAdsId(intentDataInfo.getmContent()), AdConfigManager.getInstance().getAdId(""));
            mAdStatView.show();
        }
    }

    /**
     * 注册监听器
     */
    private void registerAdListeners() {
        if (AdConfig.adStatEnabled) {
            mRxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    // A true event reloads the stat view; false is ignored.
                    if (aBoolean) {
                        if (mAdStatView != null) {
                            mAdStatView.loadData();
                        }
                    }
                }
            });
        }

        // 广告请求成功后替换自有广告
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adsId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + adsId);
                // Only success for a backup or news ads id triggers replacement, here with
                // isFullRefresh false.
                boolean isBackUp = AdManager.get().isBackUpAdId(adsId);
                if ((isBackUp || AdManager.get().isNewsAdId(adsId)) && newsListAdapter != null) {
                    LogUtils.i("CleanAd", "AD_REQUEST_SUCCESS:广告请求返回成功 ：isBackUpId " + isBackUp + " 当前使用的id " + adsId + " isNewsAdId " + AdManager.get().isNewsAdId(adsId));
                    replaceSelfAd(false);
                }
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
            case R.id.ll_search:
                // The search click event is reported only when the screen was opened from main.
                if ("clean_comefrom_main".equals(intentDataInfo.getComeFrom())) {
                    EventReporter.onEvent(EventReporter.rumourSearchClick);
                }
                Intent intent = new Intent(this, CleanRumorRearchHistoryActivity.class);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void loadNewsData() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2291-- 显示新闻");
        // The controller is built once; each call asks for the current webPage, so a reload after
        // a first-page failure repeats that request.
        if (newsController == null) {
            newsController = new CleanFinishNewsControler(this);
        }
        newsController.loadCleanFinishNewsData("yyfsj", webPage);
    }



    private void initIntentData() {
        // Without extras, comeFrom and content keep the defaults of a new DalbeRenIntentDataInfo.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentDataInfo.toString());
        }
    }


    /**
     * 更多新闻 动画
     */
    private void showGetMoreHint() {
        // An unset flag means the hint has not been dismissed by scrolling or by leaving the page.
        boolean isGetMore = PrefsUtil.getInstance().getBoolean("clean_finish_page_get_more_whether_show");
        if (!isGetMore) {
            getMoreLayout.setVisibility(View.VISIBLE);
            // A single-value ofFloat animates from the current translationY to -25 over 1500 ms
            // and restarts forever until cancelled in onPause or onScrolled.
            fingerAnimator = ObjectAnimator.ofFloat(getMoreFinger, "translationY", new float[]{-25.0F});
            fingerAnimator.setDuration(1500L);
            fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fingerAnimator.start();
        }
    }


    public void setXNativeView(XNativeView nativeView) {
        // Stored view is resumed and paused with this activity and rendered by tryAutoPlay.
        this.nativeView = nativeView;
    }

    public XNativeView nativeView;


    @Override
    public void downAdComplete(String url) {

    }

    /**
     * 尝试自动渲染原生广告视图
     */
    public void tryAutoPlay() {
        if (nativeView != null) {
            // Render is posted to the recycler's queue so it runs after pending layout; null is
            // checked again because onDestroy may clear nativeView first.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeView != null) {
                        nativeView.render();
                    }
                }
            });
        }
    }

    /**
     * 替换自有广告数据
     */
    private synchronized void replaceSelfAd(final boolean isFullRefresh) {
        // Emission and filter run on the main thread via subscribeOn, as the filter reads the
        // layout manager; map runs on the single background scheduler to fetch a cached ad; the
        // subscriber writes back on the main thread, and mRxManager holds the subscription.
        mRxManager.add(Flowable.fromIterable(mAdDataInfo.getSelfAdData())
                .filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public boolean test(CleanMsgNewsInfo.MsgListBean adInfo) {
                        if (adInfo.isSelfAd() && recyclerView != null) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                            if (layoutManager != null) {
                                try {
                                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                    // Visible window is the first visible position minus the
                                    // header container's child count, or minus 2 without one,
                                    // clamped to 0, up to the unadjusted last visible position;
                                    // with first 5, two header children and last 9 the window is
                                    // 3..9, so an ad at data index 4 passes and an index of -1
                                    // never does.
                                    int firstVisibleItem = -2;
                                    if (recyclerView.getHeaderContainer() != null) {
                                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition() - recyclerView.getHeaderContainer().getChildCount();
                                    } else {
                                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition() - 2;
                                    }
                                    if (firstVisibleItem < 0) {
                                        firstVisibleItem = 0;
                                    }
                                    int index = newsListAdapter.getData().indexOf(adInfo);
                                    if (index >= firstVisibleItem && index <= lastVisibleItem) {
                                        LogUtils.d("CleanAd", "实际插入替换自有 firstItemPosition " + firstVisibleItem + "  index: " + index + "  lastItemPosition: " + lastVisibleItem);
                                        adInfo.setIndex(index);
                                        return true;
                                    }
                                } catch (Exception e) {
                                    // Any exception from the layout lookups drops this entry.
                                    return false;
                                }
                            }
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.single())
                .map(new Function<CleanMsgNewsInfo.MsgListBean, CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public CleanMsgNewsInfo.MsgListBean apply(CleanMsgNewsInfo.MsgListBean adInfo) {
                        // Requests a cached ad of type 2 for the entry's ads code; when one is
                        // returned generateNewsAdBean fills the entry from it, otherwise the entry
                        // passes through unchanged.
                        AggAd aggAd = AdManager.get().getAd(2, adInfo.getAdsCode(), isFullRefresh);
                        if (aggAd != null) {
                            LogUtils.i("CleanAd", "有广告，替换自有广告   getAdsCode " + aggAd.getAdParam().getAdsCode() + " 广告id " + aggAd.getAdParam().getAdsId());
                            AdConfigManager.getInstance().generateNewsAdBean(adInfo, aggAd);
                        } else {
                            LogUtils.i("CleanAd", "处理替换自有广告   无缓存广告不能替换 " + adInfo.getAdsCode());
                        }
                        return adInfo;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CleanMsgNewsInfo.MsgListBean>() {
                    @Override
                    public void accept(CleanMsgNewsInfo.MsgListBean adInfo) {
                        // Only entries no longer flagged as self ad are written back at their
                        // stored index; a placeholder left without a cached ad stays in the list.
                        if (!adInfo.isSelfAd()) {
                            newsListAdapter.setData(adInfo.getIndex(), adInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through onBackPressed so goback runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
