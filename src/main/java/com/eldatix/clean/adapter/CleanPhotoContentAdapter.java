/*
 * Binds a two-level RecyclerView list in which month headers (view type 1) expand and collapse to
 * show their photos (view type 0). Tapping a photo opens a big-photo dialog over that month's
 * photos, starting at the tapped one. Ticking a photo recomputes whether its month is fully
 * ticked, and ticking a header pushes its state to every photo in it. Both check paths call
 * selectListener.click(0) and redraw the whole list, so both header and photo rows pick up the new
 * state. Photo positions are worked out from their header's position, so each month's photos must
 * follow it directly and in the same order as its sub-item list.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.toutiao.R;

import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.ImageHelper;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;
import ad.business.DialogDismissListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 相册管理照片adapter
 */
public class CleanPhotoContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    public DecimalFormat sizeFormat;
    public Context context;
    public ItemClickListener2 selectListener;
    public ItemDeleteListener dialogListener;
    public DialogDismissListener bigPhotoHelper;

    /**
     * Square thumbnail edge in pixels, set in the constructor from 95dp.
     */
    public int thumbSize = 0 ;
    public String infoTag;
    /**
     * Adapter position of the header whose photos were last opened in the big-photo dialog,
     * written before the dialog is shown so code outside this class can see which month it covers.
     */
    public int selectedParentPosition;
    public CleanPhotoContentAdapter(Context context, List<MultiItemEntity> list , String infoTag, ItemClickListener2 itemClickListener, ItemDeleteListener dialogListener, DialogDismissListener helper) {
        super(list);
        this.context = context;
        // The click handlers below index mData by adapter position to fetch a photo's header.
        mData = list;
        // The library picks the layout from each entity's item type, so headers must report 1 and
        // photos 0.
        addItemType(1, R.layout.item_photo_list_head);// 头部
        addItemType(0, R.layout.item_clean_wx_pic_only);// 照片
        sizeFormat = new DecimalFormat("0.0");
        this.infoTag = infoTag;
        this.selectListener = itemClickListener;
        this.dialogListener = dialogListener;
        this.bigPhotoHelper = helper;
        thumbSize = DensityUtils2.dip2px(context,95f) ;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // A type-0 holder is only bound to photo entities, which makes this cast hold.
                final CleanWxClearInfo info = (CleanWxClearInfo) item;
                if (info != null) {
                    ImageView imgView = holder.getView(R.id.iv_photo_mouth);
                    // Decodes the photo file at thumbSize by thumbSize.
                    ImageHelper.displayAlbumFileNoAnim(imgView, new File(info.getFilePath()), this.context, thumbSize, thumbSize);
                    // The check box and the tick overlay both mirror info.isChecked(), so a rebind
                    // after notifyDataSetChanged refreshes both.
                    holder.setChecked(R.id.cb_item_check, info.isChecked())
                            .setVisible(R.id.iv_photo_checked, info.isChecked());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // A negative parent position means no header was found, so the tap
                            // only reports tracking.
                            int parentPos = getParentPosition(item);
                            if (parentPos >= 0 && mData != null && mData.get(parentPos) != null) {
                                CleanPhotoMonthHeadInfo headInfo = (CleanPhotoMonthHeadInfo) mData.get(getParentPosition(item));
                                selectedParentPosition=getParentPosition(item);
                                CleanPhotoBigPhotoDialog diglog = new CleanPhotoBigPhotoDialog(context, dialogListener, bigPhotoHelper);
                                diglog.setShowDeleteDialog(true);
                                // The start index is the photo's offset inside its month; for a
                                // header at position 4 and a photo at position 7 it is 7 - 4 - 1 =
                                // 2, the third photo.
                                diglog.show(headInfo.getSubItems(), holder.getAdapterPosition() - getParentPosition(item) - 1);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Returning false leaves the long press unconsumed.
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // when enabled, a long press shows the file path
                            if(CleanConfigKeys.showFileAddress){
                                Toast.makeText(context, "地址：" + info.getFilePath(), Toast.LENGTH_LONG).show();
                            }
                            return false;
                        }
                    });
                    // Tapping the surrounding box forwards to the check box, so both go through
                    // one toggle path.
                    holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            holder.getView(R.id.cb_item_check).performClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            CleanWxClearInfo clearInfo =  (CleanWxClearInfo) item;
                            int parentPos = getParentPosition(item);
                            if (mData != null && parentPos != -1) {
                                // The photo is toggled first, then the header is ticked only if
                                // every photo is ticked. For example, with 3 photos and 2 ticked,
                                // ticking the third ticks the header, and unticking any photo
                                // unticks it. An empty sub-item list leaves isAllChecked true, and
                                // a null list leaves the header as it was.
                                clearInfo.setChecked(!clearInfo.isChecked());
                                boolean isAllChecked = true;
                                CleanPhotoMonthHeadInfo parentItem = (CleanPhotoMonthHeadInfo) mData.get(parentPos);
                                List<CleanWxClearInfo> subItems = parentItem.getSubItems();
                                if (subItems != null) {
                                    for (CleanWxClearInfo info : subItems) {
                                        if (!info.isChecked()) {
                                            isAllChecked = false;
                                            break;
                                        }
                                    }
                                    parentItem.setChecked(isAllChecked);
                                }
                                if (selectListener != null)
                                    selectListener.click(0);
                                // The header is a separate row, so a full redraw is needed for its
                                // check box to show the recomputed state.
                                notifyDataSetChanged();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                // Returning here keeps tracking from being reported twice for the
                                // same click.
                                return;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Both branches set visibility because holders are recycled and could keep a
                    // badge from an earlier photo.
                    if(info.isOptimal()){
                        holder.getView(R.id.img_optimal).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.img_optimal).setVisibility(View.GONE);
                    }
                }
                break;

            case 1:
                final CleanPhotoMonthHeadInfo headInfo = (CleanPhotoMonthHeadInfo) item;
                if (headInfo != null) {
                    // The stored year is counted from 1900 and the month from 0, so both are
                    // offset before display. The int addition runs before the string concatenation
                    // because evaluation is left to right.
                    holder.setText(R.id.tv_big_header_name, headInfo.getYear()+1900 + "年" + (headInfo.getMonth()+1) + "月")
                            .setChecked(R.id.cb_big_app_header_check, headInfo.isChecked());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // NO_POSITION means the holder no longer maps to a row, so expand
                            // and collapse are skipped.
                            final int pos = holder.getAdapterPosition();
                            // Passing false expands or collapses without animation.
                            if (pos != RecyclerView.NO_POSITION) {
                                if (headInfo.isExpanded()) {
                                    collapse(pos,false);
                                } else {
                                    expand(pos,false);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The wider header area forwards taps to the check box so both share one
                    // toggle path.
                    holder.getView(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            holder.getView(R.id.cb_big_app_header_check).performClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.getView(R.id.cb_big_app_header_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The header is flipped, then every photo is set to match. For
                            // example, a header with 2 of 3 photos ticked becomes ticked, and all
                            // 3 photos end up ticked.
                            headInfo.setChecked(!headInfo.isChecked());
                            if (headInfo.getSubItems() != null) {
                                for (CleanWxClearInfo photo : headInfo.getSubItems()) {
                                    if (photo.isChecked() != headInfo.isChecked()) {
                                        photo.setChecked(headInfo.isChecked());
                                    }
                                }
                            }
                            // The redraw happens before the listener is told, which is the reverse
                            // of the photo path.
                            notifyDataSetChanged();
                            if (selectListener != null)
                                selectListener.click(0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
        }
    }
}
