/*
 * Binds a flat RecyclerView list in which each PhotoHeaderEntity row (view type 1) is followed by
 * its CleanSimilarPicItemInfo photo rows (view type 0). Tapping a header expands or collapses its
 * group. Its checkbox copies the header's new state to every child, and a child's checkbox toggles
 * that child and re-marks the header checked only when all its children are checked. Both checkbox
 * paths refresh the whole list and call itemCallback.click(0). Tapping a photo opens
 * CleanPhotoBigPhotoDialog on the group's children at the photo's index, passing through the check
 * and action callbacks given to the constructor.
 */
package com.eldatix.clean.similarpic;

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
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.toutiao.R;

import com.bumptech.glide.RequestManager;

import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.ImageHelper;
import app.util.LogUtil2;

import ad.business.DialogDismissListener;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;

import java.io.File;
import java.util.List;

public class CleanSimilarPicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set on each photo tap to the adapter position of that photo's header.
     */
    public int expandedPosition;
    public ItemClickListener2 itemCallback;
    public Context context;
    public ItemDeleteListener checkCallback;
    public DialogDismissListener actionCallback;
    /**
     * 80 dp converted to pixels in the constructor; used as both width and height when loading
     * thumbnails.
     */
    public int thumbSize = 0;
    public RequestManager imageManager;
    /**
     * Read only when choosing the dialog's origin, and both branches pass 3.
     */
    public int viewMode;

    public CleanSimilarPicAdapter(Context mContext, List<MultiItemEntity> data,
                                  ItemClickListener2 callback,
                                  ItemDeleteListener checkCallback,
                                  DialogDismissListener actionCallback,
                                  RequestManager imageManager,int viewMode) {
        super(data);
        context = mContext;
        mData = data;
        // The view-type keys must match the entities. CleanSimilarPicItemInfo.getItemType returns
        // 0, and convert casts every type-1 row to PhotoHeaderEntity, so headers must report 1.
        this.addItemType(1, R.layout.item_photo_list_head);
        this.addItemType(0, R.layout.item_clean_wx_pic_only);
        this.itemCallback = callback;
        this.checkCallback = checkCallback;
        this.actionCallback = actionCallback;
        thumbSize = DensityUtils2.dip2px(mContext, 80);
        this.imageManager = imageManager;
        this.viewMode = viewMode;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 1: {
                final PhotoHeaderEntity header = (PhotoHeaderEntity) entity;
                if (null != entity) {
                    // The year is treated as an offset from 1900 and the month as zero-based. The
                    // leftmost getYear()+1900 is an int addition done before any string joins, and
                    // the month sum is wrapped in parentheses for the same reason.
                    String header_month =
                            ((PhotoHeaderEntity) entity).getYear()+1900 + "年" +
                                    (((PhotoHeaderEntity) entity).getMonth()+1) + "月" +
                                    ((PhotoHeaderEntity) entity).getDay() + "日";
                    holder.setText(R.id.tv_big_header_name, header_month).setChecked(R.id.cb_big_app_header_check, header.isChecked());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // getAdapterPosition returns NO_POSITION while the row is being
                            // removed or laid out, in which case the click does nothing.
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                if (header.isExpanded()) {
                                    collapse(pos, false);
                                } else {
                                    expand(pos, false);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    //点击组头选择确定按钮区域，可以选择和取消选择
                    holder.getView(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //直接执行cb的点击操作
                            holder.getView(R.id.cb_big_app_header_check).performClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    holder.getView(R.id.cb_big_app_header_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //更改组头选择图标状态
                            header.setChecked(!header.isChecked());
                            //但是当组头点击时，需要所有item置为同样状态
                            if (header.getSubItems() != null) {
                                for (CleanSimilarPicItemInfo childItem : header.getSubItems()) {
                                    if (childItem.isChecked() != header.isChecked()) {
                                        childItem.setChecked(header.isChecked());
                                    }
                                }
                            }
                            // The whole list is refreshed because every child row of the group may
                            // have changed; click(0) then tells the owner the selection changed.
                            notifyDataSetChanged();

                            if (itemCallback != null) {
                                itemCallback.click(0);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            }
            case 0: {
                if (null != entity) {
                    final CleanSimilarPicItemInfo info = ((CleanSimilarPicItemInfo) entity);
                    final ImageView imageView = holder.getView(R.id.iv_photo_mouth);
                    File file = new File(info.getFilePath());
                    //加载图片
                    ImageHelper.displayAlbumFileNoAnim(imageView, file, imageManager, thumbSize, thumbSize);
                    // The checkbox and the checked overlay both follow isChecked, so a recycled
                    // row never keeps a previous photo's state.
                    holder.setChecked(R.id.cb_item_check, info.isChecked()).setVisible(R.id.iv_photo_checked, info.isChecked());
                    //点击图片
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // A negative parent position, a null list or a null header at that
                            // index ends the tap after only the click tracking.
                            int pPosition = getParentPosition(entity);
                            if(pPosition<0||getDataList()==null||getDataListForClick().get(pPosition)==null){
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            PhotoHeaderEntity entityHeader = (PhotoHeaderEntity) getDataListForLongClick().get(getParentPosition(entity));
                            expandedPosition = getParentPosition(entity);
                            CleanPhotoBigPhotoDialog<CleanSimilarPicItemInfo> dialog = new CleanPhotoBigPhotoDialog<>(getContext(), getCheckCallback(), getActionCallback());
                            if (viewMode == 1) {
                                dialog.setComeFrom(3);
                            } else {
                                dialog.setComeFrom(3);
                            }
                            dialog.setShowDeleteDialog(true);

                            // Children sit right after their header, so the offset from the header
                            // gives the index within the group. For example, a header at 4 and a
                            // tapped photo at 7 give 7 - 4 - 1 = 2, the group's third photo.
                            int clickPosition = holder.getAdapterPosition() - getParentPosition(entity) - 1;
                            dialog.show(entityHeader.getSubItems(), clickPosition);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    //长按显示路径
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The path and time toast appears only when
                            // CleanConfigKeys.legacyFlagX is set.
                            if (CleanConfigKeys.legacyFlagX) {
                                Toast.makeText(getContext(), "地址：" + info.getFilePath()+"，时间："+info.getTime(), Toast.LENGTH_LONG).show();
                                LogUtil2.i(LogUtil2.logSwitch,"devuser", "CleanSimilarPicAdapter---onLongClick ---- 130 -- " +
                                        info.getFilePath()+"，时间："+info.getTime());
                            }
                            // Returning false leaves the long press unconsumed, so lifting the
                            // finger still delivers the normal click and opens the dialog.
                            return false;
                        }
                    });

                    //选择图片，分为选择区域及选择复选框两项
                    holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Taps anywhere in the selection box are routed through the checkbox,
                            // so both go through one handler.
                            holder.getView(R.id.cb_item_check).performClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    holder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            CleanSimilarPicItemInfo itemInfo = ((CleanSimilarPicItemInfo) entity);
                            int parentPos = getParentPosition(itemInfo);
                            // A photo with no header found is left unchanged.
                            if(getDataListForCheck()==null||parentPos==-1){
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            itemInfo.setChecked(!itemInfo.isChecked());
                            PhotoHeaderEntity dataHeaderEntity = (PhotoHeaderEntity) getDataListForItemCheck().get(parentPos);
                            if (dataHeaderEntity.getSubItems() != null) {
                                boolean isAllSel = true;
                                // The loop stops at the first unchecked child. For example, in a
                                // group of three with two checked, checking the third marks the
                                // header checked, and unchecking any one clears it.
                                for (CleanSimilarPicItemInfo childItem : dataHeaderEntity.getSubItems()) {
                                    if (!childItem.isChecked()) {
                                        isAllSel = false;
                                        break;
                                    }
                                }
                                dataHeaderEntity.setChecked(isAllSel);
                            }
                            if (itemCallback != null) {
                                itemCallback.click(0);
                            }
                            notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Visibility is set in both branches because a recycled row may still show the
                    // badge from a previous optimal photo.
                    if (info.isOptimal()) {
                        holder.getView(R.id.img_optimal).setVisibility(View.VISIBLE);
                    }else{
                        holder.getView(R.id.img_optimal).setVisibility(View.GONE);
                    }


                }
                break;
            }


        }
    }

    private Context getContext() {
        return context;
    }

    /**
     * getDataList and the four getDataListFor methods all return the same mData list the adapter
     * binds.
     */
    private List<MultiItemEntity> getDataList(){
        return mData;
    }

    private List<MultiItemEntity> getDataListForClick(){
        return mData;
    }

    private List<MultiItemEntity> getDataListForLongClick(){
        return mData;
    }


    private ItemDeleteListener getCheckCallback(){
        return checkCallback;
    }

    private DialogDismissListener getActionCallback(){
        return actionCallback;
    }

    private List<MultiItemEntity> getDataListForCheck(){
        return mData;
    }

    private List<MultiItemEntity> getDataListForItemCheck(){
        return mData;
    }

}
