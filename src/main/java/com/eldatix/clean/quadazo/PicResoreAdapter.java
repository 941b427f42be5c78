/*
 * Grid adapter for recoverable pictures that sizes each cell to a quarter of the screen width.
 * Whether each picture is shown sharp or blurred depends on the vip flag and on whether the item
 * carries an in-memory bitmap (blogImg) or a file path. Each row also shows the item's checked
 * state and forwards taps on its item box to the adapter's child-click listener.
 */
package com.eldatix.clean.quadazo;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.ScreenUtil;
import app.util.ImageHelper;
import app.quadazo.PicData;

import java.io.File;
import java.util.List;

public class PicResoreAdapter extends BaseQuickAdapter<PicData, BaseViewHolder> {

    public int itemSize = 0;
    public int itemMargin;
    public boolean vip;
    public PicResoreAdapter(Context context, @Nullable List<PicData> data, boolean vip) {
        super(R.layout.item_pic_restore, data);
        // Four square cells with five 2dp gaps across the width. For example, a 1080px screen at
        // density 3 gives (1080 - 5 × 6) / 4 = 262px per cell.
        itemSize = (ScreenUtil.getScreenWidth(context) - DensityUtils2.dip2px(context, 2.0F) * 5) / 4;
        itemMargin=DensityUtils2.dip2px(context, 1.0F);
        this.vip=vip;
    }

    @Override
    public void convert(BaseViewHolder helper, PicData item) {
        // Size and margins are written to the recycled row's layout params on every bind, so every
        // cell stays square.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        layoutParams.width=layoutParams.height=itemSize;
        layoutParams.bottomMargin=layoutParams.topMargin=itemMargin;
        ImageView ivPhoto=helper.getView(R.id.iv_pic);
        // indexOf finds the first equal item, and that position drives both the debug number and
        // the eight-item cutoff below.
        int index=getData().indexOf(item);
        if(CleanConfigKeys.showDebugIndex){
            TextView tvCount=helper.getView(R.id.tv_count);
            // Debug number is 1-based, green for bitmap-backed items and red for file-backed ones.
            tvCount.setText((getData().indexOf(item)+1)+"");
            if(item.blogImg){
                tvCount.setTextColor(Color.GREEN); //绿色的字
            }else{
                tvCount.setTextColor(Color.RED);//红色的字
            }
            tvCount.setVisibility(View.VISIBLE);
        }
        // VIP rows show every picture unblurred: bitmap items directly, and file items as a
        // thumbnail decoded at half the cell size.
        if(vip){
            if(item.blogImg){
                try {
                    ivPhoto.setImageBitmap(item.bitmap);
                    ivPhoto.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ivPhoto.setVisibility(View.GONE);
                }
            }else{
                try {
                    ImageHelper.displayAlbumFileNoAnim(ivPhoto, new File(item.filePath),mContext, itemSize / 2, itemSize / 2);
                    ivPhoto.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ivPhoto.setVisibility(View.GONE);
                }
            }


        }else{
            if(item.blogImg){
                try {
                    ImageHelper.displayAlbumFileNoAnimBlur(ivPhoto, item.bitmap,mContext, itemSize / 2, itemSize / 2);
                    ivPhoto.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ivPhoto.setVisibility(View.GONE);
                }
            }else{
                // Non-VIP rows show only the first eight file pictures (index 0–7) sharp. Later
                // file pictures and all bitmap items are blurred.
                if(index<8){
                    try {
                        ImageHelper.displayAlbumFileNoAnim(ivPhoto, new File(item.filePath),mContext, itemSize / 2, itemSize / 2);
                        ivPhoto.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ivPhoto.setVisibility(View.GONE);
                    }
                }else{
                    try {
                        ImageHelper.displayAlbumFileNoAnimBlur(ivPhoto, new File(item.filePath),mContext, itemSize / 2, itemSize / 2);
                        ivPhoto.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        ivPhoto.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Registers the item box as a child view, so taps reach the adapter's
        // OnItemChildClickListener rather than the row click.
        helper.addOnClickListener(R.id.rl_item_box);


        CheckBox cbItemCheck=helper.getView(R.id.cb_item_check);
        // The checkbox mirrors item.checked, which overwrites any stale state left on the recycled
        // view.
        cbItemCheck.setChecked(item.checked);
    }

    /**
     * Changes only the flag, so it affects rows bound afterwards. Rows already on screen keep
     * their current rendering until they are bound again.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
