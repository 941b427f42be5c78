/*
 * Binds a two-level list of package files: type 0 header rows show a type name with its child
 * count and an all-checked box, and type 1 entry rows show title, version, size, icon and an
 * update tip. Check boxes only mirror the entities; taps on the check areas reach the host through
 * registered child click listeners. cleanHasInstalled removes one entry from the list, deletes its
 * file or folder on disk and rebinds the whole list. currentClickPath and currentClickPkg are
 * plain fields with accessors, which the adapter itself neither reads nor writes.
 */
package com.eldatix.clean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.ImageLoader;
import app.util.LogUtil2;

import java.io.File;
import java.util.List;

public class CleanUnusedPkg2Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public String currentClickPath;
    public String currentClickPkg;

    public CleanUnusedPkg2Adapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_big_unusedpkg_head);
        addItemType(1, R.layout.item_big_unusedpkg);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {     //head
            if (item instanceof GarbageHeaderInfo) {
                GarbageHeaderInfo data = (GarbageHeaderInfo) item;
                // The title is the type's toString followed by the number of sub-items, so a
                // header holding 3 entries reads "<type>(3)".
                helper.setText(R.id.tv_big_header_name,
                        data.getGarbagetype() + "(" + data.getSubItems().size() + ")");
                helper.setChecked(R.id.cb_big_app_header_check, data.isAllchecked());
                helper.addOnClickListener(R.id.rlt_big_header_checkbxoarea);
            }
        } else if (item.getItemType() == 1) {    //child
            if (item instanceof OnelevelGarbageInfo) {
                OnelevelGarbageInfo data = (OnelevelGarbageInfo) item;
                TextView tvUpdate = helper.getView(R.id.tv_big_child_unused_package_tip);
                //有可更新文件
                if (data.getGarbagetype().getClassId() == 6L) {
                    int version = AppUtil.getInstalledAPkVersion(mContext, data.getAppPackageName());
                    LogUtil2.e(LogUtil2.TAG, "unused", "currentVersion:" + version);
                    LogUtil2.e(LogUtil2.TAG, "unused", "data.getVerionCode():" + data.getVerionCode());
                    if (version < data.getVerionCode()) {
                        tvUpdate.setVisibility(View.VISIBLE);
                    } else
                        tvUpdate.setVisibility(View.GONE);
                } else
                    tvUpdate.setVisibility(View.GONE);

                TextView tvVersion = helper.getView(R.id.tv_big_child_unused_package_content);
                // A null version name falls back to the R.string.unknow_nversion text instead of
                // printing "null".
                if (data.getVerionName() != null) {
                    tvVersion.setText(mContext.getString(R.string.version_name) + data.getVerionName());
                } else
                    tvVersion.setText(mContext.getString(R.string.unknow_nversion));

                TextView tvSize = helper.getView(R.id.tv_big_child_app_uninstall_number);
                tvSize.setText("大小:"+AppUtil.formetFileSize(data.getTotalSize(), false));

                helper.setChecked(R.id.cb_big_child_app_check, data.isAllchecked());

                ImageView ivPic = helper.getView(R.id.iv_big_child_unused_package_pic);
                // TYPE_APK_INSTALLED entries load their icon by package name; every other type
                // loads it from the file path in getGarbageCatalog.
                if (data.getGarbagetype() == GarbageType.TYPE_APK_INSTALLED) {
                    ImageLoader.getInstance().displayImage(data.getAppPackageName(), ivPic);
                } else {
                    ImageLoader.getInstance().displayImage(data.getGarbageCatalog(), ivPic);
                }
                helper.addOnClickListener(R.id.rlt_big_child_checkbxoarea);
                helper.setText(R.id.tv_big_child_unused_package_title, data.getAppGarbageName());

            }
        }
    }

    /**
     * 清理已经安装的apk
     */
    public void cleanHasInstalled(OnelevelGarbageInfo item){
        // Nothing happens for an item not in the list; the entry is removed from mData before its
        // path is deleted, and notifyDataSetChanged rebinds every row instead of animating a
        // single removal.
        if (mData.contains(item)) {
            LogUtil2.e(LogUtil2.TAG, "unused", "--cleanHasInstalled-delete file:");
            mData.remove(item);
            FileUtil2.deleteFileAndFolder(new File(item.getGarbageCatalog()));
            notifyDataSetChanged();
        }
    }

    public String getCurrentClickPath() {
        return currentClickPath;
    }

    public String getCurrentClickPkg() {
        return currentClickPkg;
    }

    public void setCurrentClickPath(String currentClickPath) {
        this.currentClickPath = currentClickPath;
    }

    public void setCurrentClickPkg(String currentClickPkg) {
        this.currentClickPkg = currentClickPkg;
    }
}
