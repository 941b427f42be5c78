/*
 * Binds a mixed search-screen list of four row kinds: a hot-words header, ranked hot-word rows, a
 * history header with a delete button, and history rows. The constructor maps each type constant
 * to its layout. convert then casts each item to a class chosen by its reported type to read its
 * fields, so an item's getItemType must match its class.
 */
package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanRumorRearchHistoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values are returned by getItemType; each one selects both the layout registered in the
     * constructor and the branch taken in convert.
     */
    public static final int HOT_HEAD_TYPE = 0;
    public static final int HOT_ITEM_TYPE = 1;
    public static final int HISTORY_HEAD_TYPE = 2;
    public static final int HISTORY_ITEM_TYPE = 3;

    public CleanRumorRearchHistoryAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(HOT_HEAD_TYPE, R.layout.item_rumor_rearch_hot_head);
        addItemType(HOT_ITEM_TYPE, R.layout.item_rumor_rearch_hot_item);
        addItemType(HISTORY_HEAD_TYPE, R.layout.item_rumor_rearch_history_head);
        addItemType(HISTORY_ITEM_TYPE, R.layout.item_rumor_rearch_history_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == HOT_HEAD_TYPE) {
            // the hot head layout has nothing to bind
        } else if (item.getItemType() == HOT_ITEM_TYPE) {
            CleanRumorRearchHistoryHotInfo.HotWordListBean hotInfo = (CleanRumorRearchHistoryHotInfo.HotWordListBean) item;
            // The rank number is shown and also drives styling. Ranks 1 to 3 get one text colour
            // and later ranks another, and only rank 1 gets the bao icon. For example, rank 2 gets
            // the first colour with the hot icon.
            helper.setText(R.id.tv_rumor_hot_num, hotInfo.getNewsNumber() + "")
                    .setTextColor(R.id.tv_rumor_hot_num, hotInfo.getNewsNumber() <= 3 ? -50384 : -13421773)
                    .setText(R.id.tv_rumor_hot_text, hotInfo.getTitle())
                    .setImageResource(R.id.iv_rumor_hot_notice, hotInfo.getNewsNumber() == 1 ? R.drawable.clean_rumor_rearch_hot_item_bao : R.drawable.clean_rumor_rearch_hot_item_hot);
        } else if (item.getItemType() == HISTORY_HEAD_TYPE) {
            helper.setText(R.id.tv_history_head, ((RearchHeadEntity) item).getTitle());
            // Registers the delete icon for child clicks, so the owner handles it through the
            // adapter's child-click listener rather than in this class.
            helper.addOnClickListener(R.id.iv_history_delete);
        } else if (item.getItemType() == HISTORY_ITEM_TYPE) {
            CleanRumorRearchHistoryInfo historyValue = (CleanRumorRearchHistoryInfo) item;
            helper.setText(R.id.tv_history_item, historyValue.getHistory());
        }
    }

}
