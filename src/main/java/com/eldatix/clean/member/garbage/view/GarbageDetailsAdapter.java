/*
 * Binds garbage list rows from OnelevelGarbageInfo items. Each row shows an icon, a shortened
 * title, a formatted size, and a circular bar for the item's share of the total. The total must be
 * set through setTotalSize before rows bind, or the share is divided by the default 0.
 */
package com.eldatix.clean.member.garbage.view;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;

import java.util.List;

public class GarbageDetailsAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Longer titles are cut to 9 characters plus "...". Example: a 12-character name shows its
     * first 9 characters followed by "...".
     */
    private final int maxTitleLength = 9;
    /**
     * Kept as float so the percent division below is floating-point, not integer.
     */
    private float totalSize = 0;

    public GarbageDetailsAdapter(int layoutResId, @Nullable List<MultiItemEntity> datas) {
        super(layoutResId, datas);

    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        // Only item type 1 that is an OnelevelGarbageInfo gets bound; any other item leaves the
        // row as inflated.
        if (itemType == 1 && item instanceof OnelevelGarbageInfo) {
            final OnelevelGarbageInfo info = (OnelevelGarbageInfo) item;
            ImageView imageView = helper.getView(R.id.garbage_detail_cache_icon);
            TextView titleText = helper.getView(R.id.garbage_detail_cache_title);
            TextView sizeText = helper.getView(R.id.garbage_detail_cache_size);
            ProgressCirce progressBar = helper.getView(R.id.garbage_detail_cache_bar);
            // A max of 100 matches the 0–100 percent computed below.
            progressBar.setProgressMax(100);
            // Both gradient ends use the same color, so the bar draws as one solid color.
            int colors[] = new int[]{Color.parseColor("#71A1FF"),Color.parseColor("#71A1FF")};
            progressBar.setGradientLeftColor(colors[0]);
            progressBar.setGradientRightColor(colors[1]);
            AppUtil.showDrawableIcon(info.getGarbageCatalog(),info.getAppPackageName(),imageView, R.drawable.clean_big_unusedpackage);
            String title = info.getAppGarbageName();
            if(!TextUtils.isEmpty(title) && title.length() > maxTitleLength){
                title = title.substring(0,maxTitleLength).concat("...");
            }
            titleText.setText(title);
            sizeText.setText(AppUtil.formetFileSize(info.getTotalSize(), false));
            // Example: size 300 with total 1200 gives 25. With a total of 0, the float division
            // gives infinity, and the int cast turns that into Integer.MAX_VALUE.
            int percent = (int) (info.getTotalSize() * 100 / totalSize);
            Log.i("GarbageDetailsAdapter","GarbageDetailsAdapter progress "+percent+"--"+info.getTotalSize()+"  -- "+totalSize);
            // A floor of 2 keeps very small items visible as a sliver instead of an empty ring.
            if(percent<2){
                percent = 2;
            }
            progressBar.setProgress(percent);
        }
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
