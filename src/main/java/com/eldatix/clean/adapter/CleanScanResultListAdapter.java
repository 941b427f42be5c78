/*
 * Binds a three-level list of scan results into RecyclerView rows, choosing a layout by item type:
 * 0 for headers, 1 for first-level entries and 2 for second-level children. Each branch checks the
 * entity class before casting, so an item whose type and class disagree gets no data bound but is
 * still animated. Header rows drive their expand arrow from an animation status on the entity: 1
 * and 2 play the stored up or down animator once and reset the status to 0, so later rebinds only
 * snap the arrow to its resting angle. Check boxes are only set from the entities, and taps and
 * long taps are passed to the host through the base adapter's child click listeners.
 */
package com.eldatix.clean.adapter;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.FileUtil2;
import app.util.ImageLoader;

import java.util.List;

/**
 * 缓存清理扫描结果适配器
 */

public class CleanScanResultListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Read on every bind, so changing it affects only rows bound afterwards; when true, convert
     * skips the slide-in animation at its end.
     */
    public boolean animationDisabled = false;

    /**
     * These type numbers must match what each entity's getItemType returns, or rows get the wrong
     * layout.
     */
    public CleanScanResultListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_list_apptrash_header);
        addItemType(1, R.layout.item_list_apptrash);
        addItemType(2, R.layout.item_list_apptrash_child);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            if (item instanceof GarbageHeaderInfo) {
                GarbageHeaderInfo garbageHeaderInfo = (GarbageHeaderInfo) item;
                // Declared final so the animator update listeners below can capture it and rotate
                // this exact view.
                final ImageView arrowView = helper.getView(R.id.iv_wx_pic_expand);
                TextView tvHeaderDesc = helper.getView(R.id.tv_header_name);
                tvHeaderDesc.setText(garbageHeaderInfo.getGarbagetype().toString());
                helper.setText(R.id.tv_trash_header_size, AppUtil.formetFileSize(garbageHeaderInfo.getTotalSize(), false));
                CheckBox headerCheckBox = helper.getView(R.id.cb_app_header_check);
                // Clearing the listener before setChecked keeps any listener on this recycled box
                // from firing while its state is restored from the entity.
                headerCheckBox.setOnCheckedChangeListener(null);
                headerCheckBox.setChecked(garbageHeaderInfo.isAllchecked());
                helper.addOnClickListener(R.id.rlt_checkbxoarea);
                helper.addOnClickListener(R.id.rlt_item);
                // Status 0 means no animation is pending: the arrow is snapped to 0 degrees when
                // expanded and -180 when collapsed, and the rotation checks skip needless
                // setRotation calls.
                if (garbageHeaderInfo.getAnimStatus() == 0) {
                    if (garbageHeaderInfo.isExpanded()) {
                        if (arrowView.getRotation() != 0f) {
                            arrowView.setRotation(0f);
                        }
                    } else {
                        if (arrowView.getRotation() != -180f) {
                            arrowView.setRotation(-180f);
                        }
                    }

                } else if (garbageHeaderInfo.getAnimStatus() == 1) {
                    // Cancelling a running down animation first stops both animators from rotating
                    // the arrow at once; the up animator itself is used without a null check, so
                    // it must exist whenever the status is 1.
                    if (garbageHeaderInfo.getDownAnimator() != null && garbageHeaderInfo.getDownAnimator().isRunning()) {
                        garbageHeaderInfo.getDownAnimator().cancel();
                    }
                    ValueAnimator valueAnimator = garbageHeaderInfo.getUpAnimator();
                    // The animator is kept on the entity and outlives view holders, so old update
                    // listeners are removed first; otherwise it would also rotate an arrow from an
                    // earlier bind, possibly on a recycled view now showing another row.
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float v = (float) animation.getAnimatedValue();
                            arrowView.setRotation(v);
                        }
                    });

                    valueAnimator.start();
                    // Resetting to 0 stops a later rebind, such as one during scrolling, from
                    // replaying the animation, while the animator already started keeps rotating
                    // the arrow.
                    garbageHeaderInfo.setAnimStatus(0);
                } else if (garbageHeaderInfo.getAnimStatus() == 2) {
                    // Mirror of status 1: a running up animation is cancelled and the down
                    // animator plays once, then the status returns to 0.
                    if (garbageHeaderInfo.getUpAnimator() != null && garbageHeaderInfo.getUpAnimator().isRunning()) {
                        garbageHeaderInfo.getUpAnimator().cancel();
                    }

                    ValueAnimator tempAnimator = garbageHeaderInfo.getDownAnimator();
                    tempAnimator.removeAllUpdateListeners();
                    tempAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float v = (float) animation.getAnimatedValue();
                            arrowView.setRotation(v);
                        }
                    });
                    tempAnimator.start();
                    garbageHeaderInfo.setAnimStatus(0);
                }

            }
        } else if (item.getItemType() == 1) {

            if (item instanceof OnelevelGarbageInfo) {
                OnelevelGarbageInfo data = (OnelevelGarbageInfo) item;
                helper.setText(R.id.tv_appname, data.getAppGarbageName());
                helper.setText(R.id.tv_trash_size, AppUtil.formetFileSize(data.getTotalSize(), false));
                CheckBox childCb = helper.getView(R.id.cb_app_check);
                childCb.setOnCheckedChangeListener(null);
                childCb.setChecked(data.isAllchecked());
                helper.addOnClickListener(R.id.rlt_checkbxoarea);
                ImageView ivTrashIcon = helper.getView(R.id.iv_trash_appicon);
                TextView descView = helper.getView(R.id.tv_desc);
                // APK entries load their icon by package name when installed and by the file path
                // from getGarbageCatalog otherwise, and the description reads "[" + installed or
                // uninstalled label + "] " + version name, with just "[label] " left when the
                // version name is null.
                if (data.getGarbagetype() == GarbageType.TYPE_APK) {
                    StringBuffer sb = new StringBuffer("[");
                    if (data.isApkInstalled()) {
                        ImageLoader.getInstance().displayImage(data.getAppPackageName(), ivTrashIcon);
                        sb.append(mContext.getString(R.string.clean_big_pkg_pkg_installed));
                    } else {
                        ImageLoader.getInstance().displayImage(data.getGarbageCatalog(), ivTrashIcon);
                        sb.append(mContext.getString(R.string.clean_big_pkg_pkg_uninstalled));
                    }
                    sb.append("] ");
                    if (data.getVerionName() != null) {
                        sb.append(data.getVerionName());
                    }
                    descView.setText(sb);
                    descView.setVisibility(View.VISIBLE);
                } else {
                    // Every other type gets its icon from AppUtil.showDrawableIcon, which is given
                    // the path, the package name and a fallback drawable, and the description line
                    // is hidden.
                    AppUtil.showDrawableIcon(data.getGarbageCatalog(), data.getAppPackageName(), ivTrashIcon, R.drawable.clean_big_unusedpackage);
                    descView.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.rippview);
                // The long-click target is registered only while the global flag
                // CleanConfigKeys.allowItemLongClick is set.
                if (CleanConfigKeys.allowItemLongClick) {
                    helper.addOnLongClickListener(R.id.rippview);
                }
            }
        } else if (item.getItemType() == 2) {
            if (item instanceof SecondlevelGarbageInfo) {
                SecondlevelGarbageInfo data = (SecondlevelGarbageInfo) item;
                helper.setText(R.id.tv_garbname, data.getGarbageName());
                helper.setText(R.id.tv_garb_size, AppUtil.formetFileSize(data.getGarbageSize(), false));
                ImageView icon = helper.getView(R.id.iv_garbageicon);
                // The delete icon is used both when the package name is empty and when
                // FileUtil2.getAppIcon finds no icon for it.
                if (!TextUtils.isEmpty(data.getPackageName())) {
                    Drawable appIcon = FileUtil2.getAppIcon(mContext, data.getPackageName());
                    if (appIcon != null) {
                        icon.setImageDrawable(appIcon);
                    } else {
                        icon.setImageResource(R.drawable.cleanapp_icon_delete);
                    }
                } else {
                    icon.setImageResource(R.drawable.cleanapp_icon_delete);
                }
                helper.addOnClickListener(R.id.item_child);
            }
        }

        //动画效果，需要放在后面
        if (!animationDisabled) {
            // indexOf scans the list and returns the first equal item, so a duplicate gets the
            // first one's position, and an item not in the list gives -1.
            int adapterPosition = mData.indexOf(item);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_left);
            // The duration grows with position rather than delaying the start: position 0 runs 200
            // ms, position 4 runs 200 + 4 * 50 = 400 ms, and -1 gives 150 ms.
            animation.setDuration((200) + adapterPosition * 50);
            helper.itemView.startAnimation(animation);
        }


    }
}
