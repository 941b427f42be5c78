/*
 * Runs an app-market search screen that shows hot keywords, search history, a "new hot" app link,
 * a one-or-two-row suggestion panel while typing, a paged result list, and one bottom native ad.
 * HotKeyControler does the loading and answers through the SearchView, NewHotView and
 * RecommendView callbacks (show*, load*). Those callbacks swap which panels are visible. The flag
 * fromSearch separates text set by code or an explicit search from text the user types. The
 * TextWatcher only asks for suggestions when that flag is false, and showSearchResult picks the
 * full-list layout when it is true. The ad callbacks filter each provider's list down to
 * app-download ads, cache it, and let showBottomAd render one entry per call, stepping adIndex.
 */
package com.eldatix.clean.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.HistorySearchGridviewAdapter;
import com.eldatix.clean.adapter.KeysAdapter;
import com.eldatix.clean.adapter.NewSearchListAPPAdapter;
import com.eldatix.clean.adapter.SearchRecommendListAPPAdapter;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.HotKeyInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.HotKeyControler;
import app.clean.support.SearchView;
import app.clean.support.NewHotView;
import app.clean.support.RecommendView;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ViewUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.LoadmoreListView;
import com.eldatix.toutiao.R;

import lib.ad.core.AdCallback;
import lib.ad.core.AdManager;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdImageAdapter;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/***
 * TODO 热门搜索
 */
public class CleanHotSearchActivity extends BaseActivity implements SearchView, NewHotView, RecommendView, View.OnClickListener, AdCallback {

    /**
     * Keywords shown in keysGrid; showHotKeysData fills it by inserting at fixed indexes, or
     * replaces it with the whole server list when fewer than MAX_HOT_KEYS arrive.
     */
    public List<HotKeyInfo> hotKeys = new ArrayList<HotKeyInfo>();
    /**
     * Created first in initViewAndData with this activity passed as all three view callbacks, so
     * every load it starts reports back through the show* and load* methods below.
     */
    public HotKeyControler hotKeyControler;
    /**
     * Starts as an empty ApkInfo, so clicking the new-hot icon before showNewHotData runs still
     * builds an intent, just with that object's detail URL.
     */
    public ApkInfo newHotApk = new ApkInfo();
    public SearchRecommendListAPPAdapter recommendAdapter;
    public EditText searchEditText;
    public TextView searchButton;
    /**
     * Read from preferences by loadHistory and capped at MAX_HOT_KEYS; its emptiness decides, in
     * several methods, whether the history panel and the divider lineLayout are shown.
     */
    public List<HotKeyInfo> historyKeys;
    public GridView historyGrid;
    public View deleteIcon;
    public View deleteText;
    public KeysAdapter keysAdapter;
    public GridView keysGrid;
    public ImageView refreshIcon;
    public TextView refreshLabel;
    public NewSearchListAPPAdapter newSearchAdapter;
    /**
     * The list handed to newSearchAdapter; showMoreResult appends later pages to it.
     */
    public List<ApkInfo> searchResults;
    public HistorySearchGridviewAdapter historyAdapter;
    /**
     * Rows of the suggestion panel: topApk first (when known), then at most the first result of
     * the latest typed-keyword query; afterTextChanged trims it back to topApk on every edit.
     */
    public List<ApkInfo> recommendList;
    public LoadmoreListView appListView;
    public View hotSearchKeyView;
    public View historyKeyLayout;
    public View emptyView;
    public TextView emptyText;
    /**
     * True between a finger going down and lifting or cancelling on the result list;
     * onEventMainThread skips row refreshes while it is set.
     */
    public boolean touching;
    /**
     * Set just before text is changed by code or a search is triggered, so afterTextChanged skips
     * the suggestion request and showSearchResult picks the full-list layout; cleared by
     * showSearchResult's full branch and showEmptyView.
     */
    public boolean fromSearch = false;
    public PackageChangeReceiver packageReceiver;
    /**
     * Keyword passed in the launching intent; shown as the hint and used as the search text when
     * the box is empty at search time.
     */
    public String hintKeyword;
    public View lineLayout;
    public CleanCommenLoadingView loadingView;

    public RelativeLayout backLayout;
    public RelativeLayout moreLayout;
    public RelativeLayout recommendFirstLayout;
    public ListView recommendListView;
    /**
     * topApk is the first recommended app, pinned at the top of the suggestion panel; lastTopApk
     * is the typed-search result last inserted under it, kept so the next result can replace it.
     */
    public ApkInfo topApk, lastTopApk;
    /**
     * Full recommended list from the server; showSearchResult drops topApk from it before passing
     * it to the result adapter, and afterTextChanged only re-pins topApk while this list is
     * non-empty.
     */
    public List<ApkInfo> recommendAppList = new ArrayList<ApkInfo>();
    /**
     * Container for the bottom ad; IsADShow hides it and showBottomAd shows it.
     */
    public RelativeLayout bottomAdLayout;
    //穿山甲广告
    public List<TTNativeAd> toutiaoAds;
    //百度广告
    public List<NativeResponse> baiduAds;
    //广点通广告
    public List<NativeUnifiedADData> gdtAds;
    /**
     * adConfig, adTotal and adIndex describe the cached ad list: adTotal is its size, and adIndex
     * is the next entry showBottomAd will render, since each call increments it.
     */
    public AdConfigBaseInfo adConfig;
    public int adTotal;
    public int adIndex;

    @Override
    public int getContentViewId() {
        return R.layout.clean_market_activity_search;
    }

    /**
     * Shared cap: the number of hot keywords shown and the most history entries loaded from
     * preferences.
     */
    public static final int MAX_HOT_KEYS = 9;

