/*
 * Lists red-packet history page by page. The presenter receives this view and the remote model,
 * and each page requested by index comes back through returnRedPacketList. That method appends the
 * page and tells the adapter whether more may follow. Load-more scrolling raises pageIndex and
 * asks for the next page. An error either rolls the index back and ends loading, or, when nothing
 * has been loaded, replaces the list with an empty-state message.
 */
package com.eldatix.clean.redpacket.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.redpacket.adapter.RedPacketHistoryAdapter;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;
import com.eldatix.clean.redpacket.util.HorizontalDividerItemDecoration;
import com.eldatix.toutiao.R;

import app.redpacket.contract.RedPacketContract;
import redpacket.data.RedPacketRemoteModel;
import redpacket.presenter.RedPacketListPresenter;
import app.util.LogUtil2;

import java.util.List;

public class RedPacketHistoryActivity extends BaseActivity<RedPacketListPresenter, RedPacketRemoteModel> implements RedPacketContract.RedPacketListView, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public ViewStub emptyStub;
    public TextView backView;
    public RedPacketHistoryAdapter adapter;
    /**
     * Pages start at 1; the value tracks the last page requested and is stepped back when that
     * request fails.
     */
    public int pageIndex = 1;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        View statuBarView = findViewById(R.id.status_bar_view);

        mImmersionBar.statusBarView(statuBarView).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.red_packet_recycle);
        emptyStub = (ViewStub) findViewById(R.id.empty_layout);

        backView = (TextView) findViewById(R.id.back_tv);
        backView.setOnClickListener(this);

        adapter = new RedPacketHistoryAdapter();
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(this, recyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#E8E8E8"))
                .size(1)
                .build());
        // The first page is requested as soon as the views are set up; results arrive through
        // returnRedPacketList and failures through showErrorTip.
        mPresenter.getRedPacketInfoList(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_history;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "RedPacketHistoryActivity onLoadMoreRequested ");
        // Increments before requesting, so a load-more after page 1 asks for page 2.
        pageIndex = pageIndex + 1;
        mPresenter.getRedPacketInfoList(pageIndex);
    }

    @Override
    public void returnRedPacketList(List<RedPacketInfo> list) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "RedPacketHistoryActivity returnRedPacketList " + list.size());
        adapter.addData(list);
        // A page with fewer than 10 items counts as the last: 7 items end loading, while exactly
        // 10 keep load-more active. A final page of exactly 10 therefore leads to one more
        // request, whose empty result then ends loading.
        if (list.size() < 10) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.MODULE_TAG, "RedPacketHistoryActivity showErrorTip " + adapter.getData().size());
        if (adapter == null) {
            return;
        }
        // With items already shown, the failed page is undone (failing on page 3 sets pageIndex
        // back to 2) and load-more stops.
        if (adapter.getData().size() > 0) {
            pageIndex = pageIndex - 1;
            adapter.loadMoreEnd(true);
        } else {
            recyclerView.setVisibility(View.GONE);
            // Inflating swaps the stub for the empty layout, whose tv_info text and colour are set
            // here while the list is hidden.
            View view = emptyStub.inflate();
            TextView textView = (TextView) view.findViewById(R.id.tv_info);
            textView.setText("暂未收到红包提醒");
            textView.setTextColor(getResources().getColor(R.color.clean_redpacket_empty));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
