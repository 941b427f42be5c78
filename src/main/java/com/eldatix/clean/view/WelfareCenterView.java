/*
 * Displays one welfare center entry as a row of icon, name and action text, filled from a
 * WelFareCenterEntity.DetailBean by setData. The action text depends on a boolean config
 * preference keyed by the entry's name: true picks the video button text, false or missing picks
 * the receive button text. setState and notifyItemChange apply this same rule, and null or empty
 * strings are shown as blank.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.WelFareCenterEntity;
import app.util.ImageHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class WelfareCenterView extends LinearLayout {
    public ImageView ivHeard;

    public TextView tvName;

    public TextView tvState;

    public WelFareCenterEntity.DetailBean data;


    public WelfareCenterView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls initView, so the view fields are set on each path.
     */
    public WelfareCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WelfareCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflating with attachToRoot true adds the layout under this LinearLayout and returns
        // this view, so the lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.draw_item_layout, this, true);
        ivHeard = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvState = view.findViewById(R.id.tv_click);

    }


    /**
     * Loads the icon URL into ivHeard, passing 10, 48 and 32 dp converted to pixels with the
     * context's resources.
     */
    private void setHeadResource(Context context, String url) {
        ImageHelper.displayAlbumFileNoAnimCorner(ivHeard, url, context, (int)Utils.dp2px(context.getResources(), 10), (int)Utils.dp2px(context.getResources(), 48), (int)Utils.dp2px(context.getResources(), 32));
    }

    private void setName(String name) {
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    public void setItemClick() {

    }

    /**
     * Reapplies the preference-based button text for data; null data leaves the view as it was.
     */
    private void notifyItemChange(Context context, WelFareCenterEntity.DetailBean data) {
        if (data == null) {
            return;
        }
        boolean viewed = PrefsCleanUtil.getConfigPrefsUtil().getBoolean(data.getName(), false);
        if (viewed) {
            //已点击过状态
            tvState.setText(getButtonText(data.getVideoButtonText()));

        } else {
            //未点击过状态
            tvState.setText(getButtonText(data.getReceiveButtonText()));
        }
    }



    public WelFareCenterEntity.DetailBean getData() {
        return data;
    }

    /**
     * The field is stored before the null check, so getData returns null after setData(null) while
     * the views keep showing the previous entry.
     */
    public void setData(Context context,WelFareCenterEntity.DetailBean data) {
        this.data = data;
        if (data == null) {
            return;
        }
        //设置名称
        setName(data.getName());

        //设置头像
        setHeadResource(context, data.getIcon());

        //设置按钮状态
        setState(data.getName(), data.getVideoButtonText(), data.getReceiveButtonText());

    }

    private String getButtonText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Because the preference key is the entry name, two entries with the same name share one
     * clicked state.
     */
    private void setState(String name, String haveReceive, String toReceive) {
        boolean viewed = PrefsCleanUtil.getConfigPrefsUtil().getBoolean(name, false);
        tvState.setText(viewed ? getButtonText(haveReceive) : getButtonText(toReceive));
    }
}
