/*
 * Binds each PermissionItem to an item_permission_repair row. The icon, title and description come
 * straight from the item, and the item's state picks which of two status views is shown.
 */
package com.eldatix.clean.permissionrepair;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import app.permission.guide.PermissionItem;

import java.util.List;

public class CleanPermissionRepairAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {
    public CleanPermissionRepairAdapter(List<PermissionItem> datas) {
        super(R.layout.item_permission_repair, datas);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PermissionItem item) {
        baseViewHolder.setImageResource(R.id.iv_icon, item.iconRes)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.desc);
        View open = baseViewHolder.getView(R.id.tv_open);
        // State 1 shows the warning icon and hides the open button, and any other state does the
        // reverse. Both views are set on every bind, so a recycled row never keeps the previous
        // item's look.
        if (item.state == 1) {
            baseViewHolder.setVisible(R.id.iv_waring, true);
            open.setVisibility(View.GONE);
        } else {
            baseViewHolder.setVisible(R.id.iv_waring, false);
            open.setVisibility(View.VISIBLE);
        }
    }
}
