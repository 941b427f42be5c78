package com.eldatix.clean.headlinenews;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.headlinenews.fragment.BaiduNewsListFragment;
import com.eldatix.clean.headlinenews.fragment.BaiduTabNewsFragment;
import com.eldatix.clean.headlinenews.fragment.BaiduTabVideoFragment;
import com.eldatix.clean.headlinenews.fragment.CleanBaiduHeadlineNewsFragment;
import com.eldatix.clean.view.CleanCommenLoadingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.ShadowCrashHandler;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Baidu headline news tab: six channel pages (the video channel gets the video page), and the
 * news page shows its empty state when the content SDK returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CleanAppApplication.class, shadows = ShadowCrashHandler.class)
public class BaiduHeadlineNewsTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();

    @Test
    public void channelsAreBuiltAndAnEmptyFeedShowsTheEmptyState() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CleanBaiduHeadlineNewsFragment tab = new CleanBaiduHeadlineNewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        final BaiduNewsListFragment list = tab.getFragment();
        await(() -> list.fragmentList != null && list.pagerAdapter != null);
        assertEquals(6, list.fragmentList.size());
        assertTrue(list.fragmentList.get(0) instanceof BaiduTabNewsFragment);
        assertTrue(list.fragmentList.get(1) instanceof BaiduTabVideoFragment);

        final BaiduTabNewsFragment news = (BaiduTabNewsFragment) list.fragmentList.get(0);
        news.setUserVisibleHint(true);
        await(() -> news.initialLoadStarted && news.loadingView.getShowState() == CleanCommenLoadingView.isShowEmpty);
        assertEquals(0, news.newsList.size());
    }

    private BaiduTabNewsFragment openNewsChannel(FragmentActivity host, CleanBaiduHeadlineNewsFragment tab) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        final BaiduNewsListFragment list = tab.getFragment();
        await(() -> list.fragmentList != null && list.pagerAdapter != null);
        final BaiduTabNewsFragment news = (BaiduTabNewsFragment) list.fragmentList.get(0);
        news.setUserVisibleHint(true);
        await(() -> news.initialLoadStarted);
        return news;
    }

    @Test
    public void aFeedErrorAfterTheTabIsClosedDoesNotCrash() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CleanBaiduHeadlineNewsFragment tab = new CleanBaiduHeadlineNewsFragment();
        BaiduTabNewsFragment news = openNewsChannel(host, tab);
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // The content SDK answers a request sent before the user left.
        news.adListener.onAdError("no ad", 0);
        assertEquals(0, news.pageIndex);
    }

    @Test
    public void aFirstLoadThatBringsNothingEndsTheRefresh() throws Exception {
        BaiduTabNewsFragment news = openNewsChannel(Robolectric.setupActivity(FragmentActivity.class),
                new CleanBaiduHeadlineNewsFragment());
        // A first load under way, whose answer from the content SDK is an empty page.
        news.loadingView.showLoadingView();
        news.recyclerView.setRefreshingBaiDu(true);
        news.adListener.onAdLoaded(new java.util.ArrayList<>());
        assertFalse(news.recyclerView.isRefreshing());
        assertEquals(CleanCommenLoadingView.isShowEmpty, news.loadingView.getShowState());
    }
}
