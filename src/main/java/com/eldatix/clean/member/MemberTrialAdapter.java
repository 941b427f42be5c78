/*
 * Binds MemberSystemEntity items into rows of a BaseQuickAdapter list, each row showing an icon
 * and a function name.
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

public class MemberTrialAdapter extends BaseQuickAdapter<MemberSystemEntity, BaseViewHolder> {


    public LinearLayout.LayoutParams layoutParams;

    /**
     * layoutResId is the item layout inflated for every row, e.g. R.layout.item_trial_dialog_func
     * in MembershipTrialActivity.
     */
    public MemberTrialAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(BaseViewHolder helper, MemberSystemEntity mMemberSystemEntity) {
        ImageView functionIconImg = helper.getView(R.id.iv_icon);
        functionIconImg.setImageResource(mMemberSystemEntity.getIconId());
        String subFunctionDesc = TextUtils.isEmpty(mMemberSystemEntity.getFunctionName()) ? "" : mMemberSystemEntity.getFunctionName();
        helper.setText(R.id.tv_func_title, subFunctionDesc);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    private String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0) {

            String payload = (String) payloads.get(0);
        }
        else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
