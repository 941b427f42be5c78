/*
 * Binds suggestion rows for photo categories. Each row shows a size line, a title-specific icon
 * and subtitle, and up to four preview thumbnails gathered from the category's month headers.
 * Tapping a row logs a title-specific event for the two known titles, then opens a
 * CleanPhotoContentFragment through the host activity. Unlike the category adapter, it does not
 * clear selection state before opening. The context must be a CleanPhotoActivityNew because the
 * constructor casts it.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.fragment.CleanPhotoContentFragment;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.ImageHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanPhotoSuggestAdapter extends BaseQuickAdapter<CleanPhotoSuggestInfo, BaseViewHolder> {

    public Context context;
    public List<CleanPhotoSuggestInfo> suggestList;
    public DecimalFormat sizeFormat;
    public CleanPhotoActivityNew activity;
    public int thumbSize = 0;
    public String sourceTag ;
    public CleanPhotoSuggestAdapter(Context context, ArrayList<CleanPhotoSuggestInfo> suggestList,String tag) {
        super(R.layout.item_clean_photo_suggest, suggestList);
        this.context = context;
        this.suggestList = suggestList;
        sizeFormat = new DecimalFormat("0.0");
        sourceTag = tag ;
        activity = (CleanPhotoActivityNew) context;
        // Each preview is half of 80dp on a side, since four thumbnails share the row.
        thumbSize = DensityUtils2.dip2px(context, 80f)/2;
    }

    @Override
    public void convert(BaseViewHolder holder, final CleanPhotoSuggestInfo info) {
        // A positive selected size is shown with a "已选" prefix in the theme color; otherwise the
        // total size is shown in grey.
        if (info.getSelectSize() > 0) {
            holder
                    .setText(R.id.tv_photo_filelist_size, "已选 " + AppUtil.formetFileSizeNotFond(info.getSelectSize()))
                    .setTextColor(R.id.tv_photo_filelist_size,context.getResources().getColor(R.color.clean_theme_color));
        } else {
            holder.setText(R.id.tv_photo_filelist_size, AppUtil.formetFileSizeNotFond(info.getTotalSize()))
                    .setTextColor(R.id.tv_photo_filelist_size, 0xff999999);
        }
        // The title must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (info.getTitle()){
            case "手机截图":
                holder.setImageResource(R.id.iv_photo_filelist_pic,R.drawable.clean_photo_screen_shot)
                        .setText(R.id.tv_photo_filelist_title, info.getTitle())
                        .setText(R.id.tv_photo_filelist_number, info.getTotalNum()>0?"清理无用截图，可释放"+info.getTotalNum()+"张":"清理无用截图，节省空间");
                break;
            case "旧时光":
                holder.setImageResource(R.id.iv_photo_filelist_pic,R.drawable.clean_photo_old_time)
                        .setText(R.id.tv_photo_filelist_title, info.getTitle())
                        .setText(R.id.tv_photo_filelist_number, info.getDesc());
                break;
            // Other titles set only their title and description here, with no icon.
            default:
                holder.setText(R.id.tv_photo_filelist_title, info.getTitle())
                        .setText(R.id.tv_photo_filelist_number, info.getDesc());
                break;
        }
        // The size is checked before each add, so at most 5 photos are collected, and only the
        // first 4 are used. For example, additions at sizes 0 to 4 give 5 photos, and then size 5
        // ends each further inner loop at once.
        List list = new ArrayList();

        if (info.getList() != null && info.getList().size() > 0) {
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                    if (((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems() != null && ((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().size() > 0) {
                        for (int j = 0; j < ((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().size(); j++) {
                            if(list.size()>4)
                                break;
                            list.add(((CleanPhotoMonthHeadInfo) info.getList().get(i)).getSubItems().get(j));
                        }
                    }
                }
            }
        }
        // In this library setGone(id, true) shows the view. When fewer photos exist, list.get
        // throws IndexOutOfBoundsException, which hides that slot; with 2 photos, slots 3 and 4
        // are hidden.
        try {
            ImageHelper.displayAlbumFileNoAnim((ImageView) holder.getView(R.id.iv_clean_photo_suggest_1), "file://" + ((CleanWxClearInfo) list.get(0)).getFilePath(), this.context, thumbSize, thumbSize);
            holder.setGone(R.id.iv_clean_photo_suggest_1, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_1, false);
        }
        try {
            ImageHelper.displayAlbumFileNoAnim((ImageView)holder.getView(R.id.iv_clean_photo_suggest_2), "file://" + ((CleanWxClearInfo) list.get(1)).getFilePath(), this.context, thumbSize, thumbSize);
            holder.setGone(R.id.iv_clean_photo_suggest_2, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_2, false);
        }
         try {
             ImageHelper.displayAlbumFileNoAnim((ImageView)holder.getView(R.id.iv_clean_photo_suggest_3), "file://" + ((CleanWxClearInfo) list.get(2)).getFilePath(), this.context, thumbSize, thumbSize);
             holder.setGone(R.id.iv_clean_photo_suggest_3, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_3, false);
        }
         try {
             ImageHelper.displayAlbumFileNoAnim((ImageView)holder.getView(R.id.iv_clean_photo_suggest_4), "file://" + ((CleanWxClearInfo) list.get(3)).getFilePath(), this.context, thumbSize, thumbSize);
            holder.setGone(R.id.iv_clean_photo_suggest_4, true);
        } catch (Exception e) {
            holder.setGone(R.id.iv_clean_photo_suggest_4, false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the screenshot and old-times titles send an analytics event; other titles
                // open the fragment without one.
                if ("手机截图".equals(info.getTitle())) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_picture_screenshot_click");
                } else if ("旧时光".equals(info.getTitle())) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_picture_oldtimes_click");
                }
                CleanPhotoContentFragment fragment = new CleanPhotoContentFragment();
                // The fragment is keyed by the real name, and the title becomes its page title.
                fragment.setInfoTag(info.getRealName());
                activity.addFragment(fragment,info.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