    @Override
    public void initViewAndData() {
        // The controller must exist before anything below can trigger a load, because the
        // TextWatcher and the load calls at the end use it.
        hotKeyControler = new HotKeyControler(this, this, this);
        // Registered before any views are bound; onDestroy and onBackPressed unregister it and
        // null the field, so only the first of those two unregisters it.
        registerPackageReceiver();
        setBackTitle("");
        loadingView = (CleanCommenLoadingView) obtainView(com.seldeno.next.R.id.loading_view);
        searchEditText = (EditText) obtainView(R.id.et_key);
        emptyView = obtainView(R.id.emptyview);
        emptyText = (TextView) obtainView(R.id.tv_empty);
        searchButton = (TextView) obtainView(R.id.btn_search);
        keysGrid = (GridView) obtainView(R.id.gv_keys);
        historyGrid = (GridView) obtainView(R.id.gv_history);
        deleteIcon = obtainView(R.id.delete_iv);
        deleteText = obtainView(R.id.tv_delete);
        appListView = (LoadmoreListView) obtainView(R.id.lv_app);
        hotSearchKeyView = obtainView(R.id.hot_search_key);
        historyKeyLayout = obtainView(R.id.history_key_rlyt);
        refreshIcon = (ImageView) obtainView(R.id.iv_refresh);
        refreshLabel = (TextView) obtainView(R.id.tv_lable_refresh);
        lineLayout = obtainView(R.id.line_rlyt);
        backLayout = (RelativeLayout) obtainView(R.id.rl_back);
        bottomAdLayout = (RelativeLayout) findViewById(R.id.rl_ad_bottom);
        recommendFirstLayout = (RelativeLayout) obtainView(R.id.recommend_list_fist_rlyt);
        recommendListView = (ListView) obtainView(R.id.recomment_lv);
        moreLayout = (RelativeLayout) obtainView(R.id.more_rlyt);
        ViewUtil.setOnClickListener(this, refreshLabel, refreshIcon, searchButton, deleteIcon, deleteText, moreLayout, backLayout);

        // The hint keyword comes from the "KEY_PARAM1" extra; without it the hint and text are
        // both cleared.
        if (getIntent() != null) {
            hintKeyword = getIntent().getStringExtra("KEY_PARAM1");
            Logger.i(Logger.TAG, "zhangsan", "CleanHotSearchActivity---initViewAndData --164-- mHotkey= " + hintKeyword);

        }
        if (!TextUtils.isEmpty(hintKeyword)) {
            searchEditText.setHint(hintKeyword);
            // Places the cursor after any existing text; with only a hint set, length() is zero.
            searchEditText.setSelection(searchEditText.length());
        } else {
            searchEditText.setHint("");
            searchEditText.setText("");
        }
        // Only records whether a gesture is in progress on the result list.
        appListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touching = true;

                        break;
                }

                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks.
                return false;
            }
        });

        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards get(position) so a row index beyond recommendList does nothing but the
                // tracking call.
                if (position < recommendList.size()) {
                    AppUtil.hideSoftInput(CleanHotSearchActivity.this);
                    Intent intent = new Intent(CleanHotSearchActivity.this, CleanDetailActivity.class);
                    intent.putExtra("detailUrl", recommendList.get(position).getDetailUrl());
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Any IME action, whatever actionId is, runs the same path as tapping the search button;
        // returning true consumes it.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchButton.performClick();
                return true;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit resets the suggestion panel to just the pinned topApk. For example,
                // [topApk, X] becomes [topApk] before the next suggestion query can add a new
                // second row.
                if (recommendList != null) {
                    recommendList.clear();
                    if (topApk != null && recommendAppList.size() > 0) {
                        recommendList.add(0, topApk);
                    }

                }

                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }

                // Empty or whitespace-only text returns to the hot-keyword view; anything else
                // hides it and, unless the text was set by code (fromSearch), requests suggestions
                // for the trimmed key.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    hotSearchKeyView.setVisibility(View.VISIBLE);
                    if (historyKeys != null && historyKeys.size() > 0) {
                        historyKeyLayout.setVisibility(View.VISIBLE);
                        lineLayout.setVisibility(View.VISIBLE);
                    } else {
                        historyKeyLayout.setVisibility(View.GONE);
                        lineLayout.setVisibility(View.GONE);

                    }
                    appListView.setVisibility(View.GONE);
                    recommendFirstLayout.setVisibility(View.GONE);
                } else {
                    hotSearchKeyView.setVisibility(View.GONE);
                    historyKeyLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Programmatic setText calls from a search, a history click or a hot-key click
                    // set fromSearch first, so no suggestion query runs for them.
                    if (!fromSearch) {
                        hotKeyControler.loadAppsByKeys(key, false, false);// 拼接字符串联想
                    }

                }

            }
        });
        // History is read before the hot-key request starts, so historyKeys is set when
        // showHotKeysData checks it; EventBus registration comes last, after the adapters
        // onEventMainThread touches can exist.
        loadHistory();
        loadHotData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadAppListErrorWithNet() {
        // Network failure on a search replaces the result list with the empty view and its error
        // text.
        loadingView.hide();
        appListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.market_search_error);
    }

    @Override
    public void loadMoreCompleate() {
        // Tells the list there are no more pages so it stops offering load-more.
        appListView.loadFull();
    }

    @Override
    public void loadMoreFail() {
        appListView.loadFail();
    }

    /**
     * Empty input shows the loading view's empty state and leaves the grid untouched. Otherwise up
     * to MAX_HOT_KEYS keywords are chosen, bound to keysGrid, and given a click handler that runs
     * a search.
     */
    @Override
    public void showHotKeysData(List<HotKeyInfo> hotKeyInfos) {
        if (hotKeyInfos.size() == 0) {
            loadingView.showEmptyDataView();
            return;
        }
        loadingView.hide();
        hotSearchKeyView.setVisibility(View.VISIBLE);
        if (historyKeys != null && historyKeys.size() > 0) {
            historyKeyLayout.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);
        } else {
            historyKeyLayout.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);
        }
        // With at least nine keywords, the first three are kept in order and six more are picked
        // at random. For example, with 20 keywords, entries 0–2 are copied, removeAll leaves 17,
        // and each later step picks from what remains, so with no duplicate entries no keyword
        // repeats.
        if (hotKeyInfos.size() >= MAX_HOT_KEYS) {
            for (int i = 0; i < MAX_HOT_KEYS; i++) {
                if (i == 0) {
                    // Each add at index i relies on hotKeys holding exactly i entries beforehand.
                    hotKeys.add(0, hotKeyInfos.get(0));
                } else if (i == 1) {
                    hotKeys.add(1, hotKeyInfos.get(1));
                } else if (i == 2) {
                    hotKeys.add(2, hotKeyInfos.get(2));
                    // Removes the three fixed picks from the source list, so random draws cannot
                    // select them again.
                    hotKeyInfos.removeAll(hotKeys);
                } else {
                    int selected = new Random().nextInt(hotKeyInfos.size());
                    hotKeys.add(i, hotKeyInfos.get(selected));
                    // Removing the drawn entry shrinks the pool; nextInt's bound then drops by one
                    // for the next draw.
                    hotKeyInfos.remove(hotKeyInfos.get(selected));
                }
            }
        } else {
            // With fewer than nine keywords the server list is used as it is, in its own order.
            hotKeys = hotKeyInfos;
        }

        keysAdapter = new KeysAdapter(CleanHotSearchActivity.this, hotKeys);
        keysGrid.setAdapter(keysAdapter);
        keysGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so the TextWatcher skips suggestions; performClick then runs
                // the onClick search path.
                fromSearch = true;
                HotKeyInfo keywordOjb = keysAdapter.getByPosition(position);
                searchEditText.setText(keywordOjb.getKw());
                searchEditText.setSelection(searchEditText.length());
                searchButton.performClick();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }

    @Override
    public void showMoreHotKeysData(List<HotKeyInfo> hotKeyInfos) {
        // Re-enables the refresh icon and appends the extra keywords to the current adapter, which
        // must already exist from showHotKeysData.
        refreshIcon.setEnabled(true);
        keysAdapter.addList(hotKeyInfos);
    }

    @Override
    public void showEmptyView() {
        // A search with no matches clears fromSearch and shows the no-result text in place of the
        // list and suggestion panel.
        loadingView.hide();
        fromSearch = false;
        appListView.setVisibility(View.GONE);
        recommendFirstLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.market_search_null);
    }

    @Override
    public void showNoNetwork() {
        // Shows the no-network state and passes this activity to the loading view's reloading
        // method.
        loadingView.showNoNetView();
        loadingView.reloading(this);
    }

    /****
     * 加载热门搜索关键词
     */
    private void loadHotData() {
        // Starts four independent requests. The hot keywords, the new-hot app and the recommended
        // list each come back through their own show* callback, and the ad request goes through
        // the AdCallback methods.
        loadingView.showLoadingView();
        hotKeyControler.loadHotKeyData();
        hotKeyControler.loadNewHotData();
        hotKeyControler.loadRecommendListData();
        initBottomAd();

    }

    @Override
    public void showErrorData() {
        // A failed new-hot request hides both the icon and its label, so the link cannot be
        // clicked.
        refreshIcon.setVisibility(View.GONE);
        refreshLabel.setVisibility(View.GONE);
    }

    @Override
    public void showNewHotData(List<ApkInfo> hotInfo) {

        if (hotInfo.size() > 0) {
            // One app is picked at random from the list; its name becomes the label text and its
            // detail URL is used when the icon or label is clicked.
            newHotApk = hotInfo.get(new Random().nextInt(hotInfo.size()));
            refreshIcon.setVisibility(View.VISIBLE);
            refreshLabel.setVisibility(View.VISIBLE);
            refreshLabel.setText(newHotApk.getAppName());
        }

    }

    /**
     * 加载推荐列表数据
     *
     * @param recommendInfo
     */
    @Override
    public void showRecommondListData(List<ApkInfo> recommendInfo) {
        // An empty list leaves topApk, recommendList and the adapter as they were.
        if (recommendInfo.size() > 0) {
            topApk = new ApkInfo();
            // Keeps the same list object the controller returned; showSearchResult later removes
            // topApk from it.
            recommendAppList = recommendInfo;
            topApk = recommendInfo.get(0);
            recommendList = new ArrayList<>();
            recommendList.add(0, topApk);
            // A random value from 1 to 3 is passed to the adapter; the typed-suggestion adapter
            // built in showSearchResult passes 0.
            int showType = new Random().nextInt(3) + 1;
            recommendAdapter = new SearchRecommendListAPPAdapter(CleanHotSearchActivity.this, recommendList, true, showType, true);
            recommendListView.setAdapter(recommendAdapter);
            recommendAdapter.notifyDataSetChanged();
            recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < recommendList.size()) {
                        AppUtil.hideSoftInput(CleanHotSearchActivity.this);
                        Intent intent = new Intent(CleanHotSearchActivity.this, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", recommendList.get(position).getDetailUrl());
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        }

    }

    @Override
    public void showRecommondErrorData() {

    }

    @Override
    public void showRequestErro() {
        // Clears the loading view and re-enables the refresh icon before showing a generic error
        // toast.
        loadingView.hide();
        refreshIcon.setEnabled(true);
        Toast.makeText(this, getString(R.string.market_unkonw_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSearchResult(List<ApkInfo> searchInfo, boolean isAuto) {

        // A null result changes nothing, not even the loading view.
        if (searchInfo == null) {
            return;
        }
        loadingView.hide();
        // Full-list mode, for an explicit search (isAuto) or text set by code (fromSearch),
        // replaces every other panel with the paged result list. Otherwise the result is treated
        // as a typing suggestion.
        if (isAuto || fromSearch) {
            emptyView.setVisibility(View.GONE);
            hotSearchKeyView.setVisibility(View.GONE);
            historyKeyLayout.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);
            recommendFirstLayout.setVisibility(View.GONE);
            appListView.setVisibility(View.VISIBLE);
            searchResults = searchInfo;
            // Takes topApk out of the recommended list passed to the result adapter, so that app
            // is not offered there as well.
            if (topApk != null && recommendList != null && recommendAppList.size() > 0) {
                recommendAppList.remove(topApk);
            }
            newSearchAdapter = new NewSearchListAPPAdapter(CleanHotSearchActivity.this, searchResults, recommendAppList);
            // Adds the load-more footer and listener only when the controller reports more pages;
            // otherwise the list is marked full at once.
            if (!hotKeyControler.isResultLastPage()) {
                appListView.addFootView(CleanHotSearchActivity.this);
                appListView.setOnLoadListener(loadListener);
            } else {
                appListView.loadFull();
            }
            appListView.setAdapter(newSearchAdapter);
            // Cleared after each full-list result, so later typing goes back to requesting
            // suggestions.
            fromSearch = false;
        } else {
            // When the box is empty by the time a suggestion result arrives, the result is dropped
            // and the hot-keyword view is shown again.
            if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                hotSearchKeyView.setVisibility(View.VISIBLE);
                if (historyKeys != null && historyKeys.size() > 0) {
                    historyKeyLayout.setVisibility(View.VISIBLE);
                    lineLayout.setVisibility(View.VISIBLE);
                } else {
                    historyKeyLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                }

                appListView.setVisibility(View.GONE);
                recommendFirstLayout.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                hotSearchKeyView.setVisibility(View.GONE);
                historyKeyLayout.setVisibility(View.GONE);
                lineLayout.setVisibility(View.GONE);
                appListView.setVisibility(View.GONE);
                recommendFirstLayout.setVisibility(View.VISIBLE);
                // Inserts the first result under the pinned app, unless that app is already in the
                // panel. Example: [topApk] plus results [X] gives [topApk, X] with lastTopApk = X;
                // the next query's [Y] removes X and gives [topApk, Y].
                if (recommendList != null && recommendList.size() > 0 && searchInfo != null && searchInfo.size() > 0) {
                    if (!recommendList.contains(searchInfo.get(0))) {
                        if (topApk != null) {
                            // Removing a null lastTopApk, on the first suggestion, removes
                            // nothing.
                            recommendList.remove(lastTopApk);
                            if (recommendList.size() > 0) {
                                // Index 1 keeps topApk, or whichever row is still first, at the
                                // top.
                                recommendList.add(1, searchInfo.get(0));
                            } else {
                                recommendList.add(0, searchInfo.get(0));
                            }

                        } else {
                            recommendList.add(0, searchInfo.get(0));
                        }
                        lastTopApk = searchInfo.get(0);
                        recommendAdapter.notifyDataSetChanged();
                    }
                } else if ((recommendList == null || recommendList.size() == 0) && searchInfo.size() > 0) {
                    recommendList = new ArrayList<>();
                    lastTopApk = searchInfo.get(0);
                    recommendList.add(0, searchInfo.get(0));
                    recommendAdapter = new SearchRecommendListAPPAdapter(CleanHotSearchActivity.this, recommendList, true, 0, false);
                    recommendListView.setAdapter(recommendAdapter);
                    recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position < recommendList.size()) {
                                AppUtil.hideSoftInput(CleanHotSearchActivity.this);
                                Intent intent = new Intent(CleanHotSearchActivity.this, CleanDetailActivity.class);
                                intent.putExtra("detailUrl", recommendList.get(position).getDetailUrl());
                                startActivity(intent);
                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });

                    if (recommendAdapter != null) {
                        recommendAdapter.notifyDataSetChanged();
                    }

                }

            }


        }

    }

    /**
     * Load-more and retry both request the next page for the current text, with true for both
     * flags, unlike the first-page call in searchKeyword.
     */
    public LoadmoreListView.OnLoadListener loadListener = new LoadmoreListView.OnLoadListener() {

        @Override
        public void onLoad() {
            hotKeyControler.loadAppsByKeys(searchEditText.getText().toString(), true, true);
        }

        @Override
        public void onRetry() {
            hotKeyControler.loadAppsByKeys(searchEditText.getText().toString(), true, true);
        }
    };

    @Override
    public void showMoreResult(List<ApkInfo> searchInfo) {
        // Appends the page to searchResults and marks the list full or ready again, depending on
        // whether the controller reports the last page.
        appListView.setVisibility(View.VISIBLE);
        searchResults.addAll(searchInfo);
        newSearchAdapter.notifyDataSetChanged();
        if (hotKeyControler.isResultLastPage()) {
            appListView.loadFull();
        } else {
            appListView.onLoadComplete();
        }
    }

    /**
     * EventBus delivers DownloadTaskInfo posts here on the main thread; the package name tells
     * both adapters which row to redraw.
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        // Refreshes are skipped while a finger is on the result list; an update that arrives
        // mid-gesture is dropped, not queued.
        if (!touching) {
            if (newSearchAdapter != null) {
                newSearchAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
            }
            if (recommendAdapter != null) {
                recommendAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
                recommendAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard whenever the screen loses focus.
        AppUtil.hideSoftInput(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The null check matters because onBackPressed may already have unregistered the receiver
        // and cleared the field.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * Refreshes the result row for any package installed or removed while the screen is alive, so
     * its status can change; exceptions from the adapter are swallowed.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String packageName = intent.getDataString();
                // The data string has the form "package:<name>", and 8 is the length of
                // "package:", so what remains is the package name.
                packageName = packageName.substring(8);
                try {
                    if (newSearchAdapter != null) {
                        newSearchAdapter.reflashViewItem(packageName);
                    }
                } catch (Exception e) {

                }

            }

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getDataString();
                packageName = packageName.substring(8);
                try {
                    if (newSearchAdapter != null) {
                        newSearchAdapter.reflashViewItem(packageName);
                    }
                } catch (Exception e) {

                }

            }

        }
    }


    /**
     * 注册应用安装/卸载广播
     */
    private void registerPackageReceiver() {
        packageReceiver = new PackageChangeReceiver();
        IntentFilter ittFilter = new IntentFilter();
        ittFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        ittFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter must declare that scheme or they
        // are not delivered.
        ittFilter.addDataScheme("package");
        registerReceiver(packageReceiver, ittFilter);
    }


    @Override
    public void onBackPressed() {
        // When results or suggestions are showing, the hot-keyword panel is restored instead of
        // leaving. keysAdapter being non-null means hot keywords have loaded.
        if (hotSearchKeyView.getVisibility() == View.GONE && keysAdapter != null) {
            hotSearchKeyView.setVisibility(View.VISIBLE);
            if (historyKeys != null && historyKeys.size() > 0) {
                historyKeyLayout.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.VISIBLE);
            } else {
                historyKeyLayout.setVisibility(View.GONE);
                lineLayout.setVisibility(View.GONE);
            }
            appListView.setVisibility(View.GONE);
            recommendFirstLayout.setVisibility(View.GONE);
        } else {
            // Before leaving, it unregisters the receiver and EventBus and tells the controller to
            // finish; clearing packageReceiver stops onDestroy from unregistering it again.
            if (packageReceiver != null) {
                unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
            EventBus.getDefault().unregister(CleanHotSearchActivity.this);
            hotKeyControler.setFinish(true);
            AppUtil.hideSoftInput(CleanHotSearchActivity.this);
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each action here runs before the view click is tracked at the end.
        switch (v.getId()) {
            case R.id.btn_search:
                // Explicit search: fromSearch is true and isAuto is true, so the result opens in
                // full-list mode.
                fromSearch = true;
                searchKeyword(true);

                break;
            case R.id.delete_iv:
            case R.id.tv_delete:
                EventReporter.onEvent(CleanHotSearchActivity.this, "s_clear");
                // Clears the history through its adapter, then shows or hides the history panel
                // based on historyKeys.
                historyAdapter.clearList();
                if (historyKeys != null && historyKeys.size() > 0) {
                    historyKeyLayout.setVisibility(View.VISIBLE);
                    lineLayout.setVisibility(View.VISIBLE);
                } else {
                    historyKeyLayout.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.more_rlyt:
                EventReporter.onEvent(CleanHotSearchActivity.this, "s_more");
                // "More" on the suggestion panel runs the same full search as the search button.
                fromSearch = true;
                searchButton.performClick();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_refresh://新品首发
                // Opens the detail page of the randomly chosen new-hot app, or of the empty
                // default object if none has loaded.
                Intent intent = new Intent(CleanHotSearchActivity.this, CleanDetailActivity.class);
                intent.putExtra("detailUrl", newHotApk.getDetailUrl());
                startActivity(intent);
                break;
            case R.id.tv_lable_refresh:
                // The label forwards to the icon, so both go through the same branch.
                refreshIcon.performClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //历史记录点击
    public void historyItemClick(HotKeyInfo info) {
        // fromSearch is set before setText so the TextWatcher does not request suggestions for the
        // history keyword.
        fromSearch = true;
        searchEditText.setText(info.getKw());
        searchEditText.setSelection(searchEditText.length());
        searchButton.performClick();
    }

    /**
     * 手动搜索
     */
    private void searchKeyword(boolean isAuto) {
        // An empty box falls back to the hint keyword. setText here fires afterTextChanged, but
        // the caller has already set fromSearch, so no suggestion request runs.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchEditText.setText(hintKeyword);
            searchEditText.setSelection(searchEditText.length());
        }
        String key = searchEditText.getText().toString();
        // With neither typed text nor a hint keyword, nothing is loaded or saved, but the keyboard
        // is still hidden.
        if (!TextUtils.isEmpty(key)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
            emptyView.setVisibility(View.GONE);
            recommendFirstLayout.setVisibility(View.GONE);
            hotKeyControler.loadAppsByKeys(key, false, isAuto);// 拼接字符串联想
            // Each searched keyword is handed to the history adapter right after the request
            // starts.
            historyAdapter.addOneHistory(key);
        }
        AppUtil.hideSoftInput(CleanHotSearchActivity.this);
    }


    /**
     * 读取历史记录
     */
    private void loadHistory() {
        // The TypeToken keeps the generic element type, so the stored list is read back as
        // HotKeyInfo objects rather than untyped maps.
        Type lstType = new TypeToken<List<HotKeyInfo>>() {
        }.getType();

        // Keyword history is kept under the preference key "history".
        historyKeys = PrefsCleanUtil.getInstance().getList("history", lstType);

        if (TextUtil.isEmpty(historyKeys)) {
            historyKeys = new ArrayList<>();
        } else {
            // Only the first MAX_HOT_KEYS entries are kept; subList returns a view backed by the
            // stored list, not a copy.
            if (historyKeys.size() > MAX_HOT_KEYS) {
                historyKeys = historyKeys.subList(0, MAX_HOT_KEYS);
            }
        }

        // Only the history panel is toggled here; the divider is handled later by showHotKeysData.
        if (historyKeys != null && historyKeys.size() > 0) {
            historyKeyLayout.setVisibility(View.VISIBLE);
        } else {
            historyKeyLayout.setVisibility(View.GONE);
        }
        historyAdapter = new HistorySearchGridviewAdapter(CleanHotSearchActivity.this, historyKeys);
        historyGrid.setAdapter(historyAdapter);

    }

    /**********************************
     * 广告
     **********************************************/
    //初始化广告
    private void initBottomAd() {

        // When CleanAppApplication.U109823() returns true, no ad is requested or shown.
        String broadType = "clean_software_search_bottom";
        if (CleanAppApplication.U109823()) {
            return;
        }
        //刷新广告
        if (adTotal != 0 && adIndex < adTotal) {
            // While cached ads remain, the next one is shown without a new request. Example: with
            // three cached ads, index 0 was shown on arrival, so later calls show 1 and then 2;
            // once adIndex reaches 3 a fresh request is made.
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-initBottomAd-867-- " + "刷新广告" + adTotal + "   " + adIndex);
            showBottomAd(toutiaoAds, baiduAds, gdtAds, adConfig, adIndex);
        } else {
            //请求广告
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-initBottomAd-863-- " + "重新请求" + adTotal + "   " + adIndex);
            // Asks AdManager whether this slot may show an ad; the answer comes back through
            // IsADShow.
            AdManager.getInstance().isShowAd(broadType, this);
        }

    }


    @Override
    public void IsADShow(boolean isShow, AdConfigBaseInfo adConfig) {
        //默认不展示
        bottomAdLayout.setVisibility(View.GONE);
        // The ad container stays hidden when the slot is off or the config has no detail.
        if (!isShow || adConfig == null || adConfig.getDetail() == null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-IsADShow-721-- ");
            return;
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-IsADShow-700-- ");
        //清空之前的广告
        baiduAds = null;
        // Drops every provider's cached list, so the provider that answers next is the only
        // non-null list, which showBottomAd relies on to pick a branch.
        gdtAds = null;
        toutiaoAds = null;
        adTotal = 0;
        int resource = adConfig.getDetail().getResource();

        // Only the three third-party native resources load an ad; any other resource leaves the
        // container hidden.
        switch (resource) {
            case AdConfigManager.RESOURCE_GDT:
            case AdConfigManager.RESOURCE_BAIDU:
            case AdConfigManager.RESOURCE_TOUTIAO:
                AdManager.getInstance().showAd(adConfig, this, null, this);
                break;
            default:

                break;
        }

    }

    /**
     * 穿山甲广告加载返回
     *
     * @param isShow
     * @param toutiaoList
     * @param adConfig
     */
    @Override
    public void ToutiaoAdRequest(boolean isShow, List<TTNativeAd> toutiaoList, AdConfigBaseInfo adConfig) {
        // Results are dropped when not shown, when the resource is self-served or when the common
        // switch is null; getDetail() is dereferenced without a null check.
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-ToutiaoAdRequest-769-- ");
        if (!isShow || adConfig.getDetail().getResource() == AdConfigManager.RESOURCE_SELF || adConfig.getDetail().getCommonSwitch() == null) {
            return;
        }
        //过滤掉不是下载类型的广告
        if (toutiaoList == null || toutiaoList.size() <= 0) {
            return;
        }
        // Keeps only download-type ads. The index steps back after each removal so the next
        // element, shifted into slot i, is not skipped. Example: [A(open), B(download)] removes A
        // at i=0, i becomes -1, then B is checked at 0 and kept.
        for (int i = 0; i < toutiaoList.size(); i++) {
            boolean remove = !(toutiaoList.get(i).getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
            if (remove) {
                toutiaoList.remove(i);
                i--;
            }
        }

        // A non-empty filtered list becomes the cache, and entry 0 is shown at once, which
        // advances adIndex to 1.
        if (toutiaoList.size() > 0) {
            this.toutiaoAds = toutiaoList;
            adTotal = toutiaoList.size();
            this.adConfig = adConfig;
            adIndex = 0;
            showBottomAd(toutiaoAds, baiduAds, gdtAds, adConfig, adIndex);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-ToutiaoAdRequest-828-- " + "剩余" + toutiaoList.size() + "条下载类型广告");
            for (TTNativeAd info : toutiaoAds) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-ToutiaoAdRequest-830-- " + info.getTitle());
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-ToutiaoAdRequest-813-- " + "过滤没了");

        }
    }

    /**
     * 百度广告加载返回
     *
     * @param isShow
     * @param baiduList
     * @param adConfig
     */
    @Override
    public void BaiduAdRequest(boolean isShow, List<NativeResponse> baiduList, AdConfigBaseInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-BaiduAdRequest-726-- ");
        // Same gate as the other providers: no display flag, a self-served resource, or a null
        // common switch ends here.
        if (!isShow || adConfig.getDetail().getResource() == AdConfigManager.RESOURCE_SELF || adConfig.getDetail().
                getCommonSwitch() == null) {
            return;
        }

        //过滤掉不是下载的广告
        if (baiduList == null || baiduList.size() <= 0) {
            return;
        }
        // Two filters per entry: non-download ads are removed, and so are ads whose package is
        // already installed. continue skips the install check for an entry already removed.
        for (int i = 0; i < baiduList.size(); i++) {
            boolean remove = !(baiduList.get(i).isDownloadApp());
            if (remove) {
                baiduList.remove(i);
                i--;
                continue;
            }
            //再次判断如果安装了不展示
            if (!TextUtils.isEmpty(baiduList.get(i).getAppPackage()) && AppUtil.hasInstalled(baiduList.get(i).getAppPackage())) {
                // An ad with an empty package name skips the install check and is kept.
                baiduList.remove(i);
                i--;
            }
        }

        // The filtered Baidu list becomes the cache and its first entry is displayed.
        if (baiduList.size() > 0) {
            this.baiduAds = baiduList;
            adTotal = baiduList.size();
            this.adConfig = adConfig;
            adIndex = 0;
            showBottomAd(toutiaoAds, baiduAds, gdtAds, adConfig, adIndex);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-BaiduAdRequest-758-- " + "剩余" + baiduList.size() + "条下载类型广告");
            for (NativeResponse info : baiduAds) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-BaiduAdRequest-759-- " + info.getTitle());
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-BaiduAdRequest-752-- " + "过滤没了");
        }

    }

    /**
     * 广点通广告加载返回
     *
     * @param isShow
     * @param gdtList
     * @param adConfig
     */
    @Override
    public void GDTAdRequest(boolean isShow, List<NativeUnifiedADData> gdtList, AdConfigBaseInfo adConfig) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-GDTAdRequest-747-- ");
        // Same gate as the other providers.
        if (!isShow || adConfig.getDetail().getResource() == AdConfigManager.RESOURCE_SELF || adConfig.getDetail().getCommonSwitch() == null) {
            return;
        }
        //过滤掉不是下载类型的广告
        if (gdtList == null || gdtList.size() <= 0) {
            return;
        }
        // Keeps only app ads; the index steps back after each removal so shifted entries are still
        // checked.
        for (int i = 0; i < gdtList.size(); i++) {
            boolean remove = !(gdtList.get(i).isAppAd());
            if (remove) {
                gdtList.remove(i);
                i--;
            }
        }
        // The filtered GDT list becomes the cache and its first entry is displayed.
        if (gdtList.size() > 0) {
            this.gdtAds = gdtList;
            adTotal = gdtList.size();
            this.adConfig = adConfig;
            adIndex = 0;
            showBottomAd(toutiaoAds, baiduAds, gdtAds, adConfig, adIndex);
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-GDTAdRequest-793-- " + "剩余" + gdtList.size() + "条下载类型广告");
            for (NativeUnifiedADData info : gdtAds) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-GDTAdRequest-795-- " + info.getTitle());
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-GDTAdRequest-782-- " + "过滤没了");
        }
    }


    /**
     * This slot uses only the self-rendered native lists; express, media and splash callbacks and
     * the show or hide notices are left empty.
     */
    @Override
    public void TouTiaoTempAdRequest(boolean isShow, List<TTNativeExpressAd> adList, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void GDTMediaAdRequest(boolean isShow, List<NativeExpressADView> adList, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void BaiduMediaAdRequest(boolean isShow, List<NativeResponse> adList, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void GDTSplashAdPreload(boolean isSuccess, SplashAD GDTSplashAD, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void ADonSuccessShowView(String adCode, int resource, String type) {

    }

    @Override
    public void ADonFailedHideView(String adCode, int type) {

    }

    @Override
    public void ADonDismissHideView(int type) {

    }

    /**
     * 展示广告
     *
     * @param toutiaoList
     * @param baiduList
     * @param gdtList
     * @param info
     */
    private void showBottomAd(List<TTNativeAd> toutiaoList, List<NativeResponse> baiduList, List<NativeUnifiedADData> gdtList, AdConfigBaseInfo info, int index) {
        // Renders the ad at index from whichever list is non-null, checked in the order Baidu,
        // GDT, Toutiao. Each branch fills title, description, image and icon, binds click handling
        // and reports the impression. The shared code below then fills the views.
        bottomAdLayout.setVisibility(View.VISIBLE);
        // The stub is inflated only on the first call; after inflation its id no longer resolves
        // to the stub, so findViewById returns null and the views inflated earlier are reused.
        ViewStub stub = (ViewStub) findViewById(R.id.vs_ad_view);
        if (stub != null) {
            stub.inflate();
        }
        // adIndex moves past the entry shown here; the local index is still used for the lookup.
        adIndex++;
        TextView tvAdBtn = (TextView) findViewById(R.id.tv_ad_btn);
        ImageView ivAdPic = (ImageView) findViewById(R.id.iv_ad_pic);
        ImageView ivAdIcon = (ImageView) findViewById(R.id.iv_ad_icon);
        TextView tvAdTitle = (TextView) findViewById(R.id.tv_ad_title);
        TextView tvAdDesc = (TextView) findViewById(R.id.tv_ad_desc);
        ImageView ivAdVendorIcon = (ImageView) findViewById(R.id.iv_ad_vendor_icon);
        LinearLayout adBannerLlyt = (LinearLayout) findViewById(R.id.ad_banner_llyt);
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rl_ad_all);
        //广点通布局
        NativeAdContainer nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);

        String title = "";
        String desc = "";
        String imagUrl = "";
        String iconUrl = "";
        // index must be below the list size; callers pass 0 on arrival or a cached adIndex that
        // initBottomAd has checked against adTotal.
        if (baiduList != null) {
            NativeResponse baiduAd = baiduList.get(index);
            title = baiduAd.getTitle();
            desc = baiduAd.getDesc();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(ivAdPic, baiduAd.getMainPicWidth(), baiduAd.getMainPicHeight());
            imagUrl = baiduAd.getImageUrl();
            iconUrl = baiduAd.getIconUrl();
            if (baiduAd.isDownloadApp()) {
                tvAdBtn.setText("点击下载");
            } else {
                tvAdBtn.setText("点击查看");
            }
            ivAdVendorIcon.setImageResource(R.drawable.clean_baidu_logo);
            // The impression is recorded against adLayout, the same view that takes the click.
            baiduAd.recordImpression(adLayout);
            if (adLayout != null) {
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        baiduAd.handleClick(v);
                        // Baidu clicks go to the SDK's handleClick first, then to the app's own
                        // click report with the package name.
                        HttpClientController.adClickReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), baiduAd.getImageUrl(), info.getDetail());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            HttpClientController.adShowReport(baiduAd.getAppPackage(), baiduAd.getTitle(), baiduAd.getDesc(), baiduAd.getImageUrl(), info.getDetail());
        } else if (gdtList != null) {
            NativeUnifiedADData gdt = gdtList.get(index);
            title = gdt.getTitle();
            desc = gdt.getDesc();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(ivAdPic, gdt.getPictureWidth(), gdt.getPictureHeight());
            imagUrl = gdt.getImgUrl();
            iconUrl = gdt.getIconUrl();
            if (gdt.isAppAd()) {
                tvAdBtn.setText("点击下载");
            } else {
                tvAdBtn.setText("点击查看");
            }
            ivAdVendorIcon.setImageResource(R.drawable.clean_gdt_logo);
            //广点通广告
            if (adLayout != null && nativeAdContainer != null && gdt != null) {
                // GDT clicks are handled by the SDK: only the banner layout is registered as
                // clickable, inside the NativeAdContainer.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adBannerLlyt);
                // Zero-size layout params at the bottom-right corner are passed to bindAdToView
                // with the container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                gdt.bindAdToView(CleanHotSearchActivity.this, nativeAdContainer, params, clickableViews);
                gdt.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADClicked() {
                        // GDT reports carry no package name, so null is passed.
                        HttpClientController.adClickReport(null, gdt.getTitle(), gdt.getDesc(), gdt.getImgUrl(), info.getDetail());
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }
            HttpClientController.adShowReport(null, gdt.getTitle(), gdt.getDesc(), gdt.getImgUrl(), info.getDetail());
        } else if (toutiaoList != null) {
            // Toutiao ads are bound with registerViewForInteraction; both click callbacks end in
            // the same click report.
            TTNativeAd toutiao = toutiaoList.get(index);
            title = toutiao.getTitle();
            desc = toutiao.getDescription();
            // An empty image list leaves imagUrl empty, so the icon is shown instead.
            List<TTImage> images = toutiao.getImageList();
            if (!images.isEmpty()) {
                TTImage image = images.get(0);
                imagUrl = image.getImageUrl();
                AdImageAdapter.adaptSelfRenderingImageWithWidth(ivAdPic, image.getWidth(), image.getHeight());
            }
            // An effectively final copy of the image URL for the listener below, because imagUrl
            // is reassigned in this method.
            String toutiaoImageUrl = imagUrl;
            iconUrl = toutiao.getIcon().getImageUrl();
            if (toutiao.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                tvAdBtn.setText("点击下载");
            } else {
                tvAdBtn.setText("点击查看");
            }
            ivAdVendorIcon.setImageResource(R.drawable.clean_toutiao_logo);

            toutiao.registerViewForInteraction(adLayout, adLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // A plain click is forwarded to the creative-click handler, so both kinds
                    // produce one identical report.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, toutiao.getTitle(), toutiao.getDescription(), toutiaoImageUrl, info.getDetail());
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }

            });
            HttpClientController.adShowReport(null, toutiao.getTitle(), toutiao.getDescription(), toutiaoImageUrl, info.getDetail());
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-showBottomAd-948-" +
                "title--" + title + "---");
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotSearchActivity-showBottomAd-948-" +
                "desc--" + desc + "---");
        // An empty title moves the description into the title view and hides the description line.
        if (!TextUtils.isEmpty(title)) {
            tvAdTitle.setText(title);
            if (!TextUtils.isEmpty(desc)) {
                tvAdDesc.setVisibility(View.VISIBLE);
                tvAdDesc.setText(desc);
            } else {
                tvAdDesc.setVisibility(View.GONE);
            }
        } else {
            tvAdTitle.setText(desc);
            tvAdDesc.setVisibility(View.GONE);
        }
        //没图就用icon
        if (!TextUtils.isEmpty(imagUrl)) {
            // With a main image, the icon view uses the icon URL, or the main image again if there
            // is no icon.
            ImageHelper.displayImage(ivAdPic, imagUrl, R.drawable.clean_ad_bg_eeeeee, this);
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageHelper.displayImage(ivAdIcon, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);
            } else {
                ImageHelper.displayImage(ivAdIcon, imagUrl, R.drawable.clean_ad_bg_eeeeee, this);
            }
        } else {
            // Without a main image, the icon URL fills both the picture and the icon view.
            ImageHelper.displayImage(ivAdPic, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);
            ImageHelper.displayImage(ivAdIcon, iconUrl, R.drawable.clean_ad_bg_eeeeee, this);
        }


    }
}
