/*
 * Shows short-video cleanup results as an expandable grid. Header rows (CleanVideoHeadInfo) carry
 * a title, total size, check box and arrow, and child rows (CleanShortVideoInfo) show a thumbnail
 * and size. Tapping a header collapses or expands it through the base adapter, first storing an
 * animator and anim status on the header; the next convert of that header plays the animator to
 * rotate the arrow. Checking a header or a child updates the other side, adjusts the header's
 * selectSize, calls CheckNotifyListener and redraws. checkALl applies one state to every header in
 * CleanShortVideoFragment.entityList, and destroyAnimator cancels the stored animators.
 */
package com.eldatix.clean.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.toutiao.R;

import ad.business.ItemDeleteListener;
import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.ShortVideoConfig;

import java.io.File;
import java.util.List;

/**
 * Implements ItemDeleteListener through delete, which works on indexes relative to the public
 * groupPosition field.
 */
public class CleanGridViewExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemDeleteListener {
    public Context context;
    /**
     * The same list handed to the base adapter; toggleChildSelection reads the parent header from
     * it with getParentPosition.
     */
    public List<MultiItemEntity> dataList;
    /**
     * Holds 80 dp converted to pixels, set once in the constructor; thumbnails are requested at
     * half of it.
     */
    public int thumbSize = 0;

    public CleanGridViewExpandableItemAdapter(Context context, List<MultiItemEntity> res) {
        super(res);
        this.context = context;
        this.dataList = res;
        // ITEM_VIDEO maps to header rows and ITEM_VIDEO_PIC to child rows; both constants are
        // declared further down.
        addItemType(ITEM_VIDEO, R.layout.clean_video_header);
        addItemType(ITEM_VIDEO_PIC, R.layout.item_clean_video_pic);
        // At a density of 3.0, 80 dp is about 240 px, so each thumbnail is loaded at about 120 ×
        // 120.
        thumbSize = DisplayUtil.dp2px(CleanAppApplication.getInstance(), 80.0f);
    }


