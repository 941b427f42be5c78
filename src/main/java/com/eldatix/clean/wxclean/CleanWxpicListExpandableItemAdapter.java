package com.eldatix.clean.wxclean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The WeChat/QQ file list: a head per day (date, count, check box) and rows of four cells. Pictures
 * and videos show their thumbnail, other files an icon and their name. Cells and check boxes report
 * to the OnItemChildClickListener.
 */
public class CleanWxpicListExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int[] CELLS = {R.id.rl_all_1, R.id.rl_all_2, R.id.rl_all_3, R.id.rl_all_4};
    private static final int[] PICS = {R.id.iv_item_pic_1, R.id.iv_item_pic_2, R.id.iv_item_pic_3, R.id.iv_item_pic_4};
    private static final int[] NAMES = {R.id.tv_item_name_1, R.id.tv_item_name_2, R.id.tv_item_name_3, R.id.tv_item_name_4};
    private static final int[] CHECKS = {R.id.cb_item_check_1, R.id.cb_item_check_2, R.id.cb_item_check_3, R.id.cb_item_check_4};
    private final Context context;
    private final String subTitle;
    private CleanWxEasyInfo largeInfo;

    public CleanWxpicListExpandableItemAdapter(Context context, List<MultiItemEntity> data, String subTitle) {
        super(data);
        this.context = context;
        this.subTitle = subTitle == null ? "" : subTitle;
        addItemType(0, R.layout.item_clean_wx_list_head);
        addItemType(1, R.layout.item_clean_wx_list_four);
    }

    public void setLargeInfo(CleanWxEasyInfo info) {
        largeInfo = info;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo head = (CleanWxHeadInfo) item;
            helper.setText(R.id.tv_wx_head_date, head.getStringDay())
                    .setText(R.id.tv_wx_head_num, head.getTotalNum() + subTitle)
                    .addOnClickListener(R.id.cb_big_app_header_check);
            helper.getView(R.id.cb_big_app_header_check).setSelected(head.isChecked());
            return;
        }
        List<CleanWxItemInfo> items = ((CleanWxFourItemInfo) item).getFourItem();
        for (int i = 0; i < CELLS.length; i++) {
            View cell = helper.getView(CELLS[i]);
            if (i >= items.size()) {
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            CleanWxItemInfo child = items.get(i);
            cell.setVisibility(View.VISIBLE);
            helper.addOnClickListener(CELLS[i], CHECKS[i]);
            helper.getView(CHECKS[i]).setSelected(child.isChecked());
            ImageView pic = helper.getView(PICS[i]);
            if (isMedia(child)) {
                helper.setText(NAMES[i], "");
                Glide.with(context).load(child.getFile()).into(pic);
            } else {
                helper.setText(NAMES[i], child.getFile().getName());
                pic.setImageResource(R.drawable.clean_wx_file_icon);
            }
        }
    }

    /** Chat voice and received files have no picture to show. */
    private boolean isMedia(CleanWxItemInfo item) {
        int type = largeInfo != null ? largeInfo.getTag() : item.getFileType();
        return type != 8 && type != 10 && type != 108 && type != 111;
    }
}
