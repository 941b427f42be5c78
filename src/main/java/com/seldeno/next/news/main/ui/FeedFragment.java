package com.seldeno.next.news.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.adhelper.NewsChannelBean;
import com.seldeno.next.api.Api;
import com.seldeno.next.api.ApiConstants;
import com.seldeno.next.api.ApiService;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * A feed page of the news server: a row of channel tabs over the list of the selected channel. A tap on an item
 * opens its page in the app's web screen. Subclasses say which channels and lists they show.
 */
public abstract class FeedFragment extends Fragment {
    public static final String KEY_CHANNEL_SCHEME = "key_channel_scheme";
    private static final String WEB_ACTIVITY = "com.eldatix.clean.webview.CleanSimpleWebActivity";

    protected final RxManager rxManager = new RxManager();
    protected LinearLayout topBar;
    protected RecyclerView listView;
    private LinearLayout tabRow;
    private TextView statusView;
    private final List<NewsChannelBean.ChannelBean> channels = new ArrayList<>();
    private final List<NewsMixedListBean.DataBean> items = new ArrayList<>();
    private int selected = -1;
    private Disposable listRequest;

    protected abstract Flowable<NewsChannelBean> loadChannels(ApiService api, int scheme);

    protected abstract Flowable<NewsMixedListBean> loadList(ApiService api, String category, int scheme);

    protected void onChannelsLoaded() {
    }

    protected int scheme() {
        return getArguments() == null ? 1 : getArguments().getInt(KEY_CHANNEL_SCHEME, 1);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new LinearLayout(getContext());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView tabScroll = new HorizontalScrollView(getContext());
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(getContext());
        tabScroll.addView(tabRow);
        topBar.addView(tabScroll, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        statusView = new TextView(getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(0xFF999999);
        statusView.setPadding(0, dp(24), 0, dp(24));
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channels.isEmpty()) {
                    requestChannels();
                } else {
                    requestList();
                }
            }
        });
        root.addView(statusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new ItemAdapter());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestChannels();
    }

    @Override
    public void onDestroyView() {
        rxManager.clear();
        super.onDestroyView();
    }

    private void showStatus(String text) {
        statusView.setText(text);
        statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    private void requestChannels() {
        showStatus("加载中...");
        rxManager.add(loadChannels(Api.getDefault(ApiConstants.NEWS_HOST), scheme())
                .compose(RxSchedulers.<NewsChannelBean>io_main())
                .subscribeWith(new RxSubscriber<NewsChannelBean>(getContext(), false) {
                    @Override
                    protected void _onNext(NewsChannelBean bean) {
                        showChannels(bean == null ? null : bean.getGroup());
                    }

                    @Override
                    protected void _onError(String message) {
                        showStatus("加载失败，点击重试");
                    }
                }));
    }

    private void showChannels(List<NewsChannelBean.ChannelBean> group) {
        channels.clear();
        tabRow.removeAllViews();
        if (group == null || group.isEmpty()) {
            showStatus("暂无内容");
            return;
        }
        channels.addAll(group);
        int first = 0;
        for (int i = 0; i < channels.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(channels.get(i).getTitle());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabRow.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (channels.get(i).getDefaultSelect() == 1) {
                first = i;
            }
        }
        onChannelsLoaded();
        select(first);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(i == index ? 0xFFFF5A3C : 0xFF333333);
        }
        requestList();
    }

    private void requestList() {
        if (selected < 0 || selected >= channels.size()) {
            return;
        }
        showStatus("加载中...");
        if (listRequest != null) {
            listRequest.dispose();
        }
        rxManager.add(listRequest = loadList(Api.getDefault(ApiConstants.NEWS_HOST), channels.get(selected).getCategory(), scheme())
                .compose(RxSchedulers.<NewsMixedListBean>io_main())
                .subscribeWith(new RxSubscriber<NewsMixedListBean>(getContext(), false) {
                    @Override
                    protected void _onNext(NewsMixedListBean bean) {
                        items.clear();
                        if (bean != null && bean.data != null) {
                            items.addAll(bean.data);
                        }
                        listView.getAdapter().notifyDataSetChanged();
                        showStatus(items.isEmpty() ? "暂无内容" : null);
                    }

                    @Override
                    protected void _onError(String message) {
                        showStatus("加载失败，点击重试");
                    }
                }));
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(16), dp(12), dp(16), dp(12));
            TextView title = new TextView(parent.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(0xFF222222);
            TextView source = new TextView(parent.getContext());
            source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            source.setTextColor(0xFF999999);
            item.addView(title);
            item.addView(source);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final NewsMixedListBean.DataBean data = items.get(position);
            LinearLayout item = (LinearLayout) holder.itemView;
            ((TextView) item.getChildAt(0)).setText(data.title);
            ((TextView) item.getChildAt(1)).setText(data.source);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.url)) {
                        Intent intent = new Intent().setClassName(v.getContext(), WEB_ACTIVITY);
                        intent.putExtra("webView", data.url);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
