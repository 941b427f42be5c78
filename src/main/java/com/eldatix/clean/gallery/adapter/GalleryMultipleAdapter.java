/*
 * Binds a gallery list in which header items (type 0) carry a time and image items (type 1) with
 * the same time form that header's group. Selection state lives on the entities themselves: check
 * and scale on images, selectAll and visible on headers. Checked paths are mirrored in
 * selectedPaths. Single toggles, group toggles and select-all all funnel through
 * updateSelectedPath, which reports each change to the listener. refreshSelection then reports
 * whether every image is selected. Partial rebinds use the PAYLOAD_HEAD and PAYLOAD_CHECK
 * payloads, and setNewData clears the cached header positions and image list.
 */
package com.eldatix.clean.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.HeaderInfo;
import com.eldatix.clean.gallery.bean.ImageInfo;
import com.eldatix.clean.gallery.ui.home.GalleryActivity;
import app.util.ImageHelper;
import com.eldatix.toutiao.R;

import com.eldatix.clean.gallery.GallerySelectListener;
import app.util.DateUtil;
import com.eldatix.clean.gallery.utils.FullSpanUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GalleryMultipleAdapter extends BaseMultiItemQuickAdapter<CommonEntity, BaseViewHolder> {
    public static final String TAG = "GalleryMultipleAdapter";
    public static final String PAYLOAD_HEAD = "item_head";
    public static final String PAYLOAD_CHECK = "item_check";
    /**
     * Receives selection changes, the all-selected flag and requests to open an image.
     */
    public final GallerySelectListener listener;

    /* Header position per group time, all image items, selected image paths */
    public LinkedHashMap<String, Integer> headerPositions = new LinkedHashMap<>();
    /**
     * Filled by refreshSelection only when empty, and cleared by setNewData; its size is the total
     * image count that selectedPaths is compared against.
     */
    public ArrayList<CommonEntity> imageItems = new ArrayList<>();
    public boolean checkBoxVisible;
    /**
     * Paths of checked images; updateSelectedPath keeps it free of duplicates.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public final static String SELECT_ALL_LABEL = "全选";
    public final static String CANCEL_LABEL = "取消";
    /**
     * Screen-coordinate buffer that notifyIntoBigPicture reuses.
     */
    public final int[] location = new int[2];

    public GalleryMultipleAdapter(List<CommonEntity> data, GallerySelectListener listener) {
        super(data);
        this.selectedPaths.clear();
        this.listener = listener;
        // 0: group header, 1: image item
        addItemType(0, R.layout.item_gallery_time);
        addItemType(1, R.layout.item_gallery_content);
    }
    /** New data (after a delete or a save): the cached header places and images are stale. */
    @Override
    public void setNewData(List<CommonEntity> data) {
        headerPositions.clear();
        imageItems.clear();
        super.setNewData(data);
    }

    /**
     * Builds imageItems once from the current data, then reports true when the selected count
     * equals the image count. With 6 images and 6 paths the listener gets true; with 6 images and
     * 5 paths it gets false.
     */
    private void refreshSelection() {
        if (getData().size() > 0) {
            if (imageItems.size() <= 0) {
                for (CommonEntity commonEntity : getData()) {
                    if (commonEntity instanceof ImageInfo)
                        imageItems.add(commonEntity);
                }
            }
        }
        listener.selectedCount(imageItems.size() == selectedPaths.size());
    }

    @Override
    public void convert(BaseViewHolder helper, CommonEntity item) {
        if (item.getItemType() == 0) {
                HeaderInfo header = (HeaderInfo) item;
                // The header's time is replaced by a fixed label when DateUtil.isCurrentDay
                // reports the current day.
                String time = DateUtil.isCurrentDay(header.getRealTime()) ? "今日" : header.getRealTime();
                helper.setText(R.id.item_time, time);
                helper.setVisible(R.id.item_all, header.getVisible());
                helper.addOnClickListener(R.id.item_all);
                // A fully selected group shows CANCEL_LABEL; otherwise the button offers
                // SELECT_ALL_LABEL.
                helper.setText(R.id.item_all, header.getSelectAll() ? CANCEL_LABEL : SELECT_ALL_LABEL);
        } else {
                ImageInfo imageInfo = (ImageInfo) item;
                ImageView view = (ImageView) helper.itemView.findViewById(R.id.item_iv);
                // The image is requested at screen width minus 40 for both dimensions.
                ImageHelper.displayAlbumFileNoAnimItem(view, new File(imageInfo.getPath()), mContext,
                        ScreenUtils.getScreenWidth(CleanAppApplication.getInstance())-40,
                        ScreenUtils.getScreenWidth(CleanAppApplication.getInstance())-40);
                // Scale is 0.85 for checked images and 1.0 otherwise, so checked items appear
                // shrunk.
                helper.getView(R.id.item_iv).setScaleX(imageInfo.getScale());
                helper.getView(R.id.item_iv).setScaleY(imageInfo.getScale());
                helper.setVisible(R.id.item_checkbox, imageInfo.getVisible());
                helper.setChecked(R.id.item_checkbox, imageInfo.getCheck());
                // These child clicks reach the host's item-child listeners, which call
                // notifyIntoBigPicture, notifyCheckBox or onLongCheckBox.
                helper.addOnClickListener(R.id.item_iv);
                helper.addOnClickListener(R.id.item_checkbox);
                helper.addOnLongClickListener(R.id.item_iv);
        }

    }

    /**
     * A long press only ever checks an image; an image that is already checked is left as it is.
     */
    public void onLongCheckBox(int position) {
        ImageInfo imageInfo = (ImageInfo) getData().get(position);
        if (imageInfo.getCheck())
            return;
        notifyCheckBox(position);
    }

    /**
     * Ignores headers and hidden checkboxes. Otherwise it toggles the image, reports the new
     * totals, and then recomputes its header's selectAll from the whole group. Any exception is
     * printed and swallowed.
     */
    public void notifyCheckBox(int position) {
        try {
            if (getItemViewType(position) == 1) {
                if (getData().size() <= 0)
                    return;
                ImageInfo info = (ImageInfo) getData().get(position);
                if (!info.getVisible())
                    return;
                int headerPosition = toggleImageCheck(position);
                refreshSelection();
                if(headerPosition!=-1){
                    // The cached position is checked to be a header before the cast.
                    if(getData().get(headerPosition)instanceof HeaderInfo){
                        HeaderInfo headerInfo= (HeaderInfo) getData().get(headerPosition);
                        headerInfo.setSelectAll(isGroupAllChecked(headerInfo));
                        notifyItemChanged(headerPosition,PAYLOAD_HEAD);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Ignored when GalleryActivity reports a double click; otherwise it passes the tapped view's
     * screen position and size to the listener.
     */
    public void notifyIntoBigPicture(int position,Context context,final View imageView) {
        if (GalleryActivity.isDoubleClick())
            return;
        if (getItemViewType(position) == 1) {
            if (getData().size() <= 0)
                return;
            ImageInfo info = (ImageInfo) getData().get(position);
            // The shared location array is overwritten on each call.
            imageView.getLocationOnScreen(location);
            listener.jump(info,location[0],location[1],imageView.getWidth(),imageView.getHeight());
        }
    }

   /**
    * Flips the image's check and scale, updates selectedPaths and rebinds the image with
    * PAYLOAD_CHECK. It returns the index of the header with the same time. On a cache miss it
    * scans for that header and stores its index. Example: in [H(a), I(a), I(a), H(b), I(b)],
    * toggling index 4 finds 3 and caches b as 3. If no header has that time, unboxing the missing
    * entry throws, and notifyCheckBox catches it.
    */
   private int toggleImageCheck(int position) {
        ImageInfo imageInfo = (ImageInfo) getData().get(position);
        imageInfo.setCheck(!imageInfo.getCheck());
        imageInfo.setScale(imageInfo.getCheck() ? 0.85f : 1.0f);
        updateSelectedPath(imageInfo.getCheck(), imageInfo.getPath());
        notifyItemChanged(position,PAYLOAD_CHECK);
        String imageInfoTime = imageInfo.getRealTime();
        if (headerPositions.get(imageInfoTime) == null) {
            for (int i = 0; i < getData().size(); i++) {
                CommonEntity commonEntity = getData().get(i);
                if (commonEntity instanceof HeaderInfo) {
                    HeaderInfo headerInfo = (HeaderInfo) commonEntity;
                    if (headerInfo.getRealTime().equals(imageInfoTime)) {
                        headerPositions.put(imageInfoTime, i);
                        return i;
                    }
                }
            }
        }
        return headerPositions.get(imageInfoTime).intValue();
    }
    /**
     * Counts the unchecked images that share the header's time, across the whole list; a group
     * with none, including an empty group, counts as all checked.
     */
    private boolean isGroupAllChecked(HeaderInfo info) {
        int unCheckCount = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) instanceof ImageInfo) {
                ImageInfo imageInfo = (ImageInfo) getData().get(i);
                if (imageInfo.getRealTime().equals(info.getRealTime()) && !imageInfo.getCheck()) {
                    unCheckCount++;
                }
            }
        }
        return unCheckCount<=0;
    }

    /**
     * Flips the header's selectAll, then applies it to every image of that time, then reports the
     * totals; headerPosition must point at a HeaderInfo.
     */
    public void notifySelectedItem(int headerPosition) {
        HeaderInfo headerInfo = (HeaderInfo) getData().get(headerPosition);
        headerInfo.setSelectAll(!headerInfo.getSelectAll());
        notifyItemChanged(headerPosition,PAYLOAD_HEAD);
        setGroupChecked(headerPosition, headerInfo.getSelectAll());
        refreshSelection();
    }
    /**
     * Matches group members by time over the entire list rather than only the items after the
     * header, and rebinds each one with PAYLOAD_CHECK.
     */
    private void setGroupChecked(int headerPosition, boolean check) {
        if (getData().size() <= 0)
            return;
        HeaderInfo headerInfo = (HeaderInfo) getData().get(headerPosition);
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) instanceof ImageInfo) {
                ImageInfo imageInfo = (ImageInfo) getData().get(i);
                if (imageInfo.getRealTime().equals(headerInfo.getRealTime())) {
                    imageInfo.setCheck(check);
                    imageInfo.setScale(check ? 0.85f : 1.0f);
                    updateSelectedPath(check, imageInfo.getPath());
                    notifyItemChanged(i,PAYLOAD_CHECK);
                }
            }
        }
    }
    /**
     * Every entity that is not a header is treated as an ImageInfo; a full rebind follows, since
     * every row may change.
     */
    public void setVisibleForCheckBox(boolean visible) {
        for (CommonEntity commonEntity : getData()) {
            if (commonEntity instanceof HeaderInfo) {
                HeaderInfo headerInfo = (HeaderInfo) commonEntity;
                headerInfo.setVisible(visible);
                continue;
            }
            ImageInfo imageInfo = (ImageInfo) commonEntity;
            imageInfo.setVisible(visible);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears selectedPaths first, so select-all rebuilds it from scratch and cancel leaves it
     * empty. Headers follow the same flag, and one full rebind replaces the per-item payloads.
     */
    public void selectedAndCancel(boolean selectAll) {
        selectedPaths.clear();
        for (CommonEntity entity : getData()) {
            if (entity instanceof ImageInfo) {
                ImageInfo imageInfo = (ImageInfo) entity;
                imageInfo.setCheck(selectAll);
                imageInfo.setScale(selectAll ? 0.85f : 1.0f);
                updateSelectedPath(selectAll, imageInfo.getPath());

            } else if (entity instanceof HeaderInfo) {
                HeaderInfo headerInfo = (HeaderInfo) entity;
                headerInfo.setSelectAll(selectAll);
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Notifies the listener after each single change, so the bulk operations report once per
     * image.
     */
    private void updateSelectedPath(boolean isChecked, String path) {
        if (isChecked) {
            if (!selectedPaths.contains(path))
                selectedPaths.add(path);
        } else
            selectedPaths.remove(path);
        if (listener != null)
            listener.selectedChange(selectedPaths);
    }

    /**
     * Only the first payload is read: PAYLOAD_HEAD refreshes the header label, and PAYLOAD_CHECK
     * refreshes the checkbox and scale without reloading the image. Other payloads leave the view
     * unchanged.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = (String) payloads.get(0);
            if (!TextUtils.isEmpty(payload)) {
                switch (payload) {
                    case PAYLOAD_HEAD:
                        HeaderInfo headerInfo = (HeaderInfo) getData().get(position);
                        holder.setText(R.id.item_all, headerInfo.getSelectAll() ? CANCEL_LABEL : SELECT_ALL_LABEL);
                        break;
                    case PAYLOAD_CHECK:
                        ImageInfo imageInfo = (ImageInfo) getData().get(position);
                        holder.setChecked(R.id.item_checkbox, imageInfo.getCheck());
                        holder.getView(R.id.item_iv).setScaleX(imageInfo.getScale());
                        holder.getView(R.id.item_iv).setScaleY(imageInfo.getScale());
                        break;
                }
            }
        }

    }

    /**
     * Hands the header type 0 to FullSpanUtil here and again when each holder is attached.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 0);
    }


}
