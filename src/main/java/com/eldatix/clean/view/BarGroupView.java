/*
 * A custom title bar that inflates a fixed layout into itself, looks up its two icons, three title
 * texts and inner container, then applies values read from XML attributes. All three constructors
 * route through initView, so the public child fields are assigned once any constructor returns.
 * Callers then change text, icons, background and click handlers through public setters, each of
 * which forwards to one child view.
 */
package com.eldatix.clean.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.toutiao.R;

public class BarGroupView extends RelativeLayout {

    //标题
    public TextView leftTitle, centerTitle, rightTitle;
    //图标：左边图片 右边图片
    public ImageView leftIcon, rightIcon;
    /**
     * Holds the view with id constrain_layout, which is the view setBarBackground paints.
     */
    public RelativeLayout relativeLayout;


    /**
     * Code-only constructor: it passes null attrs, so initView falls back to every attribute
     * default.
     */
    public BarGroupView(Context context) {
        super(context);
        initView(context, null);
    }

    public BarGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BarGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @SuppressLint("Recycle")
    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Because attachToRoot is true, inflate returns this view itself, so the lookups below
        // search the bar's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, true);
        leftIcon = (ImageView) inflate.findViewById(R.id.bar_left_icon);
        leftTitle = (TextView) inflate.findViewById(R.id.bar_left_title);
        centerTitle = (TextView) inflate.findViewById(R.id.bar_center_title);
        rightTitle = (TextView) inflate.findViewById(R.id.bar_right_title);
        relativeLayout = inflate.findViewById(R.id.constrain_layout);
        rightIcon = inflate.findViewById(R.id.bar_right_icon);
        // With null attrs the array holds no values and every getter below returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarGroupView);
        // The numeric arguments are positions in the BarGroupView styleable array, not resource
        // ids, so they must stay in step with that array's generated index constants.
        setLeftTitle(typedArray.getString(5));
        setLeftIcon(typedArray.getResourceId(3, 0));
        setCenterTitle(typedArray.getString(1));
        setRightTitle(typedArray.getString(9));
        // Defaults: the background and both title colours fall back to white, the icons to
        // resource id 0, and the left title to visible.
        setBarBackground(typedArray.getColor(0, Color.WHITE));
        setRightIcon(typedArray.getResourceId(8, 0));
        // 右侧图标与右侧标题共用同一个显示属性
        setRightIconVisible(typedArray.getBoolean(10, false));
        setRightTitleVisible(typedArray.getBoolean(10, false));
        setLeftTitleVisible(typedArray.getBoolean(7, true));
        setLeftTitleColor(typedArray.getColor(6, Color.WHITE));
        setCenterTitleColor(typedArray.getColor(2, Color.WHITE));
        // Recycling returns the array to a shared pool, so nothing may read typedArray after this
        // line.
        typedArray.recycle();
    }

    private void setCenterTitleColor(int color) {
        centerTitle.setTextColor(color);
    }

    private void setLeftTitleColor(int color) {
        leftTitle.setTextColor(color);
    }

    private void setLeftTitleVisible(boolean visible) {
        leftTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setRightIcon(int id) {
        rightIcon.setImageResource(id);
    }

    private void setRightIconVisible(boolean visible) {
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setRightTitleVisible(boolean visible) {
        rightTitle.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setBarBackground(int barBackground) {
        relativeLayout.setBackgroundColor(barBackground);
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle.setText(centerTitle);
    }

    /**
     * Sets the selected state on the left icon, so a state-list drawable on it can show its
     * selected image.
     */
    public void setIconSelected(boolean is) {
        leftIcon.setSelected(is);
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon.setImageResource(leftIcon);
    }

    public void setLeftTitle(String leftTitleS) {
        leftTitle.setText(leftTitleS);
    }

    public void setRightTitle(String rightTitleS) {
        rightTitle.setText(rightTitleS);
    }


    /**
     * 点击事件
     *
     * @param onClickListener
     */
    public void setRightTitleClick(OnClickListener onClickListener) {
        // Replaces any listener set earlier, and setting one also makes the text clickable.
        rightTitle.setOnClickListener(onClickListener);
    }

    /**
     * Same as setRightTitleClick, but the listener goes on the left icon.
     */
    public void setlefIconClick(OnClickListener onClickListener) {
        leftIcon.setOnClickListener(onClickListener);
    }

}
