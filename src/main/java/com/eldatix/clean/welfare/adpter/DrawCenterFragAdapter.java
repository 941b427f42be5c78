/*
 * Fills each grid cell of the welfare list with a rounded icon, a name and a button label whose
 * text depends on whether the entry needs a video and is still locked. A full bind goes through
 * convert. A partial bind whose first payload equals videoPayloadKey re-sets only the button
 * label, which the fragment requests after a reward video ends. An empty or null payload list
 * falls back to a full bind, and any other payload leaves the cell unchanged.
 */
package com.eldatix.clean.welfare.adpter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.entity.WelFareCenterEntity;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.Utils;
import com.eldatix.toutiao.R;

import java.util.List;

public class DrawCenterFragAdapter  extends BaseQuickAdapter<WelFareCenterEntity.DetailBean, BaseViewHolder> {
	/**
	 * Payload sent with notifyItemChanged so that only the button label is rebound, not the icon
	 * and name.
	 */
	public static final  String videoPayloadKey = "pay_load_video";
	/**
	 * Passed with an entry's action URL to SimpleCryp.base64Decrypt when the fragment opens that
	 * entry's web page.
	 */
	public static final   String cryptKey = "225E8C70688FD76EC5C01A392302320A";
	public LinearLayout.LayoutParams layoutParams;

	public DrawCenterFragAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	public void convert(BaseViewHolder holder, WelFareCenterEntity.DetailBean item) {
		Logger.d(Logger.TAG, Logger.ZYTAG, "DrawCenterFragAdapter getWelFareData convert ");
		ImageView imageView = holder.getView(R.id.iv_icon);
		// The three dp sizes 10, 48 and 32 are converted to pixels for the screen density before
		// the image call, so cells look the same across densities.
		ImageHelper.displayAlbumFileNoAnimCorner(imageView, item.getIcon(), mContext
				, (int) Utils.dp2px(mContext.getResources(), 10), (int) Utils.dp2px(mContext.getResources(), 48)
				, (int) Utils.dp2px(mContext.getResources(), 32));
		holder.setText(R.id.tv_name,!TextUtils.isEmpty(item.getName())?
				item.getName():"");
		Logger.d(Logger.TAG, Logger.ZYTAG, "DrawCenterFragAdapter getWelFareData convert "+item.getLockWelFare()+" --"+item.getName());
		// The video label is used only when both isIsVideoReceive and getLockWelFare are true. For
		// example, a video entry with lockWelFare false shows the receive label.
		holder.setText(R.id.tv_click
				,getButtonText(item.isIsVideoReceive()
						&&item.getLockWelFare()?item.getVideoButtonText():item.getReceiveButtonText()));
	}

	/**
	 * Turns a null or empty label into "" so the TextView never gets null.
	 */
	private String getButtonText(String buttonText){
		return TextUtils.isEmpty(buttonText)?"":buttonText;
	}
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
		if (payloads !=null&&payloads.size() >0){
			String payload = (String) payloads.get(0);
			// Uses the same label rule as convert, applied to the item at the bound position in
			// the current data.
			if (!TextUtils.isEmpty(payload)&&TextUtils.equals(payload,videoPayloadKey)){
				WelFareCenterEntity.DetailBean item = getData().get(position);
				holder.setText(R.id.tv_click
						,getButtonText(item.isIsVideoReceive()
								&&item.getLockWelFare()
								? item.getVideoButtonText():item.getReceiveButtonText()));
			}
		}else {
			super.onBindViewHolder(holder,position,payloads);
		}
	}
}
