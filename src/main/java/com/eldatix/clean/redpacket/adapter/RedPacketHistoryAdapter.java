package com.eldatix.clean.redpacket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.redpacket.entity.RedPacketInfo;
import com.eldatix.toutiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of the red-packet history: who sent it and when.
 */
public class RedPacketHistoryAdapter extends BaseQuickAdapter<RedPacketInfo, BaseViewHolder> {

    public RedPacketHistoryAdapter() {
        super(R.layout.item_red_packet_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketInfo item) {
        helper.setText(R.id.tv_red_packet_name, item.getName());
        helper.setText(R.id.tv_red_packet_time,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.getTime())));
    }
}
