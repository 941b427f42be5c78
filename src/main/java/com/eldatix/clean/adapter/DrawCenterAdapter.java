/*
 * Binds welfare-center entries into equal-width cells, four to a screen width, each showing an
 * icon, a name and a button label. The label comes from the video text when the entry both allows
 * video receipt and is locked, and otherwise from the receive text, with null or empty text shown
 * as blank. A PAY_LOAD_VIDEO payload rebinds only that label and leaves the icon and name
 * untouched.
 */
package com.eldatix.clean.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.WelFareCenterEntity;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.Utils;
import com.eldatix.toutiao.R;

import java.util.List;

public class DrawCenterAdapter extends BaseQuickAdapter<WelFareCenterEntity.DetailBean, BaseViewHolder> {
    public static final String PAY_LOAD_VIDEO = "pay_load_video";
    public static final String KEY_AES = "YOUR_AES_KEY";
    public LinearLayout.LayoutParams params;

    public DrawCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, WelFareCenterEntity.DetailBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        //设置icon
        ImageHelper.displayAlbumFileNoAnimCorner(imageView, item.getIcon(), mContext, (int) Utils.dp2px(mContext.getResources(), 10), (int) Utils.dp2px(mContext.getResources(), 48), (int) Utils.dp2px(mContext.getResources(), 32));
        //设置名字
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        //设置按钮文字
        Logger.d(Logger.TAG, Logger.ZYTAG,"the lock is: " + item.getLock() +"the name is :" +item.getName());
        // Both flags must be true for the video label. For example, an entry that allows video
        // receipt but is unlocked still shows the receive label.
        boolean videoReceive = item.isIsVideoReceive();
        String buttonText;
        if (videoReceive && item.getLock()) {
            buttonText = getButtonText(item.getVideoButtonText());

        } else {
            buttonText = getButtonText(item.getReceiveButtonText());
        }
        helper.setText(R.id.tv_click, buttonText);
    }

    /**
     * Turns null into an empty string, so setText never receives null.
     */
    private String getButtonText(String buttonText) {
        return TextUtils.isEmpty(buttonText) ? "" : buttonText;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Resources resources = mContext.getResources();
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Each cell is a quarter of the screen width after subtracting dp2px of 60 and of 30. For
        // example, a 1080px screen where these give 180 and 90 leaves 810, which becomes 202px per
        // cell after truncation.
        params = new LinearLayout.LayoutParams((int) ((screenWidth - (Utils.dp2px(resources, 60) + Utils.dp2px(resources, 30))) / 4f), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
       // No payload means a full bind, while a payload other than PAY_LOAD_VIDEO changes nothing
       // in the row.
       if (payloads == null || payloads.size() <= 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object payload = payloads.get(0);
            if (payload != null && !TextUtils.isEmpty((String) payload)
                    && TextUtils.equals((String) payload, PAY_LOAD_VIDEO)) {
                // Reads the entry afresh from the adapter data, so the label reflects its current
                // flags.
                WelFareCenterEntity.DetailBean detailBean = getData().get(position);
                boolean videoReceive = detailBean.isIsVideoReceive();
                String buttonText;
                if (videoReceive && detailBean.getLock()) {
                    buttonText = getButtonText(detailBean.getVideoButtonText());
                } else {
                    buttonText = getButtonText(detailBean.getReceiveButtonText());
                }
                holder.setText(R.id.tv_click, buttonText);
            }

        }
    }
}