    @Override
    public void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case ITEM_VIDEO:
                final CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) item;
                final ImageView iconView = holder.getView(R.id.iv_wx_pic_expand);
                holder.setText(R.id.tv_header_name, headInfo.getSubTitle())
                        .setText(R.id.tv_trash_header_size, AppUtil.formetFileSize(headInfo.getSize(), false))
                        .setImageResource(R.id.head_icon, ShortVideoConfig.getCurrentDrawable(headInfo.getSubTitle(), context))
                        .setChecked(R.id.cb_app_header_check, headInfo.isChecked())
                        .setTextColor(R.id.tv_trash_header_size, headInfo.isTextColor() ? context.getResources().getColor(R.color.clean_theme_color) : Color.parseColor("#999999"));
                // Status 0 means no pending animation. The arrow is snapped to 0° when expanded
                // and −180° when collapsed, and the comparisons skip setRotation when the angle is
                // already right.
                if (headInfo.getAnimStatus() == 0) {
                    if (headInfo.isExpanded()) {
                        if (iconView.getRotation() != 0.0f) {
                            iconView.setRotation(0.0f);
                        }
                    } else {
                        if (iconView.getRotation() != -180.0f) {
                            iconView.setRotation(-180.0f);
                        }
                    }
                } else if (headInfo.getAnimStatus() == 1) {
                    if (headInfo.getDownAnimator() != null && headInfo.getDownAnimator().isRunning()) {
                        headInfo.getDownAnimator().cancel();
                    }
                    ValueAnimator rotationAnimator2 = headInfo.getUpAnimator();
                    rotationAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            final float rotation = (float) animation.getAnimatedValue();
                            iconView.setRotation(rotation);
                        }
                    });
                    rotationAnimator2.start();
                    // Reset to 0 right after starting, so later rebinds of this header only snap
                    // the angle and do not replay the animation.
                    headInfo.setAnimStatus(0);
                } else if (headInfo.getAnimStatus() == 2) {
                    if (headInfo.getUpAnimator() != null && headInfo.getUpAnimator().isRunning()) {
                        headInfo.getUpAnimator().cancel();
                    }
                    ValueAnimator rotationAnimator = headInfo.getDownAnimator();
                    rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            final float rotation = (float) animation.getAnimatedValue();
                            iconView.setRotation(rotation);
                        }
                    });
                    rotationAnimator.start();
                    headInfo.setAnimStatus(0);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // NO_POSITION means the holder has no adapter position, e.g. while being removed.
                        // The tap is ignored but still tracked.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // Status and animator are stored on the header before collapse or expand,
                        // so the header's next convert pass finds them and plays the rotation.
                        if (headInfo.isExpanded()) {
                            headInfo.setAnimStatus(1);
                            ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0f, 180f);
                            rotationAnimator.setDuration(150);
                            rotationAnimator.setRepeatCount(0);
                            rotationAnimator.setInterpolator(new LinearInterpolator());
                            headInfo.setUpAnimator(rotationAnimator);
                            // The false argument asks the base adapter to collapse without its own
                            // item animation; the arrow animation comes from the stored animator.
                            collapse(holder.getAdapterPosition(), false);
                        } else {
                            headInfo.setAnimStatus(2);
                            ValueAnimator rotationAnimator = ValueAnimator.ofFloat(180f, 360f);
                            rotationAnimator.setDuration(150);
                            rotationAnimator.setRepeatCount(0);
                            rotationAnimator.setInterpolator(new LinearInterpolator());
                            headInfo.setDownAnimator(rotationAnimator);
                            expand(holder.getAdapterPosition(), false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The wider tap area forwards to the checkbox with performClick, so the header
                // toggle runs once from either touch target.
                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        holder.getView(R.id.cb_app_header_check).performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        toggleHeaderSelection(headInfo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case ITEM_VIDEO_PIC:
                final CleanShortVideoInfo videoInfo = (CleanShortVideoInfo) item;
                ImageView imageView = holder.getView(R.id.iv_photo_mouth);
                String picPath = "file://" + videoInfo.getUrl();
                ImageHelper.displayAlbumFileNoAnim(imageView, picPath, context, thumbSize / 2, thumbSize / 2);
                holder.setChecked(R.id.cb_item_check, videoInfo.isChecked());
                // The video overlay and size label are made visible on every bind, whatever a
                // recycled holder showed before.
                holder.setVisible(R.id.v_item_video_bg,true)
                        .setVisible(R.id.rl_wx_video_text,true)
                        .setText(R.id.tv_wx_video_text,AppUtil.formetFileSize(videoInfo.getSize(),false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(videoInfo.getUrl())), "video/*");
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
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
                        // The parent header is found by getParentPosition on the base data and
                        // cast to CleanVideoHeadInfo from dataList, the same list.
                        toggleChildSelection(videoInfo, (CleanVideoHeadInfo) dataList.get(getParentPosition(item)));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }
    }

    public static final int ITEM_VIDEO = 1;
    public static final int ITEM_VIDEO_PIC = 2;

    /**
     * Flips the header and copies the new state to every child. selectSize becomes the full size
     * or 0; a checked 50 MB header selects 50 MB, and unchecking it selects 0.
     */
    private void toggleHeaderSelection(CleanVideoHeadInfo info) {
        boolean isChecked = info.isChecked();
        info.setChecked(!isChecked);
        if (info.getSubItems() != null) {
            for (CleanShortVideoInfo longPicTrashInfo : info.getSubItems()) {
                if (longPicTrashInfo.isChecked() != info.isChecked()) {
                    longPicTrashInfo.setChecked(info.isChecked());
                }
            }
        }
        if (info.isChecked()) {
            info.setSelectSize(info.getSize());
        } else {
            info.setSelectSize(0);
        }
        // The listener is called before the redraw, and only when one has been set.
        if (checkNotifyListener != null) {
            checkNotifyListener.checkNotify();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Index of the header whose children delete addresses; it is set from outside this class.
     */
    public int groupPosition;

    /**
     * Removes the child at offset position after the header. With groupPosition 3 and position 0,
     * index 4 is removed. Only the data list changes; no notify call is made here.
     */
    @Override
    public void delete(int position) {
        getData().remove(groupPosition + 1 + position);
    }

    /**
     * Walks CleanShortVideoFragment.entityList rather than this adapter's data. Entries that are not
     * CleanVideoHeadInfo are skipped, and each header's selectSize follows the new state.
     */
    public void checkALl(boolean checked) {
        // Unlike the header toggle, this path never calls checkNotifyListener.
        for (int j = 0; j < CleanShortVideoFragment.entityList.size(); j++) {
            if (CleanShortVideoFragment.entityList.get(j) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo info = (CleanVideoHeadInfo) CleanShortVideoFragment.entityList.get(j);
                info.setChecked(checked);
                if (info.isChecked()) {
                    info.setSelectSize(info.getSize());
                } else {
                    info.setSelectSize(0);
                }
                if (info.getSubItems() != null) {
                    for (int i = 0; i < info.getSubItems().size(); i++) {
                        info.getSubItems().get(i).setChecked(info.isChecked());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cancels and drops both stored animators on every header in the adapter's own data, so none
     * keeps rotating an arrow view after teardown.
     */
    public void destroyAnimator() {
        if (mData != null && mData.size() > 0) {
            for (MultiItemEntity entity : mData) {
                if (entity instanceof CleanVideoHeadInfo) {
                    CleanVideoHeadInfo info = (CleanVideoHeadInfo) entity;
                    if (info.getUpAnimator() != null) {
                        info.getUpAnimator().cancel();
                        info.setUpAnimator(null);
                    }
                    if (info.getDownAnimator() != null) {
                        info.getDownAnimator().cancel();
                        info.setDownAnimator(null);
                    }
                }
            }
        }
    }

    /**
     * Fired after each header or child toggle, just before notifyDataSetChanged.
     */
    public interface CheckNotifyListener {
        void checkNotify();
    }

    public CheckNotifyListener checkNotifyListener = null;

    /**
     * The only way to set checkNotifyListener besides writing the public field; passing null stops
     * the callbacks.
     */
    public void setChildListEventListener(CheckNotifyListener l) {
        checkNotifyListener = l;
    }

    /**
     * Flips the child, then marks the header checked only if all of its children are checked,
     * stopping at the first unchecked one. An empty child list leaves the header checked.
     * selectSize moves by the child's size: 30 MB plus a 10 MB child gives 40 MB, and unchecking
     * gives 20 MB. With null subItems, the header and selectSize are left unchanged.
     */
    private void toggleChildSelection(CleanShortVideoInfo childInfo, CleanVideoHeadInfo headInfo) {
        boolean isChecked = childInfo.isChecked();
        childInfo.setChecked(!isChecked);
        if (headInfo.getSubItems() != null) {
            boolean isHeaderSelet = true;
            for (CleanShortVideoInfo childsInfo : headInfo.getSubItems()) {
                if (!childsInfo.isChecked()) {
                    //子级中有未选中状态下，头部不选中
                    isHeaderSelet = false;
                    break;
                } else {
                    isHeaderSelet = true;
                }
            }
            headInfo.setChecked(isHeaderSelet);
            if (childInfo.isChecked()) {
                headInfo.setSelectSize(headInfo.getSelectSize() + childInfo.getSize());
            } else {
                headInfo.setSelectSize(headInfo.getSelectSize() - childInfo.getSize());
            }
            headInfo.setSelectSize(headInfo.getSelectSize());
        }
        if (checkNotifyListener != null) {
            checkNotifyListener.checkNotify();
        }
        notifyDataSetChanged();
    }
}
