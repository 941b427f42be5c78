/*
 * Binds each CleanPicCacheInfo to a photo-grid cell. It loads a small thumbnail from the item's
 * file path and mirrors the item's checked flag. Taps anywhere on the cell are routed to the
 * checkbox, so the adapter's child-click listener handles selection.
 */
package com.eldatix.clean.piccache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

public class CleanAllDiskPhotoListAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    public int thumbSize = 0;

    public CleanAllDiskPhotoListAdapter(Context context, List<CleanPicCacheInfo> photoFileEntityList) {
        super(R.layout.item_photo_disk_scan, photoFileEntityList);
        mContext = context;
        // This is 85 dp in pixels, and thumbnails are requested at a third of it. For example, at
        // density 3.0 the 255 px cell asks for an 85 px square thumbnail.
        thumbSize = DisplayUtil.dp2px(context, 85.0F);
    }

    @Override
    public void convert(final BaseViewHolder holder, CleanPicCacheInfo item) {
        ImageView mouthPic = (ImageView) holder.getView(R.id.iv_photo_mouth);
        try {
            ImageLoaderUtils.displayAlbumFileNoAnim(mouthPic, new File(item.getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default,
                    mContext, thumbSize / 3, thumbSize / 3);
            mouthPic.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            mouthPic.setVisibility(View.GONE);
        }
        if (item != null){
            holder.setChecked(R.id.cb_item_check, item.isChecked()).setVisible(R.id.iv_photo_checked, item.isChecked());
        }
        // Clicking the cell performs a click on the checkbox, which is registered below as a child
        // click, so both kinds of tap reach one handler.
        holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.cb_item_check).performClick();
            }
        });
        holder.addOnClickListener(R.id.cb_item_check);

    }
}
