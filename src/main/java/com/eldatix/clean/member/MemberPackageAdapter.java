/*
 * Binds price packages to horizontal cards sized so that three fill the RecyclerView width. The
 * adapter tracks the chosen card in selectedIndex. Clicking a card updates that index, tells the
 * PricePackageSelectedListener, and redraws every card. Invalid packages show "--" placeholders
 * instead of prices.
 */
package com.eldatix.clean.member;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;
import app.util.LogUtil2;

import java.util.List;

public class MemberPackageAdapter extends BaseQuickAdapter<MemPackageBean, BaseViewHolder> {

    /**
     * The index into mData of the chosen card. It starts at 0 unless a package is marked
     * defaultSelected.
     */
    public int selectedIndex = 0;
    public int pendingIndex = 0;

    public static final int DEFAULT_TYPE = 0;


    public PricePackageSelectedListener priceSelectedListener;

    public int itemPaddingHorizontal = 0;
    public int itemMarginBetween = 0;
    public int recyclerWidth = 0;

    public MemberPackageAdapter(@LayoutRes int layoutResId, @Nullable List<MemPackageBean> data) {
        super(layoutResId, data);

        // dp values are converted to pixels once: 16 dp is the outer edge padding and 4 dp is the
        // gap on each side of inner card edges.
        itemPaddingHorizontal = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 16.0F);
        itemMarginBetween = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 4.0F);

        // If several entries have defaultSelected set to 1, the last one wins. If none do, the
        // index stays 0.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getDefaultSelected() == 1) {
                selectedIndex = i;
            }
        }
    }

    public MemPackageBean getSelectedPricePackage() {
        // An empty list returns null, which callers treat as "no usable package".
        if (mData.size() == 0) {
            return null;
        }
        return mData.get(selectedIndex);
    }

    public void setOnPricePackageSelectedListener(PricePackageSelectedListener priceSelectedListener) {
        this.priceSelectedListener = priceSelectedListener;
    }


    @Override
    public void convert(BaseViewHolder helper, MemPackageBean item) {
        LinearLayout ll = (LinearLayout) helper.getView(R.id.item_root);

        // The width is 0 before the RecyclerView is laid out, which makes itemWidth negative. The
        // fragment redraws after layout for this reason.
        recyclerWidth = getRecyclerView().getWidth();
        LogUtil2.info(LogUtil2.TAG, "member_dev", "MemberPackageAdapter---convert----43--  recyclerWidth = " + recyclerWidth);
        LogUtil2.info(LogUtil2.TAG, "member_dev", "MemberPackageAdapter---convert----44--  itemPaddingHorizon = " + itemPaddingHorizontal);
        LogUtil2.info(LogUtil2.TAG, "member_dev", "MemberPackageAdapter---convert----45--  itemMarginBetweenItem = " + itemMarginBetween);

        // The three cards use margins of 16+4, 4+4 and 4+16, which is 2*16 + 4*4 dp in total.
        // Dividing what remains by 3 fills the width exactly. For example, 1080 px at density 3
        // gives (1080 - 48 - 96) / 3 = 312.
        int itemWidth = (recyclerWidth - (itemMarginBetween * 4) - (2 * itemPaddingHorizontal)) / 3;

        // The position comes from the data list, not the holder. The same object listed twice
        // would resolve to its first index.
        int position = getData().indexOf(item);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)helper.itemView.getLayoutParams();
        // The outer cards get the wide edge padding on their outside side. Inner sides always get
        // the small gap.
        if (position ==0) {
            params.leftMargin = itemPaddingHorizontal;
            params.rightMargin = itemMarginBetween;
        }else if(position==getData().size()-1){
            params.leftMargin = itemMarginBetween;
            params.rightMargin = itemPaddingHorizontal;
        }else{
            params.rightMargin = params.leftMargin = itemMarginBetween;
        }

        params.width = itemWidth;
        LogUtil2.info(LogUtil2.TAG, "member_dev", "MemberPackageAdapter---convert----56--  layoutParams.width = " + params.width);
        TextView tvDiscount = helper.getView(R.id.tv_discount);
        View vLine = helper.getView(R.id.v_line);
        if (selectedIndex == position) {
            tvDiscount.setTextColor(mContext.getResources().getColor(R.color.white));
            tvDiscount.setBackgroundResource(R.drawable.bg_discount_pkg_selected);
            ll.setBackgroundResource(R.drawable.bg_price_pkg_selected);
            vLine.setVisibility(View.INVISIBLE);
        } else {
            // Types 10 and 11 keep the white-on-highlight discount style even when not selected.
            // Other types fall back to red text on a transparent background.
            if (item.getPackageType() != 10 && item.getPackageType() != 11) {
                tvDiscount.setTextColor(mContext.getResources().getColor(R.color.color_FF4C42));
                tvDiscount.setBackgroundResource(R.color.transparanet);
            }else {
                tvDiscount.setTextColor(mContext.getResources().getColor(R.color.white));
                tvDiscount.setBackgroundResource(R.drawable.bg_discount_pkg_selected);
            }
            ll.setBackgroundResource(R.drawable.bg_price_pkg_unselect);
            vLine.setVisibility(View.VISIBLE);
        }

        TextView tvPackageName = helper.getView(R.id.tv_packagename_number);
        TextView tvPackageNameUnit = helper.getView(R.id.tv_packagename);

        // Types 0, 1 and 2 show 1, 3 and 12 months. Types 10 and 11 show 1 month. Any other type
        // leaves both texts as they were.
        if (item.getPackageType() == 0) {
            tvPackageName.setText("1");
            tvPackageNameUnit.setText("个月");
        } else if (item.getPackageType() == 1) {
            tvPackageName.setText("3");
            tvPackageNameUnit.setText("个月");
        } else if (item.getPackageType() == 2) {
            tvPackageName.setText("12");
            tvPackageNameUnit.setText("个月");
        } else if (item.getPackageType() == 10) {
            tvPackageName.setText("1");
            tvPackageNameUnit.setText("个月");
        } else if (item.getPackageType() == 11) {
            tvPackageName.setText("1");
            tvPackageNameUnit.setText("个月");
        }

        if (item.isValid()) {
            helper.setText(R.id.tv_price, item.getPrice() + "");
            if (item.getPackageType() ==  10) {
                tvDiscount.setText("微信清理单功能");
            } else if (item.getPackageType() ==  11) {
                tvDiscount.setText("相册恢复单功能");
            } else {
                helper.setText(R.id.tv_discount, "立省" + item.getDiscount() + "元");
            }
            helper.getView(R.id.tv_price_unit).setVisibility(View.VISIBLE);
            TextView tvOriginal = helper.getView(R.id.tv_original_price);
            // The strike-through flag is ORed in so that the existing paint flags are kept.
            tvOriginal.getPaint().setFlags(tvOriginal.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_original_price, "￥" + item.getOriginalPrice());
            tvOriginal.setVisibility(View.VISIBLE);
        } else {
            // For an invalid package, the unit is hidden with GONE while the original price uses
            // INVISIBLE, so it still reserves its space.
            helper.setText(R.id.tv_price, "--");
            helper.setText(R.id.tv_discount, "立省--元");
            helper.getView(R.id.tv_price_unit).setVisibility(View.GONE);
            TextView tvOriginal = helper.getView(R.id.tv_original_price);
            tvOriginal.setVisibility(View.INVISIBLE);
        }
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This uses the position captured at bind time. The listener runs after
                // selectedIndex changes, so getSelectedPricePackage already returns the new
                // choice, and the full redraw then moves the highlight.
                selectedIndex = position;
                if (priceSelectedListener != null) {
                    priceSelectedListener.onPriceSelected(item);
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface PricePackageSelectedListener {
        void onPriceSelected(MemPackageBean item);
    }
}
