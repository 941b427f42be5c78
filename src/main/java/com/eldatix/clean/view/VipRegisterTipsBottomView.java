/*
 * Builds a bottom banner that lists four membership features in a four-column grid and sends the
 * user to the membership screen. Taps on any feature cell and on the rl_btn_novip button both log
 * the same event and open MembershipSystemActivity with the picture-restore source tag, so either
 * path reports identically. VipRegisterAdapter draws each cell, choosing its icon from the label
 * text.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class VipRegisterTipsBottomView extends RelativeLayout {
    public RecyclerView recyclerView;

    public VipRegisterTipsBottomView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vip_hint, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_vip_func);
        // These labels double as keys for the icon choice in convert, so changing one here
        // requires the same change there.
        List<String> listData = new ArrayList<>();
        listData.add("自动清理");
        listData.add("自动加速");
        listData.add("相册恢复");
        listData.add("去除广告");
        BaseQuickAdapter mAdapter = new VipRegisterAdapter(listData);
        // Span count 4 matches the four labels, so they fit one row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(mAdapter);
        View tvBToMember = view.findViewById(R.id.rl_btn_novip);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventReporter.onEvent("clean_xchf_membercard_click");

                MembershipSystemActivity.start(getContext(), "come_from_pic_restore");
            }
        });
        tvBToMember.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent("clean_xchf_membercard_click");

                MembershipSystemActivity.start(getContext(), "come_from_pic_restore");
            }
        });

    }

    /**
     * Binds each label to its text and to the icon whose label it equals exactly; a label matching
     * none of the four keeps whatever icon the layout or a recycled holder already had.
     */
    public class VipRegisterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VipRegisterAdapter(@Nullable List<String> data) {
            super(R.layout.item_vip_func_tips, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_func, item);
            if (item.equals("自动清理")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_vip_auto_clean);
            } else if (item.equals("自动加速")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_vip_speed);
            } else if (item.equals("相册恢复")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_vip_pic_restore);
            } else if (item.equals("去除广告")) {
                helper.setImageResource(R.id.iv_icon, R.drawable.icon_vip_noad);
            }
        }
    }
}
