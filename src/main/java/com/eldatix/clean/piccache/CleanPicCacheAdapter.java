/*
 * Adapter for a picture-cache preview strip that shows at most the first four pictures as
 * thumbnails. Rows at index 4 and beyond are hidden. The fourth row carries a "+N" badge whenever
 * the list holds more than four items.
 */
package com.eldatix.clean.piccache;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.toutiao.R;

import app.util.ImageHelper;

import java.io.File;
import java.util.List;

public class CleanPicCacheAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    public final int visibleCount = 4;//视图显示几个图标

    public int thumbSize=0;

    public CleanPicCacheAdapter(@Nullable List<CleanPicCacheInfo> data) {
        super(R.layout.item_pic_cache, data);
        // Thumbnail target is 80dp converted to pixels, and convert decodes at half that size in
        // each dimension.
        thumbSize = DisplayUtil.dp2px(CleanAppApplication.getInstance(), 80.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanPicCacheInfo photo) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo_mouth);
        //显示图片
        try {
            ImageHelper.displayAlbumFileNoAnim(ivPhoto, new File(photo.getFilePath()),mContext, thumbSize / 2, thumbSize / 2);
            ivPhoto.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ivPhoto.setVisibility(View.GONE);
         }

        // The position comes from indexOf, so it is the first entry equal to this photo, not
        // necessarily the row being bound.
        int index=mData.indexOf(photo);
        //显示多余图片数量
        TextView tvPhotoCount = helper.getView(R.id.tv_wx_mine_num);
        if(index>=visibleCount){
            helper.itemView.setVisibility(View.GONE);
        }else{
            helper.itemView.setVisibility(View.VISIBLE);
        }
        if (isLastMore(index)) {
            // N counts every item from index 3 onward, the badged one included. For example, 6
            // items gives 6 + 1 - 4 = 3.
            tvPhotoCount.setText("+" + (mData.size() + 1 - visibleCount));
            tvPhotoCount.setVisibility(View.VISIBLE);
        } else {
            tvPhotoCount.setVisibility(View.GONE);
        }
    }

    /**
     * True only for index 3 when the list holds more than four items. With exactly four items, no
     * badge is shown.
     */
    public boolean isLastMore(int position){
        return visibleCount - 1 == position && mData.size() > visibleCount;
    }
}
