/*
 * Shows one image per URL string and insets the strip by 15 dp: the first item is padded on the
 * left, the last on the right and the rest not at all.
 */
package com.eldatix.clean.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;
import app.util.ImageHelper;
import app.util.LogUtil2;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public float screenWidth;
    public float screenHeight;
    public int edgePadding;

    public DetailAdapter(List<String> data) {
        super(R.layout.item_app_store_detail, data);
        CleanAppApplication.getInstance().getResources().getDisplayMetrics();
        // 15 dp is converted to pixels once, at construction; at a density of 3.0 that is 45 px.
        edgePadding = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 15.0F);

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageHelper.displayImage((ImageView) helper.getView(R.id.iv), item, R.color.color_eeeeee, mContext);
        View itemView = helper.getView(R.id.rl_root);
        // Use the holder's own position so a repeated URL gets the padding of where it is shown.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        LogUtil2.i(LogUtil2.TAG, "devlog", "DetailAdapter---convert --39-- position = " + position);
        // With a single image, position 0 is both first and last, and this branch wins, so only
        // the left padding is applied.
        if (position == 0) {
            itemView.setPadding(edgePadding, 0, 0, 0);
        } else if (position == getData().size() - 1) {
            itemView.setPadding(0, 0, edgePadding, 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
    }
}
