/*
 * Shows the result page after a cleaning or speed-up task: a headline about what was cleaned,
 * optional list headers (super-speed offer, member entry, head ad, function buttons) and a paged
 * news feed with ads mixed in. initViewAndData runs bindViews, then parseIntent, which fills
 * intentDataInfo, writes the headline and creates the presenter, then setupRecyclerView, which
 * reads the presenter's page type, so that order matters. The presenter answers through the
 * select* callbacks and the news controller through the ICleanFinishNewsView methods. Paging runs
 * on webCurPage, myPage and loadMoreFailed, and the Rx and EventBus listeners swap in cached ads
 * and react to other screens.
 */
package com.eldatix.clean.dalberen.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.component.XNativeView;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMemoryWhiteListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.DalbeRenMsgListAd;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppUtil;
import app.util.AnimUtils;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import app.util.ShortVideoConfig;
import com.eldatix.clean.util.Constants;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import app.util.JunkScanner;
import app.util.ReportUtil;
import app.util.PageViewTracker;
import com.eldatix.clean.util.TextUtil;
import app.util.TaskExecutor;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import lib.ad.core.AdConfig;
import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import app.file.model.DownAdCallback;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import ad.business.CleanBusinessAdControler;
import app.clean.action.DalbeRenTopBarPresenter;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanEventReporter;
import app.clean.action.CleanActionHelper;
import app.dalberen.callback.DalbeRenCallback;
import app.clean.member.MembershipController;
import app.permission.PermissionChecker;
import app.stats.EventReporter;
import app.stats.AdEventReporter;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements DownAdCallback, DalbeRenCallback,
        CleanCommenLoadingView.RefreshListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ICleanFinishNewsView {
    public TextView titleView;
    /**
     * Filled from the launching intent's extras in parseIntent and read by almost every later step
     * to choose texts, events and ad codes.
     */
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    public DalbeRenTopBarPresenter recommendManager;
    public XNativeView nativeView;
    /**
     * Holds the self-ad items taken from the feed; the scroll-state listener and
     * replaceSelfAdsWithCache read its list to find slots that a cached ad can fill.
     */
    public DalbeRenMsgListAd msgAdData = new DalbeRenMsgListAd();
    public CleanFinishNewsControler newsController;
    /**
     * When true, the first back press tries to show a popup instead of leaving; onBackPressed
     * clears it, so the popup is tried at most once.
     */
    public boolean showExitPopup = false;
    public List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    public CleanFinishNewsListAdapter newsAdapter;
    public IRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * Set by the controller through haveMoreData; when false, onLoadMore sends no request and only
     * hides the footer.
     */
    public boolean hasMoreData = true;
    /**
     * Page number last reported by the controller in showNewsData, and the page that every
     * loadNewsData and onLoadMore request asks for.
     */
    public int webCurPage = 1;
    public CleanCommenLoadingView loadingView;
    /**
     * Set when a request fails so the next onLoadMore steps myPage back by one and requests the
     * same page again.
     */
    public boolean loadMoreFailed = false;
    /**
     * True until the first onResume ends; later resumes use it to tell a return to this page from
     * the first showing.
     */
    public boolean firstResume = true;
    public String recommendAdsCode;
    public TextView businessContentView;
    public ImageView businessIconView;
    public TextView garbageTv;
    public boolean returnFromShortVideo = false;
    public RelativeLayout funcOneLayout;
    public LinearLayout funcTwoLayout;
    public TextView funcOneTxt;
    public ViewStub funcViewStub;
    public AdStatView adStatView;
    public CleanBusinessAdControler businessAdManager = new CleanBusinessAdControler();
    public View funcHeadView;
    public boolean uncorrectAd;
    public View superSpeedView;
    public View memberSystemView;
    public TextView superSpeedDescTv;
    /**
     * Despite its name, holds the app count worked out for the super-speed header; it is later
     * passed on as the garbageSize extra and shown in onNewIntent.
     */
    public long garbageSize;
    public LinearLayout getMoreLayout;
    public ImageView getMoreFinger;
    public ObjectAnimator fingerAnimator;
    /**
     * Local count of pages asked for; onLoadMore sends a request only while it differs from
     * webCurPage, which keeps one request in flight at a time.
     */
    public int myPage = 1;
    public RecyclerView.OnScrollListener scrollListener;
    public boolean permissionRequested = false;
    public ImageView starIcon;
    public TextView topDescView;
    public FinishMessageHandler messageHandler;
    /**
     * Message code that starts the arrow blink animation.
     */
    public final int blinkMsgWhat = 2;
    /**
     * Message code whose arg1 carries the app count computed off the main thread.
     */
    public final int superSpeedMsgWhat = 3;
    public ImageView arrowIcon;
    /**
     * Read once when the activity is constructed; bindViews and setupRecyclerView both need it
     * true to show the super-speed header.
     */
    public boolean superSpeedEnabled = PrefsCleanUtil.getInstance().getBoolean("clean_speed_recommend_strongspeed");
    public RxManager rxManager = new RxManager();

    @Override
    public int getContentViewId() {
        // The extra defaults to true, so the slide-in transition is applied unless the caller
        // passes false.
        if (getIntent() != null && getIntent().getBooleanExtra("clean_finish_with_anim", true)) {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        }
        return R.layout.activity_clean_finish_done_newslist;
    }

    @Override
    public void selectBusinessAd(String businessAdCode) {
        requestBusinessAd(businessAdCode);
    }

    @Override
    public void selectWxFuncShowType(DalbeRenIntentDataInfo intentDataInfo) {
        showFuncButtons(intentDataInfo);
    }

    @Override
    public void selectRecommendAdscode(String recommendAdscode) {
        this.recommendAdsCode = recommendAdscode;
    }

    @Override
    public void selectTopTitle(String title) {
        // The back button's listener is only set when the title view is already bound, so a call
        // before bindViews changes nothing.
        if (titleView != null) {
            this.titleView.setText(title);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CleanFinishDoneNewsListActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void initViewAndData() {
        // Created here, on the main thread, so its messages are handled there; it must exist
        // before bindViews, which sends messages through it.
        messageHandler = new FinishMessageHandler(this);
        // The activity receives onEventMainThread events from here on; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        bindViews();
        initComponents();
        EventReporter.onEvent(this, "clean_finish_page_show");
    }

    private void initComponents() {
        parseIntent();
        setupRecyclerView();
        registerAdRxListeners();
        loadNewsData();
        initAdStatView();
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a closed page alive; a
     * message that arrives after the activity is gone is dropped.
     */
    public static class FinishMessageHandler extends Handler {
        public WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        public FinishMessageHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<>(activity);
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
            case blinkMsgWhat:
                AnimUtils.blinkAnimation(arrowIcon);
                break;
            case superSpeedMsgWhat:
                // arg1 carries the count from the background task started in bindViews; setting
                // the text here keeps the view update on the main thread.
                int amount = msg.arg1;
                superSpeedDescTv.setText("发现" + amount + "个软件自启动");
                break;
        }
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        businessIconView = findViewById(R.id.iv_main_business);
        businessContentView = findViewById(R.id.tv_business_ap_content);
        businessContentView.setOnClickListener(this);
        businessIconView.setOnClickListener(this);
        loadingView = findViewById(R.id.id_stickynavlayout_new_loadding);
        loadingView.setRefreshListener(this);
        recyclerView = findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        // Both branches show the list; without a network the loading view switches to its
        // no-network state and calls back onLoadingRefresh to retry.
        if (!NetworkUtil.hasNetWork()) {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        }
        // Inflated for every page, but setupRecyclerView adds it as a header only on the "wxql"
        // and "qqql" page types.
        funcHeadView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);
        if (getIntent() != null) {
            String content = getIntent().getStringExtra("clean_content");
            // The super-speed header needs three things at once: this one-day check, the
            // memory-clean content and the superSpeedEnabled preference.
            boolean isShowSuperSpeed = AppUtil.isOneDayEvent("clean_super_speed_last_time", false);
            if (isShowSuperSpeed && "clean_content_memoryClean".equals(content)
                    && superSpeedEnabled) {
                superSpeedView = LayoutInflater.from(this).inflate(R.layout.activity_clean_finish_done_newslist_head_super_speed, null);
                superSpeedView.findViewById(R.id.ll_super_speed).setOnClickListener(this);
                superSpeedDescTv = superSpeedView.findViewById(R.id.tv_super_speed_desc);
                // Placeholder text until the background count arrives as a superSpeedMsgWhat
                // message.
                superSpeedDescTv.setText("发现...个软件自启动");
                TaskExecutor.executeNormalTask("load app count", new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; the count is stored in the field and also
                        // handed to the handler, since the text view may only be changed on the
                        // main thread.
                        int amount = computeAppCount();
                        garbageSize = amount;
                        Message msg = messageHandler.obtainMessage();
                        msg.what = superSpeedMsgWhat;
                        msg.arg1 = amount;
                        messageHandler.sendMessage(msg);
                    }
                });
                EventReporter.onEvent("clean_superspeed_show");
                // When the config flag is set the reward button is hidden; otherwise the reward
                // ad's base config is preloaded so that a click on ll_super_speed can show it.
                if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_superspeed_show_jl")) {
                    AdManager.getInstance().preloadBaseConfig("clean_superspeed_show_jl");
                } else {
                    superSpeedView.findViewById(R.id.ll_jili_btn).setVisibility(View.GONE);
                }
            }
            // Inflated whenever an intent exists; whether it becomes a header is decided later by
            // the member checks in setupRecyclerView and onNewIntent.
            memberSystemView = LayoutInflater.from(this).inflate(R.layout.finish_done_newslist_head_member_system, null);
            memberSystemView.findViewById(R.id.finish_member_system).setOnClickListener(this);
        }
        arrowIcon = findViewById(R.id.arrow_iv);
        garbageTv = findViewById(R.id.clean_finish_garbage_tv);
        topDescView = findViewById(R.id.tv_clean_finish_top_desc);
        starIcon = findViewById(R.id.iv_finish_done_star);
        // Handled only after this method returns, so arrowIcon is already bound when the blink
        // starts.
        messageHandler.sendEmptyMessage(blinkMsgWhat);
        getMoreLayout = findViewById(R.id.rl_get_more);
        getMoreFinger = findViewById(R.id.img_get_more_finger);
        setupScrollListeners();
    }

    /**
     * Works out the number shown as "apps starting on their own". On Lollipop and later it is 50
     * to 74 percent of installed apps; before that it is the running-app count. For example, 40
     * installed apps at 60 percent gives 24. Any result of 6 or less is replaced by a random 8 to
     * 11, so 10 apps at 50 percent, which gives 5, shows a number from 8 to 11.
     */
    private int computeAppCount() {
        int amount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int percent = 50 + new Random().nextInt(25);
            amount = (int) (AppUtil.countInstallApp(this) / 100f * percent);
        } else {
            amount = AppUtil.countRunningApp(this);
        }
        if (amount <= 6) {
            amount = 8 + new Random().nextInt(4);
        }
        return amount;
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is read, and the presenter and headline are not set up either.
        if (bundle == null) return;
        intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
        intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
        intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
        intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
        intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
        intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
        uncorrectAd = getIntent().getBooleanExtra("clean_uncorrect_ad", false);
        // Only WeChat, memory and process cleaning arm the exit popup; onBackPressed then picks
        // the popup type from the same content value.
        if ("clean_content_wxClean".equals(intentDataInfo.getmContent())
                || "clean_content_memoryClean".equals(intentDataInfo.getmContent())
                || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
            showExitPopup = true;
        }
        // Runs before the presenter exists and needs garbageTv, starIcon and topDescView, which
        // bindViews has already bound.
        showGarbageResult(intentDataInfo.getGarbageSize());
        // The presenter calls back into this activity through the select* methods to set the
        // title, recommend ad code, business ad and function buttons.
        recommendManager = new DalbeRenTopBarPresenter(this, this, intentDataInfo);
        recommendManager.initRecommenData(intentDataInfo);
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentDataInfo.toString());
        // The exposure event is skipped for entry from the floating window, the uninstall desk
        // dialog and the notification.
        if (!"clean_comefrom_float".equals(intentDataInfo.getComeFrom())
                && !"clean_comefrom_uninstall_desk_dialog".equals(intentDataInfo.getComeFrom())
                && !"clean_comefrom_notify".equals(intentDataInfo.getComeFrom())) {

            EventReporter.onEvent(this, "actice_exposure");
        }
    }

    private void initAdStatView() {
        if (AdConfig.showAdStat) {
            adStatView = new AdStatView(this);
            // Uses recommendAdsCode as set by then through selectRecommendAdscode, so it runs
            // after parseIntent has created the presenter.
            adStatView.loadData(AdConfigManager.getInstance().getPageAdsId(intentDataInfo.getmContent()),
                    AdConfigManager.getInstance().getAdId(recommendAdsCode));
            adStatView.show();
        }
    }

    private void registerAdRxListeners() {
        // The ad-stat listener is only registered when the stat overlay is turned on, matching
        // initAdStatView.
        if (AdConfig.showAdStat)
            rxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean changed) throws Exception {
                    if (changed && adStatView != null) {
                        adStatView.loadData();
                    }
                }
            });

        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + adId);
                boolean isBackUpId = AdManager.get().isBackUpAdId(adId);
                if (isBackUpId || AdManager.get().isHeadAdId(adId)) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo, recommendManager);
                        recyclerView.addHeaderView(headAdView);
                    }
                    // A header that is already showing an ad, or is not yet attached, is not
                    // loaded here; the scroll-state listener loads it once it is attached and
                    // idle.
                    if (headAdView.isAdShowing() || !ViewCompat.isAttachedToWindow(headAdView)) {

                    } else {
                        LogUtils.i("CleanAd", "AD_SUCCESS_NOTICE 广告请求返回成功:for  headAd");
                        headAdView.loadHeadAd(recommendAdsCode);
                        if (isBackUpId) return;
                    }
                }
                if ((isBackUpId || AdManager.get().isNewsAdId(adId))) {
                    // Before the adapter exists there is no feed to put ads into.
                    if (newsAdapter == null) return;
                    LogUtils.i("CleanAd", "AD_REQUEST_SUCCESS:广告请求返回成功 ：isBackUpId " + isBackUpId + " 当前使用的id "
                            + adId + " isNewsAdId " + AdManager.get().isNewsAdId(adId));
                    replaceSelfAdsWithCache(false);
                }
            }
        });
    }

    private void loadNewsData() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanFinishDoneNewsListActivity-loadNewsData-2291-- 显示新闻");
        // Created once and reused; it is used by the first load, by reloads from the loading view
        // or the error button, and by onNewIntent.
        if (newsController == null)
            newsController = new CleanFinishNewsControler(this);
        newsController.loadCleanFinishNewsData(recommendManager.getPageType(), webCurPage);
    }

    private void setupScrollListeners() {
        // The screen height is read once and shared by both listeners' half-visible checks.
        final int screenHeight = ScreenUtils.getScreenHeight(this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof CleanMsgNewsInfo.MsgListBean) {
                    final CleanMsgNewsInfo.MsgListBean bean = (CleanMsgNewsInfo.MsgListBean) view.getTag();
                    // Only news-ad items not yet reported are checked, and the check is posted so
                    // the view has been laid out before its position is read.
                    if (bean.isUcNewsAndAD() && !bean.isShowReported()) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                int[] locations = new int[2];
                                view.getLocationOnScreen(locations);
                                int y = locations[1];
                                // report once more than half of the item is on screen
                                if (y > 0 && (screenHeight - y) > view.getHeight() / 2 && !bean.isShowReported()) {
                                    // Reports with type 0 for items that became visible by being
                                    // attached; onScrolled reports type 1 for items checked while
                                    // scrolling.
                                    newsAdapter.syncReportUcNews(bean, 0);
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
                // Both on a new drag and when the list comes to rest, a header not yet showing an
                // ad is loaded and visible self-ad slots are tried again with cached ads.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged loadHeadAd ");
                        headAdView.loadHeadAd(recommendAdsCode);
                    }
                    if (msgAdData.getSelfAdData().size() > 0 && newsAdapter != null) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrollStateChanged handleReplaceSelfAd ");
                        replaceSelfAdsWithCache(true);
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll of more than 10 px counts; smaller movement leaves the
                // hint and the ad request alone.
                if (dy > 10) {
                    if (fingerAnimator != null && fingerAnimator.isRunning()) {
                        fingerAnimator.cancel();
                    }
                    if (getMoreLayout.getVisibility() == View.VISIBLE) {
                        getMoreLayout.setVisibility(View.GONE);
                        // Stored as shown so onResume never brings the get-more hint back after
                        // the user has scrolled.
                        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
                    }
                    if (myPage != lastPage)
                        lastPage = myPage;

                    // The news-ad request is made only on the first real downward scroll and only
                    // once per activity.
                    if (!newsAdRequested) {
                        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity onScrolled intentDataInfo.getmContent() " + intentDataInfo.getmContent());
                        AdConfigManager.getInstance().requestNewsAd(intentDataInfo.getmContent(), false);
                        newsAdRequested = true;
                    }

                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    // adapter data is offset by two header positions
                    int index = i - 2;
                    // Positions inside the headers or past the loaded data are skipped, so only
                    // adapter items are checked.
                    if (index >= 0 && newsAdapter.getData().size() > index) {
                        CleanMsgNewsInfo.MsgListBean bean = newsAdapter.getData().get(index);
                        if (bean.isUcNewsAndAD() && !bean.isShowReported()) {
                            View child = layoutManager.findViewByPosition(i);
                            // A position the layout manager reports as visible can still have no
                            // view, so the item is skipped instead of being measured.
                            if (child == null) continue;
                            int[] locations = new int[2];
                            child.getLocationOnScreen(locations);
                            int y = locations[1];
                            if (y > 0 && (screenHeight - y) > child.getHeight() / 2 && !bean.isShowReported()) {
                                newsAdapter.syncReportUcNews(bean, 1);
                            }
                        }
                    }
                }
            }
        });
    }

    public int lastPage = 0;

    private void setupRecyclerView() {
        // The super-speed header goes only on the "sjjs" page type and only if bindViews inflated
        // it; otherwise the member entry may be shown instead.
        if (!TextUtil.isEmpty(recommendManager.getPageType()) && recommendManager.getPageType().equalsIgnoreCase("sjjs") && superSpeedEnabled && superSpeedView != null) {
            recyclerView.addHeaderView(superSpeedView);
            int height = DisplayUtil.dip2px(this, 90);
            // The height is set after addHeaderView, because a view inflated with a null root has
            // no layout params until it is added to a parent.
            superSpeedView.getLayoutParams().height = height;
        } else {
            MembershipController memberInfoManager = MembershipController.getInstance();
            // The member entry is shown when the member entrance is on, or for a logged-in user
            // who is neither a new member nor past the reminder for expiry.
            if (memberInfoManager.isCleanMemberEntrance() || (memberInfoManager.isWxUserInfoLogin() && !memberInfoManager.isMemberNewUser() && !memberInfoManager.isMemberRemindExpired())) {
                if (memberSystemView != null) {
                    // The attach check keeps the same view from being added as a header twice.
                    if (!ViewCompat.isAttachedToWindow(memberSystemView)) {
                        recyclerView.addHeaderView(memberSystemView);
                    }
                    int height = DisplayUtil.dip2px(this, 90);
                    memberSystemView.getLayoutParams().height = height;
                }
            }
        }

        // The head ad is created only with a network; otherwise registerAdRxListeners creates it
        // when a head or backup ad first loads.
        if (NetWorkUtils.hasNetwork(this)) {
            headAdView = new CleanHeadAdView(this, intentDataInfo, recommendManager);
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd(recommendAdsCode);
                recyclerView.addHeaderView(headAdView);
            }
        }
        // The function-button header goes on WeChat and QQ cleaning pages unless the
        // clean_wx_finish_func_key preference is set.
        if ((!TextUtil.isEmpty(recommendManager.getPageType())) && (recommendManager.getPageType().equalsIgnoreCase("wxql") || recommendManager.getPageType().equalsIgnoreCase("qqql"))
                && !PrefsCleanUtil.getInstance().getBoolean("clean_wx_finish_func_key", false)) {
            recyclerView.addHeaderView(funcHeadView);
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built around newsList, so the list is emptied first and the adapter
        // starts with no items.
        newsList.clear();
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity 切换 信息流  ");
        newsAdapter = new CleanFinishNewsListAdapter(newsList);
        // Passed on to the adapter; how it is used depends on the adapter.
        newsAdapter.setPreLoadNumber(2);
        newsAdapter.setComeFrom(intentDataInfo.getComeFrom());
        newsAdapter.setPageType(recommendManager.getPageType());
        newsAdapter.setContent(intentDataInfo.getmContent());
        // The label names the kind of finish page for the adapter; for content values not listed
        // it stays empty and the adapter is not given one.
        String entryType = "";
        if ("clean_content_wxClean".equals(intentDataInfo.getmContent()))
            entryType = "微信完成页";
        else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent()))
            entryType = "垃圾完成页";
        else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent()))
            entryType = "通知栏完成页";
        else if ("clean_content_qqClean".equals(intentDataInfo.getmContent()))
            entryType = "QQ完成页";
        else if ("clean_content_pic_cache".equals(intentDataInfo.getmContent()))
            entryType = "图片完成页";
        else if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()))
            entryType = "加速完成页";
        else if ("clean_content_uninstall_file".equals(intentDataInfo.getmContent()))
            entryType = "卸载完成页";
        else if ("clean_content_antivirus".equals(intentDataInfo.getmContent()) || "clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent()))
            entryType = "杀毒完成页";
        else if ("clean_content_net_accelerate".equals(intentDataInfo.getmContent())) {
            entryType = "网络加速完成页";
        }
        if (!TextUtils.isEmpty(entryType)) {
            newsAdapter.setEntryPositionType(entryType);
        }
        recyclerView.setAdapter(newsAdapter);
        // Pull-to-refresh is turned off, so onRefresh, though registered, does nothing; only
        // load-more drives paging.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Called by the presenter through selectWxFuncShowType. After the first inflate the stub is
     * removed from the layout, so a second call finds no stub and does nothing.
     */
    private void showFuncButtons(DalbeRenIntentDataInfo intentDataInfo) {
        funcViewStub = funcHeadView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if (funcViewStub != null) {
            funcViewStub.inflate();
            funcOneLayout = funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt);
            funcOneTxt = funcHeadView.findViewById(R.id.clean_head_fun1_txt2);
            funcOneLayout.setOnClickListener(this);
            int memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");

            SpannableString memoryPercentStr = new SpannableString("内存" + memoryPercent + "%");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
            // The colour starts after the two-character "内存" prefix and runs to the end; with a
            // value of 72 the text is "内存72%" and "72%" is coloured.
            memoryPercentStr.setSpan(colorSpan, 2, memoryPercentStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            funcOneTxt.setText(memoryPercentStr);
            funcTwoLayout = funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt);
            funcTwoLayout.setOnClickListener(this);
            TextView txtWxFileNum = funcHeadView.findViewById(R.id.clean_head_fun2_txt2);
            int videoNum = ShortVideoConfig.getShortVideoNum();
            if (videoNum > 0) {
                SpannableString spannableString = new SpannableString("发现" + videoNum + "个");
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
                // The span stops one character short of the end so only the number is coloured;
                // for 5 videos the text is "发现5个" and only "5" is yellow.
                spannableString.setSpan(yellowSpan, 2, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                txtWxFileNum.setText(spannableString);
            } else {
                txtWxFileNum.setText("请及时清理");
            }

            AdEventReporter.reportFuncEvent(this,intentDataInfo.getmContent(),AdEventReporter.funcMemorySpeed,AdEventReporter.actionShow);
            AdEventReporter.reportFuncEvent(this,intentDataInfo.getmContent(),AdEventReporter.funcShortVideo,AdEventReporter.actionShow);

            // The speed-up show event is only reported when the stored memory use is above 60
            // percent; the short-video show event is always reported.
            if(memoryPercent>60)
            {
                EventReporter.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            }
            EventReporter.onEvent(this, "clean_wxclean_finish_jsclean_show");
        }
    }

    /**
     * Writes the headline and star icon from the cleaned size and content type, with one branch
     * per content type. A positive size gets a formatted amount with an enlarged and coloured
     * number; zero or less gets a fixed text and the default top description. Every span below
     * uses fixed offsets, so each one depends on the exact length of the prefix and suffix text
     * around the number.
     */
    private void showGarbageResult(long garbageSize) {
        if (garbageSize > 0) {
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                SpannableString diskMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_speed)
                        + AppUtil.formetFileSize(garbageSize, true) + "内存");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                // Both spans start at 5, so they expect a five-character prefix string. The
                // enlarged part stops before the unit and the two-character "内存", and the colour
                // also covers the unit; if the size text were "120MB", "120" is enlarged and
                // "120MB" is coloured.
                diskMsgStr.setSpan(new RelativeSizeSpan(1.56f), 5, diskMsgStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                diskMsgStr.setSpan(colorSpan, 5, diskMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTv.setText(diskMsgStr);
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if ("clean_content_processclean".equals(intentDataInfo.getmContent())) {
                EventReporter.onEvent(this, "clean_jsfinish_whitelist_stronger_show");
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
                // The underlined text opens the whitelist screen, where apps can be kept from
                // being closed by the speed-up.
                topDescView.setText(Html.fromHtml("设置<font color='#FF3B30'><u>白名单应用</u></font>，加速时将不被关闭"));
                topDescView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CleanFinishDoneNewsListActivity.this.startActivity(new Intent(CleanFinishDoneNewsListActivity.this, CleanMemoryWhiteListActivity.class));
                    }
                });
                SpannableString diskMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_speed)
                        + AppUtil.formetFileSize(garbageSize, true) + "内存");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                diskMsgStr.setSpan(new RelativeSizeSpan(1.56f), 5, diskMsgStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                diskMsgStr.setSpan(colorSpan, 5, diskMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTv.setText(diskMsgStr);
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                SpannableString notifyMsgStr = new SpannableString("已为您清理" + garbageSize + "条通知");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                // For 12 notifications the text is "已为您清理12条通知": the size span [5,7) enlarges "12"
                // and the colour span [5,8) covers "12条".
                notifyMsgStr.setSpan(new RelativeSizeSpan(1.56f), 5, notifyMsgStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                notifyMsgStr.setSpan(colorSpan, 5, notifyMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTv.setText(notifyMsgStr);
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                SpannableString antivirusMsgStr = new SpannableString("本次优化" + garbageSize + "项风险！");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                // The prefix "本次优化" and the suffix "项风险！" are both four characters, so "3" is
                // enlarged in "本次优化3项风险！" and "3项" is coloured.
                antivirusMsgStr.setSpan(new RelativeSizeSpan(1.56f), 4, antivirusMsgStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                antivirusMsgStr.setSpan(colorSpan, 4, antivirusMsgStr.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTv.setText(antivirusMsgStr);
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTv.setText("本次升级扩大杀毒范围");
            } else {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                // the larger the cleaned size, the more comparison kinds may be picked
                int type = 0;
                // The bounds are 50 MiB, 300 MiB and 700 MiB. For example, 400 MiB falls into the
                // middle range and picks type 0, 1 or 2.
                if (garbageSize >= 50 * 1024 * 1024 && garbageSize < 30 * 1024 * 1024 * 10) {
                    type = new Random().nextInt(2);
                } else if (garbageSize >= 30 * 1024 * 1024 * 10 && garbageSize < 70 * 1024 * 1024 * 10) {
                    type = new Random().nextInt(3);
                } else if (garbageSize > 70 * 1024 * 1024 * 10) {
                    type = new Random().nextInt(4);
                } else {
                    type = 0;
                }
                // For the picture cache a photo comparison would be moved to type 2, so that page
                // never compares its size to photos.
                if ("clean_content_pic_cache".equals(intentDataInfo.getmContent()) && type == 1) {
                    type += 1;
                }
                String countText = null;
                SpannableString garbageMsgStr = null;
                // Type 0 needs at least 50 MiB. Below that countText stays null and the plain-size
                // message further down is used. Each comparison divides by a fixed size: 3 MiB per
                // 首, 1 MiB per 张, 30 MiB per 个 and 100 MiB per 集. So 120 MiB reads as 40 首, 120 张,
                // 4 个 or 1 集.
                if (type == 0 && garbageSize >= 50 * 1024 * 1024) {
                    int garbageNum = (int) (garbageSize / (3 * 1024 * 1024));
                    countText = garbageNum + "首";
                    garbageMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "音乐");
                    // The spans start at 7, so the prefix string must be seven characters. The
                    // enlarged part ends before the unit character and the two-character noun, and
                    // the colour also covers the unit.
                    garbageMsgStr.setSpan(new RelativeSizeSpan(1.56f), 7, garbageMsgStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    garbageMsgStr.setSpan(colorSpan, 7, garbageMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == 1) {
                    int garbageNum = (int) (garbageSize / (1024 * 1024));
                    countText = garbageNum + "张";
                    garbageMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "照片");
                    garbageMsgStr.setSpan(new RelativeSizeSpan(1.56f), 7, garbageMsgStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    garbageMsgStr.setSpan(colorSpan, 7, garbageMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == 2) {
                    int garbageNum = (int) (garbageSize / (30 * 1024 * 1024));
                    countText = garbageNum + "个";
                    garbageMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "软件");
                    garbageMsgStr.setSpan(new RelativeSizeSpan(1.56f), 7, garbageMsgStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    garbageMsgStr.setSpan(colorSpan, 7, garbageMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (type == 3) {
                    int garbageNum = (int) (garbageSize / (100 * 1024 * 1024));
                    countText = garbageNum + "集";
                    garbageMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "电视剧");
                    // The noun here has three characters, so both span ends move one further left
                    // than in the other comparisons.
                    garbageMsgStr.setSpan(new RelativeSizeSpan(1.56f), 7, garbageMsgStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    garbageMsgStr.setSpan(colorSpan, 7, garbageMsgStr.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (TextUtil.isEmpty(countText)) {
                    garbageMsgStr = new SpannableString(this.getResources().getString(R.string.you_had_clean_garbage_one) + AppUtil.formetFileSize(garbageSize, true) + this.getResources().getString(R.string.you_had_clean_garbage_two));
                    // Below 1024 bytes the enlarged span ends one character later, so it expects
                    // the size text's unit to be one character shorter there.
                    if (garbageSize < 1024) {
                        garbageMsgStr.setSpan(new RelativeSizeSpan(1.56f), 5, garbageMsgStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        garbageMsgStr.setSpan(new RelativeSizeSpan(1.56f), 5, garbageMsgStr.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    garbageMsgStr.setSpan(colorSpan, 5, garbageMsgStr.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                starIcon.setImageResource(R.drawable.clean_new_finish_multi_icon);
                garbageTv.setText(garbageMsgStr);
            }
        } else {
            starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())) {
                garbageTv.setText(getString(R.string.clean_finish_no_garb_speed));
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageTv.setText(getString(R.string.clean_finish_no_garb_notify));
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                garbageTv.setText(getString(R.string.clean_finishdone_for_antivirus));
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                garbageTv.setText("本次升级扩大杀毒范围");
            } else if ("clean_content_net_accelerate".equals(intentDataInfo.getmContent())) {
                // The speed line needs both a positive speed and a non-null percentage; otherwise
                // the fixed no-speed text is shown.
                if (intentDataInfo.getNetSpeed() > 0 && intentDataInfo.getNetSpeedPercent() != null) {
                    String speedHtml = "当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(intentDataInfo.getNetSpeed()) + "</font>，提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(intentDataInfo.getNetSpeedPercent()) + "</font>";
                    garbageTv.setText(Html.fromHtml(speedHtml));
                } else {
                    garbageTv.setText(getString(R.string.clean_finish_no_net_speed));
                }
                starIcon.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else {
                garbageTv.setText(getString(R.string.clean_finish_no_garb));
            }
            topDescView.setVisibility(View.VISIBLE);
            if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                topDescView.setText("建议每天升级病毒库");
            } else {
                topDescView.setText(getString(R.string.clean_finish_text_content));
            }
        }
        // Runs for every branch, storing the formatted size under CLEAN_FINISH_AMOUNT when it is
        // not empty.
        setShowAmount(AppUtil.formetFileSize(garbageSize, true));
    }

    @Override
    public void onLoadingRefresh() {
        this.loadingView.showLoadingView();
        loadNewsData();
    }

    private void goback() {
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentDataInfo, this, CleanFinishDoneNewsListActivity.class.getSimpleName(), false);
    }

    @Override
    public void onBackPressed() {
        if ("clean_comefrom_float".equals(intentDataInfo.getComeFrom())) {
            EventReporter.onEvent(this, "clean_floatclick_return_homepage");
        } else if ("clean_comefrom_notify".equals(intentDataInfo.getComeFrom())) {
            EventReporter.onEvent(this, "clean_noticeclick_return_homepage");
        }
        // The flag is cleared before the popup is tried, so a second back press always leaves. If
        // a popup is shown it takes the back press; otherwise the page goes back normally.
        if (showExitPopup) {
            showExitPopup = false;
            boolean isShow = false;
            if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                isShow = AppUtil.showPopupWindow(this, 2);
            }
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                isShow = AppUtil.showPopupWindow(this, 1);
            }
            if (isShow)
                return;
        }
        // The jump target is chosen by DalbeRenJumpUtils from intentDataInfo before the activity
        // itself finishes.
        goback();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                String businessAdCode = CleanActionHelper.getBusinessAdCode(intentDataInfo.getmContent());
                businessAdManager.ClickAdDealData(this, businessAdCode, businessIconView, businessContentView, imageLoadCallback);
                break;
            case R.id.rl_ad:
                Intent intent = new Intent(this, CleanAppMarketActivity.class);
                // Clearing the flag means a later back press skips the exit popup.
                showExitPopup = false;
                this.startActivity(intent);
                break;
            case R.id.clean_done_head_fun1_llyt:
                // Without the needed permissions, the permission activity is started with request
                // code defaultRequestCode and this button's id. onActivityResult clicks the button again on
                // success.
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.clean_done_head_fun1_llyt);
                    permissionRequested = true;
                    return;
                } else {
                    ReportUtil.reportClick("手机加速", "微信清理完成页");
                }
                AdEventReporter.reportFuncEvent(this,intentDataInfo.getmContent(),AdEventReporter.funcMemorySpeed,AdEventReporter.actionClick);
                showExitPopup = false;
                new JunkScanner(this).getMemorySizeAndClean("clean_finish_wx_memory_clean");
                // When no memory size is stored, a random default of 0 to 390 MiB in 10 MiB steps
                // is used; nextInt giving 12 means 120 MiB.
                int automGarbage = 10*1024*1024;
                long suggestSize = new Random().nextInt(40) * automGarbage;
                long garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", suggestSize);
                Intent in = new Intent(this, CleaningGarbageActivity.class);
                in.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
                in.putExtra("clean_content", "clean_content_memoryClean");
                in.putExtra("garbageSize", garbageSize);
                this.startActivity(in);
                // This page closes so the cleaning screen replaces it.
                this.finish();
                break;
            case R.id.clean_done_head_fun2_llyt:
                if (!PermissionChecker.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByActivity(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.getCleanSurplusNecessaryPermission(), R.id.clean_done_head_fun2_llyt);
                    permissionRequested = true;
                    return;
                } else {
                    ReportUtil.reportClick("短视频清理", "微信清理完成页");
                }
                // Set for onResume, which reloads the head ad on a return from short-video
                // cleaning.
                returnFromShortVideo = true;
                AdEventReporter.reportFuncEvent(this,intentDataInfo.getmContent(),AdEventReporter.funcShortVideo,AdEventReporter.actionClick);
                Intent shortVideoIntent = new Intent(this, CleanShortVideoActivity.class).putExtra("clean_action", 0)
                        .putExtra("clean_comefrom", "finishActivity");
                this.startActivity(shortVideoIntent);
                EventReporter.onEvent(this, "clean_wxclean_finish_wxfile_click");
                this.finish();
                break;
            case R.id.ll_super_speed:
                // The reward ad needs a network, so offline a toast is shown and nothing starts.
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.clean_func_lock_net);
                    return;
                }
                EventReporter.onEvent("clean_superspeed_click");
                Intent in2 = new Intent(this, CleanRewadOrFullVideoAdActivity.class);
                in2.putExtra("key_for_full_ad_code", "clean_superspeed_show_jl");
                // The code and this page's class name travel with the ad and come back in the
                // reward-finish event, so onEventMainThread only reacts to ads started here.
                in2.putExtra("key_for_full_ad_page", CleanFinishDoneNewsListActivity.class.getName());
                startActivity(in2);
                break;
            case R.id.finish_member_system:
                MembershipSystemActivity.start(this, "come_from_clean_finish");
                break;
            case R.id.bt_connect_error_refresh:
                loadNewsData();
                break;
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (hasMoreData && NetworkUtil.hasNetWork()) {
            if (loadMoreFailed && webCurPage == myPage) {
                myPage--;
                loadMoreFailed = false;
            }
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity webCurpage " + webCurPage + " myPage " + myPage);
            if (webCurPage != myPage) {
                myPage++;
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                newsController.loadCleanFinishNewsData(recommendManager.getPageType(), webCurPage);
                CleanEventReporter.dalbeRenNewsListLoadMore(recommendManager.getPageType(), intentDataInfo.getComeFrom(), this);
            }
            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity onLoadMore ");
        } else {
            // Offline the toast is shown only while more pages exist; the footer is hidden either
            // way.
            if (hasMoreData) {
                ToastUitl.show("哎呀，没网了!", 500);
            }
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * EventBus delivers this on the main thread. A finished reward video started from the
     * super-speed header opens process cleaning with the stored app count as garbageSize; a
     * successful member order started from this page shows the success dialog.
     */
    public void onEventMainThread(CleanEventBusEntity eventBusEntity) {
        if (eventBusEntity != null) {
            String key = eventBusEntity.getKey();
            if ("clean_rewad_video_finish".equals(key)) {
                String fullAdCode = eventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
                String fullAdPage = eventBusEntity.getIntent().getStringExtra("key_for_full_ad_page");
                if ("clean_superspeed_show_jl".equals(fullAdCode) && CleanFinishDoneNewsListActivity.class.getName().equals(fullAdPage)) {
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", intentDataInfo.getComeFrom());
                    intent.putExtra("clean_content", "clean_content_processclean");
                    intent.putExtra("garbageSize", garbageSize);
                    this.startActivity(intent);
                    this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
                }
            } else if ("member_orderstatus_success".equals(key)) {
                String comeFrom = eventBusEntity.getIntent().getStringExtra("clean_comefrom");
                if ("come_from_clean_finish".equals(comeFrom)) {
                    AppUtil.showOrderSuccessDialog(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Posted sticky before unregistering, so the main screen gets it even if it subscribes
        // later.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", intentDataInfo.getmContent())));
        EventBus.getDefault().unregister(this);
        if (adStatView != null) {
            adStatView.onDestroy();
            adStatView = null;
        }
        rxManager.clear();
        // Stored as shown, so the get-more hint does not come back on later finish pages.
        PrefsUtil.getInstance().putBoolean("clean_finish_page_get_more_whether_show", true);
        AdManager.get().onDestroy(AdConfigManager.getInstance().getPageAdsId(intentDataInfo.getmContent()));
        if (newsAdapter != null) {
            newsAdapter.doInOnDestory(false);
        }
        if (headAdView != null)
            headAdView.doInOnDestory();
        super.onDestroy();
        nativeView = null;
        CleanInterstitialAdShowUtil.getInstance().release();
        if (this.loadingView != null) {
            this.loadingView.hide();
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener();
        }
        // The finish-page usage count is updated unless the page was opened with the
        // clean_uncorrect_ad extra.
        if (!uncorrectAd) {
            AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        }
        // Drops pending blink or app-count messages so none run after the views are gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to onBackPressed and consumed, so the exit popup logic also covers the
        // hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i(Logger.TAG, "tester", "CleanFinishDoneNewsListActivity---onNewIntent----256--   = ");
        // Only an intent with CLEAN_IS_RELOAD set turns the page into the super-speed result: new
        // headline, member entry instead of the super-speed header, a fresh head ad and a reloaded
        // feed.
        if (intent != null && intent.getBooleanExtra("CLEAN_IS_RELOAD", false)) {
            SpannableString speedMsgStr = new SpannableString("已为您加速了" + garbageSize + "款软件");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9900"));
            // For 15 apps the text is "已为您加速了15款软件": both spans cover [6,8), so "15" is enlarged
            // and coloured and "款软件" is not.
            speedMsgStr.setSpan(new RelativeSizeSpan(1.56f), 6, speedMsgStr.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            speedMsgStr.setSpan(colorSpan, 6, speedMsgStr.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText("强力加速完成");
            garbageTv.setText(speedMsgStr);
            recyclerView.removeHeaderView(superSpeedView);
            MembershipController memberInfoManager = MembershipController.getInstance();
            if (memberInfoManager.isCleanMemberEntrance() || (memberInfoManager.isWxUserInfoLogin() && !memberInfoManager.isMemberNewUser() && !memberInfoManager.isMemberRemindExpired())) {
                if (memberSystemView != null && !ViewCompat.isAttachedToWindow(memberSystemView)) {
                    recyclerView.addHeaderView(memberSystemView);
                }
            }
            // The feed restarts from page 0; showNewsData later sets webCurPage from the
            // controller's reply.
            webCurPage = 0;
            newsAdapter.doInOnDestory(true);
            // The head ad is only rebuilt if the old one is attached; a new view is created so the
            // forced load starts clean.
            if (headAdView != null && ViewCompat.isAttachedToWindow(headAdView)) {
                recyclerView.removeHeaderView(headAdView);
                if (headAdView != null) {
                    headAdView.doInOnDestory();
                }
                headAdView = new CleanHeadAdView(this, intentDataInfo, recommendManager);
                recyclerView.addHeaderView(headAdView);
                headAdView.loadHeadAd(recommendAdsCode, true);
            }
            loadNewsData();
            EventReporter.onEvent(this, "clean_finish_page_show");
        }
    }

    @Override
    public void showEmptyView() {
        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity showEmptyView ");
        // An empty answer is not a failure, so the next load-more will not retry the same page.
        loadMoreFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("没有更多了", 500);
    }

    @Override
    public void showNoNetwork() {
        Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity showNoNetwork ");
        // Only a failure on the first page replaces the page with the no-network view; later pages
        // only show the toast and hide the footer.
        if (webCurPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
            getMoreLayout.setVisibility(View.GONE);
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUitl.show("哎呀，没网了!", 500);
    }

    @Override
    public void showRequestErro() {
        LogUtils.i("CleanAd", "CleanFinishDoneNewsListActivity showRequestErro ");
        if (webCurPage == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        ToastUitl.show("网络异常，请稍候", 500);
        // Marks the failure so onLoadMore requests the same page again instead of the next one.
        loadMoreFailed = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void haveMoreData(boolean hasMore) {
        this.hasMoreData = hasMore;
    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> data, int curPage) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        webCurPage = curPage;
        loadMoreFailed = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        if (data.size() > 0) {
            if (curPage == 2) {
                msgAdData.extractSelfAd(data, recommendManager.getPageType(), intentDataInfo.getmContent(), true);
            } else {
                msgAdData.handleForInsertAd(data, recommendManager.getPageType(), intentDataInfo.getmContent());
            }
            newsAdapter.addData(data);
        } else {
            ToastUitl.show("没有更多了", 500);
        }
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> msgList) {
    }

    @Override
    public void onResume() {
        PageViewTracker.pageStartFinish(this, intentDataInfo.getmContent());
        if (nativeView != null) {
            nativeView.resume();
        }
        String pageType = CleanActionHelper.getFinishPageTag(intentDataInfo.getmContent());
        // The function-button shows are reported on every resume while that header is attached.
        if (funcHeadView != null && ViewCompat.isAttachedToWindow(funcHeadView)) {
            ReportUtil.reportShow("手机加速", "微信清理完成页");
            ReportUtil.reportShow("短视频清理", "微信清理完成页");
        }
        // On a "wxql" page that returns from short-video cleaning, a head ad not yet showing is
        // forced to load again.
        if (pageType.equalsIgnoreCase("wxql") && !firstResume && returnFromShortVideo) {
            returnFromShortVideo = false;
            if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                recyclerView.removeView(headAdView);
                if (headAdView != null) {
                    headAdView.doInOnDestory();
                }
                // headAdView is still set here, so the same view stays in place and is reloaded
                // below.
                if (headAdView == null) {
                    headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo, recommendManager);
                    recyclerView.addHeaderView(headAdView);
                }
                headAdView.loadHeadAd(recommendAdsCode, true);
            }
        } else if (pageType.equalsIgnoreCase("sjjs") && clickPermissionGranted) {
            clickPermissionGranted = false;
            if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                recyclerView.removeHeaderView(headAdView);
                if (headAdView != null)
                    headAdView.doInOnDestory();
                headAdView = new CleanHeadAdView(CleanFinishDoneNewsListActivity.this, intentDataInfo, recommendManager);
                recyclerView.addHeaderView(headAdView);
                headAdView.loadHeadAd(recommendAdsCode, true);
            }
        }
        float fingerHeight = arrowIcon.getTranslationY();
        // The hint shows until scrolling or onDestroy stores it as shown, and not after a failed
        // load-more. The finger bounces from the arrow's translationY to -25 and back every 1.5
        // seconds until cancelled.
        if (!PrefsUtil.getInstance().getBoolean("clean_finish_page_get_more_whether_show") && !loadMoreFailed) {
            getMoreLayout.setVisibility(View.VISIBLE);
            fingerAnimator = ObjectAnimator.ofFloat(getMoreFinger, "translationY",
                    new float[]{fingerHeight, -25, fingerHeight});
            fingerAnimator.setDuration(1500);
            fingerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            fingerAnimator.start();
        }
        if (scrollListener == null) {
            scrollListener = new PauseOnFling(Glide.with(this));
        }
        // Added on every resume and removed in onPause, so only one registration is active; the
        // listener object is created once and reused.
        recyclerView.addOnScrollListener(scrollListener);
        if (!firstResume) {
            // Coming back from the permission screen, the rest of the resume work is skipped.
            // super.onResume must still run before returning, as the platform requires.
            if (permissionRequested) {
                permissionRequested = false;
                super.onResume();
                return;
            } else {
                // On later resumes the business ad's show state is refreshed before its views are
                // made visible again.
                businessAdManager.dealBusinessAdShowStatus(false, CleanActionHelper.getBusinessAdCode(intentDataInfo.getmContent()), businessIconView, businessContentView, imageLoadCallback);
            }
            if (businessAdManager != null) {
                businessAdManager.setViewStatues(true, businessIconView, businessContentView);
            }
        }

        if (firstResume) {
            firstResume = false;
        }
        if (newsAdapter != null) {
            newsAdapter.doInOnResume();
            newsAdapter.startTxtLineAnimation();
        }
        if (headAdView != null) {
            headAdView.doInOnResume();
            headAdView.refreshSelfAdDataByResume(recommendAdsCode);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        PageViewTracker.pageEndFinish(this, intentDataInfo.getmContent());
        if (nativeView != null) {
            nativeView.pause();
        }
        // While a permission request is out, the business ad views are left as they are for the
        // return.
        if (businessAdManager != null && !permissionRequested) {
            businessAdManager.setViewStatues(false, businessIconView, businessContentView);
        }
        if (newsAdapter != null) {
            newsAdapter.doInOnPause();
            newsAdapter.stopTxtLineAnimation();
        }
        if (headAdView != null)
            headAdView.doInOnPause();
        // Pairs with the add in onResume, so resuming again does not register the same listener
        // twice.
        recyclerView.removeOnScrollListener(scrollListener);

        if (fingerAnimator != null && fingerAnimator.isRunning()) {
            fingerAnimator.cancel();

            // The hint is hidden only when its animation was running; a hint that was never shown
            // stays hidden.
            getMoreLayout.setVisibility(View.GONE);
        }
        super.onPause();
    }

    public CleanHeadAdView headAdView;
    public boolean newsAdRequested;

    /**
     * Swaps self ads in the visible part of the feed for cached ads. Filtering runs on the main
     * thread, the ad lookup on the single-thread scheduler, and the adapter is updated on the main thread. rxManager
     * holds the subscription, so clear() in onDestroy disposes it. An error ends the stream
     * silently.
     */
    private synchronized void replaceSelfAdsWithCache(final boolean isScroll) {
        rxManager.add(Flowable.fromIterable(msgAdData.getSelfAdData()).filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
            @Override
            public boolean test(CleanMsgNewsInfo.MsgListBean data) {
                // Only self-ad items count, and only once the list and its layout manager exist.
                if (data.isSelfAd() && recyclerView != null) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager != null) {
                        try {
                            int lastPosition = manager.findLastVisibleItemPosition();
                            int firstVisibleItemPosition;
                            // The first visible position is turned into an adapter index by
                            // subtracting the header count, or 2 when there is no header
                            // container. For example, first visible 3 with two headers gives 1,
                            // and negative results are clamped to 0.
                            if (recyclerView.getHeaderContainer() != null)
                                firstVisibleItemPosition = manager.findFirstVisibleItemPosition() - recyclerView.getHeaderContainer().getChildCount();
                            else {
                                firstVisibleItemPosition = manager.findFirstVisibleItemPosition() - 2;
                            }
                            if (firstVisibleItemPosition < 0) firstVisibleItemPosition = 0;
                            int index = newsAdapter.getData().indexOf(data);
                            if (index >= firstVisibleItemPosition && index <= lastPosition) {
                                LogUtils.d("CleanAd", "实际插入替换自有 firstItemPosition " + firstVisibleItemPosition + "  index: " + index + "  lastItemPosition: " + lastPosition);
                                // The index is stored on the item because the later steps run on
                                // other threads and need it to put the item back at the same slot.
                                data.setIndex(index);
                                return true;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
        }).observeOn(Schedulers.single()).map(new Function<CleanMsgNewsInfo.MsgListBean, CleanMsgNewsInfo.MsgListBean>() {
            @Override
            public CleanMsgNewsInfo.MsgListBean apply(CleanMsgNewsInfo.MsgListBean bean) {
                // When no cached ad exists the item is passed on unchanged and still marked as a
                // self ad.
                AggAd ad = AdManager.get().getAd(2, bean.getAdsCode(), isScroll);
                if (ad != null) {
                    LogUtils.i("CleanAd", "有广告，替换自有广告 getAdsCode " + ad.getAdParam().getAdsCode() + " 广告id " + ad.getAdParam().getAdsId());
                    AdConfigManager.getInstance();
                    AdConfigManager.generateNewsAdBean(bean, ad);
                } else {
                    LogUtils.i("CleanAd", "处理替换自有广告   无缓存广告不能替换 " + bean.getAdsCode());
                }
                return bean;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CleanMsgNewsInfo.MsgListBean>() {
            @Override
            public void accept(CleanMsgNewsInfo.MsgListBean bean) {
                // Items still marked as self ads, such as those with no cached ad, are not written
                // back, so only slots that got a real ad change.
                if (!bean.isSelfAd()) {
                    newsAdapter.setData(bean.getIndex(), bean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * Passed to requestBusinessAd. An empty or failed request hides both business views, and a
     * success shows them and loads the icon with imageLoadCallback, using the request code as the
     * tag.
     */
    public CleanBusinessAdControler.BusinessAdCallback businessAdCallback = new CleanBusinessAdControler.BusinessAdCallback() {
        @Override
        public void showRequestEmpty(String requestCode) {
            businessContentView.setVisibility(View.GONE);
            businessIconView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String requestCode) {
            businessContentView.setVisibility(View.GONE);
            businessIconView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String requestCode, String imgUrl) {
            businessContentView.setVisibility(View.VISIBLE);
            businessIconView.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessIconView, imgUrl, CleanAppApplication.getInstance(), imageLoadCallback, requestCode);
        }
    };
    /**
     * Shared by the business ad request and the clicks on its views. A failed image hides both
     * views; a loaded image shows the text only when the controller has tips.
     */
    public ImageHelper.onResLoadListner imageLoadCallback = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadFail(String tag) {
            businessIconView.setVisibility(View.GONE);
            businessContentView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadSuccess(String tag) {
            if (!TextUtil.isEmpty(businessAdManager.getCurrentTips())) {
                businessContentView.setVisibility(View.VISIBLE);
                businessContentView.setText(businessAdManager.getCurrentTips());
            } else {
                businessContentView.setVisibility(View.GONE);
            }
        }
    };

    public boolean clickPermissionGranted = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request defaultRequestCode with RESULT_OK and a non-zero button id leads to a click. The function
        // buttons are found in funcHeadView because they live in a list header.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int intExtra = data.getIntExtra("key_button_id", 0);
                if (intExtra != 0) {
                    if (intExtra == R.id.clean_done_head_fun1_llyt) {
                        if (funcHeadView != null && funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt) != null) {
                            funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                        }
                    } else if (intExtra == R.id.clean_done_head_fun2_llyt) {
                        if (funcHeadView != null && funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt) != null) {
                            funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                        }
                    } else {
                        // Other button ids are looked up in the activity's own layout and clicked
                        // if found.
                        View view = findViewById(intExtra);
                        if (view != null) {
                            view.performClick();
                        }
                    }
                }
            }
        }
    }

    public void setXNativeView(XNativeView xNativeView) {
        nativeView = xNativeView;
    }

    /**
     * The render is posted to run after the list's pending layout, and nativeView is checked again
     * because onDestroy may clear it first.
     */
    public void tryAutoPlay() {
        if (nativeView != null) {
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

    public void setShowAmount(String showAmount) {
        if (!TextUtils.isEmpty(showAmount)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, showAmount);
        }
    }

    /**
     * Arms a one-time head-ad reload for the next onResume on a "sjjs" page.
     */
    public void hasClickPermission() {
        clickPermissionGranted = true;
    }

    /**
     * Called through selectBusinessAd; the answer comes back through businessAdCallback.
     */
    private void requestBusinessAd(String adCode) {
        businessAdManager.requesBusinessAd(adCode, businessAdCallback);
    }

    @Override
    public void downAdComplete(String adId) {

    }
}
