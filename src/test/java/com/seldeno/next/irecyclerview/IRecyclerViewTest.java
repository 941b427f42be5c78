package com.seldeno.next.irecyclerview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The news lists' refresh and load-more rules.
 */
@RunWith(RobolectricTestRunner.class)
public class IRecyclerViewTest {

    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> data = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    @Test
    public void setRefreshingTellsTheListenerOnceAndTheListenersOwnCallDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final IRecyclerView list = new IRecyclerView(activity);
        final int[] refreshes = {0};
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
                list.setRefreshingBaiDu(true);
            }
        });
        list.setRefreshing(true);
        list.setRefreshing(true);
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        list.setRefreshing(false);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void scrollingToTheEndAsksForMoreUnlessLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IRecyclerView list = new IRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Items items = new Items();
        for (int i = 0; i < 30; i++) {
            items.data.add("item " + i);
        }
        list.setAdapter(items);
        list.getHeaderContainer().addView(new TextView(activity));
        final int[] loads = {0};
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                loads[0]++;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // the wrapped list holds the refresh header, the header container, the 30 items and the footer
        assertEquals(33, list.getAdapter().getItemCount());

        list.scrollBy(0, 400);
        assertEquals(0, loads[0]);
        list.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        list.scrollBy(0, 5000);
        assertEquals(0, loads[0]);
        list.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(1, loads[0]);
    }
}
