/*
 * Binds a date-grouped grid of videos: type 1 rows show a year heading, and type 11 rows show a
 * day and month label plus up to three thumbnails from the item's getThreeItem list. Each of the
 * three slots is bound in its own try block, so a short list or any other failure hides just that
 * slot instead of breaking the row. showCheckBox shows or hides the selection boxes of all slots
 * on the next bind, and slot and box taps reach the host through the base adapter's child click
 * listeners. Thumbnails are loaded from local files through Glide with one shared placeholder.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanVideoCollectHeadInfo;
import com.eldatix.clean.entity.CleanVideoCollectItemInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.LogUtil2;

import java.util.List;

public class CleanVideoCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Read only during convert, so the boxes change only after the rows are bound again.
     */
    public boolean showCheckBox = false;
    public List<MultiItemEntity> items;
    public Context context;

    public CleanVideoCollectAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_clean_video_collect_head);
        addItemType(11, R.layout.item_clean_video_collect);
        this.context = context;
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The switch uses the holder's view type, and each case casts without checking, so a type
        // 1 item must be a CleanVideoCollectHeadInfo and a type 11 item a
        // CleanVideoCollectItemInfo; other types are left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_head_year, ((CleanVideoCollectHeadInfo) item).getStringYear());
                break;
            case 11:
                CleanVideoCollectItemInfo pic = (CleanVideoCollectItemInfo) item;
                try {
                    // In BaseViewHolder the flag passed to setGone means visible, so each label
                    // shows only when its text is non-empty and the top hint view follows the day
                    // label; if any call throws, only the hint view is hidden.
                    helper.setGone(R.id.tv_video_collect_big, !TextUtils.isEmpty(pic.getStringDay()))
                            .setGone(R.id.tv_video_collect_small, !TextUtils.isEmpty(pic.getStringMoth()))
                            .setText(R.id.tv_video_collect_big, pic.getStringDay())
                            .setText(R.id.tv_video_collect_small, pic.getStringMoth())
                            .setGone(R.id.v_hint_top, !TextUtils.isEmpty(pic.getStringDay()));
                } catch (Exception e) {
                    helper.setGone(R.id.v_hint_top, false);
                }

                try {
                    // Slot 2 shows the first of the three items; for a shorter list get throws and
                    // the catch hides the slot with setVisible(false), which makes it invisible
                    // but keeps its space so the row stays aligned.
                    CleanWxItemInfo picInside = (CleanWxItemInfo) pic.getThreeItem().get(0);
                    helper.setVisible(R.id.rl_all_2, true);
                    // The size text and the checked overlay appear only for a checked video, and
                    // the box itself is visible only while showCheckBox is true.
                    helper.setGone(R.id.v_item_video_bg_2, true)
                            .setGone(R.id.rl_wx_video_text_2, true)
                            .setChecked(R.id.cb_item_check_2, picInside.isChecked())
                            .setGone(R.id.cb_item_check_2, showCheckBox)
                            .setVisible(R.id.iv_photo_checked_2, picInside.isChecked())
                            .addOnClickListener(R.id.rl_all_2)
                            .addOnLongClickListener(R.id.rl_all_2)
                            .addOnClickListener(R.id.cb_item_check_2)
                            .setText(R.id.tv_wx_video_text_2, AppUtil.formetFileSize(picInside.getFileSize(), false))
                            .setGone(R.id.tv_wx_video_text_2, picInside.isChecked());
                    displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_2), "file://" + picInside.getFile().getAbsolutePath(), context);
                } catch (Exception e) {
                    helper.setVisible(R.id.rl_all_2, false);
                }

                try {
                    // Same binding as above for slot 3, using the second item.
                    CleanWxItemInfo picInside = (CleanWxItemInfo) pic.getThreeItem().get(1);
                    helper.setVisible(R.id.rl_all_3, true);
                    helper.setGone(R.id.v_item_video_bg_3, true)
                            .setGone(R.id.rl_wx_video_text_3, true)
                            .setChecked(R.id.cb_item_check_3, picInside.isChecked())
                            .setGone(R.id.cb_item_check_3, showCheckBox)
                            .setVisible(R.id.iv_photo_checked_3, picInside.isChecked())
                            .addOnClickListener(R.id.rl_all_3)
                            .addOnLongClickListener(R.id.rl_all_3)
                            .addOnClickListener(R.id.cb_item_check_3)
                            .setText(R.id.tv_wx_video_text_3, AppUtil.formetFileSize(picInside.getFileSize(), false))
                            .setGone(R.id.tv_wx_video_text_3, picInside.isChecked());
                    displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_3), "file://" + picInside.getFile().getAbsolutePath(), context);
                } catch (Exception e) {
                    helper.setVisible(R.id.rl_all_3, false);
                }

                try {
                    // Same binding for slot 4, using the third item; a list of two leaves only
                    // this slot hidden.
                    CleanWxItemInfo picInside = (CleanWxItemInfo) pic.getThreeItem().get(2);
                    helper.setVisible(R.id.rl_all_4, true);
                    helper.setGone(R.id.v_item_video_bg_4, true)
                            .setGone(R.id.rl_wx_video_text_4, true)
                            .setChecked(R.id.cb_item_check_4, picInside.isChecked())
                            .setGone(R.id.cb_item_check_4, showCheckBox)
                            .setVisible(R.id.iv_photo_checked_4, picInside.isChecked())
                            .addOnClickListener(R.id.rl_all_4)
                            .addOnLongClickListener(R.id.rl_all_4)
                            .addOnClickListener(R.id.cb_item_check_4)
                            .setText(R.id.tv_wx_video_text_4, AppUtil.formetFileSize(picInside.getFileSize(), false))
                            .setGone(R.id.tv_wx_video_text_4, picInside.isChecked());
                    displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_4), "file://" + picInside.getFile().getAbsolutePath(), context);
                } catch (Exception e) {
                    helper.setVisible(R.id.rl_all_4, false);
                }

                break;
        }
    }

    /**
     * Load failures fall back to the placeholder through error(), and dontAnimate stops a fade on
     * recycled cells; exceptions thrown while building the request, such as Glide.with on a
     * destroyed activity, are logged instead of crashing the bind.
     */
    public void displayImage(ImageView imageView, String imageUrl, Context context) {
        try {
            Glide.with(context)
                    .load(imageUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.clean_wxclean_default)
                    .error(R.drawable.clean_wxclean_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.CATCH_TAG, "CleanWxpicListExpandableItemPicAdapter-displayImage-83-", e);
        }
    }

    public boolean getShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
