/*
 * Binds two kinds of rows for the picture recycler list: a type 1 group header with a date and a
 * select-all checkbox, and a type 12 row of up to four picture slots. Slot views are found by
 * building names such as "iv_pic" plus the slot number and resolving them through
 * Resources.getIdentifier, with the ids cached. A tap on a slot or on its checkbox reaches the
 * OnPicClickListener, with a flag telling which was tapped. A row's top and bottom margins depend
 * on where the row sits inside its header's group.
 */
package com.eldatix.clean.picrecycler;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanPictureRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Zero means the margin has not been worked out yet; the first convert sets it to 12dp in
     * pixels.
     */
    public int itemMargin = 0;
    /**
     * Maps a view name to its resolved id. A name that does not resolve is cached as 0 like any
     * other result.
     */
    public Map<String, Integer> idCache = new HashMap<>();

    /**
     * Set from mContext during the first convert; getResourceId is only reached from convert, so
     * it sees this already filled.
     */
    public Resources resources;
    public String packageName;

    public OnPicClickListener picClickListener;

    public CleanPictureRecyclerAdapter(List<MultiItemEntity> data) {
        super(data);
        // An entity whose getItemType returns a value other than 1 or 12 has no layout registered
        // here.
        addItemType(1, R.layout.item_pic_recycler_head);
        addItemType(12, R.layout.item_pic_recycler_row);
    }

    /**
     * For example, "iv_pic3" is resolved through getIdentifier on first use, and later binds read
     * it from the cache.
     */
    private int getResourceId(String name) {
        if (idCache.get(name) != null) {
            return idCache.get(name);
        } else {
            int id = resources.getIdentifier(name, "id", packageName);
            idCache.put(name, id);
            return id;
        }
    }

    public OnPicClickListener getOnPicClickListener() {
        return picClickListener;
    }

    public void setOnPicClickListener(OnPicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (resources == null) {
            resources = mContext.getResources();
        }
        if (packageName == null) {
            packageName = mContext.getPackageName();
        }
        if (itemMargin == 0) {
            itemMargin = DisplayUtil.dip2px(mContext, 12);
        }
        switch (item.getItemType()) {
            case 1:
                if (item instanceof PicHeadEntity) {
                    PicHeadEntity entity = (PicHeadEntity) item;
                    helper.addOnClickListener(R.id.ll_head_root);
                    helper.addOnClickListener(R.id.fl_checkbox);
                    helper.setChecked(R.id.cb_head_all, entity.checked );
                    helper.setText(R.id.tv_date, entity.date);
                }
                break;
            case 12:
                if (item instanceof PicRowEntity) {
                    PicRowEntity entity = (PicRowEntity) item;
                    // Slots are numbered from 1, so picture i goes into slot i + 1; three pictures
                    // fill slots 1 to 3, and the loop below hides slot 4.
                    for (int i = 0; i < entity.pictures.size(); i++) {
                        int slot = i + 1;
                        bindPicRoot(helper, slot, true, entity.pictures.get(i));
                        bindPicItem(helper, entity.pictures.get(i), slot);
                    }
                    // hide the unused slots of a row of four
                    for (int i = entity.pictures.size(); i < 4; i++) {
                        bindPicRoot(helper, i + 1, false, null);
                    }
                    // Finds the owning header's adapter position, casts that item to
                    // PicHeadEntity, and gets the row's index within the header's sub items.
                    int parentPos = getParentPosition(item);
                    PicHeadEntity head = (PicHeadEntity) mData.get(parentPos);
                    int rowIndex = head.getSubItems().indexOf(item);
                    View view = helper.getView(R.id.fl_item_root);
                    ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    // A group with a single row gets both margins. Otherwise the first row gets
                    // only the top margin, the last row only the bottom one, and middle rows none.
                    // In a three-row group that gives 12dp above row 0, nothing around row 1 and
                    // 12dp below row 2.
                    if (rowIndex == 0 && rowIndex == head.getSubItems().size() - 1) {
                        layoutParam.topMargin = itemMargin;
                        layoutParam.bottomMargin = itemMargin;
                    } else if (rowIndex == 0) {
                        layoutParam.topMargin = itemMargin;
                        layoutParam.bottomMargin = 0;
                    } else if (rowIndex == head.getSubItems().size() - 1) {
                        layoutParam.topMargin = 0;
                        layoutParam.bottomMargin = itemMargin;
                    } else {
                        layoutParam.topMargin = 0;
                        layoutParam.bottomMargin = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * View holders are reused, so a hidden slot also has its click listener cleared; otherwise it
     * could still fire with the entity from an earlier bind.
     */
    private void bindPicRoot(BaseViewHolder helper, int index, boolean visible, PicItemEntity entity) {
        int id = getResourceId("fl_pic_root" + index);
        View root = helper.getView(id);
        Logger.i(Logger.TAG,"devlog", "CleanPictureRecyclerAdapter---setPicRootVisiable --111-- ");
        helper.setVisible(id, visible);
        if(visible){
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(picClickListener != null){
                        picClickListener.onPicClick(entity, false);
                    }
                }
            });
        }else{
            root.setOnClickListener(null);
        }
    }

    /**
     * Loads the thumbnail with a default placeholder, sets the remaining-time text, and shows the
     * dark overlay and the checked state when the picture is selected. The checkbox frame reports
     * isCheck as true.
     */
    private void bindPicItem(BaseViewHolder helper, PicItemEntity entity, int index) {
        int picId = getResourceId("iv_pic" + index);
        int restTimeId = getResourceId("tv_rest_time" + index);
        int darkLayoutId = getResourceId("v_dark_layout" + index);
        int checkboxId = getResourceId("fl_checkbox" + index);
        int picCheckId = getResourceId("cb_pic" + index);
        ImageView imageView = helper.getView(picId);
        ImageHelper.displayImage(imageView, entity.path, R.drawable.clean_wxclean_default, mContext);
        helper.setText(restTimeId,entity.restTime);
        helper.setVisible(darkLayoutId, entity.checked);
        helper.setChecked(picCheckId, entity.checked);
        helper.getView(checkboxId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picClickListener != null) {
                    picClickListener.onPicClick(entity, true);
                }
            }
        });
    }

    /**
     * isCheck is true for a tap on the checkbox frame and false for a tap on the picture area.
     */
    public interface OnPicClickListener {
        void onPicClick(PicItemEntity entity, boolean isCheck);
    }
}
