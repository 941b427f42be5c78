/*
 * Compound list row that inflates an icon and three text views and fills them from the
 * MainItemGroupView XML attributes at creation. The attribute-taking constructors run initView.
 * Public setters then change the icon, text colors and the click label's background.
 */
package com.eldatix.clean.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.toutiao.R;

public class MainItemGroup extends RelativeLayout {


    public TextView tvClean,tvTitle,tvClick;
    public ImageView ivLeft;

    /**
     * Skips initView, so the child view fields stay null; the setters need one of the
     * attribute-taking constructors.
     */
    public MainItemGroup(Context context) {
        super(context);
    }

    public MainItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MainItemGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainItemGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    @SuppressLint({"CustomViewStyleable", "Recycle"})
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_item_layout, this, true);
        ivLeft = view.findViewById(R.id.iv_left);
        tvTitle = view.findViewById(R.id.tv_title);
        tvClean = view.findViewById(R.id.tv_clean);
        tvClick = view.findViewById(R.id.tv_click);

        // An attribute missing from the XML reads as null text, which the TextView shows as empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainItemGroupView);

        // Attribute indices within MainItemGroupView
        setMainTitle(typedArray.getString(3));
        // Defaults to resource id 0 when no icon attribute is given.
        setMainIcon(typedArray.getResourceId(2,0));
        setMainClick(typedArray.getString(1));
        setMainClean(typedArray.getString(0));
        typedArray.recycle();
    }

    private void setMainClean(String text) {
        tvClean.setText(text);
    }

    private void setMainClick(String text) {
        tvClick.setText(text);
    }

    private void setMainTitle(String text) {
        tvTitle.setText(text);
    }

    public void setMainIcon(int id) {
        ivLeft.setImageResource(id);
    }

    /**
     * These color setters take a resolved color value, not a color resource id.
     */
    public void setMainClickTextColor(@ColorInt int id) {
        tvClick.setTextColor(id);
    }

    public void setMainCleanTextColor(@ColorInt int id) {
        tvClean.setTextColor(id);
    }

    public void setMainTitleColor(@ColorInt int id) {
        tvTitle.setTextColor(id);
    }

    public void setMainClickBg(@DrawableRes int bg) {
        tvClick.setBackgroundResource(bg);
    }
}
