package com.eldatix.clean.rumor;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSpecialSubjectActivity;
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

import java.io.File;

import app.util.ShadowCrashHandler;
import server.ReplacementServer;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rumor news and special-subject news: a page of news from the server, the next page, the end of
 * the list, an empty result, and a failed page asked for again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowCrashHandler.class)
public class RumorAndSubjectNewsTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public BackendServerRule backend = new BackendServerRule();

    @Before
    public void grantNetworkState() {
        // A normal permission: a phone grants it at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private String lastPage(String path) {
        return backend.server.records(path).get(backend.server.records(path).size() - 1).params.get("page");
    }

    @Test
    public void rumorNewsPagesUntilTheLastPage() throws Exception {
        final CleanRumourActivity rumor = Robolectric.setupActivity(CleanRumourActivity.class);
        await(() -> rumor.newsListAdapter.getData().size() == 10);
        assertEquals("yyfsj", backend.server.records("News/FinishNews").get(0).params.get("pageType"));
        rumor.onLoadMore(null);
        await(() -> rumor.newsListAdapter.getData().size() == 12);
        assertEquals("2", lastPage("News/FinishNews"));
        // The server said there is no more: a further load-more asks for nothing.
        rumor.onLoadMore(null);
        assertFalse(rumor.hasMore);
        assertEquals(2, backend.server.records("News/FinishNews").size());
        // The search entry opens the search page.
        rumor.findViewById(R.id.ll_search).performClick();
        assertEquals(CleanRumorRearchHistoryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rumorSearchAsksForAFailedPageAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanRumorRearchNewsActivity.class).putExtra("clean_data", "致癌");
        final CleanRumorRearchNewsActivity search = Robolectric.buildActivity(CleanRumorRearchNewsActivity.class, intent).setup().get();
        await(() -> search.newsList.size() > 0 && search.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals("1", lastPage("News/SearchRumor"));

        int port = backend.server.port();
        backend.stop();
        search.hasMore = true;
        search.onLoadMoreRequested();
        await(() -> search.page == 1);
        backend.server = new ReplacementServer(port, new File("stubs/server/data"));
        backend.server.start();
        search.hasMore = true;
        search.onLoadMoreRequested();
        await(() -> !backend.server.records("News/SearchRumor").isEmpty());
        assertEquals("2", lastPage("News/SearchRumor"));

        // Nothing found: the loading view says so.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), CleanRumorRearchNewsActivity.class).putExtra("clean_data", "没有这样的谣言");
        final CleanRumorRearchNewsActivity empty = Robolectric.buildActivity(CleanRumorRearchNewsActivity.class, none).setup().get();
        await(() -> empty.loadingView.getLoadingState() == CleanRumorRearchLoadingView.state_rearch_no_item);
    }

    @Test
    public void aSecondRumorSearchListsAndPagesItsOwnKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanRumorRearchNewsActivity.class).putExtra("clean_data", "致癌");
        final CleanRumorRearchNewsActivity search = Robolectric.buildActivity(CleanRumorRearchNewsActivity.class, intent).setup().get();
        await(() -> search.newsList.size() > 0 && search.recyclerView.getVisibility() == View.VISIBLE);

        search.searchInput.setText("手机");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.loadingView.getLoadingState() != CleanRumorRearchLoadingView.state_loading);
        assertEquals("1", lastPage("News/SearchRumor"));
        assertEquals(2, search.newsList.size());
        search.hasMore = true;
        search.onLoadMoreRequested();
        await(() -> backend.server.records("News/SearchRumor").size() == 3);
        assertEquals("手机", backend.server.records("News/SearchRumor").get(2).params.get("keyword"));
    }

    @Test
    public void specialSubjectShowsTheKeywordsNews() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanSpecialSubjectActivity.class).putExtra("keyword", "科普专题");
        final CleanSpecialSubjectActivity subject = Robolectric.buildActivity(CleanSpecialSubjectActivity.class, intent).setup().get();
        await(() -> subject.adapter.getData().size() == 4);
        assertEquals("科普专题", backend.server.records("News/SpecialSubject").get(0).params.get("keyword"));
        assertEquals(2, subject.webCurPage);
        // One page holds all four: a load-more asks for nothing.
        subject.onLoadMore(null);
        assertFalse(subject.hasMoreData);
        assertEquals(1, backend.server.records("News/SpecialSubject").size());
    }
}
