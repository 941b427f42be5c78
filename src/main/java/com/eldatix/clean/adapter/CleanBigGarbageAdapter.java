/*
 * Binds CleanBigGarbageItemInfo categories into item_clean_biggarbage_top cells. Each cell shows
 * the total size (or "--" until isScanFinish is true), the name, an icon and a hot badge. Its
 * bottom margin depends on the item's position, and a notice tag is chosen by getNotice. Sizes are
 * formatted by formetSizeWithOutDecimal.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class CleanBigGarbageAdapter extends BaseQuickAdapter<CleanBigGarbageItemInfo,BaseViewHolder>{

    public Context context;
    public List<CleanBigGarbageItemInfo> itemList;
    public CleanBigGarbageAdapter(Context context, List<CleanBigGarbageItemInfo> data) {
        super(R.layout.item_clean_biggarbage_top,data);
        this.context = context;
        this.itemList = data;
    }



    @Override
    public void convert(BaseViewHolder helper, CleanBigGarbageItemInfo item) {
        // In this library setGone's second argument means visible, so the hot badge shows only
        // when isRed_point is true.
        helper.setText(R.id.tv_big_photo_number, item.isScanFinish() ? formetSizeWithOutDecimal(item.getTotalSize()) : "--")
                .setText(R.id.tv_big_photo_album, item.getName())
                .setGone(R.id.iv_photo_hot, item.isRed_point())
                .setImageResource(R.id.iv_big_photo_pic, item.getResoureId());
        // The position comes from indexOf on the constructor's list, so a duplicate item resolves
        // to its first match. Items past index 3 get an 18dp bottom margin and the first four get
        // 0, which has to be set explicitly because views are reused.
        int pos = itemList.indexOf(item);
        View tv_big_photo_number =helper.getView(R.id.tv_big_photo_number);
        ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)tv_big_photo_number.getLayoutParams();
        if(pos > 3){
            margin.bottomMargin = DensityUtils2.dip2px(context, 18);
        }else {
            margin.bottomMargin = 0;
        }
        tv_big_photo_number.setLayoutParams(margin);

        // Notice 1 shows a yellow tag reading 占用多, notice 2 shows a red one reading 增长快, and any
        // other value hides the tag.
        switch (item.getNotice()){
            case 1:
                helper.setText(R.id.tv_photo_notice,"占用多")
                        .setBackgroundRes(R.id.tv_photo_notice,R.drawable.clean_shape_biggarbage_yellow)
                        .setGone(R.id.tv_photo_notice,true);

                break;
            case 2:
                helper.setText(R.id.tv_photo_notice,"增长快")
                        .setBackgroundRes(R.id.tv_photo_notice,R.drawable.clean_shape_biggarbage_red)
                        .setGone(R.id.tv_photo_notice,true);
                        break;
            default:
                helper.setGone(R.id.tv_photo_notice,false);

                }

    }

    /**
     * Adding half a unit before the shift rounds the result, since + binds tighter than >>. For
     * example, 1600 bytes gives 2100 >> 10 = 2KB, and 5,000,000 gives 5,512,000 >> 20 = 5MB. From
     * 1048576000 up, the size is cut to whole MB and divided by 1024, so 2147483648 gives 2.00GB.
     * A size of zero or less gives "0" with no unit.
     */
    public String formetSizeWithOutDecimal(long size) {
        if (size <= 0) {
            return "0";
        } else if (size < 1000L) {
            return size + "B";
        } else if (size < 1024000L) {
            return (size + 500L >> 10) + "KB";
        } else if (size < 1048576000L) {
            return (size + 512000L >> 20) + "MB";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String fileSizeString = df.format((size >> 20) / 1024.0F);
            return fileSizeString + "GB";
        }
    }
}
