/*
 * Binds one row per photo category, showing its title, count, size and a cover taken from the
 * first photo of its first month. Tapping a row clears every header's and photo's selection in
 * that category, then opens a CleanPhotoContentFragment for it in the host activity. The
 * constructor casts its context to CleanPhotoActivityNew, so the adapter must be created with that
 * activity.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.fragment.CleanPhotoContentFragment;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.ImageHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanPhotoOthersAdapter extends BaseQuickAdapter<CleanPhotoSuggestInfo,BaseViewHolder> {

    public Context context;
    public List<CleanPhotoSuggestInfo> suggestList;
    public DecimalFormat sizeFormat;
    public CleanPhotoActivityNew activity;
    public int thumbSize = 0 ;
    public CleanPhotoOthersAdapter(Context context, ArrayList<CleanPhotoSuggestInfo> suggestList) {
        super(R.layout.item_clean_photo, suggestList);
        this.context = context;
        this.suggestList= suggestList;
        sizeFormat = new DecimalFormat("0.0");
        // A context other than CleanPhotoActivityNew makes this cast throw ClassCastException.
        activity = (CleanPhotoActivityNew) context;
        // Square cover edge in pixels, converted from 82dp.
        thumbSize = DensityUtils2.dip2px(context,82f) ;
    }

    @Override
    public void convert(BaseViewHolder holder, final CleanPhotoSuggestInfo info) {
        holder.setText(R.id.tv_photo_filelist_title,info.getTitle())
                .setText(R.id.tv_photo_filelist_number,info.getTotalNum()+"张");
        // The size shown is the selected size when any is selected, otherwise the category's total
        // size.
        if(info.getSelectSize()>0){
            holder.setText(R.id.tv_photo_filelist_size, AppUtil.formetFileSize(info.getSelectSize(),false));
        }else{
            holder.setText(R.id.tv_photo_filelist_size, AppUtil.formetFileSize(info.getTotalSize(),false));
        }
        // The cover is the first photo of the first entry. It loads only when that entry is a
        // month header with at least one photo; otherwise the default picture is shown.
        Glide.clear((ImageView) holder.getView(R.id.iv_photo_filelist_pic));
        // The clear call above cancels any Glide load still pending for this recycled view, so an
        // earlier row's cover cannot overwrite the default set here.
        holder.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_wxclean_default);
        if (info.getList() != null && info.getList().size() > 0) {
            if (info.getList().get(0) instanceof CleanPhotoMonthHeadInfo) {
                if (((CleanPhotoMonthHeadInfo) info.getList().get(0)).getSubItems() != null && ((CleanPhotoMonthHeadInfo) info.getList().get(0)).getSubItems().size() > 0) {
                    ImageHelper.displayAlbumFileNoAnim((ImageView) holder.getView(R.id.iv_photo_filelist_pic), "file://" + ((CleanPhotoMonthHeadInfo) info.getList().get(0)).getSubItems().get(0).getFilePath(), this.context, thumbSize, thumbSize);
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The reset walks every month header, setting it and all its photos to unticked
                // and its selected size to 0, so the opened list starts with nothing selected.
                // Entries that are not headers are left untouched.
                CleanPhotoContentFragment fragment = new CleanPhotoContentFragment();
                if (info.getList() != null && info.getList().size() > 0) {
                    for (int i = 0; i < info.getList().size(); i++) {
                        if (info.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                            ((CleanPhotoMonthHeadInfo) info.getList().get(i)).setChecked(false);
                            ((CleanPhotoMonthHeadInfo) info.getList().get(i)).setSelectSize(0L);
                            if (((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems() != null && ((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().size() > 0) {
                                for (int k = 0; k < ((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().size(); k++) {
                                    ((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().get(k).setChecked(false);
                                }
                            }
                        }
                    }
                }
                // The fragment is keyed by the category's real name, while the visible title is
                // passed as the page title.
                fragment.setInfoTag(info.getRealName());
                activity.addFragment(fragment, info.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
