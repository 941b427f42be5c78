package com.eldatix.clean.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.apprecommend.AppRecommendListActivity;
import app.http.BackendServerRule;
import com.eldatix.toutiao.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.util.ShadowCrashHandler;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app market, its hot search and the recommend list, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowCrashHandler.class)
public class AppMarketSearchTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    @Before
    public void grantNetworkState() {
        // A normal permission: a phone grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theMarketShowsTheBoutiquePageAndItsSearchBarOpensHotSearch() throws Exception {
        final CleanAppMarketActivity market = Robolectric.setupActivity(CleanAppMarketActivity.class);
        await(() -> market.listAdapter != null);
        // A page of 20: three in each grid, the other fourteen in the list.
        assertEquals(3, market.topGridAdapter.getCount());
        assertEquals(3, market.bottomGridAdapter.getCount());
        assertEquals(14, market.listAdapter.getCount());
        market.findViewById(R.id.search_bar).performClick();
        assertEquals(CleanHotSearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aSecondVisitShowsTheCachedPageThenTheServersWithEachAppOnce() throws Exception {
        final CleanAppMarketActivity first = Robolectric.setupActivity(CleanAppMarketActivity.class);
        await(() -> first.listAdapter != null);
        final CleanAppMarketActivity market = Robolectric.setupActivity(CleanAppMarketActivity.class);
        await(() -> market.boutiqueModel != null && market.boutiqueModel.hadGetData);
        assertEquals(20, market.allApkInfos.size());
        assertEquals(14, market.listAdapter.getCount());
    }

    @Test
    public void hotSearchShowsHotWordsSearchesPagesAndOpensDetails() throws Exception {
        final CleanHotSearchActivity search = Robolectric.setupActivity(CleanHotSearchActivity.class);
        await(() -> search.keysAdapter != null && search.recommendAdapter != null);
        // Nine words: the server's first three in order, then six others.
        assertEquals(9, search.keysAdapter.getCount());
        assertEquals("微信清理", search.keysAdapter.getByPosition(0).getKw());
        assertEquals("垃圾清理", search.keysAdapter.getByPosition(2).getKw());

        // "应用" matches twelve apps: a page of ten, then the last two.
        search.fromSearch = true;
        search.searchEditText.setText("应用");
        search.searchButton.performClick();
        await(() -> search.newSearchAdapter != null && search.searchResults.size() == 10);
        assertFalse(search.hotKeyControler.isResultLastPage());
        search.loadListener.onLoad();
        await(() -> search.searchResults.size() == 12);
        assertTrue(search.hotKeyControler.isResultLastPage());
        assertEquals("page=2", "page=" + backend.server.records("AppStore/Search").get(backend.server.records("AppStore/Search").size() - 1).params.get("page"));

        // A tapped recommendation opens its detail page.
        search.recommendListView.performItemClick(new View(search), 0, 0);
        assertEquals(CleanDetailActivity.class.getName(), next().getComponent().getClassName());

        // Nothing matches: the empty view says so.
        search.fromSearch = true;
        search.searchEditText.setText("不存在的应用名");
        search.searchButton.performClick();
        await(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.market_search_null), ((TextView) search.findViewById(R.id.tv_empty)).getText().toString());
        // Each search went into the history, newest first.
        assertEquals("不存在的应用名", search.historyKeys.get(0).getKw());
    }

    @Test
    public void withoutNetworkHotSearchOffersRetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            final CleanHotSearchActivity search = Robolectric.setupActivity(CleanHotSearchActivity.class);
            assertTrue(search.keysAdapter == null);
            assertEquals(0, backend.server.records("AppStore/HotKeys").size());
        } finally {
            // The app keeps its connectivity manager in a static: the next tests need the network.
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void theRecommendListLeavesOutInstalledPackages() throws Exception {
        ArrayList<String> installed = new ArrayList<>();
        installed.add("com.tencent.mm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRecommendListActivity.class).putStringArrayListExtra("KEY_PARAM2", installed);
        final AppRecommendListActivity list = Robolectric.buildActivity(AppRecommendListActivity.class, intent).setup().get();
        await(() -> !list.apkList.isEmpty());
        for (int i = 0; i < list.apkList.size(); i++) {
            assertFalse("com.tencent.mm".equals(list.apkList.get(i).packName));
        }
        assertEquals("精品推荐", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }
}
