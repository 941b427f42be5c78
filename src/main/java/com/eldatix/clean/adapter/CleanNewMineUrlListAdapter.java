/*
 * Binds a mixed list of entry beans to one of three row layouts, chosen by each bean's item type.
 * Type 1 draws an icon-and-text entry with optional tip and button badges. Type 3 draws an image
 * card, and type 99 binds nothing from the bean. Both icon widths are converted from dp once in
 * the constructor and reused on every bind, with the narrower one used for VIP members.
 */
package com.eldatix.clean.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.toutiao.R;

import com.bumptech.glide.Glide;
import app.util.TimeUtils;
import app.util.DensityUtils2;
import app.util.ImageHelper;

import java.util.List;

public class CleanNewMineUrlListAdapter extends BaseMultiItemQuickAdapter<CleanNewMineUrlListInfo.ApkListBean, BaseViewHolder> {
	/**
	 * Pixel width of the type-1 icon for non-VIP users, converted from 38dp.
	 */
	public int wideIconWidth = 0;
	/**
	 * Pixel width of the type-1 icon for VIP users, converted from 32dp.
	 */
	public int narrowIconWidth = 0;

	public CleanNewMineUrlListAdapter(List<CleanNewMineUrlListInfo.ApkListBean> apkListBeans) {
		super(apkListBeans);
		addItemType( 99, R.layout.item_clean_mine_new_cut );
		addItemType( 1, R.layout.item_clean_mine_new_item );
		addItemType(3, R.layout.item_clean_mine_card_item );
		wideIconWidth = DensityUtils2.dip2px(CleanAppApplication.getInstance() ,38);
		narrowIconWidth =  DensityUtils2.dip2px(CleanAppApplication.getInstance() ,32);
	}

	@Override
	public void convert(BaseViewHolder baseViewHolder, final CleanNewMineUrlListInfo.ApkListBean apkListBean) {
		switch (apkListBean.getItemType()) {
		case 3:
			// Resetting to the grey placeholder first keeps a recycled row from showing the
			// previous card's image while the new URL loads.
			baseViewHolder.setImageResource(R.id.iv_image_bg, R.drawable.clean_ad_bg_eeeeee);
			ImageHelper.displayImage((ImageView) baseViewHolder.getView(R.id.iv_image_bg), apkListBean.getImgUrl(), R.drawable.clean_ad_bg_eeeeee ,mContext);

			baseViewHolder.setText(R.id.tv_title ,  apkListBean.getSiteName())
					.setText(R.id.tv_desc ,apkListBean.getDesc());
			// setGone's flag means visible: the left card (chirdType -1) shows v_left and the right
			// card (1) shows v_right, so the row keeps the list's side margins; the middle card
			// shows neither.
			baseViewHolder.setGone(R.id.v_left,apkListBean.getChirdType() == -1);

			baseViewHolder.setGone(R.id.v_right,apkListBean.getChirdType() == 1);

			break;
		case 1:
			// The description is hidden when empty; the market entry below turns it back on with
			// fixed text.
			baseViewHolder.setText(R.id.item_myaccount_tv, apkListBean.getSiteName())
					.setText(R.id.tv_mine_content, apkListBean.getDesc())
					.setGone(R.id.tv_mine_content, !TextUtils.isEmpty(apkListBean.getDesc()))
					.setText(R.id.tv_red_point, apkListBean.getTips())
					.setGone(R.id.v_item_bottom_line, apkListBean.isShowBottomLine());

			//icon尺寸
			baseViewHolder.setImageResource(R.id.item_myaccount_Iv,R.drawable.clean_ad_bg_eeeeee);
			ImageView itemMyaccountIv = baseViewHolder.getView(R.id.item_myaccount_Iv);
			ViewGroup.LayoutParams layoutParams = itemMyaccountIv.getLayoutParams();
			// VIP status is read on every bind, so a change in membership takes effect the next
			// time rows are rebound.
			if ( CleanAppApplication.isVipMember()){
				layoutParams.width = narrowIconWidth;
			}else{
				layoutParams.width = wideIconWidth;
			}
			itemMyaccountIv.setLayoutParams(layoutParams);
			CleanNewMineUrlListInfo.ApkListBean apkListBean1 = apkListBean;

			// The market entry ignores its image URLs and loads a bundled icon through Glide.
			// Other entries load imgUrl, or imgUrlMember when imgUrl is empty.
			if ("openMarketAvtivity".equals(apkListBean1.getSiteUrl())) {
				baseViewHolder.setGone(R.id.tv_mine_content, true);
				baseViewHolder.setText(R.id.tv_mine_content, "发现更多好玩、好用的应用");
				Glide.with(mContext).load(R.drawable.clean_mine_market_icon).placeholder(R.drawable.clean_mine_market_icon).into(itemMyaccountIv);
			} else {
				if (!TextUtils.isEmpty(apkListBean1.getImgUrl())) {
					ImageHelper.displayImage(itemMyaccountIv, apkListBean1.getImgUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
				} else {
					ImageHelper.displayImage(itemMyaccountIv, apkListBean1.getImgUrlMember(), R.drawable.clean_ad_bg_eeeeee, mContext);
				}
			}

			// The tip badge needs both a nonzero isTips flag and non-empty tips text; if either is
			// missing the badge is hidden.
			if (apkListBean1.getIsTips() != 0 && !TextUtils.isEmpty(apkListBean1.getTips())) {
				baseViewHolder.setText(R.id.tv_red_point, apkListBean1.getTips())
						.setGone(R.id.tv_red_point, true);
			} else {
				baseViewHolder.setGone(R.id.tv_red_point, false);
			}
			// Button badges show only while the current day value is greater than lastClickDay.
			// For example, 20 against 19 can show one badge, while 20 against 20 hides both.
			if (TimeUtils.getTimeByDay() > apkListBean1.getLastClickDay()) {
				//大于最后点击的统计时间
				if (apkListBean1.getBtnType() == 1 && !TextUtils.isEmpty(apkListBean1.getBtnContent())) {
					// btnType 1 treats btnContent as an image URL and shows only the picture view.
					baseViewHolder.setGone(R.id.iv_btn_pic, true);
					baseViewHolder.setGone(R.id.tv_btn_text, false);
					ImageHelper.displayImage((ImageView) baseViewHolder.getView(R.id.iv_btn_pic), apkListBean1.getBtnContent(), R.drawable.clean_ad_bg_eeeeee, mContext);

				} else if (apkListBean1.getBtnType() == 2 && !TextUtils.isEmpty(apkListBean1.getBtnContent()))  {
					// btnType 2 treats btnContent as plain text and shows only the text view.
					baseViewHolder.setGone(R.id.iv_btn_pic, false);
					baseViewHolder.setGone(R.id.tv_btn_text, true);
					baseViewHolder.setText(R.id.tv_btn_text ,  apkListBean1.getBtnContent());
				}else{
					// Any other btnType, or empty btnContent, hides both badge views.
					baseViewHolder.setGone(R.id.iv_btn_pic, false);
					baseViewHolder.setGone(R.id.tv_btn_text, false);
				}
			}else{
				baseViewHolder.setGone(R.id.iv_btn_pic, false);
				baseViewHolder.setGone(R.id.tv_btn_text, false);
			}

			break;
		// Type 99 rows take nothing from the bean; their layout is shown as inflated.
		case 99:
			break;

		}
	}
}
