/*
 * Binds each ResidueInfo to one item_residue row; BaseQuickAdapter calls convert for each position
 * it shows. convert picks the title, size text and icon from item.type, then sets the progress
 * animation and checkbox from status and the child count, and a summary line from childInfos and
 * checkedCount. This adapter changes no item state itself: clicks on the checkbox frame are only
 * passed on as child clicks, so the list must be bound again to show new state.
 */
package com.eldatix.clean.residue;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import clean.residue.ResidueInfo;
import app.util.AppUtil;

import java.util.List;

public class CleanResidueAdapter extends BaseQuickAdapter<ResidueInfo, BaseViewHolder> {
    public CleanResidueAdapter(@Nullable List<ResidueInfo> data) {
        super(R.layout.item_residue, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ResidueInfo item) {
       // Fetched once because it is used both for visibility and for the checked state at the end.
       CheckBox  cb_all=helper.getView(R.id.cb_all);
        // Types 1 and 2 use fixed string resources for the title; any other type shows the item's
        // appName and its formatted dataSize.
        if (item.type==1){
            helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.clean_residue_file));
            helper.setText(R.id.tv_size,item.importContent(mContext));
            if (item.childInfos.size()>0){
                helper.setTextColor(R.id.tv_size,ContextCompat.getColor(mContext,R.color.color_ff3b30));
            }else {
                helper.setTextColor(R.id.tv_size,ContextCompat.getColor(mContext,R.color.color_999999));
            }
            helper.setImageResource(R.id.iv_icon,R.drawable.icon_residue_1);
        }else if (item.type==2){
            helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.clean_residue_other_title));
            // setText returns the holder, so the grey colour is chained onto the same view.
            helper.setText(R.id.tv_size,mContext.getResources().getString(R.string.clean_residue_other_content)).setTextColor(R.id.tv_size,ContextCompat.getColor(mContext,R.color.color_999999));
            helper.setImageResource(R.id.iv_icon,R.drawable.icon_residue_2);
        }else {
            helper.setText(R.id.tv_title,item.appName);
            helper.setText(R.id.tv_size,mContext.getString(R.string.clean_residue_item_junk, AppUtil.formetSizeThreeNumber(item.dataSize))).setTextColor(R.id.tv_size,ContextCompat.getColor(mContext,R.color.color_999999));
            helper.setImageResource(R.id.iv_icon,R.drawable.icon_residue_3);
        }
        ImageView iv_pb=helper.getView(R.id.iv_pb);
        if (item.status==1){//正在扫描中
            // The cast needs iv_pb's drawable to be an AnimationDrawable, or it throws
            // ClassCastException; isRunning stops each rebind from restarting the animation.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_pb.getDrawable();
            if (!animationDrawable.isRunning()){
                animationDrawable.start();
            }
            helper.setVisible(R.id.fl_checkbox,true);
            iv_pb.setVisibility(View.VISIBLE);
            cb_all.setVisibility(View.GONE);
        }else {
            // Stopped on every non-scanning bind because a recycled holder may still run the
            // animation from an earlier row.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_pb.getDrawable();
            animationDrawable.stop();
            if (item.childInfos.size()==0){//无垃圾
                helper.setVisible(R.id.fl_checkbox,false);
                iv_pb.setVisibility(View.GONE);
                cb_all.setVisibility(View.INVISIBLE);
            }else {
                helper.setVisible(R.id.fl_checkbox,true);
                iv_pb.setVisibility(View.GONE);
                cb_all.setVisibility(View.VISIBLE);
            }
        }
        TextView tvFound=helper.getView(R.id.tv_found);
        // childInfos must not be null, since both branches read its size.
        if (item.childInfos.size()==0){
            tvFound.setText(mContext.getString(R.string.clean_residue_not_found));
            tvFound.setTextColor(ContextCompat.getColor(mContext,R.color.color_cccccc));
        }else {
            int checkedCount=item.checkedCount;
            // With 5 children and checkedCount 0 the row shows the not-checked text with 5; with
            // checkedCount 2 it shows the checked text with 2.
            if (checkedCount==0){
                tvFound.setText(mContext.getString(R.string.clean_residue_not_checked_count,item.childInfos.size()));
                tvFound.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
            }else {
                tvFound.setText(mContext.getString(R.string.clean_residue_checked_count,checkedCount));
                tvFound.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
            }
        }
        // Set on every bind so a recycled row does not keep another item's checked state.
        cb_all.setChecked(item.isChecked());
        helper.addOnClickListener(R.id.fl_checkbox);
    }
}
