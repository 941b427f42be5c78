/*
 * Binds membership feature entries to list rows showing an icon, a title and a description. Empty
 * names or descriptions are shown as blank text. A payload-driven bind never reaches convert; only
 * a full bind fills the row.
 */
package com.eldatix.clean.member;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.toutiao.R;

import java.util.List;

public class MemberInFunctionAdapter extends BaseQuickAdapter<MemberSystemEntity, BaseViewHolder> {

    public LinearLayout.LayoutParams layoutParams;

    public MemberInFunctionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberSystemEntity item) {
        // The icon is always set from getIconId, so every entry must carry a valid drawable
        // resource.
        ImageView member_imageview = helper.getView(R.id.item_member_icon);
        member_imageview.setImageResource(item.getIconId());
        // TextUtils.isEmpty covers both null and "", so either case shows as empty text.
        helper.setText(R.id.item_member_title, !TextUtils.isEmpty(item.getFunctionName()) ? item.getFunctionName() + "" : "");
        helper.setText(R.id.item_member_desc, !TextUtils.isEmpty(item.getInFunctionDesc()) ? item.getInFunctionDesc() + "" : "");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only a bind without payloads falls through to the base class and therefore to convert.
        if (payloads != null && payloads.size() > 0) {
            String flag = (String) payloads.get(0);

        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    private String emptyToBlank(String text){
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
