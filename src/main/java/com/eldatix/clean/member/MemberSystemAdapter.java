/*
 * Binds membership feature entries to rows showing an icon, a name and an optional description.
 * The description is set only when the row layout contains member_desc. A payload-driven bind
 * never reaches convert, so rows update only on a full bind.
 */
package com.eldatix.clean.member;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

import java.util.List;

public class MemberSystemAdapter extends BaseQuickAdapter<MemberSystemEntity, BaseViewHolder> {

    public LinearLayout.LayoutParams layoutParams;

    public MemberSystemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberSystemEntity item) {


        ImageView member_imageview = helper.getView(R.id.member_imageview);
        // The icon is always set from getIconId, so each entry needs a valid drawable resource.
        member_imageview.setImageResource(item.getIconId());

        helper.setText(R.id.member_name, !TextUtils.isEmpty(item.getFunctionName()) ? item.getFunctionName() + "" : "");
        TextView member_desc = helper.getView(R.id.member_desc);
        // Layouts without a member_desc view give null here, and those rows simply show no
        // description.
        if (member_desc != null) {
            member_desc.setText(item.getInFunctionDesc());
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only a bind without payloads falls through to the base class and so to convert.
        if (payloads != null && payloads.size() > 0) {
            String flag = (String) payloads.get(0);

        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
